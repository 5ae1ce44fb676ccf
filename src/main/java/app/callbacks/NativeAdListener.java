/*
 * Each screen has its own constructor, which sets kind. onNativeAdLoaded casts target back by that
 * kind to reach the screen's nativeAdLayout. Every delivery inflates a fresh native_ad_view into
 * that slot.
 */
package app.callbacks;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.OnNativeAdLoadedListener;
import com.bralevex.world.bgremover.R;
import com.bralevex.world.bgremover.activity.MainActivity;
import com.bralevex.world.bgremover.activity.SmoothActivity;
import com.bralevex.world.bgremover.activity.StartActivity;

/**
 * Receives a loaded native ad and shows it in the screen's current native-ad slot
 * (google_native_lay1 of the screen or of its open dialog). The constructor fixes kind: 0 start,
 * 1 home, 2 smooth.
 */
public final class NativeAdListener implements OnNativeAdLoadedListener {
    public final int kind;
    public final Object target;

    /**
     * The int argument is not kept; kind 0 alone selects the start screen.
     */
    public NativeAdListener(StartActivity activity, int i) {
        this.kind = 0;
        this.target = activity;
    }

    public NativeAdListener(MainActivity activity, int i) {
        this.kind = 1;
        this.target = activity;
    }

    public NativeAdListener(SmoothActivity activity) {
        this.kind = 2;
        this.target = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        FrameLayout slot;
        switch (kind) {
            case 0:
                slot = ((StartActivity) target).nativeAdLayout;
                break;
            case 1:
                slot = ((MainActivity) target).nativeAdLayout;
                break;
            default:
                // Any kind other than 0 or 1 is treated as the smooth screen.
                slot = ((SmoothActivity) target).nativeAdLayout;
        }
        // Each delivered ad replaces the one shown before.
        View adView = LayoutInflater.from(slot.getContext()).inflate(R.layout.native_ad_view, slot, false);
        slot.removeAllViews();
        slot.addView(adView);
    }
}
