package com.rallerel.imgo.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.ContentObserver;
import android.provider.Settings;

import android.util.DisplayMetrics;

import com.rallerel.imgo.BaseApplication;

import java.lang.reflect.Field;

/**
 * 
 * @desc 适配类
 */
public class ScreenUtil {

    /** The observer hears changes of the system's screen brightness (and its automatic mode). */
    public static void registerBrightnessObserver(Activity activity, ContentObserver observer) {
        if (activity == null || observer == null) {
            return;
        }
        ContentResolver resolver = activity.getContentResolver();
        resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true, observer);
        resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE), true, observer);
    }

    public static void unregisterBrightnessObserver(Activity activity, ContentObserver observer) {
        if (activity != null && observer != null) {
            activity.getContentResolver().unregisterContentObserver(observer);
        }
    }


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
		// Field initializers call this with their activity before it is attached
		// (ImmersivePlayActivity.topOffset): it has no resources yet, the app's density is taken.
		if (context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() == null) {
			return dp2px(dp);
		}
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

	/* The same measures and window switches with the context given, as the player code calls them. */

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getStatusBarHeight(Context context) {
		return DisplayUtils.getStatusBarHeight(context);
	}

	/** The status bar's height (the bar above the player). */
	public static int getBarHeight() {
		return getStatusBarHeight();
	}

	/** The height of the player in portrait: 16:9 on the screen's width. */
	public static int getPlayerHeight() {
		return getScreenWidth() * 9 / 16;
	}

	public static int dpToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int px2dip(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getDensityDpi(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	/** The full size of the display, bars included. */
	public static android.graphics.Point getScreenRealSize(Context context) {
		return DisplayUtils.getScreenSize(context);
	}

	public static boolean isRotationLocked(Context context) {
		return DisplayUtils.isRotationLocked(context);
	}

	public static boolean isSystemRotationLocked(Context context) {
		return DisplayUtils.isRotationLocked(context);
	}

	public static void keepScreenOn(android.app.Activity activity) {
		DisplayUtils.keepScreenOn(activity);
	}

	public static void quitKeepScreenOn(android.app.Activity activity) {
		DisplayUtils.clearKeepScreenOn(activity);
	}

	public static void toggleFullScreenMode(android.app.Activity activity, boolean fullScreen) {
		DisplayUtils.setFullScreen(activity, fullScreen);
	}

	/** Hides the navigation bar while the view shows (it comes back on a swipe). */
	public static void hideNavigationBar(android.view.View view, Context context) {
		if (view != null) {
			view.setSystemUiVisibility(view.getSystemUiVisibility() | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

	public static void showNavigationBar(android.view.View view, Context context) {
		if (view != null) {
			view.setSystemUiVisibility(view.getSystemUiVisibility() & ~(android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
		}
	}

	/** The system's screen brightness, 0 to 255. */
	public static int getScreenBrightness(android.app.Activity activity) {
		return android.provider.Settings.System.getInt(activity.getContentResolver(),
				android.provider.Settings.System.SCREEN_BRIGHTNESS, 125);
	}

	public static boolean isAutoBrightness(android.app.Activity activity) {
		return android.provider.Settings.System.getInt(activity.getContentResolver(),
				android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE, 0)
				== android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
	}

	/** Sets this window's brightness, 0 to 255 as the system counts it. */
	public static void setWindowBrightness(android.app.Activity activity, float brightness) {
		if (activity == null) {
			return;
		}
		android.view.WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.screenBrightness = Math.max(0f, Math.min(1f, brightness / 255f));
		activity.getWindow().setAttributes(lp);
	}

	/** Lets the activity draw under a transparent status bar (dark icons when asked). */
	public static void setTranslucentColor(android.app.Activity activity, boolean darkIcons) {
		DensityUtil.setStatusBarTransparent(activity, darkIcons);
	}
}
