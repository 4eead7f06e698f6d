/*
 * Metrics source backed by the owning view; only getRate reads the player, and the other two
 * methods return fixed values.
 */
package com.alnonia.videotracker;

import com.alnonia.videotracker.metrics.RateMetrics;

class PlayerPositionSource implements RateMetrics {

	PlayerPositionSource(final GSVideoView o) {
		owner = o;
	}

	final GSVideoView owner;

	@Override
	public double getPosition() {
		return -1;

	}

	@Override
	public double getDuration() {
		return 0;

	}

	// current playback position in seconds
	@Override
	public double getRate() {
		// Integer milliseconds divided by 1000.0, e.g. 2500 ms gives 2.5.
		return owner.getCurrentPosition() / 1000.0;
	}
}
