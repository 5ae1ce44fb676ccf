// Stands in for the ad SDK's future type (a ListenableFuture): set once, then its listeners run on their executors.
package ads;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class ListenableTask {
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean done;
    public Object value;
    public Throwable error;

    public void addListener(Runnable listener, Executor executor) {
        Runnable r = () -> executor.execute(listener);
        synchronized (this) {
            if (!done) {
                listeners.add(r);
                return;
            }
        }
        r.run();
    }

    public void set(Object value) {
        complete(value, null);
    }

    public void setException(Throwable error) {
        // Guava rejects a null throwable; here a null error completes the task as a success with a
        // null value.
        complete(null, error);
    }

    private void complete(Object value, Throwable error) {
        List<Runnable> pending;
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            this.value = value;
            this.error = error;
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable r : pending) {
            r.run();
        }
    }
}
