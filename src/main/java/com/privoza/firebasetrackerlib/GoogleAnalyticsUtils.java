package com.privoza.firebasetrackerlib;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Screen tracking: initTracker once from the Application, then sendTracker from each screen's
 * onResume logs a screen view under the tracking id.
 */
public class GoogleAnalyticsUtils {

    private static GoogleAnalyticsUtils sSelf;

    private FirebaseAnalytics firebaseAnalytics;
    private String trackingId;

    public static GoogleAnalyticsUtils getInstance() {
        // Created on first use.
        if (sSelf == null) {
            sSelf = new GoogleAnalyticsUtils();
        }
        return sSelf;
    }

    public void initTracker(Context context, String trackingId) {
        // Calling again replaces both the analytics instance and the id.
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        this.trackingId = trackingId;
    }

    public void sendTracker() {
        // Before initTracker nothing is logged.
        if (firebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            // The id goes with every event as its tracking_id parameter.
            bundle.putString("tracking_id", trackingId);
            firebaseAnalytics.logEvent("screen_view", bundle);
        }
    }
}
