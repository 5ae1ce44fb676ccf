/*
 * Turns one click into one of four unrelated actions, chosen by which constructor built the
 * listener. Each constructor stores its argument in target together with a matching kind, and
 * onClick casts target back according to kind. The pair is fixed at construction, so a given
 * listener always does the same thing and its cast in onClick always matches.
 */
package app.ui.edit;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bralevex.world.bgremover.R;
import com.bralevex.world.bgremover.activity.AddBackgroundActivity;
import com.bralevex.world.bgremover.activity.EraserActivity;
import com.bralevex.world.bgremover.activity.StartActivity;

import app.callbacks.DialogGalleryListener;
import app.callbacks.DialogImagePickListener;

/**
 * Click handler shared by four screens. The constructor fixes kind, which selects the cast: 0 rates
 * the app from the start screen, 1 closes the creation sheet, 2 opens the camera-or-gallery dialog
 * for a background, 3 leaves the eraser.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors and never changed afterwards. Any value other than 0, 1 or 2
     * falls to the default branch, which treats target as an EraserActivity.
     */
    public final int kind;
    public final Object target;

    public ActionClickListener(StartActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public ActionClickListener(BottomSheetDialog sheet) {
        this.kind = 1;
        this.target = sheet;
    }

    public ActionClickListener(AddBackgroundActivity activity) {
        this.kind = 2;
        this.target = activity;
    }

    public ActionClickListener(EraserActivity activity) {
        this.kind = 3;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                StartActivity activity = (StartActivity) target;
                // The app's store page, the same link the creation share puts in its text.
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                break;
            }
            case 1:
                ((BottomSheetDialog) target).dismiss();
                break;
            case 2: {
                AddBackgroundActivity activity = (AddBackgroundActivity) target;
                // The home screen's camera-or-gallery dialog, here for a background picture.
                Dialog dialog = new Dialog(activity);
                // The window background is transparent, so only what dialog_cut itself draws is
                // seen.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_cut);
                // Back closes the dialog without a choice.
                dialog.setCancelable(true);
                // Both button listeners are given the dialog along with the activity, because the
                // dialog is a local here and nothing else keeps hold of it for them.
                dialog.findViewById(R.id.cv_camera).setOnClickListener(new DialogImagePickListener(activity, dialog));
                dialog.findViewById(R.id.cv_gallery).setOnClickListener(new DialogGalleryListener(activity, dialog));
                dialog.show();
                break;
            }
            default:
                // "Yes" on the eraser's leave dialog.
                ((EraserActivity) target).finish();
        }
    }
}
