/*
 * Common contract for player metrics: total media duration and current playback position.
 */
package com.alnonia.videotracker.metrics;

public interface MetricSource {
    double getDuration();
    double getPosition();
}
