/*
 * Adds only a nested listener type, which extends BackgroundAdapter's, so a
 * StickerAdapter.ItemClickListener can be assigned to itemClickListener.
 */
package app.adapters;

import android.content.Context;

/**
 * The sticker strip: the same strip as BackgroundAdapter, with a listener type of its own.
 */
public class StickerAdapter extends BackgroundAdapter {

    public interface ItemClickListener extends BackgroundAdapter.ItemClickListener {
    }

    public StickerAdapter(Context context, int[] resIds) {
        super(context, resIds);
    }
}
