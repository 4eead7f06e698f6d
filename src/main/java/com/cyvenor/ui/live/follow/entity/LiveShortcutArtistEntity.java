package com.cyvenor.ui.live.follow.entity;

import android.text.TextUtils;

import com.cyvenor.json.JsonInterface;

/**
 * 直播捷径列表 单个Entity
 */
public final class LiveShortcutArtistEntity implements JsonInterface {

    /**
     * These values equal Category.VALUE_ONE and VALUE_TWO; keep the two sets in step.
     */
    public static final String TYPE_ARTIST = "1"; // 艺人频道
    public static final String TYPE_SCENE = "2"; // 垂直场景（直播秀） 红薯

    private static final long serialVersionUID = -675965462852357457L;

    public static final class Category {
        /** 类型 */
        public static final String VALUE_ONE = "1"; // 艺人频道

        public static final String VALUE_TWO = "2"; // 垂直场景（直播秀）

        /** 内容动态类型 */
        public static final String VALUE_THREE = "3"; // 新发布了图文动态

        public static final String VALUE_FOUR = "4"; // 上新了视频
    }

    /** 艺人直播跳转类型 1 webAppH5 2 nativeH5 */
    public String jumpType; // 跳转类型

    public String activityId; // 活动id

    /** 最新动态id */
    public String lastDynamicId;

    /** 头像 */
    public String photo;

    public String nickName;

    /** 文案（粉丝数） */
    public String fans;

    /** 类型 */
    public String accountType;

    public String uid; // 艺人id， type=1时必传，直达该艺人个人主页

    /** 是否在直播中：0-否 1-是 */
    public String isLiving;


    /**
     * 是否直播中
     */
    public boolean isLiving() {
        // TextUtils.equals treats null as not equal, so a missing flag reads as not living.
        return TextUtils.equals(isLiving, "1");
    }

    /**
     * 是否有动态更新：0-否 1-是
     */
    public String isDyUpdate;


    /**
     * 是否有动态更新
     */
    public boolean isDyUpdate() {
        // As with isLiving, only "1" counts, and null reads as no update.
        return TextUtils.equals(isDyUpdate, "1");
    }

    // 垂直场景
    public String roomId;

    public String cameraId; // 代表直播中摄像头id

    /**
     * This is a primitive, so when unset it is 0, never null.
     */
    public int onLineCount;

    public String redirectUrl;

    public String liveType;//场景类型

}
