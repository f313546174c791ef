/*
 * Thin wrappers over android.util.Log, plus a tag maker.
 */
package net.ellano.noraapp.utils;

import android.util.Log;

public class LogHelper {
  /**
   * Uses the simple class name without the package, so the tag for
   * net.ellano.noraapp.utils.LogHelper is LogHelper.
   */
  public static String makeLogTag(Class cls) {
    return cls.getSimpleName();
  }

  public static void d(String tag, String msg) {
    Log.d(tag, msg);
  }

  public static void i(String tag, String msg) {
    Log.i(tag, msg);
  }

  public static void e(String tag, String msg) {
    Log.e(tag, msg);
  }

  public static void w(String tag, String msg, Throwable tr) {
    Log.w(tag, msg, tr);
  }
}
