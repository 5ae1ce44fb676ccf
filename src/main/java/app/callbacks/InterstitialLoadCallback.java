package app.callbacks;

import app.config.AdConfig;

import com.bralevex.world.bgremover.activity.AddBackgroundActivity;

public class InterstitialLoadCallback extends m3.j_2 {
    
    public final AddBackgroundLoadCallback host;

    public InterstitialLoadCallback(AddBackgroundLoadCallback host) {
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
        final AddBackgroundActivity activity = host.activity;
        String interstitialId = AdConfig.getAdUnitId(activity, "third_interstitial");
        m3.e_2.a_2 requestBuilder = new m3.e_2.a_2();
        // Requests the next "third_interstitial" with a fresh AddBackgroundLoadCallback, which
        // stores the result on the activity.
        v3.a_2.a(activity, interstitialId, new m3.e_2(requestBuilder), new AddBackgroundLoadCallback(activity));
    }
}
