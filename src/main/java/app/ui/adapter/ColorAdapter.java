/*
 * Backs a colour grid from a string array: each position gives its code as item, its index as id,
 * and a square view painted in that colour.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import utils.ImageUtils;

/**
 * One square swatch per colour code, for the text screen's colour grids.
 */
public class ColorAdapter extends BaseAdapter {
    public final Context context;
    public String[] colorCodes;

    public ColorAdapter(Context context, String[] colorCodes) {
        this.context = context;
        this.colorCodes = colorCodes;
    }

    @Override
    public int getCount() {
        return colorCodes.length;
    }

    @Override
    public Object getItem(int position) {
        return colorCodes[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View swatch = convertView;
        // New swatches get a 36 dp square; recycled ones keep their size and are only repainted.
        if (swatch == null) {
            swatch = new View(context);
            int size = ImageUtils.dpToPx(context, 36);
            swatch.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        // Color.parseColor throws IllegalArgumentException for a code it cannot parse.
        swatch.setBackgroundColor(Color.parseColor(colorCodes[position]));
        return swatch;
    }
}
