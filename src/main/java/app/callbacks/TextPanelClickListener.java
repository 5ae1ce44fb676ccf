/*
 * Opens a ColorPickerDialog from TextActivity, seeded with the activity's current colour for the
 * panel that was clicked. The choice is handed to a listener bound to the same activity.
 */
package app.callbacks;

import android.view.View;

import com.bralevex.world.bgremover.activity.TextActivity;

import app.ui.dialog.ColorPickerDialog;

/**
 * Kind 0 builds ColorPickerDialog with bgColor and TextBackgroundListener. Any other value uses textColor and
 * TextPaletteSlot1Listener.
 */
public final class TextPanelClickListener implements View.OnClickListener
{
    public final int kind;
    public final TextActivity activity;

    public TextPanelClickListener(TextActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                TextActivity activity = this.activity;

                // Each click builds and shows a new dialog; the chosen colour reaches the activity
                // only through the listener passed here.
                new ColorPickerDialog(activity, activity.bgColor, new TextBackgroundListener(activity)).show();
                break;
            }
            default: {
                TextActivity activity = this.activity;

                new ColorPickerDialog(activity, activity.textColor, new TextPaletteSlot1Listener(activity)).show();
                break;
            }
        }
    }
}
