package com.sollalix.zhuishushenqi.reader.cartoon;

/** Resets the download page's progress, button and lists when a run ends or sends nothing. */
class FinishDownloadRunnable implements Runnable {

	private final CartoonReaderDownLoadActivity activity;

	FinishDownloadRunnable(CartoonReaderDownLoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pb_dn_progress.setProgress(0);
		activity.tv_dn_progress.setText("");
		activity.applyNightTheme();
		new ListRefreshRunnable(activity).run();
	}
}
