package app.monitor;

/**
 * Used where the network can't be observed: always online, nothing to shut down.
 */
public final class NoopNetworkObserver implements NetworkObserver {
    /**
     * Stateless, so one shared instance serves every caller.
     */
    public static final NoopNetworkObserver INSTANCE = new NoopNetworkObserver();

    @Override
    public boolean isOnline() {
        return true;
    }

    /**
     * Nothing was registered, so there is nothing to undo.
     */
    @Override
    public void shutdown() {
    }
}
