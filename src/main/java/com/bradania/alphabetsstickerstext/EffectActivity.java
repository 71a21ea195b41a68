package com.bradania.alphabetsstickerstext;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import java.util.Random;

/**
 * Image filters used by the editor. It is a plain class despite its name, not an Activity. Every
 * filter returns a new ARGB_8888 bitmap and keeps the alpha of each source pixel. Given a null
 * source, every filter sets int_effect_chk to 2 and returns null.
 */
public class EffectActivity {

    /**
     * Set to 2 by any filter called with a null source, so the editor shows the unfiltered image.
     * Otherwise the filters leave it unchanged.
     */
    public int int_effect_chk;

    /**
     * Converts the image to grey with grey = 0.299R + 0.587G + 0.114B.
     */
    public Bitmap doGreyscale(Bitmap src) {
        if (isMissing(src)) {
            return null;
        }
        int[] pixels = pixelsOf(src);
        for (int i = 0; i < pixels.length; i++) {
            int grey = grey(pixels[i]);
            pixels[i] = Color.argb(Color.alpha(pixels[i]), grey, grey, grey);
        }
        return bitmapOf(src, pixels);
    }

    /**
     * Applies gamma correction per channel: out = 255 * (in / 255) ^ (1 / gamma).
     */
    public Bitmap doGamma(Bitmap src, double red, double green, double blue) {
        if (isMissing(src)) {
            return null;
        }
        int[] redTable = gammaTable(red);
        int[] greenTable = gammaTable(green);
        int[] blueTable = gammaTable(blue);
        int[] pixels = pixelsOf(src);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = Color.argb(Color.alpha(p), redTable[Color.red(p)],
                    greenTable[Color.green(p)], blueTable[Color.blue(p)]);
        }
        return bitmapOf(src, pixels);
    }

    /**
     * Multiplies each channel by its factor, clamped to 0..255.
     */
    public Bitmap doColorFilter(Bitmap src, double red, double green, double blue) {
        if (isMissing(src)) {
            return null;
        }
        int[] pixels = pixelsOf(src);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = Color.argb(Color.alpha(p), clamp((int) (Color.red(p) * red)),
                    clamp((int) (Color.green(p) * green)), clamp((int) (Color.blue(p) * blue)));
        }
        return bitmapOf(src, pixels);
    }

    /**
     * Tones the image: it is turned grey, then each channel gets depth * factor * 100 added.
     */
    public Bitmap createSepiaToningEffect(Bitmap src, int depth, double red, double green,
            double blue) {
        if (isMissing(src)) {
            return null;
        }
        // r = clamp(grey + (int) (depth * red * 100)), likewise g with green and b with blue.
        int addRed = (int) (depth * red * 100);
        int addGreen = (int) (depth * green * 100);
        int addBlue = (int) (depth * blue * 100);
        int[] pixels = pixelsOf(src);
        for (int i = 0; i < pixels.length; i++) {
            int grey = grey(pixels[i]);
            pixels[i] = Color.argb(Color.alpha(pixels[i]), clamp(grey + addRed),
                    clamp(grey + addGreen), clamp(grey + addBlue));
        }
        return bitmapOf(src, pixels);
    }

    /**
     * Rounds each channel down to a multiple of bitOffset, which must be positive. For example,
     * an offset of 32 leaves the levels 0, 32, ..., 224.
     */
    public Bitmap decreaseColorDepth(Bitmap src, int bitOffset) {
        if (isMissing(src)) {
            return null;
        }
        int[] pixels = pixelsOf(src);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = Color.argb(Color.alpha(p), Color.red(p) / bitOffset * bitOffset,
                    Color.green(p) / bitOffset * bitOffset, Color.blue(p) / bitOffset * bitOffset);
        }
        return bitmapOf(src, pixels);
    }

    /**
     * Adds value to each channel, clamped to 0..255.
     */
    public Bitmap doBrightness(Bitmap src, int value) {
        if (isMissing(src)) {
            return null;
        }
        int[] pixels = pixelsOf(src);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = Color.argb(Color.alpha(p), clamp(Color.red(p) + value),
                    clamp(Color.green(p) + value), clamp(Color.blue(p) + value));
        }
        return bitmapOf(src, pixels);
    }

    /**
     * Blurs with the 3x3 Gaussian kernel 1 2 1 / 2 4 2 / 1 2 1, divided by 16.
     */
    public Bitmap applyGaussianBlur(Bitmap src) {
        if (isMissing(src)) {
            return null;
        }
        double[] kernel = {
                1, 2, 1,
                2, 4, 2,
                1, 2, 1
        };
        return convolve(src, kernel, 16, 0);
    }

    /**
     * Sharpens with the 3x3 kernel 0 -2 0 / -2 weight -2 / 0 -2 0, divided by weight - 8.
     */
    public Bitmap sharpen(Bitmap src, double weight) {
        if (isMissing(src)) {
            return null;
        }
        double[] kernel = {
                0, -2, 0,
                -2, weight, -2,
                0, -2, 0
        };
        return convolve(src, kernel, weight - 8, 0);
    }

    /**
     * Applies mean removal, a strong sharpen, with the 3x3 kernel -1 -1 -1 / -1 9 -1 / -1 -1 -1.
     */
    public Bitmap applyMeanRemoval(Bitmap src) {
        if (isMissing(src)) {
            return null;
        }
        double[] kernel = {
                -1, -1, -1,
                -1, 9, -1,
                -1, -1, -1
        };
        return convolve(src, kernel, 1, 0);
    }

    /**
     * Smooths with a 3x3 kernel of ones whose centre is value, divided by value + 8.
     */
    public Bitmap smooth(Bitmap src, double value) {
        if (isMissing(src)) {
            return null;
        }
        double[] kernel = {
                1, 1, 1,
                1, value, 1,
                1, 1, 1
        };
        return convolve(src, kernel, value + 8, 0);
    }

    /**
     * Embosses with the 3x3 kernel -1 0 -1 / 0 4 0 / -1 0 -1, plus an offset of 127, so flat
     * areas become mid grey.
     */
    public Bitmap emboss(Bitmap src) {
        if (isMissing(src)) {
            return null;
        }
        double[] kernel = {
                -1, 0, -1,
                0, 4, 0,
                -1, 0, -1
        };
        return convolve(src, kernel, 1, 127);
    }

    /**
     * Engraves with the 3x3 kernel -2 0 0 / 0 2 0 / 0 0 0, plus an offset of 95, so flat areas
     * become dark grey.
     */
    public Bitmap engrave(Bitmap src) {
        if (isMissing(src)) {
            return null;
        }
        double[] kernel = {
                -2, 0, 0,
                0, 2, 0,
                0, 0, 0
        };
        return convolve(src, kernel, 1, 95);
    }

    /**
     * Multiplies one channel by 1 + percent / 100, clamped to 0..255. Type 1 is red, 2 is green
     * and 3 is blue. Any other type returns an unchanged copy.
     */
    public Bitmap boost(Bitmap src, int type, float percent) {
        if (isMissing(src)) {
            return null;
        }
        double scale = 1 + percent / 100.0;
        int[] pixels = pixelsOf(src);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = Color.red(p);
            int g = Color.green(p);
            int b = Color.blue(p);
            if (type == 1) {
                r = clamp((int) (r * scale));
            } else if (type == 2) {
                g = clamp((int) (g * scale));
            } else if (type == 3) {
                b = clamp((int) (b * scale));
            }
            pixels[i] = Color.argb(Color.alpha(p), r, g, b);
        }
        return bitmapOf(src, pixels);
    }

    /**
     * Rotates the hue of every pixel by degree degrees, keeping its luminance.
     */
    public Bitmap tintImage(Bitmap src, int degree) {
        if (isMissing(src)) {
            return null;
        }
        // The hue rotation matrix of the W3C feColorMatrix type hueRotate, with c = cos and
        // s = sin of the angle: out = M * (R, G, B).
        double angle = Math.toRadians(degree);
        double c = Math.cos(angle);
        double s = Math.sin(angle);
        double m00 = 0.213 + c * 0.787 - s * 0.213;
        double m01 = 0.715 - c * 0.715 - s * 0.715;
        double m02 = 0.072 - c * 0.072 + s * 0.928;
        double m10 = 0.213 - c * 0.213 + s * 0.143;
        double m11 = 0.715 + c * 0.285 + s * 0.140;
        double m12 = 0.072 - c * 0.072 - s * 0.283;
        double m20 = 0.213 - c * 0.213 - s * 0.787;
        double m21 = 0.715 - c * 0.715 + s * 0.715;
        double m22 = 0.072 + c * 0.928 + s * 0.072;
        int[] pixels = pixelsOf(src);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = Color.red(p);
            int g = Color.green(p);
            int b = Color.blue(p);
            pixels[i] = Color.argb(Color.alpha(p),
                    clamp((int) Math.round(m00 * r + m01 * g + m02 * b)),
                    clamp((int) Math.round(m10 * r + m11 * g + m12 * b)),
                    clamp((int) Math.round(m20 * r + m21 * g + m22 * b)));
        }
        return bitmapOf(src, pixels);
    }

    /**
     * Adds flea noise: a random colour is ORed into the RGB bits of every pixel.
     */
    public Bitmap applyFleaEffect(Bitmap src) {
        if (isMissing(src)) {
            return null;
        }
        Random random = new Random();
        int[] pixels = pixelsOf(src);
        for (int i = 0; i < pixels.length; i++) {
            // nextInt(0x1000000) is a random 0xRRGGBB with a zero alpha byte, so alpha is kept.
            pixels[i] |= random.nextInt(0x1000000);
        }
        return bitmapOf(src, pixels);
    }

    /**
     * Adds snow: each pixel whose red, green and blue are all above a fresh random threshold in
     * 0..254 becomes white.
     */
    public Bitmap applySnowEffect(Bitmap src) {
        if (isMissing(src)) {
            return null;
        }
        Random random = new Random();
        int[] pixels = pixelsOf(src);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int threshold = random.nextInt(255);
            if (Color.red(p) > threshold && Color.green(p) > threshold
                    && Color.blue(p) > threshold) {
                pixels[i] = p | 0x00FFFFFF;
            }
        }
        return bitmapOf(src, pixels);
    }

    /**
     * Returns the image with, below a 4 pixel transparent gap, its lower half mirrored
     * vertically and fading from translucent to transparent. The result is as wide as the
     * source and height + 4 + height / 2 tall.
     */
    public Bitmap applyReflection(Bitmap src) {
        if (isMissing(src)) {
            return null;
        }
        int gap = 4;
        int width = src.getWidth();
        int height = src.getHeight();
        int reflectionHeight = height / 2;
        Bitmap result = Bitmap.createBitmap(width, height + gap + reflectionHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, null);
        // A one pixel tall source has no lower half to mirror, and createBitmap rejects a
        // height of 0.
        if (reflectionHeight > 0) {
            Matrix flip = new Matrix();
            flip.preScale(1, -1);
            Bitmap reflection = Bitmap.createBitmap(src, 0, height - reflectionHeight, width,
                    reflectionHeight, flip, false);
            int top = height + gap;
            canvas.drawBitmap(reflection, 0, top, null);
            Paint fade = new Paint();
            fade.setShader(new LinearGradient(0, top, 0, result.getHeight(), 0x70FFFFFF,
                    0x00FFFFFF, Shader.TileMode.CLAMP));
            fade.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawRect(0, top, width, result.getHeight(), fade);
        }
        return result;
    }

    /**
     * Returns true and sets int_effect_chk to 2 when there is no source bitmap.
     */
    private boolean isMissing(Bitmap src) {
        if (src == null) {
            int_effect_chk = 2;
            return true;
        }
        return false;
    }

    /**
     * Convolves the image with a 3x3 kernel given row by row. Each channel becomes
     * clamp(sum / factor + offset), and coordinates outside the image are clamped to its edge,
     * so the border pixels are filtered too.
     */
    private Bitmap convolve(Bitmap src, double[] kernel, double factor, double offset) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] in = pixelsOf(src);
        int[] out = new int[in.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double sumR = 0;
                double sumG = 0;
                double sumB = 0;
                for (int ky = 0; ky < 3; ky++) {
                    int row = Math.min(Math.max(y + ky - 1, 0), height - 1) * width;
                    for (int kx = 0; kx < 3; kx++) {
                        int p = in[row + Math.min(Math.max(x + kx - 1, 0), width - 1)];
                        double k = kernel[ky * 3 + kx];
                        sumR += k * Color.red(p);
                        sumG += k * Color.green(p);
                        sumB += k * Color.blue(p);
                    }
                }
                int index = y * width + x;
                out[index] = Color.argb(Color.alpha(in[index]),
                        clamp((int) (sumR / factor + offset)),
                        clamp((int) (sumG / factor + offset)),
                        clamp((int) (sumB / factor + offset)));
            }
        }
        return bitmapOf(src, out);
    }

    /**
     * Returns the 256-entry table out = round(255 * (in / 255) ^ (1 / gamma)).
     */
    private int[] gammaTable(double gamma) {
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            table[i] = clamp((int) (255 * Math.pow(i / 255.0, 1 / gamma) + 0.5));
        }
        return table;
    }

    /**
     * Returns (299R + 587G + 114B) / 1000 of the pixel, in integers so that white stays 255.
     */
    private int grey(int pixel) {
        return (299 * Color.red(pixel) + 587 * Color.green(pixel) + 114 * Color.blue(pixel))
                / 1000;
    }

    /**
     * Clamps a channel value to 0..255.
     */
    private int clamp(int value) {
        return Math.min(Math.max(value, 0), 255);
    }

    /**
     * Returns all pixels of the bitmap as ARGB ints, row by row.
     */
    private int[] pixelsOf(Bitmap src) {
        int width = src.getWidth();
        int[] pixels = new int[width * src.getHeight()];
        src.getPixels(pixels, 0, width, 0, 0, width, src.getHeight());
        return pixels;
    }

    /**
     * Returns a new ARGB_8888 bitmap of the source's size holding the given pixels.
     */
    private Bitmap bitmapOf(Bitmap src, int[] pixels) {
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
