package app.callback;

import app.game.ConnectionInfo;
import app.game.ConnectionStatus;

/**
 * Callback that carries a flow from connection info through to a status result, with state flag
 * updates in between.
 */
public interface FlowController {

    /**
     * Called with the connection info to proceed with.
     *
     * @param info the connection info
     */
    public abstract void proceed(ConnectionInfo info);

    /**
     * Called with a connection status.
     */
    public abstract void handleResult(ConnectionStatus status);

    /**
     * Called to update the state flags.
     */
    public abstract void updateState(boolean show, boolean keep, boolean ignore);

}
