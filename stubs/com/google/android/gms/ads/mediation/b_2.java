// Stands in for the ad SDK's mediation load-failure callback (obfuscated name); no real SDK here.
package com.google.android.gms.ads.mediation;

import errors.AdFailure;

public interface b_2 {
    void h(AdFailure adError);
}
