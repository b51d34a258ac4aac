/*
 * Joins a Weibo live room for read-only chat when the service reports streaming to Weibo, and
 * leaves the room when streaming stops. The join waits two seconds on the main thread, then asks
 * the service for an access token, uid and room id and keeps them. It hands off to LiveMsgManager
 * only when all three are non-empty. Streaming to any other network leaves the room state
 * untouched.
 */
package com.telnotix.link.helpers;

import app.model.GetWeiboLiveResponse;
import app.model.RecordingState;
import app.model.SocialNetwork;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.telnotix.link.helpers.weibo.WeiboLiveData;
import com.telnotix.link.server.ReLiveService;

import app.util.DebugLog;

public class WeiboLiveHelper implements ReLiveService.ReLiveListener {
    private static final String TAG = "WeiboLiveHelper";

    public static final WeiboLiveHelper instance = new WeiboLiveHelper();

    private ReLiveService mReliveService = ReLiveService.getInstance();

    private WeiboLiveData weiboLiveData;

    @Override
    public void onChangedReLiveState() {
        RecordingState newState = mReliveService.getReLiveState();

        if (newState.isStreaming() && newState.getCurrentStreamTarget() == SocialNetwork.WEIBO) {
            // Skipped when a room is already joined, so repeated state callbacks do not start a
            // second join.
            if (!LiveMsgManager.instance.isJoinedRoom()) {
                startWeiboReadonlyChat();
            }
        } else if (!newState.isStreaming()) {
            LiveMsgManager.instance.exitRoom();
        }
    }

    @Override
    public void onChangedShareGalleryItem() {

    }

    @Override
    public void onChangedGalleryUpdatedEvent() {

    }

    @Override
    public void onChangedChats() {

    }

    private void setWeiboLiveData(WeiboLiveData data) {
        weiboLiveData = data;
    }

    // 2초 후에 Weibo 채팅방에 접속
    private void startWeiboReadonlyChat() {
        // The runnable runs on the main looper 2000 ms later, and the state is not checked again
        // at that point.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    GetWeiboLiveResponse response = mReliveService.getWeiboLive();

                    // A null field throws here, and the catch below logs it and skips the join.
                    if (response.getAccessToken().length() > 0 && response.getUid().length() > 0 && response.getRoomId().length() > 0) {
                        WeiboLiveData data = new WeiboLiveData();
                        data.setAccessToken(response.getAccessToken());
                        data.setUid(response.getUid());
                        data.setRoomId(response.getRoomId());
                        // The data is stored before initClient and joinRoom run, so
                        // getWeiboLiveData returns it by then.
                        setWeiboLiveData(data);
                        LiveMsgManager.instance.initClient();
                        LiveMsgManager.instance.joinRoom();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    DebugLog.INSTANCE.error(TAG, Log.getStackTraceString(e));
                }
            }
        }, 2000);
    }

    public WeiboLiveData getWeiboLiveData() {
        return weiboLiveData;
    }

    public void registerListener() {
        // Refreshes the service reference before subscribing, and unregisterListener removes from
        // it.
        mReliveService = ReLiveService.getInstance();
        mReliveService.addListener(this);
    }

    public void unregisterListener() {
        mReliveService.removeListener(this);
    }
}
