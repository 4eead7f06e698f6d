package com.sollalix.zhuishushenqi.reader.cartoon;

import com.lianyou.comicsreader.reader.setting.ChapterMode;

/**
 * A chapter unlocked and loaded again: it opens in the reading direction. A failure offers to load
 * again.
 */
class ChapterReloadCallback implements CartoonManager.ChapterCallback, Runnable {
	private final CartoonReaderActivity activity;
	private final int chapterIndex;
	private final ChapterMode mode;
	private final boolean isPreLoading;

	ChapterReloadCallback(CartoonReaderActivity activity, int chapterIndex, ChapterMode mode, boolean isPreLoading) {
		this.activity = activity;
		this.chapterIndex = chapterIndex;
		this.mode = mode;
		this.isPreLoading = isPreLoading;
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
		new OpenChapterRunnable(activity, chapterIndex, mode).run();
	}

	@Override
	public void run() {
		activity.reloadChapter(chapterIndex, mode, isPreLoading);
	}
}