/*
 * Lets the user add and remove consignment numbers in a favorites set, kept under the key
 * STORED_NUMBERS in the activity's private shared preferences. Each button handler reads the
 * input, writes a fresh copy of the set, then redraws the WebView list through refreshFavorites.
 * The autocomplete suggestions are updated separately, by the preference-change listener that
 * onCreateView registers and onDestroyView unregisters. The view fields are bound in onCreateView,
 * so the handlers and refreshFavorites rely on it having run. The host context must implement
 * OnFragmentInteractionListener, or attaching throws.
 */
package com.brarivel.arctracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as its own SharedPreferences listener, so any commit to STORED_NUMBERS refreshes the
 * suggestion adapter.
 */
public class FavoriteNumbers extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Single-line dropdown row used for each autocomplete suggestion.
     */
    final int itemLayout = android.R.layout.simple_dropdown_item_1line;
    /**
     * Backs the autocomplete suggestions and is refilled from preferences whenever STORED_NUMBERS
     * changes.
     */
    ArrayAdapter<String> adapter;
    private Button addButton;
    private Button clearButton;
    private String enteredNumber = "";
    /**
     * Set when the input is empty. Each handler resets it first, so only the current click's check
     * decides whether storage is touched.
     */
    private boolean hasError = false;
    private OnFragmentInteractionListener listener;
    private AutoCompleteTextView numberInput;
    private String param1;
    private String param2;
    SharedPreferences preferences;
    private Button removeButton;
    private WebView resultView;

    class ClearButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The result view stays hidden until the next message or refresh.
            FavoriteNumbers.this.hasError = false;
            FavoriteNumbers.this.numberInput.setText("");
            FavoriteNumbers.this.resultView.setVisibility(View.INVISIBLE);
        }
    }

    class AddButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            FavoriteNumbers.this.hasError = false;
            FavoriteNumbers.this.resultView.setVisibility(View.INVISIBLE);
            FavoriteNumbers.this.enteredNumber = FavoriteNumbers.this.numberInput.getText().toString();
            // Only an exactly empty string counts as missing; a string of spaces passes and is
            // stored.
            if (!FavoriteNumbers.this.hasError && FavoriteNumbers.this.enteredNumber.equals("")) {
                Toast.makeText(FavoriteNumbers.this.getActivity(), "Please Enter the Consignment Number", Toast.LENGTH_LONG).show();
                FavoriteNumbers.this.hasError = true;
            }
            if (!FavoriteNumbers.this.hasError) {
                SharedPreferences.Editor editor;
                // The default set is returned when nothing is stored. This handler only reads it,
                // because a new set is built below.
                Set<String> stored = FavoriteNumbers.this.preferences.getStringSet("STORED_NUMBERS", ConstantInterface.favorites);
                // A duplicate shows a message in the WebView and returns early, leaving storage
                // and the suggestions unchanged.
                if (stored.contains(FavoriteNumbers.this.enteredNumber)) {
                    FavoriteNumbers.this.resultView.loadData("<center  style=\"font-weight: bold;\">The Entered Number is Already in the Favorites</center>", "text/html", "UTF-16");
                    FavoriteNumbers.this.resultView.reload();
                    FavoriteNumbers.this.resultView.setVisibility(View.VISIBLE);
                    return;
                }
                // Copies into a new HashSet instead of changing the set from getStringSet, which
                // SharedPreferences does not let callers modify.
                Set<String> stringSet = new HashSet();
                stringSet.addAll(stored);
                stringSet.add(FavoriteNumbers.this.enteredNumber);
                editor = FavoriteNumbers.this.preferences.edit();
                editor.putStringSet("STORED_NUMBERS", stringSet);
                // commit stores the set before refreshFavorites reads it back, and the change
                // reaches onSharedPreferenceChanged, which refills the adapter.
                editor.commit();
                // Logs a custom Answers event for each successful add.
                Answers.getInstance().logCustom(new CustomEvent("Favorite Added - Favorite Screen Source"));
                Toast.makeText(FavoriteNumbers.this.getActivity(), "Consignment No. Added To The Favorites", Toast.LENGTH_LONG).show();
                FavoriteNumbers.this.refreshFavorites();
            }
        }
    }

    class RemoveButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            FavoriteNumbers.this.hasError = false;
            FavoriteNumbers.this.resultView.setVisibility(View.INVISIBLE);
            FavoriteNumbers.this.enteredNumber = FavoriteNumbers.this.numberInput.getText().toString();
            if (!FavoriteNumbers.this.hasError && FavoriteNumbers.this.enteredNumber.equals("")) {
                Toast.makeText(FavoriteNumbers.this.getActivity(), "Please Enter the Consignment Number", Toast.LENGTH_LONG).show();
                FavoriteNumbers.this.hasError = true;
            }
            if (!FavoriteNumbers.this.hasError) {
                // Stays false when the number is absent, which leads to the not-found message
                // below instead of a toast.
                boolean modificationDone = false;
                SharedPreferences.Editor editor;
                Set<String> stored = FavoriteNumbers.this.preferences.getStringSet("STORED_NUMBERS", ConstantInterface.favorites);
                // Removal follows the same copy-then-put steps as adding.
                if (stored.contains(FavoriteNumbers.this.enteredNumber)) {
                    Set<String> stringSet = new HashSet();
                    stringSet.addAll(stored);
                    stringSet.remove(FavoriteNumbers.this.enteredNumber);
                    editor = FavoriteNumbers.this.preferences.edit();
                    editor.putStringSet("STORED_NUMBERS", stringSet);
                    editor.commit();
                    modificationDone = true;
                }
                if (modificationDone) {
                    Toast.makeText(FavoriteNumbers.this.getActivity(), "Consignment No. Removed From The Favorites", Toast.LENGTH_LONG).show();
                    FavoriteNumbers.this.refreshFavorites();
                    return;
                }
                // Reached only for a non-empty number that is not stored. The message is shown and
                // the list is not redrawn.
                FavoriteNumbers.this.resultView.loadData("<center  style=\"font-weight: bold;\">The Entered Number is Not in the Favorites</center>", "text/html", "UTF-16");
                FavoriteNumbers.this.resultView.reload();
                FavoriteNumbers.this.resultView.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface OnFragmentInteractionListener {
    }

    /**
     * The key is compared with STORED_NUMBERS ignoring case. On a match the adapter is cleared and
     * refilled from the current stored set, so the suggestions include numbers added moments
     * earlier.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equalsIgnoreCase("STORED_NUMBERS")) {
            this.adapter.clear();
            this.adapter.addAll(sharedPreferences.getStringSet("STORED_NUMBERS", ConstantInterface.favorites));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them both params stay null.
        if (getArguments() != null) {
            this.param1 = getArguments().getString("param1");
            this.param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite_numbers, container, false);
        ((ScrollView) view.findViewById(R.id.horizontalScrollView1)).setVerticalScrollBarEnabled(false);
        // The preference file and the listener are set up before the adapter and the first
        // refresh, since both of those read STORED_NUMBERS.
        this.preferences = getActivity().getSharedPreferences("DATA_STORGE_ARCTRACKING", Context.MODE_PRIVATE);
        this.preferences.registerOnSharedPreferenceChangeListener(this);
        // The stored set is copied into an ArrayList, because the adapter clears and refills the
        // list it is given.
        List<String> stored = new ArrayList();
        stored.addAll(this.preferences.getStringSet("STORED_NUMBERS", ConstantInterface.favorites));
        this.adapter = new ArrayAdapter(getContext(), this.itemLayout, stored);
        this.numberInput = (AutoCompleteTextView) view.findViewById(R.id.editText1);
        // A threshold of 1 offers suggestions after the first typed character.
        this.numberInput.setThreshold(1);
        this.numberInput.setAdapter(this.adapter);
        // Input is upper-cased as it is typed, so the numbers users enter are stored in upper
        // case.
        this.numberInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        this.removeButton = (Button) view.findViewById(R.id.button2);
        this.resultView = (WebView) view.findViewById(R.id.webviewToDisplay);
        // refreshFavorites runs after preferences and resultView are assigned, because it uses
        // both.
        refreshFavorites();
        this.clearButton = (Button) view.findViewById(R.id.button3);
        this.clearButton.setOnClickListener(new ClearButtonListener());
        this.addButton = (Button) view.findViewById(R.id.button1);
        this.addButton.setOnClickListener(new AddButtonListener());
        this.removeButton.setOnClickListener(new RemoveButtonListener());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops change callbacks from reaching the adapter of a destroyed view.
        this.preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            this.listener = (OnFragmentInteractionListener) context;
            return;
        }
        // Attaching to a context that lacks OnFragmentInteractionListener fails at once with this
        // exception.
        throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    public final void refreshFavorites() {
        // Shows the stored numbers, or the empty-list message when none are stored, then makes the
        // view visible.
        Set<String> stored = this.preferences.getStringSet("STORED_NUMBERS", ConstantInterface.favorites);
        // Loaded with a base URL: plain loadData data is a URL, where the colour's '#' would end it.
        this.resultView.loadDataWithBaseURL(null, DisplayUtility.favoritesHtml(stored), "text/html", "UTF-8", null);
        this.resultView.reload();
        this.resultView.setVisibility(View.VISIBLE);
    }
}
