/*
 * Fetches the category list from the server, shows it as a vertical list, and opens
 * ActivityMemeAbitibi for the tapped category. onCreate reads credentials and a language code from
 * shared preferences. The first load then starts from onViewCreated or setUserVisibleHint,
 * whichever finds the page visible with its view built. load checks connectivity and either shows
 * the loader and calls fetchData or shows the offline panel. The asynchronous response refills the
 * items list the adapter shows, or picks one of three error panels, and tapping the error panel
 * calls load again.
 */
package app.feed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapters.CategoryAdapter;
import app.network.ApiService;
import app.network.RetrofitClient;
import app.network.WallpaperUtils;

import hd.livewallpaper.background.ActivityMemeAbitibi;
import hd.livewallpaper.background.R;
import hd.livewallpaper.background.SplashHardikSofiaAlbert;

import java.util.ArrayList;

import model.extra.CategoryResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener only for the error panel, which onViewCreated registers.
 */
public final class CategoryFragment extends Fragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private View loaderView;
    private View errorView;
    private ImageView errorImage;
    private TextView headerText;
    private TextView descText;
    private TextView retryText;
    private SharedPreferences prefs;
    /**
     * The same list object is handed to CategoryAdapter, so onResponse clears and refills it in
     * place and then only needs notifyDataSetChanged, not a new adapter.
     */
    private final ArrayList<CategoryResponse.Category> items;
    private CategoryAdapter adapter;
    /**
     * Holds the most recently enqueued request; each fetchData overwrites it.
     */
    private Call<CategoryResponse> call;
    private String extraId;
    private String token;
    private String langCode;
    /**
     * Set after the first automatic load attempt and never reset, so onViewCreated and
     * setUserVisibleHint together start at most one load; onClick retries without touching it.
     */
    private boolean loaded;
    /**
     * True only when the page became visible while getView() was still null; onViewCreated reads
     * it to start the deferred load.
     */
    private boolean shownBeforeView;

    public CategoryFragment() {
        this.items = new ArrayList<>();
        this.extraId = "";
        this.token = "";
        this.langCode = "";
        this.loaded = false;
    }

    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.prefs = this.getActivity().getApplicationContext().getSharedPreferences("dec_full_scr", Context.MODE_PRIVATE);
        // Missing keys fall back to the literal defaults given here; these three strings are both
        // sent with the request and concatenated into its signature in fetchData.
        this.extraId = this.prefs.getString("extrr_id", "x");
        this.token = this.prefs.getString("extroken", "x");
        this.langCode = this.prefs.getString("extra_lng_code", "livewallpaper");
    }

    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_new_ascategory, viewGroup, false);
    }

    public final void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.postsRecyclerView);
        this.loaderView = view.findViewById(R.id.relative_loader);
        this.errorView = view.findViewById(R.id.relative_error);
        this.errorImage = (ImageView) view.findViewById(R.id.imgErrorImage);
        this.headerText = (TextView) view.findViewById(R.id.txtHeadetText);
        this.descText = (TextView) view.findViewById(R.id.txtDesc);
        this.retryText = (TextView) view.findViewById(R.id.txtTapToRetry);
        // The inner manager logs an IndexOutOfBoundsException thrown during a layout pass instead
        // of letting it propagate.
        final SafeLayoutManager layoutManager = new SafeLayoutManager(this.getActivity());
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setHasFixedSize(true);
        this.adapter = new CategoryAdapter(this.getActivity(), this.items);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setItemAnimator(null);
        this.adapter.notifyDataSetChanged();
        // position indexes items directly, so it must refer to the list the adapter is showing; -1
        // means no valid row and is ignored.
        this.adapter.itemListener = new CategoryAdapter.CategoryClickListener() {
            public final void onItemClick(final int position) {
                if (position != -1) {
                    final CategoryResponse.Category category = CategoryFragment.this.items.get(position);
                    final Intent intent = new Intent(CategoryFragment.this.getActivity(), ActivityMemeAbitibi.class);
                    intent.putExtra("type", "random");
                    intent.putExtra("cat_id", category.catId);
                    intent.putExtra("header_name", category.title);
                    CategoryFragment.this.startActivity(intent);
                }
            }
        };
        this.errorView.setOnClickListener(this);
        // A page shown before its view existed loads now.
        if (this.shownBeforeView && !this.loaded) {
            this.load();
            this.loaded = true;
        }
    }

    public final void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(true);
        // Recomputed on every hint, so a later false hint clears a pending deferred load before
        // onViewCreated sees it: true with no view sets it, and a following false resets it.
        this.shownBeforeView = isVisibleToUser && this.getView() == null;
        if (this.isVisible() && isVisibleToUser) {
            // Loading is attempted here only while the view is visible; a hint that comes before
            // the view is kept for onViewCreated. The flag is set even when load
            // only shows the offline error, so a later visit does not retry on its own. Only
            // tapping the error panel retries.
            if (!this.loaded) {
                this.load();
                this.loaded = true;
            }
        }
    }

    private void load() {
        // Each attempt hides a previous error panel before showing the loader, so a retry from the
        // panel does not leave both on screen.
        if (WallpaperUtils.isNetworkConnected(this.getActivity())) {
            this.hideError();
            this.loaderView.setVisibility(View.VISIBLE);
            this.fetchData();
        } else {
            this.showError(1);
        }
    }

    /**
     * state 1 is offline, 2 is a failed or unreadable response, 3 is an empty result; any other
     * value keeps the previous texts but still shows the panel.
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
    private void fetchData() {
        // The first argument is WallpaperUtils.signHmacSha256 over extraId, token and langCode
        // concatenated in that order, the same three values passed separately after it.
        this.call = RetrofitClient.getRetrofit().create(ApiService.class).getCategory(WallpaperUtils.signHmacSha256(this.extraId + this.token + this.langCode), this.extraId, this.token, this.langCode);
        this.call.enqueue(new Callback<CategoryResponse>() {
            public final void onResponse(final Call<CategoryResponse> call, final Response<CategoryResponse> response) {
                try {
                    // The loader is hidden and the list emptied before the body is read, so every
                    // outcome starts from an empty list. A successful status with a null body
                    // throws inside this try and ends in panel 2.
                    CategoryFragment.this.loaderView.setVisibility(View.GONE);
                    CategoryFragment.this.items.clear();
                    if (response.raw().isSuccessful()) {
                        // msgCode 1 with entries fills the list, msgCode 1 with none or msgCode 0
                        // shows panel 3, and any code other than 0, 1 or 100 leaves an empty list
                        // with no panel.
                        if (response.body().msgCode == 1) {
                            if (response.body().categories.size() > 0) {
                                CategoryFragment.this.items.addAll(response.body().categories);
                                CategoryFragment.this.adapter.notifyDataSetChanged();
                                CategoryFragment.this.hideError();
                            } else {
                                CategoryFragment.this.showError(3);
                            }
                        } else if (response.body().msgCode == 0) {
                            CategoryFragment.this.showError(3);
                        } else if (response.body().msgCode == 100) {
                            // A detached fragment has no activity to build the Intent from, so
                            // nothing is done. Otherwise the host is finished and
                            // SplashHardikSofiaAlbert starts as the root of a new, cleared task.
                            if (CategoryFragment.this.getActivity() == null) {
                                return;
                            }
                            CategoryFragment.this.getActivity().finish();
                            final Intent intent = new Intent(CategoryFragment.this.getActivity(), SplashHardikSofiaAlbert.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            CategoryFragment.this.startActivity(intent);
                        }
                    } else {
                        CategoryFragment.this.showError(2);
                    }
                } catch (Exception ex) {
                    CategoryFragment.this.showError(2);
                    ex.printStackTrace();
                }
            }

            public final void onFailure(final Call<CategoryResponse> call, final Throwable t) {
                // A cancelled call changes nothing on screen; other failures show panel 2 and hide
                // the loader if the view was built.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    CategoryFragment.this.showError(2);
                    if (CategoryFragment.this.loaderView != null) {
                        CategoryFragment.this.loaderView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    public final void onClick(final View view) {
        if (view.getId() == R.id.relative_error) {
            // Retrying goes through load, so connectivity is checked again and the offline panel
            // can reappear.
            this.load();
        }
    }

    final class SafeLayoutManager extends LinearLayoutManager {
        SafeLayoutManager(final Context context) {
            super(context, LinearLayoutManager.VERTICAL, false);
        }

        public final void onLayoutChildren(final RecyclerView.Recycler recycler, final RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException ex) {
                ex.printStackTrace();
            }
        }
    }

}
