/*
 * Chooses production or test hosts once, when the class loads, from the stored "TAG_U" preference,
 * and builds the payment, login, password and vote URLs from them; a changed preference applies
 * only in a new process.
 */
package com.rallerel.imgo.global;

import com.rallerel.imgo.util.PrefsUtils;

public final class ServerUrls {
	private static boolean useTestServer = PrefsUtils.getBoolean("TAG_U", false);

	/**
	 * The derived URLs are fixed when the class loads, so reassigning apiHost later leaves them
	 * unchanged.
	 */
	public static String apiHost = useTestServer ? "http://mobiletest.api.tvportal.example"
			: "http://mobile.api.tvportal.example";
	public static final String orderHost = useTestServer ? "http://ordertest.tvportal.example"
			: "http://order.tvportal.example";
	public static final String payProductUrl = orderHost + "/pay/android/product.html";

	public static final String qqLoginUrl = apiHost + "/user/QQ3rd";
	public static final String weiboLoginUrl = apiHost + "/user/Weibo3rd";

	public static final String findPwdUrl = apiHost + "/user/findpwd";

	public static final String voteHost = useTestServer ? "http://vote-test.tvportal.example"
			: "http://pfvote.tvportal.example";
}
