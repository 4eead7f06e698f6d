/*
 * String helpers that return null or 0 rather than throwing on bad input.
 */
package com.rallerel.imgo.proxy.utils;

public class StringUtils {

	/**
	 * @desc 截取 startKey 与其后的 endKey 之间的子串
	 */
	public static String getSubString(String source, String startKey,
			String endKey) {
		// 切割结果
		String result = null;

		try {
			int startKeyIndex = source.indexOf(startKey);
			if (startKeyIndex < 0) {
				return result;
			}
			startKeyIndex += startKey.length();
			int endKeyndex = source.indexOf(endKey, startKeyIndex);
			// For "a[b]c" with keys "[" and "]" this returns "b"; a missing end key makes
			// substring throw, which is caught below and leaves null.
			result = source.substring(startKeyIndex, endKeyndex);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * @desc 数字字符转换为 int
	 */
	public static int StringToInt(String source) {
		int res = 0;
		try {
			res = Integer.valueOf(source);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return res;
	}
}
