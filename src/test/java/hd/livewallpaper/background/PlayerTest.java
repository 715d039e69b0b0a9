/*
 * Drives the meme player activity with the first meme of a signed feed request. The tests check
 * that the image and banner appear, the comments link, that a report sends the reason picked in
 * the dialog, that a refused session only shows an error toast, and that saving depends on storage
 * permission. feedMeme uses the same Retrofit client as the app, and play passes the meme in the
 * intent under "data_model". Reads of the server's recorded reports hold the server's lock.
 */
package hd.livewallpaper.background;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.network.ApiService;
import app.network.RetrofitClient;
import app.network.WallpaperUtils;
import model.extra.MemeResponse;
import model.extra.UserProfileResponse;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayerTest extends AppTest {

    private static MemeResponse.Meme feedMeme(UserProfileResponse.UserProfile user) throws Exception {
        // The empty string makes the signature pure text concatenation whatever userId's type, so
        // 0 and 7 are appended rather than added.
        return RetrofitClient.getRetrofit().create(ApiService.class).getMemeFeed(
                WallpaperUtils.signHmacSha256(user.userId + "" + 0 + "random" + 7 + user.token), user.userId, user.token,
                "livewallpaper", 0, 7, "", "random", 0).execute().body().memes.get(0);
    }

    private static MainVideoPlayerAishihik play(MemeResponse.Meme meme) {
        return launch(MainVideoPlayerAishihik.class,
                new Intent(RuntimeEnvironment.getApplication(), MainVideoPlayerAishihik.class).putExtra("data_model", meme));
    }

    @Test
    public void showsTheMemeAndABannerAndOpensItsComments() throws Exception {
        MemeResponse.Meme meme = feedMeme(signIn());
        MainVideoPlayerAishihik player = play(meme);
        ImageView image = player.findViewById(R.id.imgMeme);
        // A bitmap whose shadow description mentions default_gray does not count as the meme image
        // being shown.
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable
                && !shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getDescription().contains("default_gray"));
        waitUntil(() -> showsText(player.findViewById(R.id.adContainer), "Test Ad"));
        // Once the "Test Ad" banner is present, the loading text must be gone.
        assertEquals(View.GONE, player.findViewById(R.id.txtLoadingAd).getVisibility());
        player.findViewById(R.id.txtComment).performClick();
        Intent comments = nextStarted(player);
        assertEquals(ActivityCommentLikeAbert.class.getName(), comments.getComponent().getClassName());
        assertEquals((int) meme.memeId, comments.getIntExtra("meme_id", 0));
    }

    @Test
    public void reportSendsTheChosenReason() throws Exception {
        UserProfileResponse.UserProfile user = signIn();
        MemeResponse.Meme meme = feedMeme(user);
        MainVideoPlayerAishihik player = play(meme);
        player.findViewById(R.id.txtReport).performClick();
        // The dialog can appear later than the click, so the test polls for a showing AlertDialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView reasons = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(server.spamReasons.size(), reasons.getAdapter().getCount());
        assertEquals("Hate speech", reasons.getAdapter().getItem(1));
        // Picking list index 1 ("Hate speech") must record spamReasonId 2, so the report carries
        // the reason's id, not the list index.
        shadowOf(reasons).performItemClick(1);
        waitUntil(() -> "Thank you, your report was received".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server) {
            // The last recorded report is the one this click sent.
            StubServer.Report report = server.reports.get(server.reports.size() - 1);
            assertEquals(user.userId, report.userId);
            assertEquals((int) meme.memeId, report.memeId);
            assertEquals(2, report.spamReasonId);
            assertEquals("Hate speech", report.feedback);
        }
    }

    @Test
    public void reportWithARefusedSessionOnlyToastsAnError() throws Exception {
        MemeResponse.Meme meme = feedMeme(signIn());
        // The feed request above already used the valid token. Only the report made after this
        // overwrite sees the stale "extroken" value.
        prefs().edit().putString("extroken", "stale").apply();
        int reports;
        synchronized (server) {
            // Counting the reports before the click lets the test show afterwards that none was
            // added.
            reports = server.reports.size();
        }
        play(meme).findViewById(R.id.txtReport).performClick();
        waitUntil(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        // On a refused session, no reason dialog is shown at all.
        assertEquals(null, ShadowDialog.getLatestDialog());
        synchronized (server) {
            assertEquals(reports, server.reports.size());
        }
    }

    @Test
    public void saveWritesTheImageOnlyWithStoragePermission() throws Exception {
        MemeResponse.Meme meme = feedMeme(signIn());
        MainVideoPlayerAishihik player = play(meme);
        // The file is named by memeId under WallPaperApp/saved on external storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "WallPaperApp/saved/" + meme.memeId + ".jpg");
        player.findViewById(R.id.txtSave).performClick();
        // The toast is read right after the click without waiting, so the refusal is reported
        // during the click itself.
        assertEquals("Storage permission denied !", ShadowToast.getTextOfLatestToast());
        assertFalse(saved.exists());
        // Both write and read storage permissions are granted before the second click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        player.findViewById(R.id.txtSave).performClick();
        waitUntil(() -> "Saved to WallPaperApp/saved".equals(ShadowToast.getTextOfLatestToast()));
        // A length above zero shows the image bytes were written, not just an empty file created.
        assertTrue(saved.length() > 0);
    }
}
