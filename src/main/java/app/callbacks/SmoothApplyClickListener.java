/*
 * Handles a resolution choice: every mode closes the dialog and saves at the larger of width and
 * height, then clears one availability flag, canChooseMax for mode 0, canChooseHigh for mode 1 and
 * canChooseNormal for any other value.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import com.bralevex.world.bgremover.activity.SmoothActivity;

public final class SmoothApplyClickListener implements View.OnClickListener
  {
    public final int actionMode;
    public final SmoothActivity smoothActivity;
    public final Dialog dialog;
    public final int width;
    public final int height;

    public SmoothApplyClickListener(SmoothActivity activity, Dialog dialog, int width, int height, int mode) {
        this.actionMode = mode;
        this.smoothActivity = activity;
        this.dialog = dialog;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onClick(View view) {
        switch (actionMode) {
            case 0:
                dialog.dismiss();
                // Example: width 1920 and height 1080 save at 1920; a square 1000 x 1000 saves at
                // 1000.
                smoothActivity.saveImage(Math.max(width, height));
                smoothActivity.canChooseMax = false;
                return;
            case 1:
                dialog.dismiss();
                smoothActivity.saveImage(Math.max(width, height));
                smoothActivity.canChooseHigh = false;
                return;
            default:
                dialog.dismiss();
                smoothActivity.saveImage(Math.max(width, height));
                smoothActivity.canChooseNormal = false;
                return;
        }
    }
}
