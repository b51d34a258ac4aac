/*
 * Handles an incoming chat response. After the base null checks, it reads a JSON string from body
 * key 2 and takes msg_type from it. It then parses the string into a ChatEvent, marks offline
 * delivery, and hands the event to MessageDispatcher with the header's request ID.
 */
package message;

import android.text.TextUtils;

import chat.ChatEvent;
import app.live.SdkLogger;
import app.live.parse.MessageParser;
import app.session.SessionInfo;
import app.util.BytesUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageHandler extends MessageHandler {

    public ChatMessageHandler(SessionInfo session, long timeout) {
        super(session, timeout);
    }

    @Override
    public int handle(ResponseHeader header, HashMap<Integer, Object> body, boolean isOfflineMsg) {
        int state = super.handle(header, body, isOfflineMsg);
        if (state != 0) {
            return state;
        }
        String jsonStr = BytesUtil.getString(body, 2);

        // A missing or empty string skips dispatch but still returns 0.
        if (!TextUtils.isEmpty(jsonStr)) {
            // Stays -1 only if the JSON cannot be parsed; optInt gives 0 when msg_type is absent.
            // The event is still parsed and dispatched in either case.
            int msgType = -1;
            try {
                JSONObject json = new JSONObject(jsonStr);
                msgType = json.optInt("msg_type");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            SdkLogger.logInfo("ReceiveChatMessageHandler", "flag:" + header.getFlag() + " " + "json:" + jsonStr);
            ChatEvent chatMessage = MessageParser.parseMessage(jsonStr);
            chatMessage.setMsgType(msgType);
            if (isOfflineMsg) {
                chatMessage.setOffline(true);
            }

            MessageDispatcher.dispatch(msgType, chatMessage, header.getRequestId());
        }

        return 0;
    }

    @Override
    public String getName() {
        return "ReceiveChatMessageHandler";
    }

}
