/*
 * Wraps Firebase Analytics, Remote Config and Crashlytics behind one lazily created shared
 * instance. getInstance builds it from the first context passed, and later contexts are ignored.
 * Analytics events go out through setAction with a bundle such as the one
 * setupBundleForDownloadApp builds. The crash helpers are static and use the Crashlytics kit that
 * setLogCrashDebuggable registers with Fabric. The getRemoteConfig overloads that take arguments
 * apply settings and defaults to the shared Remote Config object before returning it.
 */
package com.privoza.firebasetrackerlib;

import android.content.Context;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;

public class FirebaseUtils {

    private FirebaseAnalytics firebaseAnalytics;
    private FirebaseRemoteConfig remoteConfig;

    private static FirebaseUtils sSelf;


    public static FirebaseUtils getInstance(Context context){
        if (sSelf == null) {
            sSelf = new FirebaseUtils(context);
        }
        return sSelf;
    }

    private FirebaseUtils(Context context){
        initFirebase(context);
    }

    private void initFirebase(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        remoteConfig = FirebaseRemoteConfig.getInstance();
    }

    public Bundle setupBundleForDownloadApp(String name, String contentId) {
        Bundle bundle = new Bundle();
        // Item name and id use the standard analytics parameter keys.
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, contentId);
        return bundle;
    }

    public void setAction(TrackActions actions, Bundle bundle) {
        if (firebaseAnalytics != null) {
            // The enum's toString value becomes the event name.
            firebaseAnalytics.logEvent(actions.toString(), bundle);
        }
    }

    public void setAction(String action, Bundle bundle) {
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(action, bundle);
        }
    }

    public static void setLogCrashDebuggable(Context context, boolean isDebugable) {
        Fabric.with(new Fabric.Builder(context).kits(new Crashlytics()).debuggable(isDebugable).build());
    }

    public static void logException(Throwable throwable) {
        Crashlytics.logException(throwable);
    }

    public static void forceCrashed() {
        Crashlytics.getInstance().crash();
    }

    public static void logCrash(String tag, String info) {
        // Prefixes the message, so tag "Main" and info "timeout" log "Main Error: timeout".
        Crashlytics.log(tag + " Error: " + info);
    }

    public FirebaseRemoteConfig getRemoteConfig(boolean isDebugable, int xmlResource) {
        FirebaseRemoteConfigSettings configSettings = RemoteConfigUtils.getRemoteConfigDefaultSetting(isDebugable);
        // Settings are applied asynchronously, so they may not be in effect when this method
        // returns.
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaults(xmlResource);
        return remoteConfig;
    }

    public FirebaseRemoteConfig getRemoteConfig(boolean isDebugable, HashMap<String, Object> defaultConfig){
        FirebaseRemoteConfigSettings configSettings = RemoteConfigUtils.getRemoteConfigDefaultSetting(isDebugable);
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaults(defaultConfig);
        return remoteConfig;
    }

    /**
     * Returns the shared object without applying any settings or defaults.
     */
    public FirebaseRemoteConfig getRemoteConfig(){
        return remoteConfig;
    }
}
