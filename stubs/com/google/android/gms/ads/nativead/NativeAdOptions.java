// Stand-in for the ad service's native ad options and their builder (no options here).
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {

    public NativeAdOptions(Builder builder) {
    }

    /**
     * This Builder has no setters or build(), unlike the library's.
     */
    public static class Builder {
    }
}
