package com.rallerel.imgo.util;

import android.content.Context;

import android.util.DisplayMetrics;

import com.rallerel.imgo.BaseApplication;

import java.lang.reflect.Field;

/**
 * 
 * @desc 适配类
 */
public class ScreenUtil {

	/**
	 * 
	 * @return int 屏幕宽度
	 */
	public static int getScreenWidth() {
		DisplayMetrics dm = BaseApplication.getContext().getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * 
	 * @return int 屏幕高度
	 */
	public static int getScreenHeight() {
		DisplayMetrics dm = BaseApplication.getContext().getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	public static int dp2px(float dp) {
		DisplayMetrics dm = BaseApplication.getContext().getResources().getDisplayMetrics();
		// Adding 0.5 rounds to nearest for positive input: 10dp at density 1.5 gives 15.5, then 15
		// after truncation; 9dp gives 14.
		return (int) (dp * dm.density + 0.5f);
	}

	public static int dip2px(float dp) {
		return dp2px(dp);
	}

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int px2dp(float px) {
		DisplayMetrics dm = BaseApplication.getContext().getResources().getDisplayMetrics();

		return (int) (px / dm.density + 0.5f);
	}

	public static int px2sp(float px) {
		DisplayMetrics dm = BaseApplication.getContext().getResources().getDisplayMetrics();

		// Uses scaledDensity, so the result follows the user's font size setting, unlike px2dp.
		return (int) (px / dm.scaledDensity + 0.5f);
	}

	/*
	 * 获得状态栏高度
	 */
	public static int getStatusBarHeight() {
		// Fallback used when the reflection below fails.
		int statusBarHeight = dp2px(25);
		try {

			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			// The field holds the resource id of the system dimension; it is resolved to pixels on
			// the next line.
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = BaseApplication.getContext().getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return statusBarHeight;
	}
}
