/*
 * Drives MemoryNetworkMonitor against a MemoryCache filled with equal-sized bitmaps and a context
 * that records component callbacks. The tests expect the monitor to register itself with the
 * context. Trim levels must keep, halve or empty the caches and pool, and network changes must
 * update online. Once the cache is garbage collected, the next callback must unregister everything
 * exactly once.
 */
package app.monitor;

import static android.content.ComponentCallbacks2.TRIM_MEMORY_BACKGROUND;
import static android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW;
import static android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class MemoryNetworkMonitorTest {

    /** Records the component callbacks registered with it instead of passing them on. */
    private static final class RecordingContext extends ContextWrapper {
        final List<ComponentCallbacks> registered = new ArrayList<>();
        int unregisterCalls;

        RecordingContext() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void registerComponentCallbacks(ComponentCallbacks callbacks) {
            registered.add(callbacks);
        }

        @Override
        public void unregisterComponentCallbacks(ComponentCallbacks callbacks) {
            // unregisterCalls is counted even when nothing is left to remove, so a second
            // unregister would show.
            registered.remove(callbacks);
            unregisterCalls++;
        }
    }

    private static Bitmap bitmap() {
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    }

    private static MemoryCache filledCache() {
        // A null logger, and 100 000 bytes per part is ample for four 10×10 bitmaps each, so
        // nothing is evicted while filling.
        MemoryCache cache = new MemoryCache(null, 100_000);
        for (int i = 0; i < 4; i++) {
            cache.memoryCaches.primary.put("p" + i, bitmap());
            cache.memoryCaches.secondary.put("s" + i, bitmap());
        }
        // One pooled bitmap, so the pool starts non-empty.
        cache.pool.put(bitmap());
        return cache;
    }

    private static boolean poolEmpty(MemoryCache cache) {
        // getOrNull hands a matching bitmap out of the pool, which is why the trim test puts a
        // bitmap back after a check that found one.
        return cache.pool.getOrNull(10, 10, Bitmap.Config.ARGB_8888) == null;
    }

    @Test
    public void lowMemoryEmptiesEveryPartAndNetworkChangesAreFollowed() {
        MemoryCache cache = filledCache();
        RecordingContext context = new RecordingContext();
        // false here; the last test passes true, where a network callback is registered too.
        MemoryNetworkMonitor monitor = new MemoryNetworkMonitor(cache, context, false);
        assertEquals(List.of(monitor), context.registered);

        monitor.onLowMemory();
        assertEquals(0, cache.memoryCaches.primary.size());
        assertEquals(0, cache.memoryCaches.secondary.size());
        assertTrue(poolEmpty(cache));

        monitor.onNetworkStateChanged(false);
        assertFalse(monitor.online);
        monitor.onNetworkStateChanged(true);
        assertTrue(monitor.online);
    }

    @Test
    public void trimLevelsKeepHalveOrEmptyTheCaches() {
        MemoryCache cache = filledCache();
        int full = cache.memoryCaches.primary.size();
        MemoryNetworkMonitor monitor = new MemoryNetworkMonitor(cache, new RecordingContext(), false);

        // RUNNING_MODERATE is below RUNNING_LOW, so nothing may be touched.
        monitor.onTrimMemory(TRIM_MEMORY_RUNNING_MODERATE);
        assertEquals(full, cache.memoryCaches.primary.size());
        assertEquals(full, cache.memoryCaches.secondary.size());
        assertFalse(poolEmpty(cache));
        cache.pool.put(bitmap());

        monitor.onTrimMemory(TRIM_MEMORY_RUNNING_LOW);
        // With four equal bitmaps, trimToSize(size()/2) evicts the two eldest, leaving exactly
        // full / 2 in each cache.
        assertEquals(full / 2, cache.memoryCaches.primary.size());
        assertEquals(full / 2, cache.memoryCaches.secondary.size());

        cache.pool.put(bitmap());
        monitor.onTrimMemory(TRIM_MEMORY_BACKGROUND);
        assertEquals(0, cache.memoryCaches.primary.size());
        assertEquals(0, cache.memoryCaches.secondary.size());
        assertTrue(poolEmpty(cache));
    }

    @Test
    public void collectedCacheUnregistersOnce() throws Exception {
        // Registering a default network callback requires this permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        RecordingContext context = new RecordingContext();
        // The cache is created inline and nothing in the test holds it, so it can be collected.
        MemoryNetworkMonitor monitor = new MemoryNetworkMonitor(filledCache(), context, true);
        assertTrue(shadowOf(manager).getNetworkCallbacks().contains(monitor.networkObserver));

        // Up to 200 collections, 10 ms apart, until owner.get() returns null.
        for (int i = 0; i < 200 && monitor.owner.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(monitor.owner.get());
        boolean online = monitor.online;

        // The first callback after collection must clean up instead of applying the new state, so
        // online keeps its old value.
        monitor.onNetworkStateChanged(!online);
        assertEquals(online, monitor.online);
        assertTrue(monitor.unregistered.get());
        assertTrue(context.registered.isEmpty());
        assertFalse(shadowOf(manager).getNetworkCallbacks().contains(monitor.networkObserver));

        // Later callbacks of either kind must not unregister again, so the count stays 1.
        monitor.onTrimMemory(TRIM_MEMORY_BACKGROUND);
        monitor.onConfigurationChanged(new Configuration());
        assertEquals(1, context.unregisterCalls);
    }
}
