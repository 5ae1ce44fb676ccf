package app.callbacks;

import com.bralevex.world.bgremover.activity.EraserActivity;

import app.utils.AdConfig;

/**
 * Keeps the load callback only to reach its activity. b, c and d do nothing.
 */
public class EraserInterstitialCallback extends m3.j_2 {

    public final EraserAdLoadCallback callback;

    public EraserInterstitialCallback(EraserAdLoadCallback callback) {
        this.callback = callback;
    }

    // Requests a new interstitial ad.
    @Override
    public void a() {
        // Each call builds a fresh request for "third_interstitial" with a new
        // EraserAdLoadCallback, so a successful load attaches a new instance of this class.
        EraserActivity activity = callback.activity;
        String interstitialAdId = AdConfig.getAdUnitId(activity, "third_interstitial");
        m3.e_2.a_2 builder = new m3.e_2.a_2();
        v3.a_2.a(activity, interstitialAdId, new m3.e_2(builder), new EraserAdLoadCallback(activity));
    }

    @Override
    public void b(m3.a_2 adError) {
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
    }
}
