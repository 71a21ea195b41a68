/*
 * Shows a grid of sticker categories and, after an interstitial ad, opens a dialog that starts
 * MainActivity with the camera or the gallery chosen. Lock flags for groups of three cells are
 * stored in the SharedPreferences file Alphabets under keys A1 to A11; onCreate seeds missing keys
 * with U, and each tap rereads them. Adz builds both interstitials before initControls wires the
 * grid, so every tap can reach load_ads. The picker opens when an ad closes, or at once if no ad
 * is ready. A back press shows a loaded AdMob ad, if there is one, and then finishes.
 */
package com.bradania.alphabetsstickerstext;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradania.alphabetsstickerstext.utili.SingleAdapter;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;
import java.util.Map;

public class GridActivity extends CacheActivity {

    /**
     * Static, so the group number of the last tapped cell, 1 to 11, outlives this instance and can
     * be read from other classes.
     */
    public static int int_selected_images = 0;
    /**
     * Loaded once in onCreate and reused for the title and the dialog header.
     */
    private Typeface font1;
    private LinearLayout ll_top;
    private GridView grid;
    private TextView text_title;
    private SingleAdapter adapter;
    private String txt_title;
    /**
     * Opened once in onCreate along with settings and shared by the seeding code and the click
     * handler.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences settings;
    /**
     * Name of the preferences file that holds the lock flags.
     */
    private String MY_PREFS_NAME = "Alphabets";

    /**
     * Cached lock flags for keys A1 to A11, refreshed from settings at the start of each grid tap.
     */
    private String str_alpha_1, str_alpha_2, str_alpha_3, str_alpha_4, str_alpha_5, str_alpha_6, str_alpha_7, str_alpha_8, str_alpha_9,
            str_alpha_10, str_alpha_11;

    private InterstitialAd interstitial;
    private AdView adView;
    private InMobiBanner mBanner;

    /**
     * InMobi interstitial used as the fallback; it is created in setupInMobiInterstitial.
     */
    private InMobiInterstitial mInterstitialAd;
    private final String TAG = "InMobi";

    /**
     * Set to 1 by onBackPressed so that the AdMob close handler finishes the screen instead of
     * opening the picker.
     */
    private int int_backPress = 0;

    /**
     * This is "onCreate" Method This will initialise all variables and load
     * adds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_grid);
        // initialize variable with font
        font1 = Typeface.createFromAsset(getResources().getAssets(),
                "fonts/f12.otf");

        ll_top = findViewById(R.id.menu_top_one);
        ll_top.setBackgroundResource(R.drawable.btn_2);

        // Must run before initControls, because load_ads and onBackPressed use the interstitial
        // objects built here.
        Adz();

        text_title = findViewById(R.id.text_title);
        text_title.setTypeface(font1);
        txt_title = "<font color='#FFFFFF'>Alphabets </font> <font color='#FFFFFF'>Stickers </font> <font color='#FFFFFF'>Text!</font>";
        // The title is built as HTML so each word can carry its own color; all three are white.
        text_title.setText(Html.fromHtml(txt_title), TextView.BufferType.SPANNABLE);

        // Looks up and loads the same banner view that Adz has already loaded, which sends a
        // second AdMob request for it.
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        // call shared preferences in which we keep lock and unlock setting of
        // particular frame page
        settings = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        // The editor is kept in a field and reused for every seeding write below.
        editor = settings.edit();

        // here we are checking lock state if not found then unlock all
        str_alpha_1 = settings.getString("A1", null);
        str_alpha_2 = settings.getString("A2", null);
        str_alpha_3 = settings.getString("A3", null);
        str_alpha_4 = settings.getString("A4", null);
        str_alpha_5 = settings.getString("A5", null);
        str_alpha_6 = settings.getString("A6", null);
        str_alpha_7 = settings.getString("A7", null);
        str_alpha_8 = settings.getString("A8", null);
        str_alpha_9 = settings.getString("A9", null);
        str_alpha_10 = settings.getString("A10", null);
        str_alpha_11 = settings.getString("A11", null);

        // Each missing key is written as U and committed on its own. Keys that already exist keep
        // their stored value, so these lines never reset a flag written earlier.
        if (str_alpha_1 == null) {
            editor.putString("A1", "U");
            editor.commit();
        }
        if (str_alpha_2 == null) {
            editor.putString("A2", "U");
            editor.commit();
        }
        if (str_alpha_3 == null) {
            editor.putString("A3", "U");
            editor.commit();
        }
        if (str_alpha_4 == null) {
            editor.putString("A4", "U");
            editor.commit();
        }
        if (str_alpha_5 == null) {
            editor.putString("A5", "U");
            editor.commit();
        }
        if (str_alpha_6 == null) {
            editor.putString("A6", "U");
            editor.commit();
        }
        if (str_alpha_7 == null) {
            editor.putString("A7", "U");
            editor.commit();
        }
        if (str_alpha_8 == null) {
            editor.putString("A8", "U");
            editor.commit();
        }
        if (str_alpha_9 == null) {
            editor.putString("A9", "U");
            editor.commit();
        }
        if (str_alpha_10 == null) {
            editor.putString("A10", "U");
            editor.commit();
        }
        if (str_alpha_11 == null) {
            editor.putString("A11", "U");
            editor.commit();
        }

        initControls();

    }

    /**
     * This method will initialise controls
     */
    private void initControls() {
        grid = findViewById(R.id.grid);
        adapter = new SingleAdapter(this);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {

                // call shared preferences in which we keep lock and unlock
                // setting of particular frame page
                str_alpha_1 = settings.getString("A1", null);
                // Rereading picks up any flag changed since onCreate; each branch below compares
                // its flag case-insensitively.
                str_alpha_2 = settings.getString("A2", null);
                str_alpha_3 = settings.getString("A3", null);
                str_alpha_4 = settings.getString("A4", null);
                str_alpha_5 = settings.getString("A5", null);
                str_alpha_6 = settings.getString("A6", null);
                str_alpha_7 = settings.getString("A7", null);
                str_alpha_8 = settings.getString("A8", null);
                str_alpha_9 = settings.getString("A9", null);
                str_alpha_10 = settings.getString("A10", null);
                str_alpha_11 = settings.getString("A11", null);

                // Cells map to groups of three: position p falls in group p / 3 + 1 and checks the
                // key with that number. For p = 7, the range 6 to 8 matches, int_selected_images
                // becomes 3, key A3 is checked, and if it is open int_selected_type becomes 8.
                // Positions above 32 match no branch, so such a tap does nothing.
                if (position >= 0 && position <= 2) {

                    int_selected_images = 1;

                    // Only the value L takes the locked path; U or any other text counts as open.
                    // Both paths end in load_ads, but the locked path sends no analytics event and
                    // leaves int_selected_type at the value from an earlier tap.
                    if (str_alpha_1.equalsIgnoreCase("L")) {
                        StartAdVideo();

                    } else {
                        // Stored one-based, so cell 0 gives type 1.
                        Utility.int_selected_type = position + 1;
                        // The event text carries the zero-based position, one less than the stored
                        // type.
                        sendAnalytic("ALphabet Category " + position + " Selected");
                        // CameraDialog opens from the ad close and dismiss callbacks, or at once
                        // when no ad is ready.
                        load_ads();
                    }
                } else if (position >= 3 && position <= 5) {

                    int_selected_images = 2;

                    if (str_alpha_2.equalsIgnoreCase("L")) {

                        StartAdVideo();

                    } else {
                        Utility.int_selected_type = position + 1;
                        sendAnalytic("ALphabet Category " + position + " Selected");
                        load_ads();
                    }
                } else if (position >= 6 && position <= 8) {

                    int_selected_images = 3;

                    if (str_alpha_3.equalsIgnoreCase("L")) {

                        StartAdVideo();
                    } else {
                        Utility.int_selected_type = position + 1;
                        sendAnalytic("ALphabet Category " + position + " Selected");
                        load_ads();
                    }
                } else if (position >= 9 && position <= 11) {

                    int_selected_images = 4;

                    if (str_alpha_4.equalsIgnoreCase("L")) {

                        StartAdVideo();
                    } else {
                        Utility.int_selected_type = position + 1;
                        sendAnalytic("ALphabet Category " + position + " Selected");
                        load_ads();
                    }

                } else if (position >= 12 && position <= 14) {

                    int_selected_images = 5;

                    if (str_alpha_5.equalsIgnoreCase("L")) {

                        StartAdVideo();

                    } else {
                        Utility.int_selected_type = position + 1;
                        sendAnalytic("ALphabet Category " + position + " Selected");
                        load_ads();
                    }
                } else if (position >= 15 && position <= 17) {

                    int_selected_images = 6;

                    if (str_alpha_6.equalsIgnoreCase("L")) {

                        StartAdVideo();

                    } else {
                        Utility.int_selected_type = position + 1;
                        sendAnalytic("ALphabet Category " + position + " Selected");
                        load_ads();
                    }
                } else if (position >= 18 && position <= 20) {

                    int_selected_images = 7;

                    if (str_alpha_7.equalsIgnoreCase("L")) {

                        StartAdVideo();

                    } else {
                        Utility.int_selected_type = position + 1;
                        sendAnalytic("ALphabet Category " + position + " Selected");
                        load_ads();
                    }
                } else if (position >= 21 && position <= 23) {

                    int_selected_images = 8;

                    if (str_alpha_8.equalsIgnoreCase("L")) {

                        StartAdVideo();

                    } else {
                        Utility.int_selected_type = position + 1;
                        sendAnalytic("ALphabet Category " + position + " Selected");
                        load_ads();
                    }
                } else if (position >= 24 && position <= 26) {

                    int_selected_images = 9;

                    if (str_alpha_9.equalsIgnoreCase("L")) {

                        StartAdVideo();

                    } else {
                        Utility.int_selected_type = position + 1;
                        sendAnalytic("ALphabet Category " + position + " Selected");
                        load_ads();
                    }
                } else if (position >= 27 && position <= 29) {

                    int_selected_images = 10;

                    if (str_alpha_10.equalsIgnoreCase("L")) {

                        StartAdVideo();

                    } else {
                        Utility.int_selected_type = position + 1;
                        sendAnalytic("ALphabet Category " + position + " Selected");
                        load_ads();
                    }
                } else if (position >= 30 && position <= 32) {

                    int_selected_images = 11;

                    if (str_alpha_11.equalsIgnoreCase("L")) {

                        StartAdVideo();

                    } else {
                        Utility.int_selected_type = position + 1;
                        sendAnalytic("ALphabet Category " + position + " Selected");
                        load_ads();
                    }
                }

            }
        });
    }

    /**
     * This method shows a dialog to pick the image from the camera or the gallery.
     */
    private void CameraDialog(final Context cntx) {
        final Dialog dialog = new Dialog(cntx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.camera_layout);

        // Replaces the default dialog background with a transparent one, so only the layout's own
        // drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        TextView txt_title = dialog.findViewById(R.id.txt_header);
        txt_title.setTypeface(font1);
        ImageView img_cam, img_gallery;
        img_cam = dialog.findViewById(R.id.dialog_img_camera);
        img_gallery = dialog.findViewById(R.id.dialog_img_gallery);

        img_cam.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Static field on MainActivity, set before MainActivity starts: 2 for the camera
                // button and 1 for the gallery button below.
                MainActivity.str_image_type = "2";
                sendAnalytic("Camera Button Selected");
                Intent i = new Intent(GridActivity.this, MainActivity.class);
                // GridActivity is not finished, so leaving MainActivity returns to the grid.
                startActivity(i);
                dialog.dismiss();
            }
        });
        img_gallery.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                MainActivity.str_image_type = "1";
                sendAnalytic("Gallery Button Selected");
                Intent i = new Intent(GridActivity.this, MainActivity.class);
                startActivity(i);
                dialog.dismiss();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                 KeyEvent event) {
                // Back on the dialog closes the whole screen, not just the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                    dialog.dismiss();
                }
                // Returning true for every key consumes all key events, so no key reaches the
                // dialog's default handling.
                return true;

            }
        });
        dialog.show();
    }

    /**
     * Locked cells go through the same load_ads path as open ones; no separate video or reward
     * flow runs here.
     */
    private void StartAdVideo() {

        load_ads();

    }

    private void Adz() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        // Initialises the InMobi SDK with the account id from resources before the InMobi banner
        // and interstitial below are loaded.
        InMobiSdk.init(this, getResources().getString(R.string.ad_mobi_sdk_id));
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);

        mBanner = findViewById(R.id.banner);
        mBanner.load();

        // AdMob interstitial whose unit id comes from resources.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.adMobId_Full));

        // The AdMob interstitial is requested here and again after each close.
        requestNewInterstitial();

        interstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
                // int_backPress is 1 only after onBackPressed, and nothing resets it. Closing an
                // ad then finishes the screen; otherwise it requests the next ad and opens the
                // picker.
                if (int_backPress != 1) {

                    // An AdMob interstitial is shown once, so a new one is requested before the
                    // picker opens, ready for the next tap.
                    requestNewInterstitial();
                    CameraDialog(GridActivity.this);

                } else if (int_backPress == 1) {
                    finish();
                }


            }
        });
        // Builds the InMobi interstitial that load_ads falls back to when the AdMob one is not
        // loaded.
        setupInMobiInterstitial();
    }

    private void load_ads() {

        // AdMob is tried first, then InMobi as a fallback. If neither ad is ready, the picker
        // opens at once.
        if (interstitial.isLoaded()) {
            interstitial.show();
        } else if (mInterstitialAd.isReady()) {
            mInterstitialAd.show();
        } else {
            CameraDialog(GridActivity.this);
        }

    }

    /**
     * Called from Adz for the first load and from the close handler after each shown ad.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()

                .build();
        interstitial.loadAd(adRequest);
    }

    private void setupInMobiInterstitial() {
        // Only the load failure, dismissal and leaving-the-app callbacks act; the rest are empty,
        // so if display fails no picker is opened.
        mInterstitialAd = new InMobiInterstitial(GridActivity.this, 1511173615652L, new InMobiInterstitial.InterstitialAdListener2() {
            @Override
            public void onAdLoadSucceeded(InMobiInterstitial ad) {

            }

            @Override
            public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
                // Failures are only logged under the InMobi tag, and no retry is made here.
                Log.d(TAG, "Unable to load interstitial ad (error message: "
                        + status.getMessage());
            }

            @Override
            public void onAdReceived(InMobiInterstitial ad) {

            }

            @Override
            public void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> rewards) {

            }

            @Override
            public void onAdDisplayFailed(InMobiInterstitial ad) {

            }

            @Override
            public void onAdWillDisplay(InMobiInterstitial ad) {

            }

            @Override
            public void onAdDisplayed(InMobiInterstitial ad) {

            }

            @Override
            public void onAdDismissed(InMobiInterstitial ad) {
                // Reloads for the next tap and opens the picker. Unlike the AdMob close handler it
                // ignores int_backPress, because onBackPressed shows only the AdMob ad.
                mInterstitialAd.load();
                CameraDialog(GridActivity.this);
            }

            @Override
            public void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> params) {

            }

            @Override
            public void onUserLeftApplication(InMobiInterstitial ad) {
                Log.d(TAG, "onUserWillLeaveApplication " + ad);
            }
        });
        // First load; later loads happen only after a dismissal.
        mInterstitialAd.load();
    }

    public void onResume()

    {
        super.onResume();
        recordScreenView();
    }

    @Override
    protected void onStart() {
        super.onStart();  // Always call the superclass method first

        // Logged on every start, so a return from MainActivity logs the grid screen again.
        TrackEvent("AlphabetCategoryGrid");
    }

    /**
     * This method logs a screen event with the given screen name to firebase and flurry analytics.
     * */
    private void TrackEvent(String screen_name) {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("screen_name",
                screen_name);
        mFirebaseAnalytics.logEvent(
                "screen", bundle);

        //this section logs for flurry analytics
        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("screen_name", screen_name);
        // Opened as a timed event and ended at once.
        FlurryAgent.logEvent("screen", articleParams, true);
        FlurryAgent.endTimedEvent("screen");
    }
    /**
     * This method logs the actions taken on this screen to firebase and flurry analytics.
     * @param option is the action to be recorded
     * */
    private void sendAnalytic(String option) {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // Same editor event name as CropActivity uses; the screen_name value tells the two screens
        // apart.
        bundle.putString("screen_name",
                "AlphabetCategoryGrid");
        bundle.putString("option", option);
        mFirebaseAnalytics.logEvent(
                "editor", bundle);

        //this section logs for flurry analytics
        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("screen_name", "AlphabetCategoryGrid");
        articleParams.put("option", option);
        FlurryAgent.logEvent("editor", articleParams, true);
        FlurryAgent.endTimedEvent("editor");
    }
    /**
     * This method sets the current screen name in firebase analytics.
     * */
    private void recordScreenView() {

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        String screenName = "AlphabetCategoryGrid";


        // Passing null as the class override keeps the activity's own class name.
        mFirebaseAnalytics.setCurrentScreen(this, screenName, null );
    }

    @Override
    public void onBackPressed() {
        // Set before the check, so when the ad shows, its close handler finishes the screen; with
        // no loaded ad the screen closes at once.
        int_backPress = 1;
        if (interstitial.isLoaded()) {
            interstitial.show();
        } else {
            finish();
        }

    }


}
