/*
 * Holds pushed messages under one reentrant lock. On each collect call it returns the batch's
 * messages followed by any pending ones, and records the highest tid it drained. Because the lock
 * is reentrant, collect can keep holding it while drainPending takes it again. clear resets every
 * collection and counter, which PushBuffer does when it is cancelled.
 */
package app.push;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class MessageBuffer {
  private final Lock lock;
  private final Condition notEmpty;
  private HashMap<Long, List<PushMessage>> sequenceMap;
  private List<PushMessage> pending;
  private HashSet<Long> seenIds;
  private final AtomicInteger pendingCount;
  private long lastDrainSeq;

  public MessageBuffer(PushEngine handler) {
  	sequenceMap = new HashMap<Long, List<PushMessage>>();
  	pending = new ArrayList<PushMessage>(5);
  	seenIds = new HashSet<Long>();
    pendingCount = new AtomicInteger(0);
    lastDrainSeq = 0;
    lock = new ReentrantLock();
    notEmpty = lock.newCondition();
  }
  
  /**
   * Appends each pending message to drained and decrements the count once per message. It then
   * raises lastDrainSeq to the larger of its old value and the highest tid seen. With nothing
   * pending, drained comes back unchanged.
   */
  private List<PushMessage> drainPending(List<PushMessage> drained) {
    this.lock.lock();
    try {
      long maxSeq = 0;
      for (PushMessage msg : this.pending) {
        maxSeq = Math.max(maxSeq, msg.getTid());
        this.pendingCount.decrementAndGet();
        drained.add(msg);
      }
      this.pending.clear();
      lastDrainSeq = Math.max(maxSeq, lastDrainSeq);
      return drained;
    } finally {
      // Signals one waiter only while messages are still counted as pending after the drain.
      if (pendingCount.get() > 0) {
        notEmpty.signal();
      }
      lock.unlock();
    }
  }
  
  public List<PushMessage> collect(PushMessageBatch messages) {
    List<PushMessage> list = new ArrayList<PushMessage>();
    
    this.lock.lock();
    try {
      for (PushMessage msg : messages.messages) {
        list.add(msg);
      }
  
      return drainPending(list);
    } finally {
      this.lock.unlock();
    }
  }
  
  public void clear() {
    this.lock.lock();
    try {
      this.sequenceMap.clear();
      this.pending.clear();
      this.seenIds.clear();
      this.pendingCount.set(0);
      this.lastDrainSeq = 0;
    } finally {
      this.lock.unlock();
    }
  }

}
