/*
 * Handles the actions offered in a bottom sheet for one saved creation, chosen by kind: 0 opens
 * the image, 1 shares it, and any other value asks before deleting it. position indexes the
 * activity's adapter. Each path dismisses the sheet here, except the delayed open, which passes
 * the sheet to SaveTask instead.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.bralevex.world.bgremover.R;
import com.bralevex.world.bgremover.activity.CreationActivity;

import java.io.File;

public final class CreationClickListener implements View.OnClickListener {
    public final CreationActivity activity;
    public final int position;
    public final com.google.android.material.bottomsheet.BottomSheetDialog sheet;
    public final int kind;

    public CreationClickListener(CreationActivity creationActivity, int position, com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet, int kind) {
        this.kind = kind;
        this.activity = creationActivity;
        this.position = position;
        this.sheet = bottomSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // Every third open goes through the delayed ad path
                if (this.activity.launchCount % 3 == 0) {
                    this.activity.progressDialog.show();
                    // new Handler() binds to the current thread's looper, here the UI thread that
                    // delivered the click.
                    new Handler().postDelayed(new SaveTask(this.activity, this.position, this.sheet), 1000L);
                } else {
                    this.activity.showFullImage(this.position);
                    this.sheet.dismiss();
                }
                // The count rises after the check, whichever branch ran, and is saved to prefs
                // asynchronously with apply.
                this.activity.launchCount++;
                this.activity.prefs.edit().putInt(null, this.activity.launchCount).apply();
                return;
            }
            case 1: {
                Intent intent = new Intent("android.intent.action.SEND");
                // The adapter item is a Uri whose path is used as a local file path for
                // FileProvider.
                File file = new File(this.activity.adapter.getItem(this.position).getPath());
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.SUBJECT", this.activity.getResources().getString(R.string.app_name));
                intent.putExtra("android.intent.extra.TEXT",
                        "https://play.google.com/store/apps/details?id=" + this.activity.getPackageName());
                // The authority is the application's package name plus ".provider". It must match
                // a provider declared for the app, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(this.activity.getApplicationContext(),
                        this.activity.getApplicationContext().getPackageName() + ".provider", file);
                // The chooser target is unknown in advance, so every app that can take the share
                // gets read and write access (3).
                for (ResolveInfo info : this.activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                    this.activity.grantUriPermission(info.activityInfo.packageName, uri, 3);
                }
                intent.putExtra("android.intent.extra.STREAM", uri);
                // The chooser gets the content URI in EXTRA_STREAM, the app name as subject and a
                // text built from the package name.
                this.activity.startActivity(Intent.createChooser(intent, "Share Picture Using..."));
                this.sheet.dismiss();
                return;
            }
            default: {
                // Any kind other than 0 or 1 reaches this branch.
                Uri item = this.activity.adapter.getItem(this.position);
                Dialog dialog = new Dialog(this.activity);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.dialog_common);
                TextView title = dialog.findViewById(R.id.alertTitle);
                TextView message = dialog.findViewById(R.id.txt2);
                title.setText(this.activity.getResources().getString(R.string.delete));
                message.setText(this.activity.getResources().getString(R.string.delete_confirm));
                ((CardView) dialog.findViewById(R.id.cv_no)).setOnClickListener(new DialogButtonClickListener(dialog, 2));
                ((CardView) dialog.findViewById(R.id.cv_yes)).setOnClickListener(new DeleteConfirmListener(this.activity, item, dialog));
                // Both buttons are wired before show: No goes to DialogButtonClickListener with
                // kind 2, and Yes goes to DeleteConfirmListener, which deletes the file and
                // dismisses this dialog.
                dialog.show();
                this.sheet.dismiss();
                return;
            }
        }
    }

}
