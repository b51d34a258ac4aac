/*
 * Both methods carry the request id, so a reply can be matched to its request.
 */
package app.listener;

/** Result of a chat-room request: the parsed value or the error, with the request id. */
public interface Callback<T> {
    void onSuccess(T result, String requestId);

    void onError(int code, String message, String requestId);
}
