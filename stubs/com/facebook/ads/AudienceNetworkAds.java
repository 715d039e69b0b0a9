package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Audience Network's (audience-network-sdk) AudienceNetworkAds: nothing to start, and no
 * separate ads process.
 */
public final class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    /**
     * Does nothing here; Audience Network starts its SDK.
     */
    public static void initialize(Context context) {
    }

    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
