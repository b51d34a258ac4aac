/*
 * Parses the response body as a JSON object and hands it to RoomParser. Malformed JSON produces a
 * RoomResponse holding a null room rather than an exception, so the callback given to
 * ResponseHandler always receives a response object.
 */
package app.stats;

import org.json.JSONException;
import org.json.JSONObject;

import app.listener.Callback;
import app.live.parse.RoomParser;
import app.parse.ResponseHandler;
import app.response.RoomResponse;

/** Turns a fetched room's JSON into a RoomResponse. */
class DMResponseHandler extends ResponseHandler<RoomResponse> {

    DMResponseHandler(RequestManager manager, Callback<RoomResponse> callback) {
        super(callback);
    }

    @Override
    public RoomResponse parseResponse(String json) {
        try {
            return new RoomResponse(RoomParser.parseRoom(new JSONObject(json)));
        } catch (JSONException e) {
            return new RoomResponse(null);
        }
    }
}
