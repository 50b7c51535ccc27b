/*
 * Volley error callback that logs the message together with the error's networkResponse object,
 * not a status number; that object is null when no HTTP reply arrived.
 */
package com.ralviria.beautyplus.Activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class VolleyLogErrorListener implements Response.ErrorListener {
    final WelcomeScreen welcomeScreen;

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Log.e("Tag", "Volley error: " + volleyError.getMessage() + ", code: " + volleyError.networkResponse);
    }

    VolleyLogErrorListener(WelcomeScreen welcomeScreen) {
        super();
        this.welcomeScreen = welcomeScreen;
    }

}
