package com.seltezo.candy.beautycam.apps.camera.parameters;

import android.hardware.Camera;

import java.util.List;

public class PreviewSizeParameters {

	/**
	 * Picks the supported size whose aspect ratio is closest to the view's, and among those the
	 * one whose height is closest to the view's shorter side. The preview is turned by 90 degrees,
	 * so the view's sides are compared longer to longer.
	 */
	public static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
		// Example: a 1080x1920 view gives a ratio of 1.778 and a target height of 1080.
		double targetRatio = (double) Math.max(w, h) / Math.min(w, h);
		int targetHeight = Math.min(w, h);
		Camera.Size optimalSize = null;
		double bestRatioDiff = Double.MAX_VALUE;
		int bestHeightDiff = Integer.MAX_VALUE;
		for (Camera.Size size : sizes) {
			double ratioDiff = Math.abs((double) size.width / size.height - targetRatio);
			int heightDiff = Math.abs(size.height - targetHeight);
			// Ratios within 0.01 of the best count as equal, so height decides between them:
			// 1920x1080 beats 1280x720.
			if (ratioDiff < bestRatioDiff - 0.01
					|| (Math.abs(ratioDiff - bestRatioDiff) <= 0.01 && heightDiff < bestHeightDiff)) {
				optimalSize = size;
				bestRatioDiff = ratioDiff;
				bestHeightDiff = heightDiff;
			}
		}
		// Null when sizes is empty.
		return optimalSize;
	}
}
