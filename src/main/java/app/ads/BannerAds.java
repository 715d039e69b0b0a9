/*
 * Shows one banner ad inside the shared static adContainer, using the Google Mobile Ads or
 * Facebook ads library, and can fall back once to the other network when the first fails to load.
 * adContainer and loadingText are static and must be assigned before any load succeeds, because
 * both success callbacks hide loadingText and replace every child of adContainer with the new ad
 * view. Each fallback call passes false, so one failure leads to at most one attempt on the other
 * network and never to a loop.
 */
package app.ads;

import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import hd.livewallpaper.background.R;

public final class BannerAds {

    public static RelativeLayout adContainer;
    public static TextView loadingText;

    public static SharedPreferences prefs;
    static com.facebook.ads.AdView fanAdView;

    /**
     * Math.random() lies in [0, 1), so the scaled value lies in [0, 100) and anything up to and
     * including 50 returns true, giving a near even split; e.g. 0.42 becomes 42.0 and returns
     * true.
     */
    public static boolean randomHalf() {
        double randomNumber = Math.random() * 100;
        return randomNumber <= 50;
    }

    public static void loadAdmobBanner(final AppCompatActivity activity, final boolean loadFanBannerOnFailed) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) { // check if activity running or not. if not running do nothing
            return;
        }
        final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.banner_id_admob));

        AdRequest adRequest = new AdRequest.Builder().addTestDevice(activity.getString(R.string.admob_test_device)).build();
        // Listener callbacks arrive after loadAd returns, possibly once the activity is closing,
        // which is why onAdLoaded checks isFinishing again before touching the shared views.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                if (loadFanBannerOnFailed) {
                    // Passing false here means a failed Facebook load will not call back into this
                    // method.
                    loadFanBanner(activity, false);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (activity.isFinishing()) { // check if activity running or not. if not running do nothing
                    return;
                }
                loadingText.setVisibility(View.GONE);
                adContainer.removeAllViews();
                adContainer.addView(adView);
            }
        });
        adView.loadAd(adRequest);
    }

    public static void loadFanBanner(final AppCompatActivity activity, final boolean loadAdmobOnFailed) {
        // TEST DEVICE ADDS
        AdSettings.addTestDevice(activity.getString(R.string.fan_test_device));
        // Each call replaces the static fanAdView, and onAdLoaded adds whatever the field holds
        // when it runs, which is the view from the latest call.
        fanAdView = new com.facebook.ads.AdView(activity, activity.getString(R.string.banner_fan_ad), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        fanAdView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (loadAdmobOnFailed) {
                    loadAdmobBanner(activity, false);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (activity.isFinishing()) { // check if activity running or not. if not running do nothing
                    return;
                }
                loadingText.setVisibility(View.GONE);
                adContainer.removeAllViews();
                adContainer.addView(fanAdView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // not used
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // not used
            }
        });
        fanAdView.loadAd();
    }
}
