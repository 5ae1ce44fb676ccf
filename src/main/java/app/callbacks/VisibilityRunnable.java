package app.callbacks;

import com.bralevex.world.bgremover.activity.EraserActivity.VisibilityHelper;

public final class VisibilityRunnable implements Runnable {
    public final VisibilityHelper target;
    public final int value;
    public final int kind;

    public VisibilityRunnable(VisibilityHelper receiver, int input, int kind2) {
        this.kind = kind2;
        this.target = receiver;
        this.value = input;
    }

    @Override
    public final void run() {
        // kind 0 hides seekContainer for value 0 (8 is GONE) and shows it for 1. Any other kind
        // hides offsetSeekContainer, but only for value 5.
        switch (this.kind) {
            case 0:
                if (this.value == 0) {
                    this.target.activity.seekContainer.setVisibility(8);
                }
                if (this.value == 1) {
                    this.target.activity.seekContainer.setVisibility(0);
                    return;
                }
                return;
            default:
                if (this.value == 5) {
                    this.target.activity.offsetSeekContainer.setVisibility(8);
                    return;
                }
                return;
        }
    }
}
