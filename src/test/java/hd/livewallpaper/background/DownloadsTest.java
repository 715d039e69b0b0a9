/*
 * Tests the downloads screen: reaching it from the settings tab, listing files saved under
 * WallPaperApp/saved, opening and sharing them, and the behaviour without storage permission. The
 * two helpers work as a pair. open launches the screen with an explicit intent, and grantStorage
 * grants both storage permissions on the application shadow. grantStorage must run before open for
 * the screen to list anything. The tests check only the intents the screen starts, never what
 * another app would do with them.
 */
package hd.livewallpaper.background;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DownloadsTest extends AppTest {

    /**
     * The intent is built on the application context and names ActivityDownloadAbhe, so it is an
     * explicit launch with no intent resolution.
     */
    private static ActivityDownloadAbhe open() {
        return launch(ActivityDownloadAbhe.class, new Intent(RuntimeEnvironment.getApplication(), ActivityDownloadAbhe.class));
    }

    private static void grantStorage() {
        // Read and write are granted together. The permission test deliberately opens the screen
        // once before calling this, to reach the denied path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void settingsRowOpensTheDownloads() throws Exception {
        signIn();
        MainActivityAgua main = launch(MainActivityAgua.class, new Intent());
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(4);
        waitUntil(() -> showsText(main.findViewById(R.id.txtAppName), "Settings"));
        main.findViewById(R.id.txtDownloaded).performClick();
        assertEquals(ActivityDownloadAbhe.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void listsTheSavedMediaAndOpensAndSharesThem() throws Exception {
        grantStorage();
        File dir = new File(Environment.getExternalStorageDirectory(), "WallPaperApp/saved");
        // mkdirs returns true only if it created the folder, so the folder starts empty and only
        // the files made here can be listed.
        assertTrue(dir.mkdirs());
        // Six files in all, with mixed-case extensions, a text file and a name with no extension.
        // The count of 4 asserted below shows that "e.txt" and "f" are left out.
        for (String name : new String[] {"b.JPEG", "c.gif", "d.mp4", "e.txt", "f"}) {
            assertTrue(new File(dir, name).createNewFile());
        }
        // Only a.jpg holds real JPEG bytes, from a 60x90 bitmap at quality 90. The other files are
        // empty, so only its thumbnail can decode.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.jpg"))) {
            Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ActivityDownloadAbhe screen = open();
        waitUntil(() -> screen.findViewById(R.id.mediarecycelrview) != null
                && ((RecyclerView) screen.findViewById(R.id.mediarecycelrview)).findViewHolderForAdapterPosition(3) != null);
        RecyclerView list = screen.findViewById(R.id.mediarecycelrview);
        assertEquals(4, list.getAdapter().getItemCount());
        Map<String, String> opened = new HashMap<>();
        int jpeg = -1;
        // The results go into a map keyed by file name, so the check does not depend on sort
        // order. jpeg records the position where a.jpg was placed.
        for (int i = 0; i < 4; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent view = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("hd.livewallpaper.background.provider", view.getData().getAuthority());
            opened.put(view.getData().getLastPathSegment(), view.getType());
            jpeg = "a.jpg".equals(view.getData().getLastPathSegment()) ? i : jpeg;
        }
        Map<String, String> expected = new HashMap<>();
        expected.put("a.jpg", "image/*");
        expected.put("b.JPEG", "image/*");
        expected.put("c.gif", "image/*");
        expected.put("d.mp4", "video/*");
        assertEquals(expected, opened);
        // The real JPEG's thumbnail is drawn through the FileProvider Uri.
        ImageView thumb = list.findViewHolderForAdapterPosition(jpeg).itemView.findViewById(R.id.imgFile);
        // The thumbnail appears later than the row itself, and only the a.jpg row has bytes that
        // decode to a bitmap.
        waitUntil(() -> thumb.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) thumb.getDrawable()).getBitmap() != null);

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        // Row 0 is opened again to capture its view Uri, because the share must carry that same
        // provider Uri.
        Uri first = shadowOf(screen).getNextStartedActivity().getData();
        row.findViewById(R.id.imgShare).performClick();
        // Sharing wraps an ACTION_SEND in a chooser. EXTRA_STREAM must equal the view Uri, and the
        // text must be the appsharelink string.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(first, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(screen.getString(R.string.appsharelink), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withoutPermissionItSaysSoAndAnEmptyFolderShowsNoData() throws Exception {
        ActivityDownloadAbhe denied = open();
        // Without a grant, a denial toast appears, yet the adapter still exists and reports zero
        // items.
        waitUntil(() -> "Storage permission denied !".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) denied.findViewById(R.id.mediarecycelrview)).getAdapter().getItemCount());
        grantStorage();
        ActivityDownloadAbhe empty = open();
        // With permission granted but nothing saved in this test, the screen shows its empty-state
        // text rather than rows.
        waitUntil(() -> showsText(empty.getWindow().getDecorView(), "No data Found !"));
    }
}
