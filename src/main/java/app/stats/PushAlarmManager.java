/*
 * Schedules one-shot device-waking alarms by type through Android's AlarmManager, keeping a
 * PendingIntent and an interval for each type. registerAlarm creates or reuses the PendingIntent
 * and sets the alarm on the elapsed-realtime clock. cancelAlarm removes and cancels it, and
 * containsAlarm reports whether one is stored. All three lock on the pendingIntents map.
 * HeartbeatAlarmReceiver calls back into this class to re-arm after each firing, so it must be
 * registered for the same versioned action that registerAlarm builds.
 */
package app.stats;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.SparseArray;

import app.core.DimClient;
import app.live.LiveConstants;
import app.live.SdkLogger;

import java.util.HashMap;

public class PushAlarmManager {

    /**
     * Only type with a case in registerAlarm; any other type gets no intent and returns without
     * setting an alarm.
     */
    public static final int ALARM_TYPE_HEARTBEAT = 3;
    public static final String ACTION_HEARTBEAT = "com.sina.sinalivesdk.action.heartbeat";


    private Context context;

    private AlarmManager alarmManager;

    private HeartbeatAlarmReceiver alarmReceiver;
    /**
     * KEY=type VALUE=pendingIntent
     */
    private HashMap<Integer, PendingIntent> pendingIntents;
    /**
     * Interval in milliseconds per alarm type, written on registration and removed on cancel.
     */
    private SparseArray<Long> alarmTimes;

    private boolean receiverRegistered;
    /**
     * Client whose push engine the heartbeat receiver uses to send heartbeats; package-visible for
     * that access.
     */
    DimClient core;


    public PushAlarmManager(DimClient dimClient, Context context) {
        this.pendingIntents = new HashMap<Integer, PendingIntent>();
        this.alarmTimes = new SparseArray<Long>();
        this.receiverRegistered = false;
        this.context = context;
        this.core = dimClient;
        this.alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        alarmReceiver = new HeartbeatAlarmReceiver((PushAlarmManager) this, (byte) 0);
    }

    /**
     * Logs each stored type with its PendingIntent; every caller already holds the pendingIntents
     * lock.
     */
    private void dumpAlarms() {
        StringBuffer sb = new StringBuffer("Alarm:[all=" + pendingIntents.size() + ";type=");
        Object array[] = pendingIntents.keySet().toArray();
        for (int i = 0; i < pendingIntents.size(); i++) {
            sb.append(array[i] + ",");
            sb.append(pendingIntents.get(array[i]));
        }
        sb.append("]");
        SdkLogger.logInfo("PushAlarmManager", sb.toString());
    }

    /**
     * 根据type取消当前的闹钟
     *
     * @param type 闹钟类型
     */
    public void cancelAlarm(int type) {
        synchronized (pendingIntents) {
            if (alarmTimes.get(type) != null) {
                alarmTimes.remove(type);
            }
            PendingIntent pendingIntent = pendingIntents.get(type);
            if (pendingIntent != null) {
                pendingIntents.remove(type);
                // Removing the map entry makes containsAlarm return false and makes the next
                // registerAlarm build a new PendingIntent. AlarmManager.cancel drops the pending
                // alarm itself.
                alarmManager.cancel(pendingIntent);
            } else {
                SdkLogger.logInfo("PushAlarmManager", "cancleAlarm[type=" + type + "] not get PendingIntent");
            }
            dumpAlarms();
        }
    }

    public boolean containsAlarm(int type) {
        synchronized (pendingIntents) {
            dumpAlarms();
            if (pendingIntents != null) {
                boolean contains = pendingIntents.containsKey(type);
                SdkLogger.logInfo("PushAlarmManager", "containAlarm function is invoked! result:" + contains);
                return contains;
            }
            SdkLogger.logInfo("PushAlarmManager", "containAlarm function is invoked! result:false");
            return false;
        }
    }

    /**
     * 根据type注册一个闹钟.如果pendingIntent中已存在则不再创建但还是再次注册闹钟
     *
     * @param type      闹钟类型
     * @param interval  闹钟间隔期
     * @param triggerAt 闹钟激发时间
     */
    public void registerAlarm(int type, long interval, long triggerAt) {
        synchronized (pendingIntents) {
            // The interval is stored even for a type with no intent, where the method then returns
            // without setting an alarm.
            alarmTimes.put(type, interval);
            Intent intent = null;
            PendingIntent pendingIntent = pendingIntents.get(type);
            if (pendingIntent == null) {
                switch (type) {
                    case ALARM_TYPE_HEARTBEAT: {
                        String action = ACTION_HEARTBEAT + "." + LiveConstants.sdkVersion;
                        SdkLogger.logInfo("PushAlarmManager", "register alarm: action = " + action);
                        intent = new Intent(action);
                        break;
                    }
                }
                if (intent != null) {
                    pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
                    pendingIntents.put(type, pendingIntent);
                    dumpAlarms();
                } else {
                    return;// intent is null
                }
            }
            // triggerAt is read on the elapsed-realtime clock and the alarm wakes the device.
            // set() fires once, which is why the receiver re-registers after each firing.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, // 系统休眠唤醒给alarmManager
                    triggerAt, pendingIntent);
        }
    }

    public void registerActionReceiver(String action) {
        SdkLogger.logInfo("PushAlarmManager", "register alarmReceiver: action = " + action);
        // A null or empty action registers nothing and leaves receiverRegistered unchanged.
        if (!TextUtils.isEmpty(action)) {
            receiverRegistered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(action);
            context.registerReceiver(this.alarmReceiver, filter);
        }
    }

    @Override
    public String toString() {
        synchronized (pendingIntents) {
            StringBuffer sb = new StringBuffer("Alarm:[all=" + pendingIntents.size() + ";type=");
            Object array[] = pendingIntents.keySet().toArray();
            for (int i = 0; i < pendingIntents.size(); i++) {
                sb.append(array[i] + ",");
            }
            sb.append("]");
            return sb.toString();
        }
    }
}
