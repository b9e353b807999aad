/*
 * Reports how many cameras the device exposes through the legacy Camera API.
 */
package com.seltezo.candy.beautycam.apps.camera.hardware.detector;

import android.hardware.Camera;

public class CameraCountDetector {
    public static int  getCameraCount(){
        return  Camera.getNumberOfCameras();
    }
}
