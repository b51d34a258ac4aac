/*
 * Ignores the intent's contents. Every broadcast it receives writes the current network type and a
 * timestamp straight into NetworkSessionManager's package-visible fields.
 */
package app.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.BytesUtil;

/** Records the new network type and when it changed. */
class ConnectivityReceiver extends BroadcastReceiver {
    private final NetworkSessionManager manager;

    ConnectivityReceiver(NetworkSessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        manager.networkType = BytesUtil.getNetworkType(context);
        // System.nanoTime is monotonic, so this stamp measures elapsed time, not wall-clock time.
        manager.lastChangeNanos = System.nanoTime();
    }
}
