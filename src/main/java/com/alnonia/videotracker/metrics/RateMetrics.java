/*
 * Adds a playback rate reading to the duration and position metrics.
 */
package com.alnonia.videotracker.metrics;

public interface RateMetrics extends MetricSource {
    double getRate();
}
