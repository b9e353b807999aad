package com.seltezo.candy.beautycam.apps.camera.processor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

public class BitmapOverlayerProcessor {

    protected static final String EXCEPTION_KEY = "xception";

    /**
     * Returns a copy of base with overlay in its bottom-right corner, or null on failure.
     */
    public static Bitmap overlayRight(Bitmap base, Bitmap overlay) {
        // An overlay wider than base gives a negative left, and its left part is cut off.
        return overlayAt(base, overlay, base.getWidth() - overlay.getWidth());
    }

    /**
     * Returns a copy of base with overlay in its bottom-left corner, or null on failure.
     */
    public static Bitmap overlayLeft(Bitmap base, Bitmap overlay) {
        return overlayAt(base, overlay, 0);
    }

    private static Bitmap overlayAt(Bitmap base, Bitmap overlay, int left) {
        Bitmap bitmap;
        try {
            // Drawing onto a fresh bitmap leaves base unchanged.
            bitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(base, 0f, 0f, null);
            // The top is base height minus overlay height, so the bottom edges meet. Example: a
            // 1000-high base and a 40-high overlay give a top of 960.
            canvas.drawBitmap(overlay, left, base.getHeight() - overlay.getHeight(), null);
        } catch (Exception exp) {
            Log.e(EXCEPTION_KEY, "overlayer " + exp.toString());
            // Null rather than base, so callers must check the result before using it.
            bitmap = null;
        }
        return bitmap;
    }
}
