package com.seltezo.candy.beautycam.apps.camera.overlays;

import com.seltezo.candy.beautycam.apps.R;

public class ImageOverlaysModel {
	
	/**
	 * The overlay for each entry of the effects strip, in the strip's order.
	 */
	public static int[] imageOverlays = {R.drawable.default_logoa,
		R.drawable.blackappleoverlayer,
		R.drawable.blueoverlayer,
		R.drawable.orangelenseflayeroverlayer,
		R.drawable.redshadeoverlayer,
		R.drawable.yellowoverlayer,
		R.drawable.purpleoverlayer,

	};

}
