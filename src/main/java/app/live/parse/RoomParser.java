/*
 * Turns a room JSON object into a Room with its owner, counters and setting. Each nested part is
 * attached only when its object is present. Scalar fields missing from the input come out as 0 or
 * the empty string. MessageParser and RoomStateParser both check the object for null before
 * calling, which is required because the argument is dereferenced at once.
 */
package app.live.parse;

import android.util.Log;

import chat.Room;
import chat.RoomCounters;
import chat.RoomSetting;
import chat.LiveUserInfo;

import org.json.JSONObject;

public class RoomParser {
    /**
     * 解析聊天室JS0N字符串
     */
    public static Room parseRoom(JSONObject roomObject) {
        String roomId, name, introduction, notification, picUrl;
        int type, status, onlines, playcount, praiseCount;
        long createdAt;
        long updateTime;

        Room room = new Room();
        roomId = roomObject.optString("room_id");
        name = roomObject.optString("name");
        introduction = roomObject.optString("introduction");
        notification = roomObject.optString("notification");
        picUrl = roomObject.optString("pic_url");
        type = roomObject.optInt("type");
        status = roomObject.optInt("status");
        createdAt = roomObject.optLong("created_at");
        // The update time is read from the key spelled exactly "udpate_time"; if that key is
        // absent, the value is 0.
        updateTime = roomObject.optLong("udpate_time");

        JSONObject ownerObject = roomObject.optJSONObject("owner_info");
        if (ownerObject != null) {
            long uid;
            String userSystem;
            LiveUserInfo anchor;
            uid = ownerObject.optLong("uid");
            userSystem = ownerObject.optString("user_system");
            // The owner gets only uid and user system; its other profile fields stay unset.
            anchor = new LiveUserInfo();
            anchor.setUid(uid);
            anchor.setUserSystem(userSystem);
            room.setOwner(anchor);
        }
        JSONObject countersObject = roomObject.optJSONObject("counters");
        if (countersObject != null) {
            // The counters are read only inside this block, so without a counters object the room
            // has no RoomCounters at all, rather than one filled with zeros.
            onlines = countersObject.optInt("onlines");
            praiseCount = countersObject.optInt("praise_count");
            playcount = countersObject.optInt("play_count");
            RoomCounters counter = new RoomCounters();
            counter.setOnlines(onlines);
            counter.setPraiseCount(praiseCount);
            counter.setPlayCount(playcount);
            room.setCounters(counter);
        }

        room.setRoomId(roomId);
        room.setName(name);
        room.setPicUrl(picUrl);
        room.setType(type);
        room.setStatus(status);
        room.setCreatedAt(createdAt);
        room.setUpdateTime(updateTime);
        room.setIntroduction(introduction);
        room.setNotification(notification);
        room.setNotification(notification);
        JSONObject roomSetting = roomObject.optJSONObject("setting");
        if (roomSetting != null) {
            RoomSetting set = new RoomSetting();
            String praiseUrl, payUrl, shareText, shareLink;
            int allowComment, maxOnlines, allowPraise, heartbeatInterval;
            praiseUrl = roomSetting.optString("praise_url");
            allowComment = roomSetting.optInt("allow_comment");
            payUrl = roomSetting.optString("pay_url");
            shareText = roomSetting.optString("share_text");
            shareLink = roomSetting.optString("share_link");
            maxOnlines = roomSetting.optInt("max_onlines");
            allowPraise = roomSetting.optInt("allow_praise");
            heartbeatInterval = roomSetting.optInt("heartbeat_interval");
            // Logged with the tag DST each time a setting object is parsed.
            Log.i("DST", "heartbeat interval:" + heartbeatInterval);
            set.setPraiseUrl(praiseUrl);
            set.setAllowComment(allowComment);
            set.setMaxOnlines(maxOnlines);
            set.setPayUrl(payUrl);
            set.setShareLink(shareLink);
            set.setShareText(shareText);
            set.setAllowPraise(allowPraise);
            // allow_comment and allow_praise stay raw ints, and a missing key reads as 0.
            set.setHeartbeatInterval(heartbeatInterval);

            room.setSetting(set);

        }

        return room;

    }
}
