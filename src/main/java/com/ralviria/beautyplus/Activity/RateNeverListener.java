/*
 * Handles the "no, sorry" button: it saves SetRateUs as true, the same value that a high rating or
 * sending feedback writes, and cancels the rating dialog.
 */
package com.ralviria.beautyplus.Activity;

import android.app.Dialog;
import android.view.View;

import com.ralviria.beautyplus.PrefsHelper;

class RateNeverListener implements View.OnClickListener {
    final RateDialogRunnable rateTask;
    final Dialog dialog;
    @Override
    public void onClick(View view) {
        PrefsHelper.saveBoolean(rateTask.activity.getApplicationContext(),
                "SetRateUs", true);
        dialog.cancel();
    }

    RateNeverListener(RateDialogRunnable rateDialogRunnable, Dialog dialog) {
        super();
        this.rateTask = rateDialogRunnable;
        this.dialog = dialog;
    }
}
