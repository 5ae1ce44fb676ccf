/*
 * Receives the outcome of an interstitial load for StartActivity. A failure clears
 * activity.interstitialAd, and a success stores the ad there and attaches a
 * StartInterstitialCallback, which loads a replacement when the ad is closed.
 */
package app.callbacks;

import com.bralevex.world.bgremover.activity.StartActivity;

public class StartAdLoadCallback extends interstitial.InterstitialAdLoadCallback {
    public final StartActivity activity;

    public StartAdLoadCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoadFailed(ads.LoadAdError adError) {
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(Object ad) {
        interstitial.InterstitialAd interstitialAd = (interstitial.InterstitialAd) ad;
        activity.interstitialAd = interstitialAd;
        interstitialAd.setContentCallback(new StartInterstitialCallback(this));
    }
}
