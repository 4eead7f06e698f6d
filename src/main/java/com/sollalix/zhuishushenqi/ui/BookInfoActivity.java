/*
 * Shows one book's detail page and handles its shelf, reading, author and VIP actions. onCreate
 * reads the book id and many source flags from the launching Intent, then starts BookInfoLoader.
 * On success that task stores bookInfo and starts PriceLoader, and only when price data arrives do
 * showBookDetail and showPriceState fill in the page. The shared fields bookInfo, priceDoc and
 * isOnShelf link the loaders, the click handler and the event-bus subscribers, which keep the
 * shelf button and download icon in step with changes made elsewhere. When the page is opened from
 * the host app, UserInfoLoader and BalanceLoader also refresh the stored account and balance flags
 * that isMonthlyActive and isNewUserActive later read.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.common.lib.util.AppUtil;
import com.githang.statusbar.StatusBarCompat;
import com.rallerel.statisticproxy.ClickEventData;
import com.rallerel.statisticproxy.PVEventData;
import com.umeng.analytics.MobclickAgent;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSPlugin;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.event.BookAddedEvent;
import com.sollalix.zhuishushenqi.event.BookRemovedEvent;
import com.sollalix.zhuishushenqi.event.BookShelfRefreshEvent2;
import com.sollalix.zhuishushenqi.event.DownloadStatusEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.LoginEvent;
import com.sollalix.zhuishushenqi.event.UserUpdatedEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.BookPriceInfo;
import com.sollalix.zhuishushenqi.model.MGAnaData;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.model.UserInfo;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.util.AccountUtil;
import com.sollalix.zhuishushenqi.util.BookOpener;
import com.sollalix.zhuishushenqi.util.DateUtil;
import com.sollalix.zhuishushenqi.util.MonthChargeHelper;
import com.sollalix.zhuishushenqi.util.StatUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.view.StarBar;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.sollalix.zhuishushenqi.widget.GuideView;
import com.sollalix.zhuishushenqi.widget.TagsLayout;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * The activity is its own Handler.Callback, so delayed messages on accountHandler arrive in
 * handleMessage. It is also the shared click listener for the buttons wired in onCreate and for
 * the author and comment views wired after loading.
 */
public class BookInfoActivity extends BaseActivity implements Handler.Callback,
		View.OnClickListener {
	private static final String TAG = BookInfoActivity.class.getSimpleName();
	/**
	 * Read from the "open_type" extra and used only by reportAddShelfEvent; the default 0 matches
	 * none of its cases, so no add-shelf event is sent.
	 */
	private int openType = 0;

	private View contentView;
	private View loadingView;
	private View loadErrorButton;
	private TextView searchButtonText;
	/**
	 * Key for every loader, shelf record lookup and bus-event filter; it comes from the "book_id"
	 * extra or, failing that, from "id".
	 */
	private String bookId;
	/**
	 * Source tags from the launching Intent; reportReadEvents compares each one with a fixed
	 * string to pick which statistics to send.
	 */
	private String whereClick, whereClick2, whereClick3, whereClick4,
			whereClick1;
	private boolean fromInput, isFromBookRank, isFromBookInfoRecommend;
	private boolean isFromEpub;
	private boolean isFromReview, isFromBookHelp, isFromNormalPost;
	private boolean isFromSearchToDetail;
	/**
	 * Stays null until BookInfoLoader succeeds; showBookDetail, updateActionButtons and
	 * startReading dereference it without checking.
	 */
	private BookInfo bookInfo;
	/**
	 * Set by PriceLoader; while it is null, updateActionButtons changes nothing.
	 */
	private BookPriceInfo.DocBean priceDoc;
	private boolean fromEndPage;
	private View startReadButton;
	private View addShelfButton;
	private TextView unPutAwayText;
	private ImageView talkIconView;

	/**
	 * Written as a side effect of every isMonthlyActive call; they hold the last values read from
	 * preferences.
	 */
	private boolean isMonthlyCached = false;
	private long monthlyTimeCached = 0L;
	private RelativeLayout commentStateLayout;
	private FrameLayout commentShadowLayout;

	private LinearLayout buyMonthlyLayout;
	private TextView monthlyBookText;

	private TextView publicInfoText;
	private ImageView supportMonthlyImage;
	private LinearLayout supportImgLayout;
	private TextView supportMonthlyText;
	private TextView supportVoucherText;
	private ImageView monthTagView;

	private boolean isFromMG;
	/**
	 * Created only for pages opened from the host app; its delayed message 0 reaches
	 * handleMessage, which syncs the account.
	 */
	private Handler accountHandler;
	/**
	 * Non-null after updateShelfButton has shown a guide overlay; onBackPressed uses it to close
	 * the overlay before leaving the page.
	 */
	private GuideView.Builder guideView;
	/**
	 * Analytics payloads built at the end of onCreate; BookInfoLoader adds the book name once the
	 * title is known.
	 */
	private PVEventData pvEventData;
	private ClickEventData clickEventData;
	private boolean isQuestionUser;
	private boolean isNoQuestionOrAnswerUser;
	private View strikeOutView;
	private String recommendBookFlag;
    TextView editorCommendText;
    private LinearLayout monthlyLayout;

	/**
	 * Finds the views and wires clicks, reads the Intent extras, computes the shelf state,
	 * registers on the bus and starts loading. The statistics payloads are built last, after the
	 * loader has been started.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_info_2);
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
		setActionBarTitle("返回");

		contentView = findViewById(R.id.content);
		loadingView = findViewById(R.id.pb_loading);
		loadErrorButton = findViewById(R.id.load_error_hint_btn);

		startReadButton = findViewById(R.id.book_detail_info_search);
		talkIconView = (ImageView) findViewById(R.id.dis_post_detail_talk2);
		addShelfButton = findViewById(R.id.book_detail_info_add);
		discountTextView = (TextView) findViewById(R.id.tv_discount);
		showIconView = (ImageView) findViewById(R.id.show_icon);
		manhuaTagView = (ImageView) findViewById(R.id.user_info_manhua_tag_iv);
		bookStateLayout = (LinearLayout) findViewById(R.id.ll_bookstate);
		discountUnitLayout = (LinearLayout) findViewById(R.id.ll_discount_unit);
		preDiscountLayout = (FrameLayout) findViewById(R.id.prediscount_fl);
		preDiscountText = (TextView) findViewById(R.id.prediscount_tv);
		afterDiscountText = (TextView) findViewById(R.id.afterdiscount_tv);
		strikeOutView = findViewById(R.id.strickout_v);
		activeStateText = (TextView) findViewById(R.id.active_state_tv);
		remainDayText = (TextView) findViewById(R.id.remain_day_tv);
		searchButtonText = (TextView) findViewById(R.id.book_detail_info_search_text);
		unPutAwayText = (TextView) findViewById(R.id.tv_book_un_put_away);
		commentStateLayout = (RelativeLayout) findViewById(R.id.ll_comment_state);
		commentShadowLayout = (FrameLayout) findViewById(R.id.ll_comment_state_shadow);
        editorCommendText = (TextView) findViewById(R.id.tv_editor_commend);
		startReadButton.setOnClickListener(this);
		addShelfButton.setOnClickListener(this);
		loadErrorButton.setOnClickListener(this);
		buyMonthlyLayout = (LinearLayout) findViewById(R.id.book_info_enter_buy_monty_layout);
		monthlyBookText = (TextView) findViewById(R.id.tv_monthly_book);
        monthlyLayout = (LinearLayout) findViewById(R.id.book_info_enter_buy_monty_layout);
		buyMonthlyLayout.setOnClickListener(this);
		monthlyBookText.setOnClickListener(this);
		// Any exception while reading extras is printed and onCreate carries on with whatever was
		// read, so the page still registers and loads.
		try {
			Intent localIntent = getIntent();
			bookId = localIntent.getStringExtra("book_id");
			// When "book_id" is absent the id falls back to the "id" extra; the else branch reads
			// "book_id" again and gets the same value.
			if (bookId == null) {
				bookId = localIntent.getStringExtra("id");
			} else {
				bookId = localIntent.getStringExtra("book_id");
			}
			// End-page and question-user flags are tracked once here and again by the add-shelf
			// and read clicks.
			this.fromEndPage = localIntent.getBooleanExtra("fromEndPage", false);
			if (this.fromEndPage) {
				StatUtil.trackEndPageOpen(this, bookId);
			}
			isQuestionUser = localIntent.getBooleanExtra("is_question_user",
					false);
			isNoQuestionOrAnswerUser = localIntent.getBooleanExtra(
					"is_no_question_or_answer_user", false);
			if (isQuestionUser) {
				StatUtil.trackQuestionEvent(this, "出题人点击回复中书籍跳转图书详情");
			}
			if (isNoQuestionOrAnswerUser) {
				StatUtil.trackQuestionEvent(this, "非出题人点击非自己回复书籍跳转图书详情");
			}
			whereClick = localIntent.getStringExtra("whereClick");
			whereClick1 = localIntent.getStringExtra("whereClick1");
			whereClick2 = localIntent.getStringExtra("whereClick2");
			whereClick3 = localIntent.getStringExtra("whereClick3");
			whereClick4 = localIntent.getStringExtra("whereClick4");
			this.recommendBookFlag = localIntent
					.getStringExtra("recommendBook");
			localIntent.getStringExtra("mFromRank");
			this.fromInput = localIntent.getBooleanExtra("fromInput", false);
			localIntent.getBooleanExtra("fromBookinfo", false);
			localIntent.getBooleanExtra("labelFromBookinfo", false);
			localIntent.getBooleanExtra("bookLisrfromBookinfo", false);
			localIntent.getBooleanExtra("fromBooklistDetail", false);
			localIntent.getBooleanExtra("fromBookCity", false);
			localIntent.getStringExtra("positionId");
			localIntent.getStringExtra("eventId");
			localIntent.getStringExtra("searchKeyWord");
			localIntent.getStringExtra("idCode");
			localIntent.getStringExtra("param6");
			localIntent.getStringExtra("localCode");

			if ("boutique".equals(this.recommendBookFlag)) {
			} else if ("interested".equals(this.recommendBookFlag)) {

			}
			// Sets a global flag shared through ZSPlugin, so the most recently opened detail page
			// decides its value.
			if (this.fromInput) {
				ZSPlugin.isSearchStatus = true;
			} else {
				ZSPlugin.isSearchStatus = false;
			}
			isFromSearchToDetail = localIntent.getBooleanExtra(
					"from_search_to_bookdetail", false);

			isFromMG = localIntent.getBooleanExtra(
					"is_from_MG", false);
			// Host-app path, taken only when the plugin holds a non-empty ticket. A logged-in
			// token loads user info and balance at the same time. A token without a login logs out
			// first, and a missing token goes straight on; either of these waits 500 ms and then
			// syncs the account through handleMessage.
			if (isFromMG) {
				accountHandler = new Handler(this);
				if (!TextUtils.isEmpty(ZSPlugin.get().getMgTicket())) {
					String token = AccountUtil.getToken();
					if (token != null) {
						if (AccountUtil.isLoggedIn()) {
							new UserInfoLoader(this).start(new String[]{token});
							new BalanceLoader(this).start(new String[]{token});
						} else {
							AccountUtil.logout(ZSPlugin.getApp());
							accountHandler.sendEmptyMessageDelayed(0, 500L);
						}
					} else {
						accountHandler.sendEmptyMessageDelayed(0, 500L);
					}
				}
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		// Shelf state comes from the local read record before any network call, so the shelf
		// button text is right as soon as the details are drawn.
		isOnShelf = BookReadRecord.getOnShelf(bookId) != null;
		// Registered here and unregistered in onDestroy; the @Subscribe methods below receive
		// events only in between.
		BusProvider.getInstance().register(this);
		// Shows the spinner and starts the background fetch; the page content stays hidden until
		// BookInfoLoader reports back.
		loadBookInfo();
		StatUtil.trackBookInfoOpen(this);
		// These flags are read only later, by click handlers, bus events and the statistics
		// methods.
		openType = getIntent().getIntExtra("open_type", 0);
		isFromEpub = this.getIntent().getBooleanExtra("ISFROMEPUB", false);
		isFromReview = this.getIntent().getBooleanExtra("isFromReview", false);
		isFromBookHelp = this.getIntent().getBooleanExtra("isFromBookHelp",
				false);
		isFromNormalPost = this.getIntent().getBooleanExtra("isFromNormalPost",
				false);
		this.isFromBookRank = this.getIntent().getBooleanExtra(
				"isFromBookRank", false);
		this.isFromBookInfoRecommend = this.getIntent().getBooleanExtra(
				"isFromBookInfoRecommend", false);

		// A second book-info request goes through ApiClient with a BookCallback, but only when api
		// is non-null.
		BookCallback callback = new BookCallback(this);
		if (api != null) {
			ApiClient.get().requestBookInfo(this.bookId, callback);
		}

		// 读取其来源页面编码
		this.sourcePageno = this.getIntent().getIntExtra("source_pageno", -1);

		// Page id "7" plus the source page number (-1 when the caller gave none) form the PV
		// payload; the click payload shares the book id and a fixed book type.
		pvEventData = MGAnaData.createMGPVEventData(
				"7", String.valueOf(sourcePageno));
		pvEventData.setBookId(bookId);
		clickEventData = MGAnaData
				.createMGClickEventData("7");
		clickEventData.setBookId(bookId);
		clickEventData.setBookType("小说");
	}

	/**
	 * Turns the action bar's right image on or off from a download state code: 0, 3 and 4 enable
	 * it; 1, 2 and 5 disable it; any other code leaves it as it is. Nothing happens when the
	 * action bar has no custom view or that image.
	 */
	private void setDownloadStatusIcon(int state) {
		ImageView downloadImageView = null;
		View customNav = getSupportActionBar().getCustomView();
		if (customNav != null) {
			downloadImageView = (ImageView) customNav
					.findViewById(R.id.actionbar_custom_right_image);
		}
		if (downloadImageView != null) {
			switch (state) {
				case 0:
				case 3:
				case 4:
					downloadImageView.setEnabled(true);
					break;
				case 1:
				case 5:
					downloadImageView.setEnabled(false);
					break;
				case 2:
					downloadImageView.setEnabled(false);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * saveCurrentBook republishes bookInfo to ZSPlugin, which startReading reads back; the search
	 * label goes back to its idle text after returning from the reader, and the download icon is
	 * re-read.
	 */
	@Override
	public void onResume() {
		super.onResume();
		saveCurrentBook();
		updateSearchButton(false);
		if (bookInfo != null) {
			updateActionButtons();
		}
		// 当前下载的状态
		int status = AccountUtil.getDownloadStatus(bookId);
		// Download status is read fresh on each resume because DownloadStatusEvent only reports
		// changes made while this page is registered.
		setDownloadStatusIcon(status);
	}

	/**
	 * Unregisters from the bus, clears the host analytics data and drops pending accountHandler
	 * messages, so no silent sync fires after the page is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
		if (ZSPlugin.get().getMgAnaData() != null) {
			ZSPlugin.get().setMgAnaData(null);
		}
		if (accountHandler != null) {
			accountHandler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * For host-app pages, a login arriving while the page is open refreshes user info and balance
	 * with the new token, like the logged-in branch of onCreate.
	 */
	@Subscribe
	public void onLoginSucess(LoginEvent event) {
		if (isFromMG && AccountUtil.isLoggedIn()) {
			if (contentView != null) {
				String token = AccountUtil.getAccount().getToken();
				new UserInfoLoader(this).start(new String[]{token});
				new BalanceLoader(this).start(new String[]{token});
			}
		}
	}

	/**
	 * Every message, whatever its code, triggers a silent account sync. Returning false lets the
	 * Handler's own handleMessage run as well, which for a plain Handler does nothing.
	 */
	@Override
	public boolean handleMessage(Message message) {
		ZSPlugin.syncAccountSilence();
		return false;
	}

	/**
	 * Mirrors whether a local shelf record exists for bookId; onClick and onBookRemoved change it
	 * and updateShelfButton draws from it.
	 */
	boolean isOnShelf;
	/**
	 * A ShelfMessageHandler bound to this activity; onBookAdded sends it message 0 rather than
	 * changing isOnShelf here.
	 */
	private Handler unusedHandler = new ShelfMessageHandler(this);
	boolean unusedFlag;

	/**
	 * 书籍加入书架事件
	 */
	@Subscribe
	public void onBookAdded(BookAddedEvent event) {
		// Reacts only to this book while it is not yet marked as on the shelf, so repeated events
		// for a book already on the shelf are ignored.
		if (event.getBookId().equals(bookId) && !isOnShelf) {
			unusedHandler.sendEmptyMessage(0);
			reportAddShelfEvent();
		}
	}

	/**
	 * 书籍移除书架事件
	 */
	@Subscribe
	public void onBookRemoved(BookRemovedEvent event) {
		// Only a removal of this book while it is marked as on the shelf flips the flag and
		// redraws the button; other books' events are ignored.
		if (event.getBookId().equals(bookId) && isOnShelf) {
			isOnShelf = false;
			updateShelfButton();
		}
	}

	/**
	 * Filters by book id so downloads of other books don't change this page's icon.
	 */
	@Subscribe
	public void onDownloadStatus(DownloadStatusEvent event) {
		if (bookId.equals(event.getBookId())) {
			setDownloadStatusIcon(event.getStatus());
		}
	}

	void openTagList(String tag) {
		startActivity(BookTagListActivity.newIntent(this, tag));
	}

	/**
	 * Only a checked box stores false under "add_update_notify_login"; onClick reads that key
	 * (default true) to decide whether to offer the update-notify dialog, and an unchecked box
	 * leaves it unchanged.
	 */
	void disableUpdateNotify(boolean checked) {
		if (checked) {
			AppUtil.put(this, "add_update_notify_login", false);
		}
	}

	/**
	 * Reads the monthly flag and expiry that BalanceLoader stored; the expiry is compared in
	 * seconds. Active means the flag is set and now is before the expiry: with an expiry 1000 s
	 * ahead the offset is -1000, which is below 0, so the result is true. Any read also refreshes
	 * the two cached fields.
	 */
	private boolean isMonthlyActive() {
		isMonthlyCached = AppUtil.get(this, "user_account_monthly",
				false);
		monthlyTimeCached = AppUtil.get(this, "user_account_monthly_time",
				0L);
		long offset = System.currentTimeMillis() / 1000 - monthlyTimeCached;
		return isMonthlyCached && offset < 0;
	}

	private boolean isNewUser;
	private long newUserOverTime;
	private TextView discountTextView;
	private ImageView showIconView;
	/**
	 * Same pattern as isMonthlyActive, using the new-user flag and its expiry in seconds, both
	 * stored by BalanceLoader.
	 */
	private boolean isNewUserActive() {
		isNewUser = AppUtil.get(this, "is_new_user", false);
		newUserOverTime = AppUtil.get(this, "new_user_overtime", 0L);
		return isNewUser && (System.currentTimeMillis() / 1000 - newUserOverTime) < 0;
	}

	/**
	 * Scales a 0–1 price factor by ten and keeps one decimal: 0.85 gives "8.5" and 0.5 gives
	 * "5.0". showBookDetail places the result before "折".
	 */
	private static String formatDiscount(float discount) {
		return new DecimalFormat("##0.0").format(10.0F * discount);
	}

	private ImageView manhuaTagView;
	private LinearLayout bookStateLayout;
	private LinearLayout discountUnitLayout;
	private FrameLayout preDiscountLayout;
	private TextView preDiscountText, afterDiscountText;
	private TextView activeStateText, remainDayText;

	/**
	 * Draws the price badge and the start-read button from the price doc. A base look comes from
	 * originalPrice and VIP eligibility; an active discount then overwrites it. The first branch
	 * covers no time left on the discount, not logged in, or no active monthly. With no discount
	 * the remaining time counts as -1, so a missing discount alone does not choose it. PriceLoader
	 * calls this after showBookDetail, so it wins over the button states set there.
	 */
	private void showPriceState(BookPriceInfo.DocBean bean) {
		BookPriceInfo.DocBean.DiscountBean discount = bean.getDiscount();
		int originalPrice = bean.getOriginalPrice();
		float realPrice = bean.getRealPrice();
		String originalPriceText = bean.getOriginalPriceText();
		String realPriceText = bean.getRealPriceText();
		// every check runs, isMonthlyActive() also refreshes the cached monthly state
		if (((discount != null ? discount.getTimeRemaining() : -1L) == 0L)
				| !AccountUtil.isLoggedIn() | !isMonthlyActive()) {
			// A zero original price shows the book as free, with a plain start button and no VIP
			// text.
			if (originalPrice == 0) {
				discountUnitLayout.setVisibility(View.GONE);
				remainDayText.setVisibility(View.GONE);
				activeStateText.setText("免费");
				showIconView.setVisibility(View.GONE);
				activeStateText.setBackgroundResource(R.drawable.book_info_bookstate_normal);
				searchButtonText.setText("开始阅读");
				startReadButton.setBackground(getResources().getDrawable(R.drawable.bt_bookinfo_start_reading));
				monthlyBookText.setVisibility(View.GONE);
			} else if (originalPrice != 0) {
				if (bookInfo.isAllowMonthly()) {
					showIconView.setVisibility(View.VISIBLE);
					showIconView.setImageResource(R.drawable.icon_vip_show);
					bookStateLayout.setVisibility(View.GONE);
					discountUnitLayout.setVisibility(View.VISIBLE);
					preDiscountLayout.setVisibility(View.GONE);
					afterDiscountText.setText(realPriceText);
					afterDiscountText.setTextColor(Color.parseColor("#999999"));
					startReadButton.setBackground(getResources().getDrawable(R.drawable.bt_bookinfo_start_reading));
					talkIconView.setVisibility(View.GONE);
					searchButtonText.setText("开始阅读");
				} else {
					bookStateLayout.setVisibility(View.GONE);
					discountUnitLayout.setVisibility(View.VISIBLE);
					preDiscountLayout.setVisibility(View.GONE);
					afterDiscountText.setVisibility(View.VISIBLE);
					afterDiscountText.setText(realPriceText);
					afterDiscountText.setTextColor(Color.parseColor("#999999"));
					talkIconView.setVisibility(View.GONE);
					searchButtonText.setText("开始阅读");
				}
			}
			// A discount with time left overrides the base look; with 0 or negative time left
			// neither case matches and the base look stays.
			if (discount != null) {
				long timeRemaining = bean.getDiscount().getTimeRemaining();
				String discountText = discount.getDiscountText();
				String remainText = DateUtil.formatTimeRemaining(timeRemaining);
				discount.getPriceDiscount();
				// A real price of 0 means a free-for-limited-time offer: a status label with the
				// discount text and time left, a free badge, and the discount text on the button.
				if (realPrice == 0.0F && timeRemaining > 0L) {
					bookStateLayout.setVisibility(View.VISIBLE);
					strikeOutView.setVisibility(View.GONE);
					remainDayText.setVisibility(View.VISIBLE);
					discountUnitLayout.setVisibility(View.GONE);
					activeStateText.setText(discountText);
					activeStateText.setBackgroundResource(R.drawable.book_info_bookstate_normal);
					remainDayText.setText(remainText);
					showIconView.setImageResource(R.drawable.icon_free_show);
					searchButtonText.setText(discountText);
					talkIconView.setVisibility(View.VISIBLE);
					talkIconView.setImageResource(R.drawable.icon_btn_free);
					startReadButton.setBackground(getResources()
							.getDrawable(R.drawable.bt_bookinfo_discount_state));
				} else if (originalPrice != 0 && realPrice != originalPrice && timeRemaining > 0L) {
					discountUnitLayout.setVisibility(View.VISIBLE);
					preDiscountLayout.setVisibility(View.VISIBLE);
					strikeOutView.setVisibility(View.VISIBLE);
					bookStateLayout.setVisibility(View.VISIBLE);
					activeStateText.setText(discountText);
					activeStateText.setBackgroundResource(R.drawable.book_info_bookstate_normal);
					remainDayText.setText(remainText);
					preDiscountText.setText(originalPriceText);
					afterDiscountText.setText(realPriceText);
					preDiscountText.setTextColor(Color.parseColor("#999999"));
					afterDiscountText.setTextColor(Color.parseColor("#999999"));
					showIconView.setImageResource(R.drawable.icon_dz_show);
					searchButtonText.setText("限时阅读");
					talkIconView.setVisibility(View.VISIBLE);
					talkIconView.setImageResource(R.drawable.icon_btn_xs);
					startReadButton.setBackground(getResources()
							.getDrawable(R.drawable.bt_bookinfo_discount_state));
				}
			}
		} else if (isMonthlyActive()) {
			if (originalPrice == 0) {
				discountUnitLayout.setVisibility(View.GONE);
				remainDayText.setVisibility(View.GONE);
				activeStateText.setText("免费");
				activeStateText.setBackgroundResource(R.drawable.book_info_bookstate_normal);
				showIconView.setVisibility(View.GONE);
				searchButtonText.setText("开始阅读");
				startReadButton.setBackground(getResources().getDrawable(R.drawable.bt_bookinfo_start_reading));
				talkIconView.setVisibility(View.GONE);
				monthlyBookText.setVisibility(View.GONE);
			} else if (originalPrice != 0) {
				bookStateLayout.setVisibility(View.GONE);
				discountUnitLayout.setVisibility(View.VISIBLE);
				preDiscountLayout.setVisibility(View.GONE);
				afterDiscountText.setVisibility(View.VISIBLE);
				afterDiscountText.setText(realPriceText);
				afterDiscountText.setTextColor(Color.parseColor("#999999"));
			}
			if (discount != null) {
				long timeRemaining = bean.getDiscount().getTimeRemaining();
				String remainText = DateUtil.formatTimeRemaining(timeRemaining);
				String discountText = discount.getDiscountText();
				discount.getPriceDiscount();
				if (realPrice == 0.0F && timeRemaining > 0L) {
					// For VIP-eligible books a free offer is replaced by the VIP free-read look,
					// and the discount labels are hidden.
					if (bookInfo.isAllowMonthly()) {
						bookStateLayout.setVisibility(View.GONE);
						discountUnitLayout.setVisibility(View.GONE);
						showIconView.setVisibility(View.VISIBLE);
						showIconView.setImageResource(R.drawable.icon_by_show);
						talkIconView.setImageResource(R.drawable.icon_btn_vip);
						searchButtonText.setText("VIP免费读");
						startReadButton.setBackground(getResources()
								.getDrawable(R.drawable.bt_bookinfo_discount_state));
					} else {
						discountUnitLayout.setVisibility(View.GONE);
						bookStateLayout.setVisibility(View.VISIBLE);
						remainDayText.setVisibility(View.VISIBLE);
						strikeOutView.setVisibility(View.GONE);
						activeStateText.setText(discountText);
						activeStateText.setBackgroundResource(R.drawable.book_info_bookstate_normal);
						remainDayText.setText(remainText);
						showIconView.setImageResource(R.drawable.icon_free_show);
						searchButtonText.setText(discountText);
						talkIconView.setVisibility(View.VISIBLE);
						talkIconView.setImageResource(R.drawable.icon_btn_free);
						startReadButton.setBackground(getResources()
								.getDrawable(R.drawable.bt_bookinfo_discount_state));
					}
				} else if (originalPrice != 0 && realPrice != originalPrice && timeRemaining > 0L) {
					if (bookInfo.isAllowMonthly()) {
						bookStateLayout.setVisibility(View.GONE);
						discountUnitLayout.setVisibility(View.GONE);
						showIconView.setVisibility(View.VISIBLE);
						showIconView.setImageResource(R.drawable.icon_vip_show);
					} else {
						bookStateLayout.setVisibility(View.VISIBLE);
						discountUnitLayout.setVisibility(View.VISIBLE);
						strikeOutView.setVisibility(View.VISIBLE);
						preDiscountLayout.setVisibility(View.VISIBLE);
						activeStateText.setText(discountText);
						activeStateText.setBackgroundResource(R.drawable.book_info_bookstate_normal);
						remainDayText.setText(remainText);
						preDiscountText.setText(originalPriceText);
						afterDiscountText.setText(realPriceText);
						preDiscountText.setTextColor(Color.parseColor("#999999"));
						afterDiscountText.setTextColor(Color.parseColor("#999999"));
						showIconView.setImageResource(R.drawable.icon_dz_show);
					}
				}
			}
		}
	}

	/**
	 * Runs only from PriceLoader, once bookInfo and priceDoc are both set; the VIP and discount
	 * branches below dereference priceDoc. It sets the title and cover, VIP and voucher support
	 * labels, metadata, intro, shelf button and tags.
	 */
	private void showBookDetail() {
		getSupportActionBar().setTitle(bookInfo.getTitle());
		((CoverView) findViewById(R.id.book_detail_info_cover))
				.setImageUrl(bookInfo.getFullCoverLarge(), R.drawable.cover_default);
		supportMonthlyImage = (ImageView) findViewById(R.id.book_info_support_monthly);
		supportMonthlyText = (TextView) findViewById(R.id.book_info_support_monthly_tv);
		supportVoucherText = (TextView) findViewById(R.id.book_info_support_voucher);
		supportImgLayout = (LinearLayout) findViewById(R.id.book_info_support_img_layout);
		if (bookInfo != null) {
			// In each VIP-eligible case the discount text view stays hidden even where its text is
			// set; only the badge icon changes: VIP when monthly is active or no discount exists,
			// otherwise free or reduced.
			if (bookInfo.isAllowMonthly()) {
				supportImgLayout.setBackgroundResource(R.drawable.book_info_mth_em_red_shape);
				if (isMonthlyActive()) {
					discountTextView.setVisibility(View.GONE);
					showIconView.setVisibility(View.VISIBLE);
					showIconView.setImageResource(R.drawable.icon_by_show);
				} else if (priceDoc.getDiscount() != null) {
					String startTime = priceDoc.getDiscount().getStartTime();
					String endTime = priceDoc.getDiscount().getEndTime();
					discountTextView.setVisibility(View.GONE);
					showIconView.setVisibility(View.VISIBLE);
					if (priceDoc.getDiscount().getPriceDiscount() == 0.0F) {
						showIconView.setImageResource(R.drawable.icon_free_show);
						discountTextView.setText("限时免费  " + formatRemainTime(startTime, endTime));
					} else {
						showIconView.setImageResource(R.drawable.icon_dz_show);
						discountTextView.setText("限时" + formatDiscount(priceDoc.getDiscount().getPriceDiscount()) + "折  "
								+ formatRemainTime(startTime, endTime));
					}
				} else {
					discountTextView.setVisibility(View.GONE);
					showIconView.setVisibility(View.VISIBLE);
					showIconView.setImageResource(R.drawable.icon_by_show);
				}
			} else if (priceDoc.getDiscount() != null) {
				String startTime = priceDoc.getDiscount().getStartTime();
				String endTime = priceDoc.getDiscount().getEndTime();
				discountTextView.setVisibility(View.GONE);
				showIconView.setVisibility(View.VISIBLE);
				if (priceDoc.getDiscount().getPriceDiscount() == 0.0F) {
					showIconView.setImageResource(R.drawable.icon_free_show);
					if (!AppUtil.isEmpty(startTime) && !AppUtil.isEmpty(endTime)) {
						String remainText = formatRemainTime(startTime, endTime);
						discountTextView.setText("限时免费 " + remainText);
						discountTextView.setVisibility(View.GONE);
					} else {
						discountTextView.setText("限时免费");
						discountTextView.setVisibility(View.GONE);
					}
				} else {
					showIconView.setImageResource(R.drawable.icon_dz_show);
					if (!AppUtil.isEmpty(startTime) && !AppUtil.isEmpty(endTime)) {
						String remainText = formatRemainTime(startTime, endTime);
						discountTextView.setText("限时" + formatDiscount(priceDoc.getDiscount().getPriceDiscount()) + "折 "
								+ remainText);
						discountTextView.setVisibility(View.GONE);
					} else {
						discountTextView.setText("限时折扣");
						discountTextView.setVisibility(View.GONE);
					}
				}
			} else {
				discountTextView.setVisibility(View.GONE);
				showIconView.setVisibility(View.GONE);
				supportMonthlyImage.setImageResource(R.drawable.bookinfo_gray_moon);
				supportMonthlyText.setText(" 不支持VIP");
				supportMonthlyText.setTextColor(Color.parseColor("#CCCCCC"));
				supportMonthlyText.setBackgroundResource(R.drawable.book_info_month_gray_shape);
				supportImgLayout.setBackgroundResource(R.drawable.book_info_mth_em_gray_shape);
			}
			if (bookInfo.isAllowVoucher()) {
				supportVoucherText.setBackgroundResource(R.drawable.book_info_mth_moy_red_shape);
			} else {
				supportVoucherText.setBackgroundResource(R.drawable.book_info_mth_moy_gray_shape);
			}
			supportVoucherText.setTextColor(Color.parseColor("#ffffff"));
		}
		// Books without cp hide the whole support row, whatever the branches above chose.
		if (!bookInfo.isHasCp()) {
			supportMonthlyImage.setVisibility(View.GONE);
			supportMonthlyText.setVisibility(View.GONE);
			supportVoucherText.setVisibility(View.GONE);
			supportImgLayout.setVisibility(View.GONE);
		}
		monthTagView = (ImageView) findViewById(R.id.user_info_month_tag_iv);
		findViewById(R.id.public_info_layout);
		publicInfoText = (TextView) findViewById(R.id.tv_public_info);
		if (publicInfoText != null && bookInfo != null) {
			if (bookInfo.getCopyright() != null) {
				publicInfoText.setVisibility(View.VISIBLE);
				publicInfoText.setText("版权：" + bookInfo.getCopyright());
			} else {
				publicInfoText.setVisibility(View.GONE);
			}
		}
		String contentType = bookInfo.getContentType();
		// The month tag appears only for VIP-eligible books, a logged-in user and no active
		// new-user period; "txt" books then hide it completely.
		if (bookInfo.isAllowMonthly()) {
			if (!isNewUserActive() && AccountUtil.isLoggedIn()) {
				monthTagView.setVisibility(View.VISIBLE);
			} else {
				monthTagView.setVisibility(View.INVISIBLE);
			}
		} else {
			monthTagView.setVisibility(View.INVISIBLE);
		}
		if (bookInfo.getContentType() != null && "txt".equals(bookInfo.getContentType())) {
			monthTagView.setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.book_detail_info_title)).setText(bookInfo.getTitle());
		updateActionButtons();
		TextView authorText = (TextView) findViewById(R.id.author);
		authorText.setText(bookInfo.getAuthor());
		authorText.setTextColor(Color.parseColor("#D82626"));
		authorText.setOnClickListener(this);
		findViewById(R.id.author_and_type).setOnClickListener(this);
		try {
			// A non-empty minor category makes the major category the label; otherwise the label
			// is cat, or "-" when cat is empty. If getMinorCate returns null, the isEmpty call
			// throws, the exception is caught and the label stays as the layout had it.
			if (bookInfo.getCat() != null) {
				String majorCate;
				if (!bookInfo.getMinorCate().isEmpty()) {
					bookInfo.getMinorCate();
					majorCate = bookInfo.getMajorCate();
				} else {
					majorCate = !bookInfo.getCat().isEmpty() ? bookInfo.getCat() : "-";
				}
				((TextView) findViewById(R.id.type)).setText(majorCate);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		TextView wordCountText = (TextView) findViewById(R.id.word_count);
		int wordCount = bookInfo.getWordCount();
		// Integer division picks the largest unit that is at least 1: 123456 gives "12万字", 5600
		// gives "5千字", 350 gives "3百字", and 42 gives "42字". Epub books hide the count; a picture
		// book with no word count shows its chapter count followed by "话".
		if (wordCount > 0) {
			if (contentType == null || !"epub".equals(contentType)) {
				wordCountText.setVisibility(View.VISIBLE);
				wordCountText.setText(String.format("%s字",
						wordCount / 10000 > 0 ? wordCount / 10000 + "万"
						: wordCount / 1000 > 0 ? wordCount / 1000 + "千"
						: wordCount / 100 > 0 ? wordCount / 100 + "百" : String.valueOf(wordCount)));
			} else {
				wordCountText.setVisibility(View.GONE);
			}
		} else if (contentType != null && "picture".equals(contentType)) {
			wordCountText.setVisibility(View.VISIBLE);
			wordCountText.setText(bookInfo.getChaptersCount() + " 话");
		} else {
			wordCountText.setVisibility(View.GONE);
		}
		// Serial books show the formatted update time and finished books show "完结"; with no update
		// time the label keeps its layout text.
		if (bookInfo.getUpdated() != null) {
			String updateText = bookInfo.getIsSerial() ? DateUtil.formatUpdated(bookInfo.getUpdated())
					: "完结";
			((TextView) findViewById(R.id.update_time)).setText(updateText);
		}
		TextView followersText = (TextView) findViewById(R.id.book_detail_info_followers);
		// Counts below 10000 are shown as they are; larger ones become ten-thousands with one
		// decimal, so 25000 gives "2.5万".
		int latelyFollower = bookInfo.getLatelyFollower();
		followersText.setText(latelyFollower < 10000 ? String.valueOf(latelyFollower)
				: new DecimalFormat(".0").format(latelyFollower / 10000.0) + "万");
		TextView retentionText = (TextView) findViewById(R.id.book_detail_info_retention);
		// A retention ratio of exactly 0 is shown as "-" rather than "0.0%".
		if (bookInfo.getRetentionRatio() != 0.0F) {
			retentionText.setText(bookInfo.getRetentionRatio() + "%");
		} else {
			retentionText.setText("-");
		}
		LinearLayout wordsLayout = (LinearLayout) findViewById(R.id.ll_book_detail_info_words);
		if (bookInfo.getIsSerial()) {
			wordsLayout.setVisibility(View.VISIBLE);
		} else {
			wordsLayout.setVisibility(View.GONE);
		}
		// This second check decides the final state: the serial word row is hidden for picture
		// books and finished books and shown otherwise.
		if (contentType != null && "picture".equals(contentType) || !bookInfo.getIsSerial()) {
			wordsLayout.setVisibility(View.GONE);
		} else {
			wordsLayout.setVisibility(View.VISIBLE);
		}
		TextView serializeWordsText = (TextView) findViewById(R.id.book_detail_info_words);
		// Negative serial word counts show "-"; 0 is shown as "0".
		if (bookInfo.getSerializeWordCount() >= 0) {
			serializeWordsText.setText(Integer.toString(bookInfo.getSerializeWordCount()));
		} else {
			serializeWordsText.setText("-");
		}
		TextView descText = (TextView) findViewById(R.id.book_detail_info_desc);
		FrameLayout descArrow = (FrameLayout) findViewById(R.id.desc_arrow);
		// The expand runnable is posted to the view's queue, so it runs after this method returns
		// and the intro text is already set.
		if (bookInfo.getLongIntro() != null) {
			descText.setText(bookInfo.getLongIntro());
			descText.post(new IntroExpandRunnable(this, descText, descArrow));
		} else {
			descText.setText("暂无");
		}
		// The shelf button is redrawn here because bookInfo is now available, and
		// updateShelfButton reads its content type when the guide overlay applies.
		updateShelfButton();
		showTags(bookInfo.getTags());
		if ("picture".equals(bookInfo.getContentType())) {
			manhuaTagView.setVisibility(View.VISIBLE);
		} else {
			manhuaTagView.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets the start button and VIP purchase text from the price doc, and does nothing until
	 * PriceLoader has set priceDoc. For books with cp only logged-in users outside the new-user
	 * period get changes: a discount without monthly shows the limited-time button, active monthly
	 * shows VIP wording, and otherwise VIP-eligible books get the purchase link. Books without cp
	 * always show the purchase layout.
	 */
	private void updateActionButtons() {
		if (priceDoc != null) {
			if (bookInfo.isHasCp()) {
				if (!isNewUserActive() && AccountUtil.isLoggedIn()) {
					if (!isMonthlyActive() && priceDoc.getDiscount() != null) {
						ImageView talkIcon = (ImageView) this
								.findViewById(R.id.dis_post_detail_talk2);
						talkIcon.setImageResource(R.drawable.icon_btn_xs);
						talkIcon.setVisibility(View.VISIBLE);
						monthlyBookText.setVisibility(View.GONE);
						startReadButton.setBackground(getResources()
								.getDrawable(R.drawable.bt_bookinfo_discount_state));
						if (priceDoc.getDiscount().getPriceDiscount() == 0.0F) {
							searchButtonText.setText("限时免费");
						} else {
							searchButtonText.setText("限时阅读");
						}
					} else if (isMonthlyActive()) {
						monthlyBookText.setTextColor(Color.parseColor("#999999"));
						if (bookInfo.isAllowMonthly()) {
							bookStateLayout.setVisibility(View.GONE);
							discountUnitLayout.setVisibility(View.GONE);
							monthlyBookText.setVisibility(View.VISIBLE);
							monthlyLayout.setVisibility(View.VISIBLE);
							monthlyBookText.setTextColor(Color.parseColor("#D0D0D0"));
							monthlyBookText.setText("你已开通VIP，免费阅读本书>");
						} else if (priceDoc.getDiscount() != null) {
							TextView searchText = (TextView) this.findViewById(
									R.id.book_detail_info_search_text);
							ImageView talkIcon = (ImageView) this
									.findViewById(R.id.dis_post_detail_talk2);
							talkIcon.setImageResource(R.drawable.icon_btn_xs);
							talkIcon.setVisibility(View.VISIBLE);
							monthlyBookText.setVisibility(View.GONE);
							startReadButton.setBackground(getResources()
									.getDrawable(R.drawable.bt_bookinfo_discount_state));
							if (priceDoc.getDiscount().getPriceDiscount() == 0.0F) {
								searchText.setText("限时免费");
							} else {
								searchText.setText("限时阅读");
							}
						}
						// With active monthly, a VIP-eligible book's button then becomes "VIP免费读",
						// overwriting anything set just above.
						if (bookInfo.isAllowMonthly()) {
							TextView searchText = (TextView) this.findViewById(
									R.id.book_detail_info_search_text);
							ImageView talkIcon = (ImageView) this
									.findViewById(R.id.dis_post_detail_talk2);
							talkIcon.setImageResource(R.drawable.icon_btn_vip);
							talkIcon.setVisibility(View.VISIBLE);
							searchText.setText("VIP免费读");
							startReadButton.setBackground(getResources()
									.getDrawable(R.drawable.bt_bookinfo_discount_state));
						}
					} else if (priceDoc.getDiscount() != null) {
						monthlyLayout.setVisibility(View.GONE);
						monthlyBookText.setVisibility(View.GONE);
					} else {
						monthlyBookText.setTextColor(Color.parseColor("#D82626"));
						if (bookInfo.isAllowMonthly()) {
							monthlyLayout.setVisibility(View.VISIBLE);
							monthlyBookText.setVisibility(View.VISIBLE);
							monthlyBookText.setText("开通VIP用户，免费阅读此书>");
							monthlyBookText.setClickable(true);
						} else {
							monthlyBookText.setVisibility(View.GONE);
							monthlyLayout.setVisibility(View.GONE);
						}
						buyMonthlyLayout.setEnabled(true);
					}
				} else {
					if (monthlyLayout != null) {
						monthlyLayout.setVisibility(View.GONE);
					}
				}
			} else {
				findViewById(R.id.book_info_enter_buy_monty_layout).setVisibility(
						View.VISIBLE);
				if (priceDoc.getDiscount() != null) {
					TextView searchText = (TextView)this.findViewById(
							R.id.book_detail_info_search_text);
					ImageView talkIcon = (ImageView) this
							.findViewById(R.id.dis_post_detail_talk2);
					talkIcon.setImageResource(
							R.drawable.icon_btn_xs);
					talkIcon.setVisibility(View.VISIBLE);
					this.monthlyBookText.setVisibility(View.GONE);
					this.startReadButton.setBackground(getResources()
							.getDrawable(R.drawable.bt_bookinfo_discount_state));

					if (priceDoc.getDiscount().getPriceDiscount() == 0.0F) {
						searchText.setText("限时免费");
					} else {
						searchText.setText("限时阅读");
					}
				}
			}
		}
	}

	/**
	 * Builds a "剩余N<unit>" string from the UTC start and end of a discount, or "" once it has
	 * ended. Before the start it counts the whole span; after the start it counts from now. A
	 * parse failure makes that helper return 1 ms, so a bad end time always gives "".
	 */
	private String formatRemainTime(String start, String end) {
		String temp = "";
		try {
			long overageEndTime = parseUtcTimeMillis(end);
			long overageStartTime = parseStartTimeMillis(start);
			long nowTime = currentTimeMillis();
			if (nowTime > overageEndTime) {
				return temp;
			}
			// If the discount has started, time left is end minus now; if it has not, the full
			// span end minus start; if now equals the start exactly, 0.
			if (nowTime > overageStartTime) {
				overageEndTime = overageEndTime - nowTime;
			} else if (overageStartTime > nowTime) {
				overageEndTime = overageEndTime - overageStartTime;
			} else {
				overageEndTime = 0;
			}
			// From milliseconds to whole seconds; the unit split below works on seconds.
			overageEndTime = overageEndTime / 1000;

			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");

			// Splits the seconds into parts: 7320 s gives 2 minutes, 2 hours in total and 0 days.
			long overageSecond = overageEndTime % 60;
			long overageMinutes = (overageEndTime / 60) % 60;
			long overageHour = (overageEndTime / 60) / 60;
			long overageDay = ((overageEndTime / 60) / 60) / 24;

			// The largest non-zero unit wins: 90061 s is 25 hours, so 1 day, giving "剩余1天"; 7320 s
			// has no days and gives "剩余2时"; 0 s gives "".
			if (overageDay != 0) {
				return "剩余" + overageDay + "天";
			} else if (overageHour % 24 != 0) {
				return "剩余" + overageHour % 24 + "时";
			} else if (overageMinutes % 60 != 0) {
				return "剩余" + overageMinutes % 60 + "分";
			} else if (overageSecond % 60 != 0) {
				return "剩余" + overageSecond % 60 + "秒";
			} else {
				return "";
			}
		} catch (Exception e) {
		}
		return temp;
	}

	/**
	 * Wall-clock milliseconds from Calendar; if that throws, 1 is returned instead.
	 */
	private static long currentTimeMillis() {
		long currentTime = 1;
		try {
			currentTime = Calendar
					.getInstance().getTimeInMillis();
		} catch (Exception e) {
		}
		return currentTime;
	}

	/**
	 * Parses a UTC timestamp of the form yyyy-MM-dd'T'HH:mm:ss.SSS'Z' into epoch milliseconds; on
	 * a null or mismatched string it returns 1.
	 */
	private static long parseStartTimeMillis(String startDate) {
		long overageStartTime = 1;
		try {
			Calendar startCalendar = Calendar.getInstance();
			SimpleDateFormat startFormatter = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

			startFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date startTime = startFormatter.parse(startDate);
			startCalendar.setTime(startTime);

			overageStartTime = startCalendar.getTimeInMillis();
		} catch (Exception e) {
		}
		return overageStartTime;
	}

	/**
	 * Same parse as parseStartTimeMillis, used for the end time; on any failure it returns 1, so
	 * formatRemainTime sees the offer as already over.
	 */
	private static long parseUtcTimeMillis(String end) {
		long overageEndTime = 1;
		try {
			Calendar endCalendar = Calendar.getInstance();
			SimpleDateFormat endFormatter = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			endFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date endTime = endFormatter.parse(end);
			endCalendar.setTime(endTime);

			overageEndTime = endCalendar.getTimeInMillis();
		} catch (Exception e) {
		}
		return overageEndTime;
	}

	@Subscribe
	public void onHideAdEvent(AppUtil event) {
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	/**
	 * With no tags the container and its separator line are hidden. Otherwise one item is inflated
	 * per tag, and each click opens that tag's list through TagClickListener. The background set
	 * depends on the "customer_night_theme" preference; within each mode all seven entries hold
	 * the same drawable.
	 */
	private void showTags(String[] tags) {
		LinearLayout tagsLayout = (LinearLayout) findViewById(R.id.ll_tags_container);
		View splitLine = findViewById(R.id.tags_line);
		if (tags == null || tags.length == 0) {
			tagsLayout.setVisibility(View.GONE);
			splitLine.setVisibility(View.GONE);
		} else {
			LayoutInflater inflater = LayoutInflater.from(this);
			View tagsView = findViewById(R.id.book_info_tags_root);
			tagsView.setVisibility(View.VISIBLE);
			int tagLen = tags.length;
			TagsLayout tagsContainer = (TagsLayout) tagsView
					.findViewById(R.id.tags_layout);
			boolean isNightModel = AppUtil.get(this,
					"customer_night_theme", false);
			int[] styles = isNightModel ? new int[]{
					R.drawable.bg_book_info_tag_dark,
					R.drawable.bg_book_info_tag_dark,
					R.drawable.bg_book_info_tag_dark,
					R.drawable.bg_book_info_tag_dark,
					R.drawable.bg_book_info_tag_dark,
					R.drawable.bg_book_info_tag_dark,
					R.drawable.bg_book_info_tag_dark} : new int[]{
					R.drawable.bg_book_info_tag,
					R.drawable.bg_book_info_tag,
					R.drawable.bg_book_info_tag,
					R.drawable.bg_book_info_tag,
					R.drawable.bg_book_info_tag,
					R.drawable.bg_book_info_tag,
					R.drawable.bg_book_info_tag};
			// style advances with index but wraps to 0 once it reaches the array length, so the
			// eighth tag (index 7) uses styles[0].
			for (int index = 0, style = 0; index < tagLen; index++, style++) {
				View tagItem = inflater.inflate(R.layout.book_info_tags_item,
						tagsContainer, false);
				TextView tagText = (TextView) tagItem
						.findViewById(R.id.tag_text);
				String tag = tags[index];
				tagText.setText(tag);
				if (style >= styles.length) {
					style = 0;
				}
				tagText.setBackgroundResource(styles[style]);
				tagText.setOnClickListener(new TagClickListener(this, tag));
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				tagsContainer.addView(tagText, lp);
			}
		}
	}

	/**
	 * The "searching" label is shown only while loading and with a connected active network;
	 * without a connection, or when not loading, the default search label is shown.
	 */
	private void updateSearchButton(boolean isLodding) {
		TextView searchText = (TextView)this.findViewById(
				R.id.book_detail_info_search_text);
		AccountUtil.resolveAttribute(this,
				R.attr.audiobookRedButtonSelector);
		boolean isOk = false;
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo info = manager.getActiveNetworkInfo();
			if ((info != null) && (info.isConnected())
					&& (info.getState() == NetworkInfo.State.CONNECTED)) {
				isOk = true;
			}
		}
		if (isOk) {
			searchText
					.setText(isLodding ? R.string.book_info_searching
							: R.string.book_info_search);
		} else {
			searchText.setText(R.string.book_info_search);
		}
	}

	/**
	 * Reapplies the button's padding captured before, then sets the label and icon from isOnShelf.
	 * For host-app pages, while the book is not on the shelf, it shows a one-time guide overlay
	 * pointing at the button, keyed separately for picture books and other books. Callers must
	 * have set bookInfo before this path runs.
	 */
	final void updateShelfButton() {
		int paddingLeft = addShelfButton.getPaddingLeft();
		int paddingTop = addShelfButton.getPaddingTop();
		int paddingRight = addShelfButton.getPaddingRight();
		int paddingBottom = addShelfButton.getPaddingBottom();
		AccountUtil.resolveAttribute(this,
				R.attr.audiobookRedButtonSelector);
		addShelfButton.setPadding(paddingLeft, paddingTop, paddingRight,
				paddingBottom);
		TextView addText = (TextView)this.findViewById(
				R.id.book_detail_info_add_text);
		ImageView addImg = (ImageView)this.findViewById(
				R.id.book_detail_info_add_iv);
		addText.setText(this.isOnShelf ? getString(R.string.book_info_remove_book)
				: getString(R.string.book_info_add_book));
		addImg.setImageResource(isOnShelf ? R.drawable.bookinfo_buzhuile :
				R.drawable.bookinfo_zhuigengxin);

		if (!isOnShelf && isFromMG) {
			ImageView imageView;
			String spKey;
			if ("picture".equals(bookInfo.getContentType())) {
				spKey = "show_guide_on_cartoon";
				if (GuideView.isGuideShown("show_guide_on_cartoon")) {
					return;
				}
				imageView = new ImageView(this);
				imageView.setImageResource(R.drawable.icon_enter_guide_cartoon);
			} else {
				spKey = "show_guide_on_book";
				if (GuideView.isGuideShown("show_guide_on_book")) {
					return;
				}
				imageView = new ImageView(this);
				imageView.setImageResource(R.drawable.icon_enter_guide_book);
			}
			// The guide is configured through static Builder setters after with(this), then built,
			// shown and kept in guideView so onBackPressed can close it.
			guideView = GuideView.Builder.with(this);
			GuideView.Builder.setTargetView(addShelfButton);
			GuideView.Builder.setCustomView(imageView);
			GuideView.Builder.setDirection(GuideView.Direction.TOP);
			GuideView.Builder.setMaskColor(R.color.black_40);
			GuideView.Builder.setTargetShape(GuideView.TargetViewShape.RECTANGULAR);
			GuideView.Builder.setDismissOnTouch(true);
			GuideView.Builder.setTargetPadding(new int[]{
					AppUtil.dp2px(ZSPlugin.getApp(), 45f),
					AppUtil.dp2px(ZSPlugin.getApp(), 45f)});
			GuideView.Builder.build().show();
			// Stores the same key that isGuideShown checked above, in the app's preferences.
			AppUtil.put(ZSPlugin.getApp(), spKey, true);
		}
	}

	/**
	 * 详情页加入书架或开始阅读量统计
	 */
	private void reportReadEvents(boolean isRead) {
		// isRead true reports a start-read, false an add-shelf. Each source check is independent,
		// so several statistics can fire for one action. Any exception is printed and the
		// remaining checks are skipped.
		try {
			if ("recommend".equals(this.whereClick)) {
				if (isRead) {
					StatUtil.trackHotWordRecommend(this, "热词进入详情页后开始阅读量");
					StatUtil.trackSearchEvent(this, "热门推荐列表页的开始阅读");
				} else {
					StatUtil.trackHotWordRecommend(this, "热词进入详情页后加入书架量");
					StatUtil.trackSearchEvent(this, "热门推荐列表页的加入书架");
				}
			}
			if ("hotsearch".equals(this.whereClick1)) {
				if (isRead) {
					StatUtil.trackHotSearch(this, "热词进入列表页点击后开始阅读量");
					StatUtil.trackSearchEvent(this, "热词结果列表页的开始阅读");
				} else {
					StatUtil.trackHotSearch(this, "热词进入列表页点击后加入书架量");
					StatUtil.trackSearchEvent(this, "热词结果列表页的加入书架");
				}
			}
			if ("monthlysearch".equals(this.whereClick2)) {
				if (isRead) {
					StatUtil.trackSearchEvent(this, "搜索包月有结果列表页的开始阅读");
				} else {
					StatUtil.trackSearchEvent(this, "搜索包月有结果列表页的加入书架");
				}
			}
			if ("allsearch".equals(this.whereClick4)) {
				if (isRead) {
					StatUtil.trackSearchHistory(this, "搜索历史进入列表页点击后开始阅读量");
					StatUtil.trackSearchEvent(this, "搜索全部有结果列表页的开始阅读");
				} else {
					StatUtil.trackSearchHistory(this, "搜索历史进入列表页点击后加入书架量");
					StatUtil.trackSearchEvent(this, "搜索全部有结果列表页的加入书架");
				}
			}
			if ("dimensionSearch".equals(this.whereClick)) {
				if (isRead) {
					StatUtil.trackTagSearch(this, "标签结果列表页点击后开始阅读量");
					StatUtil.trackSearchEvent(this, "标签搜索有结果列表页的开始阅读");
				} else {
					StatUtil.trackTagSearch(this, "标签结果列表页点击后加入书架量");
					StatUtil.trackSearchEvent(this, "标签搜索有结果列表页的加入书架");
				}
			}
			if ("h5search".equals(this.whereClick3)) {
				if (isRead) {
					StatUtil.trackSearchEvent(this, "包月专区搜索有结果列表页的开始阅读");
				} else {
					StatUtil.trackSearchEvent(this, "包月专区搜索有结果列表页的加入书架");
				}
			}
			if (isRead) {
				if (this.fromInput) {
					StatUtil.trackAuthorWorks(this, "作者作品列表页点击后开始阅读量");
					StatUtil.trackSearchEvent(this, "搜索有结果后开始阅读");
				}
			} else {
				if (this.fromInput) {
					StatUtil.trackAuthorWorks(this, "作者作品列表页点击后加入书架量");
					StatUtil.trackSearchEvent(this, "搜索有结果后加入书架");
				}
			}
			if (isRead) {
				if (this.isFromReview) {
					StatUtil.trackReviewBook(this, "书评区书籍从详情页开始阅读次数");
				}
			} else {
				if (this.isFromReview) {
					StatUtil.trackReviewBook(this, "书评区书籍从详情页加入书架次数");
				}
			}
			if (isRead) {
				if (this.isFromBookHelp) {
					StatUtil.trackBookHelp(this, "书荒区书籍从详情页开始阅读次数");
				}
			} else {
				if (this.isFromBookHelp) {
					StatUtil.trackBookHelp(this, "书荒区书籍从详情页加入书架次数");
				}
			}
			if (isRead) {
				if (this.isFromNormalPost) {
					StatUtil.trackNormalPost(this, "普通区书籍从详情页开始阅读次数");
				}
			} else {
				if (this.isFromNormalPost) {
					StatUtil.trackNormalPost(this, "普通区书籍从详情页加入书架次数");
				}
			}
			if (isRead) {
				if (this.isFromBookRank) {
					StatUtil.trackGuessYouLike(this, "猜你喜欢查看更多列表书籍开始阅读点击量");
				}
			} else {
				if (this.isFromBookRank) {
					StatUtil.trackGuessYouLike(this, "猜你喜欢查看更多列表书籍加入书架点击量");
				}
			}
			if (isRead) {
				if (this.isFromBookInfoRecommend) {
					StatUtil.trackRelatedBookList(this, "相关书单查看更多列表书籍开始阅读点击量");
				}
			} else {
				if (this.isFromBookInfoRecommend) {
					StatUtil.trackRelatedBookList(this, "相关书单查看更多列表书籍加入书架点击量");
				}
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	/**
	 * Maps openType 1–4 to an Umeng event name and a label; 0 and any other value send nothing. It
	 * is called both from the add-shelf click and from onBookAdded.
	 */
	private void reportAddShelfEvent() {
		switch (openType)
		{
			case OPEN_TYPE_BOOK_INFO_RECOMMEND:
				MobclickAgent.onEvent(this, "book_info_recommend_add_shelf",
						"zhuishu");
				break;
			case OPEN_TYPE_PAGE_FOOTER_RECOMMEND:
				MobclickAgent.onEvent(this, "page_footing_recommend_add_shelf",
						"zhuishu");
				break;
			case OPEN_TYPE_BOOK_INFO_RECOMMEND_BFD:
				MobclickAgent.onEvent(this, "book_info_recommend_add_shelf",
						"bfd");
				break;
			case OPEN_TYPE_PAGE_FOOTER_RECOMMEND_BFD:
				MobclickAgent.onEvent(this, "page_footing_recommend_add_shelf",
						"bfd");
				break;
			default:
				break;
		}
	}

	/**
	 * Epub-origin pages just close and return to the caller. Otherwise an on-shelf book with a
	 * local record opens that record. Any other book opens from bookInfo after a read-history
	 * entry is added if none exists. Statistics follow either way.
	 */
	private void startReading() {
		if (this.isFromEpub) {
			finish();
		} else {
			try {
				BookReadRecord record = BookReadRecord.get(this.bookId);
				// Before opening, a record with no content type, or one marked epub or picture,
				// gets type and category (or size type for pictures) from bookInfo; a failure
				// there is ignored and the record still opens.
				if ((record != null) && (this.isOnShelf)) {
					try {
						String type = record.getContentType();
						if (type == null) {
							record.setContentType(this.bookInfo.getContentType());
							record.setMajorCate(this.bookInfo
									.getMajorCate());
							record.save();
						} else {
							if ("epub".equals(type)) {
								record.setContentType(this.bookInfo
										.getContentType());
								record.setMajorCate(this.bookInfo
										.getMajorCate());
								record.save();
							}
							if ("picture".equals(type)) {
								record.setContentType(this.bookInfo
										.getContentType());
								record.setSizetype(this.bookInfo
										.getSizetype());
								record.save();
							}
						}
					} catch (Exception localException) {
					}
					new BookOpener(this, this.fromEndPage, isQuestionUser,
							isNoQuestionOrAnswerUser).openRecord(record);
					// 通过搜索开始阅读
					if (this.isFromSearchToDetail) {
						StatUtil.trackSearchEvent(this, "通过搜索进入书籍页并阅读");
					}
				} else {
					// Reads the book that saveCurrentBook stored in ZSPlugin, so the loader or
					// onResume must have run first.
					BookInfo info = ZSPlugin.get().getBookInfo();
					if (!AppUtil.hasReadHistory(bookId)) {
						AppUtil.addReadHistory(info.getId(),
								info.getTitle(),
								info.getFullCoverLarge(), "",
								info.getAuthor(), "", 0, 0,
								DateUtil.formatDate(
										new Date(System
												.currentTimeMillis())),
								(int) (SystemClock
										.currentThreadTimeMillis() + 3600000L));
					}
					updateSearchButton(true);
					// Chat mode for the reader: 1 from a review, 2 from a normal post, 0
					// otherwise; review wins if both flags are set.
					int hasChat = 0;
					if (isFromReview) {
						hasChat = 1;
					} else if (isFromNormalPost) {
						hasChat = 2;
					}
					new BookOpener(this, this.fromEndPage, isQuestionUser,
							isNoQuestionOrAnswerUser, hasChat).openBook(bookInfo);
					if (this.isFromSearchToDetail) {
						StatUtil.trackSearchEvent(this, "通过搜索进入书籍页并阅读");
					}
				}
				StatUtil.trackStartRead(this);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Read statistics are sent even when opening the book threw, since the exception is
			// caught above.
			reportReadEvents(true);
		}
	}

	/**
	 * Also reused by the error button to retry: it hides content and error, shows the spinner, and
	 * fetches again.
	 */
	private void loadBookInfo() {
		showLoadState(0);
		new BookInfoLoader().start(new String[]{bookId});
	}

	private void saveCurrentBook() {
		if (bookInfo != null) {
			ZSPlugin.get().setBookInfo(bookInfo);
		}
	}

	/**
	 * Dispatches by view id. The add button toggles shelf membership: removal deletes and syncs
	 * the record, then notifies; adding checks the shelf limit, creates the record and notifies.
	 * Start, author and VIP clicks each send their own statistics.
	 */
	@Override
	public void onClick(View view) {
		int vid = view.getId();
		if (vid == R.id.book_detail_info_add) {
			StatUtil.trackBookInfoClick(this, "加入书架");
			if (this.fromEndPage) {
				StatUtil.trackEndPageAddShelf(this, bookId);
			}
			if (isQuestionUser) {
				StatUtil.trackQuestionEvent(this, "出题人阅读后加入书架");
			}
			if (isNoQuestionOrAnswerUser) {
				StatUtil.trackQuestionEvent(this, "非出题人阅读后加入书架");
			}
			String str = null;
			if ((this.bookInfo != null) && (this.bookInfo != null)) {
				if (this.isOnShelf) {
					BookReadRecord.deleteAndSync(this.bookId);
					AppUtil.notifyBookRemoved(this, this.bookId);
					str = String
							.format(getString(R.string.remove_book_event),
									new Object[]{bookInfo.getTitle()});
				} else {
                    BaseActivity.sendClickEventData(clickEventData, "加入书架");
					// On a full shelf no record is created, only the overflow message is set; the
					// add-shelf statistics below still run.
					if (AccountUtil.isShelfFull()) {
						str = getString(R.string.book_add_overflow);
					} else {
						try {
							BookReadRecord.create(bookInfo);
							AppUtil.notifyBookAdded(this, this.bookId);
							boolean flag = AppUtil.get(this,
									"add_update_notify_login", true);
							// The update-notify dialog is offered only to logged-out users who
							// haven't turned it off; its checkbox feeds disableUpdateNotify
							// through the listeners.
							if (flag && !AccountUtil.isLoggedIn()) {
								try {
									View confirmDialogView = getLayoutInflater()
											.inflate(R.layout.remove_shelf_confirm,
													null, false);
									TextView msgText = (TextView) confirmDialogView
											.findViewById(R.id.remove_shelf_text);
									CheckBox removeShelfCacheCheckBox = (CheckBox) confirmDialogView
											.findViewById(R.id.remove_shelf_cache);
									TextView cancelText = (TextView) confirmDialogView
											.findViewById(R.id.tv_dialog_cancel);
									TextView confirmText = (TextView) confirmDialogView
											.findViewById(R.id.tv_dialog_confirm);
									String msgStr = getString(R.string.add_update_notify);
									msgText.setText(msgStr);
									removeShelfCacheCheckBox
											.setText(getString(R.string.add_update_not_notify));
									removeShelfCacheCheckBox.setChecked(false);
									AlertDialog confirmDialog = new AlertDialog.Builder(
											this).create();
									// The feature must be requested before show(), or the
									// window throws.
									confirmDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
									confirmDialog
											.getWindow()
											.setBackgroundDrawable(
													new ColorDrawable(Color.TRANSPARENT));
									// Zero spacing makes the custom view fill the dialog.
									int l = 0;
									int top = l;
									int right = l;
									int bottom = l;
									confirmDialog.setView(confirmDialogView, l,
											top, right, bottom);
									confirmDialog.show();
									cancelText
											.setOnClickListener(new ConfirmDialogCancelListener(
													this, removeShelfCacheCheckBox,
													confirmDialog));
									confirmText
											.setOnClickListener(new ConfirmDialogConfirmListener(
													this, removeShelfCacheCheckBox,
													confirmDialog));
								} catch (Exception localException) {
									localException.printStackTrace();
								}
							}
							reportReadEvents(false);
							try {
								// When the shelf orders by read time, the new record gets now as
								// its read time and the shelf is asked to refresh.
								if ((AccountUtil
										.shouldRefreshReadTime(this))
										&& (this.bookId != null)) {
									BookReadRecord record = BookReadRecord
											.get(this.bookId);
									if (record != null) {
										record.readTime = new Date();
										record.save();
										BusProvider.getInstance().post(
												new BookShelfRefreshEvent2());
									}
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						} catch (Exception ex) {
							ToastUtil.show(this,
									ex.getMessage());
						}
						str = String
								.format(getString(R.string.add_book_event),
										new Object[]{bookInfo
												.getTitle()});
					}
					StatUtil.trackAddShelf(this);
					if (this.bookInfo != null) {
						String str1 = this.bookInfo.getContentType();
						if (!AppUtil.isEmpty(str1) && str1.equals("epub")) {
							StatUtil.trackEpubAddShelf(this);
						}
						if (!AppUtil.isEmpty(str1) && str1.equals("picture")) {
							StatUtil.trackComicEvent(this, "漫画详情添加书架");
							StatUtil.trackComicAddShelf(this);
						}
					}
					reportAddShelfEvent();
				}
				ToastUtil.show(this, str);
			}
		} else if (vid == R.id.book_detail_info_search) {
			StatUtil.trackBookInfoClick(this, "开始阅读");
			StatUtil.trackSearchEvent(this, "详情页开始阅读");
			if (isQuestionUser) {
				StatUtil.trackQuestionEvent(this, "出题人点击回复书籍阅读");
			}
			if (isNoQuestionOrAnswerUser) {
				StatUtil.trackQuestionEvent(this, "非出题人点击非自己回复书籍阅读");
			}
			startReading();
             BaseActivity.sendClickEventData(clickEventData, "开始阅读");
		} else if (vid == R.id.author) {
			Intent localAuthorIntent = AuthorBooksActivity.newIntent(7, this, bookInfo.getAuthor());
			localAuthorIntent.putExtra("fromBookinfo", true);
			startActivity(localAuthorIntent);
			StatUtil.trackBookInfoClick(this, "作者名");
			StatUtil.trackAuthorClick(this, "详情页作者点击量");
             BaseActivity.sendClickEventData(clickEventData, "查看作者");
		} else if (vid == R.id.load_error_hint) {
			loadBookInfo();
		}
        else if (vid == R.id.tv_monthly_book) {
            // Logged-in users go straight to the monthly charge flow from source 7; others get a
            // silent login whose listener continues the flow. The click event is sent either way.
            if (AccountUtil.isLoggedIn()) {
                MonthChargeHelper helper = new MonthChargeHelper(this,
                        MonthChargeHelper.Source.BOOKINFO, 7);
                helper.open("bookinfo");
                StatUtil.trackMonthlyOpen(this, "书籍详情页面开通包月");
            } else {
                ZSPlugin.LoginListenerWrapper locallogin = ZSPlugin.get().getLoginListenerWrapper();
                if (locallogin != null) {
                    locallogin.requireLoginSilently(new MonthlyLoginListener(this));
                }
            }
            BaseActivity.sendClickEventData(clickEventData, "（VIP书籍）开通VIP");
        } else if (vid == R.id.load_error_hint_btn) {
			loadBookInfo();
		}
	}

	/**
	 * 0 shows only the spinner, 1 only the content, 2 only the error button; any other value
	 * changes nothing.
	 */
	private void showLoadState(int state) {
		switch (state) {
			case 0:
				contentView.setVisibility(View.GONE);
				loadingView.setVisibility(View.VISIBLE);
				loadErrorButton.setVisibility(View.GONE);
				break;
			case 1:
				contentView.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
				loadErrorButton.setVisibility(View.GONE);
				break;
			case 2:
				contentView.setVisibility(View.GONE);
				loadingView.setVisibility(View.GONE);
				loadErrorButton.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	/**
	 * A showing guide overlay takes the first back press and closes alone. Otherwise the normal
	 * back handling runs, and pages launched from the splash screen also open HomeActivity before
	 * finishing.
	 */
	@Override
	public void onBackPressed() {
		try {
			if ((this.guideView != null) && (GuideView.Builder.isShowing())) {
				GuideView.Builder.dismiss();
				this.guideView = null;
				return;
			}
				super.onBackPressed();
                BaseActivity.sendClickEventData(clickEventData, "返回");
		} catch (Exception localException) {
		}
		if (getIntent().getBooleanExtra("from_splash", false)) {
			startActivity(new Intent(this, HomeActivity.class));
		}
		finish();
	}

	/**
	 * Fetches the pay balance for a token and copies it into app preferences. Those values are
	 * what isNewUserActive and isMonthlyActive read afterwards.
	 */
	final class BalanceLoader extends BaseAsyncTask {

		private BookInfoActivity activity = BookInfoActivity.this;

		public BalanceLoader(Activity paramActivity) {
			super(paramActivity);
		}

		/**
		 * Initialises ApiClient before the call; an IOException is printed and gives null, which
		 * onPostExecute ignores.
		 */
		private PayBalance fetchBalance(String... paramArrayOfString) {
			try {
				ApiClient
						.init();
				PayBalance localPayBalance = ApiClient
						.get().getPayBalance(paramArrayOfString[0], false);

				return localPayBalance;
			} catch (IOException localIOException) {
				localIOException.printStackTrace();
			}
			return null;
		}

		@Override
		public final Object doInBackground(Object[] paramArrayOfObject) {
			return fetchBalance((String[]) paramArrayOfObject);
		}

		/**
		 * Stores only an ok response while the activity is still running. The total balance is
		 * coin plus voucher balance: 300 coins and 200 in vouchers store 500, with each part also
		 * stored on its own.
		 */
		@Override
		public final void onPostExecute(Object paramObject) {
			PayBalance localPayBalance = (PayBalance) paramObject;
			if (localPayBalance != null) {
				try {
					if ((localPayBalance.isOk()) && (!activity.isFinishing())) {
						AppUtil.put(ZSPlugin.getApp(), "is_new_user",
								localPayBalance.isNewUser());
						AppUtil.put(ZSPlugin.getApp(), "new_user_overtime",
								localPayBalance.getTime());
						AppUtil.put(ZSPlugin.getApp(), "user_account_monthly",
								localPayBalance.isMonthly());
						AppUtil.put(ZSPlugin.getApp(),
								"user_account_monthly_time",
								localPayBalance.getMonthly());
						AppUtil.put(ZSPlugin.getApp(), "user_account_balance",
								localPayBalance.getBalance()
										+ localPayBalance
										.getVoucherBalance());
						AppUtil.put(ZSPlugin.getApp(), "user_corn_balance",
								localPayBalance.getBalance());
						AppUtil.put(ZSPlugin.getApp(), "user_voucher_balance",
								localPayBalance.getVoucherBalance());
					}
				} catch (Exception localException) {
					localException.printStackTrace();
				}
			}
		}
	}

	/**
	 * Fetches book metadata for bookId and starts the chain: on success it shows the content,
	 * stores bookInfo, adds the related-books fragment and starts PriceLoader. A null result or a
	 * missing title shows the error state.
	 */
	final class BookInfoLoader extends BaseAsyncTask {

		private BookInfoActivity activity = BookInfoActivity.this;

		private BookInfoLoader() {
			super();
		}

		private BookInfo fetchBookInfo(String... paramArrayOfString) {
			try {
				return ApiClient
						.get().getBookInfo(paramArrayOfString[0]);
			} catch (IOException localIOException) {
				localIOException.printStackTrace();
			}
			return null;
		}

		@Override
		protected final Object doInBackground(Object[] paramArrayOfObject) {
			return fetchBookInfo((String[]) paramArrayOfObject);
		}

		@Override
		protected final void onPostExecute(Object paramObject) {
			BookInfo localBookInfo = (BookInfo) paramObject;
			super.onPostExecute(localBookInfo);
			if (!activity.isFinishing()) {
				if ((localBookInfo != null)
						&& (localBookInfo.getTitle() != null)) {
					// The action bar's right icon is hidden for epub and picture books and shown
					// for all others.
					if ((!"epub".equals(localBookInfo.getContentType()))
							&& (!"picture".equals(localBookInfo.getContentType()))) {
						if (activity.rightIcon != null) {
							activity.rightIcon.setVisibility(View.VISIBLE);
						}
					} else {
						if (activity.rightIcon != null) {
							activity.rightIcon.setVisibility(View.GONE);
						}
					}
					activity.showLoadState(1);
					activity.bookInfo = localBookInfo;
					FragmentManager localFragmentManager = activity.getSupportFragmentManager();
					FragmentTransaction localFragmentTransaction = localFragmentManager.beginTransaction();
					// commitAllowingStateLoss lets the fragment be added even after the activity
					// state was saved; an IllegalStateException is printed instead of crashing the
					// page.
					localFragmentTransaction.replace(R.id.content_frame_relate,
							RelateBooksFragment.newInstance(activity.bookId));
					try {
						localFragmentTransaction.commitAllowingStateLoss();
					} catch (IllegalStateException localIllegalStateException) {
						localIllegalStateException.printStackTrace();
					}
					activity.saveCurrentBook();
					// Price loading starts only after the book has loaded, so showBookDetail
					// always finds bookInfo set.
					activity.new PriceLoader()
							.start(new String[]{activity.bookId});
					if (activity.bookInfo != null) {
						String contentType = activity.bookInfo.getContentType();
						if (!AppUtil.isEmpty(contentType)
								&& contentType.equals("epub")) {
							StatUtil.trackEpubBookInfo(activity);
						}
						activity.pvEventData.setBookName(activity.bookInfo.getTitle());
						activity.clickEventData
								.setBookName(activity.bookInfo.getTitle());
                        BaseActivity.sendPageEvent(activity.pvEventData);
					}
					TextView scoreText = (TextView) activity.findViewById(R.id.score_book_tv);
					activity.commentShadowLayout.setVisibility(View.VISIBLE);
					activity.commentShadowLayout.setOnClickListener(activity);
					// Only an effective rating is shown; the star bar takes half the score, so 8.6
					// gives 4.3 stars.
					if ((activity.bookInfo.getRating() != null) &&
							(activity.bookInfo.getRating().isIsEffect())) {
						float scoreValue = activity.bookInfo.getRating()
								.getScore();
						String scoreStr = AccountUtil.formatScore(scoreValue);
						activity.commentStateLayout.setVisibility(View.VISIBLE);
						scoreText.setText(scoreStr);
						activity.commentStateLayout.setVisibility(View.VISIBLE);
						StarBar ratingStarBar = (StarBar) activity.findViewById(R.id.sb_star_container2);
						ratingStarBar.setIntegerMark(false);
						ratingStarBar.setStarMark(scoreValue / 2.0F);
					} else {
						activity.commentStateLayout.setVisibility(View.GONE);
					}
					// Limited books hide the whole start-read row and show the not-on-sale text
					// instead.
					if (activity.bookInfo.isLimit()) {
						((ViewGroup) activity.startReadButton.getParent()).setVisibility(View.GONE);
						activity.unPutAwayText.setVisibility(View.VISIBLE);
					}

				} else {
					activity.showLoadState(2);
				}
			}
		}

	}

	/**
	 * Fetches the price info for the book and then draws the detail and price views; a finishing
	 * activity, a null result or a response that is not ok is dropped.
	 */
	final class PriceLoader extends BaseAsyncTask {

		private BookInfoActivity activity = BookInfoActivity.this;

		private PriceLoader() {
			super();
		}

		private BookPriceInfo fetchPriceInfo(String... paramArrayOfString) {
			try {
				BookPriceInfo localBookPriceInfo = ApiClient
						.get().getBookPriceInfo(paramArrayOfString[0]);
				return localBookPriceInfo;
			} catch (IOException localIOException) {
				localIOException.printStackTrace();
			}
			return null;
		}

		@Override
		protected final Object doInBackground(Object[] paramArrayOfObject) {
			return fetchPriceInfo((String[]) paramArrayOfObject);
		}

		@Override
		protected final void onPostExecute(Object paramObject) {
			BookPriceInfo localBookPriceInfo = (BookPriceInfo) paramObject;
			super.onPostExecute(localBookPriceInfo);
			if ((activity.isFinishing()) || (localBookPriceInfo == null)
					|| (!localBookPriceInfo.isOk())) {
				return;
			}
			// priceDoc is stored even when it is null, in which case nothing is drawn and
			// updateActionButtons stays a no-op. The detail view comes before the price state so
			// the price state's button choices take effect last.
			activity.priceDoc = localBookPriceInfo.getDoc();
			if (localBookPriceInfo.getDoc() != null) {
				activity.showBookDetail();
				activity.showPriceState(localBookPriceInfo.getDoc());
			}
		}
	}

	/**
	 * Refreshes the stored account from the server's user info for the given token.
	 */
	final class UserInfoLoader extends BaseAsyncTask {

		private BookInfoActivity activity = BookInfoActivity.this;

		public UserInfoLoader(Activity paramContext) {
			super(paramContext);
		}

		private UserInfo fetchUserInfo(String... paramArrayOfString) {
			try {
				ApiClient
						.init();
				UserInfo localUserInfo = ApiClient
						.get().getUserInfo(paramArrayOfString[0]);

				return localUserInfo;
			} catch (IOException localIOException) {
				localIOException.printStackTrace();
			}
			return null;
		}

		@Override
		protected final Object doInBackground(Object[] paramArrayOfObject) {
			return fetchUserInfo((String[]) paramArrayOfObject);
		}

		/**
		 * An ok response is saved and its nickname, level, mobile and non-empty gender are copied
		 * into the stored account, which is saved and announced with UserUpdatedEvent. A
		 * "TOKEN_INVALID" code logs the user out; other failures change nothing.
		 */
		@Override
		protected final void onPostExecute(Object paramObject) {
			UserInfo localUserInfo = (UserInfo) paramObject;
			super.onPostExecute(localUserInfo);
			if (localUserInfo != null) {
				if (localUserInfo.isOk()) {
					ZSPlugin.get()
							.saveObject(localUserInfo,
									"savedObject_userinfo");
					Account localAccount = AccountUtil
							.getAccount();
					if (localAccount != null) {
						User localUser = localAccount.getUser();
						localUser.setNickname(localUserInfo.getNickname());
						localUser.setAvatar(localUser.getAvatar());
						localUser.setLv(localUserInfo.getLv());
						localUser.setMobile(localUserInfo.getMobile());
						if (!AppUtil.isEmpty(localUserInfo.getGender()))
							localUser.setGender(localUserInfo.getGender());
						try {

							ZSPlugin.saveAccount(localAccount);

							BusProvider.getInstance().post(new UserUpdatedEvent());
						} catch (Exception localException) {
						}
					}
				} else if ("TOKEN_INVALID".equals(localUserInfo.getCode())) {
					AccountUtil
							.logout(ZSPlugin.getApp());
				}
			}
		}
	}

	/**
	 * openType values understood by reportAddShelfEvent.
	 */
	private static final int OPEN_TYPE_BOOK_INFO_RECOMMEND_BFD = 3;
	private static final int OPEN_TYPE_PAGE_FOOTER_RECOMMEND_BFD = 4;
	private static final int OPEN_TYPE_PAGE_FOOTER_RECOMMEND = 2;
	private static final int OPEN_TYPE_BOOK_INFO_RECOMMEND = 1;

	/**
	 * Default launch intent: open_type 0, so no add-shelf Umeng event, and the caller's source
	 * page number, passed on to the PV event.
	 */
	public static Intent newIntent(int sourceType, Context paramContext,
								   String paramString) {
		return new IntentBuilder().setClass(paramContext, BookInfoActivity.class)
				.put("book_id", paramString).put("open_type", 0)
				.put("source_pageno", sourceType).build();
	}

	public static Intent newIntent(Context paramContext, String paramString) {
		return newIntent(-1, paramContext, paramString);
	}

	/** The page opened by the host app: it then syncs the account of the host's ticket. */
	public static Intent newIntentWithTicket(Context paramContext, String bookId, boolean isFromMG) {
		// Same as the default intent plus the is_from_MG flag that onCreate reads.
		Intent intent = newIntent(paramContext, bookId);
		intent.putExtra("is_from_MG", isFromMG);
		return intent;
	}

	/**
	 * Sets is_from_MG to true and source_pageno to -1.
	 */
	public static Intent newMgIntent(Context paramContext, String paramString, boolean isFromMG) {
		return new IntentBuilder().setClass(paramContext, BookInfoActivity.class)
				.put("book_id", paramString).put("open_type", 0)
				.put("source_pageno", -1).put("is_from_MG", Boolean.valueOf(true)).build();
	}

	/**
	 * The given open type decides which add-shelf Umeng event, if any, reportAddShelfEvent sends.
	 */
	public static Intent newIntentWithOpenType(Context paramContext, String paramString,
											   int paramInt) {
		return new IntentBuilder().setClass(paramContext, BookInfoActivity.class)
				.put("book_id", paramString).put("open_type", paramInt)
				.put("source_pageno", -1).build();
	}

	/**
	 * ISFROMEPUB true makes the start-read button just finish this page; the source page number is
	 * fixed at 8.
	 */
	public static Intent newEpubIntent(Context paramContext,
									   String paramString, boolean paramBoolean, int sourceType) {
		return new IntentBuilder().setClass(paramContext, BookInfoActivity.class)
				.put("book_id", paramString).put("ISFROMEPUB", Boolean.valueOf(true))
				.put("source_pageno", 8).build();
	}
}
