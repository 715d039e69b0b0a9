/*
 * Static helpers that screens call directly; the class is never instantiated. The one piece of
 * shared state is the progress dialog: showProgressDialog dismisses the previous one first, so at
 * most one created here is held, and dismissProgressDialog or init drop it. signHmacSha256
 * produces the hex signature that callers send beside request values. The view and share helpers
 * turn a file path into a FileProvider content URI and grant the receiving app read access to it.
 */
package app.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import listeners.OnRetryListener;

/**
 * Shared helpers: connectivity, request signing, toasts, snackbars, the progress dialog, the
 * keyboard, the app's preferences and the intents that open or share a saved file.
 */
public final class WallpaperUtils {

    /** The key the server signs with too. */
    private static final String HMAC_KEY = "livewallpaper-auth-key";
    /**
     * Has to equal the authority of a FileProvider declared for the app; getUriForFile throws
     * IllegalArgumentException when no provider has this authority.
     */
    private static final String FILE_AUTHORITY = "hd.livewallpaper.background.provider";

    /**
     * Static so any screen can dismiss it; it holds its Activity until dismissProgressDialog
     * clears the field.
     */
    private static ProgressDialog progressDialog;

    private WallpaperUtils() {
    }

    /** Puts the static state back to the start: an open progress dialog is dismissed and dropped. */
    public static void init() {
        dismissProgressDialog();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline, as does a network that exists but
        // is not connected.
        return info != null && info.isConnected();
    }

    /** HMAC-SHA256 of the UTF-8 bytes of data under the app's key, as lowercase hex. */
    public static String signHmacSha256(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(HMAC_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] hash = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking with 0xff turns the signed byte into 0..255 before formatting: byte -1
                // becomes 255 and prints ff, whereas the unmasked int would print ffffffff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // A missing algorithm or a bad key becomes an unchecked exception, so callers need no
            // try block.
            throw new IllegalStateException(e);
        }
    }

    public static void showToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showErrorToast(Activity activity) {
        showToast("Something went wrong", activity);
    }

    /** 1 no internet, 2 something went wrong, 3 no more data; shown over the activity's content. */
    public static void showStatusSnackbar(Context context, int status) {
        // A snackbar needs a view of an Activity to sit on, so any other context shows nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        String text;
        if (status == 1) {
            text = "No internet connection";
        } else if (status == 2) {
            text = "Something went wrong";
        } else {
            text = "No more data";
        }
        Snackbar.make(((Activity) context).findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG).show();
    }

    public static void showNoInternetSnackbar(Activity activity, OnRetryListener listener) {
        showRetrySnackbar(activity, "No internet connection", listener, 0);
    }

    public static void showServerErrorSnackbar(Activity activity, OnRetryListener listener) {
        showRetrySnackbar(activity, "Something went wrong", listener, 1);
    }

    private static void showRetrySnackbar(Activity activity, String text, final OnRetryListener listener, final int errorType) {
        // LENGTH_INDEFINITE keeps the bar up until Retry is tapped or it is dismissed; the tap
        // passes errorType, 0 or 1, back to the listener.
        Snackbar.make(activity.findViewById(android.R.id.content), text, Snackbar.LENGTH_INDEFINITE)
                .setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onRetry(errorType);
                    }
                })
                .show();
    }

    public static void showProgressDialog(Activity activity, String message) {
        // An earlier dialog is closed first so a second call cannot leave one on screen with no
        // field pointing at it.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        // Not cancelable, so back presses don't close it; only dismissProgressDialog does.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, a fresh View stands in so there is still a view to take a window
        // token from.
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** Clears the app's own preferences ("dec_full_scr"): the user, the token and the settings. */
    public static void resetAppData(Context context) {
        context.getSharedPreferences("dec_full_scr", Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static void openInGallery(Activity activity, String path) {
        viewFile(activity, path, "image/*");
    }

    public static void openFile(Activity activity, String path) {
        viewFile(activity, path, "video/*");
    }

    private static void viewFile(Activity activity, String path, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(fileUri(activity, path), type);
        // The grant gives the receiving app temporary read access to this content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    /** Shares the file at path together with text, through the system chooser. */
    public static void shareText(Activity activity, String text, String path) {
        String type = URLConnection.guessContentTypeFromName(path);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type != null ? type : "*/*");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_STREAM, fileUri(activity, path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    private static Uri fileUri(Context context, String path) {
        // getUriForFile throws IllegalArgumentException when the path lies outside the roots
        // configured for this provider.
        return FileProvider.getUriForFile(context, FILE_AUTHORITY, new File(path));
    }
}
