package app.callbacks;

import com.bralevex.world.bgremover.activity.SmoothActivity;
import utils.AdConfig;

/**
 * Attached to each loaded smooth-screen interstitial. Only onAdClosed() acts; the other hooks are empty.
 */
public class SmoothInterstitialCallback extends ads.InterstitialCallback
 {
    public final SmoothAdLoadCallback owner;

    public SmoothInterstitialCallback(SmoothAdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        // load the next interstitial for this screen
        SmoothActivity smoothActivity = this.owner.smoothActivity;
        // Each load gets a fresh SmoothAdLoadCallback, which attaches a new instance of this class
        // to the next ad.
        interstitial.InterstitialAd.load(
                smoothActivity,
                AdConfig.getAdUnitId(smoothActivity, "third_interstitial"),
                new ads.AdRequest(new ads.AdRequest.Builder()),
                new SmoothAdLoadCallback(smoothActivity)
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
