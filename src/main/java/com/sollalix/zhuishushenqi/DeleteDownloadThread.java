package com.sollalix.zhuishushenqi;

import java.io.File;

/**
 * Deletes the downloaded chapters of one book (its folder under the plug-in's download folder).
 */
final class DeleteDownloadThread extends Thread {
	private final ZSPlugin plugin;
	private final String bookId;

	DeleteDownloadThread(ZSPlugin plugin, String bookId) {
		this.plugin = plugin;
		this.bookId = bookId;
	}

	@Override
	public void run() {
		delete(new File(new File(ZSPlugin.getApp().getFilesDir(), "download"), bookId));
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
