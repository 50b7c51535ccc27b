package com.ralviria.beautyplus.Activity;

import android.util.Log;

import com.a.a.ab;
import com.a.a.v;

/**
 * Logs the error message and its code. Nothing else changes.
 */
class VolleyLogErrorListener implements v {
    final WelcomeScreen welcomeScreen;

    @Override
    public void a(ab volleyError) {
        StringBuilder message = new StringBuilder();
        message.append("Volley error: ");
        message.append(volleyError.getMessage());
        message.append(", code: ");
        message.append(volleyError.a);
        Log.e("Tag", message.toString());
    }

    VolleyLogErrorListener(WelcomeScreen welcomeScreen1) {
        super();
        this.welcomeScreen = welcomeScreen1;
    }

}
