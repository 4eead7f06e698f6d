/*
 * Holds one process-wide, replaceable SkinResourceProviderInterface behind static get and set
 * methods, plus a static isSkinEnable switch that the skinnable views check before asking the
 * provider for anything. Until setSkinResourceProviderImpl is called, the default implementation
 * returns null for text colors and drawables, 0 for colors and false for both boolean queries, and
 * it ignores setSkin and setBaseDir.
 */
package com.rallerel.imgo.nightmode.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public class SkinResourceProvider {
    private static SkinResourceProviderInterface mSkinResourceProviderInterfaceImpl=new SkinResourceProviderInterface() {
        @Override
        public ColorStateList getTextColor(Context context, int widgetId) {
            return null;
        }

        @Override
        public Drawable getBackgroundDrawable(Context context, int widgetId) {
            return null;
        }

        @Override
        public Drawable getImageSource(Context context, int widgetId) {
            return null;
        }

        @Override
        public int getBackgroundColor(Context context, int widgetId) {
            return 0;
        }

        @Override
        public int getImageColor(Context context, int widgetId) {
            return 0;
        }

        @Override
        public boolean parseSkinConfig() {
            return false;
        }

        @Override
        public void setSkin(String skin) {
        }

        @Override
        public void setBaseDir(String baseDir) {
        }

        @Override
        public boolean isStatusBarTextColorBlack() {
            return false;
        }
    };

    /**
     * The views read a null drawable or color list, or a color of 0, as "nothing in the skin for
     * this widget" and fall back to their stored XML resources.
     */
    public interface SkinResourceProviderInterface{
        boolean parseSkinConfig();

        ColorStateList getTextColor(Context context, int widgetId);

        int getBackgroundColor(Context context, int widgetId);

        Drawable getBackgroundDrawable(Context context, int widgetId);

        Drawable getImageSource(Context context, int widgetId);

        int getImageColor(Context context, int widgetId);

        void setSkin(String skin);

        void setBaseDir(String baseDir);

        /**
         * 当前皮肤StatusBar文字颜色是否为黑色
         */
        boolean isStatusBarTextColorBlack();
    }

    public static SkinResourceProviderInterface getProviderImpl() {
        return mSkinResourceProviderInterfaceImpl;
    }

    /**
     * Affects only later lookups; views keep what they already applied until their applyDayNight
     * or setSkinWidgetId runs again.
     */
    public static void setSkinResourceProviderImpl(SkinResourceProviderInterface impl) {
        mSkinResourceProviderInterfaceImpl = impl;
    }

    /**
     * Read directly by the views: while it is false they never query the provider and use only
     * their stored XML ids or the values the app set.
     */
    public static boolean isSkinEnable = false;
}
