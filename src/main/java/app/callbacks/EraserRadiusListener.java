/*
 * Passes each seek bar change to the eraser view as its radius and redraws the view at once.
 * Changes are ignored while editorView is null.
 */
package app.callbacks;

import android.widget.SeekBar;

import com.bralevex.world.bgremover.activity.EraserActivity;

public class EraserRadiusListener implements SeekBar.OnSeekBarChangeListener {
    
    public final EraserActivity activity;

    public EraserRadiusListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        if (activity.editorView != null) {
            // The radius is progress plus 2, so progress 0 gives 2 and the radius never drops
            // below that.
            activity.editorView.setRadius(progress + 2);
            activity.editorView.invalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
