/*
 * Holds what one tuning section shows: its WattmanSections type, unit, value text, description and
 * sub-description, plus read-only, visibility and sub-description flags. Everything except the
 * type and unit can be changed after construction.
 */
package com.telnotix.link.data.wattman;

public class WattmanSection {

    private WattmanSections mSectionType;
    private String mMeasurementUnit;
    private boolean mReadOnly;
    private boolean mVisbile;
    private boolean mShowSubDesc;
    private  String value;
    private  String mDescription = "";
    private  String mSubDescription;

    /**
     * Starts editable and visible, with an empty sub-description that is hidden; the description
     * starts empty from its field initializer.
     */
    public WattmanSection(WattmanSections sectionType, String measurementUnit) {

        mSectionType = sectionType;
        mMeasurementUnit = measurementUnit;
        mReadOnly = false;
        mVisbile = true;
        mSubDescription = "";
        mShowSubDesc = false;
    }

    /**
     * Same defaults as the other constructor, except that read-only comes from the caller.
     */
    public WattmanSection(WattmanSections sectionType, String measurementUnit, boolean isReadOnly) {

        mSectionType = sectionType;
        mMeasurementUnit = measurementUnit;
        mReadOnly = isReadOnly;
        mVisbile = true;
        mSubDescription = "";
        mShowSubDesc = false;
    }

    public  WattmanSections getSectionType() {
        return mSectionType;
    }

    public void setValue(String newValue) {
        value = newValue;
    }

    public void setDescription(String desc) {
        mDescription = desc;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * Null until setValue is called, since no constructor sets it.
     */
    public String getValue() {
        return value;
    }

    public String getMeasurementUnit() {
        return mMeasurementUnit;
    }

    public void setReadOnly(boolean isReadOnly) {
        mReadOnly = isReadOnly;
    }

    public boolean getReadOnly() {
        return mReadOnly;
    }

    public void setVisibile(boolean isVisible) {
        mVisbile = isVisible;
    }

    public boolean getVisible() {
        return mVisbile;
    }

    public void setSubDescription(String subDescription) {
        mSubDescription = subDescription;
    }

    public String getSubDescription() {
        return mSubDescription;
    }

    public void setShowSubDescription(boolean showSubDesc) {
        mShowSubDesc = showSubDesc;
    }

    public boolean getShowSubDescription() {
        return mShowSubDesc;
    }


}
