/*
 * Collects the keys, scheme addresses and layout sizes shared by the live-play screens, plus
 * static screen metrics that other code reads. initData records whether the screen is full-screen
 * and calls initMetrics. initMetrics reads the display size, fills the status-bar and
 * navigation-bar heights, then takes the status bar out of sRealHeight. These are plain static
 * fields, so every reader sees the last call's result, and the defaults of 750 by 1334 until the
 * first call. toPix scales a size given against a 750-wide design to the measured width.
 */
package com.cyvenor.live.liveplay.common;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.cyvenor.live.tools.common.AppInfoManager;
import com.cyvenor.live.tools.toolkit.utils.AppUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class LiveBaseConstant {
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_CHANNELID = "channelId";
    public static final String KEY_LID = "lid";
    public static final String KEY_RATE = "rate";
    public static final String KEY_VERSION = "version";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_TYPE = "type";
    public static final String KEY_MEDIAID = "mediaId";
    public static final String KEY_UID = "uid";
    public static final String KEY_IS_LIVE = "KEY_IS_LIVE";


    public static final String JUMP_INTENT_LID = "JUMP_INTENT_LID";
    public static final String JUMP_INTENT_UID = "JUMP_INTENT_UID";

    public static final String PLAY_TYPE = "PLAY_TYPE";

    public static final String KEY_MQTT_FLAG = "KEY_MQTT_FLAG";
    public static final String KEY_MQTT_KEY = "KEY_MQTT_KEY";
    public static final String LIVE_CONFIG = "LIVE_CONFIG";
    public static final String LIVE_REPORT_CONFIG = "LIVE_REPORT_CONFIG";
    public static final String LIVE_FPID = "LIVE_FPID";
    public static final String LIVE_FPN = "LIVE_FPN";
    public static final String SHOW_GIFT_FIRST_V30 = "SHOW_GIFT_FIRST_V30";  //V30版本是否第一次显示gift view
    public static final String PAGE_SOURCE = "page_source";  //页面来源

    public static final String MGLIVE_PACKAGE_NAME_TEST = "om.mgtv.live.play.model";
    public static final String MGLIVE_PACKAGE_NAME = "om.mgtv.live.play";
    public static final Integer PAGE_SIZE = 20;
    public static final int SOURCE_LIVE = 3;

    public static final String MGTV_PACKAGE_NAME = "com.rallerel.imgo.activity";

    public static final int S_DEFAULT_WIDTH = 750;  // 基于此宽度换算出来的高度, 用来layout布局
    public static final int S_DEFAULT_HEIGHT = 1334;

    public static final String MGLIVE_URL = "mglive://";
    //主动播放界面合成播放器地址
    public static final String MGLIVE_URL_STAR_PLAY_ALIAS = MGLIVE_URL + "mglive/play";
    //个人主页跳转
    public static final String MGLIVE_URL_ARTISTPACE_ALIAS = MGLIVE_URL + "mglive/artistpace";
    //充值payBuilder
    public static final String MGLIVE_URL_PAY = MGLIVE_URL + "mglive/pay";
    //获取自定义URL 生成不同的包该数值不同.
    public static final String LIVE_CUSTOM_URL = AppUtils.getApplicationMetaData(AppInfoManager.getInstance().getApp(), "WEB_SCHEMA");
    //主动播放界面合成播放器地址
    public static final String MGLIVE_URL_STAR_PLAY = LIVE_CUSTOM_URL + "livePlayer";
    //个人主页跳转
    public static final String MGLIVE_URL_ARTISTPACE = LIVE_CUSTOM_URL + "uplayer";

    public static final String MGTV_URL_PAY = "imgotv://coinpay";

    public static final String UEL_H5_PAY_AGREE = "http://help.live.example/pay/";
    public static final String UEL_H5_ORDERS = "http://h5.live.example/app_v3/myorders/";
    //所有资金变动的描述
    public static final String URL_H5_FUND_DESC = "http://help.live.example/answer.html?page=5&q=2";
    //所有金币变动的描述
    public static final String URL_H5_GOLD_DESC = "http://help.live.example/answer.html?page=5&q=3";


    /**
     * Uses truncating integer math: with sRealWidth 1080, toPix(100) is 1080*100/750 = 144. Before
     * initMetrics runs, the width is 750 and toPix returns its input unchanged.
     */
    public static final int toPix(int numDP) {
        return LiveBaseConstant.sRealWidth * numDP / 750;
    }

    public static final int RESULT_COMMON = 100;

    public static final String RECORDVIDEO_PATH = "path";
    public static final String RECORDVIDEO_TITLE = "title";
    public static final String RECORDVIDEO_topic = "topic";
    public static final String RECORDVIDEO_columnId = "columnId";
    public static final String RECORDVIDEO_AID = "aId";
    public static final String RECORDVIDEO_FROM = "from";
    public static final int RECORDVIDEO_FROM_DYNAMIC = 0;//动态页进入
    public static final int RECORDVIDEO_FROM_BAOMING = 1;//报名成功进入
    public static final int RECORDVIDEO_FROM_PK = 2;//pk进入

    public static int sStatusBarHeight = 0;
    public static int sNavBarHeight = 0;
    public static int sRealWidth = 750;
    public static int sRealHeight = 1334;
    /**
     * Each call resets width and height from the display, but the bar heights are cached once
     * positive, so a later call reuses them.
     */
    public static void initMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        sRealWidth = dm.widthPixels;
        sRealHeight = dm.heightPixels;
        getStatusBarHeight(context);
        // Must run before the status bar is subtracted below, because it measures against the full
        // display-metrics height.
        getNavBarHeight(context);
        sRealHeight -= sStatusBarHeight;
    }

    public static int getStatusBarHeight(Context context) {
        // Only a positive value counts as cached; a lookup that failed and left 0 is retried on
        // the next call.
        if (sStatusBarHeight > 0) return sStatusBarHeight;
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            sStatusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sStatusBarHeight;
    }

    public static int getNavBarHeight(Context context) {

        if (sNavBarHeight > 0) return sNavBarHeight;

        if (context != null) {
            WindowManager manager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = manager.getDefaultDisplay();

            Point realSize = null;
            try {
                Class<?> c = null;

                if (null == c) {
                    c = Class.forName("android.view.Display");
                }

                Method method = c.getMethod("getRealSize", Point.class);
                realSize = new Point();
                method.invoke(display, realSize);
                // The bar height is the real display height minus the app-visible height, for
                // example 2340 - 2200 = 140; any reflection failure sets it to 0.
                sNavBarHeight = realSize.y - sRealHeight;
            } catch (Exception e) {
                sNavBarHeight = 0;
            }
        }

        return sNavBarHeight;
    }

    public static boolean sIsFullScreen = false;
    public static int getTopMargin() {
        // Returns 0 until a status-bar height has been found, even in full-screen mode.
        return sIsFullScreen ? sStatusBarHeight : 0;
    }

    public static void initData(Context context, boolean isFullScreen) {
        // The flag is set before metrics are read, and getTopMargin reads it later.
        sIsFullScreen = isFullScreen;
        initMetrics(context);
    }
}
