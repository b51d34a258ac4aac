/*
 * Pooled sending connection contract: claim it with tryOccupy for a transaction id, send the
 * packet, then close when idle or forced.
 */
package app.parse;

import message.PostData;

/**
 * interface for connection pool.
 * 实际发送数据的连接。
 *
 */

public interface Connection {

    /**
     * 发送数据包
     *
     * @param postData 待发送的数据包
     * @return 发送结果码
     */
    int send(PostData postData);

    /**
     * @param force 强制关闭, false代表连接会根据闲置时间判断是否需要关闭
     */
    void close(boolean force);

    boolean tryOccupy(long tid);
}
