/*
 * Makes one pass over the shared map of message-ID timestamps and removes each entry whose time
 * differs from now by 60 seconds or more. ConcurrentHashMap's iterator tolerates puts and removes
 * from MsgIdFilter running at the same time. Because of that, a pass may or may not see entries
 * added while it runs.
 */
package app.stats;

import app.live.SdkLogger;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class MsgIdCleanupThread extends Thread {

    private ConcurrentHashMap<Long, Long> msgTimes;

    public MsgIdCleanupThread(MsgIdFilter msgIdFilter, ConcurrentHashMap msgTimes) {
        this.msgTimes = msgTimes;
    }

    @Override
    public void run() {
        if (msgTimes != null) {
            Iterator<Map.Entry<Long, Long>> iterator = msgTimes.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Long, Long> entry = iterator.next();
                SdkLogger.logInfo("hcl", "time:" + entry.getValue() + "cyurr:" + System.currentTimeMillis());
                if (Math.abs(System.currentTimeMillis() - entry.getValue()) >= 60 * 1000) {
                    iterator.remove();
                }
            }
        }
    }
}
