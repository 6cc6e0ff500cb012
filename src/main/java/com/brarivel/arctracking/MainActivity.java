/*
 * Shows one screen at a time in R.id.container: the tracking screen on a fresh start, then
 * whichever screen the options menu picks. Each pick builds a new fragment that replaces the
 * current one, so a screen's views start afresh on every visit.
 */
package com.brarivel.arctracking;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Launcher activity. Opens on the tracking screen; its options menu switches between the tracking
 * and favourites screens.
 */
public class MainActivity extends AppCompatActivity implements TrackFragment.OnFragmentInteractionListener,
        FavoriteNumbers.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start; after re-creation the fragment manager restores the screen that
        // was showing.
        if (savedInstanceState == null) {
            show(new TrackFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.menu_track, Menu.NONE, R.string.track);
        menu.add(Menu.NONE, R.id.menu_favorites, Menu.NONE, R.string.favorites);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_track) {
            show(new TrackFragment());
            return true;
        }
        if (item.getItemId() == R.id.menu_favorites) {
            show(new FavoriteNumbers());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void show(Fragment fragment) {
        // Not added to the back stack, so Back leaves the activity. The commit is applied later on
        // the main thread, which is why the tests idle the looper after a menu click.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
