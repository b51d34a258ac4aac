/*
 * Holds a connection as three strings: name, IP and port. The no-argument constructor leaves all
 * three as empty strings; the other constructor stores whatever it is given. Only the name can
 * change afterwards.
 */
package com.telnotix.link.data;

import android.text.TextUtils;

public class ConnectionInfo {
    private String mName = "";
    private String mIp = "";
    private String mPort = "";

    public ConnectionInfo() {
    }

    public ConnectionInfo(String mName, String mIp, String mPort) {
        this.mName = mName;
        this.mIp = mIp;
        this.mPort = mPort;
    }

    public String getName() {
        return mName;
    }

    public String getIP() {
        return mIp;
    }

    public String getPort() {
        return mPort;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    /**
     * A connection counts as empty only when its name is null or empty; the IP and port are not
     * checked.
     */
    public boolean isEmpty() {
        if (TextUtils.isEmpty(mName))
            return true;

        return false;
    }

    /**
     * Matches when the port agrees ignoring case and either the name or the IP does, so an entry
     * renamed but on the same IP and port still matches. All three arguments must be non-null,
     * since equalsIgnoreCase is called on them.
     */
    public boolean equals(String name, String ip, String port) {
        if ((name.equalsIgnoreCase(mName) || ip.equalsIgnoreCase(mIp)) && port.equalsIgnoreCase(mPort))
            return true;

        return false;
    }
}
