/*
 * Parses the colour code at the tapped position and passes it to TextActivity.applyColor with slot
 * 2. TextPaletteSlot2Listener makes the same call for a colour from the picker dialog.
 */
package app.callbacks;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import app.ui.adapter.ColorAdapter;

import com.bralevex.world.bgremover.activity.TextActivity;

public final class TextColorSelectListener implements AdapterView.OnItemClickListener {
    public final TextActivity activity;
    public final ColorAdapter colors;

    public TextColorSelectListener(TextActivity activity, ColorAdapter colors) {
        this.activity = activity;
        this.colors = colors;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        this.activity.applyColor(Color.parseColor(this.colors.colorCodes[position]), 2);
    }
}
