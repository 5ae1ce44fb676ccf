package app.callbacks;

import com.bralevex.world.bgremover.activity.AddBackgroundActivity;

public class AddBackgroundLoadCallback extends v3.b_2 {
    
    public final AddBackgroundActivity activity;

    public AddBackgroundLoadCallback(AddBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(final Object interstitialAd) {
        // On success the ad is stored on the activity and given a callback that loads the next
        // one.
        activity.interstitialAd = (v3.a_2) interstitialAd;
        activity.interstitialAd.b(new InterstitialLoadCallback(this));
    }

    @Override
    public void a(final m3.k_2 loadAdError) {
        // On failure the field is cleared, so ActionRunnable skips it.
        activity.interstitialAd = null;
    }
}
