/*
 * Receives the heartbeat broadcast for the current app key, has the push engine send a heartbeat
 * and schedules the next alarm. Because the alarm manager's set call is one-shot, each firing must
 * queue the next one.
 */
package com.sina.sinalivesdk.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.sina.sinalivesdk.util.Constants;
import com.sina.sinalivesdk.util.DebugLog;

class PushAlarmManager$AlarmReceiver extends BroadcastReceiver
{
	private PushAlarmManager owner;
	
  private PushAlarmManager$AlarmReceiver(PushAlarmManager paramAlarmManager)
  {
	  owner = paramAlarmManager;
  }

  PushAlarmManager$AlarmReceiver(PushAlarmManager paramAlarmManager, byte b)
  {
	  this(paramAlarmManager);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    try { DebugLog.debug("PushAlarmManager", "AlarmReceiver onReceive");
      if (intent != null) {
        String action = intent.getAction();

        // The action is rebuilt from the app key at receipt time, so if the key changed after
        // registration the broadcast is ignored.
        if (("com.sina.sinalivesdk.action.heartbeat." + Constants.CURRENT_APP_KEY).equals(action)) {
          // The interval is in milliseconds, as set on the push engine by the join-room handler.
          long heartBeatActiveInteval =  owner.client.getPushEngine().getHeartbeatInterval();
          Log.i("DST", "onRecive:" + System.currentTimeMillis() + ", intercal:" + heartBeatActiveInteval);
          	//然后发送心跳的包去请求
              owner.client.getPushEngine().sendHeartbeat();
              
              // Cancelling first drops the fired PendingIntent from the map, so the containAlarm
              // check below is false and registerAlarm builds a fresh one. For example, a 30000 ms
              // interval fires again 30000 ms from now.
              owner.cancleAlarm(3);
              if (!(owner.containAlarm(3))) {
            	long l = heartBeatActiveInteval + SystemClock.elapsedRealtime();
                owner.registerAlarm(3, heartBeatActiveInteval, l);
                DebugLog.debug("PushAlarmManager", "no ALARM_TYPE_HEARTBEAT, add it! heartBeatActiveInteval:" + heartBeatActiveInteval);
              }
        }
      }
    }
    catch (Exception localException) {
      // Catches everything so a failed heartbeat does not escape onReceive.
      DebugLog.error("PushAlarmManager", "AlarmReceiver onReceive err:" + localException.toString() + "action: " + intent.getAction());
    }
  }
}
