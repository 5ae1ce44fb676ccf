package app.callbacks;

import android.app.ProgressDialog;

import app.ui.DismissHandler;

import com.bralevex.world.bgremover.R;
import com.bralevex.world.bgremover.activity.ShareActivity;

import tasks.SaveImageTask;

import util.AdConfig;

public class ShareAdCallback extends m3.j_2 {

    public final ShareAdLoadCallback shareActivity;

    @Override
    public void a() {
        ShareActivity shareActivity = this.shareActivity.shareActivity;
        String unitId = AdConfig.getAdUnitId(shareActivity, "third_interstitial");
        int defaultMode = ShareActivity.defaultMode;
        shareActivity.getClass();
        v3.a_2.a(shareActivity, unitId, new m3.e_2(new m3.e_2.a_2()), new ShareAdLoadCallback(shareActivity));
        ShareActivity shareActivity2 = this.shareActivity.shareActivity;
        // ActivityTask sets pendingShare just before calling d(). It is not cleared here, so later
        // calls of a() save again.
        if (shareActivity2.pendingShare) {
            ProgressDialog progressDialog = ProgressDialog.show(shareActivity2, "", shareActivity2.getString(R.string.save_image_), true);
            progressDialog.setCancelable(false);
            shareActivity2.saved = false;
            // The save runs off the UI thread while a non-cancelable progress dialog is shown.
            new Thread(new SaveImageTask(shareActivity2, progressDialog)).start();
            progressDialog.setOnDismissListener(new DismissHandler(shareActivity2));
        }
    }

    @Override
    public void b(m3.a_2 adValue) {
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
    }

    public ShareAdCallback(ShareAdLoadCallback shareAdLoadCallback) {
        this.shareActivity = shareAdLoadCallback;
    }
}
