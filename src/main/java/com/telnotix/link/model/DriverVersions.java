/*
 * Holds driver version state: installed, recommended and optional version strings, an
 * update-available flag, Athena eligibility, install and opt-in flags, and the previous upgrade's
 * status and log location. Every field is stored as given, and one instance can be shared app-wide
 * through the static getCurrent and setCurrent pair.
 */
package com.telnotix.link.model;

public class DriverVersions {
    /**
     * The version strings start as null, unlike AppVersions' empty strings, so check for null
     * before comparing.
     */
    private String recommendedVersion;
    private String optionalVersion;
    private String installedVersion;
    private boolean mIsUpdateAvailable;
    private boolean mIsCountryEligibleForAthena;
    private boolean mIsAthenaInstalled;
    private boolean mIsShowAthenaOptIn;
    private boolean mPreviousUpgradeStatus;
    private String mPreviousUpgradeLogLocation;

    public String getInstalledVersion() {
        return installedVersion;
    }
    public void setInstalledVersion(String value) { this.installedVersion = value; }

    public String getRecommendedVersion() {
        return recommendedVersion;
    }
    public void setRecommendedVersion(String recommendedVersion) { this.recommendedVersion = recommendedVersion; }

    public String getOptionalVersion() {
        return optionalVersion;
    }
    public void setOptionalVersion(String value) {
        this.optionalVersion = value;
    }

    /**
     * Null until setCurrent runs; setCurrent swaps the reference, so code holding the earlier
     * instance keeps its values.
     */
    private static DriverVersions mCurrent;
    public static DriverVersions getCurrent() {
        return mCurrent;
    }
    public static void setCurrent(DriverVersions value) { mCurrent = value; }

    /**
     * Returned as stored; nothing here compares installed and recommended versions to derive it.
     */
    public boolean getIsUpdateAvailable() {
        return mIsUpdateAvailable;
    }

    public void setIsUpdateAvailable(boolean value) {
        mIsUpdateAvailable = value;
    }

    public boolean getIsCountryEligibleForAthena() {
        return mIsCountryEligibleForAthena;
    }

    public void setIsCountryEligibleForAthena(boolean value) {
        mIsCountryEligibleForAthena = value;
    }

    public boolean getIsAthenaInstalled() {return mIsAthenaInstalled;}

    public void setIsAthenaInstalled(boolean value) {
        mIsAthenaInstalled = value;
    }

    public boolean getIsShowAthenaOptIn() {
        return  mIsShowAthenaOptIn;
    }

    public void setIsShowAthenaOptIn(boolean value) { mIsShowAthenaOptIn = value; }

    public void setPreviousUpgradeStatus(boolean value) {
        mPreviousUpgradeStatus = value;
    }

    /**
     * False until set, like every flag in this class.
     */
    public boolean getPreviousUpgradeStatus() {
        return  mPreviousUpgradeStatus;
    }

    public void setPreviousUpgradeLogLocation(String value) {
        mPreviousUpgradeLogLocation = value;
    }

    public String getPreviousUpgradeLogLocation() {
        return  mPreviousUpgradeLogLocation;
    }
}
