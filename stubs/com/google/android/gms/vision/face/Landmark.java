// Stand-in for the vision service's face landmark.
package com.google.android.gms.vision.face;

import android.graphics.PointF;

/**
 * No type, unlike the real landmark.
 */
public class Landmark {
    private final PointF position;

    Landmark(PointF position) {
        this.position = position;
    }

    public PointF getPosition() {
        return position;
    }
}
