/*
 * Handles the "no" button of the feedback dialog: it saves SetRateUs as false through PrefsHelper
 * and closes the dialog.
 */
package com.ralviria.beautyplus.Activity;

import android.app.Dialog;
import android.view.View;

import com.ralviria.beautyplus.PrefsHelper;

class FeedbackCancelListener implements View.OnClickListener {
    final RateSubmitListener parent;
    final Dialog dialog;

    FeedbackCancelListener(RateSubmitListener rateSubmitListener, Dialog dialog) {
        super();
        this.parent = rateSubmitListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The context is reached through the chain RateSubmitListener, RateDialogRunnable,
        // ShareActivity. The later button also writes false here, while the high-rating and send
        // paths write true.
        PrefsHelper.saveBoolean(parent.rateTask.activity.getApplicationContext(),
                "SetRateUs", false);
        dialog.dismiss();
    }
}
