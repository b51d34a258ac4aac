/*
 * Handles replies with no payload of interest: parsing ignores the JSON and returns 0, leaving
 * status handling to ResponseHandler.
 */
package app.stats;

import app.listener.Callback;
import app.parse.ResponseHandler;

class SimpleResponseHandler extends ResponseHandler<Integer> {

    SimpleResponseHandler(ChatRoomManager chatRoomManager, Callback<Integer> callback) {
        super(callback);
    }

    @Override
    public Integer parseResponse(String json) {
        return 0;
    }
}
