/*
 * Maps each setting mode, from automatic and manual to on and off, to the Android string resource
 * that names it, read through getmNameRes.
 */
package com.telnotix.link.data.wattman;

import com.telnotix.link.R;

public enum WattmanSettingTypes {
    AUTOMATIC(R.string.wattman_automatic),
    MANUAL(R.string.wattman_manual),
    DYNAMIC(R.string.dynamic),
    ON(R.string.wattman_on),
    OFF(R.string.wattman_off);

    private int mNameRes;

    WattmanSettingTypes(int nameRes) {
        this.mNameRes = nameRes;
    }

    public int getmNameRes() {
        return mNameRes;
    }
}
