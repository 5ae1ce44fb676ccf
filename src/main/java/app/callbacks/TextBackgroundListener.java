/*
 * Takes a colour from ColorPickerDialog as the text background. The colour is stored in bgColor,
 * then shown on backIcon with its bitmap cleared, and the icon is made visible. Cancelling keeps
 * the previous colour.
 */
package app.callbacks;

import android.view.View;

import app.ui.dialog.ColorPickerDialog;

import com.bralevex.world.bgremover.activity.TextActivity;

public class TextBackgroundListener implements ColorPickerDialog.ColorListener {
    
    public final TextActivity activity;

    public TextBackgroundListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(final ColorPickerDialog dialog, final int color) {
        activity.bgColor = color;
        activity.backIcon.setImageBitmap(null);
        activity.backIcon.setBackgroundColor(activity.bgColor);
        activity.backIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancel(final ColorPickerDialog dialog) {
    }
}
