package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.util.AccountUtil;

/**
 * After a charge started, loads the balance again so that the pay button follows it.
 */
class ReloadRunnable implements Runnable {
	private final CartoonBatchBuyActivity activity;

	ReloadRunnable(CartoonBatchBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing() && AccountUtil.getToken() != null) {
			activity.new PayBalanceTask(activity).start(new String[] { AccountUtil.getToken() });
		}
	}
}