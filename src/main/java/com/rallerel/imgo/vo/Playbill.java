package com.rallerel.imgo.vo;

/**
 * 直播节目单
 *
 */
public class Playbill {
	
	
	/**
	 * 频道id
	 */
	private String channelId;
	
	
	/**
	 * 频道 图片
	 */
	private String channelPic;
	
	/**
	 * 节目列表
	 */
	private Program[] programs;
}
