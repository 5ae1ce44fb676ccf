// Stand-in for the ad service's initialization status (carries nothing here).
package com.google.android.gms.ads.initialization;

/**
 * Here a class with no getAdapterStatusMap, unlike the library's interface.
 */
public class InitializationStatus {
}
