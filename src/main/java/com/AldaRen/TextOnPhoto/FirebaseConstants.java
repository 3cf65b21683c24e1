/*
 * Builds the fallback values for six remote config keys and defines those key names; most keys
 * share the TEXT_ON_PHOTO_ prefix.
 */
package com.AldaRen.TextOnPhoto;

import java.util.HashMap;

public class FirebaseConstants {
    /**
     * Returns a new map on each call, so callers may change it; the keys are constant expressions,
     * so using them above their declaration is fine.
     */
    public static HashMap<String, Object> getDefaultValues() {
        HashMap<String, Object> defaultValue = new HashMap<>();

        defaultValue.put(FBASE_KEY_TIMER_SHOW_FULL, 15000);
        defaultValue.put(ALL_REQUEST_MORE_APP, 1);
        defaultValue.put(ALL_REQUEST_RELOAD_FONTS, 1);
        defaultValue.put(FBASE_CHECK_UPDATE,1);
        defaultValue.put(FBASE_LIST_STICKER,1);
        defaultValue.put(FBASE_NAVIGATE_AD,1);

        return defaultValue;
    }

    public static final String FBASE_ROOT = "TEXT_ON_PHOTO_";

    public static final String FBASE_KEY_TIMER_SHOW_FULL = FBASE_ROOT + "TIMER_SHOW_FULL",
                ALL_REQUEST_MORE_APP = "ALL_REQUEST_MORE_APP",
            ALL_REQUEST_RELOAD_FONTS = "ALL_REQUEST_RELOAD_FONTS",

    FBASE_CHECK_UPDATE = FBASE_ROOT + "REQUEST_CHECK_UPDATE_APP",
            FBASE_LIST_STICKER = FBASE_ROOT + "REQUEST_LIST_STICKER",
    FBASE_NAVIGATE_AD = FBASE_ROOT + "REQUEST_NAVIGATE_AD"
            ;
}
