/*
 * Handles clicks shared by several dialogs; the constructor overload fixes kind
 * (AddBackgroundActivity 0, EraserActivity 1, EraserActivity.TutorialListener 2, MainActivity 3),
 * and onClick casts target back by that kind. Kind 0 launches the camera to write into a temporary
 * file exposed through FileProvider, and kind 3 opens the image picker. Kinds 1 and 2 store
 * needForTut as false and close EraserActivity, reaching it either directly or through the
 * listener's outer field. Every path dismisses the dialog.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bralevex.world.bgremover.R;
import com.bralevex.world.bgremover.activity.AddBackgroundActivity;
import com.bralevex.world.bgremover.activity.EraserActivity;
import com.bralevex.world.bgremover.activity.MainActivity;

import java.io.File;
import java.io.IOException;

public final class DialogImagePickListener implements View.OnClickListener
{
    public final int kind;
    public final Object target;
    public final Dialog dialog;

    public DialogImagePickListener(AddBackgroundActivity target, Dialog dialog) {
        this.kind = 0;
        this.target = target;
        this.dialog = dialog;
    }

    public DialogImagePickListener(EraserActivity.TutorialListener target, Dialog dialog) {
        this.kind = 2;
        this.target = target;
        this.dialog = dialog;
    }

    public DialogImagePickListener(EraserActivity target, Dialog dialog) {
        this.kind = 1;
        this.target = target;
        this.dialog = dialog;
    }

    public DialogImagePickListener(MainActivity target, Dialog dialog) {
        this.kind = 3;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                AddBackgroundActivity activity = (AddBackgroundActivity) target;
                Dialog dialog = this.dialog;

                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                File dir = new File(Environment.getExternalStoragePublicDirectory("DCIM"), "/Background Remover Frames/.temp");
                // mkdirs also creates any missing parent folders below the public DCIM directory.
                if(!dir.exists())   dir.mkdirs();

                // The file is kept on the activity so the captured photo can be found at the same
                // path once the camera returns; the name is fixed, so every capture targets
                // temp1.jpg.
                activity.mFileTemp = new File(dir, "temp1.jpg");

                try{
                    activity.mFileTemp.createNewFile();
                }catch (IOException e){
                    e.printStackTrace();
                    // null skips the camera below
                    activity.mFileTemp = null;
                    Toast.makeText(activity, activity.getResources().getString(R.string.create_dir_err), Toast.LENGTH_SHORT).show();
                }

                if(activity.mFileTemp != null) {
                    // The authority is the package name plus ".provider", which must match a
                    // FileProvider declared in the manifest, or getUriForFile throws
                    // IllegalArgumentException.
                    Uri photoUri = FileProvider.getUriForFile(activity.getApplicationContext(), activity.getApplicationContext().getPackageName() + ".provider", activity.mFileTemp);
                    // Each app that can handle the capture intent is granted read and write access
                    // to the Uri, because the camera app writes the photo into a file it does not
                    // own.
                    for(ResolveInfo resolvedIntentInfo : activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY))
                    {
                        activity.grantUriPermission(resolvedIntentInfo.activityInfo.packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // 9062 is the request code that the capture result returns with.
                    activity.startActivityForResult(intent, 9062);
                }
                dialog.dismiss();
                break;
            }
            case 1: {
                EraserActivity activity = (EraserActivity) target;
                Dialog dialog = this.dialog;
                SharedPreferences.Editor editor = activity.preferences.edit();
                // apply() writes the needForTut flag asynchronously, so the finish() below does
                // not wait on storage.
                editor.putBoolean("needForTut", false);
                editor.apply();
                dialog.dismiss();
                activity.finish();
                break;
            }
            case 2: {
                EraserActivity.TutorialListener listener = (EraserActivity.TutorialListener) target;

                Dialog dialog = this.dialog;
                SharedPreferences.Editor editor = listener.outer.preferences.edit();
                editor.putBoolean("needForTut", false);
                editor.apply();
                dialog.dismiss();
                listener.outer.finish();
                break;
            }
            default: {
                MainActivity activity = (MainActivity) target;
                Dialog dialog = this.dialog;

                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.PICK");
                // The picker's result returns with request code 907, distinct from the 9062 used
                // for the camera branch above.
                activity.startActivityForResult(Intent.createChooser(intent, activity.getResources().getString(R.string.select_picture)), 907);
                dialog.dismiss();
                break;
            }
        }
    }
}
