// Stands in for the ad SDK's internal wrapper around a mediation adapter; no real SDK here.
package ads;

public class AdapterWrapper {
    public Object adapter;

    public AdapterWrapper(Object adapter) {
        this.adapter = adapter;
    }
}
