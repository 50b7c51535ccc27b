package com.ralviria.beautyplus.Activity;

import android.util.Log;

import com.a.a.ab;
import com.a.a.v;

/**
 * Only logs the error message. No screen state changes.
 */
class VolleyErrorListener implements v {
    final WelcomeScreen welcomeScreen;

    @Override
    public void a(ab volleyError) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Error: ");
        stringBuilder.append(volleyError.getMessage());
        Log.e("Error", stringBuilder.toString());
    }

    VolleyErrorListener(WelcomeScreen welcomeScreen1) {
        super();
        welcomeScreen = welcomeScreen1;
    }
}
