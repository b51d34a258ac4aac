/*
 * Wraps a GpuMetric used as a stream source, with a scale factor and maximum bitrate copied from
 * it.
 */
package app.game;

import app.model.GpuMetric;
import app.model.MetricType;

public class StreamSource {
    GpuMetric source;
    private  float scaleFactor;
    private  int maxBitrate;


    public boolean isFpsSource() {
        // A missing source counts as not an FPS source rather than throwing.
        return source == null ? false : source.getMetricId() == MetricType.FPS;
    }

    /**
     * Copies the metric's float and int values into scaleFactor and maxBitrate, overwriting
     * earlier setter calls; a null metric throws.
     */
    public void setSource(GpuMetric source) {
        this.source = source;
        this.scaleFactor = source.getValueFloat();
        this.maxBitrate = source.getValueInt();
    }

    public GpuMetric getSource() {
        return source;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public int getMaxBitrate() {
        return maxBitrate;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public void setMaxBitrate(int maxBitrate) {
        this.maxBitrate = maxBitrate;
    }
}
