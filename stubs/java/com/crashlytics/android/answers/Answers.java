package com.crashlytics.android.answers;

import android.util.Log;

/**
 * Stand-in for the crash-reporting SDK's event log (Answers), which no registry serves. Events are
 * written to the Android log under the tag "Answers"; nothing is sent.
 */
public class Answers {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        // Only logs here; Answers itself records events for upload.
        Log.i("Answers", "custom event: " + event.name);
    }

    public void logSearch(SearchEvent event) {
        Log.i("Answers", "search event");
    }
}
