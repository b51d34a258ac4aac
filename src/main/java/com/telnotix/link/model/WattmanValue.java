/*
 * Describes one adjustable tuning setting: a name, the current value, min and max bounds, a step
 * size, whether range adjustment is enabled, and a Metrics unit. Values are filled either by the
 * full constructor or by init after one of the shorter constructors.
 */
package com.telnotix.link.model;

import app.model.Metrics;

public class WattmanValue  {

    private int mValue;
    private String mName;
    private int mMinimal;
    private int mMaximal;
    private int mStep;
    private boolean mRangeSupport;
    private Metrics mMetricValueType;

    public WattmanValue(String title, int min, int max, int step){
        this.mName = title;
        this.mMinimal = min;
        this.mMaximal = max;
        this.mStep = step;
    }

    /**
     * Leaves bounds, step and value at zero and range disabled until init runs, so isValid holds
     * only for a value of 0.
     */
    public WattmanValue(String title, Metrics metricValueType){
        this.mName = title;
        this.mMetricValueType = metricValueType;
    }

    public WattmanValue(String title, int min, int max, int step, int  value, boolean enabled, Metrics metricValueType){
        this(title,min,max,step);
        this.mValue = value;
        this.mRangeSupport = enabled;
        this.mMetricValueType = metricValueType;
    }

    public void init(int min, int max, int step, int  value, boolean enabled) {
        this.mMinimal = min;
        this.mMaximal = max;
        this.mStep = step;
        this.mValue = value;
        this.mRangeSupport = enabled;
    }

    /**
     * Allows one step beyond either bound. Example: min 100, max 200, step 5 accepts 95 to 205 and
     * rejects 94.
     */
    public boolean isValid() {
        return (mValue >= (mMinimal - mStep) && mValue <= (mMaximal + mStep));
    }

    public int getValue() {
        return  mValue;
    }

    public String getName() {
        return  mName;
    }

    public int getMinimal() {
        return mMinimal;
    }

    public int getMaximal() {
        return mMaximal;
    }

    public int getStep() {
        return mStep;
    }

    public void setValue(int value) {
        this.mValue = value;
    }

    public void setName(String value) {
        this.mName = value;
    }
    public Metrics getValueType() { return  this.mMetricValueType; }

    public boolean isRangeEnabled() {
        return  this.mRangeSupport;
    }


}
