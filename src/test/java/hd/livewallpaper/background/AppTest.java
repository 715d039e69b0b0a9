package hd.livewallpaper.background;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import app.network.ApiService;
import app.network.RetrofitClient;
import app.network.WallpaperUtils;
import model.extra.UserProfileResponse;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: one stub API server that the app is pointed at, a user, and waiting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so one server and everything stored on it serve every test in the JVM. Tests
     * therefore sign in fresh users and use their own meme ids.
     */
    protected static StubServer server;

    @Before
    public void startServer() {
        // The splash's logo pulses for ever: frames run only as the clock is moved on.
        ShadowChoreographer.setPaused(true);
        // Started only on the first test. Port 0 lets the system choose a free port, and the
        // property then points the app at that port.
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("api.base.url", server.baseUrl());
        }
    }

    /** Registers a new user through the app's own ApiService and stores it as sign-up does. */
    protected static UserProfileResponse.UserProfile signIn() throws Exception {
        // nanoTime keeps each email unique, because earlier users stay registered on the shared
        // server.
        String email = "user" + System.nanoTime() + "@test";
        UserProfileResponse.UserProfile profile = RetrofitClient.getRetrofit().create(ApiService.class)
                .registerByEmail(WallpaperUtils.signHmacSha256("livewallpaper" + email + "Tester"), "Tester", email,
                        "livewallpaper", "").execute().body().userProfiles.get(0);
        // Same prefs file and keys the app reads, so screens launched afterwards run as this user.
        // A later signIn replaces the earlier user.
        prefs().edit().putString("extrr_id", profile.userId).putString("extroken", profile.token).apply();
        return profile;
    }

    /** Stops the stub server's listener, so the app's calls fail, until the returned closeable
     * starts it again on the same port with the same data. */
    protected static AutoCloseable serverDown() throws Exception {
        // The port must be read before stopping, so the listener comes back where the app's base
        // URL already points.
        int port = new URL(server.baseUrl()).getPort();
        server.stop();
        return () -> server.listen(port);
    }

    protected static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("dec_full_scr", Context.MODE_PRIVATE);
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper, moving its clock on, until the condition holds (the app's calls run on
     * OkHttp's threads and answer on the main looper). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The limit is 10 s of wall time. Each round moves the looper clock on 50 ms, then sleeps
        // 20 ms so OkHttp threads can deliver. Even an already-true condition costs one idle
        // round.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
        }
        fail("timed out");
    }

    /** The next activity the given one started, waiting for it. */
    protected static Intent nextStarted(Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so the first non-null result is kept in the
        // array for returning.
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The activity's last start: a chooser over a plain-text share of the app's share text. */
    protected static void assertSharesAppText(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(activity.getString(R.string.ShareAppMsg) + activity.getString(R.string.appdownload_link), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** True when a shown TextView under the view holds exactly this text. */
    protected static boolean showsText(View view, String text) {
        // A hidden view hides its whole subtree, so nothing under it can match.
        if (!view.isShown()) {
            return false;
        }
        // contentEquals because getText is a CharSequence that may be styled.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
