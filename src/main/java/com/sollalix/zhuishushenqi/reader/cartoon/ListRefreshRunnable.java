package com.sollalix.zhuishushenqi.reader.cartoon;

/** Redraws the download page's two lists. */
class ListRefreshRunnable implements Runnable {

	private final CartoonReaderDownLoadActivity activity;

	ListRefreshRunnable(CartoonReaderDownLoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.allChapterAdapter.notifyDataSetChanged();
		activity.myDownloadAdapter.notifyDataSetChanged();
	}
}
