// Stands in for the ad SDK's internal loader listener; no real SDK here.
package ads;

import com.google.android.gms.internal.ads.n0_2;

public interface LoaderListener {
    void deliver(n0_2 result);
}
