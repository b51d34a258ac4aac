/*
 * Carries an acknowledgement's transaction id and client time, both fixed at construction,
 * together with a needAck flag that can be set afterwards.
 */
package message;

/** Acknowledges one pushed message: its transaction id and how long the client held it (microseconds). */
public class AckItem {
    private final long transactionId;
    private final long clientTime;
    private boolean needAck;

    public AckItem(long transactionId, long clientTime) {
        this.transactionId = transactionId;
        this.clientTime = clientTime;
    }

    public long getTransactionId() { return transactionId; }
    public long getClientTime() { return clientTime; }
    public void setNeedAck(boolean needAck) { this.needAck = needAck; }
}
