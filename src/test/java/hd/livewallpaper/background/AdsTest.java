/*
 * Robolectric checks of the application object and its interstitial flow, using AppTest's launch
 * and preference helpers. The second case drives showInterstitial and then showAd for each
 * platform setting and checks that the listener receives exactly the code passed to showAd.
 */
package hd.livewallpaper.background;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdsTest extends AppTest {

    @Test
    public void applicationSetsTheFontAndStartsTheRecordStore() {
        // The application Robolectric created must be the instance the app's static accessor
        // returns.
        assertSame(RuntimeEnvironment.getApplication(), ZnkBigVideosMadisonAlumine.getInstance());
        assertTrue(com.a.e.a_2.a().e instanceof com.a.b.a_2);
        TextView message = launch(ActivityAppAbaya.class, new Intent()).findViewById(R.id.txtMsg);
        // assertSame holds only if TypefaceUtils hands back one shared Typeface per asset path.
        assertSame(TypefaceUtils.load(RuntimeEnvironment.getApplication().getAssets(), "fonts/Quicksand-Regular.ttf"), message.getTypeface());
    }

    @Test
    public void everyAdPlatformEndsInSplashFinished() throws Exception {
        ZnkBigVideosMadisonAlumine app = ZnkBigVideosMadisonAlumine.getInstance();
        CloseSplashActAAfambo activity = launch(CloseSplashActAAfambo.class, new Intent());
        String[] platforms = {"all", "fb", "admob"};
        for (int i = 0; i < platforms.length; i++) {
            // Index i doubles as the code passed to showAd, so each round expects its own number
            // back.
            prefs().edit().putInt("pref_ads_disable", 1).putString("pref_ad_platform_1", platforms[i]).commit();
            List<Integer> finished = new ArrayList<>();
            app.showInterstitial(activity);
            // Moves the main looper's clock a second on between preparing the interstitial and
            // asking to show it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            app.showAd(i, finished::add);
            // AdMob's test ad is shown (and closed) first; Audience Network never fills
            assertEquals(platforms[i].equals("fb"), !finished.isEmpty());
            // Afterwards every platform must finish, with exactly one callback carrying its own
            // code.
            waitUntil(() -> !finished.isEmpty());
            assertEquals(Collections.singletonList(i), finished);
        }
        prefs().edit().putInt("pref_ads_disable", 0).putString("pref_ad_platform_1", "admob").commit();
        List<Integer> finished = new ArrayList<>();
        app.showInterstitial(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With the flag at 0, the callback has already run with 7 by the time showAd returns.
        app.showAd(7, finished::add);
        assertEquals(Collections.singletonList(7), finished);
    }
}

