/*
 * Wraps a Metrics.Profile with its name, a selection flag and a read-only flag, and keeps a static
 * list whose first selected entry is the current profile.
 */
package com.telnotix.link.data.wattman;

import proto.Metrics;

import java.util.List;

public class WattmanProfile {

    private Metrics.Profile mProfile;
    private String mName;
    private boolean mIsReadOnly;
    private boolean mIsSelected;
    private static List<WattmanProfile> mProfilesList;

    public WattmanProfile(Metrics.Profile profile) {
        mProfile = profile;
        mName = mProfile.getName();
        // Only a profile named Custom, in any letter case, is editable: "custom" is editable,
        // while any other name is read-only.
        mIsReadOnly = !mName.equalsIgnoreCase("Custom");
    }


    public boolean getIsSelected(){
        return mIsSelected;
    }

    public void setIsSelected(boolean value){
        mIsSelected = value;
    }

    public String getName(){
        return mName;
    }

    public Metrics.Profile getProfile(){
        return mProfile;
    }

    public boolean getIsReadOnly(){
        return mIsReadOnly;
    }

    public static List<WattmanProfile> getProfilesList(){
        return mProfilesList;
    }
    public static void setProfilesList(List<WattmanProfile> list){
        mProfilesList = list;
    }

    /**
     * setIsSelected does not clear other entries, so the first selected one in list order is
     * returned; returns null when none is selected or no list is set.
     */
    public static WattmanProfile getCurrentProfile(){
        if(mProfilesList == null){
            return null;
        }
        for(WattmanProfile item : mProfilesList){
            if(item.getIsSelected()){
                return item;
            }
        }
        return null;
    }

    public static boolean isCurrentReadOnly(){
        WattmanProfile profile = getCurrentProfile();

        if(profile == null){
            return false;
        }

        return profile.getIsReadOnly();
    }

}
