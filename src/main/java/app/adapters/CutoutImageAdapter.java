/*
 * Uses the same 70 dp square cells and holder type as BackgroundAdapter, but fills them from the
 * uris list. Each Uri goes through ImageUtils.decodeScaledBitmap on every bind, and FIT_CENTER
 * keeps the whole cut-out visible with no padding.
 */
package app.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;

import utils.ImageUtils;

/**
 * The saved cut-outs as thumbnails; a tap hands the position and the cut-out's Uri to
 * itemClickListener.
 */
public class CutoutImageAdapter extends RecyclerView.Adapter<BackgroundAdapter.ItemHolder> {

    public interface ItemClickListener {
        void onItemClick(int position, Uri uri);
    }

    public final Context context;
    /**
     * The caller's list is held, not copied, so items added to or removed from it show once the
     * adapter is notified.
     */
    public final ArrayList<Uri> uris;
    public ItemClickListener itemClickListener;

    public CutoutImageAdapter(Context context, ArrayList<Uri> uris) {
        this.context = context;
        this.uris = uris;
    }

    @Override
    public BackgroundAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        int size = ImageUtils.dpToPx(context, 70);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new BackgroundAdapter.ItemHolder(imageView);
    }

    @Override
    public void onBindViewHolder(BackgroundAdapter.ItemHolder holder, final int position) {
        ImageView imageView = (ImageView) holder.itemView;
        // A cut-out that can't be read only prints its stack trace: the cell keeps its current
        // bitmap, and the click listener is still attached.
        try {
            imageView.setImageBitmap(ImageUtils.decodeScaledBitmap(uris.get(position), context, ImageUtils.dpToPx(context, 70)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the list item at the bound position, so itemClickListener
                // must be set before any tap.
                itemClickListener.onItemClick(position, uris.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return uris.size();
    }
}
