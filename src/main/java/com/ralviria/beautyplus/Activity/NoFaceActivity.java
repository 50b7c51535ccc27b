/*
 * Screen that shows only the no-face layout; FaceTrackerActivity starts it and then finishes, as
 * the tests check.
 */
package com.ralviria.beautyplus.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ralviria.beautyplus.R;

/**
 * Says that no face was found in the picked photo.
 */
public class NoFaceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_face);
    }
}
