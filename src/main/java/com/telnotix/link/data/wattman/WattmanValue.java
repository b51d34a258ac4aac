/*
 * Holds one adjustable setting: its section, display name, current value, allowed range and step,
 * whether range editing is enabled, and the metric type of the value. It can be built complete in
 * one call, or created with only name, section and metric type and filled in later through init.
 * isValid then checks the value against the range.
 */
package com.telnotix.link.data.wattman;

import protocol.Metrics;

public class WattmanValue {
    private WattmanSections mType;
    private String mName;
    private int mValue;
    private int mMinimal;
    private int mMaximal;
    private int mStep;
    private Metrics.MetricValueType mMetricValueType;

    private boolean mRangeSupport;

    public WattmanValue(String name, int minimal, int maximal, int step, WattmanSections type) {
        this.mName = name;
        this.mMinimal = minimal;
        this.mMaximal = maximal;
        this.mStep = step;
        this.mType = type;
    }

    /**
     * Leaves range, step and value at zero and range support false until init is called.
     */
    public WattmanValue(String name, WattmanSections type, Metrics.MetricValueType metricValueType) {
        this.mName = name;
        this.mType = type;
        this.mMetricValueType = metricValueType;


    }

    /**
     * Delegates name, range, step and section to the first constructor, then sets the value, range
     * flag and metric type.
     */
    public WattmanValue(String name, int minimal, int maximal, int step, WattmanSections type, int currentValue, boolean rangeSupport, Metrics.MetricValueType metricValueType) {
        this(name, minimal, maximal, step, type);
        this.mValue = currentValue;
        this.mRangeSupport = rangeSupport;
        this.mMetricValueType = metricValueType;
    }

    public void init(int minimal, int maximal, int step, int currentValue, boolean rangeSupport) {
        this.mMinimal = minimal;
        this.mMaximal = maximal;
        this.mStep = step;
        this.mValue = currentValue;
        this.mRangeSupport = rangeSupport;
    }

    /**
     * Accepts one step of slack on each side: with minimal 300, maximal 2000 and step 25, values
     * from 275 to 2025 pass.
     */
    public boolean isValid() {
        return (this.mValue >= this.mMinimal - this.mStep) && (this.mValue <= this.mMaximal + this.mStep);
    }

    public WattmanSections getType() {
        return this.mType;
    }
    public int getValue() {
        return this.mValue;
    }
    public String getName() {
        return this.mName;
    }
    public int getMinimal() {
        return this.mMinimal;
    }
    public int getMaximal() {
        return this.mMaximal;
    }
    public int getStep() {
        return this.mStep;
    }
    public void setValue(int value) { this.mValue = value; }
    public void setName(String name) {this.mName = name; }
    public boolean isRangeEnabled() { return this.mRangeSupport; }
    public Metrics.MetricValueType getValueType() { return this.mMetricValueType; }
}
