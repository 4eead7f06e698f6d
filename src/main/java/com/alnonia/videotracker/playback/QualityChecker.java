/*
 * Checks playback figures against TrackerConfig limits and returns false once a value reaches its
 * limit.
 */
package com.alnonia.videotracker.playback;

import com.alnonia.videotracker.config.TrackerConfig;

class QualityChecker { 
	
	public QualityChecker(){
		
	}

	
	public Boolean checkPlayTime(double playTime){
		Boolean validated = true;
		if (playTime >= TrackerConfig.getMaxInterval()){
			validated = false;
		}
		return validated;
	}
	
	/**
	 * Fails when the share of segments with a positive count reaches the end ratio, or when play
	 * time reaches the max interval; for example, 3 of 4 segments gives 0.75. Null or empty
	 * segments always pass.
	 */
	public Boolean checkBufferRatio(Sample[] segments, double playTime){
		
		Boolean validated = true;
		if( segments != null && segments.length != 0){
			int l = segments.length;
			int lastPointer = 0; 
			 for (int i = 0; i < l; i++){
				
			 if ( segments[i].getCount() > 0 ) {
					lastPointer ++;
				}
			 }

			double ratio = (double)lastPointer/l;
			if (ratio >= TrackerConfig.getEndRatio()
			  ||playTime >= TrackerConfig.getMaxInterval()){
				validated = false;
			}
		}
		
		return validated;
	}
	
	public Boolean checkLoadTime(double loadTime){
		Boolean validated = true;
		if (loadTime >= TrackerConfig.getMaxInterval()){
			validated = false;
		}
		return validated;
	}
}
