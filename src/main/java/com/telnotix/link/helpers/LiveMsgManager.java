/*
 * Connects the live-room chat client and turns its incoming events into chat lines on the main
 * thread. initClient sets up DimClient once with the user from WeiboLiveData and registers an
 * internal message listener. joinRoom turns delivery on and sends the join request; exitRoom turns
 * delivery off and leaves. While delivery is on, each event is converted, shown as a ChatMsg in
 * StreamChatHelper and forwarded to DispatchMessageEventBus. The flags isNeedCallBack and
 * joinedRoom, and the viewer count, are shared between these calls and the client callbacks.
 */
package com.telnotix.link.helpers;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import chat.ChatEvent;
import chat.ChatMessage;
import chat.ContentStyle;
import chat.JoinRoomResponse;
import chat.LiveUserInfo;

import com.telnotix.link.RSApp;
import com.telnotix.link.helpers.weibo.LiveMsgTypeConvert;
import com.telnotix.link.helpers.weibo.WeiboLiveData;
import com.telnotix.link.helpers.weibo.message.DispatchMessageEventBus;
import com.telnotix.link.helpers.weibo.message.IMsgTypeConvert;

import app.request.JoinRoomRequest;
import app.request.LeaveRoomRequest;

import app.core.DimClient;

import app.listener.Callback;
import app.listener.ConnectionListener;
import app.listener.NewMessageListener;

public class LiveMsgManager {

    public static final LiveMsgManager instance = new LiveMsgManager();

    /**
     * Optional UI hook called before and after each chat line is added. It may be null, and
     * messages are still stored when it is.
     */
    private StreamChatHelper.ChatListner listener;

    /**
     * Returns true for any non-null event, even when conversion throws, and false only for null.
     * Exceptions thrown inside the posted Runnable happen later and are not caught here.
     */
    class InternalMessageListener implements NewMessageListener {

        @Override
        public boolean onNewMessage(int msgId, ChatEvent chatEvent, String requestId) {
            if(chatEvent !=null) {
                try {
                    // mMsgTypeConverter is set at construction and never reassigned in this class,
                    // so the conversion runs and 0 is used only if it were null.
                    int msgType = 0;
                    if (mMsgTypeConverter != null) {
                        msgType = mMsgTypeConverter.convertType(chatEvent.getType(), chatEvent.getSubType());
                    }

                    // Events that arrive while delivery is off, before joinRoom or after exitRoom,
                    // are acknowledged but reach neither the chat list nor the event bus.
                    if (isNeedCallBack) {
                        onMsgCallBack(msgType, chatEvent);
                    }
                }
                catch (Exception e){
                    //nothing
                }
                return true;
            }
            else return false;
        }
    }

    /**
     * Connection changes update no flag here, so joinedRoom keeps its value across a disconnect.
     */
    class InternalConnListener implements ConnectionListener {

        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(int code, String reason) {
        }
    }

    /**
     * isNeedCallBack gates delivery in InternalMessageListener. joinedRoom guards joinRoom and
     * exitRoom against repeats and changes only in request callbacks. onlineViewers comes from
     * events of type 11 and 12.
     */
    private boolean isNeedCallBack = false;
    private boolean isInitialed = false;
    private boolean joinedRoom = false;
    private int onlineViewers = 0;

    private LiveMsgManager() {
        //nothing
    }
    
    private IMsgTypeConvert mMsgTypeConverter = new LiveMsgTypeConvert();

    /**
     * Any exception here or in initData is caught by initClient, which then leaves isInitialed
     * false so a later call retries.
     */
    private LiveUserInfo getUser() {
        WeiboLiveData weiboLiveData = WeiboLiveHelper.instance.getWeiboLiveData();
        LiveUserInfo user = new LiveUserInfo();
        user.setAccessToken(weiboLiveData.getAccessToken());
        user.setUid(Long.valueOf(weiboLiveData.getUid()));
        return user;
    }
 
    private void initData(LiveUserInfo user, Bundle param) {
        DimClient.getInstance().init(RSApp.getInstance(), user, param);
        DimClient.getInstance().addListener(new InternalMessageListener());
        DimClient.getInstance().setCallback(new InternalConnListener());
    }

    public void exitRoom(){

        // Does nothing unless a join has succeeded and a room id is present.
        if(!joinedRoom) return;

        String roomId = WeiboLiveHelper.instance.getWeiboLiveData().getRoomId();

        if(TextUtils.isEmpty(roomId)) return;

        // The chat buffer is cleared and delivery is stopped at the end of this method, without
        // waiting for the leave reply.
        StreamChatHelper.instance.clearMsg();

        LeaveRoomRequest request = new LeaveRoomRequest();
        request.setRoomId(roomId);
        DimClient.getInstance().getDataHelper().leaveRoom(request, new Callback<Integer>() {
            @Override
            public void onSuccess(Integer result, String requestId) {
                joinedRoom = false;

                // Posts the toast and event 101 with an empty payload to the main looper, since
                // this callback's thread is not known to be the UI thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(RSApp.getInstance(), "退出房间成功了", Toast.LENGTH_LONG).show();
                        DispatchMessageEventBus.getDefault().post(101, "");
                    }
                });
            }

            @Override
            public void onError(int code, String message, String requestId) {
                // joinedRoom is reset on error too, so joinRoom can be called again even when the
                // leave request failed.
                joinedRoom = false;
            }
        });

        this.unregistMsgCallBack();
    }

    public void initClient(){
        // After a successful init, later calls do nothing. A failure is swallowed, and the next
        // call tries again.
        if(!isInitialed) {
            try {
                initData(this.getUser(), this.getBundle());
                isInitialed = true;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Delivery is switched on before the request is sent, so messages arriving while the join is
     * pending are already shown. joinedRoom becomes true only in onSuccess.
     */
    public void joinRoom(){

        if(joinedRoom) return;

        String roomId = WeiboLiveHelper.instance.getWeiboLiveData().getRoomId();

        if(TextUtils.isEmpty(roomId)) return;

        StreamChatHelper.instance.clearMsg();
        this.registMsgCallBack();

        JoinRoomRequest request = new JoinRoomRequest();
        request.setRoomId(roomId);
        DimClient.getInstance().getDataHelper().joinRoom(request, new Callback<JoinRoomResponse>() {
            @Override
            public void onSuccess(JoinRoomResponse joinRoomResponse, String requestId) {
                joinedRoom = true;

                Handler handler = new Handler(Looper.getMainLooper());
                // 该Runnable将在主线程上执行
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(RSApp.getInstance(), "加入房间成功了", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onError(int code, String message, String requestId) {
                // isNeedCallBack is left true here, so events keep being delivered after a failed
                // join until unregistMsgCallBack is called.
                joinedRoom = false;
            }
        });
    }

    /**
     * The client is always initialised with an empty parameter Bundle.
     */
    private Bundle getBundle() {
        return new Bundle();
    }

    /**
     * Runs on the main looper. It builds the chat line from model.getType(), the raw type rather
     * than msgType, and then forwards msgType with the raw data to the event bus. Type 11 and
     * unknown types return early, so they skip both the chat list and the bus.
     */
    private void onMsgCallBack(final int msgType, final ChatEvent model){
        Handler handler = new Handler(Looper.getMainLooper());
        //该Runnable将在主线程上执行
        handler.post(new Runnable() {
            @Override
            public void run() {

                try {

                    ChatMessage message = model.getMessage();

                    String msg = "";
                    String user = "";
                    String color = "";

                    // Type 1 is a chat line with an optional colour. Type 5 is a gift: the content
                    // is followed by the gift name, or by "礼物" when the name is empty. For
                    // example, content "sent " with the name "Rose" gives "sent Rose".
                    switch (model.getType()) {
                        case 1:
                            user = message.getSender().getNickname();
                            msg = message.getContent();
                            ContentStyle contentStyle = message.getStyle();

                            if (contentStyle != null) {
                                color = contentStyle.getColor();
                            }
                            break;
                        case 5:
                            user = message.getSender().getNickname();
                            String giftMsg = message.getContent();
                            String giftName = model.getGift().getName();
                            msg = giftMsg + (giftName.isEmpty() ? "礼物" : giftName);
                            break;
                        case 6:
                            msg = message.getContent();
                            ContentStyle headMeta = message.getStyle();

                            if (headMeta != null) {
                                color = headMeta.getColor();
                                user = headMeta.getLabel();
                                // Drops the label's last character, so "Alice:" becomes "Alice".
                                // An empty label throws in substring, which drops the line, but
                                // the bus post below still runs.
                                user = user.substring(0, user.length() - 1);
                            }
                            break;
                        case 11:
                            // Only the viewer count is updated, and the return skips the bus post
                            // as well.
                            onlineViewers = model.getRoomStats().getViewers().getCount();
                            return;
                        case 12:
                            onlineViewers = model.getRoomStats().getViewers().getCount();
                            user = message.getSender().getNickname();
                            msg = message.getContent();
                            // An empty content is replaced with the nickname followed by " 退出了".
                            if( msg.isEmpty()) msg = user + " 退出了";
                            break;
                        default:
                            return;
                    }

                    ChatMsg msgObj = new ChatMsg();
                    msgObj.setMessage(msg);
                    msgObj.setUser(user);

                    // The colour is only set when one was found, so type 5, type 12 and style-less
                    // messages keep ChatMsg's own default colour.
                    if (!color.isEmpty()) {
                        msgObj.setColor(color);
                    }

                    if(listener != null) listener.onPreRecvMessage();
                    StreamChatHelper.instance.addMsg(msgObj);
                    if(listener != null) listener.onRecvMessage();
                }
                catch (Exception e){
                }

                // Runs even when building the chat line failed, for example because a sender is
                // null, so bus subscribers still get the event.
                DispatchMessageEventBus.getDefault().post(msgType, model.getRawData());
            }
        });
    }

    /**
     * Holds the last count from a type 11 or 12 event. It is 0 until one arrives and is not reset
     * by exitRoom.
     */
    public int getOnlineViewers(){
        return onlineViewers;
    }

    public boolean isJoinedRoom(){
        return joinedRoom;
    }

    public void registMsgCallBack(){
        isNeedCallBack = true;
    }

    public void setListener(StreamChatHelper.ChatListner listener) {
        this.listener = listener;
    }

    public void unregistMsgCallBack(){
        isNeedCallBack = false;
    }
}
