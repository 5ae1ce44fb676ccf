// Stand-in for the ad service's interstitial ad (no network): a load fills at once with a blank ad
// and show() closes it at once; both answers are posted on the main thread.
package interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.AdRequest;
import ads.InterstitialCallback;

public class InterstitialAd {

    private InterstitialCallback contentCallback;

    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void setContentCallback(InterstitialCallback callback) {
        this.contentCallback = callback;
    }

    /**
     * Nothing is drawn and the activity goes unused, unlike the real SDK, which shows the ad over
     * it.
     */
    public void show(Activity activity) {
        final InterstitialCallback callback = contentCallback;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdClosed();
            }
        });
    }
}
