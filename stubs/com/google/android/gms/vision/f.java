// Stand-in for the vision service's frame builder, under the name this code calls it by:
// a(Bitmap) sets the picture, a() builds the frame and throws when no picture was set.
package com.google.android.gms.vision;

import android.graphics.Bitmap;

public class f {
    private Bitmap bitmap;

    public f a(Bitmap picture) {
        bitmap = picture;
        return this;
    }

    public d a() {
        if (bitmap == null) {
            throw new IllegalStateException("Missing image data");
        }
        return new d(bitmap);
    }
}
