/*
 * Applies a colour chosen in ColorPickerDialog as the AddBackgroundActivity canvas background and
 * records it in backgroundColor. The canvas is then set to fill its RelativeLayout parent, centred
 * in it, and the main image's bitmap is cleared. Cancelling the picker changes nothing.
 */
package app.callbacks;

import android.widget.RelativeLayout;

import app.ui.dialog.ColorPickerDialog;

import com.bralevex.world.bgremover.activity.AddBackgroundActivity;

public class BackgroundColorListener implements ColorPickerDialog.ColorListener {
    
    public final AddBackgroundActivity activity;

    public BackgroundColorListener(AddBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(final ColorPickerDialog dialog, final int color) {
        activity.canvasLayout.setBackgroundColor(color);
        activity.backgroundColor = color;
        // These new params replace whatever size the canvas had before.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        activity.canvasLayout.setLayoutParams(layoutParams);
        activity.mainImageView.setImageBitmap(null);
    }

    @Override
    public void onCancel(final ColorPickerDialog dialog) {
    }
}
