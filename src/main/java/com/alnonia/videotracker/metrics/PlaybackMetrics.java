/*
 * Marks MetricSource implementations for playback tracking without adding any members.
 */
package com.alnonia.videotracker.metrics;

public interface PlaybackMetrics extends MetricSource {

}
