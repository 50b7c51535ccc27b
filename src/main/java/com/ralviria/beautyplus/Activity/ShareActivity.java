/*
 * Last screen of the flow. It shows FaceTrackerActivity.sharedBitmap, shares the file at
 * sharedPath as a PNG stream through a chooser, and on home returns RESULT_OK to StarActivity.
 * Back is intercepted to post RateDialogRunnable while neither rateDialogShown nor the stored
 * SetRateUs flag is true.
 */
package com.ralviria.beautyplus.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.ralviria.beautyplus.PrefsHelper;
import com.ralviria.beautyplus.R;

import java.io.File;

/**
 * Shows the finished picture with share and home controls; the first Back brings the rate prompt
 * until the user has rated or declined.
 */
public class ShareActivity extends AppCompatActivity {
    /**
     * Read only by onBackPressed here; once it is true, Back leaves the screen normally.
     */
    boolean rateDialogShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.sharePicture)).setImageBitmap(FaceTrackerActivity.sharedBitmap);
        findViewById(R.id.shareButton).setOnClickListener(view -> {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("image/png");
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(FaceTrackerActivity.sharedPath)));
            startActivity(Intent.createChooser(send, getString(R.string.share)));
        });
        // RESULT_OK closes the star screen and the editor in turn, back to the welcome screen.
        findViewById(R.id.homeButton).setOnClickListener(view -> {
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        // PrefsHelper reads a missing SetRateUs key as false, so on a fresh install the first Back
        // posts the prompt rather than leaving.
        if (!rateDialogShown && !PrefsHelper.getBoolean(this, "SetRateUs")) {
            new Handler(Looper.getMainLooper()).post(new RateDialogRunnable(this));
        } else {
            super.onBackPressed();
        }
    }

    void onRated() {
        // Opens this app's store page, found by its package name.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }
}
