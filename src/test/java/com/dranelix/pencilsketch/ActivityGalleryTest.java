/*
 * Drives ActivityGallery under Robolectric from photo pick to save. pickPhoto builds the screen,
 * answers the pick request it started with a small red PNG, and waits until GPUImage holds the
 * image; each test needing a photo calls it first and then uses the controller, activity and view
 * it leaves in the fields. Other tests press effect buttons, move the seek bar, save, and read the
 * log of ad loads and shows.
 */
package com.dranelix.pencilsketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

@RunWith(RobolectricTestRunner.class)
public class ActivityGalleryTest {
    /**
     * Kept so a test can drive the lifecycle after setup, as the save test does when coming back
     * from the editor.
     */
    private ActivityController<ActivityGallery> controller;
    private ActivityGallery gallery;
    private GPUImageView gpuImageView;

    /** Creates the screen and answers its photo pick with a red image file. */
    private Intent pickPhoto() throws Exception {
        controller = Robolectric.buildActivity(ActivityGallery.class).setup();
        gallery = controller.get();
        gpuImageView = gallery.findViewById(R.id.gpuimage);
        // setup alone makes the activity ask for a photo; taking that request both checks it and
        // supplies the key for receiveResult.
        Intent pick = shadowOf(gallery).getNextStartedActivityForResult().intent;
        File photo = new File(gallery.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // GPUImage loads the picked image in the background.
        for (int i = 0; i < 100 && gpuImageView.getGPUImage().getBitmapWithFilterApplied() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return pick;
    }

    @Test
    public void pickLoadsThePhotoWithTheSketchFilter() throws Exception {
        Intent pick = pickPhoto();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Here getBitmapWithFilterApplied returns the loaded bitmap without running the filter, so
        // a red corner pixel proves the picked photo arrived, not that sketching worked.
        assertEquals(Color.RED, gpuImageView.getGPUImage().getBitmapWithFilterApplied().getPixel(0, 0));
        assertTrue(gpuImageView.getFilter() instanceof GPUImageSketchFilter);
        // True because a new load follows the ad shown after the pick.
        assertTrue(gallery.mInterstitialAdMob.isLoaded());

        // The same pick intent serves as the request key; cancelling must lead to
        // StartingActivity.
        shadowOf(gallery).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(StartingActivity.class.getName(),
                shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void effectsSetTheFilterAndTheOverlay() throws Exception {
        pickPhoto();
        ImageView overly = gallery.findViewById(R.id.overly);
        // ef6 selects Kuwahara and shows the mask over the picture; ef3 below picks Sobel edges
        // and hides it, so the overlay follows the effect.
        gallery.findViewById(R.id.ef6).performClick();
        assertTrue(gpuImageView.getFilter() instanceof GPUImageKuwaharaFilter);
        assertEquals(View.VISIBLE, overly.getVisibility());
        assertEquals(R.drawable.mask, shadowOf(overly.getDrawable()).getCreatedFromResId());

        gallery.findViewById(R.id.ef3).performClick();
        assertTrue(gpuImageView.getFilter() instanceof GPUImageSobelEdgeDetection);
        assertEquals(View.INVISIBLE, overly.getVisibility());
    }

    @Test
    public void seekBarAdjustsTheCurrentFilter() throws Exception {
        pickPhoto();
        gallery.findViewById(R.id.ef4).performClick();
        ((SeekBar) gallery.findViewById(R.id.seekBar)).setProgress(100);
        assertEquals(4.0f, ((GPUImageEmbossFilter) gpuImageView.getFilter()).getIntensity(), 0.001f);
    }

    @Test
    public void filterAdjusterMapsProgressOntoTheFiltersValue() {
        // No activity is needed: the filter is built with a null context. Emboss at 50 gives 4 *
        // 50 / 100 = 2.0.
        GPUImageFilter emboss = GPUImageFilterTools.createFilterForType(null, GPUImageFilterTools.FilterType.EMBOSS);
        new GPUImageFilterTools.FilterAdjuster(emboss).adjust(50);
        assertEquals(2.0f, ((GPUImageEmbossFilter) emboss).getIntensity(), 0.001f);

        // Toon is a 3x3 sampling filter too: its own threshold moves, not the line size.
        GPUImageFilter toon = GPUImageFilterTools.createFilterForType(null, GPUImageFilterTools.FilterType.TOON);
        new GPUImageFilterTools.FilterAdjuster(toon).adjust(50);
        // The threshold is read from the field mThreshold by reflection; 50 on the 0 to 1 range
        // gives 0.5.
        assertEquals(0.5f, (float) ReflectionHelpers.getField(toon, "mThreshold"), 0.001f);

        // SKETCH has no adjustable value: nothing happens.
        new GPUImageFilterTools.FilterAdjuster(
                GPUImageFilterTools.createFilterForType(null, GPUImageFilterTools.FilterType.SKETCH)).adjust(50);
    }

    @Test
    public void saveFillsBothBitmapsAndOpensTheEditor() throws Exception {
        pickPhoto();
        // Clearing both statics first means the non-null checks pass only if this save filled
        // them.
        ActivityGallery.bitmap = ActivityGallery.bitmapov = null;
        gallery.findViewById(R.id.ivSave).performClick();
        assertNotNull(ActivityGallery.bitmap);
        assertNotNull(ActivityGallery.bitmapov);
        assertEquals(Editor_Image.class.getName(),
                shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());

        // Back from the editor, the live GPU view shows the effects again.
        controller.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, gpuImageView.getVisibility());
    }

    @Test
    public void interstitialLoadsAtCreateShowsAfterPickAndSaveAndReloads() throws Exception {
        pickPhoto();
        gallery.findViewById(R.id.ivSave).performClick();
        List<String> ads = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            ads.add(item.msg);
        }
        // Creation loads once, the pick and the save each show the ad, and a fresh load follows
        // every show, giving five entries that start and end with a load.
        assertEquals("[Ad loaded, Ad shown, Ad loaded, Ad shown, Ad loaded]", ads.toString());
    }
}
