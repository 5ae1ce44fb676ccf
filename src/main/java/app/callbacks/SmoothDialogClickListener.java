/*
 * Mode 0 closes the dialog and saves at the full size of the originally imported image; any other
 * mode opens the resolution dialog first and then closes this one.
 */
package app.callbacks;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import com.bralevex.world.bgremover.R;
import com.bralevex.world.bgremover.activity.EraserActivity;
import com.bralevex.world.bgremover.activity.SmoothActivity;
import utils.ImageUtils;

public final class SmoothDialogClickListener implements View.OnClickListener
  {
    public final int actionMode;
    public final SmoothActivity smoothActivity;
    public final Dialog dialog;

    public SmoothDialogClickListener(SmoothActivity activity, Dialog dialog, int mode) {
        this.actionMode = mode;
        this.smoothActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (actionMode) {
            case 0:
                // The flags are set before saving, so they change even if the save below fails.
                dialog.dismiss();
                smoothActivity.isReady = true;
                smoothActivity.canChooseNormal = false;
                smoothActivity.isSaveMode = false;
                try {
                    // save at the original image's largest side
                    BitmapFactory.Options opts = ImageUtils.decodeBounds(EraserActivity.imageUri, smoothActivity);
                    int maxSize = Math.max(opts.outWidth, opts.outHeight);
                    smoothActivity.saveImage(maxSize);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(smoothActivity, smoothActivity.getResources().getString(R.string.import_error), Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                smoothActivity.showResolutionDialog();
                dialog.dismiss();
                return;
        }
    }
}
