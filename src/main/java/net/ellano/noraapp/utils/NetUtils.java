/*
 * Reports whether the device's active network is connected and is of Wi-Fi type, reading
 * ConnectivityManager through the application singleton so callers need no Context.
 */
package net.ellano.noraapp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.ellano.noraapp.ATGOApplication;

public class NetUtils {
  public static boolean isWifiConnected() {
    ConnectivityManager connectivityManager = (ConnectivityManager) ATGOApplication.getInstance()
        .getSystemService(Context.CONNECTIVITY_SERVICE);

    if (connectivityManager == null) {
      return false;
    }

    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    if (networkInfo != null && networkInfo.isConnected()) {
      // Any other connected type, such as mobile data, falls through to false.
      if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
        return true;
      }
    }

    return false;
  }
}
