/*
 * Static slot for an interstitial. It is null until assigned, and WelcomeScreen.showInterstitial
 * calls show on it.
 */
package com.ralviria.beautyplus;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the interstitial the welcome screen shows once it has loaded.
 */
public class AdHolder {
    public static InterstitialAd interstitial;
}
