/*
 * Monitor-based blocking queue, bounded by capacity and unbounded by default. peek and poll return
 * the head without removing it; only remove takes it off. Every change calls notifyAll, so waiting
 * producers and consumers recheck their conditions.
 */
package app.queue;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

public class DefaultRequestQueue<T> implements RequestQueue2<T> {
    private final LinkedList<T> items = new LinkedList<>();
    private final int capacity;

    public DefaultRequestQueue() {
        this(Integer.MAX_VALUE);
    }

    public DefaultRequestQueue(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public synchronized void put(T item) throws InterruptedException {
        while (items.size() >= capacity) wait();
        items.add(item);
        notifyAll();
    }

    @Override
    public synchronized T peek() throws InterruptedException {
        while (items.isEmpty()) wait();
        return items.peek();
    }

    @Override
    public synchronized T poll(long timeout, TimeUnit unit) throws InterruptedException {
        // Waiting against a fixed deadline keeps early wakeups from stretching the total wait.
        // With nothing queued, it returns null once the timeout has passed.
        long end = System.nanoTime() + unit.toNanos(timeout);
        while (items.isEmpty()) {
            long left = end - System.nanoTime();
            if (left <= 0) return null;
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return items.peek();
    }

    @Override
    public synchronized T remove() {
        T head = items.poll();
        notifyAll();
        return head;
    }

    @Override
    public synchronized void clear() {
        items.clear();
        notifyAll();
    }
}
