// Stand-in for the ad service's native-ad loaded listener.
package com.google.android.gms.ads.nativead;

public interface OnNativeAdLoadedListener {
    void onNativeAdLoaded(NativeAd ad);
}
