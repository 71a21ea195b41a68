package com.bradania.alphabetsstickerstext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;
import com.inmobi.ads.InMobiInterstitial;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Drives the app as a user and the host would: a photo handed back to the picker, CropActivity
 * run for real with its result handed back, and the answers to dialogs.
 */
public final class Flow {

    /**
     * Runs AsyncTasks on the calling thread, so a save or a filter has finished once idle() is
     * done.
     */
    static void directTasks() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Gives a grid interstitials that never load, as when offline. */
    static void noAdReady(Activity grid) {
        ReflectionHelpers.setField(grid, "interstitial", new InterstitialAd(grid));
        ReflectionHelpers.setField(grid, "mInterstitialAd", new InMobiInterstitial(grid, 0L, null));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Launches the editor with the gallery picker, hands back a photo of the given colour, crops
     * it and answers No to the Prisma question.
     */
    static <T extends Activity> T editor(Class<T> type, int color) throws IOException {
        MainActivity.str_image_type = "1";
        PiPShapeActivity.str_image_type = "1";
        T editor = Robolectric.buildActivity(type).setup().get();
        pickPhoto(editor, photo(1600, 1200, color));
        crop(editor);
        answer(R.id.btn_no_dialog);
        return editor;
    }

    static void pickPhoto(Activity editor, File photo) {
        IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /**
     * Runs the CropActivity that the editor started, taps Crop and hands its result back.
     */
    static void crop(Activity editor) {
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), started.intent.getComponent().getClassName());
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, started.intent).setup().get();
        crop.findViewById(R.id.crop_btn).performClick();
        shadowOf(editor).receiveResult(started.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        idle();
    }

    static Dialog answer(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        idle();
        return dialog;
    }

    public static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static File photo(int width, int height, int color) throws IOException {
        Bitmap bitmap = filled(width, height, color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(event(action, x, y));
    }

    /** A touch event with one pointer per x, y pair, in the view's coordinates. */
    public static MotionEvent event(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    public static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    /**
     * The objects placed on TurboImageView, read from its list.
     */
    static List<?> objects(View canvas) throws ReflectiveOperationException {
        return (List<?>) field(canvas, "objects");
    }

    static Object field(Object target, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * The one JPEG that Save wrote under Pictures/AlphabetStickers.
     */
    static File saved() {
        File[] files = new File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_PICTURES), "AlphabetStickers").listFiles();
        assertEquals(1, files.length);
        return files[0];
    }

    /**
     * Saves once, then puts a file in place of Save's folder, so the next save and share cannot
     * write: neither asks for a media scan, and no chooser offers a file.
     */
    static void unwritableSnapshotIsNeitherScannedNorShared(Activity editor) throws IOException {
        editor.findViewById(R.id.btn_save).performClick();
        idle();
        File saved = saved();
        assertTrue(saved.delete() && saved.getParentFile().delete() && saved.getParentFile().createNewFile());
        editor.findViewById(R.id.btn_save).performClick();
        editor.findViewById(R.id.btn_share).performClick();
        idle();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
        assertNotEquals(Intent.ACTION_CHOOSER, shadowOf(editor).getNextStartedActivity().getAction());
    }

    /**
     * Runs AsyncTasks' background part on a thread of its own, and collects the threads that then
     * draw a small view placed in the given one.
     */
    static Set<Thread> drawingThreads(ViewGroup parent) {
        Set<Thread> threads = Collections.synchronizedSet(new HashSet<>());
        View probe = new View(parent.getContext()) {
            @Override
            protected void onDraw(Canvas canvas) {
                threads.add(Thread.currentThread());
            }
        };
        parent.addView(probe, 10, 10);
        probe.layout(0, 0, 10, 10);
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            Thread worker = new Thread(task);
            worker.start();
            try {
                worker.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        return threads;
    }

    /** The screens a user may have: Robolectric's default and a 360x640 dp phone. */
    static final String[] SCREENS = {"+port", "w360dp-h640dp-xhdpi"};

    /**
     * Scrolls the row's parent to each of its children in turn and checks that the child is then
     * shown whole inside the window.
     */
    static void reachable(ViewGroup row) {
        View scroller = (View) row.getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            scroller.scrollTo(child.getLeft(), child.getTop());
            Rect shown = new Rect();
            assertTrue(child.toString(), child.getGlobalVisibleRect(shown)
                    && shown.width() == child.getWidth() && shown.height() == child.getHeight());
        }
    }
}
