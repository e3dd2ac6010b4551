/*
 * Keeps one InterstitialAd for the whole process: loadInterstitialAd creates it on the first call
 * and asks for a fresh ad on every call. getInterstitialAd answers null until loadInterstitialAd
 * has run at least once, so callers must load first.
 */
package com.alravio.babycostumesphotomontage.app;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the one interstitial ad that the screens share.
 */
public class PhotoEditorApplication extends Application {
    private InterstitialAd interstitialAd;

    public void loadInterstitialAd() {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(this);
        }
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }
}
