/*
 * Process-wide singleton wrapping a bounded cache of resources keyed by string; put ignores null
 * keys.
 */
package app.mediation;

import cache.BoundedCache;
import model.Resource;

public class ResourceCache
{
    public final BoundedCache<String, Resource> cache = new BoundedCache<>(20);

    public static final ResourceCache instance = new ResourceCache();

    /*
     * "v" = value
     */
    public void put(String k, Resource v) {
        if (k == null) {
            return;
        }
        cache.put(k, v);
    }
}
