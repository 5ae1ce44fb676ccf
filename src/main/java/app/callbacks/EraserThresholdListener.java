/*
 * Applies the eraser threshold only when the user lets go of the seek bar, so dragging does not
 * start work at every step.
 */
package app.callbacks;

import android.widget.SeekBar;

import app.ui.EraserView;

import com.bralevex.world.bgremover.activity.EraserActivity;

public class EraserThresholdListener implements SeekBar.OnSeekBarChangeListener {
    
    public final EraserActivity activity;

    public EraserThresholdListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        if (activity.editorView != null) {
            // The threshold is progress plus 10, so progress 0 gives 10.
            activity.editorView.setThreshold(seekBar.getProgress() + 10);
            // A ThresholdTask starts only when a mask exists and none is running. processing is
            // set to true first, so a second release cannot start another task.
            if (activity.editorView.mask != null && !activity.editorView.processing) {
                activity.editorView.processing = true;
                activity.editorView.new ThresholdTask(EraserView.thresholdMode).execute(new Void[0]);
            }
        }
    }
}
