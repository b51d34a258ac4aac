/*
 * Schedules and tracks the SDK's one-shot alarms by type, backed by Android's AlarmManager. It
 * also owns the broadcast receiver that handles them. Scheduling state is a type-to-PendingIntent
 * map and a type-to-interval array, both changed under the map's lock. Only type 3, the live
 * heartbeat, gets an intent, built from the current app key; the receiver must be registered for
 * that same action to see it fire.
 */
package com.sina.sinalivesdk.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.SparseArray;

import com.sina.sinalivesdk.WBIMLiveClient;
import com.sina.sinalivesdk.util.Constants;
import com.sina.sinalivesdk.util.DebugLog;

import java.util.HashMap;

public class PushAlarmManager
{
  public static final String HEARTBEAT_ALARM_ACTION_PREFIX = "com.sina.sinalivesdk.action.heartbeat.";
  
  public static final int ALARM_TYPE_LIVE_HEARTBEAT = 3;
  private AlarmManager alarmManager;
  private Context context;
  private PushAlarmManager$AlarmReceiver alarmReceiver;
  /**
   * Also the lock object for every method that changes alarm state.
   */
  private HashMap<Integer, PendingIntent> pendingIntents = new HashMap();
  /**
   * Interval in milliseconds per type, which the receiver and callers use to schedule the next
   * firing.
   */
  private SparseArray<Long> intervals = new SparseArray();
  /**
   * Set only after a non-empty registration, so unregistering twice, or before any registration,
   * does nothing.
   */
  private boolean receiverRegistered = false;
  WBIMLiveClient client;
  public PushAlarmManager(WBIMLiveClient client,Context context)
  {
    this.context = context;
    this.client = client;
    // "alarm" is the value of Context.ALARM_SERVICE.
    this.alarmManager = ((AlarmManager)context.getSystemService("alarm"));
    this.alarmReceiver = new PushAlarmManager$AlarmReceiver(this, (byte) 0);
  }

  /**
   * Reads the map without locking, so callers call it while holding the pendingIntents lock.
   */
  private void logAlarms() {
    StringBuffer strBuff = new StringBuffer();
    Object[] pendingKeys = this.pendingIntents.keySet().toArray();
    strBuff.append("Alarm:[");
    strBuff.append("all=" + this.pendingIntents.size() + ";");
    strBuff.append("type=");
    for (int i = 0; i < this.pendingIntents.size(); i++){
      strBuff.append(pendingKeys[i] + ",");
      strBuff.append(this.pendingIntents.get(pendingKeys[i]));
    }
    strBuff.append("]");
    DebugLog.debug("PushAlarmManager", strBuff.toString());
  }

  /**
   * Clears both the stored interval and the scheduled PendingIntent for one type. An unknown type
   * only produces a debug line.
   */
  public void cancleAlarm(int paramInt) {
    synchronized (this.pendingIntents) {
      if (this.intervals.get(paramInt) != null)
        this.intervals.remove(paramInt);
      Object localObject = (PendingIntent)this.pendingIntents.get(Integer.valueOf(paramInt));
      if (localObject != null) {
        this.pendingIntents.remove(Integer.valueOf(paramInt));
        this.alarmManager.cancel((PendingIntent)localObject);
      }else{
    	  DebugLog.debug("PushAlarmManager", "cancleAlarm[type=" + paramInt + "] not get PendingIntent");
      }
        
      logAlarms();
    }
  }

  /**
   * Alarms are cancelled before the map is cleared, since clearing first would lose the intents
   * needed for cancel. The receiver stays registered.
   */
  public void cancleAllAlarm() {
    synchronized (this.pendingIntents)
    {
      for (PendingIntent localPendingIntent : this.pendingIntents.values())
        this.alarmManager.cancel(localPendingIntent);
      logAlarms();
      this.pendingIntents.clear();
      this.intervals.clear();
    }
  }

  public boolean containAlarm(int paramInt)
  {
    synchronized (this.pendingIntents)
    {
    	boolean result = false;
      logAlarms();
      if (this.pendingIntents != null)
      {
    	  result = this.pendingIntents.containsKey(paramInt);
      }
      DebugLog.debug("PushAlarmManager", "containAlarm function is invoked! result:" + result);
      return result;
    }
  }

  /**
   * Reads without the lock and returns 0 for a type that has no stored interval.
   */
  public long getIntervalByType(int type) {
    if ((this.intervals != null) && (this.intervals.get(type) != null))
      return ((Long)this.intervals.get(type)).longValue();
    return 0L;
  }

  /**
   * triggerAtTime must be on the elapsed-realtime clock, as callers build it with
   * SystemClock.elapsedRealtime(). The interval is stored even for types other than 3, which then
   * return without scheduling anything.
   */
  public void registerAlarm(int type, long interval, long triggerAtTime) {
    synchronized (this.pendingIntents) {
      this.intervals.put(type, interval);
      PendingIntent localPendingIntent = (PendingIntent)this.pendingIntents.get(Integer.valueOf(type));
      if (localPendingIntent == null) {
        Intent localIntent = null;

        if (type == 3){
          DebugLog.debug("PushAlarmManager", "register alarm: action = " + "com.sina.sinalivesdk.action.heartbeat." + Constants.CURRENT_APP_KEY);
          localIntent = new Intent("com.sina.sinalivesdk.action.heartbeat." + Constants.CURRENT_APP_KEY);
        }
        if (localIntent != null){
          // Request code 0 and no flags; the broadcast is then stored so later calls reuse it and
          // cancel can find it.
          localPendingIntent = PendingIntent.getBroadcast(this.context, 0, localIntent, 0);
          this.pendingIntents.put(Integer.valueOf(type), localPendingIntent);
          logAlarms();
        } else {
          return;
        }
      }
      // Type 2 is ELAPSED_REALTIME_WAKEUP. Setting again with the same PendingIntent replaces the
      // earlier trigger instead of adding a second alarm.
      this.alarmManager.set(2, triggerAtTime, localPendingIntent);
    }
  }

  /**
   * An empty action is ignored and leaves the receiver unregistered.
   */
  public void registerAlarmReceiver(String paramString) {
    DebugLog.debug("PushAlarmManager", "register alarmReceiver: action = " + paramString);
    if (!(TextUtils.isEmpty(paramString))) {
      this.receiverRegistered = true;
      IntentFilter localIntentFilter = new IntentFilter();
      localIntentFilter.addAction(paramString);
      this.context.registerReceiver(this.alarmReceiver, localIntentFilter);
    }
  }

  /**
   * Lists only the registered types, unlike logAlarms, which also prints each PendingIntent.
   */
  @Override
  public String toString() {
    synchronized (this.pendingIntents) {
      StringBuffer strBuff = new StringBuffer();
      Object[] pendingKeys = this.pendingIntents.keySet().toArray();
      strBuff.append("Alarm:[");
      strBuff.append("all=" + this.pendingIntents.size() + ";");
      strBuff.append("type=");

      for (int i = 0; i < this.pendingIntents.size(); i++) {
        strBuff.append(pendingKeys[i] + ",");
      }
      strBuff.append("]");
      return strBuff.toString();
    }
  }

  /**
   * The flag check avoids the IllegalArgumentException that unregisterReceiver throws for a
   * receiver that is not registered.
   */
  public void unRegisterAlarmReceiver() {
    DebugLog.debug("PushAlarmManager", "unregister alarmReceiver");
    if ((this.alarmReceiver != null) && (this.receiverRegistered == true)) {
      this.receiverRegistered = false;
      this.context.unregisterReceiver(this.alarmReceiver);
    }
  }
}
