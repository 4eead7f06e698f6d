package com.sollalix.zhuishushenqi.reader.cartoon;

import com.lianyou.comicsreader.reader.setting.ChapterMode;

import com.sollalix.zhuishushenqi.util.ToastUtil;

/**
 * A chapter unlocked on the monthly plan on the way through the book: it loads and opens. A failure
 * is told unless the chapter was only being preloaded.
 */
class BuyAndOpenCallback implements CartoonManager.BuyCallback {
	private final CartoonReaderActivity activity;
	private final int chapterIndex;
	private final ChapterMode mode;
	private final boolean isPreLoading;

	BuyAndOpenCallback(CartoonReaderActivity activity, int chapterIndex, ChapterMode mode, boolean isPreLoading) {
		this.activity = activity;
		this.chapterIndex = chapterIndex;
		this.mode = mode;
		this.isPreLoading = isPreLoading;
	}

	@Override
	public void onBuyResult(boolean ok) {
		if (ok) {
			activity.reloadChapter(chapterIndex, mode, isPreLoading);
		} else if (!isPreLoading) {
			activity.hideLoading();
			ToastUtil.show(activity, "包月章节获取失败");
		}
	}
}