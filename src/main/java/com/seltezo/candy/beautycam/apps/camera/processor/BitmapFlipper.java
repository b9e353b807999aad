/*
 * Mirrors a bitmap left to right into a new bitmap of the same size, and returns null instead of
 * throwing when creation fails, for example on a null source.
 */
package com.seltezo.candy.beautycam.apps.camera.processor;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.util.Log;

public class BitmapFlipper {
    protected static final String EXCEPTION_KEY = "xception";

    public static Bitmap flip(Bitmap source) {
        Bitmap bitmap;
        try {
            Matrix m = new Matrix();
            m.preScale(-1, 1);
            bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, false);
            // Marks the copy at the default 160 dpi density.
            bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        } catch (Exception exp) {
            Log.e(EXCEPTION_KEY, "9 " + exp.toString());
            bitmap = null;
        }
        return bitmap;
    }
}
