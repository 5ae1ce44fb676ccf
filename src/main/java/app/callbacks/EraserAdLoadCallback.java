/*
 * Receives the outcome of an interstitial load for EraserActivity. A failure clears
 * activity.interstitialAd, and a success stores the ad there and attaches an
 * EraserInterstitialCallback, which loads a replacement when the ad is closed.
 */
package app.callbacks;

import com.bralevex.world.bgremover.activity.EraserActivity;

public class EraserAdLoadCallback extends interstitial.InterstitialAdLoadCallback {
    public final EraserActivity activity;

    public EraserAdLoadCallback(EraserActivity activity) {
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
        interstitialAd.setContentCallback(new EraserInterstitialCallback(this));
    }
}
