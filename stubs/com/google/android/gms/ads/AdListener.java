package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's (play-services-ads) AdListener: the callbacks the app overrides, all empty.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }
}
