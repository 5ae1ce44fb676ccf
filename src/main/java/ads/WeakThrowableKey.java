/*
 * Lets a map find an entry by its throwable without keeping that throwable reachable. Once the
 * throwable is reclaimed, the key itself is enqueued on the queue passed in.
 */
package ads;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Map key that holds its throwable weakly and compares by identity, so two keys for the same
 * throwable match and a reclaimed key matches only itself.
 */
public final class WeakThrowableKey extends WeakReference<Throwable> {
    private final int hash;

    public WeakThrowableKey(Throwable t, ReferenceQueue<Object> queue) {
        super(t, queue);
        // The identity hash is taken now because get() returns null after collection, and the hash
        // must not change while the key sits in a map.
        this.hash = System.identityHashCode(t);
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof WeakThrowableKey)) {
            return false;
        }
        Throwable t = get();
        return t != null && t == ((WeakThrowableKey) o).get();
    }
}
