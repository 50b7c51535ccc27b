/*
 * Shows a chosen photo with virtual makeup: it decodes the image, runs one face detection with
 * landmarks, and hands the photo, the detected faces, a pair of eyelash bitmaps and a lip colour
 * to the CustomView for rendering. Three sticker tabs (eyelash, cheek, lipstick) fill their panels
 * through StickerUtils. The selection callbacks swap the active bitmaps or colour and ask the view
 * to redraw, so the last pick of each kind stays in force while the others change. A separate
 * adjustment mode hides the tabs and lets the user choose the left eye, right eye or lips in the
 * view; finishing it restores the tabs and shows the save button. onCreate must run its detection
 * before the first applyStyle, because every later render reuses the detectedFaces and photoBitmap
 * set in that call.
 */
package com.ralviria.beautyplus.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.ralviria.beautyplus.AppConfig;
import com.ralviria.beautyplus.CustomView;
import com.ralviria.beautyplus.FaceEventListener;
import com.ralviria.beautyplus.ItemSelectListener;
import com.ralviria.beautyplus.OptionPanel;
import com.ralviria.beautyplus.R;
import com.ralviria.beautyplus.StickerUtils;

import java.io.IOException;

/**
 * Acts as the listener for its own buttons, the interstitial ad callbacks, sticker selection and
 * face events, so every callback reads and writes the same fields instead of passing state between
 * objects.
 */
public class FaceTrackerActivity extends AppCompatActivity implements View.OnClickListener, InterstitialAdListener,ItemSelectListener,FaceEventListener {
    private static boolean isProcessing;
    private static String logTag;
    static{
        isProcessing = false;
        // Tag used for the verbose log lines written by this screen.
        logTag = "KM";
    }
    private LinearLayout cheekLayout;
    private int defaultHeight;
    private int defaultWidth;
    private boolean faceFound;
    private LinearLayout editingLayout;
    private LinearLayout eyelashLayout;
    private FaceDetector faceDetector;
    /**
     * Faces found in photoBitmap by the single detection pass in onCreate; it stays null if that
     * pass threw, and it is passed unchanged to every applyStyle call.
     */
    private SparseArray detectedFaces;
    private Frame frame;
    private LinearLayout leftEyeButton;
    /**
     * Left and right eyelash overlays. Both start as style 1 in onCreate and are replaced as a
     * pair when an eyelash sticker is chosen, and lipstick changes re-send whichever pair is
     * current.
     */
    private Bitmap leftEyeBitmap;
    private ImageView leftEyeView;
    private LinearLayout lipButton;
    private LinearLayout lipstickLayout;
    //Lipstick Sticker UI elements
    private LinearLayout lipstickStickerButton;
    private ImageView lipsView;
    private LinearLayout pointerButton;
    private Bitmap photoBitmap;
    private LinearLayout rightEyeButton;
    private Bitmap rightEyeBitmap;
    private ImageView rightEyeView;
    /**
     * Holds the preview id of the last eyelash sticker picked, and is the value the eyelash switch
     * branches on.
     */
    private int selectedStyle;
    private ImageView saveButton;
    private ImageView backButton;
    protected Handler handler;
    private InterstitialAd interstitialAd;
    private Detector<Face> detector;
    private CustomView faceView;
    private String originalImagePath;
    /**
     * Lip colour string passed to applyStyle; it starts as a six-digit hex value and each lipstick
     * choice replaces it with an eight-digit one.
     */
    private String shaderColor;
    private LinearLayout cheekStickerButton; //Cheek Sticker UI elements
    private LinearLayout doneButton;
    private LinearLayout eyeStickerButton;


    /**
     * Static, so other screens can read them without holding a reference to this activity.
     */
    public static Bitmap sharedBitmap;
    public static String sharedPath;

    OptionPanel optionPanel;

    public FaceTrackerActivity() {
        // The handler is built with a reference to this activity. shaderColor's starting value is
        // the lip colour used by the first render in onCreate.
        handler = new FaceTrackerHandler(this);
        detector = null;
        defaultWidth = 200;
        defaultHeight = 200;
        faceFound = true;
        shaderColor = "#ed463d";
    }

    /**
     * Loads the eyelash stickers into their layout.
     */
    private void loadEyeStickers() {
        // In onCreate this is the call that hides the cheek panel at startup; the tab handlers in
        // onClick also set its visibility themselves.
        cheekLayout.setVisibility(View.GONE);
        // Fills the eyelash sticker strip from AppConfig.eyeStickers, passing this activity as the
        // listener argument.
        StickerUtils.showEyeStickers(this, (LinearLayout) findViewById(R.id.linearLayout_stickers), this, AppConfig.eyeStickers);
    }

    /**
     * Loads the lipstick stickers into their layout.
     */
    private void loadLipstickStickers() {
        cheekLayout.setVisibility(View.GONE);
        // Fills the lipstick strip, a separate layout from the eyelash strip, from
        // AppConfig.lipstickStickers with this activity as listener.
        StickerUtils.showLipstickStickers(this, (LinearLayout) findViewById(R.id.linearLayout_stickers1), this, AppConfig.lipstickStickers);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // interstitialAd can be null here, so it is checked before use.
        if ((interstitialAd != null) && interstitialAd.isAdLoaded())
            interstitialAd.show();
    }

    /**
     * Ad errors, clicks, impressions, display and dismissal need no action on this screen, so
     * their handlers are empty.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    /**
     * This method is invoked when we click on the eyelash stickers.
     */
    @Override
    public void onEyeStickerSelected(int previewId) {
        // Each case maps a preview drawable to its full-size left and right pair; for example
        // ic_left_eye_3_pre loads ic_left_eye_3 and ic_right_eye_3. An id that matches no case
        // leaves the previous pair in place, but the view is still re-rendered below.
        selectedStyle = previewId;
        switch (selectedStyle) {
            case R.drawable.ic_left_eye_10_pre:
                leftEyeBitmap = BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.ic_left_eye_10);
                rightEyeBitmap = BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.ic_right_eye_10);

                break;
            case R.drawable.ic_left_eye_11_pre:
                leftEyeBitmap = BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.ic_left_eye_11);
                rightEyeBitmap = BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.ic_right_eye_11);

                break;

            case R.drawable.ic_left_eye_12_pre:
                leftEyeBitmap = BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.ic_left_eye_12);
                rightEyeBitmap = BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.ic_right_eye_12);

                break;
            case R.drawable.ic_left_eye_13_pre:
                leftEyeBitmap = BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.ic_left_eye_13);
                rightEyeBitmap = BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.ic_right_eye_13);

                break;
            case R.drawable.ic_left_eye_14_pre:
                leftEyeBitmap = BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.ic_left_eye_14);
                rightEyeBitmap = BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.ic_right_eye_14);

                break;
            case R.drawable.ic_left_eye_15_pre:
                leftEyeBitmap = BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.ic_left_eye_15);
                rightEyeBitmap = BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.ic_right_eye_15);

                break;
            case R.drawable.ic_left_eye_16_pre:
                leftEyeBitmap = BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.ic_left_eye_16);
                rightEyeBitmap = BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.ic_right_eye_16);

                break;
            case R.drawable.ic_left_eye_17_pre:
                leftEyeBitmap = BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.ic_left_eye_17);
                rightEyeBitmap = BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.ic_right_eye_17);

                break;
            case R.drawable.ic_left_eye_1_pre:
                leftEyeBitmap = BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.ic_left_eye_1);
                rightEyeBitmap = BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.ic_right_eye_1);
                break;
            case R.drawable.ic_left_eye_2_pre:
                leftEyeBitmap = BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.ic_left_eye_2);
                rightEyeBitmap = BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.ic_right_eye_2);

                break;
            case R.drawable.ic_left_eye_3_pre:
                leftEyeBitmap = BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.ic_left_eye_3);
                rightEyeBitmap = BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.ic_right_eye_3);

                break;
            case R.drawable.ic_left_eye_4_pre:
                leftEyeBitmap = BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.ic_left_eye_4);
                rightEyeBitmap = BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.ic_right_eye_4);

                break;
            case R.drawable.ic_left_eye_5_pre:
                leftEyeBitmap = BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.ic_left_eye_5);
                rightEyeBitmap = BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.ic_right_eye_5);

                break;
            case R.drawable.ic_left_eye_6_pre:
                leftEyeBitmap = BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.ic_left_eye_6);
                rightEyeBitmap = BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.ic_right_eye_6);

                break;
            case R.drawable.ic_left_eye_7_pre:
                leftEyeBitmap = BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.ic_left_eye_7);
                rightEyeBitmap = BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.ic_right_eye_7);

                break;
            case R.drawable.ic_left_eye_8_pre:
                leftEyeBitmap = BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.ic_left_eye_8);
                rightEyeBitmap = BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.ic_right_eye_8);

                break;
            case R.drawable.ic_left_eye_9_pre:
                leftEyeBitmap = BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.ic_left_eye_9);
                rightEyeBitmap = BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.ic_right_eye_9);

                break;
        }

        // Re-renders with the current shaderColor so an earlier lipstick choice survives the
        // eyelash change.
        faceView.applyStyle(photoBitmap, detectedFaces, leftEyeBitmap,
                rightEyeBitmap, shaderColor, this);

    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    /**
     * This method is invoked when we click on the lipstick stickers.
     */
    @Override
    public void onLipstickSelected(int previewId) {
        // Every branch sets the colour twice. shaderColor gets an eight-digit string such as
        // #8abf0100, which puts an extra 8a pair in front of the six digits given to
        // setShaderColor, here #bf0100. Keeping both in step means later eyelash renders reuse the
        // same lip colour. Each branch returns right after rendering, so an unlisted id changes
        // nothing and causes no redraw.
        switch (previewId) {
            case R.drawable.ic_lipstic_10_pre:
                shaderColor = "#8a6a8dde";
                faceView.setShaderColor("#6a8dde");
                faceView.applyStyle(photoBitmap, detectedFaces,
                        leftEyeBitmap, rightEyeBitmap, shaderColor, this);

                return;
            case R.drawable.ic_lipstic_11_pre:
                shaderColor = "#8abf0100";
                faceView.setShaderColor("#bf0100");
                faceView.applyStyle(photoBitmap, detectedFaces,
                        leftEyeBitmap, rightEyeBitmap, shaderColor, this);

                return;
            case R.drawable.ic_lipstic_12_pre:
                shaderColor = "#8ae98dca";
                faceView.setShaderColor("#e98dca");
                faceView.applyStyle(photoBitmap, detectedFaces,
                        leftEyeBitmap, rightEyeBitmap, shaderColor, this);

                return;
            case R.drawable.ic_lipstic_13_pre:
                shaderColor = "#8ac00167";
                faceView.setShaderColor("#c00167");
                faceView.applyStyle(photoBitmap, detectedFaces,
                        leftEyeBitmap, rightEyeBitmap, shaderColor, this);

                return;
            case R.drawable.ic_lipstic_1_pre:
                shaderColor = "#8af75cac";
                faceView.setShaderColor("#f75cac");
                faceView.applyStyle(photoBitmap, detectedFaces,
                        leftEyeBitmap, rightEyeBitmap, shaderColor, this);

                return;
            case R.drawable.ic_lipstic_2_pre:
                shaderColor = "#8a0094b1";
                faceView.setShaderColor("#0094b1");
                faceView.applyStyle(photoBitmap, detectedFaces,
                        leftEyeBitmap, rightEyeBitmap, shaderColor, this);

                return;
            case R.drawable.ic_lipstic_3_pre:
                shaderColor = "#8ac767e4";
                faceView.setShaderColor("#c767e4");
                faceView.applyStyle(photoBitmap, detectedFaces,
                        leftEyeBitmap, rightEyeBitmap, shaderColor, this);

                return;
            case R.drawable.ic_lipstic_4_pre:
                shaderColor = "#8ade7264";
                faceView.setShaderColor("#de7264");
                faceView.applyStyle(photoBitmap, detectedFaces,
                        leftEyeBitmap, rightEyeBitmap, shaderColor, this);

                return;
            case R.drawable.ic_lipstic_5_pre:
                shaderColor = "#8a63d0e0";
                faceView.setShaderColor("#63d0e0");
                faceView.applyStyle(photoBitmap, detectedFaces,
                        leftEyeBitmap, rightEyeBitmap, shaderColor, this);

                return;
            case R.drawable.ic_lipstic_6_pre:
                shaderColor = "#8aae0041";
                faceView.setShaderColor("#ae0041");
                faceView.applyStyle(photoBitmap, detectedFaces,
                        leftEyeBitmap, rightEyeBitmap, shaderColor, this);

                return;
            case R.drawable.ic_lipstic_7_pre:
                shaderColor = "#8ac00007";
                faceView.setShaderColor("#c00007");
                faceView.applyStyle(photoBitmap, detectedFaces,
                        leftEyeBitmap, rightEyeBitmap, shaderColor, this);

                return;
            case R.drawable.ic_lipstic_8_pre:
                shaderColor = "#8ac36500";
                faceView.setShaderColor("#c36500");
                faceView.applyStyle(photoBitmap, detectedFaces,
                        leftEyeBitmap, rightEyeBitmap, shaderColor, this);

                return;
            case R.drawable.ic_lipstic_9_pre:
                shaderColor = "#8af59a60";
                faceView.setShaderColor("#f59a60");
                faceView.applyStyle(photoBitmap, detectedFaces,
                        leftEyeBitmap, rightEyeBitmap, shaderColor, this);

                return;

        }

    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    /**
     * This method is invoked when we click on the cheek stickers.
     */
    @Override
    public void onCheekStickerSelected(int previewId) {
        // Both stay null if previewId matches no case, and setCheekBitmaps then receives null for
        // each side.
        Bitmap leftRad = null;
        Bitmap rightRad = null;

        switch (previewId) {
            case R.drawable.ic_blush_left_1_pre:
                leftRad = BitmapFactory.decodeResource(getResources(), R.drawable.ic_blush_left_1);
                rightRad = BitmapFactory.decodeResource(getResources(), R.drawable.ic_blush_right_1);
                break;
            case R.drawable.ic_blush_left_2_pre:
                leftRad = BitmapFactory.decodeResource(getResources(), R.drawable.ic_blush_left_2);
                rightRad = BitmapFactory.decodeResource(getResources(), R.drawable.ic_blush_right_2);
                break;
            case R.drawable.ic_blush_left_3_pre:
                leftRad = BitmapFactory.decodeResource(getResources(), R.drawable.ic_blush_left_3);
                rightRad = BitmapFactory.decodeResource(getResources(), R.drawable.ic_blush_right_3);
                break;
            case R.drawable.ic_blush_left_4_pre:
                leftRad = BitmapFactory.decodeResource(getResources(), R.drawable.ic_blush_left_4);
                rightRad = BitmapFactory.decodeResource(getResources(), R.drawable.ic_blush_right_4);
                break;
            case R.drawable.ic_blush_left_5_pre:
                leftRad = BitmapFactory.decodeResource(getResources(), R.drawable.ic_blush_left_5);
                rightRad = BitmapFactory.decodeResource(getResources(), R.drawable.ic_blush_right_5);
                break;
            case R.drawable.ic_blush_left_6_pre:
                leftRad = BitmapFactory.decodeResource(getResources(), R.drawable.ic_blush_left_6);
                rightRad = BitmapFactory.decodeResource(getResources(), R.drawable.ic_blush_right_6);
                break;
            case R.drawable.ic_blush_left_7_pre:
                leftRad = BitmapFactory.decodeResource(getResources(), R.drawable.ic_blush_left_7);
                rightRad = BitmapFactory.decodeResource(getResources(), R.drawable.ic_blush_right_7);
                break;
            case R.drawable.ic_blush_left_8_pre:
                leftRad = BitmapFactory.decodeResource(getResources(), R.drawable.ic_blush_left_8);
                rightRad = BitmapFactory.decodeResource(getResources(), R.drawable.ic_blush_right_8);
                break;
            case R.drawable.ic_blush_left_9_pre:
                leftRad = BitmapFactory.decodeResource(getResources(), R.drawable.ic_blush_left_9);
                rightRad = BitmapFactory.decodeResource(getResources(), R.drawable.ic_blush_right_9);
                break;
            case R.drawable.ic_blush_left_10_pre:
                leftRad = BitmapFactory.decodeResource(getResources(), R.drawable.ic_blush_left_10);
                rightRad = BitmapFactory.decodeResource(getResources(), R.drawable.ic_blush_right_10);
                break;
        }

        // Unlike the eyelash and lipstick handlers, this does not call applyStyle; the new blush
        // pair is only handed to the view.
        faceView.setCheekBitmaps(leftRad, rightRad);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onNoFaceDetected() {
        // Finishing removes this activity from the back stack, so leaving NoFaceActivity does not
        // come back here.
        startActivity(new Intent(this, NoFaceActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and request codes other than 20 are ignored. For 20, OK is passed on to
        // this screen's caller and the screen closes.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case 20:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
    }

    @Override
    public void onBackPressed() {
        // Back closes one open sticker panel at a time, checked in the order eyelash, lipstick,
        // cheek; it leaves the screen only when all three are hidden.
        if (eyelashLayout.getVisibility() == View.VISIBLE)
            eyelashLayout.setVisibility(View.GONE);
        else if (lipstickLayout.getVisibility() == View.VISIBLE)
            lipstickLayout.setVisibility(View.GONE);
        else if (cheekLayout.getVisibility() == View.VISIBLE)
            cheekLayout.setVisibility(View.GONE);
        else
            super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Tab buttons follow one pattern: the active tab gets custom_main, the other two get
        // colorPrimary, and only the active tab's panel is left visible.
        switch (view.getId()) {
            case R.id.iv_Back:
                finish();
                return;
            case R.id.ll_Save:
                // Nothing is saved while the view has no bitmap; otherwise the view's current
                // bitmap goes to SaveImageTask, which receives this activity as both of its first
                // two arguments.
                if (faceView.getBitmap() != null) {
                    new SaveImageTask(this,this, faceView.getBitmap()).execute();
                }
                return;
            case R.id.ll_Eye_Sticker:
                eyeStickerButton.setBackgroundColor(getResources().getColor(R.color.custom_main));
                cheekStickerButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                lipstickStickerButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                // The strip is reloaded each time the tab is opened, and the panel is made visible
                // only after it has been filled.
                loadEyeStickers();
                eyelashLayout.setVisibility(View.VISIBLE);
                lipstickLayout.setVisibility(View.GONE);
                cheekLayout.setVisibility(View.GONE);
                return;
            case R.id.ll_Cheek_Sticker:
                eyeStickerButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                cheekStickerButton.setBackgroundColor(getResources().getColor(R.color.custom_main));
                lipstickStickerButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                // Fills the cheek strip straight from AppConfig.cheekStickers, with no helper
                // method like the other two tabs use.
                StickerUtils.showCheekStickers(this, (LinearLayout) findViewById(R.id.linearLayout_stickers2), this,AppConfig.cheekStickers);
                eyelashLayout.setVisibility(View.GONE);
                lipstickLayout.setVisibility(View.GONE);
                cheekLayout.setVisibility(View.VISIBLE);
                return;
            case R.id.ll_Lipstick_Sticker:
                eyeStickerButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                cheekStickerButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                lipstickStickerButton.setBackgroundColor(getResources().getColor(R.color.custom_main));

                loadLipstickStickers();
                eyelashLayout.setVisibility(View.GONE);
                lipstickLayout.setVisibility(View.VISIBLE);
                cheekLayout.setVisibility(View.GONE);
                return;
            // Enters adjustment mode: the lip target is preselected and highlighted, the three
            // sticker panels and the tab buttons are hidden, and the editing bar is shown. The
            // save button uses INVISIBLE rather than GONE, so it keeps its place in the layout
            // while hidden.
            case R.id.ll_Adjust_Pointer:
                leftEyeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                rightEyeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                lipButton.setBackgroundColor(getResources().getColor(R.color.custom_main));
                eyelashLayout.setVisibility(View.GONE);
                lipstickLayout.setVisibility(View.GONE);
                cheekLayout.setVisibility(View.GONE);
                // 3 is the same value the lip button sends, matching the lip highlight set above;
                // the left eye uses 1 and the right eye 2.
                faceView.setmCurrentSelection(3);

                // Forces a redraw so the newly selected target shows at once.
                faceView.invalidate();
                eyeStickerButton.setVisibility(View.GONE);
                editingLayout.setVisibility(View.VISIBLE);
                lipstickStickerButton.setVisibility(View.GONE);
                pointerButton.setVisibility(View.GONE);
                saveButton.setVisibility(View.INVISIBLE);
                cheekStickerButton.setVisibility(View.GONE);
                faceView.setAdjustmentMode(true);


                return;

            // Each target button highlights itself, dims the other two, and redraws the view with
            // its selection number.
            case R.id.ll_Adjust_Left_Eye:
                leftEyeButton.setBackgroundColor(getResources().getColor(R.color.custom_main));
                rightEyeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                lipButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                faceView.setmCurrentSelection(1);
                faceView.invalidate();

                return;
            case R.id.ll_Adjust_Right_Eye:
                leftEyeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                rightEyeButton.setBackgroundColor(getResources().getColor(R.color.custom_main));
                lipButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                faceView.setmCurrentSelection(2);
                faceView.invalidate();
                return;
            case R.id.ll_Adjust_Lip:
                leftEyeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                rightEyeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                lipButton.setBackgroundColor(getResources().getColor(R.color.custom_main));
                faceView.setmCurrentSelection(3);
                faceView.invalidate();
                return;

            // Leaves adjustment mode: all three target highlights are cleared, the tab row comes
            // back with the eyelash tab active and its panel open, and save becomes visible. The
            // eyelash strip is not reloaded here, so it shows whatever it held before.
            case R.id.ll_Adjust_Done:
                leftEyeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                rightEyeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                lipButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                eyeStickerButton.setBackgroundColor(getResources().getColor(R.color.custom_main));
                cheekStickerButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                lipstickStickerButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                eyelashLayout.setVisibility(View.VISIBLE);

                eyeStickerButton.setVisibility(View.VISIBLE);
                editingLayout.setVisibility(View.GONE);
                lipstickStickerButton.setVisibility(View.VISIBLE);
                pointerButton.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.VISIBLE);
                cheekStickerButton.setVisibility(View.VISIBLE);
                faceView.setAdjustmentMode(false);

                Log.v(logTag, "Done Adjusting");

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_tracker);
        // The action bar is hidden so the layout's own back and save controls stand in for it.
        getSupportActionBar().hide();

        Intent intent = getIntent();

        if (intent != null) {
            // Stored on the activity; the photo itself is read from
            // WelcomeScreen.selectedImageUri, not from this extra.
            originalImagePath = intent.getStringExtra("original_image_path");
        }

        try {

            // If decoding throws IOException the stack trace is printed, photoBitmap stays null,
            // and the rest of this method runs with that null.
            photoBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), WelcomeScreen.selectedImageUri);
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Set up the left eye button
        leftEyeButton = (LinearLayout) findViewById(R.id.ll_Adjust_Left_Eye);
        leftEyeButton.setOnClickListener(this);
        // Set up the right eye button
        rightEyeButton = (LinearLayout) findViewById(R.id.ll_Adjust_Right_Eye);
        rightEyeButton.setOnClickListener(this);

        lipButton = (LinearLayout) findViewById(R.id.ll_Adjust_Lip);
        lipButton.setOnClickListener(this);

        doneButton = (LinearLayout) findViewById(R.id.ll_Adjust_Done);
        doneButton.setOnClickListener(this);

        eyeStickerButton = (LinearLayout) findViewById(R.id.ll_Eye_Sticker);
        eyeStickerButton.setOnClickListener(this);

        cheekStickerButton = (LinearLayout) findViewById(R.id.ll_Cheek_Sticker);
        cheekStickerButton.setOnClickListener(this);

        lipstickStickerButton = (LinearLayout) findViewById(R.id.ll_Lipstick_Sticker);
        lipstickStickerButton.setOnClickListener(this);

        pointerButton = (LinearLayout) findViewById(R.id.ll_Adjust_Pointer);
        pointerButton.setOnClickListener(this);

        backButton = (ImageView) findViewById(R.id.iv_Back);
        backButton.setOnClickListener(this);


        saveButton = (ImageView) findViewById(R.id.ll_Save);
        // Hidden at start; in this class only the Adjust Done branch of onClick makes it visible
        // again.
        saveButton.setVisibility(View.INVISIBLE);
        saveButton.setOnClickListener(this);

        eyelashLayout = (LinearLayout) findViewById(R.id.layoutEyeLashes);
        // Both sticker panels start closed; the cheek panel is hidden by the loadEyeStickers call
        // near the end of this method.
        eyelashLayout.setVisibility(View.GONE);

        lipstickLayout = (LinearLayout) findViewById(R.id.layoutLipstick);
        lipstickLayout.setVisibility(View.GONE);

        editingLayout = (LinearLayout) findViewById(R.id.linearEditingLayout);

        cheekLayout = (LinearLayout) findViewById(R.id.layoutCheekItem);

        leftEyeView = (ImageView) findViewById(R.id.imageAdjustLeftEye);
        rightEyeView = (ImageView) findViewById(R.id.imageAdjustRightEye);
        lipsView = (ImageView) findViewById(R.id.imageAdjustLips);

        // Default eyelash pair, so the first render already carries style 1 before any sticker is
        // tapped.
        leftEyeBitmap = BitmapFactory
                .decodeResource(getResources(),
                        R.drawable.ic_left_eye_1);
        rightEyeBitmap = BitmapFactory
                .decodeResource(getResources(),
                        R.drawable.ic_right_eye_1);


        // Tracking and all landmarks are turned on; landmarks give the eye and mouth positions for
        // each face. The detector runs only once, on the still photo.
        faceDetector = new FaceDetector.Builder(this).setTrackingEnabled(true)
                .setLandmarkType(FaceDetector.ALL_LANDMARKS).build();
        try {
            frame = new Frame.Builder().setBitmap(photoBitmap).build();
            // Any exception from building the frame or from detection is logged and swallowed,
            // which leaves detectedFaces null.
            detectedFaces = faceDetector.detect(frame);

        } catch (Exception e) {
            Log.v(logTag, "Error while using face detection");
        }


        faceView = (CustomView) findViewById(R.id.customView);
        // add face list for customview
        faceView.applyStyle(photoBitmap, detectedFaces, leftEyeBitmap,
                rightEyeBitmap, shaderColor, this);
        // Released as soon as the single detection is done; later renders reuse detectedFaces and
        // need no detector.
        faceDetector.release();
        // Fills the eyelash strip at startup so it is ready when the eyelash tab opens.
        loadEyeStickers();


        // The lip target starts highlighted, the same target the Adjust Pointer branch preselects.
        leftEyeButton.setBackgroundColor(getResources().getColor(
                R.color.colorPrimary));
        rightEyeButton.setBackgroundColor(getResources().getColor(
                R.color.colorPrimary));
        lipButton.setBackgroundColor(getResources().getColor(
                R.color.custom_main));


    }


    @Override
    protected void onDestroy() {
        // Clears the face array and releases the detector. Both are null-checked because either
        // can still be null, for example detectedFaces after a failed detection.
        if (detectedFaces != null) {
            detectedFaces.clear();
        }

        if (faceDetector != null) {
            faceDetector.release();
        }
        super.onDestroy();
    }
}
