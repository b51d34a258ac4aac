/*
 * Broadcast receiver that acts on connectivity-change broadcasts. It has PushEnvironment refresh
 * its network state from networkInfo, then notifies each registered NetworkChangeListener with the
 * old and new type, but only if the type changed.
 */
package com.sina.sinalivesdk.refactor.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;

class NetworkMonitor$1 extends BroadcastReceiver
{
    private PushEnvironment monitor;
    
    NetworkMonitor$1(final PushEnvironment monitor) {
        this.monitor = monitor;
    }
    
    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            // The type is copied before the refresh so it can be compared with the refreshed value
            // below.
            final int networkType = this.monitor.networkType;
            PushEnvironment.access$8500(this.monitor, this.monitor.networkInfo);
            if (networkType != this.monitor.networkType) {
                for (Iterator iterator = this.monitor.listeners.iterator(); iterator.hasNext();) {
                    final NetworkChangeListener networkChangeListener = (NetworkChangeListener) iterator.next();
                    networkChangeListener.onNetworkChanged(networkType, this.monitor.networkType);
                }
            }
        }
    }
}
