/*
 * Fills the shared ICameraActivity.images_list with seven thumbnail entries, one per overlay, in
 * the same position order as the seven drawables in ImageOverlaysModel.imageOverlays, starting
 * with the same default drawable.
 */
package com.seltezo.candy.beautycam.apps.camera.overlays;

import android.util.Log;

import com.seltezo.candy.beautycam.apps.R;
import com.seltezo.candy.beautycam.apps.camera.adapter.OverlayEffectImages;
import com.seltezo.candy.beautycam.apps.camera.preview.activity.ICameraActivity;

public class OverlaysProcessor {

	protected static final String EXCEPTION_KEY = "xception";

	/**
	 * Any exception stops the remaining adds, leaves the entries already added in place, and is
	 * only logged under EXCEPTION_KEY.
	 */
	public static void prepareImageOverlays() {
		try {

			ICameraActivity.images_list.add(new OverlayEffectImages(R.drawable.default_logoa));

			ICameraActivity.images_list.add(new OverlayEffectImages(R.drawable.thumbblackappler));

			ICameraActivity.images_list.add(new OverlayEffectImages(R.drawable.thumbblue));

			ICameraActivity.images_list.add(new OverlayEffectImages(R.drawable.thumborangelens));

			ICameraActivity.images_list.add(new OverlayEffectImages(R.drawable.thumbred));

			ICameraActivity.images_list.add(new OverlayEffectImages(R.drawable.thumbyellow));

			ICameraActivity.images_list.add(new OverlayEffectImages(R.drawable.thumbpurple));

		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY, "6 " + exp.toString());
		}
	}

	public OverlaysProcessor() {

	}
}
