package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's AdListener (the SDK is not served and no ad service is reached).
 * No ad ever fills here, so neither callback is ever called.
 */
public class AdListener {

    /** An ad was loaded. */
    public void onAdLoaded() {
    }

    /** An ad was closed. */
    public void onAdClosed() {
    }
}
