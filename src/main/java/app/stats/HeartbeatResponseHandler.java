/*
 * Handles the server reply to a join room message. After the base ResponseHandler has processed
 * it, and only when the join carried the proof-expired flag, it reads the heartbeat interval from
 * the parsed room state. It stores that interval on the push engine in milliseconds and re-arms
 * the heartbeat alarm. It then records the end time and the server timestamp on ClockProof and
 * saves them. The incoming status code is returned unchanged on every path.
 */
package app.stats;

import android.os.SystemClock;
import android.util.Log;

import app.core.DimClient;
import app.listener.Callback;
import app.live.ClockProof;
import app.live.parse.RoomStateParser;
import chat.JoinRoomResponse;
import app.parse.ResponseHandler;
import message.JoinRoomMessage;
import message.PostData;
import message.Request;
import message.ResponseHeader;

import java.util.HashMap;

class HeartbeatResponseHandler extends ResponseHandler<JoinRoomResponse> {
    /**
     * Proof-expired flag from joinRoom; false skips both the alarm setup and the ClockProof
     * updates.
     */
    private boolean heartbeatEnabled;

    private DimClient client;

    HeartbeatResponseHandler(ChatRoomManager chatRoomManager, Callback<JoinRoomResponse> callback, boolean heartbeatEnabled, DimClient socketManager) {
        super(callback);
        this.heartbeatEnabled = heartbeatEnabled;
        this.client = socketManager;
    }

    @Override
    public int handleResponse(int statusCode, ResponseHeader header, HashMap<Integer, Object> entity, PostData data) {
        int res = super.handleResponse(statusCode, header, entity, data);
        // A nonzero base result returns early, so a failed join neither schedules heartbeats nor
        // touches ClockProof.
        if (res != 0) {
            return statusCode;
        }
        if (heartbeatEnabled) {
            Request request = data.getRequest();
            if ((request != null) && (request instanceof JoinRoomMessage) && (getResult() != null)) {
                int interval = getResult().getData().getConfig().getHeartbeatInterval();
                Log.i("DST", "123heartbeat interval:" + interval);

                if (interval > 0) {

                    // The server gives seconds. For example, 30 becomes 30000 ms, used both as the
                    // stored interval and as the alarm offset from elapsed realtime.
                    long intervalMills = 1000 * interval;

                    client.getPushEngine().setHeartbeatInterval(intervalMills);

                    // Any existing heartbeat alarm is cancelled before the new one is registered
                    // with the updated interval.
                    DimClient.getInstance().getNetworkHelper().cancelAlarm(PushAlarmManager.ALARM_TYPE_HEARTBEAT);

                    /**
                     * SystemClock.elapsedRealtime() 系统开启到目前的毫秒数(手机睡眠的时候停止计数)
                     * System.currentTimeMillis() 1970年1月1日0点到目前的毫秒数(包括手机睡眠时间)
                     */
                    long triggerTime = SystemClock.elapsedRealtime() + intervalMills;

                    DimClient.getInstance().getNetworkHelper().registerAlarm(PushAlarmManager.ALARM_TYPE_HEARTBEAT,
                            intervalMills, triggerTime);

                    Log.i("DST", "123heartbeat interval time:" + System.currentTimeMillis());
                }
            }

            ClockProof.getInstance().setEndTime(System.currentTimeMillis());
            ClockProof.getInstance().setProofTime(header.getTimestamp());
            ClockProof.getInstance().saveProofStatus();
        }
        return statusCode;
    }

    @Override
    public JoinRoomResponse parseResponse(String json) {
        return RoomStateParser.parseRoomState(json);
    }
}
