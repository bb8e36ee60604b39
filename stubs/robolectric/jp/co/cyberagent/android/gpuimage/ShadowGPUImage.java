package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the GPU under Robolectric, which has no OpenGL ES: GPUImage is told that the device
 * supports it, and the image it holds is handed back unfiltered instead of waiting for a GL draw.
 * Registered for every test and the start in src/test/resources/robolectric.properties.
 */
@Implements(GPUImage.class)
public class ShadowGPUImage {
    @RealObject
    private GPUImage realGPUImage;

    @Implementation
    protected boolean supportsOpenGLES2(final Context context) {
        return true;
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied() {
        return ReflectionHelpers.getField(realGPUImage, "mCurrentBitmap");
    }
}
