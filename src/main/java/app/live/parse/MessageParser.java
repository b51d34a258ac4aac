/*
 * Converts one chat push payload, given as a JSON string, into a ChatEvent. The message fields
 * (room id, id, content, style, sender) go into a ChatMessage, while praise counters, owner, gift,
 * room, mute and admin data are set directly on the event. Nested user and room objects are handed
 * to UserParser and RoomParser, which need non-null objects, so each nested lookup is null-checked
 * first. Missing keys never fail: org.json's opt accessors fill in 0 or the empty string.
 */
package app.live.parse;

import chat.ChatEvent;
import chat.ChatMessage;
import chat.ContentStyle;
import chat.Gift;
import chat.LiveUserInfo;
import chat.Room;
import chat.ShutInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state; each call to parseMessage builds new objects from its own input.
 */
public class MessageParser {
    /**
     * 解析聊天信息JSON字符串
     */

    public static ChatEvent parseMessage(String data) {
        // The event is created and given the raw text before parsing starts, so callers still get
        // it, with the raw JSON, when parsing fails and the catch below is reached.
        ChatEvent event = new ChatEvent();
        event.setRawJson(data);
        try {
            // Text that is not valid JSON throws here, so the returned event holds only the raw
            // JSON.
            JSONObject messageObj = new JSONObject(data);
            ChatMessage message;

            String roomId, content, extension;
            long  mid, offset;
            int behavior, sentStatus;
            long sentTime ;

            message = new  ChatMessage();
            roomId = messageObj.optString("room_id");
            mid = messageObj.optLong("mid");
            message.setRoomId(roomId);
            message.setMid(mid);

            content = messageObj.optString("content");
            extension = messageObj.optString("extension");
            offset = messageObj.optLong("offset");
            behavior = messageObj.optInt("msg_behavior");
            int praisesCount = messageObj.optInt("praises_count");
            long incPraises = messageObj.optLong("inc_praises");
            int praiseStatus = messageObj.optInt("praise_status");
            int praiseInterval = messageObj.optInt("praise_interval");
            int praiseNum = messageObj.optInt("praise_num");
            // content_css is optional; without it the message has no ContentStyle at all. Each
            // colour and alpha value is kept as the string sent, or "" when the key is absent.
            JSONObject cssObj = messageObj.optJSONObject("content_css");
            if(cssObj != null){
                String suffix = cssObj.optString("suffix");
                String suffixColor = cssObj.optString("suffix_color");
                String contentColor = cssObj.optString("content_color");
                String prefix = cssObj.optString("prefix");
                String prefixColor = cssObj.optString("prefix_color");
                String bgColor = cssObj.optString("bg_color");
                String bgAlpha = cssObj.optString("bg_alpha");
                ContentStyle style = new ContentStyle();
                style.setSuffix(suffix);
                style.setSuffixColor(suffixColor);
                style.setContentColor(contentColor);
                style.setPrefix(prefix);
                style.setPrefixColor(prefixColor);
                style.setBgColor(bgColor);
                style.setBgAlpha(bgAlpha);
                message.setContentStyle(style);
            }
            message.setBehavior(behavior);
            message.setContent(content);
            message.setExtension(extension);
            message.setOffset(offset);
            // Praise counters are stored on the event, not the message, and an absent key gives 0.
            event.setPraisesCount(praisesCount);
            event.setPraiseStatus(praiseStatus);
            event.setIncPraises(incPraises);
            event.setPraiseInterval(praiseInterval);
            event.setPraiseNum(praiseNum);
            JSONObject sender = messageObj.optJSONObject("sender_info");
            if (sender != null) {
                message.setSender(UserParser.parseUser(sender));
            }
            JSONObject owner = messageObj.optJSONObject("owner_info");
            if (owner != null) {
                long uid;
                String userSystem;
                long coins;
                uid = owner.optLong("uid");
                userSystem = owner.optString("user_system");
                coins = owner.optLong("coins");
                // This owner carries only uid, user system and coins, not the full profile that
                // UserParser builds for the sender.
                LiveUserInfo anchor = new LiveUserInfo();
                anchor.setUid(uid);
                anchor.setUserSystem(userSystem);
                anchor.setCoins(coins);
                event.setOwner(anchor);
            }
            JSONObject gift = messageObj.optJSONObject("gift_info");
            if (gift != null) {
                String id,name;
                int type1,totalNum,incInterval, incNum;
                id=gift.optString("id");
                name = gift.optString("name");
                type1 = gift.optInt("type");
                totalNum = gift.optInt("total_num");
                incInterval = gift.optInt("inc_interval");
                incNum = gift.optInt("inc_num");
                Gift g = new Gift();
                g.setId(id);
                g.setName(name);
                g.setType(type1);
                g.setTotalNum(totalNum);
                g.setIncInterval(incInterval);
                g.setIncNum(incNum);
                event.setGift(g);
            }
            // created_at is used for both the message here and the event at the end, so both
            // report the same time.
            sentTime = messageObj.optLong("created_at");
            sentStatus = messageObj.optInt("sys_msg_type");
            event.setSysMsgType(sentStatus);
            message.setCreatedAt(sentTime);

            int liveStatus = messageObj.optInt("live_status");
            event.setLiveStatus(liveStatus);

            int exitOrEnterRoom = messageObj.optInt("exit_or_enter_room");
            event.setExitOrEnterRoom(exitOrEnterRoom);
            JSONObject roomInfoObj = messageObj.optJSONObject("room_info");
            if (roomInfoObj != null){
                Room room  = RoomParser.parseRoom(roomInfoObj);
                event.setRoom(room);
            }
            JSONObject shutInfoObj = messageObj.optJSONObject("shut_info");
            if (shutInfoObj != null){
                ShutInfo shutInfo = new ShutInfo();
                int shuttedUntil  = shutInfoObj.optInt("shutted_until");
                shutInfo.setShuttedUntil(shuttedUntil);
                JSONArray members = shutInfoObj.optJSONArray("members");
                if (members != null){
                    // Each member goes through UserParser. An element that is not a JSON object
                    // makes the cast throw, which jumps to the catch and leaves the event without
                    // its message.
                    ArrayList<LiveUserInfo> memberList = new ArrayList<>();
                    for (int i = 0; i < members.length(); i++){
                        JSONObject memberObj = (JSONObject)members.get(i);
                        if (memberObj != null){
                            memberList.add(UserParser.parseUser(memberObj));
                        }
                    }
                    // If members is absent, the ShutInfo holds only shutted_until.
                    shutInfo.setMembers(memberList);
                }
                event.setShutInfo(shutInfo);
            }
            JSONObject adminInfoObj = messageObj.optJSONObject("admin_info");
            if (adminInfoObj != null){
                // Admin info keeps only type, uid and user system.
                LiveUserInfo admin = new LiveUserInfo();
                int type1 = adminInfoObj.optInt("type");
                long uid = adminInfoObj.optLong("uid");
                String userSystem = adminInfoObj.optString("user_system");
                admin.setType(type1);
                admin.setUid(uid);
                admin.setUserSystem(userSystem);
                event.setAdmin(admin);
            }
            // The message is attached last, so any exception above leaves the event with no
            // message, while the event fields set before the failure remain.
            event.setMessage(message);
            event.setCreatedAt(sentTime);
        } catch (Exception e) {

            // Every exception is swallowed after the stack trace is printed, so a failure shows to
            // callers only as missing fields.
            e.printStackTrace();
        }
        return event;
    }


}
