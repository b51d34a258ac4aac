/*
 * PushTask subclass that keeps its own typed reference to the client and maps shutdown onto the
 * inherited cancel.
 */
package app.push;

import app.core.DimClient;

/** A push worker bound to its client and engine; shutdown cancels it. */
public abstract class PoolConnectionImpl extends PushTask {
    protected DimClient client;

    public PoolConnectionImpl(DimClient client, PushEngine engine) {
        super(client, engine);
        this.client = client;
    }

    public void shutdown() {
        cancel();
    }
}
