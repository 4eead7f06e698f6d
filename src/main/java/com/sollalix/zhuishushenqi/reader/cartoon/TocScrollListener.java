package com.sollalix.zhuishushenqi.reader.cartoon;

import android.widget.AbsListView;

/**
 * While the user scrolls the table of contents, its seek bar follows the first row shown (the bar's
 * top is the list's first row).
 */
class TocScrollListener implements AbsListView.OnScrollListener {
	private final CartoonReaderTocDialog dialog;

	TocScrollListener(CartoonReaderTocDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		dialog.scrollFlag = scrollState != SCROLL_STATE_IDLE;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (dialog.scrollFlag && dialog.dataSource != null) {
			dialog.progressSeek.setProgress(Math.max(dialog.dataSource.getChapterLinks().length - 1 - firstVisibleItem, 0));
		}
	}
}