/*
 * A Runnable base whose run stores the executing thread, so cancel, called from another thread,
 * can clear that record and interrupt it.
 */
package app.session;

import app.core.DimClient;

/**
 * Runnable that records its running thread so that it can be interrupted.
 */
public abstract class CancelableTask implements Runnable {

    protected DimClient dimClient;

    protected volatile Thread thread = null;

    public CancelableTask(DimClient dimClient) {
        this.dimClient = dimClient;
    }

    public void cancel() {
        // The field is read into a local first so the interrupt hits the thread that was recorded
        // before the field was cleared.
        Thread runningThread = thread;
        thread = null;
        if (runningThread != null) {
            runningThread.interrupt();
        }
    }

    public final boolean isRunning() {
        return this.thread != null;
    }

    @Override
    public void run() {
        this.thread = Thread.currentThread();
    }
}
