package com.google.android.gms.ads.formats;

/**
 * Stand-in for AdMob's (play-services-ads) UnifiedNativeAd: the test ad, with a headline, a body and
 * a call to action, and no icon or advertiser.
 */
public final class UnifiedNativeAd {

    public String getHeadline() {
        return "Test Ad";
    }

    public String getBody() {
        return "This is a test ad.";
    }

    public String getCallToAction() {
        return "Open";
    }

    public NativeAd.Image getIcon() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
