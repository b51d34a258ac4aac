/*
 * Data phase of the push connection: it sends a heartbeat, arms a heartbeat alarm, then reads
 * frames from the heartbeat timer's connection and hands each one to DimClient.sendData until that
 * call returns something other than 10. On every exit path the alarm is cancelled and the engine
 * is reset. The result code goes back to SocketPushTaskThread, which decides what happens next.
 */
package app.push;

import android.os.SystemClock;

import java.io.IOException;

import app.core.DimClient;
import app.live.LiveConstants;
import app.live.SdkLogger;
import app.stats.PushAlarmManager;

public final class PushDataState implements PushState {
    private PushEngine session;
    private PushAlarmManager monitor;

    /**
     * execute
     *
     * @return result code
     */
    @Override
    public final int execute() {
        int msgResult;
        try {

            this.session.sendHeartbeat();

            long start_time__insocks_timer_next = SystemClock.elapsedRealtime();

            long interval = session.getHeartbeatInterval();

            // Repeats every interval, with the first trigger one interval after the current
            // elapsed-realtime time.
            monitor.registerAlarm(PushAlarmManager.ALARM_TYPE_HEARTBEAT, interval, start_time__insocks_timer_next + interval);
            do {
                SdkLogger.logInfo("PushDataState", "循环读取长连接数据并进行解析");

                // Without a heartbeat timer there is nothing to read from, so the state reports an
                // I/O failure.
                if ( this.session.getHeartbeatTimer() == null) {
                    // 12: IO exception
                    return 12;
                }
                SdkLogger.logInfo("PushDataState", "收到长连接数据前...");
                byte[] responseData = this.session.getHeartbeatTimer().readData();
                SdkLogger.logInfo("PushDataState", "收到长连接数据后...");
                // A result of 10 means keep reading; any other value ends the loop and is
                // returned, so 9, for example, becomes the no-user case in the runner thread.
                msgResult = DimClient.getInstance().sendData(responseData);

            } while (msgResult == 10);
        } catch (IOException e) {
            SdkLogger.logInfo("PushDataState", "PushDataState: IOException, Room Id = " + LiveConstants.sdkName);
            // Puts the engine back into normalState so the next execute on the runner thread
            // starts from that state.
            closeSession();
            this.session.currentState = this.session.normalState;
            return 12;
        }  finally {
            monitor.cancelAlarm(PushAlarmManager.ALARM_TYPE_HEARTBEAT);
            closeSession();
        }

        return msgResult;
    }

    /**
     * constructor
     *
     * @param pushEngine
     */
    public PushDataState(PushEngine pushEngine) {
        this.session = pushEngine;
        this.session.getApp().getContext();
        this.monitor = session.getApp().getNetworkHelper();
    }

    /**
     * close session
     *
     */
    private void closeSession() {
        if (this.session != null) {
            this.session.reset();
        }
    }
}
