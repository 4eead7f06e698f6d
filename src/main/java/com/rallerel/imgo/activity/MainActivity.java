/*
 * Runs the app's main screen. onCreate first shows a full-screen splash with a channel logo and an
 * optional cached boot ad image. It then attaches one MainFragment, which owns the tabs and is
 * reused by tag after recreation, and routes outside-start and notification extras to a tab or a
 * page. handleOutsideJump and openNamedTab run in onCreate and again in onNewIntent, and each
 * removes the extras it used so the same intent is never acted on twice. Startup also starts a
 * status timer, a delayed preference step, location, push setup and a ticket check. Back first
 * closes the input panel, then needs a second press within 2000 ms to exit.
 */
package com.rallerel.imgo.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabWidget;

import com.rallerel.imgo.R;
import com.rallerel.imgo.fragment.ChannelDetailFragment;
import com.rallerel.imgo.fragment.ChannelFragment;
import com.rallerel.imgo.fragment.DownloadFragmentRoot;
import com.rallerel.imgo.fragment.SearchFragment;
import com.rallerel.imgo.fragment.TrumpChannelFragment;
import com.rallerel.imgo.fragment.UserCenterFragment2;
import com.rallerel.imgo.global.AppState;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.entity.CheckTicketStateEntity;
import com.rallerel.imgo.net.p2p.P2pManager;
import com.rallerel.imgo.util.BitmapUtils;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.util.StatsEvents;
import com.rallerel.imgo.util.ToastUtils;
import com.rallerel.imgo.view.CustomInsetsRelativeLayout;
import com.rallerel.imgo.view.FragmentTabHost;
import com.rallerel.imgo.vast.VastPlayer;
import com.rallerel.mpdt.util.LocationHelper;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.cyvenor.ui.browser.ImgoOpenScheme;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.download.DownloadActivity;
import com.cyvenor.ui.main.MainFragment;
import com.cyvenor.base.DialogShowingActivity;
import com.cyvenor.event.TabSwitchEvent;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.cyvenor.ui.nightmode.SkinnableActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;

/**
 * 主界面Activity
 *
 * Holds MainFragment and its tabs. Outside starts (push, deep link, boot ad) arrive with
 * extra_boot_outside and say where to go with extra_outside_jump_type and
 * extra_outside_jump_data.
 */
public class MainActivity extends SkinnableActivity implements DialogShowingActivity {
	/**
	 * Boolean extra that marks an intent as an outside start; without it handleOutsideJump ignores
	 * the other two extras.
	 */
	public static final String EXTRA_BOOT_OUTSIDE = "extra_boot_outside";
	public static final String EXTRA_OUTSIDE_JUMP_TYPE = "extra_outside_jump_type";
	/**
	 * Bundle extra whose key depends on the type: index for a tab, jump_path for a web page,
	 * jump_url for a scheme.
	 */
	public static final String EXTRA_OUTSIDE_JUMP_DATA = "extra_outside_jump_data";
	/** Web page; the url is in jump_path. */
	public static final int JUMP_TYPE_WEB = 20;
	/** The home tab. */
	public static final int JUMP_TYPE_HOME = 25;
	/** A main tab, by index. */
	public static final int JUMP_TYPE_INDEX_TAB = 49;
	/** A scheme url in jump_url, routed like a deep link. */
	public static final int JUMP_TYPE_SCHEME = 52;
	/**
	 * Tag under which MainFragment is added, so onCreate after recreation finds and reuses the
	 * existing instance instead of adding a second one.
	 */
	private static final String TAG_MAIN_FRAGMENT = "main_fragment";

	/** True while a dialog covers the main screen; notice layers wait for it. */
	public static boolean isDialogShowing = false;

	/**
	 * Returns the static flag, so every instance gives the same answer; closeWebDialog and
	 * onDestroy reset it to false.
	 */
	@Override
	public boolean isDialogShowing() {
		return isDialogShowing;
	}

	/**
	 * Assigned in onCreate before any intent handling; openNamedTab and handleOutsideJump use it
	 * without a null check, so they must run after that assignment.
	 */
	private MainFragment mainFragment;
	/**
	 * Weak so this activity does not keep a dialog alive; get() may return null once it is
	 * collected, which closeWebDialog handles.
	 */
	private WeakReference<Dialog> webDialogRef;
	
	private FragmentTabHost tabHost;
	/**当前版本号*/
	public String versionName=DeviceInfo.getVersionName();
	private final int stepDelayMillis = 20;
	

	/**
	 * Inflates one tab indicator with the given icon; the visibility applies to its red dot, and a
	 * VISIBLE dot is remembered in dotView so onResume can hide it later.
	 */
	private View createTabIndicator(int resid, int visibility) {
		View view = View.inflate(this, R.layout.indicator_item, null);
		((ImageView) view.findViewById(R.id.main_tab_img)).setImageResource(resid);
		ImageView reddot = (ImageView) view.findViewById(R.id.tab_red_dot);
		reddot.setVisibility(visibility);
		if (visibility == View.VISIBLE)
			dotView = reddot;
		return view;
	}
	/**
	 * Initializes the push SDK with the application context, then runs MainPushSyncTask 5000 ms later
	 * on a Handler tied to the calling thread.
	 */
	private void initPush() {
		PushManager pushManager = PushManager.getInstance();
		pushManager.initialize(this.getApplicationContext());
		// The Handler binds to the calling thread's looper, so this must be called from a looper
		// thread; onCreate calls it on the main thread.
		new Handler().postDelayed(new MainPushSyncTask(this, pushManager), 5000L);
	}
	
	RelativeLayout splashContainer;
	ImageView channelLogo;
	ImageView adImage;
	
	/**
	 * Recycled and set to null in exitFullScreen, together with adBitmap.
	 */
	private Bitmap splashBitmap;
	private Bitmap adBitmap;
	/**
	 * Stored URL-encoded in the ad_file_path preference and decoded before use.
	 */
	private String adFilePath;
	/**
	 * Reset to false on every showScreenImage and set true only after the ad bitmap is shown and
	 * its impression and stats are recorded.
	 */
	boolean adShown;
	
	/**
	 * Shows the splash full screen, picks a logo from the UMENG_CHANNEL manifest meta-data, shows
	 * the cached boot ad if its file exists, and starts a 2000 ms countdown that is given a 600 ms
	 * fade-out.
	 */
	private void showScreenImage() {
		Logger.logDebug(MainActivity.class, "in .... showScreenImage()....");
		enterFullScreen();
		splashContainer.setVisibility(View.VISIBLE);
		// Fallback when the package lookup throws; a value matching no branch below hides the
		// logo.
		String channel_id="umeng";
		try {
			channel_id=getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		channelLogo.setVisibility(View.VISIBLE);
		// Each known channel id maps to a logo drawable, and several ids share one; any other
		// value reaches the final else, which sets the logo GONE.
		if (channel_id.equals("qq1")) {
			channelLogo.setImageResource(R.drawable.bg_splash_tencent);
		} else if (channel_id.equals("3601")) {
			channelLogo.setImageResource(R.drawable.bg_splash_360_appstore);
		} else if (channel_id.equals("baidu")) {
			channelLogo.setImageResource(R.drawable.default_android_loading_black_logo);
		} else if (channel_id.equals("91dev")) {
			channelLogo.setImageResource(R.drawable.default_android_loading_black_logo);
		} else if (channel_id.equals("hiapk")) {
			channelLogo.setImageResource(R.drawable.default_android_loading_black_logo);
		} else if (channel_id.equals("huawei")) {
			channelLogo.setImageResource(R.drawable.bg_splash_huawei);
		} else if (channel_id.equals("lenovo")) {
			channelLogo.setImageResource(R.drawable.bg_splash_lenovo);
		} else if (channel_id.equals("anzhi")) {
			channelLogo.setImageResource(R.drawable.bg_splash_anzhi);
		} else if (channel_id.equals("xiaomi")) {
			channelLogo.setImageResource(R.drawable.bg_splash_xiaomi);
		} else if (channel_id.equals("sogou")) {
			channelLogo.setImageResource(R.drawable.bg_splash_sogou);
		} else if (channel_id.equals("gfan")) {
			channelLogo.setImageResource(R.drawable.bg_splash_jifeng);
		} else if (channel_id.equals("ltwo")) {
			channelLogo.setImageResource(R.drawable.bg_splash_ltwo);
		} else if (channel_id.equals("nduo")) {
			channelLogo.setImageResource(R.drawable.bg_splash_nduo);
		} else if (channel_id.equals("yunos")) {
			channelLogo.setImageResource(R.drawable.bg_splash_yunos);
		} else if (channel_id.equals("meizu")) {
			channelLogo.setImageResource(R.drawable.bg_splash_meizu);
		} else if (channel_id.equals("10086dev")) {
			channelLogo.setImageResource(R.drawable.bg_splash_10086appstore);
		} else if (channel_id.equals("oppo")) {
			channelLogo.setImageResource(R.drawable.bg_splash_oppo);
		} else if (channel_id.equals("taobao")) {
			channelLogo.setImageResource(R.drawable.bg_splash_taobao);
		} else if (channel_id.equals("uc")) {
			channelLogo.setImageResource(R.drawable.bg_splash_taobao);
		} else if (channel_id.equals("sogo")) {
			channelLogo.setImageResource(R.drawable.bg_splash_sogo);
		} else if (channel_id.equals("weibo")) {
			channelLogo.setImageResource(R.drawable.bg_splash_weibo);
		} else if (channel_id.equals("anzhuoapk")) {
			channelLogo.setImageResource(R.drawable.bg_splash_anzhuoapk);
		} else {
			channelLogo.setVisibility(View.GONE);
		}
		
		adFilePath = SharedPreferenceHelper.getString("ad_file_path", null);
		// The ad view starts GONE and becomes visible only inside the try; each catch below hides
		// it again, so a failed load leaves no empty frame.
		adImage.setVisibility(View.GONE);
		adShown=false;
		if (!TextUtils.isEmpty(adFilePath)) {
			adFilePath = URLDecoder.decode(adFilePath);
					File file = new File(adFilePath);
					if (file.exists()) {
						FileInputStream fs = null;
						try {
							adImage.setVisibility(View.VISIBLE);
							BitmapFactory.Options options = new BitmapFactory.Options();
							// RGB_565 takes 2 bytes per pixel instead of the 4 of ARGB_8888, so
							// the decoded bitmap is half the size.
							options.inPreferredConfig = Bitmap.Config.RGB_565;
							options.inDither = false;
							options.inPurgeable = true;
							// 16 × 768 gives a 12288-byte scratch buffer for decoding.
							options.inTempStorage = new byte[16 * 768];
							fs = new FileInputStream(file);
							adBitmap=BitmapFactory.decodeFileDescriptor(fs.getFD(), null, options);
							adImage.setImageBitmap(adBitmap);
							// The impression and stats are recorded only after the bitmap is set,
							// so a decode that throws records neither.
							VastPlayer vast=new VastPlayer(this);
							vast.processBootAdImpression();
							adShown=true;
							StatsEvents.trackAd(this);
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
							System.gc();
							adImage.setVisibility(View.GONE);
						} catch (Exception e) {
							e.printStackTrace();
							adImage.setVisibility(View.GONE);
						} finally {
							if (fs != null) {
								try {
									fs.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
						
					}
				}

			
		
		// The 600 ms set on the AnimationSet also applies to the alpha animation added to it,
		// which fades from fully opaque to transparent.
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.setDuration(600);
		animationSet.addAnimation(new AlphaAnimation(1.0f, 0.0f));
		animationSet.setAnimationListener(new SplashAnimationListener(this));
		SplashCountDownTimer starttime = new SplashCountDownTimer(this,2000, animationSet);
		starttime.start();
	}

	/**
	 * Decides whether back closes the input panel or counts toward exit; in this class only
	 * hideInputPanel clears it.
	 */
	private boolean inputPanelVisible;
	private RelativeLayout inputPanel;
	private MainStatusTimer statusTimer;
	/** 是否从后台切换回来.用于判断是否重新定位 */
	private boolean returnedFromBackground = false;
	/**
	 * Runs only while the isFirst preference is true (true when absent); it inflates the guide
	 * stub, moves the tab bar down, and hands the stub to the dismiss listener.
	 */
	@SuppressLint("NewApi")
	final void initFirstRunGuide() {
		if (SharedPreferenceHelper.getBoolean("isFirst", true)) {
			final ViewStub stub = (ViewStub) findViewById(R.id.main_first_run_guide_stub);
			stub.inflate();
			
			android.widget.RelativeLayout.LayoutParams params;
			View tabBar = findViewById(R.id.tab_bar);
			params = (RelativeLayout.LayoutParams) tabBar.getLayoutParams();
			// From KitKat on the bar sits 44 dp down, before that 19 dp, a 25 dp gap; onCreate
			// likewise shows the status bar view only from KitKat.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				params.topMargin = ScreenUtil.dp2px(44.0f);
			} else {
				params.topMargin = ScreenUtil.dp2px(19.0f);
			}
			tabBar.setLayoutParams(params);
			View guide_img = findViewById(R.id.tab_guide_img);
			params = (RelativeLayout.LayoutParams) guide_img.getLayoutParams();
			// Centers the guide image against a 49 dp bar and a 40 dp item; at density 2 that is
			// (98 − 80) / 2 = 9 px, and integer division rounds any odd difference down.
			params.bottomMargin = (ScreenUtil.dp2px(49.0f) - ScreenUtil.dp2px(40.0f)) / 2;
			guide_img.setLayoutParams(params);
			
			findViewById(R.id.main_first_run_guide).setOnClickListener(new MainFirstRunDismissListener(this, stub));
		}
	}
	/**
	 * Hides the status bar and lets the window extend past the screen bounds for the splash;
	 * exitFullScreen clears both settings.
	 */
	private void enterFullScreen() {
		Logger.logDebug(MainActivity.class, "in .... gotoFullScreen()....");
		WindowManager.LayoutParams attr = getWindow().getAttributes();
		attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(attr);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}
	/**
	 * Undoes enterFullScreen, then frees splash memory. The ad view drops its bitmap before
	 * recycle(), because a view that redraws a recycled bitmap throws. It then runs the throttled
	 * update check and sends the SHOWRECORD broadcast.
	 */
	final void exitFullScreen() {
		WindowManager.LayoutParams attr = getWindow().getAttributes();
		attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attr);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		adImage.setImageBitmap(null);
		if(splashBitmap!=null){
			splashBitmap.recycle();
			splashBitmap=null;
		}
		if(adBitmap!=null){
			adBitmap.recycle();
			adBitmap=null;
		}
		
		System.gc();
		checkUmengUpdate();
		Logger.logDebug("devtag1", "----发送广播----");
		sendBroadcast(new Intent("com.rallerel.imgo.fragment.action.SHOWRECORD"));

	}
	/**
	 * Time of the last press that showed the exit toast; its start value of 0 means the first
	 * press always shows the toast.
	 */
	private long lastBackPressTime = 0L;
	private void handleBackPressed() {
		// Example: presses at t and t+1500 ms exit; with presses at t and t+2500 ms, the second
		// only shows the toast again and restarts the 2000 ms window.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			ToastUtils.showToast(R.string.press_back_again);
			lastBackPressTime = System.currentTimeMillis();
		} else {
			// Exiting clears the image cache, the static channel details, P2P and the status timer
			// before finish(), because finish() does not reset static or singleton state.
			ImageLoaderHelper.clearMemory();
			if (ChannelDetailFragment.channelDetails != null) {
				ChannelDetailFragment.channelDetails.clear();
				ChannelDetailFragment.channelDetails = null;
			}
			P2pManager.getInstance().stopP2p();
			statusTimer.cancel();
			// The next backgrounding comes from this exit, so no hot splash ad is preloaded for it.
			AppState.getInstance().setDoubleBackClickedExitApp(true);
			System.gc();
			finish();
			// Replaces the default close animation; it must come right after finish().
			overridePendingTransition(0, R.anim.activity_push_bottom_out);
		}
	}

	/**
	 * Registers an update listener bound to this activity, then checks for updates at most once
	 * per 86400000 ms (24 hours).
	 */
	private void checkUmengUpdate() {
		UmengUpdateAgent.setUpdateCheckConfig(false);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateListener(new ActivityUpdateListener(MainActivity.this));
		checkUpdateIfDue(86400000L);
	}

	/**
	 * Posts MainPreferenceSyncTask after 20 ms on a Handler tied to the calling thread.
	 */
	private void scheduleStep() {
		new Handler().postDelayed(new MainPreferenceSyncTask(this), 20);
	}

	/**
	 * Only a device with a non-empty ticket asks the server for its state, and the reply goes to
	 * MainTicketStateCallback.
	 */
	private void checkTicketState() {
		if (TextUtils.isEmpty(DeviceInfo.getTicket())) {
			return;
		} else {
			HttpDispatcher.request("/mobile/checkTicketState", RequestParamsBuilder.defaultParams(), CheckTicketStateEntity.class,
					new MainTicketStateCallback(this));
		}
	}
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferenceHelper.putBoolean("mIsRecordClosed", false);

		this.setContentView(R.layout.activity_main);
		Logger.logInfo("report", "====mac:" + DeviceInfo.getMac() +"  model:"+DeviceInfo.getModel());
		// From KitKat a status bar spacer view is shown; before it, the root layout's size changes
		// go to MainSizeChangeListener instead.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			View view = findViewById(R.id.layout_statusbar);
			view.setVisibility(View.VISIBLE);
		} else {
			View main_layout = getWindow().getDecorView().getRootView().findViewById(R.id.main_layout);
			CustomInsetsRelativeLayout cil = (CustomInsetsRelativeLayout) main_layout;
			cil.setOnSizeChangedListener(new MainSizeChangeListener(this));
		}

		splashContainer = (RelativeLayout) findViewById(R.id.splash_container);
		channelLogo = (ImageView) findViewById(R.id.splash_channel_logo);
		adImage=(ImageView) findViewById(R.id.splash_ad_image);
		// setOnClickListener makes a view clickable even with a null listener, so the splash
		// images take taps instead of passing them to the screen beneath.
		channelLogo.setOnClickListener(null);
		adImage.setOnClickListener(null);
		// show_main_ad defaults to true, so the splash is skipped only when a caller passes false.
		if (getIntent().getBooleanExtra("show_main_ad", true)) {
			Logger.logDebug(MainActivity.class, "showScreenImage()....");
			showScreenImage();
		}
		// The tabs are MainFragment's.
		com.cyvenor.ui.ImgoApplication.isMainAlive = true;
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_MAIN_FRAGMENT);
		if (fragment instanceof MainFragment) {
			mainFragment = (MainFragment) fragment;
		} else {
			mainFragment = new MainFragment();
			// commitNow adds the fragment synchronously, before the jump handling below;
			// AllowingStateLoss avoids the exception thrown when state has already been saved.
			getSupportFragmentManager().beginTransaction()
					.add(R.id.main_fragment_container, mainFragment, TAG_MAIN_FRAGMENT)
					.commitNowAllowingStateLoss();
		}
		// The outside jump runs before the notification tab, so when an intent carries both, the
		// tab from main_tab_id is applied last.
		handleOutsideJump(getIntent());
		Logger.logDebug(NotificationActivity.class, "tabID==="+getIntent().getIntExtra("main_tab_id", 0));
		openNamedTab(getIntent());
		ImgoApplication.loadChannelCategories();
		BitmapUtils.init();
		MobclickAgent.openActivityDurationTrack(false);
		// the served umeng analytics (6.x) has no online config: updateOnlineConfig is gone from MobclickAgent
		//定时更新状态
		if(statusTimer==null){
		// Created only while null and given Long.MAX_VALUE and a 300000 ms (five minute) step;
		// onDestroy and the exit path cancel it.
		statusTimer = new MainStatusTimer(Long.MAX_VALUE,300000L);

		}
		statusTimer.start();
		scheduleStep();
		// After a version change, the push setup flags are raised again and the stored appVersion
		// is updated.
		if (DeviceInfo.isVersionUpdated()) {
			SharedPreferenceHelper.putBoolean("push_first_set_switch", true);
			SharedPreferenceHelper.putBoolean("push_first_set_version", true);
			SharedPreferenceHelper.putBoolean("push_need_delete_old_version_tag", true);
			SharedPreferenceHelper.putString("appVersion", DeviceInfo.getVersionName());
		}
		LocationHelper.requestLocation(getApplicationContext());
		ImgoApplication.loadLoadingImage();
		Logger.logDebug(MainActivity.class, "onCreat finish()------");
		initPush();
		checkTicketState();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent() calls return this intent; the same two handlers then
		// run against the existing mainFragment.
		setIntent(intent);
		handleOutsideJump(intent);
		openNamedTab(intent);
	}

	/**
	 * Opens the tab that a notification names in main_tab_id (NotificationActivity). Its values
	 * count the older main screen's tabs: 0 recommend, now the home tab, and 3 download, now the
	 * downloads page. Each intent is handled once: the extra is removed.
	 */
	void openNamedTab(Intent intent) {
		if (intent == null || !intent.hasExtra("main_tab_id")) {
			return;
		}
		int index = intent.getIntExtra("main_tab_id", 0);
		// Removed before acting, so the same intent is not handled a second time; values other
		// than 0 and 3 are removed and ignored.
		intent.removeExtra("main_tab_id");
		if (index == 0) {
			mainFragment.switchToFragment(MainFragment.TAB_HOME);
		} else if (index == 3) {
			DownloadActivity.start(this);
		}
	}

	/** onCreate sets the layout itself. */
	@Override
	protected int obtainLayoutResourceId() {
		return 0;
	}

	/** A page that hid the main screen's bars (the user center's comments) gives them back. */
	public void restoreTitleBar() {
		if (mainFragment != null) {
			mainFragment.showTab(true);
		}
	}

	public MainFragment getMainFragment() {
		return mainFragment;
	}

	/** A change of the age mode (TabSwitchEvent) brings the main screen back on the tab it names. */
	@Override
	public void onEventMessage(@NonNull MGBaseEvent event) {
		super.onEventMessage(event);
		if (event instanceof TabSwitchEvent && mainFragment != null) {
			mainFragment.switchToFragment(((TabSwitchEvent) event).getToIndex());
		}
	}

	/**
	 * Goes where an outside start asks. Each intent is handled once: its jump extras are removed.
	 */
	void handleOutsideJump(Intent intent) {
		// Without the boot flag nothing is read or removed, so an ordinary launch keeps all its
		// extras.
		if (intent == null || !intent.getBooleanExtra(EXTRA_BOOT_OUTSIDE, false)) {
			return;
		}
		// A missing type reads as 0 and reaches default, which does nothing, though the extras are
		// still removed.
		int type = intent.getIntExtra(EXTRA_OUTSIDE_JUMP_TYPE, 0);
		Bundle data = intent.getBundleExtra(EXTRA_OUTSIDE_JUMP_DATA);
		intent.removeExtra(EXTRA_BOOT_OUTSIDE);
		intent.removeExtra(EXTRA_OUTSIDE_JUMP_TYPE);
		intent.removeExtra(EXTRA_OUTSIDE_JUMP_DATA);
		switch (type) {
			case JUMP_TYPE_HOME:
				mainFragment.switchToFragment(MainFragment.TAB_HOME);
				break;
			case JUMP_TYPE_INDEX_TAB:
				// A missing bundle or a missing index key falls back to the home tab.
				mainFragment.switchToFragment(data == null ? MainFragment.TAB_HOME : data.getInt("index", MainFragment.TAB_HOME));
				break;
			case JUMP_TYPE_WEB:
				String url = data == null ? null : data.getString("jump_path");
				// A missing or empty url skips the jump without any message.
				if (!TextUtils.isEmpty(url)) {
					WebActivity.startWebActivity(this, url);
				}
				break;
			case JUMP_TYPE_SCHEME:
				String schemeUrl = data == null ? null : data.getString("jump_url");
				if (!TextUtils.isEmpty(schemeUrl)) {
					ImgoOpenScheme.jumpInternal(this, schemeUrl);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * The web dialog over the main screen, which its page may close (see closeWebDialog).
	 */
	public void setWebDialog(@Nullable Dialog dialog) {
		webDialogRef = dialog == null ? null : new WeakReference<>(dialog);
	}

	/**
	 * Called when the page in the web dialog asks to close.
	 */
	public void closeWebDialog() {
		// Dismisses only a live dialog that is showing; in every case the reference and the static
		// flag are cleared, so waiting notice layers can proceed.
		Dialog dialog = webDialogRef == null ? null : webDialogRef.get();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		webDialogRef = null;
		isDialogShowing = false;
	}

	/**
	 * Hides the keyboard when some view has focus.
	 */
	public void hideInputMethod() {
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public FragmentTabHost getTabHost() {
		return tabHost;
	}
	/**
	 * 检查Umeng更新
	 * @param timeout 间隔时间
	 */
	public void checkUpdateIfDue(long timeout) {
		// The time is saved only when a check runs, and an unsaved time reads as 0, so the first
		// call always checks. Example: saved 1000, now 86402000, timeout 86400000; the gap
		// 86401000 exceeds the timeout, so both checks run.
		long oldTimeCheck = SharedPreferenceHelper.getLong("umeng_last_update_time", 0L);
		long currentTime = System.currentTimeMillis();
		if (currentTime - oldTimeCheck > timeout) {
			UmengUpdateAgent.update(getApplicationContext());
			// the app's own update check; every screen shows its answer (ActivityProxyImpl listens)
			com.cyvenor.update.UpdateManager.getInstance().requestAutoCheck();
			SharedPreferenceHelper.putLong("umeng_last_update_time", currentTime);
		}
	}
	@Override
	protected void onDestroy() {
		// These static flags outlive this instance, so they are reset here; otherwise a later
		// MainActivity would start with isDialogShowing still true.
		com.cyvenor.ui.ImgoApplication.isMainAlive = false;
		isDialogShowing = false;
		if (statusTimer != null) {
			statusTimer.cancel();
		}
		super.onDestroy();
		if (tabHost != null) {
			tabHost.clearAllTabs();
			tabHost = null;
		}
	}
	public void hideInputPanel() {
		// Nothing changes unless the panel is marked visible and some view holds focus; the flag
		// is cleared only together with hiding the panel.
		if (inputPanelVisible) {
			if (getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				inputPanel.setVisibility(View.GONE);
				inputPanelVisible = false;
			}
		}
	}
	/**
	 * The root layout grew (the keyboard closed): the input panel goes with it.
	 */
	void onLayoutHeightIncreased() {
		hideInputPanel();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: it closes the input panel when that is shown, otherwise
		// handleBackPressed chooses between the toast and exit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (inputPanelVisible) {
				hideInputPanel();
			} else {
				handleBackPressed();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume in onResume so the analytics session matches the
		// activity's visible time.
		MobclickAgent.onPause(this);
	}
	private ImageView dotView;
	
	
	
	@Override
	public void onResume() {
		Logger.logDebug(MainActivity.class, "onResume(()------");
		super.onResume();
		MobclickAgent.onResume(this);
		SharedPreferenceHelper.putString("tj_cur_status", "0");
		// Only in version 4.3.1, and only once display_reddot is stored false, is the remembered
		// dot hidden; dotView stays null unless an indicator was built with a visible dot.
		if(versionName.equals("4.3.1")&&!SharedPreferenceHelper.getBoolean("display_reddot", true)){
			Logger.logDebug("devtag","隐藏小红点---");
			if(dotView!=null){
				dotView.setVisibility(View.GONE);
			}
		}
		// Location is requested again only after onStop has set the flag, not on the first resume
		// after creation.
		if (returnedFromBackground) {
			LocationHelper.requestLocation(this);
			returnedFromBackground = false;
		}
	}
	@Override
	public void onStart() {
		Logger.logDebug(MainActivity.class, "onStart()------");
		super.onStart();
		ImgoApplication.noop();
		if (BaseActivity.soUpdateRequested == false) {
			BaseActivity.checkSoUpdate(this);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Read and cleared by onResume to request location again.
		returnedFromBackground = true;
	}

	
}
