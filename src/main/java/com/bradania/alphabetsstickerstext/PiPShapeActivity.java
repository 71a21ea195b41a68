/*
 * Runs an editing screen that puts a picked photo into one of several shape frames, lets the user
 * lay stickers and a styled text image over it, and saves or shares a JPEG of the composed layout.
 * onCreate binds views and ads, then launches the gallery or camera through Imageutils according
 * to the static str_image_type. The picture then passes through static fields of Utility to
 * CropActivity and, if chosen, PrismaActivity, each coming back through onActivityResult. Setting
 * int_select_pip to 2 makes the next window focus change measure ll_main and apply the default
 * frame from Utility.int_pip_type. onClick handles every button, and most actions also log to
 * Firebase Analytics and Flurry and may show an AdMob or InMobi interstitial through load_ads.
 */
package com.bradania.alphabetsstickerstext;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradania.alphabetsstickerstext.utili.Imageutils;
import com.bradania.alphabetsstickerstext.utili.MultiTouchListener;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The activity is its own click listener for every toolbar, frame and sticker button, and its own
 * Imageutils attachment listener, so every tap goes through onClick and the picked picture arrives
 * in image_attachment. Most state lives in instance fields read across methods, dialogs and
 * listeners. int_select_pip and str_image_type are static, so they outlive a single instance.
 */
public class PiPShapeActivity extends Activity  implements View.OnClickListener, Imageutils.ImageAttachmentListener {
    private Button btn_save, btn_share;
    /**
     * Folder name used in two places: under the public Pictures directory for saved snapshots, and
     * under the external storage root for the copy written in image_attachment. It also tags the
     * log line when the folder cannot be made.
     */
    private static final String IMAGE_DIRECTORY_NAME = "AlphabetStickers";
    private Button btn_pip, btn_emoticons, btn_text;
    private LinearLayout layout_pip, layout_stickers;
    /**
     * Read only in onCreate, case-insensitively. "1" launches the gallery picker, "2" launches the
     * camera, and any other value launches neither. image_attachment sets it to "0" once a picture
     * arrives.
     */
    public static String str_image_type = "";
    private TextView text_title;
    private Dialog dialog;
    /**
     * rl_main is the ll_main layout. Its measured size feeds every frame and the text bitmap, and
     * the same layout is snapshotted on save and share. rl_emo holds the sticker and text overlays
     * and is shown when sticker mode opens or text is committed.
     */
    private RelativeLayout rl_main, rl_emo;
    /**
     * Shows bitmap_pic. Each frame method sets it again after the mask call.
     */
    private TouchImageView img_view;
    /**
     * img_em_N are the picker buttons in the sticker menu and img_con_N the matching overlays
     * placed on the picture, paired by number, so tapping img_em_3 toggles img_con_3.
     * img_control_text is the overlay that receives the rendered text bitmap.
     */
    private ImageView img_em_1, img_em_2, img_em_3, img_em_4, img_em_5, img_em_6, img_em_7, img_em_8, img_em_9, img_em_10,
            img_em_11, img_em_12, img_em_13, img_em_14, img_em_15, img_em_16, img_em_17, img_em_18, img_em_19, img_em_20,
            img_con_1, img_con_2, img_con_3, img_con_4, img_con_5, img_con_6, img_con_7, img_con_8, img_con_9, img_con_10,
            img_con_11, img_con_12, img_con_13, img_con_14, img_con_15, img_con_16, img_con_17, img_con_18, img_con_19,
            img_con_20, img_control_text;
    /**
     * Holds the bitmap returned from PrismaActivity. It is copied into bitmap_pic as soon as it
     * arrives.
     */
    private Bitmap bm_bitmap_prisma;
    /**
     * Frame picker buttons. onClick maps btn_N to frameN and highlights the tapped one through
     * PiPIconsBackground.
     */
    private ImageView btn_1, btn_2, btn_3, btn_4, btn_5, btn_6, btn_7, btn_8, btn_9, btn_10, btn_11, btn_12, btn_13,
            btn_14, btn_15, btn_16, btn_17, btn_18, btn_19, btn_20, btn_21, btn_22, btn_23, btn_24, btn_25, btn_26, btn_27;
    /**
     * Every frame method passes this view to Utility.makeMaskImage.
     */
    private ImageView mImageView;
    /**
     * bitmap_bg is the cropped picture handed to every mask call, and bitmap_pic is what img_view
     * shows. Both start as the crop result, and only bitmap_pic is replaced by the Prisma result.
     * So a filtered photo shows in img_view while the masks still receive the unfiltered crop.
     */
    private Bitmap bitmap_bg, bitmap_pic;
    /**
     * Size of ll_main in pixels, taken in onWindowFocusChanged. Both stay 0 until the window first
     * gets focus, and every frame call and get_bitmap read them.
     */
    private int width = 0, height = 0;
    /**
     * One flag per sticker overlay: 0 when hidden, 1 when shown. images_visibility flips the flag
     * on each tap of the matching picker button, and select_emo_bg reads it before the flip.
     */
    private int int_image1 = 0, int_image2 = 0, int_image3 = 0, int_image4 = 0, int_image5 = 0, int_image6 = 0,
            int_image7 = 0, int_image8 = 0, int_image9 = 0, int_image10 = 0, int_image11 = 0, int_image12 = 0,
            int_image13 = 0, int_image14 = 0, int_image15 = 0, int_image16 = 0, int_image17 = 0, int_image18 = 0,
            int_image19 = 0, int_image20 = 0;
    /**
     * Frame state shared by all instances. 0 means no frame state, 1 means a frame button has been
     * tapped, and 2 means the default frame from Utility.int_pip_type is applied on each focus
     * change until a frame button sets 1. It becomes 2 after the Prisma step or its No answer, and
     * is reset to 0 only on the back path that finishes without an ad.
     */
    public static int int_select_pip = 0;
    private Imageutils imageutils;
    /**
     * Last text committed with Done, null until then. dialog_Text uses the null to tell a first
     * opening from a later one.
     */
    private String text;
    /**
     * s_typeface is the style font last tapped in the text dialog, null until one is picked. font
     * is the title and toolbar font, loaded once in onCreate.
     */
    private Typeface s_typeface = null, font;
    /**
     * int_blod, int_italic and int_underline are 0/1 toggles kept across dialog openings.
     * int_color 0 means no color has been picked, and black is used instead. int_backPress becomes
     * 1 on back, which tells the AdMob close listener to finish instead of requesting the next ad.
     */
    private int int_blod = 0, int_italic = 0, int_underline = 0, int_color = 0, int_backPress = 0;
    private AdView adView;
    private InterstitialAd interstitial;
    /**
     * onActivityResult matches the Prisma and crop results by these codes. Any other request code
     * is treated as a picker result and handed to Imageutils.
     */
    private static final int PRISMA_REQUEST_CODE = 10, CROP_REQUEST_CODE = 11;
    /**
     * Uri of the latest snapshot file, or null after a failed write. The share task reads it.
     */
    private Uri contentUri;
    /**
     * Created once in onCreate and reused by both the save and share tasks.
     */
    private ProgressDialog progress_dialog;
    private InMobiInterstitial mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Activity requires the superclass call. Without it the framework throws
        // SuperNotCalledException.
        super.onCreate(savedInstanceState);


        // Every findViewById below searches this layout, so it must be set before any lookup.
        setContentView(R.layout.shape_layout);

        // Loaded from the app assets. A missing file makes createFromAsset throw, and onCreate
        // stops here.
        font = Typeface.createFromAsset(getResources().getAssets(), "fonts/f12.otf");

        text_title = findViewById(R.id.txt_title);
        text_title.setText("Shapes Frames");
        text_title.setTypeface(font);

        // Back has not been pressed for this instance, so a closed AdMob ad requests a new one
        // rather than finishing.
        int_backPress = 0;

        btn_pip = findViewById(R.id.btn_pip);
        btn_pip.setOnClickListener(this);

        btn_emoticons = findViewById(R.id.btn_emoticons);
        btn_emoticons.setOnClickListener(this);

        btn_text = findViewById(R.id.btn_text);
        btn_text.setOnClickListener(this);

        btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);

        btn_share = findViewById(R.id.btn_share);
        btn_share.setOnClickListener(this);

        // The same asset font is applied to the title and all five toolbar buttons.
        btn_pip.setTypeface(font);
        btn_emoticons.setTypeface(font);
        btn_text.setTypeface(font);
        btn_save.setTypeface(font);
        btn_share.setTypeface(font);

        // These three lookups must come before any frame call, because every frameN reads
        // rl_main's size, mImageView and img_view.
        rl_main = findViewById(R.id.ll_main);
        mImageView = findViewById(R.id.imageview_id);
        img_view = findViewById(R.id.imageview_main);

        layout_pip = findViewById(R.id.ll_pip);
        layout_stickers = findViewById(R.id.ll_stickers);


        // Binds the sticker picker and overlay views. Later mode switches, select_emo_bg and
        // images_visibility dereference them, so this must run before any click can arrive.
        emoticons_menu();

        // adZ starts loading the banner and the AdMob interstitial, and setupInMobiInterstitial
        // loads the InMobi one. This way load_ads may already have an ad to show on the first tap.
        adZ();
        setupInMobiInterstitial();

        // btn_1 to btn_27 are the frame picker buttons, and all of them are routed to onClick.
        btn_1 = findViewById(R.id.img_1);
        btn_2 = findViewById(R.id.img_2);
        btn_3 = findViewById(R.id.img_3);
        btn_4 = findViewById(R.id.img_4);
        btn_5 = findViewById(R.id.img_5);
        btn_6 = findViewById(R.id.img_6);
        btn_7 = findViewById(R.id.img_7);
        btn_8 = findViewById(R.id.img_8);
        btn_9 = findViewById(R.id.img_9);
        btn_10 = findViewById(R.id.img_10);
        btn_11 = findViewById(R.id.img_11);
        btn_12 = findViewById(R.id.img_12);
        btn_13 = findViewById(R.id.img_13);
        btn_14 = findViewById(R.id.img_14);
        btn_15 = findViewById(R.id.img_15);
        btn_16 = findViewById(R.id.img_16);
        btn_17 = findViewById(R.id.img_17);
        btn_18 = findViewById(R.id.img_18);
        btn_19 = findViewById(R.id.img_19);
        btn_20 = findViewById(R.id.img_20);
        btn_21 = findViewById(R.id.img_21);
        btn_22 = findViewById(R.id.img_22);
        btn_23 = findViewById(R.id.img_23);
        btn_24 = findViewById(R.id.img_24);
        btn_25 = findViewById(R.id.img_25);
        btn_26 = findViewById(R.id.img_26);
        btn_27 = findViewById(R.id.img_27);

        btn_1.setOnClickListener(this);
        btn_2.setOnClickListener(this);
        btn_3.setOnClickListener(this);
        btn_4.setOnClickListener(this);
        btn_5.setOnClickListener(this);
        btn_6.setOnClickListener(this);
        btn_7.setOnClickListener(this);
        btn_8.setOnClickListener(this);
        btn_9.setOnClickListener(this);
        btn_10.setOnClickListener(this);
        btn_11.setOnClickListener(this);
        btn_12.setOnClickListener(this);
        btn_13.setOnClickListener(this);
        btn_14.setOnClickListener(this);
        btn_15.setOnClickListener(this);
        btn_16.setOnClickListener(this);
        btn_17.setOnClickListener(this);
        btn_18.setOnClickListener(this);
        btn_19.setOnClickListener(this);
        btn_20.setOnClickListener(this);
        btn_21.setOnClickListener(this);
        btn_22.setOnClickListener(this);
        btn_23.setOnClickListener(this);
        btn_24.setOnClickListener(this);
        btn_25.setOnClickListener(this);
        btn_26.setOnClickListener(this);
        btn_27.setOnClickListener(this);

        // Made non-cancelable so the user cannot dismiss it while a snapshot is taken. The save
        // and share tasks hide it in onPostExecute.
        progress_dialog = new ProgressDialog(this);
        progress_dialog.setMessage("Please wait...");
        progress_dialog.setCancelable(false);

        // Receives the activity both as context and as the ImageAttachmentListener that gets the
        // picked bitmap. It must exist before the launch below and before onActivityResult or
        // onRequestPermissionsResult delegate to it.
        imageutils = new Imageutils(this);

        // The request code 1 passed here is neither PRISMA_REQUEST_CODE nor CROP_REQUEST_CODE. Its
        // result therefore reaches the last branch of onActivityResult and goes to imageutils.
        if (str_image_type.equalsIgnoreCase("1")) {
            imageutils.launchGallery(1);
        } else if (str_image_type.equalsIgnoreCase("2")) {
            imageutils.launchCamera(1);
        }
    }

    /**
     * Creates the InMobi interstitial with its listener and starts the first load. load_ads shows
     * this ad only when AdMob has nothing loaded and isReady reports true.
     */
    private void setupInMobiInterstitial() {
        // The listener is attached at construction, so it covers the first load started at the end
        // of this method.
        mInterstitialAd = new InMobiInterstitial(this, 1511173615652L, new InMobiInterstitial.InterstitialAdListener2() {

            @Override
            public void onAdLoadSucceeded(InMobiInterstitial ad) {
            }

            @Override
            public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
                // Only load failures and leaving the app are logged. The other callbacks do
                // nothing.
                Log.d("Imobi", "Unable to load interstitial ad (error message: " + status.getMessage());
            }

            @Override
            public void onAdReceived(InMobiInterstitial inMobiInterstitial) {

            }

            @Override
            public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {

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
            public void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {

            }

            @Override
            public void onAdDismissed(InMobiInterstitial ad) {

                // Starts the next load right after a dismissal, so a later load_ads can find the
                // ad ready again.
                mInterstitialAd.load();
            }

            @Override
            public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
                Log.d("Imobi", "onUserWillLeaveApplication " + inMobiInterstitial);
            }
        });

        //Call load() for the interstitial object
        mInterstitialAd.load();
    }

    /**
     * Loads the banner in adView and builds the AdMob interstitial with the unit id from
     * resources. It then requests the first ad and attaches the close listener.
     */
    private void adZ() {
        // The banner is loaded once per onCreate, and nothing in this class reloads it.
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.adMobId_Full));
        requestNewInterstitial();
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // While int_backPress is 0, closing an ad triggers the next request. After back
                // was pressed it is 1, and the close ends the activity. This is how onBackPressed
                // finishes the screen behind an ad.
                if (int_backPress != 1) {
                    requestNewInterstitial();
                } else if (int_backPress == 1) {
                    finish();
                }
            }
        });
    }

    /**
     * Tries AdMob first and InMobi only when AdMob has nothing loaded. If neither is ready,
     * nothing is shown and the caller carries on, so each call shows at most one interstitial.
     */
    private void load_ads() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        } else if (mInterstitialAd.isReady()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Builds a fresh AdRequest each time. It is called once during setup and again after each ad
     * closes while back has not been pressed.
     */
    private void requestNewInterstitial() {
        final AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    /**
     * Binds the twenty picker buttons to onClick. It gives each of the twenty overlays, and the
     * text overlay, its own new MultiTouchListener instance.
     */
    private void emoticons_menu() {
        rl_emo = findViewById(R.id.ll_menu_frame);
        img_em_1 = findViewById(R.id.control_1);
        img_em_1.setOnClickListener(this);
        img_em_2 = findViewById(R.id.control_2);
        img_em_2.setOnClickListener(this);
        img_em_3 = findViewById(R.id.control_3);
        img_em_3.setOnClickListener(this);
        img_em_4 = findViewById(R.id.control_4);
        img_em_4.setOnClickListener(this);
        img_em_5 = findViewById(R.id.control_5);
        img_em_5.setOnClickListener(this);
        img_em_6 = findViewById(R.id.control_6);
        img_em_6.setOnClickListener(this);
        img_em_7 = findViewById(R.id.control_7);
        img_em_7.setOnClickListener(this);
        img_em_8 = findViewById(R.id.control_8);
        img_em_8.setOnClickListener(this);
        img_em_9 = findViewById(R.id.control_9);
        img_em_9.setOnClickListener(this);
        img_em_10 = findViewById(R.id.control_10);
        img_em_10.setOnClickListener(this);
        img_em_11 = findViewById(R.id.control_11);
        img_em_11.setOnClickListener(this);
        img_em_12 = findViewById(R.id.control_12);
        img_em_12.setOnClickListener(this);
        img_em_13 = findViewById(R.id.control_13);
        img_em_13.setOnClickListener(this);
        img_em_14 = findViewById(R.id.control_14);
        img_em_14.setOnClickListener(this);
        img_em_15 = findViewById(R.id.control_15);
        img_em_15.setOnClickListener(this);
        img_em_16 = findViewById(R.id.control_16);
        img_em_16.setOnClickListener(this);
        img_em_17 = findViewById(R.id.control_17);
        img_em_17.setOnClickListener(this);
        img_em_18 = findViewById(R.id.control_18);
        img_em_18.setOnClickListener(this);
        img_em_19 = findViewById(R.id.control_19);
        img_em_19.setOnClickListener(this);
        img_em_20 = findViewById(R.id.control_20);
        img_em_20.setOnClickListener(this);


        // Overlays get a touch listener, not a click listener, so touches on them never reach
        // onClick.
        img_con_1 = findViewById(R.id.img_control_1);
        img_con_1.setOnTouchListener(new MultiTouchListener());

        img_con_2 = findViewById(R.id.img_control_2);
        img_con_2.setOnTouchListener(new MultiTouchListener());

        img_con_3 = findViewById(R.id.img_control_3);
        img_con_3.setOnTouchListener(new MultiTouchListener());

        img_con_4 = findViewById(R.id.img_control_4);
        img_con_4.setOnTouchListener(new MultiTouchListener());

        img_con_5 = findViewById(R.id.img_control_5);
        img_con_5.setOnTouchListener(new MultiTouchListener());

        img_con_6 = findViewById(R.id.img_control_6);
        img_con_6.setOnTouchListener(new MultiTouchListener());

        img_con_7 = findViewById(R.id.img_control_7);
        img_con_7.setOnTouchListener(new MultiTouchListener());

        img_con_8 = findViewById(R.id.img_control_8);
        img_con_8.setOnTouchListener(new MultiTouchListener());

        img_con_9 = findViewById(R.id.img_control_9);
        img_con_9.setOnTouchListener(new MultiTouchListener());

        img_con_10 = findViewById(R.id.img_control_10);
        img_con_10.setOnTouchListener(new MultiTouchListener());

        img_con_11 = findViewById(R.id.img_control_11);
        img_con_11.setOnTouchListener(new MultiTouchListener());

        img_con_12 = findViewById(R.id.img_control_12);
        img_con_12.setOnTouchListener(new MultiTouchListener());

        img_con_13 = findViewById(R.id.img_control_13);
        img_con_13.setOnTouchListener(new MultiTouchListener());

        img_con_14 = findViewById(R.id.img_control_14);
        img_con_14.setOnTouchListener(new MultiTouchListener());

        img_con_15 = findViewById(R.id.img_control_15);
        img_con_15.setOnTouchListener(new MultiTouchListener());

        img_con_16 = findViewById(R.id.img_control_16);
        img_con_16.setOnTouchListener(new MultiTouchListener());

        img_con_17 = findViewById(R.id.img_control_17);
        img_con_17.setOnTouchListener(new MultiTouchListener());

        img_con_18 = findViewById(R.id.img_control_18);
        img_con_18.setOnTouchListener(new MultiTouchListener());

        img_con_19 = findViewById(R.id.img_control_19);
        img_con_19.setOnTouchListener(new MultiTouchListener());

        img_con_20 = findViewById(R.id.img_control_20);
        img_con_20.setOnTouchListener(new MultiTouchListener());

        // The text overlay also gets a touch listener. The text button enables it, and the frame
        // and sticker modes disable it.
        img_control_text = findViewById(R.id.txt_image);
        img_control_text.setOnTouchListener(new MultiTouchListener());
    }

    /**
     * Toggles the sticker overlay numbered i_side. When its flag is 0, it sets the matching emN
     * drawable as background, shows the overlay and sets the flag to 1. Otherwise it hides the
     * overlay and sets the flag to 0. Values outside 1 to 20 change only the picker highlights.
     */
    private void images_visibility(int i_side) {
        // Must run before the flag flips, because select_emo_bg picks the highlight from the old
        // flag value.
        select_emo_bg(i_side);
        if (i_side == 1) {
            if (int_image1 == 0) {
                int_image1 = 1;
                // The drawable is set again each time the overlay is shown, so it always carries
                // the emN image matching its number.
                img_con_1.setBackgroundResource(R.drawable.em1);
                img_con_1.setVisibility(View.VISIBLE);
            } else {
                int_image1 = 0;
                // GONE rather than INVISIBLE, so a hidden overlay also takes no layout space.
                img_con_1.setVisibility(View.GONE);
            }
        } else if (i_side == 2) {
            if (int_image2 == 0) {
                int_image2 = 1;
                img_con_2.setBackgroundResource(R.drawable.em2);
                img_con_2.setVisibility(View.VISIBLE);
            } else {
                int_image2 = 0;
                img_con_2.setVisibility(View.GONE);
            }
        } else if (i_side == 3) {
            if (int_image3 == 0) {
                int_image3 = 1;
                img_con_3.setBackgroundResource(R.drawable.em3);
                img_con_3.setVisibility(View.VISIBLE);
            } else {
                int_image3 = 0;
                img_con_3.setVisibility(View.GONE);
            }
        } else if (i_side == 4) {
            if (int_image4 == 0) {
                int_image4 = 1;
                img_con_4.setBackgroundResource(R.drawable.em4);
                img_con_4.setVisibility(View.VISIBLE);
            } else {
                int_image4 = 0;
                img_con_4.setVisibility(View.GONE);
            }
        } else if (i_side == 5) {
            if (int_image5 == 0) {
                int_image5 = 1;
                img_con_5.setBackgroundResource(R.drawable.em5);
                img_con_5.setVisibility(View.VISIBLE);
            } else {
                int_image5 = 0;
                img_con_5.setVisibility(View.GONE);
            }
        } else if (i_side == 6) {
            if (int_image6 == 0) {
                int_image6 = 1;
                img_con_6.setBackgroundResource(R.drawable.em6);
                img_con_6.setVisibility(View.VISIBLE);
            } else {
                int_image6 = 0;
                img_con_6.setVisibility(View.GONE);
            }
        } else if (i_side == 7) {
            if (int_image7 == 0) {
                int_image7 = 1;
                img_con_7.setBackgroundResource(R.drawable.em7);
                img_con_7.setVisibility(View.VISIBLE);
            } else {
                int_image7 = 0;
                img_con_7.setVisibility(View.GONE);
            }
        } else if (i_side == 8) {
            if (int_image8 == 0) {
                int_image8 = 1;
                img_con_8.setBackgroundResource(R.drawable.em8);
                img_con_8.setVisibility(View.VISIBLE);
            } else {
                int_image8 = 0;
                img_con_8.setVisibility(View.GONE);
            }
        } else if (i_side == 9) {
            if (int_image9 == 0) {
                int_image9 = 1;
                img_con_9.setBackgroundResource(R.drawable.em9);
                img_con_9.setVisibility(View.VISIBLE);
            } else {
                int_image9 = 0;
                img_con_9.setVisibility(View.GONE);
            }
        } else if (i_side == 10) {
            if (int_image10 == 0) {
                int_image10 = 1;
                img_con_10.setBackgroundResource(R.drawable.em10);
                img_con_10.setVisibility(View.VISIBLE);
            } else {
                int_image10 = 0;
                img_con_10.setVisibility(View.GONE);
            }
        } else if (i_side == 11) {
            if (int_image11 == 0) {
                int_image11 = 1;
                img_con_11.setBackgroundResource(R.drawable.em11);
                img_con_11.setVisibility(View.VISIBLE);
            } else {
                int_image11 = 0;
                img_con_11.setVisibility(View.GONE);
            }
        } else if (i_side == 12) {
            if (int_image12 == 0) {
                int_image12 = 1;
                img_con_12.setBackgroundResource(R.drawable.em12);
                img_con_12.setVisibility(View.VISIBLE);
            } else {
                int_image12 = 0;
                img_con_12.setVisibility(View.GONE);
            }
        } else if (i_side == 13) {
            if (int_image13 == 0) {
                int_image13 = 1;
                img_con_13.setBackgroundResource(R.drawable.em13);
                img_con_13.setVisibility(View.VISIBLE);
            } else {
                int_image13 = 0;
                img_con_13.setVisibility(View.GONE);
            }
        } else if (i_side == 14) {
            if (int_image14 == 0) {
                int_image14 = 1;
                img_con_14.setBackgroundResource(R.drawable.em14);
                img_con_14.setVisibility(View.VISIBLE);
            } else {
                int_image14 = 0;
                img_con_14.setVisibility(View.GONE);
            }
        } else if (i_side == 15) {
            if (int_image15 == 0) {
                int_image15 = 1;
                img_con_15.setBackgroundResource(R.drawable.em15);
                img_con_15.setVisibility(View.VISIBLE);
            } else {
                int_image15 = 0;
                img_con_15.setVisibility(View.GONE);
            }
        } else if (i_side == 16) {
            if (int_image16 == 0) {
                int_image16 = 1;
                img_con_16.setBackgroundResource(R.drawable.em16);
                img_con_16.setVisibility(View.VISIBLE);
            } else {
                int_image16 = 0;
                img_con_16.setVisibility(View.GONE);
            }
        } else if (i_side == 17) {
            if (int_image17 == 0) {
                int_image17 = 1;
                img_con_17.setBackgroundResource(R.drawable.em17);
                img_con_17.setVisibility(View.VISIBLE);
            } else {
                int_image17 = 0;
                img_con_17.setVisibility(View.GONE);
            }
        } else if (i_side == 18) {
            if (int_image18 == 0) {
                int_image18 = 1;
                img_con_18.setBackgroundResource(R.drawable.em18);
                img_con_18.setVisibility(View.VISIBLE);
            } else {
                int_image18 = 0;
                img_con_18.setVisibility(View.GONE);
            }
        } else if (i_side == 19) {
            if (int_image19 == 0) {
                int_image19 = 1;
                img_con_19.setBackgroundResource(R.drawable.em19);
                img_con_19.setVisibility(View.VISIBLE);
            } else {
                int_image19 = 0;
                img_con_19.setVisibility(View.GONE);
            }
        } else if (i_side == 20) {
            if (int_image20 == 0) {
                int_image20 = 1;
                img_con_20.setBackgroundResource(R.drawable.em20);
                img_con_20.setVisibility(View.VISIBLE);
            } else {
                int_image20 = 0;
                img_con_20.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears every picker highlight, then highlights button btn_num only when its overlay is
     * hidden and about to be shown. Example: the first tap on sticker 3 finds int_image3 at 0, so
     * button 3 is highlighted and images_visibility then shows overlay 3. A second tap finds 1,
     * leaves every button plain, and the overlay is hidden.
     */
    private void select_emo_bg(int btn_num) {
        // Earlier highlights are cleared even when their overlays stay visible, so at most one
        // picker button is highlighted at a time.
        img_em_1.setBackgroundResource(R.drawable.btn_bg);
        img_em_2.setBackgroundResource(R.drawable.btn_bg);
        img_em_3.setBackgroundResource(R.drawable.btn_bg);
        img_em_4.setBackgroundResource(R.drawable.btn_bg);
        img_em_5.setBackgroundResource(R.drawable.btn_bg);
        img_em_6.setBackgroundResource(R.drawable.btn_bg);
        img_em_7.setBackgroundResource(R.drawable.btn_bg);
        img_em_8.setBackgroundResource(R.drawable.btn_bg);
        img_em_9.setBackgroundResource(R.drawable.btn_bg);
        img_em_10.setBackgroundResource(R.drawable.btn_bg);
        img_em_11.setBackgroundResource(R.drawable.btn_bg);
        img_em_12.setBackgroundResource(R.drawable.btn_bg);
        img_em_13.setBackgroundResource(R.drawable.btn_bg);
        img_em_14.setBackgroundResource(R.drawable.btn_bg);
        img_em_15.setBackgroundResource(R.drawable.btn_bg);
        img_em_16.setBackgroundResource(R.drawable.btn_bg);
        img_em_17.setBackgroundResource(R.drawable.btn_bg);
        img_em_18.setBackgroundResource(R.drawable.btn_bg);
        img_em_19.setBackgroundResource(R.drawable.btn_bg);
        img_em_20.setBackgroundResource(R.drawable.btn_bg);

        // Only the branch for btn_num runs. For a value outside 1 to 20, every button stays plain.
        if (btn_num == 1) {
            if (int_image1 == 0) {
                img_em_1.setBackgroundResource(R.drawable.selectedbg);
            } else {
                img_em_1.setBackgroundResource(R.drawable.btn_bg);
            }
        } else if (btn_num == 2) {
            if (int_image2 == 0) {
                img_em_2.setBackgroundResource(R.drawable.selectedbg);
            } else {
                img_em_2.setBackgroundResource(R.drawable.btn_bg);
            }
        } else if (btn_num == 3) {
            if (int_image3 == 0) {
                img_em_3.setBackgroundResource(R.drawable.selectedbg);
            } else {
                img_em_3.setBackgroundResource(R.drawable.btn_bg);
            }
        } else if (btn_num == 4) {
            if (int_image4 == 0) {
                img_em_4.setBackgroundResource(R.drawable.selectedbg);
            } else {
                img_em_4.setBackgroundResource(R.drawable.btn_bg);
            }
        } else if (btn_num == 5) {
            if (int_image5 == 0) {
                img_em_5.setBackgroundResource(R.drawable.selectedbg);
            } else {
                img_em_5.setBackgroundResource(R.drawable.btn_bg);
            }
        } else if (btn_num == 6) {
            if (int_image6 == 0) {
                img_em_6.setBackgroundResource(R.drawable.selectedbg);
            } else {
                img_em_6.setBackgroundResource(R.drawable.btn_bg);
            }
        } else if (btn_num == 7) {
            if (int_image7 == 0) {
                img_em_7.setBackgroundResource(R.drawable.selectedbg);
            } else {
                img_em_7.setBackgroundResource(R.drawable.btn_bg);
            }
        } else if (btn_num == 8) {
            if (int_image8 == 0) {
                img_em_8.setBackgroundResource(R.drawable.selectedbg);
            } else {
                img_em_8.setBackgroundResource(R.drawable.btn_bg);
            }
        } else if (btn_num == 9) {
            if (int_image9 == 0) {
                img_em_9.setBackgroundResource(R.drawable.selectedbg);
            } else {
                img_em_9.setBackgroundResource(R.drawable.btn_bg);
            }
        } else if (btn_num == 10) {
            if (int_image10 == 0) {
                img_em_10.setBackgroundResource(R.drawable.selectedbg);
            } else {
                img_em_10.setBackgroundResource(R.drawable.btn_bg);
            }

        } else if (btn_num == 11) {
            if (int_image11 == 0) {
                img_em_11.setBackgroundResource(R.drawable.selectedbg);
            } else {
                img_em_11.setBackgroundResource(R.drawable.btn_bg);
            }
        } else if (btn_num == 12) {
            if (int_image12 == 0) {
                img_em_12.setBackgroundResource(R.drawable.selectedbg);
            } else {
                img_em_12.setBackgroundResource(R.drawable.btn_bg);
            }
        } else if (btn_num == 13) {
            if (int_image13 == 0) {
                img_em_13.setBackgroundResource(R.drawable.selectedbg);
            } else {
                img_em_13.setBackgroundResource(R.drawable.btn_bg);
            }
        } else if (btn_num == 14) {
            if (int_image14 == 0) {
                img_em_14.setBackgroundResource(R.drawable.selectedbg);
            } else {
                img_em_14.setBackgroundResource(R.drawable.btn_bg);
            }
        } else if (btn_num == 15) {
            if (int_image15 == 0) {
                img_em_15.setBackgroundResource(R.drawable.selectedbg);
            } else {
                img_em_15.setBackgroundResource(R.drawable.btn_bg);
            }
        } else if (btn_num == 16) {
            if (int_image16 == 0) {
                img_em_16.setBackgroundResource(R.drawable.selectedbg);
            } else {
                img_em_16.setBackgroundResource(R.drawable.btn_bg);
            }
        } else if (btn_num == 17) {
            if (int_image17 == 0) {
                img_em_17.setBackgroundResource(R.drawable.selectedbg);
            } else {
                img_em_17.setBackgroundResource(R.drawable.btn_bg);
            }
        } else if (btn_num == 18) {
            if (int_image18 == 0) {
                img_em_18.setBackgroundResource(R.drawable.selectedbg);
            } else {
                img_em_18.setBackgroundResource(R.drawable.btn_bg);
            }

        } else if (btn_num == 19) {
            if (int_image19 == 0) {
                img_em_19.setBackgroundResource(R.drawable.selectedbg);
            } else {
                img_em_19.setBackgroundResource(R.drawable.btn_bg);
            }
        } else if (btn_num == 20) {
            if (int_image20 == 0) {
                img_em_20.setBackgroundResource(R.drawable.selectedbg);
            } else {
                img_em_20.setBackgroundResource(R.drawable.btn_bg);
            }
        }
    }

    /**
     * Puts the frame preview drawables pip_a to pip_z on btn_1 to btn_26. SetPiP and ShowPip both
     * call it, so the icons come back whenever frame mode opens or a default frame is applied.
     */
    private void PiPIcons() {
        btn_1.setImageResource(R.drawable.pip_a);
        btn_2.setImageResource(R.drawable.pip_b);
        btn_3.setImageResource(R.drawable.pip_c);
        btn_4.setImageResource(R.drawable.pip_d);
        btn_5.setImageResource(R.drawable.pip_e);
        btn_6.setImageResource(R.drawable.pip_f);
        btn_7.setImageResource(R.drawable.pip_g);
        btn_8.setImageResource(R.drawable.pip_h);
        btn_9.setImageResource(R.drawable.pip_i);
        btn_10.setImageResource(R.drawable.pip_j);
        btn_11.setImageResource(R.drawable.pip_k);
        btn_12.setImageResource(R.drawable.pip_l);
        btn_13.setImageResource(R.drawable.pip_m);
        btn_14.setImageResource(R.drawable.pip_n);
        btn_15.setImageResource(R.drawable.pip_o);
        btn_16.setImageResource(R.drawable.pip_p);
        btn_17.setImageResource(R.drawable.pip_q);
        btn_18.setImageResource(R.drawable.pip_r);
        btn_19.setImageResource(R.drawable.pip_s);
        btn_20.setImageResource(R.drawable.pip_t);
        btn_21.setImageResource(R.drawable.pip_u);
        btn_22.setImageResource(R.drawable.pip_v);
        btn_23.setImageResource(R.drawable.pip_w);
        btn_24.setImageResource(R.drawable.pip_x);
        btn_25.setImageResource(R.drawable.pip_y);
        btn_26.setImageResource(R.drawable.pip_z);
    }

    /**
     * Resource id 0 removes the image from each listed button. ShowStickers calls this when it
     * switches away from frame mode.
     */
    private void PiPClaerIcons() {
        btn_1.setImageResource(0);
        btn_2.setImageResource(0);
        btn_3.setImageResource(0);
        btn_4.setImageResource(0);
        btn_5.setImageResource(0);
        btn_6.setImageResource(0);
        btn_7.setImageResource(0);
        btn_8.setImageResource(0);
        btn_9.setImageResource(0);
        btn_10.setImageResource(0);
        btn_11.setImageResource(0);
        btn_12.setImageResource(0);
        btn_13.setImageResource(0);
        btn_14.setImageResource(0);
        btn_15.setImageResource(0);
        btn_16.setImageResource(0);
        btn_17.setImageResource(0);
        btn_18.setImageResource(0);
        btn_19.setImageResource(0);
        btn_20.setImageResource(0);
    }

    /**
     * Clears the images of the sticker picker buttons, not of the placed overlays. Stickers
     * already on the picture therefore stay in place while frame mode is shown.
     */
    private void emoticonsHide() {
        img_em_1.setImageResource(0);
        img_em_2.setImageResource(0);
        img_em_3.setImageResource(0);
        img_em_4.setImageResource(0);
        img_em_5.setImageResource(0);
        img_em_6.setImageResource(0);
        img_em_7.setImageResource(0);
        img_em_8.setImageResource(0);
        img_em_9.setImageResource(0);
        img_em_10.setImageResource(0);
        img_em_11.setImageResource(0);
        img_em_12.setImageResource(0);
        img_em_13.setImageResource(0);
        img_em_14.setImageResource(0);
        img_em_15.setImageResource(0);
        img_em_16.setImageResource(0);
        img_em_17.setImageResource(0);
        img_em_18.setImageResource(0);
        img_em_19.setImageResource(0);
        img_em_20.setImageResource(0);
    }

    /**
     * Sets enabled and clickable together on every sticker overlay. Frame and text modes pass
     * false, and sticker mode passes true.
     */
    private void emoticons_disable_enable(boolean isbool) {
        img_con_1.setEnabled(isbool);
        img_con_1.setClickable(isbool);

        img_con_2.setEnabled(isbool);
        img_con_2.setClickable(isbool);

        img_con_3.setEnabled(isbool);
        img_con_3.setClickable(isbool);

        img_con_4.setEnabled(isbool);
        img_con_4.setClickable(isbool);

        img_con_5.setEnabled(isbool);
        img_con_5.setClickable(isbool);

        img_con_6.setEnabled(isbool);
        img_con_6.setClickable(isbool);

        img_con_7.setEnabled(isbool);
        img_con_7.setClickable(isbool);

        img_con_8.setEnabled(isbool);
        img_con_8.setClickable(isbool);

        img_con_9.setEnabled(isbool);
        img_con_9.setClickable(isbool);

        img_con_10.setEnabled(isbool);
        img_con_10.setClickable(isbool);

        img_con_11.setEnabled(isbool);
        img_con_11.setClickable(isbool);

        img_con_12.setEnabled(isbool);
        img_con_12.setClickable(isbool);

        img_con_13.setEnabled(isbool);
        img_con_13.setClickable(isbool);

        img_con_14.setEnabled(isbool);
        img_con_14.setClickable(isbool);

        img_con_15.setEnabled(isbool);
        img_con_15.setClickable(isbool);

        img_con_16.setEnabled(isbool);
        img_con_16.setClickable(isbool);

        img_con_17.setEnabled(isbool);
        img_con_17.setClickable(isbool);

        img_con_18.setEnabled(isbool);
        img_con_18.setClickable(isbool);

        img_con_19.setEnabled(isbool);
        img_con_19.setClickable(isbool);

        img_con_20.setEnabled(isbool);
        img_con_20.setClickable(isbool);
    }

    /**
     * Enables the overlays, shows the sticker and text container, and puts each emN drawable back
     * on its picker button. This undoes emoticonsHide.
     */
    private void show_emoticons() {
        emoticons_disable_enable(true);
        rl_emo.setVisibility(View.VISIBLE);

        img_em_1.setImageResource(R.drawable.em1);
        img_em_2.setImageResource(R.drawable.em2);
        img_em_3.setImageResource(R.drawable.em3);
        img_em_4.setImageResource(R.drawable.em4);
        img_em_5.setImageResource(R.drawable.em5);
        img_em_6.setImageResource(R.drawable.em6);
        img_em_7.setImageResource(R.drawable.em7);
        img_em_8.setImageResource(R.drawable.em8);
        img_em_9.setImageResource(R.drawable.em9);
        img_em_10.setImageResource(R.drawable.em10);
        img_em_11.setImageResource(R.drawable.em11);
        img_em_12.setImageResource(R.drawable.em12);
        img_em_13.setImageResource(R.drawable.em13);
        img_em_14.setImageResource(R.drawable.em14);
        img_em_15.setImageResource(R.drawable.em15);
        img_em_16.setImageResource(R.drawable.em16);
        img_em_17.setImageResource(R.drawable.em17);
        img_em_18.setImageResource(R.drawable.em18);
        img_em_19.setImageResource(R.drawable.em19);
        img_em_20.setImageResource(R.drawable.em20);
    }

    /**
     * Runs on both focus gain and focus loss, including when a dialog over this screen closes. By
     * then ll_main has been laid out, unlike in onCreate where getWidth returns 0.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Width and height are overwritten on every call, so if the layout changes size, the next
        // frame and text render use the new size.
        width = rl_main.getWidth();
        height = rl_main.getHeight();

        // While int_select_pip is 2, every focus change reapplies the default frame and logs it.
        // This stops once a frame button sets the flag to 1.
        if (int_select_pip == 2) {
            sendAnalytic("Set Default PIP Frame");
            // Utility.int_pip_type is read only here. Nothing in this class assigns it.
            SetPiP(Utility.int_pip_type);
        }
    }

    /**
     * Maps a frame number to its frameN method. Numbers 1 to 26 are handled; for example, 5 runs
     * frame5 with mask_5 and frame_5. Any other number applies no frame. PiPIcons runs in every
     * case, so the frame previews reappear after a default frame.
     */
    private void SetPiP(int num) {
        if (num == 1) {
            frame1();
        } else if (num == 2) {
            frame2();
        } else if (num == 3) {
            frame3();
        } else if (num == 4) {
            frame4();
        } else if (num == 5) {
            frame5();
        } else if (num == 6) {
            frame6();
        } else if (num == 7) {
            frame7();
        } else if (num == 8) {
            frame8();
        } else if (num == 9) {
            frame9();
        } else if (num == 10) {
            frame10();
        } else if (num == 11) {
            frame11();
        } else if (num == 12) {
            frame12();
        } else if (num == 13) {
            frame13();
        } else if (num == 14) {
            frame14();
        } else if (num == 15) {
            frame15();
        } else if (num == 16) {
            frame16();
        } else if (num == 17) {
            frame17();
        } else if (num == 18) {
            frame18();
        } else if (num == 19) {
            frame19();
        } else if (num == 20) {
            frame20();
        } else if (num == 21) {
            frame21();
        } else if (num == 22) {
            frame22();
        } else if (num == 23) {
            frame23();
        } else if (num == 24) {
            frame24();
        } else if (num == 25) {
            frame25();
        } else if (num == 26) {
            frame26();
        }
        PiPIcons();
    }

    /**
     * Switches to frame mode. It clears the sticker picker images and disables the overlays before
     * showing the frame panel and hiding the sticker panel.
     */
    private void ShowPip() {
        emoticonsHide();
        emoticons_disable_enable(false);

        PiPIcons();

        layout_pip.setVisibility(View.VISIBLE);
        layout_stickers.setVisibility(View.GONE);
    }

    /**
     * Switches to sticker mode, the reverse of ShowPip. It removes the frame icons, enables the
     * overlays, fills the sticker picker and swaps the panels.
     */
    private void ShowStickers() {
        PiPClaerIcons();
        emoticons_disable_enable(true);
        show_emoticons();

        layout_pip.setVisibility(View.GONE);
        layout_stickers.setVisibility(View.VISIBLE);
    }

    /**
     * Single dispatch for every registered button, matched by view identity. Toolbar buttons
     * switch mode, open the text dialog, or start the save and share tasks. Frame buttons
     * highlight and apply a frame, and sticker picker buttons toggle their overlay. Each branch
     * logs its option through sendAnalytic.
     */
    @Override
    public void onClick(View v) {
        if (v == btn_pip) {

            load_ads();

            // The text overlay is disabled and made unclickable while frames are shown. Only the
            // text button enables it again.
            img_control_text.setEnabled(false);
            img_control_text.setClickable(false);

            ShowPip();
            sendAnalytic("PIP Button Selected");

        } else if (v == btn_emoticons) {

            load_ads();

            // The same text-overlay lock applies in sticker mode, so only the sticker overlays are
            // enabled.
            img_control_text.setEnabled(false);
            img_control_text.setClickable(false);

            ShowStickers();
            sendAnalytic("Sticker Button Selected");

        } else if (v == btn_text) {

            // Text mode enables only the text overlay and disables the stickers.
            img_control_text.setEnabled(true);
            img_control_text.setClickable(true);

            // Disables the sticker overlays only. The picker images stay as they were.
            emoticons_disable_enable(false);
            dialog_Text();
            // load_ads runs after dialog_Text has shown the dialog, so an interstitial may appear
            // over the open dialog.
            load_ads();
            sendAnalytic("Text Button Selected");

        } else if (v == btn_save) {

            // A new task is created on each tap, because an AsyncTask instance can run only once.
            // doInBackground ignores the argument passed to execute.
            saves ws = new saves();
            ws.execute("");
            // The event is logged when the task starts, before the file is written.
            sendAnalytic("Save Button Selected");

        } else if (v == btn_share) {

            // Follows the same pattern as save. The chooser in onPostExecute uses the contentUri
            // set by this task's snapshot.
            shares sh = new shares();
            sh.execute("");
            sendAnalytic("Share Button Selected");

        } else if (v == btn_1) {

            // The highlight and state are set before the frame is drawn. Setting int_select_pip to
            // 1 stops onWindowFocusChanged from replacing this choice with the default frame.
            PiPIconsBackground(v);
            int_select_pip = 1;
            frame1();
            sendAnalytic("PIP Frame 1 Selected");
            // Only the buttons for frames 1, 5, 8 and 12 offer an interstitial. The other frame
            // buttons do not call load_ads.
            load_ads();

        } else if (v == btn_2) {

            PiPIconsBackground(v);
            int_select_pip = 1;
            frame2();
            sendAnalytic("PIP Frame 2 Selected");

        } else if (v == btn_3) {

            PiPIconsBackground(v);
            int_select_pip = 1;
            frame3();
            sendAnalytic("PIP Frame 3 Selected");

        } else if (v == btn_4) {

            PiPIconsBackground(v);
            int_select_pip = 1;
            frame4();
            sendAnalytic("PIP Frame 4 Selected");

        } else if (v == btn_5) {

            PiPIconsBackground(v);
            int_select_pip = 1;
            frame5();
            sendAnalytic("PIP Frame 5 Selected");
            load_ads();

        } else if (v == btn_6) {

            PiPIconsBackground(v);
            int_select_pip = 1;
            frame6();
            sendAnalytic("PIP Frame 6 Selected");

        } else if (v == btn_7) {

            PiPIconsBackground(v);
            int_select_pip = 1;
            frame7();
            sendAnalytic("PIP Frame 7 Selected");

        } else if (v == btn_8) {

            PiPIconsBackground(v);
            int_select_pip = 1;
            frame8();
            sendAnalytic("PIP Frame 8 Selected");
            load_ads();

        } else if (v == btn_9) {

            PiPIconsBackground(v);
            int_select_pip = 1;
            frame9();
            sendAnalytic("PIP Frame 9 Selected");

        } else if (v == btn_10) {

            PiPIconsBackground(v);
            int_select_pip = 1;
            frame10();
            sendAnalytic("PIP Frame 10 Selected");

        } else if (v == btn_11) {

            PiPIconsBackground(v);
            int_select_pip = 1;
            frame11();
            sendAnalytic("PIP Frame 11 Selected");

        } else if (v == btn_12) {

            PiPIconsBackground(v);
            int_select_pip = 1;
            frame12();
            sendAnalytic("PIP Frame 12 Selected");
            load_ads();

        } else if (v == btn_13) {

            PiPIconsBackground(v);
            int_select_pip = 1;
            frame13();
            sendAnalytic("PIP Frame 13 Selected");

        } else if (v == btn_14) {

            PiPIconsBackground(v);
            int_select_pip = 1;
            frame14();
            sendAnalytic("PIP Frame 14 Selected");

        } else if (v == btn_15) {

            PiPIconsBackground(v);
            int_select_pip = 1;
            frame15();
            sendAnalytic("PIP Frame 15 Selected");

        } else if (v == btn_16) {

            PiPIconsBackground(v);
            int_select_pip = 1;
            frame16();
            sendAnalytic("PIP Frame 16 Selected");

        } else if (v == btn_17) {

            PiPIconsBackground(v);
            int_select_pip = 1;
            frame17();
            sendAnalytic("PIP Frame 17 Selected");

        } else if (v == btn_18) {

            PiPIconsBackground(v);
            int_select_pip = 1;
            frame18();
            sendAnalytic("PIP Frame 18 Selected");

        } else if (v == btn_19) {

            PiPIconsBackground(v);
            int_select_pip = 1;
            frame19();
            sendAnalytic("PIP Frame 19 Selected");

        } else if (v == btn_20) {

            PiPIconsBackground(v);
            int_select_pip = 1;
            frame20();
            sendAnalytic("PIP Frame 20 Selected");

        } else if (v == btn_21) {

            PiPIconsBackground(v);
            int_select_pip = 1;
            frame21();
            sendAnalytic("PIP Frame 21 Selected");

        } else if (v == btn_22) {

            PiPIconsBackground(v);
            int_select_pip = 1;
            frame22();
            sendAnalytic("PIP Frame 22 Selected");

        } else if (v == btn_23) {

            PiPIconsBackground(v);
            int_select_pip = 1;
            frame23();
            sendAnalytic("PIP Frame 23 Selected");

        } else if (v == btn_24) {

            PiPIconsBackground(v);
            int_select_pip = 1;
            frame24();
            sendAnalytic("PIP Frame 24 Selected");

        } else if (v == btn_25) {

            PiPIconsBackground(v);
            int_select_pip = 1;
            frame25();
            sendAnalytic("PIP Frame 25 Selected");

        } else if (v == btn_26) {

            PiPIconsBackground(v);
            int_select_pip = 1;
            frame26();
            sendAnalytic("PIP Frame 26 Selected");

        } else if (v == btn_27) {

            PiPIconsBackground(v);
            int_select_pip = 1;
            frame27();
            sendAnalytic("PIP Frame 27 Selected");

        } else if (v == img_em_1) {
            // The number passed matches the picker button, so images_visibility toggles the
            // overlay with the same number.
            images_visibility(1);
            sendAnalytic("Emoji 1 Selected");
        } else if (v == img_em_2) {
            images_visibility(2);
            sendAnalytic("Emoji 2 Selected");
        } else if (v == img_em_3) {
            images_visibility(3);
            sendAnalytic("Emoji 3 Selected");
        } else if (v == img_em_4) {
            images_visibility(4);
            sendAnalytic("Emoji 4 Selected");
        } else if (v == img_em_5) {
            images_visibility(5);
            sendAnalytic("Emoji 5 Selected");
        } else if (v == img_em_6) {
            images_visibility(6);
            sendAnalytic("Emoji 6 Selected");
        } else if (v == img_em_7) {
            images_visibility(7);
            sendAnalytic("Emoji 7 Selected");
        } else if (v == img_em_8) {
            images_visibility(8);
            sendAnalytic("Emoji 8 Selected");
        } else if (v == img_em_9) {
            images_visibility(9);
            sendAnalytic("Emoji 9 Selected");
        } else if (v == img_em_10) {
            // The same pairing holds for picker buttons 10 to 20: each passes its own number.
            images_visibility(10);
            sendAnalytic("Emoji 10 Selected");
        } else if (v == img_em_11) {
            images_visibility(11);
            sendAnalytic("Emoji 11 Selected");
        } else if (v == img_em_12) {
            images_visibility(12);
            sendAnalytic("Emoji 12 Selected");
        } else if (v == img_em_13) {
            images_visibility(13);
            sendAnalytic("Emoji 13 Selected");
        } else if (v == img_em_14) {
            images_visibility(14);
            sendAnalytic("Emoji 14 Selected");
        } else if (v == img_em_15) {
            images_visibility(15);
            sendAnalytic("Emoji 15 Selected");
        } else if (v == img_em_16) {
            images_visibility(16);
            sendAnalytic("Emoji 16 Selected");
        } else if (v == img_em_17) {
            images_visibility(17);
            sendAnalytic("Emoji 17 Selected");
        } else if (v == img_em_18) {
            images_visibility(18);
            sendAnalytic("Emoji 18 Selected");
        } else if (v == img_em_19) {
            images_visibility(19);
            sendAnalytic("Emoji 19 Selected");
        } else if (v == img_em_20) {
            images_visibility(20);
            sendAnalytic("Emoji 20 Selected");
        }
    }

    /**
     * Each frameN follows this pattern. It passes the activity, mImageView, the cropped bitmap_bg,
     * the mask and frame drawables with the same number, and ll_main's width and height to
     * Utility.makeMaskImage. It then puts bitmap_pic back on img_view. If no focus change has
     * happened yet, width and height are still 0 when passed.
     */
    private void frame1() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_1, R.drawable.frame_1, width, height);
        // img_view is set after the mask call so it shows bitmap_pic, which is the filtered
        // picture when Prisma was used.
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame2() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_2, R.drawable.frame_2, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame3() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_3, R.drawable.frame_3, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame4() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_4, R.drawable.frame_4, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame5() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_5, R.drawable.frame_5, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame6() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_6, R.drawable.frame_6, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame7() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_7, R.drawable.frame_7, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame8() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_8, R.drawable.frame_8, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame9() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_9, R.drawable.frame_9, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame10() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_10, R.drawable.frame_10, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame11() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_11, R.drawable.frame_11, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame12() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_12, R.drawable.frame_12, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame13() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_13, R.drawable.frame_13, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame14() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_14, R.drawable.frame_14, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame15() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_15, R.drawable.frame_15, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame16() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_16, R.drawable.frame_16, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame17() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_17, R.drawable.frame_17, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame18() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_18, R.drawable.frame_18, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame19() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_19, R.drawable.frame_19, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame20() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_20, R.drawable.frame_20, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame21() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_21, R.drawable.frame_21, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame22() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_22, R.drawable.frame_22, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame23() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_23, R.drawable.frame_23, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame24() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_24, R.drawable.frame_24, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame25() {
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_25, R.drawable.frame_25, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame26() {
        // frame26 is the highest number SetPiP maps, so a default frame number above 26 leaves the
        // picture unframed.
        Utility.makeMaskImage(this, mImageView, bitmap_bg, R.drawable.mask_26, R.drawable.frame_26, width, height);
        img_view.setImageBitmap(bitmap_pic);
    }

    private void frame27() {
    }

    /**
     * Resets all 27 frame buttons to the plain background, then highlights the tapped one, so
     * exactly one frame button stays highlighted.
     */
    private void PiPIconsBackground(View v) {
        btn_1.setBackgroundResource(R.drawable.btn_bg);
        btn_2.setBackgroundResource(R.drawable.btn_bg);
        btn_3.setBackgroundResource(R.drawable.btn_bg);
        btn_4.setBackgroundResource(R.drawable.btn_bg);
        btn_5.setBackgroundResource(R.drawable.btn_bg);
        btn_6.setBackgroundResource(R.drawable.btn_bg);
        btn_7.setBackgroundResource(R.drawable.btn_bg);
        btn_8.setBackgroundResource(R.drawable.btn_bg);
        btn_9.setBackgroundResource(R.drawable.btn_bg);
        btn_10.setBackgroundResource(R.drawable.btn_bg);
        btn_11.setBackgroundResource(R.drawable.btn_bg);
        btn_12.setBackgroundResource(R.drawable.btn_bg);
        btn_13.setBackgroundResource(R.drawable.btn_bg);
        btn_14.setBackgroundResource(R.drawable.btn_bg);
        btn_15.setBackgroundResource(R.drawable.btn_bg);
        btn_16.setBackgroundResource(R.drawable.btn_bg);
        btn_17.setBackgroundResource(R.drawable.btn_bg);
        btn_18.setBackgroundResource(R.drawable.btn_bg);
        btn_19.setBackgroundResource(R.drawable.btn_bg);
        btn_20.setBackgroundResource(R.drawable.btn_bg);
        btn_21.setBackgroundResource(R.drawable.btn_bg);
        btn_22.setBackgroundResource(R.drawable.btn_bg);
        btn_23.setBackgroundResource(R.drawable.btn_bg);
        btn_24.setBackgroundResource(R.drawable.btn_bg);
        btn_25.setBackgroundResource(R.drawable.btn_bg);
        btn_26.setBackgroundResource(R.drawable.btn_bg);
        btn_27.setBackgroundResource(R.drawable.btn_bg);

        v.setBackgroundResource(R.drawable.selectedbg);
    }

    /**
     * Routes three kinds of results: Prisma, crop, and any other request, which is treated as a
     * picker result. In every branch RESULT_CANCELED finishes the activity, so backing out of the
     * picker, the crop or the filter closes the editor.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass runs first, before the request codes are matched.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PRISMA_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The filtered bitmap arrives through the static Utility.resultBitmap, not through
                // the Intent data. Only bitmap_pic takes it, and bitmap_bg keeps the crop.
                bm_bitmap_prisma = Utility.resultBitmap;
                bitmap_pic = bm_bitmap_prisma;
                // Marks the default frame for the next focus change, which comes when this window
                // regains focus after PrismaActivity.
                int_select_pip = 2;
                load_ads();
            } else if (resultCode == RESULT_CANCELED) {
                finish();
            }

        } else if (requestCode == CROP_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The crop is read back from the static Utility.CropBitmap, the field
                // image_attachment set before starting CropActivity. Both fields refer to the same
                // bitmap until a filter result replaces bitmap_pic.
                bitmap_pic = Utility.CropBitmap;
                bitmap_bg = Utility.CropBitmap;
                // The filter question is asked only after a successful crop. Yes leads to a Prisma
                // result that sets int_select_pip to 2, and No sets it directly.
                showDialogPrisma(this,"Do you want prissma effect on your selected image?");
            } else if (resultCode == RESULT_CANCELED) {
                finish();
            }
        } else {
            if (resultCode == RESULT_OK) {
                // Successful results of the picker launched in onCreate are passed to imageutils.
                // Other result codes besides OK and CANCELED are ignored here.
                imageutils.onActivityResult(requestCode, resultCode, data);
            } else if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }
    }

    // Override the request permissions result.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards every permission result to Imageutils unchanged, without calling the
        // superclass.
        imageutils.request_permission_result(requestCode, permissions, grantResults);
    }

    // Override the Image Attachment Listener class.
    @Override
    public void image_attachment(int from, final String filename, Bitmap file, Uri uri) {

        // The picked bitmap reaches CropActivity through the static Utility.CropBitmap, after
        // getResizedBitmap with the size argument 800. The crop result returns under
        // CROP_REQUEST_CODE.
        Utility.CropBitmap = Utility.getResizedBitmap(file, 800);
        // The Intent carries no extras, so the static field is the only input handed over here.
        Intent i = new Intent(PiPShapeActivity.this, CropActivity.class);
        startActivityForResult(i, CROP_REQUEST_CODE);

        // Cleared so that a later onCreate of this activity does not launch the gallery or camera
        // again.
        str_image_type = "0";

        // This copy goes under the external storage root. saveBitmap writes snapshots under the
        // Pictures directory instead.
        String path = Environment.getExternalStorageDirectory()
                + File.separator + IMAGE_DIRECTORY_NAME + File.separator;
        // createImage receives the original picked bitmap, not the resized one sent to the crop.
        imageutils.createImage(file, filename, path, false);
    }

    /**
     * Captures ll_main, with frame, stickers and text together, through its drawing cache. It is
     * called from onPreExecute of saves and shares, on the UI thread where the view is drawn.
     */
    void getScreenSnapShot() {
        RelativeLayout RelativeLayoutmain = findViewById(R.id.ll_main);
        // Enabling the cache and building it fills it from what ll_main currently draws, including
        // the frame, the visible overlays and the text image.
        RelativeLayoutmain.setDrawingCacheEnabled(true);
        RelativeLayoutmain.buildDrawingCache(true);
        // The cache bitmap belongs to the view and is discarded by destroyDrawingCache. So
        // saveBitmap must finish compressing before the cache is released below.
        Bitmap myBitmap = RelativeLayoutmain.getDrawingCache();

        saveBitmap(myBitmap);
        // The cache is disabled and destroyed after each save, so the next snapshot starts from a
        // fresh draw.
        RelativeLayoutmain.setDrawingCacheEnabled(false);
        RelativeLayoutmain.destroyDrawingCache();
    }

    public void saveBitmap(Bitmap bitmap) {
        // Snapshots go to the AlphabetStickers folder inside the public Pictures directory.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // A failed mkdirs is only logged. The method goes on and tries to write into the
            // missing folder, and stops when that fails.
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create " + IMAGE_DIRECTORY_NAME + " directory");
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        // The name is IMG_ plus the yyyyMMdd_HHmmss stamp plus .jpg. Two snapshots within the same
        // second therefore share a path, and the later one replaces the earlier.
        String filepath = mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg";
        File imagePath = new File(filepath);
        // A failed write clears contentUri and sends no scan broadcast, so no share offers a
        // missing or older file.
        try (FileOutputStream fos = new FileOutputStream(imagePath)) {
            // Writes JPEG at quality 100. A false return from compress becomes an IOException, so
            // it takes the same path as a stream failure.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                throw new IOException("Failed to write " + filepath);
            }
            // Flushes before the try-with-resources block closes the stream. The stream is closed
            // even when compress fails.
            fos.flush();
        } catch (IOException e) {
            contentUri = null;
            return;
        }

        // The media scan broadcast asks the system to index the new file so it shows up in gallery
        // apps.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // contentUri is written here in onPreExecute and read in shares.onPostExecute, so the
        // share sees this save's path.
        contentUri = Uri.fromFile(imagePath);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Shows the non-cancelable progress dialog, takes the snapshot, then offers an interstitial.
     */
    private class saves extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            progress_dialog.show();
            getScreenSnapShot();
        }

        @Override
        protected Boolean doInBackground(String... args) {
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // hide keeps the dialog object so the next save or share can show it again.
            progress_dialog.hide();
            // An ad is offered once the snapshot is done and the dialog is hidden.
            load_ads();
        }

    }

    /**
     * Works like saves, then offers the JPEG at contentUri in a share chooser before offering an
     * interstitial.
     */
    private class shares extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            progress_dialog.show();
            getScreenSnapShot();
        }

        @Override
        protected Boolean doInBackground(String... args) {
            // As in saves, the snapshot has already been taken in onPreExecute, so no background
            // work remains.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            progress_dialog.hide();
            // contentUri is null when this snapshot could not be written, and then no chooser
            // appears.
            if (contentUri != null) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The chooser lists apps that accept image/jpeg through ACTION_SEND, with the file
                // Uri as EXTRA_STREAM.
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                // createChooser wraps the intent so the user picks a target app each time, titled
                // "Share".
                startActivity(Intent.createChooser(intent, "Share"));
            }
            // An ad is offered right after the chooser starts, and also when no file could be
            // shared.
            load_ads();
        }
    }


    /**
     * Builds a new non-cancelable dialog on every call and previews sixteen asset fonts, one on
     * each style button. The dialog's buttons change the shared fields int_blod, int_italic,
     * int_underline, int_color and s_typeface at once, so Cancel dismisses without undoing them.
     * Done stores the text and renders it through get_bitmap.
     */
    private void dialog_Text() {
        // The field dialog is replaced on each call. Done and Cancel dismiss the current instance
        // through it.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_text_layout);
        // The window background is the dialog_cornor drawable instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_cornor);

        Button btn_color = dialog.findViewById(R.id.color_btn);
        Button btn_bold = dialog.findViewById(R.id.bold_btn);
        Button btn_italic = dialog.findViewById(R.id.italic_btn);
        Button btn_underline = dialog.findViewById(R.id.underline_btn);
        Button btn_done = dialog.findViewById(R.id.btn_yes);
        Button btn_cancle = dialog.findViewById(R.id.btn_cancle);
        // These local btn_1 to btn_16 shadow the frame button fields inside this method and refer
        // only to the dialog's style buttons.
        Button btn_1 = dialog.findViewById(R.id.style_btn1);
        Button btn_2 = dialog.findViewById(R.id.style_btn2);
        Button btn_3 = dialog.findViewById(R.id.style_btn3);
        Button btn_4 = dialog.findViewById(R.id.style_btn4);
        Button btn_5 = dialog.findViewById(R.id.style_btn5);
        Button btn_6 = dialog.findViewById(R.id.style_btn6);
        Button btn_7 = dialog.findViewById(R.id.style_btn7);
        Button btn_8 = dialog.findViewById(R.id.style_btn8);
        Button btn_9 = dialog.findViewById(R.id.style_btn9);
        Button btn_10 = dialog.findViewById(R.id.style_btn10);
        Button btn_11 = dialog.findViewById(R.id.style_btn11);
        Button btn_12 = dialog.findViewById(R.id.style_btn12);
        Button btn_13 = dialog.findViewById(R.id.style_btn13);
        Button btn_14 = dialog.findViewById(R.id.style_btn14);
        Button btn_15 = dialog.findViewById(R.id.style_btn15);
        Button btn_16 = dialog.findViewById(R.id.style_btn16);

        // The fonts are loaded again on every opening. They are final so the click listeners below
        // can capture them.
        final Typeface tf1_d = Typeface.createFromAsset(getAssets(), "fonts/AlexBrush-Regular.ttf");
        final Typeface tf2_d = Typeface.createFromAsset(getAssets(), "fonts/Allura-Regular.otf");
        final Typeface tf3_d = Typeface.createFromAsset(getAssets(), "fonts/black_jack.ttf");
        final Typeface tf4_d = Typeface.createFromAsset(getAssets(), "fonts/cac_champagne.ttf");
        final Typeface tf5_d = Typeface.createFromAsset(getAssets(), "fonts/DancingScript-Regular.otf");
        final Typeface tf6_d = Typeface.createFromAsset(getAssets(), "fonts/daniel.ttf");
        final Typeface tf7_d = Typeface.createFromAsset(getAssets(), "fonts/GoodDog.otf");
        final Typeface tf8_d = Typeface.createFromAsset(getAssets(), "fonts/GrandHotel-Regular.otf");
        final Typeface tf9_d = Typeface.createFromAsset(getAssets(), "fonts/GreatVibes-Regular.otf");
        final Typeface tf10_d = Typeface.createFromAsset(getAssets(), "fonts/horrendo.ttf");
        final Typeface tf11_d = Typeface.createFromAsset(getAssets(), "fonts/KaushanScript-Regular.otf");
        final Typeface tf12_d = Typeface.createFromAsset(getAssets(), "fonts/LearningCurve_OT.otf");
        final Typeface tf13_d = Typeface.createFromAsset(getAssets(), "fonts/Pacifico-Regular.ttf");
        final Typeface tf14_d = Typeface.createFromAsset(getAssets(), "fonts/Sofia-Regular.otf");
        final Typeface tf15_d = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.otf");
        final Typeface tf16_d = Typeface.createFromAsset(getAssets(), "fonts/Windsong.ttf");

        btn_1.setTypeface(tf1_d);
        btn_2.setTypeface(tf2_d);
        btn_3.setTypeface(tf3_d);
        btn_4.setTypeface(tf4_d);
        btn_5.setTypeface(tf5_d);
        btn_6.setTypeface(tf6_d);
        btn_7.setTypeface(tf7_d);
        btn_8.setTypeface(tf8_d);
        btn_9.setTypeface(tf9_d);
        btn_10.setTypeface(tf10_d);
        btn_11.setTypeface(tf11_d);
        btn_12.setTypeface(tf12_d);
        btn_13.setTypeface(tf13_d);
        btn_14.setTypeface(tf14_d);
        btn_15.setTypeface(tf15_d);
        btn_16.setTypeface(tf16_d);

        // final for the same reason: every listener below writes to this EditText.
        final EditText ed_text_main = dialog.findViewById(R.id.main_edittext);
        // DroidSans is the preview font on a first opening. It is also the fallback when italic is
        // turned off with no style font picked.
        final Typeface tf_d = Typeface.createFromAsset(getAssets(), "fonts/DroidSans.ttf");
        // A non-null text means Done was pressed before. The editor is then refilled with it, and
        // the saved color, bold, italic and underline states are applied.
        if (text != null) {
            ed_text_main.setText(text);
            // 0 means no color has been picked, and the editor then shows black.
            if (int_color != 0) {
                ed_text_main.setTextColor(int_color);
            } else {
                ed_text_main.setTextColor(Color.BLACK);
            }

            if (int_blod == 1 && int_italic == 1) {
                ed_text_main.setTypeface(s_typeface, Typeface.BOLD_ITALIC);
            } else if (int_blod == 1) {
                ed_text_main.setTypeface(s_typeface, Typeface.BOLD);
            } else if (int_italic == 1) {
                ed_text_main.setTypeface(s_typeface, Typeface.ITALIC);
            }

            // The underline bit is added to the existing paint flags, so other flags stay as they
            // were.
            if (int_underline == 1) {
                ed_text_main.setPaintFlags(ed_text_main.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
        } else {
            // On a first opening the editor shows placeholder text in black with DroidSans.
            ed_text_main.setText("Sample Text");
            ed_text_main.setTextColor(Color.BLACK);
            ed_text_main.setTypeface(tf_d);
        }
        dialog.setCancelable(false);
        // The listeners are attached after show. Taps are handled on the main thread only after
        // this method returns, so none are missed.
        dialog.show();

        btn_color.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes this dialog's EditText so the picked color shows in the editor at once.
                colorpicker(ed_text_main);
            }
        });

        // Toggles int_blod and reapplies the style so it still combines with the current italic
        // flag. With no style font picked, null is passed as the typeface, so the style applies to
        // the default family.
        btn_bold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (int_blod == 0) {
                    int_blod = 1;
                    if (s_typeface != null) {
                        if (int_italic == 1) {
                            ed_text_main.setTypeface(s_typeface, Typeface.BOLD_ITALIC);
                        } else {
                            ed_text_main.setTypeface(s_typeface, Typeface.BOLD);
                        }
                    } else {
                        if (int_italic == 1) {
                            ed_text_main.setTypeface(null, Typeface.BOLD_ITALIC);
                        } else {
                            ed_text_main.setTypeface(null, Typeface.BOLD);
                        }
                    }
                } else if (int_blod == 1) {
                    int_blod = 0;
                    if (s_typeface != null) {
                        if (int_italic == 1) {
                            ed_text_main.setTypeface(s_typeface, Typeface.ITALIC);
                        } else {
                            ed_text_main.setTypeface(s_typeface, Typeface.NORMAL);
                        }
                    } else {
                        if (int_italic == 1) {
                            ed_text_main.setTypeface(null, Typeface.ITALIC);
                        } else {
                            ed_text_main.setTypeface(null, Typeface.NORMAL);
                        }
                    }
                }
            }
        });
        // Works like the bold handler but for int_italic. When italic is turned off with no style
        // font picked, it falls back to tf_d rather than null.
        btn_italic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (int_italic == 0) {
                    int_italic = 1;
                    if (s_typeface != null) {
                        if (int_blod == 1) {
                            ed_text_main.setTypeface(s_typeface, Typeface.BOLD_ITALIC);
                        } else {
                            ed_text_main.setTypeface(s_typeface, Typeface.ITALIC);
                        }
                    } else {
                        if (int_blod == 1) {
                            ed_text_main.setTypeface(null, Typeface.BOLD_ITALIC);
                        } else {

                            ed_text_main.setTypeface(null, Typeface.ITALIC);
                        }
                    }

                } else if (int_italic == 1) {
                    int_italic = 0;
                    if (s_typeface != null) {
                        if (int_blod == 1) {
                            ed_text_main.setTypeface(s_typeface, Typeface.BOLD);
                        } else {
                            ed_text_main.setTypeface(s_typeface, Typeface.NORMAL);
                        }
                    } else {
                        if (int_blod == 1) {
                            ed_text_main.setTypeface(tf_d, Typeface.BOLD);
                        } else {
                            ed_text_main.setTypeface(tf_d, Typeface.NORMAL);
                        }
                    }
                }
            }
        });

        // Sets or clears only the underline bit, leaving the EditText's other paint flags
        // untouched.
        btn_underline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (int_underline == 0) {
                    int_underline = 1;
                    ed_text_main.setPaintFlags(ed_text_main.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                } else if (int_underline == 1) {
                    int_underline = 0;
                    ed_text_main.setPaintFlags(ed_text_main.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                }
            }
        });

        // Each style button applies its font with the current bold and italic flags, then stores
        // it in s_typeface so later toggles and get_bitmap use it. Example: with bold on and
        // italic off, tapping this button shows AlexBrush in BOLD style.
        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (int_blod == 1 && int_italic == 1) {
                    ed_text_main.setTypeface(tf1_d, Typeface.BOLD_ITALIC);
                } else if (int_blod == 1) {
                    ed_text_main.setTypeface(tf1_d, Typeface.BOLD);
                } else if (int_italic == 1) {
                    ed_text_main.setTypeface(tf1_d, Typeface.ITALIC);
                } else {
                    ed_text_main.setTypeface(tf1_d);
                }
                s_typeface = tf1_d;
            }
        });

        btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (int_blod == 1 && int_italic == 1) {
                    ed_text_main.setTypeface(tf2_d, Typeface.BOLD_ITALIC);
                } else if (int_blod == 1) {
                    ed_text_main.setTypeface(tf2_d, Typeface.BOLD);
                } else if (int_italic == 1) {
                    ed_text_main.setTypeface(tf2_d, Typeface.ITALIC);
                } else {
                    ed_text_main.setTypeface(tf2_d);
                }
                s_typeface = tf2_d;
            }
        });

        btn_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (int_blod == 1 && int_italic == 1) {
                    ed_text_main.setTypeface(tf3_d, Typeface.BOLD_ITALIC);
                } else if (int_blod == 1) {
                    ed_text_main.setTypeface(tf3_d, Typeface.BOLD);
                } else if (int_italic == 1) {
                    ed_text_main.setTypeface(tf3_d, Typeface.ITALIC);
                } else {
                    ed_text_main.setTypeface(tf3_d);
                }
                s_typeface = tf3_d;
            }
        });

        btn_4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (int_blod == 1 && int_italic == 1) {
                    ed_text_main.setTypeface(tf4_d, Typeface.BOLD_ITALIC);
                } else if (int_blod == 1) {
                    ed_text_main.setTypeface(tf4_d, Typeface.BOLD);
                } else if (int_italic == 1) {
                    ed_text_main.setTypeface(tf4_d, Typeface.ITALIC);
                } else {
                    ed_text_main.setTypeface(tf4_d);
                }
                s_typeface = tf4_d;
            }
        });

        btn_5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (int_blod == 1 && int_italic == 1) {
                    ed_text_main.setTypeface(tf5_d, Typeface.BOLD_ITALIC);
                } else if (int_blod == 1) {
                    ed_text_main.setTypeface(tf5_d, Typeface.BOLD);
                } else if (int_italic == 1) {
                    ed_text_main.setTypeface(tf5_d, Typeface.ITALIC);
                } else {
                    ed_text_main.setTypeface(tf5_d);
                }
                s_typeface = tf5_d;
            }
        });

        btn_6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (int_blod == 1 && int_italic == 1) {
                    ed_text_main.setTypeface(tf6_d, Typeface.BOLD_ITALIC);
                } else if (int_blod == 1) {
                    ed_text_main.setTypeface(tf6_d, Typeface.BOLD);
                } else if (int_italic == 1) {
                    ed_text_main.setTypeface(tf6_d, Typeface.ITALIC);
                } else {
                    ed_text_main.setTypeface(tf6_d);
                }
                s_typeface = tf6_d;
            }
        });

        btn_7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (int_blod == 1 && int_italic == 1) {
                    ed_text_main.setTypeface(tf7_d, Typeface.BOLD_ITALIC);
                } else if (int_blod == 1) {
                    ed_text_main.setTypeface(tf7_d, Typeface.BOLD);
                } else if (int_italic == 1) {
                    ed_text_main.setTypeface(tf7_d, Typeface.ITALIC);
                } else {
                    ed_text_main.setTypeface(tf7_d);
                }
                s_typeface = tf7_d;
            }
        });

        btn_8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (int_blod == 1 && int_italic == 1) {
                    ed_text_main.setTypeface(tf8_d, Typeface.BOLD_ITALIC);
                } else if (int_blod == 1) {
                    ed_text_main.setTypeface(tf8_d, Typeface.BOLD);
                } else if (int_italic == 1) {
                    ed_text_main.setTypeface(tf8_d, Typeface.ITALIC);
                } else {
                    ed_text_main.setTypeface(tf8_d);
                }
                s_typeface = tf8_d;
            }
        });

        btn_9.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (int_blod == 1 && int_italic == 1) {
                    ed_text_main.setTypeface(tf9_d, Typeface.BOLD_ITALIC);
                } else if (int_blod == 1) {
                    ed_text_main.setTypeface(tf9_d, Typeface.BOLD);
                } else if (int_italic == 1) {
                    ed_text_main.setTypeface(tf9_d, Typeface.ITALIC);
                } else {
                    ed_text_main.setTypeface(tf9_d);
                }
                s_typeface = tf9_d;
            }
        });

        btn_10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (int_blod == 1 && int_italic == 1) {
                    ed_text_main.setTypeface(tf10_d, Typeface.BOLD_ITALIC);
                } else if (int_blod == 1) {
                    ed_text_main.setTypeface(tf10_d, Typeface.BOLD);
                } else if (int_italic == 1) {
                    ed_text_main.setTypeface(tf10_d, Typeface.ITALIC);
                } else {
                    ed_text_main.setTypeface(tf10_d);
                }
                s_typeface = tf10_d;
            }
        });

        btn_11.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (int_blod == 1 && int_italic == 1) {
                    ed_text_main.setTypeface(tf11_d, Typeface.BOLD_ITALIC);
                } else if (int_blod == 1) {
                    ed_text_main.setTypeface(tf11_d, Typeface.BOLD);
                } else if (int_italic == 1) {
                    ed_text_main.setTypeface(tf11_d, Typeface.ITALIC);
                } else {
                    ed_text_main.setTypeface(tf11_d);
                }
                s_typeface = tf11_d;
            }
        });

        btn_12.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (int_blod == 1 && int_italic == 1) {
                    ed_text_main.setTypeface(tf12_d, Typeface.BOLD_ITALIC);
                } else if (int_blod == 1) {
                    ed_text_main.setTypeface(tf12_d, Typeface.BOLD);
                } else if (int_italic == 1) {
                    ed_text_main.setTypeface(tf12_d, Typeface.ITALIC);
                } else {
                    ed_text_main.setTypeface(tf12_d);
                }
                s_typeface = tf12_d;
            }
        });

        btn_13.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (int_blod == 1 && int_italic == 1) {
                    ed_text_main.setTypeface(tf13_d, Typeface.BOLD_ITALIC);
                } else if (int_blod == 1) {
                    ed_text_main.setTypeface(tf13_d, Typeface.BOLD);
                } else if (int_italic == 1) {
                    ed_text_main.setTypeface(tf13_d, Typeface.ITALIC);
                } else {
                    ed_text_main.setTypeface(tf13_d);
                }
                s_typeface = tf13_d;
            }
        });

        btn_14.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (int_blod == 1 && int_italic == 1) {
                    ed_text_main.setTypeface(tf14_d, Typeface.BOLD_ITALIC);
                } else if (int_blod == 1) {
                    ed_text_main.setTypeface(tf14_d, Typeface.BOLD);
                } else if (int_italic == 1) {
                    ed_text_main.setTypeface(tf14_d, Typeface.ITALIC);
                } else {
                    ed_text_main.setTypeface(tf14_d);
                }
                s_typeface = tf14_d;
            }
        });

        btn_15.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (int_blod == 1 && int_italic == 1) {
                    ed_text_main.setTypeface(tf15_d, Typeface.BOLD_ITALIC);
                } else if (int_blod == 1) {
                    ed_text_main.setTypeface(tf15_d, Typeface.BOLD);
                } else if (int_italic == 1) {
                    ed_text_main.setTypeface(tf15_d, Typeface.ITALIC);
                } else {
                    ed_text_main.setTypeface(tf15_d);
                }
                s_typeface = tf15_d;
            }
        });

        // The last of the sixteen style buttons follows the same pattern with Windsong.
        btn_16.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (int_blod == 1 && int_italic == 1) {
                    ed_text_main.setTypeface(tf16_d, Typeface.BOLD_ITALIC);
                } else if (int_blod == 1) {
                    ed_text_main.setTypeface(tf16_d, Typeface.BOLD);
                } else if (int_italic == 1) {
                    ed_text_main.setTypeface(tf16_d, Typeface.ITALIC);
                } else {
                    ed_text_main.setTypeface(tf16_d);
                }
                s_typeface = tf16_d;
            }
        });

        // Done dismisses first and stores the text even when it is empty. Only non-empty text is
        // drawn into img_control_text, and only then is the overlay container shown.
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                text = ed_text_main.getText().toString();
                // With empty text the overlay keeps its previous image. Since text is now an empty
                // string and not null, the next opening refills the editor with it instead of the
                // sample text.
                if (text.length() != 0) {
                    // Wraps the rendered bitmap so it can be set as the overlay's drawable.
                    Drawable selected_d = new BitmapDrawable(get_bitmap(text));
                    img_control_text.setImageDrawable(selected_d);
                    // Showing the container makes the text visible even when sticker mode was
                    // never opened.
                    rl_emo.setVisibility(View.VISIBLE);
                }
            }
        });

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses. Style and color changes made in the dialog stay in the
                // fields.
                dialog.dismiss();
            }
        });
    }

    /**
     * Renders text to a bitmap with the saved color, font and style flags, at size 200, wrapped to
     * ll_main's width and centered. It needs width above 0, which onWindowFocusChanged provides,
     * because createBitmap rejects a zero width.
     */
    public Bitmap get_bitmap(String text) {
        TextPaint textPaint = new TextPaint();
        if (int_color != 0) {
            textPaint.setColor(int_color);
        } else {
            textPaint.setColor(Color.BLACK);
        }

        // Typeface.create requests the style. The skew of -0.25 adds a slant and fake bold
        // thickens the strokes, so italic and bold still show when the font has no such variant.
        // The bold-italic branch adds only the skew.
        if (s_typeface != null) {
            if (int_blod == 1 && int_italic == 1) {
                textPaint.setTypeface(Typeface.create(s_typeface, Typeface.BOLD_ITALIC));
                textPaint.setTextSkewX(-0.25f);
            } else if (int_blod == 1) {
                textPaint.setTypeface(Typeface.create(s_typeface, Typeface.BOLD));
                textPaint.setFakeBoldText(true);
            } else if (int_italic == 1) {
                textPaint.setTypeface(Typeface.create(s_typeface, Typeface.ITALIC));
                textPaint.setTextSkewX(-0.25f);
            } else {
                textPaint.setTypeface(Typeface.create(s_typeface, Typeface.NORMAL));
            }
        } else {
            // These are the same four style choices as above, applied without a picked font.
            if (int_blod == 1 && int_italic == 1) {
                textPaint.setTypeface(Typeface.create("", Typeface.BOLD_ITALIC));
                textPaint.setTextSkewX(-0.25f);
            } else if (int_blod == 1) {
                textPaint.setTypeface(Typeface.create("", Typeface.BOLD));
                textPaint.setFakeBoldText(true);
            } else if (int_italic == 1) {
                textPaint.setTypeface(Typeface.create("", Typeface.ITALIC));
                textPaint.setTextSkewX(-0.25f);
            } else {
                textPaint.setTypeface(Typeface.create("", Typeface.NORMAL));
            }
        }

        // setFlags(0) clears every paint flag, including anti-aliasing. That is why setAntiAlias
        // comes after this block.
        if (int_underline == 1) {
            textPaint.setFlags(textPaint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            textPaint.setFlags(0);
        }
        textPaint.setAntiAlias(true);
        // Size 200 is in raw pixels on the paint, so it does not scale with screen density.
        textPaint.setTextSize(200);
        // The text wraps at width pixels and each line is centered. The spacing multiplier is 1.0
        // with no extra spacing, and includepad is false.
        StaticLayout sl = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);

        // The height is the layout height plus 100 pixels. With the translate of 40 below, the
        // text starts 40 pixels down and 60 pixels stay free under it. Example: a layout 500
        // pixels tall gives a bitmap 600 pixels tall.
        Bitmap b = Bitmap.createBitmap(width, sl.getHeight() + 100, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawBitmap(b, 0, 0, null);
        // The 6-pixel horizontal shift moves the centered text 6 pixels right of the bitmap's
        // middle.
        c.translate(6, 40);
        // Drawn after the translate, so the layout lands at the shifted origin.
        sl.draw(c);
        // The bitmap is exactly as wide as ll_main, so the text image starts as wide as the
        // editing area.
        return b;
    }

    /**
     * Opens the AmbilWarna picker starting at blue. OK stores the color in int_color for
     * get_bitmap and colors the EditText at once. Cancel keeps the previous color.
     */
    public void colorpicker(final EditText ed) {
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, Color.BLUE,
                new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        // here the 'color' variable has the integer value of
                        // the selected color
                        int_color = color;
                        // The color is stored immediately, so closing the text dialog with Cancel
                        // still keeps it for the next render.
                        ed.setTextColor(int_color);
                    }

                    public void onCancel(AmbilWarnaDialog dialog) {
                        // cancel was selected by the user
                    }
                });
        // The picker opens over the text dialog, which stays open under it.
        dialog.show();
    }

    /**
     * Asks whether to run the filter on the crop. Yes sends bitmap_pic through the static
     * Utility.inputBitmap to PrismaActivity under PRISMA_REQUEST_CODE. No offers an ad and sets
     * int_select_pip to 2, so the focus change when this dialog closes applies the default frame.
     */
    public void showDialogPrisma(Activity activity, String msg) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Non-cancelable, so one of the two buttons must be pressed to move on.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_dialog);
        // This local TextView shadows the text field inside this method.
        TextView text = dialog.findViewById(R.id.text_dialog);
        text.setText(msg);
        Button dialogButton = dialog.findViewById(R.id.btn_yes_dialog);
        dialogButton.setText("Yes");
        dialogButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Stored before the launch, because the bitmap travels through this static field
                // rather than through the Intent.
                Utility.inputBitmap = bitmap_pic;
                Intent i = new Intent(PiPShapeActivity.this, PrismaActivity.class);
                startActivityForResult(i, PRISMA_REQUEST_CODE);
                dialog.dismiss();
            }
        });

        Button dialogNoButton = dialog.findViewById(R.id.btn_no_dialog);
        dialogNoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                load_ads();
                // Set through the class name, but it is the same static field as int_select_pip
                // elsewhere.
                PiPShapeActivity.int_select_pip = 2;
                // Dismissing returns focus to the activity window. That focus change is what calls
                // SetPiP with the default frame.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Marks the back press so the AdMob close listener finishes the activity after the ad. With no
     * AdMob ad loaded, it clears the static frame state and finishes now. InMobi is not used on
     * this path.
     */
    @Override
    public void onBackPressed() {
        // Set before show, so the close listener sees 1 when the ad closes.
        int_backPress = 1;
        if (interstitial.isLoaded()) {
            interstitial.show();
        } else {
            // Clearing the static state means a new instance of this activity does not apply a
            // leftover default frame.
            int_select_pip = 0;
            finish();
        }
    }

    @Override
    protected void onResume() {
        // The screen view is recorded on each resume, including returns from the crop, filter and
        // share screens.
        super.onResume();
        recordScreenView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The same fixed name is used by TrackEvent, sendAnalytic and recordScreenView.
        String screen_name = "PiPAlphabetEditor";
        TrackEvent(screen_name);
    }

    /**
     * Sends a "screen" event with the screen name to Firebase Analytics and to Flurry.
     */
    private void TrackEvent(String screen_name) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("screen_name", screen_name);
        mFirebaseAnalytics.logEvent("screen", params);

        Map<String, String> articleParams = new HashMap<>();
        articleParams.put("screen_name", screen_name);
        // Passing true starts a timed event, and endTimedEvent closes it right away, so its
        // recorded duration is close to zero.
        FlurryAgent.logEvent("screen", articleParams, true);
        FlurryAgent.endTimedEvent("screen");
    }

    /**
     * Logs an "editor" event with the fixed screen name and the chosen option to both Firebase
     * Analytics and Flurry. It uses the same open-then-end timed pattern for Flurry.
     */
    private void sendAnalytic(String option) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        String screen_name = "PiPAlphabetEditor";
        params.putString("screen_name", screen_name);
        params.putString("option", option);
        mFirebaseAnalytics.logEvent("editor", params);

        Map<String, String> articleParams = new HashMap<>();
        articleParams.put("screen_name", screen_name);
        articleParams.put("option", option);
        FlurryAgent.logEvent("editor", articleParams, true);
        FlurryAgent.endTimedEvent("editor");
    }

    private void recordScreenView() {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        String screenName = "PiPAlphabetEditor";
        // setCurrentScreen takes the activity, the screen name and a null screen-class override.
        mFirebaseAnalytics.setCurrentScreen(this, screenName, null);
    }
}
