/*
 * Tests how the splash screen routes at launch. The cases are: offline with retry, a first launch
 * that goes to sign-up, a signed-in user reaching main, the maintenance notice with its close
 * screen, sign-up with a generated user, and the update prompt. Several tests change the shared
 * server's maintenance, versionCode and isCompulsoryUpdate fields. restoreServer puts those fields
 * back after every test so that later tests see the defaults again.
 */
package hd.livewallpaper.background;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import model.extra.UserProfileResponse;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTest {

    @After
    public void restoreServer() {
        // These defaults lead the splash past maintenance and the update prompt, as the other
        // tests rely on.
        server.maintenance = false;
        server.versionCode = 1;
        server.isCompulsoryUpdate = "0";
    }

    @Test
    public void offlineLaunchShowsTheNoInternetSnackbar() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the splash shows a snackbar with Retry and starts no activity.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashHardikSofiaAlbert splash = launch(SplashHardikSofiaAlbert.class, new Intent());
        waitUntil(() -> showsText(splash.getWindow().getDecorView(), "No internet connection"));
        assertTrue(showsText(splash.getWindow().getDecorView(), "Retry"));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The network is restored before Retry is pressed. With no one signed in, the retry routes
        // to sign-up.
        splash.findViewById(R.id.snackbar_action).performClick();
        assertEquals(ActivitySignUpProcessAby.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void firstLaunchOpensSignUp() throws Exception {
        SplashHardikSofiaAlbert splash = launch(SplashHardikSofiaAlbert.class, new Intent());
        assertEquals(ActivitySignUpProcessAby.class.getName(), nextStarted(splash).getComponent().getClassName());
        // The splash copies the click count, ad platform and ads setting from the server into
        // preferences. The -1 and null defaults make a missing write fail the test.
        assertEquals(server.clickCount, prefs().getInt("pref_click_count", -1));
        assertEquals(server.adPlatform, prefs().getString("pref_ad_platform_1", null));
        assertEquals(server.adEnabled, prefs().getInt("pref_ads_disable", -1));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signedUpUserReachesMainAfterTheInterstitialStep() throws Exception {
        signIn();
        long start = SystemClock.uptimeMillis();
        SplashHardikSofiaAlbert splash = launch(SplashHardikSofiaAlbert.class, new Intent());
        assertEquals(MainActivityAgua.class.getName(), nextStarted(splash).getComponent().getClassName());
        // At least 1650 ms of SystemClock uptime pass between launching the splash and starting
        // main.
        assertTrue(SystemClock.uptimeMillis() - start >= 1650);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void maintenanceOpensTheNoticeWhichLeavesThroughCloseSplash() throws Exception {
        server.maintenance = true;
        SplashHardikSofiaAlbert splash = launch(SplashHardikSofiaAlbert.class, new Intent());
        Intent notice = nextStarted(splash);
        assertEquals(ActivityAppAbaya.class.getName(), notice.getComponent().getClassName());
        // The notice is launched with the exact intent the splash sent.
        ActivityAppAbaya abaya = launch(ActivityAppAbaya.class, notice);
        assertTrue(showsText(abaya.getWindow().getDecorView(), "App is under maintenance mode!"));
        abaya.findViewById(R.id.txtCloseApp).performClick();
        Intent close = nextStarted(abaya);
        assertEquals(CloseSplashActAAfambo.class.getName(), close.getComponent().getClassName());
        // Closing and pressing back both start CloseSplashActAAfambo, which finishes when launched
        // this way. Launched with a plain intent, it ignores back and stays open.
        assertTrue(launch(CloseSplashActAAfambo.class, close).isFinishing());
        abaya.onBackPressed();
        assertTrue(launch(CloseSplashActAAfambo.class, nextStarted(abaya)).isFinishing());
        CloseSplashActAAfambo plain = launch(CloseSplashActAAfambo.class, new Intent());
        plain.onBackPressed();
        assertFalse(plain.isFinishing());
    }

    @Test
    public void signUpRegistersAGeneratedUserAndOpensMain() throws Exception {
        ActivitySignUpProcessAby signUp = launch(ActivitySignUpProcessAby.class, new Intent());
        assertEquals(MainActivityAgua.class.getName(), nextStarted(signUp).getComponent().getClassName());
        StubServer.User user;
        synchronized (server) {
            // The stored extrr_id is the key into the server's users; the stored token, name and
            // email must match that record.
            user = server.users.get(prefs().getString("extrr_id", null));
        }
        assertEquals(user.token, prefs().getString("extroken", null));
        assertEquals(user.name, prefs().getString("extra_user_name", null));
        assertEquals(user.email, prefs().getString("extra_user_email", null));
        assertTrue(user.email.matches("wallpaperuser\\.[a-z]{5}\\d+a@gmail\\.com"));
        assertEquals(server.adEnabled, prefs().getInt("pref_ads_disable", -1));
    }

    @Test
    public void newerVersionOpensTheUpdatePrompt() throws Exception {
        // versionCode 2 sends the splash to the update prompt, while the default of 1 lets it
        // continue.
        server.versionCode = 2;
        ActivityAppUpdateAberdeen update = openUpdate();
        update.findViewById(R.id.txtAppUpdate).performClick();
        Intent store = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is a market Uri carrying the app's package name.
        assertEquals("market://details?id=hd.livewallpaper.background", store.getDataString());
        View skip = update.findViewById(R.id.txtSkip);
        assertTrue(skip.isShown());
        skip.performClick();
        assertEquals(MainActivityAgua.class.getName(), nextStarted(update).getComponent().getClassName());
        // With isCompulsoryUpdate set to "1", a fresh splash run opens the prompt with Skip set to
        // GONE.
        server.isCompulsoryUpdate = "1";
        assertEquals(View.GONE, openUpdate().findViewById(R.id.txtSkip).getVisibility());
    }

    /**
     * Runs a new splash every time it is called, so server fields changed between calls take
     * effect.
     */
    private static ActivityAppUpdateAberdeen openUpdate() throws Exception {
        Intent next = nextStarted(launch(SplashHardikSofiaAlbert.class, new Intent()));
        assertEquals(ActivityAppUpdateAberdeen.class.getName(), next.getComponent().getClassName());
        ActivityAppUpdateAberdeen update = launch(ActivityAppUpdateAberdeen.class, next);
        assertTrue(showsText(update.getWindow().getDecorView(), "App update available !"));
        return update;
    }
}
