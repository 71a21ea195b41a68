/*
 * Tests of MultiTouchListener on a 100x100 view with no parent. One finger moves the view by the
 * finger's movement, with later events read in the view's moved frame. Two fingers scale the view
 * by the ratio of their distances and rotate it by the change in angle of the line between them.
 */
package com.bradania.alphabetsstickerstext.utili;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import com.bradania.alphabetsstickerstext.Flow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiTouchListenerTest {
    /**
     * JUnit makes a new test object for each test, so each test gets a fresh listener whose touch
     * state carries across its own onTouch calls.
     */
    private final MultiTouchListener listener = new MultiTouchListener();
    private View view;

    @Before
    public void setUp() {
        view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 100, 100);
    }

    @Test
    public void oneFingerDragMovesTheViewByTheFingerDeltaInTheParent() {
        // Down at (50,50) and a move to (60,70) must give a translation of (10,20).
        listener.onTouch(view, Flow.event(MotionEvent.ACTION_DOWN, 50, 50));
        listener.onTouch(view, Flow.event(MotionEvent.ACTION_MOVE, 60, 70));
        assertEquals(10, view.getTranslationX(), 0.01);
        assertEquals(20, view.getTranslationY(), 0.01);

        // The view moved, so the finger is now at (50,50) in its frame; (55,55) is 5 more each way.
        listener.onTouch(view, Flow.event(MotionEvent.ACTION_MOVE, 55, 55));
        assertEquals(15, view.getTranslationX(), 0.01);
        assertEquals(25, view.getTranslationY(), 0.01);
    }

    @Test
    public void twoFingersScaleByTheDistanceRatioAndRotateByTheAngleChange() {
        listener.onTouch(view, Flow.event(MotionEvent.ACTION_DOWN, 25, 25));
        listener.onTouch(view, Flow.event(Flow.SECOND_DOWN, 25, 25, 75, 75));
        // The line between the fingers turns 90 degrees clockwise, from 45 to 135, and doubles in length.
        listener.onTouch(view, Flow.event(MotionEvent.ACTION_MOVE, 100, 0, 0, 100));

        // The distance goes from about 70.7 to about 141.4, a ratio of 2. The midpoint is (50,50)
        // both times, so the X translation stays 0.
        assertEquals(2, view.getScaleX(), 0.01);
        assertEquals(2, view.getScaleY(), 0.01);
        assertEquals(90, view.getRotation(), 0.01);
        assertEquals(0, view.getTranslationX(), 0.01);
    }
}
