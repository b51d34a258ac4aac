/*
 * Holds one connection target's identity, address, driver and origin details as a serializable
 * record. The origin and method fields are changed together by the manual, recent-local and code
 * setters. copyConnectionFrom moves those values from another record. isSameConnection and
 * isUsable read the address fields to decide whether two records match and whether the record has
 * an address worth connecting to. No setter validates its argument; each stores the value as
 * given.
 */
package app.game;

import app.model.ConnectionConstants;

import app.util.DebugLog;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;

//ConnectionInfo contains the device metaData.
public class ConnectionInfo implements Serializable {
    /**
     * Chooses the matching rule in isSameConnection: remote records match by IP address, other
     * records by hostname.
     */
    private boolean remote;

    private String displayName = "";

    private String macAddress = "";

    private String hostname = "";

    private String connectionKey = "";

    private String ipAddress = "";

    private String productName = "";

    private String vendorName = "";

    private String pinCode = "";

    private String serverId;

    private String uniqueId = "";

    private int port = 0;

    private long updatedTimestamp = 0;

    private boolean verified;

    /**
     * Null until setFeatures is called, so callers of getFeatures must handle null.
     */
    private String[] features = null;

    private boolean trusted = false;

    private String driverVersion = "";

    /**
     * Default origin until a connection-kind setter or setConnectionOrigin replaces it.
     */
    private ConnectionConstants.ConnectionType connectionOrigin = ConnectionConstants.ConnectionType.UNRECOGNIZED;

    /**
     * Default method; only setCodeConnection or setConnectionMethod replace it in this class.
     */
    private ConnectionConstants.ConnectionVia connectionMethod = ConnectionConstants.ConnectionVia.CONNECTION_VIA_LAN;

    private int latency = 0;
    private long lastSeenTimestamp = 0;

    private boolean manualConnection = false;
    private boolean codeConnection = false;
    private boolean recentLocal = false;

    private boolean autoDetected = false;

    private boolean debugEnabled = false;
    /**
     * Starts true, so a record with a real IP address counts as usable until setReachable(false)
     * is called.
     */
    private boolean reachable = true;

    /**
     * Only current's remote flag picks the rule, so the test is not symmetric: a local current and
     * a remote other still compare hostnames. The comparison ignores case, and a null hostname or
     * address on current throws.
     */
    public static boolean isSameConnection(ConnectionInfo current, ConnectionInfo other) {
        return (current.getHostname().equalsIgnoreCase(other.getHostname()) && !current.isRemote()) ||
                (current.getIpAddress().equalsIgnoreCase(other.getIpAddress()) && current.isRemote());
    }

    public boolean isUsable() {
        if (ipAddress.isEmpty()) return false;
        if (ipAddress.equals("0.0.0.0")) return false;
        return reachable;
    }

    /**
     * Copies origin, method and the recent-local flag, but not the manual or code flags, so those
     * keep this record's values.
     */
    public void copyConnectionFrom(ConnectionInfo other) {
        setConnectionOrigin(other.getConnectionOrigin());
        setConnectionMethod(other.getConnectionMethod());
        recentLocal = other.isRecentLocal();
    }

    public ConnectionInfo() {

    }

    public void setManualConnection(boolean manualConnection) {
        this.manualConnection = manualConnection;
        // Clearing the flag leaves connectionOrigin unchanged.
        if (manualConnection) {
            connectionOrigin = ConnectionConstants.ConnectionType.MANUAL_CONNECTION;
        }
    }

    public void setRecentLocal(boolean recentLocal) {
        this.recentLocal = recentLocal;
        if (recentLocal) {
            connectionOrigin = ConnectionConstants.ConnectionType.RECENT_LOCAL_CONNECTION;
        }
    }

    public void setCodeConnection(boolean codeConnection) {
        this.codeConnection = codeConnection;
        // Origin and method are set whether the argument is true or false.
        connectionOrigin = ConnectionConstants.ConnectionType.CODE_CONNECTION;
        connectionMethod = ConnectionConstants.ConnectionVia.CONNECTION_VIA_INVITE;
    }

    public String getFormattedDriverVersion() {
        // Splits the raw numeric version into dotted parts; the last two parts are added only if non-zero
        if (!driverVersion.isEmpty()) {
            String driverVersionFormatted = "";
            int lastPart, thirdPart, minorPart;
            if (driverVersion.length() > 6) {
                try {
                    lastPart = Integer.parseInt(driverVersion.substring(driverVersion.length() - 2));
                    thirdPart = Integer.parseInt(driverVersion.substring(driverVersion.length() - 4, driverVersion.length() - 2));
                    minorPart = Integer.parseInt(driverVersion.substring(driverVersion.length() - 6, driverVersion.length() - 4));
                    driverVersionFormatted = String.format("%d.%d", Integer.parseInt(driverVersion.substring(0, driverVersion.length() - 6)), minorPart);
                    if (lastPart > 0 || thirdPart > 0) {
                        driverVersionFormatted += "." + String.valueOf(thirdPart) + "." + String.valueOf(lastPart);
                    }
                } catch (Exception e) {

                    DebugLog.INSTANCE.debug("ConnectionInfo", "getDriverVersionFormatted.mDriverVersion = " + driverVersion);
                    e.printStackTrace();
                    DebugLog.INSTANCE.error("ConnectionInfo", Log.getStackTraceString(e));

                    // Any parse failure, such as a non-digit character, returns this fixed
                    // fallback instead of a partial result.
                    return "22.40";
                }
            } else {
                driverVersionFormatted = driverVersion;
            }
            return driverVersionFormatted;
        } else {
            return "";
        }
    }

    /**
     * Sets only name, hostname, key and PIN; address, port and flags keep their field defaults.
     */
    public ConnectionInfo(String _name, String _hostname, String _connectionKey, String _pinCode) {
        displayName = _name;
        hostname = _hostname;
        connectionKey = _connectionKey;
        pinCode = _pinCode;
    }

    public boolean isRemote() {
        return remote;
    }

    public void setLatency(int latency) {
        this.latency = latency;
    }

    public void setConnectionOrigin(ConnectionConstants.ConnectionType connectionOrigin) {
        this.connectionOrigin = connectionOrigin;
    }

    public void setConnectionMethod(ConnectionConstants.ConnectionVia connectionMethod) {
        this.connectionMethod = connectionMethod;
    }

    public void setDriverVersion(String driverVersion) {
        this.driverVersion = driverVersion;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public void setRemote(boolean remote) {
        this.remote = remote;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedTimestamp(long updatedTimestamp) {
        this.updatedTimestamp = updatedTimestamp;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setFeatures(String[] features) {
        this.features = features;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setConnectionKey(String connectionKey) {
        this.connectionKey = connectionKey;
    }

    public void setAutoDetected(boolean autoDetected) {
        this.autoDetected = autoDetected;
    }


    public void setReachable(boolean reachable) {
        this.reachable = reachable;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setLastSeenTimestamp(long lastSeenTimestamp) {
        this.lastSeenTimestamp = lastSeenTimestamp;
    }

    public int getLatency() {
        return latency;
    }

    public ConnectionConstants.ConnectionType getConnectionOrigin() {
        return connectionOrigin;
    }

    public ConnectionConstants.ConnectionVia getConnectionMethod() {
        return connectionMethod;
    }

    public String getDriverVersion() {
        return driverVersion;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getProductName() {
        return productName;
    }

    public String getVendorName() {
        return vendorName;
    }

    /**
     * Relies on uniqueId being non-null, so this throws after setUniqueId(null).
     */
    public boolean hasUniqueId() {
        return !uniqueId.isEmpty();
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getHostname() {
        return hostname;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public int getPort() {
        return port;
    }

    public String[] getFeatures() {
        return features;
    }

    public boolean isManualConnection() {
        return manualConnection;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isVerified() {
        return verified;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getConnectionKey() {
        return connectionKey;
    }


    public boolean isAutoDetected() {
        return autoDetected;
    }

    public boolean isRecentLocal() {
        return recentLocal;
    }


    public long getLastSeenTimestamp() {
        return lastSeenTimestamp;
    }

    public boolean isCodeConnection() {
        return codeConnection;
    }

    public boolean hasNoDisplayName() {
        // TextUtils.isEmpty treats null and "" the same way.
        return TextUtils.isEmpty(displayName);
    }

    public boolean isTrusted() {
        return trusted;
    }
}
