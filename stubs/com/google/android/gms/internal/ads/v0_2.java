// Stands in for the ad SDK's internal JavaScript engine state (obfuscated name); no real SDK here.
package com.google.android.gms.internal.ads;

public class v0_2 {
    public final Object a = new Object();
    public int g;
}
