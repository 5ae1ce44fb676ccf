/*
 * Content callback for an interstitial shown on the add-background screen. A load failure, the ad
 * opening and a reload request are all ignored here. Only onAdClosed acts: it starts the next load
 * with a new AddBackgroundLoadCallback, so every close leads to another request.
 */
package app.callbacks;

import utils.AdConfig;

import com.bralevex.world.bgremover.activity.AddBackgroundActivity;

public class AddBackgroundInterstitialCallback extends ads.InterstitialCallback {
    
    public final AddBackgroundLoadCallback host;

    public AddBackgroundInterstitialCallback(AddBackgroundLoadCallback host) {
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
        // Uses the same activity as the callback that loaded the current ad.
        final AddBackgroundActivity activity = host.activity;
        // The unit id is looked up again on every close rather than kept from the earlier load.
        String interstitialId = AdConfig.getAdUnitId(activity, "third_interstitial");
        ads.AdRequest.Builder requestBuilder = new ads.AdRequest.Builder();
        // Requests the next "third_interstitial" with a fresh AddBackgroundLoadCallback, which
        // stores the result on the activity.
        interstitial.InterstitialAd.load(activity, interstitialId, new ads.AdRequest(requestBuilder), new AddBackgroundLoadCallback(activity));
    }
}
