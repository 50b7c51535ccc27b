// Stand-in for the vision service's face detector (a device service, not rebuilt). Plain, but
// computed from the picture: the box around the skin-toned pixels is the one face, and a picture
// without them has none. The builder's settings change nothing here.
package com.google.android.gms.vision.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

public class FaceDetector extends Detector<Face> {
    public static final int ALL_LANDMARKS = 1;

    /**
     * At most one face, under key 0; the real detector finds each face and keys it by tracking id.
     */
    public SparseArray<Face> detect(Frame frame) {
        Bitmap bitmap = frame.getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int left = width, top = height, right = -1, bottom = -1;
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                if (isSkin(row[x])) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        SparseArray<Face> faces = new SparseArray<>();
        if (right >= 0) {
            faces.append(0, new Face(left, top, right + 1 - left, bottom + 1 - top));
        }
        return faces;
    }

    /** A common RGB rule for skin tones. */
    private static boolean isSkin(int pixel) {
        int r = Color.red(pixel), g = Color.green(pixel), bl = Color.blue(pixel);
        int max = Math.max(r, Math.max(g, bl)), min = Math.min(r, Math.min(g, bl));
        return Color.alpha(pixel) > 128 && r > 95 && g > 40 && bl > 20 && max - min > 15
                && r - g > 15 && r > bl;
    }

    /**
     * Does nothing here; the real detector frees its native resources.
     */
    public void release() {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder setTrackingEnabled(boolean tracking) {
            return this;
        }

        public Builder setLandmarkType(int landmarkType) {
            return this;
        }

        public FaceDetector build() {
            return new FaceDetector();
        }
    }
}
