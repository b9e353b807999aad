/*
 * Switches the shared preview camera's flash among red-eye, auto, on and off, and sets the shared
 * flash button's icon to match. Each setter reads Camera.Parameters from
 * ICameraPreview.previewCamera, sets a mode only if the device lists it, writes the parameters
 * back and then swaps the btn_flasher drawable. If red-eye is not listed, setRedEyeFlash clears
 * the stored red-eye choice and flag, re-enables the button, and on camera id 0 reapplies the mode
 * chosen by the activity's flash flags. All four methods end quietly on any exception.
 */
package com.seltezo.candy.beautycam.apps.camera.parameters;

import android.content.Context;
import android.hardware.Camera;
import android.widget.Toast;

import com.seltezo.candy.beautycam.apps.R;
import com.seltezo.candy.beautycam.apps.camera.preview.activity.ICameraActivity;
import com.seltezo.candy.beautycam.apps.camera.preview.surface.classes.ICameraPreview;
import com.seltezo.candy.beautycam.apps.index.IndexActivity;
import com.seltezo.candy.beautycam.apps.preferences.TheTTSelfiePreferences;

import java.util.List;

public class FlashParameter {

	
	// Set red eye reduction flash parameter of camera
	public static void setRedEyeFlash(Context context) {
		try {
			
			// Any failure here, such as a missing camera, is swallowed by the empty catch, so the
			// flash mode simply stays as it was. A camera without flash lists no modes (null).
			Camera.Parameters parameter = ICameraPreview.previewCamera.getParameters();
			List<String> flashModes = parameter.getSupportedFlashModes();
			// The other three setters call contains without a null check, so a flashless camera
			// makes them throw into their empty catch before anything is written.
			if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_RED_EYE)) {

				parameter.setFlashMode(Camera.Parameters.FLASH_MODE_RED_EYE);

				ICameraPreview.previewCamera.setParameters(parameter);

				// Red-eye mode reuses the auto-flash icon.
				ICameraActivity.btn_flasher.setImageDrawable(context.getResources().getDrawable(R.drawable.autoflashimage));

			} else {
				
				Toast.makeText(context, "Red Eye Reduction Not Supported by Device!", Toast.LENGTH_SHORT).show();

				// Clearing both the stored preference and IndexActivity.isRedEye means later reads
				// of either see red-eye as off.
				TheTTSelfiePreferences resetRedEyePref = new TheTTSelfiePreferences(context);
				resetRedEyePref.resetRedEyePreference();
				
				
				IndexActivity.isRedEye = false;
				ICameraActivity.btn_flasher.setEnabled(true);
				ICameraActivity.btn_flasher.setClickable(true);

				// Only camera id 0 gets a fallback mode. The flags are tested one after another,
				// so if several are set each matching setter runs and the last wins, for example
				// manual and auto both set ends in auto.
				if (ICameraActivity.cameraId == 0) {
					
					if (ICameraActivity.isManualFlashEnabled)
						
						FlashParameter.setManualFlash(context);
					
					if (ICameraActivity.isFlashOff)
						
						FlashParameter.setNoFlash(context);
					
					if (ICameraActivity.isAutoFlashEnabled)
						
						FlashParameter.setAutoFlash(context);

				}

			}

		} catch (Exception e) {
			
		}
	}

	
	// Set auto flash parameter of camera
	public static void setAutoFlash(Context context) {
		try {

			Camera.Parameters parameter = ICameraPreview.previewCamera.getParameters();

			List<String> flashModes = parameter.getSupportedFlashModes();
			if (flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO))

				parameter.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);

			// When auto is not listed, the unchanged parameters are still written back and the
			// icon still switches to auto.
			ICameraPreview.previewCamera.setParameters(parameter);

			ICameraActivity.btn_flasher.setImageDrawable(context.getResources().getDrawable(R.drawable.autoflashimage));

		} catch (Exception e) {
			
		}
	}

	
	// Set manual flash parameter of camera
	public static void setManualFlash(Context context) {
		try {

			Camera.Parameters parameter = ICameraPreview.previewCamera.getParameters();

			List<String> flashModes = parameter.getSupportedFlashModes();
			if (flashModes.contains(Camera.Parameters.FLASH_MODE_ON))

				parameter.setFlashMode(Camera.Parameters.FLASH_MODE_ON);

			// As with auto, an unlisted mode still writes the parameters and changes the icon.
			ICameraPreview.previewCamera.setParameters(parameter);

			ICameraActivity.btn_flasher.setImageDrawable(context.getResources().getDrawable(R.drawable.cameramanualflash));

		} catch (Exception e) {
			
		}
	}

	
	// Set no flash parameter of camera
	public static void setNoFlash(Context context) {
		try {
			
			Camera.Parameters parameter = ICameraPreview.previewCamera.getParameters();

			List<String> flashModes = parameter.getSupportedFlashModes();
			if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF))

				parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

			ICameraPreview.previewCamera.setParameters(parameter);

			// The off icon is set even when the device does not list the off mode.
			ICameraActivity.btn_flasher.setImageDrawable(context.getResources().getDrawable(R.drawable.noflashimage));

		} catch (Exception e) {
			
		}
	}

	
	
	
	
}
