/*
 * Groups page ids as integer constants. Each top-level kind takes a negative base 3000 apart, and
 * the nested classes number their sub-pages downward from that base. For example,
 * PAGE_VIRTUAL_PLAY is -3000 - 1 = -3001 and PAGE_OPEN_APP is -6000 - 4 = -6004. PAGE_AD_DISPLAY
 * reuses the base itself.
 */
package com.elbera.support.ui.helper;

public class ADPageId {
	/** 基础ID **/
	public static final int PAGE_BASE_ID = -3000;
	// 虚拟页面
	public static final int PAGE_VIRTUAL = PAGE_BASE_ID;
	// 弹窗页面
	public static final int PAGE_DIALOG = -6000;
	// 推送页面
	public static final int PAGE_PUSH = -9000;
	//  H5页面
	public static final int PAGE_H5 = -12000;
	//闪屏
	public static final int PAGE_SPLASH = -15000;

	// 虚拟页面
	public class PageVirtual {
		//直接展示
		public static final int PAGE_AD_DISPLAY = PAGE_VIRTUAL;
		// 虚拟视频
		public static final int PAGE_VIRTUAL_PLAY = PAGE_VIRTUAL - 1;
		// 悬浮窗视频
		public static final int PAGE_FLOOR_PLAY = PAGE_VIRTUAL - 2;
		//视频详情页
		public static final int PAGE_VIDEO_DETAIL = PAGE_VIRTUAL - 3;
	}
	//弹窗
	public class PageDialog {

		// 信息流下载完毕
		public static final int PAGE_DIALOG_DOWNLOAD = PAGE_DIALOG - 1;
		// 信息流下载完毕的返回
		public static final int PAGE_DIALOG_PLAYT = PAGE_DIALOG - 2;
		// 下载应用
		public static final int PAGE_DOWNLOAD_APP = PAGE_DIALOG - 3;
		// 本地浏览器打开应用
		public static final int PAGE_OPEN_APP = PAGE_DIALOG - 4;
	}
}
