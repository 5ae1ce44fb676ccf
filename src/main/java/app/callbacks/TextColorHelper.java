/*
 * Resolves a colour resource through the activity's Resources and applies it as the TextView's
 * text colour.
 */
package app.callbacks;

import android.widget.TextView;

import com.bralevex.world.bgremover.activity.EraserActivity;

public final class TextColorHelper {
    public static void applyTextColor(EraserActivity activity, int colorResId, TextView textView) {
        textView.setTextColor(activity.getResources().getColor(colorResId));
    }
}
