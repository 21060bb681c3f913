/*
 * Keeps a connectivity flag for the app and passes each connectivity broadcast on to the
 * registered NetworkStateListeners. start must run first: it stores the context that readAvailable
 * needs, reads the initial state and only then registers for broadcasts.
 */
package app.core.common.network.state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches connectivity and tells every listener of each change. The listener list is copied on
 * write, so a listener may remove itself while being told.
 */
public class NetworkMonitor extends BroadcastReceiver {

    private static final NetworkMonitor sInstance = new NetworkMonitor();

    private final CopyOnWriteArrayList<NetworkStateListener> listeners = new CopyOnWriteArrayList<NetworkStateListener>();
    private Context context;
    private volatile boolean available;

    public static NetworkMonitor getInstance() {
        return sInstance;
    }

    /**
     * Reads the current state and registers for connectivity changes with the given context.
     */
    public synchronized void start(Context context) {
        this.context = context;
        // Read before registering, so isNetworkAvailable is right even before the first broadcast
        // arrives.
        available = readAvailable();
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public boolean isNetworkAvailable() {
        return available;
    }

    public void addListener(NetworkStateListener listener) {
        // A listener added twice is still told only once per change.
        listeners.addIfAbsent(listener);
    }

    public void removeListener(NetworkStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean now = readAvailable();
        // Compared with the stored flag before it is replaced: going from offline to online gives
        // (true, true), and a repeated online broadcast gives (true, false).
        boolean changed = now != available;
        available = now;
        for (NetworkStateListener listener : listeners) {
            listener.onNetworkChanged(now, changed);
        }
    }

    private boolean readAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No ConnectivityManager or no active network both count as unavailable.
        return info != null && info.isConnected();
    }
}
