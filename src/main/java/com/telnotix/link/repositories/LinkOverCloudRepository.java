/*
 * Shared entry point for the cloud server lookup: getServers hands the caller's connection list to
 * ServerListFinder and returns its result unchanged.
 */
package com.telnotix.link.repositories;

import app.game.ConnectionInfo;
import com.telnotix.link.server.ServerListFinder;

import java.util.List;

public class LinkOverCloudRepository {
    private static LinkOverCloudRepository mInstance;

    public static LinkOverCloudRepository getInstance() {
        if (mInstance == null) mInstance = new LinkOverCloudRepository();
        return mInstance;
    }

    public List<ConnectionInfo> getServers(List<ConnectionInfo> my_server_list) {
        return ServerListFinder.INSTANCE.FindActiveServers_blocking(my_server_list);
    }
}
