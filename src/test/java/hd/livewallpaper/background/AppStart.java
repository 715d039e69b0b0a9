package hd.livewallpaper.background;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileOutputStream;
import java.util.LinkedHashSet;
import java.util.Set;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): starts the stub API server, launches the manifest's launcher activity in
 * Robolectric, starts each activity the app starts in turn as the system would, and prints every
 * screen it reaches with its visible texts; the last one is saved as target/start.png.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The splash's logo pulses for ever: frames run only as the clock is moved on.
        ShadowChoreographer.setPaused(true);
        // Port 0 picks any free port unless stub.port is set, and baseUrl reports the port
        // actually bound.
        StubServer server = StubServer.start(Integer.getInteger("stub.port", 0));
        // Set before any activity starts, so anything reading api.base.url sees the stub's
        // address.
        System.setProperty("api.base.url", server.baseUrl());
        System.out.println("Stub API server: " + server.baseUrl());
        Activity current = Robolectric.buildActivity(SplashHardikSofiaAlbert.class).setup().get();
        // At most 8 screens, so activities that keep starting each other still end the walk.
        for (int screens = 0; screens < 8; screens++) {
            Intent next = settle(current);
            print(current);
            // The walk stops when no activity was started, or when the started intent has no
            // component, as with a share or view chooser.
            if (next == null || next.getComponent() == null) {
                break;
            }
            Class<?> type = Class.forName(next.getComponent().getClassName());
            // Built with the started intent so its extras reach the new activity as they would on
            // a device.
            current = (Activity) Robolectric.buildActivity(type.asSubclass(Activity.class), next).setup().get();
        }
        View root = current.getWindow().getDecorView();
        // Sized from the decor view, which has a real size after setup in NATIVE graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
        server.stop();
    }

    /** Lets the screen's calls and timers run until it starts another activity or goes quiet. */
    private static Intent settle(Activity activity) throws InterruptedException {
        // A screen counts as settled after 3 s of wall time with no change in its visible texts,
        // and each change restarts the wait.
        long quietSince = System.currentTimeMillis();
        String lastTexts = "";
        while (System.currentTimeMillis() - quietSince < 3000) {
            // Each pass moves the paused clock 100 ms so timers and animation frames advance, and
            // the 50 ms sleep gives replies from the stub server time to arrive.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            String texts = texts(activity).toString();
            if (!texts.equals(lastTexts)) {
                lastTexts = texts;
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void print(Activity activity) {
        System.out.println("== Screen: " + activity.getClass().getSimpleName());
        for (String text : texts(activity)) {
            System.out.println("   " + text);
        }
    }

    private static Set<String> texts(Activity activity) {
        // LinkedHashSet keeps texts in tree order and drops repeats.
        Set<String> texts = new LinkedHashSet<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, Set<String> texts) {
        // Hidden views, and views wholly clipped or off screen, are skipped along with their
        // children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
