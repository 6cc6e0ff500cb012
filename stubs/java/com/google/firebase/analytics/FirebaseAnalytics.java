package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK (Firebase Analytics), which no registry serves. It only logs
 * whether collection is enabled; nothing is collected or sent.
 */
public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Only logged here; the SDK also keeps the setting across app launches.
     */
    public void setAnalyticsCollectionEnabled(boolean enabled) {
        Log.i("FirebaseAnalytics", "collection enabled: " + enabled);
    }
}
