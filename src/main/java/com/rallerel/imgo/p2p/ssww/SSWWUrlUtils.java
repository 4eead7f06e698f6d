/*
 * Static helpers that pull values out of video URLs: the last segment's file extension, and a
 * number taken from a "-digits/" segment for .fhv URLs or from the arange parameter otherwise.
 * Both catch exceptions and fall back to defaults.
 */
package com.rallerel.imgo.p2p.ssww;

import com.rallerel.imgo.p2p.utils.ImgoP2pUrlUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * url解析帮助类
 */
public class SSWWUrlUtils {

	/**
	 * 解析后缀名
	 */
	public static String parseSuffix(String surl) {
		String res = ".error";
		try {
			Pattern p = Pattern.compile("\\S*[?]\\S*");
			Matcher m = p.matcher(surl);
			String[] spUrl = surl.toString().split("/");
			int len = spUrl.length;
			String endUrl = spUrl[len - 1];
			if (m.find()) {
				String[] spArg = endUrl.split("\\?");
				String[] spExt = spArg[0].split("\\.");
				// E.g. ".../v/clip.mp4?k=1" gives mp4; a segment with no dot throws inside the
				// try, and ".error" is returned.
				res = spExt[1];
			} else {
				String[] spExt = endUrl.split("\\.");
				res = spExt[1];
			}
		} catch (Exception e) {
		}
		return res;
	}

	public static String parseJustLookTime(String remoteUrl) {
		String res = "";
		try {
			String patternStr = "";
			if (isFhv(remoteUrl)) {
				patternStr = "\\-(\\d+)\\/";
			} else {
				patternStr = "arange=(\\d+)\\&";
			}
			
			Pattern p = Pattern.compile(patternStr);
			Matcher m = p.matcher(remoteUrl);
			if (m.find()) {
				// E.g. "...arange=300&..." gives "300"; with no match the result stays empty.
				res = m.group(1);
			}
		} catch (Exception e) {
		}
		return res;
	}
	
	/**
	 * 判断是否为fhv
	 * */
	private static boolean isFhv(String mangoUrl) {
		return ImgoP2pUrlUtils.isSuffixFile(mangoUrl, ".fhv");
	}

}
