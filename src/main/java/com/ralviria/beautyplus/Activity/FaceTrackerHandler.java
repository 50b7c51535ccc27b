/*
 * Handler tied to the main looper, so its messages run on the UI thread whichever thread builds
 * it; it keeps a reference to the editor activity.
 */
package com.ralviria.beautyplus.Activity;

import android.os.Handler;
import android.os.Looper;

/**
 * The editor's handler, bound to the main thread.
 */
class FaceTrackerHandler extends Handler {
    final FaceTrackerActivity activity;

    FaceTrackerHandler(FaceTrackerActivity faceTrackerActivity) {
        super(Looper.getMainLooper());
        activity = faceTrackerActivity;
    }
}
