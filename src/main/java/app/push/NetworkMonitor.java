/*
 * Watches connectivity for the whole process. init stores the context, reads the type of the
 * current active network and registers a receiver for connectivity broadcasts. Listeners sit in a
 * package-visible list that the receiver, which is built with this monitor, can reach.
 */
package app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

public final class NetworkMonitor { 
  private Context context;
  ConnectivityManager connectivityManager;
  int networkType;
  final ArrayList<NetworkStatusListener> listeners = new ArrayList<NetworkStatusListener>(5);
  
  private final BroadcastReceiver receiver = new NetworkChangeReceiver(this);
  
  /**
   * Until init runs, connectivityManager is null and networkType keeps its default of 0.
   */
  public void init(Context context) {
    this.context = context;
    this.connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    updateNetworkType(this.connectivityManager);
    
    IntentFilter filter = new IntentFilter();  
    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");  
    this.context.registerReceiver(receiver, filter);
  }
  
  public static NetworkMonitor getInstance() { 
    return NetworkMonitorHolder.instance;
  }

  void updateNetworkType(ConnectivityManager cm) {
    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();  
    // With no active network the type is stored as -1; otherwise the platform's network type
    // constant is stored.
    networkType = activeNetwork != null ? activeNetwork.getType() : -1;
  }

  /**
   * The list is a plain ArrayList, so adding the same listener twice stores it twice.
   */
  public void addListener(NetworkStatusListener networkStatusListener) {
    this.listeners.add(networkStatusListener);
  }

  public void removeListener(NetworkStatusListener networkStatusListener) {
    this.listeners.remove(networkStatusListener);
  }
  
}
