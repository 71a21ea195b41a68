// Replacement of com.naver.android.helloyako.imagecrop.view.ImageCropView (not served): shows a
// bitmap fitted into the view under a centred crop frame of a set aspect ratio; one finger pans
// the image, two fingers zoom it, and getCroppedImage() returns the part inside the frame.
package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ImageCropView extends ImageView {

    private static final float MARGIN = 0.05f;
    private static final float MAX_ZOOM = 5f;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint();
    /** Maps bitmap pixels to view coordinates when not panned or zoomed. */
    private final Matrix baseMatrix = new Matrix();
    /** Maps bitmap pixels to view coordinates, including pan and zoom. */
    private final Matrix matrix = new Matrix();
    private final Matrix pinchStartMatrix = new Matrix();

    private Bitmap bitmap;
    private int aspectWidth = 1;
    private int aspectHeight = 1;
    private float lastX;
    private float lastY;
    private boolean changingScale;
    private float startDistance;
    private float startZoom;
    private float pivotX;
    private float pivotY;

    public ImageCropView(Context context) {
        super(context);
        init();
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setScaleType(ScaleType.MATRIX);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
        framePaint.setColor(Color.WHITE);
        dimPaint.setColor(0x99000000);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        resetMatrix();
    }

    public void setAspectRatio(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        aspectWidth = width;
        aspectHeight = height;
        invalidate();
    }

    /** True while a two-finger pinch is in progress. */
    public boolean isChangingScale() {
        return changingScale;
    }

    /** Returns the part of the bitmap inside the crop frame, or null when there is no bitmap. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        RectF r;
        if (getWidth() <= 0 || getHeight() <= 0) {
            r = fitRatio(new RectF(0, 0, bw, bh));
        } else {
            r = frameRect();
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            inverse.mapRect(r);
        }
        int left = Math.max(0, Math.min(bw - 1, Math.round(r.left)));
        int top = Math.max(0, Math.min(bh - 1, Math.round(r.top)));
        int right = Math.max(left + 1, Math.min(bw, Math.round(r.right)));
        int bottom = Math.max(top + 1, Math.min(bh, Math.round(r.bottom)));
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    /** Largest rectangle of the aspect ratio centred in box. */
    private RectF fitRatio(RectF box) {
        float ratio = (float) aspectWidth / aspectHeight;
        float w = box.width();
        float h = box.height();
        if (w / h > ratio) {
            w = h * ratio;
        } else {
            h = w / ratio;
        }
        float cx = box.centerX();
        float cy = box.centerY();
        return new RectF(cx - w / 2f, cy - h / 2f, cx + w / 2f, cy + h / 2f);
    }

    /** The crop frame in view coordinates: inside the view margins and the fitted image. */
    private RectF frameRect() {
        float mx = getWidth() * MARGIN;
        float my = getHeight() * MARGIN;
        RectF box = new RectF(mx, my, getWidth() - mx, getHeight() - my);
        if (bitmap != null) {
            RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            baseMatrix.mapRect(image);
            box.intersect(image);
        }
        return fitRatio(box);
    }

    private void resetMatrix() {
        baseMatrix.reset();
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            int bw = bitmap.getWidth();
            int bh = bitmap.getHeight();
            float s = Math.min((float) getWidth() / bw, (float) getHeight() / bh);
            baseMatrix.setScale(s, s);
            baseMatrix.postTranslate((getWidth() - bw * s) / 2f, (getHeight() - bh * s) / 2f);
        }
        matrix.set(baseMatrix);
        changingScale = false;
        applyMatrix();
    }

    /** Hands the matrix to ImageView, converting from drawable units to bitmap pixels first. */
    private void applyMatrix() {
        Matrix m = new Matrix(matrix);
        Drawable d = getDrawable();
        if (bitmap != null && d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            m.preScale((float) bitmap.getWidth() / d.getIntrinsicWidth(),
                    (float) bitmap.getHeight() / d.getIntrinsicHeight());
        }
        setImageMatrix(m);
        invalidate();
    }

    private float zoom() {
        float[] base = new float[9];
        float[] current = new float[9];
        baseMatrix.getValues(base);
        matrix.getValues(current);
        return base[Matrix.MSCALE_X] == 0f ? 1f : current[Matrix.MSCALE_X] / base[Matrix.MSCALE_X];
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        RectF f = frameRect();
        float w = getWidth();
        float h = getHeight();
        canvas.drawRect(0, 0, w, f.top, dimPaint);
        canvas.drawRect(0, f.bottom, w, h, dimPaint);
        canvas.drawRect(0, f.top, f.left, f.bottom, dimPaint);
        canvas.drawRect(f.right, f.top, w, f.bottom, dimPaint);
        canvas.drawRect(f, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                changingScale = false;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    float d = distance(event);
                    if (d > 0f) {
                        changingScale = true;
                        startDistance = d;
                        startZoom = zoom();
                        pinchStartMatrix.set(matrix);
                        pivotX = (event.getX(0) + event.getX(1)) / 2f;
                        pivotY = (event.getY(0) + event.getY(1)) / 2f;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (changingScale && event.getPointerCount() >= 2) {
                    float z = startZoom * distance(event) / startDistance;
                    z = Math.max(1f, Math.min(MAX_ZOOM, z));
                    matrix.set(pinchStartMatrix);
                    matrix.postScale(z / startZoom, z / startZoom, pivotX, pivotY);
                    applyMatrix();
                } else if (event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    applyMatrix();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                changingScale = false;
                // Continue panning from the finger that stays down, without a jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                changingScale = false;
                break;
            default:
                break;
        }
        return true;
    }
}
