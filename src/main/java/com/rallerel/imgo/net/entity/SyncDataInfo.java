/*
 * Empty base type for synced records, so favorite and play-record entries, each keyed by a
 * videoId, can be handled as one type.
 */
package com.rallerel.imgo.net.entity;

public class SyncDataInfo {
	
	/**
	 * 收藏信息
	 */
	public static class SyncFavorite extends SyncDataInfo {
		public int videoId;
		public long favoriteTime;
	}
	
	/** 播放记录 */
	public static class SyncPlayRecord extends SyncDataInfo {
		public int videoId;
		public int playTime;
		public long saveTime;
		public int isEnd;
	}
}
