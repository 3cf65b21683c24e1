package com.privoza.firebasetrackerlib;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

/**
 * Remote config settings shared by the screens that fetch it.
 */
public class RemoteConfigUtils {

    /**
     * Seconds a fetched config stays cached before fetch asks the server again.
     */
    public static final long DEFAULT_CACHING_EXPIRED = 3600;

    /**
     * In debug mode every fetch goes to the server.
     */
    public static FirebaseRemoteConfigSettings getRemoteConfigDefaultSetting(boolean isDebugable) {
        // A minimum fetch interval of 0 turns caching off, so debug builds see every config change
        // at once; other builds reuse a fetch for an hour.
        return new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(isDebugable ? 0 : DEFAULT_CACHING_EXPIRED)
                .build();
    }
}
