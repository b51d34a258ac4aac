/*
 * A worker thread that sends queued requests one at a time, waiting for each result before moving
 * on. run peeks at the head of the queue and sends it through a pooled connection claimed for its
 * transaction id. It removes the request only after the send loop ends, so the request stays at
 * the head while it is being sent or paused. cancel clears the queue before calling the parent's
 * cancel.
 */
package app.parse;

import app.core.DimClient;
import app.live.SdkLogger;
import message.PostData;
import message.Request;
import app.queue.RequestQueue2;

/**
 * 适合发一个等一个的消息通道
 */
public final class SinglePostThread extends PostThread {
    private volatile boolean paused = false;
	private RequestQueue2<Request> requestQueue;

    /**
     * Builds only the first packet and sends it on the connection acquired for its transaction id,
     * returning that connection's result code. A null request throws before any packet is built.
     */
    private static int sendRequest(Request request) {
        if (request == null) {
            throw new NullPointerException("can't post a null request");
        }
        boolean first = true;
        PostData buf = request.buildPacket(first);

        if (SdkLogger.enabled) {
            SdkLogger.logInfo(request.getClass().getSimpleName(), buf.toString());
        }
        SdkLogger.logError("DMSinglePostThread", "request " + request.describe() + " , tid " + buf.transactionId + " started.");
        int ret = ConnectionPoolHolder.instance.acquireConnection(buf.transactionId).send(buf);

        return ret;
    }


    public SinglePostThread(DimClient dimClient, RequestQueue2<Request> src, PostEngine packetSink) {
        super(dimClient, null, packetSink);
        requestQueue = src;
    }

    @Override
    public final void cancel() {
        SdkLogger.logErrorMessage("DMSinglePostThread", "stop run.");
        requestQueue.clear();

        super.cancel();
    }

    @Override
    public final void run() {
        super.run();

        Thread currentThread = thread;
        currentThread.setName("DMSinglePostThread");
        long id = currentThread.getId();

        SdkLogger.logError("DMSinglePostThread", "single post thread start, id=" + id);
        currentThread = Thread.currentThread();

        // The loop runs while the parent's thread field still refers to the running thread, and it
        // ends early if peek is interrupted.
        while (thread == currentThread) {
            try {
                Request request = requestQueue.peek();
                if (request != null) {

                    if (!request.isLocalOnly()) {
                        // A result of 3 parks the loop in 10 ms sleeps while paused is true, and
                        // an interrupt sets 100 to give up. If the wait ends with any other
                        // result, a non-retryable request is sent again from the top, while a
                        // retryable one is marked 6 and leaves the loop.
                        resend:
                        while (true) {
                            int sendResult = sendRequest(request);
                            // 结果为3时暂停等待, 被中断后不再重发
                            while (sendResult == 3) {
                                paused = true;
                                while (paused) {
                                    try {
                                        Thread.sleep(10);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        paused = false;
                                        sendResult = 100;
                                    }
                                }
                                if (sendResult != 100) {
                                    if (!request.isRetryable()) {
                                        continue resend;
                                    }
                                    sendResult = 6;
                                }
                            }
                            break;
                        }
                    }

                    // Local-only requests are never sent but are still removed, and every sent
                    // request is removed whatever its result.
                    requestQueue.remove();
                    SdkLogger.logError("DMSinglePostThread", "request " + request.describe() + " removed from queue.");
                }
            } catch (InterruptedException e) {
                SdkLogger.logThrowable("DMSinglePostThread", "requestQueue interrupted.", e);
                break;
            }
        }


        SdkLogger.logError("DMSinglePostThread", "single post thread end, id=" + id);


    }
}
