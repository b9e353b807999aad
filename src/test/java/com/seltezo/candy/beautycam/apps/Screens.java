/*
 * Shared test helpers that set up the simulated phone before each test, open the camera screen
 * with its preview surface shown, and perform user actions such as taps, touches and two-finger
 * pinches. They also locate the photo folder, read back which activity a screen started and close
 * activity controllers in lifecycle order. Tests call phone first, then build screens. tap and
 * showPreview idle the main looper, so work posted by a click or a new surface has run by the time
 * they return.
 */
package com.seltezo.candy.beautycam.apps;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.seltezo.candy.beautycam.apps.camera.preview.activity.ICameraActivity;
import com.seltezo.candy.beautycam.apps.camera.settings.SettingsActivity;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;

import host.HostPhone;
import host.HostSurfaceView;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the host phone, the camera screen with its surface, taps a user would make. */
class Screens {

    static void phone() {
        HostPhone.setUp();
        // Background tasks run inline on the calling thread, so their results exist when a tap
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The watermark list is static and would otherwise carry selections from one test into the
        // next.
        SettingsActivity.seletedWaterMarkItems.clear();
    }

    /** Opens the camera screen as the index does (two cameras) and shows its preview surface. */
    static ActivityController<ICameraActivity> camera() {
        // cameraCount 2 matches the extra the index passes on this phone.
        ActivityController<ICameraActivity> controller = Robolectric.buildActivity(
                ICameraActivity.class, new Intent().putExtra("cameraCount", 2)).setup();
        showPreview(controller.get());
        return controller;
    }

    static void showPreview(Activity camera) {
        // The first idle lets the activity add its preview view; the surface is then shown, and
        // the second idle runs the work that showing it queued.
        ShadowLooper.idleMainLooper();
        FrameLayout frame = camera.findViewById(R.id.camera_preview);
        HostSurfaceView.showSurface((SurfaceView) frame.getChildAt(0));
        ShadowLooper.idleMainLooper();
    }

    static View preview(Activity camera) {
        // The preview is the first child of the preview frame.
        return ((FrameLayout) camera.findViewById(R.id.camera_preview)).getChildAt(0);
    }

    /** A tap after a pause, so no screen's double-tap guard drops it. */
    static void tap(Activity screen, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        screen.findViewById(id).performClick();
        // Idling after the click runs what it posted, so started intents and toasts can be read
        // right away.
        ShadowLooper.idleMainLooper();
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal, so the event carries no duration.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Two fingers, spacing pixels apart. */
    static MotionEvent pinch(int action, float spacing) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The pointer ids are 0 and 1.
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // Both fingers share y 0 and differ only in x, so their distance equals spacing.
        coords[0].x = 100;
        coords[1].x = 100 + spacing;
        long now = SystemClock.uptimeMillis();
        // Two pointers, no meta or button state, precision 1 on both axes, and zero device id,
        // edge flags, source and flags.
        return MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    static File photoFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "TTS Selfie Photos");
    }

    static File[] photos() {
        File[] files = photoFolder().listFiles();
        // listFiles gives null when the folder is missing or is not a directory, so callers get an
        // empty array instead.
        return files == null ? new File[0] : files;
    }

    static void close(ActivityController<?> controller) {
        // Runs pause, stop and destroy in the order the platform uses.
        controller.pause().stop().destroy();
    }

    static Intent next(Activity screen) {
        // Removes and returns the oldest started intent not yet read, or null if there is none;
        // each call consumes one.
        return shadowOf(screen).getNextStartedActivity();
    }

    static String names(File[] files) {
        // Formats a file list as one readable string.
        return Arrays.toString(files);
    }
}
