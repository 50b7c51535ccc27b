/*
 * Saves the edited bitmap as a PNG off the main thread, then, back on the main thread, publishes
 * it through FaceTrackerActivity's static fields and opens the star screen. The calling activity
 * gets StarActivity's result under request code 20. StarActivity reads sharedBitmap and later
 * overwrites the file at sharedPath.
 */
package com.ralviria.beautyplus.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.ralviria.beautyplus.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the edited picture to a file in the app's pictures folder, keeps it in
 * FaceTrackerActivity.sharedBitmap and sharedPath, then opens StarActivity for request code 20.
 */
class SaveImageTask extends AsyncTask<Void, Void, File> {
    private final Context context;
    private final Activity activity;
    private final Bitmap bitmap;

    SaveImageTask(Context context, Activity activity, Bitmap bitmap) {
        this.context = context;
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    protected File doInBackground(Void... voids) {
        // A millisecond timestamp in the name keeps successive saves in separate files.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "makeup_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            Log.e("SaveImageTask", "saving failed", e);
            // A null result makes onPostExecute show the failure toast and open nothing.
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file == null) {
            Toast.makeText(context, R.string.save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        FaceTrackerActivity.sharedBitmap = bitmap;
        FaceTrackerActivity.sharedPath = file.getPath();
        activity.startActivityForResult(new Intent(activity, StarActivity.class), 20);
    }
}
