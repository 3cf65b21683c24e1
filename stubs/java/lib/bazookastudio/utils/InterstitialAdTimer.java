// Stand-in for lib.bazookastudio.utils.InterstitialAdTimer (ad manager library, not served): a
// real timer. start() begins a pause between interstitials; while it runs no interstitial may be
// shown; resetTime() ends it.
package lib.bazookastudio.utils;

import android.os.SystemClock;

public class InterstitialAdTimer {

    private static final long TIME_BETWEEN_ADS = 30000;

    private static InterstitialAdTimer sInstance;

    private long startTime = -1;

    public static InterstitialAdTimer getInstance() {
        if (sInstance == null) {
            sInstance = new InterstitialAdTimer();
        }
        return sInstance;
    }

    /** Starts the pause unless one is already running. */
    public void start() {
        if (!isRunning()) {
            startTime = SystemClock.elapsedRealtime();
        }
    }

    public boolean isRunning() {
        return startTime >= 0 && SystemClock.elapsedRealtime() - startTime < TIME_BETWEEN_ADS;
    }

    public boolean canbeShown() {
        return !isRunning();
    }

    public void resetTime() {
        startTime = -1;
    }
}
