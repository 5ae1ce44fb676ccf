/*
 * Content callback for an interstitial shown on ShareActivity. When the ad closes it requests the
 * next ad, and if a share is pending it shows a saving dialog, runs SaveImageTask on a new thread
 * and hands the dismissal to DismissHandler.
 */
package app.callbacks;

import android.app.ProgressDialog;

import app.ui.DismissHandler;

import com.bralevex.world.bgremover.R;
import com.bralevex.world.bgremover.activity.ShareActivity;

import app.tasks.SaveImageTask;

import utils.AdConfig;

public class ShareAdCallback extends ads.InterstitialCallback {

    /**
     * The load callback that built this one; ShareActivity is reached through it.
     */
    public final ShareAdLoadCallback shareActivity;

    @Override
    public void onAdClosed() {
        ShareActivity shareActivity = this.shareActivity.shareActivity;
        // The unit id is looked up under the key "third_interstitial".
        String unitId = AdConfig.getAdUnitId(shareActivity, "third_interstitial");
        interstitial.InterstitialAd.load(shareActivity, unitId, new ads.AdRequest(new ads.AdRequest.Builder()), new ShareAdLoadCallback(shareActivity));
        // ActivityTask sets pendingShare just before calling show(). It is not cleared here, so later
        // calls of onAdClosed() save again.
        if (shareActivity.pendingShare) {
            ProgressDialog progressDialog = ProgressDialog.show(shareActivity, "", shareActivity.getString(R.string.save_image_), true);
            progressDialog.setCancelable(false);
            // saved is cleared before the task thread starts.
            shareActivity.saved = false;
            new Thread(new SaveImageTask(shareActivity, progressDialog)).start();
            progressDialog.setOnDismissListener(new DismissHandler(shareActivity));
        }
    }

    @Override
    public void onAdLoadFailed(ads.AdError adValue) {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void reloadInterstitial() {
    }

    public ShareAdCallback(ShareAdLoadCallback shareAdLoadCallback) {
        this.shareActivity = shareAdLoadCallback;
    }
}
