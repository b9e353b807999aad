/*
 * Tells whether the device declares the camera feature through PackageManager, which Android
 * defines as a camera facing away from the screen.
 */
package com.seltezo.candy.beautycam.apps.camera.hardware.detector;

import android.content.Context;
import android.content.pm.PackageManager;

public class CameraHardwareDetector {
    public static boolean hasCameraHardware(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }
}
