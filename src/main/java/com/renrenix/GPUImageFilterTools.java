package com.renrenix;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

/**
 * The effects the screen offers, in list order, and the strength bar of each.
 */
public class GPUImageFilterTools {

    public enum FilterType {
        CONTRAST, BRIGHTNESS, SATURATION, GRAYSCALE, SEPIA, INVERT
    }

    /**
     * The effects the screen lists: name, type, default strength (-1 when it has none) and the
     * lock state it starts with.
     */
    public static FilterList initFilterType() {
        FilterList filters = new FilterList();
        filters.addFilter("Contrast", FilterType.CONTRAST, 50, LayoutEffects.UnLock.UNLOCKED);
        filters.addFilter("Brightness", FilterType.BRIGHTNESS, 50, LayoutEffects.UnLock.UNLOCKED);
        filters.addFilter("Saturation", FilterType.SATURATION, 50, LayoutEffects.UnLock.UNLOCKED);
        filters.addFilter("Grayscale", FilterType.GRAYSCALE, -1, LayoutEffects.UnLock.UNLOCKED);
        filters.addFilter("Sepia", FilterType.SEPIA, 50, LayoutEffects.UnLock.LOCKED);
        filters.addFilter("Invert", FilterType.INVERT, -1, LayoutEffects.UnLock.LOCKED);
        return filters;
    }

    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case CONTRAST:
                return new GPUImageContrastFilter(1.0f);
            case BRIGHTNESS:
                return new GPUImageBrightnessFilter(0.0f);
            case SATURATION:
                return new GPUImageSaturationFilter(1.0f);
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case SEPIA:
                return new GPUImageSepiaFilter(1.0f);
            case INVERT:
                return new GPUImageColorInvertFilter();
            default:
                throw new IllegalStateException("No filter of that type!");
        }
    }

    public static class FilterList {
        public List<String> names = new ArrayList<>();
        public List<FilterType> filters = new ArrayList<>();
        public List<Integer> defaultAdjusters = new ArrayList<>();
        public List<LayoutEffects.UnLock> unlocks = new ArrayList<>();

        public void addFilter(String name, FilterType filter, int defaultAdjuster, LayoutEffects.UnLock unlock) {
            names.add(name);
            filters.add(filter);
            defaultAdjusters.add(defaultAdjuster);
            unlocks.add(unlock);
        }
    }

    /**
     * Maps a strength of 0..100 on the bar to the parameter of the filter.
     */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        public boolean canAdjust() {
            return filter instanceof GPUImageContrastFilter || filter instanceof GPUImageBrightnessFilter
                    || filter instanceof GPUImageSaturationFilter || filter instanceof GPUImageSepiaFilter;
        }

        public void adjust(int percentage) {
            if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percentage, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percentage, -1.0f, 1.0f));
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(percentage, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageSepiaFilter) {
                ((GPUImageSepiaFilter) filter).setIntensity(range(percentage, 0.0f, 2.0f));
            }
        }

        private float range(int percentage, float start, float end) {
            return (end - start) * percentage / 100.0f + start;
        }
    }
}
