/*
 * Click handler for the start screen's permission alert. It opens the settings page named by a
 * package: Uri built from this app's package name.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.bralevex.world.bgremover.activity.StartActivity;

/**
 * OK on the "You need to allow permissions" alert: opens this app's settings page, where the
 * denied permissions can be granted.
 */
public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final StartActivity activity;

    public PermissionDialogListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button pressed (which) is not checked, so any button wired to this listener opens
        // the settings page.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
