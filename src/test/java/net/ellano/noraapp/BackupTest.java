/*
 * Checks that the app database is copied to NATGO/viewfunsnora.db on external storage when the
 * main screen closes, and restored from there at start once write permission is or becomes
 * granted. The helpers locate the database and the backup, write a backup holding one my-list row,
 * and read that row back through LitePal. The restore tests call RobotActivity's permission
 * callback by hand. They read the outcome from the preferences' restore flag, from the latest
 * toast, and from whether the pack's row exists after MainActivity opens.
 */
package net.ellano.noraapp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import net.ellano.noraapp.app.MainActivity;
import net.ellano.noraapp.app.RobotActivity;
import net.ellano.noraapp.model.DBMylist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The database backed up to external storage NATGO/ and restored at start. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    static File db() {
        // The database path under the external files dir; its bytes are compared with the
        // backup's.
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "databases/viewfunsnora.db");
    }

    static File backup() {
        return new File(Environment.getExternalStorageDirectory(), "NATGO/viewfunsnora.db");
    }

    /** A backup as an earlier install left it: my list holds the pack with that uid. */
    static void writeBackup(int uid) {
        backup().getParentFile().mkdirs();
        SQLiteDatabase bk = SQLiteDatabase.openOrCreateDatabase(backup(), null);
        // Creates only the dbmylist table, with the columns the restored row needs; the pack
        // column holds the pack as JSON carrying the same uid as the row.
        bk.execSQL("CREATE TABLE dbmylist (id INTEGER PRIMARY KEY AUTOINCREMENT, uid INTEGER, pack TEXT, update_at INTEGER)");
        bk.execSQL("INSERT INTO dbmylist (uid, pack, update_at) VALUES (" + uid + ", '{\"uid\":" + uid + ",\"title\":\"Sora Academy\"}', 1)");
        bk.close();
    }

    static DBMylist mylist(int uid) {
        // Returns null when no row has that uid, which is how the tests tell a restore from none.
        return DataSupport.where("uid = ?", String.valueOf(uid)).findFirst(DBMylist.class);
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void closingTheMainScreenBacksUp() throws Exception {
        RobotActivity robot = Host.launch().get();
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda hand back the intent it polled, since a lambda cannot
        // assign a local variable.
        assertTrue(Host.idleUntil(() -> (next[0] = shadowOf(robot).getNextStartedActivity()) != null));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        // Waits for the database file to appear before checking that no backup exists yet.
        assertTrue(Host.idleUntil(() -> db().exists()));
        assertFalse(backup().exists());
        // Destroying the main screen triggers the backup, and the copy must match the database
        // byte for byte.
        main.pause().stop().destroy();
        assertArrayEquals(Files.readAllBytes(db().toPath()), Files.readAllBytes(backup().toPath()));
        assertEquals(string(R.string.my_list_viewing_history_has_been_backup), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoredWhenThePermissionIsGranted() {
        writeBackup(101);
        RobotActivity robot = Host.launch().get();
        assertEquals(WRITE, shadowOf(robot).getLastRequestedPermission().requestedPermissions[0]);
        // refused: nothing restored, the hint
        robot.onRequestPermissionsResult(robot.REQUEST_PERMISSIONS_WRITE_EXTERNAL_STORAGE,
                new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(Host.prefs().isRestore());
        assertEquals(string(R.string.my_list_viewing_history_can_be_backed_up_from_setting), ShadowToast.getTextOfLatestToast());
        // granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        robot.onRequestPermissionsResult(robot.REQUEST_PERMISSIONS_WRITE_EXTERNAL_STORAGE,
                new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(Host.prefs().isRestore());
        assertEquals(string(R.string.my_list_viewing_history_has_been_restored), ShadowToast.getTextOfLatestToast());
        // Opening MainActivity is what lets the restored row for uid 101 be read.
        Host.follow(robot, MainActivity.class);
        assertNotNull(mylist(101));
    }

    @Test
    public void restoredAtStartWhenAlreadyGranted() {
        writeBackup(103);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        // With the permission already granted, the restore runs during the launch itself, without
        // the callback.
        RobotActivity robot = Host.launch().get();
        assertTrue(Host.prefs().isRestore());
        Host.follow(robot, MainActivity.class);
        assertNotNull(mylist(103));
    }

    private static void grant(RobotActivity robot) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        robot.onRequestPermissionsResult(robot.REQUEST_PERMISSIONS_WRITE_EXTERNAL_STORAGE,
                new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void notRestoredTwice() {
        writeBackup(102);
        // With the restore flag already set, granting causes no second restore, so the backup's
        // row for uid 102 never appears.
        Host.prefs().edit().updateRestore(true).apply();
        RobotActivity robot = Host.launch().get();
        grant(robot);
        Host.follow(robot, MainActivity.class);
        assertNull(mylist(102));
    }

    @Test
    public void noBackupToRestore() {
        RobotActivity robot = Host.launch().get();
        grant(robot);
        // With no backup file, the restore flag stays unset even after the grant.
        assertFalse(Host.prefs().isRestore());
    }
}
