/*
 * Loads a saved image into the add-background activity's backgroundBitmap, optionally deletes the
 * private file it came from, and closes the progress dialog whether or not the load worked.
 */
package app.callbacks;

import android.app.ProgressDialog;

import com.bralevex.world.bgremover.activity.AddBackgroundActivity;
import utils.ImageUtils;

public final class BackgroundLoadTask implements Runnable {
    public final AddBackgroundActivity activity;
    public final String path;
    public final boolean deleteSource;
    public final ProgressDialog progressDialog;

    public BackgroundLoadTask(AddBackgroundActivity activity, String path, boolean deleteSource, ProgressDialog progressDialog) {
        this.activity = activity;
        this.path = path;
        this.deleteSource = deleteSource;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            activity.backgroundBitmap = ImageUtils.loadSavedImage(path, activity);
            // Deletion happens only after a successful load; if loading throws, the file is kept.
            // With a path like "bg.png:extra" the file removed is "bg.png", and a path with no ':'
            // is used whole.
            if (deleteSource) {
                // the part before ':' is the name of the private file to remove
                activity.deleteFile(path.split(":")[0]);
            }
        } catch (Error | Exception e) {
            // null sends the dismiss listener to its import error toast
            activity.backgroundBitmap = null;
            try {
                e.printStackTrace();
            } catch (Error | Exception e2) {
                e2.printStackTrace();
            }
        }
        // Outside the try, so the dialog closes on success and on failure alike.
        progressDialog.dismiss();
    }
}
