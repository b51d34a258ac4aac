/*
 * Holds one int interval through a plain setter and getter; it is 0 until set.
 */
package adapter;

/** Metric sampling settings of the voice screen. */
public class MetricsConfig {
    private int interval;

    public void setInterval(int interval) { this.interval = interval; }

    public int getInterval() { return interval; }
}
