// Stand-in for the ad service's wrapper around native ad options.
package m4;

import com.google.android.gms.ads.nativead.NativeAdOptions;

public class xq {

    public xq(NativeAdOptions options) {
    }
}
