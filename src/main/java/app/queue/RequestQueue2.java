/*
 * Blocking queue contract in which peek and poll leave the head in place, and remove takes it off
 * once it is handled.
 */
package app.queue;

import java.util.concurrent.TimeUnit;

/** A request queue whose head stays queued until it is sent: peek waits for one, remove drops it. */
public interface RequestQueue2<T> {
    void put(T item) throws InterruptedException;

    T peek() throws InterruptedException;

    T poll(long timeout, TimeUnit unit) throws InterruptedException;

    T remove();

    void clear();
}
