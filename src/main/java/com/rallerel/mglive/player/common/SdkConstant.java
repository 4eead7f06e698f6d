/*
 * Holds keys, scheme and URL strings shared across the player, and process-wide screen metrics
 * used for layout. initData records the full-screen flag and calls initMetrics, which fills the
 * real width and height from display metrics and then resolves the status and navigation bar
 * heights. toPix and getTopMargin read those statics afterwards. Until that runs, sizes stay at
 * the 750x1334 design defaults and both bar heights stay 0.
 */
package com.rallerel.mglive.player.common;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SdkConstant {
	/**
	 * 页面源码标识
	 */
	public static final String PAGE_SOURCE = "page_source";
	/**
	 * 页面源来自于直播模块
	 */
	public static final int SOURCE_LIVE = 3 ;
	// sdk 默认尺寸1334*750
	public static final int S_DEFAULT_HEIGHT = 1334;
	public static final int S_DEFAULT_WIDTH = 750;
	public static final Integer PAGE_SIZE = 20;

	public final static String LIVE_FPID = "LIVE_FPID";
	public final static String LIVE_FPN = "LIVE_FPN";
	public static final String KEY_USER_ID = "userId";
	public static final String KEY_LID = "lid";
	public static final String KEY_VERSION = "version";
	public static final String KEY_MEDIAID = "mediaId";
	public static final String KEY_TYPE = "type";
	public static final String KEY_CHANNELID = "channelId";
	public static final String KEY_IS_LIVE = "KEY_IS_LIVE";
	public static final String KEY_MQTT_KEY = "KEY_MQTT_KEY";
	public static final String KEY_MQTT_FLAG = "KEY_MQTT_FLAG";
	public static final String KEY_RATE = "rate";

	// 请求类型标识
	public static final String PLAY_TYPE = "PLAY_TYPE";


	public static final String LIVE_CONFIG = "LIVE_CONFIG";
	public static final String LIVE_REPORT_CONFIG = "LIVE_REPORT_CONFIG";
	// 打开直播间 UID
	public static final String JUMP_INTENT_UID = "JUMP_INTENT_UID";
	// 打开直播间 LID
	public static final String JUMP_INTENT_LID = "JUMP_INTENT_LID";

	public static final String KEY_UID = "uid";


	// 小视频标题key
	public static final String RECORDVIDEO_TITLE = "title";

	public static final String LIVE_CUSTOM_URL = "imgotv://";

	/**
	 * mglive url scheme
	 */
	public static final String MGLIVE_URL = "mglive://";

	/**
	 * mglive 支付页url scheme 使用别名mglive://mglive/pay
	 */
	public static final String MGLIVE_URL_PAY = "mglive://mglive/pay";

	/**
	 * mglive 个人主页别名
	 */
	public static final String MGLIVE_URL_ARTISTPACE_ALIAS = "mglive://mglive/artistpace";
	/**
	 * mglive 个人主页 使用原始imgotv://uplayer
	 */
	public static final String MGLIVE_URL_ARTISTPACE = "imgotv://uplayer";

	public static final String MGLIVE_URL_STAR_PLAY = "imgotv://livePlayer";
	public static final String MGLIVE_URL_STAR_PLAY_ALIAS = "mglive://mglive/play";

	public static final String MGLIVE_PACKAGE_NAME = "com.rallerel.mglive";
	public static final String MGLIVE_PACKAGE_NAME_TEST = "com.rallerel.mglive.model";


	/**
	 * mgtv url scheme
	 */
	public static final String MGTV_URL_PAY = "imgotv://coinpay";
	/**
	 * mgtv 包名
	 */
	public static final String MGTV_PACKAGE_NAME = "com.rallerel.imgo.activity";
	//用户好咖协议地址
	public static final String UEL_H5_PAY_AGREE = "http://help.videoapp.example/pay/";

	//资金明细对应着h5订单明细页面
	public static final String UEL_H5_ORDERS = "http://h5.videoapp.example/app_v3/myorders/";//资金明细模块H5页面地址

	//金粉说明地址
	public static final String URL_H5_FUND_DESC = "http://help.videoapp.example/answer.html?page=5&q=2";

	//金币说明地址
	public static final String URL_H5_GOLD_DESC = "http://help.videoapp.example/answer.html?page=5&q=3";

	/**
	 * 设备状态栏的高度
	 */
	public static int sStatusBarHeight = 0;
	/**
	 * 设备导航栏的高度
	 */
	public static int sNavBarHeight = 0;

	/**
	 * These start at the design size; after initMetrics, sRealHeight is the display-metrics height
	 * minus the status bar height.
	 */
	public static int sRealWidth = S_DEFAULT_WIDTH;
	public static int sRealHeight = S_DEFAULT_HEIGHT;

	public static boolean sIsFullScreen = false;//是否是全面屏幕

	public static final String SHOW_GIFT_FIRST_V30 = "SHOW_GIFT_FIRST_V30";

	/**
	 * Scales a length given against the 750-pixel design width to the real width, multiplying
	 * before the integer division so little precision is lost: with sRealWidth 1080, toPix(100) is
	 * 108000/750 = 144 and toPix(10) is 10800/750 = 14.
	 */
	public static int toPix(int width) {
		return sRealWidth * width / S_DEFAULT_WIDTH;
	}

	public static void initMetrics(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		sRealWidth = dm.widthPixels;
		sRealHeight = dm.heightPixels ;
		getStatusBarHeight(context);
		getNavBarHeight(context);
		// The status bar is subtracted only after getNavBarHeight has run, because that method
		// measures against the unadjusted metrics height. For example, a real-size height of 2340,
		// a metrics height of 2210 and a status bar of 80 give a navigation bar of 130 and an
		// sRealHeight of 2130.
		sRealHeight -= sStatusBarHeight;
	}

	/**
	 * 获取状态栏高度--反射方式
	 */
	public static int getStatusBarHeight(Context context) {
		// Only a positive height is cached, so a failed or zero lookup is tried again on the next
		// call.
		if (sStatusBarHeight > 0) {
			return sStatusBarHeight;
		}
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0;
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			// The field on the internal dimen class holds a resource id, which
			// getDimensionPixelSize turns into pixels. Any reflection or lookup failure leaves the
			// previous value, normally 0.
			x = Integer.parseInt(field.get(obj).toString());
			sStatusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return sStatusBarHeight;
	}

	/**
	 * 获得虚拟按键的高度
	 * @return 返回px
	 */
	public static int getNavBarHeight(Context context) {
		if (sNavBarHeight > 0) {
			return sNavBarHeight;
		}
		Class<?> c = null;
		if (context != null) {
			WindowManager windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			try {
				if (null == c)
					c = Class.forName("android.view.Display");
				Method method = c.getMethod("getRealSize", Point.class);
				Point point = new Point();
				method.invoke(display, point);
				// Takes the full display height from getRealSize minus sRealHeight, so the result
				// depends on initMetrics having set sRealHeight first; otherwise the 1334 default
				// is used. A null context returns the current value unchanged, and any reflection
				// failure sets 0.
				sNavBarHeight = point.y - sRealHeight;
			} catch (Exception e) {
				sNavBarHeight = 0;

			}
		}
		return sNavBarHeight;
	}


	/**
	 * 针对于隐藏式状态栏时与沉浸式状态栏需要计算顶部margin等。
	 */
	public static int getTopMargin() {
		// Returns the status bar height as a top offset only when initData was called with
		// full-screen set; otherwise the offset is 0.
		return sIsFullScreen ? sStatusBarHeight : 0;
	}

	public static void initData(Context context,boolean isFullScreen){
		sIsFullScreen = isFullScreen;
		initMetrics(context);
	}
}
