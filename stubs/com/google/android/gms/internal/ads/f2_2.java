// Stands in for the ad SDK's internal ad-render source (obfuscated name); no real SDK here.
package com.google.android.gms.internal.ads;

public class f2_2 {
    public Object i;
    public Object v;
    public Object w;
}
