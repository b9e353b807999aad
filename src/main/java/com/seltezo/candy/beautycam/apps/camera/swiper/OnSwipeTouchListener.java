/*
 * onTouch feeds every event to a GestureDetector, whose fling handler picks the dominant axis,
 * checks the distance and speed thresholds and calls one of four empty hooks that subclasses
 * override. The multi-touch flag is state the two share: it is reset on each first-finger down,
 * set once a second pointer appears and read at fling time.
 */
package com.seltezo.candy.beautycam.apps.camera.swiper;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns one-finger flings into swipe callbacks. Every other touch, taps and two-finger moves
 * included, is left unconsumed so the view's own onTouchEvent still gets it.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    /**
     * Distance is in pixels and velocity in pixels per second, and both are compared as absolute
     * values, so the direction comes only from the sign of the distance.
     */
    private static final int SWIPE_DISTANCE = 100;
    private static final int SWIPE_VELOCITY = 100;
    private final GestureDetector gestureDetector;
    private boolean isMultiTouch = false;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                if (start == null || isMultiTouch) {
                    return false;
                }
                float distanceX = end.getX() - start.getX();
                float distanceY = end.getY() - start.getY();
                // A move of 200 to the right and 30 down counts as horizontal, and at a speed of
                // at least 100 it calls onSwipeRight.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    if (Math.abs(distanceX) < SWIPE_DISTANCE || Math.abs(velocityX) < SWIPE_VELOCITY) {
                        return false;
                    }
                    if (distanceX > 0) {
                        onSwipeRight();
                    } else {
                        onSwipeLeft();
                    }
                } else {
                    if (Math.abs(distanceY) < SWIPE_DISTANCE || Math.abs(velocityY) < SWIPE_VELOCITY) {
                        return false;
                    }
                    if (distanceY > 0) {
                        onSwipeBottom();
                    } else {
                        onSwipeTop();
                    }
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            isMultiTouch = false;
        }
        // Once set, the flag stays until the next first-finger down, so a fling that ends after
        // the second finger lifts is still ignored.
        if (event.getPointerCount() > 1) {
            isMultiTouch = true;
        }
        return gestureDetector.onTouchEvent(event);
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeTop() {
    }

    public void onSwipeBottom() {
    }
}
