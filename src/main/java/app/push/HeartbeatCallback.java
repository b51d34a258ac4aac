/*
 * Handles the reply to a heartbeat request. On success it records the time, adopts a positive
 * interval that the server sends in seconds, and re-arms the heartbeat alarm. On error it restarts
 * the connection.
 */
package app.push;

import android.os.SystemClock;

import app.live.SdkLogger;
import app.listener.Callback;
import app.stats.PushAlarmManager;

final class HeartbeatCallback implements Callback { 
  private PushEngine engine;
  
  HeartbeatCallback(PushEngine engine) {
    this.engine = engine;
  }

  @Override
  public void onSuccess(Object response, String requestId) {
    String result = (String) response;
    this.engine.setLastHeartbeat(SystemClock.elapsedRealtime());
    long value = 0;
    try {
      value = Long.valueOf(result);
    } catch (NumberFormatException e) {
      SdkLogger.logErrorMessage(PushEngine.TAG, "sendHeartBeat invalid interval: " + result);
    }
    // A zero, negative or unparsable reply keeps the current interval, while a reply of "300"
    // becomes 300000 milliseconds.
    if (value > 0 && value != this.engine.getHeartbeatInterval()) {
      engine.heartbeatInterval = value * 1000L;
    }
    // 3 is the heartbeat alarm
    engine.getApp().getNetworkHelper().cancelAlarm(PushAlarmManager.ALARM_TYPE_HEARTBEAT);
    long now = SystemClock.elapsedRealtime();
    long target = now + engine.heartbeatInterval;
    engine.getApp().getNetworkHelper().registerAlarm(PushAlarmManager.ALARM_TYPE_HEARTBEAT, engine.heartbeatInterval, target);
  }

  @Override
  public void onError(int code, String response, String request) {
    SdkLogger.logErrorMessage(PushEngine.TAG, "sendHeartBeat error, code = " + code + ", desc = " + response);
    this.engine.pauseConnection();
  }

}
