package com.google.android.gms.ads.nativead;

/**
 * Stand-in for Google Mobile Ads' native ad, which is not served here and not rebuilt: the dialogs
 * only release one, and nothing loads one.
 */
public class NativeAd {

    /**
     * Empty in this stub; Google Mobile Ads' destroy releases the ad.
     */
    public void destroy() {
    }
}
