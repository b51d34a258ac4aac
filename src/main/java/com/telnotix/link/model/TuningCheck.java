/*
 * Holds one tuning option with a name, a check type, a value type, an integer value and a bindable
 * boolean. Changes to the boolean are pushed to data-binding observers.
 */
package com.telnotix.link.model;

import RadeonMobileAPI.Radeonmobileapi;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class TuningCheck extends BaseObservable
{
    private TuningCheckType mType;
    private boolean mValue;
    private Radeonmobileapi.WattManMetricValueType mValueType;
    private String mName;

    /**
     * Public and writable, so code outside this class can change it without sending any
     * notification.
     */
    public int mVal = 0;

    public TuningCheck(String name, TuningCheckType type, boolean value, int val, Radeonmobileapi.WattManMetricValueType valueType) {
        mType = type;
        mValue = value;
        mVal = val;
        mName = name;
        mValueType = valueType;
    }


    public String getName() {
        return mName;
    }

    public Radeonmobileapi.WattManMetricValueType getValueType() {
        return mValueType;
    }

    public TuningCheckType getType() {
        return mType;
    }
    public int getVal() { return mVal; }

    @Bindable
    public boolean getValue() {
        return mValue;
    }

    /**
     * Stores the flag, then notifies observers using the fixed numeric property id 18.
     */
    public void setValue(boolean value) {
        mValue = value;

        notifyPropertyChanged(18);
    }
}
