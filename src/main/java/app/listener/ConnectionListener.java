/*
 * Connecting reports nothing; disconnecting reports a numeric code and reason.
 */
package app.listener;

/** State of the chat-room push connection. */
public interface ConnectionListener {
    void onConnected();

    void onDisconnected(int code, String reason);
}
