/*
 * Sends a heartbeat request with the given parameters through the push engine, and routes the
 * response through IntervalParser so the callback receives the interval value as a string.
 */
package app.push;

import app.core.DimClient;
import app.listener.Callback;
import app.request.PushRequestParams;
import message.HeartbeatMessage;
import message.Request;

public class PushRequestHelper {

    public static void sendRequest(PushRequestParams params, Callback<String> callback) {
        Request request = new HeartbeatMessage(DimClient.getInstance(), params);

        request.setCallback(new IntervalParser(callback));
        DimClient.getInstance().getPushEngine().submitRequest(request);
    }
}
