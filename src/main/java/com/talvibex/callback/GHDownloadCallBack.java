package com.talvibex.callback;

/**
 * What a game-hall page hears of one download: its start, its progress in percent and its end.
 */
public interface GHDownloadCallBack {

	void onStart();

	/** percent of the package received, 0 to 100 */
	void loading(int percent);

	/** percent of the package received, for the download list's own bar */
	void downProgress(int percent);

	void downloadComplete();
}
