/*
 * Reports online changes from the connectivity broadcast. Each broadcast re-reads the manager's
 * active network and hands the result to the listener, from construction until shutdown.
 */
package app.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Observes the network through the connectivity broadcast, for systems before API 21.
 */
public final class LegacyNetworkObserver extends BroadcastReceiver implements NetworkObserver {
    public final Context context;
    public final ConnectivityManager manager;
    public final NetworkObserver.Listener listener;

    public LegacyNetworkObserver(Context context, ConnectivityManager manager, NetworkObserver.Listener listener) {
        this.context = context;
        this.manager = manager;
        this.listener = listener;
        // Broadcasts arrive as soon as the object exists, and shutdown must undo this on the same
        // context.
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's extras are ignored; the state is asked of the manager again.
        listener.onNetworkStateChanged(isOnline());
    }

    @Override
    public boolean isOnline() {
        final NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network counts as offline, while a network that is still connecting already
        // counts as online.
        return info != null && info.isConnectedOrConnecting();
    }

    @Override
    public void shutdown() {
        context.unregisterReceiver(this);
    }
}
