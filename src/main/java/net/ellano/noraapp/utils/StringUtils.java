/*
 * Groups static string helpers: scheme completion and host extraction for URLs, app version
 * lookup, and conversion of genre ids and content types to localized labels. uriCheck is applied
 * by ScrapUtils to every scraped URL.
 */
package net.ellano.noraapp.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import net.ellano.noraapp.R;
import net.ellano.noraapp.data.AppSharedPreferences;
import net.ellano.noraapp.model.Genre;
import net.ellano.noraapp.support.EType;

public class StringUtils {
  // http://或https://がついていない場合にhttps://を付けて返却する
  public static String uriCheck(String uri) {
    if (uri.indexOf("http://") == -1 && uri.indexOf("https://") == -1) {
      if (uri.startsWith("//")) {
        return "https:" + uri;
      } else {
        return "https://" + uri;
      }
    } else {
      return uri;
    }
  }

  /**
   * Returns null on a syntax error; java.net.URI also yields a null host for scheme-less input
   * such as "a.b/c".
   */
  public static String getHostName(String uri) {
    try {
      URI u = new URI(uri);
      return u.getHost();
    } catch (URISyntaxException e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * If the package lookup fails, this returns an empty string and getVersionCode returns 0.
   */
  public static String getVersionName(Context context) {
    PackageManager packageManager = context.getPackageManager();
    PackageInfo packageInfo;
    String versionName = "";

    try {
      packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
      versionName = packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    return versionName;
  }

  public static int getVersionCode(Context context) {
    PackageManager packageManager = context.getPackageManager();
    PackageInfo packageInfo;
    int versionCode = 0;

    try {
      packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
      versionCode = packageInfo.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    return versionCode;
  }

  /**
   * Genre ids from the config stored in preferences are replaced in list order, each treated as a
   * regex, and then commas become " / ". With act→Action and sf→SciFi, "act,sf" gives "Action /
   * SciFi".
   */
  public static String convertGenreJa(Context context, String text) {
    AppSharedPreferences sp = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(context));

    List<Genre> ja = sp.getRealtimeDatabase().getConfig().getGenre();

    for (Genre j : ja) {
      text = text.replaceAll(j.getId(), j.getLabel());
    }

    text = text.replaceAll(",", " / ");

    return text;
  }

  public static String convertTypeToJa(Context context, String type) {
    // The first EType string found anywhere in type wins, in this order. Season types get the
    // anime label appended, and unmatched input is returned unchanged.
    if (type.indexOf(EType.EPISODES.getString()) != -1) {
      type = context.getString(R.string.episodes);
    } else if (type.indexOf(EType.MOVIES.getString()) != -1) {
      type = context.getString(R.string.movies);
    } else if (type.indexOf(EType.TV_SERIES.getString()) != -1) {
      type = context.getString(R.string.tv_series);
    } else if (type.indexOf(EType.WINTER.getString()) != -1) {
      type = context.getString(R.string.winter) + context.getString(R.string.anime);
    } else if (type.indexOf(EType.FALL.getString()) != -1) {
      type = context.getString(R.string.fall) + context.getString(R.string.anime);
    } else if (type.indexOf(EType.SUMMER.getString()) != -1) {
      type = context.getString(R.string.summer) + context.getString(R.string.anime);
    } else if (type.indexOf(EType.SPRING.getString()) != -1) {
      type = context.getString(R.string.spring) + context.getString(R.string.anime);
    }

    return type;
  }
}
