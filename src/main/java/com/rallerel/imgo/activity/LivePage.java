/*
 * Shows live channels in four tabbed lists: the groups parsed under the HNTVLive, OtherLive and
 * PayLive keys, plus favourites read from a local database. Only one list is visible at a time.
 * onCreate binds the views, requests the channel JSON and selects the first tab, and the request
 * handler splits that one response into per-group lists with JsonParse and builds the adapters.
 * changeStatus recolours the tab buttons, toggles list visibility and records the current tab in
 * mStatus, which onResume reads to decide whether to fetch the pay list again. A banner ad view is
 * built during binding and destroyed in onDestroy.
 */
package com.rallerel.imgo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmelia.mocast.NorviViaAd;
import com.calmelia.mocast.NorviViaAdListener;
import com.calmelia.mocast.NorviViaAdView;
import com.calmelia.mocast.NorviViaEventCode;
import com.rallerel.imgo.adapter.LVAdapter4LivePage;
import com.rallerel.imgo.dao.LiveFaverateDBHelper;
import com.rallerel.imgo.sys.Constants;
import com.rallerel.imgo.util.JsonParse;
import com.rallerel.imgo.util.MgqDataHandler;
import com.rallerel.imgo.util.MgqRestClient;
import com.rallerel.imgo.util.UserUtil;
import com.rallerel.imgo.vo.LiveChannel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 频道页面
 */
public class LivePage extends BaseView {
	public final static String TAG = "LivePage";
	/**
	 * Group keys passed to JsonParse.toSDLiveAllChannelList to pull each list out of the same
	 * response.
	 */
	private static final String HNTV = "HNTVLive";// 湖南频道
	private static final String OTHERTV = "OtherLive";// 内地频道
	private static final String PAYTV = "PayLive";// 付费
	private static final String ALLTV = "AllLive";// 全部台
	/**
	 * Tab indices accepted by changeStatus; any other value changes no view but is still stored in
	 * mStatus.
	 */
	public static final int STATUS_RALLEREL = 0;
	public static final int STATUS_LOCAL = 1;
	public static final int STATUS_PAY = 2;
	public static final int STATUS_FAVORATE = 3;
	private TextView mRalleRel, mLocal, mPay, mFavorate;
	private ListView mListRalleRel, mListLocal, mListPay, mListFavorate;
	LVAdapter4LivePage mAdapterRalleRel, mAdapterLocal, mAdapterPay,mAdapterFavorate;
	/**
	 * The three network lists stay null until the first successful response, while mFaverateTV is
	 * reloaded from mDBHelper whenever the favourites tab is tapped or the activity restarts.
	 */
	private ArrayList<LiveChannel> mHNTV, mOtherTV, mPayTV,mFaverateTV;
	/**
	 * Parsed from the AllLive group; a null result after parsing makes getData show a retry dialog
	 * instead of filling the lists.
	 */
	private ArrayList<LiveChannel> mChannelInfos;
	private LiveFaverateDBHelper mDBHelper;
	/**
	 * Currently visible tab, written only at the end of changeStatus.
	 */
	int mStatus = STATUS_RALLEREL;
	String parms;
	/**
	 * Set in onPause and cleared in onStop, so onResume sees true only after a pause that did not
	 * go on to onStop.
	 */
	boolean mIsNeedRefresh = false;
	
	private RelativeLayout mAdLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.setDebugMode(false);
		setContentView(R.layout.live_page);
		parms = getIntent().getStringExtra("live");
		
		// Order matters: bindControls must run first, because getData reads mDBHelper and
		// changeStatus touches the buttons and lists it looks up.
		bindControls();
		getData();
		changeStatus(STATUS_RALLEREL);
		// The channel lists are filled later in the request handler created by getData, not here,
		// so the dialog is dismissed without waiting for them.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// The extra banner is added only when Constants.adSwitchData.liveAd is true.
		if (Constants.adSwitchData.liveAd) {
			initMogoBannerAd();
		}
	}

	@Override
	public void onResume() {
		// 回到付费列表时重新拉取付费频道
		if (mIsNeedRefresh && mStatus == STATUS_PAY) {
			mIsNeedRefresh = false;
			// Same endpoint as getData, but only the PayLive group is parsed, so the other tabs
			// keep their earlier data.
			String url = "http://m.tvportal.example/json/phone/GetLive_SD_new.aspx";
			MgqRestClient.get(url, null, new MgqDataHandler(LivePage.this, true, false) {
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				try {
					// A parse failure is caught and only printed, leaving the previous pay list on
					// screen.
					mPayTV = (ArrayList<LiveChannel>) JsonParse.toSDLiveAllChannelList(response,
							LivePage.PAYTV);
					updatePayTVList();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			}, LivePage.this);
		}
		
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		mIsNeedRefresh = true;// 从播放页面回来时跳转到付费播放页面时判断是否刷新
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		mIsNeedRefresh = false;// 一从本页面跳出都不恢复跳过来时自动刷新
		super.onStop();
	};
	
	@Override
	protected void onDestroy() {
		// adView is created by initAd inside bindControls, so it is set once onCreate has bound
		// the controls.
		adView.destroy();
		super.onDestroy();
	}
	
	
	/**
	 * Banner view owned by this activity, created in initAd and released in onDestroy.
	 */
	private NorviViaAdView adView;
	/**
	 * 初始化广告条
	 */
	private void initAd() {
		// 广告条
		adView = new NorviViaAdView(this);
		adView.setIconId(new int[] { R.drawable.norvivia_icon0,
			R.drawable.norvivia_icon1, R.drawable.norvivia_icon2,
			R.drawable.norvivia_icon3, R.drawable.norvivia_icon4,
			R.drawable.norvivia_icon5, R.drawable.norvivia_icon6,
			R.drawable.norvivia_icon7 });
		adView.setTestMode(false);
		adView.setRefresh(true);
		// 添加广告条监听器
		adView.setNorviViaAdListener(new NorviViaAdListener() {
			@Override
			public void onEvent(NorviViaAd ad, NorviViaEventCode eventCode) {
			}
		});
		
		
		// Close button on the right edge of the ad container, vertically centred with a 10-pixel
		// right margin; tapping it hides the whole container, not only the banner.
		ImageView closeBtn = new ImageView(this);
		RelativeLayout.LayoutParams closeParam = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		closeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeParam.addRule(RelativeLayout.CENTER_VERTICAL);
		closeParam.setMargins(0, 0, (int)10, 0);
		closeBtn.setBackgroundResource(R.drawable.x2);
		closeBtn.setClickable(true);
		closeBtn.setLayoutParams(closeParam);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mAdLayout.setVisibility(View.GONE);
			}
		});

		// The ad is requested before the view is attached to mAdLayout.
		adView.downloadAd();

		// 把一个View添加到Activity中
		mAdLayout.addView(adView);
		// Added after the banner, so RelativeLayout draws it on top of the banner.
		mAdLayout.addView(closeBtn);
	}
	
	@Override
	public void bindControls() {
		// Created first because getData reads favourites through it right after this method
		// returns.
		mDBHelper = new LiveFaverateDBHelper(this);
		mAdLayout = (RelativeLayout)findViewById(R.id.adLayout);
		mRalleRel = (TextView) findViewById(R.id.btn_rallerel);
		mLocal = (TextView) findViewById(R.id.btn_local);
		mPay = (TextView) findViewById(R.id.btn_pay);
		mFavorate = (TextView) findViewById(R.id.btn_favorate);
		// All tabs start white; changeStatus then highlights the selected one.
		mRalleRel.setTextColor(this.getResources().getColor(R.color.white));
		mLocal.setTextColor(this.getResources().getColor(R.color.white));
		mPay.setTextColor(this.getResources().getColor(R.color.white));
		mFavorate.setTextColor(this.getResources().getColor(R.color.white));

		mListRalleRel = (ListView) findViewById(R.id.lv_rallerel);
		mListLocal = (ListView) findViewById(R.id.lv_local);
		mListPay = (ListView) findViewById(R.id.lv_pay);
		mListFavorate = (ListView) findViewById(R.id.lv_favorate);
		// One listener serves all tabs and dispatches on the view id.
		MyOnClickListener listener = new MyOnClickListener();
		mRalleRel.setOnClickListener(listener);
		mRalleRel.setSelected(true);
		mLocal.setOnClickListener(listener);
		mPay.setOnClickListener(listener);
		mFavorate.setOnClickListener(listener);
		
		
		// initAd needs mAdLayout, which is looked up at the top of this method.
		initAd();
	}

	public void getData() {
		// Favourites are read from the database directly, before the network request is issued.
		mFaverateTV = new ArrayList<LiveChannel>();
		mFaverateTV = mDBHelper.getAll();
		mChannelInfos = new ArrayList<LiveChannel>();
		// Parses the same response once per group key; an exception or a null AllLive list shows
		// the retry dialog and leaves the adapters unset.
		MgqDataHandler dataHandler = new MgqDataHandler(LivePage.this, true, false) {
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				try {
					mHNTV = (ArrayList<LiveChannel>) JsonParse.toSDLiveAllChannelList(response, HNTV);
					mOtherTV = (ArrayList<LiveChannel>) JsonParse.toSDLiveAllChannelList(response,OTHERTV);
					mPayTV = (ArrayList<LiveChannel>) JsonParse.toSDLiveAllChannelList(response, PAYTV);
					mChannelInfos = (ArrayList<LiveChannel>) JsonParse.toSDLiveAllChannelList(response,ALLTV);
					// 解析全部
					if (mChannelInfos == null) {
						showDialog(getString(R.string.common_remind),
								getString(R.string.error_neterror_retry));
					} else {
						updateListView();
					}
				} catch (Exception e) {
					e.printStackTrace();
					showDialog(getString(R.string.common_remind),
							getString(R.string.error_neterror_retry));
				}

			}
		};
		MgqRestClient.get("http://m.tvportal.example/json/phone/GetLive_SD_new.aspx", null, dataHandler, this);
		
	}

	/**
	 * Builds adapters for the first, second and favourites tabs; the pay tab is filled separately
	 * by updatePayTVList.
	 */
	public void updateListView() {
		mAdapterRalleRel = new LVAdapter4LivePage(LivePage.this, mHNTV);
		mAdapterLocal = new LVAdapter4LivePage(LivePage.this, mOtherTV);
		mAdapterFavorate = new LVAdapter4LivePage(LivePage.this, mFaverateTV);
		mListRalleRel.setAdapter(mAdapterRalleRel);
		mListLocal.setAdapter(mAdapterLocal);
		mListFavorate.setAdapter(mAdapterFavorate);

		mListRalleRel
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						int ChannelID = mChannelInfos.get(position)
								.getChannelId();// 该台的id
					}
				});
	}

	/**
	 * Rebuilds the pay adapter from whatever mPayTV holds now, so it can run again after a new
	 * fetch.
	 */
	private void updatePayTVList() {
		mAdapterPay = new LVAdapter4LivePage(this, mPayTV);
		mListPay.setAdapter(mAdapterPay);
	}

	/**
	 * 改变顶部导航状态
	 */
	public void changeStatus(int status) {
		// Each case sets all four buttons and lists explicitly, so exactly one tab is highlighted,
		// selected and visible whatever the previous state; for example changeStatus(STATUS_PAY)
		// shows mListPay and hides the other three.
		switch (status) {
		case STATUS_RALLEREL:
			mRalleRel.setTextColor(getResources().getColor(R.color.txt_selected_live_top));
			mLocal.setTextColor(getResources().getColor(R.color.white));
			mPay.setTextColor(getResources().getColor(R.color.white));
			mFavorate.setTextColor(getResources().getColor(R.color.white));
			mRalleRel.setSelected(true);
			mLocal.setSelected(false);
			mPay.setSelected(false);
			mFavorate.setSelected(false);
			mListRalleRel.setVisibility(View.VISIBLE);
			mListLocal.setVisibility(View.GONE);
			mListPay.setVisibility(View.GONE);
			mListFavorate.setVisibility(View.GONE);
			break;
		case STATUS_LOCAL:
			mRalleRel.setTextColor(getResources().getColor(R.color.white));
			mLocal.setTextColor(getResources().getColor(R.color.txt_selected_live_top));
			mPay.setTextColor(getResources().getColor(R.color.white));
			mFavorate.setTextColor(getResources().getColor(R.color.white));
			mRalleRel.setSelected(false);
			mLocal.setSelected(true);
			mPay.setSelected(false);
			mFavorate.setSelected(false);
			mListRalleRel.setVisibility(View.GONE);
			mListLocal.setVisibility(View.VISIBLE);
			mListPay.setVisibility(View.GONE);
			mListFavorate.setVisibility(View.GONE);
			break;
		case STATUS_PAY:
			mRalleRel.setTextColor(getResources().getColor(R.color.white));
			mLocal.setTextColor(getResources().getColor(R.color.white));
			mPay.setTextColor(getResources().getColor(R.color.txt_selected_live_top));
			mFavorate.setTextColor(getResources().getColor(R.color.white));
			mRalleRel.setSelected(false);
			mLocal.setSelected(false);
			mPay.setSelected(true);
			mFavorate.setSelected(false);
			mListRalleRel.setVisibility(View.GONE);
			mListLocal.setVisibility(View.GONE);
			mListPay.setVisibility(View.VISIBLE);
			mListFavorate.setVisibility(View.GONE);
			break;
		case STATUS_FAVORATE:
			mRalleRel.setTextColor(getResources().getColor(R.color.white));
			mLocal.setTextColor(getResources().getColor(R.color.white));
			mPay.setTextColor(getResources().getColor(R.color.white));
			mFavorate.setTextColor(getResources().getColor(R.color.txt_selected_live_top));
			mRalleRel.setSelected(false);
			mLocal.setSelected(false);
			mPay.setSelected(false);
			mFavorate.setSelected(true);
			mListRalleRel.setVisibility(View.GONE);
			mListLocal.setVisibility(View.GONE);
			mListPay.setVisibility(View.GONE);
			mListFavorate.setVisibility(View.VISIBLE);
			break;
		}

		mStatus = status;

	}

	@Override
	protected void onRestart() {
		// Reloads favourites when returning to a stopped activity; the null checks skip this if
		// the views or helper were never bound.
		if(mListFavorate!=null&& mDBHelper!=null)
		{
			mFaverateTV = mDBHelper.getAll();
			mAdapterFavorate = new LVAdapter4LivePage(LivePage.this, mFaverateTV);
			mListFavorate.setAdapter(mAdapterFavorate);
		}
		super.onRestart();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event is intercepted; repeats from holding the key fall through to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public int getmStatus() {
		return mStatus;
	}

	/**
	 * Logged in means UserUtil returns a ticket that is neither null nor empty.
	 */
	public boolean isLogin() {
		String ticket = UserUtil.getTicket(this);
		if (ticket == null || "".equalsIgnoreCase(ticket)) {
			return false;
		} else {
			return true;
		}

	}

	class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View target) {
			switch (target.getId()) {
			case R.id.btn_rallerel:
				changeStatus(STATUS_RALLEREL);
				break;
			case R.id.btn_local:
				changeStatus(STATUS_LOCAL);
				break;
			case R.id.btn_pay:
				// The pay adapter is rebuilt on every tap, so a list replaced by a handler is
				// shown.
				updatePayTVList();
				changeStatus(STATUS_PAY);
				break;
			case R.id.btn_favorate:
				// Favourites are re-read from the database on each tap before the tab is shown.
				mFaverateTV = mDBHelper.getAll();
				mAdapterFavorate = new LVAdapter4LivePage(LivePage.this, mFaverateTV);
				mListFavorate.setAdapter(mAdapterFavorate);
				changeStatus(STATUS_FAVORATE);
				break;
			case R.id.his_button:
				Intent intent = new Intent();
				intent.setClass(LivePage.this, HistoryPage.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}

	// 获取付费直播列表
	MgqDataHandler payHandler = new MgqDataHandler(this, false, false) {
		// Parses with JsonParse.parsePayTV instead of the group parser; a null result shows the
		// retry dialog, and an exception is only printed.
		@Override
		public void onSuccess(String response) {
			super.onSuccess(response);
			try {
				mPayTV = (ArrayList<LiveChannel>) JsonParse.parsePayTV(response);
				if (mPayTV == null) {
					showDialog(getString(R.string.common_remind),
							getString(R.string.error_neterror_retry));
				} else {
					updatePayTVList();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
