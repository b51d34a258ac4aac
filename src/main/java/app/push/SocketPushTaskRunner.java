/*
 * Manages the push connection's worker thread, SocketPushTaskThread, which repeatedly runs the
 * engine's current state. start puts the engine into normalState and launches a fresh thread. stop
 * and abort end the thread by clearing running, interrupting it and resetting the engine, and
 * restart picks one of these paths. The runner also holds the connect and disconnect listeners the
 * thread reports to, plus a timer that delivers a delayed disconnect callback after I/O failures.
 */
package app.push;

import java.util.Timer;
import java.util.TimerTask;

import app.listener.ConnectListener;
import app.listener.ConnectionListener;
import app.live.SdkLogger;

public final class SocketPushTaskRunner {
    PushEngine session;
    /**
     * Written here and in the worker's finally block and read by the worker loop, so it is
     * volatile.
     */
    volatile boolean running = false;
    volatile boolean reconnecting = false;
    /**
     * Set to null by the worker itself when its loop ends; it is null before the first start and
     * after the worker has finished.
     */
    Thread runnerThread = null;
    ConnectionListener disconnectListener = null;
    ConnectListener connectListener = null;

    private Timer timer = null;

    /**
     * At most one disconnect task is pending at a time; DisconnectTimerTask clears this field when
     * it runs.
     */
    TimerTask disconnectTask = null;

    /**
     * restart push
     */
    public final void restart() {
        // In normalState the live worker is only interrupted; in any other state the engine is
        // reset and the worker is left running. With no worker, start launches one.
        if (this.runnerThread != null) {
            if (this.session.currentState.equals(this.session.normalState)) {
                SdkLogger.logInfo("SocketPushTaskRunner", "ConnectionState when restartPush，just interrupt");
                this.runnerThread.interrupt();
            } else if (this.session !=null){
               this.session.reset();
            }
        } else {
            start();
        }
    }

    /**
     * constructor
     *
     * @param pushEngine
     */
    public SocketPushTaskRunner(PushEngine pushEngine) {
        this.session = pushEngine;
    }

    /**
     * start push
     */
    public final void start() {

        // A new timer is created when none exists, since stop cancels it and sets it to null.
        if (timer == null) {
            timer = new Timer();
        }
        this.running = true;
        // Each start has the worker run normalState first.
        this.session.currentState = this.session.normalState;

        runnerThread = new SocketPushTaskThread(this, "SocketPushTask-Runner");
        runnerThread.start();
    }

    public final void setDisconnectListener(final ConnectionListener listener) {
        // A null listener is ignored, so only stop clears the disconnect listener.
        if (listener != null) {
            this.disconnectListener = listener;
        }
    }

    public final void setConnectListener(final ConnectListener listener) {
        this.connectListener = listener;
    }

    /**
     * stop push: cancels and drops the timer and both listeners, then interrupts the
     * runner thread and resets the session.
     */
    public final void stop() {
        if (this.timer != null) {
            this.timer.cancel();
            this.disconnectTask = null;
        }
        this.timer = null;
        this.running = false;
        this.disconnectListener = null;
        this.connectListener = null;
        if (this.runnerThread != null) {
            this.runnerThread.interrupt();
            if (this.session != null) {
                this.session.reset();
            }
        }
    }

    /**
     * stop push, keeping the timer and listeners: interrupts the runner
     * thread and resets the session.
     */
    public final void abort() {
        this.running = false;
        if (this.runnerThread != null) {
            this.runnerThread.interrupt();
            if (this.session != null) {
                this.session.reset();
            }
        }

    }

    final boolean isRunning() {
        return this.running;
    }

    /**
     * Delivers a disconnect to the listener 3000 ms later on the timer thread; calls made while a
     * task is still pending do nothing.
     */
    public final void scheduleDisconnect() {
        if (disconnectTask != null) {
            return;
        }

        disconnectTask = new DisconnectTimerTask(this);
        if (timer != null) {
            timer.schedule(disconnectTask, 3000);
        }
    }
}
