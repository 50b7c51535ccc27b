/*
 * Toolbar menu handler for WelcomeScreen that routes four item ids. Rate calls the activity's
 * openMarket. Share runs shareImage once storage read permission is held. More calls openAcLink.
 * Privacy policy starts PrivacyPolicyActivity. The last two need both a network connection, as
 * reported by AppConfig.isNetworkAvailable, and a non-null URL in AppConfig; if either is missing,
 * the same no-internet toast is shown.
 */
package com.ralviria.beautyplus.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.ralviria.beautyplus.AppConfig;
import com.ralviria.beautyplus.R;

class MenuSelectListener implements Toolbar.OnMenuItemClickListener {
    final WelcomeScreen welcomeScreen;

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Ids with no case fall through to return true, so every item click is reported as
        // handled.
        switch (menuItem.getItemId())
        {
            case R.id.rate: {
                welcomeScreen.openMarket();
                break;
            }
            case R.id.share: {

                // Runtime permission checks exist only from API 23 (M). On older versions sharing
                // starts at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (welcomeScreen.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {

                        welcomeScreen.shareImage();

                    } else if (welcomeScreen.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Sharing does not start on this path; request code 2 identifies this
                        // request in the activity's permission result callback.
                        welcomeScreen.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                    }

                } else {
                    //permission is granted
                    welcomeScreen.shareImage();

                }
                break;
            }
            case R.id.more: {
                // A null moreUrl also shows the no-internet toast, even when the network is up.
                if (AppConfig.isNetworkAvailable(welcomeScreen) && AppConfig.moreUrl != null) {
                    welcomeScreen.openAcLink();
                } else {
                    Toast.makeText(welcomeScreen, "No Internet Connection..", Toast.LENGTH_SHORT)
                            .show();
                }

                break;
            }
            case R.id.privacy_policy: {
                if (AppConfig.isNetworkAvailable(welcomeScreen) && AppConfig.privacyUrl != null) {
                    Intent i = new Intent(welcomeScreen, PrivacyPolicyActivity.class);
                    welcomeScreen.startActivity(i);

                } else {
                    Toast.makeText(welcomeScreen, "No Internet Connection..", Toast.LENGTH_SHORT)
                            .show();
                }

                break;
            }
        }

        return true;
    }

    MenuSelectListener(WelcomeScreen welcomeScreen) {
        super();
        this.welcomeScreen = welcomeScreen;
    }
}
