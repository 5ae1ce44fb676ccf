package app.callbacks;

import com.bralevex.world.bgremover.activity.StartActivity;

public class StartAdLoadCallback extends v3.b_2 {
    public final StartActivity activity;

    public StartAdLoadCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(m3.k_2 adError) {
        // On failure the field is cleared, so no earlier ad is kept.
        activity.interstitialAd = null;
    }

    @Override
    public void b(Object ad) {
        v3.a_2 interstitialAd = (v3.a_2) ad;
        activity.interstitialAd = interstitialAd;
        // Attaches StartInterstitialCallback, which loads the next ad through a new instance of
        // this class.
        interstitialAd.b(new StartInterstitialCallback(this));
    }
}
