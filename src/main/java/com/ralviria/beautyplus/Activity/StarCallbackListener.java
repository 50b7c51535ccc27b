/*
 * Implements StarActionCallback by calling refreshStars on the StarActivity it holds, so every
 * call to onAction redraws the stars.
 */
package com.ralviria.beautyplus.Activity;

import com.ralviria.beautyplus.widget.StarActionCallback;

class StarCallbackListener implements StarActionCallback {
    @Override
    public void onAction() {
        starActivity.refreshStars();
    }

    StarCallbackListener(StarActivity starActivity) {
        super();
        this.starActivity = starActivity;
    }

    final StarActivity starActivity;
}
