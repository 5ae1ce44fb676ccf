// Stand-in for the ad service's full-screen content callback: the stand-in only ever calls onAdClosed.
package ads;

public abstract class InterstitialCallback {

    public void onAdClosed() {
    }

    public void onAdLoadFailed(AdError error) {
    }

    public void onAdOpened() {
    }

    public void reloadInterstitial() {
    }
}
