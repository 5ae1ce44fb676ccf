// Stands in for the ad SDK's internal rendered ad view; no real SDK here.
package ads;

import com.google.android.gms.internal.ads.f2_2;

public class RenderedAdView implements AdViewHandle {
    public RenderedAdView(Object i, AdViewHandle view, Object v, Object w, f2_2 source, ViewEvents events) {
    }
}
