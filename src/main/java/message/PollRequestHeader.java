package message;

import app.live.SdkLogger;
import app.session.SessionInfo;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Used to initialize the request header for polling requests. Its transaction
 * IDs come from a separate counter, offset from the normal request header's.
 */
public class PollRequestHeader extends RequestHeader {

    private static AtomicLong pollTransactionIds;

    static {
        long initInt = System.currentTimeMillis() / 1000 * 1000 + 94608000000L;
        pollTransactionIds = new AtomicLong();
        pollTransactionIds.set(initInt);
        SdkLogger.logError("PollRequestHeader", "init transaction id with time:" + initInt);
    }

    public PollRequestHeader(int product, int proto, SessionInfo session) {
        super(product, proto, session);
    }

    @Override
    protected final void assignTransactionId() {
        // Called from the RequestHeader constructor before this subclass is fully built, so it may
        // only use static state.
        long tid = pollTransactionIds.getAndIncrement();
        this.tid.setValue(tid);
    }
}
