/*
 * Receives broadcasts and, for any received intent whatever its action, tells the ConnectionPool
 * it was given to reset its connections.
 */
package app.parse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A network change drops the pooled post connections, so the next send reconnects. */
class NetworkReceiver extends BroadcastReceiver {
    private final ConnectionPool pool;

    NetworkReceiver(ConnectionPool pool) {
        this.pool = pool;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        pool.resetConnections();
    }
}
