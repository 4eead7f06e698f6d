package com.sollalix.zhuishushenqi.reader.cartoon;

import com.lianyou.comicsreader.reader.setting.ChapterMode;

/**
 * A chapter bought automatically while preloading: its pages are loaded now. A failed purchase
 * stays quiet (the buy page comes when the reader reaches the chapter).
 */
class BuyRetryCallback implements CartoonManager.BuyCallback {
	private final CartoonReaderActivity activity;
	private final int chapterIndex;
	private final ChapterMode mode;
	private final boolean isPreLoading;

	BuyRetryCallback(CartoonReaderActivity activity, int chapterIndex, ChapterMode mode, boolean isPreLoading) {
		this.activity = activity;
		this.chapterIndex = chapterIndex;
		this.mode = mode;
		this.isPreLoading = isPreLoading;
	}

	@Override
	public void onBuyResult(boolean ok) {
		if (ok) {
			CartoonManager.getInstance().loadChapter(chapterIndex, new PreloadCallback(activity));
		}
	}
}