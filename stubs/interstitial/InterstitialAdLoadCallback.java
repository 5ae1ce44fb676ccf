// Stand-in for the ad service's interstitial load callback: the stand-in only ever calls onAdLoaded.
package interstitial;

import ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoadFailed(LoadAdError error) {
    }

    public void onAdLoaded(Object ad) {
    }
}
