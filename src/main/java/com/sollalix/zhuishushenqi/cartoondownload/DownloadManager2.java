package com.sollalix.zhuishushenqi.cartoondownload;

import android.content.Context;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.BookSuccessEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.FailureEvent;
import com.sollalix.zhuishushenqi.event.ItemSuccessEvent;
import com.sollalix.zhuishushenqi.event.LoadEvent;
import com.sollalix.zhuishushenqi.event.ProgressEvent;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.cartoon.CartoonImages;
import com.sollalix.zhuishushenqi.reader.cartoon.CartoonManager;
import com.sollalix.zhuishushenqi.util.ChapterDownloader;
import com.sollalix.zhuishushenqi.util.CipherUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The comic downloads, by book: the chapters chosen on the download page (pending) and the tasks that
 * CartoonDownloadService hands over, whose pages are saved into CartoonCache.rootDir/BOOK/CHAPTER/ as
 * ChapterDownloader does, one book after another. A VIP chapter is downloaded only with its key.
 * States of a book: 0 nothing to do, 1 downloading, 2 stopped with tasks left, 4 waiting for another book.
 */
public class DownloadManager2 {

	private static DownloadManager2 instance;

	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Map<String, List<DownloadItem2>> pending = new HashMap<String, List<DownloadItem2>>();
	/** The tasks of each book not downloaded yet (left after a failure or a stop). */
	private final Map<String, List<DownloadItem2>> tasks = new HashMap<String, List<DownloadItem2>>();
	private final Map<String, Integer> states = new HashMap<String, Integer>();

	public static synchronized DownloadManager2 getInstance() {
		if (instance == null) {
			instance = new DownloadManager2();
		}
		return instance;
	}

	public static DownloadManager2 getInstance(Context context) {
		return getInstance();
	}

	/** Drops the chosen chapters of books whose tasks are all done. */
	public synchronized void refresh() {
		for (String bookId : states.keySet()) {
			if (getDownloadState(bookId) == 0 && getCachedItems(bookId).isEmpty()) {
				getPendingItems(bookId).clear();
			}
		}
	}

	public synchronized int getDownloadState(String bookId) {
		Integer state = states.get(bookId);
		return state == null ? 0 : state;
	}

	/** The chapters chosen for download (the list itself: the page adds and removes in it). */
	public synchronized List<DownloadItem2> getPendingItems(String bookId) {
		List<DownloadItem2> list = pending.get(bookId);
		if (list == null) {
			list = new ArrayList<DownloadItem2>();
			pending.put(bookId, list);
		}
		return list;
	}

	/** The chapters handed to the downloader and not downloaded yet. */
	public synchronized List<DownloadItem2> getCachedItems(String bookId) {
		List<DownloadItem2> list = tasks.get(bookId);
		return list == null ? new ArrayList<DownloadItem2>() : new ArrayList<DownloadItem2>(list);
	}

	/** The links of the open comic's chapters by number (from 1); null for another book. */
	public Map<Integer, String> getChapterUrls(String bookId) {
		CartoonManager manager = CartoonManager.getInstance();
		if (bookId == null || !bookId.equals(manager.getBookId())) {
			return null;
		}
		Map<Integer, String> urls = new HashMap<Integer, String>();
		ChapterLink[] links = manager.getChapterLinks();
		for (int i = 0; i < links.length; i++) {
			urls.put(i + 1, links[i].getLink());
		}
		return urls;
	}

	/** A chapter (number from 1) was bought: its key, now known to CartoonManager, goes to its chosen item. */
	public synchronized void markBought(int chapter, String bookId) {
		String key = CartoonManager.getInstance().getChapterKeys().get(chapter);
		for (DownloadItem2 item : getPendingItems(bookId)) {
			if (item.getIndex() + 1 == chapter && key != null) {
				item.setKey(key);
			}
		}
	}

	/** On: the books stopped with tasks left start again. */
	public synchronized void setResuming(boolean resuming) {
		if (resuming) {
			for (String bookId : tasks.keySet()) {
				if (getDownloadState(bookId) == 2) {
					start(bookId);
				}
			}
		}
	}

	/** Queues the chapters (DownloadItem2) of a book for download. */
	public synchronized void addTasks(List tasks, String bookId, String tocId) {
		if (tasks == null || tasks.isEmpty()) {
			return;
		}
		List<DownloadItem2> list = this.tasks.get(bookId);
		if (list == null) {
			list = new ArrayList<DownloadItem2>();
			this.tasks.put(bookId, list);
		}
		for (Object task : tasks) {
			list.add((DownloadItem2) task);
		}
		getPendingItems(bookId).clear();
		if (getDownloadState(bookId) != 1 && getDownloadState(bookId) != 4) {
			start(bookId);
		}
	}

	private void start(final String bookId) {
		states.put(bookId, states.containsValue(1) ? 4 : 1);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				download(bookId);
			}
		});
	}

	private void download(String bookId) {
		List<DownloadItem2> items;
		synchronized (this) {
			states.put(bookId, 1);
			items = getCachedItems(bookId);
		}
		int done = 0;
		boolean failed = false;
		for (DownloadItem2 item : items) {
			BusProvider.getInstance().post(new LoadEvent(bookId, item.getIndex()));
			if (downloadChapter(bookId, item)) {
				synchronized (this) {
					tasks.get(bookId).remove(item);
				}
				BusProvider.getInstance().post(new ItemSuccessEvent(bookId, item.getIndex()));
			} else {
				failed = true;
				BusProvider.getInstance().post(new FailureEvent(bookId, item.getIndex()));
			}
			done++;
			BusProvider.getInstance().post(new ProgressEvent(bookId, done * 100 / items.size()));
		}
		synchronized (this) {
			if (!failed && !getCachedItems(bookId).isEmpty()) {
				start(bookId);
				return;
			}
			states.put(bookId, failed ? 2 : 0);
		}
		if (!failed) {
			BusProvider.getInstance().post(new BookSuccessEvent(bookId));
		}
	}

	/** Saves a chapter's pages; a VIP chapter without its key is not downloaded. */
	private boolean downloadChapter(String bookId, DownloadItem2 item) {
		if (item.isVip() && item.key == null) {
			return false;
		}
		try {
			CartoonImages images = ApiClient.getApi().getCartoonImages(item.getLink());
			if (images == null || images.getChapter() == null || images.getChapter().getImages() == null) {
				return false;
			}
			String pages = images.getChapter().getImages();
			if (item.isVip()) {
				pages = CipherUtil.decrypt(item.key, pages);
			}
			return pages != null && ChapterDownloader.cache(bookId, item.getIndex(), pages.split(","));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
