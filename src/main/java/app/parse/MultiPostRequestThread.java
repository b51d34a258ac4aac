/*
 * Reads requests one at a time and hands each to four send workers that share the engine's packet
 * queue. It then packs the request on a PacketPump and blocks until packing finishes before
 * reading the next request. Multi-queue requests wait until no worker is active and start all four
 * workers; other requests wait for at least one free slot and start a single worker. activeThreads
 * holds the indices of started workers and shrinks when a worker calls onThreadEnded. idleThreads
 * holds indices reported by releaseThread and is emptied whenever the queue stays empty for a
 * whole poll timeout.
 */
package app.parse;

import app.core.DimClient;
import app.live.SdkLogger;
import app.queue.RequestQueue2;
import message.PostData;
import message.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 请求(request)发送线程<br>
 * 串行读取request队列中的请求，把请求分发到发送线程<br>
 * 在本线程等待打包完成后再读入下一个request<br>
 */
public final class MultiPostRequestThread extends PostThread {
    private static final long THREAD_GETREQUEST_WAIT_TIME = 2*60*1000;
    /**
     * Four send threads exist, indexed 0 to 3.
     */
    private final static int DATA_WRITE_THREAD_COUNT = 4;
    private final Lock lock = new ReentrantLock();
    /**
     * Set by dispatchRequest for the latest request; cancelSendThread reads it to decide whether
     * one worker or all four are cancelled.
     */
    private boolean multiMode = false;

    private RequestQueue2<Request> requestQueue;
    /**
     * Worker indices 0 to 3 that were started and have not yet reported ended; waitForThreads
     * reads its size and pickIdleThread checks membership.
     */
    private List<Integer> activeThreads;
    private final List<Integer> idleThreads;
    private MultiPostDataThread[] sendThreads;

    @Override
    public final void run() {
        super.run();
        thread.setName("DMMultiPostRequestThread");
        long id = thread.getId();
        SdkLogger.logError("DMMultiPostRequestThread","multiu request thread start, id="+ id);

        while(thread == Thread.currentThread()){
            Request request = null;
            try {
                //timed take to avoid thread waste
                request = requestQueue.poll(THREAD_GETREQUEST_WAIT_TIME, TimeUnit.MILLISECONDS);
                // A timeout leaves the idle list empty, so the next single request picks at random
                // among workers that are not active.
                if(request == null){
                    lock.lock();
                    try {
                        idleThreads.clear();
                    } finally {
                        lock.unlock();
                    }
                    continue;
                }

                // Requests are removed once dispatched, unless dispatching was interrupted, in
                // which case the loop ends and the request stays queued.
                if (dispatchRequest(request) != 1) {
                    requestQueue.remove();
                } else {
                    break; //等待发送线程时被中断，退出循环
                }
            } catch (InterruptedException e) {
                SdkLogger.logThrowable("DMMultiPostRequestThread","interrupted in run.",e);
            }
        }
        SdkLogger.logError("DMMultiPostRequestThread","multiu request thread id=" + id + ", end.................");
    }

    public MultiPostRequestThread(DimClient context, RequestQueue2<Request> queue, PostEngine server){
        // No packet queue is passed up, so PostThread.cancel has nothing to clear here; the
        // workers get the engine's packet queue instead.
        super(context,null,server);

        requestQueue = queue;// 待发送的请求
        activeThreads = Collections.synchronizedList(new ArrayList<Integer>());
        idleThreads = Collections.synchronizedList(new ArrayList<Integer>());

        // 创建发送线程，所有线程都占用一个发送缓冲queue
        sendThreads = new MultiPostDataThread[DATA_WRITE_THREAD_COUNT];
        for (int i = 0; i < DATA_WRITE_THREAD_COUNT; i++) {
            // Each worker is created once, and the same instance is resubmitted to the executor
            // for every request it serves.
            sendThreads[i] = new MultiPostDataThread(dimClient, server.getPacketQueue(), server, this, i);
        }
    }

    /**
     * 发送request<br>
     *
     * 多发请求需要全部发送线程，否则只需要一个发送线程，<br>
     * 随后在本线程运行packing并等待其完成
     *
     * @return 0-成功，1-等待发送线程时被中断
     */
    private int dispatchRequest(Request request){
        if(request == null){
            throw new NullPointerException("can't post a null request");
        }

        SdkLogger.logError("DMMultiPostRequestThread","request thread, start post, request=" + request.describe());

        if (request.isMultiQueue()) {// 多发送请求
            // With all four workers needed, size + 4 must not exceed 4, so this passes only when
            // activeThreads is empty.
            if(waitForThreads(DATA_WRITE_THREAD_COUNT) == false){// 全部发送线程进入空闲状态后才能执行此请求
                return 1;
            }
            multiMode = true;
            for (int i = 0; i < DATA_WRITE_THREAD_COUNT; i++) {
                try {
                    markBusy(i);
                    activeThreads.add(i);
                    dimClient.getExecutor().execute(sendThreads[i]);
                } catch (Exception e) {
                    SdkLogger.logThrowable("DMMultiPostRequestThread", "start thread exception", e);
                }
                SdkLogger.logError("DMMultiPostRequestThread", "start thread, taskCount=" + dimClient.getExecutor().getTaskCount()//
                                + ", activeCount=" + dimClient.getExecutor().getActiveCount() + ", poolSize=" + dimClient.getExecutor().getPoolSize()//
                                + ", largestPoolSize=" + dimClient.getExecutor().getLargestPoolSize());
            }
        } else {
            // Passes once at most three workers are active, which leaves at least one index free
            // for pickIdleThread.
            if(waitForThreads(1) == false){
                return 1;
            }
            multiMode = false;
            // 只需要一个发送线程
            int threadIndex = pickIdleThread();
            markBusy(threadIndex);
            activeThreads.add(threadIndex);
            dimClient.getExecutor().execute(sendThreads[threadIndex]);
        }

        // 在当前线程等待打包完成
        BoundedQueue<PostData> queue = engine.getPacketQueue();
        PacketPump pump = new PacketPump(request, queue);
        dimClient.getExecutor().execute(pump);//打包
        try {
            // An interruption here is only logged; the method still returns 0, so the run loop
            // removes the request.
            pump.awaitFinish();//阻塞
        } catch (InterruptedException e) {
            SdkLogger.logError("DMMultiPostRequestThread", "multi packing thread interrupted.");
        }
        SdkLogger.logError("DMMultiPostRequestThread","request thread, stop post, request=" + request.describe());
        return 0;
    }

    /**
     * 把对应id标记为“发送线程正在执行请求任务” <br>
     */
    private void markBusy(Integer thread) {
        lock.lock();
        try {
            idleThreads.remove(thread);
        } finally {
            lock.unlock();
        }
    }

    /**
     * 优先取空闲线程，否则随机取一个未在运行的线程 <br>
     */
    private int pickIdleThread() {
        lock.lock();
        try {
            // 优先使用空闲的线程
            int index = idleThreads.size() - 1;
            if (index >= 0) {
                return idleThreads.get(index);
            }
            // 没有空闲的线程，随机取一个
            int thread = (int) (Math.random() * DATA_WRITE_THREAD_COUNT);
            while (activeThreads.contains(thread)) {
                thread++;
                thread = thread % DATA_WRITE_THREAD_COUNT;
            }
            return thread;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Sleeps 10 ms between checks until activeThreads.size() + threadsCount is at most four,
     * returning false only if interrupted.
     */
    private boolean waitForThreads(int threadsCount) {
        while (activeThreads.size() + threadsCount > DATA_WRITE_THREAD_COUNT) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                SdkLogger.logError("DMMultiPostRequestThread", "multiu request thread interrupted.");
                return false;
            }
        }
        return true;
    }

    @Override
    public final void cancel(){
        SdkLogger.logErrorMessage("DMMultiPostRequestThread", "stop run.");
        for (int i = 0; i < DATA_WRITE_THREAD_COUNT; i++) {
            sendThreads[i].cancel();
        }
        activeThreads.clear();
        requestQueue.clear();
        super.cancel();
    }

    /**
     * Called by a worker after sending a packet that needs an acknowledgement. In multi mode all
     * four workers are cancelled; otherwise only the caller's index is cancelled.
     */
    public final void cancelSendThread(int index){
        if (multiMode) {
            for (int i = 0; i < DATA_WRITE_THREAD_COUNT; i++)
                sendThreads[i].cancel();
        }
        else
            sendThreads[index].cancel();
    }

    /**
     * 通知某发送线程退出了，从活动线程列表中移除<br>
     */
    public final void onThreadEnded(int index){
        SdkLogger.logError("DMMultiPostRequestThread","request thread, thread["+index+"] ended.");
        // Integer.valueOf selects remove(Object), so the index value is removed rather than the
        // entry at that position.
        activeThreads.remove(Integer.valueOf(index));
    }

    /**
     * 通知对应id线程任务已经执行完毕<br>
     * 即加入空闲线程列表<br>
     *
     * @param id
     */
    public final void releaseThread(int id){
        lock.lock();
        try {
            idleThreads.add(id);
        } finally {
            lock.unlock();
        }
    }
}
