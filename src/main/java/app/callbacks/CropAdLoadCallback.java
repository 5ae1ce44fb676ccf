/*
 * Receives the result of loading the crop screen's interstitial: a failure clears the activity's
 * ad reference, and a success stores the ad and attaches a CropInterstitialCallback, which loads a
 * fresh ad with a new CropAdLoadCallback once this one closes.
 */
package app.callbacks;

import com.bralevex.world.bgremover.activity.CropActivityBg;

public class CropAdLoadCallback extends interstitial.InterstitialAdLoadCallback {
    public final CropActivityBg cropActivity;

    public CropAdLoadCallback(CropActivityBg cropActivity) {
        this.cropActivity = cropActivity;
    }

    @Override
    public void onAdLoadFailed(ads.LoadAdError error) {
        this.cropActivity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(Object loaded) {
        interstitial.InterstitialAd ad = (interstitial.InterstitialAd) loaded;
        this.cropActivity.interstitialAd = ad;
        ad.setContentCallback(new CropInterstitialCallback(this));
    }
}
