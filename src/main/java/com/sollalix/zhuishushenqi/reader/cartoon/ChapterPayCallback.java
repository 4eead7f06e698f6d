package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.data.remote.DownloadRequestApi;
import com.sollalix.zhuishushenqi.model.BatchPayPriceResponse;

/**
 * The price of the chapters chosen for download (orders) on the comic purchase page.
 */
class ChapterPayCallback implements DownloadRequestApi.Callback<BatchPayPriceResponse> {
	private final CartoonBatchBuyActivity activity;

	ChapterPayCallback(CartoonBatchBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(BatchPayPriceResponse response) {
		activity.handler.obtainMessage(BatchHandler.PRICE_RESULT, response).sendToTarget();
	}
}