/*
 * Worker loop that runs the push engine's current state over and over and reacts to the returned
 * code until the runner's running flag is cleared. Code 8 moves the engine to failedState and
 * notifies both listeners, 5 reports a connect failure and aborts, 12 aborts and schedules a
 * delayed disconnect, and 11 waits a second before trying again. Codes 9 and 21 are only logged,
 * and any other code loops again at once. When the loop ends, normally or through an exception,
 * the runner's flags and thread reference are reset so a later start or restart can launch a new
 * thread.
 */
package app.push;

import app.live.SdkLogger;

final class SocketPushTaskThread extends Thread {
    private SocketPushTaskRunner runner;

    SocketPushTaskThread(SocketPushTaskRunner socketPushTaskRunner, String threadName){
        this.runner = socketPushTaskRunner;
    }

    @Override
    public final void run() {
        try {


            while (this.runner.running) {

                SdkLogger.logError("SocketPushTaskRunner", "SocketPushTaskThread mIsRunning" + this.runner.running);

                if(this.runner.session == null) {
                    continue;
                }

                // Blocks for as long as the state's execute does; when the current state is
                // PushDataState, that covers its whole read loop.
                int result = this.runner.session.currentState.execute();
                SdkLogger.logInfo("SocketPushTaskRunner", "request result = " + result + "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!" );

                // 8: connected
                if (result == 8) {
                    if ( this.runner.session.currentState != null) {

                        // failedState is the state MpsUploader waits for before sending, so this
                        // switch is what lets queued uploads go out.
                        this.runner.session.currentState = this.runner.session.failedState;
                        SdkLogger.logInfo("SocketPushTaskRunner", "SocketPushTaskThread status: running. state"
                                + this.runner.session.currentState.getClass().getSimpleName());

                        if (this.runner.session.currentState.equals(this.runner.session.failedState)) {
                            if (this.runner.disconnectListener != null) {
                                this.runner.disconnectListener.onConnected();
                            }

                            if (this.runner.connectListener != null) {
                                // The connect listener is one-shot: it is cleared after reporting
                                // success here and after reporting an error below, so each
                                // listener that is set is told at most once.
                                this.runner.connectListener.onSuccess();
                                this.runner.connectListener = null;
                            }

                            SdkLogger.logInfo("SocketPushTaskRunner", "SocketPushTaskThread status: running. state is Datastate set attempts=0");
                        }
                    }
                } else if (result == 5) {
                    SdkLogger.logErrorMessage("SocketPushTaskRunner", "SocketPushTaskRunner: connect failed");
                    if (this.runner.connectListener != null) {
                        this.runner.connectListener.onError("Connect Failed");
                        this.runner.connectListener = null;
                    }

                    // abort clears running, so the loop ends after this pass.
                    this.runner.abort();
                } else if (result == 12) {
                    SdkLogger.logErrorMessage("SocketPushTaskRunner", "SocketPushTaskRunner: IO Exception");
                    // Aborting first means the listener hears of the disconnect 3000 ms later from
                    // the timer thread, not from this thread.
                    this.runner.abort();
                    if (this.runner.disconnectListener != null) {
                        this.runner.scheduleDisconnect();
                    }
                } else if (result == 9) {
                    SdkLogger.logErrorMessage("SocketPushTaskRunner", "no user when receive msg");
                } else if (result == 21) {
                    SdkLogger.logErrorMessage("SocketPushTaskRunner", "error when parsing push data");
                } else if (result == 11) {
                    // An interrupt during this sleep throws, and the catch below turns that into
                    // the end of the loop.
                    Thread.sleep(1000L);
                    SdkLogger.logErrorMessage("SocketPushTaskRunner", "no address yet, sleep for a while");
                }
            }
        } catch (Exception ex) {
            SdkLogger.logErrorMessage("SocketPushTaskRunner", "PushTaskRunner ex: " + ex.toString());
        } finally {
            SdkLogger.logError("SocketPushTaskRunner", "resetThreadStatus");
            // Resetting here covers both normal exit and exceptions; the null thread reference is
            // what makes restart call start again.
            this.runner.running = false;
            this.runner.reconnecting = false;
            this.runner.runnerThread = null;
        }

    }
}
