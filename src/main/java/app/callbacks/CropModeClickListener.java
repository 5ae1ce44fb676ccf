/*
 * One instance is bound to each ratio button, with its mode and activity fixed at construction. A
 * click only reconfigures cropActivity.cropView and touches no other state, so the crop view
 * follows whichever button was pressed last.
 */
package app.callbacks;

import android.view.View;

import com.bralevex.world.bgremover.activity.CropActivityBg;

/**
 * Click handler for one crop ratio button. Mode 0 frees the frame; modes 1 to 7 each lock a fixed
 * width:height.
 */
public final class CropModeClickListener implements View.OnClickListener
  {
    public final int ratioMode;
    public final CropActivityBg cropActivity;

    public CropModeClickListener(CropActivityBg cropActivity, int ratioMode) {
        this.ratioMode = ratioMode;
        // cropView is read at click time, not stored here, so the crop view may be created after
        // this listener.
        this.cropActivity = cropActivity;
    }

    @Override
    public void onClick(View view) {
        // mode 0 frees the crop frame, every other mode locks it to a ratio
        switch (ratioMode) {
            case 0:
                cropActivity.cropView.setFixedAspectRatio(false);
                break;
            // Each locked mode turns fixed-ratio on first, then sets width:height. For example,
            // mode 3 gives a 9:16 portrait frame.
            case 1:
                cropActivity.cropView.setFixedAspectRatio(true);
                // A landscape frame: the width is 5/3 of the height.
                cropActivity.cropView.setAspectRatio(5, 3);
                break;
            case 2:
                cropActivity.cropView.setFixedAspectRatio(true);
                // Slightly taller than wide: the height is 6/5 of the width.
                cropActivity.cropView.setAspectRatio(5, 6);
                break;
            case 3:
                cropActivity.cropView.setFixedAspectRatio(true);
                cropActivity.cropView.setAspectRatio(9, 16);
                break;
            case 4:
                cropActivity.cropView.setFixedAspectRatio(true);
                // A square frame.
                cropActivity.cropView.setAspectRatio(1, 1);
                break;
            case 5:
                cropActivity.cropView.setFixedAspectRatio(true);
                // A landscape frame twice as wide as it is tall.
                cropActivity.cropView.setAspectRatio(2, 1);
                break;
            case 6:
                cropActivity.cropView.setFixedAspectRatio(true);
                // A landscape frame with the width 3/2 of the height.
                cropActivity.cropView.setAspectRatio(3, 2);
                break;
            case 7:
                cropActivity.cropView.setFixedAspectRatio(true);
                // A portrait frame with the height 5/3 of the width, the inverse of mode 1.
                cropActivity.cropView.setAspectRatio(3, 5);
                break;
            // Any mode outside 0 to 7, negatives included, locks the frame to 4:5.
            default:
                cropActivity.cropView.setFixedAspectRatio(true);
                cropActivity.cropView.setAspectRatio(4, 5);
                break;
        }
    }
}
