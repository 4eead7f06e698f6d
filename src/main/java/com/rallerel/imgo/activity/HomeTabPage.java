/*
 * Hosts the app's five-tab home screen and an optional start-up splash image. onCreate finds the
 * views, sizes the tab bar from the screen width, registers five tab activities and syncs the
 * radio buttons and backgrounds to the current tab. It then stores a public key fetched from the
 * server and reports an online statistic. A SHOW_AD preference decides whether a remote splash
 * image is shown for two seconds before the tab container appears, and the flag is reset to false
 * each time the splash is requested. The back key opens an exit confirmation dialog instead of
 * leaving directly.
 */
package com.rallerel.imgo.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.rallerel.imgo.sys.AppSystem;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.JsonParse;
import com.rallerel.imgo.util.MangoStatistics;
import com.rallerel.imgo.util.MgqDataHandler;
import com.rallerel.imgo.util.MgqRestClient;
import com.rallerel.imgo.util.TLog;
import com.manguo.statistic.www.DataStatisticsSDK;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class HomeTabPage extends BaseTabActivity {
	private static final boolean DEBUG = true;
	/**
	 * Captured once when the class is initialised; mLog checks it before writing anything.
	 */
	private static boolean debug = AppSystem.SYS_DEBUG;
	public TabHost tabHost;
	public RelativeLayout bgRecommend;
	public RelativeLayout bgLive;
	public RelativeLayout bgChannel;
	public RelativeLayout bgSearch;
	public RelativeLayout bgMore;
	private RadioButton tabRecommend;
	private RadioButton tabLive;
	private RadioButton tabChannel;
	private RadioButton tabSearch;
	private RadioButton tabMore;
	/**
	 * Fallback tab bar height in pixels, kept only when bindControls sees a non-positive screen
	 * width.
	 */
	private int cellHeight = 111;
	private HashMap<String, String> paramsMap = new HashMap<String, String>();
	/**
	 * Characters cut from the start (head) and end (end) of the key response in getData; a
	 * response shorter than their sum, 53, is rejected.
	 */
	private int head = 27;
	private int end = 26;
	/**
	 * Message code that mHandler turns into toHomePage, posted by showAdView after the splash
	 * image is set.
	 */
	private static final int MSG_START_TIMER = 0X43;
	private ImageView iv;
	private LinearLayout ll;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabs);
		MobclickAgent.setDebugMode(false);
		// Must run first: initTab and statusChange use tabHost and the radio buttons it looks up,
		// and showAdView posts to the mHandler it creates.
		bindControls();
		initTab();
		statusChange();
		getData();

		getIntent();

		SharedPreferences prefs = getSharedPreferences("SHOW_AD",
				Context.MODE_PRIVATE);
		// A missing key reads as false, so the splash is shown only when the flag is stored as
		// true.
		boolean isShowAD = prefs.getBoolean("SHOW_AD", false);

		if (isShowAD) {
			showAdView();
		} else {
			// Without a splash, the image is hidden and the tab container is shown at once, with
			// no animation.
			iv.setVisibility(View.GONE);
			ll.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reached either directly, when the response has no usable image address, or two seconds after
	 * the image is shown, through the MSG_START_TIMER message.
	 */
	private void toHomePage() {
		Animation am = AnimationUtils.loadAnimation(this, R.anim.ad_anim_out);
		iv.startAnimation(am);
		Animation am1 = AnimationUtils.loadAnimation(this, R.anim.ad_anim_in);
		ll.startAnimation(am1);
		iv.setVisibility(View.GONE);
		ll.setVisibility(View.VISIBLE);
	}

	private void showAdView() {

		MgqRestClient.get("http://m.video-portal.example/json/phone/GetStartAD.aspx", null, new MgqDataHandler(this,
				false, false) {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				try {

					// A null response shows a network error dialog and then finishes this
					// activity.
					if (content == null) {
						showDialog(getString(R.string.common_remind),
								getString(R.string.error_neterror_checknet));
						finish();
					} else {
						String uri = JsonParse.getStartAd(content);

						// A null or empty address skips the image and goes straight to the tabs.
						if (uri != null) {
							if (!"".equalsIgnoreCase(uri)) {
								iv.setVisibility(View.VISIBLE);
								ll.setVisibility(View.GONE);
								ImageLoaderHelper.displayImage(0, iv, uri);
								Message msg = new Message();
								msg.what = MSG_START_TIMER;
								// The delay is 2 * 1000 = 2000 ms, the time the splash image stays
								// on screen.
								mHandler.sendMessageDelayed(msg, 2 * 1000);
							} else {
								toHomePage();
							}
						} else {
							toHomePage();
						}

					}

				} catch (Exception e) {
					// Parsing or image errors are only printed, so the visibility of the image and
					// the tab container is left as it was.
					e.printStackTrace();
				}
			}
		}, this);

		// The flag is cleared on every call, whatever the response turns out to be.
		SharedPreferences.Editor sharedata = getSharedPreferences("SHOW_AD", Context.MODE_PRIVATE)
				.edit();
		sharedata.putBoolean("SHOW_AD", false);

		sharedata.commit();

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	private void initTab() {
		// Clearing first means that calling this again rebuilds the tabs rather than appending
		// five more.
		tabHost.clearAllTabs();

		// The tabs are added in the order 0 to 4, and statusChange and MyClickHandler depend on
		// those same indexes.
		Intent tabIntent = new Intent(this, ComtActivity.class);
		TabHost.TabSpec tabSpec = null;
		tabSpec = tabHost.newTabSpec("tab_recommend");
		tabSpec.setIndicator("Tab0", getResources().getDrawable(
				R.drawable.tab_recommend));
		tabSpec.setContent(tabIntent);
		tabHost.addTab(tabSpec);

		tabIntent = new Intent(this, LivePage.class);
		tabSpec = tabHost.newTabSpec("tab_live");
		tabSpec.setIndicator("Tab1",
				getResources().getDrawable(R.drawable.tab_live));
		tabSpec.setContent(tabIntent);
		tabHost.addTab(tabSpec);

		tabIntent = new Intent(this, ChannelPage.class);
		tabSpec = tabHost.newTabSpec("tab_channel");
		tabSpec.setIndicator("Tab2",
				getResources().getDrawable(R.drawable.tab_channel));
		tabSpec.setContent(tabIntent);
		tabHost.addTab(tabSpec);

		tabIntent = new Intent(this, SearchPage.class);
		tabSpec = tabHost.newTabSpec("tab_search");
		tabSpec.setIndicator("Tab3",
				getResources().getDrawable(R.drawable.tab_search_normal));
		tabSpec.setContent(tabIntent);
		tabHost.addTab(tabSpec);

		tabIntent = new Intent(this, MorePage.class);
		tabSpec = tabHost.newTabSpec("tab_more");
		tabSpec.setIndicator("Tab4",
				getResources().getDrawable(R.drawable.tab_more));
		tabSpec.setContent(tabIntent);
		tabHost.addTab(tabSpec);

		// Starting on tab 0 means the statusChange call in onCreate always highlights the
		// recommend tab.
		tabHost.setCurrentTab(0);
	}

	private void statusChange() {
		// Exactly one radio button is checked and one background is set to selected, matching this
		// index. Cases 1 to 4 also log an analytics event and case 0 does not. Any other index
		// changes nothing.
		int status = tabHost.getCurrentTab();
		switch (status) {
		case 0:
			tabRecommend.setChecked(true);
			tabLive.setChecked(false);
			tabChannel.setChecked(false);
			tabSearch.setChecked(false);
			tabMore.setChecked(false);

			bgRecommend.setBackgroundResource(R.drawable.tab_bg_selected);
			bgLive.setBackgroundResource(R.drawable.tab_bg_normal);
			bgChannel.setBackgroundResource(R.drawable.tab_bg_normal);
			bgSearch.setBackgroundResource(R.drawable.tab_bg_normal);
			bgMore.setBackgroundResource(R.drawable.tab_bg_normal);
			break;
		case 1:
			tabRecommend.setChecked(false);
			tabLive.setChecked(true);
			tabChannel.setChecked(false);
			tabSearch.setChecked(false);
			tabMore.setChecked(false);

			bgLive.setBackgroundResource(R.drawable.tab_bg_selected);
			bgRecommend.setBackgroundResource(R.drawable.tab_bg_normal);
			bgChannel.setBackgroundResource(R.drawable.tab_bg_normal);
			bgSearch.setBackgroundResource(R.drawable.tab_bg_normal);
			bgMore.setBackgroundResource(R.drawable.tab_bg_normal);
			// 友盟统计
			MobclickAgent.onEvent(this, "LiveView");
			break;
		case 2:
			tabRecommend.setChecked(false);
			tabLive.setChecked(false);
			tabChannel.setChecked(true);
			tabSearch.setChecked(false);
			tabMore.setChecked(false);

			bgChannel.setBackgroundResource(R.drawable.tab_bg_selected);
			bgRecommend.setBackgroundResource(R.drawable.tab_bg_normal);
			bgLive.setBackgroundResource(R.drawable.tab_bg_normal);
			bgSearch.setBackgroundResource(R.drawable.tab_bg_normal);
			bgMore.setBackgroundResource(R.drawable.tab_bg_normal);
			// 友盟统计
			MobclickAgent.onEvent(this, "ChannelView");
			break;
		case 3:
			tabRecommend.setChecked(false);
			tabLive.setChecked(false);
			tabChannel.setChecked(false);
			tabSearch.setChecked(true);
			tabMore.setChecked(false);

			bgSearch.setBackgroundResource(R.drawable.tab_bg_selected);

			bgRecommend.setBackgroundResource(R.drawable.tab_bg_normal);
			bgLive.setBackgroundResource(R.drawable.tab_bg_normal);
			bgChannel.setBackgroundResource(R.drawable.tab_bg_normal);
			bgMore.setBackgroundResource(R.drawable.tab_bg_normal);
			// 友盟统计
			MobclickAgent.onEvent(this, "SearchView");
			break;
		case 4:
			tabRecommend.setChecked(false);
			tabLive.setChecked(false);
			tabChannel.setChecked(false);
			tabSearch.setChecked(false);
			tabMore.setChecked(true);

			bgMore.setBackgroundResource(R.drawable.tab_bg_selected);
			bgRecommend.setBackgroundResource(R.drawable.tab_bg_normal);
			bgLive.setBackgroundResource(R.drawable.tab_bg_normal);
			bgChannel.setBackgroundResource(R.drawable.tab_bg_normal);
			bgSearch.setBackgroundResource(R.drawable.tab_bg_normal);
			// 友盟统计
			MobclickAgent.onEvent(this, "MyProfileView");
			break;
		default:
			break;
		}
	}

	public void bindControls() {

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);

		int sWidth = metric.widthPixels;
		mLog("--------------------sWidth="+sWidth);
		if (sWidth > 0) {
			// One fifth of the width scaled by 10/13 in integer steps. For example, 720 px gives
			// 720/5=144, then 1440, then 1440/13=110; 1080 px gives 166.
			cellHeight = ((sWidth / 5) * 10) / 13;
		}

		tabHost = getTabHost();
		tabRecommend = (RadioButton) findViewById(R.id.tab_recommend);
		tabLive = (RadioButton) findViewById(R.id.tab_live);
		tabChannel = (RadioButton) findViewById(R.id.tab_channel);
		tabSearch = (RadioButton) findViewById(R.id.tab_search);
		tabMore = (RadioButton) findViewById(R.id.tab_more);

		LinearLayout layout = (LinearLayout) findViewById(R.id.main_tab_group);
		// Applies the computed height to the row that holds the five tab buttons.
		layout.getLayoutParams().height = cellHeight;

		bgRecommend = (RelativeLayout) findViewById(R.id.tab_recommend_bg);
		bgLive = (RelativeLayout) findViewById(R.id.tab_live_bg);
		bgChannel = (RelativeLayout) findViewById(R.id.tab_channel_bg);
		bgSearch = (RelativeLayout) findViewById(R.id.tab_search_bg);
		bgMore = (RelativeLayout) findViewById(R.id.tab_more_bg);

		// One listener serves all five buttons and tells them apart by view id.
		MyClickHandler listener = new MyClickHandler();
		tabRecommend.setOnClickListener(listener);
		tabLive.setOnClickListener(listener);
		tabChannel.setOnClickListener(listener);
		tabSearch.setOnClickListener(listener);
		tabMore.setOnClickListener(listener);

		iv = (ImageView) findViewById(R.id.iv);
		ll = (LinearLayout) findViewById(R.id.ll);

		// Created without a Looper argument, so it binds to the thread running onCreate, the main
		// thread, where toHomePage can touch views. Message codes other than MSG_START_TIMER are
		// ignored.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case MSG_START_TIMER:
					toHomePage();
					break;
				}
			}
		};
	}

	/**
	 * Maps each radio button id to its tab index, then reruns statusChange so the checked states
	 * and backgrounds follow the switch.
	 */
	class MyClickHandler implements View.OnClickListener {
		@Override
		public void onClick(View target) {
			switch (target.getId()) {
			case R.id.tab_recommend:
				tabHost.setCurrentTab(0);
				statusChange();
				break;
			case R.id.tab_live:
				tabHost.setCurrentTab(1);
				statusChange();
				break;
			case R.id.tab_channel:
				tabHost.setCurrentTab(2);
				statusChange();
				break;
			case R.id.tab_search:
				tabHost.setCurrentTab(3);
				statusChange();
				break;
			case R.id.tab_more:
				tabHost.setCurrentTab(4);
				statusChange();
				break;
			}
		}
	}

	/**
	 * 获取客户端公钥
	 */
	public void getData() {

		// Stores the key under RSAPBK in USERDATA after removing head characters from the front
		// and end characters from the back, then newlines and outer spaces. For example, a
		// 100-character response keeps characters 27 to 73, which is 47 characters.
		MgqRestClient.get("https://m.video-portal.example/json/phone/GetRSAPublicKey.aspx", null, new MgqDataHandler(this,
				false, false) {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				// A null response or one under 53 characters shows a retry dialog and stores
				// nothing, so any earlier stored key stays.
				if (content == null || content.length() < head + end) {
					showDialog(getString(R.string.common_remind),
							getString(R.string.error_neterror_retry));
				} else {
					String json = content.substring(head);
					String trimStr = json.substring(0,
							json.length() - end).replaceAll("\n", "").trim();
					TLog.i("devtag", "RSA:" + trimStr + "==");

					SharedPreferences.Editor sharedata = getSharedPreferences("USERDATA", Context.MODE_PRIVATE)
							.edit();
					sharedata.putString("RSAPBK", trimStr);
					sharedata.commit();
				}
			}
		}, this);

		// Runs right after the key request is issued and does not wait for its reply.
		new MangoStatistics(HomeTabPage.this).doGather(GATHER_ONLINE);

	}

	/**
	 * Code passed to MangoStatistics.doGather from getData.
	 */
	private static final int GATHER_ONLINE = 86;
	private static final int GATHER_ERROR = 85;
	private static final int GATHER_START = 87;

	private static final boolean ONLINE_GATHER_FLAG = true;

	private static final int GATHER_JUMP = 300000;
	private static final String TAG = "imgo:HomeTabPage";

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isDown = false;

		// Only the first back-key event of a press, with repeat count 0, opens the dialog and is
		// consumed. Repeats and all other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) // 按下的如果是BACK，同时没有重复
		{
			showExitDialog();
			isDown = true;
		} else {
			isDown = super.onKeyDown(keyCode, event);
		}

		return isDown;
	}

	public void showExitDialog() {

		SharedPreferences prefs = getSharedPreferences("LOGOEGG",
				Context.MODE_PRIVATE);
		// The greeting name falls back to the default when the stored value is missing, null or
		// blank.
		String userName = prefs.getString("LOGOEGGNAME", "亲");

		if (userName == null || userName.trim().equals("")) {
			userName = "亲";
		}

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getString(R.string.app_name));
		dialog.setMessage(userName + "," + getString(R.string.dialog_exit));
		// The positive button is labelled with the cancel text and only dismisses the dialog.
		// Leaving the app is on the negative button.
		dialog.setPositiveButton(getString(R.string.dialog_exit_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		dialog.setNegativeButton(getString(R.string.dialog_exit_ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// If either exit call throws, the process ends with System.exit(0). If
						// app.exit throws, the statistics SDK exit is skipped.
						try {
							app.exit();
							DataStatisticsSDK.getInstance().exit();
						} catch (Exception e) {
							System.exit(0);
						}
					}
				});
		dialog.show();
	}

	private static void mLog(String str) {
		if (debug) {
			AppSystem.log(TAG, str);
		}
	}
}
