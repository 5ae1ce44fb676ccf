/*
 * Passes a colour picked in ColorPickerDialog to TextActivity.applyColor as slot 1, the same slot
 * TextColorPickListener uses for palette taps. Cancelling applies nothing.
 */
package app.callbacks;

import app.ui.dialog.ColorPickerDialog;

import com.bralevex.world.bgremover.activity.TextActivity;

public class TextPaletteSlot1Listener implements ColorPickerDialog.ColorListener {
    
    public final TextActivity activity;

    public TextPaletteSlot1Listener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(final ColorPickerDialog dialog, final int color) {
        activity.applyColor(color, 1);
    }

    @Override
    public void onCancel(final ColorPickerDialog dialog) {
    }
}
