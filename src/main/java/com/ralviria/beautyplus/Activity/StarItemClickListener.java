/*
 * Adds a new star when an adapter item is picked. It builds a ControlImageView with the activity's
 * item style and the picked drawable, gives it a random view id, records that id in starIds,
 * attaches a StarImageClickListener and adds the view to starLayout before refreshing the stars.
 * The new view also becomes currentStar.
 */
package com.ralviria.beautyplus.Activity;

import android.view.View;
import android.widget.AdapterView;

import com.ralviria.beautyplus.widget.ControlImageView;

import java.util.Random;

class StarItemClickListener implements AdapterView.OnItemClickListener {
    final StarActivity starActivity;

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        starActivity.currentStar = new ControlImageView(starActivity.getApplicationContext(), starActivity.itemStyle);
        // The position indexes starResIds, so the list and this array have to stay in the same
        // order.
        starActivity.selectedStarRes = starActivity.starResIds.get(position);
        starActivity.currentStar.setImageResource(starActivity.selectedStarRes);
        Random random = new Random();
        // A new Random is created on each click.
        starActivity.currentStarId = random.nextInt();
        // Turn a negative random id into its positive counterpart
        if(starActivity.currentStarId < 0)
        {
            // x - 2x equals -x; for example, -37 becomes 37.
            starActivity.currentStarId = starActivity.currentStarId - 2 * starActivity.currentStarId;
        }
        starActivity.currentStar.setId(starActivity.currentStarId);
        // starIds keeps the ids in the order the stars are added.
        starActivity.starIds.add(starActivity.currentStarId);
        starActivity.currentStar.setOnClickListener(new StarImageClickListener(this));
        starActivity.starLayout.addView(starActivity.currentStar);
        // This runs after addView, so the new view is already in starLayout when the refresh
        // happens.
        starActivity.refreshStars();
    }

    StarItemClickListener(StarActivity starActivity)
    {
        super();
        this.starActivity = starActivity;
    }
}
