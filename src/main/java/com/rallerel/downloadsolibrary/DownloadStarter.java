/*
 * Posted to the main thread by LibSoDownloader.download; it tells the listener the download is
 * starting, then calls startWorker, holding the LibSoDownloader class lock for both.
 */
package com.rallerel.downloadsolibrary;

import java.util.ArrayList;

class DownloadStarter implements Runnable {
	final LibSoDownloader owner;
	final ArrayList arrayList;

	DownloadStarter(LibSoDownloader downloader,
			ArrayList<UpdateLibSoItem> arrayList) {
		this.owner = downloader;
		this.arrayList = arrayList;
	}

	public void run() {
		synchronized (LibSoDownloader.class) {
			if (owner.listener != null) {
				owner.listener.onStartDownload();
			}
			owner.startWorker(arrayList);
		}
	}
}
