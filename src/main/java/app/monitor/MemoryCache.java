package app.monitor;

import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;
import android.util.LruCache;

import coil.bitmap.BitmapPool;
import coil.util.Logger;

/**
 * An image cache's memory: two bitmap caches and a bitmap pool, each trimmed by the system's
 * memory trim level (app.monitor.MemoryNetworkMonitor).
 */
public final class MemoryCache {
    public final Logger logger;
    public final Caches memoryCaches;
    public final BitmapPool pool;

    /** Each part holds at most maxSize bytes of bitmaps. */
    public MemoryCache(Logger logger, int maxSize) {
        this.logger = logger;
        // Both caches and the pool get the same budget, so together they can hold up to three
        // times maxSize.
        this.memoryCaches = new Caches(new Cache(maxSize), new Cache(maxSize));
        this.pool = BitmapPool.create(maxSize);
    }

    public static final class Caches {
        public final Cache primary;
        public final Cache secondary;

        public Caches(Cache primary, Cache secondary) {
            this.primary = primary;
            this.secondary = secondary;
        }
    }

    /** Bitmaps by key, sized in bytes. */
    public static final class Cache extends LruCache<String, Bitmap> {

        public Cache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Must be in bytes to match maxSize; for example, a 10x10 ARGB_8888 bitmap counts 400.
            return value.getAllocationByteCount();
        }

        /** In the background or worse everything goes; while running low (not yet hidden), half of it. */
        public void trimMemory(int level) {
            // Levels from BACKGROUND up (MODERATE, COMPLETE) empty the cache; RUNNING_MODERATE and
            // UI_HIDDEN itself keep everything.
            if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
                evictAll();
            } else if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW && level < ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                // Halves the byte size, not the entry count: four 400-byte bitmaps (1600) trim to
                // 800, leaving two.
                trimToSize(size() / 2);
            }
        }
    }
}
