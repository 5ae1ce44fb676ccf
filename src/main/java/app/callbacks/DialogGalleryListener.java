/*
 * Handles a click in a picture-source dialog, with the action fixed by the constructor chosen. The
 * AddBackgroundActivity overload sets kind 0 and the MainActivity overload sets kind 1, so the
 * cast in onClick always matches the stored target. Kind 0 opens the system image picker through a
 * chooser. Kind 1 clears saved preferences and opens EraserActivity on a bundled resource image.
 * Both kinds dismiss the dialog.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.bralevex.world.bgremover.R;
import com.bralevex.world.bgremover.activity.AddBackgroundActivity;
import com.bralevex.world.bgremover.activity.EraserActivity;
import com.bralevex.world.bgremover.activity.MainActivity;

public final class DialogGalleryListener implements View.OnClickListener
{
    public final int kind;
    public final Object target;
    public final Dialog dialog;

    public DialogGalleryListener(AddBackgroundActivity target, Dialog dialog) {
        this.kind = 0;
        this.target = target;
        this.dialog = dialog;
    }

    public DialogGalleryListener(MainActivity target, Dialog dialog) {
        this.kind = 1;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                AddBackgroundActivity activity = (AddBackgroundActivity) target;
                Dialog dialog = this.dialog;

                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.PICK");
                // 9072 is the request code that the picker's result is delivered with to the
                // activity.
                activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.select_picture)), 9072);
                dialog.dismiss();
                break;
            }
            default: {
                MainActivity activity = (MainActivity) target;
                Dialog dialog = this.dialog;

                dialog.dismiss();
                SharedPreferences.Editor editor = activity.prefs.edit();
                editor.clear();
                editor.apply();
                // The static selectedImageUri is set before the intent, which also carries it as
                // data, so both routes point at the same image.
                MainActivity.selectedImageUri = Uri.parse("android.resource://com.bralevex.world.backgroundchanger/2131099841");
                Intent eraserIntent = new Intent(activity, EraserActivity.class);
                eraserIntent.setData(MainActivity.selectedImageUri);
                activity.startActivity(eraserIntent);
            }
        }
    }
}
