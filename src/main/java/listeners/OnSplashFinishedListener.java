package listeners;

/**
 * Told when an interstitial step (or the splash wait) is over. The int is the code the caller
 * passed to ZnkBigVideosMadisonAlumine.showAd.
 */
public interface OnSplashFinishedListener {
    /**
     * state comes back unchanged, so one listener can tell several pending ad steps apart.
     */
    void onSplashFinished(int state);
}
