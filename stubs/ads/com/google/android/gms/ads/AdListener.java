package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads SDK's AdListener, which no registry here serves: the callbacks that
 * ActivityGallery overrides, doing nothing by default.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }
}
