/*
 * Builds {"room_id": id} on every call. With a null id the key is left out, and a JSONException
 * falls back to "{}".
 */
package app.request;

import org.json.JSONException;
import org.json.JSONObject;

/** Fetches a room's data. */
public class FetchRequest implements DMDispatchRequest {
    private String roomId;

    public void setRoomId(String roomId) { this.roomId = roomId; }

    @Override
    public String toJsonString() {
        try {
            return new JSONObject().put("room_id", roomId).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
