/*
 * Hands custom 100dp AdMob and Facebook ad views, built for an activity, to the shared ad manager
 * for the image detail, image category and sticker screens, chosen by enum values.
 */
package com.AldaRen.TextOnPhoto;

import android.app.Activity;

import lib.bazookastudio.admanager.AdManager;

public class SetupAdManagerForCustomAdvanced {

    /**
     * Passing ALL sets the views for all three screens in one call.
     */
    public static void setupCustomAds(Activity activity) {
        setCustomAdsFor(activity, CustomAdsFor.ALL);
    }

    /**
     * set custom Ads for some feature
     * @param activity
     * @param cafs
     */
    public static void setCustomAdsFor(Activity activity, CustomAdsFor... cafs) {
        // Calling with no values, or with a null array, does nothing.
        if (cafs == null || cafs.length == 0) return;
        // Values are applied in order; a repeated value sets the same pair again.
        for (CustomAdsFor caf : cafs) {
            switch (caf) {
                case PICK_IMAGE_DETAIL:
                    // Each screen gets an AdMob view and a Facebook view, each from its own call
                    // to the layout helper.
                    AdManager.getInstance().setAdViewAdMob100dpForLibPicImage_Detail(CustomLayoutAdvanced.getAdMobView100dp(activity));
                    AdManager.getInstance().setAdViewFacebook100dpForLibPicImage_Detail(CustomLayoutAdvanced.getFacebookView100dp(activity));
                    break;
                case PICK_IMAGE_STICKER:
                    AdManager.getInstance().setAdViewAdMob100dpForSticker(CustomLayoutAdvanced.getAdMobView100dp(activity));
                    AdManager.getInstance().setAdViewFacebook100dpForSticker(CustomLayoutAdvanced.getFacebookView100dp(activity));
                    break;
                case PICK_IMAGE_CATEGORY:
                    AdManager.getInstance().setAdViewAdMob100dpForLibPicImage_Category(CustomLayoutAdvanced.getAdMobView100dp(activity));
                    AdManager.getInstance().setAdViewFacebook100dpForLibPicImage_Category(CustomLayoutAdvanced.getFacebookView100dp(activity));
                    break;
                case ALL:
                    AdManager.getInstance().setAdViewAdMob100dpForLibPicImage_Detail(CustomLayoutAdvanced.getAdMobView100dp(activity));
                    AdManager.getInstance().setAdViewFacebook100dpForLibPicImage_Detail(CustomLayoutAdvanced.getFacebookView100dp(activity));
                    AdManager.getInstance().setAdViewAdMob100dpForLibPicImage_Category(CustomLayoutAdvanced.getAdMobView100dp(activity));
                    AdManager.getInstance().setAdViewFacebook100dpForLibPicImage_Category(CustomLayoutAdvanced.getFacebookView100dp(activity));

                    AdManager.getInstance().setAdViewAdMob100dpForSticker(CustomLayoutAdvanced.getAdMobView100dp(activity));
                    AdManager.getInstance().setAdViewFacebook100dpForSticker(CustomLayoutAdvanced.getFacebookView100dp(activity));

                    // Returns rather than breaks, so any values after ALL are skipped; for
                    // (PICK_IMAGE_STICKER, ALL, PICK_IMAGE_DETAIL) the sticker pair is set twice
                    // and the trailing detail entry never runs.
                    return;
            }
        }
    }
}
