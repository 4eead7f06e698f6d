package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.data.remote.DownloadRequestApi;
import com.sollalix.zhuishushenqi.model.BatchPayPriceResponse;

/**
 * The price of the run of chapters chosen on the comic purchase page.
 */
class BatchBuyCallback implements DownloadRequestApi.Callback<BatchPayPriceResponse> {
	private final CartoonBatchBuyActivity activity;

	BatchBuyCallback(CartoonBatchBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(BatchPayPriceResponse response) {
		activity.handler.obtainMessage(BatchHandler.PRICE_RESULT, response).sendToTarget();
	}
}