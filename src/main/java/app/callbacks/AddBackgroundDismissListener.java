/*
 * Dismiss listener for AddBackgroundActivity whose behaviour is picked by a caller-given kind.
 * Kind 0 fits the chosen background bitmap to the canvas and shows it; kind 1 snapshots the layer,
 * shows a saving dialog, starts ActivityTask on a new thread and chains a kind-2 listener onto
 * that dialog; kind 2, or any other value, moves on to sharing.
 */
package app.callbacks;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bralevex.world.bgremover.R;
import com.bralevex.world.bgremover.activity.AddBackgroundActivity;
import com.bralevex.world.bgremover.activity.ShareActivity;

import utils.AdConfig;
import utils.ImageUtils;

public final class AddBackgroundDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final AddBackgroundActivity activity;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (kind) {
            case 0: {
                AddBackgroundActivity activity = this.activity;
                try {
                    // A missing bitmap is thrown as an exception so it ends in the same import
                    // error toast as a failed scale.
                    if (activity.backgroundBitmap == null) {
                        throw new Exception();
                    }
                    // Scales when the bitmap is larger than screenWidth by canvasHeight on either
                    // side, or smaller on both. With a 1080×1500 area: 2000×1000 is scaled,
                    // 800×1200 is scaled, 1080×900 is kept because its width only matches.
                    if (!((activity.backgroundBitmap.getWidth() <= activity.screenWidth) && (activity.backgroundBitmap.getHeight() <= activity.canvasHeight))
                            || (activity.backgroundBitmap.getWidth() < activity.screenWidth && activity.backgroundBitmap.getHeight() < activity.canvasHeight)) {
                        activity.backgroundBitmap = ImageUtils.scaleBitmap(activity.backgroundBitmap, activity.screenWidth, activity.canvasHeight);
                    }
                    activity.mainImageView.setImageBitmap(activity.backgroundBitmap);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(activity.backgroundBitmap.getWidth(), activity.backgroundBitmap.getHeight());
                    // The canvas is sized to the bitmap and centered.
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    activity.canvasLayout.setLayoutParams(layoutParams);
                    activity.canvasLayout.setBackgroundColor(Color.TRANSPARENT);
                } catch (Exception | OutOfMemoryError e) {
                    e.printStackTrace();
                    Toast.makeText(activity, activity.getResources().getString(R.string.import_error), Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 1: {
                AddBackgroundActivity activity = this.activity;
                Bitmap bitmap = activity.resultBitmap;
                if (bitmap != null) {
                    // Stored in the static field that ActivityTask reads as the base it merges the
                    // snapshot onto.
                    AddBackgroundActivity.cachedBitmap = bitmap;
                    activity.logoLayout.setVisibility(View.VISIBLE);
                    activity.logoLayout.setDrawingCacheEnabled(true);
                    // A copy is taken because the drawing cache is released when caching is turned
                    // off on the next line.
                    activity.processedBitmap = Bitmap.createBitmap(activity.logoLayout.getDrawingCache());
                    activity.logoLayout.setDrawingCacheEnabled(false);
                    activity.logoLayout.setVisibility(View.INVISIBLE);
                    activity.processingDialog = new ProgressDialog(activity, R.style.MyDialog);
                    activity.processingDialog.setMessage("Saving image…");
                    activity.processingDialog.setIndeterminate(false);
                    activity.processingDialog.setCancelable(false);
                    activity.processingDialog.show();
                    new Thread(new ActivityTask(activity)).start();
                    // The kind-2 listener runs when ActivityTask dismisses the dialog after a
                    // successful save; failure paths remove it before dismissing.
                    activity.processingDialog.setOnDismissListener(new AddBackgroundDismissListener(activity, 2));
                    return;
                }
                activity.showErrorDialog("save_Error");
                return;
            }
            default:
                AddBackgroundActivity activity = this.activity;
                // Online, adProgressDialog shows and ActionRunnable is posted after 1000 ms;
                // offline, ShareActivity opens directly with the saved path and fromAddBackground
                // set.
                if (AdConfig.isNetworkAvailable(activity.getApplicationContext())) {
                    activity.adProgressDialog.show();
                    new Handler().postDelayed(new ActionRunnable(activity), 1000);
                    return;
                } else {
                    Intent intent = new Intent(activity, ShareActivity.class);
                    intent.putExtra("path", activity.lastImagePath);
                    intent.putExtra("fromAddBackground", true);
                    activity.startActivity(intent);
                }
        }
    }

    public AddBackgroundDismissListener(AddBackgroundActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
