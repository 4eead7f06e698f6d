/*
 * Keeps one VideoTracker per account and content pair in a static map, and each instance creates
 * and registers playback trackers. getInstance builds an instance on first request and sets its
 * ids before initStore and initConfig pass them to HttpSender and SDKErrorReporter.
 * createVideoTracker and createPositionTracker each tag a new tracker with a generated id and
 * store it in the listeners map, which notifyListener later reads and prunes. Platform, app
 * version and device model are process-wide static values.
 */
package com.alnonia.videotracker;

import android.content.Context;

import com.alnonia.videotracker.log.TextTracer;
import com.alnonia.videotracker.metrics.PlaybackMetrics;
import com.alnonia.videotracker.metrics.RateMetrics;
import com.alnonia.videotracker.model.PlaybackInfo;
import com.alnonia.videotracker.net.HttpSender;
import com.alnonia.videotracker.net.IdGenerator;
import com.alnonia.videotracker.net.SDKErrorReporter;
import com.alnonia.videotracker.storage.PrefsManager;
import com.alnonia.videotracker.tracker.BaseTracker;
import com.alnonia.videotracker.tracker.LiveTracker;
import com.alnonia.videotracker.tracker.VodTracker;

import java.util.HashMap;

public class VideoTracker {

	private static HashMap<String, VideoTracker> instances = new HashMap<String, VideoTracker>();

	public static VideoTracker getInstance(String accountId, String contentId,
			Context context) {
		// Account "acc" and content "c1" give the key "acc--c1", and the same pair returns the
		// same instance on every later call.
		String mapKey = accountId + "--" + contentId;
		VideoTracker instance = null;

		// If building fails, the error is reported and null is returned.
		try {
			if (!instances.containsKey(mapKey)) {
				VideoTracker tracker = new VideoTracker(context);
				tracker.accountId = accountId;
				tracker.contentId = contentId;
				tracker.trackerKey = mapKey;
				tracker.initStore();
				tracker.initConfig();
				instances.put(mapKey, tracker);
			}

			instance = instances.get(mapKey);

		} catch (Exception e) {
			SDKErrorReporter.getInstance().report(e.getMessage());
		}

		return instance;

	}

	/**
	 * These defaults apply until the matching setter is called.
	 */
	private static String platform = "Android";
	private static String appVersion = "-";
	private static String deviceModel = "-";
	
	public static void setPlatform(String platform){
		VideoTracker.platform = platform;
	}
	
	public static String getPlatform(){
		return platform;
	}

	public static void setAppVersion(String appVersion){
		VideoTracker.appVersion = appVersion;
	}
	
	public static String getAppVersion() {
		return appVersion;
	}
	
	public static void setDeviceModel(String deviceModel){
		VideoTracker.deviceModel = deviceModel;
	}
	
	public static String getDeviceModel(){
		return deviceModel;
	}
	
	
	/**
	 * This field is static, so each constructor call overwrites it, and every instance uses the
	 * context that was passed most recently.
	 */
	private static Context appContext;
	
	public static ResultCallback callback = null;

	private String accountId = null;
	private String contentId = null;
	private String trackerKey = "";

	private String cookieId = null;

	private VideoTracker(Context context) {
		listeners = new HashMap<String, BaseTracker>();
		appContext = context;
	}

	private void initStore() {
		try {
			HttpSender.getInstance().init(accountId, contentId, appContext);
		} catch (Exception e) {
			SDKErrorReporter.getInstance().report(e.getMessage());
		}
	}

	private void initConfig() {

		try {
			SDKErrorReporter.getInstance().init(accountId, contentId, appContext);

		} catch (Exception e) {
			SDKErrorReporter.getInstance().report(e.getMessage());
		}
	}

	public  LiveTracker createVideoTracker(PlaybackInfo sessionInfo,
			PlaybackMetrics metrics) {

		LiveTracker instance = null;

		// No tracker is built without a video id, and callers get null in that case; they also get
		// null when construction throws.
		if (sessionInfo == null || sessionInfo.videoId == null) {
			return null;
		}

		try {
			String uuid = IdGenerator.generate();

			instance = new LiveTracker(uuid, accountId, contentId, sessionInfo,
					metrics, appContext);

			// The tracker is registered under its generated id so notifyListener can find it or
			// remove it.
			putListener(uuid, instance);

		} catch (Exception e) {
			SDKErrorReporter.getInstance().report(e.getMessage());
		}

		return instance;
	}

	public VodTracker createPositionTracker(PlaybackInfo sessionInfo,
			RateMetrics metrics) {
		VodTracker instance = null;

		if (sessionInfo == null || sessionInfo.videoId == null) {
			return null;
		}

		try {
			String uuid = IdGenerator.generate();

			instance = new VodTracker(uuid, accountId, contentId, sessionInfo,
					metrics, appContext);

			putListener(uuid, instance);

		} catch (Exception e) {
			SDKErrorReporter.getInstance().report(e.getMessage());
		}

		return instance;
	}

	public String getCookieId() {
		// The id is cached in the field. A stored value is reused; otherwise a new id is generated
		// and saved under this instance's trackerKey, so it persists per account and content pair.
		if (cookieId == null || cookieId == "") {

			try {
				PrefsManager store = PrefsManager.getInstance(this.trackerKey,
						appContext);

				String key = "_GVD_TRACKER_CookieIDKey";
				String val = store.getValue(key);

				if (val == null) {
					cookieId = IdGenerator.generate();
					PrefsManager.getInstance(this.trackerKey, appContext)
							.setValue(key, cookieId);
				} else {
					cookieId = val;
				}

			} catch (Exception e) {
				// On failure the error is only logged, and the current value, possibly null, is
				// returned.
				TextTracer.log("GetCookie", e.getLocalizedMessage());
			}
		}

		return cookieId;
	}

	private HashMap<String, BaseTracker> listeners = null;

	public void putListener(String uuid, BaseTracker listener) {
		try {
			listeners.put(uuid, listener);
		} catch (Exception e) {
			SDKErrorReporter.getInstance().report(e.getMessage());
		}

	}

	/**
	 * Hands uuid and mode to the tracker stored under listKey, if there is one, then always
	 * removes the entry stored under uuid.
	 */
	public void notifyListener(String uuid, String listKey, Boolean mode) {
		try {
			if (listKey != null && listeners.get(listKey) != null) {
				listeners.get(listKey).setParameter(uuid, mode);
			}

			listeners.remove(uuid);
		} catch (Exception e) {
			SDKErrorReporter.getInstance().report(e.getMessage());
		}
	}
}
