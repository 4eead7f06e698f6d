/*
 * Base class for the playback states a PlayLogic moves through; createState picks the subclass
 * from a state name. Each state expects beginHandle once and then endHandle once. Calls made out
 * of order or repeated are only logged as errors, and the flags are still set.
 */
package com.alnonia.videotracker.playback;

import com.alnonia.videotracker.log.TextTracer;

class PlayState {
	
	protected PlayLogic player ;
	protected Boolean begun = false; 
	protected Boolean ended = false;
	
	public PlayState(PlayLogic player){
	 
		this.player = player;
	}
	
	/**
	 * Strings are compared by content; any other string
	 * falls through to PrimaryReporter.
	 */
	public static PlayState createState(PlayLogic player, String state){	
		
		 // Each state name maps to one subclass; "error_end" and "paused" both map to
		 // SecondaryReporter.
		 return "buffering".equals(state) ? new BufferState(player): 
			 "error_end".equals(state) ?  new SecondaryReporter(player) : 
			"preparing".equals(state) ? new PausedState(player) :
			"paused".equals(state) ? new SecondaryReporter(player) :
			"playing".equals(state) ? new PlayingState(player) :
			"seeking".equals(state) ? new SeekingState(player):
				"stopped".equals(state) ? new BufferingState(player):
			new PrimaryReporter(player); 
	}
	
	public void beginHandle(String params)
	{
		if (begun){
			TextTracer.error("Error", 
					"BeginHandle can only be called once.");
		}      
		begun = true; 
	}
	
	public void endHandle(String params)
	{
		if (!begun)	{
			TextTracer.error("Error", 
					"EndHandle can only be called after BeginHandle is called.");
			
		}
		if (ended){
			TextTracer.error("Error", 
					"EndHandle can only be called once.");
		}
		ended = true; 
	}
	
	
}
