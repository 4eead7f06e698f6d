package com.alnonia.videotracker;

import com.alnonia.videotracker.metrics.TimedMetrics;

import java.util.Date;

/**
 * Player metrics in seconds, stamped with the time at which they are read.
 */
class ProgressRelay implements TimedMetrics {

	ProgressRelay(final GSVideoView o) {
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

	@Override
	public Date getTimestamp() {
		return new Date();
	}
}
