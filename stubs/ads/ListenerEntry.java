// Stands in for the ad SDK's internal listener-and-executor pair; no real SDK here.
package ads;

import java.util.concurrent.Executor;

public class ListenerEntry<T> {
    // Nothing reads the pair here, so neither part is kept.
    public ListenerEntry(ListenerTarget target, Executor executor) {
    }
}
