/*
 * Handles the join-room response: it parses the body into a JoinRoomModel and, for a successful
 * join created with the heartbeat flag, adopts the room's heartbeat interval for the push engine
 * and the type 3 alarm, then records response and server times in the live log.
 */
package com.sina.sinalivesdk.manager;

import android.os.SystemClock;
import android.util.Log;

import com.sina.sinalivesdk.WBIMLiveClient;
import com.sina.sinalivesdk.interfaces.WBIMLiveValueCallBack;
import com.sina.sinalivesdk.json.WBIMLiveJsonUtil$ChatRoomAction;
import com.sina.sinalivesdk.models.JoinRoomModel;
import com.sina.sinalivesdk.refactor.messages.JoinRoomMessage;
import com.sina.sinalivesdk.refactor.messages.PostData;
import com.sina.sinalivesdk.refactor.messages.ResponseHeader;
import com.sina.sinalivesdk.refactor.post.ResponseHelper;
import com.sina.sinalivesdk.util.WBIMLiveLog;

import java.util.HashMap;

class ChatRoomManager$1 extends ResponseHelper<JoinRoomModel>
{
  /**
   * When false, the response is only parsed and passed to the base helper, with no heartbeat or
   * timing side effects.
   */
  private boolean startHeartbeat;

  ChatRoomManager$1(ChatRoomManager manager, WBIMLiveValueCallBack callback, boolean b,WBIMLiveClient client)
  {
    super(callback);
    this.startHeartbeat = b;
    this.client = client;
  }
  private WBIMLiveClient client;

  @Override
  public JoinRoomModel getRequestResult(String paramString)
  {
    return WBIMLiveJsonUtil$ChatRoomAction.parseJoinRoomModel(paramString);
  }

  @Override
  public int handleResponse(int paramInt, ResponseHeader paramResponseHeader, HashMap<Integer, Object> paramHashMap, PostData paramPostData)
  {
    // Only a base result of 0 continues to the heartbeat and logging steps.
    int result = super.handleResponse(paramInt, paramResponseHeader, paramHashMap, paramPostData);
    if ((result == 0) && (this.startHeartbeat == true)){
      boolean bool = paramPostData.getRequest() instanceof JoinRoomMessage;
      if ((bool == true) && (getResponseData() != null))
      {
    	  JoinRoomModel model = getResponseData();
        // The room setting is in seconds. For example, 30 gives the push engine 30000 ms and
        // schedules the first alarm 30000 ms after now on the elapsed-realtime clock.
        int i = model.getRoom_info().getSetting().getHeartbeat_interval();
        Log.i("DST", "123heartbeat interval:" + i);
        if (i > 0)
        {
          this.client.getPushEngine().setHeartbeatInterval(i * 1000);
          // The old heartbeat alarm is cancelled first so the new interval replaces the previous
          // schedule.
          WBIMLiveClient.getInstance().getAlarmManager().cancleAlarm(3);
          long l = i * 1000 + SystemClock.elapsedRealtime();
          PushAlarmManager localPushAlarmManager = WBIMLiveClient.getInstance().getAlarmManager();
          long l2 = i * 1000;
          localPushAlarmManager.registerAlarm(3, l2, l);
          Log.i("DST", "123heartbeat interval time:" + System.currentTimeMillis());
        }
      }
      // Timing is recorded for every successful flagged response, even when the request was not a
      // JoinRoomMessage or the interval was 0.
      if ((this.startHeartbeat == true) && (result == 0))
      {
    	  WBIMLiveLog localWBIMLiveLog = WBIMLiveLog.getInstance();
    	  long l = System.currentTimeMillis();
    	  localWBIMLiveLog.setResponseTime(l);
    	  WBIMLiveLog.getInstance().setServerTime(paramResponseHeader.timestamp());
    	  WBIMLiveLog.getInstance().record();
      }
    }
    // The incoming paramInt is returned, not the base helper's result.
    return paramInt;
  }
}
