/*
 * Base for feature modules that depend on the core. The constructor prefers the manifest channel
 * id, may start APCore, and registers a receiver for token-ready and config-result broadcasts. On
 * token-ready the module queues its own config load through APCore. On a result for its type it
 * retries after 15 seconds while no config is stored at all; otherwise it unregisters and calls
 * stuffAfterConfigFetched. A static map keeps one receiver per config type, and resume and pause
 * of the constructing Activity are forwarded to subclasses.
 */
package com.veldaro.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Keep;

import com.veldaro.sdk.core.utils.AppConfig;
import com.veldaro.sdk.core.utils.ConfigManager;
import com.veldaro.sdk.core.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 基础功能模块，负责加载模块配置并转发Activity生命周期
 */
public abstract class APFuncModule extends Application {
	
	private static final String TAG = "APFuncModule";
	
	private static final int CONFIG_RETRY_DELAY_SECONDS = 15;
	/**
	 * Manifest meta-data key whose trimmed, non-blank value replaces the channel id.
	 */
	private static final String CHANNEL_ID_META_KEY = "com.veldaro.android.CHANNEAL_ID";
	private BroadcastReceiver moduleReceiver;
	/**
	 * Shared by all instances and keyed by config type, so building a second module of the same
	 * type replaces the first one's receiver.
	 */
	private static Map<String, BroadcastReceiver> receiversByModule =  new HashMap<>();
	private ActivityLifecycleCallbacks lifecycleCallbacks;
	
	/**
	 * getModuleConfigType and stuffInConstructor are called from here, before any subclass
	 * constructor body runs, so they must not rely on subclass fields.
	 */
	public APFuncModule (Context context, String appId, String channelId, boolean withStack) {
		super();
		if(context != null) {
			// Set first because the receiver registration below goes through APCore.getContext().
			APCore.setContext(context.getApplicationContext());
		}
		
		if(context != null) {
			try {
				//Manifest中配置的ChannelID优先
				ApplicationInfo ai = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				Bundle bundle = ai.metaData;
				if (bundle != null){
					String metaChannelID = bundle.getString(CHANNEL_ID_META_KEY);
					if (metaChannelID != null && !metaChannelID.trim().equals("")) {
						// Reassigns the parameter, so APCore.init receives the manifest value.
						channelId = metaChannelID.trim();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if(withStack) {
			//init core
			APCore.init(context, appId, channelId);
		}
		
		moduleReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context pContext, Intent pIntent) {
				
				if(pIntent.getAction().equals(APCore.getTokenRequestedAction())) {
					LogUtils.v(TAG, String.format("receive token fetched msg, start load %s module config...", getModuleConfigType()));
					// A delay of 0 queues the config load on APCore's handler at once.
					loadModuleConfig(0);
				}
				if(pIntent.getAction().equals(APCore.getConfigLoadResultAction())) {
					String configType = pIntent.getStringExtra(APCore.CONFIG_TYPE_EXTRA);
					boolean configLoadResult = pIntent.getBooleanExtra(APCore.CONFIG_RESULT_EXTRA, false);	
					LogUtils.v(TAG, "receive config load result msg, configType:" + configType + ",configLoadResult:" + configLoadResult);
					if(configType != null && configType.equals(getModuleConfigType())) {
						if(!configLoadResult) {
							AppConfig config = ConfigManager.getConfig(APCore.getContext(), getModuleConfigType());
							// Retry only when the load failed and nothing is stored; a failed load
							// with a local copy counts as done.
							if(!config.isNotEmpty()) {
								LogUtils.v(TAG, getModuleConfigType() + " config load failed and no local config found, send retry load msg...");
								//发送加载配置的消息
								APFuncModule.this.loadModuleConfig(CONFIG_RETRY_DELAY_SECONDS);
							}else {
								LogUtils.v(TAG, String.format("%s config load ok or local config exist, config load end.", getModuleConfigType()));
								// After this, further results for this type are no longer
								// delivered to this receiver.
								unregisterModuleReceiver();
								stuffAfterConfigFetched();
							}
						}else {
							//config load succeed
							LogUtils.v(TAG, String.format("%s config load ok or local config exist, config load end.", getModuleConfigType()));
							unregisterModuleReceiver();
							stuffAfterConfigFetched();
						}
					}
				}
			}
		};
		// Drops any receiver left by an earlier instance of the same type before registering the
		// new one.
		if(receiversByModule.containsKey(getModuleConfigType())) {
			try{
				BroadcastReceiver receiver = receiversByModule.get(getModuleConfigType());
				APCore.getContext().unregisterReceiver(receiver);
				LogUtils.i(TAG, "remove previously registered broadcast receiver for module: " + getModuleConfigType());
			}catch (Exception e) {
				LogUtils.i(TAG, "remove previously registered broadcast receiver failed.");
			}
			receiversByModule.remove(getModuleConfigType());
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(APCore.getConfigLoadResultAction());
		filter.addAction(APCore.getTokenRequestedAction());
		// API 33 and above mark the receiver not exported; older versions require senders to hold
		// a package-specific permission, and APCore's own broadcasts are also limited to this
		// package.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			APCore.getContext().registerReceiver(moduleReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			APCore.getContext().registerReceiver(moduleReceiver, filter,
					APCore.getContext().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
		receiversByModule.put(getModuleConfigType(), moduleReceiver);
		
		stuffInConstructor();
		
		registerLifecycleCallbacks(context);
		
	}

	/**
	 * A missing meta-data bundle makes getString throw, which is caught and yields null; a blank
	 * value or a null context also give null.
	 */
	public static String getChannelIdFromManifest(Context context){
		String cid = null;
		if(context != null) {
			try {
				ApplicationInfo ai = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				Bundle bundle = ai.metaData;
				String metaChannelID = bundle.getString(CHANNEL_ID_META_KEY);
				if (metaChannelID != null && !metaChannelID.trim().equals("")) {
					cid = metaChannelID.trim();
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return cid;
	}

	private void unregisterModuleReceiver() {
		if(receiversByModule.containsKey(getModuleConfigType())) {
			try{
				BroadcastReceiver receiver = receiversByModule.get(getModuleConfigType());
				APCore.getContext().unregisterReceiver(receiver);
				LogUtils.i(TAG, "remove previously registered broadcast receiver for module: " + getModuleConfigType());
			}catch (Exception e) {
				LogUtils.i(TAG, "remove previously registered broadcast receiver failed.");
			}
			receiversByModule.remove(getModuleConfigType());
		}
	}
	
	private void registerLifecycleCallbacks(Context pContext) {
		// Only an Activity context gets forwarding; the callbacks compare by identity with that
		// Activity, ignore all others, and unregister themselves when it is destroyed.
		if(pContext instanceof Activity) {
			Activity activity = (Activity) pContext;
			lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

				@Override
				public void onActivityCreated(Activity pActivity, Bundle pSavedInstanceState) {
				
				}

				@Override
				public void onActivityStarted(Activity pActivity) {

				}

				@Override
				public void onActivityResumed(Activity pActivity) {
					if(pActivity == pContext)
						activityOnResume(pActivity);
				}

				@Override
				public void onActivityPaused(Activity pActivity) {
					if(pActivity == pContext)
						activityOnPause(pActivity);
				}

				@Override
				public void onActivityStopped(Activity pActivity) {

				}

				@Override
				public void onActivitySaveInstanceState(Activity pActivity, Bundle pOutState) {

				}

				@Override
				public void onActivityDestroyed(Activity pActivity) {
					if(pActivity == pContext)
						unregisterLifecycleCallbacks(pActivity);				
				}
				
			};
			activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
		}
	}
	
	private void unregisterLifecycleCallbacks(Activity pContext) {
		if(pContext != null) {
			pContext.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
			lifecycleCallbacks = null;
		}
	}
	
	private void loadModuleConfig(int delayInSeconds) {
		LogUtils.v(TAG, "load  " + getModuleConfigType() + "from remote...");
		// Negative delays are clamped, so -5 sends at once.
		delayInSeconds = Math.max(0, delayInSeconds);
		APCore.sendLoadConfigMessage(getModuleConfigType(), delayInSeconds);
	}
	
	/**
	 * constructor init stuff
	 */
	@Keep
	protected abstract void stuffInConstructor();
	
	/**
	 * do all stuff related to this module after config loaded
	 */
	@Keep
	protected abstract void stuffAfterConfigFetched();
	
	/**
	 * provide module config type
	 */
	@Keep
	protected abstract String getModuleConfigType();
	
	@Keep
	protected abstract void activityOnResume(Activity activity);
	
	@Keep
	protected abstract void activityOnPause(Activity activity);
	
	@Keep
	public void destroy() {
		// unregisterReceiver throws for a receiver already removed after the config load; the
		// empty catch absorbs that.
		try {
			if(moduleReceiver != null)
				APCore.getContext().unregisterReceiver(moduleReceiver);
		}catch (Exception e) {
			
		}
		try {
			// Any Activity reaches the shared Application, so APCore's current activity is used
			// here rather than the one captured at construction.
			if(lifecycleCallbacks != null
					&& APCore.getCurrentActivity() != null) {
				unregisterLifecycleCallbacks(APCore.getCurrentActivity());
			}
		}catch (Exception e) {
			
		}
	}
}
