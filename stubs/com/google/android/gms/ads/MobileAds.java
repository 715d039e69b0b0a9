package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for AdMob's (play-services-ads) MobileAds: the stand-in ads need no start-up.
 */
public final class MobileAds {

    private MobileAds() {
    }

    /**
     * Does nothing here; AdMob's initialize starts its SDK.
     */
    public static void initialize(Context context) {
    }
}
