package com.sollalix.zhuishushenqi.reader.cartoon;

import com.lianyou.comicsreader.bean.ChapterBean;

/**
 * Shows the page of a chapter whose pages are loaded: within the chapter shown it turns to the
 * page, another chapter is opened there.
 */
class JumpPagerRunnable implements Runnable {
	private final CartoonReaderActivity activity;
	private final int toChapter;
	private final int toPager;

	JumpPagerRunnable(CartoonReaderActivity activity, int toChapter, int toPager) {
		this.activity = activity;
		this.toChapter = toChapter;
		this.toPager = toPager;
	}

	@Override
	public void run() {
		if (activity.currentChapter != null && activity.currentChapter.chapterIndex == toChapter) {
			activity.setCurrentPager(toPager);
		} else {
			ChapterBean bean = activity.buildChapterBean(toChapter);
			if (bean == null) {
				activity.requestBuyChapter(toChapter);
				return;
			}
			activity.openChapter(bean, toPager);
		}
		activity.hideLoading();
	}
}