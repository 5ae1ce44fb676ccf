/*
 * Stores a loaded interstitial in MainActivity.interstitialAd and attaches a
 * MainInterstitialCallback that points back to this object, which lets it reload after the ad
 * closes. A failed load sets the field to null.
 */
package app.callbacks;

import com.bralevex.world.bgremover.activity.MainActivity;

public class MainLoadCallback extends interstitial.InterstitialAdLoadCallback {
    
    public final MainActivity activity;

    public MainLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(final Object interstitialAd) {
        activity.interstitialAd = (interstitial.InterstitialAd) interstitialAd;
        activity.interstitialAd.setContentCallback(new MainInterstitialCallback(this));
    }

    @Override
    public void onAdLoadFailed(final ads.LoadAdError loadAdError) {
        activity.interstitialAd = null;
    }
}
