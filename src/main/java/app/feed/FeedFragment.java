/*
 * Shows a two-column staggered grid of memes fetched page by page, mixes native ads into it, and
 * opens MainVideoPlayerAishihik for a tapped item. Paging state is shared by the scroll listener,
 * pull-to-refresh, setQuery and the response callback: page, canLoadMore, randomSeed and
 * loadingPosition decide which request goes out and how its result is merged. A page 0 response
 * replaces the list and starts an ad load. A later page replaces the null footer row that loadMore
 * appended. Native ads go in at list indexes that are multiples of 8, recorded in adPositions so
 * an index is filled once, and every clickLimit-th open tap first goes through
 * ZnkBigVideosMadisonAlumine.showAd before onSplashFinished opens the item.
 */
package app.feed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapters.MixedFeedAdapter;
import app.network.ApiService;
import app.network.RetrofitClient;
import app.network.WallpaperUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import listeners.OnSplashFinishedListener;

import hd.livewallpaper.background.MainVideoPlayerAishihik;
import hd.livewallpaper.background.R;
import hd.livewallpaper.background.SplashHardikSofiaAlbert;
import hd.livewallpaper.background.ZnkBigVideosMadisonAlumine;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import model.extra.MemeResponse;
import model.extra.MemeActionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnSplashFinishedListener so it can pass itself to showAd and get the result back in
 * onSplashFinished.
 */
public final class FeedFragment extends Fragment implements View.OnClickListener, OnSplashFinishedListener {

    private RecyclerView recyclerView;
    private View loaderView;
    private View errorView;
    private ImageView errorImage;
    private TextView headerText;
    private TextView descText;
    private TextView retryText;
    private SwipeRefreshLayout refreshLayout;
    private AdLoader adLoader;
    private SharedPreferences prefs;
    /**
     * Every native ad loaded so far. Rows are filled by picking from it at random, so one ad
     * object can appear at several indexes.
     */
    final List<UnifiedNativeAd> nativeAds;
    /**
     * List indexes that already hold an ad, checked before each insert. Refresh and setQuery clear
     * it, but reload does not.
     */
    final ArrayList<Integer> adPositions;
    /**
     * Used only as a threshold: ads are placed only once the adapter holds more than pageSize - 1
     * rows, so at least 5 with the value 5.
     */
    private int pageSize = 5;
    /**
     * Holds MemeResponse.Meme rows, UnifiedNativeAd rows, and a null footer row while a later page
     * loads. It is shared by reference with MixedFeedAdapter, so every change here needs a
     * matching adapter notification.
     */
    private final ArrayList<Object> items;
    private MixedFeedAdapter adapter;
    private Call<MemeResponse> call;
    /**
     * Chosen for page 0 and reused for every later page, in both the request and its signature,
     * until page returns to 0.
     */
    private long randomSeed;
    /**
     * Index of the null footer row that a later page's response removes.
     */
    private int loadingPosition;
    /**
     * Written by the click listener before any action, then read by sendAction and
     * onSplashFinished to find the row.
     */
    private int selectedIndex;
    private int catId;
    private int itemCount;
    private String extraId;
    private String token;
    private String langCode;
    private String feedType;
    private int tabPosition;
    private String query;
    private boolean loaded;
    private StaggeredGridLayoutManager gridManager;
    private OnSplashFinishedListener listener;
    /**
     * Gates the scroll listener. It is false while a later page is in flight or after the server
     * reports no more data, and true again after a page is merged or a failed page is rolled back.
     */
    boolean canLoadMore;
    /**
     * Page number sent with the request. The scroll listener increments it before loadMore, and it
     * is decremented again whenever that page cannot be fetched, so the same page is requested
     * next time.
     */
    int page;
    /**
     * Taps between ad prompts, read from preferences with 4 as the default.
     */
    private int clickLimit;
    private int clickCounter;

    public FeedFragment() {
        this.pageSize = 5;
        this.items = new ArrayList<>();
        this.randomSeed = 0L;
        this.loadingPosition = 0;
        this.selectedIndex = 0;
        this.catId = 0;
        this.nativeAds = new ArrayList<>();
        this.itemCount = 0;
        this.adPositions = new ArrayList<>();
        this.extraId = "";
        this.token = "";
        this.langCode = "";
        this.feedType = "ever";
        this.tabPosition = 0;
        this.query = "";
        this.loaded = false;
        this.canLoadMore = true;
        this.page = 0;
        this.clickLimit = 0;
        this.clickCounter = 0;
    }

    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.prefs = this.getActivity().getApplicationContext().getSharedPreferences("dec_full_scr", Context.MODE_PRIVATE);
        this.extraId = this.prefs.getString("extrr_id", "x");
        this.token = this.prefs.getString("extroken", "x");
        this.langCode = this.prefs.getString("extra_lng_code", "livewallpaper");
        this.clickLimit = this.prefs.getInt("pref_click_count", 4);
        // Arguments must be set before the fragment is created. A missing "type" gives null, and
        // missing "cat_id" or "tab_pos" give 0.
        this.feedType = this.getArguments().getString("type");
        this.catId = this.getArguments().getInt("cat_id");
        this.tabPosition = this.getArguments().getInt("tab_pos");
        // Kept as a field so the click listener can hand this fragment to showAd as the callback.
        this.listener = this;
        ZnkBigVideosMadisonAlumine.getInstance().showInterstitial((AppCompatActivity) this.getActivity());
    }

    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_app_main_abijata, viewGroup, false);
    }

    public final void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.postsRecyclerView);
        this.loaderView = view.findViewById(R.id.relative_loader);
        this.errorView = view.findViewById(R.id.relative_error);
        this.refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        this.errorImage = (ImageView) view.findViewById(R.id.imgErrorImage);
        this.headerText = (TextView) view.findViewById(R.id.txtHeadetText);
        this.descText = (TextView) view.findViewById(R.id.txtDesc);
        this.retryText = (TextView) view.findViewById(R.id.txtTapToRetry);
        this.refreshLayout.setColorSchemeResources(R.color.solid_one, R.color.color_registered, R.color.color_completed);
        // Two vertical columns. The scroll listener reads this manager's positions, so it has to
        // stay a StaggeredGridLayoutManager.
        this.gridManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(this.gridManager);
        this.adapter = new MixedFeedAdapter(this.getActivity(), this.items);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setItemAnimator(null);
        this.adapter.notifyDataSetChanged();
        this.adapter.itemListener = new MixedFeedAdapter.MixedClickListener() {

            // actionType 0 opens the row, and 71, 72 and 73 send favourite, like and unlike. With
            // clickLimit 4, taps 4, 8 and 12 go to showAd and return, and the other taps open the
            // row directly.
            public final void onItemClick(final int selectedIndex, final int actionType) {
                if (selectedIndex != -1) {
                    FeedFragment.this.selectedIndex = selectedIndex;
                    if (actionType == 0) {
                        ++FeedFragment.this.clickCounter;
                        if (FeedFragment.this.clickCounter % FeedFragment.this.clickLimit == 0) {
                            // The value 55 is matched in onSplashFinished to open the item stored in
                            // selectedIndex.
                            ZnkBigVideosMadisonAlumine.getInstance().showAd(55, FeedFragment.this.listener);
                            return;
                        }
                        else if (!(FeedFragment.this.items.get(FeedFragment.this.selectedIndex) instanceof UnifiedNativeAd)) {
                            final MemeResponse.Meme meme = (MemeResponse.Meme) FeedFragment.this.items.get(FeedFragment.this.selectedIndex);
                            FeedFragment.this.sendAction("view");
                            final Intent intent = new Intent(FeedFragment.this.getActivity(), MainVideoPlayerAishihik.class);
                            intent.putExtra("data_model", meme);
                            FeedFragment.this.startActivity(intent);
                        }
                    } else if (actionType == 71) {
                        FeedFragment.this.sendAction("favourite");
                    } else if (actionType == 72) {
                        FeedFragment.this.sendAction("like");
                    } else if (actionType == 73) {
                        FeedFragment.this.sendAction("unlike");
                    }
                }
            }
        };
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can trigger paging. With 6 children shown from position 14
                // of 20 items, 6 + 14 >= 20, so a page is requested if the last child's bottom is
                // inside the list and canLoadMore is true.
                if (dy > 0) {
                    final int childCount = FeedFragment.this.gridManager.getChildCount();
                    final int itemCount = FeedFragment.this.gridManager.getItemCount();
                    // Only the first span's first visible position is used; an empty or null array
                    // counts as 0.
                    final int[] firstVisibleItemPositions = FeedFragment.this.gridManager.findFirstVisibleItemPositions(null);
                    int firstVisiblePosition = 0;
                    if (firstVisibleItemPositions != null && firstVisibleItemPositions.length > 0) {
                        firstVisiblePosition = firstVisibleItemPositions[0];
                    }
                    if (FeedFragment.this.canLoadMore && childCount + firstVisiblePosition >= itemCount && recyclerView.getChildAt(recyclerView.getChildCount() - 1).getBottom() <= recyclerView.getHeight()) {
                        ++FeedFragment.this.page;
                        FeedFragment.this.loadMore();
                    }
                }
            }
        });
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            public final void onRefresh() {
                // When offline, the spinner stops and the snackbar shows here, and the posted
                // runnable checks again. When online, the runnable resets paging and ads and calls
                // fetchPage directly, and the response callbacks stop the spinner. The current
                // query is kept.
                FeedFragment.this.refreshLayout.setRefreshing(true);
                if (!WallpaperUtils.isNetworkConnected(FeedFragment.this.getActivity())) {
                    FeedFragment.this.refreshLayout.setRefreshing(false);
                    FeedFragment.this.showErrorDialog(1);
                }
                new Handler().post(new Runnable() {

                    public final void run() {
                        if (WallpaperUtils.isNetworkConnected(FeedFragment.this.getActivity())) {
                            FeedFragment.this.page = 0;
                            FeedFragment.this.canLoadMore = true;
                            if (FeedFragment.this.nativeAds != null) {
                                FeedFragment.this.nativeAds.clear();
                            }
                            if (FeedFragment.this.adPositions != null) {
                                FeedFragment.this.adPositions.clear();
                            }
                            FeedFragment.this.fetchPage();
                        } else {
                            FeedFragment.this.showErrorDialog(1);
                        }
                    }
                });
            }
        });
        this.errorView.setOnClickListener(this);
        // Tab 0 loads as soon as its view exists. Other tabs wait for setUserVisibleHint, so
        // loaded only matters for them.
        if (this.tabPosition == 0) {
            this.reload();
        }
    }

    public final void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(true);
        if (this.isVisible() && isVisibleToUser) {
            if (!this.loaded) {
                if (this.tabPosition != 0) {
                    this.page = 0;
                    this.hideError();
                    // The grid is hidden along with the error panel until a response or failure
                    // callback makes refreshLayout visible again.
                    this.loaderView.setVisibility(View.VISIBLE);
                    this.refreshLayout.setVisibility(View.GONE);
                    this.reload();
                    this.loaded = true;
                }
            }
        }
    }

    private void loadMore() {
        if (WallpaperUtils.isNetworkConnected(this.getActivity())) {
            this.canLoadMore = false;
            // Read before the null is added, so it is the footer's index as long as the adapter
            // counts one row per entry of items.
            this.loadingPosition = this.adapter.getItemCount();
            this.items.add(null);
            // The insert notification is posted instead of sent here because this runs inside
            // onScrolled, and RecyclerView rejects adapter notifications during a scroll callback.
            this.recyclerView.post(new Runnable() {

                public final void run() {
                    FeedFragment.this.adapter.notifyItemInserted(FeedFragment.this.loadingPosition);
                    FeedFragment.this.recyclerView.scrollToPosition(FeedFragment.this.loadingPosition);
                }
            });
            // canLoadMore was cleared above, so further scrolls cannot queue another page until
            // this one is settled.
            this.fetchPage();
        } else {
            // Nothing was requested, so the page a scroll advanced to is asked for again next time.
            if (this.page > 0) {
                --this.page;
            }
            this.showErrorDialog(1);
        }
    }

    private void showErrorDialog(final int state) {
        // Reports state 1, 2 or 3 through WallpaperUtils.showStatusSnackbar, which leaves the
        // current grid on screen. showError replaces the page with the full panel instead.
        WallpaperUtils.showStatusSnackbar(this.getActivity(), state);
    }

    private void reload() {
        if (WallpaperUtils.isNetworkConnected(this.getActivity())) {
            // Resets only the page; nativeAds and adPositions keep their contents across a reload.
            this.page = 0;
            this.hideError();
            this.loaderView.setVisibility(View.VISIBLE);
            this.fetchPage();
        } else {
            this.showError(1);
        }
    }

    /**
     * Same three states as the snackbar: 1 offline, 2 failure, 3 no data. Any other value keeps
     * the previous texts but still shows the panel.
     */
    private void showError(final int state) {
        this.retryText.setText("Tap to retry");
        if (state == 1) {
            this.headerText.setText("No Internet Connection");
            this.descText.setText("You are not connected to the internet. Make sure Wi-Fi or Mobile data is on, Airplane Mode is off and try again.");
            this.errorImage.setImageResource(R.drawable.img_no_invery_william);
        } else if (state == 2) {
            this.headerText.setText("Something went wrong !");
            this.descText.setText("We're sorry. Something went wrong at our end. Please refresh this page or try after sometime.");
            this.errorImage.setImageResource(R.drawable.img_no_invery_william);
        } else if (state == 3) {
            this.headerText.setText("No data Found !");
            this.descText.setText("We can not find any data, you are searching for ! May be little spelling mistake or actually there is no data !");
            this.errorImage.setImageResource(R.drawable.img_no_invery_william);
        }
        this.errorView.setVisibility(View.VISIBLE);
        WallpaperUtils.init();
    }
    private void hideError() {
        this.errorView.setVisibility(View.GONE);
    }
    final void fetchPage() {
        // a fresh first page gets a new random seed
        if (this.page == 0) {
            // nextInt(900000000) gives 0 to 899999999, so the seed falls between -100000000 and
            // 799999999.
            this.randomSeed = new Random().nextInt(900000000) - 100000000;
        }
        // The signature covers extraId, query, page, feedType, randomSeed and token concatenated
        // in that order. langCode and catId are sent but are not part of it.
        this.call = RetrofitClient.getRetrofit().create(ApiService.class).getMemeFeed(WallpaperUtils.signHmacSha256(this.extraId + this.query + this.page + this.feedType + this.randomSeed + this.token), this.extraId, this.token, this.langCode, this.page, this.randomSeed, this.query, this.feedType, this.catId);
        this.call.enqueue(new Callback<MemeResponse>() {
            public final void onResponse(final Call<MemeResponse> call, final Response<MemeResponse> response) {
                try {
                    // Only page 0 replaces the list. A later page keeps the existing rows and
                    // footer so the footer can be removed by its index below.
                    if (FeedFragment.this.page == 0) {
                        FeedFragment.this.loaderView.setVisibility(View.GONE);
                        FeedFragment.this.items.clear();
                    }
                    if (response.raw().isSuccessful()) {
                        if (response.body().msgCode == 1) {
                            if (response.body().memes.size() > 0) {
                                FeedFragment.this.items.addAll(response.body().memes);
                                if (FeedFragment.this.page == 0) {
                                    if (FeedFragment.this.items.size() == 0) {
                                        FeedFragment.this.showError(3);
                                    } else {
                                        // A new loader is built for each page 0 response, and
                                        // loadAds asks it for up to 2 ads. Each loaded ad, and
                                        // each failure once loading has finished, triggers the
                                        // same insertion pass if at least one ad is held.
                                        final AdLoader.Builder builder = new AdLoader.Builder(FeedFragment.this.getActivity(), FeedFragment.this.getString( R.string.native_id_admob));
                                        FeedFragment.this.adLoader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                                            public final void onUnifiedNativeAdLoaded(final UnifiedNativeAd unifiedNativeAd) {
                                                FeedFragment.this.nativeAds.add(unifiedNativeAd);
                                                if (!FeedFragment.this.adLoader.isLoading() && FeedFragment.this.nativeAds.size() > 0) {
                                                    // itemCount is captured before inserting, so the
                                                    // loop does not reach rows pushed past it. With 20
                                                    // rows, ads go in at 8 and 16, and the list grows to
                                                    // 22.
                                                    FeedFragment.this.itemCount = FeedFragment.this.adapter.getItemCount();
                                                    if (FeedFragment.this.itemCount > FeedFragment.this.pageSize - 1) {
                                                        // a random loaded ad at every 8th position not used yet
                                                        for (int i = 1; i < FeedFragment.this.itemCount; ++i) {
                                                            if (i % 8 == 0 && !FeedFragment.this.adPositions.contains(i)) {
                                                                final UnifiedNativeAd nativeAd = FeedFragment.this.nativeAds.get(new Random().nextInt(FeedFragment.this.nativeAds.size()));
                                                                FeedFragment.this.items.add(i, nativeAd);
                                                                FeedFragment.this.adPositions.add(i);
                                                                FeedFragment.this.adapter.notifyItemInserted(i);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }).withNativeAdOptions(new NativeAdOptions.Builder().setImageOrientation(2).build()).withAdListener(new AdListener() {
                                            public final void onAdFailedToLoad(final int errorCode) {
                                                if (!FeedFragment.this.adLoader.isLoading() && FeedFragment.this.nativeAds.size() > 0) {
                                                    FeedFragment.this.itemCount = FeedFragment.this.adapter.getItemCount();
                                                    if (FeedFragment.this.itemCount > FeedFragment.this.pageSize - 1) {
                                                        for (int i = 1; i < FeedFragment.this.itemCount; ++i) {
                                                            if (i % 8 == 0 && !FeedFragment.this.adPositions.contains(i)) {
                                                                final UnifiedNativeAd nativeAd = FeedFragment.this.nativeAds.get(new Random().nextInt(FeedFragment.this.nativeAds.size()));
                                                                FeedFragment.this.items.add(i, nativeAd);
                                                                FeedFragment.this.adPositions.add(i);
                                                                FeedFragment.this.adapter.notifyItemInserted(i);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }).build();
                                        FeedFragment.this.adLoader.loadAds(new AdRequest.Builder().addTestDevice(FeedFragment.this.getString(R.string.admob_test_device)).build(), 2);
                                    }
                                    // Ads arrive after this and are added with their own
                                    // notifyItemInserted calls.
                                    FeedFragment.this.adapter.notifyDataSetChanged();
                                } else {
                                    FeedFragment.this.items.remove(FeedFragment.this.loadingPosition);
                                    FeedFragment.this.adapter.notifyItemRemoved(FeedFragment.this.loadingPosition);
                                    // The new rows run from the footer's old index to the end.
                                    FeedFragment.this.adapter.notifyItemRangeInserted(FeedFragment.this.loadingPosition, FeedFragment.this.items.size() - FeedFragment.this.loadingPosition);
                                    // Later pages reuse the ads already held; only multiples of 8
                                    // not yet in adPositions get one. For example, with 42 rows, 8
                                    // and 16 are skipped and 24, 32 and 40 are filled.
                                    if (FeedFragment.this.nativeAds.size() > 0) {
                                        FeedFragment.this.itemCount = FeedFragment.this.adapter.getItemCount();
                                        if (FeedFragment.this.itemCount > FeedFragment.this.pageSize - 1) {
                                            for (int i = 1; i < FeedFragment.this.itemCount; ++i) {
                                                if (i % 8 == 0 && !FeedFragment.this.adPositions.contains(i)) {
                                                    final UnifiedNativeAd nativeAd = FeedFragment.this.nativeAds.get(new Random().nextInt(FeedFragment.this.nativeAds.size()));
                                                    FeedFragment.this.items.add(i, nativeAd);
                                                    FeedFragment.this.adPositions.add(i);
                                                    FeedFragment.this.adapter.notifyItemInserted(i);
                                                }
                                            }
                                        }
                                    }
                                }
                                FeedFragment.this.canLoadMore = true;
                                FeedFragment.this.hideError();
                            } else if (FeedFragment.this.items.size() == 0) {
                                FeedFragment.this.showError(3);
                                FeedFragment.this.canLoadMore = false;
                            } else {
                                FeedFragment.this.canLoadMore = false;
                                FeedFragment.this.showErrorDialog(3);
                                FeedFragment.this.items.remove(FeedFragment.this.loadingPosition);
                                FeedFragment.this.adapter.notifyItemRemoved(FeedFragment.this.loadingPosition);
                                FeedFragment.this.recyclerView.scrollToPosition(FeedFragment.this.loadingPosition);
                            }
                        } else if (response.body().msgCode == 0) {
                            // msgCode 0 on a later page ends paging quietly. On page 0 it shows
                            // panel 3 but leaves canLoadMore true.
                            if (FeedFragment.this.page > 0) {
                                FeedFragment.this.canLoadMore = false;
                                FeedFragment.this.items.remove(FeedFragment.this.loadingPosition);
                                FeedFragment.this.adapter.notifyItemRemoved(FeedFragment.this.loadingPosition);
                                FeedFragment.this.recyclerView.scrollToPosition(FeedFragment.this.loadingPosition);
                                FeedFragment.this.hideError();
                            } else {
                                FeedFragment.this.canLoadMore = true;
                                FeedFragment.this.showError(3);
                            }
                        } else if (response.body().msgCode == 100) {
                            // A detached fragment returns here before the spinner and grid
                            // visibility at the end of this method are reset.
                            if (FeedFragment.this.getActivity() == null) {
                                return;
                            }
                            FeedFragment.this.getActivity().finish();
                            final Intent intent = new Intent(FeedFragment.this.getActivity(), SplashHardikSofiaAlbert.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            FeedFragment.this.startActivity(intent);
                        }
                    } else if (FeedFragment.this.page > 0) {
                        FeedFragment.this.showErrorDialog(2);
                        FeedFragment.this.items.remove(FeedFragment.this.loadingPosition);
                        FeedFragment.this.adapter.notifyItemRemoved(FeedFragment.this.loadingPosition);
                        FeedFragment.this.recyclerView.scrollToPosition(FeedFragment.this.loadingPosition);
                        // The failed page is asked for again on the next scroll.
                        --FeedFragment.this.page;
                        FeedFragment.this.canLoadMore = true;
                    } else {
                        FeedFragment.this.showError(2);
                    }
                } catch (Exception ex) {
                    // Exceptions, including those from a null body, are handled like a non-success
                    // status.
                    if (FeedFragment.this.page > 0) {
                        FeedFragment.this.showErrorDialog(2);
                        FeedFragment.this.items.remove(FeedFragment.this.loadingPosition);
                        FeedFragment.this.adapter.notifyItemRemoved(FeedFragment.this.loadingPosition);
                        FeedFragment.this.recyclerView.scrollToPosition(FeedFragment.this.loadingPosition);
                        --FeedFragment.this.page;
                        FeedFragment.this.canLoadMore = true;
                    } else {
                        FeedFragment.this.showError(2);
                    }
                    ex.printStackTrace();
                }
                // Runs after every handled response, apart from the early return above, so the
                // spinner stops and a grid hidden by setUserVisibleHint reappears.
                FeedFragment.this.refreshLayout.setRefreshing(false);
                FeedFragment.this.refreshLayout.setVisibility(View.VISIBLE);
            }

            public final void onFailure(final Call<MemeResponse> call, final Throwable t) {
                // A cancelled call leaves the footer, page and spinner as they are.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (FeedFragment.this.page > 0) {
                        FeedFragment.this.showErrorDialog(2);
                        // Footer removal has its own try so that the page is still stepped back
                        // and paging reopened if the removal throws.
                        try {
                            FeedFragment.this.items.remove(FeedFragment.this.loadingPosition);
                            FeedFragment.this.adapter.notifyItemRemoved(FeedFragment.this.loadingPosition);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        --FeedFragment.this.page;
                        FeedFragment.this.canLoadMore = true;
                    } else {
                        FeedFragment.this.showError(2);
                    }
                    if (FeedFragment.this.loaderView != null) {
                        FeedFragment.this.loaderView.setVisibility(View.GONE);
                    }
                    FeedFragment.this.refreshLayout.setRefreshing(false);
                    FeedFragment.this.refreshLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public final void onClick(final View view) {
        WallpaperUtils.isEmpty(this.extraId);
        if (view.getId() == R.id.relative_error) {
            // Retrying goes through reload, which restarts from page 0 and checks connectivity
            // again.
            this.reload();
        }
    }
    public final void onSplashFinished(final int state) {
        if (this.getActivity() == null) {
            return;
        }
        // Nothing runs if the fragment is detached or its activity is finishing.
        if (this.getActivity().isFinishing()) {
            return;
        }
        // runOnUiThread runs the body at once when already on the UI thread and posts it
        // otherwise.
        this.getActivity().runOnUiThread(new Runnable() {

            public final void run() {
                ZnkBigVideosMadisonAlumine.getInstance().showInterstitial((AppCompatActivity) FeedFragment.this.getActivity());
                // Only state 55, the value passed to showAd by the click listener, opens the row
                // at selectedIndex; other states just trigger showInterstitial.
                if (state == 55 && !(FeedFragment.this.items.get(FeedFragment.this.selectedIndex) instanceof UnifiedNativeAd)) {
                    final MemeResponse.Meme meme = (MemeResponse.Meme) FeedFragment.this.items.get(FeedFragment.this.selectedIndex);
                    FeedFragment.this.sendAction("view");
                    final Intent intent = new Intent(FeedFragment.this.getActivity(), MainVideoPlayerAishihik.class);
                    intent.putExtra("data_model", meme);
                    FeedFragment.this.startActivity(intent);
                }
            }
        });
    }
    /**
     * Resets paging and ads, then goes through loadMore with page 0. That appends a footer,
     * fetches with a fresh seed, and the page 0 response clears the whole list, footer included,
     * before filling it.
     */
    public final void setQuery(final String query) {
        this.query = query;
        this.page = 0;
        this.nativeAds.clear();
        this.adPositions.clear();
        this.loadMore();
    }

    /**
     * Ad rows at selectedIndex send nothing. The signature covers extraId, action and memeId
     * concatenated in that order; the token is sent but not signed.
     */
    private void sendAction(final String action) {
        if (!(this.items.get(this.selectedIndex) instanceof UnifiedNativeAd)) {
            final int memeId = ((MemeResponse.Meme) this.items.get(this.selectedIndex)).memeId;
            RetrofitClient.getRetrofit().create(ApiService.class).memeAction(WallpaperUtils.signHmacSha256(this.extraId + action + memeId), this.extraId, this.token, memeId, action).enqueue(new Callback<MemeActionResponse>() {
                public final void onResponse(final Call<MemeActionResponse> call, final Response<MemeActionResponse> response) {
                    try {
                        if (response.raw().isSuccessful()) {
                            // msgCode 0 shows the server's message as a toast and 99 calls
                            // WallpaperUtils.resetAppData. Failures and exceptions are dropped
                            // without any message.
                            if (response.body().getMsgcode() == 1) {
                                if (!action.equalsIgnoreCase("unlike") && action.equalsIgnoreCase("like")) {
                                }
                            } else if (response.body().getMsgcode() == 0) {
                                WallpaperUtils.showToast("" + response.body().getMessage(), FeedFragment.this.getActivity());
                            } else if (response.body().getMsgcode() == 99) {
                                WallpaperUtils.resetAppData(FeedFragment.this.getActivity().getApplicationContext());
                            }
                        }
                    } catch (Exception ex) {}
                }

                public final void onFailure(final Call<MemeActionResponse> call, final Throwable t) {
                }
            });
        }
    }
}
