package app.callbacks;

import com.bralevex.world.bgremover.activity.SmoothActivity;

/**
 * Keeps smoothActivity.interstitialAd in step with the latest load: null on failure, the loaded ad
 * on success.
 */
public class SmoothAdLoadCallback extends v3.b_2 {
    public final SmoothActivity smoothActivity;

    public SmoothAdLoadCallback(SmoothActivity activity) {
        this.smoothActivity = activity;
    }

    @Override
    public void a(m3.k_2 error) {
        this.smoothActivity.interstitialAd = null;
    }

    @Override
    public void b(Object loaded) {
        v3.a_2 ad = (v3.a_2) loaded;
        this.smoothActivity.interstitialAd = ad;
        ad.b(new SmoothInterstitialCallback(this));
    }
}
