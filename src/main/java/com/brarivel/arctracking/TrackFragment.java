/*
 * Shows a consignment-tracking screen: the user enters a number, a background task first checks a
 * remote update page and then fetches the consignment's status, and the outcome is drawn as HTML
 * in a WebView. The track button's click handler validates the input and connectivity, starts a
 * Downloader task, and may show an interstitial ad. Downloader's background step calls
 * checkForUpdate and TrackUtility.trackConsignment, then hands the fields versionCheckPending,
 * fetchFailed and results to onPostExecute, which picks the message to render. Saved numbers live
 * in a string set in SharedPreferences, which the favorite button writes to and a change listener
 * uses to refresh the input's suggestions.
 */
package com.brarivel.arctracking;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.SearchEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class TrackFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener,
        TextView.OnEditorActionListener {

    /**
     * Bundle keys; onCreate copies their values into param1 and param2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set by the track handler once a validation message has already been drawn, so the later
     * steps in the same click skip the network search.
     */
    boolean searchDone = false;
    /**
     * Number of the current search, copied from the input when track is tapped; Downloader reads
     * it on its background thread and the share and favorite buttons read it afterwards.
     */
    String consignmentNumber = "";

    Button trackButton;
    Button clearButton;
    AutoCompleteTextView consignmentInput;
    WebView resultView;
    private String param1;
    private String param2;
    /**
     * HTML built from the last successful result for the share intent; emptied whenever a new
     * search starts or the screen is cleared.
     */
    private String resultText = "";
    private FloatingActionButton shareButton;
    /**
     * Text taken from the update page when it reports that this build is outdated; shown instead
     * of a tracking result.
     */
    private String versionMessage = "";
    private FloatingActionButton favoriteButton;
    private SharedPreferences preferences;
    private OnFragmentInteractionListener mListener;
    /**
     * Counts finished searches that got an answer (no record or success), starting at 1; with
     * adThreshold and adInterval it decides when the interstitial is shown.
     */
    private int searchCount = 1;
    /**
     * Both values can be replaced by numbers read from the update page in checkForUpdate, and fall
     * back to 2 and 3 when those numbers can't be parsed.
     */
    private int adThreshold = 2;
    private int adInterval = 3;
    private InterstitialAd interstitialAd;
    /**
     * True while the interstitial is on screen; toasts are held back while it is set so they
     * aren't hidden behind the ad.
     */
    private boolean adShowing = false;
    private ArrayAdapter<String> suggestionAdapter;
    /**
     * True from the start of a Downloader run until its onPostExecute finishes; the ad-close
     * callback uses it to tell whether a result is already on screen.
     */
    private boolean loading = true;
    private boolean resultAvailable = false;
    private final int dropdownLayout = android.R.layout.simple_dropdown_item_1line;
    Map<String, String> extraParams = null;

    /**
     * Set by the background step when any exception escapes the update check or the tracking call,
     * and reset once the error has been shown.
     */
    private boolean fetchFailed = false;

    /**
     * Starts true so the first search checks the update page; once the page is unreachable or
     * reports this build as current it stays false and the check is skipped for later searches.
     */
    private boolean versionCheckPending = true;

    /**
     * Last list returned by TrackUtility.trackConsignment: element 0 is a status string and, on
     * success only, element 1 is an ArcResultVo; null until a tracking call has been made.
     */
    List results = null;
    /**
     * Created on first use and reused by later Downloader runs.
     */
    private ProgressDialog progressDialog;


    public TrackFragment() {
        // Required empty public constructor
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Only changes to the saved-number set rebuild the suggestion list; the adapter is emptied
        // first so numbers are not listed twice.
        if (key.equalsIgnoreCase("STORED_NUMBERS")) {
            suggestionAdapter.clear();
            Set<String> consignmentNos = sharedPreferences.getStringSet("STORED_NUMBERS", ConstantInterface.favorites);
            suggestionAdapter.addAll(consignmentNos);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_track, container, false);
        // Starts loading the interstitial as soon as the view is built, so one may be ready by the
        // time the search count qualifies.
        interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                adShowing = true;
            }

            @Override
            public void onAdClosed() {
                // Requests a fresh ad after one closes, unless a load is already in progress or
                // done, so the next qualifying search has one ready.
                if (isActivityAlive() && !interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    interstitialAd.loadAd(adRequest);
                }
                adShowing = false;
                // If a result arrived while the ad covered the screen, its toast was held back, so
                // the scroll hint is shown now instead.
                if (isActivityAlive() && !loading && resultAvailable) {
                    Toast.makeText(getActivity(), "Please Scroll Down To View Result", Toast.LENGTH_LONG).show();
                }
            }
        });
        ScrollView innerSV = (ScrollView) view.findViewById(R.id.horizontalScrollView1);
        innerSV.setVerticalScrollBarEnabled(false);

        trackButton = (Button) view.findViewById(R.id.button1);
        clearButton = (Button) view.findViewById(R.id.button2);
        preferences = this.getActivity().getSharedPreferences("DATA_STORGE_ARCTRACKING", Context.MODE_PRIVATE);
        preferences.registerOnSharedPreferenceChangeListener(this);
// Set the right adapter
        Set<String> consignmentNos = preferences.getStringSet("STORED_NUMBERS", ConstantInterface.favorites);
        // The suggestions are copied into a new list before being handed to the adapter, since
        // onSharedPreferenceChanged later clears and refills the adapter.
        List consignList = new ArrayList();
        consignList.addAll(consignmentNos);
        suggestionAdapter = new ArrayAdapter<>(getContext(), dropdownLayout, consignList);

        shareButton = (FloatingActionButton) view.findViewById(R.id.fabUnPaid);
        shareButton.setVisibility(View.INVISIBLE);
        // Shares the HTML of the last successful result, converted with Html.fromHtml into styled
        // text, with the consignment number in the subject.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Answers.getInstance().logCustom(new CustomEvent("Shared Consignment Details"));
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/html");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Consignment Details for Consignment No. " + consignmentNumber);
                sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(resultText));
                startActivity(Intent.createChooser(sendIntent, "Share using"));
            }
        });
        favoriteButton = (FloatingActionButton) view.findViewById(R.id.favUnPaid);
        favoriteButton.setVisibility(View.INVISIBLE);
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Answers.getInstance().logCustom(new CustomEvent("Favorite Added-Consignment No Search"));
                // The set returned by getStringSet must not be modified, so a copy with the new
                // number is written back; the commit also fires onSharedPreferenceChanged, which
                // refreshes the suggestions.
                Set<String> consignNOS = preferences.getStringSet("STORED_NUMBERS", ConstantInterface.favorites);
                if (!consignNOS.contains(consignmentNumber)) {
                    Set<String> newSet = new HashSet<>();
                    newSet.addAll(consignNOS);
                    newSet.add(consignmentNumber);
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putStringSet("STORED_NUMBERS", newSet);
                    edit.commit();
                }
                Toast.makeText(getActivity(), "Consignment Number Added To Favorites", Toast.LENGTH_LONG).show();

                // Hidden after saving so the same number can't be added again from this result.
                favoriteButton.setVisibility(View.INVISIBLE);
            }
        });
        consignmentInput = (AutoCompleteTextView) view.findViewById(R.id.editText1);
        // Threshold 1 makes suggestions appear after the first typed character; the AllCaps filter
        // upper-cases input before it is searched or saved.
        consignmentInput.setThreshold(1);
        consignmentInput.setAdapter(suggestionAdapter);
        consignmentInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        consignmentInput.setOnEditorActionListener(this);

        resultView = (WebView) view.findViewById(R.id.webviewToDisplay);
        resultView.setVisibility(View.INVISIBLE);

        // Runs the checks in order, each using searchDone to mark the click as handled: no network
        // shows an error, an empty number shows a prompt, and only otherwise is the keyboard
        // hidden and the search started.
        trackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Earlier result state is wiped first so a failed or rejected search never leaves
                // the old share and favorite buttons active.
                resultView.setVisibility(View.INVISIBLE);
                resultAvailable = false;
                resultText = "";
                shareButton.setVisibility(View.INVISIBLE);
                favoriteButton.setVisibility(View.INVISIBLE);
                consignmentNumber = consignmentInput.getText().toString();
                searchDone = false;
                if (!isNetworkConnected(getActivity().getApplicationContext())) {
                    StringBuilder responsetext = new StringBuilder();
                    if (!adShowing && isActivityAlive())
                        Toast.makeText(getActivity(), "Please Check the Internet connection", Toast.LENGTH_LONG).show();

                    responsetext.append("<center  style=\"font-weight: bold;color: #FF0000;\">");
                    responsetext.append("Please Check the Internet connection");
                    responsetext.append("</center>");
                    resultView.loadDataWithBaseURL(null, responsetext.toString(), "text/html", "UTF-8", null);
                    resultView.loadDataWithBaseURL(null, responsetext.toString(), "text/html", "UTF-8", null);
                    resultView.setVisibility(View.VISIBLE);
                    searchDone = true;
                }
                if (!searchDone && consignmentNumber.equals("")) {
                    StringBuilder responsetext = new StringBuilder();
                    if (!adShowing && isActivityAlive())
                        Toast.makeText(getActivity(), "Please Enter the Consignment Number", Toast.LENGTH_LONG).show();

                    responsetext.append("<center  style=\"font-weight: bold;color: #FF0000;\">");
                    responsetext.append("Please Enter the Consignment Number");
                    responsetext.append("</center>");
                    resultView.loadDataWithBaseURL(null, responsetext.toString(), "text/html", "UTF-8", null);
                    resultView.loadDataWithBaseURL(null, responsetext.toString(), "text/html", "UTF-8", null);
                    resultView.setVisibility(View.VISIBLE);
                    searchDone = true;
                }
                if (!searchDone) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(consignmentInput.getWindowToken(), 0);

                }
                if (!searchDone) {
                    Answers.getInstance().logSearch(new SearchEvent());
                    new Downloader().execute(new Object());
                    // The count checked here was raised by earlier finished searches, not this
                    // one; with the defaults 2 and 3, counts 3, 6 and 9 show an ad, while 2 and 4
                    // do not.
                    if (searchCount > adThreshold && (searchCount % adInterval == 0)) {
                        if (isActivityAlive() && interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }

                }

            }
        });
        // Returns the screen to its initial state: no result, hidden buttons and WebView, and an
        // empty input and number.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultAvailable = false;
                resultText = "";
                shareButton.setVisibility(View.INVISIBLE);
                favoriteButton.setVisibility(View.INVISIBLE);
                consignmentInput.setText("");
                consignmentNumber = "";
                searchDone = false;
                resultView.setVisibility(View.INVISIBLE);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView so a destroyed view's adapter is not
        // refreshed by later preference changes.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener interface; attaching to any other context
        // throws at once.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Returns true as soon as any network reports the CONNECTED state, and false when the
     * connectivity service or its network list is unavailable.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Pressing the keyboard's Done key runs the same path as tapping the track button.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            trackButton.performClick();
            return true;
        }
        return false;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface OnFragmentInteractionListener {
    }

    /**
     * Runs a single search: the progress dialog is shown on the UI thread, the update check and
     * tracking call run on a background thread, and onPostExecute renders the result.
     */
    class Downloader extends AsyncTask {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = true;
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Please wait...");
                // Not cancelable, so the user can't dismiss it while the search is still running.
                progressDialog.setCancelable(false);
            }
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // Cancelling here means onPostExecute is not called for this run, so no views are
            // touched after the activity has gone.
            if (!isActivityAlive()) {
                this.cancel(true);
            } else if (isActivityAlive())
                try {
                    // When the update page asks for a newer build, the result is left true and the
                    // tracking call is skipped.
                    versionCheckPending = checkForUpdate();
                    if (!versionCheckPending) {
                        results = TrackUtility.trackConsignment(consignmentNumber);
                    }
                } catch (Exception ex) {

                    Answers.getInstance().logCustom(new CustomEvent("AWB No Search Exception"));
                    fetchFailed = true;
                }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // The activity may have finished while the request ran; in that case nothing is drawn.
            if (!isActivityAlive()) {
                this.cancel(true);
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The result branches below all require versionCheckPending to be false, so an
                // update message is never replaced by a tracking result.
                if (versionCheckPending) {
                    StringBuilder responsetext = new StringBuilder();
                    if (!adShowing && isActivityAlive())
                        Toast.makeText(getActivity(), versionMessage, Toast.LENGTH_LONG).show();

                    responsetext.append("<center  style=\"font-weight: bold;\">");
                    responsetext.append(TextUtils.htmlEncode(versionMessage));
                    responsetext.append("</center>");

                    resultView.loadData(responsetext.toString(), "text/html", "UTF-16");
                    resultView.loadData(responsetext.toString(), "text/html", "UTF-16");
                    resultView.setVisibility(View.VISIBLE);
                }
                // When both this and the update message apply, this later load replaces the
                // earlier one in the WebView.
                if (fetchFailed) {
                    StringBuilder responsetext = new StringBuilder();
                    if (!adShowing && isActivityAlive())
                        Toast.makeText(getActivity(), "Server Not Responding", Toast.LENGTH_LONG).show();

                    responsetext.append("<center  style=\"font-weight: bold;\">");
                    responsetext.append("Server Not Responding");
                    responsetext.append("</center>");
                    resultView.loadData(responsetext.toString(), "text/html", "UTF-16");
                    resultView.loadData(responsetext.toString(), "text/html", "UTF-16");
                    resultView.setVisibility(View.VISIBLE);
                    fetchFailed = false;
                } else {
                    // A null results list means no tracking call has returned a list yet, which is
                    // treated as no record.
                    if (results == null && !versionCheckPending) {
                        searchCount++;
                        Answers.getInstance().logCustom(new CustomEvent("NO RECORD FOUND-Consignment"));

                        StringBuilder responsetext = new StringBuilder();
                        if (!adShowing && isActivityAlive())
                            Toast.makeText(getActivity(), "No Record Found", Toast.LENGTH_LONG).show();

                        responsetext.append("<center  style=\"font-weight: bold;\">");
                        responsetext.append("No Record Found");
                        responsetext.append("</center>");
                        resultView.loadData(responsetext.toString(), "text/html", "UTF-16");
                        resultView.loadData(responsetext.toString(), "text/html", "UTF-16");
                        resultView.setVisibility(View.VISIBLE);
                    }
                    // A single-element list holds only a status string: "Server Error" when the
                    // request or parsing failed, "NO RECORD FOUND" when the site had no entry for
                    // the number.
                    if (results != null && results.size() == 1 && !versionCheckPending) {

                        String status = (String) results.get(0);
                        if (status.equalsIgnoreCase("Server Error")) {
                            Answers.getInstance().logCustom(new CustomEvent("Exception Occurred -Consignment"));
                            StringBuilder responsetext = new StringBuilder();

                            if (!adShowing && isActivityAlive())
                                Toast.makeText(getActivity(), "Server Error, Please Try After Some Time", Toast.LENGTH_LONG).show();

                            responsetext.append("<center  style=\"font-weight: bold;\">");
                            responsetext.append("Server Error, Please Try After Some Time");
                            responsetext.append("</center>");
                            resultView.loadData(responsetext.toString(), "text/html", "UTF-16");
                            resultView.loadData(responsetext.toString(), "text/html", "UTF-16");
                            resultView.setVisibility(View.VISIBLE);
                        }
                        if (status.equalsIgnoreCase("NO RECORD FOUND")) {
                            // Only answered searches (no record or success) raise searchCount; a
                            // server error leaves the ad schedule unchanged.
                            searchCount++;
                            Answers.getInstance().logCustom(new CustomEvent("NO RECORD FOUND-Consignment"));
                            StringBuilder responsetext = new StringBuilder();
                            if (!adShowing && isActivityAlive())
                                Toast.makeText(getActivity(), "NO RECORD FOUND", Toast.LENGTH_LONG).show();

                            responsetext.append("<center  style=\"font-weight: bold;\">");
                            responsetext.append("NO RECORD FOUND");
                            responsetext.append("</center>");
                            resultView.loadData(responsetext.toString(), "text/html", "UTF-16");
                            resultView.loadData(responsetext.toString(), "text/html", "UTF-16");
                            resultView.setVisibility(View.VISIBLE);
                        }
                    }
                    // More than one element means element 1 holds the parsed record, which is
                    // rendered and also kept as HTML for sharing.
                    if (results != null && results.size() > 1 && !versionCheckPending) {
                        Answers.getInstance().logCustom(new CustomEvent("Record Success"));
                        searchCount++;
                        consignmentInput.setText("");
                        resultAvailable = true;
                        shareButton.setVisibility(View.VISIBLE);
                        Set<String> consignNos = preferences.getStringSet("STORED_NUMBERS", ConstantInterface.favorites);
                        // The favorite button is offered only when the number isn't saved yet.
                        if (!consignNos.contains(consignmentNumber))
                            favoriteButton.setVisibility(View.VISIBLE);


                        ArcResultVo vo = ((List<ArcResultVo>) results).get(1);
                        resultText = DisplayUtility.emailHtml(vo);
                        String challanHtml = DisplayUtility.challanHtml(vo);

                        resultView.loadDataWithBaseURL(null, challanHtml, "text/html", "UTF-8", null);
                        resultView.setVisibility(View.VISIBLE);
                        if (!adShowing && isActivityAlive())
                            Toast.makeText(getActivity(), "Please Scroll Down To View Result", Toast.LENGTH_LONG).show();

                    }
                }
                // Cleared only on the path where the activity is still alive, so a cancelled run
                // leaves it true.
                loading = false;

            }
        }

    }

    /**
     * Only does work while versionCheckPending is true. Any fetch error returns false, so an
     * unreachable update page lets tracking go ahead and turns the check off. With VERSION_2 set
     * to "TRUE" the flag is cleared and the ad numbers are read; with another value the page's
     * VERSION_MESSAGE is stored and true is returned, so the search is blocked and the check
     * repeats on the next search. A page without VERSION_2 returns false.
     */
    private boolean checkForUpdate() {
        if (versionCheckPending) {
            StringBuilder response = new StringBuilder();
            try {
                // The update page's address is a setting (system property arctracking.updateUrl).
                URL url = new URL(System.getProperty("arctracking.updateUrl", "http://updates.example/apps/arctracking.html"));
                URLConnection con = url.openConnection();
                con.connect();
                // Lines are joined without separators; Jsoup only needs the markup, so the lost
                // line breaks don't affect the lookups by id.
                try (BufferedReader r = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
                    String str = null;

                    while ((str = r.readLine()) != null) {
                        response.append(str);
                    }
                }
            } catch (Exception ex) {
                return false;
            }
            Document doc = Jsoup.parse(response.toString());
            Element versionElement = doc.getElementById("VERSION_2");
            Element adThresholdElement = doc.getElementById("NoOfSearchAfterToShowInterAd");
            Element adIntervalElement = doc.getElementById("NoOfSearchForNextToShowInterAd");
            if (versionElement != null) {
                String attr = versionElement.attr("value");
                if (attr.equalsIgnoreCase("TRUE")) {
                    versionCheckPending = false;
                    // A missing element or non-numeric value in either setting resets both to the
                    // defaults rather than keeping one parsed value.
                    try {
                        adThreshold = Integer.parseInt(adThresholdElement.attr("value"));
                        adInterval = Integer.parseInt(adIntervalElement.attr("value"));
                    } catch (Exception ex) {
                        adThreshold = 2;
                        adInterval = 3;
                    }

                } else {
                    versionMessage = doc.getElementById("VERSION_MESSAGE").attr("value");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * False when the fragment is detached from its activity or that activity is finishing.
     */
    private boolean isActivityAlive() {

        return !(getActivity() == null || getActivity().isFinishing());
    }

    private void dismissProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed on stop and destroy so its window isn't left attached after the
        // fragment goes away.
        dismissProgress();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        dismissProgress();
        super.onStop();
    }
}
