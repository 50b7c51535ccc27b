/*
 * Handles the "ask me later" button: it saves SetRateUs as false and cancels the rating dialog.
 */
package com.ralviria.beautyplus.Activity;

import android.app.Dialog;
import android.view.View;

import com.ralviria.beautyplus.PrefsHelper;

class RateLaterListener implements View.OnClickListener {
    final RateDialogRunnable rateTask;
    final Dialog dialog;
    @Override
    public void onClick(View view) {
        PrefsHelper.saveBoolean(rateTask.activity.getApplicationContext(), "SetRateUs", false);
        // Unlike dismiss, cancel also fires any cancel listener the dialog has, and then dismisses
        // it.
        dialog.cancel();
    }

    RateLaterListener(RateDialogRunnable rateDialogRunnable, Dialog dialog) {
        super();
        this.rateTask = rateDialogRunnable;
        this.dialog = dialog;
    }
}
