/*
 * Base for response handlers. Each instance gets a serial from a shared counter, and handle
 * rejects a missing header or body with 2, so subclasses call it first and pass a nonzero code
 * straight on.
 */
package message;

import app.live.SdkLogger;
import app.session.SessionInfo;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 消息处理
 * 
 *
 */
public abstract class MessageHandler extends BaseMessage {

    private static final AtomicInteger handlerCounter = new AtomicInteger(0);
    /**
     * 消息序号。
     */
    private final int serial;

    /**
     * 构造函数。
     * 
     * @param session   会话信息
     * @param expiredAt 过期时间
     */
    public MessageHandler(SessionInfo session, long expiredAt) {
        super(session);
        // Counts down from 0, giving 0, -1, -2 and so on, so handler serials never overlap Request
        // serials, which count up from 1.
        serial = handlerCounter.getAndDecrement();
    }

    @Override
    public int getSerial() {
        return serial;
    }

    public int handle(ResponseHeader header, HashMap<Integer, Object> body, boolean isOfflineMsg) {

        boolean printStackTraceSwitch = SdkLogger.enabled;
        if (header == null) {
            return 2;
        }
        if (body == null) {
            return 2;
        }
        return 0;
    }
}
