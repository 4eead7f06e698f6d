/*
 * Holds one account's profile, counts and type as public fields with no behavior. Counts come both
 * as ints and as ready-formatted strings, and nothing keeps each pair in step.
 */
package com.rallerel.player.bean;

import com.cyvenor.json.JsonInterface;

public class PlayerAccountDataBean implements JsonInterface {
    /**
     * Values expected in accountType; nothing here checks it, so other numbers pass through
     * unchanged.
     */
    public static final int ACCOUNT_TYPE_UPGC = 1;
    public static final int ACCOUNT_TYPE_STAR = 2;
    public static final int ACCOUNT_TYPE_PROGRAM = 3;

    /**
     * 用户ID
     */
    public String uid;
    /**
     * 用户相册背景
     */
    public String cover;
    /**
     * 用户头像
     */
    public String icon;
    /**
     * 用户头像
     */
    public String photo;
    /**
     * 用户昵称
     */
    public String nickName;


    /**
     * 用户收藏数量
     */
    public int collectionCounts;
    /**
     * 格式化后的用户收藏数量
     */
    public String formatCollectionCounts;

    /**
     * 用户在线人数
     */
    public int onlineCount;
    /**
     * 格式化后的用户在线人数
     */
    public String online;
    /**
     * 用户热度值
     */
    public String formatHotValue;


    /**
     * 用户类型：1-UPGC；2-明星；3-节目
     */
    public int accountType;

}
