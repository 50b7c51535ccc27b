package com.ralviria.beautyplus.Activity;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.a.a.w;
import com.ralviria.beautyplus.AppConfig;
import com.ralviria.beautyplus.ads.model.AdItem;

import java.util.HashMap;

/**
 * Stores a downloaded banner bitmap on the adList entry at index. This relies on adList keeping
 * the same order between request and response.
 */
class BannerImageListener implements w {
    final WelcomeScreen welcomeScreen;
    final int index;

    BannerImageListener(WelcomeScreen welcomeScreen1, int j) {
        super();
        welcomeScreen = welcomeScreen1;
        index = j;
    }

    @Override
    public void a(Object obj) {
        applyImage((byte[]) obj);
    }

    public void applyImage(byte[] bArr) {
        HashMap hashMap = new HashMap();
        // A null body leaves the entry without an image.
        if (bArr != null) {
            try {
                ((AdItem) AppConfig.adList.get(index)).setImage(BitmapFactory.decodeByteArray(bArr, 0, bArr.length));
            } catch (Exception e) {
                StringBuilder message = new StringBuilder();
                message.append("UNABLE TO DOWNLOAD FILE");
                message.append(e.getMessage());
                Log.d("KEY_ERROR", message.toString());
                e.printStackTrace();
            }
        }
    }

}
