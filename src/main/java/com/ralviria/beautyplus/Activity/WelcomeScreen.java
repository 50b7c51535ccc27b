/*
 * Start screen. It shows a progress dialog that cannot be cancelled while SplashDelayThread runs,
 * fetches the ad feed over Volley when a network is up, and listens for the token broadcast until
 * it is destroyed. The banner dialog shows AppConfig.adList at adIndex. requestAdListFor queues
 * one BannerRequest per banner URL, and BannerImageListener is given the ad's index. Picking a
 * photo stores its URI in selectedImageUri and opens FaceTrackerActivity with it.
 */
package com.ralviria.beautyplus.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralviria.beautyplus.AdHolder;
import com.ralviria.beautyplus.AppConfig;
import com.ralviria.beautyplus.R;

import java.io.File;

/**
 * The launcher: a splash progress dialog, the ad feed and its dialog, the overflow menu and the
 * control that picks a photo for the editor.
 */
public class WelcomeScreen extends AppCompatActivity {
    /** Sent when the device token has been stored; DeviceTokenReceiver listens for it. */
    public static final String TOKEN_ACTION = "registrationComplete";
    private static final int PICK_IMAGE = 1;

    /**
     * Index into AppConfig.adList of the banner that showAdDialog displays. It must be in range,
     * as List.get throws otherwise.
     */
    public static int adIndex;
    /**
     * Static, and set on every successful pick before the editor starts.
     */
    public static Uri selectedImageUri;

    String tag = "WelcomeScreen";
    ImageView adImage;
    LinearLayout moreLayout;
    Animation blinkAnimation;
    ProgressDialog progressDialog;
    private DeviceTokenReceiver tokenReceiver;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        adImage = (ImageView) findViewById(R.id.adImage);
        moreLayout = (LinearLayout) findViewById(R.id.moreLayout);
        blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);
        adImage.setOnClickListener(view -> showAdDialog());
        findViewById(R.id.pickPhoto).setOnClickListener(view -> startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        // Cannot be cancelled, so Back does not dismiss it. WelcomeDismissListener runs on
        // whatever dismissal does come.
        progressDialog.setCancelable(false);
        progressDialog.setOnDismissListener(new WelcomeDismissListener(this));
        progressDialog.show();
        new SplashDelayThread(this).start();

        // Volley.newRequestQueue(this) builds the same queue, but also links the Apache HTTP stack
        // of old Android versions, which a plain JVM host lacks.
        requestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        // The queue processes requests only after start is called.
        requestQueue.start();
        // Without a network the feed is not requested at all, so adList stays as it was.
        if (AppConfig.isNetworkAvailable(this)) {
            requestQueue.add(new JsonObjectRequest(AppConfig.baseUrl + "feed.json", new AdsResponseListener(this),
                    new VolleyErrorListener(this)));
        }

        tokenReceiver = new DeviceTokenReceiver(this);
        IntentFilter filter = new IntentFilter(TOKEN_ACTION);
        // From Android 13 a receiver registered at runtime takes an export flag, and
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(tokenReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(tokenReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // throws.
        unregisterReceiver(tokenReceiver);
        super.onDestroy();
    }

    void requestAdListFor(String url, int index) {
        // Each banner download goes on the same queue as the feed, with BannerImageListener given
        // the ad's index.
        requestQueue.add(new BannerRequest(url, new BannerImageListener(this, index), new VolleyLogErrorListener(this)));
    }

    void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    void showInterstitial() {
        // AdHolder.interstitial must be set before this runs; it is null until assigned.
        AdHolder.interstitial.show();
    }

    void showAdDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.ad_dialog);
        ImageView banner = (ImageView) dialog.findViewById(R.id.adBanner);
        // The ad's image is null until its banner has been downloaded and set.
        banner.setImageBitmap(AppConfig.adList.get(adIndex).getImage());
        banner.setOnClickListener(new BannerClickListener(this, dialog));
        dialog.findViewById(R.id.adClose).setOnClickListener(view -> dialog.dismiss());
        // BannerRotateListener runs on every dismissal, whether by the close control or otherwise.
        dialog.setOnDismissListener(new BannerRotateListener(this));
        dialog.show();
    }

    void openMarket() {
        openUrl("market://details?id=" + getPackageName());
    }

    void shareImage() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)
                + ": https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(send, getString(R.string.share)));
    }

    void openAcLink() {
        openUrl(AppConfig.moreUrl);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.welcome, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A new MenuSelectListener handles each selection, and its result is returned as the
        // handled flag.
        return new MenuSelectListener(this).onMenuItemClick(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2 is handled. An empty grantResults, as when the request is cancelled,
        // is skipped.
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            shareImage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a data URI are ignored.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            selectedImageUri = data.getData();
            Intent editor = new Intent(this, FaceTrackerActivity.class);
            // The URI travels as a string extra. The editor is started without a request code, so
            // its result never comes back here.
            editor.putExtra("original_image_path", selectedImageUri.toString());
            startActivity(editor);
        }
    }
}
