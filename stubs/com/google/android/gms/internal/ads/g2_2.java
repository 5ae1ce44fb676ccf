// Stands in for the ad SDK's internal request handler (obfuscated name); no real SDK here.
package com.google.android.gms.internal.ads;

import ads.RequestData;
import ads.ResponseData;

public interface g2_2 {
    void T0(RequestData request, ResponseData response);
}
