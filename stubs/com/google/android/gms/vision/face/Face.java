// Stand-in for the vision service's face. Its 8 landmarks sit at fixed fractions of the face box,
// in the order CustomView reads them; sides are the person's own, so "left" lies on the picture's
// right: 0 left eye, 1 right eye, 2 nose base, 3 right cheek, 4 left cheek, 5 left mouth corner,
// 6 right mouth corner, 7 bottom of the mouth.
package com.google.android.gms.vision.face;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Only landmarks are kept; the real face also gives its box, id and angles.
 */
public class Face {
    private static final float[][] FRACTIONS = {
            {0.68f, 0.38f}, {0.32f, 0.38f}, {0.5f, 0.6f}, {0.25f, 0.62f},
            {0.75f, 0.62f}, {0.62f, 0.77f}, {0.38f, 0.77f}, {0.5f, 0.84f}};

    private final List<Landmark> landmarks = new ArrayList<>();

    Face(float left, float top, float width, float height) {
        for (float[] fraction : FRACTIONS) {
            landmarks.add(new Landmark(new PointF(left + fraction[0] * width, top + fraction[1] * height)));
        }
    }

    public List<Landmark> getLandmarks() {
        return landmarks;
    }
}
