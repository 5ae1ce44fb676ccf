// Stands in for the ad SDK's internal interstitial mediation adapter; no real SDK here.
package ads;

public class InterstitialAdapter {
    public AdapterDelegate delegate;

    public InterstitialAdapter(AdapterDelegate delegate) {
        this.delegate = delegate;
    }

    // Nothing reads the flag here, so it is not kept.
    public void setFlag(boolean flag) {
    }
}
