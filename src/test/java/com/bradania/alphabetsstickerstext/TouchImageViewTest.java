/*
 * Tests of TouchImageView gestures on a 100x100 bitmap in a view laid out at 100x100. A one-finger
 * drag must move the image matrix by the total finger movement at scale 1. A two-finger spread
 * must scale by the distance ratio about the fingers' midpoint.
 */
package com.bradania.alphabetsstickerstext;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TouchImageViewTest {
    private TouchImageView view;

    @Before
    public void setUp() {
        view = new TouchImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view.layout(0, 0, 100, 100);
    }

    private float[] values() {
        float[] v = new float[9];
        view.getImageMatrix().getValues(v);
        return v;
    }

    @Test
    public void oneFingerDragPansTheImage() {
        // Down at (10,10), then moves to (30,40) and (35,45). The translation must be the total
        // (25,35), which is (20,30) plus (5,5), with no scaling.
        view.onTouchEvent(Flow.event(MotionEvent.ACTION_DOWN, 10, 10));
        view.onTouchEvent(Flow.event(MotionEvent.ACTION_MOVE, 30, 40));
        view.onTouchEvent(Flow.event(MotionEvent.ACTION_MOVE, 35, 45));
        assertEquals(25, values()[Matrix.MTRANS_X], 0.01);
        assertEquals(35, values()[Matrix.MTRANS_Y], 0.01);
        assertEquals(1, values()[Matrix.MSCALE_X], 0.01);
    }

    @Test
    public void twoFingersSpreadingToTwiceTheDistanceZoomTwiceAroundTheirMidpoint() {
        view.onTouchEvent(Flow.event(MotionEvent.ACTION_DOWN, 40, 50));
        view.onTouchEvent(Flow.event(Flow.SECOND_DOWN, 40, 50, 60, 50));
        // The fingers start 20 apart and end 40 apart, a ratio of 2. Both moves report the same
        // points, so the scale must be taken against the start distance and not multiplied again.
        view.onTouchEvent(Flow.event(MotionEvent.ACTION_MOVE, 30, 50, 70, 50));
        view.onTouchEvent(Flow.event(MotionEvent.ACTION_MOVE, 30, 50, 70, 50)); // no compounding
        float[] v = values();
        assertEquals(2, v[Matrix.MSCALE_X], 0.01);
        assertEquals(2, v[Matrix.MSCALE_Y], 0.01);
        // Scaled about (50,50): 50 - 2 * 50.
        assertEquals(-50, v[Matrix.MTRANS_X], 0.01);
        assertEquals(-50, v[Matrix.MTRANS_Y], 0.01);
    }
}
