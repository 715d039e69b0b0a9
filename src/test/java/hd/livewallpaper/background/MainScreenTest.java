/*
 * Checks the main screen's five pages under Robolectric. Changing the page from the bottom bar or
 * from the ViewPager must leave the pager, the bar and the title text agreeing, and the launch
 * must subscribe a messaging topic. The other tests cover the share button, the categories page
 * loading only once it is shown, the intent a category tap starts, and a category fragment made
 * visible before it has a view. Each test signs in and then launches through AppTest's helpers.
 * The main Looper is idled after each page change so that posted work runs before the assertions.
 */
package hd.livewallpaper.background;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import app.adapters.TabPagerAdapter;
import app.feed.CategoryFragment;
import model.extra.CategoryResponse;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {
    private static final String[] TITLES = {"Live WallPaper", "Explore Category", "Trending WallPaper", "Favourite WallPaper", "Settings"};

    @Test
    public void pagesBottomBarAndTitleStayInStepAndTheTopicIsSubscribed() throws Exception {
        // FirebaseMessaging.getInstance keeps one instance for the whole JVM, so topics left by
        // earlier tests would let the final contains check pass even if this launch subscribed
        // nothing.
        FirebaseMessaging.getInstance().b.topics.clear();
        signIn();
        MainActivityAgua main = launch(MainActivityAgua.class, new Intent());
        AHBottomNavigation bar = main.findViewById(R.id.bottom_navigation);
        ViewPager pager = main.findViewById(R.id.viewPager);
        TextView title = main.findViewById(R.id.txtAppName);
        // Position 4 is the last of the five items, and the clicks below need every item view to
        // exist.
        waitUntil(() -> bar.getViewAtPosition(4) != null);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(TITLES[0], title.getText().toString());
        // The order jumps between pages that are not neighbours, and ending on 0 means each
        // setCurrentItem in the next loop (which starts at 1) is a real change.
        for (int i : new int[]{3, 1, 4, 2, 0}) {
            bar.getViewAtPosition(i).performClick();
            // Runs the callbacks posted by the click before the pager and title are read.
            shadowOf(getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            assertEquals(TITLES[i], title.getText().toString());
        }
        // The reverse direction: the pager drives the bar. Starting from page 0, every step moves
        // to a different page.
        for (int i : new int[]{1, 2, 3, 4, 0}) {
            pager.setCurrentItem(i);
            shadowOf(getMainLooper()).idle();
            assertEquals(i, bar.getCurrentItem());
            assertEquals(TITLES[i], title.getText().toString());
        }
        // Topics.a stores an operation "S!" + topic without its prefix, so the set holds the bare
        // topic name.
        assertTrue(FirebaseMessaging.getInstance().b.topics.contains("memeengapp"));
    }

    @Test
    public void shareButtonSendsTheShareText() throws Exception {
        signIn();
        MainActivityAgua main = launch(MainActivityAgua.class, new Intent());
        // The test treats the view with id imgSearch as the share button.
        main.findViewById(R.id.imgSearch).performClick();
        assertSharesAppText(main);
    }

    @Test
    public void categoriesLoadWhenTheirPageIsShownAndATapOpensThatCategory() throws Exception {
        signIn();
        MainActivityAgua main = launch(MainActivityAgua.class, new Intent());
        TabPagerAdapter pages = (TabPagerAdapter) ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter();
        // Page 1 is the "Explore Category" page (TITLES[1]), so its list only exists once this
        // fragment has a view.
        waitUntil(() -> pages.getItem(1).getView() != null);
        RecyclerView feed = pages.getItem(0).getView().findViewById(R.id.postsRecyclerView);
        RecyclerView categories = pages.getItem(1).getView().findViewById(R.id.postsRecyclerView);
        // The feed on page 0 finishes loading while the categories list is still empty, which
        // shows categories are not fetched merely because their view exists.
        waitUntil(() -> feed.getAdapter().getItemCount() == 11);
        assertEquals(0, categories.getAdapter().getItemCount());
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).getViewAtPosition(1).performClick();
        // Waits for both a rendered "Movies" row and a row count equal to the server's category
        // list.
        waitUntil(() -> showsText(categories, "Movies") && categories.getAdapter().getItemCount() == server.categories.size());
        // Adapter position 2 must open cat_id 3 named "Movies", so the tap uses that row's own
        // category rather than a fixed one.
        categories.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityMemeAbitibi.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("cat_id", 0));
        assertEquals("Movies", next.getStringExtra("header_name"));
        assertEquals("random", next.getStringExtra("type"));
        // a row moved down by an insert above it still opens its own category
        List<CategoryResponse.Category> items = ReflectionHelpers.getField(categories.getAdapter(), "items");
        // Duplicating item 0 at the front moves Movies from index 2 to 3. A click handler that
        // kept position 2 from bind time would now read the row that used to be at index 1.
        items.add(0, items.get(0));
        categories.getAdapter().notifyItemInserted(0);
        // Lets the RecyclerView lay out the shifted rows so that position 3 has a view holder.
        shadowOf(getMainLooper()).idle();
        categories.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("Movies", shadowOf(main).getNextStartedActivity().getStringExtra("header_name"));
    }

    @Test
    public void categoriesShownBeforeTheirViewExistsLoadOnceItDoes() throws Exception {
        signIn();
        CategoryFragment categories = new CategoryFragment();
        // The hint is set before the fragment is added, so the fragment counts as shown before
        // onCreateView has run.
        categories.setUserVisibleHint(true);
        // commitNow runs the transaction synchronously, so getView on the next line is already
        // non-null.
        launch(ActivityAppAbaya.class, new Intent()).getSupportFragmentManager().beginTransaction().add(android.R.id.content, categories).commitNow();
        RecyclerView list = categories.getView().findViewById(R.id.postsRecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == server.categories.size());
    }
}
