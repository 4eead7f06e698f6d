package com.sollalix.zhuishushenqi.util;

/**
 * Ends the second in which DialogUtil.showReaderToc refuses to add another table of contents.
 */
final class TocDialogDelayRunnable implements Runnable {
	@Override
	public void run() {
		DialogUtil.tocDialogShowing = false;
	}
}
