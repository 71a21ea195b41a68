/*
 * Runs a photo editor screen: a picked image is cropped, optionally sent to PrismaActivity, then
 * decorated with filters, emoji, alphabet stickers, rendered text and a translucent overlay before
 * being saved or shared as a JPEG. The picker, CropActivity and PrismaActivity pass bitmaps back
 * through static fields of Utility, and onActivityResult routes each result by request code. One
 * onClick dispatcher compares the clicked view against every stored button, and every placed item
 * lives in a TurboImageView. Saving and sharing capture the img_holder view on the UI thread,
 * while filters run on a background thread. Many handlers also fire interstitial ads and analytics
 * events.
 */
package com.bradania.alphabetsstickerstext;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bradania.alphabetsstickerstext.utili.Imageutils;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.munon.turboimageview.MultiTouchObject;
import com.munon.turboimageview.TurboImageView;
import com.munon.turboimageview.TurboImageViewListener;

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
 * Acts as the click listener for every button, as the TurboImageView listener and as the
 * Imageutils image receiver, so all three kinds of callback arrive at this one instance and share
 * its fields.
 */
public class MainActivity extends Activity implements OnClickListener,TurboImageViewListener, Imageutils.ImageAttachmentListener  {

	/**
	 * Folder name used in three places: the gallery save path under Pictures, the path handed to
	 * imageutils.createImage, and the log tag in saveBitmap.
	 */
	private static final String IMAGE_DIRECTORY_NAME = "AlphabetStickers";
	/**
	 * These two request codes are kept apart from the picker's codes in onActivityResult; any
	 * other request code is passed to imageutils.
	 */
	private static final int PRISMA_REQUEST_CODE = 10;
	private static final int CROP_REQUEST_CODE = 11;
	private static final long INMOBI_PLACEMENT_ID = 0L;
	private LinearLayout effects_layout,control_layout,stickers_layout,overlay_layout;
	/**
	 * Twenty filter thumbnails; img_ef_N sends the string N to the effects task and is highlighted
	 * by select_ef_bg(N).
	 */
	private ImageView img_ef_1,img_ef_2,img_ef_3,img_ef_4,img_ef_5,img_ef_6,img_ef_7,img_ef_8,img_ef_9,img_ef_10,img_ef_11,img_ef_12,img_ef_13,img_ef_14,img_ef_15,img_ef_16,img_ef_17,img_ef_18,img_ef_19,img_ef_20;
	/**
	 * Twenty emoji thumbnails; img_em_N places drawable emN on the canvas and is highlighted by
	 * select_emo_bg(N).
	 */
	private ImageView img_em_1,img_em_2,img_em_3,img_em_4,img_em_5,img_em_6,img_em_7,img_em_8,img_em_9,img_em_10,img_em_11,img_em_12,img_em_13,img_em_14,img_em_15,img_em_16,img_em_17,img_em_18,img_em_19,img_em_20;
	/**
	 * img_photo shows the current base picture. btn_st_1 to btn_st_26 are the alphabet sticker
	 * slots, where slot N shows and places the drawable named by the current set prefix followed
	 * by N.
	 */
	private ImageView img_photo,btn_st_1,btn_st_2,btn_st_3,btn_st_4,btn_st_5,btn_st_6,btn_st_7,btn_st_8,btn_st_9,btn_st_10,btn_st_11,btn_st_12,btn_st_13,btn_st_14,btn_st_15,btn_st_16,btn_st_17,btn_st_18,btn_st_19,btn_st_20,btn_st_21,btn_st_22,btn_st_23,btn_st_24,btn_st_25,btn_st_26;
	private Button btn_effects,btn_emoticons,btn_text,btn_save,btn_overlays,btn_share,btn_stickers,btn_del;
	/**
	 * Overlay thumbnails, continued on the next line: btn_over_N shows drawable o_N in the list
	 * and, when clicked, puts over_N as the overlay background.
	 */
	private ImageView btn_over_1,btn_over_2,btn_over_3,btn_over_4,btn_over_5,btn_over_6,btn_over_7,btn_over_8,btn_over_9,btn_over_10,btn_over_11,btn_over_12,btn_over_13,btn_over_14,btn_over_15,btn_over_16,btn_over_17,btn_over_18,btn_over_19,btn_over_20;
	private ImageView btn_over_21,btn_over_22,btn_over_23,btn_over_24,btn_over_25,btn_over_26,btn_over_27,btn_over_28,btn_over_29,btn_over_30,btn_over_31,btn_over_32,btn_over_33,btn_over_34,btn_over_35;
	/**
	 * image_bitmap is the cropped picture that every filter reads. bm_bitmap_from holds the last
	 * filter result and bm_bitmap_prisma the PrismaActivity result; neither is ever copied back
	 * into image_bitmap. orignal_image points at the same cropped bitmap and is what
	 * PrismaActivity receives.
	 */
	private SeekBar bar_value;private Bitmap image_bitmap,bm_bitmap_from,bm_bitmap_prisma,orignal_image;
	/**
	 * Holds every placed emoji, sticker and text object; onClick, onCanvasTouched and the save and
	 * share tasks select, remove or deselect objects through it.
	 */
	private TurboImageView layout_emoticon;
	/**
	 * ll_seekbar holds the opacity bar. rl_overlay is the view whose background is the chosen
	 * overlay and whose alpha the bar controls.
	 */
	private RelativeLayout ll_seekbar,rl_overlay;
	private TextView text_title;
	/**
	 * HTML snippets that onCreate turns into white spanned labels for the title and toolbar.
	 */
	private String txt_effects,txt_emo,txt_save,txt_share,txt_t,txt_overlays,txt_stickers,txt_title;
	private Typeface font1;
	private InterstitialAd interstitial;
	private InMobiInterstitial mInterstitialAd;
	private AdView adView;
	/**
	 * text keeps the last string confirmed with Done in the text dialog. It stays null until the
	 * first Done, and dialog_Text uses that null to choose the sample text.
	 */
	private Dialog dialog;private String text;
	/**
	 * One non-cancelable progress dialog shared by the save, share and filter tasks; each task
	 * shows and hides this same instance.
	 */
	private ProgressDialog prgDialog;
	/**
	 * Static, so it outlives this activity instance: onCreate opens the gallery for "1", the
	 * camera for "2" and nothing for any other value, and image_attachment resets it to "0".
	 */
	public static String str_image_type = "";
	/**
	 * One flag per emoji button, read only by select_emo_bg: 0 lets the clicked button take the
	 * selected background, any other value keeps it plain.
	 */
	private int int_image1 = 0,int_image2 = 0,int_image3 = 0,int_image4=0,int_image5=0,int_image6=0,int_image7=0,int_image8=0,int_image9=0,int_image10=0;
	private int int_image11 = 0,int_image12 = 0,int_image13 = 0,int_image14=0,int_image15=0,int_image16=0,int_image17=0,int_image18=0,int_image19=0,int_image20=0;
	/**
	 * effects is the EffectActivity instance whose methods perform each filter. Inside the inner
	 * task class of the same name, the simple name effects resolves to this field, because in Java
	 * a variable obscures a type with the same name.
	 */
	private EffectActivity effects = new EffectActivity();private Imageutils imageutils;
	/**
	 * Font last chosen in the text dialog. null means no font button has been pressed; the value
	 * persists across dialog openings and is read by the style toggles and get_bitmap.
	 */
	private Typeface s_typeface = null;
	/**
	 * file URI of the last JPEG written by saveBitmap, or null after a failed write; the shares
	 * task reads it to build the share intent.
	 */
	private Uri contentUri;
	/**
	 * width is the screen width in pixels and serves as both layout width and bitmap width in
	 * get_bitmap. int_alpha_value is the opacity bar progress and int_check_num the last sticker
	 * slot clicked. int_blod, int_italic and int_underline are 0 or 1 toggles, int_color is the
	 * picked text color with 0 meaning black, and int_backPress becomes 1 once back is pressed.
	 */
	private int width = 0,int_alpha_value = 0,int_check_num=0,int_blod=0,int_italic=0,int_underline=0,int_color=0,int_backPress=0;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Read once at creation; get_bitmap uses this width for every rendered text bitmap.
		DisplayMetrics display = getResources().getDisplayMetrics();
		width = display.widthPixels;
		
		// The ad-close listener below finishes the activity only when this reads 1, which
		// onBackPressed sets.
		int_backPress = 0;

		adView = this.findViewById(R.id.adView);
		// Banner ad loaded once per creation.
		adView.loadAd(new AdRequest.Builder().build());

		// Full-screen ad loaded now and reloaded after every close, unless the close followed a
		// back press.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getResources().getString(R.string.adMobId_Full));
		requestNewInterstitial();

		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// A close after a show from load_ads queues a fresh ad; a close after the show
				// from onBackPressed ends the screen instead.
				if(int_backPress != 1)
				     requestNewInterstitial();
				else if(int_backPress == 1)
					 finish();
			}
		});

		// Title and toolbar font, loaded from assets once per creation; dialog_Text declares its
		// own local of the same name.
		font1 = Typeface.createFromAsset(getResources().getAssets(), "fonts/f12.otf");

		text_title = findViewById(R.id.text_title);
		text_title.setTypeface(font1);
		txt_title = "<font color='#FFFFFF'>Alphabets </font> <font color='#FFFFFF'>Stickers </font> <font color='#FFFFFF'>Text!</font>";
		// BufferType.SPANNABLE keeps the color spans that Html.fromHtml produces from the font
		// tags.
		text_title.setText(Html.fromHtml(txt_title), TextView.BufferType.SPANNABLE);
		

		img_photo = findViewById(R.id.gallery_image);

		layout_emoticon = findViewById(R.id.turboImageView);
		// Object selection, drop and canvas-touch callbacks come back to this activity.
		layout_emoticon.setListener(this);

		// Each toolbar button routes to the shared onClick below, which tells them apart by view
		// identity.
		btn_effects = findViewById(R.id.btn_effects);
		btn_effects.setOnClickListener(this);

		btn_emoticons = findViewById(R.id.btn_emoticons);
		btn_emoticons.setOnClickListener(this);

		btn_text = findViewById(R.id.btn_text);
		btn_text.setOnClickListener(this);

		btn_save = findViewById(R.id.btn_save);
		btn_save.setOnClickListener(this);

		btn_share = findViewById(R.id.btn_share);
		btn_share.setOnClickListener(this);

		btn_stickers = findViewById(R.id.btn_stickers);
		btn_stickers.setOnClickListener(this);

		btn_overlays = findViewById(R.id.btn_overlay);
		btn_overlays.setOnClickListener(this);

		btn_del = findViewById(R.id.btn_del);
		btn_del.setOnClickListener(this);

		txt_effects = "<font color='#FFFFFF'>Filters</font>";
		txt_emo = "<font color='#FFFFFF'>E-icons</font>";
		txt_t = "<font color='#FFFFFF'>Text</font>";
		txt_save = "<font color='#FFFFFF'>Save</font>";
		txt_share = "<font color='#FFFFFF'>Share</font>";
		txt_stickers = "<font color='#FFFFFF'>Stickers</font>";
		txt_overlays = "<font color='#FFFFFF'>Overlay</font>";

		btn_effects.setText(Html.fromHtml(txt_effects), TextView.BufferType.SPANNABLE);
		btn_emoticons.setText(Html.fromHtml(txt_emo), TextView.BufferType.SPANNABLE);
		btn_text.setText(Html.fromHtml(txt_t), TextView.BufferType.SPANNABLE);
		btn_save.setText(Html.fromHtml(txt_save), TextView.BufferType.SPANNABLE);
		btn_share.setText(Html.fromHtml(txt_share), TextView.BufferType.SPANNABLE);
		btn_stickers.setText(Html.fromHtml(txt_stickers), TextView.BufferType.SPANNABLE);
		btn_overlays.setText(Html.fromHtml(txt_overlays), TextView.BufferType.SPANNABLE);
		btn_del.setText(Html.fromHtml("<font color='#FFFFFF'>Delete</font>"), TextView.BufferType.SPANNABLE);

		btn_effects.setTypeface(font1);
		btn_emoticons.setTypeface(font1);
		btn_text.setTypeface(font1);
		btn_save.setTypeface(font1);
		btn_share.setTypeface(font1);
		btn_stickers.setTypeface(font1);
		btn_overlays.setTypeface(font1);
		btn_del.setTypeface(font1);

		// These bind thumbnail views and listeners but load no images; thumbnails load only when a
		// strip is opened. All four must run before any click, because show_emoticons,
		// show_effects, add_overlay and add_stickers change the visibility of layouts bound here.
		effects_menu();
		emoticons_menu();
		Overlay_Menu();
		Stickers_Menu();

		// The InMobi ad is the fallback that load_ads shows when the AdMob interstitial is not
		// loaded.
		setupInMobiInterstitial();
		
		// Created once; the save, share and filter tasks only show and hide it.
		prgDialog = new ProgressDialog(this);
        prgDialog.setMessage("Please wait...");
        prgDialog.setCancelable(false);
        
        // Built before the picker opens, because the permission and activity results of the picker
        // are passed on to imageutils.
        imageutils = new Imageutils(this);
        // Opens the picker straight away; the chosen image comes back through onActivityResult and
        // then image_attachment.
        if(MainActivity.str_image_type.equalsIgnoreCase("1")){
			imageutils.launchGallery(1);
		}else if(MainActivity.str_image_type.equalsIgnoreCase("2")){
			imageutils.launchCamera(1);
		}
	}
	
	/**
	 * Creates the InMobi interstitial with a listener that reloads it after each dismissal, so
	 * load_ads and the shares task can show it again. The other callbacks only log or do nothing,
	 * and the first load starts at the end of this method.
	 */
	private void setupInMobiInterstitial() {
		mInterstitialAd = new InMobiInterstitial(this, INMOBI_PLACEMENT_ID,
				new InMobiInterstitial.InterstitialAdListener2() {
                     @Override
                     public void onAdDismissed(InMobiInterstitial ad) {
                         // Dismissal is the only event that starts a reload; the first load comes
                         // from the call below.
                         mInterstitialAd.load();
                     }

                     @Override
                     public void onAdDisplayed(InMobiInterstitial ad) {
                     }

                     @Override
                     public void onAdDisplayFailed(InMobiInterstitial ad) {
                     }

                     @Override
                     public void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> params) {

                     }

                     @Override
                     public void onAdLoadFailed(InMobiInterstitial ad,
                                                InMobiAdRequestStatus status) {
                         // A failed load is only logged; the ad stays not ready, so load_ads and
                         // shares skip it, and no retry is started here.
                         Log.d("Imobi",
                                 "Unable to load interstitial ad (error message: "
                                         + status.getMessage());
                     }

                     @Override
                     public void onAdLoadSucceeded(InMobiInterstitial ad) {

                     }

                     @Override
                     public void onAdReceived(InMobiInterstitial ad) {

                     }

                     @Override
                     public void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> params) {

                     }

                     @Override
                     public void onAdWillDisplay(InMobiInterstitial ad) {

                     }

                     @Override
                     public void onUserLeftApplication(InMobiInterstitial ad) {
                         Log.d("Imobi",
                                 "onUserWillLeaveApplication " + ad);
                     }
                 });
        // First load; isReady stays false until it completes.
        mInterstitialAd.load();
	}
	
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Every permission result is passed to Imageutils whatever its request code.
		imageutils.request_permission_result(requestCode, permissions, grantResults);
	}

	    @Override
	    protected void onResume() {
	    	// Reports the screen to Firebase Analytics on each resume, including returns from the
	    	// picker, crop and prisma screens.
	    	super.onResume();
	    	recordScreenView();
	    }
   
  
   /**
    * Binds the twenty filter thumbnails and makes this activity their listener; show_effects sets
    * their images later.
    */
   private void effects_menu(){
  	effects_layout = findViewById(R.id.effects_list);
  	img_ef_1 = findViewById(R.id.effect_1);img_ef_1.setOnClickListener(this);
  	img_ef_2 = findViewById(R.id.effect_2);img_ef_2.setOnClickListener(this);
  	img_ef_3 = findViewById(R.id.effect_3);img_ef_3.setOnClickListener(this);
  	img_ef_4 = findViewById(R.id.effect_4);img_ef_4.setOnClickListener(this);
  	img_ef_5 = findViewById(R.id.effect_5);img_ef_5.setOnClickListener(this);
  	img_ef_6 = findViewById(R.id.effect_6);img_ef_6.setOnClickListener(this);
  	img_ef_7 = findViewById(R.id.effect_7);img_ef_7.setOnClickListener(this);
  	img_ef_8 = findViewById(R.id.effect_8);img_ef_8.setOnClickListener(this);
  	img_ef_9 = findViewById(R.id.effect_9);img_ef_9.setOnClickListener(this);
  	img_ef_10 = findViewById(R.id.effect_10);img_ef_10.setOnClickListener(this);
  	img_ef_11 = findViewById(R.id.effect_11);img_ef_11.setOnClickListener(this);
  	img_ef_12 = findViewById(R.id.effect_12);img_ef_12.setOnClickListener(this);
  	img_ef_13 = findViewById(R.id.effect_13);img_ef_13.setOnClickListener(this);
  	img_ef_14 = findViewById(R.id.effect_14);img_ef_14.setOnClickListener(this);
  	img_ef_15 = findViewById(R.id.effect_15);img_ef_15.setOnClickListener(this);
  	img_ef_16 = findViewById(R.id.effect_16);img_ef_16.setOnClickListener(this);
  	img_ef_17 = findViewById(R.id.effect_17);img_ef_17.setOnClickListener(this);
  	img_ef_18 = findViewById(R.id.effect_18);img_ef_18.setOnClickListener(this);
  	img_ef_19 = findViewById(R.id.effect_19);img_ef_19.setOnClickListener(this);
  	img_ef_20 = findViewById(R.id.effect_20);img_ef_20.setOnClickListener(this);
    }
   	/**
   	 * Binds the twenty emoji thumbnails and makes this activity their listener; show_emoticons
   	 * sets their images later.
   	 */
   	private void emoticons_menu(){
  	control_layout = findViewById(R.id.control_list);
  	img_em_1 = findViewById(R.id.control_1);img_em_1.setOnClickListener(this);
  	img_em_2 = findViewById(R.id.control_2);img_em_2.setOnClickListener(this);
  	img_em_3 = findViewById(R.id.control_3);img_em_3.setOnClickListener(this);
  	img_em_4 = findViewById(R.id.control_4);img_em_4.setOnClickListener(this);
  	img_em_5 = findViewById(R.id.control_5);img_em_5.setOnClickListener(this);
  	img_em_6 = findViewById(R.id.control_6);img_em_6.setOnClickListener(this);
  	img_em_7 = findViewById(R.id.control_7);img_em_7.setOnClickListener(this);
  	img_em_8 = findViewById(R.id.control_8);img_em_8.setOnClickListener(this);
  	img_em_9 = findViewById(R.id.control_9);img_em_9.setOnClickListener(this);
  	img_em_10 = findViewById(R.id.control_10);img_em_10.setOnClickListener(this);
  	img_em_11 = findViewById(R.id.control_11);img_em_11.setOnClickListener(this);
  	img_em_12 = findViewById(R.id.control_12);img_em_12.setOnClickListener(this);
  	img_em_13 = findViewById(R.id.control_13);img_em_13.setOnClickListener(this);
  	img_em_14 = findViewById(R.id.control_14);img_em_14.setOnClickListener(this);
  	img_em_15 = findViewById(R.id.control_15);img_em_15.setOnClickListener(this);
  	img_em_16 = findViewById(R.id.control_16);img_em_16.setOnClickListener(this);
  	img_em_17 = findViewById(R.id.control_17);img_em_17.setOnClickListener(this);
  	img_em_18 = findViewById(R.id.control_18);img_em_18.setOnClickListener(this);
  	img_em_19 = findViewById(R.id.control_19);img_em_19.setOnClickListener(this);
  	img_em_20 = findViewById(R.id.control_20);img_em_20.setOnClickListener(this);
    }
   	
   	/**
   	 * Clears the filter thumbnails before showing the emoji strip, so of these two strips only the
   	 * one on screen holds drawables. It also makes the TurboImageView visible and hides the
   	 * sticker and overlay lists; onClick hides the opacity bar before calling this.
   	 */
   	private void show_emoticons(){
   	    effectsHide();
   		effects_layout.setVisibility(View.GONE);
   		control_layout.setVisibility(View.VISIBLE);
   		layout_emoticon.setVisibility(View.VISIBLE);
   		stickers_layout.setVisibility(View.GONE);
	    overlay_layout.setVisibility(View.GONE);
   		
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
   	 * Same as show_emoticons with the two strips swapped, except that it leaves the TurboImageView
   	 * visibility as it was, so placed items keep their state.
   	 */
   	private void show_effects(){
   		emoticonsHide();
   		effects_layout.setVisibility(View.VISIBLE);
   		control_layout.setVisibility(View.GONE);
   		stickers_layout.setVisibility(View.GONE);
	    overlay_layout.setVisibility(View.GONE);
   		
   		img_ef_1.setImageResource(R.drawable.u1);
   		img_ef_2.setImageResource(R.drawable.u2);
   		img_ef_3.setImageResource(R.drawable.u3);
   		img_ef_4.setImageResource(R.drawable.u4);
   		img_ef_5.setImageResource(R.drawable.u5);
   		img_ef_6.setImageResource(R.drawable.u6);
   		img_ef_7.setImageResource(R.drawable.u7);
   		img_ef_8.setImageResource(R.drawable.u8);
   		img_ef_9.setImageResource(R.drawable.u9);
   		img_ef_10.setImageResource(R.drawable.u10);
   		
   		img_ef_11.setImageResource(R.drawable.u11);
   		img_ef_12.setImageResource(R.drawable.u12);
   		img_ef_13.setImageResource(R.drawable.u13);
   		img_ef_14.setImageResource(R.drawable.u14);
   		img_ef_15.setImageResource(R.drawable.u15);
   		img_ef_16.setImageResource(R.drawable.u16);
   		img_ef_17.setImageResource(R.drawable.u17);
   		img_ef_18.setImageResource(R.drawable.u18);
   		img_ef_19.setImageResource(R.drawable.u19);
   		img_ef_20.setImageResource(R.drawable.u20);
   	}
	private void emoticonsHide() {
		// Resource id 0 removes the drawable, leaving each emoji button empty until show_emoticons
		// loads it again.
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
	private void effectsHide() {
		// Resource id 0 removes the drawable, leaving each filter button empty until show_effects
		// loads it again.
		img_ef_1.setImageResource(0);
   		img_ef_2.setImageResource(0);
   		img_ef_3.setImageResource(0);
   		img_ef_4.setImageResource(0);
   		img_ef_5.setImageResource(0);
   		img_ef_6.setImageResource(0);
   		img_ef_7.setImageResource(0);
   		img_ef_8.setImageResource(0);
   		img_ef_9.setImageResource(0);
   		img_ef_10.setImageResource(0);
   		
   		img_ef_11.setImageResource(0);
   		img_ef_12.setImageResource(0);
   		img_ef_13.setImageResource(0);
   		img_ef_14.setImageResource(0);
   		img_ef_15.setImageResource(0);
   		img_ef_16.setImageResource(0);
   		img_ef_17.setImageResource(0);
   		img_ef_18.setImageResource(0);
   		img_ef_19.setImageResource(0);
   		img_ef_20.setImageResource(0);
		
	}
	
    /**
     * Binds the overlay list, the opacity bar and the 35 overlay thumbnails; bar changes go to
     * onOpacityChange, clicks to onClick.
     */
    private void Overlay_Menu(){
    	overlay_layout = findViewById(R.id.overlay_list);
    	ll_seekbar = findViewById(R.id.seekbar_side);
    	rl_overlay = findViewById(R.id.main_overlay);
    	
    	bar_value =  findViewById(R.id.bBlue_value);
    	bar_value.setOnSeekBarChangeListener(onOpacityChange);
    	
    	
    	btn_over_1 = findViewById(R.id.overlay_1);btn_over_1.setOnClickListener(this);
    	btn_over_2 = findViewById(R.id.overlay_2);btn_over_2.setOnClickListener(this);
    	btn_over_3 = findViewById(R.id.overlay_3);btn_over_3.setOnClickListener(this);
    	btn_over_4 = findViewById(R.id.overlay_4);btn_over_4.setOnClickListener(this);
    	btn_over_5 = findViewById(R.id.overlay_5);btn_over_5.setOnClickListener(this);
    	btn_over_6 = findViewById(R.id.overlay_6);btn_over_6.setOnClickListener(this);
    	btn_over_7 = findViewById(R.id.overlay_7);btn_over_7.setOnClickListener(this);
    	btn_over_8 = findViewById(R.id.overlay_8);btn_over_8.setOnClickListener(this);
    	btn_over_9 = findViewById(R.id.overlay_9);btn_over_9.setOnClickListener(this);
    	btn_over_10 = findViewById(R.id.overlay_10);btn_over_10.setOnClickListener(this);
    	
    	btn_over_11 = findViewById(R.id.overlay_11);btn_over_11.setOnClickListener(this);
    	btn_over_12 = findViewById(R.id.overlay_12);btn_over_12.setOnClickListener(this);
    	btn_over_13 = findViewById(R.id.overlay_13);btn_over_13.setOnClickListener(this);
    	btn_over_14 = findViewById(R.id.overlay_14);btn_over_14.setOnClickListener(this);
    	btn_over_15 = findViewById(R.id.overlay_15);btn_over_15.setOnClickListener(this);
    	btn_over_16 = findViewById(R.id.overlay_16);btn_over_16.setOnClickListener(this);
    	btn_over_17 = findViewById(R.id.overlay_17);btn_over_17.setOnClickListener(this);
    	btn_over_18 = findViewById(R.id.overlay_18);btn_over_18.setOnClickListener(this);
    	btn_over_19 = findViewById(R.id.overlay_19);btn_over_19.setOnClickListener(this);
    	btn_over_20 = findViewById(R.id.overlay_20);btn_over_20.setOnClickListener(this);
    	
    	btn_over_21 = findViewById(R.id.overlay_21);btn_over_21.setOnClickListener(this);
    	btn_over_22 = findViewById(R.id.overlay_22);btn_over_22.setOnClickListener(this);
    	btn_over_23 = findViewById(R.id.overlay_23);btn_over_23.setOnClickListener(this);
    	btn_over_24 = findViewById(R.id.overlay_24);btn_over_24.setOnClickListener(this);
    	btn_over_25 = findViewById(R.id.overlay_25);btn_over_25.setOnClickListener(this);
    	btn_over_26 = findViewById(R.id.overlay_26);btn_over_26.setOnClickListener(this);
    	btn_over_27 = findViewById(R.id.overlay_27);btn_over_27.setOnClickListener(this);
    	btn_over_28 = findViewById(R.id.overlay_28);btn_over_28.setOnClickListener(this);
    	btn_over_29 = findViewById(R.id.overlay_29);btn_over_29.setOnClickListener(this);
    	btn_over_30 = findViewById(R.id.overlay_30);btn_over_30.setOnClickListener(this);
    	btn_over_31 = findViewById(R.id.overlay_31);btn_over_31.setOnClickListener(this);
    	btn_over_32 = findViewById(R.id.overlay_32);btn_over_32.setOnClickListener(this);
    	btn_over_33 = findViewById(R.id.overlay_33);btn_over_33.setOnClickListener(this);
    	btn_over_34 = findViewById(R.id.overlay_34);btn_over_34.setOnClickListener(this);
    	btn_over_35 = findViewById(R.id.overlay_35);btn_over_35.setOnClickListener(this);
    	
    }
    
    /**
     * Loads the 35 overlay thumbnails on every open and shows the list, the opacity bar and the
     * overlay view, hiding the other strips. Nothing else in this class hides rl_overlay again,
     * and opening another strip later does not clear these thumbnails.
     */
    private void add_overlay(){
    	
    	btn_over_1.setImageResource(R.drawable.o_1);
    	btn_over_2.setImageResource(R.drawable.o_2);
    	btn_over_3.setImageResource(R.drawable.o_3);
    	btn_over_4.setImageResource(R.drawable.o_4);
    	btn_over_5.setImageResource(R.drawable.o_5);
    	btn_over_6.setImageResource(R.drawable.o_6);
    	btn_over_7.setImageResource(R.drawable.o_7);
    	btn_over_8.setImageResource(R.drawable.o_8);
    	btn_over_9.setImageResource(R.drawable.o_9);
    	btn_over_10.setImageResource(R.drawable.o_10);
    	
    	btn_over_11.setImageResource(R.drawable.o_11);
    	btn_over_12.setImageResource(R.drawable.o_12);
    	btn_over_13.setImageResource(R.drawable.o_13);
    	btn_over_14.setImageResource(R.drawable.o_14);
    	btn_over_15.setImageResource(R.drawable.o_15);
    	btn_over_16.setImageResource(R.drawable.o_16);
    	btn_over_17.setImageResource(R.drawable.o_17);
    	btn_over_18.setImageResource(R.drawable.o_18);
    	btn_over_19.setImageResource(R.drawable.o_19);
    	btn_over_20.setImageResource(R.drawable.o_20);
    	
    	btn_over_21.setImageResource(R.drawable.o_21);
    	btn_over_22.setImageResource(R.drawable.o_22);
    	btn_over_23.setImageResource(R.drawable.o_23);
    	btn_over_24.setImageResource(R.drawable.o_24);
    	btn_over_25.setImageResource(R.drawable.o_25);
    	btn_over_26.setImageResource(R.drawable.o_26);
    	btn_over_27.setImageResource(R.drawable.o_27);
    	btn_over_28.setImageResource(R.drawable.o_28);
    	btn_over_29.setImageResource(R.drawable.o_29);
    	btn_over_30.setImageResource(R.drawable.o_30);
    	btn_over_31.setImageResource(R.drawable.o_31);
    	btn_over_32.setImageResource(R.drawable.o_32);
    	btn_over_33.setImageResource(R.drawable.o_33);
    	btn_over_34.setImageResource(R.drawable.o_34);
    	btn_over_35.setImageResource(R.drawable.o_35);
	
    	overlay_layout.setVisibility(View.VISIBLE);
    	ll_seekbar.setVisibility(View.VISIBLE);
    	rl_overlay.setVisibility(View.VISIBLE);
    	stickers_layout.setVisibility(View.GONE);
    	effects_layout.setVisibility(View.GONE);
    	control_layout.setVisibility(View.GONE);
    }

    /**
     * Binds the 26 sticker slots and makes this activity their listener; add_stickers fills them.
     */
    private void Stickers_Menu(){
    	stickers_layout = findViewById(R.id.stickers_list);
    	
    	btn_st_1 = findViewById(R.id.sticker_1);btn_st_1.setOnClickListener(this);
    	btn_st_2 = findViewById(R.id.sticker_2);btn_st_2.setOnClickListener(this);
    	btn_st_3 = findViewById(R.id.sticker_3);btn_st_3.setOnClickListener(this);
    	btn_st_4 = findViewById(R.id.sticker_4);btn_st_4.setOnClickListener(this);
    	btn_st_5 = findViewById(R.id.sticker_5);btn_st_5.setOnClickListener(this);
    	btn_st_6 = findViewById(R.id.sticker_6);btn_st_6.setOnClickListener(this);
    	btn_st_7 = findViewById(R.id.sticker_7);btn_st_7.setOnClickListener(this);
    	btn_st_8 = findViewById(R.id.sticker_8);btn_st_8.setOnClickListener(this);
    	btn_st_9 = findViewById(R.id.sticker_9);btn_st_9.setOnClickListener(this);
    	btn_st_10 = findViewById(R.id.sticker_10);btn_st_10.setOnClickListener(this);
    	
    	btn_st_11 = findViewById(R.id.sticker_11);btn_st_11.setOnClickListener(this);
    	btn_st_12 = findViewById(R.id.sticker_12);btn_st_12.setOnClickListener(this);
    	btn_st_13 = findViewById(R.id.sticker_13);btn_st_13.setOnClickListener(this);
    	btn_st_14 = findViewById(R.id.sticker_14);btn_st_14.setOnClickListener(this);
    	btn_st_15 = findViewById(R.id.sticker_15);btn_st_15.setOnClickListener(this);
    	btn_st_16 = findViewById(R.id.sticker_16);btn_st_16.setOnClickListener(this);
    	btn_st_17 = findViewById(R.id.sticker_17);btn_st_17.setOnClickListener(this);
    	btn_st_18 = findViewById(R.id.sticker_18);btn_st_18.setOnClickListener(this);
    	btn_st_19 = findViewById(R.id.sticker_19);btn_st_19.setOnClickListener(this);
    	btn_st_20 = findViewById(R.id.sticker_20);btn_st_20.setOnClickListener(this);
    	
    	btn_st_21 = findViewById(R.id.sticker_21);btn_st_21.setOnClickListener(this);
    	btn_st_22 = findViewById(R.id.sticker_22);btn_st_22.setOnClickListener(this);
    	btn_st_23 = findViewById(R.id.sticker_23);btn_st_23.setOnClickListener(this);
    	btn_st_24 = findViewById(R.id.sticker_24);btn_st_24.setOnClickListener(this);
    	btn_st_25 = findViewById(R.id.sticker_25);btn_st_25.setOnClickListener(this);
    	btn_st_26 = findViewById(R.id.sticker_26);btn_st_26.setOnClickListener(this);
    }
    
    private void add_stickers(){
    	// All 26 slots are cleared first, so a set type with no matching branch below leaves every
    	// slot blank instead of showing the previous set.
    	btn_st_1.setImageResource(0);
    	btn_st_2.setImageResource(0);
    	btn_st_3.setImageResource(0);
    	btn_st_4.setImageResource(0);
    	btn_st_5.setImageResource(0);
    	btn_st_6.setImageResource(0);
    	btn_st_7.setImageResource(0);
    	btn_st_8.setImageResource(0);
    	btn_st_9.setImageResource(0);
    	btn_st_10.setImageResource(0);
    	
    	btn_st_11.setImageResource(0);
    	btn_st_12.setImageResource(0);
    	btn_st_13.setImageResource(0);
    	btn_st_14.setImageResource(0);
    	btn_st_15.setImageResource(0);
    	btn_st_16.setImageResource(0);
    	btn_st_17.setImageResource(0);
    	btn_st_18.setImageResource(0);
    	btn_st_19.setImageResource(0);
    	btn_st_20.setImageResource(0);
    	
    	btn_st_21.setImageResource(0);
    	btn_st_22.setImageResource(0);
    	btn_st_23.setImageResource(0);
    	btn_st_24.setImageResource(0);
    	btn_st_25.setImageResource(0);
    	btn_st_26.setImageResource(0);
    	
    	// Utility.int_selected_type picks the drawable name prefix. The table is fixed and not in
    	// letter order: type 4 uses "e", type 7 uses "d", type 24 uses "ii". SetStichers repeats
    	// the same table, and the two must match, or a slot's thumbnail and the sticker it places
    	// come from different sets. Types outside 1 to 33 load nothing.
    	if(Utility.int_selected_type == 1)	StickerBtns("a");
    	else if(Utility.int_selected_type == 2)	StickerBtns("b");
    	else if(Utility.int_selected_type == 3)	StickerBtns("c");
    	else if(Utility.int_selected_type == 4)	StickerBtns("e");
    	else if(Utility.int_selected_type == 5)	StickerBtns("f");
    	else if(Utility.int_selected_type == 6)	StickerBtns("g");
    	else if(Utility.int_selected_type == 7)	StickerBtns("d");
    	else if(Utility.int_selected_type == 8)	StickerBtns("h");
    	else if(Utility.int_selected_type == 9)	StickerBtns("j");
    	else if(Utility.int_selected_type == 10)	StickerBtns("n");
    	
    	else if(Utility.int_selected_type == 11)	StickerBtns("o");
    	else if(Utility.int_selected_type == 12)	StickerBtns("p");
    	else if(Utility.int_selected_type == 13)	StickerBtns("q");
    	else if(Utility.int_selected_type == 14)	StickerBtns("r");
    	else if(Utility.int_selected_type == 15)	StickerBtns("s");
    	else if(Utility.int_selected_type == 16)	StickerBtns("t");
    	else if(Utility.int_selected_type == 17)	StickerBtns("y");
    	else if(Utility.int_selected_type == 18)	StickerBtns("v");
    	else if(Utility.int_selected_type == 19)	StickerBtns("w");
    	else if(Utility.int_selected_type == 20)	StickerBtns("x");
    	
    	else if(Utility.int_selected_type == 21)	StickerBtns("k");
    	else if(Utility.int_selected_type == 22)	StickerBtns("l");
    	else if(Utility.int_selected_type == 23)	StickerBtns("m");
    	else if(Utility.int_selected_type == 24)	StickerBtns("ii");
    	else if(Utility.int_selected_type == 25)	StickerBtns("z");
    	else if(Utility.int_selected_type == 26)	StickerBtns("aa");
    	else if(Utility.int_selected_type == 27)	StickerBtns("bb");
    	else if(Utility.int_selected_type == 28)	StickerBtns("cc");
    	else if(Utility.int_selected_type == 29)	StickerBtns("dd");
    	else if(Utility.int_selected_type == 30)	StickerBtns("ee");
    	else if(Utility.int_selected_type == 31)	StickerBtns("ff");
    	else if(Utility.int_selected_type == 32)	StickerBtns("gg");
    	else if(Utility.int_selected_type == 33)	StickerBtns("hh");
    	
    	
    	// Shows the sticker list and the TurboImageView that receives the stickers; overlay list,
    	// opacity bar and the other strips are hidden.
    	overlay_layout.setVisibility(View.GONE);
    	ll_seekbar.setVisibility(View.GONE);
    	stickers_layout.setVisibility(View.VISIBLE);
    	layout_emoticon.setVisibility(View.VISIBLE);
    	effects_layout.setVisibility(View.GONE);
       	control_layout.setVisibility(View.GONE);
    }
    
    /**
     * Builds the names prefix plus 1 through prefix plus 26 and looks each one up by name at run
     * time; for prefix "ii", slot 3 gets drawable ii3. getIdentifier returns 0 for a name with no
     * drawable, and setImageResource(0) then leaves that slot empty.
     */
    private void StickerBtns(String file_letter){
    	
    	int image_id1 = getResources().getIdentifier(file_letter+"1", "drawable", getPackageName());
    	int image_id2 = getResources().getIdentifier(file_letter+"2", "drawable", getPackageName());
    	int image_id3 = getResources().getIdentifier(file_letter+"3", "drawable", getPackageName());
    	int image_id4 = getResources().getIdentifier(file_letter+"4", "drawable", getPackageName());
    	int image_id5 = getResources().getIdentifier(file_letter+"5", "drawable", getPackageName());
    	int image_id6 = getResources().getIdentifier(file_letter+"6", "drawable", getPackageName());
    	int image_id7 = getResources().getIdentifier(file_letter+"7", "drawable", getPackageName());
    	int image_id8 = getResources().getIdentifier(file_letter+"8", "drawable", getPackageName());
    	int image_id9 = getResources().getIdentifier(file_letter+"9", "drawable", getPackageName());
    	int image_id10 = getResources().getIdentifier(file_letter+"10", "drawable", getPackageName());
    	
    	int image_id11 = getResources().getIdentifier(file_letter+"11", "drawable", getPackageName());
    	int image_id12 = getResources().getIdentifier(file_letter+"12", "drawable", getPackageName());
    	int image_id13 = getResources().getIdentifier(file_letter+"13", "drawable", getPackageName());
    	int image_id14 = getResources().getIdentifier(file_letter+"14", "drawable", getPackageName());
    	int image_id15 = getResources().getIdentifier(file_letter+"15", "drawable", getPackageName());
    	int image_id16 = getResources().getIdentifier(file_letter+"16", "drawable", getPackageName());
    	int image_id17 = getResources().getIdentifier(file_letter+"17", "drawable", getPackageName());
    	int image_id18 = getResources().getIdentifier(file_letter+"18", "drawable", getPackageName());
    	int image_id19 = getResources().getIdentifier(file_letter+"19", "drawable", getPackageName());
    	int image_id20 = getResources().getIdentifier(file_letter+"20", "drawable", getPackageName());
    	
    	int image_id21 = getResources().getIdentifier(file_letter+"21", "drawable", getPackageName());
    	int image_id22 = getResources().getIdentifier(file_letter+"22", "drawable", getPackageName());
    	int image_id23 = getResources().getIdentifier(file_letter+"23", "drawable", getPackageName());
    	int image_id24 = getResources().getIdentifier(file_letter+"24", "drawable", getPackageName());
    	int image_id25 = getResources().getIdentifier(file_letter+"25", "drawable", getPackageName());
    	int image_id26 = getResources().getIdentifier(file_letter+"26", "drawable", getPackageName());
    	
    	 btn_st_1.setImageResource(image_id1);
    	 btn_st_2.setImageResource(image_id2);
    	 btn_st_3.setImageResource(image_id3);
    	 btn_st_4.setImageResource(image_id4);
    	 btn_st_5.setImageResource(image_id5);
    	 btn_st_6.setImageResource(image_id6);
    	 btn_st_7.setImageResource(image_id7);
    	 btn_st_8.setImageResource(image_id8);
    	 btn_st_9.setImageResource(image_id9);
    	 btn_st_10.setImageResource(image_id10);
    	 
    	 btn_st_11.setImageResource(image_id11);
    	 btn_st_12.setImageResource(image_id12);
    	 btn_st_13.setImageResource(image_id13);
    	 btn_st_14.setImageResource(image_id14);
    	 btn_st_15.setImageResource(image_id15);
    	 btn_st_16.setImageResource(image_id16);
    	 btn_st_17.setImageResource(image_id17);
    	 btn_st_18.setImageResource(image_id18);
    	 btn_st_19.setImageResource(image_id19);
    	 btn_st_20.setImageResource(image_id20);
    	 
    	 btn_st_21.setImageResource(image_id21);
    	 btn_st_22.setImageResource(image_id22);
    	 btn_st_23.setImageResource(image_id23);
    	 btn_st_24.setImageResource(image_id24);
    	 btn_st_25.setImageResource(image_id25);
    	 btn_st_26.setImageResource(image_id26);
    	
    }
    
	/**
	 * Dispatches by view identity across every toolbar button and strip item; a registered view
	 * that matches no branch does nothing. Every branch logs an option string through
	 * sendAnalytic. Only the filter, emoji and text toolbar buttons and the A, E, R and S sticker
	 * slots call load_ads directly, so moving a call changes when interstitials appear.
	 */
	@Override
	public void onClick(View v) {
		if(v== btn_effects){
			// The opacity bar belongs to the overlay strip, so it is hidden when switching to
			// filters or emoji.
			ll_seekbar.setVisibility(View.GONE);
			show_effects();
			sendAnalytic("Effect Button Selected");
			 load_ads();
		}else if(v== btn_emoticons){
			ll_seekbar.setVisibility(View.GONE);
			show_emoticons();
			sendAnalytic("Emoji Button Selected");
			 load_ads();
		}else if(v == btn_del){
			// Removes the object currently selected in the TurboImageView.
			layout_emoticon.removeSelectedObject();
			sendAnalytic("Delete Button Selected");
		}else if(v == btn_text){
			// The text dialog covers the editor, so the filter and emoji strips are hidden;
			// sticker and overlay strips keep their visibility.
			effects_layout.setVisibility(View.GONE);
			control_layout.setVisibility(View.GONE);
			dialog_Text();
			 load_ads();
			sendAnalytic("Text Button Selected");
		}else if(v == btn_save){
			sendAnalytic("Save Button Selected");
			// The canvas is captured in the task's onPreExecute. A new task object is created for
			// every click because an AsyncTask can be executed only once.
			saves ws = new saves();
			ws.execute("");
		}else if(v == btn_share){
			sendAnalytic("Share Button Selected");
			shares share = new shares();
			share.execute("");
		}else if(v == img_em_1){
			// Each emoji branch highlights its button, decodes the drawable at its resource size
			// and adds it as a new movable object; clicking again adds another copy rather than
			// moving the first.
			select_emo_bg(1);
			Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.em1);
			layout_emoticon.addObject(this, logo);
			sendAnalytic("Emoji Button 1 Selected");
		}else if(v == img_em_2){
			select_emo_bg(2);
			Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.em2);
			layout_emoticon.addObject(this, logo);
			sendAnalytic("Emoji Button 2 Selected");
		}else if(v == img_em_3){
			select_emo_bg(3);
			Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.em3);
			layout_emoticon.addObject(this, logo);
			sendAnalytic("Emoji Button 3 Selected");
		}else if(v == img_em_4){
			select_emo_bg(4);
			Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.em4);
			layout_emoticon.addObject(this, logo);
			sendAnalytic("Emoji Button 4 Selected");
		}else if(v == img_em_5){
			select_emo_bg(5);
			Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.em5);
			layout_emoticon.addObject(this, logo);
			sendAnalytic("Emoji Button 5 Selected");
		}else if(v == img_em_6){
			select_emo_bg(6);
			Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.em6);
			layout_emoticon.addObject(this, logo);
			sendAnalytic("Emoji Button 6 Selected");
		}else if(v == img_em_7){
			select_emo_bg(7);
			Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.em7);
			layout_emoticon.addObject(this, logo);
			sendAnalytic("Emoji Button 7 Selected");
		}else if(v == img_em_8){
			select_emo_bg(8);
			Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.em8);
			layout_emoticon.addObject(this, logo);
			sendAnalytic("Emoji Button 8 Selected");
		}else if(v == img_em_9){
			select_emo_bg(9);
			Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.em9);
			layout_emoticon.addObject(this, logo);
			sendAnalytic("Emoji Button 9 Selected");
		}else if(v == img_em_10){
			select_emo_bg(10);
			Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.em10);
			layout_emoticon.addObject(this, logo);
			sendAnalytic("Emoji Button 10 Selected");
		}else if(v == img_em_11){
			select_emo_bg(11);
			Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.em11);
			layout_emoticon.addObject(this, logo);
			sendAnalytic("Emoji Button 11 Selected");
		}else if(v == img_em_12){
			select_emo_bg(12);
			Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.em12);
			layout_emoticon.addObject(this, logo);
			sendAnalytic("Emoji Button 12 Selected");
		}else if(v == img_em_13){
			select_emo_bg(13);
			Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.em13);
			layout_emoticon.addObject(this, logo);
			sendAnalytic("Emoji Button 13 Selected");
		}else if(v == img_em_14){
			select_emo_bg(14);
			Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.em14);
			layout_emoticon.addObject(this, logo);
			sendAnalytic("Emoji Button 14 Selected");
		}else if(v == img_em_15){
			select_emo_bg(15);
			Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.em15);
			layout_emoticon.addObject(this, logo);
			sendAnalytic("Emoji Button 15 Selected");
		}else if(v == img_em_16){
			select_emo_bg(16);
			Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.em16);
			layout_emoticon.addObject(this, logo);
			sendAnalytic("Emoji Button 16 Selected");
		}else if(v == img_em_17){
			select_emo_bg(17);
			Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.em17);
			layout_emoticon.addObject(this, logo);
			sendAnalytic("Emoji Button 17 Selected");
		}else if(v == img_em_18){
			select_emo_bg(18);
			Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.em18);
			layout_emoticon.addObject(this, logo);
			sendAnalytic("Emoji Button 18 Selected");
		}else if(v == img_em_19){
			select_emo_bg(19);
			Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.em19);
			layout_emoticon.addObject(this, logo);
			sendAnalytic("Emoji Button 19 Selected");
		}else if(v == img_em_20){
			select_emo_bg(20);
			Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.em20);
			layout_emoticon.addObject(this, logo);
			sendAnalytic("Emoji Button 20 Selected");
		}else if(v == img_ef_1){
			select_ef_bg(1);
			// The filter index travels as a string; doInBackground compares it with
			// equalsIgnoreCase, so button N always sends "N".
			effects ef = new effects();
			ef.execute("1");
			sendAnalytic("Effect Button 1 Selected");
		}else if(v == img_ef_2){
			select_ef_bg(2);
			effects ef = new effects();
			ef.execute("2");
			sendAnalytic("Effect Button 2 Selected");
		}else if(v == img_ef_3){
			select_ef_bg(3);
			effects ef = new effects();
			ef.execute("3");
			sendAnalytic("Effect Button 3 Selected");
		}else if(v == img_ef_4){
			select_ef_bg(4);
			effects ef = new effects();
			ef.execute("4");
			sendAnalytic("Effect Button 4 Selected");
		}else if(v == img_ef_5){
			select_ef_bg(5);
			effects ef = new effects();
			ef.execute("5");
			sendAnalytic("Effect Button 5 Selected");
		}else if(v == img_ef_6){
			select_ef_bg(6);
			effects ef = new effects();
			ef.execute("6");
			sendAnalytic("Effect Button 6 Selected");
		}else if(v == img_ef_7){
			select_ef_bg(7);
			effects ef = new effects();
			ef.execute("7");
			sendAnalytic("Effect Button 7 Selected");
		}else if(v == img_ef_8){
			select_ef_bg(8);
			effects ef = new effects();
			ef.execute("8");
			sendAnalytic("Effect Button 8 Selected");
		}else if(v == img_ef_9){
			select_ef_bg(9);
			effects ef = new effects();
			ef.execute("9");
			sendAnalytic("Effect Button 9 Selected");
		}else if(v == img_ef_10){
			select_ef_bg(10);
			effects ef = new effects();
			ef.execute("10");
			sendAnalytic("Effect Button 10 Selected");
		}else if(v == img_ef_11){
			select_ef_bg(11);
			effects ef = new effects();
			ef.execute("11");
			sendAnalytic("Effect Button 11 Selected");
		}else if(v == img_ef_12){
			select_ef_bg(12);
			effects ef = new effects();
			ef.execute("12");
			sendAnalytic("Effect Button 12 Selected");
		}else if(v == img_ef_13){
			select_ef_bg(13);
			effects ef = new effects();
			ef.execute("13");
			sendAnalytic("Effect Button 13 Selected");
		}else if(v == img_ef_14){
			select_ef_bg(14);
			effects ef = new effects();
			ef.execute("14");
			sendAnalytic("Effect Button 14 Selected");
		}else if(v == img_ef_15){
			select_ef_bg(15);
			effects ef = new effects();
			ef.execute("15");
			sendAnalytic("Effect Button 15 Selected");
		}else if(v == img_ef_16){
			select_ef_bg(16);
			effects ef = new effects();
			ef.execute("16");
			sendAnalytic("Effect Button 16 Selected");
		}else if(v == img_ef_17){
			select_ef_bg(17);
			effects ef = new effects();
			ef.execute("17");
			sendAnalytic("Effect Button 17 Selected");
		}else if(v == img_ef_18){
			select_ef_bg(18);
			effects ef = new effects();
			ef.execute("18");
			sendAnalytic("Effect Button 18 Selected");
		}else if(v == img_ef_19){
			select_ef_bg(19);
			effects ef = new effects();
			ef.execute("19");
			sendAnalytic("Effect Button 19 Selected");
		}else if(v == img_ef_20){
			select_ef_bg(20);
			effects ef = new effects();
			ef.execute("20");
			sendAnalytic("Effect Button 20 Selected");
		}else if(v == btn_overlays){
			// The overlay and sticker strips reload their thumbnails on every open.
			add_overlay();
			sendAnalytic("Overlay Button Selected");
		}else if(v == btn_stickers){
			add_stickers();
			sendAnalytic("Stickers Button Selected");
		}else if(v == btn_over_1){
			// Each overlay replaces the background of rl_overlay, so only the last one chosen is
			// visible, at the alpha set by the opacity bar.
			rl_overlay.setBackgroundResource(R.drawable.over_1);
			sendAnalytic("Overlay Button 1 Selected");
		}else if(v == btn_over_2){
			rl_overlay.setBackgroundResource(R.drawable.over_2);
			sendAnalytic("Overlay Button 2 Selected");
		}else if(v == btn_over_3){
			rl_overlay.setBackgroundResource(R.drawable.over_3);
			sendAnalytic("Overlay Button 3 Selected");
		}else if(v == btn_over_4){
			rl_overlay.setBackgroundResource(R.drawable.over_4);
			sendAnalytic("Overlay Button 4 Selected");
		}else if(v == btn_over_5){
			rl_overlay.setBackgroundResource(R.drawable.over_5);
			sendAnalytic("Overlay Button 5 Selected");
		}else if(v == btn_over_6){
			rl_overlay.setBackgroundResource(R.drawable.over_6);
			sendAnalytic("Overlay Button 6 Selected");
		}else if(v == btn_over_7){
			rl_overlay.setBackgroundResource(R.drawable.over_7);
			sendAnalytic("Overlay Button 7 Selected");
		}else if(v == btn_over_8){
			rl_overlay.setBackgroundResource(R.drawable.over_8);
			sendAnalytic("Overlay Button 8 Selected");
		}else if(v == btn_over_9){
			rl_overlay.setBackgroundResource(R.drawable.over_9);
			sendAnalytic("Overlay Button 9 Selected");
		}else if(v == btn_over_10){
			rl_overlay.setBackgroundResource(R.drawable.over_10);
			sendAnalytic("Overlay Button 10 Selected");
		}else if(v == btn_over_11){
			rl_overlay.setBackgroundResource(R.drawable.over_11);
			sendAnalytic("Overlay Button 11 Selected");
		}else if(v == btn_over_12){
			rl_overlay.setBackgroundResource(R.drawable.over_12);
			sendAnalytic("Overlay Button 12 Selected");
		}else if(v == btn_over_13){
			rl_overlay.setBackgroundResource(R.drawable.over_13);
			sendAnalytic("Overlay Button 13 Selected");
		}else if(v == btn_over_14){
			rl_overlay.setBackgroundResource(R.drawable.over_14);
			sendAnalytic("Overlay Button 14 Selected");
		}else if(v == btn_over_15){
			rl_overlay.setBackgroundResource(R.drawable.over_15);
			sendAnalytic("Overlay Button 15 Selected");
		}else if(v == btn_over_16){
			rl_overlay.setBackgroundResource(R.drawable.over_16);
			sendAnalytic("Overlay Button 16 Selected");
		}else if(v == btn_over_17){
			rl_overlay.setBackgroundResource(R.drawable.over_17);
			sendAnalytic("Overlay Button 17 Selected");
		}else if(v == btn_over_18){
			rl_overlay.setBackgroundResource(R.drawable.over_18);
			sendAnalytic("Overlay Button 18 Selected");
		}else if(v == btn_over_19){
			rl_overlay.setBackgroundResource(R.drawable.over_19);
			sendAnalytic("Overlay Button 19 Selected");
		}else if(v == btn_over_20){
			rl_overlay.setBackgroundResource(R.drawable.over_20);
			sendAnalytic("Overlay Button 20 Selected");
		}else if(v == btn_over_21){
			rl_overlay.setBackgroundResource(R.drawable.over_21);
			sendAnalytic("Overlay Button 21 Selected");
		}else if(v == btn_over_22){
			rl_overlay.setBackgroundResource(R.drawable.over_22);
			sendAnalytic("Overlay Button 22 Selected");
		}else if(v == btn_over_23){
			rl_overlay.setBackgroundResource(R.drawable.over_23);
			sendAnalytic("Overlay Button 23 Selected");
		}else if(v == btn_over_24){
			rl_overlay.setBackgroundResource(R.drawable.over_24);
			sendAnalytic("Overlay Button 24 Selected");
		}else if(v == btn_over_25){
			rl_overlay.setBackgroundResource(R.drawable.over_25);
			sendAnalytic("Overlay Button 25 Selected");
		}else if(v == btn_over_26){
			rl_overlay.setBackgroundResource(R.drawable.over_26);
			sendAnalytic("Overlay Button 26 Selected");
		}else if(v == btn_over_27){
			rl_overlay.setBackgroundResource(R.drawable.over_27);
			sendAnalytic("Overlay Button 27 Selected");
		}else if(v == btn_over_28){
			rl_overlay.setBackgroundResource(R.drawable.over_28);
			sendAnalytic("Overlay Button 28 Selected");
		}else if(v == btn_over_29){
			rl_overlay.setBackgroundResource(R.drawable.over_29);
			sendAnalytic("Overlay Button 29 Selected");
		}else if(v == btn_over_30){
			rl_overlay.setBackgroundResource(R.drawable.over_30);
			sendAnalytic("Overlay Button 30 Selected");
		}else if(v == btn_over_31){
			rl_overlay.setBackgroundResource(R.drawable.over_31);
			sendAnalytic("Overlay Button 31 Selected");
		}else if(v == btn_over_32){
			rl_overlay.setBackgroundResource(R.drawable.over_32);
			sendAnalytic("Overlay Button 32 Selected");
		}else if(v == btn_over_33){
			rl_overlay.setBackgroundResource(R.drawable.over_33);
			sendAnalytic("Overlay Button 33 Selected");
		}else if(v == btn_over_34){
			rl_overlay.setBackgroundResource(R.drawable.over_34);
			sendAnalytic("Overlay Button 34 Selected");
		}else if(v == btn_over_35){
			rl_overlay.setBackgroundResource(R.drawable.over_35);
			sendAnalytic("Overlay Button 35 Selected");
		}else if(v == btn_st_1){
			// Each sticker branch highlights its slot, records the slot in int_check_num and adds
			// that slot's drawable from the set named by Utility.int_selected_type at click time.
			// The logged letter follows the slot index, A for slot 1 through Z for slot 26,
			// whatever set is shown.
			Select_Sticker_bg(v);
			int_check_num = 1;
			SetStichers(Utility.int_selected_type,int_check_num);
			sendAnalytic("Alphabet A Selected");
			 // Of the sticker slots, only A, E, R and S also try to show an interstitial.
			 load_ads();
		}else if(v == btn_st_2){
			Select_Sticker_bg(v);
			int_check_num = 2;
			SetStichers(Utility.int_selected_type,int_check_num);
			sendAnalytic("Alphabet B Selected");
		}else if(v == btn_st_3){
			Select_Sticker_bg(v);
			int_check_num = 3;
			SetStichers(Utility.int_selected_type,int_check_num);
			sendAnalytic("Alphabet C Selected");
		}else if(v == btn_st_4){
			Select_Sticker_bg(v);
			int_check_num = 4;
			SetStichers(Utility.int_selected_type,int_check_num);
			sendAnalytic("Alphabet D Selected");
		}else if(v == btn_st_5){
			Select_Sticker_bg(v);
			int_check_num = 5;
			SetStichers(Utility.int_selected_type,int_check_num);
			sendAnalytic("Alphabet E Selected");
			 load_ads();
		}else if(v == btn_st_6){
			Select_Sticker_bg(v);
			int_check_num = 6;
			SetStichers(Utility.int_selected_type,int_check_num);
			sendAnalytic("Alphabet F Selected");
		}else if(v == btn_st_7){
			Select_Sticker_bg(v);
			int_check_num = 7;
			SetStichers(Utility.int_selected_type,int_check_num);
			sendAnalytic("Alphabet G Selected");
		}else if(v == btn_st_8){
			Select_Sticker_bg(v);
			int_check_num = 8;
			SetStichers(Utility.int_selected_type,int_check_num);
			sendAnalytic("Alphabet H Selected");
		}else if(v == btn_st_9){
			Select_Sticker_bg(v);
			int_check_num = 9;
			SetStichers(Utility.int_selected_type,int_check_num);
			sendAnalytic("Alphabet I Selected");
		}else if(v == btn_st_10){
			Select_Sticker_bg(v);
			int_check_num = 10;
			SetStichers(Utility.int_selected_type,int_check_num);
			sendAnalytic("Alphabet J Selected");
		}else if(v == btn_st_11){
			Select_Sticker_bg(v);
			int_check_num = 11;
			SetStichers(Utility.int_selected_type,int_check_num);
			sendAnalytic("Alphabet K Selected");
		}else if(v == btn_st_12){
			Select_Sticker_bg(v);
			int_check_num = 12;
			SetStichers(Utility.int_selected_type,int_check_num);
			sendAnalytic("Alphabet L Selected");
		}else if(v == btn_st_13){
			Select_Sticker_bg(v);
			int_check_num = 13;
			SetStichers(Utility.int_selected_type,int_check_num);
			sendAnalytic("Alphabet M Selected");
		}else if(v == btn_st_14){
			Select_Sticker_bg(v);
			int_check_num = 14;
			SetStichers(Utility.int_selected_type,int_check_num);
			sendAnalytic("Alphabet N Selected");
		}else if(v == btn_st_15){
			Select_Sticker_bg(v);
			int_check_num = 15;
			SetStichers(Utility.int_selected_type,int_check_num);
			sendAnalytic("Alphabet O Selected");
		}else if(v == btn_st_16){
			Select_Sticker_bg(v);
			int_check_num = 16;
			SetStichers(Utility.int_selected_type,int_check_num);
			sendAnalytic("Alphabet P Selected");
		}else if(v == btn_st_17){
			Select_Sticker_bg(v);
			int_check_num = 17;
			SetStichers(Utility.int_selected_type,int_check_num);
			sendAnalytic("Alphabet Q Selected");
		}else if(v == btn_st_18){
			Select_Sticker_bg(v);
			int_check_num = 18;
			SetStichers(Utility.int_selected_type,int_check_num);
			sendAnalytic("Alphabet R Selected");
			 load_ads();
		}else if(v == btn_st_19){
			Select_Sticker_bg(v);
			int_check_num = 19;
			SetStichers(Utility.int_selected_type,int_check_num);
			sendAnalytic("Alphabet S Selected");
			 load_ads();
		}else if(v == btn_st_20){
			Select_Sticker_bg(v);
			int_check_num = 20;
			SetStichers(Utility.int_selected_type,int_check_num);
			sendAnalytic("Alphabet T Selected");
		}else if(v == btn_st_21){
			Select_Sticker_bg(v);
			int_check_num = 21;
			SetStichers(Utility.int_selected_type,int_check_num);
			sendAnalytic("Alphabet U Selected");
		}else if(v == btn_st_22){
			Select_Sticker_bg(v);
			int_check_num = 22;
			SetStichers(Utility.int_selected_type,int_check_num);
			sendAnalytic("Alphabet V Selected");
		}else if(v == btn_st_23){
			Select_Sticker_bg(v);
			int_check_num = 23;
			SetStichers(Utility.int_selected_type,int_check_num);
			sendAnalytic("Alphabet W Selected");
		}else if(v == btn_st_24){
			Select_Sticker_bg(v);
			int_check_num = 24;
			SetStichers(Utility.int_selected_type,int_check_num);
			sendAnalytic("Alphabet X Selected");
		}else if(v == btn_st_25){
			Select_Sticker_bg(v);
			int_check_num = 25;
			SetStichers(Utility.int_selected_type,int_check_num);
			sendAnalytic("Alphabet Y Selected");
		}else if(v == btn_st_26){
			Select_Sticker_bg(v);
			int_check_num = 26;
			SetStichers(Utility.int_selected_type,int_check_num);
			sendAnalytic("Alphabet Z Selected");
		}
	}

	
	/**
	 * Resets all 26 slots to btn_bg and then marks the given view, so at most one slot looks
	 * selected as long as v is one of them.
	 */
	private void Select_Sticker_bg(View v){
    	btn_st_1.setBackgroundResource(R.drawable.btn_bg);
    	btn_st_2.setBackgroundResource(R.drawable.btn_bg);
    	btn_st_3.setBackgroundResource(R.drawable.btn_bg);
    	btn_st_4.setBackgroundResource(R.drawable.btn_bg);
    	btn_st_5.setBackgroundResource(R.drawable.btn_bg);
    	btn_st_6.setBackgroundResource(R.drawable.btn_bg);
    	btn_st_7.setBackgroundResource(R.drawable.btn_bg);
    	btn_st_8.setBackgroundResource(R.drawable.btn_bg);
    	btn_st_9.setBackgroundResource(R.drawable.btn_bg);
    	btn_st_10.setBackgroundResource(R.drawable.btn_bg);
    	btn_st_11.setBackgroundResource(R.drawable.btn_bg);
    	btn_st_12.setBackgroundResource(R.drawable.btn_bg);
    	btn_st_13.setBackgroundResource(R.drawable.btn_bg);
    	btn_st_14.setBackgroundResource(R.drawable.btn_bg);
    	btn_st_15.setBackgroundResource(R.drawable.btn_bg);
    	btn_st_16.setBackgroundResource(R.drawable.btn_bg);
    	btn_st_17.setBackgroundResource(R.drawable.btn_bg);
    	btn_st_18.setBackgroundResource(R.drawable.btn_bg);
    	btn_st_19.setBackgroundResource(R.drawable.btn_bg);
    	btn_st_20.setBackgroundResource(R.drawable.btn_bg);
    	btn_st_21.setBackgroundResource(R.drawable.btn_bg);
    	btn_st_22.setBackgroundResource(R.drawable.btn_bg);
    	btn_st_23.setBackgroundResource(R.drawable.btn_bg);
    	btn_st_24.setBackgroundResource(R.drawable.btn_bg);
    	btn_st_25.setBackgroundResource(R.drawable.btn_bg);
    	btn_st_26.setBackgroundResource(R.drawable.btn_bg);
    	
    	v.setBackgroundResource(R.drawable.selectedbg);
    	
    }
	
	/**
	 * Maps the set number to the same prefix table as add_stickers and passes on the slot; numbers
	 * outside 1 to 33 place nothing.
	 */
	private void SetStichers(int num,int int_select_num){
		if(num == 1)	SelectStickers(int_select_num,"a");
		else if(num == 2)	SelectStickers(int_select_num,"b");
		else if(num == 3)	SelectStickers(int_select_num,"c");
		else if(num == 4)	SelectStickers(int_select_num,"e");
		else if(num == 5)	SelectStickers(int_select_num,"f");
		else if(num == 6)	SelectStickers(int_select_num,"g");
		else if(num == 7)	SelectStickers(int_select_num,"d");
		else if(num == 8)	SelectStickers(int_select_num,"h");
		else if(num == 9)	SelectStickers(int_select_num,"j");
		else if(num == 10)	SelectStickers(int_select_num,"n");
		
		else if(num == 11)	SelectStickers(int_select_num,"o");
		else if(num == 12)	SelectStickers(int_select_num,"p");
		else if(num == 13)	SelectStickers(int_select_num,"q");
		else if(num == 14)	SelectStickers(int_select_num,"r");
		else if(num == 15)	SelectStickers(int_select_num,"s");
		else if(num == 16)	SelectStickers(int_select_num,"t");
		else if(num == 17)	SelectStickers(int_select_num,"y");
		else if(num == 18)	SelectStickers(int_select_num,"v");
		else if(num == 19)	SelectStickers(int_select_num,"w");
		else if(num == 20)	SelectStickers(int_select_num,"x");
		
		else if(num == 21)	SelectStickers(int_select_num,"k");
    	else if(num == 22)	SelectStickers(int_select_num,"l");
    	else if(num == 23)	SelectStickers(int_select_num,"m");
    	else if(num == 24)	SelectStickers(int_select_num,"ii");
    	else if(num == 25)	SelectStickers(int_select_num,"z");
    	else if(num == 26)	SelectStickers(int_select_num,"aa");
    	else if(num == 27)	SelectStickers(int_select_num,"bb");
    	else if(num == 28)	SelectStickers(int_select_num,"cc");
    	else if(num == 29)	SelectStickers(int_select_num,"dd");
    	else if(num == 30)	SelectStickers(int_select_num,"ee");
    	else if(num == 31)	SelectStickers(int_select_num,"ff");
    	else if(num == 32)	SelectStickers(int_select_num,"gg");
    	else if(num == 33)	SelectStickers(int_select_num,"hh");
	}
	
	/**
	 * Resolves the prefix plus the slot number by name, decodes it into a new bitmap and adds it
	 * to the TurboImageView; slot 12 with prefix "b" loads drawable b12. Only slots 1 to 26 place
	 * anything.
	 */
	private void SelectStickers(int int_select_num,String file_letter){
		 if(int_select_num == 1){
			 int image_id1 = getResources().getIdentifier(file_letter+"1", "drawable", getPackageName());
			  Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), image_id1);
			  layout_emoticon.addObject(this, logo);
		  }else if(int_select_num == 2){
			 int image_id1 = getResources().getIdentifier(file_letter+"2", "drawable", getPackageName());
			 Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), image_id1);
			 layout_emoticon.addObject(this, logo);
		  }else if(int_select_num == 3){
				 int image_id1 = getResources().getIdentifier(file_letter+"3", "drawable", getPackageName());
				  Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), image_id1);
				  layout_emoticon.addObject(this, logo);
		  }else if(int_select_num == 4){
		   int image_id1 = getResources().getIdentifier(file_letter+"4", "drawable", getPackageName());
			  Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), image_id1);
			  layout_emoticon.addObject(this, logo);
		  }else if(int_select_num == 5){
				 int image_id1 = getResources().getIdentifier(file_letter+"5", "drawable", getPackageName());
				 Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), image_id1);
				 layout_emoticon.addObject(this, logo);
		  }else if(int_select_num == 6){
				 int image_id1 = getResources().getIdentifier(file_letter+"6", "drawable", getPackageName());
				 Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), image_id1);
				 layout_emoticon.addObject(this, logo);
		  }else if(int_select_num == 7){
				 int image_id1 = getResources().getIdentifier(file_letter+"7", "drawable", getPackageName());
				 Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), image_id1);
				 layout_emoticon.addObject(this, logo);
		  }else if(int_select_num == 8){
				 int image_id1 = getResources().getIdentifier(file_letter+"8", "drawable", getPackageName());
				 Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), image_id1);
				 layout_emoticon.addObject(this, logo);
		  }else if(int_select_num == 9){
				 int image_id1 = getResources().getIdentifier(file_letter+"9", "drawable", getPackageName());
				 Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), image_id1);
				 layout_emoticon.addObject(this, logo);
		  }else if(int_select_num == 10){
				 int image_id1 = getResources().getIdentifier(file_letter+"10", "drawable", getPackageName());
				 Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), image_id1);
				 layout_emoticon.addObject(this, logo);
		  }else if(int_select_num == 11){
				 int image_id1 = getResources().getIdentifier(file_letter+"11", "drawable", getPackageName());
				 Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), image_id1);
				 layout_emoticon.addObject(this, logo);
		  }else if(int_select_num == 12){
				 int image_id1 = getResources().getIdentifier(file_letter+"12", "drawable", getPackageName());
				 Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), image_id1);
				 layout_emoticon.addObject(this, logo);
		  }else if(int_select_num == 13){
				 int image_id1 = getResources().getIdentifier(file_letter+"13", "drawable", getPackageName());
				 Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), image_id1);
				 layout_emoticon.addObject(this, logo);
		  }else if(int_select_num == 14){
				 int image_id1 = getResources().getIdentifier(file_letter+"14", "drawable", getPackageName());
				 Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), image_id1);
				 layout_emoticon.addObject(this, logo);
		  }else if(int_select_num == 15){
				 int image_id1 = getResources().getIdentifier(file_letter+"15", "drawable", getPackageName());
				 Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), image_id1);
				 layout_emoticon.addObject(this, logo);
		  }else if(int_select_num == 16){
				 int image_id1 = getResources().getIdentifier(file_letter+"16", "drawable", getPackageName());
				 Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), image_id1);
				 layout_emoticon.addObject(this, logo);
		  }else if(int_select_num == 17){
				 int image_id1 = getResources().getIdentifier(file_letter+"17", "drawable", getPackageName());
				 Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), image_id1);
				 layout_emoticon.addObject(this, logo);
		  }else if(int_select_num == 18){
				 int image_id1 = getResources().getIdentifier(file_letter+"18", "drawable", getPackageName());
				 Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), image_id1);
				 layout_emoticon.addObject(this, logo);
		  }else if(int_select_num == 19){
				 int image_id1 = getResources().getIdentifier(file_letter+"19", "drawable", getPackageName());
				 Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), image_id1);
				 layout_emoticon.addObject(this, logo);
		  }else if(int_select_num == 20){
				 int image_id1 = getResources().getIdentifier(file_letter+"20", "drawable", getPackageName());
				 Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), image_id1);
				 layout_emoticon.addObject(this, logo);
		  }else if(int_select_num == 21){
				 int image_id1 = getResources().getIdentifier(file_letter+"21", "drawable", getPackageName());
				  Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), image_id1);
				  layout_emoticon.addObject(this, logo);
			  }else if(int_select_num == 22){
				 int image_id1 = getResources().getIdentifier(file_letter+"22", "drawable", getPackageName());
				 Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), image_id1);
				 layout_emoticon.addObject(this, logo);
			  }else if(int_select_num == 23){
					 int image_id1 = getResources().getIdentifier(file_letter+"23", "drawable", getPackageName());
					  Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), image_id1);
					  layout_emoticon.addObject(this, logo);
			  }else if(int_select_num == 24){
				   int image_id1 = getResources().getIdentifier(file_letter+"24", "drawable", getPackageName());
					  Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), image_id1);
					  layout_emoticon.addObject(this, logo);
			  }else if(int_select_num == 25){
					 int image_id1 = getResources().getIdentifier(file_letter+"25", "drawable", getPackageName());
					 Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), image_id1);
					 layout_emoticon.addObject(this, logo);
			  }else if(int_select_num == 26){
					 int image_id1 = getResources().getIdentifier(file_letter+"26", "drawable", getPackageName());
					 Bitmap logo = BitmapFactory.decodeResource(MainActivity.this.getResources(), image_id1);
					 layout_emoticon.addObject(this, logo);
			  }
	}
		
	
	/**
	 * After every emoji background is reset, the clicked one gets selectedbg when its int_imageN
	 * flag is 0 and btn_bg otherwise. Example: btn_num 3 with int_image3 at 0 highlights img_em_3.
	 * A btn_num outside 1 to 20 leaves all twenty plain.
	 */
	private void select_emo_bg(int btn_num) {
   		
   		//Deselect all views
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
   		
   					
   		if(btn_num == 1){
   			if(int_image1 == 0){
   				img_em_1.setBackgroundResource(R.drawable.selectedbg);
   			}else{
   				img_em_1.setBackgroundResource(R.drawable.btn_bg);
   			}
		}else if(btn_num == 2){
			if(int_image2 == 0){
				img_em_2.setBackgroundResource(R.drawable.selectedbg);
   			}else{
   				img_em_2.setBackgroundResource(R.drawable.btn_bg);
   			}
		}else if(btn_num == 3){
			if(int_image3 == 0){
				img_em_3.setBackgroundResource(R.drawable.selectedbg);
   			}else{
   				img_em_3.setBackgroundResource(R.drawable.btn_bg);
   			}
		}else if(btn_num == 4){
			if(int_image4 == 0){
				img_em_4.setBackgroundResource(R.drawable.selectedbg);
   			}else{
   				img_em_4.setBackgroundResource(R.drawable.btn_bg);
   			}
		}else if(btn_num == 5){
			if(int_image5 == 0){
				img_em_5.setBackgroundResource(R.drawable.selectedbg);
   			}else{
   				img_em_5.setBackgroundResource(R.drawable.btn_bg);
   			}
		}else if(btn_num == 6){
			if(int_image6 == 0){
				img_em_6.setBackgroundResource(R.drawable.selectedbg);
   			}else{
   				img_em_6.setBackgroundResource(R.drawable.btn_bg);
   			}
		}else if(btn_num == 7){
			if(int_image7 == 0){
				img_em_7.setBackgroundResource(R.drawable.selectedbg);
   			}else{
   				img_em_7.setBackgroundResource(R.drawable.btn_bg);
   			}
		}else if(btn_num == 8){
			if(int_image8 == 0){
				img_em_8.setBackgroundResource(R.drawable.selectedbg);
   			}else{
   				img_em_8.setBackgroundResource(R.drawable.btn_bg);
   			}
		}else if(btn_num == 9){
			if(int_image9 == 0){
				img_em_9.setBackgroundResource(R.drawable.selectedbg);
   			}else{
   				img_em_9.setBackgroundResource(R.drawable.btn_bg);
   			}
		}else if(btn_num == 10){
			if(int_image10 == 0){
				img_em_10.setBackgroundResource(R.drawable.selectedbg);
   			}else{
   				img_em_10.setBackgroundResource(R.drawable.btn_bg);
   			}
		}else if(btn_num == 11){
			if(int_image11 == 0){
				img_em_11.setBackgroundResource(R.drawable.selectedbg);
   			}else{
   				img_em_11.setBackgroundResource(R.drawable.btn_bg);
   			}
		}else if(btn_num == 12){
			if(int_image12 == 0){
				img_em_12.setBackgroundResource(R.drawable.selectedbg);
   			}else{
   				img_em_12.setBackgroundResource(R.drawable.btn_bg);
   			}
		}else if(btn_num == 13){
			if(int_image13 == 0){
				img_em_13.setBackgroundResource(R.drawable.selectedbg);
   			}else{
   				img_em_13.setBackgroundResource(R.drawable.btn_bg);
   			}
		}else if(btn_num == 14){
			if(int_image14 == 0){
				img_em_14.setBackgroundResource(R.drawable.selectedbg);
   			}else{
   				img_em_14.setBackgroundResource(R.drawable.btn_bg);
   			}
		}else if(btn_num == 15){
			if(int_image15 == 0){
				img_em_15.setBackgroundResource(R.drawable.selectedbg);
   			}else{
   				img_em_15.setBackgroundResource(R.drawable.btn_bg);
   			}
		}else if(btn_num == 16){
			if(int_image16 == 0){
				img_em_16.setBackgroundResource(R.drawable.selectedbg);
   			}else{
   				img_em_16.setBackgroundResource(R.drawable.btn_bg);
   			}
		}else if(btn_num == 17){
			if(int_image17 == 0){
				img_em_17.setBackgroundResource(R.drawable.selectedbg);
   			}else{
   				img_em_17.setBackgroundResource(R.drawable.btn_bg);
   			}
		}else if(btn_num == 18){
			if(int_image18 == 0){
				img_em_18.setBackgroundResource(R.drawable.selectedbg);
   			}else{
   				img_em_18.setBackgroundResource(R.drawable.btn_bg);
   			}
		}else if(btn_num == 19){
			if(int_image19 == 0){
				img_em_19.setBackgroundResource(R.drawable.selectedbg);
   			}else{
   				img_em_19.setBackgroundResource(R.drawable.btn_bg);
   			}
		}else if(btn_num == 20){
			if(int_image20 == 0){
				img_em_20.setBackgroundResource(R.drawable.selectedbg);
   			}else{
   				img_em_20.setBackgroundResource(R.drawable.btn_bg);
   			}
		}
   	}
   /**
    * Same reset-then-mark pattern as select_emo_bg but without flags: btn_num 1 to 20 highlights
    * that filter, any other value leaves all twenty plain.
    */
   private void select_ef_bg(int btn_num) {
   		
   		//Deselect all views
   		img_ef_1.setBackgroundResource(R.drawable.btn_bg);
   		img_ef_2.setBackgroundResource(R.drawable.btn_bg);
   		img_ef_3.setBackgroundResource(R.drawable.btn_bg);
   		img_ef_4.setBackgroundResource(R.drawable.btn_bg);
   		img_ef_5.setBackgroundResource(R.drawable.btn_bg);
   		img_ef_6.setBackgroundResource(R.drawable.btn_bg);
   		img_ef_7.setBackgroundResource(R.drawable.btn_bg);
   		img_ef_8.setBackgroundResource(R.drawable.btn_bg);
   		img_ef_9.setBackgroundResource(R.drawable.btn_bg);
   		img_ef_10.setBackgroundResource(R.drawable.btn_bg);
   		img_ef_11.setBackgroundResource(R.drawable.btn_bg);
   		img_ef_12.setBackgroundResource(R.drawable.btn_bg);
   		img_ef_13.setBackgroundResource(R.drawable.btn_bg);
   		img_ef_14.setBackgroundResource(R.drawable.btn_bg);
   		img_ef_15.setBackgroundResource(R.drawable.btn_bg);
   		img_ef_16.setBackgroundResource(R.drawable.btn_bg);
   		img_ef_17.setBackgroundResource(R.drawable.btn_bg);
   		img_ef_18.setBackgroundResource(R.drawable.btn_bg);
   		img_ef_19.setBackgroundResource(R.drawable.btn_bg);
   		img_ef_20.setBackgroundResource(R.drawable.btn_bg);
   		
   		
   		if(btn_num == 1){
   			img_ef_1.setBackgroundResource(R.drawable.selectedbg);
		}else if(btn_num == 2){
			img_ef_2.setBackgroundResource(R.drawable.selectedbg);
		}else if(btn_num == 3){
			img_ef_3.setBackgroundResource(R.drawable.selectedbg);
		}else if(btn_num == 4){
			img_ef_4.setBackgroundResource(R.drawable.selectedbg);
		}else if(btn_num == 5){
			img_ef_5.setBackgroundResource(R.drawable.selectedbg);
		}else if(btn_num == 6){
			img_ef_6.setBackgroundResource(R.drawable.selectedbg);
		}else if(btn_num == 7){
			img_ef_7.setBackgroundResource(R.drawable.selectedbg);
		}else if(btn_num == 8){
			img_ef_8.setBackgroundResource(R.drawable.selectedbg);
		}else if(btn_num == 9){
			img_ef_9.setBackgroundResource(R.drawable.selectedbg);
		}else if(btn_num == 10){
			img_ef_10.setBackgroundResource(R.drawable.selectedbg);
		}else if(btn_num == 11){
			img_ef_11.setBackgroundResource(R.drawable.selectedbg);
		}else if(btn_num == 12){
			img_ef_12.setBackgroundResource(R.drawable.selectedbg);
		}else if(btn_num == 13){
			img_ef_13.setBackgroundResource(R.drawable.selectedbg);
		}else if(btn_num == 14){
			img_ef_14.setBackgroundResource(R.drawable.selectedbg);
		}else if(btn_num == 15){
			img_ef_15.setBackgroundResource(R.drawable.selectedbg);
		}else if(btn_num == 16){
			img_ef_16.setBackgroundResource(R.drawable.selectedbg);
		}else if(btn_num == 17){
			img_ef_17.setBackgroundResource(R.drawable.selectedbg);
		}else if(btn_num == 18){
			img_ef_18.setBackgroundResource(R.drawable.selectedbg);
		}else if(btn_num == 19){
			img_ef_19.setBackgroundResource(R.drawable.selectedbg);
		}else if(btn_num == 20){
			img_ef_20.setBackgroundResource(R.drawable.selectedbg);
		}
   		
   	}

   /**
    * Captures R.id.img_holder, which includes the photo, placed objects and the overlay, and
    * writes it to a new JPEG through saveBitmap. It runs on the UI thread, where the view is
    * drawn.
    */
   void getScreenSnapShot() {
	   	// img_holder must already be laid out; the cache shows what is on screen, and both tasks
	   	// call deselectAll first so no object is in a selected state when captured.
	   	View v = findViewById(R.id.img_holder);
	    v.setDrawingCacheEnabled(true);
	    v.buildDrawingCache(true);

	    // The cache bitmap belongs to the view, so saveBitmap has to finish compressing it before
	    // the cache is turned off and destroyed below.
	    Bitmap myBitmap = v.getDrawingCache();
	    saveBitmap(myBitmap);
	    v.setDrawingCacheEnabled(false);
	    v.destroyDrawingCache();

	}

	/**
	 * Writes the bitmap as a quality-100 JPEG under Pictures/AlphabetStickers on shared storage,
	 * sets contentUri to the new file and asks the media scanner to index it. It runs on the
	 * caller's thread; both tasks call it on the UI thread.
	 */
	public void saveBitmap(Bitmap bitmap) {
		
	    
		File mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);
		 // The folder is created on first save and reused afterwards.
		 if (!mediaStorageDir.exists()) {
	            // A failed mkdirs is only logged. The FileOutputStream below then throws, and the
	            // save stops there.
	            if (!mediaStorageDir.mkdirs()) {
	                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
	                		+ IMAGE_DIRECTORY_NAME + " directory");
	                
	            }
	        }
		
		 // Names have one-second resolution, so two saves in the same second build the same name
		 // and the second write replaces the first file.
		 String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
	                Locale.getDefault()).format(new Date());
	        String filepath = mediaStorageDir.getPath() + File.separator
	                + "IMG_" + timeStamp + ".jpg";
		
	    File imagePath = new File(filepath);
	    // A failed write clears contentUri and sends no scan broadcast, so no share offers a
	    // missing or older file.
	    try (FileOutputStream fos = new FileOutputStream(imagePath)) {
	        // compress reports failure by returning false rather than throwing, so the false is
	        // turned into an IOException to reach the same catch as a stream error.
	        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
	            throw new IOException("Failed to write " + filepath);
	        }
	        fos.flush();
	    } catch (IOException e) {
	        contentUri = null;
	        return;
	    }

	    //send broadcast for android gallery mediascanner
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	    // contentUri is set on every written file, so shares' onPostExecute sees it as soon as
	    // one snapshot has run.
	    contentUri = Uri.fromFile(imagePath);
	    mediaScanIntent.setData(contentUri);
	    this.sendBroadcast(mediaScanIntent);

	}// End_of_function(saveBitmap)
	
	/**
	 * Builds a new non-cancelable dialog on every open for entering and styling text; on Done the
	 * text is rendered by get_bitmap and added to the canvas as an image. Style choices are
	 * written to activity fields the moment they are toggled, so they persist after Cancel and
	 * shape later renderings and the next opening.
	 */
	private void dialog_Text(){
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_text_layout);
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_cornor);
		
		Button btn_color = dialog.findViewById(R.id.color_btn);
		Button btn_bold = dialog.findViewById(R.id.bold_btn);
		Button btn_italic = dialog.findViewById(R.id.italic_btn);
		Button btn_underline = dialog.findViewById(R.id.underline_btn);
		Button btn_done = dialog.findViewById(R.id.btn_yes);
		Button btn_cancle = dialog.findViewById(R.id.btn_cancle);
		
		// Sixteen font sample buttons; each shows its label in the face it applies.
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
			
		// All sixteen faces are loaded from assets on each open. The final locals are captured by
		// the listeners below, and inside this method this font1 hides the activity field of the
		// same name.
		final Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/AlexBrush-Regular.ttf");
		final Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/Allura-Regular.otf");
		final Typeface font3 = Typeface.createFromAsset(getAssets(), "fonts/black_jack.ttf");
		final Typeface font4 = Typeface.createFromAsset(getAssets(), "fonts/cac_champagne.ttf");
		final Typeface font5= Typeface.createFromAsset(getAssets(), "fonts/DancingScript-Regular.otf");
		final Typeface font6 = Typeface.createFromAsset(getAssets(), "fonts/daniel.ttf");
		final Typeface font7 = Typeface.createFromAsset(getAssets(), "fonts/GoodDog.otf");
		final Typeface font8 = Typeface.createFromAsset(getAssets(), "fonts/GrandHotel-Regular.otf");
		final Typeface font9 = Typeface.createFromAsset(getAssets(), "fonts/GreatVibes-Regular.otf");
		final Typeface font10 = Typeface.createFromAsset(getAssets(), "fonts/horrendo.ttf");
		final Typeface font11 = Typeface.createFromAsset(getAssets(), "fonts/KaushanScript-Regular.otf");
		final Typeface font12 = Typeface.createFromAsset(getAssets(), "fonts/LearningCurve_OT.otf");
		final Typeface font13 = Typeface.createFromAsset(getAssets(), "fonts/Pacifico-Regular.ttf");
		final Typeface font14 = Typeface.createFromAsset(getAssets(), "fonts/Sofia-Regular.otf");
		final Typeface font15 = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.otf");
		final Typeface font16= Typeface.createFromAsset(getAssets(), "fonts/Windsong.ttf");
		
		btn_1.setTypeface(font1);
		btn_2.setTypeface(font2);
		btn_3.setTypeface(font3);
		btn_4.setTypeface(font4);
		btn_5.setTypeface(font5);
		btn_6.setTypeface(font6);
		btn_7.setTypeface(font7);
		btn_8.setTypeface(font8);
		btn_9.setTypeface(font9);
		btn_10.setTypeface(font10);
		btn_11.setTypeface(font11);
		btn_12.setTypeface(font12);
		btn_13.setTypeface(font13);
		btn_14.setTypeface(font14);
		btn_15.setTypeface(font15);
		btn_16.setTypeface(font16);
			
		
		final EditText ed_text_main = dialog.findViewById(R.id.main_edittext);
		// DroidSans is the face of the sample text and the face the italic toggle restores when
		// turning italic off with no font chosen.
		final Typeface tf_d = Typeface.createFromAsset(this.getAssets(), "fonts/DroidSans.ttf");
		
		// Restores the last confirmed text with its saved color, bold and italic style and
		// underline. An empty confirmed string is still non-null, so the field then opens empty
		// rather than with the sample text.
		if(text != null){
			
			ed_text_main.setText(text);
			// int_color 0 counts as no color picked and shows black.
			if(int_color != 0){
				ed_text_main.setTextColor(int_color);
			}else{
				ed_text_main.setTextColor(Color.BLACK);
			}
			
			// Bold and italic are merged into one style constant because setTypeface takes a
			// single style; with s_typeface null the platform default family receives the style.
			if(int_blod == 1 && int_italic == 1){
				ed_text_main.setTypeface(s_typeface,Typeface.BOLD_ITALIC);
			}
			else if(int_blod == 1){
				ed_text_main.setTypeface(s_typeface,Typeface.BOLD);
			}
			else if(int_italic == 1){
				ed_text_main.setTypeface(s_typeface,Typeface.ITALIC);
			}
			
			if(int_underline == 1){
				ed_text_main.setPaintFlags(ed_text_main.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			}
			
		}else{
			// First opening: sample text in black with DroidSans.
			ed_text_main.setText("Sample Text");
			ed_text_main.setTextColor(Color.BLACK);
			ed_text_main.setTypeface(tf_d);
		}
		
		
		
		// Non-cancelable, so the dialog closes only through Done or Cancel.
		dialog.setCancelable(false);
		dialog.show();
		
		btn_color.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picked color goes to int_color and to this field, so get_bitmap later
				// renders the same color.
				colorpicker(ed_text_main);
			}
		});
		
		btn_bold.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				
				// Flips int_blod and reapplies the face with the combined style; with no font
				// chosen, the default family is used in both directions. Example: italic on, bold
				// off, a font chosen: this click gives BOLD_ITALIC on that font.
				if(int_blod == 0){
					int_blod = 1;
					if(s_typeface != null){
						if(int_italic == 1){
							ed_text_main.setTypeface(s_typeface,Typeface.BOLD_ITALIC);
						}else{
							ed_text_main.setTypeface(s_typeface,Typeface.BOLD);
						}
					}else{
						if(int_italic == 1){
							ed_text_main.setTypeface(null,Typeface.BOLD_ITALIC);
						}else{
							ed_text_main.setTypeface(null,Typeface.BOLD);
						}
					}
				}else if(int_blod == 1){
					int_blod = 0;
					if(s_typeface != null){
						if(int_italic == 1){
							ed_text_main.setTypeface(s_typeface,Typeface.ITALIC);
						}else{
							ed_text_main.setTypeface(s_typeface,Typeface.NORMAL);
						}
					}else{
						if(int_italic == 1){
							ed_text_main.setTypeface(null,Typeface.ITALIC);
						}else{
							ed_text_main.setTypeface(null,Typeface.NORMAL);
						}
					}
				}
				
			}
		});
		
		btn_italic.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				
				// Flips int_italic and reapplies the combined style. Turning italic off with no
				// font chosen goes back to DroidSans instead of the default family.
				if(int_italic == 0){
					int_italic = 1;
					if(s_typeface != null){
						if(int_blod == 1){
							ed_text_main.setTypeface(s_typeface,Typeface.BOLD_ITALIC);
						}else{
							ed_text_main.setTypeface(s_typeface,Typeface.ITALIC);
						}
					}else{
						if(int_blod == 1){
							ed_text_main.setTypeface(null,Typeface.BOLD_ITALIC);
						}else{
							ed_text_main.setTypeface(null,Typeface.ITALIC);
						}
					}
				}
				else if(int_italic == 1){
					int_italic = 0;
					if(s_typeface != null){
						if(int_blod == 1){
							ed_text_main.setTypeface(s_typeface,Typeface.BOLD);
						}else{
							ed_text_main.setTypeface(s_typeface,Typeface.NORMAL);
						}
					}else{
						if(int_blod == 1){
							ed_text_main.setTypeface(tf_d,Typeface.BOLD);
						}else{
							ed_text_main.setTypeface(tf_d,Typeface.NORMAL);
						}
					}
				}
				
			}
		});
		
		btn_underline.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				
				// Adds or removes only the underline bit, leaving the field's other paint flags as
				// they are.
				if(int_underline == 0){
					int_underline = 1;
					ed_text_main.setPaintFlags(ed_text_main.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
				}else if(int_underline == 1){
					int_underline = 0;
					ed_text_main.setPaintFlags(ed_text_main.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
				}
				
			}
		});
		
		// Each font button applies its face with the current bold and italic state and stores the
		// face in s_typeface, which the style toggles, the next opening and get_bitmap all read.
		btn_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(int_blod == 1 && int_italic == 1){
					ed_text_main.setTypeface(font1,Typeface.BOLD_ITALIC);
				}
				else if(int_blod == 1){
					ed_text_main.setTypeface(font1,Typeface.BOLD);
				}
				else if(int_italic == 1){
					ed_text_main.setTypeface(font1,Typeface.ITALIC);
				}
				else{
					 ed_text_main.setTypeface(font1);
				}
				
				s_typeface = font1;
			}
		});
		
		btn_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(int_blod == 1 && int_italic == 1){
					ed_text_main.setTypeface(font2,Typeface.BOLD_ITALIC);
				}
				else if(int_blod == 1){
					ed_text_main.setTypeface(font2,Typeface.BOLD);
				}
				else if(int_italic == 1){
					ed_text_main.setTypeface(font2,Typeface.ITALIC);
				}
				else{
					ed_text_main.setTypeface(font2);
				}
				s_typeface = font2;
			}
		});
		
		btn_3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(int_blod == 1 && int_italic == 1){
					ed_text_main.setTypeface(font3,Typeface.BOLD_ITALIC);
				}
				else if(int_blod == 1){
					ed_text_main.setTypeface(font3,Typeface.BOLD);
				}
				else if(int_italic == 1){
					ed_text_main.setTypeface(font3,Typeface.ITALIC);
				}
				else{
					ed_text_main.setTypeface(font3);
				}
				s_typeface = font3;
			}
		});
		
		btn_4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(int_blod == 1 && int_italic == 1){
					ed_text_main.setTypeface(font4,Typeface.BOLD_ITALIC);
				}
				else if(int_blod == 1){
					ed_text_main.setTypeface(font4,Typeface.BOLD);
				}
				else if(int_italic == 1){
					ed_text_main.setTypeface(font4,Typeface.ITALIC);
				}
				else{
					ed_text_main.setTypeface(font4);
				}
				s_typeface = font4;
			}
		});
		
		btn_5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(int_blod == 1 && int_italic == 1){
					ed_text_main.setTypeface(font5,Typeface.BOLD_ITALIC);
				}
				else if(int_blod == 1){
					ed_text_main.setTypeface(font5,Typeface.BOLD);
				}
				else if(int_italic == 1){
					ed_text_main.setTypeface(font5,Typeface.ITALIC);
				}
				else{
					ed_text_main.setTypeface(font5);
				}
				s_typeface = font5;
			}
		});
		
		btn_6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(int_blod == 1 && int_italic == 1){
					ed_text_main.setTypeface(font6,Typeface.BOLD_ITALIC);
				}
				else if(int_blod == 1){
					ed_text_main.setTypeface(font6,Typeface.BOLD);
				}
				else if(int_italic == 1){
					ed_text_main.setTypeface(font6,Typeface.ITALIC);
				}
				else{
					ed_text_main.setTypeface(font6);
				}
				s_typeface = font6;
			}
		});
		
		btn_7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(int_blod == 1 && int_italic == 1){
					ed_text_main.setTypeface(font7,Typeface.BOLD_ITALIC);
				}
				else if(int_blod == 1){
					ed_text_main.setTypeface(font7,Typeface.BOLD);
				}
				else if(int_italic == 1){
					ed_text_main.setTypeface(font7,Typeface.ITALIC);
				}
				else{
					ed_text_main.setTypeface(font7);
				}
				s_typeface = font7;
			}
		});
		
		btn_8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(int_blod == 1 && int_italic == 1){
					ed_text_main.setTypeface(font8,Typeface.BOLD_ITALIC);
				}
				else if(int_blod == 1){
					ed_text_main.setTypeface(font8,Typeface.BOLD);
				}
				else if(int_italic == 1){
					ed_text_main.setTypeface(font8,Typeface.ITALIC);
				}
				else{
					ed_text_main.setTypeface(font8);
				}
				s_typeface = font8;
			}
		});
		
		btn_9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(int_blod == 1 && int_italic == 1){
					ed_text_main.setTypeface(font9,Typeface.BOLD_ITALIC);
				}
				else if(int_blod == 1){
					ed_text_main.setTypeface(font9,Typeface.BOLD);
				}
				else if(int_italic == 1){
					ed_text_main.setTypeface(font9,Typeface.ITALIC);
				}
				else{
					ed_text_main.setTypeface(font9);
				}
				s_typeface = font9;
			}
		});
		
		btn_10.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(int_blod == 1 && int_italic == 1){
					ed_text_main.setTypeface(font10,Typeface.BOLD_ITALIC);
				}
				else if(int_blod == 1){
					ed_text_main.setTypeface(font10,Typeface.BOLD);
				}
				else if(int_italic == 1){
					ed_text_main.setTypeface(font10,Typeface.ITALIC);
				}
				else{
					ed_text_main.setTypeface(font10);
				}
				s_typeface = font10;
			}
		});
		
		btn_11.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(int_blod == 1 && int_italic == 1){
					ed_text_main.setTypeface(font11,Typeface.BOLD_ITALIC);
				}
				else if(int_blod == 1){
					ed_text_main.setTypeface(font11,Typeface.BOLD);
				}
				else if(int_italic == 1){
					ed_text_main.setTypeface(font11,Typeface.ITALIC);
				}
				else{
					ed_text_main.setTypeface(font11);
				}
				s_typeface = font11;
			}
		});
		
		btn_12.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(int_blod == 1 && int_italic == 1){
					ed_text_main.setTypeface(font12,Typeface.BOLD_ITALIC);
				}
				else if(int_blod == 1){
					ed_text_main.setTypeface(font12,Typeface.BOLD);
				}
				else if(int_italic == 1){
					ed_text_main.setTypeface(font12,Typeface.ITALIC);
				}
				else{
					ed_text_main.setTypeface(font12);
				}
				s_typeface = font12;
			}
		});
		
		btn_13.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(int_blod == 1 && int_italic == 1){
					ed_text_main.setTypeface(font13,Typeface.BOLD_ITALIC);
				}
				else if(int_blod == 1){
					ed_text_main.setTypeface(font13,Typeface.BOLD);
				}
				else if(int_italic == 1){
					ed_text_main.setTypeface(font13,Typeface.ITALIC);
				}
				else{
					ed_text_main.setTypeface(font13);
				}
				s_typeface = font13;
			}
		});
		
		btn_14.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(int_blod == 1 && int_italic == 1){
					ed_text_main.setTypeface(font14,Typeface.BOLD_ITALIC);
				}
				else if(int_blod == 1){
					ed_text_main.setTypeface(font14,Typeface.BOLD);
				}
				else if(int_italic == 1){
					ed_text_main.setTypeface(font14,Typeface.ITALIC);
				}
				else{
					ed_text_main.setTypeface(font14);
				}
				s_typeface = font14;
			}
		});
		
		btn_15.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(int_blod == 1 && int_italic == 1){
					ed_text_main.setTypeface(font15,Typeface.BOLD_ITALIC);
				}
				else if(int_blod == 1){
					ed_text_main.setTypeface(font15,Typeface.BOLD);
				}
				else if(int_italic == 1){
					ed_text_main.setTypeface(font15,Typeface.ITALIC);
				}
				else{
					ed_text_main.setTypeface(font15);
				}
				s_typeface = font15;
			}
		});
		
		btn_16.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(int_blod == 1 && int_italic == 1){
					ed_text_main.setTypeface(font16,Typeface.BOLD_ITALIC);
				}
				else if(int_blod == 1){
					ed_text_main.setTypeface(font16,Typeface.BOLD);
				}
				else if(int_italic == 1){
					ed_text_main.setTypeface(font16,Typeface.ITALIC);
				}
				else{
					ed_text_main.setTypeface(font16);
				}
				// Stored even if the dialog is then cancelled, so the next rendering still uses
				// this face.
				s_typeface = font16;
			}
		});
		
		
		btn_done.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The EditText keeps its content after dismiss, so reading it afterwards still
				// gets the typed text.
				dialog.dismiss();
				// Stored even when empty, so the next opening shows an empty field.
				text = ed_text_main.getText().toString();
				
				// Empty text adds nothing; anything else becomes a new BitmapDrawable object, one
				// per Done, so confirming twice places two copies.
				if(text.length() != 0){
					Drawable selected_d = new BitmapDrawable(get_bitmap(text));
					layout_emoticon.addObject(MainActivity.this,selected_d);
			     }
			}
		});
		
		btn_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 // Closes without storing text or adding an object; style fields changed in the
				 // dialog keep their new values.
				 dialog.dismiss();
			}
		});
		
		
	}
	/**
	 * Renders the text with the dialog's color, font, style and underline into a screen-wide
	 * ARGB_8888 bitmap, one centred line per layout line. The bitmap is the layout height plus 100
	 * px tall, which leaves room for the offsets applied before drawing.
	 */
	public Bitmap get_bitmap(String text){
	    TextPaint textPaint = new TextPaint();
	
	    // A color value of 0 counts as unset and falls back to black, so a picked value of 0 also
	    // renders black.
	    if(int_color != 0){
	    	textPaint.setColor(int_color);
	    }else{
	    	textPaint.setColor(Color.BLACK);
	    }
	    
	    // The chosen face is wrapped with the requested style; bold also sets fake bold and italic
	    // adds a -0.25 skew, so the effect shows even when the face lacks such a variant. Bold
	    // plus italic gets only the skew. The branch for no chosen font repeats the same four
	    // cases.
	    if(s_typeface != null){
	    	if(int_italic == 1 && int_blod == 1){
	    		textPaint.setTypeface(Typeface.create(s_typeface, Typeface.BOLD_ITALIC));
	    		textPaint.setTextSkewX(-0.25f);
	    	}else if(int_blod == 1){
	    		textPaint.setTypeface(Typeface.create(s_typeface, Typeface.BOLD));
	    		textPaint.setFakeBoldText(true);
	    	}else if(int_italic == 1){
	    		textPaint.setTypeface(Typeface.create(s_typeface, Typeface.ITALIC));
	    		textPaint.setTextSkewX(-0.25f);
	    	}else{
	    		textPaint.setTypeface(Typeface.create(s_typeface, Typeface.NORMAL));
	    	}
	    }else{
	    	if(int_italic == 1 && int_blod == 1){
	    		textPaint.setTypeface(Typeface.create("", Typeface.BOLD_ITALIC));
	    		textPaint.setTextSkewX(-0.25f);
	    	}else if(int_blod == 1){
	    		textPaint.setTypeface(Typeface.create("", Typeface.BOLD));
	    		textPaint.setFakeBoldText(true);
	    	}else if(int_italic == 1){
	    		textPaint.setTypeface(Typeface.create("", Typeface.ITALIC));
	    		textPaint.setTextSkewX(-0.25f);
	    	}else{
	    		textPaint.setTypeface(Typeface.create("", Typeface.NORMAL));
	    	}
	    }
	    
	    // Underline adds one bit; the other case clears every flag, anti-aliasing included, so
	    // setAntiAlias must stay after this step.
	    if(int_underline == 1){
	    	textPaint.setFlags(textPaint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
	    }else{
	    	textPaint.setFlags(0);
	    }
	
	    textPaint.setAntiAlias(true);
	    // Fixed 200 px text size whatever the screen density; lines longer than width wrap.
	    textPaint.setTextSize(200);
    
    // The layout is as wide as the bitmap, with spacing multiplier 1.0 and no extra spacing;
    // ALIGN_CENTER centres each line within width.
    StaticLayout sl = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
    Bitmap b = Bitmap.createBitmap(width, sl.getHeight()+100, Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas(b);
    c.drawBitmap(b, 0, 0, null);
    // Text starts 6 px right and 40 px down. Example: a layout 470 px high gives a 570 px bitmap
    // with text from 40 to 510, leaving 60 px below.
    c.translate(6, 40);
    sl.draw(c);

    return b;
	}
	
	/**
	 * Opens an AmbilWarna color dialog that starts at blue whatever the current color is; OK
	 * stores the pick and recolors the given field at once, Cancel changes nothing.
	 */
	public void colorpicker(final EditText ed){
		  
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, Color.BLUE, new AmbilWarnaDialog.OnAmbilWarnaListener() {
		                @Override
		                public void onOk(AmbilWarnaDialog dialog, int color) {
		                           // int_color is shared with get_bitmap and the dialog restore,
		                           // so the pick outlives this dialog.
		                           int_color = color;
		                           ed.setTextColor(int_color);
		                }
		                @Override
		                public void onCancel(AmbilWarnaDialog dialog) {
		                              
		                }
		        });
		        dialog.show();
		}
    
    /**
     * Prefers the AdMob interstitial, falls back to InMobi when that one is ready, and does
     * nothing when neither is available. A closed AdMob ad queues the next through its listener; a
     * dismissed InMobi ad reloads itself.
     */
    private void load_ads(){
		if(interstitial.isLoaded()){
			interstitial.show();
		}else if(mInterstitialAd.isReady()){
			mInterstitialAd.show();
		}
	}

	/**
	 * A fresh request each time; called at creation and after every ad close that did not follow a
	 * back press.
	 */
	private void requestNewInterstitial(){
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}
	
	/**
	 * Every progress change applies immediately, whether from the user or from code, since
	 * fromUser is not checked.
	 */
	SeekBar.OnSeekBarChangeListener onOpacityChange = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		
		}
		@Override
		public void onProgressChanged(SeekBar seekBar, int percentage,boolean fromUser) {
			   int_alpha_value = percentage;
			   set_alpha();
		}
	};
	
	/**
	 * Maps progress 0 to 10 to alpha in tenths, so 7 gives 0.7 and 10 gives fully opaque. Any
	 * progress outside 0 to 10 keeps the starting 0.0, which makes the overlay invisible.
	 */
	private void set_alpha(){
		float alphaValue = 0.0f;
		
		if(int_alpha_value == 0){
			alphaValue = 0.0f;
	    }else if(int_alpha_value == 1){
	    	alphaValue = 0.1f;
	    }else if(int_alpha_value == 2){
	    	alphaValue = 0.2f;
	    }else if(int_alpha_value == 3){
	    	alphaValue = 0.3f;
	    }else if(int_alpha_value == 4){
	    	alphaValue = 0.4f;
	    }else if(int_alpha_value == 5){
	    	alphaValue = 0.5f;
	    }else if(int_alpha_value == 6){
	    	alphaValue = 0.6f;
	    }else if(int_alpha_value == 7){
	    	alphaValue = 0.7f;
	    }else if(int_alpha_value == 8){
	    	alphaValue = 0.8f;
	    }else if(int_alpha_value == 9){
	    	alphaValue = 0.9f;
	    }else if(int_alpha_value == 10){
	    	alphaValue = 1.0f;
	    }
		
		// View alpha covers the whole overlay view, background included, and the snapshot captures
		// it at this alpha.
		rl_overlay.setAlpha(alphaValue);
	}
	

	/**
	 * Captures and saves the editor image behind the shared, non-cancelable progress dialog.
	 */
	private class saves extends AsyncTask<String,Void,Boolean>{
		
		@Override
	    protected void onPreExecute(){
			// The dialog is shown before the capture, and all selections are cleared so no object
			// is captured in a selected state.
			prgDialog.show();
			layout_emoticon.deselectAll();
			// The view is drawn on the UI thread, so it is captured here.
			getScreenSnapShot();
	    }
		@Override
	    protected Boolean doInBackground(String... args){
	        // No work runs here; the task exists so onPostExecute hides the dialog and tries an ad
	        // after the capture.
	        return true;   
		}
		@Override
	    protected void onPostExecute(Boolean result){       
	        // hide keeps the shared dialog instance so later tasks can show it again.
	        prgDialog.hide();
	        load_ads();
		}
	}
	/**
	 * Captures like saves, then offers the written JPEG to a share chooser and shows the InMobi ad
	 * if it is ready; the AdMob interstitial is not used here.
	 */
	private class shares extends AsyncTask<String,Void,Boolean>{
		
		@Override
	    protected void onPreExecute(){
			prgDialog.show();
			layout_emoticon.deselectAll();
			// Same capture as saves: contentUri is set or cleared here, before onPostExecute reads
			// it.
			getScreenSnapShot();
	    }
		@Override
	    protected Boolean doInBackground(String... args){
	        return true;   
		}
		@Override
	    protected void onPostExecute(Boolean result){       
	        prgDialog.hide();
	        
	        // contentUri is written by saveBitmap in onPreExecute. It is null when that snapshot
	        // could not be written.
	        if(contentUri != null){
	        
		        Intent intent = new Intent(Intent.ACTION_SEND);
		        // image/jpeg matches what saveBitmap writes, and the stream extra carries the file
		        // URI built by Uri.fromFile.
		        intent.setType("image/jpeg");
		        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
		        startActivity(Intent.createChooser(intent, "Share"));
		        
	        }
	        // Runs right after the chooser is started, whether or not a file was offered.
	        if(mInterstitialAd.isReady()){
	        	mInterstitialAd.show();
			}
		}
	}
	
	
	/**
	 * Applies one filter to image_bitmap on the background thread and shows the result. Every
	 * filter starts from the cropped image, not from the last result, so a second filter replaces
	 * the first instead of stacking on it.
	 */
	private class effects extends AsyncTask<String,Void,Boolean>{
		
		@Override
	    protected void onPreExecute(){
			prgDialog.show();
	    }
		@Override
	    protected Boolean doInBackground(String... args){
			// Set to 1 before every filter; onPostExecute shows the unfiltered image only if the
			// value reads 2 after the filter call.
			effects.int_effect_chk = 1;
			
			// An index that matches no branch leaves bm_bitmap_from as it was, so the previous
			// filter result is shown again.
			if(args[0].equalsIgnoreCase("1")){
			  bm_bitmap_from = effects.doGreyscale(image_bitmap); 	
			}
			else if(args[0].equalsIgnoreCase("2")){
			  bm_bitmap_from = effects.doGamma(image_bitmap, 0.6, 0.6, 0.6);
			}
			else if(args[0].equalsIgnoreCase("3")){
			   bm_bitmap_from = effects.doGamma(image_bitmap, 1.8, 1.8, 1.8);
			}
			else if(args[0].equalsIgnoreCase("4")){
				bm_bitmap_from = effects.doColorFilter(image_bitmap, 0.5, 0.5, 0.5);
			}
			else if(args[0].equalsIgnoreCase("5")){
				bm_bitmap_from = effects.createSepiaToningEffect(image_bitmap, 1 , 0.5 , 0.5 , 0.0);
			}
			else if(args[0].equalsIgnoreCase("6")){
			    bm_bitmap_from = effects.decreaseColorDepth(image_bitmap, 32);
			}
			else if(args[0].equalsIgnoreCase("7")){
				bm_bitmap_from = effects.doBrightness(image_bitmap, 20);
			}
			else if(args[0].equalsIgnoreCase("8")){
				bm_bitmap_from = effects.doBrightness(image_bitmap, 65);
			}
			else if(args[0].equalsIgnoreCase("9")){
				bm_bitmap_from = effects.applyGaussianBlur(image_bitmap);
			}
			else if(args[0].equalsIgnoreCase("10")){
				bm_bitmap_from = effects.sharpen(image_bitmap, 11.0);
			}
			else if(args[0].equalsIgnoreCase("11")){
				bm_bitmap_from = effects.applyMeanRemoval(image_bitmap);
			}
			else if(args[0].equalsIgnoreCase("12")){
				bm_bitmap_from = effects.smooth(image_bitmap, 30.0);
			}
			else if(args[0].equalsIgnoreCase("13")){
				bm_bitmap_from = effects.emboss(image_bitmap);
			}
			else if(args[0].equalsIgnoreCase("14")){
				bm_bitmap_from = effects.engrave(image_bitmap);
			}
			else if(args[0].equalsIgnoreCase("15")){
				bm_bitmap_from = effects.boost(image_bitmap, 1, 145.0f);
			}
			else if(args[0].equalsIgnoreCase("16")){
				bm_bitmap_from = effects.boost(image_bitmap, 2, 40.0f);
			}
			else if(args[0].equalsIgnoreCase("17")){
				bm_bitmap_from = effects.boost(image_bitmap, 3, 30.0f);
			}
			else if(args[0].equalsIgnoreCase("18")){
				bm_bitmap_from = effects.tintImage(image_bitmap, 90);
			}
			else if(args[0].equalsIgnoreCase("19")){
				bm_bitmap_from = effects.applyFleaEffect(image_bitmap);
			}
			else if(args[0].equalsIgnoreCase("20")){
				bm_bitmap_from = effects.applySnowEffect(image_bitmap);
			}
			else if(args[0].equalsIgnoreCase("21")){
				bm_bitmap_from = effects.applyReflection(image_bitmap);
			}
	        return true;   
		}
		@Override
	    protected void onPostExecute(Boolean result){       
	        // Hidden before the result is shown; the filter has already finished in
	        // doInBackground.
	        prgDialog.hide();
			if(effects.int_effect_chk == 2){
		    	img_photo.setImageBitmap(image_bitmap);
		    }else{
		    	img_photo.setImageBitmap(bm_bitmap_from);
		    }
	        
		}
	}
	
		/**
		 * PRISMA_REQUEST_CODE shows Utility.resultBitmap; CROP_REQUEST_CODE makes the crop the
		 * base image and asks about PrismaActivity; any other code belongs to the picker.
		 * Cancelling the crop or prisma screen keeps the current picture, and picker results other
		 * than OK and CANCELED are ignored.
		 */
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if (requestCode == PRISMA_REQUEST_CODE) {
				if (resultCode == RESULT_OK) {
					// Shown but not stored in image_bitmap, so the next filter starts from the
					// crop again and replaces this result.
					bm_bitmap_prisma = Utility.resultBitmap;
					img_photo.setImageBitmap(bm_bitmap_prisma);
					load_ads();
				}
			}else if (requestCode == CROP_REQUEST_CODE) {
				if (resultCode == RESULT_OK) {
					// Both fields point at the same bitmap: image_bitmap feeds the filters and
					// orignal_image is what the Yes button sends to PrismaActivity.
					image_bitmap = Utility.CropBitmap;
					orignal_image = Utility.CropBitmap;
					img_photo.setImageBitmap(image_bitmap);
					// The question dialog is non-cancelable, so the user must answer before
					// editing.
					showDialogPrisma(this, "Do you want prissma effect on your selected image?");
				}
			}else{
				// Leaving the gallery or camera without a picture finishes the editor, since it
				// has nothing to show.
				if(resultCode == RESULT_OK)
					imageutils.onActivityResult(requestCode, resultCode, data);
				else if(resultCode == RESULT_CANCELED)
					finish();		
			}
			
		}
		
  		/**
  		 * Receives the picked image from Imageutils, stores Utility.getResizedBitmap(file, 800) in
  		 * Utility.CropBitmap and opens CropActivity; onActivityResult reads the crop back from the
  		 * same static field. str_image_type becomes "0" so a later onCreate does not open the
  		 * picker again. The unresized bitmap also goes to imageutils.createImage with a path of
  		 * external storage, IMAGE_DIRECTORY_NAME and a trailing separator.
  		 */
  		@Override
		public void image_attachment(int from, String filename,Bitmap file, Uri uri) {
			Utility.CropBitmap = Utility.getResizedBitmap(file, 800);
			Intent i = new Intent(MainActivity.this, CropActivity.class);
			startActivityForResult(i, MainActivity.CROP_REQUEST_CODE);
			
			MainActivity.str_image_type = "0";

			String path = Environment.getExternalStorageDirectory()+ File.separator+ IMAGE_DIRECTORY_NAME+ File.separator;
			
			imageutils.createImage(file, filename, path, false);
		}
		
		@Override
		public void onImageObjectSelected(MultiTouchObject multiTouchObject) {
			
		}
		@Override
		public void onImageObjectDropped() {
			
		}
		@Override
		public void onCanvasTouched() {
			// Touching empty canvas clears the selection, so Delete afterwards has no selected
			// object to remove.
			layout_emoticon.deselectAll();
		}
		
		/**
		 * Asks whether to open PrismaActivity with the crop. Yes starts it for PRISMA_REQUEST_CODE
		 * and No only tries an interstitial; the dialog is non-cancelable, so one of the two
		 * buttons closes it.
		 */
		public void showDialogPrisma(Activity activity, String msg){
	    	final Dialog dialog = new Dialog(activity);
	    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	 dialog.setCancelable(false);
	        dialog.setContentView(R.layout.alert_dialog);
	 
	        TextView text = dialog.findViewById(R.id.text_dialog);
	        text.setText(msg);
	 
	        Button dialogButton = dialog.findViewById(R.id.btn_yes_dialog);
	        dialogButton.setText("Yes");
	        // if accept button is clicked, open the prisma screen with the original image
	        dialogButton.setOnClickListener(new OnClickListener() {
	          @Override
	          public void onClick(View v) {
	        	   // The bitmap goes through a static field; the intent carries only the target
	        	   // class and the request code.
	        	   Utility.inputBitmap = orignal_image;
	    		   Intent i = new Intent(MainActivity.this, PrismaActivity.class);
	    		   startActivityForResult(i, PRISMA_REQUEST_CODE);

	    		   
	    		   dialog.dismiss();
	          }
	        });
	        
	        Button dialogNoButton = dialog.findViewById(R.id.btn_no_dialog);
	        // if decline button is clicked, close the custom dialog
	        dialogNoButton.setOnClickListener(new OnClickListener() {
	          @Override
	          public void onClick(View v) {
	        	 load_ads();
	        	  dialog.dismiss();
	          }
	        });
	 
	        dialog.show();
	       
	        
	    }
		
		@Override
		protected void onStart() {
			super.onStart();
			// Logged on every start, so each return from a screen that fully hid the editor counts
			// again.
			TrackEvent("AlphabetEditor");
		}

		/**
		 * Sends the same screen name to Firebase Analytics and Flurry under the event name
		 * "screen". The Flurry event is started as timed and ended on the next line, so it records
		 * almost no duration.
		 */
		private void TrackEvent(String string) {
			FirebaseAnalytics mFirebaseAnalytics;

			mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

			Bundle params = new Bundle();
			params.putString("screen_name", string);
			mFirebaseAnalytics.logEvent("screen", params);

			Map<String,String> articleParams = new HashMap<String, String>();
			articleParams.put("screen_name", string);
			FlurryAgent.logEvent("screen", articleParams, true);
			FlurryAgent.endTimedEvent("screen");
		}

		/**
		 * Logs an "editor" event carrying the fixed screen name and the option text to both
		 * services; onClick passes one option per button, such as "Effect Button 7 Selected".
		 */
		private void sendAnalytic(String string) {
			FirebaseAnalytics mFirebaseAnalytics;

			mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

			Bundle params = new Bundle();
			params.putString("screen_name", "AlphabetEditor");
			params.putString("option", string);
			mFirebaseAnalytics.logEvent("editor", params);

			Map<String,String> articleParams = new HashMap<String, String>();
			articleParams.put("screen_name", "AlphabetEditor");
			articleParams.put("option", string);
			FlurryAgent.logEvent("editor", articleParams, true);
			FlurryAgent.endTimedEvent("editor");
		}

		/**
		 * Sets the Firebase current screen name on each resume; the null argument leaves the class
		 * name to the library.
		 */
		private void recordScreenView() {

			FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

			String screenName = "AlphabetEditor";

			mFirebaseAnalytics.setCurrentScreen(this, screenName, null /* class override */);

		}

	/**
	 * Shows the AdMob interstitial when loaded and lets its close listener finish the activity;
	 * otherwise finishes at once. The InMobi ad is not tried here, and the flag stays 1 for the
	 * rest of this instance.
	 */
	@Override
	public void onBackPressed() {
		int_backPress = 1;
		if (interstitial.isLoaded()) {
			interstitial.show();
		} else {
			finish();
		}
	}
		
}
