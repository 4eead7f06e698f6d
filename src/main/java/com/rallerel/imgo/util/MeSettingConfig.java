/*
 * Reads and writes the user's playback, download, search-bar, message and history-sync settings,
 * most of them persisted through PreferencesUtil under fixed keys with a default used when nothing
 * is stored. The two download-dialog flags and the play mode live only in static fields, so they
 * start from their initial values each time the process starts. Nested constant classes define the
 * download resolution codes and the play modes, and a helper checks the device manufacturer.
 */
package com.rallerel.imgo.util;

import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 我的配置文件保存
 */
public final class MeSettingConfig {

	private MeSettingConfig() {
	}

	/**
	 * 流量播放提醒
	 */
	public static void setPlayWarnNonWifi(boolean enable) {
		PreferencesUtil.putBoolean("me_setting_play_warn_non_wifi", enable);
	}

	/**
	 * 流量播放提醒是否打开
	 */
	public static boolean isPlayWarnNonWifi() {
		// Defaults to enabled when unset, as do the jump, comment, like and history-sync settings;
		// the download warning and search bar default to off.
		return PreferencesUtil.getBoolean("me_setting_play_warn_non_wifi", true);
	}

	/**
	 * 是否跳转TT
	 */
	public static void setPlayJumpTT(boolean enable) {
		PreferencesUtil.putBoolean("me_setting_play_jump_tt", enable);
	}

	/**
	 * 是否跳转TT
	 */
	public static boolean isPlayJumpTT() {
		return PreferencesUtil.getBoolean("me_setting_play_jump_tt", true);
	}

	/**
	 * Not read from or written to preferences here; getPlayMode returns whatever this public field
	 * holds, starting at AUTO.
	 */
	public static int mPlayerMode = PlayMode.AUTO;

	/**
	 * 首选播放模式设置
	 *
	 * @see PlayMode
	 */
	@PlayMode.Scope
	public static int getPlayMode() {
		return mPlayerMode;
	}

	/**
	 * 非WIFI下下载提醒
	 */
	public static void setDownloadNonWifi(boolean enable) {
		PreferencesUtil.putBoolean("me_setting_download_non_wifi", enable);
	}

	/**
	 * 流量下载提醒是否打开
	 */
	public static boolean isDownloadNonWifi() {
		return PreferencesUtil.getBoolean("me_setting_download_non_wifi", false);
	}

	/**
	 * 标记：从开关切换为关闭
	 */
	private static boolean isDownloadNonWiFiSwitched = false;

	public static void setIsDownloadNonWiFiSwitched(boolean isDownloadNonWiFiSwitched) {
		MeSettingConfig.isDownloadNonWiFiSwitched = isDownloadNonWiFiSwitched;
	}

	public static boolean isDownloadNonWiFiSwitched() {
		return isDownloadNonWiFiSwitched;
	}

	/**
	 * 标记：切换为关闭，之后是否弹出过弹窗
	 */
	private static boolean isDialogShowedAfterDownloadNonWiFiSwitched = false;

	public static void setIsDialogShowedAfterDownloadNonWiFiSwitched(boolean isDialogShowedAfterDownloadNonWiFiSwitched) {
		MeSettingConfig.isDialogShowedAfterDownloadNonWiFiSwitched = isDialogShowedAfterDownloadNonWiFiSwitched;
	}

	public static boolean isDialogShowedAfterDownloadNonWiFiSwitched() {
		return isDialogShowedAfterDownloadNonWiFiSwitched;
	}

	/**
	 * 默认缓存清晰度
	 *
	 * @see DownloadResolution
	 */
	public static void setDownloadResolution(int scope) {
		PreferencesUtil.putInt("me_setting_download_resolution", scope);
	}

	/**
	 * 获取默认缓存清晰度
	 *
	 * @see DownloadResolution
	 */
	public static int getDownloadResolution() {
		// Falls back to SD (1) when nothing has been saved; the stored int is returned as is,
		// without checking it against the DownloadResolution codes.
		return PreferencesUtil.getInt("me_setting_download_resolution", DownloadResolution.SD);
	}

	/**
	 * 显示搜索框名称
	 */
	public static void setSearchBarEnable(boolean enable) {
		PreferencesUtil.putBoolean("me_setting_search_bar", enable);
	}

	/**
	 * 显示搜索框名称是否打开
	 */
	public static boolean isSearchBarEnable() {
		return PreferencesUtil.getBoolean("me_setting_search_bar", false);
	}

	/**
	 * 消息中心-评论通知
	 */
	public static void setMessageComment(boolean enable) {
		PreferencesUtil.putBoolean("me_setting_message_comment", enable);
	}

	/**
	 * 消息中心-消息中心-评论通知是否打开
	 */
	public static boolean isMessageComment() {
		return PreferencesUtil.getBoolean("me_setting_message_comment", true);
	}

	/**
	 * 消息中心-赞通知
	 */
	public static void setMessageLike(boolean enable) {
		PreferencesUtil.putBoolean("me_setting_message_like", enable);
	}

	/**
	 * 消息中心-消息中心-赞通知是否打开
	 */
	public static boolean isMessageLike() {
		return PreferencesUtil.getBoolean("me_setting_message_like", true);
	}

	/**
	 * 历史记录我的同步设置
	 */
	public static void setHistorySync(boolean enable) {
		PreferencesUtil.putBoolean("me_setting_history_sync", enable);
	}

	/**
	 * 历史记录我的同步设置
	 */
	public static boolean isHistorySync() {
		return PreferencesUtil.getBoolean("me_setting_history_sync", true);
	}

	/**
	 * 是否是OPPO手机
	 */
	public static boolean isOppoPhone() {
		final String mf = AppBaseInfoUtil.getMf();
		if (!TextUtils.isEmpty(mf)) {
			// Lowercasing and trimming make " OPPO " match; a null or empty manufacturer returns
			// false.
			return mf.toLowerCase().trim().equals("oppo");
		}
		return false;
	}

	/**
	 * 缓存清晰度设置
	 */
	public static final class DownloadResolution {
		public static final int LD = 0;  // 流畅
		public static final int SD = 1;  // 标清
		public static final int HD = 2;  // 高清
		public static final int SC = 3;  // 原画
	}

	/**
	 * 播放模式
	 */
	public static final class PlayMode {
		/**
		 * 默认播放模式
		 */
		public static final int AUTO = 0;

		public static final int SOFT = 1;

		/**
		 * Maps SOFT to itself and every other value, including out-of-range ones such as 5, to
		 * AUTO.
		 */
		public static final int strictOf(final int scope) {
			switch (scope) {
				case SOFT:
					return SOFT;
				default:
					return AUTO;
			}
		}

		/**
		 * With source retention the marker annotation is dropped at compile time, and it declares
		 * no allowed values.
		 */
		@Retention(RetentionPolicy.SOURCE)
		public @interface Scope {
		}
	}


}
