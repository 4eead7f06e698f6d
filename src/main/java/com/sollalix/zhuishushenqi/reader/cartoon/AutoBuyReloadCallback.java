package com.sollalix.zhuishushenqi.reader.cartoon;

/**
 * A chapter bought: it loads and opens at its first page. When the purchase failed the buy page
 * opens.
 */
class AutoBuyReloadCallback implements CartoonManager.BuyCallback {
	private final CartoonReaderActivity activity;
	private final int chapterIndex;

	AutoBuyReloadCallback(CartoonReaderActivity activity, int chapterIndex) {
		this.activity = activity;
		this.chapterIndex = chapterIndex;
	}

	@Override
	public void onBuyResult(boolean ok) {
		if (ok) {
			CartoonManager.getInstance().loadChapter(chapterIndex,
					new ChapterLoadCallback(activity, false, chapterIndex, 0));
		} else {
			activity.requestBuyChapter(chapterIndex);
		}
	}
}