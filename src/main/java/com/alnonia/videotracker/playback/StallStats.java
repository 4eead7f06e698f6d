/*
 * Static helpers that turn stall histories into counts, sums and a score that is 100 with no
 * stalls and falls as stalls add up; countRecentDates also removes old entries from the list it is
 * given.
 */
package com.alnonia.videotracker.playback;

import com.alnonia.videotracker.log.TextTracer;

import java.util.ArrayList;
import java.util.Date;

/**
 * 卡顿统计
 *
 */
class StallStats {
	public static int countSamples(ArrayList<Double> samples) {
		int m = 0;
		if (samples != null) {
			m = samples.size();
		}
		return m;
	}

	
	// 卡顿率
	public static int stickScore(ArrayList<Double> stallDurations, double totalDuration) {
		// A total below 1 is raised to 1 so the division always has a positive total; e.g. stalls
		// of 3 and 2 over 100 give 2 * (5 + 2 * 2) = 18 and round(10000 / 118) = 85.
		if (totalDuration < 1) {
			totalDuration = 1;
		}
		int stallCount = countSamples(stallDurations);
		double stallSum = 1.0 * sumSamples(stallDurations);
		
		double stickRatio = (2 * (stallSum + 2 * stallCount));
		
		return (int) Math.round((100 * totalDuration) / (stickRatio + totalDuration));	
	}
	
	// 当前最近卡顿次数
	public static int countRecentDates(ArrayList<Date> stallDates, int minutes) {
		if (minutes <= 0) {
			return 0;
		}

		// The window in milliseconds; e.g. 5 minutes gives 300000.
		int windowMillis = minutes * 60 * 1000;
		int m = 0;
		if (stallDates != null) {
			Date curDate = new Date();
			while (stallDates.size() > 0) {
				// Expects dates in the order they were added, oldest first, so pruning stops at
				// the first one inside the window.
				if (curDate.getTime() - stallDates.get(0).getTime() > windowMillis) {
					stallDates.remove(0);
				}
				else {
					break;
				}
			}

			m = stallDates.size();
		}
		return m;
	}


	// 卡顿率
	// count: 当前最近卡顿次数
	public static int stickScoreWithWindow(ArrayList<Double> stallDurations, int count, double totalDuration) {
		// Same formula as stickScore, but only the newest count durations are summed; with count 0
		// the result is 100.
		if (totalDuration < 1) {
			totalDuration = 1; 
		}
		
		// 获取最近卡顿的区间
		double stallSum = 1.0 * sumRecentSamples(stallDurations, count);
		TextTracer.info("Info", "最近卡的时长为 " + stallSum);

		stallSum += 2 * count; // 每次卡顿额外计 2 个单位
		
		double stickRatio = 2 * stallSum;
		TextTracer.info("Info", "stickScore = " + stallSum);
		return (int) Math.round((100 * totalDuration) / (stickRatio + totalDuration));
	}

	public static double sumSamples(ArrayList<Double> samples) {
		double sum = 0;
		if (samples != null) {
			for (int i = 0; i < samples.size(); i++) {
				sum += samples.get(i);
			}
		}
		return sum;
	}

	// 获取最近卡顿区间
	public static double sumRecentSamples(ArrayList<Double> samples, int count) {
		// Sums the last `count` entries (a count of samples, not a time span, though
		// stallSumWithin passes minutes), or all of them when the list is shorter.
		double sum = 0;
		if (samples != null) {
			int m = count;
			if (samples.size() < m) {
				m = samples.size();
			}

			for (int i = 0; i < m; i++) {
				sum += samples.get(samples.size() - 1 - i);
			}
		}
		return sum;

	}


}
