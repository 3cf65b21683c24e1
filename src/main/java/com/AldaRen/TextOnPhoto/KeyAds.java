/*
 * Holds AdMob and Facebook ad unit IDs as static strings that start empty and are filled from
 * string resources by init.
 */
package com.AldaRen.TextOnPhoto;

import android.content.Context;

public class KeyAds {

    //ID ADMOB ------------------------------------------------------------------------
    public static String
            ID_ADMOB = "";

    //ID UNIT ADMOB  ---------------------------------------------------------------
    public static String
            KEY_ADMOB_BANNER        = "",
            KEY_ADMOB_FULL_BANNER    = "",
            KEY_ADMOB_ADVANCED      = "",
            KEY_ADMOB_VIDEO_REWARDED      = "";


    //FACEBOOK ID UNIT -------------------------------------------------------------
    public static String KEY_FACEBOOK_BANNER                    = "",
            KEY_FACEBOOK_NATIVE_BANNER              = "",
            KEY_FACEBOOK_NATIVE                     = "",
            KEY_FACEBOOK_REWARDED                     = "",
            KEY_FACEBOOK_FULL                       = "";


    /**
     * Overwrites every field from the given context's resources on each call; GlobalApplication
     * calls it in onCreate, so the values are set before later ad setup reads them, except in the
     * ad process, where onCreate returns first.
     */
    public static void init(Context context){
        ID_ADMOB                = context.getString(R.string.admob_ad_app_id);

        //ADMOB

        KEY_ADMOB_BANNER                = context.getString(R.string.id_admob_banner);
        // The full screen unit goes into KEY_ADMOB_FULL_BANNER, and the native resource goes into
        // KEY_ADMOB_ADVANCED.
        KEY_ADMOB_FULL_BANNER                = context.getString(R.string.id_admob_full);
        KEY_ADMOB_ADVANCED              = context.getString(R.string.id_admob_native);
        KEY_ADMOB_VIDEO_REWARDED              = context.getString(R.string.id_admob_rewarded);


        //FACEBOOK
        KEY_FACEBOOK_BANNER             = context.getString(R.string.id_facebook_banner);
        KEY_FACEBOOK_NATIVE             = context.getString(R.string.id_facebook_native);
        KEY_FACEBOOK_FULL               = context.getString(R.string.id_facebook_full);
        KEY_FACEBOOK_REWARDED               = context.getString(R.string.id_facebook_rewarded);
        // The native banner key is read from its own resource, separate from the plain banner.
        KEY_FACEBOOK_NATIVE_BANNER      = context.getString(R.string.id_facebook_banner_native);
    }

}
