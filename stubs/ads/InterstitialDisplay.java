// Stands in for the ad SDK's internal interstitial show interface; no real SDK here.
package ads;

import android.content.Context;

public interface InterstitialDisplay {
    void showInterstitial(boolean b, Context context, ShowOptions options) throws ShowException;
}
