/*
 * Reads the system screen brightness and applies brightness levels to the window of the camera
 * activity or the settings activity. Both apply methods follow one rule: a negative level hands
 * control back to the system, and any other value is set on the window as given.
 */
package com.seltezo.candy.beautycam.apps.camera.resources.detector;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

import com.seltezo.candy.beautycam.apps.camera.settings.SettingsActivity;

public class DeviceBrightness {
    public static float getBrightnessLevel(Context context) {
        float brightnessLevel = 0;
        try {
            int oldBrightness = android.provider.Settings.System.getInt(context.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
            // The system setting runs from 0 to 255; the window takes the same level as 0 to 1.
            brightnessLevel = oldBrightness / 255f;
        } catch (Settings.SettingNotFoundException e) {
        }
        // Stays 0 when the setting is missing; a stored 128 gives about 0.502.
        return brightnessLevel;
    }

    public static void refreshCameraActivityBrightness(Activity activity, float brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Any negative input, say -0.5, is stored as -1, the value the window treats as no
        // override.
        if (brightness < 0) {
            //defined for auto brightness
            lp.screenBrightness = -1;
        } else {
            //custom brightness
            lp.screenBrightness = brightness;
        }
        activity.getWindow().setAttributes(lp);
    }

    public static void refreshCameraSettingsBrightness(SettingsActivity settingsActivity, float brightness) {
        WindowManager.LayoutParams lp = settingsActivity.getWindow().getAttributes();
        if (brightness < 0) {
            //defined for auto brightness
            lp.screenBrightness = -1;
        } else {
            //custom brightness
            lp.screenBrightness = brightness;
        }
        settingsActivity.getWindow().setAttributes(lp);
    }
}
