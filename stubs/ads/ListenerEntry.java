// Stands in for the ad SDK's internal listener-and-executor pair; no real SDK here.
package ads;

import java.util.concurrent.Executor;

public class ListenerEntry<T> {
    public final ListenerTarget target;
    public final Executor executor;

    public ListenerEntry(ListenerTarget target, Executor executor) {
        this.target = target;
        this.executor = executor;
    }
}
