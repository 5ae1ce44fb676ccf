package app.callbacks;

import com.bralevex.world.bgremover.activity.EraserActivity;

import utils.AdConfig;

/**
 * Keeps the load callback only to reach its activity. onAdLoadFailed, onAdOpened and reloadInterstitial do nothing.
 */
public class EraserInterstitialCallback extends ads.InterstitialCallback {

    public final EraserAdLoadCallback callback;

    public EraserInterstitialCallback(EraserAdLoadCallback callback) {
        this.callback = callback;
    }

    // Requests a new interstitial ad.
    @Override
    public void onAdClosed() {
        // Each call builds a fresh request for "third_interstitial" with a new
        // EraserAdLoadCallback, so a successful load attaches a new instance of this class.
        EraserActivity activity = callback.activity;
        String interstitialAdId = AdConfig.getAdUnitId(activity, "third_interstitial");
        ads.AdRequest.Builder builder = new ads.AdRequest.Builder();
        interstitial.InterstitialAd.load(activity, interstitialAdId, new ads.AdRequest(builder), new EraserAdLoadCallback(activity));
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
