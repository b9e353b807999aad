/*
 * Rotates a bitmap by the given degrees into a new, filtered bitmap; any exception is logged and
 * becomes a null result.
 */
package com.seltezo.candy.beautycam.apps.camera.processor;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

public class BitmapRotator {

    protected static final String EXCEPTION_KEY = "xception";

    public static Bitmap rotate(Bitmap bitmap, int degree) {
        Bitmap rotated;
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Matrix mtx = new Matrix();
            mtx.setRotate(degree);
            // The output takes the rotated bounds, so 90 degrees turns a 640x480 source into
            // 480x640.
            rotated = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
        } catch (Exception exp) {
            Log.e(EXCEPTION_KEY, "rotator 123" + exp.toString());
            rotated = null;
        }
        return rotated;
    }
}
