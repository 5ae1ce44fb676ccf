// Stand-in for the ad service's native ad: a blank ad with no content.
package com.google.android.gms.ads.nativead;

/**
 * No getters here, unlike the library's abstract NativeAd.
 */
public class NativeAd {
}
