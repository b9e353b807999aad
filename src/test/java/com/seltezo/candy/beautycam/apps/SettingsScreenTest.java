/*
 * Robolectric tests for the settings screen reached from the camera. Spinner, checkbox and mute
 * choices must be written to the app's preference file and read back by PreferencesChecker into
 * IndexActivity's statics, and a chosen scene must reach the camera when it resumes. setUp opens
 * the camera, taps its settings button, stops the camera as leaving it would, and builds the
 * settings screen from the started intent; tests then act on settings and read the preference file
 * through stored. Watermark selection goes through a multi-choice dialog and a static list on
 * SettingsActivity. Reset clears most keys but keeps the scene and privacy entries.
 */
package com.seltezo.candy.beautycam.apps;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.seltezo.candy.beautycam.apps.camera.preview.activity.ICameraActivity;
import com.seltezo.candy.beautycam.apps.camera.preview.surface.classes.ICameraPreview;
import com.seltezo.candy.beautycam.apps.camera.settings.SettingsActivity;
import com.seltezo.candy.beautycam.apps.index.IndexActivity;
import com.seltezo.candy.beautycam.apps.preferences.PreferenceWriterMode;
import com.seltezo.candy.beautycam.apps.preferences.PreferencesChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    private ActivityController<ICameraActivity> camera;
    private ActivityController<SettingsActivity> controller;
    private SettingsActivity settings;

    @Before
    public void setUp() {
        Screens.phone();
        camera = Screens.camera();
        Screens.tap(camera.get(), R.id.settingsDroper);
        Intent intent = Screens.next(camera.get());
        // The camera is paused and stopped, as when another screen covers it, so a later restart
        // and resume can show it again.
        camera.pause().stop();
        controller = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        settings = controller.get();
    }

    @After
    public void tearDown() {
        Screens.close(camera);
    }

    private SharedPreferences stored() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("tts_selfie_f5_1_prefer", 0);
    }

    /**
     * Selects every item whose text matches the label; with no match the spinner keeps its
     * selection.
     */
    private void select(int spinner, String label) {
        Spinner view = settings.findViewById(spinner);
        for (int i = 0; i < view.getCount(); i++) {
            if (view.getItemAtPosition(i).toString().equals(label)) {
                view.setSelection(i);
            }
        }
        // Idling lets work queued by the selection run before the assertions.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void choicesAreStoredReadBackAndTheSceneReachesTheCamera() {
        select(R.id.spinnerPhotoQuality, "Medium Resolution");
        select(R.id.spinnerSelfieTimer, "05 Seconds");
        select(R.id.spinnerSceneMode, "Night");
        // Tapping the mute image turns muting on.
        Screens.tap(settings, R.id.muterImage);
        ((CheckBox) settings.findViewById(R.id.redEyeDetector)).setChecked(true);
        ((CheckBox) settings.findViewById(R.id.faceDetectorCheck)).setChecked(true);
        assertEquals("mediumRes", stored().getString("photoResFlag", null));
        assertEquals("05 Seconds", stored().getString("selfieTimerFlag", null));
        assertEquals("muteOn", stored().getString("muteFlag", null));
        assertEquals("redEyeOn", stored().getString("redEyeFlag", null));
        assertEquals("faceOn", stored().getString("facedetectorFlag", null));

        // The flags are cleared so the checker must set them back from the stored values.
        IndexActivity.isMediumResolution = IndexActivity.is05Seconds = IndexActivity.isCaptureMute = false;
        IndexActivity.isRedEye = IndexActivity.isFaceDetector = false;
        PreferencesChecker.checkTTSelfiePreferences(settings);
        assertTrue(IndexActivity.isMediumResolution && IndexActivity.is05Seconds && IndexActivity.isCaptureMute);
        assertTrue(IndexActivity.isRedEye && IndexActivity.isFaceDetector);

        // Back finishes the settings; the camera is then brought back and its preview shown again
        // so the stored scene is applied.
        settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(settings.isFinishing());
        Screens.close(controller);
        camera.restart().resume();
        Screens.showPreview(camera.get());
        assertEquals(Camera.Parameters.SCENE_MODE_NIGHT, ICameraPreview.previewCamera.getParameters().getSceneMode());
        // A non-auto scene leaves the cross button visible.
        assertEquals(View.VISIBLE, ICameraActivity.btn_Cross.getVisibility());
    }

    @Test
    public void aStoredSceneThisCameraLacksLeavesTheSpinnerAtItsStart() {
        // Stores a scene value and limits the camera's scene list to auto and night before the
        // settings screen is rebuilt.
        PreferenceWriterMode.writeSceneMode(settings, "14");
        ICameraPreview.previewCamera.getParameters().set("scene-mode-values", "auto,night");
        // A second settings screen is built from the same intent, so it reads the stored value
        // afresh.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class, settings.getIntent()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((Spinner) again.findViewById(R.id.spinnerSceneMode)).getSelectedItemPosition());
    }

    @Test
    public void muteTogglesBackOff() {
        // Two taps toggle muting on and back off.
        Screens.tap(settings, R.id.muterImage);
        Screens.tap(settings, R.id.muterImage);
        assertEquals("muteOff", stored().getString("muteFlag", null));
        assertFalse(IndexActivity.isCaptureMute);
    }

    private AlertDialog watermarkDialog() {
        Screens.tap(settings, R.id.watermarkInfo);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void watermarkDialogOkNeedsAChoiceAndCancelDisables() {
        AlertDialog dialog = watermarkDialog();
        // Checks the first two items; OK must then set the label to their names, each followed by
        // a space.
        shadowOf(dialog).clickOnItem(0);
        shadowOf(dialog).clickOnItem(1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        TextView chosen = settings.findViewById(R.id.watermarker);
        assertEquals("Time Date ", chosen.getText().toString());

        dialog = watermarkDialog();
        // The test expects clicking the same items again to leave nothing chosen, so OK toasts and
        // opens a new dialog instead of closing.
        shadowOf(dialog).clickOnItem(0);
        shadowOf(dialog).clickOnItem(1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Please Select Water Marks!", ShadowToast.getTextOfLatestToast());
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again != dialog && again.isShowing());

        // Cancel empties the static selection and sets the label to Not Selected!
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(SettingsActivity.seletedWaterMarkItems.isEmpty());
        assertEquals("Not Selected!", chosen.getText().toString());
    }

    @Test
    public void resetAllClearsTheSettingsButKeepsSceneAndPrivacy() {
        // Privacy is agreed and the timer, scene and mute are changed, so the reset has values
        // both to clear and to keep.
        PreferenceWriterMode.writePrivacyPreference(settings);
        select(R.id.spinnerSelfieTimer, "15 Seconds");
        select(R.id.spinnerSceneMode, "Beach");
        Screens.tap(settings, R.id.muterImage);
        Screens.tap(settings, R.id.settingsReseter);
        // Confirms the reset dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Settings have been Reset!", ShadowToast.getTextOfLatestToast());
        assertNull(stored().getString("selfieTimerFlag", null));
        assertNull(stored().getString("muteFlag", null));
        assertEquals("true", stored().getString("privacy_flag", null));
        // Only the presence of the scene key is checked, not its value.
        assertTrue(stored().contains("sceneFlag"));
        // The static flags return to their defaults, and the settings screen closes.
        assertTrue(IndexActivity.is00Seconds && !IndexActivity.is15Seconds && !IndexActivity.isCaptureMute);
        assertTrue(settings.isFinishing());
    }
}
