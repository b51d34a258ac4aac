/*
 * Keeps saved hosts in the devices SharedPreferences, one entry per host name, whose value is a
 * comma-separated record: access token, IP, port, then either a timestamp or a unique ID followed
 * by a timestamp. StoreDeleteHostAuthInfo writes the five-field form and replaces any entry whose
 * key matches case-insensitively. GetSavedConnections parses both forms back into ConnectionInfo
 * objects sorted with ConnectionComparator. The other methods read or remove entries by key in the
 * same preferences.
 */
package com.telnotix.link.other;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.telnotix.link.comparators.ConnectionComparator;
import com.telnotix.link.model.AppSettings;
import com.telnotix.link.model.ConnectionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UtilsPersistentData {

    public static List<ConnectionInfo> GetSavedConnections() {

        RadeonLog.INSTANCE.d("GetSavedConnections", "");

        SharedPreferences devicesPref = AppSettings.getInstance().getDevicesPreferences();
        ConnectionInfo itemPref;

        List<ConnectionInfo> connections = new ArrayList<>();
        Map<String, ?> saved = devicesPref.getAll();
        Set set = saved.entrySet();

        Object[] entries =  set.toArray();
        // Each entry becomes a recent ConnectionInfo; a value with neither 4 nor 5 fields is still
        // added, with only the recent flag set.
        for (int ii = 0; ii < entries.length; ++ii) {
            Map.Entry<String, Object> mentry = (Map.Entry<String, Object> )entries[ii];
            itemPref = new ConnectionInfo();
            itemPref.setRecent(true);
            // Every stored value must be a String because of this cast; index 0, the token, is not
            // copied here and is read separately by GetHostAccessToken.
            String[] strings = ((String) mentry.getValue()).split(",");
            if (strings.length == 4) {

                itemPref.setIP(strings[1]);
                itemPref.setPort(strings[2]);
                // Long.parseLong throws on a non-numeric last field, which aborts building the
                // whole list.
                itemPref.setTimeStamp(Long.parseLong(strings[3]));
                itemPref.setName(mentry.getKey());

            } else if (strings.length == 5) {

                itemPref.setIP(strings[1]);
                itemPref.setPort(strings[2]);
                itemPref.setID(strings[3]);
                itemPref.setTimeStamp(Long.parseLong(strings[4]));
                itemPref.setName(mentry.getKey());
            }
            connections.add(itemPref);
        }
        if (connections.size() > 1) {
            connections.sort(new ConnectionComparator());
        }

        return connections;
    }


    public static String GetHostList() {
        String hostList = "";
        SharedPreferences devicesPref = AppSettings.getInstance().getDevicesPreferences();

        RadeonLog.INSTANCE.d("GetHostList", "");
        Map<String, ?> saved = devicesPref.getAll();
        Set set = saved.entrySet();
        Object[] entries =  set.toArray();
        for (int ii = 0; ii < entries.length; ++ii) {
        Map.Entry<String, Object> mentry = (Map.Entry<String, Object> )entries[ii];
            // Keys are upper-cased and each is followed by ";", e.g. hosts pc1 and pc2 give
            // "PC1;PC2;" in map iteration order; the result is empty when nothing is saved.
            hostList += mentry.getKey().toUpperCase();
            hostList += ";";
        }
        return hostList;
    }


    public static String GetHostAccessToken(String hostName) {

        SharedPreferences devicesPref = AppSettings.getInstance().getDevicesPreferences();

        RadeonLog.INSTANCE.d("GetAccessToken", hostName);

        // Exact-key lookup, unlike the case-insensitive match in StoreDeleteHostAuthInfo; returns
        // null when the key is absent or its value is empty.
        String dev = devicesPref.getString(hostName, "");
        if (!TextUtils.isEmpty(dev)) {

            String[] strings = dev.split(",");
            String itemPref = strings[0];
            return itemPref;
        }
        return null;
    }


    public static void StoreDeleteHostAuthInfo(String addressName, String addressIP, String accTok, String mPort, String mUniqueID) {

        RadeonLog.INSTANCE.d("StoreDeleteHostAuthInfo", "store accTok = " + ((accTok == null || accTok.isEmpty()) ? "<empty>" : "<hidden>"));

        // A null or empty token means the token already stored under a case-insensitively matching
        // key is kept.
        boolean bUsePreviousValue = (accTok == null || accTok.isEmpty());

        SharedPreferences dpref = AppSettings.getInstance().getDevicesPreferences();
        Map<String, ?> saved = dpref.getAll();
        Set set = saved.entrySet();
        Object[] entries =  set.toArray();
        // Looping over a copied array lets matching entries be removed inside the loop; every
        // case-insensitive match is removed, not only the first.
        for (int ii = 0; ii < entries.length; ++ii) {
        Map.Entry<String, Object> mentry = (Map.Entry<String, Object> )entries[ii];
            String hostName = mentry.getKey();
            if (hostName.toUpperCase().compareTo(addressName.toUpperCase()) == 0) {
                if (bUsePreviousValue) {
                    String dev = (String) mentry.getValue();
                    String[] strings = dev.split(",");
                    accTok = strings[0];
                }
                dpref.edit().remove(hostName).apply();
            }
        }
        // The new entry goes under addressName exactly as given; a null token with no earlier
        // entry is written as the text "null", and System.nanoTime() gives an ordering value
        // rather than wall-clock time.
        dpref.edit().putString(addressName, accTok + "," + addressIP + "," + mPort + "," + mUniqueID + "," + System.nanoTime()).apply();
    }


    public static void DeleteHostInfo(String HostName) {

        SharedPreferences dpref = AppSettings.getInstance().getDevicesPreferences();
        dpref.edit().remove(HostName).apply();
    }


    public static ConnectionInfo getSavedInfo(String name) {
        // Parses every saved entry, then returns the first case-insensitive name match in sorted
        // order, or null.
        List<ConnectionInfo> list = GetSavedConnections();
        for (ConnectionInfo info : list) {
            if(info.getName().equalsIgnoreCase(name)) return info;
        }

        return null;
    }
}
