package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.util.ToastUtil;

/** A book's chapters are all downloaded. */
class BookSuccessRunnable implements Runnable {

	private final CartoonReaderDownLoadActivity activity;

	BookSuccessRunnable(CartoonReaderDownLoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ToastUtil.show(activity, "下载完成");
		activity.notifyDownloadDone();
	}
}
