package com.sollalix.zhuishushenqi.util;

import android.app.Activity;

import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;

/**
 * Starts the purchase of the monthly pass: the book site's pay page for the monthly product (the
 * page the charge screen uses too). The pass counts only once the book server's balance answer says
 * so (PayBalance); the pay page itself grants nothing.
 */
public final class MonthChargeHelper {
	private static final String PAY_URL = "https://m.books.example/publicPay/forAndroidApp";

	private final Activity activity;
	private Source source;
	private int pageNo = -1;

	public MonthChargeHelper(Activity activity) {
		this.activity = activity;
	}

	public MonthChargeHelper(Activity activity, Source source, int pageNo) {
		this.activity = activity;
		this.source = source;
		this.pageNo = pageNo;
	}

	/** from: the place the purchase starts from, sent to the pay page. */
	public void open(String from) {
		Account account = AccountUtil.getAccount();
		if (account == null) {
			ToastUtil.show(activity, "请登录后再操作");
			return;
		}
		String url = PAY_URL + "?token=" + account.getToken() + "&productType=monthly&from=" + from
				+ (source != null ? "&source=" + source.getValue() + "&source_pageno=" + pageNo : "")
				+ "&platform=android";
		activity.startActivity(H5BaseWebViewActivity.buildIntent(activity, "开通包月", url));
	}

	public void startCharge(String from) {
		open(from);
	}

	public static enum Source {
		BOOKINFO(1);

		private final int value;

		private Source(int value) {
			this.value = value;
		}

		public final String getValue() {
			return String.valueOf(this.value);
		}
	}
}
