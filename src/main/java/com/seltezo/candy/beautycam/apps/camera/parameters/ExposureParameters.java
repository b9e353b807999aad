/*
 * Sets the preview camera's auto-exposure lock and immediately clears it, as two separate
 * setParameters writes with parameters re-read between them; cameras without lock support are left
 * untouched.
 */
package com.seltezo.candy.beautycam.apps.camera.parameters;

import android.hardware.Camera;

import com.seltezo.candy.beautycam.apps.camera.preview.surface.classes.ICameraPreview;

public class ExposureParameters {

	public static void setExposure() {
		Camera.Parameters params = ICameraPreview.previewCamera.getParameters();
		if(params.isAutoExposureLockSupported()){
			params.setAutoExposureLock(true);

			ICameraPreview.previewCamera.setParameters(params);
			params = ICameraPreview.previewCamera.getParameters();
			params.setAutoExposureLock(false);
			ICameraPreview.previewCamera.setParameters(params);	
		}
	}
}
