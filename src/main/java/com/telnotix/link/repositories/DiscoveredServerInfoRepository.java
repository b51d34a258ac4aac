/*
 * Builds the list shown for choosing a server. A blocking LAN discovery scan supplies the servers
 * it finds, and two placeholder entries are put in front of them, so real servers start at index
 * 2.
 */
package com.telnotix.link.repositories;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.model.ConnectionInfo;
import com.telnotix.link.server.Discovery;

import java.util.List;

public class DiscoveredServerInfoRepository {
    private static DiscoveredServerInfoRepository mInstance;

    /**
     * Created on the first call, then shared by every later caller.
     */
    public static DiscoveredServerInfoRepository getInstance(){
        if (mInstance == null) mInstance = new DiscoveredServerInfoRepository();
        return mInstance;
    }

    public List<ConnectionInfo> getServers(){
        List<ConnectionInfo> servers = Discovery.INSTANCE.FindActiveServers();
        //adding link via code button
        ConnectionInfo server = new ConnectionInfo();
        // Index 0 is the link-by-code entry; its label comes from string resources through the
        // application instance.
        server.setViaCode(true);
        server.setName(RSApp.getInstance().getString(R.string.link_game));
        servers.add(0, server);

        //adding manually connect button
        ConnectionInfo manualEntry = new ConnectionInfo();
        manualEntry.setManual(true);
        manualEntry.setName(RSApp.getInstance().getString(R.string.connect_manually));
        servers.add(1, manualEntry);

        return servers;
    }
}
