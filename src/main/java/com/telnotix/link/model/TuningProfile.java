/*
 * Wraps a Radeonmobileapi performance profile with its name, a selection flag and a read-only
 * flag. A single static list holds all profiles and is shared by every caller. The current profile
 * is the first selected entry found by scanning that list, so callers must set the list with
 * setProfilesList and mark a selection before asking for it.
 */
package com.telnotix.link.model;

import RadeonMobileAPI.Radeonmobileapi;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.util.List;

public class TuningProfile extends BaseObservable {

    private String mName;
    private boolean mIsSelected;
    private boolean mIsReadOnly;
    Radeonmobileapi.PerformanceProfile mProfile;

    private static List<TuningProfile> mProfilesList;

    public TuningProfile(Radeonmobileapi.PerformanceProfile profile) {
        mProfile = profile;
        mName = profile.getName();
        // Only a profile named "Custom", in any letter case, is editable; every other name is
        // read-only.
        mIsReadOnly = !mName.equalsIgnoreCase("Custom");
    }

    @Bindable
    public boolean getIsSelected() {
        return mIsSelected;
    }
    public void setIsSelected(boolean value) {
        mIsSelected = value;
    }

    public String getName() {
        return mName;
    }

    public Radeonmobileapi.PerformanceProfile getProfile() {
        return mProfile;
    }

    public boolean getIsReadOnly() {
        return mIsReadOnly;
    }

    public static List<TuningProfile> getProfilesList() {
        return mProfilesList;
    }

    public static void setProfilesList(List<TuningProfile> value) {
        mProfilesList = value;
    }

    /**
     * Returns null when no list is set or no entry is selected; with several selected, the
     * earliest in the list wins.
     */
    public static TuningProfile getCurrentProfile() {
        if (mProfilesList==null) return null;

        TuningProfile currentProfile = null;

        for (TuningProfile profile : mProfilesList) {
            if (profile.getIsSelected()) {
                currentProfile = profile;
                break;
            }
        }

        return currentProfile;
    }

    /**
     * Returns false when there is no current profile, so "no profile" counts as editable.
     */
    public static boolean isCurrentReadOnly() {

        TuningProfile currentProfile = getCurrentProfile();

        if (currentProfile == null) return false;

        return currentProfile.getIsReadOnly();
    }

}
