/*
 * Lazily created singleton that reads and edits the saved-PC list held in ConnectionStore; it
 * keeps no state of its own.
 */
package repository;

import java.util.List;

import app.game.ConnectionInfo;
import app.util.ConnectionStore;

/** PCs this phone connected to before, newest first (kept by ConnectionStore). */
public class ConnectionHistory {
    private static ConnectionHistory instance;

    public static ConnectionHistory getInstance() {
        if (instance == null) instance = new ConnectionHistory();
        return instance;
    }

    public List<ConnectionInfo> getHistory() {
        return ConnectionStore.getSavedConnections();
    }

    public void removeFromHistory(String displayName) {
        // An entry is removed by removing the access token saved under its display name.
        ConnectionStore.removeAccessToken(displayName);
    }
}
