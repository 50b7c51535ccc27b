package com.ralviria.beautyplus.Activity;

import android.os.Bundle;

import com.ralviria.beautyplus.R;

/**
 * Says that no face was found in the picked photo.
 */
public class NoFaceActivity extends android.support.v7.a.u {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_face);
    }
}
