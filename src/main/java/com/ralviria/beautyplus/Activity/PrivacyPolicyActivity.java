/*
 * Loads the privacy page into the layout's WebView on create, from AppConfig.privacyUrl as fixed
 * when AppConfig was loaded, so a later change to baseUrl never reaches it.
 */
package com.ralviria.beautyplus.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.ralviria.beautyplus.AppConfig;
import com.ralviria.beautyplus.R;

/**
 * Shows the privacy policy page at AppConfig.privacyUrl.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        ((WebView) findViewById(R.id.webView)).loadUrl(AppConfig.privacyUrl);
    }
}
