package app.monitor;

/**
 * Follows whether the device is online and tells its listener of each change.
 */
public interface NetworkObserver {
    /**
     * Set by a method call, so this is not a compile-time constant; reading it forces the
     * interface to initialize. Always 0.
     */
    int initialState = createInitialState();

    static int createInitialState() {
        return 0;
    }

    boolean isOnline();

    /** Stops observing; the listener hears nothing more. */
    void shutdown();

    interface Listener {
        void onNetworkStateChanged(boolean isOnline);
    }
}
