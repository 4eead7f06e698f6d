/*
 * Carries one boot ad creative as parsed from JSON: display size, media URLs, jump target, and
 * lists of tracking URLs for impressions, playback quartiles, clicks, closes and install or
 * download events. It nests items of its own type through ad_list and embeds FlashVideo and
 * FlashPic media, all of which are Serializable so the whole tree can be serialized together.
 */
package com.teltenix.net.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class BootDataItem implements JsonInterface,Serializable{

	public String title;
	public int transfer;
	public int cWidth;
	public int cHeight;
	public String url;
	public String pageUrl;
	public String type;
	public int duration;
	public String trace;
	public String err;
	public String advertiser;
	public String webviewClickUrl;
	public String bid;
	public String jump_type;
	public List<String> jump_val;
	public String update_url;
	public String childId;
	public String jumpId;
	public List<String> impression;
	public List<String> delayImpression;
	/**
	 * Children are the same type as this item, so a parsed response can nest creatives more than
	 * one level deep.
	 */
	public List<BootDataItem> ad_list;
	public List<String> creativeTrack;
	public List<String> firstQuartile;
	public List<String> midpoint;
	public List<String> thirdQuartile;
	public List<String> complete;
	public List<String> click;
	public List<String> landClick;
	public List<String> landClose;
	public List<String> close;
	public int confirm;
	public FlashVideo flash_video;
	public FlashPic flash_pic;
	public FlashPic thumbnail_pic;
	public int hideLog;
	public int click_style;
	public String realUrl;
	public boolean isBackUp;
	public String jumpKind;
	public int real_time_switch;
	public List<String> insSt;
	public List<String> insFin;
	public List<String> dlSt;
	public List<String> dlFin;
	public int voice_state;
	public List<String> backup_url;
	public List<String> backup_video_url;
	public String resInfo;
	public String tkid;
	//标记有没有被曝光
	public boolean hasExposed;
}
