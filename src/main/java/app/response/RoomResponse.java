/*
 * Holder for a parsed Room, which is null when the JSON could not be parsed.
 */
package app.response;

import chat.Room;

/** A room's data as fetched. */
public class RoomResponse {
    private Room room;

    public RoomResponse(Room room) { this.room = room; }

    public Room getRoom() { return room; }
}
