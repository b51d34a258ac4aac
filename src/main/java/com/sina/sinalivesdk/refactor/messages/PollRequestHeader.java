/*
 * A request header whose transaction ids come from one process-wide counter, so poll headers get
 * distinct, increasing tids. The counter is seeded once, when the class loads, from the wall
 * clock.
 */
package com.sina.sinalivesdk.refactor.messages;

import com.sina.sinalivesdk.refactor.services.IAuthProvider;
import com.sina.sinalivesdk.util.DebugLog;

import java.util.concurrent.atomic.AtomicLong;

public class PollRequestHeader extends RequestHeader {
    private static AtomicLong s_tids = new AtomicLong();

    static {
        // Current milliseconds are truncated to whole seconds before a fixed offset is added. For
        // example, 1234567 ms becomes 1234000.
        long initTid = System.currentTimeMillis() / 1000 * 1000 +
                94608000000L;
        s_tids.set(initTid);
        DebugLog.debug("PollRequestHeader", "init transaction id with time:" + (initTid));
    }

    public PollRequestHeader(int cmd, int version, IAuthProvider authProvider) {
        super(cmd, version, authProvider);
    }

    @Override
    protected final void assignTid() {
        // getAndIncrement is atomic, so headers assigned on different threads never receive the
        // same tid.
        long tid = s_tids.getAndIncrement();
        this.tidNode.setValue(tid);
    }
}
