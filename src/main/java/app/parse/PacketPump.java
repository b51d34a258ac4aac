/*
 * A Runnable that turns one request into packets and feeds them into a bounded queue, while
 * another thread polls for completion. run keeps asking the request for packets and skips null
 * results. It stops after putting the first packet that requires an acknowledgement. awaitFinish
 * polls the shared atomic state every 10 ms until it reaches 2 (done) or 3 (any throwable).
 */
package app.parse;

import message.PostData;
import message.Request;

import java.util.concurrent.atomic.AtomicInteger;

final class PacketPump implements Runnable {

    // 0 创建; 1 运行中; 2 完成; 3 失败
    private AtomicInteger state;
    //任务序列
    private Request request;
    //sink to publish packet, normally it's the send buffer of packet sending.
    private BoundedQueue<PostData> sink;

    public PacketPump(Request aRequest, BoundedQueue<PostData> aSink) {
        this.request = aRequest;
        this.sink = aSink;
        this.state = new AtomicInteger(0);
    }

    /**
     * Waits with no timeout; if run is never started, the state stays at 0 and this loop never
     * ends.
     */
    public final void awaitFinish() throws InterruptedException {
        while (true) {
            int current = this.state.get();
            // 2为完成, 3为失败
            if (current >= 2) {
                break;
            }

            Thread.sleep(10);
        }
    }

    @Override
    public final void run() {
        this.state.set(1);
        try {
            boolean postponeHold = false;
            while (!postponeHold) {

                // buildPacket(true) is called every pass, and a null result loops straight back
                // with no wait.
                PostData postData = request.buildPacket(true);
                if (postData != null) {

                    //此时的put应该算入池了
                    sink.put(postData);

                    postponeHold = postData.isAckRequired();
                }
            }

            this.state.set(2);
        } catch (Throwable t) {
            this.state.set(3);
        }
    }
}
