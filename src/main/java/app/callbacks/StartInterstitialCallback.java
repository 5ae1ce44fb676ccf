package app.callbacks;

import com.bralevex.world.bgremover.activity.StartActivity;

import app.utils.AdConfig;

/**
 * Keeps the load callback only to reach its activity. b, c and d do nothing.
 */
public class StartInterstitialCallback extends m3.j_2 {

    public final StartAdLoadCallback callback;

    public StartInterstitialCallback(StartAdLoadCallback callback) {
        this.callback = callback;
    }

    // Requests a new interstitial ad.
    @Override
    public void a() {
        // Each call builds a fresh request for "first_interstitial" with a new
        // StartAdLoadCallback, so a successful load attaches a new instance of this class.
        StartActivity activity = callback.activity;
        String interstitialAdId = AdConfig.getAdUnitId(activity, "first_interstitial");
        m3.e_2.a_2 builder = new m3.e_2.a_2();
        v3.a_2.a(activity, interstitialAdId, new m3.e_2(builder), new StartAdLoadCallback(activity));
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
