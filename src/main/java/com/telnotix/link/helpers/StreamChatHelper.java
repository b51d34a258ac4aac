/*
 * Gathers live chat for the current stream into a bounded in-memory history and reports new
 * batches to UI listeners. After registerListener, stream-state callbacks record which social
 * network is the target, and each chat-change callback makes listenChats pull the service's chats,
 * copy them into ChatMsg objects and append them. Both listeners are told of each batch, and an
 * unread count and flag build up until resetUnreadChat. A lost server connection clears the target
 * and count, and an ended stream only notifies the unread listener.
 */
package com.telnotix.link.helpers;

import app.model.ChatMessageData;
import app.model.ChatMessageList;
import app.model.RecordingState;
import app.model.SocialNetwork;

import android.util.Log;

import app.util.DebugLog;

import com.telnotix.link.server.ReLiveService;
import com.telnotix.link.server.ServerStatusManager;

import java.util.LinkedList;

public class StreamChatHelper implements ReLiveService.ReLiveListener, ServerStatusManager.ServerStatusListener {
    private static final String TAG = "StreamChatHelper";

    public static final StreamChatHelper instance = new StreamChatHelper();

    private ServerStatusManager m_RadeonMobile;
    private ReLiveService mReliveService = ReLiveService.getInstance();
    /**
     * Counts batches delivered since the last reset, not individual messages.
     */
    private int unreadMsgCnt = 0;
    /**
     * Set only when a batch arrives while no ChatListner is attached.
     */
    private boolean isHaveUnreadChat = false;
    private final int maxSize = 5000;
    private LinkedList<ChatMsg> chatMsgs = new LinkedList<>();

    public interface ChatListner {
        void onPreRecvMessage();
        void onRecvMessage();
    }

    public interface UnreadChatListener {
        void onRecvUnreadMsg(int cnt);
        void onChatStreamFinished();
    }

    private boolean isListeningChat = false;
    private ChatListner listener;
    private UnreadChatListener unreadChatListener;

    /**
     * Until a stream reports its target, this stays unspecified and listenChats ignores incoming
     * chats.
     */
    SocialNetwork curTarget = SocialNetwork.SOCIAL_NETWORK_UNSPECIFIED;

    public StreamChatHelper() {
        m_RadeonMobile = ServerStatusManager.getInstance();
    }

    /**
     * Fetches the service again before subscribing, and unregisterListener removes from that same
     * stored instance.
     */
    public void registerListener() {
        mReliveService = ReLiveService.getInstance();
        mReliveService.addListener(this);
        m_RadeonMobile.addStatusListener(this);
    }

    public void unregisterListener() {
        mReliveService.removeListener(this);
        m_RadeonMobile.removeStatusListener(this);
    }

    @Override
    public void onChangedReLiveState() {
        RecordingState newState = mReliveService.getReLiveState();

        // The target is kept when streaming stops, so only a server disconnect clears it.
        if (!newState.isStreaming()) {
            if (unreadChatListener != null) {
                unreadChatListener.onChatStreamFinished();
            }
            return;
        }

        curTarget = newState.getCurrentStreamTarget();
    }

    @Override
    public void onChangedServerStatus(ServerStatusManager.ConnectionStatus newStatus) {
        // Any status other than not-connected is ignored.
        if (newStatus == ServerStatusManager.ConnectionStatus.CONNECTION_STATUS_NOT_CONNECTED)
            disconnect();
    }

    @Override
    public void onChangedShareGalleryItem() {

    }

    @Override
    public void onChangedGalleryUpdatedEvent() {

    }

    @Override
    public void onChangedChats() {
        listenChats();
    }

    /**
     * Stored messages and the unread flag survive a disconnect.
     */
    private void disconnect() {
        unreadMsgCnt = 0;
        isListeningChat = false;
        curTarget = SocialNetwork.SOCIAL_NETWORK_UNSPECIFIED;
    }

    public void addMsg(ChatMsg msg) {
        // The check runs before appending, so the list tops out one over maxSize: at 5000 nothing
        // is removed and it grows to 5001, and from then on each add drops the oldest first.
        if (chatMsgs.size() > maxSize) {
            chatMsgs.remove(0);
        }

        chatMsgs.add(msg);
    }

    public void clearMsg() {
        if (chatMsgs != null) {
            chatMsgs.clear();
        }
    }

    /**
     * A position past the end gives null, while a negative one reaches LinkedList.get and throws.
     */
    public ChatMsg getMsg(int position) {
        if (position >= chatMsgs.size()) {
            return null;
        }
        return chatMsgs.get(position);
    }

    /**
     * Hands out the live list itself, so callers see later additions and can change the history.
     */
    public LinkedList<ChatMsg> getMessages() {
        return chatMsgs;
    }

    public int getMsgCount() {
        return chatMsgs.size();
    }

    public void listenChats()
    {
        // Chats are read only for these three networks.
        if (SocialNetwork.FACEBOOK != curTarget && SocialNetwork.TWITCH != curTarget && SocialNetwork.YOUTUBE != curTarget) {
            return;
        }

        isListeningChat = true;

        // This call sits outside the try, so its exceptions reach the caller instead of being
        // logged.
        ChatMessageList recvMsgs = mReliveService.getChats();
        try {
            if (listener != null) {
                listener.onPreRecvMessage();
            }

            for (int i = 0, size = recvMsgs.getChatCount(); i < size; i++) {
                ChatMessageData recvMsg = recvMsgs.getChat(i);
                ChatMsg msg = new ChatMsg();
                msg.setUser(recvMsg.getUser());
                msg.setMessage(recvMsg.getMessage());
                msg.setColor(recvMsg.getColor());
                msg.setEmotes(recvMsg.getEmotes());
                msg.setModerator(recvMsg.getModerator());
                msg.setSubscriber(recvMsg.getSubscriber());
                addMsg(msg);
            }

            // Without a chat listener the batch is marked unread for later display.
            if (listener != null) {
                listener.onRecvMessage();
            } else {
                isHaveUnreadChat = true;
            }

            // Incremented once per call, even when the batch is empty.
            ++unreadMsgCnt;

            if (unreadChatListener != null) {
                unreadChatListener.onRecvUnreadMsg(unreadMsgCnt);
            }
        } catch (Exception e) {
            e.printStackTrace();

            DebugLog.INSTANCE.error(TAG, Log.getStackTraceString(e));
        }
    }

    public void setListener(ChatListner listener) {
        this.listener = listener;
    }

    public void setUnreadChatListener(UnreadChatListener listener) {
        this.unreadChatListener = listener;
    }

    /**
     * Clears unread state only, and the message history stays.
     */
    public void resetUnreadChat() {
        this.isHaveUnreadChat = false;
        this.unreadMsgCnt = 0;
    }

    public boolean isHaveUnreadChat() {
        return isHaveUnreadChat;
    }
}
