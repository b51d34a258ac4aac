/*
 * Wraps a performance metric together with its own float and int values, which can change on their
 * own after being copied.
 */
package com.telnotix.link.model;

import RadeonMobileAPI.Radeonmobileapi;

public class Metric
{
    Radeonmobileapi.PerformanceMetric mMetric;

    public Radeonmobileapi.PerformanceMetric getPerformanceMetric() { return mMetric; }

    public void setPerformanceMetric(Radeonmobileapi.PerformanceMetric value) {
        mMetric = value;
        // The values are copied here, so later calls to setValueFloat or setValueInt change only
        // this object, not the wrapped metric. A null value throws.
        mValueFloat = value.getValueFloat();
        mValueInt = value.getValueInt();
    }

    private float mValueFloat;

    public float getValueFloat() { return mValueFloat; }
    public void setValueFloat(float value) { mValueFloat = value; }

    private int mValueInt;

    public int getValueInt() { return mValueInt; }
    public void setValueInt(int value) { mValueInt = value; }

    /**
     * Only the FPS metric counts; with no metric set, the result is false.
     */
    public boolean isHistogramMetric() {
        if (mMetric == null) { return false; }
        return mMetric.getMetricId() == Radeonmobileapi.MetricId.FPS;
    }
}
