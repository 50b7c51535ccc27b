/*
 * Static configuration and shared ad state read across the app. It holds the preview drawable
 * lists for the eye, lipstick and cheek panels, the parsed feed, the addresses the app opens, and
 * a connectivity check.
 */
package com.ralviria.beautyplus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralviria.beautyplus.ads.model.AdItem;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide settings and state: the sticker previews the editor panels list, the ad feed's state
 * and the addresses the app opens.
 */
public class AppConfig {
    /**
     * Seventeen eye previews; StickerUtils adds one preview per entry, in this order.
     */
    public static final int[] eyeStickers = {
            R.drawable.ic_left_eye_1_pre, R.drawable.ic_left_eye_2_pre, R.drawable.ic_left_eye_3_pre,
            R.drawable.ic_left_eye_4_pre, R.drawable.ic_left_eye_5_pre, R.drawable.ic_left_eye_6_pre,
            R.drawable.ic_left_eye_7_pre, R.drawable.ic_left_eye_8_pre, R.drawable.ic_left_eye_9_pre,
            R.drawable.ic_left_eye_10_pre, R.drawable.ic_left_eye_11_pre, R.drawable.ic_left_eye_12_pre,
            R.drawable.ic_left_eye_13_pre, R.drawable.ic_left_eye_14_pre, R.drawable.ic_left_eye_15_pre,
            R.drawable.ic_left_eye_16_pre, R.drawable.ic_left_eye_17_pre};
    /**
     * Thirteen lipstick previews, shown in this order.
     */
    public static final int[] lipstickStickers = {
            R.drawable.ic_lipstic_1_pre, R.drawable.ic_lipstic_2_pre, R.drawable.ic_lipstic_3_pre,
            R.drawable.ic_lipstic_4_pre, R.drawable.ic_lipstic_5_pre, R.drawable.ic_lipstic_6_pre,
            R.drawable.ic_lipstic_7_pre, R.drawable.ic_lipstic_8_pre, R.drawable.ic_lipstic_9_pre,
            R.drawable.ic_lipstic_10_pre, R.drawable.ic_lipstic_11_pre, R.drawable.ic_lipstic_12_pre,
            R.drawable.ic_lipstic_13_pre};
    /**
     * Ten blush previews, shown in this order.
     */
    public static final int[] cheekStickers = {
            R.drawable.ic_blush_left_1_pre, R.drawable.ic_blush_left_2_pre, R.drawable.ic_blush_left_3_pre,
            R.drawable.ic_blush_left_4_pre, R.drawable.ic_blush_left_5_pre, R.drawable.ic_blush_left_6_pre,
            R.drawable.ic_blush_left_7_pre, R.drawable.ic_blush_left_8_pre, R.drawable.ic_blush_left_9_pre,
            R.drawable.ic_blush_left_10_pre};

    /** The ad feed's status; "true" turns the ads on. */
    public static String status;
    /** The ads of the feed, AdItem entries in feed order. */
    public static List<AdItem> adList = new ArrayList<>();
    /** The ad server; the feed and the banner paths it names are read under it. */
    public static String baseUrl = "http://localhost:8000/";
    /**
     * Store search opened by WelcomeScreen.openAcLink.
     */
    public static String moreUrl = "market://search?q=photo%20makeup";
    /**
     * Built once when the class is initialised. baseUrl is declared above, so it is already set
     * then, but later assignments to baseUrl leave this value unchanged.
     */
    public static String privacyUrl = baseUrl + "privacy.html";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and the lack of an active network both count as offline,
        // and a network that is not yet connected also returns false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
