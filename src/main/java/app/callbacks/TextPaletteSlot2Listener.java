/*
 * Passes a colour picked in ColorPickerDialog to TextActivity.applyColor as slot 2, the same slot
 * TextColorSelectListener uses for palette taps. Cancelling applies nothing.
 */
package app.callbacks;

import app.ui.dialog.ColorPickerDialog;

import com.bralevex.world.bgremover.activity.TextActivity;

public class TextPaletteSlot2Listener implements ColorPickerDialog.ColorListener {
    
    public final TextActivity activity;

    public TextPaletteSlot2Listener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(final ColorPickerDialog dialog, final int color) {
        activity.applyColor(color, 2);
    }

    @Override
    public void onCancel(final ColorPickerDialog dialog) {
    }
}
