package app.callbacks;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.bralevex.world.bgremover.activity.SmoothActivity;

/**
 * The array is read on dismiss, so whatever element 0 holds at that moment is used.
 */
public final class SmoothPreviewDismissListener implements DialogInterface.OnDismissListener {
    public final SmoothActivity activity;
    public final Bitmap[] previewBitmaps;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Also sets the static resultBitmap, which all SmoothActivity instances share. A failed
        // smoothing (null) keeps the bitmap shown before.
        if (previewBitmaps[0] != null)
            activity.mainImage.setImageBitmap(SmoothActivity.resultBitmap = previewBitmaps[0]);
    }

    public SmoothPreviewDismissListener(SmoothActivity activity, Bitmap[] previewBitmaps) {
        this.activity = activity;
        this.previewBitmaps = previewBitmaps;
    }
}
