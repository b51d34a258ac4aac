/*
 * Starts and ends chat room sessions over the push socket. Joining sets LiveConstants.sdkName and
 * builds a join message, then asks the push engine to connect. The join message is sent only from
 * ChatRoomConnectCallback's success path, so nothing reaches the server if the connect fails.
 * Leaving clears sdkName, resets the push engine and sends an exit message whose reply goes to
 * SimpleResponseHandler.
 */
package app.stats;

import app.core.DimClient;
import app.listener.Callback;
import app.live.ClockProof;
import app.live.LiveConstants;
import app.request.JoinRoomRequest;
import app.request.LeaveRoomRequest;
import chat.JoinRoomResponse;
import message.ExitRoomMessage;
import message.JoinRoomMessage;
import message.Request;

public class ChatRoomManager {

    /**
     * 离开聊天室
     */
    public void leaveRoom(LeaveRoomRequest request, Callback<Integer> callback) {
        DimClient client = DimClient.getInstance();

        LiveConstants.sdkName = "";
        client.getPushEngine().reset();

        Request message = new ExitRoomMessage(DimClient.getInstance(), request);
        message.setCallback(new SimpleResponseHandler(this, callback));
        client.sendMessage(message);
    }

    /**
     * 加入聊天室
     * 1. 连接 socket
     * 2. 连接成功后, 在回调中发送加入消息
     */
    public void joinRoom(JoinRoomRequest joinRoomRequest, final Callback<JoinRoomResponse> callback) {

        String roomId = joinRoomRequest.getRoomId();
        final String finalRoomId = roomId;
        LiveConstants.sdkName = finalRoomId;
        final DimClient client = DimClient.getInstance();
        // The expiry flag is read once and handed to both the response handler and the connect
        // callback, so heartbeat setup and the start-time stamp act on the same decision.
        final boolean proofExpired = ClockProof.getInstance().isExpired();
        JoinRoomMessage message = new JoinRoomMessage(DimClient.getInstance(), joinRoomRequest);
        message.setCallback(new HeartbeatResponseHandler(this, callback, proofExpired, client));
        client.getPushEngine().connect(client.getCallback(), new ChatRoomConnectCallback(this, finalRoomId, message, proofExpired));

    }
}
