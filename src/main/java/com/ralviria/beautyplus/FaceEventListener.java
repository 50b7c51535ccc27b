/*
 * Callback with a single event: the analysed photo has no face.
 */
package com.ralviria.beautyplus;

/**
 * Told by CustomView when the photo holds no face.
 */
public interface FaceEventListener {
    void onNoFaceDetected();
}
