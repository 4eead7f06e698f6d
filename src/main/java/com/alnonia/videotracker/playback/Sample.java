/*
 * Holds a running total for one indexed segment. getCount rounds it, but a total that rounds to 0
 * while exceeding the configured start ratio counts as 1, for example 0.3 with a ratio of 0.2.
 */
package com.alnonia.videotracker.playback;

import com.alnonia.videotracker.config.TrackerConfig;

class Sample {

	private int index = -1;
	private double value = 0.0;
	
	public Sample(int index){
		value = 0.0;
		this.index = index;
	}
	
	public int getCount(){
           int result = (int)Math.round(value);
           if ( result == 0 && value > TrackerConfig.getStartRatio() )
           {
        	   return 1;
           }
           
           
		return result;
	}
	
	public void addValue(double value){
		this.value += value;
	}
	
	public int getId(){
		return this.index;
	}
}
