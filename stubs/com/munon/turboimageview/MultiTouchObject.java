// Replacement of com.munon.turboimageview (not served): one object placed on a TurboImageView,
// a drawable centred at (x, y), drawn at its intrinsic size times scale.
package com.munon.turboimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class MultiTouchObject {

    private static final Paint BORDER = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        BORDER.setStyle(Paint.Style.STROKE);
        BORDER.setStrokeWidth(3f);
        BORDER.setColor(Color.rgb(0x21, 0x96, 0xF3));
    }

    final Drawable drawable;
    float x;
    float y;
    float scale = 1f;
    boolean selected;
    /** False until the object has been put at the centre of a view that has a size. */
    boolean placed;

    public MultiTouchObject(Context context, Bitmap bitmap) {
        this(new BitmapDrawable(context.getResources(), bitmap));
    }

    public MultiTouchObject(Drawable drawable) {
        this.drawable = drawable;
    }

    private float halfWidth() {
        return Math.max(drawable.getIntrinsicWidth(), 1) * scale / 2f;
    }

    private float halfHeight() {
        return Math.max(drawable.getIntrinsicHeight(), 1) * scale / 2f;
    }

    void draw(Canvas canvas) {
        float left = x - halfWidth();
        float top = y - halfHeight();
        float right = x + halfWidth();
        float bottom = y + halfHeight();
        drawable.setBounds(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom));
        drawable.draw(canvas);
        if (selected) {
            canvas.drawRect(left, top, right, bottom, BORDER);
        }
    }

    boolean contains(float px, float py) {
        return Math.abs(px - x) <= halfWidth() && Math.abs(py - y) <= halfHeight();
    }
}
