package com.telnotix.link.repositories;

import com.telnotix.link.model.ConnectionInfo;
import com.telnotix.link.other.UtilsPersistentData;

import java.util.List;

public class SavedServerInfoRepository {

    private static SavedServerInfoRepository mInstance;

    public static SavedServerInfoRepository getInstance(){
        if (mInstance == null) mInstance = new SavedServerInfoRepository();
        return mInstance;
    }

    public List<ConnectionInfo> getList(){
        return UtilsPersistentData.GetSavedConnections();
    }

    public void removeSavedConnection(String hostname) {
        UtilsPersistentData.DeleteHostInfo(hostname);
    }
}
