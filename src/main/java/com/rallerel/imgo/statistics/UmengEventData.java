/*
 * Pairs one statistics key with one string value, and defines the key names and integer value
 * codes used with them. The keys fall into three groups: search-scene dimensions SC1 to SC6, VS1
 * to VS7 and play-page dimensions PS1 to PS7. Nested classes list the numeric codes for SC2, SC3,
 * VS7 and PS7. The pair is Serializable, and TAG_KEY holds a string resource id.
 */
package com.rallerel.imgo.statistics;

import com.rallerel.imgo.activity.R;

import java.io.Serializable;

/**
 * 统计信息的类，主要是为了把key跟value分别存储
 */
public class UmengEventData implements Serializable{
	/**
	 * Fixed serialization version id, so serialized instances stay compatible as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * This is an Android resource id, assigned by the resource build, so its number can differ
	 * between builds.
	 */
	public static final int TAG_KEY = R.string.tag_key_umeng_search;
	
	public static final String KEY_SC1 = "SC1"; //搜索场景的第一级维度
	public static final String KEY_SC2 = "SC2";	//搜索场景的第二级维度（运营位置）
	public static final String KEY_SC3 = "SC3";	//搜索场景的第三级维度（搜索场景）
	public static final String KEY_SC4 = "SC4";	//搜索场景的第四级维度（姓名）
	public static final String KEY_SC5 = "SC5";	//搜索场景的第五级维度（导演）
	public static final String KEY_SC6 = "SC6";	//搜索场景的第六级维度（电影名）
	
	/**
	 * Codes for SC2, the clicked operating position: image, play button, title, view-all or short
	 * item, numbered 1 to 5.
	 */
	public static class VALUE_SC2 {
		public static final int VALUE_BITMAP = 1;
		public static final int VALUE_PLAYBUTTON = 2;
		public static final int VALUE_TITLE = 3;
		public static final int VALUE_CHECK_ALL = 4;
		public static final int VALUE_SHORT = 5;
	}
	
	/**
	 * Codes for SC3 that tell how a search began: 1 when the results page is entered, 2 when
	 * search is tapped from the search box.
	 */
	public static class VALUE_SC3 {
		public static final int VALUE_INTO_SEARCH_FRAGMENT = 1;//进入搜索结果页
		public static final int VALUE_CLICK_SEARCH_EDITVIEW = 2;//搜索框点击搜索按钮
	}
	 
	/**
	 * VS1 to VS5 have no description here; only VS6 and VS7 are documented.
	 */
	public static final String KEY_VS1 = "VS1";
	public static final String KEY_VS2 = "VS2";
	public static final String KEY_VS3 = "VS3";
	public static final String KEY_VS4 = "VS4";
	public static final String KEY_VS5 = "VS5";
	/**
	 *点击后进入播放页面时关联视频的频道
	 */
	public static final String KEY_VS6 = "VS6";
	/**
	 *点击后进入播放页面时关联视频的id
	 */
	public static final String KEY_VS7 = "VS7";
	
	/**
	 * 进入不同播放页面的入口
	 *
	 */
	public static class VALUE_VS7{
		/**
		 * Codes 1 to 17 run without gaps, and 11 marks an unknown entry. The list matches
		 * VALUE_PS7 number for number, so a code keeps its meaning under either key.
		 */
		public static final int VALUE_WATCH_RECENT = 1;//最近在看 我看播放页
		public static final int VALUE_CONTINUE_NOTIFY = 2;//更新通知
		public static final int VALUE_PLAY_RECORD = 3;//播放记录页播放页
		public static final int VALUE_MY_COMMENT = 4;//我的评论
		public static final int VALUE_MY_COLLECT = 5;//我的收藏
		public static final int VALUE_VIP_LIB = 6;//VIP影库播放页
		public static final int VALUE_PUSH = 7; //PUSH通知播放页
		public static final int VALUE_TV_LIVE = 8; //电视直播播放页
		public static final int VALUE_OFFLINE_VOD = 9; //离线视频播放页 
		public static final int VALUE_WEBVIEW_INTERNAL_VOD = 10; //APP内部WEBVIEW（类似WEBVIEW内部跳转的点播）
		public static final int VALUE_UNKNOWN = 11; //未知
		public static final int VALUE_WEBVIEW_INTERNAL_LIVE = 12; //APP内部WEVIEW（类似WEBVIEW内部跳转的直播）
		public static final int VALUE_WEBVIEW_OUT_VOD = 13; //APP外部WEBVIEW（类似H5跳转的点播）
		public static final int VALUE_WEBVIEW_OUT_LIVE = 14; //APP外部WEBVIEW（类似H5跳转的直播）
		public static final int VALUE_DLNA = 15; //DLNA
		public static final int VALUE_AD_VOD = 16; //广告播放点点播
		public static final int VALUE_AD_LIVE = 17; //广告播放点直播
	}	

	
	/******************* 播放页 PLAY PAGE ******************************/
	/**
	 * 第一级维度PS1：标识当前的播放页
	 */
	public static final String KEY_PS1 = "PS1"; 
	/**
	 * 第二级维度PS2.录播播放页进入全屏
	 */
	public static final String KEY_PS2 = "PS2"; 
	/**
	 * 第三级维度PS3
	 */
	public static final String KEY_PS3 = "PS3";
	
	/**
	 * 第四级维度PS4 播放页视频id
	 */
	public static final String KEY_PS4 = "PS4";
	
	/**
	 * 第五级维度PS5
	 */
	public static final String KEY_PS5 = "PS5";
	/**
	 * 第六级维度PS6播放页视频频道
	 */
	public static final String KEY_PS6 = "PS6";
	/**
	 * 第七级维度PS7 进入播放页入口
	 *
	 */
	public static final String KEY_PS7 = "PS7";
	
	/**
	 * 进入播放页的入口
	 *
	 */
	public static class VALUE_PS7{
		/**
		 * These codes are the same as in VALUE_VS7 but are separate constants, so editing one list
		 * does not change the other.
		 */
		public static final int VALUE_WATCH_RECENT = 1;//最近在看 我看播放页
		public static final int VALUE_CONTINUE_NOTIFY = 2;//更新通知
		public static final int VALUE_PLAY_RECORD = 3;//播放记录页播放页
		public static final int VALUE_MY_COMMENT = 4;//我的评论
		public static final int VALUE_MY_COLLECT = 5;//我的收藏
		public static final int VALUE_VIP_LIB = 6;//VIP影库播放页
		public static final int VALUE_PUSH = 7; //PUSH通知播放页
		public static final int VALUE_TV_LIVE = 8; //电视直播播放页
		public static final int VALUE_OFFLINE_VOD = 9; //离线视频播放页 
		public static final int VALUE_WEBVIEW_INTERNAL_VOD = 10; //APP内部WEBVIEW（类似WEBVIEW内部跳转的点播）
		public static final int VALUE_UNKNOWN = 11; //未知
		public static final int VALUE_WEBVIEW_INTERNAL_LIVE = 12; //APP内部WEVIEW（类似WEBVIEW内部跳转的直播）
		public static final int VALUE_WEBVIEW_OUT_VOD = 13; //APP外部WEBVIEW（类似H5跳转的点播）
		public static final int VALUE_WEBVIEW_OUT_LIVE = 14; //APP外部WEBVIEW（类似H5跳转的直播）
		public static final int VALUE_DLNA = 15; //DLNA
		public static final int VALUE_AD_VOD = 16; //广告播放点点播
		public static final int VALUE_AD_LIVE = 17; //广告播放点直播
	}
	
	
	
	/**
	 * Both fields start as empty strings, but the constructor overwrites them with its arguments,
	 * so a null passed in is stored as null.
	 */
	public String key="";
	public String value="";
	
	/**
	 * The value is a String even though the code constants above are ints, so an int code has to
	 * be turned into text, e.g. 3 into "3", before it can be stored here.
	 */
	public UmengEventData(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
