package com.google.android.gms.ads.formats;

/**
 * Stand-in for AdMob's (play-services-ads) NativeAdOptions. The test ad has no image, so the
 * orientation asked for changes nothing.
 */
public final class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static final class Builder {

        public Builder setImageOrientation(int orientation) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
