/*
 * Declares two native blur routines, one for a bitmap and one for an int pixel array; the static
 * block loads their library at class initialization.
 */
package com.rallerel.imgo.util;

import android.graphics.Bitmap;

public class ImageBlurUtil {
	/**
	 * 对bitmap做毛玻璃处理
	 * 
	 * @param bitmap
	 *            待处理的bitmap
	 * @param iterations
	 *            毛玻璃迭代次数
	 */
	public static native void blurBitMap(Bitmap bitmap, int iterations);

	public static native void blurIntArray(int[] data, int width, int height, int radius);
	
	static {
		System.loadLibrary("JNI_ImageBlur");
	}
}
