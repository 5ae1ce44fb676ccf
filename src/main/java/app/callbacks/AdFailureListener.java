package app.callbacks;

import com.bralevex.world.bgremover.activity.AddBackgroundActivity;

/**
 * Failures reported through onAdFailedToLoad are ignored, and the activity argument is not kept.
 */
public class AdFailureListener extends ads.AdListener {
    
    public AdFailureListener(AddBackgroundActivity activity) {
    }

    @Override
    public void onAdFailedToLoad(final ads.LoadAdError error) {
    }
}
