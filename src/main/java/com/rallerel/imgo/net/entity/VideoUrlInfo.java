/*
 * Describes one playable URL with its definition ID, quality name and source ID.
 */
package com.rallerel.imgo.net.entity;

/**
 * 地址列表
 */
public class VideoUrlInfo{

	/**
	 * 视频URL地址ID
	 */
	public int definition;
	
	/**
	 * 画质名称
	 */
	public String name;
	
	/**
	 * URL地址 http://xxx/xxx/xx.m3u8
	 */
	public String url;
    public int sourceId;
	@Override
	public String toString() {
		// sourceId is left out of the text.
		return "VideoUrlInfo [definition=" + definition + ", name=" + name + ", url=" + url + "]";
	}
}
