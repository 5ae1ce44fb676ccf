package app.callbacks;

import com.bralevex.world.bgremover.activity.CropActivityBg;
import utils.AdConfig;

/**
 * Attached to each loaded crop-screen interstitial. Only onAdClosed() acts; the other hooks are empty.
 */
public class CropInterstitialCallback extends ads.InterstitialCallback
{
   public final CropAdLoadCallback owner;

    public CropInterstitialCallback(CropAdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        // load the next interstitial for this screen
        CropActivityBg cropActivity = this.owner.cropActivity;
        // Each load gets a fresh CropAdLoadCallback, which attaches a new instance of this class
        // to the next ad.
        interstitial.InterstitialAd.load(
                cropActivity,
                AdConfig.getAdUnitId(cropActivity, "third_interstitial"),
                new ads.AdRequest(new ads.AdRequest.Builder()),
                new CropAdLoadCallback(cropActivity)
        );
    }

    @Override
    public void onAdLoadFailed(ads.AdError adError) {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void reloadInterstitial() {
    }
}
