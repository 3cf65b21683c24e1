/*
 * Holds shared keys, a delay value and server paths for font packs.
 */
package com.privoza.libpackfonts;

public class FontsConstants {


    /**
     * The base comes from the server.endpoint system property and is read once when the class
     * loads, so the property must be set before first use. Every path below is appended directly,
     * so the property value needs a trailing slash.
     */
    public static final String LINK_ROOT = System.getProperty("server.endpoint", "http://203.0.113.10/") + "App/PhotoEditor/";
    public static final String URL_ROOT_FONT = LINK_ROOT + "Fonts/";
    public static final String URL_ROOT_FONTS_COVER =  URL_ROOT_FONT + "Cover/";
    public static final String URL_ROOT_FONTS_ZIP_FILE =  URL_ROOT_FONT + "ZIP/";


    public static final String ACTION_RELOAD_FONTS = "BAZOOKA_ACTION_RELOAD_FONTS";
    public static final String KEY_FIREBASE_RELOAD = "KEY_FIREBASE_RELOAD_DATA";
    public static final int DELAY_RELOAD_ADS = 5000;


    public static final String BUNDLE_KEY_PATH_TO_SAVE_FONT = "PATH_TO_SAVE_FONT";
    public static final String BUNDLE_KEY_PATH_TO_SAVE_ZIP = "PATH_TO_SAVE_ZIP";

    public static final String FIREBASE_DEFAULT_ID = "FIREBASE_DEFAULT_ID";
    public static final String SHAREF_CACHE_JSON_FONT_DATA = "CACHE_JSON_FONT_DATA";
    public static final String SHAREF_CACHE_RELOAD_FONT_DATA = "CACHE_RELOAD_FONT_DATA";
}
