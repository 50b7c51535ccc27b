package com.ralviria.beautyplus.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Of all the callbacks, only onInterstitialDismissed() does anything: it runs the activity's
 * actionCallback. The rest are left empty.
 */
class StarAdListener implements InterstitialAdListener {
    final StarActivity starActivity;

    StarAdListener(StarActivity starActivity) {
        super();
        this.starActivity = starActivity;

    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        starActivity.actionCallback.onAction();
    }


}
