/*
 * Applies one filter type to a bitmap off-screen and returns the filtered bitmap. Each call
 * creates its own filter and GPUImage from the given context, so no view is needed.
 */
package com.renrenix;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class GPUImageUtils {

    public static Bitmap applyFilterForBitmap(Context context, Bitmap bitmap,
                                           GPUImageFilterTools.FilterType filterType) {
        GPUImageFilter gpuImageFilter = GPUImageFilterTools.createFilterForType(context, filterType);
        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setImage(bitmap);
        gpuImage.setFilter(gpuImageFilter);
        return gpuImage.getBitmapWithFilterApplied();
    }
}
