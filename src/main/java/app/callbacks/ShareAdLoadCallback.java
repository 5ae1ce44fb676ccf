package app.callbacks;

import com.bralevex.world.bgremover.activity.ShareActivity;

public class ShareAdLoadCallback extends interstitial.InterstitialAdLoadCallback {

    public final ShareActivity shareActivity;

    @Override
    public void onAdLoadFailed(ads.LoadAdError adError) {
        // Clearing the field makes ActivityTask skip show() until a later load succeeds.
        this.shareActivity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(Object loadedAd) {
        interstitial.InterstitialAd interstitialAd = (interstitial.InterstitialAd) loadedAd;
        this.shareActivity.interstitialAd = interstitialAd;
        // ShareAdCallback requests the next ad from its onAdClosed() callback.
        interstitialAd.setContentCallback(new ShareAdCallback(this));
    }

    public ShareAdLoadCallback(ShareActivity shareActivity) {
        this.shareActivity = shareActivity;
    }
}
