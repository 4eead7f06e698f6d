/*
 * PlaybackMetrics implementation that always reports a duration and position of zero.
 */
package com.rallerel.imgo.activity;

class NullVideoProgress implements com.alnonia.videotracker.metrics.PlaybackMetrics {
    
    @Override
    public double getDuration() {
        return 0;
    }
    
    
    @Override
    public double getPosition() {
        return 0;
    }
}
