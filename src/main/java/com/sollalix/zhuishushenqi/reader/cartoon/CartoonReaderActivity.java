/*
 * Runs a comic reader screen. It reads the book and table-of-contents ids from the launching
 * Intent and restores the saved chapter and page. It then asks CartoonManager to set up the book
 * and fetch its chapter list, and passes the ChapterBean objects it builds to ComicsReaderManager
 * for display. getChapterStatus turns each chapter into a numeric code, and openChapterByMode,
 * openChapterWithPager, preloadChapter and reloadChapter switch on that code to load, buy or open
 * the chapter. ComicsReaderListener writes chapterIndex, pagerIndex and pageCount back into the
 * activity and preloads a neighbouring chapter three pages before a chapter edge. Event-bus
 * subscribers react to login, add-to-shelf and purchase; onPause saves and uploads progress, and
 * finish releases both managers.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.common.util.CommonDialog;
import com.common.lib.util.AppUtil;
import com.google.gson.Gson;
import com.lianyou.comicsreader.bean.ChapterBean;
import com.lianyou.comicsreader.bean.PagerBean;
import com.lianyou.comicsreader.listener.IComicsReaderListener;
import com.lianyou.comicsreader.manager.ComicsReaderManager;
import com.lianyou.comicsreader.reader.setting.ChapterMode;
import com.lianyou.comicsreader.reader.setting.Habit;
import com.lianyou.comicsreader.reader.setting.LoadingStatus;
import com.lianyou.comicsreader.reader.setting.PagerMode;
import com.lianyou.comicsreader.reader.setting.ReaderMode;
import com.lianyou.comicsreader.reader.setting.Setting;
import com.lianyou.comicsreader.reader.view.ComicsReaderView;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSPlugin;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.db.BookRecordV3;
import com.sollalix.zhuishushenqi.db.CloudReadRecord;
import com.sollalix.zhuishushenqi.db.TocReadRecord;
import com.sollalix.zhuishushenqi.dialog.NoticeDialog;
import com.sollalix.zhuishushenqi.event.AddBookEvent;
import com.sollalix.zhuishushenqi.event.BookShelfRefreshEvent2;
import com.sollalix.zhuishushenqi.event.BuyEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.LoginEvent;
import com.sollalix.zhuishushenqi.event.ReaderClosedEvent;
import com.sollalix.zhuishushenqi.event.UserUpdatedEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.model.ReadingPacketBean;
import com.sollalix.zhuishushenqi.model.RemoteBookShelf;
import com.sollalix.zhuishushenqi.model.UpReadRecord;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.model.UserInfo;
import com.sollalix.zhuishushenqi.model.cartoon.CartoonImages;
import com.sollalix.zhuishushenqi.model.cartoon.ImageChapter;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.ui.ConfirmDialog;
import com.sollalix.zhuishushenqi.util.AccountUtil;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.CipherUtil;
import com.sollalix.zhuishushenqi.util.ChapterDownloader;
import com.sollalix.zhuishushenqi.util.DateUtil;
import com.sollalix.zhuishushenqi.util.ReadTimeUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.broadcast.NetworkConnectChangedReceiver;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Handler.Callback lets the handler created on the is_from_MG path deliver its delayed message to
 * handleMessage on this activity.
 */
public class CartoonReaderActivity extends Activity implements Handler.Callback {
	/** 书籍Id */
	String bookId;

	private String bookTitle;
	/** 目录id */
	private String tocId;
	/** 是否是包月 **/
	private boolean isMonthly;

	/**
	 * Singleton obtained in onCreate; it supplies readerView and is released in finish.
	 */
	ComicsReaderManager readerManager;

	/**
	 * 当前是第几话
	 */
	public int chapterIndex = 0;
	/**
	 * 当前页码
	 */
	public int pagerIndex = 0;

	/**
	 * Created only by the first openChapter call while the FirstGuidance preference is still true.
	 */
	ImageView guidanceView;

	/**
	 * 漫画总共有的章节数
	 */
	private int chapterCount;

	/**
	 * 书籍大小类型
	 */
	private int bookSizeType;

	// 显示内容view
	private ComicsReaderView readerView;
	RelativeLayout rootView;

	/**
	 * 当前正在看的章节
	 */
	public ChapterBean currentChapter;

	/**
	 * Taken from the is_from_MG extra. createIntent never puts that extra, so intents built there
	 * leave this false.
	 */
	private boolean fromMgPlatform;

	/**
	 * Created in onCreate before startUploadTimer schedules on it. onDestroy cancels it and sets
	 * it to null, and any later schedule attempt throws inside the caught block.
	 */
	private Timer uploadTimer;
	/** 刷新阅读时间timer **/
	TimerTask refreshTask;
	/** 刷新阅读时间timer **/
	private Timer refreshTimer;
	/**
	 * Only created on the is_from_MG path, so it can be null, and onDestroy checks for that.
	 */
	private Handler handler;
	TimerTask uploadTask;

	/**
	 * onPagerChanged restarts the refresh timer only while this is true, and each
	 * startRefreshTimer call sets it back to false.
	 */
	boolean isRefreshing = false;
	/** 阅读起始点 **/
	long cacheTimeBase = ReadTimeUtil.getCacheTimeBase(ZSPlugin.getApp());
	/** 每次刷新上报的时间 **/
	long refreshInterval = ReadTimeUtil.getRefreshInterval(ZSPlugin.getApp());

	private NetworkConnectChangedReceiver networkReceiver;
	/**
	 * Registered for the battery-changed broadcast in onCreate and unregistered in
	 * unregisterReceivers.
	 */
	private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);

	/**
	 * Built in onCreate from bookSizeType, then shared with menuLayout and passed to every
	 * startReader call.
	 */
	private Setting setting;

	private GestureHelper gestureHelper;

	/**
	 * Comes from the book's BookReadRecord when one exists, otherwise from the plugin-wide default
	 * book mode.
	 */
	private int readMode;
	// 需要重新刷新 view
	boolean needsRefresh = false;

	String token;

	/**
	 * Bus subscriber. When the event carries an account, it installs a LoginCallback on
	 * CartoonManager and clears its initialised flag. If the account has a token, it stores the
	 * token and, on the is_from_MG path only, refreshes user info and balance.
	 */
	@Subscribe
	public void onLoginEvent(LoginEvent paramLoginEvent) {
		Account account = paramLoginEvent.getAccount();
		if (account != null) {

			CartoonManager manager = CartoonManager.getInstance();
			LoginCallback callback = new LoginCallback(CartoonReaderActivity.this);
			manager.setCallback(callback);
			CartoonManager.getInstance().setInitialized(false);
			if (account.getToken() != null) {
				token = account.getToken();

				// 从mg进入，则进行用户信息、余额更新
				if (fromMgPlatform) {
					// Both tasks receive the token as their only parameter, read as params[0] or
					// args[0].
					new UserInfoTask(CartoonReaderActivity.this).start(new String[] { token });
					new PayBalanceTask(CartoonReaderActivity.this).start(new String[] { token });
				}
			}
		}
	}

	/**
	 * Bus subscriber that adds the book only when CartoonManager says it is not on the shelf yet;
	 * any exception is printed and dropped.
	 */
	@Subscribe
	public void addBooktoShelf(AddBookEvent event) {
		try {
			boolean subscribeBook = CartoonManager.getInstance().isOnShelf();
			if (subscribeBook) {
				return;
			} else {
				addBookToShelf(); // 還沒加過 就加書架
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Bus subscriber run after a purchase. It records the bought chapters in CartoonManager and
	 * has it update purchases. When needsRefresh is set it redraws the views and hides loading;
	 * otherwise it reloads the chapter at currentIndex from page 0. needsRefresh is always cleared
	 * afterwards, and any exception shows a toast instead.
	 */
	@Subscribe
	public void onBuyEvent(BuyEvent buyEvent) {
		try {
			List<BatchPayResponse.ChaptersBean> list = buyEvent.getChapters();
			CartoonManager.getInstance().addPurchasedChapters(list);
			CartoonManager.getInstance().updatePurchases();
			if (this.needsRefresh) {
				try {
					refreshViews();
				} catch (Exception e) {
				}
				hideLoading();
			} else {
				// currentIndex holds the chapter last passed to getChapterStatus or
				// requestBuyChapter, so this reloads the chapter that led to the purchase, with
				// shouldopenNextChapter false.
				loadChapterAsync(this.currentIndex, 0, false);
			}

			needsRefresh = false;
		} catch (Exception e) {
			ToastUtil.show(this, "购买异常");
		}

	}

	/**
	 * Order matters here. Extras and the read mode are read before AppConstants is filled. The
	 * timers exist before they are started. Saved progress is read before initReader, because
	 * initBook receives savedChapterIndex. The Setting is built before menuLayout and initReader
	 * use it. The bus is registered last, so events posted earlier are not delivered here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cartoon_activity_layout);

		if (AccountUtil.getAccount() != null && AccountUtil.getAccount().getToken() != null) {
			token = AccountUtil.getAccount().getToken();
		}

		// getExtras() is dereferenced directly, so an Intent with no extras makes onCreate throw.
		bookId = getIntent().getExtras().getString("BOOK_ID");
		bookTitle = getIntent().getExtras().getString("BOOK_TITLE");
		tocId = getIntent().getExtras().getString("TOC_ID");
		getIntent().getExtras().getString("SOURCE_HOST");
		isMonthly = getIntent().getExtras().getBoolean("isMonthly");
		bookSizeType = getIntent().getExtras().getInt("BOOK_SIZE_TYPE");
		// A missing CHAPTER_COUNT extra gives 0, and that value is passed on to initBook.
		chapterCount = getIntent().getIntExtra("CHAPTER_COUNT", 0);
		BookReadRecord mReadRecord = BookReadRecord.get(bookId);

		// 放设置进去
		if (mReadRecord == null) {
			readMode = ZSPlugin.get().getBookMode();
		} else {
			readMode = mReadRecord.getReadMode();
		}
		AppConstants.bookId = bookId;
		AppConstants.bookTitle = bookTitle;
		AppConstants.tocName = "zhuishuvip";
		AppConstants.tocId = tocId;
		AppConstants.readMode = readMode;

		fromMgPlatform = getIntent().getBooleanExtra("is_from_MG", false);
		// With a non-empty MG ticket and a logged-in token, user info and balance are fetched at
		// once. Otherwise the account is refreshed where a token exists, and message 0 is sent 500
		// ms later so handleMessage syncs the account silently.
		if (fromMgPlatform) {
			handler = new Handler(this);

			// 如果当前有帐号信息的话，直接更新用户信息和余额，否则进行登录帐号
			String ticket = ZSPlugin.get().getMgTicket();
			if (!TextUtils.isEmpty(ticket)) {
				String token = AccountUtil.getToken();
				if (token != null) {
					boolean validAccount = AccountUtil.isLoggedIn();
					if (validAccount) {
						new UserInfoTask(this).start(new String[] { token });
						new PayBalanceTask(this).start(new String[] { token });
					} else {
						AccountUtil.refreshAccount(ZSPlugin.getApp());
						handler.sendEmptyMessageDelayed(0, 500);
					}
				} else {
					handler.sendEmptyMessageDelayed(0, 500);
				}
			}
		}

		// timer
		uploadTimer = new Timer();

		// Both Timer objects must exist before the start methods run, because those methods
		// schedule on them.
		refreshTimer = new Timer();
		startRefreshTimer();
		// 启动timer,在reader入口需要start
		startUploadTimer();

		// 0 means the key was never written, so the start time is recorded only on the first run.
		long readerPacketStartTime = AppUtil.get(this, "reader_packet_start_time", 0L);
		if (readerPacketStartTime == 0L) {
			AppUtil.put(this, "reader_packet_start_time", System.currentTimeMillis());
		}

		rootView = (RelativeLayout) this.findViewById(R.id.rootView);
		menuLayout = new MenuLayout(this);
		menuLayout.setCartoonOnItemClickListener(new CartoonItemClickListener(this));
		menuLayout.setTocOnItemClickListener(new TocItemClickListener(this));
		// The menu gets the monthly flag only when the user is a monthly member and the book's
		// isMonthly extra is also true.
		boolean wrapMonthly = AccountUtil.isMonthlyUser(this) && isMonthly;
		menuLayout.setParam(bookId, tocId, bookTitle, wrapMonthly);

		// If either registration throws, unregisterReceivers is called for both, and it ignores
		// the error from a receiver that was never registered.
		try {
			registerReceiver(this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));

			networkReceiver = new NetworkConnectChangedReceiver();
			IntentFilter localIntentFilter = new IntentFilter();
			localIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			localIntentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
			localIntentFilter.addAction("android.net.wifi.STATE_CHANGE");
			registerReceiver(this.networkReceiver, localIntentFilter);
		} catch (Exception ex) {
			unregisterReceivers();
		}

		try {
			// The saved chapter and character index come from the TocReadRecord. With no record,
			// reading starts at chapter 0, position 0, and an exception leaves both fields at
			// their default of 0.
			tocRecord = TocReadRecord.get(tocId);
			// 取已阅读到的章和页数， 这个值要传入给reader
			if (tocRecord != null) {
				savedChapterIndex = tocRecord.getChapterIndex();
				savedCharIndex = tocRecord.getCharIndex();
			} else {
				// 章数从第一章开始读, pageIndex
				savedChapterIndex = 0;
				savedCharIndex = 0;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// ---------Init方法
		CartoonManager.getInstance();
		CartoonManager.setup(this, false);
		this.readerManager = ComicsReaderManager.getInstance(this);
		this.readerView = readerManager.getComicsReaderView();
		// 工具栏
		if (readerView.getParent() == null) {
			bottomView = new CartoonBottomView(this);
			RelativeLayout.LayoutParams pagerNumbLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			pagerNumbLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bottomView.setLayoutParams(pagerNumbLayoutParams);

			// 加载出错view
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			// reloadView gets full-screen layout params but is not added to rootView in this
			// method.
			reloadView = new CartoonReLoad(this);
			reloadView.setLayoutParams(param);

			rootView.addView(readerView);
			rootView.addView(bottomView);
		}

		menuLayout.setRootView(rootView);

		gestureHelper = new CartoonReaderController(this, readerManager, menuLayout);
		// Every case uses the right-hand habit. Size type 4 uses the portrait list mode, while 3
		// and all other values use the view pager.
		switch (bookSizeType) {
		case 3:
			setting = new Setting.Builder().setHabit(Habit.RIGHT_HABIT).setReaderMode(ReaderMode.MODE_VIEWPAGER)
					.build();
			break;
		case 4:
			setting = new Setting.Builder().setHabit(Habit.RIGHT_HABIT).setReaderMode(ReaderMode.MODE_PORTRAIT_LIST)
					.build();
			break;
		default:
			setting = new Setting.Builder().setHabit(Habit.RIGHT_HABIT).setReaderMode(ReaderMode.MODE_VIEWPAGER)
					.build();
			break;
		}

		menuLayout.setSetting(this.setting);

		// 当前亮度
		int brightness = AppUtil.get(ZSPlugin.getApp(), "brightness", 125);
		CartoonManager.getInstance();
		CartoonManager.setBrightness(this, brightness);

		// 初始化reader
		initReader();

		// 后台下载
		ChapterDownloader downloader = new ChapterDownloader(this, bookId);
		downloader.start();
		// Registered last, so the subscriber methods above can run only after setup has finished.
		BusProvider.getInstance().register(this);
	}

	/** 上次阅读到的第几章 */
	int savedChapterIndex;
	/** 阅读到的第几章第几 字 **/
	int savedCharIndex;
	private TextView cloudTitleView;
	private Button cancelButton;
	private Button jumpButton;
	CloudReadRecord cloudRecord;

	private TocReadRecord tocRecord;
	// 底部栏
	private CartoonBottomView bottomView;

	/**
	 * Packs the arguments into extras. isMonthly comes from paramBoolean5, BOOK_ALLOW_VOUCHER from
	 * paramBoolean6, USER_ALL_RESOURCE from paramBoolean3 and HAS_OTHER_SOURCES from
	 * paramBoolean4. SOURCE_HOST and CHAPTERS_KEY are always null and IS_SHOW_TOC is always false.
	 * onCreate reads back only the id, title, toc, isMonthly, size-type and chapter-count extras.
	 */
	public static Intent createIntent(Context paramContext, String bookId, String bookTitle, String tocId, String source,
			boolean isToVipChapter, HashMap<String, String> paramHashMap2, boolean allResource,
			boolean paramBoolean3, boolean paramBoolean4, boolean paramBoolean5, boolean paramBoolean6, int bookSizeType , int chapterCount) {
		IntentBuilder localIntentBuilder = new IntentBuilder();
		localIntentBuilder = localIntentBuilder.setClass(paramContext, CartoonReaderActivity.class);
		localIntentBuilder = localIntentBuilder.put("BOOK_ID", bookId);
		localIntentBuilder = localIntentBuilder.put("BOOK_TITLE", bookTitle);
		localIntentBuilder = localIntentBuilder.put("TOC_ID", tocId);
		localIntentBuilder = localIntentBuilder.put("SOURCE_HOST", null);
		localIntentBuilder = localIntentBuilder.put("isMonthly", Boolean.valueOf(paramBoolean5));
		localIntentBuilder = localIntentBuilder.put("BOOK_ALLOW_VOUCHER", Boolean.valueOf(paramBoolean6));
		localIntentBuilder = localIntentBuilder.put("IS_SHOW_TOC", Boolean.valueOf(false));
		localIntentBuilder = localIntentBuilder.put("CHAPTERS_KEY", (Serializable) null);
		localIntentBuilder = localIntentBuilder.put("BOOK_ALL_RESOURCE", Boolean.valueOf(allResource));
		localIntentBuilder = localIntentBuilder.put("USER_ALL_RESOURCE", Boolean.valueOf(paramBoolean3));
		localIntentBuilder = localIntentBuilder.put("HAS_OTHER_SOURCES", Boolean.valueOf(paramBoolean4));
		localIntentBuilder = localIntentBuilder.put("BOOK_SIZE_TYPE", bookSizeType);
		localIntentBuilder = localIntentBuilder.put("CHAPTER_COUNT",chapterCount);
		return localIntentBuilder.build();
	}

	/**
	 * Shows loading and installs InitCallback before initBook, so the book-setup result goes to
	 * that callback. refreshToc then asks CartoonManager for the chapter list.
	 */
	final void initReader() {
		setLoadingVisible(true);

		// 初始化Callback
		CartoonManager.getInstance().setCallback(new InitCallback(CartoonReaderActivity.this));

		CartoonManager.getInstance().initBook(CartoonReaderActivity.this,
				bookId, tocId, isMonthly, readMode, chapterCount, savedChapterIndex, bookTitle);
		// 一次刷新链接，将目录拿下
		CartoonManager.getInstance().refreshToc();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Posts the redraw to the UI thread, so callback code running on other threads can call it.
	 */
	final void refreshViews() {
		runOnUiThread(new RefreshViewsRunnable(this));
	}

	public final void hideLoading() {
		runOnUiThread(new ResetLoadingRunnable(this));
	}

	/**
	 * Copies the chapter list and the cached link keys from CartoonManager. getChapterStatus,
	 * buildChapterBean and the page handlers all index these arrays.
	 */
	final void refreshChapterLinks() {
		chapterLinks = CartoonManager.getInstance().getChapterLinks();
		cachedChapterUrls = CartoonManager.getInstance().getCachedLinks();
	}

	/**
	 * Because loadedChapters is cleared first, isChapterLoaded always returns false here and only
	 * records chapterBean.chapterId. That sets the page count and indices, shows the first-time
	 * guide, preloads the next chapter and starts the reader on pagerIndex.
	 */
	public final void openChapter(ChapterBean chapterBean, int pagerIndex) {
		loadedChapters.clear();
		this.currentChapter = chapterBean;
		boolean shouldReturn = isChapterLoaded(chapterBean.chapterId);
		if (shouldReturn) {
			return;
		}
		this.pageCount = this.currentChapter.totalPager;
		// 当前touch到的是第几页,从下一话进来，就是第一页。从上一话就是最后一页
		this.pagerIndex = pagerIndex;
		this.chapterIndex = chapterBean.chapterIndex;
		updateBottomInfo();

		// The preference is set to false right after the guide is added, so the guide appears once
		// per install.
		boolean firstTimeGuidance = AppUtil.get(this, "FirstGuidance", true);
		if (firstTimeGuidance) {
			guidanceView = new ImageView(this);
			guidanceView.setLayoutParams(new WindowManager.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			guidanceView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Size type 4, the portrait-list mode, gets the horizontal-screen guide image; all
			// other types get the other image.
			if (bookSizeType == 4) {
				guidanceView.setImageResource(R.drawable.icon_yindao_image_hengping);
			} else {
				guidanceView.setImageResource(R.drawable.icon_yindao_image_shunping);
			}

			guidanceView.setOnClickListener(new GuidanceClickListener(this));
			menuLayout.hideMenu();

			rootView.addView(guidanceView);

			AppUtil.put(this, "FirstGuidance", false);
		}

		// For the last chapter, index + 1 is out of range, so getChapterStatus returns 0, hides
		// loading and nothing loads.
		preloadChapter(chapterBean.chapterIndex + 1);

		if (this == null || isFinishing()) {
			return;
		}
		readerManager.startReader(setting, chapterBean, new ComicsReaderListener(), pagerIndex);
	}

	/**
	 * Fills the bottom bar with the time as HH:mm, the chapter title and a one-based page label.
	 * For example, pagerIndex 4 with pageCount 20 gives "5/20", and the last argument is the digit
	 * count of "5", which is 1. Any exception, such as chapterLinks being null or the index out of
	 * range, leaves the bar unchanged.
	 */
	final void updateBottomInfo() {
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
			String date = dateFormat.format(new Date());
			// 更新当前话
			ChapterLink chapterLink = this.chapterLinks[this.chapterIndex];
			String pagerText = (this.pagerIndex + 1) + "/" + this.pageCount;
			bottomView.setViewData(chapterLink.getTitle(), pagerText, date, this.progressLabel,
					("" + (this.pagerIndex + 1)).length());

			// 底部菜单栏 章节改变
			menuLayout.setSeekBarChangeChapter(pagerIndex, pageCount, chapterIndex);
		} catch (Exception e) {
		}

	}

	public final void setCurrentPager(int page) {
		readerManager.setCurrentPager(page);
	}

	// 漫画页数
	int pageCount;
	/**
	 * Set by getChapterStatus and requestBuyChapter; onBuyEvent reloads this chapter.
	 */
	int currentIndex;

	public final void jumpToPager(int toChapter, int toPager) {
		runOnUiThread(new JumpPagerRunnable(this, toChapter, toPager));
	}

	final ChapterBean buildChapterBean(int chapter) {
		ChapterBean chapterBean = null;
		try {

			List<PagerBean> pagerBeans = new ArrayList<PagerBean>();
			ChapterLink chapterLink = chapterLinks[chapter];
			String fileLink = AccountUtil.toLinkKey(chapterLink.getLink());
			CartoonImages cartoonImages = CartoonManager.getInstance().getCartoonImages(fileLink);
			if (cartoonImages == null) {
				return null;
			}

			ImageChapter imageChapter = cartoonImages.getChapter();
			String images = imageChapter.getImages();

			// 一并设置解密密钥
			String key = (String) CartoonManager.getInstance().getChapterKeys().get(chapter + 1);
			if (key != null && chapterLink.isVip()) {
				images = CipherUtil.decrypt(key, images);
			}

			// A VIP chapter with no key returns null before any cache lookup, so its images are
			// never used undecrypted.
			if (key == null && chapterLink.isVip()) { // No key?
				return null;
			}

			// Cached chapter ids are zero-based index strings, unlike the one-based key lookup
			// above.
			String chapterId = "" + chapter;
			List<String> ids = CartoonManager.getInstance().getCachedChapterIds();
			List<String> cahcedList = null;
			boolean isExitsCached = false;
			if (ids != null) {
				isExitsCached = ids.contains(chapterId);
			}

			if (isExitsCached) {
				List<String> list = CartoonManager.getInstance().getCachedPages(chapterId);
				if (list != null) {
					cahcedList = list;
				}
			}

			if (images == null) {
				return null;
			}

			// For example, "a,b,c" gives three pages numbered 1 to 3. If only b's cache file name
			// is listed, page 2 loads from file and pages 1 and 3 load from their links.
			String[] imageitems = images.split(",");
			String cacheDir = com.sollalix.zhuishushenqi.cartoondownload.cache.CartoonCache.rootDir + this.bookId + File.separator + chapter
					+ File.separator;
			String pageNumStr = "";
			int inc = 0;
			for (String link : imageitems) {
				inc++;
				pageNumStr = inc + "";
				if (cahcedList != null) {
					String cachePath = "";
					// If getCacheFileName throws, cachePath stays empty for this page.
					try {
						CartoonManager.getInstance();
						cachePath = CartoonManager.getCacheFileName(link);
					} catch (Exception e) {
					}

					if (cahcedList.contains(cachePath)) {
						pagerBeans.add(new PagerBean(0, 0, "file://" + cacheDir + cachePath, pageNumStr));
					} else {
						pagerBeans.add(new PagerBean(0, 0, link, pageNumStr));
					}
				} else {
					pagerBeans.add(new PagerBean(0, 0, link, pageNumStr));
				}
			}
			// The total page count is the number of split items, and pager beans are created with
			// 0 for their first two arguments.
			chapterBean = new ChapterBean(imageChapter.getId(), "", chapter, 0, pagerBeans.size(), pagerBeans);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return chapterBean;
	}

	/**
	 * 0不处理 1需加载链接 2已缓存 3需购买 4订阅 5包月
	 */
	final int getChapterStatus(int chapterIndex) {
		this.currentIndex = chapterIndex;

		int chapterLength = chapterLinks.length;
		if (chapterIndex < 0) {
			setLoadingVisible(false);
			return 0; // 到第一话,下一章 不做动作
		}
		if (chapterIndex >= chapterLength) { // 到最后一话
			setLoadingVisible(false);
			return 0;
		}

		// 如果已刷新这链接，则也去判断能否正常打开下一章
		ChapterLink chLink = chapterLinks[chapterIndex];
		String clFullLink = AccountUtil.toLinkKey(chLink.getLink());

		// 首先判断本地有缓存数据, 缓存trip link用来判断
		refreshChapterLinks();

		boolean exists = false;
		for (int j = 0; j < cachedChapterUrls.size(); j++) {
			String cachedItem = cachedChapterUrls.get(j);
			if (clFullLink.equals(cachedItem)) {
				exists = true;
				break;
			}
		}

		// A VIP chapter for a user who is neither subscribed nor monthly opens only if its
		// one-based key exists, and otherwise needs buying (3). For example, VIP chapter 4 with no
		// entry for key 5 returns 3.
		if (chLink.isVip() && !CartoonManager.getInstance().isSubscribed() && !AccountUtil.isMonthlyUser(ZSPlugin.getApp())) {
			if (CartoonManager.getInstance().getChapterKeys() != null) {
				String key = (String) CartoonManager.getInstance().getChapterKeys().get(chapterIndex + 1);
				if (key != null) {
					int status = exists ? 2 : 1;
					return status;
				} else {
					return 3;
				}
			} else {
				return 3;
			}

		} else if (CartoonManager.getInstance().isSubscribed()) {
			// 订阅书籍
			// 有缓存
			if (CartoonManager.getInstance().getChapterKeys() != null) {
				String key = (String) CartoonManager.getInstance().getChapterKeys().get(chapterIndex + 1);
				if (key != null) {
					// 已有当前的加密信息
					int status = exists ? 2 : 1;
					return status;
				} else {
					if (chLink.isVip()) {
						// 没有加密key,且是付费的
						// 获取加密key
						return 4;
					}
					int status = exists ? 2 : 1;
					return status;
				}
			} else { // 无缓存
				if (chLink.isVip()) {
					return 4;
				}

				int status = exists ? 2 : 1;
				return status;
			}

		} else if (AccountUtil.isMonthlyUser(ZSPlugin.getApp())) {
			// 包月
			if (CartoonManager.getInstance().getChapterKeys() != null) {
				String key = (String) CartoonManager.getInstance().getChapterKeys().get(chapterIndex + 1);
				if (key != null) {
					// 第一次已经有当前片段
					int status = exists ? 2 : 1;
					return status;
				} else {
					if (chLink.isVip()) {
						// 有缓存key，无key
						return 5;
					}
					int status = exists ? 2 : 1;
					return status;
				}
			} else {
				if (chLink.isVip()) {
					return 5;
				}

				// 没有缓存key，但 不是vip
				int status = exists ? 2 : 1;
				return status;
			}
		} else {
			// 是free chapter
			int status = exists ? 2 : 1;
			return status;
		}
	}

	/** 预加载章节链接 */
	final void preloadChapter(int chapter) {
		int chapterStatus = getChapterStatus(chapter);
		switch (chapterStatus) {
		case 1: // 读取链接
		case 3: // 购买
			CartoonManager.getInstance().loadChapter(chapter, new PreloadCallback(CartoonReaderActivity.this));

			break;
		default:
			refreshChapterLinks();
			break;
		}
	}

	/**
	 * ChapterLoadCallback receives the index, the start page and whether the next chapter should
	 * open once loading is done.
	 */
	private void loadChapterAsync(int chapterIndex, int pagerIndex, boolean shouldopenNextChapter) {
		CartoonManager.getInstance().loadChapter(chapterIndex, new ChapterLoadCallback(this, shouldopenNextChapter, chapterIndex, pagerIndex));
	}

	/**
	 * Check-and-add: the first call for an id since the last clear returns false and records the
	 * id, and later calls return true. An id is never added twice.
	 */
	public final boolean isChapterLoaded(String chapterId) {
		boolean isChapterLoaded = false;
		if (loadedChapters.contains(chapterId)) {
			isChapterLoaded = true;
		} else {
			loadedChapters.add(chapterId);
		}
		return isChapterLoaded;
	}

	/**
	 * Acts on getChapterStatus and swallows any exception. Code 1 loads asynchronously with the
	 * open flag set, and code 2 opens on the UI thread; both then preload the next chapter. Code 3
	 * buys automatically when canAutoBuy allows it, and outside a preload otherwise opens the buy
	 * page. Code 4 buys with auto-buy on, and code 5 requests the monthly chapter.
	 */
	private void openChapterByMode(int chapterIndex, ChapterMode mode, boolean isPreLoading) {
		try {
			int status = getChapterStatus(chapterIndex);
			switch (status) {
			default:
				break;
			case 1:
				loadChapterAsync(chapterIndex, 0, true);
				preloadChapter(chapterIndex + 1);
				break;
			case 2:
				openChapterOnUi(chapterIndex, mode);
				preloadChapter(chapterIndex + 1);
				break;
		
			case 3:
				// During a preload, a chapter that cannot be auto-bought is left alone, so no buy
				// page pops up while the reader is still on the previous chapter.
				if (isPreLoading) {
					ChapterLink cl2 = chapterLinks[chapterIndex];

					// 购买关闭
					boolean purchased = CartoonManager.getInstance().canAutoBuy(chapterIndex, cl2.getCurrency());
					if (purchased) {
						// Arithmetic comes before string concatenation, so index 4 is sent as "5";
						// the server's chapter number is one-based.
						CartoonManager.getInstance().purchaseChapter(chapterIndex + 1 + "", AccountUtil.getAccount().getToken(),
								purchased + "", new BuyRetryCallback(this, chapterIndex, mode, isPreLoading));
					}
				} else {
					
					ChapterLink chapterLink = chapterLinks[chapterIndex];
					// 购买关闭
					boolean purchased = CartoonManager.getInstance().canAutoBuy(chapterIndex, chapterLink.getCurrency());
					// Without auto-buy, loading is hidden and requestBuyChapter either opens the
					// buy page or asks for login.
					if (purchased) {
						// 加载下一章节
						buyChapterAndOpen(chapterIndex, purchased, mode, isPreLoading);
					} else {
						setLoadingVisible(false);
						requestBuyChapter(chapterIndex);
					}
				}

				break;
			case 4:
				// 订阅
				buyChapterAndOpen(chapterIndex, true, mode, isPreLoading);
				break;
			case 5:
				// 包月
				new StringBuilder("true");
				CartoonManager.getInstance().readMonthlyChapter(chapterIndex + 1 + "", AccountUtil.getAccount().getToken(),
						new BuyAndOpenCallback(this, chapterIndex, mode, isPreLoading));
				break;
			}
		} catch (Exception e) {

		}
	}

	/** 按章节状态打开指定章节的指定页 */
	void openChapterWithPager(int chapterIndex, int pagerIndex) {
		try {
			switch (getChapterStatus(chapterIndex)) {
			case 1:
				loadChapterAsync(chapterIndex, pagerIndex, false);
				preloadChapter(chapterIndex + 1);
				break;
			case 2:
				jumpToPager(chapterIndex, pagerIndex);
				preloadChapter(chapterIndex + 1);
				break;
			case 3: {
				ChapterLink chapterLink = chapterLinks[chapterIndex];
				boolean purchased = CartoonManager.getInstance().canAutoBuy(chapterIndex, chapterLink.getCurrency());
				if (!purchased) {
					setLoadingVisible(false);
					requestBuyChapter(chapterIndex);
					break;
				}
				payAndLoadChapter(chapterIndex, pagerIndex, purchased);
				break;
			}
			case 4:
				payAndLoadChapter(chapterIndex, pagerIndex, true);
				break;
			case 5: {
				CartoonManager manager = CartoonManager.getInstance();
				String chapterNo = "" + (chapterIndex + 1);
				String userToken = AccountUtil.getAccount().getToken();
				new StringBuilder("true");
				manager.readMonthlyChapter(chapterNo, userToken, new MonthlyPagerCallback(this, chapterIndex, pagerIndex));
				break;
			}
			default:
				break;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Buys the one-based chapter with the given auto-buy flag, then AutoBuyReloadCallback handles
	 * the result for this index.
	 */
	void buyChapter(int chapterIndex, boolean autoBuy) {
		CartoonManager.getInstance().purchaseChapter("" + (chapterIndex + 1), AccountUtil.getAccount().getToken(),
				"" + autoBuy, new AutoBuyReloadCallback(this, chapterIndex));
	}

	/**
	 * Codes 1 and 3 reload through ChapterReloadCallback. Code 2 reopens through
	 * openChapterByMode, which reruns getChapterStatus. Codes 0, 4 and 5 do nothing.
	 */
	void reloadChapter(int chapterIndex, ChapterMode mode, boolean isPreLoading) {
		switch (getChapterStatus(chapterIndex)) {
		case 1:
		case 3:
			CartoonManager.getInstance().loadChapter(chapterIndex,
					new ChapterReloadCallback(this, chapterIndex, mode, isPreLoading));
			break;
		case 2:
			refreshChapterLinks();
			// When the chapter is already cached, this reopens it through openChapterByMode.
			openChapterByMode(chapterIndex, mode, isPreLoading);
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the purchase for the one-based chapter number with the flag as "true" or "false", and
	 * BuyAndLoadCallback then handles the open.
	 */
	private void buyChapterAndOpen(final int chapterIndex, boolean purchased, final ChapterMode mode,
			final boolean shouldPreload) {
		CartoonManager.getInstance().purchaseChapter(chapterIndex + 1 + "", AccountUtil.getAccount().getToken(), purchased + "", new BuyAndLoadCallback(this,
				chapterIndex, mode, shouldPreload));
	}

	/** 购买章节后加载指定页 */
	final void payAndLoadChapter(int chapterIndex, int pagerIndex, boolean autoBuy) {
		// 章节
		CartoonManager.getInstance().purchaseChapter(chapterIndex + 1 + "", AccountUtil.getAccount().getToken(), autoBuy + "", new ChapterPriceCallback(this,
				chapterIndex, pagerIndex));
	}

	/**
	 * Posts OpenChapterRunnable so the reader is always driven from the UI thread.
	 */
	private void openChapterOnUi(int chapterIndex2, ChapterMode mode) {
		runOnUiThread(new OpenChapterRunnable(this, chapterIndex2, mode));
	}

	/**
	 * The listener created for each startReader call. Every callback writes the shared chapter and
	 * page state back into the activity.
	 */
	final class ComicsReaderListener implements IComicsReaderListener {
		private CartoonReaderActivity activity = CartoonReaderActivity.this;

		@Override
		public void onQualityChanged(String chapterId, String pagerId, int pager) {
		}

		/**
		 * Null statuses are ignored. The switch has only a default branch, so no loading status
		 * triggers an action.
		 */
		@Override
		public void onPagerLoadingStatus(com.lianyou.comicsreader.reader.setting.Status status,
				String chapterId, String pagerId, int mode) {
			if (null == status)
				return;
			LoadingStatus loadingStatus = status.getStatus();
			switch (loadingStatus) {
			default:
				break;
			}
		}

		/**
		 * Records the mode and index and updates the bottom bar. NEXT_CHAPTER at the last link
		 * shows a toast; for example, with 10 links and index 9, 10 <= 10 holds. PREV_CHAPTER at
		 * index 0 does the same. Otherwise the neighbour opens as a non-preload. Other modes only
		 * update state.
		 */
		@Override
		public void onChapterChanged(final ChapterMode mode, String chapterId, final int chapterIndex) {
			activity.chapterMode = mode;
			activity.chapterIndex = chapterIndex;
			// 改变后马上更新记录
			activity.updateBottomInfo();

			if (mode == ChapterMode.NEXT_CHAPTER) {
				if (activity.chapterLinks.length <= chapterIndex + 1) {
					activity.setLoadingVisible(false);
					Toast.makeText(activity, "这是最后一章", Toast.LENGTH_SHORT).show();
				} else {
					activity.setLoadingVisible(true);
					activity.openChapterByMode(chapterIndex + 1, mode, false);
				}
			} else if (mode == ChapterMode.PREV_CHAPTER) {
				if (chapterIndex - 1 < 0) {
					activity.setLoadingVisible(false);
					Toast.makeText(activity, "这是第一章", Toast.LENGTH_SHORT).show();
				} else {
					activity.setLoadingVisible(true);
					activity.openChapterByMode(chapterIndex - 1, mode, false);
				}
			}
		}

		/**
		 * Each page turn restarts the upload timer, and restarts the refresh timer while
		 * isRefreshing holds, before the indices and bottom bar are updated.
		 */
		@Override
		public void onPagerChanged(PagerMode pagerMode, String chapterId, String pagerId, int chapterPosition,
				String pagerTitle, int pagerPosition, int pagerCount) {
			activity.startUploadTimer();
			if (activity.isRefreshing) {
				activity.startRefreshTimer();
			}
			activity.pagerIndex = pagerPosition;
			activity.pageCount = pagerCount;

			activity.chapterIndex = chapterPosition;
			// Pages left until the chapter end; for example, pagerCount 20 at pagerPosition 17
			// gives 3, which triggers the next-chapter preload below.
			int smallIndex = pagerCount - pagerPosition;

			activity.updateBottomInfo();

			// 距章节边界还剩三页时预加载相邻章节
			if (pagerMode == PagerMode.NEXT_PAGER) {
				if (activity.chapterLinks.length > chapterPosition + 1) {
					if (smallIndex == 3 && activity.readerManager != null) {
						ChapterLink nextChapterLink = activity.chapterLinks[chapterPosition + 1];
						String chapId = nextChapterLink.getId();

						if (!activity.isChapterLoaded(chapId)) {
							activity.openChapterByMode(chapterPosition + 1, ChapterMode.NEXT_CHAPTER, true);
						}
					}

				}
			} else if (pagerMode == PagerMode.PREV_PAGER) {
				// Going backwards, position 3 triggers the previous-chapter preload when a
				// previous chapter exists and its link id has not been recorded as loaded.
				if (pagerPosition - 3 == 0 && chapterPosition - 1 >= 0 && activity.readerManager != null) {
					ChapterLink prevChapterLink = activity.chapterLinks[chapterPosition - 1];
					String chapId = prevChapterLink.getId();

					if (!activity.isChapterLoaded(chapId)) {
						activity.openChapterByMode(chapterPosition - 1, ChapterMode.PREV_CHAPTER, true);
					}
				}

			}
		}

		/**
		 * Taps go to the gesture helper, which shows or hides the menu; without one the tap is not
		 * consumed.
		 */
		@Override
		public boolean onSingleTapUp(MotionEvent paramMotionEvent) {
			return activity.gestureHelper != null ? activity.gestureHelper.onSingleTapUp(paramMotionEvent) : false;
		}

		
	}

	/**
	 * Any message triggers a silent account sync. In this class only the delayed message 0 from
	 * onCreate's is_from_MG path is sent.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		ZSPlugin.syncAccountSilence();
		return false;
	}

	/**
	 * With no account or token this asks the host to log in and opens no buy page. currentIndex is
	 * set so that the BuyEvent after purchase reloads this chapter.
	 */
	final void requestBuyChapter(int chapterIndex) {
		setLoadingVisible(false);
		if (AccountUtil.getAccount() == null || AccountUtil.getAccount().getToken() == null) {
			ZSPlugin.LoginListenerWrapper listener = ZSPlugin.get().getLoginListenerWrapper();
			if (listener != null)
				listener.requireLoginDefault();
		} else {
			// 加载信息
			ChapterLink chLink = chapterLinks[chapterIndex];

			this.currentIndex = chapterIndex;
			// The zero-based index and the total chapter count are passed to the buy page.
			AccountUtil.openBuyPage(this, bookId, tocId, chLink.getTitle(), chapterIndex, chapterLinks.length, "1");
		}
	}

	/**
	 * A full shelf only shows the overflow toast. Otherwise the current chapter and page are saved
	 * with the shelf entry, and the book is recorded locally. A null currentChapter throws inside
	 * the try, so nothing is added.
	 */
	public final void addBookToShelf() {
    	if(AccountUtil.isShelfFull()) {
    		ToastUtil.show( this, this.getString(R.string.book_add_overflow));
    	}else {
    		try {
    			CartoonManager.getInstance().addToShelf(this.currentChapter.chapterIndex, pagerIndex);
    			AppUtil.addShelfBook(this, bookId);
    			ToastUtil.show( this, String.format(this.getString(R.string.add_book_event), this.bookTitle));
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
    }

	
	/**
	 * When the book is not on the shelf, the add dialog is shown instead of closing, and its
	 * listeners decide what happens next. Progress is saved in both cases.
	 */
	@Override
	public void onBackPressed() {
		boolean subscribeBook = CartoonManager.getInstance().isOnShelf();
		if (!subscribeBook) {
			// 没订阅，显示加入书架确认框
			showAddBookDialog();
		} else {
			super.onBackPressed();
		}

		saveReadProgress();
	}

	/**
	 * The title is used only when a chapter is open and chapterIndex lies inside chapterLinks;
	 * otherwise it is "". -1 is passed as the fourth value, and 3600 * 1000 adds 3,600,000 ms
	 * before the int cast.
	 */
	final void saveReadProgress() {
		String title = currentChapter != null
				&& chapterIndex < chapterLinks.length
				&& chapterIndex >= 0 ? chapterLinks[chapterIndex].getTitle()
				: "";
		Date readDate = new Date(System.currentTimeMillis());
		String readDateStr = DateUtil.formatDate(readDate);

		long cacheTime = SystemClock.currentThreadTimeMillis() + 3600 * 1000;

		AppUtil.saveReadRecord(bookId, tocId, chapterIndex, -1, readDateStr, title,
				(int) cacheTime);
	}

	/**
	 * 显示动漫加入书架弹窗
	 */
	final void showAddBookDialog() {
		
		// The confirm and cancel actions are AddBookConfirmListener and AddBookCancelListener.
		ConfirmDialog dialog = new ConfirmDialog(this, this.getString(R.string.reader_add_book_title),
				this.getString(R.string.add_book_hint), this.getString(R.string.add_book),
				this.getString(R.string.add_book_cancel), new AddBookConfirmListener(this),
				new AddBookCancelListener(this));
		dialog.create().show();

	}

	/**
	 * Timer tasks are cancelled and handler messages removed so no callback runs after destroy.
	 * The Timers are cancelled and their fields cleared to null.
	 */
	@Override
	public void onDestroy() {
		try {
			if (uploadTask != null) {
				uploadTask.cancel();
				uploadTask = null;
			}
			if (refreshTask != null) {
				refreshTask.cancel();
				refreshTask = null;
			}
			if (uploadTimer != null) {
				uploadTimer.cancel();
				uploadTimer = null;
			}
			if (refreshTimer != null) {
				refreshTimer.cancel();
				refreshTimer = null;
			}

			unregisterReceivers();
			if (this.handler != null) {
				// A null token removes every pending callback and message, including the 500 ms
				// sync message from onCreate.
				this.handler.removeCallbacksAndMessages(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	/**
	 * Updates the shelf read time when AccountUtil asks for it, then posts ReaderClosedEvent.
	 * After unregistering from the bus it releases the reader and CartoonManager, so no subscriber
	 * here runs after release.
	 */
	@Override
	public void finish() {
		try {
			if (AccountUtil.shouldRefreshReadTime(this) && this.bookId != null) {
				BookReadRecord br = BookReadRecord.get(this.bookId);
				if (br != null) {
					br.readTime = new Date();
					br.save();
					BusProvider.getInstance().post(new BookShelfRefreshEvent2());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		BusProvider.getInstance().post(new ReaderClosedEvent());
		BusProvider.getInstance().unregister(this);

		readerManager.release();
		CartoonManager.getInstance();
		CartoonManager.release();
		super.finish();
	}

	/**
	 * 取消注册receiver
	 */
	private void unregisterReceivers() {
		try {
			unregisterReceiver(this.networkReceiver);
			unregisterReceiver(this.batteryReceiver);
		} catch (Exception e) {
		}
	}

	/**
	 * 设置界面加载
	 * 
	 * @param visible
	 */
	private void setLoadingVisible(boolean visible) {
		if (visible) {
			runOnUiThread(new ShowLoadingRunnable(this));
		} else {
			runOnUiThread(new HideLoadingRunnable(this));
		}
	}

	void runReaderUiTask() {
		runOnUiThread(new ReaderUiRunnable(this));
	}

	/**
	 * 云端阅读记录与本地进度不一致时提示
	 */
	void checkCloudRecord() {
		try {
			cloudRecord = CloudReadRecord.get(bookId);
			if (cloudRecord != null && cloudRecord.getBookOrder() >= 0 && cloudRecord.getWordIndex() >= 0
					&& cloudRecord.getUpDateTime() != null && cloudRecord.getTocName() != null
					&& cloudRecord.getTocId() != null) {
				try {
					if (savedChapterIndex != cloudRecord.getBookOrder() || savedCharIndex != cloudRecord.getWordIndex()) {
						showCloudReadDialog();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 拉取当前读到哪一章
	 * */
	final void showCloudReadDialog() {
		try {
			// 提示用户当前阅读到哪里
			View CloudDailog = View.inflate(this, R.layout.cartoon_cloud_read_dialog, null);
			cloudTitleView = (TextView) CloudDailog.findViewById(R.id.cloud_chapter_title_tv);
			cancelButton = (Button) CloudDailog.findViewById(R.id.cloud_cancel_btn);
			jumpButton = (Button) CloudDailog.findViewById(R.id.cloud_jump_btn);
			if (cloudTitleView != null) {
				cloudRecord = CloudReadRecord.get(bookId);
				if (cloudRecord != null && cloudRecord.getReadTitle() != null) {
					cloudTitleView.setText(cloudRecord.getReadTitle());
				}
			}
			CommonDialog dialog = new CommonDialog.Builder(this).setView(CloudDailog).prepare().create();

			if (!dialog.isShowing()) {
				dialog.show();

				jumpButton.setOnClickListener(new CloudJumpClickListener(this,dialog));

				cancelButton.setOnClickListener(new CloudCancelClickListener(this,dialog));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves progress on every pause. It builds one read record from the book, toc, chapter index
	 * and page, updates or creates the local TocReadRecord and CloudReadRecord, then uploads the
	 * record. A null currentChapter or account throws inside the try, and every step after that
	 * point is skipped.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// 保存当前进度
		try {

			// 上传
			Gson gson = new Gson();
			RemoteBookShelf shelf = new RemoteBookShelf();
			RemoteBookShelf.ReadRecord rd = shelf.new ReadRecord();
			// 当前章节模型
            
            String id = bookId;
            String bTocID = tocId;
            String name = "zhuishuvip";
            int order = currentChapter.chapterIndex;
            int wordIndex = pagerIndex;
            // Here the chapter title stored in both records is the book title.
            String title = bookTitle;
            rd.setBook(id);
            rd.setTocName(name);
            rd.setTocId(bTocID);
            rd.setOrder(order);
            rd.setWordIndex(wordIndex);
            rd.setTitle(title);
            tocRecord = TocReadRecord.get(bTocID);
            if (tocRecord != null) {
            	tocRecord.setTocId(bTocID);
            	tocRecord.setChapterTitle(title);
            	tocRecord.setChapterIndex(order);
            	tocRecord.setCharIndex(wordIndex);
            	tocRecord.setBookId(id);
            	tocRecord.save();
            } else {
            	TocReadRecord.create(id, bTocID, name, title, order, wordIndex);
            }
			// 上传云端记录
			cloudRecord = CloudReadRecord.get(bookId);
			if (cloudRecord != null) {
				// The cloud record's tocId is set from tocId here, as for a new record.
				cloudRecord.setTocId(tocId);
				cloudRecord.setReadTitle(title);
				cloudRecord.setBookOrder(order);
				cloudRecord.setWordIndex(wordIndex);
				cloudRecord.setBookId(bookId);

				// Saved to db
				cloudRecord.save();
			} else {
				CloudReadRecord.create(bookId, tocId, "zhuishuvip", title, order, wordIndex, "");
			}

			String itemstr = gson.toJson(rd);
			// The upload takes a JSON array, so the single record is wrapped as "[{...}]".
			String itemArraystr = "[" + itemstr + "]";
			// 第一个字段是token,第二个是阅读记录
			new UploadReadRecordTask().start(new String[] { AccountUtil.getAccount().getToken(), itemArraystr });

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the upload in the background with params[0] as the token and params[1] as the JSON
	 * array. An IOException gives null, and BookRecordV3's date is updated only for an ok response
	 * with a record-updated value.
	 */
	final class UploadReadRecordTask extends BaseAsyncTask {
		private CartoonReaderActivity activity;

		private UploadReadRecordTask() {
			this.activity = CartoonReaderActivity.this;
		}

		@Override
		public Object doInBackground(Object[] params) {
			return fetchUploadRecord((String[]) params);
		}

		private UpReadRecord fetchUploadRecord(String... args) {
			UpReadRecord upReadRecod = null;

			try {
				ApiClient.init();
				upReadRecod = ApiClient.getApi().uploadReadRecord(args[0], args[1]);
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
			return upReadRecod;
		}

		@Override
		protected void onPostExecute(Object result) {
			UpReadRecord upReadRecod = (UpReadRecord) result;
			// 如果成功，则更新 recordupdate时间
			if (upReadRecod != null) {
				if (upReadRecod.isOk()) {
					if (upReadRecod.getRecordUpdated() != null)
						BookRecordV3.updateRecordDate(activity.bookId, upReadRecod.getRecordUpdated());
				}
			}
		}
	}

	/**
	 * 启动阅读记录定时回传timer
	 */
	private void startUploadTimer() {
		try {
			if (uploadTask != null) {
				uploadTask.cancel();
			}
			try {
				this.uploadTask = new UploadTimerTask(this);
			} catch (Exception ee) {
				ee.printStackTrace();
			}

			this.uploadTimer.schedule(uploadTask, this.refreshInterval, this.refreshInterval);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same rescheduling as startUploadTimer on the refresh timer, and it clears isRefreshing once
	 * the task is scheduled.
	 */
	private void startRefreshTimer() {
		try {
			if (this.refreshTask != null) {
				refreshTask.cancel();
			}
			try {
				this.refreshTask = new RefreshTimerTask(this);
			} catch (Exception ee) {
				ee.printStackTrace();
			}

			this.refreshTimer.schedule(refreshTask, this.refreshInterval, this.refreshInterval);
			this.isRefreshing = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

	/**
	 * Fetches the pay balance for params[0] and stores the monthly flags, new-user data and
	 * balances in preferences. The total balance is coins plus vouchers; for example, 100 and 20
	 * store 120. TOKEN_INVALID triggers an account refresh.
	 */
	final class PayBalanceTask extends BaseAsyncTask {
		public PayBalanceTask(Context paramContext) {
			super(paramContext);

		}

		@Override
		public Object doInBackground(Object[] params) {
			return fetchPayBalance((String[]) params);
		}

		@Override
		protected void onPostExecute(Object o) {
			PayBalance pa = (PayBalance) o;
			if (pa != null) {
				if (pa.isOk()) {
					AppUtil.put(ZSPlugin.getApp(), "user_account_monthly",
							pa.isMonthly());
					AppUtil.put(ZSPlugin.getApp(), "user_account_monthly_time",
							pa.getMonthly());

					AppUtil.put(ZSPlugin.getApp(), "is_new_user", pa.isNewUser());
					AppUtil.put(ZSPlugin.getApp(), "new_user_overtime", pa.getTime());

					AppUtil.put(
							ZSPlugin.getApp(),
							"user_account_balance",
							pa.getBalance() + pa.getVoucherBalance());
					AppUtil.put( ZSPlugin.getApp(), "user_corn_balance", pa.getBalance());
					AppUtil.put( ZSPlugin.getApp(), "user_voucher_balance", pa.getVoucherBalance());
					AppUtil.put( ZSPlugin.getApp(), "user_bean_balance", pa.getBeanVoucherBalance());
				} else {
					if ("TOKEN_INVALID".equals(pa.getCode())) {
						AccountUtil.refreshAccount(ZSPlugin.getApp());
					}
				}
			}
		}

		private PayBalance fetchPayBalance(String... params) {
			PayBalance pa = null;
			try {
				ApiClient.init();
				pa = ApiClient.getApi().getPayBalance(params[0], false);
			} catch (IOException ie) {
				ie.printStackTrace();
			}

			return pa;
		}
	}

	/**
	 * Fetches user info for args[0]. On success it saves the info object, copies nickname, level,
	 * mobile and a non-blank gender onto the stored account's user, saves the account and posts
	 * UserUpdatedEvent. TOKEN_INVALID refreshes the account.
	 */
	final class UserInfoTask extends BaseAsyncTask {
		private CartoonReaderActivity activity;

		@Override
		protected Object doInBackground(Object[] params) {
			return fetchUserInfo((String[]) params);
		}

		private UserInfo fetchUserInfo(String... args) {
			UserInfo userinfo = null;
			try {
				ApiClient.init();
				userinfo =  ApiClient.getApi().getUserInfo(args[0]);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return userinfo;
		}

		@Override
		protected void onPostExecute(Object o) {
			UserInfo info = (UserInfo) o;
			super.onPostExecute(info);
			if (info != null) {
				if (info.isOk()) {
					// 从api更新账号信息
					ZSPlugin.get().saveObject(info, "savedObject_userinfo");

					/** ============== 更新account ============== */
					Account account = AccountUtil.getAccount();
					if (account != null) {
						User user = account.getUser();
						user.setNickname(info.getNickname());
						user.setAvatar(user.getAvatar());
						user.setLv(info.getLv());
						user.setMobile(info.getMobile());

						if (AppUtil.isNotBlank(info.getGender()))
							user.setGender(info.getGender());
						try {
							ZSPlugin.saveAccount(account);
							BusProvider.getInstance().post(new UserUpdatedEvent());
						} catch (Exception localException1) {
						}
					}
					/** ============== 更新account ============== */
				} else {
					if ("TOKEN_INVALID".equals(info.getCode())) {
						AccountUtil.refreshAccount(ZSPlugin.getApp());
					}
				}
			}
		}

		public UserInfoTask(Context paramContext) {
			super(paramContext);
			this.activity = CartoonReaderActivity.this;
		}
	}

	/**
	 * Takes five string parameters for the reading-packet request. When the response is ok and the
	 * preference switch is on, it shows a notice whose minutes are the stored count times 30, for
	 * example 2 giving 60, and then resets the count to 0.
	 */
	final class ReadingPacketTask extends BaseAsyncTask {
		private CartoonReaderActivity activity;

		ReadingPacketTask() {
			this.activity = CartoonReaderActivity.this;
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return fetchReadingPacket((String[]) params);
		}

		private ReadingPacketBean fetchReadingPacket(String... args) {
			ReadingPacketBean readingPacket = null;
			try {
				ApiClient.init();
				readingPacket = ApiClient.getApi().getReadingPacket(args[0], args[1], args[2], args[3], args[4]);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return readingPacket;
		}

		@Override
		protected void onPostExecute(Object e) {
			ReadingPacketBean readingPacket = (ReadingPacketBean) e;
			super.onPostExecute(readingPacket);
			if (readingPacket == null) {
				return;
			}
			boolean hongbaoswitch = AppUtil.get(activity, "setting_hongbao_switch", true);

			if (readingPacket.isOk() && hongbaoswitch) {
				View view = activity.getLayoutInflater().inflate(R.layout.layout_read_packet_notice, null);
				int needShowHongBaoCount = AppUtil.get(activity, "read_packet_need_show_count", 0);
				if (needShowHongBaoCount != 0) {
					((TextView) view.findViewById(R.id.tv_reader_packet_content)).setText("你今天已经阅读" + needShowHongBaoCount
							* 30 + "分钟，追书君赏你一个红包。");
				} else {
					((TextView) view.findViewById(R.id.tv_reader_packet_content)).setText("你今天已经阅读30分钟，追书君赏你一个红包。");
				}

				NoticeDialog.create(activity, view).show();
				AppUtil.put(activity, "read_packet_need_show_count", 0);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	private MenuLayout menuLayoutPlaceholderUnused;
	MenuLayout menuLayout;
	CartoonReLoad reloadView;

	/**
	 * Fixed label passed to every bottom bar update.
	 */
	String progressLabel = "70%";
	/**
	 * Link keys of cached chapters, replaced by each refreshChapterLinks call and scanned by
	 * getChapterStatus.
	 */
	private ArrayList<String> cachedChapterUrls;
	/**
	 * Chapter links indexed by zero-based chapter; null until refreshChapterLinks first runs.
	 */
	ChapterLink[] chapterLinks;

	ChapterMode chapterMode;
	/**
	 * Chapter ids recorded by isChapterLoaded; openChapter clears the list before recording the
	 * chapter it opens.
	 */
	List<String> loadedChapters = new ArrayList<String>();
}
