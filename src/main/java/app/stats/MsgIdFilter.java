/*
 * Flags message IDs seen again within 60 seconds, using a map from each ID to the time it was
 * recorded, shared through a process-wide singleton. Every isDuplicate call also starts a cleanup
 * thread that prunes entries 60 seconds old or older.
 */
package app.stats;

import app.live.SdkLogger;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 消息ID过滤
 */
public class MsgIdFilter {

    private ConcurrentHashMap<Long, Long> msgTimeMap;

    private MsgIdFilter() {
        msgTimeMap = new ConcurrentHashMap();
    }

    MsgIdFilter(byte marker) {
        this();
    }

    /**
     * 单例实例。
     */
    public static MsgIdFilter getInstance() {
        return MsgIdFilterHolder.instance;
    }

    /**
     * An unseen ID is recorded with the current time and returns false. An ID seen under 60 s ago
     * returns true and keeps its original time. An ID seen 60 s or more ago has its entry removed
     * and returns false without being recorded again.
     */
    public boolean isDuplicate(long msgId) {
        SdkLogger.logInfo("hcl", "msgId:" + msgId);
        if (!msgTimeMap.containsKey(msgId)) {
            SdkLogger.logInfo("hcl", "!contaicn" + msgId);
            msgTimeMap.put(msgId, System.currentTimeMillis());
            new MsgIdCleanupThread(this, msgTimeMap).start();
            return false;
        }
        long timestamp = msgTimeMap.get(msgId);
        SdkLogger.logInfo("hcl", "time:" + timestamp + " current:" + System.currentTimeMillis());
        long currentTimeMillis = System.currentTimeMillis();
        if (Math.abs(currentTimeMillis - timestamp) < 60 * 1000) {
            new MsgIdCleanupThread(this, msgTimeMap).start();
            SdkLogger.logInfo("hcl", "contaicn");
            return true;
        }
        msgTimeMap.remove(msgId);
        SdkLogger.logInfo("hcl", "!contaicn1");
        new MsgIdCleanupThread(this, msgTimeMap).start();
        return false;
    }
}
