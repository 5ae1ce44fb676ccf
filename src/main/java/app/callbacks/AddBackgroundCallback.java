/*
 * Handles taps from the sticker list and the background list on the add-background screen; the
 * mode given at construction decides which. Mode 0 hides the per-sticker edit controls, builds a
 * StickerView of the tapped drawable as a 140dp square centred on the canvas, adds it and clears
 * every selection border. Any other mode passes the drawable id to setDefaultBackground instead.
 */
package app.callbacks;

import android.view.View;

import app.adapters.BackgroundAdapter;
import app.adapters.StickerAdapter;
import com.bralevex.world.bgremover.activity.AddBackgroundActivity;
import app.ui.edit.StickerView;
import utils.ImageUtils;

public final class AddBackgroundCallback implements StickerAdapter.ItemClickListener, BackgroundAdapter.ItemClickListener {
    public final int mode;
    public final AddBackgroundActivity activity;

    public AddBackgroundCallback(AddBackgroundActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, final int drawableResId) {
        switch (mode) {
            case 0:
                activity.deleteButton.setVisibility(View.GONE);
                activity.flipButton.setVisibility(View.GONE);
                activity.duplicateButton.setVisibility(View.GONE);
                activity.seekbarLayout.setVisibility(View.GONE);
                // place a 140dp sticker in the middle of the canvas
                float centerX = (activity.stickerCanvas.getWidth() / 2) - ImageUtils.dpToPx(activity, 70);
                // Both offsets subtract 70dp, half the side, from the canvas centre so the
                // square's middle sits there: a 1080 x 1920 px canvas with 70dp as 210 px gives x
                // 330 and y 750; getWidth() / 2 is integer division, so odd sizes round down.
                float centerY = (activity.stickerCanvas.getHeight() / 2) - ImageUtils.dpToPx(activity, 70);
                int width = ImageUtils.dpToPx(activity, 140);
                int height = ImageUtils.dpToPx(activity, 140);
                StickerView flippableView = new StickerView(activity);
                // flag turns true only when every setup step below completes; any Error or
                // Exception leaves it false, so the half-built view is dropped and an error dialog
                // is shown instead.
                boolean flag = false;
                try {
                    flippableView.viewWidth = width;
                    flippableView.viewHeight = height;
                    flippableView.drawableRes = drawableResId;
                    flippableView.rotationAngle = 0.0f;
                    flippableView.setX(centerX);
                    flippableView.setY(centerY);
                    int resId = flippableView.drawableRes;
                    // A resource id of 0 stands for no drawable, so the image is cleared rather
                    // than loaded.
                    if (resId == 0) {
                        flippableView.imageView.setImageURI(null);
                    } else {
                        flippableView.setBgDrawable(resId);
                    }
                    flippableView.setRotation(flippableView.rotationAngle);
                    flippableView.getLayoutParams().width = flippableView.viewWidth;
                    flippableView.getLayoutParams().height = flippableView.viewHeight;
                    flippableView.borderView.setVisibility(View.GONE);
                    // The new sticker starts unselected, with its border hidden and no horizontal
                    // flip.
                    flippableView.bordersHidden = true;
                    flippableView.imageView.setRotationY(0.0f);
                    flag = true;
                } catch (Error | Exception e) {
                    e.printStackTrace();
                }
                if (flag) {
                    activity.stickerCanvas.addView(flippableView);
                    // Touch events on the new sticker are reported back to the activity.
                    flippableView.touchListener = activity;
                } else {
                    activity.showErrorDialog("sticker_error");
                }
                // Runs on both paths, so no sticker is left looking selected after a tap.
                activity.deselectAllBorders();
                return;
            default:
                activity.setDefaultBackground(drawableResId);
                return;
        }
    }
}
