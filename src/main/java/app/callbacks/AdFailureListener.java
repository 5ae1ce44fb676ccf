package app.callbacks;

import com.bralevex.world.bgremover.activity.AddBackgroundActivity;

/**
 * Failures reported through c are ignored, and the activity argument is not kept.
 */
public class AdFailureListener extends m3.b_2 {
    
    public AdFailureListener(AddBackgroundActivity activity) {
    }

    @Override
    public void c(final m3.k_2 error) {
    }
}
