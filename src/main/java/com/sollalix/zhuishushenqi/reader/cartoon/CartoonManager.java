package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.common.lib.util.AppUtil;
import com.google.gson.Gson;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.cartoondownload.cache.CartoonCache;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.db.TocReadRecord;
import com.sollalix.zhuishushenqi.httputils.HttpExecutor;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.ComicChapterKeysRoot;
import com.sollalix.zhuishushenqi.model.cartoon.CartoonImages;
import com.sollalix.zhuishushenqi.util.AccountUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The comic reader's data of the open book: its chapters, the keys of the VIP chapters the user may
 * read, the chapters' page lists (kept under CartoonCache.rootDir) and the purchases. Requests run
 * on the plug-in's executor; callbacks are answered on the main thread. One book at a time:
 * release() drops it.
 */
public class CartoonManager {

	/** Told when the book's chapters and keys are loaded (ok false: the request failed). */
	public interface Callback {
		void onInitialized(boolean ok);
	}

	/** Told when a chapter's pages are loaded. */
	public interface ChapterCallback {
		void onChapterLoaded(int chapterIndex, boolean ok);
	}

	/** Told whether a purchase or a monthly-plan unlock went through. */
	public interface BuyCallback {
		void onBuyResult(boolean ok);
	}

	private static CartoonManager instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Gson gson = new Gson();
	private Context context;
	private Callback callback;
	private boolean initialized;

	private String bookId;
	private String tocId;
	private String bookTitle;
	private ChapterLink[] chapterLinks = new ChapterLink[0];
	/** Keys of the chapters the user may read, by chapter number (from 1). */
	private final Map<Integer, String> chapterKeys = new ConcurrentHashMap<Integer, String>();
	/** Page lists of the chapters loaded, by link key (AccountUtil.toLinkKey). */
	private final Map<String, CartoonImages> images = new ConcurrentHashMap<String, CartoonImages>();
	private final ArrayList<String> cachedLinks = new ArrayList<String>();

	public static synchronized CartoonManager getInstance() {
		if (instance == null) {
			instance = new CartoonManager();
		}
		return instance;
	}

	public static void setup(Activity activity, boolean initialized) {
		getInstance().context = activity.getApplicationContext();
		getInstance().initialized = initialized;
	}

	/** Sets the screen brightness of the reader's window (0-255). */
	public static void setBrightness(Activity activity, int brightness) {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.screenBrightness = brightness / 255f;
		activity.getWindow().setAttributes(params);
	}

	/** The name a page image is cached under in its chapter's folder. */
	public static String getCacheFileName(String link) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(link.getBytes("UTF-8"));
		return String.format("%032x", new BigInteger(1, digest));
	}

	public static synchronized void release() {
		instance = null;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}

	/** Opens the book: its chapter list comes with refreshToc; the chapters already kept are read now. */
	public void initBook(Context context, String bookId, String tocId, boolean isMonthly, int readMode,
			int chapterCount, int chapterIndex, String bookTitle) {
		this.context = context.getApplicationContext();
		this.bookId = bookId;
		this.tocId = tocId;
		this.bookTitle = bookTitle;
		cachedLinks.clear();
		String[] names = getLinksDir().list();
		if (names != null) {
			cachedLinks.addAll(Arrays.asList(names));
		}
	}

	/** Loads the chapter list and the keys of the book, then tells the callback. */
	public void refreshToc() {
		HttpExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				boolean ok = false;
				try {
					ChapterLink[] links = ApiClient.getApi().getComicChapters(tocId);
					if (links != null) {
						chapterLinks = links;
						ok = true;
					}
					loadKeys();
				} catch (IOException e) {
					e.printStackTrace();
				}
				initialized = ok;
				notifyInitialized(ok);
			}
		});
	}

	public String getBookTitle() {
		return bookTitle;
	}

	public ChapterLink[] getChapterLinks() {
		return chapterLinks;
	}

	public String getBookId() {
		return bookId;
	}

	/** Whether the user may read every VIP chapter of the book (all bought, or unlocked). */
	public boolean isPurchased() {
		for (int i = 0; i < chapterLinks.length; i++) {
			if (chapterLinks[i].isVip() && !chapterKeys.containsKey(i + 1)) {
				return false;
			}
		}
		return true;
	}

	/** Asks the server again for the keys of the chapters the user may read. */
	public void loadState() {
		updatePurchases();
	}

	/** Lists the chapters whose page lists are kept in the book's folder. */
	public void loadCache() {
		String[] names = getLinksDir().list();
		if (names != null) {
			for (String name : names) {
				if (!cachedLinks.contains(name)) {
					cachedLinks.add(name);
				}
			}
		}
	}

	/** A copy of the chapter list, which the caller may reorder. */
	public ChapterLink[] getChapterArray() {
		return chapterLinks.clone();
	}

	/** The links of the chapters the user may read, by chapter number (from 1). */
	public Map<Integer, String> getLinkMap() {
		Map<Integer, String> map = new HashMap<Integer, String>();
		for (Integer order : chapterKeys.keySet()) {
			if (order >= 1 && order <= chapterLinks.length) {
				map.put(order, chapterLinks[order - 1].getLink());
			}
		}
		return map;
	}

	public Map<Integer, String> getChapterKeys() {
		return chapterKeys;
	}

	/** The link keys of the chapters whose page lists are kept. */
	public ArrayList<String> getCachedLinks() {
		return cachedLinks;
	}

	/** The page list of a chapter, by its link key; null when it was not loaded. */
	public CartoonImages getCartoonImages(String linkKey) {
		CartoonImages result = images.get(linkKey);
		File file = new File(getLinksDir(), linkKey);
		if (result == null && file.exists()) {
			try {
				Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
				try {
					result = gson.fromJson(reader, CartoonImages.class);
				} finally {
					reader.close();
				}
				images.put(linkKey, result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/** The chapters (their indexes from 0, as text) whose pages are cached. */
	public List<String> getCachedChapterIds() {
		String[] names = new File(CartoonCache.rootDir + bookId).list();
		if (names == null) {
			return null;
		}
		List<String> ids = new ArrayList<String>(Arrays.asList(names));
		ids.remove(getLinksDir().getName());
		return ids;
	}

	/** The file names of a chapter's cached pages. */
	public List<String> getCachedPages(String chapterId) {
		String[] names = new File(CartoonCache.rootDir + bookId + File.separator + chapterId).list();
		return names == null ? null : new ArrayList<String>(Arrays.asList(names));
	}

	public boolean isOnShelf() {
		return BookReadRecord.getOnShelf(bookId) != null;
	}

	/** A book on the shelf with automatic buying on: its VIP chapters are bought as they are read. */
	public boolean isSubscribed() {
		return isOnShelf() && AppUtil.get(context, "auto_buy_chapter", true);
	}

	/** Whether the chapter may be bought without asking: automatic buying is on and the balance covers its price. */
	public boolean canAutoBuy(int chapterIndex, int currency) {
		return AppUtil.get(context, "auto_buy_chapter", true)
				&& AppUtil.get(context, "user_account_balance", 0) >= currency;
	}

	/** Loads a chapter's page list (with the keys first when the account changed), then tells the callback. */
	public void loadChapter(final int chapterIndex, final ChapterCallback chapterCallback) {
		HttpExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				boolean ok = false;
				try {
					if (!initialized) {
						loadKeys();
						initialized = true;
						notifyInitialized(true);
					}
					String link = chapterLinks[chapterIndex].getLink();
					CartoonImages result = ApiClient.getApi().getCartoonImages(link);
					if (result != null && result.isOk() && result.getChapter() != null) {
						keep(AccountUtil.toLinkKey(link), result);
						ok = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				final boolean loaded = ok;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						chapterCallback.onChapterLoaded(chapterIndex, loaded);
					}
				});
			}
		});
	}

	/** Buys the chapter (numbered from 1) with the user's coins; autoBuy is "true" or "false". */
	public void purchaseChapter(final String chapter, final String token, final String autoBuy,
			final BuyCallback buyCallback) {
		HttpExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				BatchPayResponse response = null;
				try {
					response = ApiClient.getApi().buyComicChapter(bookId, chapter, token, autoBuy);
				} catch (IOException e) {
					e.printStackTrace();
				}
				answerBuy(response, buyCallback);
			}
		});
	}

	/** Unlocks the chapter (numbered from 1) for a user of the monthly plan. */
	public void readMonthlyChapter(final String chapter, final String token, final BuyCallback buyCallback) {
		HttpExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				BatchPayResponse response = null;
				try {
					response = ApiClient.getApi().readMonthlyChapter(bookId, chapter, token);
				} catch (IOException e) {
					e.printStackTrace();
				}
				answerBuy(response, buyCallback);
			}
		});
	}

	/** Keeps the keys of chapters bought elsewhere (the purchase page). */
	public void addPurchasedChapters(List<BatchPayResponse.ChaptersBean> chapters) {
		if (chapters == null) {
			return;
		}
		for (BatchPayResponse.ChaptersBean chapter : chapters) {
			if (chapter.getKey() != null) {
				chapterKeys.put(chapter.getOrder(), chapter.getKey());
			}
		}
	}

	/** Loads the keys again after a purchase. */
	public void updatePurchases() {
		HttpExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					loadKeys();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** Keeps where the reader is, for the book put on the shelf. */
	public void addToShelf(int chapterIndex, int pagerIndex) {
		String title = chapterIndex >= 0 && chapterIndex < chapterLinks.length ? chapterLinks[chapterIndex].getTitle() : "";
		TocReadRecord record = TocReadRecord.get(tocId);
		if (record == null) {
			TocReadRecord.create(bookId, tocId, "zhuishuvip", title, chapterIndex, pagerIndex);
		} else {
			record.setChapterTitle(title);
			record.setChapterIndex(chapterIndex);
			record.setCharIndex(pagerIndex);
			record.save();
		}
	}

	private void loadKeys() throws IOException {
		String token = AccountUtil.getToken();
		if (token == null) {
			return;
		}
		ComicChapterKeysRoot root = ApiClient.getApi().getComicChapterKeys(bookId, token);
		if (root != null && root.isOk() && root.getKeys() != null) {
			for (ComicChapterKeysRoot.ChapterKey key : root.getKeys()) {
				chapterKeys.put(key.getOrder(), key.getKey());
			}
		}
	}

	private void answerBuy(BatchPayResponse response, final BuyCallback buyCallback) {
		final boolean ok = response != null && response.isOk();
		if (ok) {
			addPurchasedChapters(response.getChapters());
			try {
				loadKeys();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				buyCallback.onBuyResult(ok);
			}
		});
	}

	private void notifyInitialized(final boolean ok) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onInitialized(ok);
				}
			}
		});
	}

	/** Keeps a chapter's page list in memory and in the book's folder. */
	private void keep(final String linkKey, CartoonImages result) {
		images.put(linkKey, result);
		try {
			File dir = getLinksDir();
			dir.mkdirs();
			Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, linkKey)), "UTF-8");
			try {
				gson.toJson(result, writer);
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!cachedLinks.contains(linkKey)) {
					cachedLinks.add(linkKey);
				}
			}
		});
	}

	private File getLinksDir() {
		return new File(CartoonCache.rootDir + bookId + File.separator + "links");
	}
}
