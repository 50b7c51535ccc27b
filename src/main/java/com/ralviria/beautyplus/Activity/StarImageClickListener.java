/*
 * Click handler that StarItemClickListener attaches to each star view it adds; it reaches
 * StarActivity through that listener's field.
 */
package com.ralviria.beautyplus.Activity;

import android.view.View;

import com.ralviria.beautyplus.widget.ControlImageView;

/**
 * Makes the tapped star currentStar and shows its controls alone.
 */
class StarImageClickListener implements View.OnClickListener {
    final StarItemClickListener starItem;

    StarImageClickListener(StarItemClickListener starItemClickListener) {
        super();
        starItem = starItemClickListener;
    }

    @Override
    public void onClick(View view) {
        // The cast expects this listener to be set only on ControlImageView instances.
        // refreshStars runs before the controls are shown, so the tapped star ends with its
        // controls visible whatever state the refresh left.
        starItem.starActivity.currentStar = (ControlImageView) view;
        starItem.starActivity.refreshStars();
        starItem.starActivity.currentStar.setControlItemsHidden(false);
    }
}
