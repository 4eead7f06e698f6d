/*
 * Defines the module codes that MGBaseEvent stores in the high 16 bits of an event spec, plus a
 * source-only Scope annotation listing the values lint accepts for annotated int parameters. Each
 * code is a small number shifted left by MODULE_SHIFT. Every value listed differs from the others,
 * so MGEventSpec.getModule can tell modules apart.
 */
package com.rallerel.imgo.mgevent;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 所有MGBaseEvent事件模块标识
 * 模块标识占用高16位
 *
 */
public final class MGModuleContract {
    /**
     * 16 matches MGEventSpec's split, so a shifted number lands entirely inside MASK_MODULE and
     * makeEventSpec keeps it whole; for example, 2 << 16 = 0x00020000.
     */
    private static final int MODULE_SHIFT = 16;

    private MGModuleContract() {
    }

    /**
     * MAIN_APP (1 << 19), SDK_AD (1 << 20) and MAIN_LIVE_ROOM (1 << 21) are written as single bits
     * but equal the shifted numbers 8, 16 and 32, which no other module here uses.
     */
    @IntDef({
            UNKNOWN,
            MAIN_FOLLOW,
            MAIN_MESSAGE,
            MAIN_CAPTURE,
            MAIN_PAY,
            MAIN_LIVE,
            MAIN_VIP,
            MAIN_LIVE_ROOM,
            SDK_AD,
            MAIN_VIDEOCLIPS,
            MAIN_DOWNLOAD,
            MAIN_PUSHALERT,
            MAIN_UPDATE,
            MAIN_VOD_DETAIL,
            MAIN_FANTUAN,
            MAIN_LOGIN,
            MAIN_RED_PACKET,
            PLAYER_SHARE,
            MAIN_AGE_MODE,
            MAIN_CHANNEL,
            MAIN_VOD,
            MAIN_IMMERSIVE,
            MAIN_COMMENT,
            MAIN_ME,
            MAIN_APP,
            MAIN_PLAYBILL,
            MAIN_AREA,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Scope {
    }

    /**
     * 0 sets no module bits, so an event built with it reports getModule() == 0.
     */
    public static final int UNKNOWN = 0;

    //Main
    public static final int MAIN_APP = 1 << 19;

    // 首页关注
    public static final int MAIN_FOLLOW = 1 << MODULE_SHIFT;

    // 消息中心
    public static final int MAIN_MESSAGE = 2 << MODULE_SHIFT;

    // 拍摄
    public static final int MAIN_CAPTURE = 4 << MODULE_SHIFT;

    // 芒果点播
    public static final int MAIN_VOD = 38 << MODULE_SHIFT;

    // 首页活动
    public static final int MAIN_AREA = (5 << MODULE_SHIFT);

    // 支付
    public static final int MAIN_PAY = 3 << MODULE_SHIFT;

    // 直播
    public static final int MAIN_LIVE = 6 << MODULE_SHIFT;

    // Vip
    public static final int MAIN_VIP = 7 << MODULE_SHIFT;

    // 直播间
    public static final int MAIN_LIVE_ROOM = 1 << (MODULE_SHIFT + 5);

    // BBS评论
    public static final int MAIN_COMMENT = 34 << MODULE_SHIFT;

    // 红包
    public static final int MAIN_RED_PACKET = 33 << MODULE_SHIFT;

    public static final int MAIN_IMMERSIVE = 35 << MODULE_SHIFT;
    public static final int MAIN_PLAYBILL = 39 << MODULE_SHIFT;

    // 饭团
    public static final int MAIN_FANTUAN = 23 << MODULE_SHIFT;

    // 播放器分享
    public static final int PLAYER_SHARE = 24 << MODULE_SHIFT;

    // 视频点播详情
    public static final int MAIN_VOD_DETAIL = 22 << MODULE_SHIFT;

    // SDK广告
    public static final int SDK_AD = 1 << (MODULE_SHIFT + 4);

    // Main
    public static final int MAIN_CHANNEL = 36 << MODULE_SHIFT;

    public static final int MAIN_ME = 37 << MODULE_SHIFT;

    // 视频短片
    public static final int MAIN_VIDEOCLIPS = 19 << MODULE_SHIFT;

    // 下载引擎
    public static final int MAIN_DOWNLOAD = 20 << MODULE_SHIFT;

    // 自动更新
    public static final int MAIN_UPDATE = 21 << MODULE_SHIFT;

    public static final int MAIN_PUSHALERT = 18 << MODULE_SHIFT;

    public static final int MAIN_LOGIN = 25 << MODULE_SHIFT;

    /**
     * 40 << 16 is the highest module here. Numbers up to 32767 shifted by 16 stay positive, and
     * reusing a number would make two modules return the same getModule().
     */
    public static final int MAIN_AGE_MODE = 40 << MODULE_SHIFT;

    /**
     * SDK_STATISTIC (17 << 16) is declared but is not among the Scope values, so lint flags it
     * where a Scope int is expected.
     */
    public static final int SDK_STATISTIC = 17 << MODULE_SHIFT; //统计SDK

}
