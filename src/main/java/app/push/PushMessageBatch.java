/*
 * Holds one batch of push messages queued for PushMessageThread; enqueue replaces the list with a
 * copy of the caller's list.
 */
package app.push;

import java.io.Serializable;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PushMessageBatch implements Serializable {
    public CopyOnWriteArrayList<PushMessage> messages;

    public PushMessageBatch() {
        this.messages = new CopyOnWriteArrayList<PushMessage>();
    }

}
