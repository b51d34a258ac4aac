/*
 * Looks up the chat server endpoint and asks the engine's heartbeat timer to connect. It returns
 * 11 when no endpoint is configured, 8 on success and 5 on failure.
 */
package app.push;

import app.session.HostEndpoint;
import app.session.ServerConfigProvider;

/** Not connected: opens the push connection to the configured chat server. */
public final class NormalState implements PushState {
    private final PushEngine engine;

    public NormalState(PushEngine engine) {
        this.engine = engine;
    }

    @Override
    public int execute() {
        HostEndpoint host = ServerConfigProvider.getServerConfig();
        if (host == null) {
            return 11;
        }
        return engine.getHeartbeatTimer().connect(host) ? 8 : 5;
    }
}
