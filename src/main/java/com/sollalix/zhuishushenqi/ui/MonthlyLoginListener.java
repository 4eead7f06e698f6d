package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.interfaceutil.SyncCallback;
import com.sollalix.zhuishushenqi.util.MonthChargeHelper;

/**
 * After the silent login that the detail page's "open monthly pass" asked for, the purchase starts.
 */
final class MonthlyLoginListener implements SyncCallback {
	private final BookInfoActivity activity;

	MonthlyLoginListener(BookInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		new MonthChargeHelper(activity, MonthChargeHelper.Source.BOOKINFO, 7).open("bookinfo");
	}
}
