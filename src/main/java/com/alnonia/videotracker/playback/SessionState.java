/*
 * Plain holder for a session's id, its video info and a live flag.
 */
package com.alnonia.videotracker.playback;

import com.alnonia.videotracker.model.PlaybackInfo;

public class SessionState{
	
	public String sessionId = null;
	public PlaybackInfo video = null; 
	public Boolean live = false;
	
	
}
