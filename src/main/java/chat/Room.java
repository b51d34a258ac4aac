/*
 * Plain holder for a room's data, filled by setters; besides its own strings and times it links to
 * the owner, the counters and the settings, and only those last two can be read back, as
 * getViewers and getConfig.
 */
package chat;

/** A chat room (room_info): its counters are the viewers, its setting the config. */
public class Room {
    private LiveUserInfo owner;
    private RoomCounters counters;
    private RoomSetting setting;
    private String roomId, name, picUrl, introduction, notification;
    private int type, status;
    private long createdAt, updateTime;

    public void setOwner(LiveUserInfo v) { owner = v; }
    public void setCounters(RoomCounters v) { counters = v; }
    public void setSetting(RoomSetting v) { setting = v; }
    public void setRoomId(String v) { roomId = v; }
    public void setName(String v) { name = v; }
    public void setPicUrl(String v) { picUrl = v; }
    public void setIntroduction(String v) { introduction = v; }
    public void setNotification(String v) { notification = v; }
    public void setType(int v) { type = v; }
    public void setStatus(int v) { status = v; }
    public void setCreatedAt(long v) { createdAt = v; }
    public void setUpdateTime(long v) { updateTime = v; }

    /**
     * getViewers returns the whole RoomCounters; its getCount gives the online number.
     */
    public RoomCounters getViewers() { return counters; }
    public RoomSetting getConfig() { return setting; }
}
