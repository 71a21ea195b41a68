/*
 * Lets a view be dragged, scaled and rotated by changing its translation, scale and rotation
 * properties. Pointer positions are first mapped into the parent's frame. Otherwise they would
 * shift as the view itself moves, turns and scales. When a second finger lands, the spacing,
 * angle, scale and rotation are saved. Later moves set scale and rotation relative to those saved
 * values. Dragging resumes only after ACTION_UP clears pinching.
 */
package com.bradania.alphabetsstickerstext.utili;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets a view be dragged with one finger, and scaled and rotated with two.
 */
public class MultiTouchListener implements View.OnTouchListener {
    /**
     * last_x and last_y are the previous parent-frame drag position; the start_ fields are saved
     * when two fingers are down.
     */
    private float last_x, last_y, start_distance, start_angle, start_scale, start_rotation;
    private boolean pinching = false;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] down = inParent(view, event, 0);
                last_x = down[0];
                last_y = down[1];
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    start_distance = distance(view, event);
                    start_angle = angle(view, event);
                    start_scale = view.getScaleX();
                    start_rotation = view.getRotation();
                    pinching = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinching && event.getPointerCount() >= 2) {
                    // For example, a starting scale of 1 with the fingers going from 200 to 300
                    // apart gives 1.5. The same value is used on both axes to keep the aspect
                    // ratio.
                    float scale = start_scale * distance(view, event) / start_distance;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    // The finger line turning from 10 to 40 degrees adds 30 degrees to the saved
                    // rotation.
                    view.setRotation(start_rotation + angle(view, event) - start_angle);
                } else if (!pinching) {
                    float[] move = inParent(view, event, 0);
                    view.setTranslationX(view.getTranslationX() + move[0] - last_x);
                    view.setTranslationY(view.getTranslationY() + move[1] - last_y);
                    last_x = move[0];
                    last_y = move[1];
                }
                break;
            // pinching is cleared only when the last finger lifts.
            case MotionEvent.ACTION_UP:
                pinching = false;
                break;
        }
        return true;
    }

    /**
     * The pointer's position in the parent's coordinates, which do not move with the view.
     */
    private static float[] inParent(View view, MotionEvent event, int index) {
        float[] point = {event.getX(index), event.getY(index)};
        // getMatrix covers the view's translation, rotation and scale about its layout position.
        // Adding left and top then gives parent coordinates.
        view.getMatrix().mapPoints(point);
        point[0] += view.getLeft();
        point[1] += view.getTop();
        return point;
    }

    private static float distance(View view, MotionEvent event) {
        float[] a = inParent(view, event, 0), b = inParent(view, event, 1);
        return (float) Math.hypot(b[0] - a[0], b[1] - a[1]);
    }

    private static float angle(View view, MotionEvent event) {
        float[] a = inParent(view, event, 0), b = inParent(view, event, 1);
        // atan2 gives the direction from pointer 0 to pointer 1, from -180 to 180 degrees.
        return (float) Math.toDegrees(Math.atan2(b[1] - a[1], b[0] - a[0]));
    }
}
