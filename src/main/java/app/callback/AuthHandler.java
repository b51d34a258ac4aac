package app.callback;

import app.flow.ConnectionFlow;
import app.game.ConnectionInfo;

/**
 * Callback that receives connection info together with a flow configuration.
 */
public interface AuthHandler {

    /**
     * Handles the given connection info.
     *
     * @param connectionInfo connection info
     * @param config flow configuration
     */
    public abstract void handle(ConnectionInfo connectionInfo, ConnectionFlow.Config config);

}
