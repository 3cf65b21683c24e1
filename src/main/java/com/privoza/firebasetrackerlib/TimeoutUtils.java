package com.privoza.firebasetrackerlib;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a runnable once on the main thread after DEFAULT_TIMEOUT ms, to give up on a remote
 * config fetch that has not completed.
 */
public class TimeoutUtils {

    public static final long DEFAULT_TIMEOUT = 5000;

    /**
     * Bound to the main looper, so the runnable runs on the main thread whichever thread calls
     * run.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static TimeoutUtils newInstance() {
        return new TimeoutUtils();
    }

    public void run(Runnable runnable) {
        // Each call schedules its own runnable; the delay is always DEFAULT_TIMEOUT.
        handler.postDelayed(runnable, DEFAULT_TIMEOUT);
    }
}
