/*
 * Receives the result of an interstitial load for AddBackgroundActivity. A loaded ad is stored in
 * the activity's interstitialAd and given an AddBackgroundInterstitialCallback built from this
 * object; a failed load sets the field to null.
 */
package app.callbacks;

import com.bralevex.world.bgremover.activity.AddBackgroundActivity;

public class AddBackgroundLoadCallback extends interstitial.InterstitialAdLoadCallback {
    
    public final AddBackgroundActivity activity;

    public AddBackgroundLoadCallback(AddBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(final Object interstitialAd) {
        activity.interstitialAd = (interstitial.InterstitialAd) interstitialAd;
        activity.interstitialAd.setContentCallback(new AddBackgroundInterstitialCallback(this));
    }

    @Override
    public void onAdLoadFailed(final ads.LoadAdError loadAdError) {
        activity.interstitialAd = null;
    }
}
