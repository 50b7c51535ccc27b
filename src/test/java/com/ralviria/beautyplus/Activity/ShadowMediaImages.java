/*
 * Replaces MediaStore.Images.Media.getBitmap under Robolectric, so app code that loads a picked
 * image gets pixels read from the content resolver's stream.
 */
package com.ralviria.beautyplus.Activity;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/** Gives MediaStore.Images.Media.getBitmap the host's real decoding of the uri. */
@Implements(MediaStore.Images.Media.class)
public class ShadowMediaImages {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
        // The stream is closed even when decoding throws. Data that BitmapFactory cannot decode
        // comes back as null, not as an IOException.
        try (InputStream in = cr.openInputStream(url)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
