/*
 * Turns fixed dip sizes into pixels for barrage text, avatars and backgrounds, then picks one by
 * font-size level. Every constant is computed once, when the class is first initialized, through
 * ScreenUtil.dip2px with BaseApplication.getContext(). The parameterless getters read the current
 * level from SettingsManager on each call. A new setting therefore takes effect on the next call,
 * while the pixel values themselves never change afterwards.
 */
package com.rallerel.player.barrage.entity.mgenum.font;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.barrage.manager.SettingsManager;

/**
 * 弹幕的文字大小
 */
public final class TextSize {
    /**
     * Public pixel values for 1 dip and 34 dip. They are converted the same way as the private
     * tables below.
     */
    public static final int DIP_1 = ScreenUtil.dip2px(BaseApplication.getContext(), 1f);

    public static final int DIP_34 = ScreenUtil.dip2px(BaseApplication.getContext(), 34);

    // 弹幕文字字号
    private static final int SMALLEST = ScreenUtil.dip2px(BaseApplication.getContext(), 13);
    /**
     * Text sizes for levels 0 to 4 are 13, 15, 16, 17 and 19 dip.
     */
    private static final int SMALL = ScreenUtil.dip2px(BaseApplication.getContext(), 15);
    private static final int MIDDLE = ScreenUtil.dip2px(BaseApplication.getContext(), 16);
    private static final int BIG = ScreenUtil.dip2px(BaseApplication.getContext(), 17);
    private static final int BIGGEST = ScreenUtil.dip2px(BaseApplication.getContext(), 19);

    // 头像的大小
    private static final int AVATAR_SMALLEST = ScreenUtil.dip2px(BaseApplication.getContext(), 19);
    /**
     * Avatar sizes go from 19 to 31 dip in 3 dip steps. The smallest avatar matches the biggest
     * text size.
     */
    private static final int AVATAR_SMALL = ScreenUtil.dip2px(BaseApplication.getContext(), 22);
    private static final int AVATAR_MIDDLE = ScreenUtil.dip2px(BaseApplication.getContext(), 25);
    private static final int AVATAR_BIG = ScreenUtil.dip2px(BaseApplication.getContext(), 28);
    private static final int AVATAR_BIGGEST = ScreenUtil.dip2px(BaseApplication.getContext(), 31);

    // 头像弹幕背景的大小
    private static final int AVATAR_BACKGROUND_SMALLEST = ScreenUtil.dip2px(BaseApplication.getContext(), 28);
    /**
     * Each avatar background is 9 dip larger than the avatar at the same level; for example, the
     * 25 dip middle avatar sits in a 34 dip background.
     */
    private static final int AVATAR_BACKGROUND_SMALL = ScreenUtil.dip2px(BaseApplication.getContext(), 31);
    private static final int AVATAR_BACKGROUND_MIDDLE = ScreenUtil.dip2px(BaseApplication.getContext(), 34);
    private static final int AVATAR_BACKGROUND_BIG = ScreenUtil.dip2px(BaseApplication.getContext(), 37);
    private static final int AVATAR_BACKGROUND_BIGGEST = ScreenUtil.dip2px(BaseApplication.getContext(), 40);

    // 普通弹幕背景的大小
    private static final int NORMAL_BACKGROUND_SMALLEST = ScreenUtil.dip2px(BaseApplication.getContext(), 26);
    /**
     * Normal backgrounds go from 26 to 34 dip in 2 dip steps. At every level each is 13 to 15 dip
     * taller than the text; for example, the middle level has 16 dip text in a 30 dip background.
     */
    private static final int NORMAL_BACKGROUND_SMALL = ScreenUtil.dip2px(BaseApplication.getContext(), 28);
    private static final int NORMAL_BACKGROUND_MIDDLE = ScreenUtil.dip2px(BaseApplication.getContext(), 30);
    private static final int NORMAL_BACKGROUND_BIG = ScreenUtil.dip2px(BaseApplication.getContext(), 32);
    private static final int NORMAL_BACKGROUND_BIGGEST = ScreenUtil.dip2px(BaseApplication.getContext(), 34);

    /**
     * Looks up the stored level and returns its text size in pixels. DEFAULT (-1) and any unknown
     * level give the middle size. For example, a stored BIG (3) returns the pixel value of 17 dip.
     */
    public static int getTextSize() {
        int textSize;
        switch (SettingsManager.getInstance().getFontSize()) {
            case FontSize.SMALLEST:
                textSize = SMALLEST;
                break;
            case FontSize.SMALL:
                textSize = SMALL;
                break;
            case FontSize.MIDDLE:
                textSize = MIDDLE;
                break;
            case FontSize.BIG:
                textSize = BIG;
                break;
            case FontSize.BIGGEST:
                textSize = BIGGEST;
                break;
            default:
                textSize = MIDDLE;
                break;
        }
        return textSize;
    }

    /**
     * Same lookup as getTextSize but on the avatar table. A missing or unknown level gives the 25
     * dip middle avatar.
     */
    public static int getAvatarSize() {
        int textSize;
        switch (SettingsManager.getInstance().getFontSize()) {
            case FontSize.SMALLEST:
                textSize = AVATAR_SMALLEST;
                break;
            case FontSize.SMALL:
                textSize = AVATAR_SMALL;
                break;
            case FontSize.MIDDLE:
                textSize = AVATAR_MIDDLE;
                break;
            case FontSize.BIG:
                textSize = AVATAR_BIG;
                break;
            case FontSize.BIGGEST:
                textSize = AVATAR_BIGGEST;
                break;
            default:
                textSize = AVATAR_MIDDLE;
                break;
        }
        return textSize;
    }

    /**
     * Same table and middle fallback as the parameterless version. It takes the level as an
     * argument instead of reading SettingsManager, so the stored setting does not affect the
     * result.
     */
    public static int getAvatarSize(int fontSize) {
        int textSize;
        switch (fontSize) {
            case FontSize.SMALLEST:
                textSize = AVATAR_SMALLEST;
                break;
            case FontSize.SMALL:
                textSize = AVATAR_SMALL;
                break;
            case FontSize.MIDDLE:
                textSize = AVATAR_MIDDLE;
                break;
            case FontSize.BIG:
                textSize = AVATAR_BIG;
                break;
            case FontSize.BIGGEST:
                textSize = AVATAR_BIGGEST;
                break;
            default:
                textSize = AVATAR_MIDDLE;
                break;
        }
        return textSize;
    }

    /**
     * Reads the stored level and returns the matching avatar background; unknown levels give the
     * 34 dip middle value.
     */
    public static int getAvatarBackgroundSize() {
        int textSize;
        switch (SettingsManager.getInstance().getFontSize()) {
            case FontSize.SMALLEST:
                textSize = AVATAR_BACKGROUND_SMALLEST;
                break;
            case FontSize.SMALL:
                textSize = AVATAR_BACKGROUND_SMALL;
                break;
            case FontSize.MIDDLE:
                textSize = AVATAR_BACKGROUND_MIDDLE;
                break;
            case FontSize.BIG:
                textSize = AVATAR_BACKGROUND_BIG;
                break;
            case FontSize.BIGGEST:
                textSize = AVATAR_BACKGROUND_BIGGEST;
                break;
            default:
                textSize = AVATAR_BACKGROUND_MIDDLE;
                break;
        }
        return textSize;
    }

    /**
     * Reads the stored level and returns the normal background height. Unknown levels fall back to
     * 30 dip, so the result stays paired with the 16 dip fallback text size.
     */
    public static int getNormalBackgroundSize() {
        int textSize;
        switch (SettingsManager.getInstance().getFontSize()) {
            case FontSize.SMALLEST:
                textSize = NORMAL_BACKGROUND_SMALLEST;
                break;
            case FontSize.SMALL:
                textSize = NORMAL_BACKGROUND_SMALL;
                break;
            case FontSize.MIDDLE:
                textSize = NORMAL_BACKGROUND_MIDDLE;
                break;
            case FontSize.BIG:
                textSize = NORMAL_BACKGROUND_BIG;
                break;
            case FontSize.BIGGEST:
                textSize = NORMAL_BACKGROUND_BIGGEST;
                break;
            default:
                textSize = NORMAL_BACKGROUND_MIDDLE;
                break;
        }
        return textSize;
    }

}
