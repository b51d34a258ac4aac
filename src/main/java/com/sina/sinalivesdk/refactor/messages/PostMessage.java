/*
 * Base class for requests sent to the server. Construction assigns a process-wide serial number,
 * records the start time and stores the queue preference and socket mode. Subclasses create their
 * header and implement build to produce PostData. Captcha state set here is read by
 * PostData.getBuffer to decide how to pack the request. The timing fields give a 5-second timeout
 * counted from construction.
 */
package com.sina.sinalivesdk.refactor.messages;

import com.sina.sinalivesdk.WBIMLiveClient;
import com.sina.sinalivesdk.refactor.post.ResponseHelper;
import com.sina.sinalivesdk.util.DebugLog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 请求父类
 */
public abstract class PostMessage extends BaseMessage {
    /**
     * Starts at 1, so the first request's id is 1, the next is 2, and so on. Push messages count
     * down from 0, which keeps the two id ranges apart.
     */
    private static final AtomicInteger idGenerator = new AtomicInteger(1);

    private ResponseHelper<?> responseHelper;//对应的解析器

    /**
     * Set by subclass constructors. requestTid and PostData.getBuffer read it directly, so it must
     * be set before either is used.
     */
    protected RequestHeader header;

    /**
     * 请求配置
     */
    private PostMessage$QueuePreference preference;//请求队列优先级
    private boolean multiSocket;//是否可以使用多socket
    private boolean smart;//是否智能
    private boolean httpRequest;//是否http方式发送

    private boolean cancelled;//请求是否被取消
    private long startNanos;//请求开始时间
    /**
     * 5,000,000,000 ns, that is 5 seconds, on the same nanoTime scale as startNanos.
     */
    private long timeoutNanos = 5000000000L;//请求超时时间

    /**
     * 此请求的唯一标识
     */
    private final int requestSerial;
    /**
     * 验证码
     */
    private String captcha;
    /**
     * 标记为等待验证码post
     */
    private boolean waitingCaptcha;
    /**
     * true表示等待填写验证码
     */
    private boolean captchaPending;
    /**
     * true表示刷新验证码
     */
    private boolean refreshCaptcha;

    public PostMessage(WBIMLiveClient client) {
        this(client, PostMessage$QueuePreference.MultiQueuePreferred, false);
    }

    public PostMessage(WBIMLiveClient client, PostMessage$QueuePreference preference, boolean multiSocket) {
        super(client.authProvider());
        client.getPostEngine();
        this.preference = preference;
        this.multiSocket = multiSocket;
        this.requestSerial = idGenerator.getAndIncrement();
        // nanoTime is only meaningful as a difference, so startTime serves as a base for elapsed
        // time, not as wall-clock time.
        this.startNanos = System.nanoTime();
    }

    /**
     * Subclasses return the request wrapped as PostData; AckMessage forwards the flag as
     * PostData's encrypted argument.
     */
    public abstract PostData build(boolean encrypted);

    public <T extends PostMessage> T cloneRequest() {
        return null;
    }

    public String getCaptcha() {
        return this.captcha;
    }

    public RequestHeader getHeader() {
        return header;
    }

    public String getHttpRequestParams() {
        return "";
    }

    public PostMessage$QueuePreference getPreference() {
        return this.preference;
    }

    public ResponseHelper<?> getResponseHelper() {
        return this.responseHelper;
    }

    /**
     * A non-empty captcha makes PostData.getBuffer repack with it and takes precedence over
     * refreshCaptcha. refreshCaptcha alone makes getBuffer send a refresh request instead of the
     * body. captchaPending is cleared in every case.
     */
    public void handleCaptcha(String captcha, boolean cancelled, boolean refreshCaptcha) {
        this.captcha = captcha;
        this.captchaPending = false;
        this.cancelled = cancelled;
        this.refreshCaptcha = refreshCaptcha;
    }

    /**
     * By default the status code is passed through unchanged.
     */
    public int handleCode(int statusCode, String statusMessage) {
        return statusCode;
    }

    public int handleResult(int result) {
        isCancelled();
        return result;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public boolean isHttpRequest() {
        return this.httpRequest;
    }

    public boolean isMultiSocket() {
        return this.multiSocket;
    }

    public boolean isRefreshCaptcha() {
        return this.refreshCaptcha;
    }

    public boolean isSmart() {
        return this.smart;
    }

    public boolean isWaiting() {
        return false;
    }

    public boolean isWaitingCaptcha() {
        return this.waitingCaptcha;
    }

    public void onTimeout() {
        DebugLog.warn("PostMessage", "requestId " + this.requestId() + " timeout.");
    }

    /**
     * A positive serial taken from idGenerator at construction.
     */
    @Override
    public int requestId() {
        return this.requestSerial;
    }

    /**
     * Reads the tid from header, so it depends on the subclass having set one.
     */
    public long requestTid() {
        return header.tid();
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setIsHttpRequest(boolean isHttpRequest) {
        this.httpRequest = isHttpRequest;
    }

    public void setIsMultiSocket(boolean multiSocket) {
        this.multiSocket = multiSocket;
    }

    public void setIsRefreshCaptcha(boolean refreshCaptcha) {
        this.refreshCaptcha = refreshCaptcha;
    }

    public void setPreference(PostMessage$QueuePreference preference) {
        this.preference = preference;
    }

    public void setResponseHelper(ResponseHelper<?> responseHelper) {
        this.responseHelper = responseHelper;
    }

    public void setSmart(boolean smart) {
        this.smart = smart;
    }

    public void setWaitingCaptcha(boolean waitingCaptcha) {
        this.waitingCaptcha = waitingCaptcha;
    }

    public long startTime() {
        return this.startNanos;
    }

    public long timeout() {
        return timeoutNanos;
    }
}
