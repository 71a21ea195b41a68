/*
 * Pans and pinch-zooms the image by editing one Matrix and applying it to the view after every
 * touch event. One finger moves the image by the change since the last event. When a second finger
 * lands, the current matrix and the finger spacing are saved. Each later move rebuilds the scale
 * from that saved matrix, so the zoom does not compound. Panning restarts only with a new
 * ACTION_DOWN.
 */
package com.bradania.alphabetsstickerstext;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView whose image pans with one finger and zooms with two, through its image matrix.
 */
public class TouchImageView extends ImageView {
    /**
     * matrix is the live image transform; start_matrix is its copy from the moment the pinch
     * began.
     */
    private final Matrix matrix = new Matrix(), start_matrix = new Matrix();
    private float last_x, last_y, start_distance, mid_x, mid_y;
    private boolean zooming = false;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without the MATRIX scale type, setImageMatrix has no effect on how the image is drawn.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last_x = event.getX();
                last_y = event.getY();
                // A new gesture clears any earlier pinch. After a pinch, moves with one finger
                // left fall into neither branch below.
                zooming = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    start_distance = (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
                    mid_x = (event.getX(0) + event.getX(1)) / 2;
                    mid_y = (event.getY(0) + event.getY(1)) / 2;
                    start_matrix.set(matrix);
                    zooming = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (zooming && event.getPointerCount() >= 2) {
                    float distance = (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
                    matrix.set(start_matrix);
                    // The factor is current spacing over starting spacing, around the fixed
                    // starting midpoint; for example, 100 px growing to 150 px zooms 1.5 times.
                    matrix.postScale(distance / start_distance, distance / start_distance, mid_x, mid_y);
                } else if (!zooming) {
                    // getX() reads pointer 0, and the shift is only the change since the previous
                    // event.
                    matrix.postTranslate(event.getX() - last_x, event.getY() - last_y);
                    last_x = event.getX();
                    last_y = event.getY();
                }
                break;
        }
        setImageMatrix(matrix);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
