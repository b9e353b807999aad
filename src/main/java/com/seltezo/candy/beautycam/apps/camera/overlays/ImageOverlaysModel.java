package com.seltezo.candy.beautycam.apps.camera.overlays;

public class ImageOverlaysModel {
	
	/**
	 * Raw resource ids kept as literals; they only match while the generated resource table keeps
	 * the same numbering.
	 */
	public static int[] imageOverlays = {2130837826,
		2130837769,
		2130837772,
		2130837866,
		2130837877,
		2130837900,
		2130837874,

	};

}
