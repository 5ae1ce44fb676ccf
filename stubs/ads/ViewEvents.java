// Stands in for the ad SDK's internal view-event relay; no real SDK here.
package ads;

import com.google.android.gms.internal.ads.f2_2;

public class ViewEvents {
    public ViewEvents(f2_2 source) {
    }
}
