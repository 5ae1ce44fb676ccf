// Stand-in for the ad service's native ad loader: a load fills at once, handing the listener one
// blank native ad on the main thread (a blank loader state has no listener and loads nothing).
package m4;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.OnNativeAdLoadedListener;

public class do_ implements IAdLoader {
    public final eo a;

    public do_(eo loader) {
        this.a = loader;
    }

    @Override
    public void K3(wn request, int maxAds) {
        final OnNativeAdLoadedListener listener = a.a;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeAdLoaded(new NativeAd());
            }
        });
    }
}
