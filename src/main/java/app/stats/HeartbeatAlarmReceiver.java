/*
 * Handles the heartbeat alarm broadcast set up by PushAlarmManager. When the action matches, it
 * sends one heartbeat through the push engine and re-arms the alarm one interval later. Each
 * firing therefore schedules the next. It reaches the push engine through the manager's core
 * field, and any exception is logged and swallowed.
 */
package app.stats;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import app.live.LiveConstants;
import app.live.SdkLogger;

class HeartbeatAlarmReceiver extends BroadcastReceiver {
    private PushAlarmManager manager;

    private HeartbeatAlarmReceiver(PushAlarmManager manager) {
        super();
        this.manager = manager;
    }

    HeartbeatAlarmReceiver(PushAlarmManager manager, byte marker) {
        this(manager);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            SdkLogger.logInfo("PushAlarmManager", "AlarmReceiver onReceive");
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            // The action must equal the string registerAlarm builds, the heartbeat prefix plus "."
            // plus sdkVersion, or the broadcast is ignored.
            String heartbeatAction = PushAlarmManager.ACTION_HEARTBEAT + "." + LiveConstants.sdkVersion;

            if (heartbeatAction.equals(action)) {
                long interval = manager.core.getPushEngine().getHeartbeatInterval();
                Log.i("DST", "onRecive:" + System.currentTimeMillis() + ", intercal:" + interval);
                manager.core.getPushEngine().sendHeartbeat();
                // The alarm is one-shot, so its entry is cancelled first. This makes the
                // containsAlarm check below fail unless another thread registered one in between,
                // and a fresh alarm is then set for the same interval.
                manager.cancelAlarm(PushAlarmManager.ALARM_TYPE_HEARTBEAT);
                if (!manager.containsAlarm(PushAlarmManager.ALARM_TYPE_HEARTBEAT)) {
                    /**
                     * SystemClock.elapsedRealtime() 系统开启到目前的毫秒数(手机睡眠的时候停止计数)
                     * System.currentTimeMillis() 1970年1月1日0点到目前的毫秒数(包括手机睡眠时间)
                     */
                    long triggerTime = SystemClock.elapsedRealtime() + interval;

                    manager.registerAlarm(PushAlarmManager.ALARM_TYPE_HEARTBEAT, interval, triggerTime);

                    SdkLogger.logInfo("PushAlarmManager", "no ALARM_TYPE_HEARTBEAT, add it! heartBeatActiveInteval:"
                            + interval);
                }
            }
        } catch (Exception e) {
            SdkLogger.logErrorMessage("PushAlarmManager",
                    "AlarmReceiver onReceive err:" + e.toString() + "action: " + intent.getAction());
        }
    }
}
