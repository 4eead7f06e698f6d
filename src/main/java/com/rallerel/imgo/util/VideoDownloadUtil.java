/*
 * Holds the static download-related helpers: two activity request codes, a pay page URL loaded
 * lazily from /user/payConfig, the download quality setting cached in memory and in preferences,
 * and two alert dialogs. showPayActivity opens the pay page in WebActivity only after the pay
 * config has arrived. Before that it starts the fetch and returns false, so a caller has to try
 * again later. sPayURL and sPayConfigRequesting are shared by every caller, and the request
 * callbacks write to them.
 */
package com.rallerel.imgo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.browser.WebActivity;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.net.RequestListener;
import com.rallerel.imgo.network.common.RequestParamsGenerator;
import com.rallerel.imgo.net.Requester;
import com.rallerel.imgo.net.entity.ConfigData;
import com.rallerel.imgo.view.CommonAlertDialog;

public final class VideoDownloadUtil {
	/**
	 * The two request codes differ, so a caller's onActivityResult can tell a result started from
	 * the player apart from one started from the cache screen.
	 */
	private static final int REQUEST_CODE_PLAYER = 0x6666;
	private static final int REQUEST_CODE_CACHE = 0x8888;

	private static String sPayURL;
	/**
	 * This is set while a pay config request is in flight, so repeated initPayConfig calls do not
	 * send duplicate requests; both onSuccess and onFinish clear it.
	 */
	private static volatile boolean sPayConfigRequesting;
	/**
	 * -1 means the setting has not been loaded from preferences yet.
	 */
	private static int sDefinitionSelected = -1;

	public static int getRequestCodePlayer() {
		return REQUEST_CODE_PLAYER;
	}

	public static int getRequestCodeCache() {
		return REQUEST_CODE_CACHE;
	}

	public static void initPayConfig() {
		if (TextUtils.isEmpty(sPayURL)) {
			requestPayConfig();
		}
	}

	public static String getPayURL() {
		return sPayURL;
	}

	public static int getDefinitionSelected() {
		// The first call reads the preference, defaulting to 1 when it is unset, and later calls
		// return the cached value.
		if (sDefinitionSelected < 0) {
			sDefinitionSelected = PreferencesUtil.getInt("qualitysetting_download", 1);
		}
		return sDefinitionSelected;
	}

	public static void setDefinitionSelected(int definition) {
		// Negative values are ignored, so the -1 "not loaded" marker can never be stored or
		// persisted.
		if (definition >= 0) {
			sDefinitionSelected = definition;
			PreferencesUtil.putInt("qualitysetting_download", definition);
		}
	}

	public static void showDialogCopyright(Context ctx) {
		if (ctx == null) {
			return;
		}
		// A null context returns early. The dialog has only a right button, and it just dismisses
		// the dialog.
		final CommonAlertDialog dialog = new CommonAlertDialog(ctx);
		dialog.setContent(R.string.download_error_copyright);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setLeftButtonVisible(false);
		dialog.setRightButton(R.string.sure, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	public static void showDialogVIP(Context ctx, View.OnClickListener btnConfirmListener) {
		showDialogVIP(ctx, null, btnConfirmListener);
	}

	public static void showDialogVIP(Context ctx, String tips, final View.OnClickListener btnConfirmListener) {
		if (ctx == null) {
			return;
		}
		final CommonAlertDialog dialog = new CommonAlertDialog(ctx);
		// A null or empty tips string falls back to the default VIP message from resources.
		dialog.setContent(TextUtils.isEmpty(tips) ? ctx.getString(R.string.download_error_vip) : tips);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setLeftButton(R.string.cancel, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setRightButton(R.string.sure, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the caller's listener runs, and a null listener
				// only dismisses.
				dialog.dismiss();
				if (btnConfirmListener != null) {
					btnConfirmListener.onClick(v);
				}
			}
		});
	}

	public static boolean showPayActivity(Context ctx, int requestCode) {
		// Only an Activity that is not finishing can start the pay page, because
		// startActivityForResult needs an Activity. Any other context, or a null one, returns
		// false.
		if (ctx != null && ctx instanceof Activity) {
			Activity act = (Activity) ctx;
			if (!act.isFinishing()) {
				String payURL = getPayURL();
				if (TextUtils.isEmpty(payURL)) {
					// With no URL yet, this only starts the config fetch and returns false.
					initPayConfig();
				} else {
					RequestParamsGenerator paramsGenerator = new RequestParamsGenerator();
					paramsGenerator.put("iapType", "VIPOnly");
					// Appends "?" and the string form of the generated parameters, which include
					// iapType set to VIPOnly.
					payURL += "?" + paramsGenerator.generate().toString();
					Intent intent = new Intent(act, WebActivity.class);
					intent.putExtra("url", payURL);
					try {
						// Any exception from starting the activity is swallowed, and the method
						// falls through to return false.
						act.startActivityForResult(intent, requestCode);
						return true;
					} catch (Exception e) {
					}
				}
			}
		}
		return false;
	}

	private static void requestPayConfig() {
		Requester requester = ImgoApplication.getRequester();
		// Nothing is sent when no requester is available or a request is already in flight.
		if (requester != null && !sPayConfigRequesting) {
			sPayConfigRequesting = true;
			requester.get("/user/payConfig", RequestParamsGenerator.generateWithBaseParams(), ConfigData.class, new RequestListener<ConfigData>() {

				@Override
				public void onSuccess(ConfigData entity) {
					if (entity != null) {
						ConfigData.ConfigInfo info = entity.data;
						if (info != null) {
							// The pay URL is cached only when both the response and its data are
							// non-null; picUrl and redirectUrl are also saved in preferences.
							sPayURL = info.redirectUrl;
							PreferencesUtil.putString("picUrl", info.picUrl);
							PreferencesUtil.putString("redirectUrl", info.redirectUrl);
						}
					}
					sPayConfigRequesting = false;
				}

				@Override
				public void onFinish() {
					sPayConfigRequesting = false;
				}
			});
		}
	}
}
