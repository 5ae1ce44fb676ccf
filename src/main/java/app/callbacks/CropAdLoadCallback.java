package app.callbacks;

import com.bralevex.world.bgremover.activity.CropActivityBg;

/**
 * Keeps cropActivity.interstitialAd in step with the latest load: null on failure, the loaded ad
 * on success.
 */
public class CropAdLoadCallback extends v3.b_2 {
    public final CropActivityBg cropActivity;

    public CropAdLoadCallback(CropActivityBg cropActivity) {
        this.cropActivity = cropActivity;
    }

    @Override
    public void a(m3.k_2 error) {
        this.cropActivity.interstitialAd = null;
    }

    @Override
    public void b(Object loaded) {
        v3.a_2 ad = (v3.a_2) loaded;
        this.cropActivity.interstitialAd = ad;
        ad.b(new CropInterstitialCallback(this));
    }
}
