package com.seltezo.candy.beautycam.apps.comic.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Base of the app's screens: places a banner ad in a screen's container.
 */
public class AdIntegration extends Activity {

    /**
     * Adds a banner to adContainer and starts loading it when isBanner is set.
     */
    public void showAdd(Activity activity, LinearLayout adContainer, boolean isBanner) {
        // Exceptions are logged and swallowed, so the screen still opens without the banner.
        try {
            // With isBanner false, nothing is added.
            if (isBanner) {
                AdView adView = new AdView(activity);
                adContainer.addView(adView);
                adView.loadAd(new AdRequest.Builder().build());
            }
        } catch (Exception exp) {
            Log.e("xception", "from showAdd " + exp.toString());
        }
    }
}
