package com.sollalix.zhuishushenqi.reader.cartoon;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sollalix.zhuishushenqi.model.BatchPayPriceResponse;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;

/**
 * Brings the pay server's answers to the comic purchase page on the main thread: a price
 * (PRICE_RESULT) or a purchase (PAY_RESULT).
 */
class BatchHandler extends Handler {
	static final int PRICE_RESULT = 1;
	static final int PAY_RESULT = 2;

	private final CartoonBatchBuyActivity activity;

	BatchHandler(CartoonBatchBuyActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == PRICE_RESULT) {
			CartoonBatchBuyActivity.onBatchPriceResult(activity, (BatchPayPriceResponse) msg.obj);
		} else if (msg.what == PAY_RESULT) {
			CartoonBatchBuyActivity.onBatchPayResult(activity, (BatchPayResponse) msg.obj);
		}
	}
}