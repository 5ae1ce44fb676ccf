package app.callbacks;

import com.bralevex.world.bgremover.activity.ShareActivity;

public class ShareAdLoadCallback extends v3.b_2 {

    public final ShareActivity shareActivity;

    @Override
    public void a(m3.k_2 adError) {
        // Clearing the field makes ActivityTask skip d() until a later load succeeds.
        this.shareActivity.interstitialAd = null;
    }

    @Override
    public void b(Object obj) {
        v3.a_2 interstitialAd = (v3.a_2) obj;
        this.shareActivity.interstitialAd = interstitialAd;
        // ShareAdCallback requests the next ad from its a() callback.
        interstitialAd.b(new ShareAdCallback(this));
    }

    public ShareAdLoadCallback(ShareActivity shareActivity) {
        this.shareActivity = shareActivity;
    }
}
