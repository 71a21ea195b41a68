/*
 * Robolectric tests, with native graphics, of the shape editor. A picked and cropped photo is
 * shown behind a mask-and-frame image sized to ll_main. The tests drive the frame and sticker
 * panels, the text dialog, save and share, the Prisma route and the back-button ad. Every test
 * first calls Flow.directTasks and sets the static Utility.int_pip_type to 1, so values left in
 * statics by another test do not carry over. Most tests start from editor(). click() calls
 * Flow.idle after each tap, so the asserts see what the tap posted.
 */
package com.bradania.alphabetsstickerstext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PiPShapeActivityTest {

    @Before
    public void setUp() {
        Flow.directTasks();
        Utility.int_pip_type = 1;
    }

    /**
     * The shape editor after pick, crop and No, once its window has focus again.
     */
    private static PiPShapeActivity editor() throws Exception {
        PiPShapeActivity editor = Flow.editor(PiPShapeActivity.class, Color.GREEN);
        editor.onWindowFocusChanged(true);
        return editor;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Flow.idle();
    }

    @Test
    public void photoIsMaskedIntoTheChosenShapeAndPansBehindIt() throws Exception {
        PiPShapeActivity editor = editor();
        View main = editor.findViewById(R.id.ll_main);
        Bitmap shape = Flow.shown((ImageView) editor.findViewById(R.id.imageview_id));
        // The shape bitmap matches ll_main in both sides. Its pixel (2,2) must be fully
        // transparent, so the mask cuts away the corner.
        assertEquals(main.getWidth(), shape.getWidth());
        assertEquals(main.getHeight(), shape.getHeight());
        assertEquals(0, Color.alpha(shape.getPixel(2, 2)));
        int centre = shape.getPixel(shape.getWidth() / 2, shape.getHeight() / 2);
        // Thresholds rather than an exact colour allow for resampling of the green test photo at
        // the centre.
        assertTrue(Color.green(centre) > 200 && Color.red(centre) < 50);

        ImageView photo = editor.findViewById(R.id.imageview_main);
        // assertSame requires the photo view to show the very Utility.CropBitmap object, not a
        // copy.
        assertSame(Utility.CropBitmap, Flow.shown(photo));
        // A drag from (50,50) to (80,60) moves the finger by (30,10). The image matrix translation
        // must equal that delta, so a one-finger move pans the photo.
        Flow.touch(photo, MotionEvent.ACTION_DOWN, 50, 50);
        Flow.touch(photo, MotionEvent.ACTION_MOVE, 80, 60);
        float[] values = new float[9];
        photo.getImageMatrix().getValues(values);
        assertEquals(30, values[Matrix.MTRANS_X], 0.01);
        assertEquals(10, values[Matrix.MTRANS_Y], 0.01);
    }

    @Test
    public void prismaResultShowsBehindTheShape() throws Exception {
        // The field is static, so it is set before the activity is built. "1" is the value the
        // grid's gallery choice leaves.
        PiPShapeActivity.str_image_type = "1";
        PiPShapeActivity editor = Robolectric.buildActivity(PiPShapeActivity.class).setup().get();
        Flow.pickPhoto(editor, Flow.photo(1600, 1200, Color.GREEN));
        Flow.crop(editor);
        // Here Yes is answered, unlike the No taken through editor(), and the editor then starts
        // an activity for result that is run as PrismaActivity.
        Flow.answer(R.id.btn_yes_dialog);
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        PrismaActivity prisma = Robolectric.buildActivity(PrismaActivity.class, started.intent).setup().get();
        click(prisma, R.id.style_sketch);
        // Only the result code travels back, with no data intent. The styled bitmap is expected in
        // the static Utility.resultBitmap, which the assert below checks.
        shadowOf(editor).receiveResult(started.intent, shadowOf(prisma).getResultCode(), null);
        editor.onWindowFocusChanged(true);

        assertSame(Utility.resultBitmap, Flow.shown((ImageView) editor.findViewById(R.id.imageview_main)));
        assertNotNull(((ImageView) editor.findViewById(R.id.imageview_id)).getDrawable());
    }

    @Test
    public void frameButtonAppliesItsFrame() throws Exception {
        PiPShapeActivity editor = editor();
        // The frame panel must become visible, and img_26 must already hold a drawable when it
        // opens.
        click(editor, R.id.btn_pip);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_pip).getVisibility());
        assertNotNull(((ImageView) editor.findViewById(R.id.img_26)).getDrawable());
        click(editor, R.id.img_3);

        // The size is the one measured at the last focus change.
        Bitmap shape = Flow.shown((ImageView) editor.findViewById(R.id.imageview_id));
        // The expected image is made by calling Utility.makeMaskImage directly with mask_3 and
        // frame_3 at the shown size. Tapping img_3 must therefore give the very same pixels as
        // that mask and frame pair.
        ImageView expected = new ImageView(editor);
        Utility.makeMaskImage(editor, expected, Utility.CropBitmap, R.drawable.mask_3, R.drawable.frame_3,
                shape.getWidth(), shape.getHeight());
        assertTrue(Flow.shown(expected).sameAs(shape));
        // A chosen frame is not replaced by the default one on the next focus change.
        editor.onWindowFocusChanged(true);
        assertTrue(Flow.shown(expected).sameAs(Flow.shown((ImageView) editor.findViewById(R.id.imageview_id))));
    }

    @Test
    public void stickerTogglesOnAndOffAndMovesByTouch() throws Exception {
        PiPShapeActivity editor = editor();
        // Tapping control_2 toggles img_control_2. The first tap makes it VISIBLE with a
        // background, and the second tap makes it GONE.
        click(editor, R.id.btn_emoticons);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_stickers).getVisibility());
        View sticker = editor.findViewById(R.id.img_control_2);
        click(editor, R.id.control_2);
        assertEquals(View.VISIBLE, sticker.getVisibility());
        assertNotNull(sticker.getBackground());

        // A drag from (10,10) to (35,20) moves by (25,10), which must show up as the sticker's
        // translation.
        Flow.touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
        Flow.touch(sticker, MotionEvent.ACTION_MOVE, 35, 20);
        assertEquals(25, sticker.getTranslationX(), 0.01);
        assertEquals(10, sticker.getTranslationY(), 0.01);

        click(editor, R.id.control_2);
        assertEquals(View.GONE, sticker.getVisibility());
    }

    @Test
    public void textDoneRendersIntoTheTextImageAndEmptyTextKeepsIt() throws Exception {
        PiPShapeActivity editor = editor();
        ImageView text = editor.findViewById(R.id.txt_image);
        // Yes with the text "Hi" must render a bitmap into txt_image that is as wide as ll_main.
        click(editor, R.id.btn_text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.main_edittext)).setText("Hi");
        dialog.findViewById(R.id.btn_yes).performClick();
        Bitmap rendered = Flow.shown(text);
        assertEquals(editor.findViewById(R.id.ll_main).getWidth(), rendered.getWidth());

        click(editor, R.id.btn_text);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.main_edittext)).setText("");
        // With empty text, Yes must keep the same bitmap object, so the earlier text stays.
        dialog.findViewById(R.id.btn_yes).performClick();
        assertSame(rendered, Flow.shown(text));
    }

    @Test
    public void everyFrameStickerAndTextDialogRowScrollsIntoView() throws Exception {
        // Each qualifier in Flow.SCREENS is applied before a fresh editor is built, so the
        // reachability checks run once per screen configuration.
        for (String screen : Flow.SCREENS) {
            RuntimeEnvironment.setQualifiers(screen);
            PiPShapeActivity editor = editor();
            click(editor, R.id.btn_pip);
            Flow.reachable(editor.findViewById(R.id.ll_pip));
            click(editor, R.id.btn_emoticons);
            Flow.reachable(editor.findViewById(R.id.ll_stickers));
            // Once the sticker panel is open, the frame panel's parent must have height 0.
            assertEquals(0, ((View) editor.findViewById(R.id.ll_pip).getParent()).getHeight());
            click(editor, R.id.btn_text);
            // In the text dialog, the row holding main_edittext is checked as well.
            Flow.reachable((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.main_edittext).getParent());
        }
    }

    @Test
    public void saveWritesTheShapeAndShareOffersIt() throws Exception {
        PiPShapeActivity editor = editor();
        View main = editor.findViewById(R.id.ll_main);
        // The set records the threads that draw ll_main. The assert requires the save to draw only
        // on the thread running the test.
        Set<Thread> drawing = Flow.drawingThreads((ViewGroup) main);
        click(editor, R.id.btn_save);
        assertEquals(Collections.singleton(Thread.currentThread()), drawing);
        // The saved file must decode to ll_main's size with the green photo at its centre.
        Bitmap image = BitmapFactory.decodeFile(Flow.saved().getPath());
        assertEquals(main.getWidth(), image.getWidth());
        assertEquals(main.getHeight(), image.getHeight());
        assertTrue(Color.green(image.getPixel(image.getWidth() / 2, image.getHeight() / 2)) > 200);
        Flow.saved().delete();

        click(editor, R.id.btn_share);
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser does. Its
        // EXTRA_STREAM must be the file URI of the saved image.
        Intent send = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(Flow.saved()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aSnapshotThatCannotBeWrittenIsNeitherScannedNorShared() throws Exception {
        Flow.unwritableSnapshotIsNeitherScannedNorShared(editor());
    }

    @Test
    public void backShowsTheAdThenFinishes() throws Exception {
        PiPShapeActivity editor = editor();
        // Flow.field reads private fields by name, so renaming interstitial in the editor or
        // listener in the ad class breaks this test.
        InterstitialAd ad = (InterstitialAd) Flow.field(editor, "interstitial");
        AdListener app = (AdListener) Flow.field(ad, "listener");
        // It starts as true so that the assert fails if onAdOpened never runs.
        boolean[] finishingWhenOpened = {true};
        // In this stub, show() calls onAdOpened and then onAdClosed at once. The editor must not
        // be finishing when the ad opens, and it must be finishing after the forwarded onAdClosed.
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                finishingWhenOpened[0] = editor.isFinishing();
            }

            @Override
            public void onAdClosed() {
                app.onAdClosed();
            }
        });
        editor.onBackPressed();
        assertFalse(finishingWhenOpened[0]);
        assertTrue(editor.isFinishing());
    }
}
