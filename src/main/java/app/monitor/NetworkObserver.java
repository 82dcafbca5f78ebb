package app.monitor;

/**
 * Follows whether the device is online and tells its listener of each change.
 */
public interface NetworkObserver {
    /**
     * Shown implementations read the state at each call and don't cache it.
     */
    boolean isOnline();

    /** Stops observing; the listener hears nothing more. */
    void shutdown();

    interface Listener {
        void onNetworkStateChanged(boolean isOnline);
    }
}
