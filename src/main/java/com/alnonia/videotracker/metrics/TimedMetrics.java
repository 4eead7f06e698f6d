/*
 * Adds a timestamp for the reading to the duration and position metrics.
 */
package com.alnonia.videotracker.metrics;

import java.util.Date;

public interface TimedMetrics extends MetricSource {
    public abstract Date getTimestamp();
}
