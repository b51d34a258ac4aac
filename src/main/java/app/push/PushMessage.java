/*
 * Holds one received push frame: its sequence, tid, previous tid, flags, raw bytes, ack state and
 * receive timestamps. It parcels these in a fixed field order. Setting a sequence updates two
 * static fields that track the last two distinct sequences seen across all instances, and
 * compareTo relies on them.
 */
package app.push;

import android.os.Parcel;
import android.os.Parcelable;

public final class PushMessage implements Parcelable, Comparable {
  /**
   * Static state shared by all instances, where both fields stay at Long.MIN_VALUE until
   * setSequence first runs.
   */
  private static long prevLastSeq = Long.MIN_VALUE;
  private static long lastSeq = Long.MIN_VALUE;
  private long seq;
  private long prevTid;
  private long tid;
  private boolean hasPrevious;
  private int flags;
  private byte[] data;
  private boolean acked;
  private long receiveTime;
  private long nanoTime;

  public static final Parcelable.Creator CREATOR = new PushMessageCreator();
  
  public PushMessage() {
  }
  
  /**
   * Reads fields in exactly the order writeToParcel writes them, and changing one order without
   * the other misreads every later field.
   */
  public PushMessage(Parcel parcel) {
    this.seq = parcel.readLong();
    this.tid = parcel.readLong();
    this.prevTid = parcel.readLong();
    this.flags = parcel.readInt();
    this.hasPrevious = (parcel.readInt() != 0);
    this.acked = (parcel.readInt() != 0);
    this.receiveTime = parcel.readLong();
    this.nanoTime = parcel.readLong();
    this.data = parcel.createByteArray();
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(this.seq);
    dest.writeLong(this.tid);
    dest.writeLong(this.prevTid);
    dest.writeInt(this.flags);
    dest.writeInt(this.hasPrevious ? 1 : 0);
    dest.writeInt(this.acked ? 1 : 0);
    dest.writeLong(this.receiveTime);
    dest.writeLong(this.nanoTime);
    dest.writeByteArray(this.data);
  }

  /**
   * Equal sequences compare by tid. Otherwise this message sorts first only when its sequence is
   * the one before the latest, so with sequences set as 5 then 6, a seq 5 message precedes a seq 6
   * one.
   */
  @Override
  public int compareTo(Object o) {
    PushMessage another = (PushMessage) o;
    if (this.seq == another.seq)
      return Long.valueOf(tid).compareTo(another.tid);
    if (this.seq == PushMessage.prevLastSeq)
      return -1;
    return 1;
  }
  
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append('{');
    sb.append("id:").append(this.tid).append(", ");
    sb.append("prev:").append(this.prevTid).append(", ");
    sb.append("seq:").append(this.seq).append(", ");
    sb.append("data:").append(this.data == null ? 0 : this.data.length).append(" bytes");
    sb.append('}');
    return sb.toString();
  }

  public void setSequence(long sequence) {
    this.seq = sequence;
    // A repeat of either of the last two sequences changes nothing. A new sequence shifts the
    // pair: after 5, 6 and 7, prevLastSeq is 6 and lastSeq is 7.
    if (sequence != PushMessage.prevLastSeq && sequence != PushMessage.lastSeq) {
      PushMessage.prevLastSeq = PushMessage.lastSeq;
      PushMessage.lastSeq = sequence;
    }
  }

  public long getSequence() {
    return this.seq;
  }

  public void setTid(long tid) {
    this.tid = tid;
  }

  public long getTid() {
    return this.tid;
  }

  public void markAcked(boolean acked) {
    this.acked = true;
  }

  public boolean isAcked() {
    return this.acked;
  }

  public void setPrevTid(long tid) {
    this.prevTid = tid;
    this.hasPrevious = true;
  }

  public void setFlags(int flag) {
    this.flags = flag;
  }

  /**
   * Tests bit 0x40, while isNeedAck tests 0x10. The positive check means a negative flags value
   * reads as neither.
   */
  public boolean isPipeline() {
    return (this.flags > 0 && (this.flags & 0x40) > 0);
  }

  public boolean isNeedAck() {
    return (this.flags > 0 && (this.flags & 0x10) > 0);
  }

  public void setData(byte[] data) {
    this.data = data;
  }

  public byte[] getData() {
    return this.data;
  }

  public void setReceiveTime(long value) {
    this.receiveTime = value;
  }

  public long getNanoTime() {
    return nanoTime;
  }

  public void setNanoTime(long nanoTime) {
    this.nanoTime = nanoTime;
  }

}
