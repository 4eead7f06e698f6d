package com.sollalix.zhuishushenqi.reader.cartoon;

/**
 * A chapter preloaded: the reader's list of loaded chapters takes it in.
 */
class PreloadCallback implements CartoonManager.ChapterCallback {
	private final CartoonReaderActivity activity;

	PreloadCallback(CartoonReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChapterLoaded(int chapterIndex, boolean ok) {
		activity.refreshChapterLinks();
	}
}