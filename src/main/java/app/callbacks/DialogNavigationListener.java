/*
 * Handles a dialog button, with the action set by the constructor overload: kind 0 to 3 for
 * AddBackgroundActivity, MainActivity, SmoothActivity and StartActivity. Kind 0 closes the
 * activity, and kind 1 opens EraserActivity on a bundled resource image. Kind 2 moves
 * SmoothActivity on to its resolution dialog and marks it ready. Kind 3 attaches a completion
 * listener to StartActivity's reviewTask. Each branch dismisses the dialog.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bralevex.world.bgremover.activity.AddBackgroundActivity;
import com.bralevex.world.bgremover.activity.EraserActivity;
import com.bralevex.world.bgremover.activity.MainActivity;
import com.bralevex.world.bgremover.activity.SmoothActivity;
import com.bralevex.world.bgremover.activity.StartActivity;

import app.review.ReviewCompleteListener;

public final class DialogNavigationListener implements View.OnClickListener
{
    public final int kind;
    public final Object target;
    public final Dialog dialog;

    public DialogNavigationListener(AddBackgroundActivity target, Dialog dialog) {
        this.kind = 0;
        this.target = target;
        this.dialog = dialog;
    }

    public DialogNavigationListener(MainActivity target, Dialog dialog) {
        this.kind = 1;
        this.target = target;
        this.dialog = dialog;
    }

    public DialogNavigationListener(SmoothActivity target, Dialog dialog) {
        this.kind = 2;
        this.target = target;
        this.dialog = dialog;
    }

    public DialogNavigationListener(StartActivity target, Dialog dialog) {
        this.kind = 3;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Activity activity = (AddBackgroundActivity) target;
                Dialog dialog = this.dialog;

                // finish() only schedules the activity's teardown, so the dismiss() after it still
                // runs on the live dialog.
                activity.finish();
                dialog.dismiss();
                break;
            }
            case 1: {
                Activity activity = (MainActivity) target;
                Dialog dialog = this.dialog;

                // Unlike the matching branch in DialogGalleryListener, this one leaves the saved
                // preferences untouched before opening EraserActivity on the same resource Uri.
                MainActivity.selectedImageUri = Uri.parse("android.resource://com.bralevex.world.backgroundchanger/2131099841");
                Intent eraserIntent = new Intent(activity, EraserActivity.class);
                eraserIntent.setData(MainActivity.selectedImageUri);
                activity.startActivity(eraserIntent);
                dialog.dismiss();
                break;
            }
            case 2: {
                SmoothActivity activity = (SmoothActivity) target;
                Dialog dialog = this.dialog;

                dialog.dismiss();
                activity.showResolutionDialog();
                // isReady is set only after showResolutionDialog returns, so anything that call
                // reads still sees the earlier value.
                activity.isReady = true;
                break;
            }
            default: {
                StartActivity activity = (StartActivity) target;
                Dialog dialog = this.dialog;

                // The dialog is dismissed before reviewTask gets its listener, a ReviewCompleteListener
                // built on this activity.
                dialog.dismiss();
                activity.reviewTask.addOnCompleteListener(new ReviewCompleteListener(activity));
                break;
            }
        }
    }
}
