/*
 * Serializable value object for one programme list entry, where type separates section headers
 * (SESCTION) from items (ITEM). Each constructor sets a different subset of title, type, watch
 * time, image resource id and video id. Fields a constructor skips keep Java defaults: zero for
 * ints and null for strings.
 */
package com.rallerel.imgo.vo;

import java.io.Serializable;

/**
 * 节目
 * 
 */
public class ItemInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 节目的子项
	 */
	public static final int ITEM = 1;
	/**
	 * 节目的时间段
	 */
	public static final int SESCTION = 0;
	/**
	 * 节目的类型
	 */
	public int type;
	/**
	 * item 的视频id
	 */
	public int videoId;
	/**
	 * 节目名(条目标题)
	 */
	public String title;
	/**
	 * 观看时间
	 */
	public String watchTime;
	public int recordTime;
	
	/**
	 * votd默认图片
	 */
	public int drawableId;
	public int listPosition;
	public int sectionPosition;
	public String from; //影丝 VOTD_FROM_FANS
	
	public ItemInfo() {
		super();
	}

	/**
	 * Sets only type and title, which is enough for a SESCTION entry.
	 */
	public ItemInfo(int type, String title) {
		super();
		this.title = title;
		this.type = type;
	}

	public ItemInfo(String title, int drawableId) {
		super();
		this.title = title;
		this.drawableId = drawableId;
	}

	public ItemInfo(int type, String title, int drawableId) {
		super();
		this.title = title;
		this.type = type;
		this.drawableId = drawableId;
	}
	
	public ItemInfo(int type, String title, String watchTime,int drawableId) {
		super();
		this.title = title;
		this.type = type;
		this.watchTime = watchTime;
		this.drawableId = drawableId;
	}
	
	public ItemInfo(int type, String title, String watchTime,int drawableId, int videoId) {
		super();
		this.videoId = videoId;
		this.title = title;
		this.type = type;
		this.watchTime = watchTime;
		this.drawableId = drawableId;
	}
	
	/**
	 * The only constructor that sets videoId without drawableId, which stays 0.
	 */
	public ItemInfo(int type, int videoId, String title, String watchTime) {
		super();
		this.type = type;
		this.videoId = videoId;
		this.title = title;
		this.watchTime = watchTime;
	}

}
