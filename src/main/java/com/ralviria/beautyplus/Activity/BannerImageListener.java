/*
 * Receives raw banner bytes from a Volley request and decodes them into a bitmap, which it stores
 * on the AdItem at the index given when the request was made.
 */
package com.ralviria.beautyplus.Activity;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.android.volley.Response;
import com.ralviria.beautyplus.AppConfig;

class BannerImageListener implements Response.Listener<byte[]> {
    final WelcomeScreen welcomeScreen;
    final int index;

    BannerImageListener(WelcomeScreen welcomeScreen, int index) {
        super();
        this.welcomeScreen = welcomeScreen;
        this.index = index;
    }

    @Override
    public void onResponse(byte[] body) {
        // A null body leaves the item without an image. Bytes that cannot be decoded give a null
        // bitmap, and an exception such as an index past the list is logged and swallowed.
        if (body != null) {
            try {
                AppConfig.adList.get(index).setImage(BitmapFactory.decodeByteArray(body, 0, body.length));
            } catch (Exception e) {
                Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

}
