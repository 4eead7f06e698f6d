package com.rallerel.imgo.entity;

import com.cyvenor.json.JsonInterface;

public class UserCollectItem implements JsonInterface {

	private static final long serialVersionUID = 6246833807709313473L;
	
	/**
	 * Compare status with this; status starts at 0, which means offline.
	 */
	public static final int STATUS_ON_LINE = 1;
	
	/**标题**/
	public String name;
	/**剧照url**/
	public String image;
	/**1剧集，2视频列表**/
	public int contentType;
	
	/**视频时长**/
	public long duration;
	/**视频id**/
	public String watchVid;
	/**收藏剧Id**/
	public String vid;
	/**自增id **/
	public int id;
	/** 角标 **/
	public Corner corner;
	
	/**上下线状态 (1上线0下线)**/
	public int status;
	
	/** 观看信息  片尾、预告片等**/
	public String watchInfo;
	
	/** 更新信息  第100集更新**/
	public String updateInfo;
	
	/**播放进度**/
	public int watchTime;
	
	public boolean isSelected;
	/**
	 * pid and vid are strings here, while the sync entities use int ids.
	 */
	public String pid;

	public int isNew;
	public int vType;

	/**
	 * Both platform statuses start at 1, unlike status, which starts at 0.
	 */
	public int mppStatus = 1; // mpp平台视频状态
	public int ottStatus = 1; // ott平台视频状态
	
	/** 角标**/
	public static class Corner implements JsonInterface{
		
		private static final long serialVersionUID = 7815951231980989547L;
		
		/**背景色**/
		public String bgColor;
		/**角标文字**/
		public String txt;
		/**角标位置 2-左上；1-右上**/
		public int pos = 2;
	}
}
