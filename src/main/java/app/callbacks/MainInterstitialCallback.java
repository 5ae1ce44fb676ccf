/*
 * Reacts to the lifecycle of MainActivity's interstitial; only closing the ad does anything.
 */
package app.callbacks;

import utils.AdConfig;

import com.bralevex.world.bgremover.activity.MainActivity;

public class MainInterstitialCallback extends ads.InterstitialCallback {
    
    public final MainLoadCallback host;

    public MainInterstitialCallback(MainLoadCallback host) {
        this.host = host;
    }

    @Override
    public void onAdLoadFailed(ads.AdError adError) {
    }

    @Override
    public void reloadInterstitial() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
        // Closing requests a new ad with the "second_interstitial" unit and a fresh
        // MainLoadCallback. That callback stores the ad and attaches another of these callbacks,
        // so each close prepares the next ad.
        final MainActivity activity = host.activity;
        String interstitialId = AdConfig.getAdUnitId(activity, "second_interstitial");
        ads.AdRequest.Builder requestBuilder = new ads.AdRequest.Builder();
        interstitial.InterstitialAd.load(activity, interstitialId, new ads.AdRequest(requestBuilder), new MainLoadCallback(activity));
    }
}
