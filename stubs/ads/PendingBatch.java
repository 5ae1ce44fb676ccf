// Stands in for the ad SDK's internal batch of pending futures; no real SDK here.
package ads;

import java.util.List;

public class PendingBatch {
    public List<ListenableTask> items;

    public PendingBatch(List<ListenableTask> items) {
        this.items = items;
    }
}
