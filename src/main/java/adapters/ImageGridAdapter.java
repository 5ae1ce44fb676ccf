/*
 * Hands a grid one ImageView per Uri in the list, reusing the recycled view when one is passed in.
 * The file behind each Uri is decoded again on every getView call: a bounds-only pass first, then
 * a sampled decode sized from the cell.
 */
package adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Grid of saved pictures. It wraps the caller's own list, so remove() changes that list too.
 * Each cell shows a square thumbnail, decoded at about the cell's size.
 */
public class ImageGridAdapter extends ArrayAdapter<Uri> {

    public ImageGridAdapter(Context context, List<Uri> imageUris) {
        super(context, 0, imageUris);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        // The cell height is a third of the screen width in pixels, and the same value bounds the
        // decode below.
        int cellSize = getContext().getResources().getDisplayMetrics().widthPixels / 3;
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
        }
        // The Uri's path is opened as a file path, so the items need to be file Uris.
        String path = getItem(position).getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass fills only outWidth and outHeight and allocates no pixels.
        BitmapFactory.decodeFile(path, options);
        // Halve the size until it comes near the cell, so a grid of photos stays small in memory.
        int sampleSize = 1;
        // Stops at the largest power of two that keeps both sides at or above the cell. For a
        // 4000x3000 photo and a 360 px cell the loop steps 2, 4, then 8 (500x375); it stops there
        // because 16 would give 250.
        while (options.outWidth / (sampleSize * 2) >= cellSize && options.outHeight / (sampleSize * 2) >= cellSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
        return imageView;
    }
}
