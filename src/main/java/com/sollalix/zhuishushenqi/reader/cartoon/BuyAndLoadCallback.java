package com.sollalix.zhuishushenqi.reader.cartoon;

import com.lianyou.comicsreader.reader.setting.ChapterMode;

/**
 * A chapter bought on the way through the book: it loads and opens. When the purchase failed (the
 * balance does not cover it) the buy page opens, unless the chapter was only being preloaded.
 */
class BuyAndLoadCallback implements CartoonManager.BuyCallback {
	private final CartoonReaderActivity activity;
	private final int chapterIndex;
	private final ChapterMode mode;
	private final boolean isPreLoading;

	BuyAndLoadCallback(CartoonReaderActivity activity, int chapterIndex, ChapterMode mode, boolean isPreLoading) {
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
			activity.requestBuyChapter(chapterIndex);
		}
	}
}