/*
 * Requests playback authorization from the video source endpoint, moving from the primary host to
 * the retry host when a request fails. setRequestAuthParams stores the fields. requestAuth turns
 * them into query parameters, writes workflow logs, cancels the earlier task and starts an HTTP
 * task with a 5 second timeout. On success the auth data is updated and the flow listener is told.
 * Business errors are reported as auth errors without a retry. Any other failure is reported, and
 * while a further host remains, the index inherited from PlayerAuth moves forward and requestAuth
 * runs again.
 */
package com.rallerel.playerauth;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.log.workflow.WorkFlowLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.UrlUtil;
import com.rallerel.imgo.util.Utility;
import com.rallerel.imgo.vod.PlayerAuth;
import com.rallerel.imgo.vod.PlayerAuthDataEntity;
import com.rallerel.imgo.vod.PlayerAuthRequestInfo;
import com.cyvenor.task.TaskStarter;

/**
 * PlayerAuth管理类
 * 
 */
public class PlayerAuthWrapper extends PlayerAuth {
	public static final String SERVER_MOBILE_RETRY_HOST = "https://mobile1.api.example";
	public static final String VIDEO_AUTHENTICATION_PATH = "/v8/video/getSource";
	private static final String SERVER_MOBILE_HOST = "https://mobile.api.example";
	/** 视频ID */
	public static final String PARAMS_VIDEO_ID = "videoId";
	/** 剪辑视频ID */
	public static final String PARAMS_CLIP_ID = "clipId";
	/** 播放列表ID */
	public static final String PARAMS_PL_ID = "plId";
	/** 数据类型 */
	public static final String PARAMS_DATA_TYPE = "dataType";
	/** 保持播放 */
	public static final String PARAMS_KEEP_PLAY = "keepPlay";
	/** PV_FPN字段发送服务器 */
	public static final String PARAMS_SOURCE = "source";
	/** 弹幕 */
	public static final String PARAM_BARRAGE = "barrage";
	/** 起播点 */
	public static final String PARAM_START_TIME = "start_time";
	/**  DRM错误重试*/
	public static final String PARAMS_DRM_STATUS = "drmStatus";

	/** 离线视频ID */
	public static final String PARAMS_LOCAL_PLAY_VIDEO_ID = "localPlayVideoId";
	/** 离线播放观看时间 */
	public static final String PARAMS_LOCAL_VIDEO_WATCH_TIME = "localVideoWatchTime";

	/**  服务器地址集合, index==0时为主线路,请求失败时index + 1 使用备线路 */
	private String[] mMobileHosts = new String[]{
			SERVER_MOBILE_HOST,
			SERVER_MOBILE_RETRY_HOST
	};

	public PlayerAuthWrapper() {
		// Without this starter, requestAuth returns at once and sends nothing.
		mStarter = new TaskStarter(null);
	}

	@Override
	public String getAuthRequestUrl() {
		return getRequestUrl();
	}

	private String getRequestUrl() {
		// An index past the end clamps to the last host. For example, index 5 with two hosts still
		// uses the retry host.
		if (mMobileHostIndex > mMobileHosts.length - 1) {
			return mMobileHosts[mMobileHosts.length - 1] + VIDEO_AUTHENTICATION_PATH;
		} else {
			return mMobileHosts[mMobileHostIndex] + VIDEO_AUTHENTICATION_PATH;
		}
	}

	@Override
	public void requestAuth() {
		if (mStarter == null) {
			return;
		}

		// Parameters are rebuilt on every call, so values from an earlier request, such as
		// drmStatus, do not carry over.
		mAuthParams = new ImgoHttpParams();

		final WorkFlowLog.Builder wflogBuilder = new WorkFlowLog.Builder(); //播放打点控制类
		wflogBuilder.setPublic(true).setClassName(getClass().getSimpleName()).setMethod("requestAuth")
				.setBid("01").setStep("03").setSid(ReportParamsManager.getInstance().suuid);

		if (!TextUtils.isEmpty(mVideoId)) {
			mAuthParams.put(PARAMS_VIDEO_ID, mVideoId);
			wflogBuilder.addLogContent("vid", mVideoId);
		}
		if (!TextUtils.isEmpty(mClipId)) {
			mAuthParams.put(PARAMS_CLIP_ID, mClipId);
			wflogBuilder.addLogContent("cid", mClipId);
		}
		if (!TextUtils.isEmpty(mPlId)) {
			mAuthParams.put(PARAMS_PL_ID, mPlId);
			wflogBuilder.addLogContent("pid", mPlId);
		}
		// dataType and the two local-play values are sent only when positive, and strings only
		// when non-empty. keepPlay and source are always sent.
		if (mDataType > 0) {
			mAuthParams.put(PARAMS_DATA_TYPE, mDataType);
		}
		mAuthParams.put(PARAMS_KEEP_PLAY, mKeepPlay);

		mAuthParams.put(PARAMS_SOURCE, ReportParamsManager.getInstance().pvFpn);
		if (!TextUtils.isEmpty(mBarrageSchema)) {
			mAuthParams.put(PARAM_BARRAGE, mBarrageSchema);
		}
		if (Utility.isNotNull(mStartTimeSchema)) {
			mAuthParams.put(PARAM_START_TIME, mStartTimeSchema);

		}

		if (mLocalPlayVideoId > 0) {
			mAuthParams.put(PARAMS_LOCAL_PLAY_VIDEO_ID, mLocalPlayVideoId);
		}
		if (mLocalVideoWatchTime > 0) {
			mAuthParams.put(PARAMS_LOCAL_VIDEO_WATCH_TIME, mLocalVideoWatchTime);
		}

		// The DRM retry flag is used once. It is sent as drmStatus=1 and recorded for reporting,
		// then cleared, so the next request does not repeat it.
		if (mDrmErrorRetry) {
			mAuthParams.put(PARAMS_DRM_STATUS, 1);
			ReportParamsManager.getInstance().drmStatusReport = 1;
			mDrmErrorRetry = false;
		}
		// Any task started by an earlier call is cancelled by its tag before a new one starts.
		if (mAuthTaskTag != null) {
			mStarter.cancel(mAuthTaskTag);
		}
		String url = getRequestUrl();
		// finalUrl is built only for logging; the task itself gets the base url and the params
		// separately.
		String finalUrl = UrlUtil.addParams(url, mAuthParams.getParams());
		LogWorkFlow.d("00", getClass().getName(),
				StringUtils.combineCallbackMsg("requestAuth", "authUrl:" + finalUrl));
		wflogBuilder.addLogContent("url", finalUrl);
		wflogBuilder.create().saveLog();

		// The returned tag is kept so that the next call to requestAuth can cancel this task.
		mAuthTaskTag = mStarter.setTimeout(5000).startTask(url, mAuthParams, new ImgoHttpCallBack<PlayerAuthDataEntity>() {
			@Override
			public void previewCache(PlayerAuthDataEntity authDataEntity) {
			}

			@Override
			public void success(PlayerAuthDataEntity authDataEntity) {

				PlayerAuthRequestInfo authRequestInfo = new PlayerAuthRequestInfo();
				// Request time is the trace end minus the trace start, and the URL reported is the
				// final one recorded by the trace.
				authRequestInfo.requestTime = this.getTraceObject().getEndLong()
						- this.getTraceObject().getStartLong();
				authRequestInfo.finalUrl = this.getTraceObject().getFinalUrl();

				WorkFlowLog.Builder wflogBuilder = new WorkFlowLog.Builder(); //播放打点控制类
				wflogBuilder.setPublic(true).setClassName(PlayerAuthWrapper.class.getSimpleName()).setMethod("success")
						.setBid("01").setStep("08").setSid(ReportParamsManager.getInstance().suuid);
				wflogBuilder.addLogContent("url", authRequestInfo.finalUrl);
				wflogBuilder.create().saveLog();

				updateAuthData(authDataEntity);
				if (mRequesterFlowListener != null) {
					mRequesterFlowListener.onAuthSuccess(authDataEntity, authRequestInfo);
				}
			}

			@Override
			public void failed(PlayerAuthDataEntity authDataEntity, int httpCode, int businessCode,
							   @Nullable String msg, @Nullable Throwable t) {

				LogWorkFlow.d("00", getClass().getName(),
						StringUtils.combineCallbackMsg("requestAuth",
								"failed,httpStatus:" + httpCode + ",errorCode:" + businessCode));

				WorkFlowLog.Builder wflogBuilder = new WorkFlowLog.Builder(); //播放打点控制类
				wflogBuilder.setPublic(true).setClassName(getClass().getSimpleName()).setMethod("failed")
						.setBid("01").setSid(ReportParamsManager.getInstance().suuid).setCode(httpCode);
				PlayerAuthRequestInfo authRequestInfo = new PlayerAuthRequestInfo();
				authRequestInfo.requestTime = this.getTraceObject().getEndLong() - this.getTraceObject().getStartLong();
				authRequestInfo.finalUrl = this.getTraceObject().getFinalUrl();
				wflogBuilder.addLogContent("url", authRequestInfo.finalUrl);

				// A business error means the server answered with an error. That is not retried:
				// the auth data and the error entity are updated from the response, then the
				// listener is told.
				if (getErrorType() == ErrorType.BUSINESS_ERROR) {
					// 业务错误
					updateAuthData(authDataEntity);
					mAuthErrorEntity.setErrCode(httpCode)
							.setErrorMsg(msg)
							.setEntity(authDataEntity)
							.setVideoId(mVideoId);

					wflogBuilder.setStep("06").create().saveLog();
					if (mRequesterFlowListener != null) {
						mRequesterFlowListener.onAuthError(httpCode, businessCode, msg, authDataEntity, authRequestInfo);
					}
				} else {
					// With two hosts, a failure at index 0 reports with mIsAuthLastRetry false,
					// moves to index 1 and tries again. A failure at index 1 sets the flag to true
					// and stops.
					if (mMobileHostIndex >= mMobileHosts.length - 1) {
						mIsAuthLastRetry = true;
						wflogBuilder.setStep("06").create().saveLog();
						if (mRequesterFlowListener != null) {
							mRequesterFlowListener.onAuthFailed(httpCode, businessCode, msg, t, authRequestInfo);
						}
					} else {
						// The listener hears of the failure before the retry starts, and a false
						// flag tells it that another attempt follows.
						mIsAuthLastRetry = false;
						if (mRequesterFlowListener != null) {
							mRequesterFlowListener.onAuthFailed(httpCode, businessCode, msg, t, authRequestInfo);
						}
						//重新请求鉴权
						mMobileHostIndex++;
						wflogBuilder.setCode(httpCode).setStep("04").create().saveLog();
						wflogBuilder.setCode(200).setStep("05").create().saveLog();
						// The recursive call rebuilds the parameters and sends the request to the
						// next host.
						requestAuth();
					}
				}
			}
		});
	}

	@Override
	public void setRequestAuthParams(String videoId, String clipId, String plId, int dataType,
									 int keepPlay, String barrage, @Nullable Integer start_time,
									 int localPlayVideoId, int localVideoWatchTime) {
		// These values are only stored here; requestAuth reads them. A null or empty string, or a
		// non-positive count, leaves that field out of the request, except keepPlay, which is
		// always sent.
		this.mVideoId = videoId;
		this.mClipId = clipId;
		this.mPlId = plId;
		this.mDataType = dataType;
		this.mKeepPlay = keepPlay;
		this.mBarrageSchema = barrage;
		this.mStartTimeSchema = start_time;
		this.mLocalPlayVideoId = localPlayVideoId;
		this.mLocalVideoWatchTime = localVideoWatchTime;
	}
}
