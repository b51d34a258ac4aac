/*
 * Plain data holder for one pushed chat event: setters fill every field, while getters expose only
 * the types, raw JSON, message, gift, room and offline flag. The praise, live-status, owner, admin
 * and mute fields are stored but not readable through this class.
 */
package chat;

/**
 * One pushed chat event: msg_type (type) and sys_msg_type (subtype), the message, and the room,
 * gift, owner, admin and mute data it carries. Events delivered again (offline) are filtered by id.
 */
public class ChatEvent {
    private String rawJson;
    private int msgType, sysMsgType, praisesCount, praiseStatus, praiseInterval, praiseNum, liveStatus, exitOrEnterRoom;
    private long incPraises, createdAt;
    private boolean offline;
    private ChatMessage message;
    private LiveUserInfo owner, admin;
    private Gift gift;
    private Room room;
    private ShutInfo shutInfo;

    public void setRawJson(String v) { rawJson = v; }
    public void setMsgType(int v) { msgType = v; }
    public void setSysMsgType(int v) { sysMsgType = v; }
    public void setPraisesCount(int v) { praisesCount = v; }
    public void setPraiseStatus(int v) { praiseStatus = v; }
    public void setIncPraises(long v) { incPraises = v; }
    public void setPraiseInterval(int v) { praiseInterval = v; }
    public void setPraiseNum(int v) { praiseNum = v; }
    public void setLiveStatus(int v) { liveStatus = v; }
    public void setExitOrEnterRoom(int v) { exitOrEnterRoom = v; }
    public void setCreatedAt(long v) { createdAt = v; }
    public void setOffline(boolean v) { offline = v; }
    public void setMessage(ChatMessage v) { message = v; }
    public void setOwner(LiveUserInfo v) { owner = v; }
    public void setAdmin(LiveUserInfo v) { admin = v; }
    public void setGift(Gift v) { gift = v; }
    public void setRoom(Room v) { room = v; }
    public void setShutInfo(ShutInfo v) { shutInfo = v; }

    /**
     * getType is the value given to setMsgType and getSubType the value given to setSysMsgType.
     */
    public int getType() { return msgType; }
    public int getSubType() { return sysMsgType; }
    public String getRawData() { return rawJson; }
    public ChatMessage getMessage() { return message; }
    /**
     * Returns the same ChatMessage as getMessage.
     */
    public ChatMessage getHeader() { return message; }
    public Gift getGift() { return gift; }
    /**
     * Returns the Room set by setRoom.
     */
    public Room getRoomStats() { return room; }
    /**
     * Returns the offline flag as set; false until setOffline(true).
     */
    public boolean needsFilter() { return offline; }
}
