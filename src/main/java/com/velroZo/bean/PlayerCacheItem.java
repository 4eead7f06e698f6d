/*
 * Cache entry for a segmented stream: segment file names, the playlist path, the source URL and a
 * start time in milliseconds.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class PlayerCacheItem implements JsonInterface,Serializable{
	
	/**
	 * A fixed id keeps previously serialized instances readable after the class changes.
	 */
	private static final long serialVersionUID = -4891715523543187196L;
	private String[] finalTs;
	private String url;
	public int mStartTimeMs;
	private String m3u8Path;
	
	public PlayerCacheItem(String[] tsNames, String m3u8Path, String url, int startTime){
		this.finalTs = tsNames;
		this.url = url;
		this.mStartTimeMs = startTime;
		this.m3u8Path = m3u8Path;
	}
	
	public String getUrl(){
		return this.url;
	}
	
	public String getM3u8Path(){
		return this.m3u8Path;
	}
	
	/**
	 * Returns the same array passed to the constructor, so changes to it alter this item.
	 */
	public String[] getAbsoluteTsNames(){
		return this.finalTs;
	}
}
