// Stands in for the ad SDK's internal delivery runnable: kind 1 hands the update to the holder's target.
package ads;

import app.mediation.MultiTypeHolder;

public class DeliveryRunnable implements Runnable {
    public final Object holder;
    public final PendingUpdate update;
    public final int kind;

    public DeliveryRunnable(Object holder, PendingUpdate update, int kind) {
        this.holder = holder;
        this.update = update;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((DeliveryTarget) ((MultiTypeHolder<?>) holder).second).deliver(update);
        }
    }
}
