/*
 * Exposes stored performance metric history, looked up either by a metric value or by a string
 * key, plus the maximum entry for a metric.
 */
package com.telnotix.link.interfaces;

import RadeonMobileAPI.Radeonmobileapi;

import java.util.ArrayList;

public interface IMetricsViewModel {
    ArrayList<Radeonmobileapi.PerformanceMetric> getHistory(Radeonmobileapi.PerformanceMetric key);

    ArrayList<Radeonmobileapi.PerformanceMetric> getHistory(String key);

    Radeonmobileapi.PerformanceMetric getHistoryMax(Radeonmobileapi.PerformanceMetric key);
}
