/*
 * Static tuning values for the tracker, read through getters; the ratio and interval fields have
 * no setters, so they keep these values for the life of the process.
 */
package com.alnonia.videotracker.config;

public class TrackerConfig {

	public static String version = "2.0.1.0";

	private static String minVersion = "2.0.0.0";

	private static double startRatio = 0.2;
	private static double endRatio = 0.2;
	/**
	 * Intervals run from minInterval 5 up to maxInterval 60, with both the default and sample
	 * intervals at 30.
	 */
	private static int maxInterval = 60;
	private static int defaultInterval = 30;
	private static int sampleInterval = 30;
	private static int minInterval = 5;
	
	/**
	 * Built once when the class loads, which runs the ReportIntervals constructor.
	 */
	private static ReportIntervals reportIntervals = new ReportIntervals();

	public static int getDefaultInterval() {
		return defaultInterval;
	}

	public static int getSampleInterval() {
		return sampleInterval;
	}

	public static String getMinVersion() {
		return minVersion;
	}

	public static long getTimeoutMillis() {
		return 60;
	}

	public static double getEndRatio() {
		return endRatio;
	}

	public static int getMaxInterval() {
		return maxInterval;
	}

	public static double getStartRatio() {
		return startRatio;
	}


	public static int getMinInterval() {
		return minInterval;
	}
}
