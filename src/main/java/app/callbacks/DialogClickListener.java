/*
 * Click handler for buttons inside a Dialog, with its job picked by the constructor overload. On
 * the crop screen it closes the dialog and the activity; on the main screen it prepares a
 * temporary file and starts a camera capture that writes into it; on the smoothing screen it
 * snapshots the layer into originalBitmap, closes the dialog and opens the resolution dialog.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;

import com.bralevex.world.bgremover.activity.CropActivity;
import com.bralevex.world.bgremover.activity.MainActivity;
import com.bralevex.world.bgremover.activity.SmoothActivity;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * 0 for CropActivity, 1 for MainActivity, 2 for SmoothActivity; only the constructors set it.
     */
    public final int kind;
    public final Object activity;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CropActivity activity = (CropActivity) this.activity;
                Dialog dialog = this.dialog;
                dialog.dismiss();
                activity.finish();
                return;
            }
            case 1: {
                MainActivity activity = (MainActivity) this.activity;
                Dialog dialog = this.dialog;
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // A hidden ".temp" folder under the app's DCIM folder, created when missing.
                File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Background Remover/.temp");
                if (!mediaStorageDir.exists()) {
                    mediaStorageDir.mkdirs();
                }

                // The same temp.jpg is used on every capture, so a new photo replaces the previous
                // one; createNewFile returns false when the file already exists.
                File cameraFile = new File(mediaStorageDir, "temp.jpg");
                activity.cameraFile = cameraFile;
                try {
                    cameraFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (activity.cameraFile != null) {
                    // FileProvider builds a content URI under the package name plus ".provider",
                    // which must match a provider declared with that authority or getUriForFile
                    // throws.
                    Uri photoURI = FileProvider.getUriForFile(activity.getApplicationContext(), activity.getApplicationContext().getPackageName() + ".provider", activity.cameraFile);
                    Iterator it = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).iterator();
                    while (it.hasNext()) {
                        // Mode 3 grants both read and write access to each app that can handle the
                        // capture, since the camera writes through this URI.
                        activity.grantUriPermission(((ResolveInfo) it.next()).activityInfo.packageName, photoURI, 3);
                    }
                    // "output" is the extra under which the camera app expects the target URI for
                    // the full-size image.
                    intent.putExtra("output", photoURI);
                    intent.addFlags(3);
                    // The result comes back to MainActivity's onActivityResult with request code
                    // 906.
                    activity.startActivityForResult(intent, 906);
                }
                dialog.dismiss();
                return;
            }
            default:
                SmoothActivity activity = (SmoothActivity) this.activity;
                Dialog dialog = this.dialog;
                activity.logoLayout.setVisibility(View.VISIBLE);
                activity.logoLayout.setDrawingCacheEnabled(true);
                // Copied because the drawing cache is released when caching is turned off on the
                // next line.
                activity.originalBitmap = Bitmap.createBitmap(activity.logoLayout.getDrawingCache());
                activity.logoLayout.setDrawingCacheEnabled(false);
                activity.logoLayout.setVisibility(View.INVISIBLE);
                dialog.dismiss();
                activity.showResolutionDialog();
                // ActivityDismissListener later passes isReady to ShareActivity as "showTbg".
                activity.isReady = false;
        }
    }

    public DialogClickListener(CropActivity activity, Dialog dialog) {
        this.kind = 0;
        this.activity = activity;
        this.dialog = dialog;
    }

    public DialogClickListener(MainActivity activity, Dialog dialog) {
        this.kind = 1;
        this.activity = activity;
        this.dialog = dialog;
    }

    public DialogClickListener(SmoothActivity activity, Dialog dialog) {
        this.kind = 2;
        this.activity = activity;
        this.dialog = dialog;
    }
}
