/*
 * Builds and shows the first rating dialog for ShareActivity, full screen with a transparent
 * background, and wires its three buttons. The later and never buttons each save SetRateUs and
 * cancel the dialog. Submit hands the RatingBar to RateSubmitListener, which branches on the
 * number of stars. The dialog is created and shown here, so run has to execute on the UI thread.
 */
package com.ralviria.beautyplus.Activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralviria.beautyplus.R;

class RateDialogRunnable implements Runnable {
    final ShareActivity activity;
    @Override
    public void run() {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // requestWindowFeature must be called before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rate_dialog1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar);
        TextView later = (TextView) dialog.findViewById(R.id.askmelater);
        TextView never = (TextView) dialog.findViewById(R.id.nosorry);
        TextView submit = (TextView) dialog.findViewById(R.id.confirm);
        later.setOnClickListener(new RateLaterListener(this, dialog));
        never.setOnClickListener(new RateNeverListener(this, dialog));
        submit.setOnClickListener(new RateSubmitListener(this, ratingBar, dialog));
        dialog.show();
        // Recorded on the activity only after show; none of the button listeners reset it.
        activity.rateDialogShown = true;
    }

    RateDialogRunnable(ShareActivity shareActivity) {
        super();
        activity = shareActivity;
    }
}
