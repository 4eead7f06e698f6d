package com.talvibex.download;

/**
 * A page that follows every game download: GHDownloadManager calls it whenever a download's state
 * or progress changes (see GHDownloadManager.addObserver).
 */
public abstract class DataWatcher {

	public abstract void notifyUpdate(GHDownloadInfo info);
}
