/*
 * Plain holder for one user's profile and room state, filled by setters; uid, nickname and access
 * token read back directly, and three further getters hand out fields under other names.
 */
package chat;

/** A chat-room user (sender, owner, admin, member) or the signed-in user with its access token. */
public class LiveUserInfo {
    /**
     * uid and the counts are numbers; flags such as isFollowed, isVip and bigV are ints as
     * received, not booleans.
     */
    private long uid, coins, followersCount, joinTime, shuttedUntil;
    private int type, level, role, isFollowed, isVip, bigV, attentionCount, statusesCount;
    private String userSystem, avatar, nickname, description, verifiedReason, accessToken;

    public void setUid(long v) { uid = v; }
    public void setUserSystem(String v) { userSystem = v; }
    public void setCoins(long v) { coins = v; }
    public void setType(int v) { type = v; }
    public void setAvatar(String v) { avatar = v; }
    public void setLevel(int v) { level = v; }
    public void setNickname(String v) { nickname = v; }
    public void setFollowersCount(long v) { followersCount = v; }
    public void setJoinTime(long v) { joinTime = v; }
    public void setRole(int v) { role = v; }
    public void setShuttedUntil(long v) { shuttedUntil = v; }
    public void setIsFollowed(int v) { isFollowed = v; }
    public void setIsVip(int v) { isVip = v; }
    public void setBigV(int v) { bigV = v; }
    public void setAttentionCount(int v) { attentionCount = v; }
    public void setStatusesCount(int v) { statusesCount = v; }
    public void setDescription(String v) { description = v; }
    public void setVerifiedReason(String v) { verifiedReason = v; }
    public void setAccessToken(String v) { accessToken = v; }

    public long getUid() { return uid; }
    /**
     * Returns the access token, which stays null until setAccessToken is called.
     */
    public String getToken() { return accessToken; }
    public String getNickname() { return nickname; }

    /** The requester fields an ACK carries (uid, nickname, avatar), as app.stats.SessionInfo reads them. */
    public long getTimestamp() { return uid; }
    /**
     * Returns the nickname, the same value as getNickname.
     */
    public String getRoomName() { return nickname; }
    /**
     * Returns the avatar string set by setAvatar.
     */
    public String getRoomId() { return avatar; }
}
