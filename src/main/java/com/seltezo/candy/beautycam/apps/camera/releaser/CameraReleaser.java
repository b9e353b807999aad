/*
 * Stops and frees the camera held in the shared static field of ICameraActivity, then clears the
 * field so repeated calls do nothing.
 */
package com.seltezo.candy.beautycam.apps.camera.releaser;

import com.seltezo.candy.beautycam.apps.camera.preview.activity.ICameraActivity;

public class CameraReleaser {
    public static void stopPreviewAndFreeCamera() {
        // Stop the preview and release the camera.
        if (ICameraActivity.mCamera != null) {
            ICameraActivity.mCamera.stopPreview();
            ICameraActivity.mCamera.release();
            ICameraActivity.mCamera = null;
        }
    }
}
