/*
 * Maps the default display's width to font sizes and dialog dimensions through shared width bands:
 * up to 240, 320, 480 and 540, then up to 800 and wider for the dialog methods. Each method reads
 * the display from the given WindowManager and returns an int. Above 800 wide, dialog sizes scale
 * with the screen instead of using a constant.
 */
package com.rallerel.imgo.util;

import android.view.WindowManager;

public class AdjustSizeUtil {

	/**
	 * getFontSize has no 800 band, so every width above 540 keeps the initial 30.
	 */
	public static int getFontSize(WindowManager windowManager) {
		int fontSize = 30;
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		if (screenWidth <= 240) {
			fontSize = 10;
		} else if (screenWidth <= 320) {
			fontSize = 14;
		} else if (screenWidth <= 480) {
			fontSize = 24;
		} else if (screenWidth <= 540) {
			fontSize = 26;
		}
		return fontSize;
	}

	/**
	 * The initial 320 is always overwritten, because the final else covers every remaining width.
	 */
	public static int getDialogWidth(WindowManager windowManager) {
		int dialogWidth = 320;
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		if (screenWidth <= 240) {
			dialogWidth = 180;
		} else if (screenWidth <= 320) {
			dialogWidth = 260;
		} else if (screenWidth <= 480) {
			dialogWidth = 320;
		} else if (screenWidth <= 540) {
			dialogWidth = 400;
		} else if (screenWidth <= 800) {
			dialogWidth = 500;
		} else {
			// Wide screens keep a 200 margin, e.g. a 1080-wide screen gives 880.
			dialogWidth = screenWidth - 200;
		}
		return dialogWidth;
	}

	/**
	 * Bands key on width; only the widest band reads the height.
	 */
	public static int getHelpDialogHeight(WindowManager windowManager) {
		int dialogHeight = 240;
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();
		if (screenWidth <= 240) {
			dialogHeight = 150;
		} else if (screenWidth <= 320) {
			dialogHeight = 240;
		} else if (screenWidth <= 480) {
			dialogHeight = 380;
		} else if (screenWidth <= 540) {
			dialogHeight = 450;
		} else if (screenWidth <= 800) {
			dialogHeight = 520;
		} else {
			// Two thirds of the screen height with integer division, e.g. 1920 gives 1280.
			dialogHeight = screenHeight * 2 / 3;
		}
		return dialogHeight;
	}

	public static int getDateDialogHeight(WindowManager windowManager) {
		int dialogHeight = 240;
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();
		if (screenWidth <= 240) {
			dialogHeight = 180;
		} else if (screenWidth <= 320) {
			dialogHeight = 280;
		} else if (screenWidth <= 480) {
			dialogHeight = 400;
		} else if (screenWidth <= 540) {
			dialogHeight = 500;
		} else if (screenWidth <= 800) {
			dialogHeight = 600;
		} else {
			// Same wide-screen rule as getHelpDialogHeight; only the fixed band values differ.
			dialogHeight = screenHeight * 2 / 3;
		}
		return dialogHeight;
	}
	
	public static int getConfirmDialogHeight(WindowManager windowManager) {
		int dialogHeight = 120;
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();
		if (screenWidth <= 240) {
			dialogHeight = 50;
		} else if (screenWidth <= 320) {
			dialogHeight = 90;
		} else if (screenWidth <= 480) {
			dialogHeight = 160;
		} else if (screenWidth <= 540) {
			dialogHeight = 220;
		} else if (screenWidth <= 800) {
			dialogHeight = 300;
		} else {
			// Wide screens get two ninths of the height, truncated, e.g. 1920*2/9 = 426.
			dialogHeight = screenHeight * 2 / 9;
		}
		return dialogHeight;
	}

}
