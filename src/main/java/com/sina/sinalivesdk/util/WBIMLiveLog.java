/*
 * Singleton that holds the latest request's send, response and server times. record() saves the
 * server-minus-response gap to SharedPreferences when the round trip took at most 300 ms;
 * otherwise it marks the saved gap invalid. getClockEclipse reads the gap back and returns
 * Long.MIN_VALUE when there is no context or the status is false. initContext must be called
 * before record, which uses the context directly.
 */
package com.sina.sinalivesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记录请求的发送时间、响应时间与服务器时间，
 * 响应耗时不超过300ms时保存本机与服务器端的时间差值。
 */
public class WBIMLiveLog {

    public static final String SP_NAME               = "weibo_live_sdk_sp";
    public static final String KEY_CLOCK_PROOF_GAP   = "key_clock_proof_gap";
    public static final String KEY_CLOCK_PROOF_STATUS = "key_clock_proof_status";

    private              long   serverTime;
    private              long   sendTime;
    private              long   responseTime;

    private long lastRecordTime;
    private Context context;

    private WBIMLiveLog(){}

    public static WBIMLiveLog getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean canRecord() {
        // A lastRecordTime of 0 or less means nothing has been recorded in this process yet.
        if(lastRecordTime <= 0){
            return true;
        }
        // The result is compared in milliseconds. Example: last record at 1000 and now 5000 gives
        // 4000 > 3600, so true.
        return System.currentTimeMillis() - lastRecordTime > 3600;
    }

    public long getClockEclipse() {
        long result = Long.MIN_VALUE;
        do {
            if (context == null) {
                break;
            }
            SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            // A stale gap stays in storage after a slow round trip; the false status is what hides
            // it.
            if (sp.getBoolean(KEY_CLOCK_PROOF_STATUS, false)) {
                result = sp.getLong(KEY_CLOCK_PROOF_GAP, Long.MIN_VALUE);
            }
        } while (false);
        return result;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public long getSendTime() {
        return sendTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void initContext(Context context) {
        this.context = context;
    }

    public void record() {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        do {
            // Example: send 1000, response 1250 is 250 ms, within 300, so with server 5250 the
            // stored gap is 5250 - 1250 = 4000.
            if (responseTime - sendTime > 300) {
                editor.putBoolean(KEY_CLOCK_PROOF_STATUS, false);
                break;
            }
            editor.putBoolean(KEY_CLOCK_PROOF_STATUS, true);
            editor.putLong(KEY_CLOCK_PROOF_GAP, serverTime - responseTime);
            // Only a successful record moves the timestamp that canRecord checks.
            lastRecordTime = System.currentTimeMillis();
        } while (false);
        // commit writes synchronously, so getClockEclipse sees the new values as soon as this
        // returns.
        editor.commit();
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * The nested holder creates the instance when getInstance is first called, and the JVM's class
     * initialisation keeps that creation to one thread.
     */
    private static class InstanceHolder {
        public static final WBIMLiveLog INSTANCE = new WBIMLiveLog();
    }
}
