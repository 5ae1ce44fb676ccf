// Stands in for the ad SDK's internal interstitial mediation adapter; no real SDK here.
package ads;

public class InterstitialAdapter {
    public AdapterDelegate delegate;
    public boolean flag;

    public InterstitialAdapter(AdapterDelegate delegate) {
        this.delegate = delegate;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
