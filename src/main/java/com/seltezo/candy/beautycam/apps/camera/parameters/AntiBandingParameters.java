package com.seltezo.candy.beautycam.apps.camera.parameters;

import android.hardware.Camera;

import com.seltezo.candy.beautycam.apps.camera.preview.surface.classes.ICameraPreview;

import java.util.List;

public class AntiBandingParameters {
	
	/**
	 * Turns on automatic anti-banding only when the device lists it; otherwise the camera
	 * parameters are left untouched.
	 */
	public static void setAntiBandingParameters(){
		//setting anti-banding mode to auto
		Camera.Parameters params;
		params = ICameraPreview.previewCamera.getParameters();
		// A device that reports no anti-banding modes gives a null list.
		List<String> modes = params.getSupportedAntibanding();
		if (modes != null && modes.contains(Camera.Parameters.ANTIBANDING_AUTO)) {
			params.setAntibanding(Camera.Parameters.ANTIBANDING_AUTO);
			ICameraPreview.previewCamera.setParameters(params);
		}
	}
}
