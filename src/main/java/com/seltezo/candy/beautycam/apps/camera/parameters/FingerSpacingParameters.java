/*
 * Returns the straight-line distance between a touch event's first two pointers, e.g. (0,0) and
 * (3,4) give 5; with fewer than two pointers getX(1) throws and 0 is returned.
 */
package com.seltezo.candy.beautycam.apps.camera.parameters;

import android.util.Log;
import android.view.MotionEvent;

public class FingerSpacingParameters {

    protected static final String EXCEPTION_KEY = "xception";

    public static float getFingerSpacing(MotionEvent event) {
        float spacing = 0.0f;
        try {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            spacing = (float) Math.sqrt((x * x) + (y * y));
        } catch (Exception exp) {
            Log.i(EXCEPTION_KEY, "FROM getFingerSpacing: " + exp.toString());
        }
        return spacing;
    }
}
