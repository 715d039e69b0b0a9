package listeners;

/**
 * Told when the user taps Retry on a WallpaperUtils snackbar: 0 after no internet, 1 after a
 * server error.
 */
public interface OnRetryListener {
    /**
     * Called from the snackbar's Retry action with 0 after no internet or 1 after a server error,
     * and no other values.
     */
    void onRetry(int errorType);
}
