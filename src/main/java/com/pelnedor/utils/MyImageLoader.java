package com.pelnedor.utils;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.File;

/**
 * Checks the cache files directly, without starting a Glide load.
 */
public class MyImageLoader {

    /**
     * True when Glide's disk cache holds the downloaded data of this URL. Glide stores it under
     * the safe key of the URL (its signature adds nothing), in entry file "key.0".
     */
    public static boolean isImageAvailableInDiskCache(Context context, String url) {
        // Looks only in Glide's default cache folder under getCacheDir, so a cache placed
        // elsewhere never matches.
        File cacheDir = new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
        String key = new SafeKeyGenerator().getSafeKey(new GlideUrl(url));
        return new File(cacheDir, key + ".0").exists();
    }
}
