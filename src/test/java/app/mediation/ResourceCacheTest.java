/*
 * Checks ResourceCache through its put method and its exposed cache map: it must keep at most
 * twenty entries, dropping the one used longest ago, and a null key must store nothing.
 */
package app.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import model.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ResourceCacheTest {

    @Test
    public void holdsTwentyEntriesEvictingTheLeastRecentlyUsed() {
        ResourceCache cache = new ResourceCache();
        Resource first = new Resource();
        cache.put("k0", first);
        // Keys k1 to k19 fill the cache to twenty entries, with k0 the oldest write.
        for (int i = 1; i < 20; i++) {
            cache.put("k" + i, new Resource());
        }
        // Reading k0 makes k1 the least recently used.
        assertSame(first, cache.cache.get("k0"));
        // The twenty-first put must evict exactly one entry, so the size stays at twenty.
        cache.put("k20", new Resource());
        assertEquals(20, cache.cache.size());
        assertNull(cache.cache.get("k1"));
        assertSame(first, cache.cache.get("k0"));
    }

    @Test
    public void aNullKeyIsDropped() {
        ResourceCache cache = new ResourceCache();
        cache.put(null, new Resource());
        assertEquals(0, cache.cache.size());
    }
}
