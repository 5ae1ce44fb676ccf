/*
 * Maps SeekBar progress to EraserView's offset by subtracting 150, then redraws the view; starting
 * and stopping a drag do nothing.
 */
package app.callbacks;

import android.widget.SeekBar;

import app.ui.EraserView;
import com.bralevex.world.bgremover.activity.EraserActivity;

public class OffsetSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    public final EraserActivity activity;

    public OffsetSeekBarListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        EraserView editorView = this.activity.editorView;
        // If editorView is still null, the progress change is simply dropped.
        if (editorView != null) {
            // Progress 150 gives offset 0, progress 100 gives -50 and progress 200 gives 50.
            editorView.setOffset(progress - 150);
            this.activity.editorView.invalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
