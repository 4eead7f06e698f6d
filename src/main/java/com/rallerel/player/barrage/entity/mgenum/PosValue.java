/*
 * Integer codes for where a barrage item shows: scrolling right to left, or fixed at the top or
 * bottom.
 */
package com.rallerel.player.barrage.entity.mgenum;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 弹幕的位置
 */
public class PosValue {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Pos {
    }

    // 正常的滚动弹幕
    public static final int SCROLL_RL = 0;

    // 固定在顶部的弹幕
    public static final int FIX_TOP = 1;

    // 固定在底部的弹幕
    public static final int FIX_BOTTOM = 2;

}
