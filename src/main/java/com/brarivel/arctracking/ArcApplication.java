/*
 * Sets up the app process at startup: it calls c.a with this application and a new Crashlytics
 * instance, then gets Firebase Analytics and turns its data collection on.
 */
package com.brarivel.arctracking;

import a.a.a.a.c;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;

public class ArcApplication extends Application {
    private static FirebaseAnalytics analytics;

    @Override
    public void onCreate() {
        super.onCreate();
        c.a(this, new Crashlytics());
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.setAnalyticsCollectionEnabled(true);
    }
}
