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
        // A solid colour replaces the background image: the colour is stored, the canvas fills the
        // parent, and the image view is cleared.
        activity.canvasLayout.setBackgroundColor(color);
        activity.backgroundColor = color;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        // 13 is CENTER_IN_PARENT. The two -1 values in the constructor are MATCH_PARENT.
        layoutParams.addRule(13, -1);
        activity.canvasLayout.setLayoutParams(layoutParams);
        activity.mainImageView.setImageBitmap(null);
    }

    @Override
    public void onCancel(final ColorPickerDialog dialog) {
    }
}
