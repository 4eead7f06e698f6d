/*
 * Share targets implement both a video share and a web share.
 */
package com.rallerel.imgo.share;

public abstract class AbstractShare {
	
	public abstract void shareVideo(VideoEntity videoEntity);
	public abstract void shareWeb(WebEntity webEntity);
	
}
