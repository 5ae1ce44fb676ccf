// Stands in for the ad SDK's internal mediation adapter entry; no real SDK here.
package ads;

public class AdapterEntry {
    public Object adapter;

    public AdapterEntry(Object adapter) {
        this.adapter = adapter;
    }
}
