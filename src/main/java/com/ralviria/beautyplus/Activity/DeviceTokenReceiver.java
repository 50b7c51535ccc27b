/*
 * Broadcast receiver held by WelcomeScreen. Once the default shared preferences record the token
 * as sent to the server, it copies the stored device token into the static DeviceIdHolder.token
 * and logs it.
 */
package com.ralviria.beautyplus.Activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ralviria.beautyplus.device.DeviceIdHolder;

class DeviceTokenReceiver extends BroadcastReceiver {
    final WelcomeScreen welcomeScreen;

    DeviceTokenReceiver(WelcomeScreen welcomeScreen) {
        super();
        this.welcomeScreen = welcomeScreen;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing flag reads as false, so nothing is copied until the flag is written. The
        // contents of the intent are never read.
        boolean sentToken = sharedPreferences.getBoolean("sentTokenToServer", false);
        if (sentToken) {
            // If the flag is set but no token was stored, the holder is set to null.
            DeviceIdHolder.token = sharedPreferences.getString("device_token", null);
            Log.d(welcomeScreen.tag, "onReceive() called with: DEVICE_ID[ " + DeviceIdHolder.token + " ]");
        }
    }
}
