/*
 * Sets the text background colour from a tapped palette entry, the list counterpart of
 * TextBackgroundListener. The tapped position indexes colors.colorCodes, and Color.parseColor
 * turns the string into an int; it throws IllegalArgumentException for a string it cannot parse.
 */
package app.callbacks;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import app.ui.adapter.ColorAdapter;

import com.bralevex.world.bgremover.activity.TextActivity;

public final class TextColorItemListener implements AdapterView.OnItemClickListener {
    public final TextActivity activity;
    public final ColorAdapter colors;

    public TextColorItemListener(TextActivity textActivity, ColorAdapter colorAdapter) {
        this.activity = textActivity;
        this.colors = colorAdapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        // For example, "#FF0000" becomes opaque red.
        this.activity.bgColor = Color.parseColor(this.colors.colorCodes[position]);
        // The bitmap is cleared so the plain colour shows, then the icon is made visible.
        this.activity.backIcon.setImageBitmap(null);
        this.activity.backIcon.setBackgroundColor(this.activity.bgColor);
        this.activity.backIcon.setVisibility(View.VISIBLE);
    }
}
