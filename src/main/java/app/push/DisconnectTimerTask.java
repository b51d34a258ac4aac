/*
 * Runs on the runner's timer after the delay set by scheduleDisconnect, reports a disconnect with
 * code 12 to the runner's listener if one is set, and clears the runner's pending task so a later
 * scheduleDisconnect can schedule a new one.
 */
package app.push;

import java.util.TimerTask;

import app.live.SdkLogger;

final class DisconnectTimerTask extends TimerTask {
    private SocketPushTaskRunner runner;

    DisconnectTimerTask(SocketPushTaskRunner socketPushTaskRunner) {
        this.runner = socketPushTaskRunner;
    }

    @Override
    public final void run() {
        SdkLogger.logInfo("SocketPushTaskRunner", "onDisconnected triggered!!");
        if (this.runner.disconnectListener != null) {
            this.runner.disconnectListener.onDisconnected(12, "IO Exception");
        }

        this.runner.disconnectTask = null;
    }
}
