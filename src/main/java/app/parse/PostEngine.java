/*
 * Routes requests into two request queues, runs one consumer thread for each, and exposes the
 * packet queue used by the multi-queue workers and packer. enqueue puts requests whose queue mode
 * is MultiQueuePreferred or MultiQueueOnly into singleQueue, which MultiPostRequestThread reads.
 * All other requests, including a null one, go into multiQueue, which SinglePostThread reads.
 * start submits both threads to the client's executor; stop cancels them and resets the pooled
 * connections.
 */
package app.parse;

import app.core.DimClient;
import app.live.SdkLogger;
import app.queue.DefaultRequestQueue;
import app.queue.RequestQueue2;
import message.PostData;
import message.QueueMode;
import message.Request;

/**
 * 发送引擎(支持多线程发送)
 */
public final class PostEngine {
    private DimClient context;

    private SinglePostThread singleThread;
    private MultiPostRequestThread multiThread;
    private RequestQueue2<Request> multiQueue;
    private RequestQueue2<Request> singleQueue;
    private BoundedQueue<PostData> packetQueue;

    public final void enqueue(Request request){
        boolean singleMode = false;
        if(request != null){
            QueueMode ackMode = request.getQueueMode();
            // The non-short-circuit | evaluates both comparisons; the result is the same as with
            // ||.
            singleMode = ackMode == QueueMode.MultiQueuePreferred | ackMode == QueueMode.MultiQueueOnly;
        }

        //根据消息类型存到两个队列
        if(singleMode){
            try {
                singleQueue.put(request);
                return ;
            } catch (InterruptedException e) {
                SdkLogger.logThrowable("DMPostEngine","put to single queue interrupted.",e);
                return;
            }
        }
        // Reached by null requests and by every mode other than the two multi-queue ones.
        try {
            multiQueue.put(request);
            SdkLogger.logErrorMessage("DMPostEngine","put to multi queue interrupted.");
        } catch (InterruptedException e) {
            SdkLogger.logThrowable("DMPostEngine","put to multi queue interrupted.",e);
        }
    }

    /**
     * 此方法内部会把所有任务线程取消
     */
    public final void stop(){
        SdkLogger.logError("DMPostEngine","post engine stop ---------------");
        // Both threads are cancelled before the connection reset starts; the reset runs on its own
        // thread, so stop returns without waiting for it.
        singleThread.cancel();
        multiThread.cancel();
        ConnectionPoolHolder.instance.resetConnections();
    }

    public PostEngine(DimClient context){
        this.context = context;

        //单发串线
        multiQueue = new DefaultRequestQueue<>();
        //多发并线
        singleQueue = new DefaultRequestQueue<>(64);
        //打包线程缓存队列
        packetQueue = new BoundedQueue<PostData>(64);

        singleThread = new SinglePostThread(this.context, multiQueue, this);
        multiThread = new MultiPostRequestThread(this.context, singleQueue, this);
    }

    public final boolean hasPendingWork(){
        return singleThread.isRunning() || multiThread.isRunning();
    }

    public final void start()
    {
        SdkLogger.logError("DMPostEngine","post engine start ---------------");
        context.getExecutor().execute(singleThread);
        context.getExecutor().execute(multiThread);
    }

    public final BoundedQueue<PostData> getPacketQueue()
    {
        return this.packetQueue;
    }
}
