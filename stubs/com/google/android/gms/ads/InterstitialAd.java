// Stand-in for the ad service's interstitial held in AdHolder. Ads are not rebuilt: with no ad
// network here it never loads, and show() does nothing.
package com.google.android.gms.ads;

public class InterstitialAd {

    /**
     * Always false, unlike the real ad once loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
