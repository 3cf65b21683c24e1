/*
 * Holds shared keys and URL templates: the image-store URLs start from the "server.endpoint"
 * system property, with a fallback when it is unset, the cache and tutorial keys name stored
 * preferences, and getDefaultValues maps the store-image flag to 1.
 */
package com.pelnedor;

import java.util.HashMap;

public class Constants {

    public static String[] FORMAT_IMG = new String[]{".PNG", ".JPEG", ".jpg", ".png", ".jpeg", ".JPG", ".GIF", ".gif"};

    public static final String FIRE_BASE_STORE_IMAGE = "FIRE_BASE_STORE_IMAGE";
    /**
     * The %s and %d placeholders must be filled, a string and then an integer index, with
     * String.format before the URL is usable.
     */
    public static final String ULR_IMAGE_STORE_IMAGE = System.getProperty("server.endpoint", "http://203.0.113.10/") + "App/Status/%s/Background/bg_%d.jpg";
    public static final String ULR_IMAGE_THUMB_STORE_IMAGE = System.getProperty("server.endpoint", "http://203.0.113.10/") + "App/Status/%s/Background/thumb/bg_%d.jpg";

    /**
     * key Cache
     */
    public static String KEY_CACHE_DATA_STORE_IMAGE = "CACHE_DATA_STORE_IMAGE";
    public static String KEY_LAST_CACHE_STORE_IMAGE = "LAST_CACHE_STORE_IMAGE";
    public static String KEY_IS_SHOW_TUT_ON_PIC_IMG = "IS_SHOW_TUT_ON_PIC_IMG";

    public static HashMap<String, Object> getDefaultValues() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(FIRE_BASE_STORE_IMAGE, 1);
        return hashMap;
    }

}
