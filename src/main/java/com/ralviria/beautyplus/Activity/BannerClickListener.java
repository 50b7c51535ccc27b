/*
 * Click handler for the ad banner dialog: it opens the link of the ad at the shared
 * WelcomeScreen.adIndex and then dismisses the dialog.
 */
package com.ralviria.beautyplus.Activity;

import android.app.Dialog;
import android.view.View;

import com.ralviria.beautyplus.AppConfig;

class BannerClickListener implements View.OnClickListener {
    final WelcomeScreen welcomeScreen;
    final Dialog dialog;

    BannerClickListener(WelcomeScreen welcomeScreen, Dialog dialog) {
        super();
        this.welcomeScreen = welcomeScreen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The index is read before the dismiss, so the link opened belongs to the banner on
        // screen.
        welcomeScreen.openUrl(AppConfig.adList.get(WelcomeScreen.adIndex).getLink());
        dialog.dismiss();

    }
}
