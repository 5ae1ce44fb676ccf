package app.callbacks;

import com.bralevex.world.bgremover.activity.MainActivity;

public class MainLoadCallback extends v3.b_2 {
    
    public final MainActivity activity;

    public MainLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(final Object interstitialAd) {
        // On success the ad is stored on the activity and given a callback that loads the next
        // one.
        activity.interstitialAd = (v3.a_2) interstitialAd;
        activity.interstitialAd.b(new MainInterstitialCallback(this));
    }

    @Override
    public void a(final m3.k_2 loadAdError) {
        // On failure the field is cleared, so later null checks skip it.
        activity.interstitialAd = null;
    }
}
