/*
 * Keeps the response string that execute receives as the video URL, which callers read back
 * through getVideoUrl.
 */
package com.rallerel.imgo.adapter;

import com.rallerel.imgo.util.HttpConnectionCallback;

public class VideoUrlCall implements HttpConnectionCallback {
	private String videoUrl;

	@Override
	public void execute(String response) {
		this.videoUrl = response;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	
	

}
