package com.alnonia.videotracker;

import com.alnonia.videotracker.metrics.PlaybackMetrics;

/**
 * Live metrics read from the player: duration and position in seconds.
 */
class PlaybackRelay implements PlaybackMetrics {

	PlaybackRelay(final GSVideoView o) {
		owner = o;
	}

	final GSVideoView owner;

	@Override
	public double getDuration() {
		return owner.getDuration() / 1000.0;
	}

	@Override
	public double getPosition() {
		return owner.getCurrentPosition() / 1000.0;
	}
}
