/*
 * Sends usage events: a Firebase select-content event, a Google Analytics screen view through the
 * application's default tracker, or both. Each call builds its payload fresh and keeps no state
 * between calls.
 */
package net.ellano.noraapp.utils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import net.ellano.noraapp.ATGOApplication;

public class AnalyticsUtils {
    public static void send(Activity activity, String Name) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);

        Bundle bundle = new Bundle();
        // The item id is always 0, so events differ only by ITEM_NAME.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "0");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, Name);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
    public static void sendAndA(Activity activity, String Name) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "0");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, Name);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        // Casts the application to ATGOApplication, so the app must run under that Application
        // class or this throws ClassCastException.
        Tracker mTracker = ((ATGOApplication)activity.getApplication()).getDefaultTracker();
        mTracker.setScreenName(Name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
    public static void send(Fragment f, String Name) {
        // getActivity must be non-null, so call this only while the fragment is attached. Unlike
        // the Activity overloads, it logs no Firebase event.
        Tracker mTracker = ((ATGOApplication)f.getActivity().getApplication()).getDefaultTracker();
        mTracker.setScreenName(Name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

    }
}
