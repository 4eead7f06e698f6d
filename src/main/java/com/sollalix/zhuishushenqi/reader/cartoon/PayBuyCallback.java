package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.data.remote.DownloadRequestApi;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;

/**
 * The answer to a purchase made on the comic purchase page.
 */
class PayBuyCallback implements DownloadRequestApi.Callback<BatchPayResponse> {
	private final CartoonBatchBuyActivity activity;

	PayBuyCallback(CartoonBatchBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(BatchPayResponse response) {
		activity.handler.obtainMessage(BatchHandler.PAY_RESULT, response).sendToTarget();
	}
}