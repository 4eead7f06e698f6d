/*
 * Base for the app's screens. On create it registers a receiver for the broadcastOnThemeChanged
 * action and joins the ToastUtil activity registry, and it sends a page view when a subclass
 * returns a page id other than -1. On resume it adds or removes a translucent night overlay window
 * based on a saved preference. On destroy it undoes the receiver, the overlay, the registry entry
 * and the stored analytics data. It also supplies custom action-bar layouts, permission-result
 * dispatch, and static helpers that build page-view and click events, store page views in
 * ZSPlugin, and send them through EventReporterProxy.
 */
package com.sollalix.zhuishushenqi.ui;

import com.common.lib.util.AppUtil;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSPlugin;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.MGAnaData;
import com.talvibex.reconfiguration.statistics.EventReporterProxy;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.util.LogUtil;

public class BaseActivity extends AppCompatActivity {
	/**
	 * Only permission results that carry this request code, 153, are dispatched to
	 * onPermissionGranted and onPermissionDenied.
	 */
	public static int permissionRequestCode = 153;

	protected ApiClient api = ApiClient.getInstance();
	private WindowManager.LayoutParams layoutParams;
	private WindowManager windowManager = null;
	private View overlayView = null;
	private TextView rightText;
	ImageView rightIcon;
	private boolean nightThemeShown;
	/**
	 * Stays -1 unless getAnalyticsPageId is overridden, in which case onCreate fills it from the
	 * source_pageno extra, with -1 when that extra is missing.
	 */
	protected int sourcePageno = -1;

	// Lets the theme receiver re-apply the night overlay
	static void refreshNightTheme(BaseActivity activity) {
		activity.applyNightTheme();
	}

	// Opens this app's page in the system settings
	static void openAppSettings(BaseActivity activity) {
		Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
		intent.setData(Uri.parse("package:" + activity.getPackageName()));
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Failures in receiver registration or toast registration are printed and ignored, so
		// onCreate continues.
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction("broadcastOnThemeChanged");
			registerReceiver(this.themeReceiver, filter);
			com.sollalix.zhuishushenqi.util.ToastUtil.getInstance().addActivity(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (getAnalyticsPageId() != -1) {
			sourcePageno = this.getIntent().getIntExtra("source_pageno", -1);
			// For example, page 22 opened with source_pageno 5 gives PV data built from "22" and
			// "5". That data is stored as the current analytics data in ZSPlugin and sent at once.
			com.rallerel.statisticproxy.PVEventData pvData = MGAnaData.createMGPVEventData(String
					.valueOf(getAnalyticsPageId()), String.valueOf(sourcePageno));
			ZSPlugin.get().setMgAnaData(pvData);
			EventReporterProxy.getReporter().sendPvEvent(pvData);
		}
	}

	private BroadcastReceiver themeReceiver = new ThemeChangeReceiver(this);

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so a night-theme change made on another screen takes effect when
		// the user returns.
		applyNightTheme();
		MobclickAgent.onResume(this);
		ZSPlugin.mHomeBack = false;
	}

	private void applyNightTheme() {
		// The night preference is read under customer_night_theme and defaults to false.
		boolean showNightTheme = AppUtil.get(this,
				"customer_night_theme", false);
		if (showNightTheme) {
			// nightThemeShown guards against adding a second overlay on repeated resumes or theme
			// broadcasts.
			if (!this.nightThemeShown) {
				// The overlay takes no focus and no touches, so input still reaches the activity
				// beneath it.
				this.layoutParams = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.TYPE_APPLICATION,
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
								| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
						PixelFormat.TRANSPARENT);
				this.layoutParams.gravity = Gravity.TOP;
				this.windowManager = getWindowManager();
				this.overlayView = new TextView(this);
				// The 0xaa alpha is 170 of 255, so the black layer dims the screen at about
				// two-thirds opacity.
				this.overlayView.setBackgroundColor(0xaa000000);
				this.windowManager.addView(this.overlayView, this.layoutParams);
				this.nightThemeShown = true;
			}
		} else {
			removeNightOverlay();
		}
	}

	private void removeNightOverlay() {
		// Does nothing unless an overlay is currently attached. It then detaches it at once and
		// clears the fields, so the next applyNightTheme can add a fresh one.
		if ((this.nightThemeShown) && (this.overlayView != null)) {
			this.windowManager.removeViewImmediate(this.overlayView);
			this.windowManager = null;
			this.overlayView = null;
			this.nightThemeShown = false;
		}
	}

	@Override
	public void onPause() {
		try {
			super.onPause();
			MobclickAgent.onPause(this);
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Removes the overlay before super.onDestroy, while the window manager still holds the
		// view.
		unregisterReceiver(this.themeReceiver);
		removeNightOverlay();
		super.onDestroy();
		com.sollalix.zhuishushenqi.util.ToastUtil.getInstance().removeActivity(this);
		// Clears the analytics data stored in ZSPlugin when this screen is destroyed.
		if (ZSPlugin.get().getMgAnaData() != null) {
			ZSPlugin.get().setMgAnaData(null);
		}
	}

	/**
	 * The plain title methods inflate ab_title. setActionBarTitleRes and setDarkActionBarTitle
	 * inflate ab_title_dark.
	 */
	public final void setTitleRes(int titleRes) {
		setActionBarTitle(getString(titleRes));
	}

	public final void setActionBarTitle(String title) {
		configureActionBar();
		inflateTitleBar(title, R.layout.ab_title);
	}

	public final void setActionBarTitleRes(int titleRes) {
		configureActionBar();
		applyDarkTitle(getString(titleRes));
	}

	public final void setDarkActionBarTitle(String title) {
		configureActionBar();
		applyDarkTitle(title);
	}

	public final void setActionBarTextButtonMixed(int titleRes,
			String rightLabel, ActionCallback callback) {
		setActionBarTextButton(getString(titleRes), rightLabel, callback);
	}

	public final void setActionBarTextButtonRes(int titleRes, int rightLabel,
			ActionCallback callback) {
		setActionBarTextButton(getString(titleRes), getString(rightLabel),
				callback);
	}

	public final void setActionBarTextButton(String title, String rightLabel,
			ActionCallback callback) {
		configureActionBar();
		View view = LayoutInflater.from(this).inflate(
				R.layout.actionbar_custom_text_view, null);
		((TextView) view.findViewById(R.id.title)).setText(title);
		view.findViewById(R.id.back).setOnClickListener(
				new ActionBarBackListener3(this));
		// Kept in a field, unlike in setActionBarIconButton, so the right-hand label stays
		// reachable after the bar is built.
		this.rightText = ((TextView) view
				.findViewById(R.id.actionbar_custom_right_text));
		this.rightText.setText(rightLabel);
		this.rightText.setOnClickListener(new ActionBarRightTextListener3(this,
				callback));
		getSupportActionBar().setCustomView(view);
	}
			/**
			 * Sets the title from a resource id. The text and the icon get separate listener
			 * objects that wrap the same callback.
			 */
			public final void setActionBarIconButton(int titleRes, String rightText,int rightIcon, final ActionBarClickCallback callback) { 
			configureActionBar(); 
			View rootView = LayoutInflater.from(this).inflate(R.layout.ab_custom_text_icon_view, null); 
			((TextView) rootView.findViewById(R.id.title)).setText(titleRes); 
			rootView.findViewById(R.id.back).setOnClickListener( new ActionBarBackListener(this)); 
			final TextView rightTextView = (TextView) rootView.findViewById(R.id.actionbar_custom_right_text); 
			final ImageView rightViewIcon = (ImageView) rootView.findViewById(R.id.actionbar_custom_right_icon);  
			rightTextView.setText(rightText); 
			rightViewIcon.setImageResource(rightIcon);
			rightTextView.setOnClickListener(new ActionBarRightTextListener(this,callback)); 
			rightViewIcon.setOnClickListener(new ActionBarRightIconListener(this,callback));
			getSupportActionBar().setCustomView(rootView); 
	
			}

	
	public final void setActionBarIconButtonText(String title,
			String rightText, int rightIcon,
			final ActionBarClickCallback callback) {
		configureActionBar();
		View view = LayoutInflater.from(this).inflate(
				R.layout.ab_custom_text_icon_view, null);
		((TextView) view.findViewById(R.id.title)).setText(title);
		view.findViewById(R.id.back).setOnClickListener(
				new ActionBarBackListener2(this));
		TextView rightTextView = (TextView) view
				.findViewById(R.id.actionbar_custom_right_text);
		// Unlike in setActionBarIconButton, the icon view is kept in the package-visible rightIcon
		// field.
		this.rightIcon = ((ImageView) view
				.findViewById(R.id.actionbar_custom_right_icon));
		rightTextView.setText(rightText);
		this.rightIcon.setImageResource(rightIcon);
		rightTextView
				.setOnClickListener(new ActionBarRightTextListener2(this, callback));
		this.rightIcon.setOnClickListener(new ActionBarRightIconListener2(this,
				callback));
		getSupportActionBar().setCustomView(view);
	}

	@Override
	public void onBackPressed() {
		try {
			super.onBackPressed();
		} catch (Exception e) {
			e.printStackTrace();
		}
		 // Runs after the back handling in super, so when EXTRA_OPEN_HOME_WHEN_CLOSE is true the
		 // home screen is started as this one closes.
		 if (getIntent().getBooleanExtra("EXTRA_OPEN_HOME_WHEN_CLOSE", false)) {
			 startActivity(new Intent(this, HomeActivity.class));
		 }
	}

	private void applyDarkTitle(String title) {
		inflateTitleBar(title, R.layout.ab_title_dark);
	}

	private void inflateTitleBar(String title, int layoutRes) {
		View view = LayoutInflater.from(this).inflate(layoutRes, null);
		getSupportActionBar().setCustomView(view);
		((TextView) view.findViewById(R.id.title)).setText(title);
		view.findViewById(R.id.back).setOnClickListener(
				new TitleBarBackListener(this));
	}

	/**
	 * Hides the home, up and default title items and shows only the custom view. This requires the
	 * theme to provide a support action bar, because the returned bar is used without a null
	 * check.
	 */
	public final void configureActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
	}

	public void setCustomActionBar(View view) {
		configureActionBar();
		getSupportActionBar().setCustomView(view);
	}

	protected final void setCustomTitle(String title) {
		// If no custom view has been set, or it has no title view, the lookup throws. The
		// exception is printed and the title is left unchanged.
		try {
			((TextView) getSupportActionBar().getCustomView().findViewById(
					R.id.title)).setText(title);
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected int getAnalyticsPageId() {
		// The default of -1 means no automatic page view. Subclasses return a positive id to have
		// one sent in onCreate.
		return -1;
	}

	public static abstract interface ActionBarClickCallback {
		public abstract void onAction();
	}

	public static abstract interface ActionCallback {
		public abstract void onAction();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Each entry of grantResults is matched with the permission at the same index, and each
		// permission gets exactly one granted or denied callback.
		if (requestCode == permissionRequestCode && grantResults != null) {
			for (int i = 0; i < grantResults.length; i++) {
				if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
					onPermissionDenied(permissions[i]);
				} else {
					onPermissionGranted(permissions[i]);
				}
			}
		}
	}

	protected final void showPermissionRationale(String permission) {
		// Skips the dialog once the activity is finishing.
		if (!isFinishing()) {
			new AlertDialog.Builder(this).setTitle("提示信息")
					.setMessage("阅读需要" + permission + "权限,请单击【确定】按钮前往设置中心进行授权。")
					.setNegativeButton("取消", new PermissionCancelListener(this))
					.setPositiveButton("确定", new PermissionSettingsListener(this))
					.show();
		}
	}

	public void onPermissionGranted(String permission) {
		LogUtil.log("MPermissions", "获取权限成功=" + permission);
	}

	public void onPermissionDenied(String permission) {
		LogUtil.log("MPermissions", "获取权限失败=" + permission);
	}

	/**
	 * Uses the sourcePageno stored by onCreate, so it reports with -1 as the source when that was
	 * never set.
	 */
	protected final void sendPageView(int ePageId) {
		com.rallerel.statisticproxy.PVEventData pvData = MGAnaData.createMGPVEventData(String
				.valueOf(ePageId), String.valueOf(this.sourcePageno));
		ZSPlugin.get().setMgAnaData(pvData);
		EventReporterProxy.getReporter().sendPvEvent(pvData);
	}

	/**
	 * A static form of sendPageView, with the source page passed in explicitly.
	 */
	public static void sendPageViewEvent(int pageId, int sourcePage) {
		com.rallerel.statisticproxy.PVEventData pvData = MGAnaData.createMGPVEventData(String
				.valueOf(pageId), String.valueOf(sourcePage));
		ZSPlugin.get().setMgAnaData(pvData);
		EventReporterProxy.getReporter().sendPvEvent(pvData);
	}

	public static void sendPageEvent(com.rallerel.statisticproxy.PVEventData pvData) {
		// A null event is ignored, and nothing is stored or sent.
		if (pvData != null) {
			ZSPlugin.get().setMgAnaData(pvData);
			EventReporterProxy.getReporter().sendPvEvent(pvData);
		}
	}

	public static void sendClickEvent2(int eId, String eleId) {
		com.rallerel.statisticproxy.ClickEventData clickData = MGAnaData.createMGClickEventData(String.valueOf(eId));
		// The element name is joined as cpn-clicktype-eleId, where the click type comes from the
		// event data just created.
		clickData.setValue(MGAnaData.cpn.concat("-").concat(clickData.getClickType()).concat("-").concat(eleId));
		EventReporterProxy.getReporter().sendClickEvent(clickData);
	}

	public static void sendClickEventData(com.rallerel.statisticproxy.ClickEventData clickData,
			String eleId) {
		// Uses the same cpn-clicktype-eleId value format as sendClickEvent2, but for event data
		// the caller has already built. Null data is ignored.
		if (clickData != null) {
			clickData.setValue(MGAnaData.cpn.concat("-").concat(clickData.getClickType()).concat("-").concat(eleId));
			EventReporterProxy.getReporter().sendClickEvent(clickData);
		}
	}

}
