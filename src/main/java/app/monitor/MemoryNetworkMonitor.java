/*
 * Ties a MemoryCache to Android component callbacks and to network-state events, while holding the
 * cache only weakly. The constructor picks a network observer: a callback-based one on Lollipop
 * and later, a legacy one before that, or the no-op one when observing is disabled, the permission
 * is missing, or construction fails. Memory trims are forwarded to both memory caches and the
 * pool, and network events update the volatile online flag. Whenever a callback finds the cache
 * collected, it calls unregister, whose teardown runs only once.
 */
package app.monitor;

import android.Manifest;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Log;

import coil.util.Logger;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MemoryNetworkMonitor implements ComponentCallbacks2, NetworkObserver.Listener {
    public final Context context;
    public final WeakReference<MemoryCache> owner;
    public final NetworkObserver networkObserver;
    public volatile boolean online;
    public final AtomicBoolean unregistered;
    public MemoryNetworkMonitor(MemoryCache cache, Context context, boolean networkObserverEnabled) {
        this.context = context;
        // The weak reference lets the cache be collected while this object stays registered with
        // the context, so each callback checks it first.
        this.owner = new WeakReference<>(cache);
        Logger logger = cache.logger;
        NetworkObserver networkObserver = null;
        if (networkObserverEnabled) {
            ConnectivityManager manager = ContextCompat.getSystemService(context, ConnectivityManager.class);
            // Without the permission no observer is built and the no-op one is used.
            if (manager != null &&
                    context.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE,
                            android.os.Process.myPid(), android.os.Process.myUid())
                            == PackageManager.PERMISSION_GRANTED) {
                // Observer construction may throw; the failure is logged and the no-op observer is
                // used instead.
                try {
                    networkObserver = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                            ? new NetworkCallbackObserver(manager, this)
                            : new LegacyNetworkObserver(context, manager, this);
                } catch (Exception e) {
                    if (logger != null) {
                        Logs.log(logger, "NetworkObserver",
                                new RuntimeException("Failed to register network observer.", e));
                    }
                }
            } else if (logger != null && logger.getLevel() <= Log.WARN) {
                logger.log("NetworkObserver", Log.WARN, "Unable to register network observer.", null);
            }
        }
        if (networkObserver == null) {
            networkObserver = NoopNetworkObserver.INSTANCE;
        }
        this.networkObserver = networkObserver;
        // Seeded from the chosen observer so that online has a value before the first change event
        // arrives.
        this.online = this.networkObserver.isOnline();
        this.unregistered = new AtomicBoolean(false);
        // Registered last, once networkObserver, online and unregistered have been set.
        this.context.registerComponentCallbacks(this);
    }

    @Override
    public void onNetworkStateChanged(boolean networkState) {
        MemoryCache memoryCache = this.owner.get();

        // The cache has been collected, so the monitor stops listening rather than tracking state
        // for nothing.
        if (memoryCache == null) {
            this.unregister();
        } else {
            this.online = networkState;
            Logger logger = memoryCache.logger;
            // The level check skips the log call entirely when INFO is filtered out.
            if (logger != null && logger.getLevel() <= Log.INFO) {
                String message = networkState ? "ONLINE" : "OFFLINE";
                logger.log("NetworkObserver", Log.INFO, message, null);
            }
        }

    }

    @Override
    public void onTrimMemory(int i) {
        MemoryCache cache = this.owner.get();
        if (cache != null) {
            cache.memoryCaches.primary.trimMemory(i);
            cache.memoryCaches.secondary.trimMemory(i);
            cache.pool.trimMemory(i);
        } else {
            this.unregister();
        }

    }

    public final void unregister() {
        // getAndSet makes the teardown run only once, even if several callbacks race to
        // unregister.
        if (!this.unregistered.getAndSet(true)) {
            this.context.unregisterComponentCallbacks(this);
            this.networkObserver.shutdown();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        // Configuration changes are otherwise ignored and serve only as a chance to detect that
        // the cache has been collected.
        if (this.owner.get() == null) {
            this.unregister();
        }

    }

    @Override
    public void onLowMemory() {
        // Forwarded as the highest trim level, so low memory trims as hard as possible.
        this.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
    }
}
