/*
 * Describes the effects the screen offers and turns them into GPUImage filters. initFilterType
 * builds a FilterList whose four parallel lists give, at one index, an effect's label, FilterType,
 * default strength and starting lock state. createFilterForType makes a fresh filter for a type,
 * and FilterAdjuster maps a 0..100 strength onto that filter's own parameter. For most types the
 * default strength, passed through range, lands on the value the constructor sets: Gamma at 40
 * gives 0 + 3 × 40 / 100 = 1.2, the value GAMMA is created with.
 */
package com.renrenix;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * The effects the screen offers, in list order, and the strength bar of each.
 */
public class GPUImageFilterTools {

    /**
     * Every constant needs a case in createFilterForType, or creating a filter for it reaches the
     * default branch and throws IllegalStateException.
     */
    public enum FilterType {
        CONTRAST, BRIGHTNESS, SATURATION, EXPOSURE, GAMMA, HUE, SHARPEN, VIGNETTE, GRAYSCALE, SEPIA, INVERT,
        GAUSSIAN_BLUR, PIXELATION, POSTERIZE, SKETCH, TOON
    }

    /**
     * The effects the screen lists: name, type, default strength (-1 when it has none) and the
     * lock state it starts with.
     */
    public static FilterList initFilterType() {
        // The local aliases only shorten the calls below; the first eleven effects start unlocked
        // and the last five, Blur, Pixel, Posterize, Sketch and Toon, start locked.
        LayoutEffects.UnLock open = LayoutEffects.UnLock.UNLOCKED;
        LayoutEffects.UnLock locked = LayoutEffects.UnLock.LOCKED;
        FilterList filters = new FilterList();
        filters.addFilter("Contrast", FilterType.CONTRAST, 50, open);
        filters.addFilter("Brightness", FilterType.BRIGHTNESS, 50, open);
        filters.addFilter("Saturation", FilterType.SATURATION, 50, open);
        filters.addFilter("Exposure", FilterType.EXPOSURE, 50, open);
        filters.addFilter("Gamma", FilterType.GAMMA, 40, open);
        filters.addFilter("Hue", FilterType.HUE, 25, open);
        filters.addFilter("Sharpen", FilterType.SHARPEN, 50, open);
        filters.addFilter("Vignette", FilterType.VIGNETTE, 30, open);
        // -1 marks an effect with no strength; the four such entries, Grayscale, Invert, Sketch
        // and Toon, are exactly the types whose filters FilterAdjuster.canAdjust rejects.
        filters.addFilter("Grayscale", FilterType.GRAYSCALE, -1, open);
        filters.addFilter("Sepia", FilterType.SEPIA, 50, open);
        filters.addFilter("Invert", FilterType.INVERT, -1, open);
        filters.addFilter("Blur", FilterType.GAUSSIAN_BLUR, 30, locked);
        filters.addFilter("Pixel", FilterType.PIXELATION, 10, locked);
        // Posterize at 20 gives 1 + 49 × 20 / 100 = 10.8, which adjust truncates to 10 colour
        // levels, the value the constructor uses.
        filters.addFilter("Posterize", FilterType.POSTERIZE, 20, locked);
        filters.addFilter("Sketch", FilterType.SKETCH, -1, locked);
        filters.addFilter("Toon", FilterType.TOON, -1, locked);
        return filters;
    }

    /**
     * Returns a new filter on every call, so each caller gets its own instance to adjust; a null
     * type fails at the switch with a NullPointerException.
     */
    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case CONTRAST:
                return new GPUImageContrastFilter(1.0f);
            case BRIGHTNESS:
                return new GPUImageBrightnessFilter(0.0f);
            case SATURATION:
                return new GPUImageSaturationFilter(1.0f);
            case EXPOSURE:
                return new GPUImageExposureFilter(0.0f);
            case GAMMA:
                return new GPUImageGammaFilter(1.2f);
            case HUE:
                return new GPUImageHueFilter(90.0f);
            case SHARPEN:
                return new GPUImageSharpenFilter(0.0f);
            case VIGNETTE:
                return new GPUImageVignetteFilter(0.3f);
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case SEPIA:
                return new GPUImageSepiaFilter(1.0f);
            case INVERT:
                return new GPUImageColorInvertFilter();
            case GAUSSIAN_BLUR:
                return new GPUImageGaussianBlurFilter(0.3f);
            case PIXELATION:
                return new GPUImagePixelationFilter(10.0f);
            case POSTERIZE:
                return new GPUImagePosterizeFilter(10);
            case SKETCH:
                return new GPUImageSketchFilter();
            case TOON:
                return new GPUImageToonFilter();
            default:
                throw new IllegalStateException("No filter of that type!");
        }
    }

    /**
     * Entry i of names, filters, defaultAdjusters and unlocks describes the same effect, so the
     * four lists must grow together, as addFilter does.
     */
    public static class FilterList {
        public List<String> names = new ArrayList<>();
        public List<FilterType> filters = new ArrayList<>();
        public List<Integer> defaultAdjusters = new ArrayList<>();
        public List<LayoutEffects.UnLock> unlocks = new ArrayList<>();

        /**
         * Appends one entry to each list; a duplicate name or type is stored again as a separate
         * entry, not merged.
         */
        public void addFilter(String name, FilterType filter, int defaultAdjuster, LayoutEffects.UnLock unlock) {
            names.add(name);
            filters.add(filter);
            defaultAdjusters.add(defaultAdjuster);
            unlocks.add(unlock);
        }
    }

    /**
     * Maps a strength of 0..100 on the bar to the parameter of the filter; filters with no
     * parameter cannot be adjusted.
     */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * False for null, for a filter whose class is exactly GPUImageFilter (subclasses do not
         * match that test) and for the four parameterless types; true for any other subclass.
         */
        public boolean canAdjust() {
            return !(filter == null || filter.getClass() == GPUImageFilter.class
                    || filter instanceof GPUImageGrayscaleFilter || filter instanceof GPUImageColorInvertFilter
                    || filter instanceof GPUImageSketchFilter || filter instanceof GPUImageToonFilter);
        }

        /**
         * Picks the setter by the filter's runtime class and maps percentage linearly between that
         * parameter's bounds; a filter matching no branch is left unchanged. Brightness at 75
         * becomes -1 + 2 × 75 / 100 = 0.5.
         */
        public void adjust(int percentage) {
            if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percentage, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percentage, -1.0f, 1.0f));
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(percentage, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageExposureFilter) {
                ((GPUImageExposureFilter) filter).setExposure(range(percentage, -10.0f, 10.0f));
            } else if (filter instanceof GPUImageGammaFilter) {
                ((GPUImageGammaFilter) filter).setGamma(range(percentage, 0.0f, 3.0f));
            } else if (filter instanceof GPUImageHueFilter) {
                ((GPUImageHueFilter) filter).setHue(range(percentage, 0.0f, 360.0f));
            } else if (filter instanceof GPUImageSharpenFilter) {
                ((GPUImageSharpenFilter) filter).setSharpness(range(percentage, -4.0f, 4.0f));
            } else if (filter instanceof GPUImageVignetteFilter) {
                ((GPUImageVignetteFilter) filter).setVignetteStart(range(percentage, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageSepiaFilter) {
                ((GPUImageSepiaFilter) filter).setIntensity(range(percentage, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageGaussianBlurFilter) {
                ((GPUImageGaussianBlurFilter) filter).setBlurSize(range(percentage, 0.0f, 1.0f));
            } else if (filter instanceof GPUImagePixelationFilter) {
                ((GPUImagePixelationFilter) filter).setPixel(range(percentage, 1.0f, 100.0f));
            } else if (filter instanceof GPUImagePosterizeFilter) {
                ((GPUImagePosterizeFilter) filter).setColorLevels((int) range(percentage, 1.0f, 50.0f));
            }
        }

        /**
         * Linear map with no clamping: 0 gives start, 100 gives end, and values outside 0..100 go
         * past the bounds, so 150 on 0..2 gives 3.0.
         */
        private float range(int percentage, float start, float end) {
            return (end - start) * percentage / 100.0f + start;
        }
    }
}
