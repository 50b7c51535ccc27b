package com.ralviria.beautyplus.Activity;

import com.facebook.ads.a_2;
import com.facebook.ads.h;
import com.facebook.ads.z;

/**
 * Of all the callbacks, only e() does anything: it runs the activity's actionCallback. The rest
 * are left empty.
 */
class StarAdListener implements z {
    final StarActivity starActivity;

    StarAdListener(StarActivity starActivity1) {
        super();
        starActivity = starActivity1;

    }

    @Override
    public void a(a_2 abstractad) {
    }

    @Override
    public void a(a_2 abstractad, h adError) {
    }

    @Override
    public void b(a_2 abstractad) {
    }

    @Override
    public void c(a_2 abstractad) {
    }

    @Override
    public void d(a_2 abstractad) {
    }

    @Override
    public void e(a_2 abstractad) {
        starActivity.actionCallback.onAction();
    }


}
