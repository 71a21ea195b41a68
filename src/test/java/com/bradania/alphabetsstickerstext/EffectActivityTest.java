/*
 * Tests EffectActivity's filters as plain method calls on tiny bitmaps whose expected pixels are
 * worked out by hand. They cover per-pixel colour maps, 3x3 convolutions with clamped borders,
 * flea and snow noise, and the reflection layout. They also check the contract every listed filter
 * shares: it returns a new bitmap, leaves its input untouched, and for a null source returns null
 * with int_effect_chk set to 2.
 */
package com.bradania.alphabetsstickerstext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.List;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectActivityTest {
    /**
     * Created with new, so no activity lifecycle runs and the filters are called directly.
     */
    private final EffectActivity fx = new EffectActivity();


    private static int rgb(Bitmap b) {
        return b.getPixel(0, 0);
    }

    @Test
    public void perPixelFiltersComputeEachChannelByTheirFormula() {
        // Pure red gives 255 * 0.299 = 76.2, truncated to 76, in all three channels.
        assertEquals(Color.rgb(76, 76, 76), rgb(fx.doGreyscale(Flow.filled(1, 1, Color.RED))));
        // Gamma 2 lifts red from 64 to 128, gamma 1 leaves green at 128, and gamma 0.5 lowers blue
        // from 128 to 64.
        assertEquals(Color.rgb(128, 128, 64), rgb(fx.doGamma(Flow.filled(1, 1, Color.rgb(64, 128, 128)), 2, 1, 0.5)));
        // Each channel is multiplied by its own factor and clamped: 150 * 2 = 300 becomes 255, 200
        // * 0.5 = 100, and 50 * 1 = 50.
        assertEquals(Color.rgb(255, 100, 50), rgb(fx.doColorFilter(Flow.filled(1, 1, Color.rgb(150, 200, 50)), 2, 0.5, 1)));
        assertEquals(Color.rgb(106, 96, 76), rgb(fx.createSepiaToningEffect(Flow.filled(1, 1, Color.RED), 1, 0.3, 0.2, 0)));
        // Each channel drops to a multiple of 32: 100 to 96, 200 to 192, 31 to 0.
        assertEquals(Color.rgb(96, 192, 0), rgb(fx.decreaseColorDepth(Flow.filled(1, 1, Color.rgb(100, 200, 31)), 32)));
        Bitmap mid = Flow.filled(1, 1, Color.rgb(100, 200, 10));
        // Brightness adds the same amount to every channel and clamps the result, so +60 turns 200
        // into 255 and the -50 below turns 10 into 0.
        assertEquals(Color.rgb(160, 255, 70), rgb(fx.doBrightness(mid, 60)));
        assertEquals(Color.rgb(50, 150, 0), rgb(fx.doBrightness(mid, -50)));
        Bitmap grey = Flow.filled(1, 1, Color.rgb(100, 100, 100));
        // Types 1, 2 and 3 add the 50 to red, green and blue respectively.
        assertEquals(Color.rgb(150, 100, 100), rgb(fx.boost(grey, 1, 50)));
        assertEquals(Color.rgb(100, 150, 100), rgb(fx.boost(grey, 2, 50)));
        assertEquals(Color.rgb(100, 100, 150), rgb(fx.boost(grey, 3, 50)));
        assertEquals(Color.rgb(100, 150, 200), rgb(fx.tintImage(Flow.filled(1, 1, Color.rgb(100, 150, 200)), 0)));
        assertEquals(Color.rgb(0, 109, 109), rgb(fx.tintImage(Flow.filled(1, 1, Color.RED), 180)));
    }

    @Test
    public void convolutionsClampCoordinatesAtTheBorderAndAddTheirOffset() {
        Bitmap corner = Flow.filled(3, 3, Color.BLACK);
        corner.setPixel(0, 0, Color.WHITE);
        Bitmap blur = fx.applyGaussianBlur(corner);
        // (0,0) is seen by kernel cells 1,2,2,4 once the edge is clamped: 9 * 255 / 16.
        assertEquals(Color.rgb(143, 143, 143), blur.getPixel(0, 0));
        // The centre sees the white corner only through a corner weight of 1, so 255 / 16 = 15.9,
        // truncated to 15.
        assertEquals(Color.rgb(15, 15, 15), blur.getPixel(1, 1));
        assertEquals(Color.BLACK, blur.getPixel(2, 2));

        Bitmap flat = Flow.filled(3, 3, Color.rgb(40, 80, 160));
        // A flat image gives the same grey whatever its colour, so the weighted neighbours cancel
        // and only the filter's offset is left: 127 for emboss and 95 for engrave.
        assertEquals(Color.rgb(127, 127, 127), fx.emboss(flat).getPixel(0, 2));
        assertEquals(Color.rgb(95, 95, 95), fx.engrave(flat).getPixel(2, 0));
        assertEquals(Color.rgb(40, 80, 160), fx.sharpen(flat, 11).getPixel(1, 1));
        assertEquals(Color.rgb(40, 80, 160), fx.smooth(flat, 1).getPixel(1, 1));
        assertEquals(Color.rgb(40, 80, 160), fx.applyMeanRemoval(flat).getPixel(2, 2));
    }

    @Test
    public void fleaAndSnowKeepSizeAndAlphaAndSnowLeavesBlackBlack() {
        Bitmap black = Flow.filled(50, 40, 0x80000000);
        for (Bitmap out : List.of(fx.applyFleaEffect(black), fx.applySnowEffect(black))) {
            assertEquals(50, out.getWidth());
            assertEquals(40, out.getHeight());
            for (int y = 0; y < 40; y++) {
                for (int x = 0; x < 50; x++) {
                    assertEquals(0x80, Color.alpha(out.getPixel(x, y)));
                }
            }
        }
        // Snow is run again because its noise is random, and no pixel of a black source may change
        // in any run.
        Bitmap snow = fx.applySnowEffect(black);
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 50; x++) {
                assertEquals(0x80000000, snow.getPixel(x, y));
            }
        }
    }

    @Test
    public void reflectionAddsGapAndFadedMirrorOfTheLowerHalf() {
        Bitmap src = Flow.filled(6, 10, Color.BLUE);
        for (int x = 0; x < 6; x++) {
            src.setPixel(x, 9, Color.GREEN);
        }
        Bitmap out = fx.applyReflection(src);
        assertEquals(6, out.getWidth());
        // The height is the source's 10 rows, plus a 4 pixel gap, plus a mirror of half the
        // source, which is 5 rows.
        assertEquals(10 + 4 + 5, out.getHeight());
        for (int y = 0; y < 10; y++) {
            assertEquals(src.getPixel(3, y), out.getPixel(3, y));
        }
        assertEquals(Color.TRANSPARENT, out.getPixel(3, 12));
        int top = out.getPixel(3, 14); // the mirror starts with the source's last row
        assertEquals(255, Color.green(top));
        // The mirror starts partly transparent and has faded further by row 18.
        assertTrue(Color.alpha(top) > 0 && Color.alpha(top) <= 0x70);
        assertTrue(Color.alpha(out.getPixel(3, 18)) < Color.alpha(top));
    }

    @Test
    public void everyFilterReturnsANewBitmapOrNullWithFlagTwoForANullSource() {
        List<Function<Bitmap, Bitmap>> filters = List.of(fx::doGreyscale, b -> fx.doGamma(b, 2, 2, 2),
                b -> fx.doColorFilter(b, 2, 2, 2), b -> fx.createSepiaToningEffect(b, 1, 1, 1, 1),
                b -> fx.decreaseColorDepth(b, 32), b -> fx.doBrightness(b, 50), fx::applyGaussianBlur,
                b -> fx.sharpen(b, 11), fx::applyMeanRemoval, b -> fx.smooth(b, 1), fx::emboss, fx::engrave,
                b -> fx.boost(b, 1, 50), b -> fx.tintImage(b, 90), fx::applyFleaEffect, fx::applySnowEffect,
                fx::applyReflection);
        Bitmap src = Flow.filled(4, 4, Color.rgb(90, 120, 150));
        for (Function<Bitmap, Bitmap> filter : filters) {
            // The flag is set to 5 first, so the check below shows that a successful call leaves
            // it alone.
            fx.int_effect_chk = 5;
            assertNotSame(src, filter.apply(src));
            assertEquals(5, fx.int_effect_chk);
            assertEquals(Color.rgb(90, 120, 150), src.getPixel(3, 3));

            // Reset to 0 so that the 2 can only come from the null call.
            fx.int_effect_chk = 0;
            assertNull(filter.apply(null));
            assertEquals(2, fx.int_effect_chk);
        }
    }
}
