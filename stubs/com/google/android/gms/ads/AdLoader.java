package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Stand-in for AdMob's (play-services-ads) AdLoader for unified native ads. loadAds hands the
 * listener one test ad per requested ad, each on the main Looper; isLoading() is true until the last
 * one is being handed over. Every request is filled, so the AdListener never hears a failure.
 */
public final class AdLoader {

    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;
    private int pending;

    AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return pending > 0;
    }

    /**
     * Always fills, unlike AdMob.
     */
    public void loadAds(AdRequest request, int count) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        pending += count;
        for (int i = 0; i < count; i++) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    pending--;
                    listener.onUnifiedNativeAdLoaded(new UnifiedNativeAd());
                }
            });
        }
    }

    public static final class Builder {

        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        /**
         * Ignored here, unlike AdMob, which reports load failures to it.
         */
        public Builder withAdListener(AdListener adListener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
