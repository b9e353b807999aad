/*
 * Puts the shared preview camera into HDR scene mode when the device lists it, shows a scene
 * label, and on camera id 0 also switches flash to auto through FlashParameter. When HDR is not
 * listed, or any step throws, it re-enables the HDR and flash buttons, hides the cross button,
 * shows a toast and falls back to CameraSceneModels.setAutoScene.
 */
package com.seltezo.candy.beautycam.apps.camera.parameters;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.seltezo.candy.beautycam.apps.camera.preview.activity.ICameraActivity;
import com.seltezo.candy.beautycam.apps.camera.preview.surface.classes.ICameraPreview;

import java.util.List;

public class HDRParameters {
	
	
		
		/**
		 * Tag used for the error log in the catch below.
		 */
		protected static final String EXCEPTION_KEY = "xception";
	
		/**
		 * Set HDR parameter for camera
		 * @param context
		 */
		public static void setHDRParameter(final Context context) 
		{
			try {
				
				  Camera.Parameters parameter = ICameraPreview.previewCamera.getParameters();
				  List<String> sceneModes = parameter.getSupportedSceneModes();
		          // A null scene-mode list makes contains throw, which sends control to the catch
		          // and its same fallback.
		          if (sceneModes.contains(Camera.Parameters.SCENE_MODE_HDR)) 
		          {
		        		                             
		                parameter.setSceneMode(Camera.Parameters.SCENE_MODE_HDR);
		                
		                ICameraPreview.previewCamera.setParameters(parameter);
		                

		                ICameraActivity.textSceneName.setVisibility(View.VISIBLE);
						ICameraActivity.textSceneName.setText("HDR Scene Mode");
										  										  
		        		// Flash is only changed for camera id 0.
		        		if(ICameraActivity.cameraId == 0)
		        		{		        			
		        			FlashParameter.setAutoFlash(context);			        			
		        		}
		                
		          }
		          else
	              {
		        	    // INVISIBLE keeps the cross button's layout space here, while the catch
		        	    // uses GONE and removes it.
		        	    ICameraActivity.btn_Cross.setVisibility(View.INVISIBLE);
						  
 						
						ICameraActivity.btn_hdr.setEnabled(true);
					  	ICameraActivity.btn_hdr.setClickable(true);
					  	
					  	ICameraActivity.btn_flasher.setEnabled(true);
				  	
				  			Toast.makeText(context,"HDR Mode Not Supported by Device!", Toast.LENGTH_SHORT).show();

				  			// No HDR enable																	                		               		                        
			                CameraSceneModels.setAutoScene(context);						  				
              			
	              		          
				          }             
			} catch (Exception e) 
			{
				// Any exception lands here, including one thrown after HDR was already written, so
				// a successful HDR setting can still be replaced by the auto scene.
				Log.e(EXCEPTION_KEY, e.toString());
				
				ICameraActivity.btn_flasher.setEnabled(true);				
				ICameraActivity.btn_Cross.setVisibility(View.GONE);
				
 				
				ICameraActivity.btn_hdr.setEnabled(true);
			  	ICameraActivity.btn_hdr.setClickable(true);
			  	
			  				  	
  				Toast.makeText(context,"HDR Mode Not Supported by Device!", Toast.LENGTH_SHORT).show();						
			    
				// No HDR enable																	                		               		                        
                CameraSceneModels.setAutoScene(context);						  				
				
			}
			
		}
				
	
	
	
	
}
