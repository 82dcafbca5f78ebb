/*
 * Reports online changes through the default network callback, which is registered on construction
 * and removed by shutdown. A new network is reported at once, while a loss is checked again
 * against the manager.
 */
package app.monitor;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Observes the network through ConnectivityManager's default network callback.
 */
public final class NetworkCallbackObserver extends ConnectivityManager.NetworkCallback implements NetworkObserver {
    public final ConnectivityManager manager;
    public final NetworkObserver.Listener listener;

    public NetworkCallbackObserver(ConnectivityManager manager, NetworkObserver.Listener listener) {
        this.manager = manager;
        this.listener = listener;
        manager.registerDefaultNetworkCallback(this);
    }

    @Override
    public void onAvailable(Network network) {
        // Taken as online without looking at the network's capabilities.
        listener.onNetworkStateChanged(true);
    }

    @Override
    public void onLost(Network network) {
        // Another network may still be active after a loss, so the state is re-read instead of
        // reporting false.
        listener.onNetworkStateChanged(isOnline());
    }

    @Override
    public boolean isOnline() {
        final Network network = manager.getActiveNetwork();
        final NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        // Online needs an active network whose capabilities include INTERNET; no network or no
        // capabilities gives false.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    @Override
    public void shutdown() {
        manager.unregisterNetworkCallback(this);
    }
}
