// Stand-in for the vision service's frame, under the name this code calls it by: one picture.
package com.google.android.gms.vision;

import android.graphics.Bitmap;

public class d {
    private final Bitmap bitmap;

    d(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
