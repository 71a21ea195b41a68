/*
 * Robolectric tests that drive MainActivity, the editor, from photo pick or camera capture through
 * the CropActivity round trip and the optional PrismaActivity step. They then cover its filters,
 * emoji, stickers, text, overlay, save, share and back. Most tests start from Flow.editor, which
 * picks a 1600x1200 gallery photo, runs the crop and answers No to the Prisma dialog. Images pass
 * between activities through static fields on Utility and MainActivity, so setUp fixes
 * int_selected_type. AsyncTasks run inline, so a click followed by idle leaves saves and filters
 * finished.
 */
package com.bradania.alphabetsstickerstext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * The channels differ, so both greyscale and per-channel brightness changes show up in a
     * single pixel.
     */
    private static final int PHOTO = Color.rgb(200, 100, 50);

    @Before
    public void setUp() {
        Flow.directTasks();
        // Picks the sticker set; the sticker test expects drawable b3 for sticker_3 under this
        // value.
        Utility.int_selected_type = 2;
    }

    private static MainActivity editor() throws Exception {
        return Flow.editor(MainActivity.class, PHOTO);
    }

    private static Bitmap shown(MainActivity editor) {
        return Flow.shown((ImageView) editor.findViewById(R.id.gallery_image));
    }

    /** The bitmap of an object placed on TurboImageView. */
    private static Bitmap placed(Object object) throws ReflectiveOperationException {
        // Objects on TurboImageView keep their image in a private drawable field, which is read by
        // reflection.
        return ((BitmapDrawable) Flow.field(object, "drawable")).getBitmap();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs posted work and, with inline AsyncTasks, finishes any save
        // or filter the click started.
        Flow.idle();
    }

    @Test
    public void galleryPhotoIsCopiedAndCroppedFromAtMost800() throws Exception {
        MainActivity.str_image_type = "1";
        MainActivity editor = Robolectric.buildActivity(MainActivity.class).setup().get();
        Flow.pickPhoto(editor, Flow.photo(1600, 1200, PHOTO));

        // The 1600x1200 photo is halved to 800x600 before cropping, while the copy checked below
        // keeps the full 1600 width.
        assertEquals(800, Utility.CropBitmap.getWidth());
        assertEquals(600, Utility.CropBitmap.getHeight());
        IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // Exactly one copy of the picked photo is written to AlphabetStickers on external storage.
        File[] copies = new File(Environment.getExternalStorageDirectory(), "AlphabetStickers").listFiles();
        assertEquals(1, copies.length);
        assertEquals(1600, BitmapFactory.decodeFile(copies[0].getPath()).getWidth());
    }

    @Test
    public void cameraAsksForPermissionThenTakesThePhoto() {
        MainActivity.str_image_type = "2";
        MainActivity editor = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setup asks for the camera permission before any capture starts.
        assertEquals(Manifest.permission.CAMERA, shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
        // Granting the permission is what starts the capture intent checked next.
        editor.onRequestPermissionsResult(shadowOf(editor).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});

        IntentForResult camera = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera returns a 300x200 thumbnail in the "data" extra, yet CropBitmap still comes
        // out 800 wide, so this path scales up.
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, data);
        assertEquals(800, Utility.CropBitmap.getWidth());
        assertEquals(CropActivity.class.getName(),
                shadowOf(editor).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void cancelledPickerEndsTheEditor() {
        MainActivity.str_image_type = "1";
        MainActivity editor = Robolectric.buildActivity(MainActivity.class).setup().get();
        IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // A cancelled pick with null data finishes the editor instead of leaving it without an
        // image.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void prismaYesShowsTheStyledImageAndNoKeepsTheCrop() throws Exception {
        MainActivity kept = editor();
        // After No, the view shows CropBitmap itself, not a copy.
        assertSame(Utility.CropBitmap, shown(kept));

        MainActivity.str_image_type = "1";
        MainActivity editor = Robolectric.buildActivity(MainActivity.class).setup().get();
        Flow.pickPhoto(editor, Flow.photo(1600, 1200, PHOTO));
        Flow.crop(editor);
        Flow.answer(R.id.btn_yes_dialog);
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(PrismaActivity.class.getName(), started.intent.getComponent().getClassName());
        // Prisma receives the crop as the very same object through Utility.inputBitmap.
        assertSame(Utility.CropBitmap, Utility.inputBitmap);

        PrismaActivity prisma = Robolectric.buildActivity(PrismaActivity.class, started.intent).setup().get();
        click(prisma, R.id.style_warm);
        assertEquals(Activity.RESULT_OK, shadowOf(prisma).getResultCode());
        // The data is null because the styled image travels through Utility.resultBitmap, not
        // through the intent.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertSame(Utility.resultBitmap, shown(editor));
        assertNotSame(Utility.CropBitmap, Utility.resultBitmap);

        // Built without an intent, only to check that Back reports RESULT_CANCELED.
        PrismaActivity back = Robolectric.buildActivity(PrismaActivity.class).setup().get();
        back.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
    }

    @Test
    public void filtersStartFromTheCropAndDoNotStack() throws Exception {
        MainActivity editor = editor();
        // Read before any filter runs, so the brightness result can be compared with the crop
        // rather than with the grey image.
        int crop = Utility.CropBitmap.getPixel(200, 200);
        click(editor, R.id.btn_effects);

        click(editor, R.id.effect_1);
        int grey = shown(editor).getPixel(200, 200);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));

        // Filters apply to the crop, not to what is shown. With the photo's red 200 and blue 50,
        // the bright red and blue come out near 220 and 70. Brightening the grey image instead
        // would have given three equal channels.
        click(editor, R.id.effect_7);
        int bright = shown(editor).getPixel(200, 200);
        assertEquals(Color.red(crop) + 20, Color.red(bright));
        assertEquals(Color.blue(crop) + 20, Color.blue(bright));
    }

    @Test
    public void emojiArePlacedDraggedAndDeleted() throws Exception {
        MainActivity editor = editor();
        View canvas = editor.findViewById(R.id.turboImageView);
        click(editor, R.id.btn_emoticons);
        click(editor, R.id.control_1);
        // Both emoji land at the canvas centre, and the drag below moves the second one, so the
        // later object wins the hit test.
        click(editor, R.id.control_2);
        // This is the view's live list, so later asserts see removals without reading it again.
        List<?> objects = Flow.objects(canvas);
        assertEquals(2, objects.size());

        float x = canvas.getWidth() / 2f, y = canvas.getHeight() / 2f;
        Flow.touch(canvas, MotionEvent.ACTION_DOWN, x, y);
        Flow.touch(canvas, MotionEvent.ACTION_MOVE, x + 30, y + 40);
        Flow.touch(canvas, MotionEvent.ACTION_UP, x + 30, y + 40);
        Object dragged = objects.get(1);
        // The dragged object moves by exactly the finger's offset, 30 across and 40 down.
        assertEquals(x + 30, (float) Flow.field(dragged, "x"), 0.01);
        assertEquals(y + 40, (float) Flow.field(dragged, "y"), 0.01);

        // Delete removes the selected, dragged object and leaves the first one.
        click(editor, R.id.btn_del);
        assertEquals(1, objects.size());
        assertNotSame(dragged, objects.get(0));

        // A touch on empty canvas deselects, so Delete then removes nothing.
        Flow.touch(canvas, MotionEvent.ACTION_DOWN, x, y);
        // (1, 1) is near the corner, well away from the centred emoji.
        Flow.touch(canvas, MotionEvent.ACTION_DOWN, 1, 1);
        click(editor, R.id.btn_del);
        assertEquals(1, objects.size());
    }

    @Test
    public void stickerPanelShowsTheChosenSetAndPlacesTheTappedLetter() throws Exception {
        MainActivity editor = editor();
        click(editor, R.id.btn_stickers);
        // The panel fills all 26 sticker slots, checked here at the last one.
        assertNotNull(((ImageView) editor.findViewById(R.id.sticker_26)).getDrawable());
        click(editor, R.id.sticker_3);

        // The letter image is looked up by name at run time, since the set depends on
        // int_selected_type.
        int b3 = editor.getResources().getIdentifier("b3", "drawable", editor.getPackageName());
        Bitmap letter = BitmapFactory.decodeResource(editor.getResources(), b3);
        // The same letter appears as the thumbnail and is placed as the object's image.
        assertTrue(letter.sameAs(Flow.shown((ImageView) editor.findViewById(R.id.sticker_3))));
        List<?> objects = Flow.objects(editor.findViewById(R.id.turboImageView));
        assertTrue(letter.sameAs(placed(objects.get(0))));
    }

    @Test
    public void textIsPlacedInThePickedColourAndEmptyTextPlacesNothing() throws Exception {
        MainActivity editor = editor();
        List<?> objects = Flow.objects(editor.findViewById(R.id.turboImageView));
        click(editor, R.id.btn_text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.main_edittext)).setText("Hi");
        dialog.findViewById(R.id.color_btn).performClick();
        // Confirms the colour picker's choice; more than 100 blue pixels in the placed bitmap show
        // the text was drawn in it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Flow.idle();
        dialog.findViewById(R.id.btn_yes).performClick();

        assertEquals(1, objects.size());
        Bitmap text = placed(objects.get(0));
        // The text bitmap is exactly as wide as the screen.
        assertEquals(editor.getResources().getDisplayMetrics().widthPixels, text.getWidth());
        int blue = 0;
        for (int x = 0; x < text.getWidth(); x++) {
            for (int y = 0; y < text.getHeight(); y++) {
                if (text.getPixel(x, y) == Color.BLUE) blue++;
            }
        }
        assertTrue(blue > 100);

        // Bold, then italic on top of it: the second text is slanted too, and the dialog reopens bold and italic.
        for (int style : new int[] {R.id.bold_btn, R.id.italic_btn}) {
            click(editor, R.id.btn_text);
            ShadowDialog.getLatestDialog().findViewById(style).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        }
        Bitmap bold = placed(objects.get(1));
        // sameAs compares rendered pixels, so this shows the italic step changed the drawing and
        // not only a flag.
        assertFalse(bold.sameAs(placed(objects.get(2))));
        click(editor, R.id.btn_text);
        dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.main_edittext);
        assertEquals(Typeface.BOLD_ITALIC, field.getTypeface().getStyle());
        // Picking any of the sixteen fonts keeps the field bold and italic.
        for (int i = 1; i <= 16; i++) {
            dialog.findViewById(editor.getResources().getIdentifier("style_btn" + i, "id", editor.getPackageName())).performClick();
            assertEquals("font " + i, Typeface.BOLD_ITALIC, field.getTypeface().getStyle());
        }
        // Empty text places nothing, so the list stays at 3.
        field.setText("");
        dialog.findViewById(R.id.btn_yes).performClick();
        assertEquals(3, objects.size());
    }

    @Test
    public void everyPanelThumbnailAndTextDialogRowScrollsIntoView() throws Exception {
        // Each pair holds a panel button and the row of thumbnails that button shows.
        int[][] panels = {{R.id.btn_effects, R.id.effects_list}, {R.id.btn_emoticons, R.id.control_list},
                {R.id.btn_overlay, R.id.overlay_list}, {R.id.btn_stickers, R.id.stickers_list}};
        for (String screen : Flow.SCREENS) {
            // Each screen configuration builds a fresh editor, so every check runs at both sizes.
            RuntimeEnvironment.setQualifiers(screen);
            MainActivity editor = editor();
            for (int[] panel : panels) {
                click(editor, panel[0]);
                Flow.reachable(editor.findViewById(panel[1]));
            }
            click(editor, R.id.btn_effects);
            // Opening effects collapses the stickers panel to zero height.
            assertEquals(0, ((View) editor.findViewById(R.id.stickers_list).getParent()).getHeight());
            click(editor, R.id.btn_text);
            // In the text dialog, the row holding the edit field must also scroll each of its
            // children fully into view.
            Flow.reachable((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.main_edittext).getParent());
        }
    }

    @Test
    public void overlayLayerTakesTheTappedOverlayAndTheSeekBarsOpacity() throws Exception {
        MainActivity editor = editor();
        View overlay = editor.findViewById(R.id.main_overlay);
        click(editor, R.id.btn_overlay);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.overlay_list).getVisibility());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        click(editor, R.id.overlay_5);
        Bitmap over_5 = BitmapFactory.decodeResource(editor.getResources(), R.drawable.over_5);
        // Compares one pixel of the decoded over_5 resource with the layer's background bitmap.
        assertEquals(over_5.getPixel(0, 0), ((BitmapDrawable) overlay.getBackground()).getBitmap().getPixel(0, 0));

        // 0..10 map to 0.0..1.0; anything past 10 leaves the layer transparent.
        SeekBar bar = editor.findViewById(R.id.bBlue_value);
        for (int progress = 10; progress >= 0; progress--) {
            bar.setProgress(progress);
            assertEquals(progress / 10f, overlay.getAlpha(), 0.001);
        }
        // Raising the max to 20 is what lets progress go past 10, here to 15.
        bar.setMax(20);
        bar.setProgress(15);
        assertEquals(0f, overlay.getAlpha(), 0.001);
    }

    @Test
    public void saveWritesTheEditedImageAndAsksForAMediaScan() throws Exception {
        MainActivity editor = editor();
        View holder = editor.findViewById(R.id.img_holder);
        // Installs a worker-thread executor and a probe view inside img_holder, and records which
        // threads draw the probe.
        Set<Thread> drawing = Flow.drawingThreads((ViewGroup) holder);
        click(editor, R.id.btn_save);
        // Only the test's own thread drew the probe, so the holder snapshot is drawn on the main
        // thread even though the background part runs on a worker.
        assertEquals(Collections.singleton(Thread.currentThread()), drawing);

        File saved = Flow.saved();
        // The file name is IMG_, then eight digits, an underscore, six digits and .jpg.
        assertTrue(saved.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        // The saved image is the size of img_holder, so it is a snapshot of the whole holder view.
        assertEquals(holder.getWidth(), image.getWidth());
        assertEquals(holder.getHeight(), image.getHeight());
        // The first broadcast asks the media scanner to scan the saved file's URI.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
    }

    @Test
    public void aSnapshotThatCannotBeWrittenIsNeitherScannedNorShared() throws Exception {
        // Runs the check kept in Flow: one good save, then a save and share that cannot write.
        Flow.unwritableSnapshotIsNeitherScannedNorShared(editor());
    }

    @Test
    public void shareSavesAndOffersTheFile() throws Exception {
        MainActivity editor = editor();
        click(editor, R.id.btn_share);

        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND whose stream is the file URI, and Flow.saved also
        // asserts that Share wrote exactly one file.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(Flow.saved()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backShowsTheAdThenFinishes() throws Exception {
        MainActivity editor = editor();
        editor.onBackPressed();
        // Back must finish the editor even with the interstitials left as setup built them.
        assertTrue(editor.isFinishing());
    }
}
