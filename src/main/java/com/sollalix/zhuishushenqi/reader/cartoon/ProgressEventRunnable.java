package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.event.ProgressEvent;

/** Shows the share of the book's chapters downloaded. */
class ProgressEventRunnable implements Runnable {

	private final CartoonReaderDownLoadActivity activity;
	private final ProgressEvent event;

	ProgressEventRunnable(CartoonReaderDownLoadActivity activity, ProgressEvent event) {
		this.activity = activity;
		this.event = event;
	}

	@Override
	public void run() {
		activity.pb_dn_progress.setProgress(event.getProgress());
		activity.tv_dn_progress.setText(event.getProgress() + "%");
	}
}
