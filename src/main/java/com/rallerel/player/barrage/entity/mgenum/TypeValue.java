/*
 * Integer codes for barrage kinds, with local kinds as negative numbers. The two helpers test a
 * code against these groups.
 */
package com.rallerel.player.barrage.entity.mgenum;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 弹幕类型
 */
public class TypeValue {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    // 本地的普通弹幕
    public static final int LOCAL_NORMAL = -1;
    // 本地的明星弹幕
    public static final int LOCAL_STAR = -2;
    // 本地的角色弹幕
    public static final int LOCAL_ROLE = -3;
    // 普通弹幕
    public static final int NORMAL = 0;
    // 明星弹幕
    public static final int STAR = 2;
    // 角色弹幕
    public static final int ROLE = 3;
    // 广告弹幕
    public static final int AD = 4;

    /**
     * True only for -1, -2 and -3; every server-side code, including AD (4), gives false.
     */
    public static boolean isLocal(@Type int type) {
        return type == LOCAL_NORMAL || type == LOCAL_STAR || type == LOCAL_ROLE;
    }

    /**
     * Matches both the server star code (2) and its local form (-2), so both are treated alike.
     */
    public static boolean isStar(@Type int type) {
        return type == STAR || type == LOCAL_STAR;
    }

}
