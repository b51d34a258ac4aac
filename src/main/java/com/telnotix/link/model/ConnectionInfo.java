/*
 * Serializable description of one server entry: display name, ID, local IP and port, external IP
 * and two external ports, PIN, invite code data, timestamp and flags for how the entry was found.
 * Most members are plain accessors over string fields that default to empty rather than null. The
 * logic lies in equals(name, ip, port), isInternetEnabled() and areTheSame(), which decide whether
 * two entries denote the same server and whether the external route counts as available.
 */
package com.telnotix.link.model;

import android.text.TextUtils;

import java.io.Serializable;

public class ConnectionInfo implements Serializable {

    /**
     * Unlike the other string fields, the IP list starts as null rather than empty.
     */
    private String[] mIps = null;
    private String mName = "";
    private String mID = "";
    private String mIp = "";
    private String mPort = "";
    private String mIP_E = "";
    private String mPortA_E = "";
    private String mPortB_E = "";
    private String mPin = "";
    private String mInviteCode = "";
    private int mInviteFlag = 0;
    private long mInviteExpiryTime = 0;
    private long mTimeStamp = 0;
    private boolean mManual = false;
    private boolean mViaCode = false;
    private boolean mRecent = false;
    private boolean mQr = false;
    private boolean mInternet = false;

    public void setIps(String[] ips) {
        mIps = ips;
    }
    public String[] getIps() {
        return mIps;
    }
    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }
    public String getID() {
        return this.mID;
    }

    public void setID(String ID) {
        this.mID = ID;
    }
    public String getIP() {
        return mIp;
    }
    public void setIP(String IP) {
        this.mIp = IP;
    }
    public String getPin() {
        return mPin;
    }
    public void setPin(String pin) { this.mPin = pin; }
    public String getPort() {
        return mPort;
    }
    public void setPort(String Port) {
        this.mPort = Port;
    }

    /**
     * An entry counts as empty when its name is null or empty, whatever its IP or port.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(mName);
    }

    /**
     * An overload, not an override of Object.equals, so collections still compare by identity.
     * Name or IP may match, ignoring case, but the port must match; e.g. name "pc" against stored
     * "PC" with different IPs and equal ports gives true. Arguments must be non-null, since each
     * one calls equalsIgnoreCase.
     */
    public boolean equals(String name, String ip, String port) {
        return ((name.equalsIgnoreCase(mName) || ip.equalsIgnoreCase(mIp)) && (port.equalsIgnoreCase(mPort)));
    }

    public ConnectionInfo(){}
    public ConnectionInfo(String name, String ip, String port) {
        mName = name;
        mIp = ip;
        mPort = port;
    }

    public ConnectionInfo(String name, String ip, String port, String pin) {
        mName = name;
        mIp = ip;
        mPort = port;
        this.mPin = pin;
    }

    public void setManual(boolean val) {
        mManual = val;
    }
    public boolean getManual() {
        return mManual;
    }

    public void setRecent(boolean val) { mRecent = val;  }
    public boolean getRecent() { return mRecent; }

    public void setQr(boolean val) {
        mQr = val;
    }
    public boolean getQr() {
        return mQr;
    }

    //EXTERNAL IP
    public String getExternalIP() {
        return mIP_E;
    }
    public void setExternalIP(String IP_E) {
        this.mIP_E = IP_E;
    }

    public String getExternalPortA() {
        return mPortA_E;
    }
    public void setExternalPortA(String PortA_E) {
        this.mPortA_E = PortA_E;
    }

    public String getExternalPortB() {
        return mPortB_E;
    }
    public void setExternalPortB(String PortB_E) { this.mPortB_E = PortB_E; }

    /**
     * Defaults to on, so isInternetEnabled() needs only a valid external IP until a status is set.
     */
    private boolean mServerStatus = true;
    public boolean isServerON() { return mServerStatus; }
    public void setServerStatus(boolean ServerStatus) { this.mServerStatus = ServerStatus; }

    public boolean getViaCode() { return mViaCode; }
    public void setViaCode(boolean val) {
        mViaCode = val;
    }

    public String getInviteCode() { return mInviteCode; }
    public void setInviteCode(String code) { mInviteCode = code; }

    public int getInviteFlag() { return mInviteFlag; }
    public void setInviteFlag(int flag) { mInviteFlag = flag;}

    public long getInviteExpiryTime() { return mInviteExpiryTime; }
    public void setInviteExpiryTime(long time) { mInviteExpiryTime = time;}

    public long getTimeStamp() { return mTimeStamp; }
    public void setTimeStamp(long timeStamp) { mTimeStamp = timeStamp; }

    /**
     * True for any non-empty invite code; the empty default means no code.
     */
    public boolean getHasInviteCode() { return !mInviteCode.isEmpty(); }

    public boolean isInternetEnabled() {
        if (mIP_E.isEmpty())
            return false;

        if (mIP_E.equals("0.0.0.0"))
            return false;

        return mServerStatus;
    }

    private boolean mInternedConnected;
    public boolean isInternedConnected() { return mInternedConnected; }
    public void setInternetConnected(boolean val) { mInternedConnected = val; }

    /**
     * Only ci1's internet-connected flag picks the field: if false, local IPs are compared, if
     * true, external IPs, both ignoring case; e.g. equal external but different local IPs match
     * only when ci1 is internet-connected.
     */
    public static boolean areTheSame(ConnectionInfo ci1, ConnectionInfo ci2) {
        return (ci1.getIP().equalsIgnoreCase(ci2.getIP()) && !ci1.isInternedConnected())
                || (ci1.getExternalIP().equalsIgnoreCase(ci2.getExternalIP()) && ci1.isInternedConnected());
    }
}
