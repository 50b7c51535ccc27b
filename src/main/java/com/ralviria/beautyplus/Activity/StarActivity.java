/*
 * Adds star views over sharedBitmap and bakes them into it. StarItemClickListener,
 * StarCallbackListener and StarAdListener each get this activity, and starIds records the star
 * views in starLayout. saveAndShare draws those stars onto a copy of the picture, overwrites the
 * file at sharedPath, replaces sharedBitmap and opens ShareActivity. A RESULT_OK from
 * ShareActivity closes this screen with RESULT_OK as well.
 */
package com.ralviria.beautyplus.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.facebook.ads.InterstitialAd;
import com.ralviria.beautyplus.R;
import com.ralviria.beautyplus.widget.ControlImageView;
import com.ralviria.beautyplus.widget.StarActionCallback;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Puts stars over the saved picture: a tap on the list adds one, a tap on a star shows its
 * controls, and next writes the picture with its stars over sharedPath before sharing it.
 */
public class StarActivity extends AppCompatActivity {
    StarActionCallback actionCallback = new StarCallbackListener(this);
    ControlImageView currentStar;
    int itemStyle;
    int selectedStarRes;
    List<Integer> starResIds = new ArrayList<>(Arrays.asList(R.drawable.ic_star_1, R.drawable.ic_star_2,
            R.drawable.ic_star_3, R.drawable.ic_star_4, R.drawable.ic_star_5, R.drawable.ic_star_6));
    int currentStarId;
    /**
     * Ids of the star views added to starLayout. refreshStars and saveAndShare look each one up
     * there, so every id must belong to a ControlImageView inside starLayout or the lookup returns
     * null.
     */
    List<Integer> starIds = new ArrayList<>();
    FrameLayout starLayout;
    private ImageView picture;
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star);
        itemStyle = getResources().getColor(R.color.custom_main);
        starLayout = (FrameLayout) findViewById(R.id.starLayout);
        picture = (ImageView) findViewById(R.id.starPicture);
        picture.setImageBitmap(FaceTrackerActivity.sharedBitmap);

        GridView starList = (GridView) findViewById(R.id.starList);
        // Layout resource 0 is never inflated, because getView is overridden to build or reuse a
        // bare ImageView.
        starList.setAdapter(new ArrayAdapter<Integer>(this, 0, starResIds) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                view.setImageResource(getItem(position));
                return view;
            }
        });
        starList.setOnItemClickListener(new StarItemClickListener(this));
        findViewById(R.id.starNext).setOnClickListener(view -> saveAndShare());

        interstitial = new InterstitialAd(this, "star_interstitial");
        interstitial.setAdListener(new StarAdListener(this));
        interstitial.loadAd();
    }

    /**
     * Shows the controls on currentStar alone.
     */
    void refreshStars() {
        for (Integer id : starIds) {
            ControlImageView star = (ControlImageView) starLayout.findViewById(id);
            // With currentStar null, every star hides its controls.
            star.setControlItemsHidden(star != currentStar);
        }
    }

    private void saveAndShare() {
        // A mutable ARGB_8888 copy is needed because Canvas draws only into a mutable bitmap, and
        // the old sharedBitmap stays untouched if the save fails.
        Bitmap result = FaceTrackerActivity.sharedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        // Stars are placed in starLayout's coordinates; this maps them onto the picture's pixels.
        Matrix toPicture = new Matrix();
        picture.getImageMatrix().invert(toPicture);
        // preTranslate applies first: a point in starLayout is shifted into the picture view's
        // space, then the inverted image matrix takes it to bitmap pixels. Example: picture at
        // left 0, top 100, image matrix scaling by 2; a star at (40, 140) becomes (40, 40), then
        // (20, 20).
        toPicture.preTranslate(-picture.getLeft(), -picture.getTop());
        canvas.concat(toPicture);
        for (Integer id : starIds) {
            ControlImageView star = (ControlImageView) starLayout.findViewById(id);
            // Hiding the frame and handle first keeps them out of the saved image, and they stay
            // hidden on screen afterwards.
            star.setControlItemsHidden(true);
            // save and restore undo each star's translate, so offsets do not add up from one star
            // to the next.
            canvas.save();
            canvas.translate(star.getX(), star.getY());
            star.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(FaceTrackerActivity.sharedPath)) {
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // If the write fails, nothing is published and the share screen does not open.
            return;
        }
        FaceTrackerActivity.sharedBitmap = result;
        startActivityForResult(new Intent(this, ShareActivity.class), 20);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
