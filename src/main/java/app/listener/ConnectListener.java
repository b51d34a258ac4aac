/*
 * Success carries no data; failure carries only a reason text.
 */
package app.listener;

/** Outcome of one attempt to open the chat-room push connection. */
public interface ConnectListener {
    void onSuccess();

    void onError(String reason);
}
