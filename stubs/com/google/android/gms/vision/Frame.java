// Stand-in for the vision service's frame: one picture. Its builder throws when no picture was set.
package com.google.android.gms.vision;

import android.graphics.Bitmap;

public class Frame {
    private final Bitmap bitmap;

    Frame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Takes only a bitmap; the real builder also accepts image data.
     */
    public static class Builder {
        private Bitmap bitmap;

        public Builder setBitmap(Bitmap picture) {
            bitmap = picture;
            return this;
        }

        public Frame build() {
            if (bitmap == null) {
                throw new IllegalStateException("Missing image data");
            }
            return new Frame(bitmap);
        }
    }
}
