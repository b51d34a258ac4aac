/*
 * Delivers a parsed chat event to every listener registered on the DimClient singleton, in list
 * order and on the calling thread. Events that ask for filtering are first checked by message ID
 * against MsgIdFilter, and a duplicate is dropped for all listeners.
 */
package message;

import app.core.DimClient;
import chat.ChatEvent;
import app.listener.NewMessageListener;
import app.live.SdkLogger;
import app.stats.MsgIdFilter;

import java.util.ArrayList;

class MessageDispatcher {

    public static void dispatch(int msgType, ChatEvent chatMessage, String requestId) {

        ArrayList<NewMessageListener> newMessageListeners = DimClient.getInstance().getListeners();
        boolean needFilter = chatMessage.needsFilter();
        if (needFilter) {
            boolean dup = MsgIdFilter.getInstance().isDuplicate(chatMessage.getHeader().getMsgId());
            SdkLogger.logInfo("hcl", "need filter:" + dup);
            if (dup) {
                return;
            }
        }
        for (int i = 0; i < newMessageListeners.size(); i++) {
            NewMessageListener listener = newMessageListeners.get(i);
            listener.onNewMessage(msgType, chatMessage, requestId);
        }

    }
}
