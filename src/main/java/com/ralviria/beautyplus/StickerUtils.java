/*
 * Builds a sticker panel's previews. Each public method binds the matching ItemSelectListener
 * method and passes the ids to show, which creates one square ImageView per id whose click reports
 * that id.
 */
package com.ralviria.beautyplus;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.function.IntConsumer;

/**
 * Fills a sticker panel with one tappable preview per drawable id; a tap hands that id on.
 */
public class StickerUtils {

    public static void showEyeStickers(Activity activity, LinearLayout container, ItemSelectListener listener, int[] ids) {
        // Binding listener::onEyeStickerSelected throws NullPointerException at once if listener
        // is null.
        show(activity, container, ids, listener::onEyeStickerSelected);
    }

    public static void showLipstickStickers(Activity activity, LinearLayout container, ItemSelectListener listener, int[] ids) {
        show(activity, container, ids, listener::onLipstickSelected);
    }

    public static void showCheekStickers(Activity activity, LinearLayout container, ItemSelectListener listener, int[] ids) {
        show(activity, container, ids, listener::onCheekStickerSelected);
    }

    private static void show(Activity activity, LinearLayout container, int[] ids, IntConsumer onSelected) {
        // The panels are filled again on every tab tap, so earlier previews are removed first.
        container.removeAllViews();
        // 64 dp converted to pixels and truncated: density 1.5 gives 96, and density 2.625 gives
        // 168.
        int size = (int) (64 * activity.getResources().getDisplayMetrics().density);
        for (int id : ids) {
            ImageView preview = new ImageView(activity);
            preview.setImageResource(id);
            preview.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            // Each click lambda captures its own id, so a preview always reports the drawable it
            // shows.
            preview.setOnClickListener(view -> onSelected.accept(id));
            container.addView(preview);
        }
    }
}
