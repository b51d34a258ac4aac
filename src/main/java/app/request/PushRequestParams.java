/*
 * Puts the value set through setSdkName under the room_id key, giving the same JSON shape as the
 * room requests; failures give "{}".
 */
package app.request;

import org.json.JSONException;
import org.json.JSONObject;

/** A heartbeat: the room the connection listens to. */
public class PushRequestParams {
    private String sdkName;

    public void setSdkName(String sdkName) { this.sdkName = sdkName; }

    public String toJsonString() {
        try {
            return new JSONObject().put("room_id", sdkName).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
