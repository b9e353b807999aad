/*
 * Drives the camera activity under Robolectric through the Screens helpers and the host stubs. It
 * checks the saved photos, the camera parameters, the effect overlay, the self-timer, focus and
 * zoom, face boxes, the watermark and the way out. Each test opens its own activity after setUp
 * prepares the phone. Much of the checked state lives in static fields of ICameraActivity,
 * ICameraPreview and SettingsActivity, so watermark items added in one test stay in the shared
 * list.
 */
package com.seltezo.candy.beautycam.apps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltezo.candy.beautycam.apps.camera.preview.activity.ICameraActivity;
import com.seltezo.candy.beautycam.apps.camera.preview.surface.classes.ICameraPreview;
import com.seltezo.candy.beautycam.apps.camera.settings.SettingsActivity;
import com.seltezo.candy.beautycam.apps.index.IndexActivity;
import com.seltezo.candy.beautycam.apps.preferences.PreferenceWriterMode;
import com.seltezo.candy.beautycam.apps.tasks.SaveImageTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

import host.GeocodingServer;
import host.HostCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraScreenTest {

    private ActivityController<ICameraActivity> controller;
    private ICameraActivity camera;

    @Before
    public void setUp() {
        Screens.phone();
    }

    /**
     * Every test calls open itself, after whatever preferences, shadows or static lists it sets
     * up, since the activity reads them when it is created.
     */
    private void open() {
        controller = Screens.camera();
        camera = controller.get();
    }

    @After
    public void tearDown() {
        // controller is null only if open never ran, and the isDestroyed check skips tests that
        // already closed the screen themselves.
        if (controller != null && !camera.isDestroyed()) {
            Screens.close(controller);
        }
    }

    private Camera.Parameters parameters() {
        return ICameraPreview.previewCamera.getParameters();
    }

    private SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * A reading of 9.8 on y and 0 on x and z, in that x, y, z order, is gravity along the phone's
     * long side, as when it is held upright.
     */
    private void holdUpright() {
        SensorManager sensors = sensors();
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {0f, 9.8f, 0f}).setTimestamp(1).build());
    }

    private Bitmap onlyPhoto() {
        File[] photos = Screens.photos();
        // Screens.names is the failure message, listing what was found when the count is not one.
        assertEquals(Screens.names(photos), 1, photos.length);
        // The pattern fixes the prefix, an eight-digit group, a six-digit group and the jpg
        // extension.
        assertTrue(photos[0].getName().matches("TTSSelfie_\\d{8}_\\d{6}\\.jpg"));
        return BitmapFactory.decodeFile(photos[0].getPath());
    }

    /**
     * A tolerance of 40 per channel absorbs the loss of the JPEG save, so a decoded red of (230,
     * 20, 15) still matches Color.RED: 25, 20 and 15 are all under 40.
     */
    private static boolean near(int color, int expected) {
        return Math.abs(Color.red(color) - Color.red(expected)) < 40 && Math.abs(Color.green(color) - Color.green(expected)) < 40
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 40;
    }

    @Test
    public void shutterSavesTheHalvedPhotoWithTheLogoAtTheRight() {
        open();
        Screens.tap(camera, R.id.capture);
        Bitmap photo = onlyPhoto();
        // No orientation yet: the 1280x960 shot is only halved; the front camera's red quarter stays top-left.
        assertEquals(640, photo.getWidth());
        assertEquals(480, photo.getHeight());
        // (100,100) lies in the top-left quarter of 640x480 and (500,300) in the bottom-right.
        assertTrue(near(photo.getPixel(100, 100), Color.RED));
        assertTrue(near(photo.getPixel(500, 300), Color.GRAY));
        // The logo, 10% by 4% of the picture size, sits in the bottom-right corner.
        assertTrue(near(photo.getPixel(635, 475), 0xFFE91E63));
        assertTrue(near(photo.getPixel(500, 475), Color.GRAY));
    }

    @Test
    public void volumeDownTakesThePhotoToo() {
        open();
        // onKeyDown is called directly, and the idle then runs whatever the key press posted to
        // the main looper before the count.
        camera.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        ShadowLooper.idleMainLooper();
        assertEquals(1, Screens.photos().length);
    }

    @Test
    public void aShotIsSavedEvenWhenTheScreenIsLeftBeforeTheSaveRuns() {
        List<Runnable> saves = new ArrayList<>();
        // AsyncTask work is only appended to the list, so the save is queued rather than run. It
        // runs after the screen is closed, which checks that the save needs nothing from a live
        // activity.
        ShadowPausedAsyncTask.overrideExecutor(saves::add);
        open();
        Screens.tap(camera, R.id.capture);
        Screens.close(controller);
        saves.forEach(Runnable::run);
        assertEquals(1, Screens.photos().length);
    }

    @Test
    public void capturedPhotoIsTurnedMirroredTintedAndWatermarked() {
        SettingsActivity.seletedWaterMarkItems.add("Time");
        open();
        // This is sent before the shot so the photo gets an orientation. The first test shows that
        // without one there is no turn.
        holdUpright();
        Screens.tap(camera, R.id.mirrorPic);
        assertEquals("Mirrored!", ShadowToast.getTextOfLatestToast());
        // x moves from 50 to 250 at a steady y within 40 ms, a rightward fling of 200 pixels.
        fling(Screens.preview(camera), 50, 250);
        Screens.tap(camera, R.id.capture);
        Bitmap photo = onlyPhoto();
        // Upright on the front camera: turned by 270 degrees, so portrait; the red quarter goes to
        // the bottom-left, and mirroring moves it to the bottom-right.
        assertEquals(480, photo.getWidth());
        assertEquals(640, photo.getHeight());
        // The orange overlay of the first right swipe tints it all.
        int tintedRed = photo.getPixel(360, 400);
        int tintedGrey = photo.getPixel(120, 100);
        // Red stays high and blue low on the red area, and the grey gains red over blue, as an
        // orange tint would cause.
        assertTrue(Color.red(tintedRed) > 200 && Color.blue(tintedRed) < 60);
        assertTrue(Color.red(tintedGrey) > Color.blue(tintedGrey) + 40);
        // The watermark text (15% by 5% of the picture size) lies in the bottom-left corner.
        boolean text = false;
        // 15% of 480 is 72 and 5% of 640 is 32, so the text sits at x below 72 and y from 608. The
        // search covers a wider box and stops at the first white pixel.
        for (int x = 0; x < 192 && !text; x++) {
            for (int y = 592; y < 640 && !text; y++) {
                text = near(photo.getPixel(x, y), Color.WHITE);
            }
        }
        assertTrue(text);
        // In portrait the logo corner is at (475,635) of the 480x640 picture.
        assertTrue(near(photo.getPixel(475, 635), 0xFFE91E63));
    }

    @Test
    public void withoutExternalStorageShotsAndEditsGoToThePrivateFolders() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        open();
        Screens.tap(camera, R.id.capture);
        // With external storage removed, the shot must land in the app's private folder of this
        // name.
        File shots = camera.getDir("TTS Selfie Photos", Context.MODE_PRIVATE);
        assertEquals(1, shots.listFiles().length);

        Robolectric.buildActivity(IndexActivity.class).setup();
        new SaveImageTask().execute(BitmapFactory.decodeFile(shots.listFiles()[0].getPath()));
        ShadowLooper.idleMainLooper();
        File[] edits = camera.getDir("TTS Selfie Photos (internal)", Context.MODE_PRIVATE).listFiles();
        assertEquals(1, edits.length);
        assertTrue(edits[0].getName().matches("TTSSelfie_Edited\\d{8}_\\d{6}\\.jpg"));
        // No public photos means that neither the shot nor the edit fell back to external storage.
        assertEquals(0, Screens.photos().length);
    }

    @Test
    public void backCameraShotIsTurnedTheOtherWay() {
        open();
        // This switches from the front camera, id 1 at open, to the back camera, id 0.
        Screens.tap(camera, R.id.cameraSwitch);
        holdUpright();
        Screens.tap(camera, R.id.capture);
        Bitmap photo = onlyPhoto();
        // Upright on the back camera: turned by 90 degrees, so the red quarter goes to the top-right.
        assertEquals(480, photo.getWidth());
        assertTrue(near(photo.getPixel(360, 100), Color.RED));
        assertTrue(near(photo.getPixel(120, 100), Color.GRAY));
        assertTrue(near(photo.getPixel(120, 400), Color.GRAY));
    }

    @Test
    public void switchFlashMirrorHdrAndMenuControls() {
        open();
        // Opening the camera forces the window to full brightness, 1f, which is matched exactly.
        assertEquals(1f, camera.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals(1, ICameraActivity.cameraId);
        // Flash is disabled on the front camera and enabled once the back camera is chosen.
        assertFalse(ICameraActivity.btn_flasher.isEnabled());
        Screens.tap(camera, R.id.cameraSwitch);
        assertEquals(0, ICameraActivity.cameraId);
        assertTrue(ICameraActivity.btn_flasher.isEnabled());
        // Successive taps cycle the flash mode through on, off and auto, starting with on.
        Screens.tap(camera, R.id.flasher);
        assertEquals(Camera.Parameters.FLASH_MODE_ON, parameters().getFlashMode());
        Screens.tap(camera, R.id.flasher);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, parameters().getFlashMode());
        Screens.tap(camera, R.id.flasher);
        assertEquals(Camera.Parameters.FLASH_MODE_AUTO, parameters().getFlashMode());

        View menu = camera.findViewById(R.id.expandableLayout);
        Screens.tap(camera, R.id.expandButton);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Choosing HDR also closes the menu and shows the cross, and the cross brings the scene
        // mode back to auto and hides itself.
        Screens.tap(camera, R.id.hdr);
        assertEquals(Camera.Parameters.SCENE_MODE_HDR, parameters().getSceneMode());
        assertEquals("HDR Scene Mode", ICameraActivity.textSceneName.getText().toString());
        assertEquals(View.VISIBLE, ICameraActivity.btn_Cross.getVisibility());
        assertEquals(View.GONE, menu.getVisibility());
        Screens.tap(camera, R.id.hdrCross);
        assertEquals(Camera.Parameters.SCENE_MODE_AUTO, parameters().getSceneMode());
        assertEquals(View.GONE, ICameraActivity.btn_Cross.getVisibility());

        // Returning to the front camera disables the flash again.
        Screens.tap(camera, R.id.cameraSwitch);
        assertEquals(1, ICameraActivity.cameraId);
        assertFalse(ICameraActivity.btn_flasher.isEnabled());
    }

    @Test
    public void effectsStripAndSwipesChangeTheOverlay() {
        open();
        // The effects button swaps the button row for the strip.
        Screens.tap(camera, R.id.effector);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.effectsHolder).getVisibility());
        assertEquals(View.GONE, camera.findViewById(R.id.buttonsHolder).getVisibility());
        RecyclerView strip = camera.findViewById(R.id.effectsOverlay_view);
        // The idle lets the RecyclerView lay out its items, so that findViewByPosition can return
        // the third entry.
        ShadowLooper.idleMainLooper();
        assertEquals(7, strip.getAdapter().getItemCount());
        View blue = strip.getLayoutManager().findViewByPosition(2);
        float x = blue.getX() + blue.getWidth() / 2f;
        float y = blue.getY() + blue.getHeight() / 2f;
        // A down and an up at the item's centre make a tap on it.
        Screens.touch(strip, MotionEvent.ACTION_DOWN, x, y);
        Screens.touch(strip, MotionEvent.ACTION_UP, x, y);
        assertOverlay(R.drawable.blueoverlayer);

        View preview = Screens.preview(camera);
        fling(preview, 50, 250);
        assertOverlay(R.drawable.orangelenseflayeroverlayer);
        fling(preview, 250, 50);
        assertOverlay(R.drawable.pinkoverlayer);
    }

    private void fling(View view, float fromX, float toX) {
        long start = android.os.SystemClock.uptimeMillis();
        // All three events share one down time and are 20 ms apart at a fixed y of 200: a down, a
        // move to the midpoint and an up, which together read as a horizontal fling.
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 40, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    private void assertOverlay(int drawable) {
        Bitmap expected = BitmapFactory.decodeResource(camera.getResources(), drawable);
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) ((ImageView) ICameraActivity.imageOverlayer).getDrawable()).getBitmap();
        // Comparing only the top-left pixel of the decoded resource and of the shown bitmap is
        // enough as long as each overlay drawable's first pixel differs.
        assertEquals(expected.getPixel(0, 0), shown.getPixel(0, 0));
    }

    @Test
    public void selfTimerCountsDownThenShootsAndBackCancelsIt() {
        // The three-second timer is written to the preferences before open, so the screen reads it
        // when it is created.
        PreferenceWriterMode.write03SecondsTime(RuntimeEnvironment.getApplication());
        open();
        TextView count = camera.findViewById(R.id.ncounter);
        Screens.tap(camera, R.id.counter);
        // After one second the counter shows 3 and no photo has been taken yet.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("3", count.getText().toString());
        assertEquals(0, Screens.photos().length);
        // Four more seconds, five in all, cover the countdown and the shot, after which the
        // counter text is emptied.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(1, Screens.photos().length);
        assertEquals("", count.getText().toString());

        Screens.tap(camera, R.id.counter);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Back during a countdown cancels it: the flag clears, no second photo follows within five
        // seconds and the screen stays open.
        camera.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(ICameraActivity.isTimerOn);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, Screens.photos().length);
        assertFalse(camera.isFinishing());
    }

    @Test
    public void timerOffOnlyAsksForATimer() {
        open();
        // With no timer preference, the counter button only shows a toast and starts no countdown.
        Screens.tap(camera, R.id.counter);
        assertEquals("Please Select a Timer from Settings!", ShadowToast.getTextOfLatestToast());
        assertFalse(ICameraActivity.isTimerOn);
    }

    @Test
    public void tapFocusesThereAndPinchZoomsOneStepPerMove() {
        open();
        View preview = Screens.preview(camera);
        Screens.touch(preview, MotionEvent.ACTION_DOWN, 160, 235);
        Screens.touch(preview, MotionEvent.ACTION_UP, 160, 235);
        List<Camera.Area> areas = parameters().getFocusAreas();
        // The area -150..150 is centred on 0,0, the middle of the camera's -1000..1000 space, so
        // the tap at (160,235) is taken as the preview's centre.
        assertEquals(new Rect(-150, -150, 150, 150), areas.get(0).rect);
        assertTrue(shadowOf(ICameraPreview.previewCamera).hasRequestedAutoFocus());

        // A phone sends the second finger's arrival with its pointer index in the action.
        int secondFingerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // The second argument to pinch is the finger spacing. Going from 100 to 150 to 200 gives
        // two zoom steps, one per widening move, and 120 after that steps back once.
        preview.dispatchTouchEvent(Screens.pinch(secondFingerDown, 100));
        preview.dispatchTouchEvent(Screens.pinch(MotionEvent.ACTION_MOVE, 150));
        preview.dispatchTouchEvent(Screens.pinch(MotionEvent.ACTION_MOVE, 200));
        assertEquals(2, parameters().getZoom());
        preview.dispatchTouchEvent(Screens.pinch(MotionEvent.ACTION_MOVE, 120));
        assertEquals(1, parameters().getZoom());
        // A new pinch, narrower than the last one ended, zooms in as its fingers move apart.
        preview.dispatchTouchEvent(Screens.pinch(secondFingerDown, 60));
        preview.dispatchTouchEvent(Screens.pinch(MotionEvent.ACTION_MOVE, 80));
        assertEquals(2, parameters().getZoom());
    }

    @Test
    public void detectedFacesAreBoxed() {
        // Face detection is switched on in the preferences before open, so the screen reads it
        // when it is created.
        PreferenceWriterMode.writeFaceOn(RuntimeEnvironment.getApplication());
        open();
        Camera.Face face = new Camera.Face();
        // In DrawingView the 2000-unit camera space spans the whole view, so -200..200 covers a
        // fifth of it. Its top edge maps to 2/5 of the height, where green is checked, and the
        // centre stays clear because only the outline is stroked.
        face.rect = new Rect(-200, -200, 200, 200);
        HostCamera.detectFaces(ICameraPreview.previewCamera, face);
        View boxes = ICameraActivity.drawingView;
        Bitmap screen = Bitmap.createBitmap(boxes.getWidth(), boxes.getHeight(), Bitmap.Config.ARGB_8888);
        boxes.draw(new Canvas(screen));
        // The box spans a fifth of the view around its centre.
        assertEquals(Color.GREEN, screen.getPixel(boxes.getWidth() / 2, boxes.getHeight() * 2 / 5));
        assertEquals(0, screen.getPixel(boxes.getWidth() / 2, boxes.getHeight() / 2));

        HostCamera.detectFaces(ICameraPreview.previewCamera);
        // Erasing first keeps green pixels from the earlier draw from passing the check once no
        // faces are reported.
        screen.eraseColor(0);
        boxes.draw(new Canvas(screen));
        assertEquals(0, screen.getPixel(boxes.getWidth() / 2, boxes.getHeight() * 2 / 5));
    }

    @Test
    public void watermarkShowsTimeDateAndTheCityOfTheFix() throws Exception {
        SettingsActivity.seletedWaterMarkItems.add("Time");
        SettingsActivity.seletedWaterMarkItems.add("Date");
        open();
        // Time and then date: a 12-hour time with AM or PM, then a date of one- or two-digit parts
        // and a four-digit year.
        assertTrue(ICameraActivity.text_watermark.getText().toString().matches("\\d{1,2}:\\d\\d [AP]M \\d{1,2}/\\d{1,2}/\\d{4}"));
        // The first screen is closed, so a new activity reads the location afresh on the second
        // open.
        Screens.close(controller);

        GeocodingServer server = new GeocodingServer();
        // The property points the geocoding lookup at the local server, and it is cleared in
        // finally so that later tests don't see it.
        System.setProperty("geocoder.url", server.address());
        try {
            LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(47.37);
            fix.setLongitude(8.54);
            fix.setTime(1000);
            shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
            // Clearing the list leaves Location as the only item, so the watermark text is the
            // city alone.
            SettingsActivity.seletedWaterMarkItems.clear();
            SettingsActivity.seletedWaterMarkItems.add("Location");
            open();
            assertEquals("Z\u00fcrich", ICameraActivity.text_watermark.getText().toString());
        } finally {
            System.clearProperty("geocoder.url");
            server.stop();
        }
    }

    @Test
    public void doubleBackLeavesForTheIndexAndFreesTheCamera() {
        // A system brightness of 102 out of 255 is 0.4, the value the window must return to on
        // leaving.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 102);
        open();
        camera.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back only warns. The second finishes the screen, starts the index and sets the
        // static camera to null.
        assertEquals("Please tap at back button again", ShadowToast.getTextOfLatestToast());
        assertFalse(camera.isFinishing());
        camera.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(camera.isFinishing());
        assertEquals(IndexActivity.class.getName(), Screens.next(camera).getComponent().getClassName());
        assertNull(ICameraActivity.mCamera);
        // The system's brightness comes back, and the accelerometer is let go with the screen.
        assertEquals(0.4f, camera.getWindow().getAttributes().screenBrightness, 0.01f);
        Screens.close(controller);
        // The accelerometer listener is removed only with the screen itself, so this is checked
        // after Screens.close.
        assertTrue(shadowOf(sensors()).getListeners().isEmpty());
    }
}
