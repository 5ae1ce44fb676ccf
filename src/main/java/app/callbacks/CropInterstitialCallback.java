package app.callbacks;

import com.bralevex.world.bgremover.activity.CropActivityBg;
import util.AdConfig;

/**
 * Attached to each loaded crop-screen interstitial. Only a() acts; the other hooks are empty.
 */
public class CropInterstitialCallback extends m3.j_2
{
   public final CropAdLoadCallback owner;

    public CropInterstitialCallback(CropAdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        // load the next interstitial for this screen
        CropActivityBg cropActivity = this.owner.cropActivity;
        // Each load gets a fresh CropAdLoadCallback, which attaches a new instance of this class
        // to the next ad.
        v3.a_2.a(
                cropActivity,
                AdConfig.getAdUnitId(cropActivity, "third_interstitial"),
                new m3.e_2(new m3.e_2.a_2()),
                new CropAdLoadCallback(cropActivity)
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
