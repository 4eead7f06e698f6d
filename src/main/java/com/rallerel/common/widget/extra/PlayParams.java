/*
 * Bundles a window position and size with a queue of videos for the floating player; add returns
 * this so calls can be chained.
 */
package com.rallerel.common.widget.extra;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public class PlayParams {
	public ShowParams mShowParams;
	/**
	 * Capacity is 20: add throws IllegalStateException when the queue is full and
	 * NullPointerException for a null entry.
	 */
	public Queue<PlayData> mDatas = new ArrayBlockingQueue<PlayData>(20);
	
	public PlayParams(ShowParams params) {
		this.mShowParams = params;
	}
	
	public PlayParams add(PlayData data) {
		mDatas.add(data);
		return this;
	}

	public static class PlayData {
		/**
		 * These defaults are always overwritten by the constructor, even with null.
		 */
		public String url = "";
		public String videoName = "";
		public int videoID;
		
		public PlayData(String url, int id, String name) {
			this.url = url;
			this.videoID = id;
			this.videoName = name;
			
		}
	} 
	
	public static class ShowParams {
		public int x;
		public int y;
		public int width;
		public int height;
		
		public ShowParams(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
		}
	}    
}
