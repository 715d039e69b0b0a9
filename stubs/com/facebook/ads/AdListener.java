package com.facebook.ads;

/**
 * Stand-in for Audience Network's (audience-network-sdk) AdListener.
 */
public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
