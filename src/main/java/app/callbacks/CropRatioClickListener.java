/*
 * Click listener for the aspect ratio buttons of CropActivityBg: each instance keeps the kind it
 * was built with and, on every tap, locks the crop view to a fixed ratio and applies the pair for
 * that kind.
 */
package app.callbacks;

import android.view.View;

import com.bralevex.world.bgremover.activity.CropActivityBg;

/**
 * One listener per button. kind picks the pair passed to cropView.setAspectRatio: 0→(4, 7), 1→(5, 4), 2→(5, 7),
 * 3→(16, 9), 4→(1, 2), 5→(2, 3), 6→(3, 4), and any other value→(4, 3).
 */
public final class CropRatioClickListener implements View.OnClickListener {
    /**
     * Final, so one listener always applies the same ratio.
     */
    public final int kind;
    /**
     * The activity whose cropView every click changes.
     */
    public final CropActivityBg activity;

    @Override
    public final void onClick(View view) {
        // For example, a listener built with kind 3 passes (16, 9), while kind 7 or -1 falls to
        // the default pair (4, 3).
        switch (kind) {
            case 0:
                CropActivityBg activity = this.activity;
                // Every branch enables a fixed aspect ratio before calling cropView.setAspectRatio.
                activity.cropView.setFixedAspectRatio(true);
                activity.cropView.setAspectRatio(4, 7);
                return;
            case 1:
                activity = this.activity;
                activity.cropView.setFixedAspectRatio(true);
                activity.cropView.setAspectRatio(5, 4);
                return;
            case 2:
                activity = this.activity;
                activity.cropView.setFixedAspectRatio(true);
                activity.cropView.setAspectRatio(5, 7);
                return;
            case 3:
                activity = this.activity;
                activity.cropView.setFixedAspectRatio(true);
                activity.cropView.setAspectRatio(16, 9);
                return;
            case 4:
                activity = this.activity;
                activity.cropView.setFixedAspectRatio(true);
                activity.cropView.setAspectRatio(1, 2);
                return;
            case 5:
                activity = this.activity;
                activity.cropView.setFixedAspectRatio(true);
                activity.cropView.setAspectRatio(2, 3);
                return;
            case 6:
                activity = this.activity;
                activity.cropView.setFixedAspectRatio(true);
                activity.cropView.setAspectRatio(3, 4);
                return;
            default:
                activity = this.activity;
                activity.cropView.setFixedAspectRatio(true);
                activity.cropView.setAspectRatio(4, 3);
        }
    }

    /**
     * The switch has only a default branch, so the activity is stored for any kind value.
     */
    public CropRatioClickListener(CropActivityBg activity, int kind) {
        this.kind = kind;
        switch (kind) {
            default:
                this.activity = activity;
                break;
        }
    }
}
