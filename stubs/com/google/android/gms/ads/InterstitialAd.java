package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK's full-screen ad: no ad service is reached, so no ad is ever loaded,
 * isLoaded() answers false and the listener is never called.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Shows nothing, unlike the SDK's show(), which displays a loaded ad full screen.
     */
    public void show() {
    }

    public void setAdListener(AdListener listener) {
    }
}
