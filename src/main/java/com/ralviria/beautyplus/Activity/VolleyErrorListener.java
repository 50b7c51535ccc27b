/*
 * Volley error callback that holds a WelcomeScreen reference without using it. It only logs the
 * error message and changes no view or shared state, so a failed request leaves the ad views as
 * they were.
 */
package com.ralviria.beautyplus.Activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class VolleyErrorListener implements Response.ErrorListener {
    final WelcomeScreen welcomeScreen;

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Log.e("Error", "Error: " + volleyError.getMessage());
    }

    VolleyErrorListener(WelcomeScreen welcomeScreen) {
        super();
        this.welcomeScreen = welcomeScreen;
    }
}
