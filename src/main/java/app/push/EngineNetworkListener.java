/*
 * Reacts to a connectivity change by logging it, aborting the connection task if it is running,
 * and then scheduling a disconnect on that same connection object.
 */
package app.push;

import app.live.SdkLogger;

final class EngineNetworkListener implements NetworkStatusListener { 
  private PushEngine engine;
  
  EngineNetworkListener(PushEngine engine) {
    this.engine = engine;
  }

  @Override
  public void onNetworkStatusChanged(int oldStatus, int newStatus) {
    SdkLogger.logErrorMessage(PushEngine.TAG, "network status changed from " + oldStatus + " to " + newStatus);
    if (engine.connection != null) {
      engine.restartConnection();
      engine.connection.scheduleDisconnect();
    }
  }

}
