/*
 * Base class for messages pushed by the server. Each instance takes an id from a static counter
 * that counts down from 0. parse gives subclasses a shared first check, which they call before
 * reading the result set.
 */
package com.sina.sinalivesdk.refactor.messages;

import com.sina.sinalivesdk.refactor.services.IAuthProvider;
import com.sina.sinalivesdk.util.DebugLog;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 推送消息父类
 */
public abstract class PushMessage extends BaseMessage {
    private static final AtomicInteger idCounter = new AtomicInteger();

    private final int pushId;

    public PushMessage(IAuthProvider authProvider, long baseTid) {
        super(authProvider);
        // getAndDecrement hands out 0, -1, -2 and so on, so push ids never collide with the
        // positive PostMessage serials.
        pushId = idCounter.getAndDecrement();
    }

    public int parse(ResponseHeader respHeader, HashMap<Integer, Object> resultSet, boolean noFooter) {
        boolean debugEnabled = DebugLog.enabled;
        // Returns 2 when the header or result set is missing, otherwise 0; subclasses return early
        // on any non-zero result.
        return (respHeader == null || resultSet == null) ? 2 : 0;
    }

    @Override
    public int requestId() {
        return pushId;
    }
}
