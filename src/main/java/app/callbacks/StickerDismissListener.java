/*
 * When the progress dialog closes, turns the decoded bitmap in the shared array into a movable
 * sticker on the add-background canvas. A null slot adds nothing and shows nothing, while a bitmap
 * that ProcessingImageView's loadBitmap rejects shows the sticker error dialog.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.bralevex.world.bgremover.activity.AddBackgroundActivity;
import app.ui.ProcessingImageView;
import app.ui.StickerTouchListener;

public final class StickerDismissListener implements DialogInterface.OnDismissListener {
    public final AddBackgroundActivity activity;
    public final Bitmap[] result;

    public StickerDismissListener(AddBackgroundActivity activity, Bitmap[] result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        AddBackgroundActivity addBackgroundActivity = this.activity;
        Bitmap bitmap = this.result[0];
        if (bitmap != null) {
            ProcessingImageView newImageView = new ProcessingImageView(addBackgroundActivity);
            if (newImageView.loadBitmap(bitmap)) {
                // The sticker can be dragged, rotated and pinch-scaled down to 0.1 of its size,
                // with touch events reported to the activity.
                StickerTouchListener drawableTouchListener = new StickerTouchListener();
                drawableTouchListener.isRotateEnabled = true;
                drawableTouchListener.minimumScale = 0.1f;
                drawableTouchListener.isTranslateEnabled = true;
                drawableTouchListener.touchCallback = addBackgroundActivity;
                drawableTouchListener.isScaleEnabled = true;
                newImageView.setOnTouchListener(drawableTouchListener);
                // wrap content, centred in the parent
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                newImageView.setLayoutParams(params);
                addBackgroundActivity.stickerCanvas.addView(newImageView);
                // The zoomout animation plays only once the view is on the canvas.
                newImageView.startAnimation(addBackgroundActivity.zoomout);
                return;
            }
            addBackgroundActivity.showErrorDialog("sticker_error");
        }
    }
}
