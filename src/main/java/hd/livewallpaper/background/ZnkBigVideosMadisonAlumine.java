/*
 * Application object that, at startup, sets up the com.a classes, a default view font and two ad
 * SDKs, then manages interstitial ads for the rest of the app. Activities call showInterstitial
 * ahead of time to create and load ad objects for the networks named by the stored
 * pref_ad_platform_1 setting. Later they call showAd, which shows an ad already loaded and reports
 * back through OnSplashFinishedListener once it closes or fails, or at once if none is ready. The
 * two load-allowed flags, the cached preferences and the two ad objects are the state these paths
 * share, and showAd can only show what an earlier showInterstitial loaded.
 */
package hd.livewallpaper.background;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatActivity;

import com.a.b.e_2;
import com.a.g.a_2$1;
import com.a.h;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import listeners.OnSplashFinishedListener;

/**
 * onCreate stores this object in the static instance field, so other code reaches the ad methods
 * through getInstance.
 */
public class ZnkBigVideosMadisonAlumine extends MultiDexApplication {
    /**
     * Preferences file dec_full_scr, opened lazily on first use; adsEnabled, the preload runnable
     * and showAd each check for null before reading it.
     */
    private SharedPreferences prefs;

    /**
     * Static so getInstance can hand it out without a context.
     */
    private static ZnkBigVideosMadisonAlumine instance;
    /**
     * Created by the first preload that needs AdMob and reused afterwards; showAd shows it only
     * when isLoaded reports true.
     */
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Static, so one Facebook ad object, created with the activity passed to the first preload,
     * serves all later calls.
     */
    private static InterstitialAd facebookInterstitial;
    /**
     * Gate on AdMob load requests: cleared just before loadAd and set again by the load, failure,
     * close and click callbacks. For example, a first call clears it and loads; a second call
     * before onAdLoaded sees false and issues no request; after onAdLoaded sets it true, isLoaded
     * keeps the ready ad.
     */
    boolean admobLoadAllowed = true;


    /**
     * Same gate for Facebook loads; it is also cleared while an ad is displayed, so no reload
     * starts until that ad is dismissed or clicked.
     */
    boolean facebookLoadAllowed = true;

    @Override
    public void onCreate() {
        super.onCreate();

        // Stored first, so getInstance returns this object from here on.
        instance = this;

        // Builder with e set to true; the resulting config's fields are then copied one by one
        // into the object returned by com.a.e.a_2.a().
        h.a_2 builder = new h.a_2();
        builder.e = true;
        h config = new h(builder, (byte) 0);
        com.a.e.a_2 holder = com.a.e.a_2.a();
        holder.a = config.a;
        holder.b = config.b;
        holder.c = config.c;
        holder.d = config.d;
        // Which object holder.e receives depends on config.e, the flag requested through builder.e
        // above.
        holder.e = config.e ? new com.a.b.a_2(this) : new e_2();
        // The same flag decides whether a_2$1 with argument 30 is submitted to the executor
        // reached through com.a.a.a_2.a().
        if (config.e) {
            com.a.a.a_2.a().a.b().execute(new a_2$1(30));
        }
        com.a.e.b_2.a();

        // Default font for all inflated views
        ViewPump.Builder pumpBuilder = ViewPump.builder();
        // setFontAttrId lets a view's fontPath attribute override the default font path given
        // here.
        CalligraphyInterceptor interceptor = new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Quicksand-Regular.ttf").setFontAttrId(R.attr.fontPath).build());
        pumpBuilder.addInterceptor(interceptor);
        ViewPump.init(pumpBuilder.build());

        // Both ad SDKs are initialized here, before any activity can call showInterstitial or
        // showAd.
        AudienceNetworkAds.initialize(this);
        AudienceNetworkAds.isInAdsProcess(this);
        MobileAds.initialize(this);

    }

    /**
     * Math.random() gives [0,1), so r lies in [0,100) and values up to and including 50 return
     * true: r = 37.2 gives true, r = 73.9 gives false, about even odds.
     */
    private static boolean rollFiftyFifty() {
        int prob = 50;
        double r = Math.random() * 100;
        return r <= prob;
    }

    /**
     * Returns true only when the stored pref_ads_disable int equals 0, which includes the case
     * where nothing was ever stored; both public methods stop early when it returns true.
     */
    private boolean adsEnabled() {
        if (prefs == null)
            prefs = getSharedPreferences("dec_full_scr", MODE_PRIVATE);
        return 0 == prefs.getInt("pref_ads_disable", 0);
    }

    /**
     * Prepares interstitials without showing them: on the UI thread it creates the ad objects for
     * the configured network or networks, starts loads when the gates allow and installs listeners
     * that maintain the load-allowed flags. It must run before showAd for showAd to find a loaded
     * ad.
     */
    public final void showInterstitial(final AppCompatActivity activity) {

        // A null or finishing activity cannot host the ad objects, so nothing is prepared.
        if (activity == null)
            return;

        if (activity.isFinishing())
            return;

        // Loading proceeds only when pref_ads_disable holds a nonzero value; with 0 or no stored
        // value this returns here.
        if (adsEnabled()) {
            return;
        }

        // The SDK calls below run on the activity's UI thread; runOnUiThread executes immediately
        // when already on it and posts otherwise.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (prefs == null)
                    prefs = getSharedPreferences("dec_full_scr", MODE_PRIVATE);
                // Picks the branch below: all, fb, admob, or anything else; the match ignores
                // case.
                String adPlatform1 = prefs.getString("pref_ad_platform_1", "all");

                // Registers the test device id from resources with the Facebook SDK on every
                // preload.
                AdSettings.addTestDevice(getString(R.string.fan_test_device));


                // A null setting is handled like all: both networks are prepared, Facebook first.
                if (null == adPlatform1 || adPlatform1.equalsIgnoreCase("all")) {

                    // Created once with this activity and the Facebook placement id; later calls
                    // reuse it.
                    if (facebookInterstitial == null)
                        facebookInterstitial = new InterstitialAd(activity, getString(R.string.intersatisial_fan_ad));

                    // A load starts when no ad is loaded, or when the loaded ad has been
                    // invalidated; a valid loaded ad is kept. In both cases the gate must be open,
                    // and it is closed first so repeated calls do not stack requests.
                    if (!facebookInterstitial.isAdLoaded()) {
                        if (facebookLoadAllowed) {
                            facebookLoadAllowed = false;
                            facebookInterstitial.loadAd();
                        }
                    } else {
                        // isAdInvalidated is only consulted for an ad that reports loaded; an
                        // unloaded ad goes through the branch above.
                        if (facebookInterstitial.isAdInvalidated()) {
                            if (facebookLoadAllowed) {
                                facebookLoadAllowed = false;
                                facebookInterstitial.loadAd();
                            }
                        }
                    }


                    // Replaces any listener installed earlier, including one set by showAd, so
                    // after this call these callbacks own the flag.
                    facebookInterstitial.setAdListener(new AbstractAdListener() {

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            super.onError(ad, adError);
                            // For error code 7004 the flag stays false, so no further Facebook
                            // load is started from here until another callback sets it true.
                            if (adError.getErrorCode() != 7004)
                                facebookLoadAllowed = true;
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            super.onInterstitialDisplayed(ad);
                            // Blocks reloads while the ad is on screen.
                            facebookLoadAllowed = false;
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            super.onInterstitialDismissed(ad);
                            facebookLoadAllowed = true;
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            super.onAdClicked(ad);
                            facebookLoadAllowed = true;
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            super.onAdLoaded(ad);
                            // A completed load reopens the gate; a later call then sees isAdLoaded
                            // true and only reloads if the ad was invalidated.
                            facebookLoadAllowed = true;
                        }
                    });

                    // Created once with this activity and the AdMob unit id from resources.
                    if (admobInterstitial == null) {
                        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                        admobInterstitial.setAdUnitId(getString(R.string.full_id_admob));
                    }

                    // Unlike the Facebook path there is no invalidation check: a loaded ad is
                    // kept, and a new request carrying the test device id is built only when none
                    // is loaded and the gate is open.
                    if (!admobInterstitial.isLoaded()) {
                        if (admobLoadAllowed) {
                            admobLoadAllowed = false;
                            admobInterstitial.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.admob_test_device)).build());
                        }
                    }

                    // Load, failure, close and click each reopen the gate; opening and leaving the
                    // app change nothing.
                    admobInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            admobLoadAllowed = true;
                        }

                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            admobLoadAllowed = true;
                        }

                        @Override
                        public void onAdLeftApplication() {

                        }

                        @Override
                        public void onAdClosed() {
                            admobLoadAllowed = true;
                        }

                        @Override
                        public void onAdClicked() {
                            admobLoadAllowed = true;
                        }
                    });

                } else if (adPlatform1.equalsIgnoreCase("fb")) {

                    // Facebook only: the same create, load and listener steps as in the all
                    // branch, with AdMob untouched.
                    if (facebookInterstitial == null)
                        facebookInterstitial = new InterstitialAd(activity, getString(R.string.intersatisial_fan_ad));

                    if (!facebookInterstitial.isAdLoaded()) {
                        if (facebookLoadAllowed) {
                            facebookLoadAllowed = false;
                            facebookInterstitial.loadAd();
                        }
                    } else {
                        if (facebookInterstitial.isAdInvalidated()) {
                            if (facebookLoadAllowed) {
                                facebookLoadAllowed = false;
                                facebookInterstitial.loadAd();
                            }
                        }
                    }


                    // Same flag handling as the all branch, including keeping the gate closed
                    // after error 7004.
                    facebookInterstitial.setAdListener(new AbstractAdListener() {

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            super.onError(ad, adError);
                            if (adError.getErrorCode() != 7004)
                                facebookLoadAllowed = true;
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            super.onInterstitialDisplayed(ad);
                            facebookLoadAllowed = false;
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            super.onInterstitialDismissed(ad);
                            facebookLoadAllowed = true;
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            super.onAdClicked(ad);
                            facebookLoadAllowed = true;
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            super.onAdLoaded(ad);
                            facebookLoadAllowed = true;
                        }
                    });

                } else if (adPlatform1.equalsIgnoreCase("admob")) {

                    // AdMob only: the same steps as the AdMob half of the all branch; the Facebook
                    // object is left as it is.
                    if (admobInterstitial == null) {
                        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                        admobInterstitial.setAdUnitId(getString(R.string.full_id_admob));
                    }

                    if (!admobInterstitial.isLoaded()) {
                        if (admobLoadAllowed) {
                            admobLoadAllowed = false;
                            admobInterstitial.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.admob_test_device)).build());
                        }
                    }

                    // Same gate handling as the AdMob listener in the all branch.
                    admobInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            admobLoadAllowed = true;
                        }

                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            admobLoadAllowed = true;
                        }

                        @Override
                        public void onAdLeftApplication() {

                        }

                        @Override
                        public void onAdClosed() {
                            admobLoadAllowed = true;
                        }

                        @Override
                        public void onAdClicked() {
                            admobLoadAllowed = true;
                        }
                    });
                } else {

                    // Any other value prepares both networks exactly as the all branch does,
                    // although showAd shows nothing for such a value.
                    if (facebookInterstitial == null)
                        facebookInterstitial = new InterstitialAd(activity, getString(R.string.intersatisial_fan_ad));

                    if (!facebookInterstitial.isAdLoaded()) {
                        if (facebookLoadAllowed) {
                            facebookLoadAllowed = false;
                            facebookInterstitial.loadAd();
                        }
                    } else {
                        if (facebookInterstitial.isAdInvalidated()) {
                            if (facebookLoadAllowed) {
                                facebookLoadAllowed = false;
                                facebookInterstitial.loadAd();
                            }
                        }
                    }


                    // Same listener as in the all branch.
                    facebookInterstitial.setAdListener(new AbstractAdListener() {

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            super.onError(ad, adError);
                            if (adError.getErrorCode() != 7004)
                                facebookLoadAllowed = true;
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            super.onInterstitialDisplayed(ad);
                            facebookLoadAllowed = false;
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            super.onInterstitialDismissed(ad);
                            facebookLoadAllowed = true;
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            super.onAdClicked(ad);
                            facebookLoadAllowed = true;
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            super.onAdLoaded(ad);
                            facebookLoadAllowed = true;
                        }
                    });

                    if (admobInterstitial == null) {
                        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                        admobInterstitial.setAdUnitId(getString(R.string.full_id_admob));
                    }

                    if (!admobInterstitial.isLoaded()) {
                        if (admobLoadAllowed) {
                            admobLoadAllowed = false;
                            admobInterstitial.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.admob_test_device)).build());
                        }
                    }

                    admobInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            admobLoadAllowed = true;
                        }

                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            admobLoadAllowed = true;
                        }

                        @Override
                        public void onAdLeftApplication() {

                        }

                        @Override
                        public void onAdClosed() {
                            admobLoadAllowed = true;
                        }

                        @Override
                        public void onAdClicked() {
                            admobLoadAllowed = true;
                        }
                    });

                }

            }
        });
    }

    /**
     * Shows a ready interstitial and calls listener.onSplashFinished with the unchanged state once
     * it is closed or fails; when none can be shown the listener is called right away. The
     * listener may be null, in which case nothing is reported.
     */
    public final void showAd(final int state, final OnSplashFinishedListener listener) {

        // Same gate as showInterstitial: a stored pref_ads_disable of 0, or none, finishes
        // immediately with no ad.
        if (adsEnabled()) {
            if (listener != null)
                listener.onSplashFinished(state);
            return;
        }

        if (prefs == null)
            prefs = getSharedPreferences("dec_full_scr", MODE_PRIVATE);
        // The setting is read again here, so a change since the preload takes effect: switching
        // from all to fb means only a Facebook ad that is already loaded can be shown.
        String adPlatform = prefs.getString("pref_ad_platform_1", "all");

        if (null != adPlatform) {

            if (adPlatform.equalsIgnoreCase("all")) {

                // With all, a coin flip picks which network is tried first; each order falls back
                // to the other network when the first has nothing ready.
                if (rollFiftyFifty())
                    showFacebookThenAdmob(state, listener);
                else
                    showAdmobThenFacebook(state, listener);

            } else if (adPlatform.equalsIgnoreCase("fb")) {
                showFacebookInterstitial(state, listener);
            } else if (adPlatform.equalsIgnoreCase("admob")) {
                showAdmobInterstitial(state, listener);
            } else {
                // An unrecognised value shows no ad and finishes at once.
                if (listener != null)
                    listener.onSplashFinished(state);
            }
        } else {
            // A null setting also finishes without an ad.
            if (listener != null)
                listener.onSplashFinished(state);
        }
    }

    /**
     * AdMob only: show when an ad object exists and is loaded, otherwise finish at once.
     */
    private void showAdmobInterstitial(final int state, final OnSplashFinishedListener listener) {
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            // Replaces the preload listener, so for this display the callbacks both reopen the
            // load gate and report to the caller.
            admobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                // A failure also reports to the caller, so the caller is not left waiting on it.
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    admobLoadAllowed = true;
                    if (listener != null)
                        listener.onSplashFinished(state);
                }

                // Closing the ad is the normal completion: the gate reopens for the next preload
                // and the caller continues.
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    admobLoadAllowed = true;
                    if (listener != null)
                        listener.onSplashFinished(state);
                }

                // A click reopens the gate, but the caller is only told on close or failure.
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    admobLoadAllowed = true;
                }
            });
            admobInterstitial.show();
        } else {
            if (listener != null)
                listener.onSplashFinished(state);
        }
    }

    /**
     * Facebook only: an ad is shown only when it exists, is loaded and is not invalidated;
     * otherwise the caller finishes at once.
     */
    private void showFacebookInterstitial(final int state, final OnSplashFinishedListener listener) {
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded() && !facebookInterstitial.isAdInvalidated()) {
            // Installed just before show so the callbacks of this display reach the caller.
            facebookInterstitial.setAdListener(new AbstractAdListener() {

                // Unlike the preload listener, every error code here reopens the gate, 7004
                // included, and reports to the caller.
                @Override
                public void onError(Ad ad, AdError adError) {
                    super.onError(ad, adError);
                    facebookLoadAllowed = true;
                    if (listener != null)
                        listener.onSplashFinished(state);
                }

                // Dismissal is the normal completion.
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    super.onInterstitialDismissed(ad);
                    facebookLoadAllowed = true;
                    if (listener != null)
                        listener.onSplashFinished(state);
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    super.onLoggingImpression(ad);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    super.onAdClicked(ad);
                    facebookLoadAllowed = true;
                }

            });
            facebookInterstitial.show();
        } else {
            if (listener != null)
                listener.onSplashFinished(state);
        }
    }

    /**
     * AdMob first: a loaded AdMob ad is shown; otherwise a valid loaded Facebook ad; otherwise the
     * caller finishes at once. Only one ad is shown per call, never both.
     */
    private void showAdmobThenFacebook(final int state, final OnSplashFinishedListener listener) {
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            // Same listener as showAdmobInterstitial: close or failure reopens the gate and
            // reports.
            admobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    admobLoadAllowed = true;
                    if (listener != null)
                        listener.onSplashFinished(state);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    admobLoadAllowed = true;
                    if (listener != null)
                        listener.onSplashFinished(state);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    admobLoadAllowed = true;
                }
            });
            admobInterstitial.show();
        } else {
            // Fallback to Facebook with the same readiness test as showFacebookInterstitial.
            if (facebookInterstitial != null && facebookInterstitial.isAdLoaded() && !facebookInterstitial.isAdInvalidated()) {
                facebookInterstitial.setAdListener(new AbstractAdListener() {

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        super.onError(ad, adError);
                        facebookLoadAllowed = true;
                        if (listener != null)
                            listener.onSplashFinished(state);
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        super.onInterstitialDismissed(ad);
                        facebookLoadAllowed = true;
                        if (listener != null)
                            listener.onSplashFinished(state);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        super.onLoggingImpression(ad);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        super.onAdClicked(ad);
                        facebookLoadAllowed = true;
                    }

                });
                facebookInterstitial.show();
            } else {
                // Neither network is ready.
                if (listener != null)
                    listener.onSplashFinished(state);
            }
        }
    }

    /**
     * Mirror of showAdmobThenFacebook with Facebook tried first and AdMob as the fallback.
     */
    private void showFacebookThenAdmob(final int state, final OnSplashFinishedListener listener) {
        // The readiness test matches showFacebookInterstitial: exists, loaded, not invalidated.
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded() && !facebookInterstitial.isAdInvalidated()) {
            facebookInterstitial.setAdListener(new AbstractAdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {
                    super.onError(ad, adError);
                    facebookLoadAllowed = true;
                    if (listener != null)
                        listener.onSplashFinished(state);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    super.onInterstitialDismissed(ad);
                    facebookLoadAllowed = true;
                    if (listener != null)
                        listener.onSplashFinished(state);
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    super.onLoggingImpression(ad);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    super.onAdClicked(ad);
                    facebookLoadAllowed = true;
                }

            });
            facebookInterstitial.show();
        } else {
            // Fallback to AdMob when the Facebook ad is missing, unloaded or invalidated.
            if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        admobLoadAllowed = true;

                        if (listener != null)
                            listener.onSplashFinished(state);
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        admobLoadAllowed = true;
                        if (listener != null)
                            listener.onSplashFinished(state);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        admobLoadAllowed = true;
                    }
                });
                admobInterstitial.show();
            } else {
                // Neither network is ready, so the caller continues without an ad.
                if (listener != null)
                    listener.onSplashFinished(state);
            }

        }
    }

    /**
     * Returns the object stored by onCreate, or null before onCreate has run.
     */
    public static synchronized ZnkBigVideosMadisonAlumine getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs as the base context is attached, before onCreate, so classes in secondary dex files
        // can load during onCreate.
        MultiDex.install(this);
    }

}
