/*
 * Handles a pushed chat message. After the base check it takes the JSON body stored under key 2 of
 * the result set and reads its msg_type. It then parses the body into a PushMessageModel and
 * passes it, with the header's request id, to the PushMessageCallBackHandler listeners. A message
 * that arrives without a footer is marked as needing an acknowledgement.
 */
package com.sina.sinalivesdk.refactor.messages;

import android.text.TextUtils;

import com.sina.sinalivesdk.json.WBIMLiveJsonUtil$UserAction;
import com.sina.sinalivesdk.models.PushMessageModel;
import com.sina.sinalivesdk.refactor.push.utils.MapValueReader;
import com.sina.sinalivesdk.refactor.services.IAuthProvider;
import com.sina.sinalivesdk.util.DebugLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveChatMessage extends PushMessage {

    public ReceiveChatMessage(IAuthProvider authProvider, long baseTid) {
        super(authProvider, baseTid);
    }

    @Override
    public int parse(ResponseHeader respHeader, HashMap<Integer, Object> resultSet, boolean noFooter) {
        int result = super.parse(respHeader, resultSet, noFooter);
        if (result != 0) {
            return result;
        }

        // A missing or empty body skips parsing and notification but still returns 0.
        String jsonBody = MapValueReader.getString(resultSet, 2);
        if (!TextUtils.isEmpty(jsonBody)) {
            // Stays -1 if the body is not valid JSON; optInt gives 0 when msg_type is absent.
            int type = -1;
            try {
                JSONObject json = new JSONObject(jsonBody);
                type = json.optInt("msg_type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DebugLog.info("ReceiveChatMessageHandler", "flag:" + respHeader.flag() + " json:" + jsonBody);
            PushMessageModel message = WBIMLiveJsonUtil$UserAction.paserPushMessage(jsonBody);
            message.setMsg_type(type);
            // Sets needack only when noFooter is true; otherwise the model keeps its own default.
            if (noFooter) {
                message.setNeedack(true);
            }
            PushMessageCallBackHandler.notifyAllMessageListener(type, message, respHeader.requestId());
        }
        // Returns success whenever the base check passed, whether or not a message was delivered.
        return 0;
    }

    @Override
    public String requestName() {
        return "ReceiveChatMessageHandler";
    }
}
