/*
 * Base for outgoing messages. It gives each request an increasing serial starting at 1, records
 * its creation time and a five-second default timeout in nanoseconds, and stores the queueing
 * options. Subclasses set header in their constructors and implement buildPacket, which wraps that
 * header and a body into a PostData for sending.
 */
package message;

import app.core.DimClient;
import app.parse.ResponseHandler;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 在基础消息的基础上，添加请求属性，由此类派生的消息为请求消息。<br/>
 * 
 *
 */
public abstract class Request extends BaseMessage {

    private static final AtomicInteger serialCounter = new AtomicInteger(1);
    private QueueMode queueMode;
    private long createdNanos;
    /**
     * Five billion exceeds the int range, so the l suffix keeps the product in long arithmetic.
     * Subclasses such as HeartbeatMessage override getTimeoutNanos rather than change this field.
     */
    private long timeoutNanos = 5000 * 1000 * 1000l;
    private final int serial;
    protected RequestHeader header;
    private String captchaInfo;
    private ResponseHandler<?> callback;
    private boolean retryable;
    private boolean oneWay;
    private boolean multiQueue;
    private boolean headerOnly;

    public Request(DimClient client) {
        // Default queueing is MultiQueuePreferred with multiQueue false.
        this(client, QueueMode.MultiQueuePreferred, false);

    }

    /**
     * 初始化请求消息。
     * 
     * @param client     客户端
     * @param queueMode  队列模式
     * @param multiQueue 是否多队列
     */
    public Request(DimClient client, QueueMode queueMode, boolean multiQueue) {
        // The session handed to BaseMessage is whatever the client's chat provider returns.
        super(client.getChatProvider());
        client.getPostEngine();

        this.queueMode = queueMode;
        this.multiQueue = multiQueue;
        serial = serialCounter.getAndIncrement();
        // A nanoTime value has meaning only against other nanoTime readings, so compare it with a
        // later nanoTime call, for example when checking getTimeoutNanos.
        createdNanos = System.nanoTime();
    }

    @Override
    public int getSerial() {
        return this.serial;
    }

    public abstract PostData buildPacket(boolean labelLength);

    public String getCaptchaInfo() {
        return captchaInfo;
    }

    public RequestHeader getHeader() {
        return header;
    }

    public String getExtraInfo() {
        return "";
    }

    /**
     * 获取消息队列模式。
     */
    public QueueMode getQueueMode() {
        return queueMode;
    }

    public ResponseHandler<?> getCallback() {
        return callback;
    }

    /**
     * 获取该请求消息是否允许重试。
     */
    public boolean isRetryable() {
        return retryable;
    }

    public boolean isOneWay() {
        return oneWay;
    }

    public boolean isMultiQueue() {
        return multiQueue;
    }

    public boolean isHeaderOnly() {
        return headerOnly;
    }

    public boolean isLocalOnly() {
        return false;
    }

    public void setCallback(ResponseHandler<?> handler) {
        callback = handler;
    }

    public long getCreatedNanos() {
        return createdNanos;
    }

    public long getTimeoutNanos() {
        return timeoutNanos;
    }

}
