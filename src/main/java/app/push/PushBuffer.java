/*
 * Takes each parsed batch and drains it through a MessageBuffer. It sends one ack for the drained
 * messages that still need it, then hands every drained message to the engine's ack sender.
 * Cancelling clears the buffer before the task itself is cancelled.
 */
package app.push;

import app.core.DimClient;
import app.live.SdkLogger;
import message.AckItem;

import java.util.ArrayList;
import java.util.List;

public final class PushBuffer extends PushTask {
  
  private final MessageBuffer buffer;

  public PushBuffer(DimClient app, PushEngine engine) {
    super(app, engine);
    this.buffer = new MessageBuffer(engine);
  }
  
  @Override
  public void cancel() {
    this.buffer.clear();
    super.cancel();
  }

  @Override
  public void run() {
    super.run();
  }

  public void processBatch(PushMessageBatch batch) {
    List<PushMessage> drained = this.buffer.collect(batch);
    // A null or empty drain ends processing with nothing acked and nothing enqueued.
    if (drained == null || drained.size() == 0) {
      return;
    }
    SdkLogger.logError("PushBufferThread", "PushBuffer receiveSequenceMessage >>1");
    List<AckItem> ackList = new ArrayList<AckItem>();
    StringBuilder ackStr = new StringBuilder("ACK: {");
    for (PushMessage msg : drained) {
      // Pipeline-flagged messages and messages already marked acked are skipped, so a message
      // object is acked at most once.
      if (msg.isPipeline()) {
        continue;
      }
      if (msg.isAcked()) {
        continue;
      }
      SdkLogger.logInfo("hcl", "msg tid:" + msg.getTid());
      long time = System.nanoTime();
      // Nanoseconds since parsing divided by 1000 gives microseconds, so an elapsed 2,500,000 ns
      // yields 2500.
      long clientTime = (time - msg.getNanoTime()) / 1000;
      AckItem item = new AckItem(msg.getTid(), clientTime);
      item.setNeedAck(msg.isNeedAck());
      ackList.add(item);
      ackStr.append(msg.getSequence()).append(":").append(msg.getTid()).append(",");
      msg.markAcked(true);
    }
    if (ackList.size() > 0) {
      SdkLogger.logError("PushBufferThread", "PushBuffer receiveSequenceMessage >>2");
      // Replaces the trailing comma with the closing brace, so "ACK: {7:42," becomes "ACK:
      // {7:42}".
      ackStr.setCharAt(ackStr.length() - 1, '}');
      SdkLogger.logError("PushBufferThread", "ACK Str--------------->" + ackStr.toString());
      this.engine.sendAck(ackList);
    }
    this.engine.getAckSender().enqueue(drained);
  }
  
}
