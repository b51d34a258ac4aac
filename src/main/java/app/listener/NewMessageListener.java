/*
 * One callback per event with its type, parsed ChatEvent and request id, returning a boolean.
 */
package app.listener;

import chat.ChatEvent;

/** Receives each chat event the server pushes. */
public interface NewMessageListener {
    boolean onNewMessage(int msgType, ChatEvent event, String requestId);
}
