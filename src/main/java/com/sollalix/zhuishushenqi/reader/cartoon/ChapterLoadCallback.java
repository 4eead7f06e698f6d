package com.sollalix.zhuishushenqi.reader.cartoon;

import com.lianyou.comicsreader.reader.setting.ChapterMode;

/**
 * A chapter's pages are loaded: it opens, at the page asked for, or, when the reader moves on to it
 * (openNext), where the reading direction enters it. A failure offers to load again.
 */
class ChapterLoadCallback implements CartoonManager.ChapterCallback, Runnable {
	private final CartoonReaderActivity activity;
	private final boolean openNext;
	private final int chapterIndex;
	private final int pagerIndex;

	ChapterLoadCallback(CartoonReaderActivity activity, boolean openNext, int chapterIndex, int pagerIndex) {
		this.activity = activity;
		this.openNext = openNext;
		this.chapterIndex = chapterIndex;
		this.pagerIndex = pagerIndex;
	}

	@Override
	public void onChapterLoaded(int index, boolean ok) {
		if (activity.isFinishing()) {
			return;
		}
		if (!ok) {
			new ShowLoadingRunnable(activity).run();
			activity.reloadView.showError(this);
			return;
		}
		activity.refreshChapterLinks();
		if (openNext) {
			new OpenChapterRunnable(activity, chapterIndex,
					activity.chapterMode == null ? ChapterMode.NEXT_CHAPTER : activity.chapterMode).run();
		} else {
			new JumpPagerRunnable(activity, chapterIndex, pagerIndex).run();
		}
	}

	/** Loads the chapter again. */
	@Override
	public void run() {
		activity.openChapterWithPager(chapterIndex, pagerIndex);
	}
}