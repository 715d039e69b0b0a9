/*
 * Registers a new account without asking the user for anything. onCreate builds a random email and
 * a fixed user name, then startSignUpIfOnline either calls the registration endpoint or shows a
 * no-internet snackbar whose retry action comes back through onRetry. On a successful reply, the
 * returned id, token, name, email and ad flag are stored in the shared preferences file and the
 * main screen is started as a fresh task. The back key and each retry re-run the same online check
 * instead of leaving the screen.
 */
package hd.livewallpaper.background;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import listeners.OnRetryListener;
import app.network.ApiService;
import app.network.RetrofitClient;
import app.network.WallpaperUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Random;

import model.extra.UserProfileResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitySignUpProcessAby extends AppCompatActivity implements OnRetryListener {
    /**
     * Sign-up inputs, set to empty strings in the constructor so none is null before onCreate
     * fills them.
     */
    private String langCode,userName,email;
    /**
     * Points at this activity itself; handed to the snackbar helpers so that their retry action
     * calls onRetry here.
     */
    private OnRetryListener retryListener;
   private SharedPreferences prefs;
    public ActivitySignUpProcessAby() {
        langCode = "";
        userName = "";
        email = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        setContentView(R.layout.activity_signup_screen_aberdeen);
        retryListener = this;
        // The private "dec_full_scr" file. The splash and main screens read the
        // same file name, so keys written here reach them.
        prefs = this.getApplicationContext().getSharedPreferences("dec_full_scr", MODE_PRIVATE);
        // Language code stored by another screen, or "livewallpaper" when absent; it is both
        // signed and sent with the request.
        langCode = prefs.getString("extra_lng_code","livewallpaper");
        Random rand = new Random();
        int  n = rand.nextInt(888888);
         email = "wallpaperuser."+generateRandomString()+n+"a"+ "@gmail.com";
         userName = "AppUser";
        startSignUpIfOnline();
    }

    /**
     * Draws each of the five characters independently from the 26 lowercase letters, so repeats
     * are possible; the result always has length 5.
     */
    private static String generateRandomString() {
        Random random = new Random();
        StringBuilder sb = new StringBuilder(5);
        String characters = "qwertyuiopasdfghjklzxcvbnm";

        for (int i = 0; i < 5; i++) {
            char randomChar = characters.charAt(random.nextInt(characters.length()));
            sb.append(randomChar);
        }
        return sb.toString();
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onPause(){
        super.onPause();
    }
    /**
     * Single entry point for sign-up attempts from onCreate, onRetry and the back key; without a
     * connection nothing is sent and a retry is offered.
     */
    private void startSignUpIfOnline() {
        if (WallpaperUtils.isNetworkConnected(this)) {
            performSignUp();
        } else {
            WallpaperUtils.showNoInternetSnackbar(this, retryListener);
        }
    }

    private void performSignUp() {
        WallpaperUtils.resetAppData(this);
        WallpaperUtils.showProgressDialog(this, "please wait ...");
        // Signs langCode, email and userName joined in that order with no separator; changing any
        // value or the order changes the signature sent with them.
        String signature = WallpaperUtils.signHmacSha256(langCode + email + userName);
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        Call<UserProfileResponse> userIdCall = apiService.registerByEmail(signature, userName, email, langCode, "");
        userIdCall.enqueue(new Callback<UserProfileResponse>() {
            @Override
            public void onResponse(Call<UserProfileResponse> call, Response<UserProfileResponse> response) {
                // Dismissed first in both callbacks so that the dialog does not outlive the reply
                // or the failure.
                WallpaperUtils.dismissProgressDialog();
                try {

                    if (response.raw().isSuccessful()) {
                        // Only codes 1 and 0 are acted on; any other code leaves the user on this
                        // screen with no message. A null body throws here and ends in the catch
                        // block, which only prints.
                        if (response.body().msgCode == 1) {
                            // Only the first profile is used; an empty list throws into the catch
                            // block, leaving the user here with no message.
                            UserProfileResponse.UserProfile profile = response.body().userProfiles.get(0);
                            // These key names must match what the splash and main screens read;
                            // the splash treats a missing id (read back as "x") as not signed up.
                            prefs.edit().putString("extrr_id", profile.userId).apply();
                            prefs.edit().putString("extroken", profile.token).apply();
                            prefs.edit().putString("extra_user_name", profile.userName).apply();
                            prefs.edit().putString("extra_user_email", profile.email).apply();
                            prefs.edit().putInt("pref_ads_disable", profile.isAdEnabled).apply();;
                            Intent intent = new Intent(ActivitySignUpProcessAby.this, MainActivityAgua.class);
                            // NEW_TASK with CLEAR_TASK empties the existing task, so back from the
                            // main screen does not return to this screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);

                        }else if (response.body().msgCode == 0) {
                            WallpaperUtils.showToast(response.body().message, ActivitySignUpProcessAby.this);
                        }
                    } else {
                        // A non-2xx HTTP status offers a retry through the same listener as the
                        // offline case.
                        WallpaperUtils.showServerErrorSnackbar(ActivitySignUpProcessAby.this, retryListener);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<UserProfileResponse> call, Throwable t) {
                WallpaperUtils.dismissProgressDialog();
                // A cancelled call shows nothing; other failures log and offer a retry.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    WallpaperUtils.showServerErrorSnackbar(ActivitySignUpProcessAby.this, retryListener);
                }
            }
        });
    }

    @Override
    public final void onRetry(int errorType) {
        switch (errorType) {
            case 0: {
                startSignUpIfOnline();
                break;
            }
            case 1: {
                startSignUpIfOnline();
                break;
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that its inflation interceptors apply to this
        // screen's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed(){
        startSignUpIfOnline();
    }
}
