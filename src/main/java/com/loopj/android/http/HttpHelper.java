/*
 * Holds the connect and read timeout tables shared by the whole process, each with three entries,
 * and a user-agent string built from the Android release version. The setters overwrite an entry
 * only when the new value is in range, so an out-of-range argument keeps the earlier value.
 */
package com.loopj.android.http;

import android.os.Build;

public class HttpHelper {

    public static final int firstConnTimeOut = 30000;
    public static final int firstReadTimeOut = 30000;
    public static final int secondConnTimeOut = 10000;
    public static final int secondReadTimeOut = 10000;
    public static final int thirdConnTimeOut = 5000;
    public static final int thirdReadTimeOut = 5000;

    private static String defaultUserAgent= "imgo4Android/ Dalvik ("+"Android " + Build.VERSION.RELEASE +")";

	/**
	 * Entries run first, second, third. The arrays are final, but the setters change their
	 * contents, and every reader sees those changes.
	 */
	public static final int[] connectTimeOut = new int[] { firstConnTimeOut, secondConnTimeOut, thirdConnTimeOut };
	public static final int[] readTimeOut = new int[] { firstReadTimeOut, secondReadTimeOut, thirdReadTimeOut };
	public static String userAgent = defaultUserAgent;

	public static void setConnectTimeOut(int first, int second, int third) {
		// Both bounds are exclusive, so 1000 and 50000 are rejected; a connect timeout can never
		// become zero.
		if ((first > 1000) && (first < 50000)) {
			connectTimeOut[0] = first;
		}
		if ((second > 1000) && (second < 50000)) {
			connectTimeOut[1] = second;
		}
		if ((third > 1000) && (third < 50000)) {
			connectTimeOut[2] = third;
		}
	}

	public static void setReadTimeOut(int first, int second, int third) {
		// Unlike connect timeouts, zero is accepted here, while 50000 is still rejected.
		if ((first >= 0) && (first < 50000)) {
			readTimeOut[0] = first;
		}
		if ((second >= 0) && (second < 50000)) {
			readTimeOut[1] = second;
		}
		if ((third >= 0) && (third < 50000)) {
			readTimeOut[2] = third;
		}
	}

}
