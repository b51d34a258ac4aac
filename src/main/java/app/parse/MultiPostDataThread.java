/*
 * Worker that drains the shared packet queue and sends each packet over a pooled connection chosen
 * by the packet's transaction id. Its loop runs while the inherited thread field still refers to
 * the running thread. Because take does not block, an empty queue just repeats the loop. After a
 * packet that needs an acknowledgement, it asks the request thread to cancel send threads. On
 * leaving the loop it reports itself idle, then ended, to that request thread.
 */
package app.parse;

import app.core.DimClient;
import app.live.SdkLogger;
import message.PostData;
import message.Request;

public final class MultiPostDataThread extends PostThread {

    private int mIndex;
    private  MultiPostRequestThread requestThread;

    @Override
    public final void run(){
        super.run();
        thread.setName("DMMultiPostDataThread");
        SdkLogger.logError("DMMultiPostDataThread","multi send thread["+mIndex+"] start, id="+thread.getId()+", name="+thread.getName());
        Connection connection = null;
        Request request = null;
        Thread currentThread = Thread.currentThread();
        //主循环
        while(thread == currentThread){
            PostData pd = (PostData) queue.take();
            if (pd != null) {
                request = pd.getRequest();
                //发送到网络
                if (SdkLogger.enabled) {
                    SdkLogger.logInfo(request.getClass().getSimpleName(), pd.toString());
                }
                SdkLogger.logError("DMMultiPostDataThread","multi send thread["+mIndex+"], postMessage, tid:"+pd.transactionId);
                connection = ConnectionPoolHolder.instance.acquireConnection(pd.transactionId);
                connection.send(pd);
                if(pd.isAckRequired()){
                    requestThread.cancelSendThread(mIndex);
                }
            }
        }
        //再把发送标志更新下，表示可用
        requestThread.releaseThread(mIndex);
        SdkLogger.logError("DMMultiPostDataThread","multi send thread["+mIndex+"], end.......................");
        requestThread.onThreadEnded(mIndex);// 强制更新，不管为多发送线程还是单发送线程（含一个线程）
    }

    public MultiPostDataThread(DimClient context, BoundedQueue<?> queue, PostEngine server, MultiPostRequestThread requestThread, int index){
        super(context,queue,server);
        this.requestThread = requestThread;
        mIndex = index;
        SdkLogger.logError("DMMultiPostDataThread","multi send thread["+mIndex+"], mQueue=" + queue);
    }
}
