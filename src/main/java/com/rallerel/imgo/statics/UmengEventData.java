/*
 * Defines the key names and numeric value codes used for Umeng event reports, plus a serializable
 * key/value pair that carries one event. The VS, PS and SC constants name events. The nested
 * VALUE_ classes list the codes allowed for the SC3, SC2, PS7 and VS7 keys. TAG_KEY holds a string
 * resource id rather than literal text.
 */
package com.rallerel.imgo.statics;

import com.rallerel.imgo.activity.R;

import java.io.Serializable;

public class UmengEventData implements Serializable {
	/**
	 * Fixed at 1L. Changing the fields without changing this value can break reading back
	 * instances that were serialized before.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * A generated R id, so its number can differ between builds; compare it only against this
	 * constant, never against a stored number.
	 */
	public static final int TAG_KEY = R.string.tag_key_umeng_search;
	
	/**
	 * Each key string is the same as its constant's name; the VS and PS groups run from 1 to 7 and
	 * the SC group from 1 to 6.
	 */
	public static final String KEY_VS1 = "VS1";
	public static final String KEY_VS2 = "VS2";
	public static final String KEY_VS3 = "VS3";
	public static final String KEY_VS4 = "VS4";
	public static final String KEY_VS5 = "VS5";
	public static final String KEY_VS6 = "VS6";
	public static final String KEY_VS7 = "VS7";
	
	public static final String KEY_PS1 = "PS1";
	public static final String KEY_PS2 = "PS2";
	public static final String KEY_PS3 = "PS3";
	public static final String KEY_PS4 = "PS4";
	public static final String KEY_PS5 = "PS5";
	public static final String KEY_PS6 = "PS6";
	public static final String KEY_PS7 = "PS7";
	
	public static final String KEY_SC1 = "SC1";
	public static final String KEY_SC2 = "SC2";
	public static final String KEY_SC3 = "SC3";
	public static final String KEY_SC4 = "SC4";
	public static final String KEY_SC5 = "SC5";
	public static final String KEY_SC6 = "SC6";
	
	/**
	 * 各频道访问量
	 */
	public static final String KEY_VV1 = "VV1";
	
	/**
	 * 媒资搜索搜索量（PV）
	 */
	public static final String KEY_VV2 = "VV2";

	/**
	 * 用户场景-统计点击搜索
	 *
	 */
	public static class VALUE_SC3 {
		/**
		 * 进入搜索
		 */
		public static final int VALUE_INTO_SEARCH_FRAGMENT = 1;

		/**
		 * 点击搜索框
		 */
		public static final int VALUE_CLICK_SEARCH_EDITVIEW = 2;
	}
	
	/**
	 * Codes 1 to 5 for the SC2 key.
	 */
	public static class VALUE_SC2 {
		/**
		 * 单击视频屏幕
		 */
		public static final int VALUE_BITMAP = 1;

		/**
		 * PLAY按钮
		 */
		public static final int VALUE_PLAYBUTTON = 2;

		/**
		 * TITLE按钮
		 */
		public static final int VALUE_TITLE = 3;
		
		/**
		 * check all按钮
		 */
		public static final int VALUE_CHECK_ALL = 4;
		/**
		 * 短视频(相关、横屏、竖屏、播放器底部)
		 */
		public static final int VALUE_SHORT = 5;
	}
	
	/**
	 * Codes 1 to 11. MY_COMMENT is 4 and PLAY_RECORD is 3, so the order of declaration doesn't
	 * follow the numbers.
	 */
	public static class VALUE_PS7 {
		/**
		 * 观看最近
		 */
		public static final int VALUE_WATCH_RECENT = 1;

		/**
		 * 继续观看提醒
		 */
		public static final int VALUE_CONTINUE_NOTIFY = 2;

		/**
		 * 我的评论
		 */
		public static final int VALUE_MY_COMMENT = 4;

		/**
		 * 播放记录
		 */
		public static final int VALUE_PLAY_RECORD = 3;

		/**
		 * 我的收藏
		 */
		public static final int VALUE_MY_COLLECT = 5;

		/**
		 * 会员专区
		 */
		public static final int VALUE_VIP_LIB = 6;
		/**
		 * 推送消息
		 */
		public static final int VALUE_PUSH = 7;
		/**
		 * 电视直播
		 */
		public static final int VALUE_TV_LIVE = 8;
		
		/**
		 * 离线点播
		 */
		public static final int VALUE_OFFLINE_VOD = 9;
		/**
		 * WebView页面
		 */
		public static final int VALUE_WEBVIEW = 10;
		/**
		 * 未知
		 */
		public static final int VALUE_UNKNOWN = 11;
	}
	
	/**
	 * Mirrors VALUE_PS7 exactly: the same eleven names with the same numbers, so a code means the
	 * same place in VS7 and PS7 reports.
	 */
	public static class VALUE_VS7 {
		/**
		 * 观看最近
		 */
		public static final int VALUE_WATCH_RECENT = 1;

		/**
		 * 继续观看提醒
		 */
		public static final int VALUE_CONTINUE_NOTIFY = 2;

		/**
		 * 我的评论
		 */
		public static final int VALUE_MY_COMMENT = 4;

		/**
		 * 播放记录
		 */
		public static final int VALUE_PLAY_RECORD = 3;

		/**
		 * 我的收藏
		 */
		public static final int VALUE_MY_COLLECT = 5;

		/**
		 * 会员专区
		 */
		public static final int VALUE_VIP_LIB = 6;
		/**
		 * 推送消息
		 */
		public static final int VALUE_PUSH = 7;
		/**
		 * 电视直播
		 */
		public static final int VALUE_TV_LIVE = 8;
		
		/**
		 * 离线点播
		 */
		public static final int VALUE_OFFLINE_VOD = 9;
		/**
		 * WebView页面
		 */
		public static final int VALUE_WEBVIEW = 10;
		/**
		 * 未知
		 */
		public static final int VALUE_UNKNOWN = 11;
	}
	
	public String key;
	/**
	 * value is a String while the VALUE_ codes are ints, so a code has to be converted first; for
	 * example, 3 becomes "3".
	 */
	public String value;
	
	/**
	 * There are no null checks; key and value are stored just as they are given.
	 */
	public UmengEventData(String key, String value) {
		this.key = key;
		this.value = value;
	}

}
