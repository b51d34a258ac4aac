/*
 * Lazily created singleton that lists the PCs found by ServerDiscovery and passes on the saved
 * ones from ConnectionHistory.
 */
package repository;

import java.util.List;

import app.game.ConnectionInfo;

import com.telnotix.link.server.ServerDiscovery;

/** PCs answering on the LAN, and the saved ones for filling in a typed address. */
public class HostRepository {
    private static HostRepository instance;

    public static HostRepository getInstance() {
        if (instance == null) instance = new HostRepository();
        return instance;
    }

    public List<ConnectionInfo> getHosts() {
        return ServerDiscovery.INSTANCE.FindActiveServers();
    }

    public List<ConnectionInfo> getConnectionHistory() {
        // Delegates to the ConnectionHistory singleton, so both classes read the same saved list.
        return ConnectionHistory.getInstance().getHistory();
    }
}
