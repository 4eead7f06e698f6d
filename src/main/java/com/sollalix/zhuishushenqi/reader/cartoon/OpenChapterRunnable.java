package com.sollalix.zhuishushenqi.reader.cartoon;

import com.lianyou.comicsreader.bean.ChapterBean;
import com.lianyou.comicsreader.reader.setting.ChapterMode;

/**
 * Opens a chapter whose pages are loaded: at its first page going forward, at its last page going
 * back. A VIP chapter without its key goes to the purchase.
 */
class OpenChapterRunnable implements Runnable {
	private final CartoonReaderActivity activity;
	private final int chapterIndex;
	private final ChapterMode mode;

	OpenChapterRunnable(CartoonReaderActivity activity, int chapterIndex, ChapterMode mode) {
		this.activity = activity;
		this.chapterIndex = chapterIndex;
		this.mode = mode;
	}

	@Override
	public void run() {
		ChapterBean bean = activity.buildChapterBean(chapterIndex);
		if (bean == null) {
			activity.requestBuyChapter(chapterIndex);
			return;
		}
		activity.openChapter(bean, mode == ChapterMode.PREV_CHAPTER ? Math.max(bean.totalPager - 1, 0) : 0);
		activity.hideLoading();
	}
}