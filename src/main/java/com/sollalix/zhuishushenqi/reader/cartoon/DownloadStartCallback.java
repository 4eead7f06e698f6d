package com.sollalix.zhuishushenqi.reader.cartoon;

/** Told whether the chosen chapters went to the downloader: the page resets when nothing did. */
class DownloadStartCallback {

	private final CartoonReaderDownLoadActivity activity;

	DownloadStartCallback(CartoonReaderDownLoadActivity activity) {
		this.activity = activity;
	}

	void onStarted(boolean started) {
		if (started) {
			CartoonReaderDownLoadActivity.requestStateRefresh(activity, true);
			CartoonReaderDownLoadActivity.postListRefresh(activity, true);
		} else {
			activity.notifyDownloadDone();
		}
	}
}
