package com.bradania.alphabetsstickerstext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.widget.ImageView;

/**
 * State shared between the screens through static fields, and the bitmap helpers they use.
 */
public class Utility {

    /**
     * CropBitmap goes to CropActivity and comes back cropped. inputBitmap goes to PrismaActivity,
     * and resultBitmap holds its styled result.
     */
    public static Bitmap CropBitmap, inputBitmap, resultBitmap;

    /**
     * The tapped category of GridActivity (1 to 33) and shape of PiPGridActivity (1 to 26).
     */
    public static int int_selected_type = 0, int_pip_type = 0;

    /**
     * Scales the image so its longer side is maxSize, keeping the aspect ratio. For example,
     * 1600x1200 with 800 gives 800x600.
     */
    public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();
        float ratio = (float) width / (float) height;
        if (ratio > 1) {
            width = maxSize;
            height = Math.round(maxSize / ratio);
        } else {
            height = maxSize;
            width = Math.round(maxSize * ratio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Scales the photo to width x height, keeps it only where the mask is opaque, draws the frame
     * over it and shows the result in the image view.
     */
    public static void makeMaskImage(Context context, ImageView imageView, Bitmap photo, int mask, int frame,
                                     int width, int height) {
        Bitmap original = Bitmap.createScaledBitmap(photo, width, height, true);
        Bitmap bm_mask = Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(context.getResources(), mask), width, height, true);
        Bitmap bm_frame = Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(context.getResources(), frame), width, height, true);

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(original, 0, 0, null);
        // DST_IN keeps the photo only where the mask has alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(bm_mask, 0, 0, paint);
        canvas.drawBitmap(bm_frame, 0, 0, null);
        imageView.setImageBitmap(result);
    }
}
