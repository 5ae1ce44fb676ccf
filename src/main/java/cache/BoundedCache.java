/*
 * Limits an LruCache by entry count, since its default sizeOf counts each entry as one.
 */
package cache;

import android.util.LruCache;

/**
 * Keeps at most maxSize entries; a put beyond that evicts the least recently used one.
 */
public class BoundedCache<K, V> extends LruCache<K, V> {

    public BoundedCache(int maxSize) {
        super(maxSize);
    }
}
