/*
 * Receives the drawable id of the tapped preview, with one method per sticker panel.
 */
package com.ralviria.beautyplus;

/**
 * Told which preview was tapped in a sticker panel; each call gets that preview's drawable id.
 */
public interface ItemSelectListener {
    void onEyeStickerSelected(int id);

    void onLipstickSelected(int id);

    void onCheekStickerSelected(int id);
}
