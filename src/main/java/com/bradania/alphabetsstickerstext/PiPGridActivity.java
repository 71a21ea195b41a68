/*
 * Shows a grid of alphabet letters for a picture-in-picture editor, and routes each tap through an
 * interstitial ad before a camera-or-gallery dialog launches PiPShapeActivity. A tap stores the
 * one-based letter index in Utility.int_pip_type and logs it. The dialog then sets
 * PiPShapeActivity.str_image_type before starting that screen. Adz(), run from onCreate, sets up
 * the AdMob banner and interstitial and the InMobi banner and interstitial; the interstitial
 * dismissal callbacks reload their ad and open the dialog. Screen views and selections are logged
 * to both Firebase Analytics and Flurry.
 */
package com.bradania.alphabetsstickerstext;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.bradania.alphabetsstickerstext.utili.PiPAdapter;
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

public class PiPGridActivity extends CacheActivity{
    private GridView grid;
    private PiPAdapter adapter;
    private AdView adView;
    private LinearLayout ll_top;
    private TextView text_title;
    private InterstitialAd interstitial;
    private Typeface font1;
    private String  txt_title;

    // mInmobi Ad
    private InMobiBanner mBanner;
    private InMobiInterstitial mInterstitialAd;

    private  final  String TAG =  "InMobi";
    private int int_backPress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);

        // Loaded once here and reused both for the title and for the dialog header in
        // CameraDialog, so it must be set before any dialog can open.
        font1 = Typeface.createFromAsset(getResources().getAssets(),"fonts/f12.otf");
        ll_top = findViewById(R.id.menu_top_one);
        ll_top.setBackgroundResource(R.drawable.btn_1);

        // Must run before any grid tap, because load_ads dereferences the interstitial and
        // mInterstitialAd fields that Adz creates.
        Adz();

        text_title = findViewById(R.id.text_title);
        text_title.setTypeface(font1);

        // Three white font spans joined by spaces, which Html.fromHtml turns into styled text for
        // the spannable title.
        txt_title = "<font color='#FFFFFF'>Alphabets </font>"+" "+"<font color='#FFFFFF'>Stickers </font>"+" "+"<font color='#FFFFFF'>Text!</font>";
        text_title.setText(Html.fromHtml(txt_title), TextView.BufferType.SPANNABLE);

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        initControls();
    }

    private void initControls(){
        grid = findViewById(R.id.grid);
        adapter = new PiPAdapter(this);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id)
            {

                // The adapter position is zero-based but the stored type is one-based, so tapping
                // the first cell (position 0) stores 1.
                Utility.int_pip_type = position+1;
                sendAnalytic("PiP Alphabet position : "+position + " Selected");
                // The camera/gallery dialog opens from an interstitial's close or dismiss
                // callback, or at once when neither ad is ready.
                load_ads();
            }
        });
    }

    /**
     * Builds a title-less dialog with a transparent window background, so only the shapes drawn in
     * camera_layout show.
     */
    private void CameraDialog(Context context){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.camera_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView    txt_title   = dialog.findViewById(R.id.txt_header);
        txt_title.setTypeface(font1);
        ImageView   img_cam     = dialog.findViewById(R.id.dialog_img_camera);
        ImageView   img_gallery = dialog.findViewById(R.id.dialog_img_gallery);
        img_cam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static source flag has to be set before startActivity so the next screen
                // sees it; the camera button uses "2" and the gallery button uses "1".
                PiPShapeActivity.str_image_type = "2";
                Intent intent = new Intent(PiPGridActivity.this, PiPShapeActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        img_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PiPShapeActivity.str_image_type = "1";
                Intent intent = new Intent(PiPGridActivity.this, PiPShapeActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        // Returning true consumes every key while the dialog is up. Back closes both the dialog
        // and this activity, so the user does not land back on the grid.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                    dialog.dismiss();
                }
                return true;
            }
        });
        dialog.show();
    }

    private void Adz(){
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The SDK is initialised before the InMobi banner loads and before setupInMobiInterstitial
        // creates the InMobi interstitial.
        InMobiSdk.init(this, getResources().getString(R.string.ad_mobi_sdk_id));
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);

        mBanner = findViewById(R.id.banner);
        mBanner.load();
        // The listener is attached right after the first load request but before any show call, so
        // every close passes through onAdClosed.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.adMobId_Full));
        requestNewInterstitial();
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // With int_backPress not 1, a fresh ad is requested for the next tap and the
                // dialog the tap was waiting for opens. With it at 1, the activity closes instead.
                if (int_backPress != 1) {
                    requestNewInterstitial();
                    CameraDialog(PiPGridActivity.this);
                }
                else if(int_backPress == 1 ){
                    finish();
                }
            }
        });
        setupInMobiInterstitial();
    }

    /**
     * The AdMob interstitial takes precedence. InMobi is used only when AdMob has nothing loaded,
     * and with neither ready the camera/gallery dialog opens at once.
     * Both are created in Adz() during onCreate, before any grid tap can reach here.
     */
    private void load_ads(){
        // isLoaded stays false while a request is still in flight, so an early tap falls through
        // to InMobi or straight to the dialog.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
        else if(mInterstitialAd.isReady()){
            mInterstitialAd.show();
        }
        else {
            CameraDialog(PiPGridActivity.this);
        }
    }

    /**
     * An AdMob interstitial can be shown once, so onAdClosed calls this after each close to keep
     * one loading for the next tap.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitial.loadAd(adRequest);
    }


    private  void setupInMobiInterstitial(){
        // InMobi placement id
        mInterstitialAd = new InMobiInterstitial(this, 0L,
                new InMobiInterstitial.InterstitialAdListener2() {
                    @Override
                    public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
                    }

                    @Override
                    public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial,
                                               InMobiAdRequestStatus inMobiAdRequestStatus) {
                        // A failed load leaves isReady false, so load_ads skips InMobi and opens
                        // the dialog directly.
                        Log.d(TAG, "Unable to load interstitial ad (error message: " +
                                inMobiAdRequestStatus.getMessage());
                    }

                    @Override
                    public void onAdReceived(InMobiInterstitial inMobiInterstitial) {

                    }

                    @Override
                    public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial,
                                                          Map<Object, Object> map) {

                    }

                    @Override
                    public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {

                    }

                    @Override
                    public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {

                    }

                    @Override
                    public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {

                    }

                    @Override
                    public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                        // Mirrors the AdMob close path: it queues the next InMobi ad, then shows
                        // the dialog the grid tap was waiting for.
                        mInterstitialAd.load();
                        CameraDialog(PiPGridActivity.this);
                    }

                    @Override
                    public void onAdInteraction(InMobiInterstitial inMobiInterstitial,
                                                Map<Object, Object> map) {

                    }

                    @Override
                    public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {

                    }
                });
        // The first request, so an ad may be ready by the time the user taps a cell.
        mInterstitialAd.load();
    }

    public void onResume()
    {
        super.onResume();
        // Runs on every return to the foreground, not only on first creation, so each visit is
        // recorded as a screen view.
        recordScreenView();
    }

    /*
     * ANALYTICS
     * */
    @Override
    protected void onStart() {
        super.onStart();
        TrackEvent("PiPAlphabetGrid");
    }

    /**
     * Logs the same screen name to Firebase under "screen" and to Flurry as a timed "screen"
     * event. The Flurry event is ended at once, so its recorded duration covers no real time on
     * screen.
     */
    private void TrackEvent(String screen_name){
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screen_name);
        mFirebaseAnalytics.logEvent("screen", params);

        Map < String, String > articleParams = new HashMap < String, String > ();
        articleParams.put("screen_name", screen_name);
        FlurryAgent.logEvent("screen", articleParams, true);
        FlurryAgent.endTimedEvent("screen");
    }

    /**
     * Tags the event with a fixed screen name plus the free-text option, which carries the
     * zero-based grid position from the click handler.
     */
    private void sendAnalytic(String option){
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "PiPAlphabetGrid");
        params.putString("option", option);
        mFirebaseAnalytics.logEvent("editor", params);

        Map < String, String > articleParams = new HashMap < String, String > ();
        articleParams.put("screen_name", "PiPAlphabetGrid");
        articleParams.put("option", option);
        FlurryAgent.logEvent("editor", articleParams, true);
        FlurryAgent.endTimedEvent("editor");
    }

    private void recordScreenView() {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        String screenName = "PiPAlphabetGrid";
        // The current activity is passed so Firebase ties the name to this screen; the null third
        // argument sets no screen class override.
        mFirebaseAnalytics.setCurrentScreen(this, screenName, null /* class override */);
    }
}
