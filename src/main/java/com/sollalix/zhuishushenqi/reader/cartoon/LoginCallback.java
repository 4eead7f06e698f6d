package com.sollalix.zhuishushenqi.reader.cartoon;

/**
 * After a login the keys of the new account are loaded: the chapter shown is drawn again with them.
 */
class LoginCallback implements CartoonManager.Callback {
	private final CartoonReaderActivity activity;

	LoginCallback(CartoonReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInitialized(boolean ok) {
		if (ok) {
			activity.refreshChapterLinks();
			activity.refreshViews();
		}
	}
}