/*
 * Drives a play-session reporting cycle against start, heartbeat and offline endpoints derived
 * from one PlayerVideoUrl. setVideoUrl must run first so the three URLs exist. For other-CDN
 * playback, start sends the start request and scheduleStartBeat repeats it every 60 s; otherwise
 * both report success at once. startBeat repeats the heartbeat every 60 s after a 60 s delay, and
 * offline cancels the tasks and sends the offline request. mCurrentStatus records the phase and
 * gates async requests, and one shared Timer runs the BeatTasks, is dropped on stop or offline and
 * is rebuilt on the next schedule. Replies return through RequestHandler to notifyStatus or
 * onRequestFailed, which forward them to the listener.
 */
package com.rallerel.imgo.net.heartbeat;

import com.rallerel.imgo.net.entity.PlayerVideoUrl;
import com.rallerel.imgo.util.DominUrl;
import com.rallerel.imgo.util.Logger;
import com.loopj.android.http.AsyncHttpClient;

import java.net.URLEncoder;
import java.util.Timer;

public class HeartBeat {
	/**
	 * Extra attempts after a failure, shared with BeatTask; offline resends stop once
	 * mOfflineTryCnt exceeds it.
	 */
	static final int MAX_ERROR_TRY = 2;
	private HeartBeatListener listener;
	private int mOfflineTryCnt = 0;
	/**
	 * Starts as offline so the first start() skips its stop() call.
	 */
	private int mCurrentStatus = TYPE_OFFLINE;
	private int mMaxTryCnt = MAX_ERROR_TRY + 1;
	private String mStartUrl;
	private String mBeatUrl;
	private String mOfflineUrl;
	private BeatTask mStartTask;
	private BeatTask mBeatTask;
	private PlayerVideoUrl mVideoUrlInfo;
	static final int TYPE_START = 1;
	static final int TYPE_BEAT = 2;
	static final int TYPE_OFFLINE = 3;
	/**
	 * Single timer for both BeatTasks; it is set to null once cancelled, because a cancelled Timer
	 * rejects further schedule calls.
	 */
	private Timer timer = new Timer();

	/**
	 * Returns null for a null videoUrl or on any exception, so callers must accept a null URL.
	 * Only the other-CDN branch URL-encodes info, because there it is embedded as a query value.
	 */
	private String buildRequestUrl(PlayerVideoUrl videoUrl, String webMethod){
		String requestUrl = null;
		if(videoUrl == null)
			return requestUrl;

		try{
			if (videoUrl.isothercdn.equalsIgnoreCase("1")) {
				String url = URLEncoder.encode(videoUrl.info, "UTF-8");
				requestUrl = UrlBuilder.buildOtherCdnUrl(url, webMethod);
				Logger.logDebug("HeartBeat", "getRequestUrl analyOtherCdn :" + requestUrl);
			}else{
				requestUrl = UrlBuilder.buildPrivateCdnUrl(videoUrl.info, webMethod);
				Logger.logDebug("HeartBeat", "getRequestUrl analyPrivateCdn :" + requestUrl);
			}
		}catch(Exception e){
			requestUrl = null;
			e.printStackTrace();
		}

		return requestUrl;
	}

	void notifyStatus(int status) {
		switch(status) {
		case TYPE_START:
			// A confirmed start stops the repeating start task scheduled by scheduleStartBeat.
			if(mStartTask != null) {
				mStartTask.cancel();
				mStartTask = null;
			}
			break;
		}
		if(listener != null) {
			listener.onSuccess(this, status, null);
		}
	}

	private void sendRequest(String url, final int type ) {
		// Drops the request when the phase has moved on; for example, a start request is not sent
		// once mCurrentStatus is no longer TYPE_START.
		if (url != null && this.mCurrentStatus == type) {
			AsyncHttpClient httpClient =  new AsyncHttpClient();

			Logger.logDebug("HeartBeat", "sendRequest type:" + type);
			// URL encoding is off because buildRequestUrl already encoded what it needed.
			httpClient.setTimeout(2000);
			Logger.logDebug("HeartBeat", "sendRequest url:" + url);
			httpClient.setURLEncodingEnabled(false);
			httpClient.get(DominUrl.toServer(url), new RequestHandler(HeartBeat.this, url, type));
		}
	}

	final void onRequestFailed(int requestType) {
		switch(requestType) {
		// Only offline failures are retried here, through resendOffline's counter; start failures
		// only reach the listener.
		case TYPE_OFFLINE:
			resendOffline();
			break;
		}
		if(listener != null) {
			listener.onFailure(this, requestType, null);
		}
	}

	private void buildUrls() {
		mStartUrl = buildRequestUrl(mVideoUrlInfo, "start.do");
		mBeatUrl = buildRequestUrl(mVideoUrlInfo, "heartbeat.do");
		mOfflineUrl = buildRequestUrl(mVideoUrlInfo, "offline.do");
	}

	public void start() {
		PlayerVideoUrl videoUrlInfo = mVideoUrlInfo;
		if(videoUrlInfo == null)
			return;

		this.mOfflineTryCnt = 0;
		Logger.logDebug("HeartBeat", "HeartBeat mCurrentStatus:" + mCurrentStatus);
		// Cancels any running tasks first; stop() also sets TYPE_OFFLINE.
		if (this.mCurrentStatus != TYPE_OFFLINE) {
			stop();
		}

		try {
			mCurrentStatus = TYPE_START;
			// Only other-CDN playback sends a start request; otherwise start is reported as
			// succeeded without any network traffic.
			if (videoUrlInfo.isothercdn.equalsIgnoreCase("1")) {
				Logger.logDebug("HeartBeat", "HeartBeat startUrl : "+mStartUrl);
				sendRequest(mStartUrl, TYPE_START);
				return;
			}

			listener.onSuccess(this, TYPE_START, null);
			return;
		} catch (Exception e) {
			listener.onFailure(this, TYPE_START, null);
			e.printStackTrace();
		}
	}

	public void setListener(HeartBeatListener listener) {
		this.listener = listener;
	}

	public void setVideoUrl(PlayerVideoUrl videoUrl){
		mVideoUrlInfo = videoUrl;
		buildUrls();
	}

	public void scheduleStartBeat(){
		// Does nothing while mStartUrl is null, for example before setVideoUrl or when the URL
		// could not be built.
		if(mStartUrl != null) {
			try {
				if (mVideoUrlInfo.isothercdn.equalsIgnoreCase("1")) {
					if (mStartTask != null) {
						mStartTask.cancel();
						mStartTask = null;
					}
					mStartTask = new BeatTask(mStartUrl);
					if (timer == null) {
						timer = new Timer();
					}
					// Fires immediately, then every 60000 ms, until notifyStatus(TYPE_START), stop
					// or offline cancels it.
					timer.schedule(mStartTask, 0, 60000);

				}else{
					listener.onSuccess(this, TYPE_START, null);
				}
			} catch(Exception e) {
				e.printStackTrace();
			}

		}
	}

	public void startBeat() {
		// Sets the phase that sendRequest checks and that start() uses to decide whether stop() is
		// needed.
		mCurrentStatus = TYPE_BEAT;
		this.mOfflineTryCnt = 0;
		try {
			if (mBeatTask != null) {
				mBeatTask.cancel();
				mBeatTask = null;
			}

			mBeatTask = new BeatTask(mBeatUrl);
			if (timer == null) {
				timer = new Timer();
			}
			// First heartbeat after 60000 ms, then one every 60000 ms.
			timer.schedule(mBeatTask, 60000, 60000);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logError("HeartBeat", "HeartBeat BeatTimerTask schedule error");
			if (timer != null) {
				Logger.logError("HeartBeat", "HeartBeat BeatTimer purge");
				timer.cancel();
				timer.purge();
				timer = null;
			}
			Logger.logError("HeartBeat", "new the Timer& BeatTimerTask schedule in");
			timer = new Timer();
			mBeatTask = new BeatTask(mBeatUrl);
			timer.schedule(mBeatTask, 60000, 60000);
			Logger.logError("HeartBeat", "new the Timer& BeatTimerTask schedule out");
		}
		Logger.logDebug("HeartBeat", "HeartBeat beat mBeatUrl:" + mBeatUrl);
	}

	/**
	 * This cancels the tasks and sends offline once. If already offline it only cancels the timer,
	 * so a second call sends nothing.
	 */
	public void offline() {

		PlayerVideoUrl videoUrlInfo = this.mVideoUrlInfo;
		if (videoUrlInfo == null || mCurrentStatus == TYPE_OFFLINE) {
			Logger.logDebug("HeartBeat", "HeartBeat offline  mVideoUrlInfo null ||  mCurrentStatus == TYPE_OFFLINE");
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			return;
		}

		try {
			if (mStartTask != null) {
				mStartTask.cancel();
				mStartTask = null;
			}
			if (mBeatTask != null) {
				mBeatTask.cancel();
				mBeatTask = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		Logger.logDebug("HeartBeat", "HeartBeat offline  offlineUrl "+mOfflineUrl);

		// Set before sending, because sendRequest only sends when the phase equals the request
		// type.
		this.mCurrentStatus = TYPE_OFFLINE;
		sendRequest(mOfflineUrl, TYPE_OFFLINE);
	}

	/**
	 * Same cancellation as offline() but no offline request is sent.
	 */
	public void stop(){
		PlayerVideoUrl videoUrlInfo = this.mVideoUrlInfo;
		if(videoUrlInfo == null || mCurrentStatus == TYPE_OFFLINE){
			Logger.logDebug("HeartBeat", "HeartBeat offline  mVideoUrlInfo null ||  mCurrentStatus == TYPE_OFFLINE");
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			return;
		}

		try {
			if (mStartTask != null) {
				mStartTask.cancel();
				mStartTask = null;
			}
			if (mBeatTask != null) {
				mBeatTask.cancel();
				mBeatTask = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		Logger.logDebug("HeartBeat", "HeartBeat offline  offlineUrl "+mOfflineUrl);

		this.mCurrentStatus = TYPE_OFFLINE;
	}

	public void resendOffline(){
		PlayerVideoUrl videoUrlInfo = this.mVideoUrlInfo;
		// Resends are allowed while the counter is 0, 1 or 2, so a failed offline request is
		// resent at most three times.
		if (videoUrlInfo == null|| mOfflineTryCnt > MAX_ERROR_TRY){
			Logger.logDebug("HeartBeat", "HeartBeat resendOffline  mVideoUrlInfo null ||  mOfflineTryCnt > MAX_ERROR_TRY");
			return;
		}
		Logger.logDebug("HeartBeat", "HeartBeat resendOffline  mOfflineTryCnt:"+mOfflineTryCnt);
		mOfflineTryCnt++;
		sendRequest(mOfflineUrl, TYPE_OFFLINE);
	}
}
