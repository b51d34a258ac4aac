/*
 * Process-wide singleton that wraps a FetchRequest in a dispatch message, attaches a
 * DMResponseHandler for the caller's callback and enqueues it on the client's post engine rather
 * than the push socket. The reply arrives asynchronously through that handler.
 */
package app.stats;

import app.core.DimClient;
import app.listener.Callback;
import app.request.FetchRequest;
import app.response.RoomResponse;
import message.DMDispatchMessage;

public class RequestManager {

    /**
     * 单例实例。
     */
    public static RequestManager getInstance() {
        return RequestManagerHolder.instance;
    }

    public void sendRequest(FetchRequest request, final Callback<RoomResponse> callback) {
        DMDispatchMessage message = new DMDispatchMessage(DimClient.getInstance(), request);
        message.setCallback(new DMResponseHandler(this, callback));
        DimClient.getInstance().getPostEngine().enqueue(message);

    }
}
