/*
 * Gives the activity tests a way to wait on work that completes off the main thread, photos
 * written to disk for the editor to open, and colour checks on drawn pixels, all called from the
 * test thread.
 */
package com.ralviria.beautyplus.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Waiting on the main looper, photos and pixels for the tests. */
final class TestSupport {
    static final int SKIN = Color.rgb(224, 172, 140);

    /**
     * Each pass idles the main looper so callbacks posted from background threads run, then checks
     * the condition. The condition is always checked at least once, and after about 5 seconds a
     * false result fails with "timed out". The 10 ms sleep lets background threads progress
     * between passes.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }

    /** A 200x200 grey photo, with a skin-toned oval in the box 50,40 - 150,160 when face is true. */
    static Uri photo(File dir, boolean face) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        if (face) {
            Paint paint = new Paint();
            paint.setColor(SKIN);
            new Canvas(bitmap).drawOval(50, 40, 150, 160, paint);
        }
        // The name carries the flag, so the face and plain photos can sit in one folder; asking
        // twice for the same kind overwrites the file.
        File file = new File(dir, "photo" + face + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Draws the view once, as the screen would, and gives what it drew. */
    static Bitmap draw(View view) {
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        return screen;
    }

    /**
     * Alpha is ignored and the bound is inclusive: with tolerance 8, (100,100,100) is near
     * (108,92,100) but not near (109,100,100).
     */
    static boolean near(int pixel, int color, int tolerance) {
        return Math.abs(Color.red(pixel) - Color.red(color)) <= tolerance
                && Math.abs(Color.green(pixel) - Color.green(color)) <= tolerance
                && Math.abs(Color.blue(pixel) - Color.blue(color)) <= tolerance;
    }
}
