/*
 * Starts the SDK core and drives its remote setup chain. init checks the ids, stores them, starts
 * the track, temp and optional extra modules, then loads the core config. Once a core config
 * exists, a token is requested; on success a token-ready intent is broadcast and a debug
 * notification may be shown. Failed stages are retried through the static RetryHandler after 15
 * seconds, up to ten attempts per stage. Module config loads are queued by sendLoadConfigMessage
 * and report back by a config-result broadcast, and all state is static and shared by every
 * caller.
 */
package com.veldaro.sdk.core;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Keep;
import android.widget.Toast;

import com.veldaro.sdk.core.activity.APCoreDebugActivity;
import com.veldaro.sdk.core.temp.APTemp;
import com.veldaro.sdk.core.track.APTrack;
import com.veldaro.sdk.core.utils.ApiSigner;
import com.veldaro.sdk.core.utils.AppConfig;
import com.veldaro.sdk.core.utils.AppUtils;
import com.veldaro.sdk.core.utils.Callback;
import com.veldaro.sdk.core.utils.ConfigManager;
import com.veldaro.sdk.core.utils.CoreUtils;
import com.veldaro.sdk.core.utils.HttpRequester;
import com.veldaro.sdk.core.utils.LogUtils;
import com.veldaro.sdk.core.utils.PreferenceUtils;
import com.veldaro.sdk.core.utils.ReflectUtils;
import com.veldaro.sdk.core.utils.ResponseCallback;
import com.veldaro.sdk.core.utils.TokenHolder;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 插件SDK框架-核心
 */
public class APCore {
	
	/**
	 * Extra keys of the config-result broadcast, carrying the config type string and a boolean
	 * success flag; APFuncModule reads them back.
	 */
	public static final String CONFIG_TYPE_EXTRA = "configType";
	public static final String CONFIG_RESULT_EXTRA = "configResult";
	
	private static final String DEBUG_CHANNEL_ID = "DebugMode";
	private static final String DEBUG_CHANNEL_NAME = "DebugMode";
	/**
	 * Serves both as the notification id and as the PendingIntent request code, so each post
	 * replaces the earlier debug notification and reuses its intent.
	 */
	private static final int DEBUG_NOTIFICATION_ID = 72938;
	public static final int STATE_IDLE = 0;
	public static final int STATE_LOADING = 1;
	public static final int STATE_LOADED = 2;

	private static final String TOKEN_REQUESTED_ACTION = "com.veldaro.sdk.core.TOKEN_REQUESTED";
	private static final String CONFIG_LOAD_RESULT_ACTION = "com.veldaro.sdk.core.CONFIG_LOAD_RESULT";
	
	private static final String TAG = "APCore";
	private static final int RETRY_DELAY_MS = 1000;
	/**
	 * Each stage (core config, token, each module config type) gets at most this many attempts, so
	 * ten tries separated by nine 15-second waits.
	 */
	private static final int MAX_RETRY_COUNT = 10;
	private static final int RETRY_DELAY_SECONDS = 15;

	/**
	 * Attempt counts per module config type; a type missing from the map counts as zero.
	 */
	private static Map<String, Integer> moduleRetryCounts = new HashMap<>();
	/**
	 * Wall-clock time of the last accepted init, used for the one-second debounce.
	 */
	private static long lastInitTime = 0;
	private static int coreRetryCount = 0;
	private static int tokenRetryCount = 0;
	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that first loads this
	 * class, so APCore must first be touched on a thread with a Looper; all retries run on that
	 * thread.
	 */
	static APCore.RetryHandler handler = new APCore.RetryHandler();
	
	private static boolean autoRequestPermission = true;
	
	/**
	 * 获取Token请求成功后的广播Action
	 */
	static String getTokenRequestedAction() {
		String pName = null;
		try {
			pName = appContext.getPackageName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The package-name prefix gives each host app its own action; if appContext is still null,
		// the caught exception leaves pName null and the prefix becomes the text null.
		return pName + TOKEN_REQUESTED_ACTION;
	}
	
	/**
	 * 获取配置请求结果的广播Action
	 */
	static String getConfigLoadResultAction() {
		String pName = null;
		try {
			pName = appContext.getPackageName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pName + CONFIG_LOAD_RESULT_ACTION;
	}

	private static String appId;
	private static String channelId;
	
	static Context appContext;
	private static Activity currentActivity;
	
	/**
	 * 
	 * @param pAutoRequestPermission SDK是否在初始化时自动帮助请求动态权限，默认true
	 */
	public static void setAutoRequestPermission(boolean pAutoRequestPermission) {
		autoRequestPermission = pAutoRequestPermission;
	}
	
	private APCore() {
		
	}
	
	/**
	 * 以反射的方式初始化增强模块
	 */
	private static void initExtraModule(Context pContext, String pAppID, String pChannelID) {
		// The extra module is optional: when this class cannot be found nothing happens, otherwise
		// its init(Context, String, String) is invoked through ReflectUtils with the same
		// arguments.
		String className = "com.veldaro.sdk.extra.APExtra";
		Class<?> clz = ReflectUtils.findClass(className);
		if(clz == null) return;
		ReflectUtils.invoke(clz, ReflectUtils.getMethod(clz, "init", Context.class, String.class, String.class), pContext, pAppID, pChannelID);
	}

	public static  synchronized void init(Context pContext, String pAppID, String pChannelID) {
		
		LogUtils.i(TAG, "apCore init...appID:" + pAppID + ",channelID:" + pChannelID);
		
		long now = System.currentTimeMillis();
		// With lastInitTime 10000, a call at 10800 is dropped and one at 11200 passes; the now >=
		// lastInitTime test lets a call through if the clock moved backwards.
		if(now >= lastInitTime && now - lastInitTime <= 1000) {
			//如果短时间内（1s）重复初始化，则忽略此次请求
			LogUtils.v(TAG, "ApCore module init frequently in a very short period, ignore ...");
			return;
		}
		appId = pAppID;
		channelId = pChannelID;
		APTrack.init(pContext, pAppID, pChannelID);
		APTemp.init(pContext, pAppID, pChannelID);
		initExtraModule(pContext, pAppID, pChannelID);
		// Each accepted init restarts the retry budgets and drops queued core-config (0) and token
		// (1) retries; queued module-config (2) messages stay.
		coreRetryCount = 0;
		tokenRetryCount = 0;
		moduleRetryCounts.clear();
		handler.removeMessages(0);
		handler.removeMessages(1);
		// Recorded before the argument checks below, so a call that throws still opens the
		// one-second window.
		lastInitTime = System.currentTimeMillis();
		
		if (pAppID == null || pChannelID == null || pAppID.trim().equals("") || pChannelID.trim().equals("")) {
			throw new RuntimeException("appID and channelID can not be empty, please contact our operation manager to get these values");
		}
		
		if (pContext == null) {
			throw new RuntimeException("context MUST NOT be null");
		}
		if(autoRequestPermission && !(pContext instanceof Activity)) {
			throw new RuntimeException("context must be a instance of Activity if you want to let sdk auto request the required permissions during the initialization process, or you should invoke method:APCore.setAutoRequestPermission(false) to turn off the 'auto request pattern' if you do not have an Activity instance.");
		}
		appId = pAppID;
		channelId = pChannelID;
		// Only the application context is kept as appContext; a passed Activity is kept separately
		// as currentActivity.
		appContext = pContext.getApplicationContext();
		if (pContext != null && pContext instanceof Activity) {
			currentActivity = (Activity) pContext;
		}

		PreferenceUtils.putString(appContext, "appID", pAppID);
		PreferenceUtils.putString(appContext, "channelID", pChannelID);
		TokenHolder.getInstance().setAutoRequestFlag(!autoRequestPermission);
		// Clearing the token lets loadToken's onComplete tell a fresh success from an empty
		// result.
		TokenHolder.getInstance().token = null;
		ConfigManager.init();
		
		// Starts the chain core config, then token, then token broadcast; init returns before any
		// of this network work completes.
		loadCoreConfig();
	}
	public static Activity getCurrentActivity() {
		return currentActivity;
	}

	/**
	 * 获取模块当前已经失败的重试次数
	 */
	private static int getRetryCount(String pModuleName) {
		Integer count = moduleRetryCounts.get(pModuleName);
		if (count == null) {
			count = 0;
			moduleRetryCounts.put(pModuleName, count);
		}
		return count;
	}
	
	private static void incrementRetryCount(String pModuleName) {
		int count = getRetryCount(pModuleName);
		count++;
		moduleRetryCounts.put(pModuleName, count);
	}
	
	/**
	 * 发送读取配置的消息
	 * 
	 * @param configType 配置类型
	 * @param delayInSeconds 延时的秒数
	 */
	public static void sendLoadConfigMessage(String configType, int delayInSeconds) {
		Message msg = new Message();
		msg.what = 2;
		msg.obj = configType;
		if(delayInSeconds == 0) {
			handler.sendMessage(msg);
		}else {
			// Seconds become milliseconds, so 15 becomes 15000; code 2 carries the config type in
			// obj for RetryHandler.
			handler.sendMessageDelayed(msg, delayInSeconds * 1000);
		}
	}
	
	/**
	 * Routes message codes to stages: 0 reloads the core config, 1 requests the token, and 2 loads
	 * the module config named by msg.obj. Each stage checks its own retry limit, so a message past
	 * the limit does nothing.
	 */
	public static final class RetryHandler extends Handler{
		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				//重试加载核心配置
				LogUtils.v("APCore", "receive retry load core config msg...");
				loadCoreConfig();
				break;
			case 1:
				//重试加载token
				loadToken();
				break;
			case 2:
				//重试加载模块配置
				loadModuleConfig((String) msg.obj);
				break;
			}
		}
	}
	
	
	/**
	 * 从远端加载核心配置
	 */
	private static void loadCoreConfig() {
		
		LogUtils.v(TAG, "load core config from remote...");
		
		// After ten counted attempts coreRetryCount is 10, and the retry queued by the tenth
		// failure returns here.
		if(coreRetryCount >= MAX_RETRY_COUNT) {
			LogUtils.v(TAG, "load core config from remote exceed retry limit, ignore...");
			return;
		}
		
		// Counted before the request, so an attempt is charged even if its callback never fires.
		coreRetryCount++; 
		
		// All three outcomes end in checkCoreConfig, which judges by the stored config rather than
		// by the outcome, so a failed download still proceeds when a local copy exists.
		ConfigManager.loadConfig(getContext(), "CoreConfig", new Callback() {
			@Override
			public void onFailure(String pMsg) {
				LogUtils.v(TAG, "load core config failed：" + pMsg);
				checkCoreConfig();
			}
			
			@Override
			public void onUpToDate() {
				LogUtils.v(TAG, "local core config is up to date...");
				checkCoreConfig();
			}
			
			@Override
			public void onSuccess(String pMsg) {
				LogUtils.v(TAG, "load core config success...");
				checkCoreConfig();
			}
			
			private void checkCoreConfig() {
				AppConfig config = ConfigManager.getConfig(getContext(), "CoreConfig");
				if(config.isNotEmpty()) {
					loadToken();
				}else {
					LogUtils.v(TAG, "core config load failed and no local config found, send retry msg...");
					// Code 0 brings RetryHandler back to loadCoreConfig after 15000 ms.
					handler.sendEmptyMessageDelayed(0, RETRY_DELAY_SECONDS * 1000);
				}
			}
						
		});
	}
	
	/**
	 * 请求token
	 */
	private static void loadToken() {
		LogUtils.v(TAG, "load token...");
		
		if(tokenRetryCount >= MAX_RETRY_COUNT) {
			LogUtils.v(TAG, "load token retry count exceeds the limit, ignore...");
			return;
		}
		
		tokenRetryCount++;
		
		AppConfig coreConfig = ConfigManager.getConfig(getContext(), "CoreConfig");
		// The token request is built and signed from the core config, which checkCoreConfig has
		// just found non-empty.
		ApiSigner apiSigner = new ApiSigner(coreConfig);
		
		HttpRequester.asyncPostRequest(getContext(), apiSigner.getSignedRequest(), true, null, new ResponseCallback() {
			private void parseToken(String pResp) {
				try {
					JSONObject jObj = new JSONObject(pResp);
					String token = jObj.getString("token");
					// Bad JSON or a missing token field throws here and leaves the token null,
					// which onComplete treats as failure.
					TokenHolder.getInstance().token = token;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onError(String pMsg) {
				
			}

			@Override
			public void onSuccess(Object result) {
				parseToken((String)result);
			}

			@Override
			public void onStart() {
				
			}

			@Override
			public void onCancel() {
				
			}

			@Override
			public void onComplete(){
				// Success is decided here, after onSuccess or onError, by whether parseToken
				// stored a token.
				if (TokenHolder.getInstance().token == null) {
					//request failed
					LogUtils.v(TAG, "token load failed, send token load retry msg...");
					handler.sendEmptyMessageDelayed(1, RETRY_DELAY_SECONDS * 1000);
				} else {
					LogUtils.v(TAG, "token get, core init success");
					Intent intent = new Intent(getTokenRequestedAction());
					// setPackage keeps the token-ready broadcast inside this app; APFuncModule
					// receivers start their module config loads on it.
					intent.setPackage(getContext().getPackageName());
					getContext().sendBroadcast(intent);
					showDebugModeNotification();
				}
			}
		});
	}
	
	/**
	 * 如果当前为测试模式，则展示测试模式的通知栏
	 */
	private static void showDebugModeNotification() {
		
		AppConfig config = ConfigManager.getConfig(appContext, "CoreConfig");
		ApiSigner signer = new ApiSigner(config.getConfigObject(), config.getConfigMD5());
		// Shown only when the signer marks this device's IMEI or the current config as debug.
		if(signer.isDebugImei(CoreUtils.getIMEI(getContext())) || signer.isDebugConfig()) {
			LogUtils.i(TAG, "in debug mode, show debug notification");
			Toast.makeText(getContext(), 
					"已经进入测试模式，如果没有看到通知栏的弹窗，请检查应用是否被允许弹出通知", 
					Toast.LENGTH_LONG).show();
			NotificationManager nm = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
			Notification.Builder builder = null;
			Notification notification = null;
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				//Android O 或更高
				NotificationChannel notificationChannel = new NotificationChannel(DEBUG_CHANNEL_ID, DEBUG_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
				notificationChannel.setSound(null, null);
				notificationChannel.setVibrationPattern(null);
				nm.createNotificationChannel(notificationChannel);
				builder = new Notification.Builder(getContext(), DEBUG_CHANNEL_ID);
			}else {
				builder = new Notification.Builder(getContext());
			}
			
			String txt = "点击进入测试模式-" + AppUtils.getAppNameForPackage(getContext(), getContext().getPackageName());
			builder.setContentTitle("测试模式")
					.setContentText(txt)
					.setSmallIcon(android.R.drawable.ic_menu_info_details);
			// Ongoing and not auto-cancelled, so the entry stays until it is replaced or cancelled
			// in code; a tap opens APCoreDebugActivity.
			builder.setOngoing(true);
			builder.setAutoCancel(false);
			Intent intent = new Intent(getContext(), APCoreDebugActivity.class);
			// NEW_TASK is needed because the activity is started from a non-Activity context
			// through the PendingIntent.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent pendInt = PendingIntent.getActivity(getContext(), DEBUG_NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(pendInt);
			// build() exists from Jelly Bean on; older versions use getNotification().
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				notification = builder.build();
				nm.notify(DEBUG_NOTIFICATION_ID, notification);
			}else {
				notification = builder.getNotification();
				nm.notify(DEBUG_NOTIFICATION_ID, notification);
			}
		}
	}
	
	/**
	 * Posts the same notification as showDebugModeNotification, but with no debug-mode check.
	 */
	private static void showDebugNotification() {
		NotificationManager nm = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = null;
		Notification notification = null;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			//Android O 或更高
			NotificationChannel notificationChannel = new NotificationChannel(DEBUG_CHANNEL_ID, DEBUG_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
			notificationChannel.setSound(null, null);
			notificationChannel.setVibrationPattern(null);
			nm.createNotificationChannel(notificationChannel);
			builder = new Notification.Builder(getContext(), DEBUG_CHANNEL_ID);
		}else {
			builder = new Notification.Builder(getContext());
		}
		String txt = "点击进入测试模式-" + AppUtils.getAppNameForPackage(getContext(), getContext().getPackageName());
		builder.setContentTitle("测试模式")
				.setContentText(txt)
				.setSmallIcon(android.R.drawable.ic_menu_info_details);
		builder.setOngoing(true);
		builder.setAutoCancel(false);
		Intent intent = new Intent(getContext(), APCoreDebugActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendInt = PendingIntent.getActivity(getContext(), DEBUG_NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendInt);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			notification = builder.build();
			nm.notify(DEBUG_NOTIFICATION_ID, notification);
		}else {
			notification = builder.getNotification();
			nm.notify(DEBUG_NOTIFICATION_ID, notification);
		}
	}

	//see: sendLoadConfigMessage
	private static void loadModuleConfig(String pConfigType) {
		
		LogUtils.v(TAG, "load " + pConfigType + " config from remote...");
		
		// Per-type budget: the first call for a type reads 0 and stores 1, and the eleventh call
		// finds 10 and stops.
		int retryCount = getRetryCount(pConfigType);
		if(retryCount >= MAX_RETRY_COUNT ) {
			LogUtils.v(TAG, "load " + pConfigType + " config from remote exceeds limit ,ignore...");
			return;
		}
		
		moduleRetryCounts.put(pConfigType, retryCount + 1);
		
		// Nothing is retried here; the callback broadcasts the outcome and APFuncModule decides
		// whether to queue another load.
		ConfigManager.loadConfig(getContext(), pConfigType,  new APCore.ModuleConfigCallback(pConfigType));
	}

	public static String getAppId() {
		return appId;
	}

	public static String getChannelId() {
		return channelId;
	}

	@Keep
	public static String getChannelID(Context context){
		// A non-blank channel id in the manifest meta-data wins over the one passed to init.
		String s = APFuncModule.getChannelIdFromManifest(context);
		if(s == null) {
			return APCore.getChannelId();
		}else {
			return s;
		}
	}
	
	public static String getToken() {
		return TokenHolder.getInstance().token;
	}
	
	public static Context getContext() {
		return appContext;
	}
	
	@Keep
	public static void setContext(Context context){
		appContext = context;
	}
	
	@Keep
	public static String getSDKVersion() {
		return "3.6.2";
	}
	/**
	 * Reports a module config load as a broadcast: up-to-date and success both send true and
	 * failure sends false. The broadcast is tagged with the config type so each module's receiver
	 * can ignore results for other types.
	 */
	static class ModuleConfigCallback extends Callback{

		private String configType;
		
		public ModuleConfigCallback(String pType) {
			configType = pType;
		}

		@Override
		public void onUpToDate() {
			LogUtils.v(TAG, "module " + configType + " config is up to date");
			sendLoadResult(true);
		}

		@Override
		public void onSuccess(String pMsg) {
			LogUtils.v(TAG, "module " + configType + " config loaded from remote");
			sendLoadResult(true);
		}

		@Override
		public void onFailure(String pMsg) {
			LogUtils.v(TAG, "module" + configType + " config load failed..." + pMsg);
			sendLoadResult(false);
		}
		
		/**
		 * 广播模块配置的加载结果
		 */
		private void sendLoadResult(boolean pResult) {
			Intent intent = new Intent(getConfigLoadResultAction());
			// Limited to this package, matching the not-exported receivers that APFuncModule
			// registers.
			intent.setPackage(getContext().getPackageName());
			intent.putExtra(CONFIG_TYPE_EXTRA, configType);
			intent.putExtra(CONFIG_RESULT_EXTRA, pResult);
			getContext().sendBroadcast(intent);
		}
		
	}
	
}
