/*
 * Reads the shared preview camera's parameters, picks one fps range and writes the parameters
 * back, so previewCamera must be open before the call.
 */
package com.seltezo.candy.beautycam.apps.camera.parameters;

import android.hardware.Camera;

import com.seltezo.candy.beautycam.apps.camera.preview.surface.classes.ICameraPreview;

import java.util.List;

public class PreviewFrameRateParameters {

	/**
	 * Sets the supported preview fps range with the highest maximum, the widest one among those.
	 */
	public static void setPreviewFPSRange() {
		Camera.Parameters params = ICameraPreview.previewCamera.getParameters();
		List<int[]> ranges = params.getSupportedPreviewFpsRange();
		int[] best = null;
		for (int[] range : ranges) {
			int max = range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX];
			int min = range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX];
			// For [15000,30000], [30000,30000] and [7500,30000], the first is taken, the second
			// ties on max without a lower min, and the third wins with min 7500.
			if (best == null || max > best[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]
					|| (max == best[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] && min < best[Camera.Parameters.PREVIEW_FPS_MIN_INDEX])) {
				best = range;
			}
		}
		// An empty list leaves best null and the camera untouched.
		if (best != null) {
			params.setPreviewFpsRange(best[Camera.Parameters.PREVIEW_FPS_MIN_INDEX], best[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
			ICameraPreview.previewCamera.setParameters(params);
		}
	}
}
