package com.seltezo.candy.beautycam.apps.camera.parameters;

import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.util.Log;

import com.seltezo.candy.beautycam.apps.camera.preview.surface.classes.ICameraPreview;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Picks the high, medium or low picture size from the supported list and keeps it in the static
 * width and height fields for other code to read.
 */
public class PhotoSizeParameters {

	// camera photo size width
	public static int cameraPhotoWidth = 0;

	// camera photo size height
	public static int cameraPhotoHeight = 0;

	// Exception Key
	protected static final String EXCEPTION_KEY = "xception";

	
	/**
	 * Set high photo size parameter of camera
	 */
	public static void setCameraHighPhotoSizeParameter() {
		try {

			Camera.Parameters camPara = ICameraPreview.previewCamera
					.getParameters();

			List<Size> pictureSizes = camPara.getSupportedPictureSizes();		
			int max = 0;
		    int index = 0;
			// Strict greater-than keeps the first size among equal areas; e.g. 4000x3000
			// (12,000,000) beats 3264x2448 (7,990,272).
			for (int i = 0; i < pictureSizes.size(); i++) {
				
				Camera.Size s = pictureSizes.get(i);

		        int tmpSize = s.height * s.width;
		    
		        if (tmpSize > max) {
		          max = tmpSize;
		          index = i;
		        }
			}
			
			// An empty list throws here, leaving the previous static width and height in place.
			cameraPhotoWidth = pictureSizes.get(index).width;
			cameraPhotoHeight = pictureSizes.get(index).height;	
			

			camPara.setPictureSize(cameraPhotoWidth, cameraPhotoHeight);			
			
			ICameraPreview.previewCamera.setParameters(camPara);			
			
		} catch (Exception exp) {
			Log.i(EXCEPTION_KEY,
					"FROM setCameraPhotoSizeParameter: " + exp.toString());
		}

	}

	
	
	/**
	 * Set medium parameter of camera
	 */
	public static void setCameraMediumPhotoSizeParameter() {
		try {

			Camera.Parameters camPara = ICameraPreview.previewCamera
					.getParameters();

			List<Size> pictureSizes = camPara.getSupportedPictureSizes();
			
			int max = 0;
					
			// The computed max is never used; the medium choice is made from the sorted list below.
			for (int i = 0; i < pictureSizes.size(); i++) {
				
				Camera.Size s = pictureSizes.get(i);

				
		        int tmpSize = s.height * s.width;
		    
		        if (tmpSize > max) {
		          max = tmpSize;		          
		        }
			}			
			
			// Sizes are ordered by area, largest first, so the middle entry by index is a
			// mid-range size; e.g. with 7 sizes index 3 is used.
			Collections.sort(pictureSizes, new Comparator<Size>() {
				@Override
				public int compare(Size a, Size b) {
					return b.width * b.height - a.width * a.height;
				}
			});
			cameraPhotoWidth = pictureSizes.get(pictureSizes.size()/2).width;
			cameraPhotoHeight = pictureSizes.get(pictureSizes.size()/2).height;
						
			camPara.setPictureSize(cameraPhotoWidth, cameraPhotoHeight);						
			
			ICameraPreview.previewCamera.setParameters(camPara);			
			
		} catch (Exception exp) {
			Log.i(EXCEPTION_KEY,
					"FROM setCameraPhotoSizeParameter: " + exp.toString());
		}

	}

	
	

	/**
	 * Set Low photo size parameter of camera
	 */
	public static void setCameraLowPhotoSizeParameter() {
		try {

			Camera.Parameters camPara = ICameraPreview.previewCamera
					.getParameters();

			List<Size> pictureSizes = camPara.getSupportedPictureSizes();		
			
			int min = Integer.MAX_VALUE;
			int index = 0;
		
			// The smallest area wins, whatever order the device lists its sizes in.
			for (int i = 0; i < pictureSizes.size(); i++) {
				
				Camera.Size s = pictureSizes.get(i);

				
		        int tmpSize = s.height * s.width;
		    
		        if (tmpSize < min) {
		          min = tmpSize;
		          index = i;
		        }
			}   
			
			
			
			cameraPhotoWidth = pictureSizes.get(index).width;
			cameraPhotoHeight = pictureSizes.get(index).height;	
			
			camPara.setPictureSize(cameraPhotoWidth, cameraPhotoHeight);						
			
			ICameraPreview.previewCamera.setParameters(camPara);			
			
		} catch (Exception exp) {
			Log.i(EXCEPTION_KEY,
					"FROM setCameraPhotoSizeParameter: " + exp.toString());
		}

	}

	
	
}
