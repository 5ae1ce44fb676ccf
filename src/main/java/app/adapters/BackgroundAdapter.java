/*
 * Shows each drawable id of resIds in a RecyclerView cell built in code, with no layout file.
 * Every bind decodes the resource sampled to the 70 dp box and replaces the cell's click listener.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import utils.ImageUtils;

/**
 * A strip of drawables (backgrounds here, stickers in StickerAdapter); a tap hands the position
 * and the drawable id to itemClickListener.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.ItemHolder> {

    public interface ItemClickListener {
        void onItemClick(int position, int drawableResId);
    }

    public final Context context;
    public final int[] resIds;
    /**
     * Must be set before the first tap, because the click handler calls it without a null check.
     */
    public ItemClickListener itemClickListener;

    public BackgroundAdapter(Context context, int[] resIds) {
        this.context = context;
        this.resIds = resIds;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // The size is 70 dp converted with the screen density. The 4 dp padding below comes out of
        // this box, so the picture shows at 62 dp.
        int size = ImageUtils.dpToPx(context, 70);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int pad = ImageUtils.dpToPx(context, 4);
        imageView.setPadding(pad, pad, pad, pad);
        return new ItemHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        ImageView imageView = (ImageView) holder.itemView;
        int size = ImageUtils.dpToPx(context, 70);
        imageView.setImageBitmap(ImageUtils.decodeSampledResource(context, resIds[position], size, size));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(position, resIds[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return resIds.length;
    }

    /**
     * Has no fields of its own, because the item view is the ImageView itself and binders cast
     * itemView. CutoutImageAdapter uses it as well.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
        }
    }
}
