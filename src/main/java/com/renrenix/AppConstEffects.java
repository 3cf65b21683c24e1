/*
 * Shared constants for the effects feature: the preferences key for saved lock states, ad delays
 * in milliseconds, server URLs and local save folders.
 */
package com.renrenix;

public class AppConstEffects {

    public static final String SHARE_PREFS_EFFECTS_LOCK = "EFFECTS_LOCK";

    public static final int DELAY_FACEBOOK_AD = 700;
    public static final int DELAY_RELOAD_ADS = 5 * 1000;

    public static final String DOMAIN_IP = System.getProperty("server.endpoint", "http://203.0.113.10/");
    public static final String LINK_ROOT_APP = DOMAIN_IP + "App";

    /**
     * This field is not final, but TEMP_PHOTO is built from it once when the class loads, so later
     * changes do not move the temp folder.
     */
    public static String PATH_FILE_SAVE_PHOTO = "mnt/sdcard/.Effects/";

    public static final String TEMP_PHOTO = PATH_FILE_SAVE_PHOTO + ".IMG/";

    public static final String DOT = ".";

    public static final String URL_EFFECT_THUMB     = LINK_ROOT_APP + "/PhotoEditor/Effects/Thumb/" + "AldaRen" + "/%s.png";
    public static final String URL_TO_PHOTO_EFFECTS = LINK_ROOT_APP + "/PhotoEditor/Effects";
}
