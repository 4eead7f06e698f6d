/*
 * Holds a fixed table of six frequency-to-interval pairs, filled in the constructor.
 */
package com.alnonia.videotracker.config;

import android.annotation.SuppressLint;

import com.alnonia.videotracker.log.TextTracer;

import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class ReportIntervals {

	private HashMap<Integer, Integer> intervals = null;

	public ReportIntervals() {

		intervals = new HashMap<Integer, Integer>();
		// All pairs share one try block, so an exception logs the error and skips every pair after
		// it.
		try {
			putInterval(30, 5);
			putInterval(60, 10);
			putInterval(150, 15);
			putInterval(300, 20);
			putInterval(600, 30);
			putInterval(900, 60);

		} catch (Exception e) {
			TextTracer.log("error", e.getLocalizedMessage());
		}
	}

	private void putInterval(int frequency, int interval) throws Exception {
		
		
		if(frequency <= 0 && interval<=0){
			throw new Exception("Interval must > 0");
		}
		
		// A repeated frequency replaces its earlier interval.
		intervals.put(frequency, interval);
	}

}
