/*
 * Plain holder for a join-room answer, filled by setters; only the room is readable, through
 * getData, and the mute flags and role stay integers as received.
 */
package chat;

/** The answer to joining a room: the room (its data), the owner and the user's own state in it. */
public class JoinRoomResponse {
    private String rawJson;
    private Room room;
    private LiveUserInfo owner;
    private int isShutted, shuttedUntil, role;

    public void setRawJson(String v) { rawJson = v; }
    public void setRoom(Room v) { room = v; }
    public void setOwner(LiveUserInfo v) { owner = v; }
    public void setIsShutted(int v) { isShutted = v; }
    public void setShuttedUntil(int v) { shuttedUntil = v; }
    public void setRole(int v) { role = v; }

    public Room getData() { return room; }
}
