/*
 * Lazily created singleton that hands a list of saved PCs to ServerListFinder and returns whatever
 * list the finder gives back in its place.
 */
package repository;

import java.util.List;

import app.game.ConnectionInfo;

import com.telnotix.link.server.ServerListFinder;

/** Refreshes saved PCs with their current state from the server-status service. */
public class HostUpdater {
    private static HostUpdater instance;

    public static HostUpdater getInstance() {
        if (instance == null) instance = new HostUpdater();
        return instance;
    }

    public List<ConnectionInfo> updateHosts(List<ConnectionInfo> hosts) {
        return ServerListFinder.INSTANCE.FindActiveServers_blocking(hosts);
    }
}
