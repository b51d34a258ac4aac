/*
 * Keeps one connection record per host in the device-history SharedPreferences. Each record is
 * keyed by name and stored as a comma-separated string. storeHostAuthInfo writes five fields:
 * access token, address, connection key, MAC address and a System.nanoTime stamp. Any key that
 * matches the host name regardless of case is replaced. getAccessToken reads the first field back.
 * getSavedConnections parses every entry into a ConnectionInfo and sorts the list, and
 * findConnectionByName searches that parsed list.
 */
package app.util;

import com.telnotix.link.comparators.ConnectionComparator;
import app.game.ConnectionInfo;
import app.game.SettingsStore;
import app.model.ConnectionConstants;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConnectionStore {
    /**
     * Deletes the whole record for this exact key, not only its token; a key that differs only in
     * case is left in place.
     */
    public static void removeAccessToken(String hostname) {
        SharedPreferences deviceHistoryPrefs = SettingsStore.getInstance().getDevicesPrefs();
        deviceHistoryPrefs.edit().remove(hostname).apply();
    }

    public static String getAccessToken(String hostname) {
        String token = null;
        SharedPreferences deviceHistoryPrefs = SettingsStore.getInstance().getDevicesPrefs();
        DebugLog.INSTANCE.debug("GetAccessToken", hostname);
        String hostEntry = deviceHistoryPrefs.getString(hostname, "");
        if (!TextUtils.isEmpty(hostEntry)) {
            String[] values = hostEntry.split(",");
            token = values[0];
        }
        return token;
    }

    public static List<ConnectionInfo> getSavedConnections() {
        DebugLog.INSTANCE.debug("GetSavedConnections", "");
        SharedPreferences deviceHistoryPrefs = SettingsStore.getInstance().getDevicesPrefs();
        List<ConnectionInfo> cons = new ArrayList<>();
        ConnectionInfo con;

        // Every entry in the preferences file is treated as a connection record, so the cast below
        // expects each stored value to be a String.
        Object[] deviceHistory = deviceHistoryPrefs.getAll().entrySet().toArray();
        for (int i = 0; i < deviceHistory.length; ++i) {
            Map.Entry<String, ?> data = (Map.Entry<String, ?>)deviceHistory[i];
            con = new ConnectionInfo();

            con.setRecentLocal(true);
            String storedData = (String)data.getValue();
            // Four fields are token, hostname, key and timestamp; five fields add a MAC address
            // before the timestamp. The token is not copied. Any other count leaves only the
            // recent-local flag and origin set, and the object is still added.
            String[] values = storedData.split(",");

            if (values.length == 4) {
                con.setHostname(values[1]);
                con.setConnectionKey(values[2]);
                con.setLastSeenTimestamp(Long.parseLong(values[3]));
                con.setDisplayName(data.getKey());
            } else if (values.length == 5) {
                con.setHostname(values[1]);
                con.setConnectionKey(values[2]);
                con.setMacAddress(values[3]);
                con.setLastSeenTimestamp(Long.parseLong(values[4]));
                con.setDisplayName(data.getKey());
            }

            con.setConnectionOrigin(ConnectionConstants.ConnectionType.RECENT_LOCAL_CONNECTION);

            cons.add(con);
        }
        // Sorting is skipped for zero or one entry.
        if (cons.size() > 1) {
            cons.sort(new ConnectionComparator());
        }
        return cons;
    }

    public static void storeHostAuthInfo(String hostname, String address, String accessToken, String connectionKey, String macAddress) {
        DebugLog.INSTANCE.debug("StoreDeleteHostAuthInfo", "store accTok = " + (accessToken == null ? "null" : "***"));
        SharedPreferences deviceHistoryPrefs = SettingsStore.getInstance().getDevicesPrefs();
        // When no token is passed, the token of the record being replaced is carried over into the
        // new one.
        boolean noFlag = accessToken == null || accessToken.isEmpty();
        Object[] prefsEntries = deviceHistoryPrefs.getAll().entrySet().toArray();
        for(int i = 0, j = prefsEntries.length; i < j; i++) {
            Map.Entry<String, ?> data = (Map.Entry<String, ?>)prefsEntries[i];
            String keyName = data.getKey();
            // The match ignores case, so stored keys "Host" and "HOST" are both removed before the
            // new record is written under the given spelling.
            if (keyName.toUpperCase().compareTo(hostname.toUpperCase()) == 0) {
                if (noFlag) {
                    String[] values = ((String)data.getValue()).split(",");
                    accessToken = values[0];
                }
                deviceHistoryPrefs.edit().remove(keyName).apply();
            }
        }
        // Always five fields, so getSavedConnections reads it through its five-field branch; a
        // null key or MAC is written as the text "null".
        String deviceString = accessToken + ',' + address + ',' + connectionKey + ',' + macAddress + ',' + System.nanoTime();
        deviceHistoryPrefs.edit().putString(hostname, deviceString).apply();
    }

    public static ConnectionInfo findConnectionByName(String name) {
        List<ConnectionInfo> cons = getSavedConnections();
        for (ConnectionInfo con : cons) {
            // Returns the first match in the sorted order, comparing names without regard to case.
            if (con.getDisplayName().equalsIgnoreCase(name)) {
                return con;
            }
        }
        return null;
    }
}
