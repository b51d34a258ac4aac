/*
 * Copies a user JSON object field by field into a LiveUserInfo, the full profile used here for
 * message senders, muted members and room owners.
 */
package app.live.parse;

import chat.LiveUserInfo;

import org.json.JSONObject;

public class UserParser {
    /**
     * Requires a non-null object. No key is mandatory: absent numbers become 0 and absent strings
     * become "", so a user with no uid cannot be told apart from uid 0. The numeric accessors also
     * convert numeric strings, so {"uid":"42"} gives uid 42, while a non-numeric value such as
     * "abc" gives 0.
     */
    public static LiveUserInfo parseUser(JSONObject userObject){
        LiveUserInfo userInfo;
        long uid;
        String avatar;
        int level;
        String nickname;
        long followersCount;
        long joinTime;
        int role;
        long shuttedUntil;
        int is_followed;
        int is_vip;
        int big_v;
        String userSystem;
        int attentionCount;
        int statusesCount;
        String description;
        String verifiedReason;

        uid = userObject.optLong("uid");
        avatar = userObject.optString("avatar");
        level = userObject.optInt("level");
        nickname = userObject.optString("nickname");
        followersCount = userObject.optLong("followers_count");
        joinTime = userObject.optLong("join_time");
        role = userObject.optInt("role");
        shuttedUntil = userObject.optLong("shutted_until");
        // is_followed, is_vip and big_v are kept as raw ints, not booleans, and are passed through
        // unchanged.
        is_followed = userObject.optInt("is_followed");
        is_vip = userObject.optInt("is_vip");
        big_v = userObject.optInt("big_v");
        userSystem = userObject.optString("user_system");
        attentionCount = userObject.optInt("attention_count");
        statusesCount = userObject.optInt("statuses_count");
        description = userObject.optString("description");
        verifiedReason = userObject.optString("verified_reason");

        userInfo = new LiveUserInfo();
        userInfo.setUid(uid);
        userInfo.setAvatar(avatar);
        userInfo.setLevel(level);
        userInfo.setNickname(nickname);
        userInfo.setFollowersCount(followersCount);
        userInfo.setJoinTime(joinTime);
        userInfo.setRole(role );
        userInfo.setShuttedUntil(shuttedUntil);
        userInfo.setIsFollowed(is_followed);
        userInfo.setIsVip(is_vip );
        userInfo.setBigV(big_v);
        userInfo.setUserSystem(userSystem);
        userInfo.setAttentionCount(attentionCount);
        userInfo.setStatusesCount(statusesCount);
        userInfo.setDescription(description);
        userInfo.setVerifiedReason(verifiedReason);

        return userInfo;
    }
}
