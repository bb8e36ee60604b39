/*
 * Turns a FilterType into a newly built GPUImage filter and, through FilterAdjuster, writes a
 * progress value into the one setting that filter exposes. A caller builds the filter with
 * createFilterForType, then hands that same instance to the view and to a FilterAdjuster, so each
 * adjust call changes the filter in place. The adjuster picks its setting from the filter's
 * runtime class, not from a FilterType, so it serves any filter given to it and does nothing for
 * classes it does not test for.
 */
package com.dranelix.pencilsketch;

import android.content.Context;

import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.GPUImage3x3TextureSamplingFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNonMaximumSuppressionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;

/**
 * Builds the GPUImage filter behind each effect button, and maps the strength seek bar onto the
 * adjustable value of the current filter.
 */
public class GPUImageFilterTools {

    public enum FilterType {
        SKETCH, SHARPEN, SOBEL_EDGE_DETECTION, EMBOSS, KUWAHARA, FILTER_GROUP, TOON, SMOOTH_TOON,
        NON_MAXIMUM_SUPPRESSION
    }

    /**
     * Every call returns a new filter with the library's default settings.
     */
    public static GPUImageFilter createFilterForType(final Context context, final FilterType type) {
        // Each case constructs a new object, so two calls with the same type share no state and
        // adjusting one filter leaves the other untouched.
        switch (type) {
            case SHARPEN:
                return new GPUImageSharpenFilter();
            case SOBEL_EDGE_DETECTION:
                return new GPUImageSobelEdgeDetection();
            case EMBOSS:
                return new GPUImageEmbossFilter();
            case KUWAHARA:
                return new GPUImageKuwaharaFilter();
            case FILTER_GROUP:
                // High contrast edges in grey, a harder sketch than SKETCH.
                return new GPUImageFilterGroup(Arrays.<GPUImageFilter>asList(new GPUImageContrastFilter(2.0f),
                        new GPUImageDirectionalSobelEdgeDetectionFilter(), new GPUImageGrayscaleFilter()));
            case TOON:
                return new GPUImageToonFilter();
            case SMOOTH_TOON:
                return new GPUImageSmoothToonFilter();
            case NON_MAXIMUM_SUPPRESSION:
                return new GPUImageNonMaximumSuppressionFilter();
            // SKETCH has no case of its own and lands here, as would any constant later added to
            // the enum without a matching case.
            default:
                return new GPUImageSketchFilter();
        }
    }

    /**
     * Takes the seek bar's progress, 0 to 100, onto the range of one value of the filter. A filter
     * with no adjustable value, such as SKETCH or FILTER_GROUP, is left as it is.
     */
    public static class FilterAdjuster {
        /**
         * Holds a reference, not a copy, so adjust changes the very filter already set on the
         * view.
         */
        private final GPUImageFilter filter;

        public FilterAdjuster(final GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * The checks run top to bottom and the first match wins. GPUImageToonFilter is itself a
         * 3x3 sampling filter, so its branch must stay above the 3x3 test; moved lower, toon would
         * get setLineSize and keep its threshold. Kuwahara takes an integer radius, hence the
         * rounding.
         */
        public void adjust(final int percentage) {
            if (filter instanceof GPUImageSharpenFilter) {
                ((GPUImageSharpenFilter) filter).setSharpness(range(percentage, -4.0f, 4.0f));
            } else if (filter instanceof GPUImageSobelEdgeDetection) {
                ((GPUImageSobelEdgeDetection) filter).setLineSize(range(percentage, 0.0f, 5.0f));
            } else if (filter instanceof GPUImageEmbossFilter) {
                ((GPUImageEmbossFilter) filter).setIntensity(range(percentage, 0.0f, 4.0f));
            } else if (filter instanceof GPUImageKuwaharaFilter) {
                ((GPUImageKuwaharaFilter) filter).setRadius(Math.round(range(percentage, 0.0f, 10.0f)));
            } else if (filter instanceof GPUImageToonFilter) {
                ((GPUImageToonFilter) filter).setThreshold(range(percentage, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageSmoothToonFilter) {
                ((GPUImageSmoothToonFilter) filter).setBlurSize(range(percentage, 0.0f, 1.0f));
            } else if (filter instanceof GPUImage3x3TextureSamplingFilter) {
                // NON_MAXIMUM_SUPPRESSION
                ((GPUImage3x3TextureSamplingFilter) filter).setLineSize(range(percentage, 0.0f, 5.0f));
            }
        }

        /**
         * Linear map onto start..end: sharpen at 50 gives 8 * 50 / 100 - 4 = 0, and Kuwahara at 55
         * gives 5.5, which rounds to a radius of 6. Nothing clamps the input, so a value past 100
         * lands past end.
         */
        private static float range(final int percentage, final float start, final float end) {
            return (end - start) * percentage / 100.0f + start;
        }
    }
}
