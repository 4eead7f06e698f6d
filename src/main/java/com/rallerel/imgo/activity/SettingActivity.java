/*
 * Builds the settings screen from rows inflated in code and stores each choice in shared
 * preferences. onCreate sets up the update agent and calls initViews, which fills four containers
 * through createSettingItem and createTextItem; it then starts push and registers a receiver. The
 * storage, quality and encode-mode rows open single-choice dialogs. Each dialog's OK listener gets
 * the shared ChoiceListener that holds the picked index. clearCache and refreshPushSwitch find
 * their views by child position, so they depend on the order in which initViews adds rows and on
 * the child order of the row layouts.
 */
package com.rallerel.imgo.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.rallerel.imgo.net.p2p.P2pManager;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.util.StorageUtils2;
import com.rallerel.imgo.util.StorageUtils3;
import com.rallerel.imgo.util.ToastUtils;
import com.rallerel.imgo.view.CommonAlertDialog;
import com.rallerel.imgo.view.CustomSlideSwitch;
import com.cyvenor.widget.ProgressWheel;
import com.rallerel.imgo.vo.StorageDeviceInfo;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Looked up from the activity layout in initViews.
	 */
	ProgressWheel progressWheel;
	/**
	 * Progress dialog built once in initViews with the uploading message.
	 */
	Dialog loadingDialog;
	boolean isFirstLoad = false;
	boolean isRunning = false;
	/**
	 * Read once when the activity is constructed; initViews compares it to a fixed version string
	 * to decide whether the red-dot hints appear.
	 */
	public String versionName = DeviceInfo.getVersionName();

	private Button logoutButton;
	/**
	 * Filled lazily while the memory-usage row is built, either from a storage refresh or, if that
	 * gives nothing, from StorageUtils2.getStorageDevices.
	 */
	List<StorageDeviceInfo> storageDevices;
	/**
	 * dismissCurrentDialog releases this only when the dialog is still showing.
	 */
	Dialog currentDialog = null;

	LinearLayout notificationLayout;
	LinearLayout downloadLayout;
	private LinearLayout pushLayout;
	private LinearLayout cacheLayout;
	private TextView versionTextView;
	private PushSwitchReceiver pushReceiver;
	private boolean isDestroyed = false;
	/**
	 * Loaded in initViews from isPushMsgEnabled; refreshPushSwitch copies it onto the push toggle.
	 */
	boolean pushEnabled;
	boolean isBusy = false;

	/**
	 * SettingHandler is given this activity when the handler is created.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new SettingHandler(SettingActivity.this);

	/**
	 * Inflates one item_setting row for a string-resource title. redDotStatus goes straight to
	 * setVisibility, so it must be View.VISIBLE, INVISIBLE or GONE. The title id decides how the
	 * row behaves. memory_usage, clarity and play_encode_mode hide the switch, show a value text
	 * and get a click listener. push_notification gets a touch listener on the switch. remind and
	 * unwifi_download get a change listener. Any other title gets only the checked state.
	 */
	@SuppressLint({ "ClickableViewAccessibility", "InflateParams" })
	private View createSettingItem(int title, boolean checked, int redDotStatus) {
		View item = this.getLayoutInflater().inflate(R.layout.item_setting,
				null);
		TextView titleView = (TextView) item.findViewById(R.id.title);
		titleView.setText(title);
		final CustomSlideSwitch switch1 = (CustomSlideSwitch) item
				.findViewById(R.id.toggle);
		final TextView tipsTextView = (TextView) item
				.findViewById(R.id.red_dot_view);
		tipsTextView.setVisibility(redDotStatus);
		if (title == R.string.memory_usage) {
			TextView memoryUsage = (TextView) item
					.findViewById(R.id.memory_usage);
			memoryUsage.setVisibility(View.VISIBLE);
			/** 初始化存储设备 */
			if (storageDevices == null)
				storageDevices = new ArrayList<>();
			// The download path is read from preferences. If it is empty, the storage devices are
			// refreshed and the preference is read again, which picks up a path if that refresh
			// wrote one.
			String path = SharedPreferenceHelper.getString2(
					"sdCard_download", "");
			if (TextUtils.isEmpty(path)) {
				storageDevices = StorageUtils2.refreshStorageDevices();
				path = SharedPreferenceHelper.getString2(
						"sdCard_download", "");
			}
			// The label reads available size, a slash, then total size, both formatted by
			// StorageUtils2.formatSize from live queries on the path.
			if (!TextUtils.isEmpty(path)) {
				long availableSize = StorageUtils2.getAvailableSize(path);
				String formatAvailableSize = StorageUtils2
						.formatSize(availableSize);
				long totalSize = StorageUtils2.getTotalSize(path);
				String formatTotalSize = StorageUtils2.formatSize(totalSize);
				memoryUsage.setText(formatAvailableSize + "/" + formatTotalSize);
			} else {
				// With no path, the label is blanked and a toast reports that the storage lookup
				// failed.
				memoryUsage.setText("");
				ToastUtils.showToast(R.string.get_sdcard_fail);
			}
			switch1.setVisibility(View.GONE);
			// If neither source gave any devices, both device counters are reset to zero before
			// StorageUtils2.getStorageDevices is asked for the list.
			if (storageDevices.size() == 0) {
				StorageUtils2.setExternalCount(0);
				StorageUtils2.setInternalCount(0);
				storageDevices = StorageUtils2.getStorageDevices();
			}

			item.setOnClickListener(new ChoiceListClickListener(this));
		} else if (title == R.string.clarity) {
			item.setVisibility(View.VISIBLE);
			TextView definition = (TextView) item
					.findViewById(R.id.memory_usage);
			definition.setVisibility(View.VISIBLE);
			// -1 means the preference was never written. The default index 1 picks the second
			// download_quality_entries item, the same default showQualityDialog uses, so the two
			// must stay in step.
			int position = SharedPreferenceHelper.getInt2(
					"qualitysetting_download", -1);
			if (position == -1)
				position = 1;
			String[] entities = getResources().getStringArray(
					R.array.download_quality_entries);
			definition.setText(entities[position]);
			switch1.setVisibility(View.GONE);
			item.setOnClickListener(new CollapseClickListener(this,
					tipsTextView));
		} else if (title == R.string.play_encode_mode) {
			item.setVisibility(View.VISIBLE);
			// 播放模式
			TextView setPlayModeTv = (TextView) item
					.findViewById(R.id.memory_usage);
			setPlayModeTv.setVisibility(View.VISIBLE);
			// An unset encode mode falls back to index 0, matching the default in
			// showEncodeModeDialog.
			int position = SharedPreferenceHelper.getInt2(
					"play_encode_mode", -1);
			if (position == -1) {
				position = 0;
			}
			String[] entities = getResources().getStringArray(
					R.array.play_encode_mode_entries);
			setPlayModeTv.setText(entities[position]);
			switch1.setVisibility(View.GONE);
			item.setOnClickListener(new ExpandClickListener(this, tipsTextView));
		}
		// Applied after the branches, so rows whose switch is hidden still get the checked state.
		switch1.setChecked(checked);
		// The push switch is driven by raw touches rather than a change listener; the listener
		// also gets the row's red-dot view.
		if (title == R.string.push_notification) {// 设置推送开关
			switch1.setOnTouchListener(new PushToggleTouchListener(this,
					tipsTextView));
		}
		// Both rows share one listener class and are told apart by the title id passed in.
		if (title == R.string.remind || title == R.string.unwifi_download) {
			switch1.SetOnChangedListener(new SwitchChangeListener(this, title));
		}
		return item;
	}

	/**
	 * Inflates a text row and compares str, ignoring case, with the clear_cache and
	 * check_new_version strings. The first fills the value text with the cache size. The second
	 * keeps the value view in versionTextView so updateVersionText can repaint it later. Every
	 * row's enter view gets a SettingItemClickListener that carries str.
	 */
	@SuppressLint("InflateParams")
	private View createTextItem(String str) {
		View item = this.getLayoutInflater().inflate(
				R.layout.item_setting_text, null);
		TextView titleView = (TextView) item.findViewById(R.id.title);
		titleView.setText(str);
		TextView memoryUsage = (TextView) item.findViewById(R.id.memory_usage);
		if (str.equalsIgnoreCase(getResources().getString(R.string.clear_cache))) {
			// 缓存
			memoryUsage.setText(this.getCacheSize());
		} else if (str.equalsIgnoreCase(getResources().getString(
				R.string.check_new_version))) {
			this.versionTextView = memoryUsage;
			this.updateVersionText();
		}
		item.findViewById(R.id.enter).setOnClickListener(
				new SettingItemClickListener(this, str));
		return item;
	}

	/**
	 * Builds one option per device as name, five spaces, then available/total, and writes each
	 * device's formatted size fields as a side effect. Available size is queried live and total
	 * comes from the stored totalSize. The preselected index is the device whose path equals the
	 * saved download path, else 0. For example, with devices at /a and /b and /b saved, index is
	 * 1. With a single device no comparison is made and the index stays 0. Any exception is logged
	 * and no dialog is shown.
	 */
	void showStorageDialog(List<StorageDeviceInfo> storageDevices) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.storage_choice);
			final ChoiceListener dialogListener = new ChoiceListener(this);
			int count = storageDevices.size();
			String[] options = new String[count];
			int index = 0;
			String path = SharedPreferenceHelper.getString2(
					"sdCard_download", "");
			if (count == 1) {
				StorageDeviceInfo device = storageDevices.get(0);
				device.formatAvailableSize = StorageUtils2
						.formatSize(StorageUtils2
								.getAvailableSize(storageDevices.get(0).path));
				device.formatTotalSize = StorageUtils2
						.formatSize(device.totalSize);

				String options0 = device.displayName + "     "
						+ device.formatAvailableSize + "/"
						+ device.formatTotalSize;
				options[0] = options0;
			} else {
				for (int i = 0; i < count; i++) {
					StorageDeviceInfo device = storageDevices.get(i);
					device.formatAvailableSize = StorageUtils2
							.formatSize(StorageUtils2
									.getAvailableSize(device.path));
					device.formatTotalSize = StorageUtils2
							.formatSize(device.totalSize);
					String option = device.displayName + "     "
							+ device.formatAvailableSize + "/"
							+ device.formatTotalSize;
					options[i] = option;
					if (!TextUtils.isEmpty(path)) {
						if (storageDevices.get(i).path.equals(path)) {
							index = i;
						}
					}

				}
			}

			builder.setSingleChoiceItems(options, index, dialogListener);
			// setSingleChoiceItems does not invoke the listener for the initially checked item, so
			// the index is seeded here; otherwise the OK listener would read no selection if the
			// user does not tap.
			dialogListener.setSelectedIndex(index);
			builder.setPositiveButton(
					R.string.ok,
					new SdCardChoiceListener(this, dialogListener,
							storageDevices));
			builder.create().show();
		} catch (Exception e) {
			Logger.logVerbose(SettingActivity.class, e.getMessage(), e);
		}
	}

	/**
	 * Stored under pushmsg_switch; isPushMsgEnabled reads it back with true as the default when it
	 * was never written.
	 */
	public static void setPushMsgEnabled(boolean enabled) {
		SharedPreferenceHelper
				.putBoolean("pushmsg_switch", enabled);
	}

	public static boolean isPushMsgEnabled() {
		return SharedPreferenceHelper.getBoolean3(
				"pushmsg_switch", true);
	}

	/**
	 * The receiver registered here is unregistered in onDestroy when it is non-null.
	 */
	private void registerPushReceiver() {
		pushReceiver = new PushSwitchReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.igexin.sdk.action.YOUR_GETUI_APP_ID");
		registerReceiver(pushReceiver, filter);
	}

	/**
	 * Every row is 9/64 of the screen width tall; a 720 px wide screen gives (int)101.25 = 101 px.
	 * The order of addView calls matters. The push row is child 0 of pushLayout, which
	 * refreshPushSwitch relies on. The first setting_list entry is child 0 of cacheLayout, which
	 * clearCache relies on. Red dots on the clarity and push rows show only when versionName
	 * matches the fixed string and display_reddot is still true; onPause sets it false.
	 */
	private void initViews() {
		loadingDialog = EditInfoActivity.createProgressDialog(this,
				R.string.uploadining);
		this.progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel_view);
		findViewById(R.id.back_btn).setOnClickListener(this);
		((TextView) findViewById(R.id.header_title_tv))
				.setText(R.string.setting_title);
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (ScreenUtil.getScreenWidth() * 9f / 64f));

		((TextView) this.findViewById(R.id.header_title_tv))
				.setText(R.string.setting_title);
		this.notificationLayout = (LinearLayout) this
				.findViewById(R.id.notification_container);
		this.notificationLayout
				.addView(createSettingItem(
						R.string.remind,
						SharedPreferenceHelper
								.getBoolean3("isRemind",
										true), View.GONE), itemParams);
		this.notificationLayout.addView(
				createSettingItem(R.string.play_encode_mode, false,
						View.GONE), itemParams);
		this.downloadLayout = (LinearLayout) this
				.findViewById(R.id.download_play_container);
		this.downloadLayout
				.addView(
						createSettingItem(
								R.string.unwifi_download,
								SharedPreferenceHelper
										.getBoolean3(
												"unwifi_download",
												false), View.GONE), itemParams);
		this.downloadLayout.addView(
				createSettingItem(R.string.memory_usage, false, View.GONE),
				itemParams);
		this.downloadLayout.addView(createSettingItem(R.string.clarity, false,
				this.versionName.equals("4.3.1")
						&& SharedPreferenceHelper.getBoolean3(
								"display_reddot", true) ? View.VISIBLE
						: View.GONE), itemParams);
		this.pushLayout = (LinearLayout) this
				.findViewById(R.id.client_setting_container);
		this.pushEnabled = SettingActivity.isPushMsgEnabled();
		this.pushLayout.addView(createSettingItem(
				R.string.push_notification,
				this.pushEnabled,
				this.versionName.equals("4.3.1")
						&& SharedPreferenceHelper.getBoolean3(
								"display_reddot", true) ? View.VISIBLE
						: View.GONE), itemParams);

		this.cacheLayout = (LinearLayout) this
				.findViewById(R.id.other_setting_container);
		String[] list = getResources().getStringArray(R.array.setting_list);
		for (int i = 0; i < list.length; i++) {
			this.cacheLayout.addView(createTextItem(list[i]), itemParams);
		}
		if (DeviceInfo.isLoggedIn()) {
			this.logoutButton = (Button) this.findViewById(R.id.logout_btn);
			this.logoutButton.setVisibility(View.VISIBLE);
			this.logoutButton.setOnClickListener(this);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.logoutButton
					.getLayoutParams();
			// The logout button height is (width - 40) * 2 / 15; 720 px gives 1360 / 15 = 90 px
			// after integer division.
			lp.height = (ScreenUtil.getScreenWidth() - 40) * 2 / 15;
			this.logoutButton.setLayoutParams(lp);
		}
	}

	/**
	 * Does nothing until createTextItem has stored the version row's view. When have_update is
	 * true it shows the new-version text in red-pink; otherwise it shows the current version name
	 * in grey.
	 */
	final void updateVersionText() {
		if (this.versionTextView != null) {
			boolean flag = SharedPreferenceHelper.getBoolean3(
					"have_update", false);
			if (flag) {
				this.versionTextView.setTextColor(getResources().getColor(
						R.color.red_pink_color));
				this.versionTextView.setText(R.string.have_new_version);
			} else {
				this.versionTextView.setTextColor(getResources().getColor(
						R.color.red_grey_color));
				this.versionTextView.setText(DeviceInfo.getVersionName() + "");
			}
		}
	}

	/**
	 * Same index handling as the storage dialog. The OK listener receives the options array so it
	 * can map the picked index back to its label.
	 */
	final void showQualityDialog() {
		try {
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
					this);
			builder.setTitle(R.string.quality_choice);
			final ChoiceListener dialogListener = new ChoiceListener(this);
			String[] options = getResources().getStringArray(
					R.array.download_quality_entries);
			int index = SharedPreferenceHelper.getInt2(
					"qualitysetting_download", -1);
			if (index == -1)
				index = 1;
			builder.setSingleChoiceItems(options, index, dialogListener);
			dialogListener.setSelectedIndex(index);
			builder.setPositiveButton(R.string.ok,
					new QualityDownloadClickListener(this, dialogListener,
							options));
			builder.create().show();
		} catch (Exception e) {
			Logger.logVerbose(SettingActivity.class, e.getMessage(), e);
		}
	}

	/**
	 * Unset encode mode preselects index 0; the OK listener gets the ChoiceListener and the entry
	 * labels.
	 */
	final void showEncodeModeDialog() {
		try {
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
					this);
			builder.setTitle(R.string.encode_mode_choice);
			final ChoiceListener dialogListener = new ChoiceListener(this);
			String[] options = getResources().getStringArray(
					R.array.play_encode_mode_entries);
			int checkedItem = SharedPreferenceHelper.getInt2(
					"play_encode_mode", -1);
			if (checkedItem == -1) {
				checkedItem = 0;
			}
			builder.setSingleChoiceItems(options, checkedItem, dialogListener);
			dialogListener.setSelectedIndex(checkedItem);
			builder.setPositiveButton(R.string.ok,
					new EncodeModeClickListener(this, dialogListener, options));
			builder.create().show();
		} catch (Exception e) {
			Logger.logVerbose(SettingActivity.class, e.getMessage(), e);
		}
	}

	/**
	 * Sets the text and both buttons on a CommonAlertDialog; each button listener gets the dialog
	 * and this activity.
	 */
	private void showLogoutDialog() {
		CommonAlertDialog dialog = new CommonAlertDialog(this);
		dialog.setContent(R.string.auth_sign_out_alert_title);
		dialog.setLeftButton(R.string.auth_sign_out_alert_previous,
				new CancelDialogClickListener(this, dialog));
		dialog.setRightButton(R.string.auth_sign_out_alert_sure,
				new DismissDialogWithIdClickListener(this, dialog));
	}

	/**
	 * Posts to /user/logout with the common request parameters; LogoutCallback handles the
	 * EmptyEntity result.
	 */
	final void logout() {
		new RequestParamsBuilder().put("ticket", DeviceInfo.getTicket());
		HttpDispatcher.request("/user/logout", new RequestParamsBuilder().addCommonParams(),
				EmptyEntity.class, new LogoutCallback(this));
	}

	/**
	 * Clears the P2P cache, then deletes the image-loader cache directory recursively before
	 * measuring it again. The new size is written into child 1 of cacheLayout's first row, so the
	 * clear-cache entry must stay first in setting_list and its value view must stay the row's
	 * second child.
	 */
	final void clearCache() {
		P2pManager.getInstance().cleanCache();
		StorageUtils3.deleteRecursively(StorageUtils
				.getCacheDirectory(SettingActivity.this));
		RelativeLayout newVersionLinearLayout = ((RelativeLayout) this.cacheLayout
				.getChildAt(0));
		((TextView) newVersionLinearLayout.getChildAt(1))
				.setText(this.getCacheSize());
		ToastUtils.showToast(R.string.clear_cache_success);
	}

	/**
	 * Measures the image-loader cache directory and formats the byte count for display.
	 */
	private String getCacheSize() {
		return StorageUtils3.formatSize(StorageUtils3
				.getFolderSize(StorageUtils
						.getCacheDirectory(SettingActivity.this)));
	}

	/**
	 * The toggle is found as child 2 of the push row's RelativeLayout, so this breaks if
	 * item_setting's child order changes.
	 */
	final void refreshPushSwitch() {
		RelativeLayout relativeLayout = (RelativeLayout) this.pushLayout
				.getChildAt(0);
		CustomSlideSwitch toggleButton = (CustomSlideSwitch) relativeLayout
				.getChildAt(2);
		toggleButton.setChecked(pushEnabled);
		toggleButton.invalidate();
	}

	/**
	 * A dialog that is no longer showing stays referenced; only a showing one is dismissed and
	 * cleared.
	 */
	final void dismissCurrentDialog() {
		if (this.currentDialog != null && this.currentDialog.isShowing()) {
			this.currentDialog.dismiss();
			this.currentDialog = null;
		}
	}

	protected void showConfirmDialog() {
		CommonAlertDialog dialog = new CommonAlertDialog(this);
		dialog.setCancelable(true);
		dialog.setContent(R.string.confirm_default_setting_title);
		dialog.setLeftButton(R.string.auth_sign_out_alert_previous,
				new CloseDialogClickListener(this, dialog));
		dialog.setRightButton(R.string.setting_send_menssage,
				new SendMessageClickListener(this, dialog));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.logout_btn:
			// Logout is offered only when some network is connected; otherwise a toast explains
			// why nothing happened.
			if (!NetworkUtils.hasAnyConnectedNetwork()) {
				ToastUtils.showToast(R.string.unaccessable_network_hint);
			} else {
				showLogoutDialog();
			}
			break;
		}
	}

	/**
	 * The update check is forced with auto-popup off, so SettingUpdateListener decides what to
	 * show. initViews runs before push initialization and receiver registration.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		UmengUpdateAgent.forceUpdate(this);
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new SettingUpdateListener(this));
		initViews();
		PushManager.getInstance().initialize(this);
		registerPushReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (pushReceiver != null)
			SettingActivity.this.unregisterReceiver(pushReceiver);
		// Clearing the listener means the update agent no longer holds a callback tied to this
		// activity.
		UmengUpdateAgent.setUpdateListener(null);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Setting");
		// Turning display_reddot off here means the red-dot hints show only until the screen is
		// first paused.
		SharedPreferenceHelper.putBoolean(
				"display_reddot", false);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Setting");
	}
}
