/*
 * Robolectric tests that pass a bitmap into CropActivity through the static Utility.CropBitmap and
 * tap its buttons. They then read the crop back from that same field, along with the activity's
 * result code and whether it is finishing. Native graphics mode makes Canvas drawing and getPixel
 * work on real pixels, and each test sets CropBitmap before building the activity.
 */
package com.bradania.alphabetsstickerstext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    @Test
    public void cropReturnsCentred400Square() {
        // Red 100 px bands at the left and right lie outside the centred 600x600 square.
        Bitmap photo = Flow.filled(800, 600, Color.RED);
        new Canvas(photo).drawRect(100, 0, 700, 600, paint(Color.BLUE));
        Utility.CropBitmap = photo;
        CropActivity activity = Robolectric.buildActivity(CropActivity.class).setup().get();

        activity.findViewById(R.id.crop_btn).performClick();
        // The centred 600x600 square comes back scaled to 400x400, a factor of 1.5.
        assertEquals(400, Utility.CropBitmap.getWidth());
        assertEquals(400, Utility.CropBitmap.getHeight());
        // Output x 2 maps back to about photo x 100 + 2 * 1.5 = 103, which is inside the blue
        // band. A crop taken from the photo's left edge would read red here.
        assertEquals(Color.BLUE, Utility.CropBitmap.getPixel(2, 200));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leftAndRightTurnTheCroppedImage() {
        // The top half red, the bottom half blue.
        Bitmap photo = Flow.filled(400, 400, Color.BLUE);
        new Canvas(photo).drawRect(0, 0, 400, 200, paint(Color.RED));
        Utility.CropBitmap = photo;
        CropActivity activity = Robolectric.buildActivity(CropActivity.class).setup().get();

        // The three taps net to one quarter turn in the direction the r_left taps give, and the
        // assertions below pin down where that turn carries the red half.
        activity.findViewById(R.id.r_left).performClick();
        activity.findViewById(R.id.r_left).performClick();
        activity.findViewById(R.id.r_right).performClick();
        activity.findViewById(R.id.crop_btn).performClick();
        // One quarter turn clockwise puts the red top on the right.
        assertEquals(Color.RED, Utility.CropBitmap.getPixel(350, 200));
        assertEquals(Color.BLUE, Utility.CropBitmap.getPixel(50, 200));
    }

    @Test
    public void backOpensTheGrid() {
        // A blank bitmap is enough here, because this test checks only where Back goes.
        Utility.CropBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        CropActivity activity = Robolectric.buildActivity(CropActivity.class).setup().get();
        activity.findViewById(R.id.back_btn).performClick();
        // Back uses a plain start rather than a start for result, so the next started activity on
        // the shadow is read.
        assertEquals(GridActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static Paint paint(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        return paint;
    }
}
