/*
 * Holds a session's address and reports "N/A" when it is null or empty.
 */
package app.live;

import android.text.TextUtils;

public final class SessionInfo {
    private String address;

    public final String getAddress() {
        return TextUtils.isEmpty(this.address) ? "N/A" : this.address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }
}
