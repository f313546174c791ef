/*
 * Gives the current time in milliseconds since the Unix epoch, not seconds.
 */
package net.ellano.noraapp.utils;

public class TimeUtils {
  public static long getCurrentUnixtime() {
    return System.currentTimeMillis();
  }
}
