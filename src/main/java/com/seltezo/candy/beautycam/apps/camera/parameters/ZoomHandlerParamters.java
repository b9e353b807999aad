/*
 * Pinch zoom: each touch event's finger spacing is compared with the spacing kept from the
 * previous call, and the zoom moves one step toward in or out within 0 and the camera's maximum.
 * The new spacing is stored, then the passed parameters are written to the shared preview camera.
 */
package com.seltezo.candy.beautycam.apps.camera.parameters;

import android.hardware.Camera;
import android.util.Log;
import android.view.MotionEvent;

import com.seltezo.candy.beautycam.apps.camera.preview.surface.classes.ICameraPreview;

public class ZoomHandlerParamters 
{
	
	  /**
	   * Nothing here resets this between gestures, so the first event of a new pinch compares
	   * against the old spacing, or 0 at start, where any spacing zooms in one step.
	   */
	  public static float mDist = 0;	    
	  
	  //Exception key
	  protected static final String EXCEPTION_KEY = "xception";
	  
	 
	  
		/**
		 * Set zoom parameter for cameras
		 * @param event motion event
		 * @param params camera parameters
		 */
	  
	  public static void handleZoom(MotionEvent event, Camera.Parameters params) 
		{
		  try {
			  
			  	int maxZoom = params.getMaxZoom();
		        int zoom = params.getZoom();
		        
		    	float newDist = FingerSpacingParameters.getFingerSpacing(event);
		        // Equal spacing leaves zoom unchanged, and a large finger movement still moves
		        // only one step.
		        if (newDist > mDist) 
		        {
		            //zoom in		           
		            if (zoom < maxZoom)
		                zoom++;
		                		            
		        } else if (newDist < mDist) 
		        {
		            //zoom out
		            if (zoom > 0)
		                zoom--;
		        }
		        
		        mDist = newDist;		        
		        
		        params.setZoom(zoom);		        
		        
		        ICameraPreview.previewCamera.setParameters(params);

			} 
		  catch(Exception exp)
		  {
			  Log.i(EXCEPTION_KEY,"FROM handleZoom: "+exp.toString());
		  }
			
		   		   
	  
	  }
	   

}
