package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.util.ToastUtil;

/**
 * A chapter unlocked on the monthly plan: it loads and opens at the page asked for.
 */
class MonthlyPagerCallback implements CartoonManager.BuyCallback {
	private final CartoonReaderActivity activity;
	private final int chapterIndex;
	private final int pagerIndex;

	MonthlyPagerCallback(CartoonReaderActivity activity, int chapterIndex, int pagerIndex) {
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
			activity.hideLoading();
			ToastUtil.show(activity, "包月章节获取失败");
		}
	}
}