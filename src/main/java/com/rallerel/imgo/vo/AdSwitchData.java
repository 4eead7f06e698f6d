/*
 * Holds six public on/off flags, each false until something assigns it.
 */
package com.rallerel.imgo.vo;

/**
 * 广告位开关
 *
 */
public class AdSwitchData {

	public boolean beforeVideoAd; // 视频片头广告位
	public boolean insertInVideoAd; // 视频插入广告位
	public boolean comtAd;
	public boolean channelAd;
	public boolean searchAd; // 关键字搜索广告
	public boolean liveAd; // 直播广告
}
