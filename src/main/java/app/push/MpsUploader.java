/*
 * Drains a shared queue of outgoing requests on its own task thread and writes each one through
 * the push engine's heartbeat timer. Sending only happens while that timer exists and the engine
 * is in its failedState, the state SocketPushTaskThread sets after a connect result of 8. A
 * non-zero send result is reported to the request's callback as a network error. The loop blocks
 * on the queue and ends only when interrupted.
 */
package app.push;

import java.util.concurrent.LinkedBlockingQueue;

import app.core.DimClient;
import app.live.SdkLogger;
import message.PostData;

public final class MpsUploader extends PushUploaderBase {

    /**
     * uploadQueue
     */
    private final LinkedBlockingQueue<PostData> queue;
    /**
     * Engine whose current state and heartbeat timer decide whether a taken item is written.
     */
    private PushEngine session;

    @Override
    public final void run() {
        super.run();

        try {
            while (true) {
                // Blocks until an item is available; an interrupt here ends the run.
                PostData postData = this.queue.take();

                SdkLogger.logErrorMessage("PushUploader", "MPSUploader uploadQueue.take()");

                if (SdkLogger.enabled) {
                    SdkLogger.logInfo(postData.getRequest().getClass().getSimpleName(), postData.toString());
                }

                if (this.session.getHeartbeatTimer() != null
                        && this.session.currentState.equals(session.failedState)) {
                    final int ret = this.session.getHeartbeatTimer().send(postData);
                    // Zero means sent; any other value is passed to handleNetError together with
                    // the request id.
                    if (ret != 0) {
                        SdkLogger.logErrorMessage("PushUploader", "Send Failed, sendresult = " + ret);
                        postData.getRequest().getCallback().handleNetError(ret, null,
                                null, postData, postData.getRequest().getHeader().getRequestId());
                        this.queue.remove(postData);
                    }
                }
            }
        } catch (InterruptedException e) {
            SdkLogger.logThrowable("PushUploader", "wait queue failed.", e);
        }
    }

    /**
     * Constructor
     *
     * @param client
     * @param pushEngine
     * @param queue
     */
    public MpsUploader(DimClient client, PushEngine pushEngine, LinkedBlockingQueue<PostData> queue) {
        // The queue is supplied by the caller and stored as is, so items that others put into it
        // reach this loop.
        super(client);
        this.session = pushEngine;
        this.queue = queue;
    }

    /**
     * clear upload queue
     */
    @Override
    public final void clearQueue() {
        if (queue != null) {
            this.queue.clear();
        }
    }
}
