/*
 * Robolectric tests for the rules behind the camera and its preferences: how stored flags are read
 * into IndexActivity's static switches, which photo and preview sizes are picked, and how zoom,
 * flash, anti-banding, HDR, scene and tap-to-focus settings land on the camera. They also cover
 * how the location watermark and the city lookup behave. Camera tests open the camera screen
 * through Screens, take the parameters of the static ICameraPreview.previewCamera and change what
 * the camera lists as supported. They then call a setter and read the result back from those
 * parameters or from the camera. State lives in statics of IndexActivity, ICameraActivity and
 * SettingsActivity and in the app's preference file, so each test sets the statics it relies on,
 * and tearDown closes any camera screen that was opened.
 */
package com.seltezo.candy.beautycam.apps;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.hardware.Camera;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.seltezo.candy.beautycam.apps.camera.location.tracker.PositionNameFinder;
import com.seltezo.candy.beautycam.apps.camera.parameters.AntiBandingParameters;
import com.seltezo.candy.beautycam.apps.camera.parameters.CameraSceneModels;
import com.seltezo.candy.beautycam.apps.camera.parameters.FlashParameter;
import com.seltezo.candy.beautycam.apps.camera.parameters.HDRParameters;
import com.seltezo.candy.beautycam.apps.camera.parameters.PhotoSizeParameters;
import com.seltezo.candy.beautycam.apps.camera.parameters.PreviewSizeParameters;
import com.seltezo.candy.beautycam.apps.camera.parameters.ZoomHandlerParamters;
import com.seltezo.candy.beautycam.apps.camera.preview.activity.ICameraActivity;
import com.seltezo.candy.beautycam.apps.camera.preview.surface.classes.ICameraPreview;
import com.seltezo.candy.beautycam.apps.camera.settings.SettingsActivity;
import com.seltezo.candy.beautycam.apps.index.IndexActivity;
import com.seltezo.candy.beautycam.apps.preferences.PreferencesChecker;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Set by openCamera and closed after each test, so one test's camera screen is destroyed
     * before the next opens.
     */
    private ActivityController<ICameraActivity> camera;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Screens.phone();
    }

    @After
    public void tearDown() {
        if (camera != null) {
            Screens.close(camera);
        }
    }

    /**
     * Opens the camera screen; without a switch tap the tests treat it as camera 1, and passing 0
     * taps the switch to reach the other camera. It returns the parameters of the camera now
     * shown, so tests can edit the supported lists the setters read.
     */
    private Camera.Parameters openCamera(int cameraId) {
        camera = Screens.camera();
        if (cameraId == 0) {
            Screens.tap(camera.get(), R.id.cameraSwitch);
        }
        return ICameraPreview.previewCamera.getParameters();
    }

    private SharedPreferences stored() {
        return context.getSharedPreferences("tts_selfie_f5_1_prefer", 0);
    }

    /**
     * commit writes synchronously, so the next read in the test sees the value.
     */
    private void store(String key, String value) {
        stored().edit().putString(key, value).commit();
    }

    @Test
    public void absentOrUnknownPreferencesFallBackAndKnownOnesSetTheirFlags() {
        // All four flags start true, so the check must actively reset them.
        IndexActivity.isCaptureMute = IndexActivity.isRedEye = IndexActivity.isFaceDetector = IndexActivity.isPrivacyRead = true;
        PreferencesChecker.checkTTSelfiePreferences(context);
        assertTrue(IndexActivity.isHighResolution && IndexActivity.is00Seconds);
        assertFalse(IndexActivity.isCaptureMute || IndexActivity.isRedEye || IndexActivity.isFaceDetector || IndexActivity.isPrivacyRead);
        // Missing keys are filled with their defaults and written back to the file.
        assertEquals("highRes", stored().getString("photoResFlag", null));
        assertEquals("00 Seconds", stored().getString("selfieTimerFlag", null));
        assertEquals("false", stored().getString("privacy_flag", null));

        // Unreadable values take the same fallback and are overwritten, and the flags set true
        // just before must be cleared.
        for (String key : new String[] {"photoResFlag", "selfieTimerFlag", "muteFlag", "redEyeFlag", "facedetectorFlag", "privacy_flag"}) {
            store(key, "unknown");
        }
        IndexActivity.isLowResolution = IndexActivity.is15Seconds = IndexActivity.isCaptureMute = IndexActivity.isPrivacyRead = true;
        PreferencesChecker.checkTTSelfiePreferences(context);
        assertTrue(IndexActivity.isHighResolution && !IndexActivity.isLowResolution);
        assertTrue(IndexActivity.is00Seconds && !IndexActivity.is15Seconds);
        assertFalse(IndexActivity.isCaptureMute || IndexActivity.isPrivacyRead);
        assertEquals("highRes", stored().getString("photoResFlag", null));
        assertEquals("00 Seconds", stored().getString("selfieTimerFlag", null));

        // Each known value selects its own flag and clears the sibling flags of the same group.
        store("photoResFlag", "lowRes");
        store("selfieTimerFlag", "03 Seconds");
        store("muteFlag", "muteOn");
        store("redEyeFlag", "redEyeOn");
        store("facedetectorFlag", "faceOn");
        store("privacy_flag", "true");
        PreferencesChecker.checkTTSelfiePreferences(context);
        assertTrue(IndexActivity.isLowResolution && !IndexActivity.isHighResolution && !IndexActivity.isMediumResolution);
        assertTrue(IndexActivity.is03Seconds && !IndexActivity.is00Seconds);
        assertTrue(IndexActivity.isCaptureMute && IndexActivity.isRedEye && IndexActivity.isFaceDetector && IndexActivity.isPrivacyRead);
    }

    @Test
    public void photoSizesPickTheLargestTheMiddleAndTheSmallest() {
        openCamera(1);
        // High, medium and low pick the largest, a middle and the smallest listed picture size,
        // which on this camera are 1280x960, 640x480 and 320x240. The low size is applied to the
        // camera's picture size as well.
        PhotoSizeParameters.setCameraHighPhotoSizeParameter();
        assertEquals("1280x960", PhotoSizeParameters.cameraPhotoWidth + "x" + PhotoSizeParameters.cameraPhotoHeight);
        PhotoSizeParameters.setCameraMediumPhotoSizeParameter();
        assertEquals("640x480", PhotoSizeParameters.cameraPhotoWidth + "x" + PhotoSizeParameters.cameraPhotoHeight);
        PhotoSizeParameters.setCameraLowPhotoSizeParameter();
        assertEquals("320x240", PhotoSizeParameters.cameraPhotoWidth + "x" + PhotoSizeParameters.cameraPhotoHeight);
        assertEquals(320, ICameraPreview.previewCamera.getParameters().getPictureSize().width);
    }

    @Test
    public void previewSizeFollowsTheViewsShapeThenItsSize() {
        List<Camera.Size> sizes = openCamera(1).getSupportedPreviewSizes();
        // A 720 by 1280 view, ratio about 1.78, must get a size 1280 wide. A 500 by 640 view,
        // ratio 1.28, gets 640x480, ratio 1.33, which is the nearest shape and then the matching
        // size.
        Camera.Size wide = PreviewSizeParameters.getOptimalPreviewSize(sizes, 720, 1280);
        assertEquals(1280, wide.width);
        Camera.Size standard = PreviewSizeParameters.getOptimalPreviewSize(sizes, 500, 640);
        assertEquals(640, standard.width);
        assertEquals(480, standard.height);
    }

    @Test
    public void zoomStaysWithinZeroAndTheMaximum() {
        Camera.Parameters parameters = openCamera(1);
        parameters.setZoom(parameters.getMaxZoom());
        // The last recorded finger spacing is set to 10 pixels, so a 300 pixel pinch counts as
        // spreading the fingers.
        ZoomHandlerParamters.mDist = 10;
        // The camera sits at its maximum zoom, which the assertion shows is 10, so zooming in
        // further must leave it there.
        ZoomHandlerParamters.handleZoom(Screens.pinch(MotionEvent.ACTION_MOVE, 300), parameters);
        assertEquals(10, ICameraPreview.previewCamera.getParameters().getZoom());
        parameters.setZoom(0);
        // A 20 pixel pinch at zoom 0 must leave the zoom at 0, and so must the repeated pinch.
        ZoomHandlerParamters.handleZoom(Screens.pinch(MotionEvent.ACTION_MOVE, 20), parameters);
        assertEquals(0, ICameraPreview.previewCamera.getParameters().getZoom());
        ZoomHandlerParamters.handleZoom(Screens.pinch(MotionEvent.ACTION_MOVE, 20), parameters);
        assertEquals(0, ICameraPreview.previewCamera.getParameters().getZoom());
    }

    @Test
    public void redEyeFlashIsUsedWhereSupportedElseItFallsBack() {
        // Camera 0 lists red-eye flash, so the setter uses it.
        Camera.Parameters parameters = openCamera(0);
        FlashParameter.setRedEyeFlash(context);
        assertEquals(Camera.Parameters.FLASH_MODE_RED_EYE, parameters.getFlashMode());

        // The stored flag, the static switch and the flash-off state are set, then red-eye is
        // dropped from the supported flash modes, so the setter must fall back.
        store("redEyeFlag", "redEyeOn");
        IndexActivity.isRedEye = true;
        ICameraActivity.isFlashOff = true;
        parameters.set("flash-mode-values", "off,auto,on");
        FlashParameter.setRedEyeFlash(context);
        assertEquals("Red Eye Detector has been Turned Off!", ShadowToast.getTextOfLatestToast());
        // The fallback turns flash off, clears the switch and the stored key, and re-enables the
        // flash button.
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, parameters.getFlashMode());
        assertFalse(IndexActivity.isRedEye);
        assertNull(stored().getString("redEyeFlag", null));
        assertTrue(ICameraActivity.btn_flasher.isEnabled());
        // Resets the static so later tests do not start with flash forced off.
        ICameraActivity.isFlashOff = false;
    }

    @Test
    public void antiBandingIsAutoWhereListedAndLeftAloneElse() {
        Camera.Parameters parameters = openCamera(0);
        // Opening the camera already chose auto, since it is listed.
        assertEquals(Camera.Parameters.ANTIBANDING_AUTO, parameters.getAntibanding());
        // With no list of supported values, the setter leaves the chosen mode as it was.
        parameters.remove("antibanding-values");
        parameters.setAntibanding(Camera.Parameters.ANTIBANDING_OFF);
        AntiBandingParameters.setAntiBandingParameters();
        assertEquals(Camera.Parameters.ANTIBANDING_OFF, parameters.getAntibanding());
    }

    @Test
    public void unsupportedHdrOrSceneFallsBackToAuto() {
        Camera.Parameters parameters = openCamera(0);
        // Portrait is supported, so it is applied and the flash button is disabled.
        CameraSceneModels.setPortraitScene(context);
        assertEquals(Camera.Parameters.SCENE_MODE_PORTRAIT, parameters.getSceneMode());
        assertFalse(ICameraActivity.btn_flasher.isEnabled());

        // Limiting the scenes to auto and portrait makes HDR unsupported, so the setter toasts and
        // reverts the scene, its label and the flash button.
        parameters.set("scene-mode-values", "auto,portrait");
        HDRParameters.setHDRParameter(context);
        assertEquals("HDR Mode Not Supported by Device!", ShadowToast.getTextOfLatestToast());
        assertEquals(Camera.Parameters.SCENE_MODE_AUTO, parameters.getSceneMode());
        assertEquals("Auto Scene Mode", ICameraActivity.textSceneName.getText().toString());
        assertTrue(ICameraActivity.btn_flasher.isEnabled());

        // Snow is not listed either, so it also falls back to auto and hides the cross button.
        CameraSceneModels.setSnowScene(context);
        assertEquals(Camera.Parameters.SCENE_MODE_AUTO, parameters.getSceneMode());
        assertEquals(View.GONE, ICameraActivity.btn_Cross.getVisibility());
    }

    /**
     * Taps the preview with a down and, 50 ms later, an up at the same point, and returns the
     * first focus area set on the camera.
     */
    private Rect focusAfterTapAt(View preview, float x, float y) {
        long now = SystemClock.uptimeMillis();
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        return ICameraPreview.previewCamera.getParameters().getFocusAreas().get(0).rect;
    }

    @Test
    public void focusAreaStaysInsideTheCameraSpaceAtTheEdges() {
        openCamera(1);
        View preview = Screens.preview(camera.get());
        // Focus areas use the camera's -1000 to 1000 space. A corner tap gives a square 300 wide
        // pushed flush to the edge, -1000 to -700 at the top left and 700 to 1000 at the bottom
        // right, instead of running past it.
        assertEquals(new Rect(-1000, -1000, -700, -700), focusAfterTapAt(preview, 0, 0));
        assertEquals(new Rect(700, 700, 1000, 1000), focusAfterTapAt(preview, preview.getWidth(), preview.getHeight()));
    }

    @Test
    public void locationWatermarkWithoutAnyLocationSourceWarns() {
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // With the GPS and network providers both off and the location watermark chosen, opening
        // the camera must warn and leave the watermark text empty.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // The static selection is cleared again by Screens.phone before every test.
        SettingsActivity.seletedWaterMarkItems.add("Location");
        openCamera(1);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        assertEquals("WARNING", shadowOf(warning).getTitle().toString());
        assertEquals("", ICameraActivity.text_watermark.getText().toString());
    }

    @Test
    public void cityIsTheFirstResultsLocalityElseEmpty() throws JSONException {
        // The override only calls super; it is declared public so the test can reach the method.
        var finder = new PositionNameFinder() {
            @Override
            public String getCityAddress(JSONObject json) throws JSONException {
                return super.getCityAddress(json);
            }
        };
        // Only the component typed locality is taken, whatever comes before it.
        assertEquals("Paris", finder.getCityAddress(new JSONObject("{\"results\":[{\"address_components\":["
                + "{\"long_name\":\"8e\",\"types\":[\"sublocality\"]},{\"long_name\":\"Paris\",\"types\":[\"locality\",\"political\"]}]}]}")));
        // No locality among the components, or no results array at all, yields an empty string.
        assertEquals("", finder.getCityAddress(new JSONObject("{\"results\":[{\"address_components\":["
                + "{\"long_name\":\"France\",\"types\":[\"country\"]}]}]}")));
        assertEquals("", finder.getCityAddress(new JSONObject("{\"status\":\"ZERO_RESULTS\"}")));
    }
}
