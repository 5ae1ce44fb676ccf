// Stand-in for the ad service's wrapper around a native-ad loaded listener.
package m4;

import com.google.android.gms.ads.nativead.OnNativeAdLoadedListener;

public class dz {
    public final OnNativeAdLoadedListener a;

    public dz(OnNativeAdLoadedListener listener) {
        this.a = listener;
    }
}
