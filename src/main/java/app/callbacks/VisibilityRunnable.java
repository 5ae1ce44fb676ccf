/*
 * Carries out a deferred visibility change on the EraserActivity reached through a
 * VisibilityHelper. The constructor fixes which container and which change apply, and run acts on
 * them. Value combinations that match no case have no effect.
 */
package app.callbacks;

import android.view.View;

import com.bralevex.world.bgremover.activity.EraserActivity.VisibilityHelper;

public final class VisibilityRunnable implements Runnable {
    /**
     * Only its activity field is used, to reach the two seek bar containers.
     */
    public final VisibilityHelper target;
    public final int value;
    public final int kind;

    public VisibilityRunnable(VisibilityHelper target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        // kind 0 hides seekContainer for value 0 and shows it for 1. Any other kind
        // hides offsetSeekContainer, but only for value 5.
        switch (this.kind) {
            case 0:
                if (this.value == 0) {
                    this.target.activity.seekContainer.setVisibility(View.GONE);
                }
                if (this.value == 1) {
                    this.target.activity.seekContainer.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            default:
                if (this.value == 5) {
                    this.target.activity.offsetSeekContainer.setVisibility(View.GONE);
                    return;
                }
                return;
        }
    }
}
