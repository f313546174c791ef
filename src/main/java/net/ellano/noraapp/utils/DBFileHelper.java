/*
 * Copies the app's database file between the app's external files directory and a folder on shared
 * external storage, as a backup or a restore. All paths are built once in the constructor. Backup
 * and restore each create the target folder if needed and then call copy, which moves the bytes
 * through file channels and shows a result toast. A restore also sets a flag in preferences.
 */
package net.ellano.noraapp.utils;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import net.ellano.noraapp.R;
import net.ellano.noraapp.data.AppSharedPreferences;

public class DBFileHelper {

    private String dirPath;
    private String filePath;
	private String bkFilePath;
	private String bkDirPath;
    private final int MODE_RESTORE = 0;
    private final int MODE_BACKUP = 1;
    private final String FILE_NAME = "viewfunsnora.db";
    private final String DB_DIR = "/databases/";
    private final String COPY_DIR = "/NATGO/";
	private boolean dirFlg = false;

    private Context context;

    public DBFileHelper(Context con) {
        this.context = con;

        // getExternalFilesDir returns a File, and concatenation uses its path string.
        dirPath = this.context.getExternalFilesDir(null) + DB_DIR;
        filePath = this.context.getExternalFilesDir(null) + DB_DIR +
                FILE_NAME;
        bkDirPath = Environment.getExternalStorageDirectory().getPath() + COPY_DIR;
        bkFilePath = Environment.getExternalStorageDirectory().getPath() + COPY_DIR +
                FILE_NAME;
    }

    public void backup() {
        // With no database file there is nothing to back up, so no folder is made and no toast
        // appears.
        if (!isDBFile()) {
            return;
        }
        makeCopyDir();

        File dbFile = new File(filePath);
        File bkFile = new File(bkFilePath);

        try {
            copy(dbFile, bkFile,  MODE_BACKUP);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void restore() {
		restoreThis();
    }

	/**
	 * Does not check that a backup exists. If it is missing, copy throws FileNotFoundException,
	 * which is printed, and no toast appears.
	 */
	private void restoreThis(){
		makeDBDir();

		File dbFile = new File(filePath);
		File bkFile = new File(bkFilePath);

		try {
			copy(bkFile,dbFile ,  MODE_RESTORE);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

    private boolean isDBFile() {
        File thisFile = new File(filePath);
        if (!thisFile.exists()) {
            return false;
        }
        return true;
    }

    private void copy(File from, File to,int mode) throws IOException{
        // Opened before the try, so if the source cannot be opened nothing needs closing and the
        // exception goes straight to the caller.
        FileChannel in = new FileInputStream(from).getChannel();
        FileChannel out = null;
        try {
            out = new FileOutputStream(to).getChannel();
            in.transferTo(0, in.size(), out);
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
			// Reached only when the copy finished without an exception, so the toast reports
			// success.
			if(mode == MODE_RESTORE) {
				AppSharedPreferences pref = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(context));
				pref.edit().updateRestore(true).apply();
				Toast.makeText(context,context.getString(R.string.my_list_viewing_history_has_been_restored),Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(context,context.getString(R.string.my_list_viewing_history_has_been_backup),Toast.LENGTH_LONG).show();
			}
    }

    private void makeDBDir() {
        File thisDir = new File(dirPath);
        mkdir(thisDir);
    }

    private void makeCopyDir() {
        File thisDir = new File(bkDirPath);
        mkdir(thisDir);
    }

    private void mkdir(File thisDir) {
        if (!thisDir.exists()) {
            // dirFlg keeps the result of the latest mkdirs call.
            dirFlg = thisDir.mkdirs();
            if (!dirFlg) {
                failedMakeDir();
            }
        }
    }

    private void failedMakeDir() {
    }

}
