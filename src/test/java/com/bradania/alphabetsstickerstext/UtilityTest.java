/*
 * Pixel tests, with native graphics, of two Utility helpers. getResizedBitmap makes the longer
 * side equal the given maximum while keeping the aspect ratio. makeMaskImage cuts a photo to a
 * mask at the requested size and draws the frame over it.
 */
package com.bradania.alphabetsstickerstext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilityTest {

    private static void assertSize(int w, int h, Bitmap b) {
        assertEquals(w + "x" + h, b.getWidth() + "x" + b.getHeight());
    }

    @Test
    public void resizeMakesTheLongerSideMaxSizeKeepingTheRatio() {
        // 1600x1200 at max 800 gives 800x(1200*800/1600) = 800x600. 600x1200 gives 400x800, since
        // the height is the longer side. 100x50 becomes 800x400, so smaller images are enlarged
        // too.
        assertSize(800, 600, Utility.getResizedBitmap(Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888), 800));
        assertSize(400, 800, Utility.getResizedBitmap(Bitmap.createBitmap(600, 1200, Bitmap.Config.ARGB_8888), 800));
        assertSize(800, 400, Utility.getResizedBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), 800));
    }

    @Test
    public void maskImageKeepsPhotoInsideTheMaskWithTheFrameOnTop() {
        Context context = RuntimeEnvironment.getApplication();
        // A 50x50 photo must still fill the centre of the 200x200 output with exactly green.
        Bitmap photo = Flow.filled(50, 50, Color.GREEN);
        ImageView view = new ImageView(context);

        Utility.makeMaskImage(context, view, photo, R.drawable.mask_1, R.drawable.frame_1, 200, 200);

        Bitmap out = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertSize(200, 200, out);
        assertEquals(0, Color.alpha(out.getPixel(2, 2)));
        assertEquals(Color.GREEN, out.getPixel(100, 100));
        // The frame is scaled to the output size. Each fully opaque frame pixel must appear
        // unchanged and not green, so the frame lies over the photo. framePixels > 0 ensures at
        // least one pixel was checked.
        Bitmap frame = Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(context.getResources(), R.drawable.frame_1), 200, 200, true);
        int framePixels = 0;
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                if (Color.alpha(frame.getPixel(x, y)) == 255) {
                    assertEquals(frame.getPixel(x, y), out.getPixel(x, y));
                    assertNotEquals(Color.GREEN, out.getPixel(x, y));
                    framePixels++;
                }
            }
        }
        assertTrue(framePixels > 0);
    }
}
