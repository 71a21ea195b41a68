// Replacement of com.munon.turboimageview (not served): a view holding objects that can be
// selected, dragged with one finger and scaled with two.
package com.munon.turboimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

public class TurboImageView extends View {

    private static final float MIN_SCALE = 0.1f;
    private static final float MAX_SCALE = 10f;

    /** The objects in drawing order; the last one is on top. */
    private final List<MultiTouchObject> objects = new ArrayList<>();
    private TurboImageViewListener listener;

    /** The object under the finger since ACTION_DOWN, or null. */
    private MultiTouchObject dragged;
    private float lastX;
    private float lastY;
    private boolean pinching;
    private float startDistance;
    private float startScale;

    public TurboImageView(Context context) {
        super(context);
    }

    public TurboImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TurboImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addObject(Context context, Bitmap bitmap) {
        add(new MultiTouchObject(context, bitmap));
    }

    public void addObject(Context context, Drawable drawable) {
        add(new MultiTouchObject(drawable));
    }

    private void add(MultiTouchObject object) {
        for (MultiTouchObject o : objects) {
            o.selected = false;
        }
        object.selected = true;
        objects.add(object);
        placePending();
        invalidate();
    }

    public void removeSelectedObject() {
        objects.removeIf(o -> o.selected);
        if (dragged != null && dragged.selected) {
            dragged = null;
        }
        invalidate();
    }

    public void deselectAll() {
        for (MultiTouchObject o : objects) {
            o.selected = false;
        }
        invalidate();
    }

    public void setListener(TurboImageViewListener listener) {
        this.listener = listener;
    }

    /** Puts the objects added before the view had a size at its centre. */
    private void placePending() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        for (MultiTouchObject o : objects) {
            if (!o.placed) {
                o.x = getWidth() / 2f;
                o.y = getHeight() / 2f;
                o.placed = true;
            }
        }
    }

    private MultiTouchObject selectedObject() {
        for (int i = objects.size() - 1; i >= 0; i--) {
            if (objects.get(i).selected) {
                return objects.get(i);
            }
        }
        return null;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        placePending();
        for (MultiTouchObject o : objects) {
            o.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        placePending();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                pinching = false;
                dragged = null;
                for (int i = objects.size() - 1; i >= 0; i--) {
                    if (objects.get(i).contains(event.getX(), event.getY())) {
                        dragged = objects.get(i);
                        break;
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                if (dragged != null) {
                    for (MultiTouchObject o : objects) {
                        o.selected = false;
                    }
                    dragged.selected = true;
                    objects.remove(dragged);
                    objects.add(dragged);
                    if (listener != null) {
                        listener.onImageObjectSelected(dragged);
                    }
                    invalidate();
                } else if (listener != null) {
                    listener.onCanvasTouched();
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                MultiTouchObject selected = selectedObject();
                if (event.getPointerCount() == 2 && selected != null) {
                    float d = distance(event);
                    if (d > 0f) {
                        pinching = true;
                        startDistance = d;
                        startScale = selected.scale;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (pinching && event.getPointerCount() >= 2) {
                    MultiTouchObject selected = selectedObject();
                    if (selected != null) {
                        float s = startScale * distance(event) / startDistance;
                        selected.scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, s));
                        invalidate();
                    }
                } else if (event.getPointerCount() == 1 && dragged != null) {
                    dragged.x += event.getX() - lastX;
                    dragged.y += event.getY() - lastY;
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                pinching = false;
                // Continue dragging from the finger that stays down, without a jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (dragged != null && listener != null) {
                    listener.onImageObjectDropped();
                }
                dragged = null;
                pinching = false;
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                dragged = null;
                pinching = false;
                break;
            }
            default:
                break;
        }
        return true;
    }
}
