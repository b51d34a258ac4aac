/*
 * Wraps one WattmanChecks option with its checked, enabled and visible state and an optional
 * replacement name, and keeps a static list of all options. The current option is the first
 * checked item in that list, so the static read-only queries depend on setWattmanCheckList having
 * been called.
 */
package com.telnotix.link.data.wattman;

import proto.Metrics;

import java.util.List;

public class WattmanCheck {

    private WattmanChecks mWattmanCheck;
    private boolean mIsChecked;
    private boolean mIsEnabled;
    private boolean mIsVisibe;
    private boolean mIsReadOnly;
    private String mReplaceValue;
    private static List<WattmanCheck> mWattmanCheckList;

    /**
     * Only the manual tuning type is editable; every other option, including Automatic and
     * MEMERY_TIMING_LEVEL, is read-only.
     */
    public WattmanCheck(WattmanChecks wattmanCheck, String replaceMemoryValue) {
        mWattmanCheck = wattmanCheck;
        mIsChecked = false;
        mIsVisibe = true;
        mIsEnabled = true;

        mReplaceValue = replaceMemoryValue;

        mIsReadOnly = mWattmanCheck.getType() != Metrics.TuningControlType.GPU_TUNINGCONTROL_MANUAL;
    }

    public  WattmanChecks getWattmanCheck(){
        return mWattmanCheck;
    }

    public int getNameRes(){
        return mWattmanCheck.getNameRes();
    }

    /**
     * Gives the replacement text, or null when none was supplied; the label resource from
     * getNameRes is kept separately.
     */
    public String getName(){
        if(mReplaceValue != null){
            return mReplaceValue;
        }
        return null;
    }

    public boolean getIsReadOnly(){
        return mIsReadOnly;
    }

    public static List<WattmanCheck> getWattmanCheckList(){
        return mWattmanCheckList;
    }

    public static void setWattmanCheckList(List<WattmanCheck> list) {
        mWattmanCheckList = list;
    }

    /**
     * setChecked does not clear other items, so if several are checked the first one in list order
     * wins; returns null when none is checked.
     */
    public static WattmanCheck getCurrentWattmanCheck(){
        if(mWattmanCheckList == null){
            return null;
        }

        for (WattmanCheck item : mWattmanCheckList){
            if(item.getChecked()){
                return item;
            }
        }

        return null;
    }

    /**
     * Returns false when no option is checked or no list is set.
     */
    public static boolean isCurrentReadOnly(){

        WattmanCheck item = getCurrentWattmanCheck();

        if (item == null) {
            return false;
        }

        return item.getIsReadOnly();
    }

    public void setChecked(boolean value) {
        mIsChecked = value;
    }

    public boolean getChecked() {
        return mIsChecked;
    }

    public void setVisible(boolean value) {
        mIsVisibe = value;
    }

    public boolean getVisible() {
        return mIsVisibe;
    }

    public void setEnabled(boolean value) {
        mIsEnabled = value;
    }

    public boolean getEnabled() {
        return mIsEnabled;
    }
}
