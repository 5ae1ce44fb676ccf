/*
 * One dismiss listener shared by three activities: the constructor overload fixes kind and stores
 * the activity, and onDismiss casts it back by kind. For the crop screen it closes the activity;
 * for the eraser it either abandons the import or builds the editor; for the smoothing screen it
 * routes a saved result to sharing or to adding a background, and an unsaved one to an error
 * message.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.bralevex.world.bgremover.R;
import com.bralevex.world.bgremover.activity.AddBackgroundActivity;
import com.bralevex.world.bgremover.activity.CropActivity;
import com.bralevex.world.bgremover.activity.EraserActivity;
import com.bralevex.world.bgremover.activity.ShareActivity;
import com.bralevex.world.bgremover.activity.SmoothActivity;

import utils.AdConfig;

public final class ActivityDismissListener implements DialogInterface.OnDismissListener {
    /**
     * 0 for CropActivity, 1 for EraserActivity, 2 for SmoothActivity; only the constructors set
     * it, so it is always one of these three.
     */
    public final int kind;
    public final Object activity;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (kind) {
            case 0: {
                CropActivity activity = (CropActivity) this.activity;
                activity.finish();
                return;
            }
            case 1: {
                EraserActivity activity = (EraserActivity) this.activity;
                // When adShown is set the editor is not built: the import error toast shows and
                // the screen closes.
                if (activity.adShown) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.import_error), Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                try {
                    activity.setupEditor();
                } catch (Error | Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, activity.getResources().getString(R.string.import_error), Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
                return;
            }
            default:
                SmoothActivity activity = (SmoothActivity) this.activity;
                Intent intent;
                // When saved, save mode leads to sharing (after an ad when one is due) and
                // otherwise to AddBackgroundActivity. When not saved, save mode shows the
                // resolution error; otherwise a toast says the save failed.
                if (activity.isSaved) {
                    if (activity.isSaveMode) {
                        // With a network, the progress dialog shows and ActionRunnable is posted
                        // 1000 ms later on a Handler for the current thread's looper; this branch
                        // starts no activity itself.
                        if (AdConfig.isNetworkAvailable(activity.getApplicationContext())) {
                            activity.progressDialog.show();
                            new Handler().postDelayed(new ActionRunnable(activity), 1000);
                            return;
                        } else {
                            intent = new Intent(activity, ShareActivity.class);
                            // ShareActivity receives the saved file under "path", taken from
                            // title, and isReady as "showTbg".
                            intent.putExtra("path", activity.title);
                            intent.putExtra("showTbg", activity.isReady);
                        }
                    } else
                        intent = new Intent(activity, AddBackgroundActivity.class);
                    activity.startActivity(intent);
                    return;
                }
                if (activity.isSaveMode) {
                        Dialog dialog = new Dialog(activity);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setContentView(R.layout.dialog_error);
                        // Not cancelable, so back presses and outside taps leave it open; the OK
                        // card's click goes to SmoothDialogClickListener with kind 1.
                        dialog.setCancelable(false);
                        TextView dialogHeader = dialog.findViewById(R.id.headertext);
                        TextView dialogText = dialog.findViewById(R.id.txt1);
                        dialogHeader.setText(activity.getResources().getString(R.string.resolution_error_title));
                        dialogText.setText(activity.getResources().getString(R.string.rsolution_error_msg));
                        ((CardView) dialog.findViewById(R.id.cv_ok)).setOnClickListener(new SmoothDialogClickListener(activity, dialog, 1));
                        dialog.show();
                } else
                    Toast.makeText(activity, activity.getResources().getString(R.string.save_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each overload fixes kind to match its activity type, so the casts in onDismiss line up with
     * the stored object.
     */
    public ActivityDismissListener(CropActivity activity) {
        this.kind = 0;
        this.activity = activity;
    }

    public ActivityDismissListener(EraserActivity activity) {
        this.kind = 1;
        this.activity = activity;
    }

    public ActivityDismissListener(SmoothActivity activity) {
        this.kind = 2;
        this.activity = activity;
    }
}
