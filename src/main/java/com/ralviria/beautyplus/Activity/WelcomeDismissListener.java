/*
 * Runs when the dialog it is attached to closes and picks one follow-up. A loaded interstitial
 * from AdHolder takes priority. Otherwise the ad dialog opens when the ad reply's status was
 * "true" and the ad at the current adIndex has a banner URL.
 */
package com.ralviria.beautyplus.Activity;

import android.content.DialogInterface;
import android.util.Log;

import com.ralviria.beautyplus.AdHolder;
import com.ralviria.beautyplus.AppConfig;

class WelcomeDismissListener implements DialogInterface.OnDismissListener {
    final WelcomeScreen welcomeScreen;

    WelcomeDismissListener(WelcomeScreen welcomeScreen) {
        super();
        this.welcomeScreen = welcomeScreen;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (AdHolder.interstitial != null && AdHolder.interstitial.isLoaded()) {
            Log.e("WelcomeScreen", "onDismiss: true");
            welcomeScreen.showInterstitial();
        } else if (AppConfig.status != null && AppConfig.status.matches("true") && (AppConfig.adList != null && AppConfig.adList.size() > 0) && !(AppConfig.adList.get(WelcomeScreen.adIndex).getBannerUrl().matches(""))) {
            welcomeScreen.showAdDialog();
        }
    }
}
