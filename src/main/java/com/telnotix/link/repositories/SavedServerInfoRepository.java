/*
 * Shared access to stored connections: getList reads the saved connections from ConnectionStore,
 * and removeSavedConnection drops the access token stored for a hostname.
 */
package com.telnotix.link.repositories;

import app.game.ConnectionInfo;
import app.util.ConnectionStore;

import java.util.List;

public class SavedServerInfoRepository {

    private static SavedServerInfoRepository mInstance;

    public static SavedServerInfoRepository getInstance(){
        if (mInstance == null) mInstance = new SavedServerInfoRepository();
        return mInstance;
    }

    public List<ConnectionInfo> getList(){
        return ConnectionStore.getSavedConnections();
    }

    public void removeSavedConnection(String hostname) {
        ConnectionStore.removeAccessToken(hostname);
    }
}
