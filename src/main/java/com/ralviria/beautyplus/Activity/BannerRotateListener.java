/*
 * Advances the shared WelcomeScreen.adIndex each time the dialog is dismissed, so the next ad
 * dialog shows the next item in the list.
 */
package com.ralviria.beautyplus.Activity;

import android.content.DialogInterface;

import com.ralviria.beautyplus.AppConfig;

class BannerRotateListener implements DialogInterface.OnDismissListener {
    final WelcomeScreen welcomeScreen;

    BannerRotateListener(WelcomeScreen welcomeScreen) {
        super();
        this.welcomeScreen = welcomeScreen;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

        // Wraps to 0 after the last item: with three ads the index runs 0, 1, 2, 0. With one ad
        // the first branch keeps it at 0, and with an empty list neither branch changes it.
        if (WelcomeScreen.adIndex == AppConfig.adList.size() - 1) {
            WelcomeScreen.adIndex = 0;
        } else if (AppConfig.adList.size() > 1) {
            WelcomeScreen.adIndex = WelcomeScreen.adIndex + 1;
        }
    }
}
