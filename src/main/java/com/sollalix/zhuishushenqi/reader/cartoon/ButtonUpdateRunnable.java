package com.sollalix.zhuishushenqi.reader.cartoon;

/** Sets the download button's label from the book's download state. */
class ButtonUpdateRunnable implements Runnable {

	private final CartoonReaderDownLoadActivity activity;

	ButtonUpdateRunnable(CartoonReaderDownLoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.applyNightTheme();
	}
}
