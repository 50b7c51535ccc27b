// Stand-in for the ad network's interstitial, under the name this code calls it by. Ads are not
// rebuilt: with no ad network here a load never fills and reports the error callback, so b()
// (loaded) stays false and c() (show) does nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class x implements a_2 {
    private z listener;

    public x(Context context, String placementId) {
    }

    public void a(z adListener) {
        listener = adListener;
    }

    public void a() {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.a(this, new h("No fill")));
        }
    }

    public boolean b() {
        return false;
    }

    public void c() {
    }
}
