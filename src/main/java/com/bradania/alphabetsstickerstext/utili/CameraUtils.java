package com.bradania.alphabetsstickerstext.utili;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap rotation and resizing for the crop screen.
 */
public class CameraUtils {

    /**
     * Returns the bitmap turned by the given degrees, clockwise for positive values.
     */
    public static Bitmap rotate(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Returns the bitmap scaled to exactly width x height.
     */
    public static Bitmap getResizedBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
