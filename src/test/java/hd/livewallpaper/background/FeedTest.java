/*
 * Tests the main feed and the meme list screen against the server object the tests share. The feed
 * tests cover paging with native ad rows, refresh, offline retries, rejection of an unknown
 * session, votes and favourites, and the click-count interstitial. The list screen is tested by
 * category and by search. The helpers use the ViewPager's TabPagerAdapter to reach each tab's
 * fragment view. They also use reflection to read MixedFeedAdapter's items and
 * SwipeRefreshLayout's listener. Reads of votes, favourites and visit counts happen under
 * synchronized (server).
 */
package hd.livewallpaper.background;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.adapters.MixedFeedAdapter;
import app.adapters.TabPagerAdapter;
import model.extra.MemeResponse;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedTest extends AppTest {

    @Test
    public void feedPagesToTheEndWithNativeAdsAndRefreshStartsOver() throws Exception {
        signIn();
        MainActivityAgua main = launch(MainActivityAgua.class, new Intent());
        RecyclerView list = list(main, 0);
        // The first page is 11 rows: 10 memes plus one ad row. The type checks further down show
        // the ad row at position 8.
        waitUntil(() -> list.getAdapter().getItemCount() == 11 && list.findViewHolderForAdapterPosition(0) != null);
        List<String> outOfRange = new ArrayList<>();
        // Records any insertion notice whose range reaches past the adapter's current count. The
        // list must stay empty, which proves no insert was announced with stale positions.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                if (start + count > list.getAdapter().getItemCount()) {
                    outOfRange.add(start + "+" + count + " of " + list.getAdapter().getItemCount());
                }
            }
        });
        // Each pass scrolls to the end and expects a trailing type-999 row. It then waits for that
        // row to go and the count to reach 11 -> 22 -> 33. On the third pass the 999 row appears
        // and leaves without adding rows, because the memes have run out.
        for (int rows : new int[]{22, 33, 33}) {
            scrollToEnd(list);
            assertEquals(999, list.getAdapter().getItemViewType(list.getAdapter().getItemCount() - 1));
            waitUntil(() -> list.getAdapter().getItemCount() == rows && list.getAdapter().getItemViewType(rows - 1) != 999);
        }
        for (int i = 0; i < 33; i++) {
            // Types on the 33 rows: 111 at positions 8, 16 and 24, and 1 everywhere else. That
            // makes 30 meme rows and 3 ad rows.
            assertEquals(i == 8 || i == 16 || i == 24 ? 111 : 1, list.getAdapter().getItemViewType(i));
        }
        Set<Integer> all = new HashSet<>();
        for (StubServer.Meme m : server.memes) {
            all.add(m.memeId);
        }
        // The set check proves every server meme is listed. The size check fixes how many meme
        // rows there are.
        assertEquals(all, new HashSet<>(memeIds(list)));
        assertEquals(30, memeIds(list).size());
        assertEquals(List.of(), outOfRange);
        // After the end has been reached, a further scroll leaves exactly 33 rows; no trailing 999
        // row is added.
        scrollToEnd(list);
        assertEquals(33, list.getAdapter().getItemCount());

        // A refresh returns the list to 11 rows, and the next scroll loads 22 again. So refreshing
        // also resets paging to the second page.
        pull(main, 0);
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 22);
    }

    @Test
    public void offlineFeedShowsItsPanelAndSnackbar() throws Exception {
        signIn();
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network at launch, the first fetch fails and the page shows its "No
        // Internet Connection" panel.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivityAgua main = launch(MainActivityAgua.class, new Intent());
        View page = page(main, 0);
        waitUntil(() -> showsText(page, "No Internet Connection"));
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The network is restored before relative_error is clicked, so that retry loads page one
        // and hides the panel.
        page.findViewById(R.id.relative_error).performClick();
        RecyclerView list = list(main, 0);
        waitUntil(() -> list.getAdapter().getItemCount() == 11 && !page.findViewById(R.id.relative_error).isShown());
        // Scrolling offline shows the snackbar and must leave the count at 11, with no partial
        // page.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        scrollToEnd(list);
        waitUntil(() -> showsText(main.getWindow().getDecorView(), "No internet connection"));
        assertEquals(11, list.getAdapter().getItemCount());
        // back online, the page the offline scroll asked for still comes next
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Back online, the pages still run 22 then 33. The final count of 30 distinct ids shows
        // that the failed page was neither skipped nor fetched twice.
        for (int rows : new int[]{22, 33}) {
            scrollToEnd(list);
            waitUntil(() -> list.getAdapter().getItemCount() == rows && list.getAdapter().getItemViewType(rows - 1) != 999);
        }
        assertEquals(30, new HashSet<>(memeIds(list)).size());
    }

    @Test
    public void unknownSessionGoesBackToTheSplash() throws Exception {
        // Without signIn, the stored id and token belong to no account the server knows.
        prefs().edit().putString("extrr_id", "1").putString("extroken", "forged").apply();
        MainActivityAgua main = launch(MainActivityAgua.class, new Intent());
        Intent next = nextStarted(main);
        assertEquals(SplashHardikSofiaAlbert.class.getName(), next.getComponent().getClassName());
        // The flags must be exactly NEW_TASK | CLEAR_TASK, so the back stack is dropped and main
        // finishes.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(main.isFinishing());
    }

    @Test
    public void votesAndFavouritesReachTheServerAndTheFavouritePageListsThem() throws Exception {
        // userId is the key for this user's entries in server.favourites and server.votes.
        String me = signIn().userId;
        MainActivityAgua main = launch(MainActivityAgua.class, new Intent());
        AHBottomNavigation bar = main.findViewById(R.id.bottom_navigation);
        RecyclerView feed = list(main, 0);
        RecyclerView favourites = list(main, 3);
        waitUntil(() -> feed.getAdapter().getItemCount() == 11 && feed.findViewHolderForAdapterPosition(1) != null);
        int first = memeIds(feed).get(0), second = memeIds(feed).get(1);
        bar.getViewAtPosition(3).performClick();
        // A freshly signed-in user starts with an empty favourites page.
        waitUntil(() -> showsText(page(main, 3), "No data Found !"));

        bar.getViewAtPosition(0).performClick();
        ImageView star = row(feed, 0).findViewById(R.id.imgFaourite);
        star.performClick();
        // The star drawable changes immediately after the click, before the server confirms; the
        // server wait comes only afterwards.
        assertEquals(R.drawable.img_as_a_irt_oliver, shadowOf(star.getDrawable()).getCreatedFromResId());
        waitUntil(() -> { synchronized (server) { return server.favourites.get(me).contains(first); } });
        bar.getViewAtPosition(3).performClick();
        // Clicking the empty panel reloads the favourites page, which must then list exactly the
        // starred meme.
        page(main, 3).findViewById(R.id.relative_error).performClick();
        waitUntil(() -> memeIds(favourites).equals(List.of(first)) && favourites.findViewHolderForAdapterPosition(0) != null);

        bar.getViewAtPosition(0).performClick();
        row(feed, 0).findViewById(R.id.imgHappy).performClick();
        row(feed, 1).findViewById(R.id.imgSad).performClick();
        // Happy sends "like" and sad sends "unlike", stored per user as meme id to vote.
        waitUntil(() -> { synchronized (server) { return server.votes.get(me).equals(Map.of(first, "like", second, "unlike")); } });
        for (int i = 0; i < 2; i++) {
            int id = i == 0 ? first : second, likes, total;
            synchronized (server) {
                likes = (int) server.votes.values().stream().filter(v -> "like".equals(v.get(id))).count();
                total = (int) server.votes.values().stream().filter(v -> v.containsKey(id)).count();
            }
            // Percentages use integer division over every user's vote on that meme. For example, 1
            // like of 3 votes shows 33% happy and (3-1)*100/3 = 66% sad, so the two can total less
            // than 100. After voting, imgHappy is hidden.
            assertEquals(likes * 100 / total + "%", ((TextView) row(feed, i).findViewById(R.id.txtHappyText)).getText().toString());
            assertEquals((total - likes) * 100 / total + "%", ((TextView) row(feed, i).findViewById(R.id.txtSadText)).getText().toString());
            assertFalse(row(feed, i).findViewById(R.id.imgHappy).isShown());
        }

        bar.getViewAtPosition(3).performClick();
        // Voting again on the liked meme from the favourites page produces the toast and leaves
        // the server vote at "like".
        row(favourites, 0).findViewById(R.id.imgSad).performClick();
        waitUntil(() -> "You have already voted on this meme".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server) {
            assertEquals("like", server.votes.get(me).get(first));
        }

        bar.getViewAtPosition(0).performClick();
        // star is the same view captured earlier. A second click reverts it to img_as_hel_liam and
        // empties the server's favourites for this user.
        star.performClick();
        assertEquals(R.drawable.img_as_hel_liam, shadowOf(star.getDrawable()).getCreatedFromResId());
        waitUntil(() -> { synchronized (server) { return server.favourites.get(me).isEmpty(); } });
    }

    @Test
    public void tapsOpenThePlayerAndEveryClickCountThTapShowsTheInterstitialFirst() throws Exception {
        signIn();
        // With pref_click_count at 2, the second tap starts the player only after an interstitial
        // step. The first and third taps start it directly.
        prefs().edit().putInt("pref_click_count", 2).putInt("pref_ads_disable", 1).putString("pref_ad_platform_1", "admob").apply();
        MainActivityAgua main = launch(MainActivityAgua.class, new Intent());
        RecyclerView feed = list(main, 0);
        waitUntil(() -> feed.getAdapter().getItemCount() == 11 && feed.findViewHolderForAdapterPosition(2) != null);
        int first = memeIds(feed).get(0), second = memeIds(feed).get(1), third = memeIds(feed).get(2);
        // The baseline visit counts let the test check that each of the first two taps adds
        // exactly one server visit.
        int visits = visits(first) + visits(second);
        row(feed, 0).performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(MainVideoPlayerAishihik.class.getName(), player.getComponent().getClassName());
        assertEquals((Integer) first, ((MemeResponse.Meme) player.getSerializableExtra("data_model")).memeId);
        row(feed, 1).performClick();
        // Nothing starts synchronously on the second tap; its player intent arrives only through
        // nextStarted.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals((Integer) second, ((MemeResponse.Meme) nextStarted(main).getSerializableExtra("data_model")).memeId);
        waitUntil(() -> visits(first) + visits(second) == visits + 2);
        row(feed, 2).performClick();
        assertEquals((Integer) third, ((MemeResponse.Meme) shadowOf(main).getNextStartedActivity().getSerializableExtra("data_model")).memeId);
    }

    @Test
    public void categoryScreenShowsItsHeaderAndOnlyThatCategory() throws Exception {
        signIn();
        ActivityMemeAbitibi screen = launch(ActivityMemeAbitibi.class, new Intent(RuntimeEnvironment.getApplication(), ActivityMemeAbitibi.class)
                .putExtra("type", "random").putExtra("cat_id", 3).putExtra("header_name", "Movies"));
        // The header text comes from the header_name extra and is shown straight away, before any
        // data loads.
        assertTrue(showsText(screen.getWindow().getDecorView(), "Movies"));
        waitUntil(() -> screen.findViewById(R.id.postsRecyclerView) != null);
        RecyclerView list = screen.findViewById(R.id.postsRecyclerView);
        Set<Integer> movies = new HashSet<>();
        for (StubServer.Meme m : server.memes) {
            if (m.catId == 3) {
                movies.add(m.memeId);
            }
        }
        // The count must equal the number of category-3 memes, so this list adds no ad or trailing
        // rows. The ids must match that category exactly.
        waitUntil(() -> list.getAdapter().getItemCount() == movies.size() && new HashSet<>(memeIds(list)).equals(movies));
    }

    @Test
    public void searchScreenFiltersByQueryClearBringsAllBackAndShareSendsTheText() throws Exception {
        signIn();
        ActivityMemeAbitibi screen = launch(ActivityMemeAbitibi.class, new Intent(RuntimeEnvironment.getApplication(), ActivityMemeAbitibi.class)
                .putExtra("type", "search"));
        // Type "search" shows the search bar in place of the app title.
        assertTrue(screen.findViewById(R.id.relativeSarch).isShown());
        assertFalse(screen.findViewById(R.id.txtAppName).isShown());
        waitUntil(() -> screen.findViewById(R.id.postsRecyclerView) != null);
        RecyclerView list = screen.findViewById(R.id.postsRecyclerView);
        // The unfiltered list loads 10 memes before the query is typed.
        waitUntil(() -> memeIds(list).size() == 10);
        Set<Integer> cats = new HashSet<>();
        for (StubServer.Meme m : server.memes) {
            // The expected ids are the memes whose title contains "cat", ignoring case.
            if (m.title.toLowerCase().contains("cat")) {
                cats.add(m.memeId);
            }
        }
        ((TextView) screen.findViewById(R.id.edtSearch)).setText("cat");
        screen.findViewById(R.id.imgSearch).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == cats.size() && new HashSet<>(memeIds(list)).equals(cats));
        screen.findViewById(R.id.imgClearSearch).performClick();
        // Clearing brings back 10 memes in 11 rows, so the extra non-meme row returns as well.
        waitUntil(() -> memeIds(list).size() == 10 && list.getAdapter().getItemCount() == 11);

        screen.findViewById(R.id.imgShare).performClick();
        assertSharesAppText(screen);
    }

    /**
     * Waits until the fragment for tab i has a view, because a page's views can only be found
     * after that.
     */
    private static View page(MainActivityAgua main, int i) throws Exception {
        TabPagerAdapter pages = (TabPagerAdapter) ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter();
        waitUntil(() -> pages.getItem(i).getView() != null);
        return pages.getItem(i).getView();
    }

    private static RecyclerView list(MainActivityAgua main, int i) throws Exception {
        return page(main, i).findViewById(R.id.postsRecyclerView);
    }

    private static void scrollToEnd(RecyclerView list) {
        // Scrolling up 500 pixels first guarantees that the large scroll moves the list and ends
        // at the bottom, even when the list already started there.
        list.scrollBy(0, -500);
        list.scrollBy(0, 100000);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row with no bound holder. Callers first
     * wait for the holders they need.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int visits(int memeId) {
        synchronized (server) {
            // get() throws if no server meme has this id.
            return server.memes.stream().filter(m -> m.memeId == memeId).findFirst().get().visitCount;
        }
    }

    /** The pull-to-refresh gesture's end: SwipeRefreshLayout calls its listener. */
    private static void pull(MainActivityAgua main, int i) throws Exception {
        // Reads the private mListener field and calls onRefresh directly, as the end of the
        // gesture would.
        SwipeRefreshLayout layout = page(main, i).findViewById(R.id.mSwipeRefreshLayout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private static List<Integer> memeIds(RecyclerView list) throws Exception {
        // Reads the adapter's private items list and keeps only MemeResponse.Meme entries in
        // adapter order. Ad and trailing rows are skipped, so get(0) is the first meme row.
        Field items = MixedFeedAdapter.class.getDeclaredField("items");
        items.setAccessible(true);
        List<Integer> ids = new ArrayList<>();
        for (Object item : (List<?>) items.get(list.getAdapter())) {
            if (item instanceof MemeResponse.Meme) {
                ids.add(((MemeResponse.Meme) item).memeId);
            }
        }
        return ids;
    }
}
