/*
 * Defines the five barrage font-size levels plus DEFAULT (-1). It maps a level to the string
 * resource that names it. TextSize uses the same levels to pick pixel sizes.
 */
package com.rallerel.player.barrage.entity.mgenum.font;

import com.rallerel.player.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 弹幕的字号
 */
public final class FontSize {

    /**
     * Source-only marker with no value list; the compiler does not limit which ints are passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Font {

    }

    // 最小弹幕字号
    public static final int SMALLEST = 0;

    // 小弹幕字号
    public static final int SMALL = 1;

    // 中等弹幕字号
    public static final int MIDDLE = 2;

    // 大弹幕字号
    public static final int BIG = 3;

    // 最大弹幕字号
    public static final int BIGGEST = 4;

    // 默认字号
    public static final int DEFAULT = -1;

    /**
     * Returns a string resource id, not the text, so the caller must resolve it through resources.
     * DEFAULT (-1) and any value outside 0 to 4 map to the middle label. For example, passing 7
     * gives R.string.barrage_font_middle.
     */
    public static int getDesc(int fontSize) {
        int resId;
        switch (fontSize) {
            case SMALLEST:
                resId = R.string.barrage_font_smallest;
                break;
            case SMALL:
                resId = R.string.barrage_font_small;
                break;
            case MIDDLE:
                resId = R.string.barrage_font_middle;
                break;
            case BIG:
                resId = R.string.barrage_font_big;
                break;
            case BIGGEST:
                resId = R.string.barrage_font_biggest;
                break;
            default:
                resId = R.string.barrage_font_middle;
                break;
        }

        return resId;
    }

}
