/*
 * Maps a click to one of three screen actions, picked by the constructor that built the listener.
 * Each constructor stores the activity as target with a fixed kind, and onClick casts target back
 * by kind. Kinds 1 and 2 open the same colour picker, seeded with the screen's current colour, and
 * differ only in which field and which result listener they use.
 */
package app.ui.edit;

import android.content.Intent;
import android.view.View;

import com.bralevex.world.bgremover.activity.AddBackgroundActivity;
import com.bralevex.world.bgremover.activity.SplashActivity;
import com.bralevex.world.bgremover.activity.TextActivity;

import app.callbacks.BackgroundColorListener;
import app.callbacks.TextPaletteSlot2Listener;
import app.ui.dialog.ColorPickerDialog;

/**
 * Click handler shared by three screens. The constructor fixes kind: 0 is the splash's RELOAD,
 * 1 the text screen's shadow colour picker, 2 the background colour picker.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActivityClickListener(SplashActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public ActivityClickListener(TextActivity activity) {
        this.kind = 1;
        this.target = activity;
    }

    public ActivityClickListener(AddBackgroundActivity activity) {
        this.kind = 2;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                SplashActivity activity = (SplashActivity) target;
                // Starts the splash over, which checks the network again.
                activity.startActivity(new Intent(activity, SplashActivity.class));
                activity.finish();
                break;
            }
            case 1: {
                TextActivity activity = (TextActivity) target;
                // shadowColor is read at click time, so the picker always starts at the colour
                // last applied, not the one current when the listener was built.
                new ColorPickerDialog(activity, activity.shadowColor, new TextPaletteSlot2Listener(activity)).show();
                break;
            }
            default: {
                AddBackgroundActivity activity = (AddBackgroundActivity) target;
                new ColorPickerDialog(activity, activity.backgroundColor, new BackgroundColorListener(activity)).show();
            }
        }
    }
}
