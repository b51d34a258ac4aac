/*
 * Base for cancelable upload tasks that also let their owner discard pending uploads through
 * clearQueue.
 */
package app.push;

import app.core.DimClient;
import app.session.CancelableTask;

public abstract class PushUploaderBase extends CancelableTask {
    public PushUploaderBase(DimClient client) {
        super(client);
    }

    public abstract void clearQueue();

}
