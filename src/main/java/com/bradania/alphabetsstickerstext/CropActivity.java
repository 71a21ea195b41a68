/*
 * Lets the user crop and rotate the shared bitmap held in Utility.CropBitmap inside a square
 * frame, then writes the result back to that same static field and returns RESULT_OK to the
 * caller. onCreate loads two banner ads, fills the crop view and wires four buttons. The rotate
 * buttons change only rotate_degrees and the view's rotation; the angle is applied to the bitmap
 * only when crop is pressed. Button taps and each start or resume of the screen are reported to
 * Firebase and Flurry as CropEditor.
 */
package com.bradania.alphabetsstickerstext;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.bradania.alphabetsstickerstext.utili.CameraUtils;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.sdk.InMobiSdk;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;

import java.util.HashMap;
import java.util.Map;

public class CropActivity extends Activity {

    private ImageCropView imageCropView;

    private AdView adView;

    /**
     * Running rotation angle in degrees, changed by 90 per tap and never wrapped; two r_left taps
     * and one r_right tap leave it at 90.
     */
    private float rotate_degrees = 0;
    private InMobiBanner mBanner;

    /**
     * This is "onCreate" Method This will initialise all variables and adds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crop);

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        InMobiSdk.init(this, getResources().getString(R.string.ad_mobi_sdk_id));
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);

        mBanner = findViewById(R.id.banner);
        mBanner.load();

        imageCropView = findViewById(R.id.image);
        imageCropView.setImageBitmap(Utility.CropBitmap);
        // Locks the crop frame to a square, the same shape as the 400 by 400 size the crop button
        // asks for.
        imageCropView.setAspectRatio(1, 1);


        findViewById(R.id.crop_btn).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Taps are ignored while the view reports a scale change, so nothing is cropped
                // mid-gesture.
                if (!imageCropView.isChangingScale()) {
                    Bitmap image;
                    image = imageCropView.getCroppedImage();
                    // Applies the accumulated angle to the cropped bitmap, separately from the
                    // view rotation set by the rotate buttons.
                    image = CameraUtils.rotate(image, rotate_degrees);
                    image = CameraUtils.getResizedBitmap(image, 400, 400);
                    // Overwrites the shared bitmap that onCreate read, so the caller finds the
                    // cropped image in this static field rather than in the result intent.
                    Utility.CropBitmap = image;
                    startEffect();
                }


            }
        });

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                sendAnalytic("Back Button Selected");
                // Starts GridActivity as a new activity and finishes this one without setting a
                // result.
                Intent i = new Intent(CropActivity.this, GridActivity.class);
                startActivity(i);
                finish();
            }
        });

        findViewById(R.id.r_left).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                rotate_degrees = rotate_degrees + 90;
                imageCropView.setRotation(rotate_degrees);
                sendAnalytic("Left Button Selected");
            }

        });

        findViewById(R.id.r_right).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                rotate_degrees = rotate_degrees - 90;
                imageCropView.setRotation(rotate_degrees);
                sendAnalytic("Right Button Selected");
            }

        });

    }

    protected void onResume()

    { super.onResume(); recordScreenView(); }


    /**
     * Returns the intent this screen was started with as the result; the caller receives it only
     * if it started this screen for a result.
     */
    private void startEffect() {

        sendAnalytic("Crop Button Selected");
        Intent intent = getIntent();
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * The system back key does nothing here, so crop_btn and back_btn are the only ways off this
     * screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onStart() {
        super.onStart();  // Always call the superclass method first

        // Runs on every start, including returns from other screens, so one visit can log several
        // screen events.
        TrackEvent("CropEditor");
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
        // The Flurry event is opened as timed and ended at once.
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
        bundle.putString("screen_name",
                "CropEditor");
        bundle.putString("option", option);
        mFirebaseAnalytics.logEvent(
                "editor", bundle);

        //this section logs for flurry analytics
        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("screen_name", "CropEditor");
        articleParams.put("option", option);
        FlurryAgent.logEvent("editor", articleParams, true);
        FlurryAgent.endTimedEvent("editor");
    }
    /**
     * This method sets the current screen name in firebase analytics.
     * */
    private void recordScreenView() {

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        String screenName = "CropEditor";


        mFirebaseAnalytics.setCurrentScreen(this, screenName, null );
    }

}
