/*
 * Clears the current selection in AddBackgroundActivity on any touch. Borders are deselected, the
 * delete, flip and duplicate buttons and the seek-bar panel are hidden, and both selection
 * references are set to null.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.bralevex.world.bgremover.activity.AddBackgroundActivity;

public final class ResetTouchListener implements View.OnTouchListener
{
    public final AddBackgroundActivity activity;

    public ResetTouchListener(AddBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        AddBackgroundActivity activity = this.activity;

        activity.deselectAllBorders();
        activity.deleteButton.setVisibility(View.GONE);
        activity.flipButton.setVisibility(View.GONE);
        activity.duplicateButton.setVisibility(View.GONE);
        activity.hideSeekBarPanel();
        activity.selectedView = null;
        activity.lastTouchedView = null;
        // Returning false leaves the touch unconsumed, so the view still goes on to handle it
        // normally.
        return false;
    }
}
