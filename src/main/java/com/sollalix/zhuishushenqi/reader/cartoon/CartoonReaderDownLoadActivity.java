/*
 * Manages chapter downloads for one cartoon book. The screen has two grid tabs (all chapters and
 * my downloads), a storage gauge and one button that starts the downloads. onCreate reads bookId
 * and tocId from the intent, registers with the Otto bus, loads CartoonManager state and binds
 * both adapters. startDownload runs a chain of checks before downloadChapters, which collects VIP
 * chapter numbers and sends one of three request kinds chosen by downloadMode. Bus events and
 * helper callbacks may arrive off the UI thread, so each one is handed to the UI thread through a
 * small Runnable class. The bus registration in onCreate is balanced by the unregister in
 * onDestroy.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.common.lib.util.AppUtil;
import com.githang.statusbar.StatusBarCompat;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSPlugin;
import com.sollalix.zhuishushenqi.api.chapter.ChapterDownloadApi;
import com.sollalix.zhuishushenqi.cartoondownload.DownloadItem2;
import com.sollalix.zhuishushenqi.cartoondownload.DownloadManager2;
import com.sollalix.zhuishushenqi.data.remote.DownloadRequestApi;
import com.sollalix.zhuishushenqi.event.BookSuccessEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.BuyEvent;
import com.sollalix.zhuishushenqi.event.FailureEvent;
import com.sollalix.zhuishushenqi.event.ItemSuccessEvent;
import com.sollalix.zhuishushenqi.event.LoadEvent;
import com.sollalix.zhuishushenqi.event.ProgressEvent;
import com.sollalix.zhuishushenqi.event.SuccessEvent;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.AccountUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class CartoonReaderDownLoadActivity extends BaseActivity implements
		View.OnClickListener {

	GridView allChapterGrid;
	GridView myDownloadGrid;

	AllChapterAdapter allChapterAdapter;
	MyDownloadAdapter myDownloadAdapter;

	private String spaceText;
	private ChapterLink[] chapters;
	/**
	 * totalSpace and freeSpace hold the storage figures divided by 1000, so they fit the int range
	 * the space ProgressBar needs.
	 */
	private int totalSpace;
	private int freeSpace;
	float minFreeSpace;

	/**
	 * Request kinds for downloadMode; 0 means no kind was chosen.
	 */
	private static final int DOWNLOAD_VIP = 1;
	private static final int DOWNLOAD_PURCHASED = 2;
	private static final int DOWNLOAD_MONTHLY = 3;
	String bookId;
	String tocId;

	/**
	 * Reset to 0 at the start of each downloadChapters call, then set by the last pending item
	 * that enters one of the mode branches.
	 */
	private int downloadMode;

	TextView tv_dn_btn;
	private ProgressBar pb_space;
	private TextView tv_phone_space;
	private LinearLayout ll_empty;
	private RadioGroup rg_top;
	RadioButton tv_add_dn;
	RadioButton tv_my_dn;
	View view_add_dn;
	View view_my_dn;
	ProgressBar pb_dn_progress;
	private RelativeLayout download_button;
	TextView tv_dn_progress;

	public CartoonReaderDownLoadActivity() {
		new AtomicInteger(0);
	}

	// 供辅助类调用：刷新下载状态
	static void requestStateRefresh(CartoonReaderDownLoadActivity activity,
			boolean hideEmpty) {
		activity.refreshDownloadState(false);
	}

	// 供辅助类调用：在UI线程刷新列表
	static void postListRefresh(CartoonReaderDownLoadActivity activity,
			boolean refresh) {
		activity.runOnUiThread(new ListRefreshRunnable(activity));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cartoon_download);

		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));
		// Event handlers can be called from this point until the unregister in onDestroy.
		BusProvider.getInstance().register(this);

		// 接收传递过来的Intent数据
		Intent intent = getIntent();
		this.bookId = intent.getStringExtra("bookId");
		this.tocId = intent.getStringExtra("tocId");
		intent.getBooleanExtra("canUseMonthlyKey", false);
		// The sizes are measured on the device data partition.
		File sdcardDir = Environment.getDataDirectory();
		this.spaceText = AccountUtil.formatSpaceText(this, sdcardDir);
		// Example: 64,000,000,000 divided by 1000 gives 64,000,000, which still fits an int for
		// setMax.
		this.totalSpace = (int) (AccountUtil.getTotalSpace(sdcardDir) / 1000L);
		this.freeSpace = (int) (AccountUtil.getFreeSpace(sdcardDir) / 1000L);

		myDownloadGrid = ((GridView) findViewById(R.id.cartoon_mydownload));
		allChapterGrid = ((GridView) findViewById(R.id.cartoon_all_chapter));

		download_button = (RelativeLayout) findViewById(R.id.download_button);
		tv_dn_btn = (TextView) findViewById(R.id.download_button_text);
		// 顶部切换布局
		rg_top = (RadioGroup) findViewById(R.id.top_view);
		tv_add_dn = (RadioButton) findViewById(R.id.tv_add_dn);
		tv_my_dn = (RadioButton) findViewById(R.id.tv_my_dn);
		view_add_dn = findViewById(R.id.tv_add_dn_line);
		view_my_dn = findViewById(R.id.tv_my_dn_line);
		pb_dn_progress = (ProgressBar) findViewById(R.id.cartoon_download_progressbar);
		findViewById(R.id.pb_loading);
		ll_empty = (LinearLayout) findViewById(R.id.ll_download_empty);

		pb_space = (ProgressBar) findViewById(R.id.pb_space_progress);
		tv_phone_space = (TextView) findViewById(R.id.tv_left_phone_pace);
		tv_phone_space.setText(spaceText);
		pb_space.setMax(totalSpace);
		// The bar shows free space measured against total space.
		pb_space.setProgress(freeSpace);

		tv_dn_progress = (TextView) findViewById(R.id.tv_download_progress);
		pb_dn_progress.setProgress(0);
		pb_dn_progress.setMax(100);

		download_button.setOnClickListener(this);
		// 设置顶部切换监听
		rg_top.setOnCheckedChangeListener(new TabCheckedListener(this));
		tv_add_dn.setChecked(true);
		tv_my_dn.setChecked(false);
		this.setTitleRes(R.string.download_management);
		DownloadManager2.getInstance().refresh();

		// chapters is kept here because findFirstVipIndex reads it later in monthly mode.
		this.chapters = CartoonManager.getInstance().getChapterLinks();
		CartoonManager.getInstance().getLinkMap();
		CartoonManager.getInstance().loadState();
		CartoonManager.getInstance().loadCache();

		allChapterAdapter = new AllChapterAdapter(this, bookId, tocId);
		myDownloadAdapter = new MyDownloadAdapter(this, bookId, tocId);
		allChapterGrid.setAdapter(allChapterAdapter);
		myDownloadGrid.setAdapter(myDownloadAdapter);

		allChapterAdapter.listener = new DownloadProgressListener(this);

		applyNightTheme();
	}

	/**
	 * Maps the book's DownloadManager2 state to the button text: 1 and 3 give "pause all", 2 gives
	 * "start all" and 4 gives "waiting to download". Any other state, including 0, leaves the text
	 * unchanged.
	 */
	final void applyNightTheme() {
		int state = DownloadManager2.getInstance()
				.getDownloadState(this.bookId);
		switch (state) {
		case 1:
			tv_dn_btn.setText("全部暂停");
			break;
		case 2:
			tv_dn_btn.setText("全部开始");
			break;
		case 3:
			tv_dn_btn.setText("全部暂停");
			break;
		case 4:
			tv_dn_btn.setText("等待下载");
			break;
		}
	}

	/**
	 * Posts the button update to the UI thread. When setMax is true, it also hides the empty view
	 * directly on the calling thread.
	 */
	private void refreshDownloadState(boolean setMax) {

		runOnUiThread(new ButtonUpdateRunnable(this));

		if (setMax) {
			hideEmptyView();
		}
	}

	/**
	 * 下载中tab列表显示内容
	 */
	final void showAddTab() {
		hideEmptyView();
		runOnUiThread(new AddTabRunnable(this));
	}

	private void hideEmptyView() {
		this.ll_empty.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.download_button) {
			this.startDownload();
		} else if (id == R.id.tv_add_dn) {
			showAddTab();
		} else if (id == R.id.tv_my_dn) {
			refreshDownloadState(false);
			this.myDownloadAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Checks run in this order: storage space, an empty selection, network, an unfinished task,
	 * then Wi-Fi. Each failing check shows a message or dialog and stops.
	 */
	private void startDownload() {
		List<DownloadItem2> pendingItems = DownloadManager2.getInstance()
				.getPendingItems(bookId);
		List<DownloadItem2> downloadedItems = DownloadManager2.getInstance()
				.getCachedItems(bookId);
		// freeSpace is divided by 1000 once more before the comparison. For example, 5,000,000
		// becomes 5000, which is then compared as a float with minFreeSpace.
		if (freeSpace / 1000 < minFreeSpace) {
			Toast.makeText(this, "手机空间不足", Toast.LENGTH_SHORT).show();
		} else {

			// The empty-selection message is skipped while the activity is finishing, and the
			// checks below still run.
			if (!isFinishing()) {
				if (pendingItems.size() == 0 && downloadedItems.size() == 0) {
					Toast.makeText(this,
							this.getString(R.string.select_down_null),
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
			if (!AppUtil.isNetworkAvailable(this)) {
				ToastUtil.show(this, "您当前没有网络，请联网后操作");
				return;
			}
			if (pendingItems.size() > 0) {
				int state = DownloadManager2.getInstance().getDownloadState(
						bookId);
				// A non-zero state means a task for this book is still active, so nothing new
				// starts and the button text is refreshed instead.
				if (state != 0) {
					ToastUtil.show(this, "有下载任务尚未完成，请稍后");
					pendingItems.clear();
					applyNightTheme();
					return;
				}
			}

			// Network type 1 is treated as Wi-Fi.
			boolean isWifiConnected = AppUtil.getNetworkType(this) == 1;
			if (!isWifiConnected) {
				View wifiview = View.inflate(this,
						R.layout.down_load_wifi_layout, null);
				View tv_qx_btn = wifiview.findViewById(R.id.tv_qx_btn);
				View tv_qd_btn = wifiview.findViewById(R.id.tv_qd_btn);
				final AlertDialog alertDialog = new AlertDialog.Builder(this)
						.create();
				// The window feature is requested before show, and the content view is set after
				// show, once the dialog's window exists.
				alertDialog.getWindow().requestFeature(
						Window.FEATURE_NO_TITLE);
				alertDialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				alertDialog.show();
				alertDialog.getWindow().setContentView(wifiview);
				tv_qx_btn.setOnClickListener(new WifiCancelListener(this,
						alertDialog));
				tv_qd_btn.setOnClickListener(new WifiConfirmListener(this,
						alertDialog));
				// On mobile data the method stops here, and anything further is up to the two
				// dialog button listeners.
				return;
			}
			this.downloadChapters();
		}

	}

	/**
	 * Builds a list of 1-based chapter numbers as strings, then sends them by the request kind in
	 * downloadMode. If no chapter qualifies, it reports completion instead.
	 */
	final void downloadChapters() {
		this.downloadMode = 0;
		// totalCount counts only pending items. It is used below to work out duplicated.
		int totalCount = DownloadManager2.getInstance().getPendingItems(
				this.bookId).size();
		List<DownloadItem2> adapterPendingItem = DownloadManager2.getInstance()
				.getPendingItems(this.bookId);

		List<DownloadItem2> cacheItem = DownloadManager2.getInstance()
				.getCachedItems(this.bookId);

		// When nothing is pending but cached items exist and no task is running, the cached items
		// are requested again.
		if (adapterPendingItem.size() == 0 && cacheItem.size() > 0
				&& DownloadManager2.getInstance().getDownloadState(this.bookId) == 0) {
			adapterPendingItem = cacheItem;
		}
		List<String> chapterIndexList = new ArrayList<String>();
		// 获取下载任务，构建表单
		Map<Integer, String> linkMap = DownloadManager2.getInstance()
				.getChapterUrls(bookId);
		for (DownloadItem2 item : adapterPendingItem) {
			// Item indexes are 0-based, while request numbers and link map keys are 1-based; item
			// 0 becomes "1".
			int index = item.getIndex() + 1;
			// Branches are tried in order: VIP mode for a VIP item when the book is not purchased
			// and the user is not monthly, then purchased mode, then monthly mode. Each branch
			// adds only VIP items, so non-VIP chapters are never requested, and items that fit no
			// branch are skipped.
			if (item.isVip() && !CartoonManager.getInstance().isPurchased()
					&& !AccountUtil.isMonthlyUser(ZSPlugin.getApp())) {
				this.downloadMode = DOWNLOAD_VIP;
				// With a link map, only chapters that have a non-blank link are added; with no
				// map, every matching chapter is added. This branch uses the DownloadManager2 map,
				// while the other two use CartoonManager's.
				if (linkMap != null) {
					String link = (String) linkMap.get((Integer) index); // 只下载VIP章节
					if (AppUtil.isNotBlank(link)) {
						chapterIndexList.add(index + "");
					}
				} else {
					chapterIndexList.add("" + index);
				}
			} else if (CartoonManager.getInstance().isPurchased()) {
				this.downloadMode = DOWNLOAD_PURCHASED;
				if (CartoonManager.getInstance().getLinkMap() != null) {
					String link = CartoonManager.getInstance().getLinkMap()
							.get(index);
					if (item.isVip() && AppUtil.isNotBlank(link)) {
						chapterIndexList.add(index + "");
					}
				} else if (item.isVip()) {
					chapterIndexList.add(index + "");
				}
			} else {
				if (AccountUtil.isMonthlyUser(ZSPlugin.getApp())) {
					this.downloadMode = DOWNLOAD_MONTHLY;
					if (CartoonManager.getInstance().getLinkMap() != null) {
						String link = CartoonManager.getInstance().getLinkMap()
								.get(index);
						if (item.isVip() && AppUtil.isNotBlank(link)) {
							chapterIndexList.add(index + "");
						}
					} else if (item.isVip()) {
						chapterIndexList.add(index + "");
					}
				}
			}

		}

		// 没有可下载章节
		boolean shouldFinish = true;
		if (chapterIndexList.size() > 0) {
			shouldFinish = false;
			// Example: 10 pending items and 7 selected chapters give duplicated = 3, which is
			// passed on with the list.
			int duplicated = totalCount - chapterIndexList.size();
			// 检查下载模式
			if (AccountUtil.isLoggedIn()) {
				switch (this.downloadMode) {
				case DOWNLOAD_VIP: // 购买下载
					AccountUtil.downloadChapterList(this, bookId, tocId, "",
							chapterIndexList, duplicated);
					break;
				case DOWNLOAD_PURCHASED: // 包VIP下载
					String token = AccountUtil.getAccount().getToken();
					this.postDownloadRequest(token, bookId, tocId,
							chapterIndexList);
					break;
				case DOWNLOAD_MONTHLY:
					// Monthly mode sends a start and a count instead of a list. With 30 chapters
					// and the first VIP chapter at index 9, start is "10" and end is 30 - 10 =
					// "20". With no VIP chapter, start is "0" and end is the chapter count.
					int startPos = findFirstVipIndex();
					int count = chapters.length - startPos;
					String start = (startPos + "");
					String end = (count + "");
					final DownloadManager2 dm = DownloadManager2.getInstance();
					final String bid = this.bookId;
					final String toc = this.tocId;
					String userToken = AccountUtil.getAccount().getToken();
					DownloadStartCallback startCallback = new DownloadStartCallback(
							this);
					ChapterDownloadApi.getInstance()
							.requestDownload(
									bid,
									toc,
									userToken,
									start,
									end,
									new ChapterDownloadCallback(dm, startCallback, bid));
					break;
				}
			} else { // login
				ZSPlugin.LoginListenerWrapper loginListenerWrapper = ZSPlugin.get()
						.getLoginListenerWrapper();
				if (loginListenerWrapper != null) {
					loginListenerWrapper.requireLoginDefault();
				}
			}
		}

		// shouldFinish is true only when no chapter qualified.
		if (shouldFinish) {
			notifyDownloadDone();
		}
	}

	final void notifyDownloadDone() {
		runOnUiThread(new FinishDownloadRunnable(this));
	}

	/**
	 * Returns the 1-based position of the first VIP chapter, or 0 when there is none or the array
	 * is empty.
	 */
	private int findFirstVipIndex() {
		int startPos = 0;
		int i = 0;
		while (true) {
			if (i < this.chapters.length) {
				if (this.chapters[i].isVip()) {
					startPos = i + 1; // 第一个VIP章节位置（从1开始）
					break;
				}
				i++;
				continue;
			}
			break;
		}
		return startPos;
	}

	/**
	 * 获取包vip服务之前提交内容
	 * 
	 * @param token
	 * @param bid
	 * @param toc
	 * @param cids
	 */
	private void postDownloadRequest(String token, String bid, String toc,
			List<String> cids) {
		// Joins the numbers as "[3,4,5]". The only caller passes a non-empty list.
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		for (int i = 0; i < cids.size(); i++) {
			if (i == cids.size() - 1) {
				sb.append(cids.get(i));
			} else {
				sb.append((String) (cids.get(i) + ","));
			}
		}
		sb.append("]");
		final String ids = sb.toString();
		DownloadRequestApi.getInstance().sendDownloadRequest(toc, bid, ids,
				token, new DownloadCallback(this, bid));
	}

	@Subscribe
	public void onBuyEvent(BuyEvent e) {
		DownloadManager2.getInstance().markBought(e.getChapterIndex(),
				this.bookId);
		this.startDownload();
	}

	@Subscribe
	public void onLoadEvent(LoadEvent e) {
		runOnUiThread(new LoadEventRunnable(this, e));
	}

	@Subscribe
	public void OnProgressEvent(ProgressEvent e) {
		// Null events and progress for other books are dropped.
		if (e == null || !bookId.equals(e.getBookId())) {
			return;
		}
		runOnUiThread(new ProgressEventRunnable(this, e));
	}

	@Subscribe
	public void OnSuccessEvent(SuccessEvent e) {
		runOnUiThread(new SuccessEventRunnable(this, e));
	}

	@Subscribe
	public void OnSuccessEvent(BookSuccessEvent e) {
		runOnUiThread(new BookSuccessRunnable(this));
	}

	@Subscribe
	public void OnItemSuccessEvent(ItemSuccessEvent e) {
		runOnUiThread(new ItemSuccessRunnable(this, e));
	}

	@Subscribe
	public void onFailureEvent(FailureEvent e) {
		runOnUiThread(new FailureRunnable(this, e));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering balances the register in onCreate, so the bus stops calling into a
		// destroyed activity.
		BusProvider.getInstance().unregister(this);
	}

}
