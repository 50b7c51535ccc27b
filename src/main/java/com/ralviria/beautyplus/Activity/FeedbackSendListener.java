/*
 * Handles the "yes" button of the feedback dialog: it saves SetRateUs as true, closes the dialog
 * and opens a chooser for writing an email to a fixed feedback address.
 */
package com.ralviria.beautyplus.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ralviria.beautyplus.PrefsHelper;

class FeedbackSendListener implements View.OnClickListener {
    final RateSubmitListener parent;
    final Dialog dialog;
    @Override
    public void onClick(View view)
    {
        // The flag is saved before the mail app starts, so it stays true even if no email client
        // opens.
        PrefsHelper.saveBoolean(parent.rateTask.activity.getApplicationContext(),
                "SetRateUs", true);
        dialog.dismiss();
        Intent i = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email.
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{
                "feedback@mail.example"
        });
        try {
            // Started from ShareActivity, at the root of the rating chain. If this throws
            // ActivityNotFoundException, a short toast is shown instead.
            parent.rateTask.activity.startActivity(Intent.createChooser(i, "Send mail..."));
        }
        catch (ActivityNotFoundException ex)
        {
            Toast.makeText(parent.rateTask.activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    FeedbackSendListener(RateSubmitListener rateSubmitListener, Dialog dialog) {
        super();
        this.parent = rateSubmitListener;
        this.dialog = dialog;
    }
}
