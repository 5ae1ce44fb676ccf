/*
 * Deletes a saved creation after the user confirms, reports the outcome with a toast and updates
 * the CreationActivity list. The Uri's path is treated as a file. A missing file or a failed
 * delete counts as failure and leaves the adapter unchanged, and the confirmation dialog is
 * dismissed either way.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.bralevex.world.bgremover.R;
import com.bralevex.world.bgremover.activity.CreationActivity;

import java.io.File;

public final class DeleteConfirmListener implements View.OnClickListener {
    public final CreationActivity activity;
    public final Uri uri;
    public final Dialog dialog;

    public DeleteConfirmListener(CreationActivity activity, Uri uri, Dialog dialog) {
        this.activity = activity;
        this.uri = uri;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Uri uri = this.uri;
        Dialog dialog = this.dialog;
        boolean success = false;
        File fdelete = new File(uri.getPath());
        if (!fdelete.exists()) {
            success = false;
        } else {
            success = fdelete.delete();
            // The media scan broadcast goes out whenever the file existed, even if delete returned
            // false.
            this.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(fdelete)));
        }
        if (success) {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.deleted), Toast.LENGTH_SHORT).show();
            this.activity.adapter.remove(uri);
            this.activity.adapter.notifyDataSetChanged();
            int imgSize = this.activity.imageUris.size();
            View empty = this.activity.findViewById(R.id.no_image);
            // After the removal, the no_image view appears only when imageUris is empty, as after
            // deleting the last creation.
            if (imgSize == 0) {
                empty.setVisibility(View.VISIBLE);
            } else {
                empty.setVisibility(View.GONE);
            }
        } else {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.del_error_toast), Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
