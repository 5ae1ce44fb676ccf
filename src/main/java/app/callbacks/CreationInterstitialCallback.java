/*
 * Keeps the creation screen's interstitial in a repeating cycle with AdLoadCallback: a load
 * attaches one of these, and a close begins the next load. owner supplies the activity, and the ad
 * unit is always looked up under the "third_interstitial" key.
 */
package app.callbacks;

import com.bralevex.world.bgremover.activity.CreationActivity;

import ads.AdRequest;
import ads.AdError;
import ads.InterstitialCallback;

import interstitial.InterstitialAd;

import utils.AdConfig;

/**
 * Content callback for a shown interstitial. Each close starts loading the next ad.
 */
public class CreationInterstitialCallback extends InterstitialCallback {
    /**
     * The load callback that produced the shown ad; only its activity field is read.
     */
    public final AdLoadCallback owner;


    public CreationInterstitialCallback(AdLoadCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onAdClosed() {
        CreationActivity creationActivity = this.owner.activity;
        String s = AdConfig.getAdUnitId(creationActivity, "third_interstitial");

        // A fresh AdLoadCallback stores the new ad in the activity when it arrives, and attaches
        // another of these callbacks.
        InterstitialAd.load(creationActivity, s, new AdRequest(new AdRequest.Builder()), new AdLoadCallback(creationActivity));
    }

    /**
     * Takes no action on load failure, open or reload.
     */
    @Override
    public void onAdLoadFailed(AdError error) {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void reloadInterstitial() {
    }
}
