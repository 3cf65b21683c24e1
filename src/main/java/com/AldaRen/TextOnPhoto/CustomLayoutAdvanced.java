/*
 * Inflates six ad layouts, each call producing a new detached view: three roots cast to
 * UnifiedNativeAdView for AdMob native ads and three cast to RelativeLayout for the Facebook ones.
 * Because no parent is passed, layout_ attributes on each root are ignored until a caller adds the
 * view to a container. Changing a layout's root type makes the cast throw ClassCastException.
 */
package com.AldaRen.TextOnPhoto;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class CustomLayoutAdvanced {

    public static UnifiedNativeAdView getAdMobView300dp(Activity activity) {
        return (UnifiedNativeAdView) LayoutInflater.from(activity).inflate(R.layout.admob_custom_ad_app_install_300dp, null);
    }

    public static UnifiedNativeAdView getAdMobView300dpForMenuLeftOrSave(Activity activity) {
        return (UnifiedNativeAdView) LayoutInflater.from(activity).inflate(R.layout.admob_custom_ad_app_install_300dp_for_menuleft_or_save, null);
    }

    public static UnifiedNativeAdView getAdMobView100dp(Activity activity) {
        return (UnifiedNativeAdView) LayoutInflater.from(activity).inflate(R.layout.admob_custom_ad_app_install_100dp, null);
    }

    public static RelativeLayout getFacebookView300dp(Activity activity) {
        return (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.facebook_custom_advanced_layout_300dp, null);
    }

    public static RelativeLayout getFacebookView300dpForMenuLeftOrSave(Activity activity) {
        return (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.facebook_custom_advanced_layout_300dp_for_menuleft_or_save, null);
    }

    public static RelativeLayout getFacebookView100dp(Activity activity) {
        return (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.facebook_custom_advanced_layout_native, null);
    }
}
