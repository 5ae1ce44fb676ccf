package app.callbacks;

import com.bralevex.world.bgremover.activity.SmoothActivity;

/**
 * Receives the result of loading the smooth screen's interstitial: a failure clears the activity's
 * ad reference, and a success stores the ad and attaches a SmoothInterstitialCallback, which loads
 * a fresh ad with a new SmoothAdLoadCallback once this one closes.
 */
public class SmoothAdLoadCallback extends interstitial.InterstitialAdLoadCallback {
    public final SmoothActivity smoothActivity;

    public SmoothAdLoadCallback(SmoothActivity activity) {
        this.smoothActivity = activity;
    }

    @Override
    public void onAdLoadFailed(ads.LoadAdError error) {
        this.smoothActivity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(Object loaded) {
        interstitial.InterstitialAd ad = (interstitial.InterstitialAd) loaded;
        this.smoothActivity.interstitialAd = ad;
        ad.setContentCallback(new SmoothInterstitialCallback(this));
    }
}
