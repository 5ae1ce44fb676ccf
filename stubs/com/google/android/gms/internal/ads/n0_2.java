// Stands in for an ad SDK internal type (obfuscated name) that the code only names; no real SDK here.
package com.google.android.gms.internal.ads;

public class n0_2 {
}
