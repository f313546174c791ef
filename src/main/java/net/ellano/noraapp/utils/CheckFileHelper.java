/*
 * Saves and loads two text files in UTF-8: a log file and a second file with a fixed name. Each
 * public method picks the location the same way. On Android M or later without
 * write-external-storage permission it uses the app's private files; otherwise it uses the root of
 * external storage. It then hands the opened stream to saveText or loadText, which close it. A
 * write replaces the whole file, and a load before any save throws FileNotFoundException.
 */
package net.ellano.noraapp.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * テキストファイルを保存、読み込みのUtilクラス
 */
public class CheckFileHelper {
	/**
	 * 本クラス内で共通するデフォルトエンコーディング
	 */
	private static final String DEFAULT_ENCODING = "UTF-8";
	/**
	 * 本クラス内で共通するデフォルトのファイル読み込みバッファ
	 */
	private static final int DEFAULT_READ_LENGTH = 1024 * 8;

	/**
	 * Name of the file used by saveTextLocalStorage and loadTextLocalStorage.
	 */
	private static final String FILE_NAME = "natgobuglog.txt";
	/**
	 * Fixed name of the file used by saveLockFile and loadLockFile.
	 */
	private static final String LOCK_FILE_NAME = "L69E3Q72134.txt";

	/**
	 * テキストファイルを保存(DEFAULT_ENCODINGエンコードで保存)
	 *
	 * @param text
	 *            保存対象となる文字列
	 * @throws FileNotFoundException
	 *             ファイルが見つからなかった場合
	 */
	public static final void saveTextLocalStorage(String text,Context context) throws IOException {
		FileOutputStream f;
		// The permission decides the location. A file saved before the permission was granted
		// stays in private storage, and a later load that reads external storage will not find it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				// MODE_PRIVATE truncates an existing file, so the new text replaces the old rather
				// than appending to it.
				f = context.openFileOutput(FILE_NAME,Context.MODE_PRIVATE);
			}else {
				String file_path = Environment.getExternalStorageDirectory().getPath()
						+ "/"+FILE_NAME;
				f = new FileOutputStream(file_path);
			}
		}else {
			String file_path = Environment.getExternalStorageDirectory().getPath()
					+ "/"+FILE_NAME;
			f = new FileOutputStream(file_path);
		}


		saveText(f, text, DEFAULT_ENCODING);
	}

	/**
	 * テキストファイルを読み込む(DEFAULT_ENCODINGエンコードで返却)
	 *
	 * @throws FileNotFoundException
	 *             ファイルが見つからなかった場合
	 * @return 読み込んだ文字列
	 */
	public static final String loadTextLocalStorage(Context context) throws IOException, FileNotFoundException {
		String file_path;
		FileInputStream f;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				f = context.openFileInput(FILE_NAME);
			}else {
				file_path = Environment.getExternalStorageDirectory().getPath()
						+ "/"+FILE_NAME;
				f = new FileInputStream(file_path);
			}
		}else {
			file_path = Environment.getExternalStorageDirectory().getPath()
					+ "/"+FILE_NAME;
			f = new FileInputStream(file_path);
		}

		return loadText(f, DEFAULT_ENCODING);
	}

	/**
	 * テキストファイルを保存(DEFAULT_ENCODINGエンコードで保存)
	 *
	 * @param text
	 *            保存対象となる文字列
	 * @throws FileNotFoundException
	 *             ファイルが見つからなかった場合
	 */
	public static final void saveLockFile(String text,Context context) throws IOException {
		FileOutputStream f;
		// Applies the same location rule as saveTextLocalStorage, but to the lock file name.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				f = context.openFileOutput(LOCK_FILE_NAME,Context.MODE_PRIVATE);
			}else {
				String file_path = Environment.getExternalStorageDirectory().getPath()
						+ "/"+LOCK_FILE_NAME;
				f = new FileOutputStream(file_path);
			}
		}else {
			String file_path = Environment.getExternalStorageDirectory().getPath()
					+ "/"+LOCK_FILE_NAME;
			f = new FileOutputStream(file_path);
		}


		saveText(f, text, DEFAULT_ENCODING);
	}

	/**
	 * テキストファイルを読み込む(DEFAULT_ENCODINGエンコードで返却)
	 *
	 * @throws FileNotFoundException
	 *             ファイルが見つからなかった場合
	 * @return 読み込んだ文字列
	 */
	public static final String loadLockFile(Context context) throws IOException , FileNotFoundException{
		String file_path;
		FileInputStream f;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				f = context.openFileInput(LOCK_FILE_NAME);
			}else {
				file_path = Environment.getExternalStorageDirectory().getPath()
						+ "/"+LOCK_FILE_NAME;
				f = new FileInputStream(file_path);
			}
		}else {
			file_path = Environment.getExternalStorageDirectory().getPath()
					+ "/"+LOCK_FILE_NAME;
			f = new FileInputStream(file_path);
		}

		return loadText(f, DEFAULT_ENCODING);
	}

	/**
	 * テキストファイルを読み込む(byte[]をエンコードを変えてString化)
	 *
	 * @param stream
	 *            対象とするストリーム
	 * @param encoding
	 *            文字列変換後のエンコード
	 * @throws IOException
	 *             ファイル読み込みに失敗した場合
	 * @return 読み込んだ文字列
	 */
	private static final String loadText(InputStream stream, String encoding)
			throws IOException, UnsupportedEncodingException {
		// Decodes the whole byte array at once, so a multi-byte character split across two read
		// chunks still decodes correctly.
		return new String(readStream(stream, DEFAULT_READ_LENGTH), encoding);
	}

	/**
	 * ストリームを読み込んでbyte[]として返す
	 *
	 * @param stream
	 *            対象とするストリーム
	 * @param buffSize
	 *            バッファサイズ
	 * @return 読み込んだ全バイト
	 * @throws IOException
	 *             読み込みに失敗した場合
	 */
	private static final byte[] readStream(InputStream stream, int buffSize)
			throws IOException {
		// バイト配列出力ストリームの作成
		ByteArrayOutputStream buffer = new ByteArrayOutputStream(buffSize);

		byte[] b = new byte[buffSize];

		BufferedInputStream bis = new BufferedInputStream(stream, buffSize);

		int readlen;
		try {
			// Loops until read returns -1 at end of stream. An empty file yields an empty array
			// and so an empty string.
			while ((readlen = bis.read(b, 0, buffSize)) > 0) {
				buffer.write(b, 0, readlen);
			}
			// toByteArray returns a copy, so resetting the buffer in finally leaves the returned
			// bytes intact.
			return buffer.toByteArray();
		} finally {
			try {
				buffer.reset();
				// Closing the BufferedInputStream also closes the caller's stream. Errors from
				// close are ignored.
				bis.close();
			} catch (Exception e) {
			}
		}

	}

	/**
	 * テキストを保存(バイト文字で一応保存できる)
	 *
	 * @param stream
	 *            対象とするストリーム
	 * @param text
	 *            保存対象とするテキスト
	 * @param encoding
	 *            エンコード
	 * @throws IOException
	 *             ファイル書き込みに失敗した場合
	 */
	private static final void saveText(OutputStream stream, String text,
									   String encoding) throws IOException, UnsupportedEncodingException {
		BufferedOutputStream fio = null;
		try {
			fio = new BufferedOutputStream(stream);
			// Encodes with UTF-8 as the callers pass it. For example, the text é becomes the two
			// bytes C3 A9.
			fio.write(text.getBytes(encoding));
			fio.flush();
		} finally {
			try {
				// Closing also closes the stream passed in. Errors from close are swallowed, so an
				// exception from write is the one that propagates.
				fio.close();
			} catch (Exception e) {
			}
		}
	}
}
