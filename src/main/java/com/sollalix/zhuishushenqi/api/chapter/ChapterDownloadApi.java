package com.sollalix.zhuishushenqi.api.chapter;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.data.remote.DownloadRequestApi;
import com.sollalix.zhuishushenqi.httputils.HttpExecutor;
import com.sollalix.zhuishushenqi.model.ComicChapterKeysRoot;

/**
 * The download page's request for a monthly-plan user: the keys of count chapters from start (numbered
 * from 1). It runs on the plug-in's executor; the callback gets the answer there (null when it failed).
 */
public class ChapterDownloadApi {

	private static final ChapterDownloadApi INSTANCE = new ChapterDownloadApi();

	public static ChapterDownloadApi getInstance() {
		return INSTANCE;
	}

	public void requestDownload(final String bookId, final String tocId, final String token, final String start,
			final String count, final DownloadRequestApi.Callback<ComicChapterKeysRoot> callback) {
		HttpExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				ComicChapterKeysRoot root = null;
				try {
					root = ApiClient.getApi().getMonthlyDownloadKeys(bookId, tocId, start, count, token);
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.onResult(root);
			}
		});
	}
}
