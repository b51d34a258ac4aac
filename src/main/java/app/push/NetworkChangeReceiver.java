/*
 * Listens for connectivity broadcasts, asks the NetworkMonitor to refresh its network type, and
 * notifies each of the monitor's listeners with the old and new types, but only when the type
 * actually changed. Broadcasts with any other action are ignored.
 */
package app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.Iterator;

class NetworkChangeReceiver extends BroadcastReceiver {

    private NetworkMonitor monitor;

    NetworkChangeReceiver(NetworkMonitor networkMonitor) {
        this.monitor = networkMonitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Read before the refresh so the comparison below can see both the old and the new
            // value.
            int oldNetworkType = this.monitor.networkType;
            this.monitor.updateNetworkType(this.monitor.connectivityManager);
            int newNetworkType = this.monitor.networkType;
            if (oldNetworkType != newNetworkType) {
                Iterator<NetworkStatusListener> iterator = this.monitor.listeners.iterator();

                while(iterator.hasNext()) {
                    NetworkStatusListener l = iterator.next();
                    l.onNetworkStatusChanged(oldNetworkType, newNetworkType);
                }
            }
        }
    }
}
