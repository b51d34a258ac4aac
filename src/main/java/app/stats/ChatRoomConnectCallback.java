/*
 * Receives the result of the socket connect started by ChatRoomManager.joinRoom. On success it
 * stores the room ID in the shared LiveConstants.sdkName and sends the prepared join message. It
 * stamps ClockProof's start time only when the caller flagged the proof as expired. On failure it
 * clears sdkName and reports a network error.
 */
package app.stats;

import app.core.DimClient;
import app.listener.ConnectListener;
import app.live.ClockProof;
import app.live.LiveConstants;
import app.live.SdkLogger;
import message.JoinRoomMessage;

class ChatRoomConnectCallback implements ConnectListener {
    private String roomId;

    private JoinRoomMessage message;

    private boolean recordStartTime;

    ChatRoomConnectCallback(ChatRoomManager chatRoomManager, String roomId, JoinRoomMessage message, boolean recordStartTime) {
        this.roomId = roomId;
        this.message = message;
        this.recordStartTime = recordStartTime;
    }

    @Override
    public void onSuccess() {
        SdkLogger.logInfo("ChatRoomManager", "socket connect success, set roomID to " + roomId);
        LiveConstants.sdkName = roomId;
        DimClient.getInstance().sendMessage(message);

        if (recordStartTime)
            ClockProof.getInstance().setStartTime(System.currentTimeMillis());
    }

    @Override
    public void onError(final String reason) {
        LiveConstants.sdkName = "";
        // The failure goes to the join message's own callback, tagged with that message's request
        // ID, because the message itself is never sent.
        message.getCallback().handleNetError(5, null, null, null, message.getHeader().getRequestId());
        SdkLogger.logInfo("ChatRoomManager", "socket connect error:" + reason);
    }
}
