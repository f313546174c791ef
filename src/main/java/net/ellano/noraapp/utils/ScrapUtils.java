/*
 * Fetches a page asynchronously with OkHttp and pulls an HD and an SD video URL out of its HTML,
 * using regular expressions taken from a ConfigScrapHost rule. Both public methods pick the HTTP
 * or HTTPS client from the URL. They differ only in how a regex match is chosen: by substring test
 * or by match index. Success goes out as a local broadcast on the caller-supplied action with "sd"
 * and "hd" extras. A network failure, or no usable match, goes out as
 * Variables.kGetVideoPathError, so callers listen for both actions.
 */
package net.ellano.noraapp.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.ellano.noraapp.model.ConfigScrapHost;
import net.ellano.noraapp.net.APIClient;
import net.ellano.noraapp.support.Variables;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ScrapUtils {

  /**
   * Selects a match by content: each match whose first group contains the rule's match string is
   * kept. Later finds overwrite earlier ones, so the last qualifying match wins.
   */
  public static void getVideoPath(Context context, String referrerUrl, String action, ConfigScrapHost rule) {
    // The request is built before the scheme check, so a URL OkHttp cannot parse throws
    // IllegalArgumentException here, on the calling thread.
    Request request = new Request.Builder().url(referrerUrl).get().build();

    if (referrerUrl.indexOf("http://") != -1) {
      APIClient.serviceDirectHttp().newCall(request).enqueue(new Callback()
          {
            @Override
            public void onFailure(Call call, IOException e) {
              // This runs on an OkHttp worker thread; LocalBroadcastManager delivers the broadcast
              // to receivers on the main thread.
              LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Variables.kGetVideoPathError));
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
              // The whole body is read into memory, and the status code is not consulted, so an
              // error page's HTML is searched the same way as any other.
              String html = response.body().string().trim();
              String hd_search = rule.getHd_search();
              String sd_search = rule.getSd_search();
              // The patterns are compiled from the rule on each response. Each must define at
              // least one capturing group, since group(1) is read for every match, and an invalid
              // pattern throws PatternSyntaxException inside the callback.
              Pattern hd_pattern = Pattern.compile(hd_search);
              Pattern sd_pattern = Pattern.compile(sd_search);
              Matcher hd_matcher = hd_pattern.matcher(html);
              Matcher sd_matcher = sd_pattern.matcher(html);
              String uri_hd = null;
              String uri_sd = null;
              while (hd_matcher.find()) {
                if (hd_matcher.group(1).indexOf(rule.getHd_match()) != -1) uri_hd = StringUtils.uriCheck(hd_matcher.group(1));
              }
              while (sd_matcher.find()) {
                if (sd_matcher.group(1).indexOf(rule.getSd_match()) != -1) uri_sd = StringUtils.uriCheck(sd_matcher.group(1));
              }
              // If only one quality is found, it fills both extras, so receivers of the success
              // action always get non-null sd and hd.
              if (uri_sd == null && uri_hd == null) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Variables.kGetVideoPathError));
              } else {
                if (uri_hd == null) {
                  uri_hd = uri_sd;
                }
                if (uri_sd == null) {
                  uri_sd = uri_hd;
                }
                Intent intent = new Intent(action);
                intent.putExtra("sd", uri_sd);
                intent.putExtra("hd", uri_hd);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
              }
            }
          });
    } else {
      // Same content-based parsing as the HTTP branch above; only the client differs.
      OkHttpClient service = APIClient.serviceDirectHttps();
      service.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e) {
              LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Variables.kGetVideoPathError));
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
              String html = response.body().string().trim();
              String hd_search = rule.getHd_search();
              String sd_search = rule.getSd_search();
              Pattern hd_pattern = Pattern.compile(hd_search);
              Pattern sd_pattern = Pattern.compile(sd_search);
              Matcher hd_matcher = hd_pattern.matcher(html);
              Matcher sd_matcher = sd_pattern.matcher(html);
              String uri_hd = null;
              String uri_sd = null;
              
              while (hd_matcher.find()) {
                if (hd_matcher.group(1).indexOf(rule.getHd_match()) != -1) uri_hd = StringUtils.uriCheck(hd_matcher.group(1));
              }
              while (sd_matcher.find()) {
                if (sd_matcher.group(1).indexOf(rule.getSd_match()) != -1) uri_sd = StringUtils.uriCheck(sd_matcher.group(1));
              }

              if (uri_sd == null && uri_hd == null) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Variables.kGetVideoPathError));
              } else {
                if (uri_hd == null) {
                  uri_hd = uri_sd;
                }
                if (uri_sd == null) {
                  uri_sd = uri_hd;
                }
                Intent intent = new Intent(action);
                intent.putExtra("sd", uri_sd);
                intent.putExtra("hd", uri_hd);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
              }
            }
          });
    }
  }

  /**
   * Selects a match by position: hd_match and sd_match are parsed as zero-based indexes into the
   * sequence of matches. Integer.parseInt runs on every iteration and throws NumberFormatException
   * if the rule holds non-numeric text.
   */
  public static void getVideoPath_position(Context context, String referrerUrl, String action, ConfigScrapHost rule) {
    Request request = new Request.Builder().url(referrerUrl).get().build();

    if (referrerUrl.indexOf("http://") != -1) {
      APIClient.serviceDirectHttp().newCall(request).enqueue(new Callback()
          {
            @Override
            public void onFailure(Call call, IOException e) {
              LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Variables.kGetVideoPathError));
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
              String html = response.body().string().trim();
              String hd_search = rule.getHd_search();
              String sd_search = rule.getSd_search();
              Pattern hd_pattern = Pattern.compile(hd_search);
              Pattern sd_pattern = Pattern.compile(sd_search);
              Matcher hd_matcher = hd_pattern.matcher(html);
              Matcher sd_matcher = sd_pattern.matcher(html);
              String uri_hd = null;
              int i_hd = 0;
              String uri_sd = null;
              int i_sd = 0;
              
              while (hd_matcher.find()) {
                // i_hd is compared before it is incremented, so an index of 0 takes the first
                // match. With hd_match "2" and matches A, B, C, D, the third match, C, is used. An
                // index past the last match leaves uri_hd null.
                if (i_hd++ == Integer.parseInt(rule.getHd_match())) {
                  uri_hd = StringUtils.uriCheck(hd_matcher.group(1));
                }
              }
              while (sd_matcher.find()) {
                if (i_sd++ == Integer.parseInt(rule.getSd_match())) {
                  uri_sd = StringUtils.uriCheck(sd_matcher.group(1));
                }
              }
              if (uri_sd == null && uri_hd == null) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Variables.kGetVideoPathError));
              } else {
                if (uri_hd == null) {
                  uri_hd = uri_sd;
                }
                if (uri_sd == null) {
                  uri_sd = uri_hd;
                }
                Intent intent = new Intent(action);
                intent.putExtra("sd", uri_sd);
                intent.putExtra("hd", uri_hd);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
              }
            }
          });
    } else {
      // Same position-based parsing as the HTTP branch above.
      OkHttpClient service = APIClient.serviceDirectHttps();
      service.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e) {
              LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Variables.kGetVideoPathError));
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
              String html = response.body().string().trim();
              String hd_search = rule.getHd_search();
              String sd_search = rule.getSd_search();
              Pattern hd_pattern = Pattern.compile(hd_search);
              Pattern sd_pattern = Pattern.compile(sd_search);
              Matcher hd_matcher = hd_pattern.matcher(html);
              Matcher sd_matcher = sd_pattern.matcher(html);
              String uri_hd = null;
              int i_hd = 0;
              String uri_sd = null;
              int i_sd = 0;
              
              while (hd_matcher.find()) {
                if (i_hd++ == Integer.parseInt(rule.getHd_match())) {
                  uri_hd = StringUtils.uriCheck(hd_matcher.group(1));
                }
              }
              while (sd_matcher.find()) {
                if (i_sd++ == Integer.parseInt(rule.getSd_match())) {
                  uri_sd = StringUtils.uriCheck(sd_matcher.group(1));
                }
              }
              if (uri_sd == null && uri_hd == null) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Variables.kGetVideoPathError));
              } else {
                if (uri_hd == null) {
                  uri_hd = uri_sd;
                }
                if (uri_sd == null) {
                  uri_sd = uri_hd;
                }
                Intent intent = new Intent(action);
                intent.putExtra("sd", uri_sd);
                intent.putExtra("hd", uri_hd);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
              }
            }
          });
    }
  }
}
