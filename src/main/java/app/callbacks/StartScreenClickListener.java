/*
 * Handles clicks on StartActivity, with kind choosing the action: kind 0 is the start button, kind
 * 1 opens a privacy-policy web page, and any other value opens the data-roaming settings screen.
 * Kind 0 first requests storage and camera permissions if any is missing. Once they are granted
 * and the network is up, it shows the progress dialog and runs ActionRunnable a second later. With
 * no network it instead shows a Snackbar whose action is a new kind-2 listener.
 */
package app.callbacks;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.bralevex.world.bgremover.R;
import com.bralevex.world.bgremover.activity.StartActivity;

import java.util.Arrays;

import utils.AdConfig;

public final class StartScreenClickListener implements View.OnClickListener
{
    public final int kind;
    public final StartActivity activity;

    public StartScreenClickListener(StartActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                StartActivity activity = this.activity;

                // Write storage, read storage and camera must all be granted; any single denial
                // sends the flow to the request below.
                boolean permissionsGranted = (ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
                if (!permissionsGranted) {
                    final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                    // Reject null or empty permission names before requesting.
                    for (int index = 0; index < 3; index++) {
                        if (TextUtils.isEmpty(permissions[index])) {
                            throw new IllegalArgumentException("Permission request for permissions "
                                    + Arrays.toString(permissions) + " must not contain null or empty values");
                        }
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // 200 is the request code that the permission result is reported with.
                        activity.requestPermissions(permissions, 200);
                    } else {
                        // Activity.requestPermissions exists only from Android M onward, so on
                        // older releases the request is posted to the main looper instead.
                        new Handler(Looper.getMainLooper()).post(new a0.a_2(permissions, activity, 200));
                    }
                } else if (AdConfig.isNetworkAvailable(activity.getApplicationContext())) {
                    activity.progressDialog.show();
                    // This Handler binds to the current thread's looper, which is the main one
                    // during a click, and ActionRunnable runs 1000 ms later while the progress
                    // dialog is showing.
                    new Handler().postDelayed(new ActionRunnable(activity), 1000);
                } else {
                    Snackbar snack = Snackbar.make(activity.coordinatorLayout, "No Internet Connection!", Snackbar.LENGTH_LONG);
                    // The action is a kind-2 listener, so tapping it opens the data-roaming
                    // settings.
                    snack.setAction("TURN ON", new StartScreenClickListener(activity, 2));
                    // The action text uses colorPrimary, the message black and the background
                    // white; the two text views are reached through the SnackbarContentLayout, the
                    // view's first child.
                    int color = ContextCompat.getColor(activity, R.color.colorPrimary);
                    ((SnackbarContentLayout) snack.view.getChildAt(0)).getActionView().setTextColor(color);
                    color = ContextCompat.getColor(activity, R.color.black);
                    ((SnackbarContentLayout) snack.view.getChildAt(0)).getMessageView().setTextColor(color);
                    snack.view.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                    snack.show();
                }
                break;
            case 1:
                activity = this.activity;

                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/p/privacy-policy.html")));
                break;
            default:
                activity = this.activity;

                activity.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
        }
    }
}
