/*
 * Entry for a profile list: either a given name with a null index, or a number shown as "Profile
 * N" (3 gives "Profile 3") with the index kept.
 */
package com.telnotix.link.data.wattman;

public class WattmanProfileItem {

    private String mName;
    private Integer mIndex;

    public WattmanProfileItem(String name) {
        mName = name;
    }

    public WattmanProfileItem(Integer profileIndex) {
        mName = "Profile " + profileIndex;
        mIndex = profileIndex;
    }

    public String getName(){
        return mName;
    }

    public Integer getProfileIndex(){
        return mIndex;
    }
}
