/*
 * Kinds of metric data: general metrics, tuning values or frame rate.
 */
package app.game;

public enum MetricKind {
    METRICS,
    TUNING,
    FPS
}
