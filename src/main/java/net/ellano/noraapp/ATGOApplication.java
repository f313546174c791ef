/*
 * Keeps the running Application object in a static field and, at startup, initializes LitePal and
 * Firebase with it. An analytics Tracker is built on first request and reused after that.
 */
package net.ellano.noraapp;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;

import org.litepal.LitePal;

public class ATGOApplication extends Application {
    private static ATGOApplication instance;
    private Tracker mTracker;

    /**
     * Returns null until onCreate has run.
     */
    public static ATGOApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        FirebaseApp.initializeApp(this);
    }

    /**
     * Synchronized so that concurrent first calls create only one Tracker.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }
}
