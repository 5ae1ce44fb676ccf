/*
 * Runs one UI update whose work depends on the constructor overload: EraserActivity gives kind 0,
 * EraserActivity.EraserViewListener kind 1, ShareActivity kind 2 and SmoothActivity kind 3, and
 * value means something different for each. Kind 0 steps the eraser tutorial, and kind 1 shows or
 * hides the seek container. Kind 2 decodes and shows ShareActivity's image, with a fallback that
 * reads a file path. Kind 3 loads SmoothActivity's background and result images. When a loading
 * kind fails, it toasts an import error and finishes the activity.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bralevex.world.bgremover.R;
import com.bralevex.world.bgremover.activity.EraserActivity;
import com.bralevex.world.bgremover.activity.ShareActivity;
import com.bralevex.world.bgremover.activity.SmoothActivity;

import java.io.IOException;

import app.source.UriImageSource;
import app.tasks.BackgroundImageLayoutTask;
import utils.ImageUtils;

public final class UiUpdateTask implements Runnable
{
    public final int kind;
    public final Object target;
    public final int value;

    public UiUpdateTask(EraserActivity.EraserViewListener target, int value) {
        this.kind = 1;
        this.target = target;
        this.value = value;
    }

    public UiUpdateTask(EraserActivity target, int value) {
        this.kind = 0;
        this.target = target;
        this.value = value;
    }

    public UiUpdateTask(ShareActivity target, int value) {
        this.kind = 2;
        this.target = target;
        this.value = value;
    }

    public UiUpdateTask(SmoothActivity target, int value) {
        this.kind = 3;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                EraserActivity activity = (EraserActivity) target;
                // value is the tutorial step; the branches below test 1 to 5 separately, so any
                // other value changes nothing.
                int step = this.value;

                // Each step hides the previous hint and animates the next one.
                if(step == 2){
                    activity.descriptionLayout.setVisibility(View.GONE);
                    activity.descriptionLayout.clearAnimation();
                    activity.lassoHintLayout.setVisibility(View.VISIBLE);
                    activity.lassoHintLayout.startAnimation(activity.scaleAnimation);
                    activity.lassoContainer.startAnimation(activity.scaleAnimation);
                    // Each step enables the button for the tool it introduces and disables one
                    // other button; here lasso is turned on and auto off.
                    activity.lassoButton.setEnabled(true);
                    activity.autoButton.setEnabled(false);
                }
                if(step == 1){
                    activity.descriptionLayout.setVisibility(View.GONE);
                    activity.descriptionLayout.clearAnimation();
                    activity.restoreHintLayout.setVisibility(View.VISIBLE);
                    activity.restoreHintLayout.startAnimation(activity.scaleAnimation);
                    activity.restoreContainer.startAnimation(activity.scaleAnimation);
                    activity.restoreButton.setEnabled(true);
                    activity.eraseButton.setEnabled(false);
                }
                if(step == 4){
                    activity.descriptionLayout.setVisibility(View.GONE);
                    activity.descriptionLayout.clearAnimation();
                    activity.zoomHintLayout.setVisibility(View.VISIBLE);
                    activity.zoomHintLayout.startAnimation(activity.scaleAnimation);
                    activity.zoomContainer.startAnimation(activity.scaleAnimation);
                    activity.zoomButton.setEnabled(true);
                    activity.restoreButton.setEnabled(false);
                }
                if (step == 3){
                    // Step 3 hides instructionLayout rather than descriptionLayout and stops the
                    // animations that step 5 starts on its children.
                    activity.instructionLayout.setVisibility(View.GONE);
                    activity.instructionLayout1.clearAnimation();
                    activity.instructionLayout2.clearAnimation();
                    activity.outsideCutLayout.clearAnimation();
                    activity.insideCutLayout.clearAnimation();
                    activity.eraseHintLayout.setVisibility(View.VISIBLE);
                    activity.eraseHintLayout.startAnimation(activity.scaleAnimation);
                    activity.eraseContainer.startAnimation(activity.scaleAnimation);
                    activity.eraseButton.setEnabled(true);
                    activity.lassoButton.setEnabled(false);
                }
                if (step == 5){
                    activity.descriptionLayout.setVisibility(View.GONE);
                    activity.descriptionLayout.clearAnimation();
                    activity.instructionLayout.setVisibility(View.VISIBLE);
                    activity.instructionLayout1.startAnimation(activity.scaleAnimation);
                    activity.instructionLayout2.startAnimation(activity.scaleAnimation);
                    activity.outsideCutLayout.startAnimation(activity.scaleAnimation);
                    activity.insideCutLayout.startAnimation(activity.scaleAnimation);
                    // Step 5 also hides the offset seek bar and the zoom hint and stops any
                    // animation on the zoom button.
                    activity.offsetSeekContainer.setVisibility(View.GONE);
                    activity.zoomHintLayout.setVisibility(View.GONE);
                    activity.zoomButton.clearAnimation();
                }
                break;
            }
            case 1: {
                EraserActivity.EraserViewListener listener = (EraserActivity.EraserViewListener) target;
                // A value of 0 hides seekContainer, 1 shows it, and any other value leaves it
                // unchanged.
                int step = this.value;

                if(step == 0){
                    listener.outer.seekContainer.setVisibility(View.GONE);
                }

                if(step == 1)
                    listener.outer.seekContainer.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                ShareActivity activity = (ShareActivity) target;
                int selectedMode = this.value;

                try {
                    // selectedMode is passed to decodeScaledBitmap; if that call throws,
                    // activity.bitmap is not assigned and keeps its earlier value for the test
                    // below.
                    activity.bitmap = ImageUtils.decodeScaledBitmap(Uri.parse(activity.imagePath), activity, selectedMode);
                } catch (IOException | NullPointerException e) {
                    e.printStackTrace();
                }

                if (activity.bitmap != null){
                    activity.imageView.setImage(UriImageSource.fromBitmap(activity.bitmap));
                    if(activity.showBackgroundBanner){
                        final ImageView tbgImg = activity.findViewById(R.id.tbg_img);
                        // The layout task is posted on tbgImg, so it runs later from that view's
                        // queue rather than inside this call.
                        tbgImg.post(new BackgroundImageLayoutTask(activity, tbgImg));
                    }
                }
                else try{
                    // This fallback runs when no bitmap came from the Uri: imagePath is read
                    // directly as a file path and decoded at full size in ARGB_8888.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    activity.bitmap = BitmapFactory.decodeFile(activity.imagePath, options);
                    // A file that is not a picture decodes to null and takes the error path below.
                    if (activity.bitmap == null) {
                        throw new Exception();
                    }
                    activity.imageView.setImage(UriImageSource.fromBitmap(activity.bitmap));
                }catch (Exception | OutOfMemoryError e){
                    e.printStackTrace();
                    Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.import_error), Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
                break;
            }
            default:
                SmoothActivity activity = (SmoothActivity) target;
                // Here value is a drawable resource id for the background image.
                int tbgResId = this.value;

                try{
                    // screenWidth and availableHeight are passed to decodeSampledResource as the
                    // target size.
                    Bitmap backgroundBitmap = ImageUtils.decodeSampledResource(activity, tbgResId, activity.screenWidth, activity.availableHeight);
                    activity.tbgImage.setImageBitmap(backgroundBitmap);
                    // mainImage takes the static SmoothActivity.resultBitmap rather than a field
                    // of this activity instance.
                    activity.mainImage.setImageBitmap(SmoothActivity.resultBitmap);
                }catch (Error | Exception e){
                    e.printStackTrace();
                    Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.import_error), Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
        }
    }
}
