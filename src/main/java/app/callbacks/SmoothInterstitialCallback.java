package app.callbacks;

import com.bralevex.world.bgremover.activity.SmoothActivity;
import util.AdConfig;

/**
 * Attached to each loaded smooth-screen interstitial. Only a() acts; the other hooks are empty.
 */
public class SmoothInterstitialCallback extends m3.j_2
 {
    public final SmoothAdLoadCallback owner;

    public SmoothInterstitialCallback(SmoothAdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        // load the next interstitial for this screen
        SmoothActivity smoothActivity = this.owner.smoothActivity;
        // Each load gets a fresh SmoothAdLoadCallback, which attaches a new instance of this class
        // to the next ad.
        v3.a_2.a(
                smoothActivity,
                AdConfig.getAdUnitId(smoothActivity, "third_interstitial"),
                new m3.e_2(new m3.e_2.a_2()),
                new SmoothAdLoadCallback(smoothActivity)
        );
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
