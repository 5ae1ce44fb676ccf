/*
 * Listener for completion of Google Mobile Ads initialization that ignores the result.
 */
package app.callbacks;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class SplashCallback implements OnInitializationCompleteListener {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final SplashCallback INSTANCE = new SplashCallback();

    // nothing to do when the callback fires
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}
