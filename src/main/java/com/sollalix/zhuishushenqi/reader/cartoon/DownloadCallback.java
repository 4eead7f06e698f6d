package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.cartoondownload.DownloadManager2;
import com.sollalix.zhuishushenqi.data.remote.DownloadRequestApi;
import com.sollalix.zhuishushenqi.model.ComicChapterKeysRoot;

/** The server's answer with the keys of the chosen chapters of a bought book: as ChapterDownloadCallback. */
class DownloadCallback implements DownloadRequestApi.Callback<ComicChapterKeysRoot> {

	private final ChapterDownloadCallback callback;

	DownloadCallback(CartoonReaderDownLoadActivity activity, String bookId) {
		this.callback = new ChapterDownloadCallback(DownloadManager2.getInstance(), new DownloadStartCallback(activity),
				bookId);
	}

	@Override
	public void onResult(ComicChapterKeysRoot root) {
		callback.onResult(root);
	}
}
