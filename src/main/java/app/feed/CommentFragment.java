/*
 * Shows the comment thread of one item given by the meme_id argument, loads it page by page from
 * ApiService, and posts or deletes comments through the same service. The user id and token read
 * from SharedPreferences in onCreate go into every request, so onCreate must run before
 * onViewCreated starts the first fetch. The comments list is the adapter's data: page 0 replaces
 * it, later pages asked for by swipe-to-refresh are appended, and a newly posted comment goes to
 * index 0. The fields page and hasMore gate paging, and the response handlers roll page back and
 * reopen hasMore when a later page fails, so the next pull repeats it.
 */
package app.feed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapters.CommentAdapter;
import app.network.ApiService;
import app.network.RetrofitClient;
import app.network.WallpaperUtils;

import hd.livewallpaper.background.R;
import hd.livewallpaper.background.SplashHardikSofiaAlbert;

import java.util.ArrayList;
import java.util.List;

import model.extra.CommentListResponse;
import model.extra.CommentResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CommentFragment extends Fragment implements View.OnClickListener {

    private View errorLayout;
    CommentAdapter commentAdapter;

    private EditText commentInput;
    private ImageView errorImage;
    private ImageView sendButton;
    private TextView errorHeadline;
    private TextView errorDescription;
    private TextView errorRetryText;
    private SharedPreferences prefs;
    private RecyclerView commentList;
    private RelativeLayout loaderLayout;
    private SwipeRefreshLayout refreshLayout;

    private String userName = "";
    private String userId = "";
    private String token = "";
    private String languageCode = "";
    private String commentText = "";

    /**
     * page is the last page asked for, and hasMore false makes a pull stop without a request; e.g.
     * after page 0 loads, a pull sets hasMore false and page 1, then items on page 1 set hasMore
     * back to true while an empty page 1 leaves it false, so later pulls do nothing.
     */
    private boolean hasMore = true;
    private int page = 0;
    private int pendingOffset = 0;
    /**
     * Makes only the first list response, whatever its outcome, move focus to the input field.
     */
    private boolean firstLoad = true;
    private int memeId = 0;

    /**
     * Holds the latest list request; fetchComments overwrites it on each call.
     */
    private Call<CommentListResponse> commentCall;
    /**
     * Backing list shared with CommentAdapter; index 0 is drawn at the bottom because the layout
     * manager lays items out in reverse.
     */
    final List<CommentListResponse.CommentItem> comments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_comment_aberdeen, container, false);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getActivity().getApplicationContext().getSharedPreferences("dec_full_scr", Context.MODE_PRIVATE);

        // A missing key yields the fallback string rather than an error, and userId and token are
        // sent as they are by both fetchComments and postComment.
        userId = prefs.getString("extrr_id", "x");
        userName = prefs.getString("extra_user_name", "x");
        token = prefs.getString("extroken", "x");
        languageCode = prefs.getString("extra_lng_code", "livewallpaper");

        // getArguments() must be non-null here; getInt gives 0 when the bundle lacks meme_id, and
        // that value then becomes the item id of every request.
        memeId = getArguments().getInt("meme_id");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.swiperefresh);
        commentList = view.findViewById(R.id.recyclerView);
        commentInput = view.findViewById(R.id.edtComment);
        sendButton = view.findViewById(R.id.imgCommentSend);
        loaderLayout = view.findViewById(R.id.relative_loader);
        loaderLayout.setVisibility(View.GONE);
        errorLayout = view.findViewById(R.id.relative_error);
        errorImage = view.findViewById(R.id.imgErrorImage);
        errorHeadline = view.findViewById(R.id.txtHeadetText);
        errorDescription = view.findViewById(R.id.txtDesc);
        errorRetryText = view.findViewById(R.id.txtTapToRetry);
        commentInput.setHint("enter commnet");
        // The reversed vertical layout keeps item 0 next to the input at the bottom, so pages
        // appended to the end of the list appear above it.
        SafeLinearLayoutManager layoutManager = new SafeLinearLayoutManager(getActivity());
        commentList.setLayoutManager(layoutManager);
        commentList.setHasFixedSize(true);
        commentAdapter = new CommentAdapter(getActivity(), comments, userId);
        commentList.setAdapter(commentAdapter);

        commentAdapter.itemListener = new CommentAdapter.CommentClickListener() {
            @Override
            public void onItemClick(final int position, int type) {

                // A row no longer bound to adapter data reports NO_POSITION, and such clicks are
                // ignored.
                if (position != RecyclerView.NO_POSITION) {

                    final CommentListResponse.CommentItem comment = comments.get(position);
                    // Only type 1 is handled; clicks of any other type do nothing.
                    if (type == 1) { // for Delet Comment

                        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                        dialog.setMessage("Are you want to Delet this commnet ?");
                        AlertDialog.OnClickListener buttonYesListener = new AlertDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The row is removed locally, at the index captured when the
                                // dialog opened, before the server is asked; postComment with type
                                // 0 and the comment's id is the delete request, and its failure
                                // path only shows a toast and resets the hint, so the row is not
                                // put back.
                                comments.remove(position);
                                commentAdapter.notifyItemRemoved(position);
                                postComment(comment.commentId, "", 0);
                                dialog.dismiss();
                            }
                        };
                        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "ok", buttonYesListener);

                        AlertDialog.OnClickListener buttonNoListener = new AlertDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        };
                        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "cancel", buttonNoListener);
                        dialog.show();
                    }
                }
            }
        };
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                WallpaperUtils.hideKeyboard(getActivity());
                refreshLayout.setRefreshing(true);
                // When offline the spinner stops at once and a status snackbar is shown; the
                // posted runnable below still runs and checks the network again.
                if (!WallpaperUtils.isNetworkConnected(getActivity())) {
                    refreshLayout.setRefreshing(false);
                    WallpaperUtils.showStatusSnackbar(getActivity(), 1);
                }

                // A Handler created without a looper binds to the current thread, the UI thread
                // here, so run() executes after onRefresh returns and may touch the views.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (WallpaperUtils.isNetworkConnected(getActivity())) {
                            if (!hasMore) {
                                // The last page was already reached, so nothing older is asked for.
                                refreshLayout.setRefreshing(false);
                                return;
                            }
                            // hasMore is cleared before the next page is requested. It is set back
                            // to true when that page returns items or fails.
                            hasMore = false;
                            page += 1;
                            fetchComments();
                        } else {
                            WallpaperUtils.showStatusSnackbar(getActivity(), 1);
                        }
                    }
                });
            }
        });
        errorLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        refreshComments();
    }

    /**
     * Full reload path used by the first load and by taps on the error view: it hides the list
     * behind the loader and fetches whatever page currently holds, or shows the no-internet error
     * without sending a request.
     */
    private void refreshComments() {
        if (WallpaperUtils.isNetworkConnected(getActivity())) {
            hideErrorView();
            loaderLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            fetchComments();
        } else {
            showError(1);
        }
    }

    private void fetchComments() {

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // The first argument is WallpaperUtils.signHmacSha256 of the string concatenation of page,
        // userId and memeId; with page 2, userId "u7" and memeId 15 it signs "2u715", so the three
        // values must match those sent alongside.
        commentCall = apiService.getMemeCommentList(WallpaperUtils.signHmacSha256(page + userId + memeId), userId, token, memeId, page);
        commentCall.enqueue(new Callback<CommentListResponse>() {
            @Override
            public void onResponse(Call<CommentListResponse> call, Response<CommentListResponse> response) {
                try {
                    // For page 0 the list is cleared before the result is checked, so a failed or
                    // empty reload leaves no old comments behind an error view.
                    if (page == 0) {
                        loaderLayout.setVisibility(View.GONE);
                        comments.clear();

                    }
                    if (firstLoad) {
                        firstLoad = false;
                        commentInput.requestFocus();

                    }

                    // isSuccessful() means an HTTP 2xx status; any other status goes to the
                    // server-error branch below.
                    if (response.raw().isSuccessful()) {
                        // A 2xx response with a null body throws here and is handled by the catch
                        // below, the same way as a non-2xx status.
                        if (response.body().msgCode == 1) {
                            if (response.body().userListComments.size() > 0) {

                                if (page == 0) {
                                    // Page 0 items go into the freshly cleared list; later pages
                                    // go to the end, and the view scrolls to the last index, which
                                    // the reversed layout draws at the top.
                                    comments.addAll(0, response.body().userListComments);
                                    commentAdapter.notifyDataSetChanged();
                                } else {
                                    comments.addAll(response.body().userListComments);
                                    commentAdapter.notifyDataSetChanged();
                                    commentList.scrollToPosition(comments.size() - 1);
                                }
                                hasMore = true;

                            } else {
                                // An empty page with an empty list means there is nothing to show,
                                // so the no-data error appears; in both cases paging stops.
                                if (comments.size() == 0) {
                                    showError(3);
                                    hasMore = false;
                                } else {
                                    hasMore = false;
                                }
                            }
                        } else if (response.body().msgCode == 0) {
                            // msgCode 0 on page 0 shows no-data but leaves hasMore true so a pull
                            // can still ask for page 1; on later pages it ends paging and keeps
                            // the current list visible.
                            if (page > 0) {
                                hasMore = false;
                                hideErrorView();
                            } else {
                                hasMore = true;
                                showError(3);
                            }
                        } else if (response.body().msgCode == 100) {
                            // msgCode 100 clears every value in the preferences file, closes the
                            // host activity and starts SplashHardikSofiaAlbert with NEW_TASK and
                            // CLEAR_TASK, so no earlier screen stays on the back stack.
                            WallpaperUtils.showToast(response.body().message, getActivity());
                            prefs.edit().clear().apply();
                            getActivity().finish();
                            Intent intent = new Intent(getActivity(), SplashHardikSofiaAlbert.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);

                        }
                    } else {
                        // Only later pages keep the list and show a snackbar; a page 0 failure
                        // replaces the screen with the server-error view.
                        if (page > 0) {
                            WallpaperUtils.showStatusSnackbar(getActivity(), 2);
                            // The failed page is asked for again on the next pull.
                            page -= 1;
                            hasMore = true;
                        } else {
                            showError(2);
                        }
                    }
                } catch (Exception e) {
                    // Any exception thrown while handling the response, such as a null body, is
                    // treated as a failed page with the same rollback as a non-2xx status.
                    if (page > 0) {
                        WallpaperUtils.showStatusSnackbar(getActivity(), 2);
                        page -= 1;
                        hasMore = true;
                    } else {
                        showError(2);
                    }
                    e.printStackTrace();
                }
                // Reached on every path of onResponse, so the spinner always stops and the list
                // hidden by refreshComments is shown again.
                refreshLayout.setRefreshing(false);
                refreshLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<CommentListResponse> call, Throwable t) {
                // isCanceled() is checked so that calls cancelled on purpose do not show an error.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (page > 0) {
                        WallpaperUtils.showStatusSnackbar(getActivity(), 2);
                        page -= 1;
                        hasMore = true;
                    } else {
                        showError(2);
                    }
                    if (loaderLayout != null) {
                        loaderLayout.setVisibility(View.GONE);
                    }
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // 1 = no internet, 2 = server error, 3 = no data
    private void showError(int state) {

        // Every state resets the retry label; a state other than 1, 2 or 3 keeps the previous
        // headline, description and image but still shows the error view.
        errorRetryText.setText("Tap to retry");
        if (state == 1) {
            errorHeadline.setText("No Internet Connection");
            errorDescription.setText("You are not connected to the internet. Make sure Wi-Fi or Mobile data is on, Airplane Mode is off and try again.");
            errorImage.setImageResource(R.drawable.img_no_invery_william);
        } else if (state == 2) {
            errorHeadline.setText("Something went wrong !");
            errorDescription.setText("We're sorry. Something went wrong at our end. Please refresh this page or try after sometime.");
            errorImage.setImageResource(R.drawable.img_no_invery_william);
        } else if (state == 3) {
            errorHeadline.setText("No data Found !");
            errorDescription.setText("We can not find any data, you are searching for ! May be little spelling mistake or actually there is no data !");
            errorImage.setImageResource(R.drawable.img_no_invery_william);
        }

        errorLayout.setVisibility(View.VISIBLE);
        WallpaperUtils.init();
    }

    private void hideErrorView() {
        errorLayout.setVisibility(View.GONE);
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.relative_error:
                // Tapping the error view repeats the full reload.
                refreshComments();
                break;

            case R.id.imgCommentSend:
                // Whitespace-only input trims to an empty string and is rejected with a toast
                // before any request.
                commentText = commentInput.getText().toString().trim();
                commentInput.setHint("Sending ...");
                if (!commentText.equalsIgnoreCase("")) {
                    WallpaperUtils.hideKeyboard(getActivity());
                    if (WallpaperUtils.isNetworkConnected(getActivity())) {
                        // The field is emptied before sending; the failure handler in postComment
                        // puts the text back for a post.
                        commentInput.setText("");
                        errorLayout.setVisibility(View.GONE);
                        // parentId 0 with type 1 is the posting call; the delete path passes a
                        // comment id with type 0.
                        postComment(0, commentText, 1);
                    } else {
                        WallpaperUtils.showToast("No Internet Connection !", getActivity());
                    }
                } else {
                    WallpaperUtils.showToast("Please enter message first !", getActivity());
                }
            default:
                break;
        }
    }


    //<><><><><><><>><><>><><><>Send Comment Data<><><><><<><><<>
    // type 1 = for Post Comment
    void postComment(Integer parentId, final String text, final int type) {
        RequestBody uuid = RequestBody.create(MediaType.parse("multipart/form-data"), userId);
        RequestBody token = RequestBody.create(MediaType.parse("multipart/form-data"), this.token);
        RequestBody memeId = RequestBody.create(MediaType.parse("multipart/form-data"), this.memeId + "");

        RequestBody requestBodyType = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(type));
        RequestBody materialId = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(parentId));

        RequestBody commentTextRe = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(text));

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // The signature covers userId, parentId and memeId joined as strings; for userId "u7",
        // parentId 0 and memeId 15 it signs "u7015".
        apiService.memeComment(WallpaperUtils.signHmacSha256(userId + parentId + this.memeId), uuid, token, materialId, memeId, commentTextRe, requestBodyType).enqueue(new Callback<CommentResponse>() {
            @Override
            public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
                try {
                    if (response.raw().isSuccessful()) {
                        if (response.body().msgCode == 1) {
                            // Only a successful post changes the list; a successful delete needs
                            // no further work because its row was removed before sending.
                            if (type == 1) {
                                // if 1 its means post comment
                                commentInput.setHint("Write comment here ...");
                                try {
                                    // Copies the first comment the server returned; an empty
                                    // comments list throws here and is caught, leaving the list
                                    // unchanged.
                                    CommentListResponse.CommentItem newItem = new CommentListResponse.CommentItem(response.body().comments.get(0).commentId,
                                            response.body().comments.get(0).userId, response.body().comments.get(0).text, response.body().comments.get(0).createdUnixDate,
                                            response.body().comments.get(0).userName, response.body().comments.get(0).userProfileImg, response.body().comments.get(0).isSended);

                                    // Index 0 is the bottom row in the reversed layout, next to
                                    // the input field.
                                    comments.add(0, newItem);
                                    if (comments.size() == 1) {
                                        commentAdapter.notifyDataSetChanged();
                                    } else {
                                        commentAdapter.notifyItemChanged(comments.size());
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                try {
                                    // With more than one item the whole adapter is refreshed and
                                    // the view is scrolled to index 0, so the new comment is on
                                    // screen.
                                    if (commentAdapter.getItemCount() > 1) {
                                        commentAdapter.notifyDataSetChanged();
                                        commentList.getLayoutManager().scrollToPosition(0);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                        } else {
                            WallpaperUtils.showToast(response.body().message + " ", getActivity());
                        }
                    } else {
                        WallpaperUtils.showToast("Something went wrong", getActivity());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CommentResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    WallpaperUtils.showToast("Something went wrong", getActivity());
                    commentInput.setHint("Write comment here ...");
                    // A post that did not go out gives its text back, so it can be sent again.
                    if (type == 1) {
                        commentInput.setText(text);
                    }
                }
            }
        });
    }

    /**
     * Vertical manager with reverseLayout set to true; an IndexOutOfBoundsException thrown during
     * layout, which can occur when the list changes before the adapter is notified, is dropped, so
     * that layout pass is skipped instead of crashing.
     */
    final class SafeLinearLayoutManager extends LinearLayoutManager {
        SafeLinearLayoutManager(final Context context) {
            super(context, LinearLayoutManager.VERTICAL, true);
        }

        @Override
        public void onLayoutChildren(final RecyclerView.Recycler recycler, final RecyclerView.State state) {
            try {

                super.onLayoutChildren(recycler, state);
            } catch (final IndexOutOfBoundsException e) {
                // ignore.
            }
        }
    }
}
