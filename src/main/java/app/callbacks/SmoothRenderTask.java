/*
 * Computes the smoothed mask image for the given blur radius into the first slot of a shared
 * one-element array, then closes the progress dialog, so anything reacting to the dismissal finds
 * the result already in place.
 */
package app.callbacks;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import com.bralevex.world.bgremover.activity.SmoothActivity;

public final class SmoothRenderTask implements Runnable {
    public final SmoothActivity activity;
    public final Bitmap[] result;
    public final Bitmap bitmap;
    public final int blurRadius;
    public final ProgressDialog progressDialog;

    public SmoothRenderTask(SmoothActivity activity, Bitmap[] result, Bitmap bitmap, int blurRadius, ProgressDialog progressDialog) {
        this.activity = activity;
        this.result = result;
        this.bitmap = bitmap;
        this.blurRadius = blurRadius;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        result[0] = activity.applySmoothMask(bitmap, blurRadius);
        progressDialog.dismiss();
    }
}
