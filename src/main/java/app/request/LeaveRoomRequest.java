/*
 * Produces the same {"room_id": id} shape as the join request. A null id omits the key, and a
 * JSONException returns "{}".
 */
package app.request;

import org.json.JSONException;
import org.json.JSONObject;

/** Asks to leave a chat room. */
public class LeaveRoomRequest {
    private String roomId;

    public String getRoomId() { return roomId; }

    public void setRoomId(String roomId) { this.roomId = roomId; }

    public String toJsonString() {
        try {
            return new JSONObject().put("room_id", roomId).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
