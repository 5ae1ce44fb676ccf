package app.callbacks;

import app.config.AdConfig;

import com.bralevex.world.bgremover.activity.MainActivity;

public class MainInterstitialCallback extends m3.j_2 {
    
    public final MainLoadCallback host;

    public MainInterstitialCallback(MainLoadCallback host) {
        this.host = host;
    }

    @Override
    public void b(m3.a_2 adError) {
    }

    @Override
    public void d() {
    }

    @Override
    public void c() {
    }

    @Override
    public void a() {
        // Uses the same activity as the callback that loaded the current ad.
        final MainActivity activity = host.activity;
        String interstitialId = AdConfig.getAdUnitId(activity, "second_interstitial");
        m3.e_2.a_2 requestBuilder = new m3.e_2.a_2();
        // Requests the next "second_interstitial" with a fresh MainLoadCallback, which stores it
        // on the activity.
        v3.a_2.a(activity, interstitialId, new m3.e_2(requestBuilder), new MainLoadCallback(activity));
    }
}
