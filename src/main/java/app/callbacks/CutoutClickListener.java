/*
 * Listener for the cut-out strip. onItemClick reads neither position nor kind: only the Uri
 * reaches activity.importImage, after four controls are hidden.
 */
package app.callbacks;

import android.net.Uri;
import android.view.View;

import app.adapters.CutoutImageAdapter;

import com.bralevex.world.bgremover.activity.AddBackgroundActivity;

/**
 * Kind 0: a tapped cut-out is imported as a new image sticker. As with a tapped sticker
 * (AddBackgroundCallback), the editing controls of the previous selection are hidden first.
 */
public final class CutoutClickListener implements CutoutImageAdapter.ItemClickListener {
    public final int kind;
    public final AddBackgroundActivity activity;

    public CutoutClickListener(AddBackgroundActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, Uri uri) {
        activity.deleteButton.setVisibility(View.GONE);
        activity.flipButton.setVisibility(View.GONE);
        activity.duplicateButton.setVisibility(View.GONE);
        activity.seekbarLayout.setVisibility(View.GONE);
        // importImage runs after the hiding, so any control it makes visible stays visible.
        activity.importImage(uri);
    }
}
