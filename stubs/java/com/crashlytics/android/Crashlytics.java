// Stand-in for com.crashlytics.android.Crashlytics (crash reporting, not served): a plain stand-in;
// logs and exceptions go to the Android log, nothing is reported.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";
    private static Crashlytics sInstance;

    public static Crashlytics getInstance() {
        if (sInstance == null) {
            sInstance = new Crashlytics();
        }
        return sInstance;
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, throwable);
    }

    /** Forces a crash, as the real kit's test crash does. */
    public void crash() {
        throw new RuntimeException("This is a crash");
    }
}
