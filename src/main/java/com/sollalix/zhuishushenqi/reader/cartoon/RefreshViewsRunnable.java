package com.sollalix.zhuishushenqi.reader.cartoon;

import com.lianyou.comicsreader.bean.ChapterBean;

/**
 * Draws the chapter shown again (after a purchase or login brought its key), at the same page.
 */
class RefreshViewsRunnable implements Runnable {
	private final CartoonReaderActivity activity;

	RefreshViewsRunnable(CartoonReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ChapterBean bean = activity.buildChapterBean(activity.chapterIndex);
		if (bean != null) {
			activity.openChapter(bean, activity.pagerIndex);
		}
	}
}