/*
 * Opens on one meme taken from the intent, with the stored user id and token read once from
 * preferences and used for every request. Reporting takes two round trips: the spam reasons are
 * fetched and shown as a list, then the picked reason is submitted. Saving asks for storage
 * permission, lets Glide fetch the image as a file, and copies it into the saved folder. Every
 * network callback checks isFinishing before touching the UI, and a banner is loaded with one ad
 * network tried first.
 */
package hd.livewallpaper.background;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.BannerAds;
import app.network.ApiService;
import app.network.RetrofitClient;
import app.network.WallpaperUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import model.extra.MemeResponse;
import model.extra.SubmitSpamResponse;
import model.extra.SpamReasonResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows one meme (put under "data_model" by FeedFragment) with three actions: its comments, a
 * spam report with a chosen reason, and saving its image to the downloads folder. A banner sits
 * at the bottom.
 */
public class MainVideoPlayerAishihik extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set once in onCreate; when the extra is missing the activity finishes before any use.
     */
    private MemeResponse.Meme meme;
    private String userId, token;
    private ImageView imgClose, imgMeme;
    private TextView txtComment, txtReport, txtSave;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called from onCreate, it replaces the animation of the transition that is opening this
        // screen.
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        setContentView(R.layout.activity_main_video_player);
        meme = (MemeResponse.Meme) getIntent().getSerializableExtra("data_model");
        if (meme == null) {
            // Without a meme every later step would dereference null, so the screen closes and
            // returns before any listener is set.
            finish();
            return;
        }
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("dec_full_scr", MODE_PRIVATE);
        // Both default to "x" when no user is stored; requests are still sent with those values.
        userId = prefs.getString("extrr_id", "x");
        token = prefs.getString("extroken", "x");

        imgClose = (ImageView) findViewById(R.id.imgClose);
        imgMeme = (ImageView) findViewById(R.id.imgMeme);
        txtComment = (TextView) findViewById(R.id.txtComment);
        txtReport = (TextView) findViewById(R.id.txtReport);
        txtSave = (TextView) findViewById(R.id.txtSave);
        imgClose.setOnClickListener(this);
        txtComment.setOnClickListener(this);
        txtReport.setOnClickListener(this);
        txtSave.setOnClickListener(this);

        Glide.with(this)
                .load(imageUrl())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.default_gray_ima_harper_liam)
                        .error(R.drawable.default_gray_ima_harper_liam))
                .into(imgMeme);

        // These static fields are pointed at this screen's views before either load call below
        // runs.
        BannerAds.adContainer = (RelativeLayout) findViewById(R.id.adContainer);
        BannerAds.loadingText = (TextView) findViewById(R.id.txtLoadingAd);
        // randomHalf only answers which network goes first; the other is the fallback.
        if (BannerAds.randomHalf()) {
            BannerAds.loadAdmobBanner(this, true);
        } else {
            BannerAds.loadFanBanner(this, true);
        }
    }

    /**
     * Trims the stored image value and appends .jpg, so " abc " becomes "abc.jpg"; display and
     * saving both use this URL.
     */
    private String imageUrl() {
        return meme.image.trim() + ".jpg";
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.imgClose) {
            onBackPressed();
        } else if (id == R.id.txtComment) {
            Intent intent = new Intent(this, ActivityCommentLikeAbert.class);
            // The comments screen gets the meme id as an int extra named meme_id.
            intent.putExtra("meme_id", meme.memeId.intValue());
            startActivity(intent);
        } else if (id == R.id.txtReport) {
            loadSpamReasons();
        } else if (id == R.id.txtSave) {
            askStorageThenSave();
        }
    }

    private void loadSpamReasons() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // The signature covers userId and token joined as text, for example "7" and "t9" sign
        // "7t9", and both values are also sent as they are beside it.
        apiService.getSpamReason(WallpaperUtils.signHmacSha256(userId + token), userId, token).enqueue(new Callback<SpamReasonResponse>() {
            @Override
            public void onResponse(Call<SpamReasonResponse> call, Response<SpamReasonResponse> response) {
                // A reply that arrives after the screen has started closing is dropped rather than
                // opening a dialog on it.
                if (isFinishing()) {
                    return;
                }
                SpamReasonResponse body = response.body();
                // Only msgCode 1 with at least one reason opens the picker; a failed status,
                // missing body, other code or empty list all give the error toast.
                if (response.isSuccessful() && body != null && body.msgCode != null && body.msgCode == 1
                        && body.spamReasons != null && !body.spamReasons.isEmpty()) {
                    showReasonPicker(body.spamReasons);
                } else {
                    WallpaperUtils.showErrorToast(MainVideoPlayerAishihik.this);
                }
            }

            @Override
            public void onFailure(Call<SpamReasonResponse> call, Throwable t) {
                // Cancelled calls end quietly; only other failures on a live screen show the
                // toast.
                if (!call.isCanceled() && !isFinishing()) {
                    WallpaperUtils.showErrorToast(MainVideoPlayerAishihik.this);
                }
            }
        });
    }

    private void showReasonPicker(final List<SpamReasonResponse.SpamReason> reasons) {
        // titles keeps the order of reasons, so the index the dialog reports picks the same reason
        // back.
        String[] titles = new String[reasons.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = reasons.get(i).spamTitle;
        }
        new AlertDialog.Builder(this)
                .setTitle("Report")
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitSpam(reasons.get(which));
                    }
                })
                .show();
    }

    private void submitSpam(SpamReasonResponse.SpamReason reason) {
        int memeId = meme.memeId;
        int reasonId = reason.spamReasonId;
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // userId is a String, so the signed text is plain concatenation: user "7", meme 21 and
        // reason 3 sign "7213".
        apiService.submitSpam(WallpaperUtils.signHmacSha256(userId + memeId + reasonId), userId, token, reason.spamTitle, memeId, reasonId).enqueue(new Callback<SubmitSpamResponse>() {
            @Override
            public void onResponse(Call<SubmitSpamResponse> call, Response<SubmitSpamResponse> response) {
                if (isFinishing()) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null && response.body().getMessage() != null) {
                    // The server's message is shown as given.
                    WallpaperUtils.showToast(response.body().getMessage(), MainVideoPlayerAishihik.this);
                } else {
                    WallpaperUtils.showErrorToast(MainVideoPlayerAishihik.this);
                }
            }

            @Override
            public void onFailure(Call<SubmitSpamResponse> call, Throwable t) {
                if (!call.isCanceled() && !isFinishing()) {
                    WallpaperUtils.showErrorToast(MainVideoPlayerAishihik.this);
                }
            }
        });
    }

    private void askStorageThenSave() {
        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                // The image is fetched and written only after the permission check reports a
                // grant.
                saveImage();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                WallpaperUtils.showToast("Storage permission denied !", MainVideoPlayerAishihik.this);
            }
        };
        TedPermission.Builder permissionBuilder = TedPermission.with(this);
        permissionBuilder.setPermissionListener(permissionListener);
        permissionBuilder.setRationaleTitle("Storage access permission !");
        permissionBuilder.setRationaleMessage("This permission will help to save the wallpaper to phone storage");
        permissionBuilder.setDeniedTitle("Permission denied ?");
        permissionBuilder.setDeniedMessage("If you denied storage access permission you will not be able to save wallpapers");
        permissionBuilder.setGotoSettingButtonText("Setting");
        permissionBuilder.setPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // check() requests both permissions and reports the outcome through the listener.
        permissionBuilder.check();
    }

    /**
     * Glide downloads the original bytes into its cache; they are copied to
     * WallPaperApp/saved/<meme_id>.jpg, the folder the downloads screen lists.
     */
    private void saveImage() {
        Glide.with(this).asFile().load(imageUrl()).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                // The folder sits at the root of external storage; mkdirs does nothing when it
                // already exists.
                File dir = new File(Environment.getExternalStorageDirectory(), "WallPaperApp/saved");
                dir.mkdirs();
                try {
                    // Named by meme id, so saving the same meme again overwrites the earlier file
                    // instead of adding a copy.
                    copy(resource, new File(dir, meme.memeId + ".jpg"));
                    WallpaperUtils.showToast("Saved to WallPaperApp/saved", MainVideoPlayerAishihik.this);
                } catch (Exception e) {
                    // Any copy failure, such as an unwritable folder, becomes a toast instead of a
                    // crash.
                    e.printStackTrace();
                    WallpaperUtils.showToast("Could not save the wallpaper", MainVideoPlayerAishihik.this);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                WallpaperUtils.showToast("Could not save the wallpaper", MainVideoPlayerAishihik.this);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    private static void copy(File from, File to) throws Exception {
        // try-with-resources closes both streams even when a read or write throws.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of file; the last chunk is usually shorter than 8192 bytes,
            // so only n bytes are written.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context makes the views this activity inflates pass through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
