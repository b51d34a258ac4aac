/*
 * Buffers items between threads under one lock. put skips null items and, once the stored count
 * has reached the capacity, waits on notFull before adding the item and signalling notEmpty. take
 * never waits: it returns the next item, or null when nothing is stored, and signals notFull after
 * every poll so a waiting producer can go on. clear empties the store without taking the lock or
 * signalling.
 */
package app.parse;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 有界缓存队列<br>
 */
@SuppressWarnings("unchecked")
public final class BoundedQueue<T> {
    private final Lock lock = new ReentrantLock();

    private final Condition notFull = lock.newCondition();

    private final Condition notEmpty = lock.newCondition();

    private ConcurrentLinkedQueue<T> items;

    private int capacity;

    private boolean deduplicate;

    public BoundedQueue(int capacity) {
        this(64, false);
    }

    /**
     * @param deduplicate
     *            如果当前队列包含此request，不允许put
     */
    private BoundedQueue(int capacity, boolean deduplicate) {
        this.capacity = capacity;
        this.deduplicate = false;
        items = new ConcurrentLinkedQueue<>();
    }

    /**
     * 放缓存，队列满了则阻塞
     */
	public final void put(T request) {
		if (request == null) {
			return;
		}
		if (deduplicate) {
			for (T existed : items) {
				if (existed.getClass() == request.getClass() && existed.equals(request)) {
					return;
				}
			}
		}
		lock.lock();
		try {
			if (items.size() >= capacity) {
				try {
					notFull.await();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Also reached after an interrupted wait, so the item is added whether or not space
			// was freed.
			items.add(request);
			notEmpty.signalAll();
		} finally {
			lock.unlock();
		}
	}

    /**
     * 取缓存，队列为空则返回null
     */
    public final T take() {
        lock.lock();
        try {
            T data = (T) items.poll();
            notFull.signalAll();
            return data;
        } finally {
            lock.unlock();
        }
    }

    public final void clear() {
        items.clear();
    }
}
