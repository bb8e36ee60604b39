/*
 * Lets the user pick a photo, preview it under a GPU filter with an optional mask overlay, and
 * pass the result to an editor screen. onCreate wires the views, starts loading the interstitial
 * ad and opens the system picker at once. onActivityResult hands the chosen URI to handleImage,
 * which sets sketch as the first filter. Each effect button sets the overlay and goes through
 * switchFilterTo, which owns mFilter and mFilterAdjuster, and the seek bar drives that adjuster.
 * Save freezes the filtered frame into the static bitmap and bitmapov fields before opening
 * Editor_Image, and onResume brings the live view back.
 */
package com.dranelix.pencilsketch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class ActivityGallery extends Activity implements SeekBar.OnSeekBarChangeListener,
        GPUImageView.OnPictureSavedListener {

    /**
     * Filled only by the save button: bitmap holds the filtered picture alone, bitmapov the
     * capture of the whole frame. Both keep their values until the next save.
     */
    public static Bitmap bitmap, bitmapov;
    public static int flag = 0, flip_flag = 0;
    /**
     * ef1 to ef14 each apply one preset on click, overly shows a mask image for some presets, and
     * gpbmp shows the frozen frame after a save.
     */
    private ImageView ef1, ef2, ef3, ef4, ef5, ef6, ef7, ef8, ef9, ef10, ef11, ef12, ef13, ef14, overly, ivBack, ivSave, gpbmp;
    private RelativeLayout rlEffect;
    private FrameLayout rtfrm;
    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    private GPUImageView mGPUImageView;
    /**
     * Current filter and its adjuster. Only switchFilterTo replaces them, which keeps the two in
     * step.
     */
    private GPUImageFilter mFilter;
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    //Admob Ad
    InterstitialAd mInterstitialAdMob;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        // The ad object must exist before loadAdmobAd, which reads mInterstitialAdMob. Loading
        // starts here so an ad may be ready by the first show call.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
        mGPUImageView = findViewById(R.id.gpuimage);

        ivBack = findViewById(R.id.ivBack);
        ivSave = findViewById(R.id.ivSave);
        rlEffect = findViewById(R.id.rlEffect);
        ef1 = findViewById(R.id.ef1);
        ef2 = findViewById(R.id.ef2);
        ef3 = findViewById(R.id.ef3);
        ef4 = findViewById(R.id.ef4);
        ef5 = findViewById(R.id.ef5);
        ef6 = findViewById(R.id.ef6);
        ef7 = findViewById(R.id.ef7);

        ef8 = findViewById(R.id.ef8);
        ef9 = findViewById(R.id.ef9);
        ef10 = findViewById(R.id.ef10);
        ef11 = findViewById(R.id.ef11);
        ef12 = findViewById(R.id.ef12);
        ef13 = findViewById(R.id.ef13);
        ef14 = findViewById(R.id.ef14);

        overly = findViewById(R.id.overly);
        rtfrm = findViewById(R.id.rtfrm);
        gpbmp = findViewById(R.id.gpbmp);
        ((SeekBar) findViewById(R.id.seekBar)).setOnSeekBarChangeListener(this);
        // Start with the live GPU view shown and the snapshot view hidden, the same state that
        // onResume restores.
        mGPUImageView.setVisibility(View.VISIBLE);
        gpbmp.setVisibility(View.INVISIBLE);

        // The picker opens on every onCreate, so a recreated activity asks for a photo again. The
        // answer arrives in onActivityResult.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, REQUEST_PICK_IMAGE);


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Save freezes the current look in two steps: first the filtered picture on its own, then
        // the whole frame, before the editor opens.
        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mGPUImageView.buildDrawingCache();
                // Reads the picture with the current filter applied and shows it in gpbmp in place
                // of the live view, so the frame below draws it as an ordinary ImageView.
                bitmap = mGPUImageView.getGPUImage().getBitmapWithFilterApplied();
                mGPUImageView.setVisibility(View.INVISIBLE);
                gpbmp.setVisibility(View.VISIBLE);
                gpbmp.setImageBitmap(bitmap);

                // Drops any earlier cache before building a new one, so the capture reflects the
                // snapshot just placed in gpbmp and not a frame from an earlier save.
                rtfrm.destroyDrawingCache();
                rtfrm.setDrawingCacheEnabled(true);
                rtfrm.buildDrawingCache();

                // The frame capture is kept in the static field, not put into the intent.
                bitmapov = rtfrm.getDrawingCache();
                final Intent i = new Intent(ActivityGallery.this, Editor_Image.class);
                startActivity(i);

                // Offered after the editor starts. If no ad has finished loading, nothing appears.
                ShowGoogleInterstitial();
            }
        });


        // Every effect button below follows one pattern: set the overlay's image and visibility,
        // create a filter of one type, switch to it, and request a redraw. When the new filter has
        // the same class as the current one, switchFilterTo keeps the old filter, so only the
        // overlay changes.
        ef1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Presets without a mask hide the overlay.
                overly.setVisibility(View.INVISIBLE);
                GPUImageFilter gpuImageFilter = GPUImageFilterTools.createFilterForType(ActivityGallery.this, GPUImageFilterTools.FilterType.SKETCH);
                switchFilterTo(gpuImageFilter);
                mGPUImageView.requestRender();
            }
        });

        ef2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overly.setVisibility(View.INVISIBLE);
                GPUImageFilter gpuImageFilter = GPUImageFilterTools.createFilterForType(ActivityGallery.this, GPUImageFilterTools.FilterType.SHARPEN);
                switchFilterTo(gpuImageFilter);
                mGPUImageView.requestRender();
            }
        });

        ef3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overly.setVisibility(View.INVISIBLE);
                GPUImageFilter gpuImageFilter = GPUImageFilterTools.createFilterForType(ActivityGallery.this, GPUImageFilterTools.FilterType.SOBEL_EDGE_DETECTION);
                switchFilterTo(gpuImageFilter);
                mGPUImageView.requestRender();
            }
        });

        ef4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overly.setVisibility(View.INVISIBLE);
                GPUImageFilter gpuImageFilter = GPUImageFilterTools.createFilterForType(ActivityGallery.this, GPUImageFilterTools.FilterType.EMBOSS);
                switchFilterTo(gpuImageFilter);
                mGPUImageView.requestRender();
            }
        });

        ef5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Presets with a mask make the overlay visible and give it a drawable. This one
                // uses the same filter type as ef1, so going from ef1 to ef5 can leave the filter
                // untouched and change only the mask.
                overly.setVisibility(View.VISIBLE);
                overly.setImageResource(R.drawable.mask2);
                GPUImageFilter gpuImageFilter = GPUImageFilterTools.createFilterForType(ActivityGallery.this, GPUImageFilterTools.FilterType.SKETCH);
                switchFilterTo(gpuImageFilter);
                mGPUImageView.requestRender();
            }
        });

        ef6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overly.setVisibility(View.VISIBLE);
                overly.setImageResource(R.drawable.mask);
                GPUImageFilter gpuImageFilter = GPUImageFilterTools.createFilterForType(ActivityGallery.this, GPUImageFilterTools.FilterType.KUWAHARA);
                switchFilterTo(gpuImageFilter);
                mGPUImageView.requestRender();
            }
        });

        ef7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overly.setVisibility(View.INVISIBLE);
                GPUImageFilter gpuImageFilter = GPUImageFilterTools.createFilterForType(ActivityGallery.this, GPUImageFilterTools.FilterType.FILTER_GROUP);
                switchFilterTo(gpuImageFilter);
                mGPUImageView.requestRender();
            }
        });

        ef8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overly.setVisibility(View.INVISIBLE);
                GPUImageFilter gpuImageFilter = GPUImageFilterTools.createFilterForType(ActivityGallery.this, GPUImageFilterTools.FilterType.TOON);
                switchFilterTo(gpuImageFilter);
                mGPUImageView.requestRender();
            }
        });

        ef9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overly.setImageResource(R.drawable.mask5);
                overly.setVisibility(View.VISIBLE);
                GPUImageFilter gpuImageFilter = GPUImageFilterTools.createFilterForType(ActivityGallery.this, GPUImageFilterTools.FilterType.SMOOTH_TOON);
                switchFilterTo(gpuImageFilter);
                mGPUImageView.requestRender();
            }
        });

        ef10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The overlay is hidden and then shown again with mask2, so the net result is a
                // visible mask2 overlay, as in ef5, but with the sharpen filter.
                overly.setVisibility(View.INVISIBLE);
                overly.setImageResource(R.drawable.mask2);
                overly.setVisibility(View.VISIBLE);
                GPUImageFilter gpuImageFilter = GPUImageFilterTools.createFilterForType(ActivityGallery.this, GPUImageFilterTools.FilterType.SHARPEN);
                switchFilterTo(gpuImageFilter);
                mGPUImageView.requestRender();
            }
        });

        ef11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overly.setVisibility(View.INVISIBLE);
                GPUImageFilter gpuImageFilter = GPUImageFilterTools.createFilterForType(ActivityGallery.this, GPUImageFilterTools.FilterType.NON_MAXIMUM_SUPPRESSION);
                switchFilterTo(gpuImageFilter);
                mGPUImageView.requestRender();
            }
        });

        ef12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overly.setVisibility(View.INVISIBLE);
                // Same filter type and hidden overlay as ef2.
                GPUImageFilter gpuImageFilter = GPUImageFilterTools.createFilterForType(ActivityGallery.this, GPUImageFilterTools.FilterType.SHARPEN);
                switchFilterTo(gpuImageFilter);
                mGPUImageView.requestRender();
            }
        });

        ef13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overly.setVisibility(View.INVISIBLE);
                // Sketch filter as in ef1, with mask3 shown over it.
                overly.setImageResource(R.drawable.mask3);
                overly.setVisibility(View.VISIBLE);
                GPUImageFilter gpuImageFilter = GPUImageFilterTools.createFilterForType(ActivityGallery.this, GPUImageFilterTools.FilterType.SKETCH);
                switchFilterTo(gpuImageFilter);
                mGPUImageView.requestRender();
            }
        });

        ef14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overly.setVisibility(View.INVISIBLE);
                // Sketch filter as in ef1, with mask4 shown over it.
                overly.setImageResource(R.drawable.mask4);
                overly.setVisibility(View.VISIBLE);
                GPUImageFilter gpuImageFilter = GPUImageFilterTools.createFilterForType(ActivityGallery.this, GPUImageFilterTools.FilterType.SKETCH);
                switchFilterTo(gpuImageFilter);
                mGPUImageView.requestRender();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Save left the frozen snapshot in gpbmp on top. Back on this screen the live GPU view
        // shows again, so the next effect can be seen.
        mGPUImageView.setVisibility(View.VISIBLE);
        gpbmp.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is checked before the request code, so any result that is not OK, such
        // as backing out of the picker, opens StartingActivity. This activity is not finished
        // here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    // The picked URI goes to handleImage, and the ad is offered once the preview
                    // has been set.
                    final Uri imageUri = data.getData();
                    handleImage(imageUri);
                    ShowGoogleInterstitial();
                    break;
            }
        } else {
            Intent intent = new Intent(ActivityGallery.this, StartingActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Builds the interstitial with the unit ID from resources. Its listener reloads the ad when it
     * is closed, so each show is followed by a fresh request.
     */
    private InterstitialAd createAdmobFullAd() {

        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }

            @Override
            public void onAdOpened() {
            }
        });
        return interstitialAd;
    }

    /**
     * Requires mInterstitialAdMob to be set already. It is called once from onCreate and again
     * after each close.
     */
    private void loadAdmobAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    /**
     * Does nothing while the ad is null or still loading, so calls from the picker result or from
     * save made before loading completes are skipped.
     */
    private void ShowGoogleInterstitial() {
// Show the ad if it's ready.

        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {

            mInterstitialAdMob.show();
        }
    }

    @Override
    public void onPictureSaved(final Uri uri) {
        // Callback for GPUImageView's picture saving; shows the resulting URI in a short toast.
        Toast.makeText(this, "Saved: " + uri.toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Replaces the filter only when there is none yet or the new one has a different class. A new
     * FilterAdjuster is built on each replacement, so the seek bar always targets the filter on
     * screen. A null filter never replaces an existing one. Example: SKETCH then SHARPEN swaps
     * filters, while SKETCH then SKETCH, if both return the same class, keeps the first filter and
     * the strength the seek bar set.
     */
    private void switchFilterTo(final GPUImageFilter filter) {
        if (mFilter == null
                || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
            mFilter = filter;
            mGPUImageView.setFilter(mFilter);
            mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        }
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Before any filter is chosen the adjuster is null, so moving the seek bar only triggers a
        // redraw.
        if (mFilterAdjuster != null) {
            mFilterAdjuster.adjust(progress);
        }
        mGPUImageView.requestRender();
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }

    /**
     * Loads the picked URI into the GPU view and starts with the sketch filter. On the first pick
     * mFilter is null, so this sketch filter is installed.
     */
    private void handleImage(final Uri selectedImage) {
        mGPUImageView.setImage(selectedImage);
        GPUImageFilter gpuImageFilter = GPUImageFilterTools.createFilterForType(ActivityGallery.this, GPUImageFilterTools.FilterType.SKETCH);
        switchFilterTo(gpuImageFilter);
        mGPUImageView.requestRender();
    }
}
