// Stand-in for the ad service's loader state: the native-ad listener to fill, none when blank.
package m4;

import com.google.android.gms.ads.nativead.OnNativeAdLoadedListener;

public class eo {
    public OnNativeAdLoadedListener a;
}
