/*
 * Handles two buttons on MainActivity, chosen by kind. Kind 0 opens a dialog offering camera or
 * gallery, with a native ad loaded into it. Any other kind opens the creations screen: through
 * ActivityTask after a one-second delay when the network is available, or directly otherwise.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import utils.AdConfig;

import com.bralevex.world.bgremover.R;
import com.bralevex.world.bgremover.activity.CreationActivity;
import com.bralevex.world.bgremover.activity.MainActivity;

public final class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public MainClickListener(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                final Dialog dialog = new Dialog(this.activity);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_cut);
                dialog.setCancelable(true);
                // nativeAdLayout is pointed at this dialog's container before loadNativeAd is
                // called with the "second_native" unit id.
                this.activity.nativeAdLayout = dialog.findViewById(R.id.google_native_lay1);
                this.activity.loadNativeAd(AdConfig.getAdUnitId(this.activity, "second_native"));
                // Camera and gallery each get their own listener, and each is given the dialog.
                dialog.findViewById(R.id.cv_camera).setOnClickListener(new DialogClickListener(this.activity, dialog));
                dialog.findViewById(R.id.cv_gallery).setOnClickListener(new DialogImagePickListener(this.activity, dialog));
                dialog.show();
                return;
            default:
                // With ads enabled, the loading dialog shows for one second before
                // ActivityTask runs. Without ads the creations screen opens at once.
                if (AdConfig.isNetworkAvailable(this.activity.getApplicationContext())) {
                    this.activity.progressDialog.show();
                    // new Handler() posts to the current thread's looper. Nothing in this listener
                    // dismisses the progress dialog.
                    new Handler().postDelayed(new ActivityTask(this.activity), 1000L);
                    return;
                } else {
                    this.activity.startActivity(new Intent(this.activity, CreationActivity.class));
                    return;
                }
        }
    }
}
