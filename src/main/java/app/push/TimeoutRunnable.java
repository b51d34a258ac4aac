/*
 * Runs a RequestMap's timeout loop on its executor thread. Any exception the loop throws is logged
 * instead of propagated, which ends that run of the loop.
 */
package app.push;

import app.live.SdkLogger;

final class TimeoutRunnable implements Runnable {
  private RequestMap requestMap;
  
  TimeoutRunnable(RequestMap map) {
    this.requestMap = map;
  }
  
  @Override
  public void run() {
    try {
      this.requestMap.purgeTimeoutRequests();
    } catch (Exception e) {
      SdkLogger.logErrorMessage("PushRequestMap", "exception : purgeTimeoutRequest()");
    }
  }
  
}
