/*
 * Robolectric checks of the comments screen against AppTest's shared stub server. Comments are
 * seeded straight through ApiService with post, the screen is opened with a meme id, and rows are
 * read back from the RecyclerView once they are bound. Each case uses its own meme id, 21 to 25,
 * because the static server and its comments outlive a single case. Reads of server.comments are
 * done while holding the server's lock.
 */
package hd.livewallpaper.background;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.network.ApiService;
import app.network.RetrofitClient;
import app.network.WallpaperUtils;
import model.extra.UserProfileResponse;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommentsTest extends AppTest {

    private static void post(UserProfileResponse.UserProfile user, int memeId, String text) throws Exception {
        MediaType type = MediaType.parse("multipart/form-data");
        // Signs userId, 0 and the meme id joined as text, for example user "7" on meme 21 signs
        // "7021", and sends the same values as multipart parts.
        RetrofitClient.getRetrofit().create(ApiService.class).memeComment(WallpaperUtils.signHmacSha256(user.userId + 0 + memeId),
                RequestBody.create(type, user.userId), RequestBody.create(type, user.token), RequestBody.create(type, "0"),
                RequestBody.create(type, "" + memeId), RequestBody.create(type, text), RequestBody.create(type, "1")).execute();
    }

    private static ActivityCommentLikeAbert open(int memeId) {
        return launch(ActivityCommentLikeAbert.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityCommentLikeAbert.class).putExtra("meme_id", memeId));
    }

    private static View row(ActivityCommentLikeAbert screen, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) screen.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position);
        // Null when the position has no bound holder, such as a row scrolled out of view, so waits
        // can poll before rows appear.
        return holder == null ? null : holder.itemView;
    }

    private static String text(ActivityCommentLikeAbert screen, int position) {
        View row = row(screen, position);
        return row == null ? null : ((TextView) row.findViewById(R.id.txtMessage)).getText().toString();
    }

    private static int count(ActivityCommentLikeAbert screen) {
        return ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    private static int onServer(int memeId) {
        synchronized (server) {
            // Counts only this meme's comments, so rows left by other cases don't matter.
            return (int) server.comments.stream().filter(c -> c.memeId == memeId).count();
        }
    }

    @Test
    public void listsTheCommentsAndSendsANewOne() throws Exception {
        UserProfileResponse.UserProfile other = signIn();
        post(other, 21, "first");
        post(other, 21, "second");
        // Signing in again replaces the stored user, so the screen's own comment comes from a
        // different user than the seeded ones.
        UserProfileResponse.UserProfile me = signIn();
        ActivityCommentLikeAbert screen = open(21);
        // Newest first: the later post, second, is row 0.
        waitUntil(() -> "second".equals(text(screen, 0)) && "first".equals(text(screen, 1)));
        assertEquals(2, count(screen));
        screen.findViewById(R.id.imgCommentSend).performClick();
        assertEquals("Please enter message first !", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edtComment)).setText("  hello  ");
        screen.findViewById(R.id.imgCommentSend).performClick();
        waitUntil(() -> "hello".equals(text(screen, 0)));
        assertEquals(3, count(screen));
        assertEquals("", ((EditText) screen.findViewById(R.id.edtComment)).getText().toString());
        synchronized (server) {
            StubServer.Comment last = server.comments.get(server.comments.size() - 1);
            assertEquals("hello", last.text);
            assertEquals(me.userId, last.userId);
            assertEquals(21, last.memeId);
        }
        assertEquals(3, onServer(21));
    }

    @Test
    public void onlyTheUsersOwnCommentOffersDeleteWhichAsksThenRemovesIt() throws Exception {
        // The second sign-in stays stored, so mine belongs to the screen's user and theirs to
        // someone else.
        post(signIn(), 22, "theirs");
        post(signIn(), 22, "mine");
        ActivityCommentLikeAbert screen = open(22);
        waitUntil(() -> "mine".equals(text(screen, 0)) && "theirs".equals(text(screen, 1)));
        assertEquals(View.GONE, row(screen, 1).findViewById(R.id.imgDelete).getVisibility());
        View delete = row(screen, 0).findViewById(R.id.imgDelete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you want to Delet this commnet ?", shadowOf(dialog).getMessage().toString());
        // Nothing is removed until the dialog's positive button is pressed.
        assertEquals(2, onServer(22));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> onServer(22) == 1 && count(screen) == 1);
        synchronized (server) {
            assertTrue(server.comments.stream().noneMatch(c -> c.text.equals("mine")));
        }
    }

    @Test
    public void pullLoadsTheOlderPageEvenAfterAFailedPullAndAFailedSendGivesBackItsText() throws Exception {
        UserProfileResponse.UserProfile me = signIn();
        // Seeds c0 up to c(PAGE_SIZE+2); the waits for c12 and c3 put PAGE_SIZE at 10, so the
        // first page runs from c12 down to c3.
        for (int i = 0; i < StubServer.PAGE_SIZE + 3; i++) {
            post(me, 23, "c" + i);
        }
        ActivityCommentLikeAbert screen = open(23);
        waitUntil(() -> "c12".equals(text(screen, 0)));
        assertEquals(StubServer.PAGE_SIZE, count(screen));
        ((RecyclerView) screen.findViewById(R.id.recyclerView)).scrollToPosition(StubServer.PAGE_SIZE - 1);
        waitUntil(() -> "c3".equals(text(screen, StubServer.PAGE_SIZE - 1)));
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swiperefresh);
        EditText input = screen.findViewById(R.id.edtComment);
        // While the server is down the send and a pull both fail; leaving the try block starts it
        // again on the same port.
        try (AutoCloseable down = serverDown()) {
            input.setText("lost?");
            screen.findViewById(R.id.imgCommentSend).performClick();
            waitUntil(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
            // A failed send leaves the typed text in the box, with its hint unchanged.
            assertEquals("lost?", input.getText().toString());
            assertEquals("Write comment here ...", input.getHint().toString());
            // The refresh listener is called through its private field, as a swipe gesture would
            // call it.
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
            waitUntil(() -> !swipe.isRefreshing());
        }
        assertEquals(StubServer.PAGE_SIZE, count(screen));
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // After the earlier failed pull this one still loads the older page: c2 to c0 land at
        // positions 10 to 12.
        waitUntil(() -> "c0".equals(text(screen, StubServer.PAGE_SIZE + 2)));
        assertEquals(StubServer.PAGE_SIZE + 3, count(screen));
        assertTrue(!swipe.isRefreshing());
    }

    @Test
    public void offlineAndEmptyAnswersShowTheirPanels() throws Exception {
        signIn();
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network is what isNetworkConnected reports as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityCommentLikeAbert screen = open(24);
        waitUntil(() -> showsText(screen.getWindow().getDecorView(), "No Internet Connection"));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The error panel acts as the retry button once the network is restored.
        screen.findViewById(R.id.relative_error).performClick();
        waitUntil(() -> showsText(screen.getWindow().getDecorView(), "No data Found !"));
        // Meme 24 has no comments on the server, so the retry ends on the empty panel.
        assertEquals(0, count(screen));
    }

    @Test
    public void aRefusedSessionGoesBackToTheSplash() throws Exception {
        signIn();
        // A token the server won't accept for the stored user.
        prefs().edit().putString("extroken", "stale").apply();
        ActivityCommentLikeAbert screen = open(25);
        assertEquals(SplashHardikSofiaAlbert.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertEquals("Your session has expired, please sign in again", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // The stored user id is gone once the screen sends the user back to the splash.
        assertNull(prefs().getString("extrr_id", null));
    }
}
