/*
 * Drives MainActivity as a user would under Robolectric. Each test launches a fresh activity,
 * switches screens with the options menu, and checks the fragment in the container, the visible
 * views, toasts, log lines and what the WebView last loaded. The favourites test is one sequence
 * whose steps build on each other, so later checks depend on the earlier adds and removes.
 */
package com.brarivel.arctracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The start, moving between the two screens, and the favourites screen, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private MainActivity activity;

    @Before
    public void launch() {
        // setup() takes the activity through create, start and resume, so the tracking fragment is
        // already committed and shown.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        // The fragment replace commits asynchronously; idling the main looper applies it before
        // the test looks at the container.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The input's suggestions for an empty prefix, once its adapter has filtered them. */
    static List<Object> suggestions(AutoCompleteTextView input) throws InterruptedException {
        ListAdapter adapter = input.getAdapter();
        AtomicBoolean filtered = new AtomicBoolean();
        ((Filterable) adapter).getFilter().filter("", count -> filtered.set(true));
        // Filtering runs off the main thread. This polls up to 500 times at 10 ms, about 5
        // seconds, idling the looper so the published results reach the adapter.
        for (int i = 0; i < 500 && !filtered.get(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    private static boolean logged(String tag, String message) {
        // Matches whole messages only, among entries logged under that exact tag.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }

    @Test
    public void startRunsArcApplicationAndOpensTheTrackingScreen() {
        // The manifest's application class runs at launch; the next two checks look for log lines
        // written during that start.
        assertTrue(activity.getApplication() instanceof ArcApplication);
        assertTrue(logged("Fabric", "started Crashlytics"));
        assertTrue(logged("FirebaseAnalytics", "collection enabled: true"));
        assertTrue(screen() instanceof TrackFragment);
        assertTrue(activity.findViewById(R.id.button1).isShown());
    }

    @Test
    public void optionsMenuMovesToFavouritesAndBack() {
        menu(R.id.menu_favorites);
        assertTrue(screen() instanceof FavoriteNumbers);
        // isShown also needs every parent to be visible, so this proves the favourites views are
        // attached and on screen.
        assertTrue(activity.findViewById(R.id.button3).isShown());
        menu(R.id.menu_track);
        assertTrue(screen() instanceof TrackFragment);
    }

    @Test
    public void favouritesScreenAddsRemovesAndClears() throws InterruptedException {
        menu(R.id.menu_favorites);
        AutoCompleteTextView input = activity.findViewById(R.id.editText1);
        WebView list = activity.findViewById(R.id.webviewToDisplay);
        // The list's colour holds a '#', which would end plain loadData's data URL.
        assertEquals(DisplayUtility.favoritesHtml(new HashSet<>()), shadowOf(list).getLastLoadDataWithBaseURL().data);

        // Typed in lowercase but listed as ARC1 below, so numbers are upper-cased before they are
        // stored.
        input.setText("arc1");
        activity.findViewById(R.id.button1).performClick();
        input.setText("ARC2");
        activity.findViewById(R.id.button1).performClick();
        // Only the latest toast is checked, so this confirms the second add; the HTML check that
        // follows covers both.
        assertEquals("Consignment No. Added To The Favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(DisplayUtility.favoritesHtml(new HashSet<>(Arrays.asList("ARC1", "ARC2"))),
                shadowOf(list).getLastLoadDataWithBaseURL().data);

        input.setText("ARC1");
        activity.findViewById(R.id.button1).performClick();
        // A duplicate is reported through plain loadData, not the base-URL load that the list
        // uses.
        assertTrue(shadowOf(list).getLastLoadData().data.contains("Already in the Favorites"));

        input.setText("");
        activity.findViewById(R.id.button1).performClick();
        assertEquals("Please Enter the Consignment Number", ShadowToast.getTextOfLatestToast());

        input.setText("ARC1");
        activity.findViewById(R.id.button2).performClick();
        assertEquals("Consignment No. Removed From The Favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(DisplayUtility.favoritesHtml(new HashSet<>(Arrays.asList("ARC2"))),
                shadowOf(list).getLastLoadDataWithBaseURL().data);
        // The input's suggestions follow the stored set, so the removal reaches the autocomplete
        // too.
        assertEquals(Arrays.asList("ARC2"), suggestions(input));

        input.setText("ARC9");
        activity.findViewById(R.id.button2).performClick();
        // Removing an absent number is reported rather than passed over silently.
        assertTrue(shadowOf(list).getLastLoadData().data.contains("Not in the Favorites"));

        // button3 empties the input and makes the list invisible; the stored numbers are not
        // checked after it.
        activity.findViewById(R.id.button3).performClick();
        assertEquals("", input.getText().toString());
        assertEquals(View.INVISIBLE, list.getVisibility());
    }
}
