package com.sollalix.zhuishushenqi.reader.cartoon;

/** Told by the chapter list when the chosen chapters change: the page's button and lists follow. */
class DownloadProgressListener {

	private final CartoonReaderDownLoadActivity activity;

	DownloadProgressListener(CartoonReaderDownLoadActivity activity) {
		this.activity = activity;
	}

	void onChanged() {
		CartoonReaderDownLoadActivity.requestStateRefresh(activity, true);
		CartoonReaderDownLoadActivity.postListRefresh(activity, true);
	}
}
