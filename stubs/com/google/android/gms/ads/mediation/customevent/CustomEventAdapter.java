// Stands in for the ad SDK's custom-event adapter; no real SDK here.
package com.google.android.gms.ads.mediation.customevent;

/**
 * Empty here; the real adapter implements the mediation adapter interfaces.
 */
public class CustomEventAdapter {
}
