/*
 * Runs lookups against a local ArcServer started once per class. Each test points the app's track
 * and update URLs at it through system properties, launches MainActivity, types a number and
 * presses Track. It then drains the paused AsyncTask executor and the main looper before checking
 * what the WebView loaded, toasts, visible buttons, ad log lines and stored preferences. Update
 * pages can also be swapped for temporary files to steer the app's version and ad checks.
 */
package com.brarivel.arctracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import arcserver.ArcServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Tracking a number on TrackFragment, as MainActivity shows it, against the stand-in pages. */
@RunWith(RobolectricTestRunner.class)
public class TrackTest {
    /**
     * The record expected for ARC1001, field for field. Tests render it with DisplayUtility and
     * compare whole HTML strings, so the server's data and this record must change together.
     */
    private static final ArcResultVo ARC1001 = new ArcResultVo("ARC1001", "GUWAHATI", "KOLKATA", "DELIVERED",
            "KOLKATA BRANCH 033-2222-1111", "02/12/2026", "120 KG", "DOOR DELIVERY", "PAID", "4", "INV-5541",
            "01/12/2026");
    private static ArcServer server;
    private final PausedExecutorService executor = new PausedExecutorService();
    private MainActivity activity;
    private TrackFragment fragment;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server take any free port, which is why every address is built through
        // url(...).
        server = new ArcServer(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void launch() {
        // Set before each launch. Tests change them partway through and later lookups follow the
        // new values, so the app reads them on every lookup.
        System.setProperty("arctracking.trackUrl", server.url(ArcServer.TRACK_PATH));
        System.setProperty("arctracking.updateUrl", server.url(ArcServer.UPDATE_PATH));
        // Must come before any lookup: AsyncTask work then waits in this executor until
        // finishLookup runs it, so each lookup finishes at a known point.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment = (TrackFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void track(String number) {
        fragment.consignmentInput.setText(number);
        fragment.trackButton.performClick();
        finishLookup();
    }

    private void finishLookup() {
        // runAll does the background fetch, then idling delivers its result on the main thread; in
        // the reverse order, the result would not be shown yet.
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message the WebView shows last through loadData. */
    private String message() {
        return shadowOf(fragment.resultView).getLastLoadData().data;
    }

    /** A red message, loaded with a base URL as plain loadData's data URL would end at its '#'. */
    private String redMessage() {
        return shadowOf(fragment.resultView).getLastLoadDataWithBaseURL().data;
    }

    private boolean shown(int id) {
        // Compares with VISIBLE directly, so INVISIBLE and GONE both count as not shown.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private List<String> adLog() {
        return ShadowLog.getLogsForTag("Ads").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Writes a one-page update response to a temp file and returns its file URI, which the app
     * fetches in place of the server's update page.
     */
    private static String updatePage(String body) throws Exception {
        File page = File.createTempFile("update", ".html");
        page.deleteOnExit();
        Files.writeString(page.toPath(), "<html><body>" + body + "</body></html>");
        return page.toURI().toString();
    }

    @Test
    public void trackingAStoredNumberShowsItsRecordWithTheButtonOrTheDoneKey() {
        // Lowercase input still finds ARC1001, and the input is emptied after the lookup.
        track("arc1001");
        String record = shadowOf(fragment.resultView).getLastLoadDataWithBaseURL().data;
        assertEquals(DisplayUtility.challanHtml(ARC1001), record);
        assertTrue(record.contains("Booking Station : </strong> GUWAHATI")
                && record.contains("Invoice Date : </strong> 01/12/2026"));
        assertTrue(fragment.resultView.getVisibility() == View.VISIBLE && shown(R.id.fabUnPaid) && shown(R.id.favUnPaid));
        assertEquals("", fragment.consignmentInput.getText().toString());

        fragment.consignmentInput.setText("ARC1002");
        // The keyboard's Done action starts the same lookup as the button.
        fragment.consignmentInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        finishLookup();
        assertTrue(shadowOf(fragment.resultView).getLastLoadDataWithBaseURL().data.contains("SILIGURI"));
        assertEquals("", fragment.consignmentInput.getText().toString());
    }

    @Test
    public void everyOutcomeTheCodeChecksShowsItsMessage() throws Exception {
        // Each step below changes one condition and restores it before the next, so every check
        // sees a single cause.
        track("");
        assertEquals("Please Enter the Consignment Number", ShadowToast.getTextOfLatestToast());
        // The empty-number warning shows both as a toast and as a red page.
        assertTrue(redMessage().contains("Please Enter the Consignment Number"));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active default network, the app reports the connection rather than a server
        // error.
        shadowOf(cm).setDefaultNetworkActive(false);
        track("ARC1001");
        assertTrue(redMessage().contains("Please Check the Internet connection"));
        shadowOf(cm).setDefaultNetworkActive(true);

        // A VERSION_2 of FALSE is taken to mean the server is down.
        System.setProperty("arctracking.updateUrl", updatePage("<input id=\"VERSION_2\" value=\"FALSE\">"));
        track("ARC1001");
        assertTrue(message().contains("Server Not Responding"));

        System.setProperty("arctracking.updateUrl", server.url(ArcServer.UPDATE_PATH));
        track("ARC0000");
        assertTrue(message().contains("NO RECORD FOUND"));

        // A path the server does not serve makes the fetch fail, which is reported by both toast
        // and page.
        System.setProperty("arctracking.trackUrl", server.url("/cnstrk/missing.aspx"));
        track("ARC1001");
        assertEquals("Server Error, Please Try After Some Time", ShadowToast.getTextOfLatestToast());
        assertTrue(message().contains("Server Error, Please Try After Some Time"));
    }

    @Test
    public void updateCheckStopsAnOutdatedAppAndTakesTheAdLimitsFromACurrentPage() throws Exception {
        System.setProperty("arctracking.updateUrl", updatePage("<input id=\"VERSION_2\" value=\"1.0\">"
                + "<input id=\"VERSION_MESSAGE\" value=\"Please update the app\">"));
        track("ARC1001");
        assertEquals("Please update the app", ShadowToast.getTextOfLatestToast());
        assertTrue(message().contains("Please update the app"));
        // An outdated app shows the update message and keeps no results.
        assertNull(fragment.results);

        // With both ad limits set, the first search only loads an interstitial; the second shows
        // it and then loads the next one.
        System.setProperty("arctracking.updateUrl", updatePage("<input id=\"VERSION_2\" value=\"TRUE\">"
                + "<input id=\"NoOfSearchAfterToShowInterAd\" value=\"1\">"
                + "<input id=\"NoOfSearchForNextToShowInterAd\" value=\"2\">"));
        track("ARC1001");
        assertTrue(shown(R.id.fabUnPaid));
        assertEquals(Arrays.asList("interstitial loaded"), adLog());
        track("ARC1001");
        assertEquals(Arrays.asList("interstitial loaded", "interstitial shown", "interstitial loaded"), adLog());
    }

    @Test
    public void interstitialShowsOnTheThirdSearchAndIsLoadedAgain() {
        // Default limits: the interstitial is loaded on the first search and shown on the third,
        // and a search with no record still counts.
        track("ARC1001");
        track("ARC0000");
        assertEquals(Arrays.asList("interstitial loaded"), adLog());
        track("ARC1002");
        assertEquals(Arrays.asList("interstitial loaded", "interstitial shown", "interstitial loaded"), adLog());
    }

    @Test
    public void shareSendsTheNumberAndTheEmailText() {
        track("ARC1001");
        activity.findViewById(R.id.fabUnPaid).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Consignment Details for Consignment No. ARC1001", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text is the e-mail HTML turned into plain text, compared as strings.
        assertEquals(Html.fromHtml(DisplayUtility.emailHtml(ARC1001)).toString(),
                send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
    }

    @Test
    public void favouriteButtonStoresTheNumberForTheSuggestions() throws Exception {
        track("ARC1001");
        activity.findViewById(R.id.favUnPaid).performClick();
        // The number is stored under this preferences file and key, and the favourite button hides
        // once it has been used.
        assertTrue(activity.getSharedPreferences("DATA_STORGE_ARCTRACKING", Context.MODE_PRIVATE)
                .getStringSet("STORED_NUMBERS", null).contains("ARC1001"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.favUnPaid).getVisibility());
        // The stored number reaches the input's suggestions without relaunching.
        assertEquals(Arrays.asList("ARC1001"), AppTest.suggestions(fragment.consignmentInput));
    }

    @Test
    public void clearEmptiesTheInputAndHidesTheResult() {
        track("ARC1001");
        fragment.consignmentInput.setText("ARC1002");
        fragment.clearButton.performClick();
        assertEquals("", fragment.consignmentInput.getText().toString());
        // Clear empties the input and hides the result view along with its share and favourite
        // buttons.
        assertTrue(!shown(R.id.webviewToDisplay) && !shown(R.id.fabUnPaid) && !shown(R.id.favUnPaid));
    }
}
