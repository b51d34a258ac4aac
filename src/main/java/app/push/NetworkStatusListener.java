/*
 * Callback for connectivity changes, passed the previous and the new network status values.
 */
package app.push;

public interface NetworkStatusListener {

  void onNetworkStatusChanged(int oldStatus, int newStatus);

}
