/*
 * Handles the submit button of the first rating dialog by reading the RatingBar. Three stars or
 * fewer swap it for a second dialog that asks whether to send feedback; its buttons get
 * FeedbackCancelListener and FeedbackSendListener. Above three stars it saves SetRateUs as true
 * and calls the activity's onRated. The feedback listeners reach the activity through this
 * object's rateTask.
 */
package com.ralviria.beautyplus.Activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralviria.beautyplus.PrefsHelper;
import com.ralviria.beautyplus.R;

class RateSubmitListener implements View.OnClickListener {
    final RateDialogRunnable rateTask;
    final RatingBar ratingBar;
    final Dialog dialog;

    RateSubmitListener(RateDialogRunnable rateDialogRunnable, RatingBar ratingBar, Dialog dialog) {
        super();
        this.rateTask = rateDialogRunnable;
        this.ratingBar = ratingBar;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        float rating = ratingBar.getRating();
        // The rating is a float, so 3.5 goes to the else branch, while 3.0 and 0 ask for feedback.
        if (rating<=3) {
            dialog.dismiss();
            // Inside this block the local name hides the dialog field, so the setup and show calls
            // below act on the new feedback dialog.
            final Dialog dialog = new Dialog(rateTask.activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.rate_dialog2);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(true);
            TextView no = (TextView) dialog.findViewById(R.id.emailNo);
            TextView yes = (TextView) dialog.findViewById(R.id.emailYes);
            no.setOnClickListener(new FeedbackCancelListener(this, dialog));
            yes.setOnClickListener(new FeedbackSendListener(this, dialog));
            dialog.show();
        }
        else
        {
            PrefsHelper.saveBoolean(rateTask.activity.getApplicationContext(),
                    "SetRateUs", true);
            dialog.cancel();
            rateTask.activity.onRated();
        }

        // Outside the if block the name refers to the field again, so on both branches this acts
        // on the rating dialog, not the feedback dialog.
        dialog.cancel();
    }
}
