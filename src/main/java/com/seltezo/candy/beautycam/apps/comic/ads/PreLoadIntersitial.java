package com.seltezo.candy.beautycam.apps.comic.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Starts loading an interstitial ad as soon as it is built, so it may be ready when a screen is
 * left.
 */
public class PreLoadIntersitial {

    private final InterstitialAd interstitialAd;

    public PreLoadIntersitial(Activity activity) {
        interstitialAd = new InterstitialAd(activity);
        // Loading starts in the constructor, so build this early. getAd may return an ad that has
        // not finished loading.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public InterstitialAd getAd() {
        return interstitialAd;
    }
}
