/*
 * Turns a JSON response body into the string value of its interval field, which the base handler
 * then delivers to the wrapped callback.
 */
package app.push;

import org.json.JSONException;
import org.json.JSONObject;

import app.listener.Callback;
import app.parse.ResponseHandler;

final class IntervalParser extends ResponseHandler {
    IntervalParser(final Callback<String> callback) {
        super(callback);
    }

    /**
     * parse interval
     */
    private static String parseInterval(String strResultJson) {
        // Returned unchanged when the body is not valid JSON; a valid body without the key yields
        // optString's default instead.
        String strInterval = "";
        try {
            JSONObject jsonObject = new JSONObject(strResultJson);
            strInterval = jsonObject.optString("interval");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return strInterval;
    }

    @Override
    public final Object parseResponse(final String responseContent) {
        return parseInterval(responseContent);
    }
}
