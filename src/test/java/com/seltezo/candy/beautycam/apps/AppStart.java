/*
 * Follows the chain of started activities. Each intent becomes a fully set-up activity, which is
 * idled, photographed and then given three seconds of simulated main-looper time so that a delayed
 * start can fire. The intent it started feeds the next round. The chain ends when a screen starts
 * nothing, and that last screen must be the index.
 */
package com.seltezo.candy.beautycam.apps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.seltezo.candy.beautycam.apps.index.IndexActivity;

import host.HostPhone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone's launcher would, on the host of stubs/host: the manifest's launcher
 * activity plays its splash until the next screen opens. A PNG of each screen goes to target/.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        HostPhone.setUp();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = null;
        while (intent != null) {
            screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            ShadowLooper.idleMainLooper();
            snap(screen);
            // A splash delay longer than three seconds would end the chain early and fail the
            // final assertion.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            intent = shadowOf(screen).getNextStartedActivity();
        }
        assertTrue(screen instanceof IndexActivity);
    }

    static void snap(Activity screen) throws Exception {
        View view = screen.getWindow().getDecorView();
        // createBitmap needs positive sizes, so the decor view must already have been laid out by
        // setup and the idle.
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        new File("target/screens").mkdirs();
        // Pictures are named after the activity's simple class name, so a screen reached twice
        // overwrites its earlier picture.
        try (FileOutputStream out = new FileOutputStream("target/screens/" + screen.getClass().getSimpleName() + ".png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + screen.getClass().getName());
    }
}
