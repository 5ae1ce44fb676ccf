package app.callbacks;

import com.bralevex.world.bgremover.activity.StartActivity;

import utils.AdConfig;

/**
 * Keeps the load callback only to reach its activity. onAdLoadFailed, onAdOpened and reloadInterstitial do nothing.
 */
public class StartInterstitialCallback extends ads.InterstitialCallback {

    public final StartAdLoadCallback callback;

    public StartInterstitialCallback(StartAdLoadCallback callback) {
        this.callback = callback;
    }

    // Requests a new interstitial ad.
    @Override
    public void onAdClosed() {
        // Each call builds a fresh request for "first_interstitial" with a new
        // StartAdLoadCallback, so a successful load attaches a new instance of this class.
        StartActivity activity = callback.activity;
        String interstitialAdId = AdConfig.getAdUnitId(activity, "first_interstitial");
        ads.AdRequest.Builder builder = new ads.AdRequest.Builder();
        interstitial.InterstitialAd.load(activity, interstitialAdId, new ads.AdRequest(builder), new StartAdLoadCallback(activity));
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
