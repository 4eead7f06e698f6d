package com.sollalix.zhuishushenqi.reader.cartoon;

/**
 * A chapter bought to open at a page: it loads and opens there. When the purchase failed the buy
 * page opens.
 */
class ChapterPriceCallback implements CartoonManager.BuyCallback {
	private final CartoonReaderActivity activity;
	private final int chapterIndex;
	private final int pagerIndex;

	ChapterPriceCallback(CartoonReaderActivity activity, int chapterIndex, int pagerIndex) {
		this.activity = activity;
		this.chapterIndex = chapterIndex;
		this.pagerIndex = pagerIndex;
	}

	@Override
	public void onBuyResult(boolean ok) {
		if (ok) {
			CartoonManager.getInstance().loadChapter(chapterIndex,
					new ChapterLoadCallback(activity, false, chapterIndex, pagerIndex));
		} else {
			activity.requestBuyChapter(chapterIndex);
		}
	}
}