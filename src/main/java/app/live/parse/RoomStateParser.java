/*
 * Parses the reply sent after joining a chat room into a JoinRoomResponse holding the room, the
 * owner's full profile, and the caller's mute state and role.
 */
package app.live.parse;

import chat.JoinRoomResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomStateParser {
    /**
     * 解析成功加入聊天室后返回信息
     */
    public static JoinRoomResponse parseRoomState(String data) {
        JoinRoomResponse info = new JoinRoomResponse();
        info.setRawJson(data);

        // Only JSONException is caught. On malformed text the response holds just the raw JSON. A
        // missing room or owner object leaves that field unset, and is_shutted, shutted_until and
        // role default to 0.
        try {
            JSONObject roomInfoData = new JSONObject(data);
            JSONObject roomObj = roomInfoData.optJSONObject("room_info");
            if (roomObj != null) {
                info.setRoom(RoomParser.parseRoom(roomObj));
            }
            JSONObject ownerObj = roomInfoData.optJSONObject("owner_info");
            if (ownerObj != null) {
                info.setOwner(UserParser.parseUser(ownerObj));
            }
            int isShutted = roomInfoData.optInt("is_shutted");
            int shuttedUntil = roomInfoData.optInt("shutted_until");
            int role = roomInfoData.optInt("role");
            info.setIsShutted(isShutted);
            info.setShuttedUntil(shuttedUntil);
            info.setRole(role);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return info;
    }
}
