package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's (play-services-ads) AdRequest. Every request is answered with a test ad, as
 * the real service does for a registered test device, so the device id is not kept.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        /**
         * Ignored here; AdMob marks the device for test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
