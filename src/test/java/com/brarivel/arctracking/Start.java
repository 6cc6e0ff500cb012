/*
 * Runs the app once and prints what it shows, for a person to read rather than for assertions: the
 * activity's title and first screen, then, when a number is given, the tracked result as plain
 * text. The paused executor keeps the lookup's background work queued until runAll, so the output
 * is read only after the lookup has finished.
 */
package com.brarivel.arctracking;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import org.jsoup.Jsoup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

/**
 * The app's start in its host, Robolectric: launches MainActivity and prints the screen it opens
 * on; given -Dnumber=..., types that number, presses Track and prints what the WebView shows.
 * Not a test (surefire leaves it out unless named): mvn -q test -Dtest=Start -Dnumber=ARC1001 ...
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        System.out.println(activity.getTitle() + " opened on " + screen.getClass().getSimpleName());
        String number = System.getProperty("number");
        // Without -Dnumber it stops after the start line.
        if (number == null) {
            return;
        }
        TrackFragment track = (TrackFragment) screen;
        track.consignmentInput.setText(number);
        track.trackButton.performClick();
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView web = shadowOf(track.resultView);
        // Records and red messages come through the base-URL load and other messages through plain
        // loadData; the first one present is printed.
        String html = web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data
                : web.getLastLoadData().data;
        // Collapses each run of whitespace around a newline into a single newline, so the page
        // prints as one line per block of text.
        System.out.println(Jsoup.parse(html).wholeText().replaceAll("\\s*\n\\s*", "\n").trim());
    }
}
