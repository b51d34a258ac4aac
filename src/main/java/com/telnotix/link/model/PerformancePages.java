/*
 * Lists the three pages of the performance section.
 */
package com.telnotix.link.model;

public enum PerformancePages
{
    METRICS,
    TUNING,
    FPS
}
