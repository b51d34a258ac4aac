/*
 * Holds the single NetworkMonitor, created when this class is first initialized.
 */
package app.push;

final class NetworkMonitorHolder {
  static final NetworkMonitor instance = new NetworkMonitor();
}
