/*
 * Launch screen: it pulses the logo, shows an interstitial, then fetches app configuration from
 * the server when online. A successful reply stores ad and counter settings in the shared
 * preferences file, then routes to the update screen, to sign-up when no user id is stored, or,
 * after a delay, to an ad whose completion calls onSplashFinished and opens the main screen. An
 * error code, an HTTP error, a thrown exception or a network failure opens ActivityAppAbaya
 * instead. Without a connection, a snackbar offers a retry through onRetry.
 */
package hd.livewallpaper.background;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import listeners.OnRetryListener;
import listeners.OnSplashFinishedListener;
import app.network.ApiService;
import app.network.AppCounter;
import app.network.RetrofitClient;
import app.network.WallpaperUtils;

import model.extra.AppInfoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashHardikSofiaAlbert extends  AppCompatActivity implements OnSplashFinishedListener,OnRetryListener {

    /**
     * Loaded from preferences; "x" means sign-up has not stored that value yet.
     */
    private String userId,token,langCode;
    /**
     * Points at this activity; handed to the ad call so that it reports back through
     * onSplashFinished.
     */
    OnSplashFinishedListener splashListener;
    private SharedPreferences prefs;
    private OnRetryListener retryListener;
    ImageView logoView;

    public SplashHardikSofiaAlbert() {
        userId = "";
        token = "";
        langCode = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // When started with EXIT=true, the splash closes at once and does nothing else.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
            return;
        }
        // Keeps the screen on while the splash waits for the network and ads.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        prefs = this.getApplicationContext().getSharedPreferences("dec_full_scr", MODE_PRIVATE);
        userId = prefs.getString("extrr_id","x");
        token = prefs.getString("extroken","x");
        langCode = prefs.getString("extra_lng_code","livewallpaper");
        retryListener = this;

        setContentView(R.layout.activity_spash_abert);
        logoView = (ImageView) findViewById(R.id.imgLogo);

        // The two animations restart each other when they end, so the logo keeps fading between
        // 0.4 and 0.8 alpha in 760 ms steps.
        final AlphaAnimation in = new AlphaAnimation(0.4f, 0.8f);
        in.setDuration(760);

        final AlphaAnimation out = new AlphaAnimation(0.8f, 0.4f);
        out.setDuration(760);
        in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                logoView.startAnimation(out);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                logoView.startAnimation(in);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


        logoView.startAnimation(in);
        AppCounter.sharedValue = 0;
        splashListener = this;
        ZnkBigVideosMadisonAlumine.getInstance().showInterstitial(SplashHardikSofiaAlbert.this);
        loadIfOnline();
        getResources().getConfiguration().locale.getCountry();
    }

    /**
     * Called from onCreate and on retry; without a connection no request is sent.
     */
    private void loadIfOnline(){
        if (WallpaperUtils.isNetworkConnected(this)) {
            fetchSplashConfig();
        } else {
            WallpaperUtils.showNoInternetSnackbar(this, retryListener);
        }
    }

    @Override
    public final void onRetry(int errorType) {
        switch (errorType) {
            case 0: {
                loadIfOnline();
                break;
            }
            case 1: {
                loadIfOnline();
                break;
            }
        }
    }


    private void fetchSplashConfig() {
        // Signs userId, token and langCode joined in that order; before sign-up this is "x" + "x"
        // + langCode.
        final String signature = WallpaperUtils.signHmacSha256(userId+token+langCode);
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);


        Call<AppInfoResponse> getAppRef = apiService.initMemeApp(signature, userId, token, langCode);
        getAppRef.enqueue(new Callback<AppInfoResponse>() {

            @Override
            public void onResponse(Call<AppInfoResponse> call, Response<AppInfoResponse> response) {
                try {
                    if (response.raw().isSuccessful()) {
                        if (response.body().msgCode == 1) {
                            // Every value comes from the first appInfos entry; an empty list
                            // throws, and the catch block opens ActivityAppAbaya.
                            prefs.edit().putInt("pref_click_count", response.body().appInfos.get(0).clickCount).apply();
                            prefs.edit().putInt("pref_scroll_count", response.body().appInfos.get(0).scrollCount).apply();
                            prefs.edit().putString("pref_appnext_1", response.body().appInfos.get(0).appnextId).apply();
                            prefs.edit().putString("pref_ad_platform_1", response.body().appInfos.get(0).adPlatform).apply();
                            // The same "pref_ads_disable" key that sign-up writes from the
                            // profile; whichever screen writes last wins.
                            prefs.edit().putInt("pref_ads_disable", response.body().appInfos.get(0).adEnabled).apply();

                            // A versionCode above 1 takes priority over both sign-up and normal
                            // entry. The splash stays open beneath the update screen.
                            if(response.body().appInfos.get(0).versionCode>1){
                                Intent intent = new Intent(SplashHardikSofiaAlbert.this,ActivityAppUpdateAberdeen.class);
                                // isCompulsoryUpdate arrives as a string; a non-numeric value
                                // throws here before the update screen starts, and the catch block
                                // opens ActivityAppAbaya instead.
                                intent.putExtra("is_complusary_update",Integer.parseInt(response.body().appInfos.get(0).isCompulsoryUpdate));
                                intent.putExtra("external_package","hd.livewallpaper.background");

                                SplashHardikSofiaAlbert.this.startActivity(intent);
                            }else if(userId.equalsIgnoreCase("x")){
                                Intent intent = new Intent(SplashHardikSofiaAlbert.this,ActivitySignUpProcessAby.class);
                                SplashHardikSofiaAlbert.this.startActivity(intent);
                                finish();
                            }else {
                                // After 1650 ms the ad helper is asked to show an ad and report
                                // through splashListener; onSplashFinished then opens the main
                                // screen.
                                int delay = 1650;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        ZnkBigVideosMadisonAlumine.getInstance().showAd(34,splashListener);
                                    }
                                }, delay);
                            }

                        } else if (response.body().msgCode == 0) {
                            // Code 0 opens ActivityAppAbaya without finishing the splash; codes
                            // other than 0 and 1 do nothing.
                            Intent intent = new Intent(SplashHardikSofiaAlbert.this, ActivityAppAbaya.class);
                            SplashHardikSofiaAlbert.this.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(SplashHardikSofiaAlbert.this, ActivityAppAbaya.class);
                        SplashHardikSofiaAlbert.this.startActivity(intent);

                    }

                } catch (Exception ex) {
                    Intent intent = new Intent(SplashHardikSofiaAlbert.this, ActivityAppAbaya.class);
                    SplashHardikSofiaAlbert.this.startActivity(intent);

                }
            }

            @Override
            public void onFailure(Call<AppInfoResponse> call, Throwable t) {
                // A cancelled call opens nothing; other failures open ActivityAppAbaya.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    Intent intent = new Intent(SplashHardikSofiaAlbert.this, ActivityAppAbaya.class);
                    SplashHardikSofiaAlbert.this.startActivity(intent);
                }
            }
        });

    }


    @Override
    public void onResume(){
        super.onResume();
    }


    @Override
    public final void onSplashFinished(int state) {
        // Ignored once the activity is finishing, so a callback that arrives after the splash has
        // finished opens nothing.
        if (isFinishing())
            return;
        // The callback can come from any thread, so starting the main screen and finishing are
        // posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashHardikSofiaAlbert.this, MainActivityAgua.class);
                SplashHardikSofiaAlbert.this.startActivity(intent);
                finish();
            }
        });
    }

}
