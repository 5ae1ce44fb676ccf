package app.callbacks;

import com.bralevex.world.bgremover.activity.EraserActivity;

public class EraserAdLoadCallback extends v3.b_2 {
    public final EraserActivity activity;

    public EraserAdLoadCallback(EraserActivity activity) {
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
        // Attaches EraserInterstitialCallback, which loads the next ad through a new instance of
        // this class.
        interstitialAd.b(new EraserInterstitialCallback(this));
    }
}
