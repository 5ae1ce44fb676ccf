package app.callbacks;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.bralevex.world.bgremover.R;
import com.bralevex.world.bgremover.activity.AddBackgroundActivity;
import utils.ImageUtils;

/**
 * Decodes the picked image, scaled by the activity's imageMaxSize, into the first slot of a
 * one-element array shared with the caller, then closes the progress dialog.
 */
public final class ImportImageTask implements Runnable {
    public final AddBackgroundActivity activity;
    public final Bitmap[] bitmaps;
    public final Uri uri;
    public final ProgressDialog progressDialog;

    public ImportImageTask(AddBackgroundActivity activity, Bitmap[] bitmaps, Uri uri, ProgressDialog progressDialog) {
        this.activity = activity;
        this.bitmaps = bitmaps;
        this.uri = uri;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            bitmaps[0] = ImageUtils.decodeScaledBitmap(uri, activity, activity.imageMaxSize);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, activity.getResources().getString(R.string.import_error), Toast.LENGTH_SHORT).show();
                }
            });
        }
        // Dismissal comes last on both paths, so the slot is settled before anything reacting to
        // the dismissal reads it.
        progressDialog.dismiss();
    }
}
