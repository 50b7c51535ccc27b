package com.ralviria.beautyplus.Activity;

import android.view.View;

/**
 * Shows the controls of currentStar, which is the most recently added star and not necessarily the
 * view that was tapped.
 */
class StarImageClickListener implements android.view.View.OnClickListener {
    final StarItemClickListener starItem;

    StarImageClickListener(StarItemClickListener starItemClickListener) {
        super();
        starItem = starItemClickListener;
    }

    @Override
    public void onClick(View view) {
        starItem.starActivity.currentStar.setControlItemsHidden(false);
    }
}
