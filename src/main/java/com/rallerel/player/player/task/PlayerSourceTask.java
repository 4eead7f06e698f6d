/*
 * Drives on-demand playback for one player layer, keeping all per-video state in the shared
 * PlayerLayer and PlayerData objects. startPlay records the outgoing video's position, resets
 * state and calls getSource, which builds request parameters and starts an asynchronous source
 * request whose callback then reaches sourceSuccess, sourceFail or sourceError. Those results lead
 * to URL handling, local or offline playback, a just-look preview, a VIP purchase view or an error
 * view. Playlist navigation (playNext, playPre, doListItemClick) picks an item, may route to
 * another page instead, and otherwise re-enters through innerPlay and startPlay. Helper methods
 * choose the definition from server defaults, user preference and network type, and many public
 * methods run through AspectJ closures so that exceptions pass the try-catch aspect.
 */
package com.rallerel.player.player.task;

import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.ImmersiveSeriesReportData;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.database.dao3.MGDBManager;
import com.rallerel.imgo.database.dao3.PlayRecordEntityDB;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.MobileConfig;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpCallBackNoResult;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.MeSettingConfig;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ShowAdTextManager;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UrlUtil;
import com.rallerel.imgo.widget.CommonAlertDialog;
import com.rallerel.media.player.helper.MediaCodecHelp;
import com.rallerel.media.widget.IVideoView;
import com.rallerel.mpdt.data.VodSeriesPlayData;
import com.rallerel.mpdt.statistics.kpi.KbbErrEvent;
import com.rallerel.mpdt.statistics.vip.VipEventHelper;
import com.rallerel.mpdt.util.UeecReporterUtil;
import com.rallerel.player.PlayerModuleInstaller;
import com.rallerel.player.R;
import com.rallerel.player.barrage.manager.ConfigManager;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceInfo;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.interfaces.IPlayerLogin;
import com.rallerel.player.msg.MsgEntity;
import com.rallerel.player.player.PlayerData;
import com.rallerel.player.player.PlayerLayer;
import com.rallerel.player.touping.DLNAManager;
import com.rallerel.player.touping.util.DLNAConfig;
import com.rallerel.player.utils.PlayerConstants;
import com.rallerel.player.utils.PlayerGetInstance;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.utils.UmengAnalytics;
import com.rallerel.player.viprecommend.VipRecommendLayer;
import com.rallerel.player.widget.DropToast;
import com.rallerel.router.MGRouter;
import com.intertrust.wasabi.ErrorCodeException;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.config.AdConfig;
import com.teltenix.platform.sdk.AdPlatform;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.downloader.free.bean.response.FreeInfoEntity;
import com.cyvenor.task.http.HttpFormatException;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.TaskStarter;

import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * Holds no playback state of its own; every method reads and mutates the two objects passed to the
 * constructor, and other tasks such as the URL, offline and star-point tasks are reached through
 * PlayerData.
 */
public class PlayerSourceTask {

    // ---- weaving: the woven methods run their bodies through their closures and the try-catch aspect
    private static final Factory AJC$FACTORY = new Factory("PlayerSourceTask.java", PlayerSourceTask.class);
    /**
     * Caches one static join-point part per method name so that each wrapped call after the first
     * reuses it instead of building a new signature.
     */
    private static final java.util.Map<String, JoinPoint.StaticPart> AJC$STATIC_PARTS = new java.util.HashMap<>();

    /**
     * Lazily creates and caches the static part under a synchronized lock, keyed only by the
     * method name, so overloads with one name would share an entry; the signature is built with
     * public modifiers and a void return type for every name.
     */
    static synchronized JoinPoint.StaticPart ajc$sjp(String method) {
        JoinPoint.StaticPart part = AJC$STATIC_PARTS.get(method);
        if (part == null) {
            part = AJC$FACTORY.makeSJP("method-execution", AJC$FACTORY.makeMethodSig("1", method,
                    "com.rallerel.player.player.task.PlayerSourceTask", "", "", "", "void"), 0);
            AJC$STATIC_PARTS.put(method, part);
        }
        return part;
    }

    /**
     * Hands the linked closure to the try-catch aspect and returns whatever it yields; unchecked
     * exceptions and errors are rethrown unchanged and any checked Throwable is wrapped in a
     * RuntimeException, so callers only ever see unchecked exceptions.
     */
    static Object ajc$weave(AroundClosure closure) {
        try {
            return LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(closure.linkClosureAndJoinPoint(69648));
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }
    private static final String TAG = "PlayerSourceTask";
    /**
     * Package-private so that callback classes in this package, such as SourceCallback and
     * AdsEventListener, can reach the layer and data through the task.
     */
    PlayerLayer mPlayerLayer;
    PlayerData mPlayerData;

    /**
     * Stores the two shared references without copying them; the task is only usable after both
     * are non-null, as almost every method dereferences them directly.
     */
    public PlayerSourceTask(PlayerLayer playerLayer, PlayerData playerData) {
        mPlayerLayer = playerLayer;
        mPlayerData = playerData;
    }

    @WithTryCatchRuntime
    public void startPlay(String vid, String cid, String pid, int dataType, int outSeekMillis, int keepPlay, String pageId, String pre) {
        log("点播播放总入口 vid=" + vid + ",cid=" + cid + ",pid=" + pid);

        // 如果上次点播有系统toast，且还未显示，取消掉
        DropToast dropToast = DropToast.findToast(mPlayerLayer.mContext);
        if (dropToast != null && dropToast.getParent() != null) {
            ((ViewGroup) dropToast.getParent()).removeView(dropToast);
        }

        // Both record calls run while mVideoId, mClipId and mPlId still hold the outgoing video,
        // so they store its watch position rather than the one about to start.
        saveLocalPlayRecord();
        sendRemotePlayRecord();

        // mProcessStatus = 1 is what isRunning checks, so the analytics reporters below only fire
        // for the start that is now in progress.
        PlayerData.resetStartReport();
        mPlayerData.canVideoInfo = true;
        mPlayerData.mProcessStatus = 1;
        mPlayerData.canReportOffline = false;
        mPlayerData.mCancelStartTime = System.currentTimeMillis();
        mPlayerData.mRouterRetryType = 1;

        // resetData on PlayerData runs before the new ids are written below, so that it clears the
        // previous video's values and not the ones assigned next.
        mPlayerData.resetData();
        mPlayerLayer.mMsgDispatcher.msgChangeVideo();

        // A fresh random play id is generated for each start, so retries inside one start share an
        // id while every new start gets a distinct one.
        PlayerData.sSplayId = UUID.randomUUID().toString();
        PlayerData.sRetryBeforeRender = false;
        PlayerData.sBackToFontTime = 0;
        // Message 17 is removed here and posted again with a 2000 ms delay further down, so at
        // most one such message is pending per start.
        mPlayerData.mHandler.removeMessages(17);

        mPlayerData.mVideoId = vid;
        mPlayerData.mClipId = cid;
        mPlayerData.mPlId = pid;
        mPlayerData.mDataType = dataType;
        mPlayerData.mKeepPlay = keepPlay;
        mPlayerData.mOutSeekMillis = outSeekMillis;

        // 处理弹幕先取id
        mPlayerData.mBarrageSchema = ConfigManager.getInstance().getBarrageSchema();
        mPlayerData.mStartTimeSchema = ConfigManager.getInstance().getStartTimeSchema();

        // Cleared on every start so that a clip with no stored record does not carry over the
        // previous clip's values into the localPlayVideoId and localVideoWatchTime parameters.
        mPlayerData.mLocalPlayVideoId = 0;
        mPlayerData.mLocalVideoWatchTime = 0;

        mPlayerData.mPageId = pageId;
        mPlayerData.mPre = pre;

        // The stored record is looked up only for a real clip id; an empty id and the string "0"
        // are both treated as absent, the same convention used for every id in this class.
        if (!TextUtils.isEmpty(cid) && !"0".equals(cid)) {
            PlayRecordEntityDB playRecordEntityDB = PlayerModuleInstaller.getsBridgeInterface().getNewestRecordByClipId(cid);
            if (playRecordEntityDB != null) {
                mPlayerData.mLocalPlayVideoId = playRecordEntityDB.getVid();
                mPlayerData.mLocalVideoWatchTime = playRecordEntityDB.getWatchTime();
            }
        }

        // Only an auto-stop of type 3 is cancelled when a new video starts; other types stay in
        // effect across the switch.
        if (mPlayerData.mAutoStopType == 3) {
            mPlayerLayer.mMsgDispatcher.msgCancelAutoStop();
        }

        // The hardware-decode capability is refreshed only when a player instance exists;
        // otherwise the previous value stays and is still sent as hdts.
        if (mPlayerLayer.mImgoPlayer != null) {
            mPlayerData.mHardDecodeType = MediaCodecHelp.getSupportHDST(BaseApplication.getContext());
        }
        
        mPlayerData.setCdnA(0);
        // The trace id joins "VOD_", the device id and the formatted current time, so it changes
        // with every start on one device.
        mPlayerData.setTraceId("VOD_" + AppBaseInfoUtil.getDeviceId() + "_" + (DateUtil.getTimeSFMNone(System.currentTimeMillis())));

        if (mPlayerData.mVodReportProxy != null) {
            mPlayerData.mVodReportProxy.changeVideoSource(mPlayerData.isFirstStartPlay);
            mPlayerData.mVodReportProxy.generatePlaySUUID();
            mPlayerData.mVodReportProxy.reportKbbIn();
            mPlayerData.mVodReportProxy.setCdnT(0);
            mPlayerData.mVodReportProxy.setFpn(ReportParamsManager.getInstance().pvFpn);
            mPlayerData.mVodReportProxy.setFpid(ReportParamsManager.getInstance().pvFpid);
            mPlayerData.mVodReportProxy.setVideoPT(0);
            mPlayerData.mVodReportProxy.setDragPT(0);
            mPlayerData.mVodReportProxy.setAd(false);
        }

        // Runs after the report proxy has been switched to the new source and given a new play id,
        // so the cancel-time report belongs to the new start.
        mPlayerData.reportCancelTime();

        mPlayerData.mHandler.sendEmptyMessageDelayed(17, 2000);

        // goto getSource
        getSource();

        ShowAdTextManager.getIntance().requestAdShow(mPlayerData.mTaskStarter, vid, cid, pid);
    }

    @WithTryCatchRuntime
    public void innerPlay(CategoryBean category, PlayerVideoBean videoDetail, boolean isAutoPlay, boolean clipChange) {
        mPlayerData.isFirstStartPlay = false;

        if (videoDetail == null || category == null) {
            return;
        }

        // The selected item and its category become the current ones before startPlay, so later
        // next or previous lookups start from this item.
        mPlayerData.mVideoDetail = videoDetail;
        mPlayerData.mCategory = category;

        mPlayerLayer.mMsgDispatcher.msgIsClipChangeFinish(clipChange);

        mPlayerData.isAutoPlay = isAutoPlay;
        mPlayerLayer.mMsgDispatcher.msgAutoPlay(isAutoPlay);

        if (mPlayerData.mVodReportProxy != null) {
            mPlayerData.mVodReportProxy.setType(videoDetail.type);
            mPlayerData.mVodReportProxy.setIsAutoPlay(isAutoPlay ? 1 : 0);
        }

        String vid = videoDetail.videoId;
        String cid = videoDetail.clipId;
        String pid = videoDetail.plId;

        // For category objectType 2, feed items may play their related video: vid becomes
        // relativeVid when the item jumps to the main video or has a valid relativeVid, and a jump
        // with no valid relativeVid returns without playing. Feed items send an empty pid, while
        // other items use the lowercase plid field. Example: relativeVid "555" replaces vid and
        // pid becomes "".
        if (category.objectType == 2) {
            if (videoDetail.isVodFeed) {
                if (videoDetail.isJumpMainVideo || (!TextUtils.isEmpty(videoDetail.relativeVid) && !"0".equals(videoDetail.relativeVid))) {
                    vid = videoDetail.relativeVid;
                }
                if (videoDetail.isJumpMainVideo) {
                    if (TextUtils.isEmpty(videoDetail.relativeVid) || "0".equals(videoDetail.relativeVid)) {
                        return;
                    }
                    log("getSource点播切集/连播feed跳转 relativeVid=" + videoDetail.relativeVid);
                    vid = videoDetail.relativeVid;
                }
                pid = "";
            } else {
                pid = videoDetail.plid;
            }
        }
        log("点播切集/连播 vid=" + vid + ",cid=" + cid + ",pid=" + pid + ",auto=" + isAutoPlay);
        // No seek offset is passed, keepPlay is 1 only when the clip changed, and the current page
        // id and pre value are reused for the new video.
        startPlay(vid, cid, pid, category.dataType, 0, clipChange ? 1 : 0, mPlayerData.mPageId, mPlayerData.mPre);
        // The play-info callback runs after startPlay has already issued the source request, and
        // only when both the callback and the main playlist exist.
        if (mPlayerData.mPlayerCallback != null && mPlayerData.mPlayListData != null) {
            mPlayerData.mPlayerCallback.playInfo(category, videoDetail, mPlayerData.mPlayListData.getList());
        }

        // The just-look and next-video hints are hidden and their flags cleared after the new
        // start, so UI from the previous item does not stay on screen.
        mPlayerLayer.mMsgDispatcher.msgHideJustLook();
        mPlayerData.isInJustLook = false;
        mPlayerLayer.mMsgDispatcher.msgHideNextVideoNotify();
        mPlayerData.isNextVideoNotifyShow = false;
        mPlayerData.hasEndPointAds = false;
    }

    /**
     * Builds a fresh parameter set on each call, replacing any earlier one. It returns true when
     * at least one of the video, clip or playlist id is non-empty and not "0"; getSource stops
     * without a request when it returns false. Example: vid "0", cid "123" and an empty pid give
     * true with only clipId set.
     */
    private boolean madeParams() {
        mPlayerData.mAuthParams = new ImgoHttpParams();
        boolean finished = false;
        if (!TextUtils.isEmpty(mPlayerData.mVideoId) && !"0".equals(mPlayerData.mVideoId)) {
            mPlayerData.mAuthParams.put("videoId", mPlayerData.mVideoId);
            mPlayerData.mAuthParams.put("isowner", mPlayerData.isOwner);
            finished = true;
        }
        if (!TextUtils.isEmpty(mPlayerData.mClipId) && !"0".equals(mPlayerData.mClipId)) {
            mPlayerData.mAuthParams.put("clipId", mPlayerData.mClipId);
            finished = true;
        }
        if (!TextUtils.isEmpty(mPlayerData.mPlId) && !"0".equals(mPlayerData.mPlId)) {
            mPlayerData.mAuthParams.put("plId", mPlayerData.mPlId);
            finished = true;
        }
        mPlayerData.mAuthParams.put("playType", 1);
        // dataType is sent only when positive, so 0 and negative values leave the parameter out.
        if (mPlayerData.mDataType > 0) {
            mPlayerData.mAuthParams.put("dataType", mPlayerData.mDataType);
        }
        mPlayerData.mAuthParams.put("keepPlay", mPlayerData.mKeepPlay);
        mPlayerData.mAuthParams.put("source", ReportParamsManager.getInstance().pvFpn);
        if (!TextUtils.isEmpty(mPlayerData.mBarrageSchema)) {
            mPlayerData.mAuthParams.put("barrage", mPlayerData.mBarrageSchema);
        }
        // start_time is added whenever the schema is non-null, even if empty, while barrage above
        // needs a non-empty value.
        if (null != mPlayerData.mStartTimeSchema) {
            mPlayerData.mAuthParams.put("start_time", mPlayerData.mStartTimeSchema);
        }

        // The local record values come from the clip lookup in startPlay and are sent only when
        // positive.
        if (mPlayerData.mLocalPlayVideoId > 0) {
            mPlayerData.mAuthParams.put("localPlayVideoId", mPlayerData.mLocalPlayVideoId);
        }
        if (mPlayerData.mLocalVideoWatchTime > 0) {
            mPlayerData.mAuthParams.put("localVideoWatchTime", mPlayerData.mLocalVideoWatchTime);
        }
        mPlayerData.mAuthParams.put("did", AppBaseInfoUtil.getDeviceId());
        mPlayerData.mAuthParams.put("suuid", ReportParamsManager.getInstance().suuid);
        mPlayerData.mAuthParams.put("hdts", mPlayerData.mHardDecodeType);
        mPlayerData.mAuthParams.put("auth_mode", 1);
        // drmStatus is a one-shot flag: the retry flag is cleared as soon as it is sent, so the
        // next request omits it unless a DRM error sets it again.
        if (mPlayerData.isDrmErrorRetry) {
            mPlayerData.mAuthParams.put("drmStatus", 1);
            ReportParamsManager.getInstance().drmStatusReport = 1;
            mPlayerData.isDrmErrorRetry = false;
        }
        // The h264 format is forced either for a retry after an h265 problem or when the user's
        // play-mode setting is 1; getSource clears the retry flag right after this runs.
        if (mPlayerData.isRetryForVfH264 || MeSettingConfig.getPlayMode() == 1) {
            setParamsVideoFormat();
        }
        if (!TextUtils.isEmpty(mPlayerData.mPageId)) {
            mPlayerData.mAuthParams.put("pageId", mPlayerData.mPageId);
        }
        if (!TextUtils.isEmpty(mPlayerData.mPre)) {
            mPlayerData.mAuthParams.put("pre", mPlayerData.mPre);
        }
        // Sent for every request; getSource sets mPlayContent to 1 only on the offline and no-id
        // paths, so here it carries whatever value it already held.
        mPlayerData.mAuthParams.put("playContent", mPlayerData.mPlayContent);
        log("点播一层params=" + mPlayerData.mAuthParams.getParams());
        return finished;
    }

    @WithTryCatchRuntime
    public void getSource() {
        PlayerSourceTask.ajc$weave(new PlayerSourceTask$AjcClosure5(new Object[]{this, Factory.makeJP(PlayerSourceTask.ajc$sjp("getSource"), this, this, new Object[]{})}));
    }

    static final void getSource_aroundBody4(PlayerSourceTask ajc$this, JoinPoint joinPoint) {
        ajc$this.getSource$body();
    }

    /**
     * Clears the previous playback first, then takes one of three paths: offline handling without
     * a request, an early stop when no id is known, or an auth request to the current mobile host.
     */
    private void getSource$body() {
        log("点播一层");

        // Must run before the isRetryForVfH264 flag is cleared below, because resetData keeps the
        // retry count only while that flag is still set.
        resetData();

        UmengAnalytics.P2P.Value.setD(1);

        // With no network, the auth request is skipped entirely and the URL task is asked to play
        // from local data, marking the start as offline and allowing an ad request.
        if (!NetworkUtil.isNetworkAvailable()) {
            // 本地ps
            mPlayerData.mPlayContent = 1;
            mPlayerData.isOfflineStartPlay = true;
            mPlayerData.requestAd = true;
            mPlayerData.isRetryForVfH264 = false;
            mPlayerData.mPlayerUrlTask.handlerUrl(false, false, true, true);
            return;
        }

        // With no usable id there is nothing to request, so the method returns after setting
        // mPlayContent to 1.
        if (!madeParams()) {
            mPlayerData.mPlayContent = 1;
            return;
        }

        // isLocalPlay is read from mLocalPath after the local lookup, so a downloaded copy found
        // here suppresses the mobile-data flag below.
        mPlayerData.mPlayerOfflineTask.findLocalVideoPath(false);
        boolean isLocalPlay = mPlayerData.mLocalPath != null;
        // True only when no downloaded copy exists, the active network is mobile, no free-flow
        // plan is active or ordered, the user has not chosen to play on mobile data (FreeView) and
        // the non-Wi-Fi warning setting is on (default on).
        // sourceError uses it to offer free flow instead of the just-look preview.
        final boolean isLocalPlay4GVV = !isLocalPlay && NetworkUtil.isMobileNetworkActive()
                && !DownloadHelper.isFreeFlowActive() && !DownloadHelper.isFreeFlowOrdered()
                && !DownloadHelper.isMobileNetworkAllowed()
                && PreferencesUtil.getBoolean("me_setting_play_warn_non_wifi", true);

        // Cleared after madeParams has read it, so the forced h264 format applies to this one
        // request only.
        mPlayerData.isRetryForVfH264 = false;

        // Cancels any earlier auth request still running, so only one request started by this task
        // is in flight and a stale result cannot arrive for a previous video.
        if (mPlayerData.mAuthTaskTag != null) {
            mPlayerData.mPlayerTaskStarter.cancel(mPlayerData.mAuthTaskTag);
        }
        // Uses the shared connection pool with 3000 ms connect and read timeouts; the returned tag
        // is kept so the next getSource can cancel this request.
        mPlayerData.mAuthTaskTag = mPlayerData.mPlayerTaskStarter.setConnectionPool(PlayerData.sConnectionPool)
                .setConnectTimeout(3000)
                .setReadTimeout(3000)
                .startTask(getAuthRequestUrl(), mPlayerData.mAuthParams, new SourceCallback(this, isLocalPlay4GVV));
    }

    // 互动视频跳转到互动点播页并退出当前播放
    @WithTryCatchRuntime
    final boolean checkPlayVideoTypeAndJump(PlayerSourceEntity resultData) {
        return Conversions.booleanValue(PlayerSourceTask.ajc$weave(new PlayerSourceTask$AjcClosure7(new Object[]{this, resultData, Factory.makeJP(PlayerSourceTask.ajc$sjp("checkPlayVideoTypeAndJump"), this, this, new Object[]{resultData})})));
    }

    static final boolean checkPlayVideoTypeAndJump_aroundBody6(PlayerSourceTask ajc$this, PlayerSourceEntity resultData, JoinPoint joinPoint) {
        return ajc$this.checkPlayVideoTypeAndJump$body(resultData);
    }

    /**
     * Only responses with contentType "1" qualify, and only while the activity is alive and not
     * destroyed. The interactive page is opened with the response's video, playlist and clip ids
     * and comment id -1, and the player exits; a true result tells the caller to stop normal
     * handling.
     */
    private boolean checkPlayVideoTypeAndJump$body(PlayerSourceEntity resultData) {
        if (resultData != null && "1".equals(resultData.contentType) && mPlayerData.mActivity != null
                && mPlayerData.mActivity.get() != null && !mPlayerData.mActivity.get().isDestroyed()) {
            new MGRouter.Builder().create("/mgtv/InteractVodActivity").withString("videoid", resultData.videoId)
                    .withString("plid", resultData.plId).withString("clipid", resultData.clipId).withLong("comment_id", -1L)
                    .build().open(mPlayerData.mActivity.get());
            mPlayerLayer.mPlayerCenter.exit();
            return true;
        }
        return false;
    }

    @WithTryCatchRuntime
    final void checkSessionAvailable(PlayerSourceEntity resultData) {
        PlayerSourceTask.ajc$weave(new PlayerSourceTask$AjcClosure9(new Object[]{this, resultData, Factory.makeJP(PlayerSourceTask.ajc$sjp("checkSessionAvailable"), this, this, new Object[]{resultData})}));
    }

    static final void checkSessionAvailable_aroundBody8(PlayerSourceTask ajc$this, PlayerSourceEntity resultData, JoinPoint joinPoint) {
        ajc$this.checkSessionAvailable$body(resultData);
    }

    private void checkSessionAvailable$body(PlayerSourceEntity resultData) {
        // The dialog needs a live activity, so without one the session check is skipped even when
        // the server reports the session invalid.
        if (mPlayerData.mActivity == null || mPlayerData.mActivity.get() == null) {
            return;
        }

        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        // Applies only when the local session is logged in but the server reports tstatus 0. The
        // user is then logged out locally, and a dialog is built and shown whose two buttons both
        // just dismiss it.
        if (userInfo != null && userInfo.isLogined() && resultData != null && resultData.user != null && resultData.user.tstatus == 0) {
            // Logout runs before the dialog is built, and the dialog is still shown when no login
            // handler is registered.
            IPlayerLogin playerLogin = PlayerGetInstance.getIPlayerLogin();
            if (playerLogin != null) {
                playerLogin.logout();
            }
            final CommonAlertDialog dialog = new CommonAlertDialog(mPlayerData.mActivity.get());
            // Touches outside do not close the dialog, so it can only be dismissed through one of
            // its two buttons.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContent(R.string.login_session_invalid_new);
            dialog.setLeftButton(R.string.cancel, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setRightButton(R.string.sure, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @WithTryCatchRuntime
    final void sourceSuccess(PlayerSourceEntity resultData, PlayerSourceInfo mRequestInfo) {
        log("sourceSuccess");

        List<PlayerSourceRouterEntity> videoSources = mPlayerData.mGetSourceData == null ? null : mPlayerData.mGetSourceData.videoSources;
        if (!CollectionUtil.isEmpty(videoSources)) {
            // Sets the decode mode from the entry whose definition equals the current one: "H265"
            // or "h265" forces it on, anything else turns it off. If several entries match the
            // last wins, and if none match the mode stays as it was.
            for (PlayerSourceRouterEntity r : videoSources) {
                if (r.definition == mPlayerData.mCurrentDefinition) {
                    if ("H265".equals(r.videoFormat) || "h265".equals(r.videoFormat)) {
                        mPlayerLayer.mImgoPlayer.setForceDecodeMode(true);
                    } else {
                        mPlayerLayer.mImgoPlayer.setForceDecodeMode(false);
                    }
                }
            }

            mPlayerLayer.hideVipView();
            mPlayerLayer.hideErrorView();

            // 由于DLNA未重新设计，这里判断的位置会不太好，后续优化需要考虑该逻辑
            if (DLNAManager.getInstance().isDLNAing()) {
                mPlayerData.isDLNAAdSkip = true;
            } else if (!mPlayerData.isAutoPlay && mPlayerData.mGetSourceData.time > 180 && SessionManager.isUserVIP()) {
                mPlayerData.mTaskChain.add(mPlayerData.mVipTaskKey);
                if (!mPlayerData.isScreenTipsShow) {
                    mPlayerLayer.mMsgDispatcher.notifyVipRequest(mPlayerData.mGetSourceData, mPlayerData.mProcessStatus);
                }
            } else {
                VipRecommendLayer.isSkipped = true;
            }

            // The screen task is added after any VIP task, so the task chain handles the VIP
            // recommendation first.
            if (mPlayerData.isScreenTipsShow) {
                mPlayerData.mTaskChain.add(mPlayerData.mScreenTaskKey);
            }

            // The third argument is false while casting, because isDLNAAdSkip was set just above
            // in that case.
            mPlayerData.mPlayerUrlTask.handlerUrl(false, false, !mPlayerData.isDLNAAdSkip, true);

            mPlayerData.writePlayHistoryForFeedback();
            if (mPlayerData.mVodReportProxy != null) {
                mPlayerData.mVodReportProxy.setCurrentVideoDefinition(mPlayerData.mCurrentDefinition);
            }

            // The reported URL is the host followed by "?" and the parameters' string form, and it
            // is left as the bare host when no parameters exist.
            String requestUrl = getAuthRequestUrl();
            if (requestUrl != null && mPlayerData.mAuthParams != null) {
                requestUrl += "?" + mPlayerData.mAuthParams.toString();
            }

            if (mPlayerData.mVodReportProxy != null) {
                mPlayerData.mVodReportProxy.authSuccess("", requestUrl, mRequestInfo);
            }
        } else {
            // An empty or missing source list is treated as a malformed response, shown with error
            // code 1.105.200; no URL handling starts.
            log("sourceSuccess videoSources empty");
            mPlayerLayer.showErrorView(PlayerConstants.TAG_RETRY_AUTH_FAILED, BaseApplication.getContext().getResources().getString(R.string.player_request_formatexception),
                    "1.105.200", null);
            if (mPlayerData.mVodReportProxy != null) {
                mPlayerData.mVodReportProxy.routerEmptyList(mRequestInfo);
            }
        }

        if (resultData != null) {
            // Quality-enhance value 1 selects the unsharp-edge filter; every other value selects
            // the normal filter.
            if (resultData.qualityEnhanceFilter == 1) {
                mPlayerLayer.mImgoPlayer.setRenderFilter(IVideoView.RenderFilter.UNSHARP_EDGE);
            } else {
                mPlayerLayer.mImgoPlayer.setRenderFilter(IVideoView.RenderFilter.NORMAL);
            }

            if (mPlayerData.mVodReportProxy != null) {
                // The hall code maps to the third report value: code 0 gives "0", code 1 gives
                // "1", and any other code or a missing hall gives "2".
                if (resultData.videohall != null && resultData.videohall.code == 0) {
                    mPlayerData.mVodReportProxy.playListItemClicked("pjr", "1", "0");
                } else if (resultData.videohall != null && resultData.videohall.code == 1) {
                    mPlayerData.mVodReportProxy.playListItemClicked("pjr", "1", "1");
                } else {
                    mPlayerData.mVodReportProxy.playListItemClicked("pjr", "1", "2");
                }
            }

            List<PlayerSourceRouterEntity> shadowSources = resultData.shadowSources;
            // An empty list is stored as null, so casting code sees one form for "no shadow
            // sources".
            if (CollectionUtil.isEmpty(shadowSources)) {
                DLNAConfig.getInstance().setShadowSources(null);
            } else {
                DLNAConfig.getInstance().setShadowSources(shadowSources);
            }

            DLNAConfig.getInstance().setShadow(resultData.shadow);
            // Flag 1 enables casting and shows the server's tips; any other flag disables casting
            // and stops a running session. A null shadow leaves the enable state as it was, though
            // the null shadow itself is still stored above.
            if (resultData.shadow != null) {
                if (resultData.shadow.flag == 1) {
                    DLNAConfig.getInstance().setDlnaEnable(true);
                    if (mPlayerLayer.mTouPingView != null) {
                        mPlayerLayer.mTouPingView.setDlnaTips(resultData.shadow.tips);
                    }
                } else {
                    DLNAConfig.getInstance().setDlnaEnable(false);
                    if (mPlayerLayer.mDLNALayer != null) {
                        mPlayerLayer.mDLNALayer.stopDLNA();
                    }
                }
            }
        }

    }

    @WithTryCatchRuntime
    final void sourceFail(int httpCode, int errorCode, String info, Throwable e, PlayerSourceInfo mRequestInfo) {
        log("sourceFail: httpCode = " + httpCode + ", code = " + errorCode + ", info = " + info + ", throwable = " + (e != null ? e.getMessage() : ""));
        if (mPlayerData.mAuthParams != null) {
            String url = getAuthRequestUrl();
            url = UrlUtil.addParams(url, mPlayerData.mAuthParams.getParams());
            if (mPlayerData.mVodReportProxy != null) {
                mPlayerData.mVodReportProxy.authFailed(httpCode, errorCode, url, mPlayerData.isAuthLastRetry, e, mRequestInfo);
            }
        }

        if (mPlayerData.isAuthLastRetry) {
            if (!mPlayerData.isShowVip) {
                // The error code starts as "1.104." plus the HTTP code. HTTP 200 with a format
                // exception becomes "1.105.200" with the format message; any other code with a
                // socket timeout becomes "1.103." plus the code. Examples: 404 gives "1.104.404",
                // and a timeout on 500 gives "1.103.500".
                String newErrorCode = "1.104." + httpCode;
                int id = R.string.player_request_failed;
                mPlayerLayer.hideVipView();

                if (httpCode == 200) {
                    if (e instanceof HttpFormatException) {
                        newErrorCode = "1.105.200";
                        id = R.string.player_request_formatexception;
                    }
                } else if (e instanceof SocketTimeoutException) {
                    newErrorCode = "1.103." + httpCode;
                    id = R.string.player_request_timeout;
                }

                mPlayerLayer.showErrorView(PlayerConstants.TAG_RETRY_AUTH_FAILED, BaseApplication.getContext().getResources().getString(id), newErrorCode, null);
                ToastUtil.showToastShort(R.string.player_load_failure_unknown_reason);

                // needReport is false, so without a local copy no source-error analytics event is
                // sent for this failure.
                playLocal(false);
            } else {
                // When the VIP view is showing, the VIP retry view appears instead of the error
                // view.
                mPlayerLayer.showVipRetryView();
            }
        }
    }

    @WithTryCatchRuntime
    final void sourceError(int errorCode, String errorMsg, PlayerSourceInfo mRequestInfo, Throwable e, boolean isLocalPlay4GVV) {
        log("sourceError : errorCode:" + errorCode + ",errorMsg:" + errorMsg);

        KbbErrEvent kbbErrEvent = new KbbErrEvent(BaseApplication.getContext());
        kbbErrEvent.report(String.valueOf(errorCode), NumericUtil.parseInt(mPlayerData.mVideoId),
                NumericUtil.parseInt(mPlayerData.mClipId), NumericUtil.parseInt(mPlayerData.mPlId), 0);

        // Code 10023 shows the IP-not-permitted view with the server message, then falls back to a
        // local copy when one exists.
        if (errorCode == 10023) {
            // 地区错误，展示地区错误提示框
            mPlayerLayer.showErrorView(PlayerConstants.TAG_IP_NOT_PERMITTED, errorMsg, Integer.toString(10023), e);
            playLocal(true);
        } else if (errorCode == 10008) {
            mPlayerLayer.showErrorView(PlayerConstants.TAG_VIDEO_LIST_EMPT, errorMsg, Integer.toString(10008), e);
            playLocal(true);
        } else if (errorCode == 10025) {
            // Code 10025 shows a local string resource instead of the server message.
            mPlayerLayer.showErrorView(PlayerConstants.TAG_ABROAD_VIP_NOT_PERMITTED, BaseApplication.getContext().getResources().getString(R.string.error_abroad_vip), Integer.toString(10025), e);
            playLocal(true);
        } else if (errorCode == 10024) {
            mPlayerLayer.showErrorView(PlayerConstants.TAG_SOURCE_OFFLINE, errorMsg, Integer.toString(10024), e);
            // The 3000 ms counter message is posted only when a handler exists; resetData removes
            // it again when the next video starts.
            if (mPlayerData.mHandler != null) {
                // Removing first keeps a single pending MSG_SOURCE_OFFLINE_COUNTER_SHOW, which
                // fires 3000 ms later.
                mPlayerData.mHandler.removeMessages(PlayerConstants.Messages.MSG_SOURCE_OFFLINE_COUNTER_SHOW);
                mPlayerData.mHandler.sendEmptyMessageDelayed(PlayerConstants.Messages.MSG_SOURCE_OFFLINE_COUNTER_SHOW, 3000);
            }

            // This URL is built as host plus "?" plus the parameters' string form, while
            // sourceFail uses UrlUtil.addParams on the parameter map.
            String requestUrl = getAuthRequestUrl();
            if (requestUrl != null && mPlayerData.mAuthParams != null) {
                requestUrl += "?" + mPlayerData.mAuthParams.toString();
            }
            if (mPlayerData.mVodReportProxy != null) {
                mPlayerData.mVodReportProxy.authError(requestUrl, mRequestInfo);
            }

            // Source-offline errors also go to the UEEC reporter under the fixed code 310609, with
            // the error code and message in the text.
            UeecReporterUtil.report("视频源下线" + "code:" + errorCode + " info:" + errorMsg, "310609", UeecReporterUtil.getVodLob());
            playLocal(true);
        } else {
            if (mPlayerData.mGetSourceData == null) {
                // The shown code is "1." followed by the numeric code, for example 10030 gives
                // "1.10030".
                mPlayerLayer.showErrorView(PlayerConstants.TAG_RETRY_AUTH_FAILED, errorMsg, "1." + errorCode, e);

                String requestUrl = getAuthRequestUrl();
                if (requestUrl != null && mPlayerData.mAuthParams != null) {
                    requestUrl += "?" + mPlayerData.mAuthParams.toString();
                }
                if (mPlayerData.mVodReportProxy != null) {
                    mPlayerData.mVodReportProxy.authError(requestUrl, mRequestInfo);
                }

                playLocal(true);
            } else {
                // With source data present the error is reported, but codes other than 10022 get
                // no further UI here.
                String requestUrl = getAuthRequestUrl();
                if (requestUrl != null && mPlayerData.mAuthParams != null) {
                    requestUrl += "?" + mPlayerData.mAuthParams.toString();
                }
                if (mPlayerData.mVodReportProxy != null) {
                    mPlayerData.mVodReportProxy.authError(requestUrl, mRequestInfo);
                }

                if (errorCode == 10022) {
                    // The pay info is dispatched only when the error entity, its entity and its
                    // auth info all exist.
                    if (mPlayerData.mSourceErrorEntity != null && mPlayerData.mSourceErrorEntity.entity != null && mPlayerData.mSourceErrorEntity.entity.auth_info != null) {
                        mPlayerLayer.mMsgDispatcher.msgVipPayInfo(mPlayerData.mSourceErrorEntity.entity.auth_info.pay_info);
                    }

                    // 离线播放中的提示语 其中判断是否有离线下载文件
                    if (!TextUtils.isEmpty(mPlayerData.mPlayerOfflineTask.findLocalVideoPath(false))) {
                        // The local-copy check uses the path returned by the lookup, not
                        // mLocalPath.
                        if (mPlayerData.mSourceErrorEntity != null) {
                            mPlayerLayer.mMsgDispatcher.msgSourceFailedJustlook(mPlayerData.mSourceErrorEntity.entity);
                            if (mPlayerData.mSourceErrorEntity.entity == null || CollectionUtil.isEmpty(mPlayerData.mSourceErrorEntity.entity.videoSources)
                                    || mPlayerData.mCurrentRouterInfo == null || TextUtils.isEmpty(mPlayerData.mCurrentRouterInfo.url)) {
                                // 需要给定清晰度初始化值
                                mPlayerLayer.mMsgDispatcher.msgDisableDefinition();
                            }
                        }

                        // 设置屏幕输出
                        mPlayerData.setScreenModel();

                        // An ad plays before the local copy only when the offline entry has a
                        // screen mode other than 1; a null mode skips the ad.
                        if (mPlayerData.mOfflineInfo.screenMode != null && mPlayerData.mOfflineInfo.screenMode.intValue() != 1) {
                            mPlayerLayer.mMsgDispatcher.msgPlayAd(mPlayerData.mGetSourceData, mPlayerData.isFromOffline, mPlayerData.mOfflineInfo.videoId, mPlayerData.mProcessStatus);
                        }

                        // 当处于移动网络播放时使用离线提示语
                        if (NetworkUtil.isMobileNetworkActive()) {
                            mPlayerData.mOfflineToastTxt = BaseApplication.getContext().getResources().getString(R.string.player_local_play_mobile);
                        }
                        // Marks local playback of a VIP video before playLocalVideo starts it.
                        mPlayerData.isPlayLocalVip = true;
                        mPlayerData.mPlayerOfflineTask.playLocalVideo();
                    } else {
                        // 离线播放需要网络检查
                        if (NetworkUtil.isNetworkAvailable()) {
                            handleVip(isLocalPlay4GVV);
                        } else {
                            mPlayerLayer.showErrorView(PlayerConstants.TAG_NETWORK_UNAVAILABLE, BaseApplication.getContext().getResources().getString(R.string.player_network_not_connected),
                                    "1.101", e);
                        }
                    }
                }
            }
        }
    }

    @WithTryCatchRuntime
    private void requestAdPreview() {
        // 小片头预览时先设置为false
        mPlayerData.hasAdPreview = false;
        mPlayerData.mAdPreviewTxt = null;
        mPlayerData.mAdPreviewIconTxt = null;
        if (mPlayerData.mActivity == null || mPlayerData.mActivity.get() == null) {
            return;
        }
        PlayerSourceEntity data = mPlayerData.mSourceErrorEntity.entity;
        if (data == null || data.adPreview == null) {
            return;
        }
        // Content 1 requests an ad only when ad_preview is 1. Any earlier loader is finished
        // first, so at most one preview loader is held.
        if (mPlayerData.mPlayContent == 1) {
            if (data.adPreview.ad_preview == 1) {
                // 以下代码为申请小片头广告
                if (mPlayerData.mAdPreviewLoader != null) {
                    mPlayerData.mAdPreviewLoader.finish();
                }
                // Area code 0 is sent when no current area is set.
                AdPlatform.getInstance().setAreaCode(AreaManager.getInstance().getCurrentArea() == null ? 0 : AreaManager.getInstance().getCurrentArea().areaCode);
                // The config carries the response's ad parameters and 1 for auto play or 0 for
                // manual play.
                AdConfig adParams = new AdConfig(data.adParams, mPlayerData.isAutoPlay ? 1 : 0, "passportid");
                adParams.setRdc(PreferencesUtil.getString("pref_key_rdc", ""));
                adParams.setRch(PreferencesUtil.getString("pref_key_rch", ""));
                adParams.setVideoId(NumericUtil.parseInt(mPlayerData.mVideoId));
                adParams.setClipId(NumericUtil.parseInt(mPlayerData.mClipId));
                AdRequest adRequest = new AdRequest();
                adRequest.setAdType("ADS_INTENIVE");
                adRequest.setConfig(adParams);
                // The listener marks hasAdPreview when the ad arrives and handles its close and jumps.
                adRequest.setAdsListener(new AdsEventListener(this));
                // The request goes out only when the platform returns a loader, and the loader is
                // kept so the next call can finish it.
                mPlayerData.mAdPreviewLoader = AdPlatform.getInstance().createAdLoader(mPlayerData.mActivity.get(), adRequest);
                if (mPlayerData.mAdPreviewLoader != null) {
                    mPlayerData.mAdPreviewLoader.requestAd(adRequest);
                }
            }
        } else if (mPlayerData.mPlayContent == 2) {
            if (CollectionUtil.isEmpty(data.adPreview.p_range_v2) || data.adPreview.p_range_v2.size() < 2) {
                return;
            }
            PlayerSourceEntity.AdPreview.Range range = data.adPreview.p_range_v2.get(1);
            if (range != null && range.pt >= 0 && range.pt < range.et) {
                mPlayerData.mAdPreviewTxt = BaseApplication.getContext().getResources().getString(R.string.player_continue_justlook_notify, (range.et - range.pt) / 60);
            }
        }
    }

    /***
     * 是否有视频源，没有视频源默认为会员视频。
     */
    @WithTryCatchRuntime
    void handleVip(boolean isLocalPlay4GVV) {
        PlayerSourceEntity data = mPlayerData.mSourceErrorEntity.entity;
        if (null != data && !CollectionUtil.isEmpty(data.videoSources) && mPlayerData.mCurrentRouterInfo != null && !TextUtils.isEmpty(mPlayerData.mCurrentRouterInfo.url)) {
            // On mobile data with no local copy and no free-flow plan, the free-flow offer is
            // shown instead of the preview.
            if (isLocalPlay4GVV) {
                handleFree();
            } else {
                // The preview is skipped when a protect task forbids playback; it runs when there
                // is no protect task.
                if ((mPlayerData.mProtectTask == null || !mPlayerData.mProtectTask.forbiddenPlay())) {
                    justLook(data);
                    mPlayerLayer.mMsgDispatcher.msgSourceFailedJustlook(data);
                    // 小片头预览
                    requestAdPreview();
                }
            }
        } else {
            // 显示vip购买或者解锁界面
            lookForOrderVip();
            // 刷新窗口
            mPlayerData.refreshWindow();
            mPlayerData.handleVideoInfo();
        }
    }

    /***
     * 转折成免费
     */
    final void handleFree() {

        mPlayerData.isDrmErrorRetry = false;
        DownloadHelper.requestFreeInfo("1", new DownloadHelper.FreeInfoCallBack() {
            @Override
            public void finish(FreeInfoEntity freeInfoEntity) {
                mPlayerLayer.mMsgDispatcher.msgFreeEntity(freeInfoEntity);
                mPlayerLayer.showSyncFailedFreeView(mPlayerData.mActivity.get(), freeInfoEntity, 1);
            }

        });
    }

    /***
     * 试看
     *
     * @param data
     */
    @WithTryCatchRuntime
    private void justLook(PlayerSourceEntity data) {
        log("[试看]");

        mPlayerData.writePlayHistoryForFeedback();

        mPlayerData.isInJustLook = true;
        mPlayerData.freeTips = data.freeTryTips;
        PlayerSourceRouterEntity routerInfo = mPlayerData.mCurrentRouterInfo;
        if (routerInfo != null && routerInfo.ftime > 0 && mPlayerLayer.mImgoPlayer != null) {
            mPlayerLayer.mImgoPlayer.setJustLookDuration(routerInfo.ftime * 1000);
        }
        mPlayerData.noPreAd = false;
        // The report key is the clip id, or the playlist id and video id joined by "_" when the
        // clip id is empty, for example "77_888".
        VipEventHelper.reportBehaviorPageReach(BaseApplication.getContext(), TextUtils.isEmpty(mPlayerData.mClipId) ? mPlayerData.mPlId + "_" + mPlayerData.mVideoId : mPlayerData.mClipId,
                3, "I");
        if (mPlayerData.mVodReportProxy != null) {
            mPlayerData.mVodReportProxy.setJustLookVIP(true);
            mPlayerData.mVodReportProxy.setFreeTips(mPlayerData.freeTips);
        }
        reportPreview();

        // Repeats the VIP recommendation rule of sourceSuccess, reading mGetSourceData.
        if (!mPlayerData.isAutoPlay && mPlayerData.mGetSourceData.time > 180 && SessionManager.isUserVIP()) {
            mPlayerData.mTaskChain.add(mPlayerData.mVipTaskKey);
            log("authErrorForJustLook: [会员推荐]");
            if (!mPlayerData.isScreenTipsShow) {
                mPlayerLayer.mMsgDispatcher.notifyVipRequest(mPlayerData.mGetSourceData, mPlayerData.mProcessStatus);
            }
        } else {
            VipRecommendLayer.isSkipped = true;
        }

        if (mPlayerData.isScreenTipsShow) {
            mPlayerData.mTaskChain.add(mPlayerData.mScreenTaskKey);
        }

        // doUrl is passed true only for content 1 while requestAd is set; requestAd is restored to
        // true afterwards, so a false value affects one call only.
        mPlayerData.mPlayerUrlTask.doUrl(mPlayerData.mPlayContent == 1 && mPlayerData.requestAd);
        // 恢复默认值
        mPlayerData.requestAd = true;
    }

    /***
     * 购买界面
     */
    @WithTryCatchRuntime
    private void lookForOrderVip() {
        mPlayerLayer.mMsgDispatcher.msgUnlock();
        mPlayerLayer.showVipView();

        VipEventHelper.reportBehaviorBuyEntrance(BaseApplication.getContext(),
                TextUtils.isEmpty(mPlayerData.mClipId) ? mPlayerData.mPlId + "_" + mPlayerData.mVideoId : mPlayerData.mClipId, 3, "app_dialogpv_play_buyend");
    }

    /***
     * 失败后是否又有本地可播放视频。发送播放地址
     *
     * @param needReport 没有本地视频时是否上报错误
     */
    private void playLocal(boolean needReport) {
        // With a local path the URL task plays it; without one, analytics are reported only when
        // needReport is true.
        if (mPlayerData.mLocalPath != null) {
            mPlayerData.mPlayerUrlTask.handlerUrl();
        } else if (needReport) {
            reportError();
        }
    }

    /**
     * Indexes the mobile host list, clamping an index past the end to the last host. Example: with
     * 3 hosts and index 5 it returns the third host.
     */
    private String getAuthRequestUrl() {
        return mPlayerData.mMobileHostIndex > mPlayerData.mMobileHosts.length - 1 ? mPlayerData.mMobileHosts[mPlayerData.mMobileHosts.length - 1] : mPlayerData.mMobileHosts[mPlayerData.mMobileHostIndex];
    }

    /***
     * 设置强制使用h264
     */
    private void setParamsVideoFormat() {
        // Writes into mAuthParams, so it must run after madeParams has created the parameter set.
        log("setParamsVideoFormat() vf=h264");
        mPlayerData.mAuthParams.put("vf", "h264");
    }

    /**
     * 清空上次点播相关数据
     */
    @WithTryCatchRuntime
    private void resetData() {
        //重置界面
        mPlayerLayer.mImgoPlayer.reset(mPlayerData.isNeedSaveWhenReset);
        mPlayerLayer.mImgoPlayer.setJustLookDuration(0);
        mPlayerLayer.mImgoPlayer.openImgoSourceModule(PlayerUtil.getDatasource_async() == 1);//兜底设置强制多媒体--newplayer
        mPlayerData.mTaskChain.clear();
        mPlayerData.changeManualSpeedPlayState(0);

        // The rendered flag survives a network-change re-request, so that re-request is not
        // counted as a new start by isRunning.
        if (!mPlayerData.isGetSourceByNetChange) {
            mPlayerData.isVideoRendered = false;
        }
        mPlayerData.isPausedBeforePrepared = false;
        mPlayerData.noPreAd = false;
        mPlayerData.isInJustLook = false;
        mPlayerData.isNextVideoNotifyShow = false;
        mPlayerData.isErrorCompletion = false;

        mPlayerData.isNeedSaveWhenReset = true;
        mPlayerData.isDLNAAdSkip = false;
        mPlayerData.isChangingSourceAsync = false;
        mPlayerData.isSourceDownloaded = false;
        mPlayerData.isShowVip = false;
        mPlayerData.isDrmErrorRetry = false;

        mPlayerData.isOfflineStartPlay = false;
        mPlayerData.isPlayLocalVip = false;
        mPlayerData.isAdRunning = false;

        mPlayerData.isPFToNF = false;
        mPlayerData.isPHToNH = false;
        mPlayerData.isScreenTipsShow = false;
        mPlayerData.isFreeViewShow = false;

        mPlayerData.hasReportVv = false;
        mPlayerData.hasAdPreview = false;
        mPlayerData.isShowAdPreview = false;
        mPlayerData.mAdPreviewTxt = null;
        mPlayerData.mAdPreviewIconTxt = null;
        mPlayerData.mJumpChain.clear();

        ReportParamsManager.getInstance().drmStatusReport = 0;
        mPlayerData.mVideoReportParams.setLastErrorCodeExtra(0);
        mPlayerData.mUrlRetryCount = 0;
        mPlayerData.mAsyncRetryCount = 0;
        // The retry count survives an h264 retry because getSource clears the flag only after this
        // reset has run.
        if (!mPlayerData.isRetryForVfH264) {
            mPlayerData.mRetryCount = 0;
            log("resetData,retryCount=0");
        }
        mPlayerData.freeTips = null;
        mPlayerData.mUrlIpStr = "";
        mPlayerData.mUrlKeyInfoIpStr = "";
        mPlayerData.mSrcDefinition = -1000;
        mPlayerData.mP2pTask = null;
        mPlayerData.mSwitchP2pTask = null;

        mPlayerData.mOriginLocalPath = null;

        // Clearing the local path and offline info means getSource's later lookup decides afresh
        // whether a downloaded copy exists.
        mPlayerData.mLocalPath = null;
        mPlayerData.mOfflineInfo = null;
        // Removes the pending source-offline counter so a counter from the previous video does not
        // appear during this one.
        mPlayerData.mHandler.removeMessages(PlayerConstants.Messages.MSG_SOURCE_OFFLINE_COUNTER_SHOW);
        mPlayerLayer.hideErrorCounter();
        if (mPlayerData.mP2pPlayerMgr != null) {
            mPlayerData.mP2pPlayerMgr.resetAllTasks();
        }
        //隐藏免费解析试看view
        mPlayerLayer.hideFreeView();
        //外部dlna 重置
        mPlayerLayer.mDLNALayer.reset();
        //点播上报
        if (mPlayerData.mVodReportProxy != null) {
            mPlayerData.mVodReportProxy.setFreeTips(null);
            mPlayerData.mVodReportProxy.reset();
        }

        // Passes requestAd so listeners know whether an ad request is still allowed for this
        // start.
        mPlayerLayer.mMsgDispatcher.msgResetData(mPlayerData.requestAd);

        //刷新顶部loading的广告布局
        mPlayerLayer.refreshLoadingAd();
        //显示loading界面
        mPlayerLayer.showLoadingView("", 1);
        mPlayerLayer.mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("msg_outside_playing", false), null, null);

        // A DRM error while stopping the playlist proxy is printed and ignored, so the reset
        // continues.
        if (DrmTask.mPlaylistProxy != null) {
            try {
                DrmTask.mPlaylistProxy.stop();
            } catch (ErrorCodeException e) {
                e.printStackTrace();
            }
        }

        // startPlay sets mProcessStatus to 1 beforehand, so this flag is set only when getSource
        // is called directly while the status is negative.
        if (mPlayerData.mProcessStatus < 0) {
            PlayerData.sRetryBeforeRender = true;
        }
    }

    @WithTryCatchRuntime
    final void updateAuthData(PlayerSourceEntity resultData) {
        mPlayerData.mGetSourceData = resultData;
        if (null != resultData) {
            if (!TextUtils.isEmpty(resultData.videoId) && !"0".equals(resultData.videoId)) {
                // 处理日志参数
                log("点播getSource更新id");
                mPlayerData.mVideoId = resultData.videoId;
                mPlayerData.mClipId = resultData.clipId;
                mPlayerData.mPlId = resultData.plId;

                ReportParamsManager.getInstance().videoid = mPlayerData.mVideoId;
                if (mPlayerData.mVodReportProxy != null) {
                    mPlayerData.mVodReportProxy.setCurrentVideoId(mPlayerData.mVideoId);
                    mPlayerData.mVodReportProxy.setCurrentPlId(mPlayerData.mPlId);
                }
            }

            mPlayerData.mGetSourcePointList = resultData.point;

            mPlayerData.mVideoName = resultData.videoName;

            mPlayerData.mDrmFlag = resultData.drmFlag;
            mPlayerData.mDrmToken = resultData.drmToken;
            mPlayerData.mDrmCid = resultData.drmCid;
            mPlayerData.mDrmFirm = resultData.drmFirm;

            mPlayerData.mHdcp = resultData.hdcp;

            mPlayerData.mVipProtect = resultData.vipProtect;

            mPlayerLayer.showLoadingView(mPlayerData.mVideoName, 1);
        }

        // The router list is stored before getDefinition runs, and getDefinition reads
        // mGetSourceData, which was assigned at the top of this method.
        mPlayerData.mRouterInfoList = resultData == null ? null : resultData.videoSources;
        mPlayerData.mCurrentRouterInfo = getCurrentDefinitionData(getDefinition(), mPlayerData.mRouterInfoList);
        mPlayerLayer.mMsgDispatcher.msgVideoSource(mPlayerData.mRouterInfoList, mPlayerData.mCurrentRouterInfo);
        // 设置屏幕输出
        mPlayerData.setScreenModel();
    }

    /**
     * request star point data from sever.
     */
    @WithTryCatchRuntime
    final void getStarPointData() {
        // Both jump keys are added before the request, so the jump chain waits for both render and
        // request to finish.
        if (mPlayerData.canStarPoint()) {
            mPlayerData.mJumpChain.add(mPlayerData.mRenderJumpKey);
            mPlayerData.mJumpChain.add(mPlayerData.mRequestJumpKey);
            mPlayerData.mStarPointTask.getData();
        }
    }

    /***
     * 保存播放记录本地
     */
    @WithTryCatchRuntime
    public void saveLocalPlayRecord() {
        log("保存本地播放记录");
        if (mPlayerData.isVideoValid()) {
            PlayRecordEntityDB db = new PlayRecordEntityDB();
            //点播
            if (mPlayerData.mVideoInfo != null) {
                db.setType(mPlayerData.mVideoInfo.type);
                db.setSerialNo(mPlayerData.mVideoInfo.serialNo);
            }
            //离线
            if (mPlayerData.mOfflineInfo != null) {
                db.setVid(mPlayerData.mOfflineInfo.videoId);
                db.setVname(mPlayerData.mOfflineInfo.name);
                db.setPid(NumericUtil.parseInt(mPlayerData.mOfflineInfo.plId));
                db.setCid(NumericUtil.parseInt(mPlayerData.mOfflineInfo.clipId));
                db.setSerialNo(mPlayerData.mOfflineInfo.videoIndex);
            } else {
                db.setVid(NumericUtil.parseInt(mPlayerData.mVideoId));
                db.setVname(mPlayerData.mVideoName);
                db.setPid(NumericUtil.parseInt(mPlayerData.mPlId));
                db.setCid(NumericUtil.parseInt(mPlayerData.mClipId));
            }
            if (mPlayerData.mGetSourceData != null) {
                db.setSid(NumericUtil.parseInt(mPlayerData.mGetSourceData.seriesId));
            }

            // A database record is written only when the position is positive. Watch time is the
            // duration after a normal completion, otherwise the position when it is below the
            // duration, and otherwise the duration. Both values are divided by 1000, so 600000 of
            // 1500000 stores 600 and 1500.
            int duration = mPlayerLayer.mImgoPlayer.getDuration();
            int currentPosition = mPlayerLayer.mImgoPlayer.getCurrentPosition();
            if (currentPosition > 0) {
                db.setDuration(duration / 1000);
                if (mPlayerLayer.mImgoPlayer.mVideoView.isCompletion() && !mPlayerData.isErrorCompletion) {
                    db.setWatchTime(duration / 1000);
                } else {
                    if (currentPosition < duration) {
                        db.setWatchTime(currentPosition / 1000);
                    } else {
                        db.setWatchTime(duration / 1000);
                    }
                }
                db.setUpdateTime(System.currentTimeMillis());
                // While an ad is running the record is not written, because the player position
                // belongs to the ad.
                if (!mPlayerLayer.mPlayerData.isAdRunning) {
                    PlayerModuleInstaller.getsBridgeInterface().update(db);
                }
            }

            // The offline download entry is updated from the record's values even when the
            // position check above failed, and any exception here is printed and swallowed.
            try {
                if (mPlayerData.mOfflineInfo != null) {
                    mPlayerData.mOfflineInfo.setWatchTime(db.getWatchTime());
                    mPlayerData.mOfflineInfo.setDuration(db.getDuration());
                    MGDBManager.getInstance(BaseApplication.getContext()).getDownloadInfoDao()
                            .update(mPlayerData.mOfflineInfo);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /***
     * 发送远端播放记录
     */
    @WithTryCatchRuntime
    public void sendRemotePlayRecord() {
        // Runs the body through the try-catch aspect, so a failure here does not stop startPlay.
        PlayerSourceTask.ajc$weave(new PlayerSourceTask$AjcClosure33(new Object[]{this, Factory.makeJP(PlayerSourceTask.ajc$sjp("sendRemotePlayRecord"), this, this, new Object[]{})}));
    }

    static final void sendRemotePlayRecord_aroundBody32(PlayerSourceTask ajc$this, JoinPoint joinPoint) {
        ajc$this.sendRemotePlayRecord$body();
    }

    private void sendRemotePlayRecord$body() {
        log("发送播放记录");
        // The report is sent only while online, logged in, with a valid video and no ad running.
        if (NetworkUtil.isNetworkAvailable() && SessionManager.isUserLogined() && mPlayerData.isVideoValid() && !mPlayerLayer.mPlayerData.isAdRunning) {
            mPlayerData.mHistoryReportWatchTime = 0;
            mPlayerData.isPlayHistoryEnd = 0;

            int duration = mPlayerLayer.mImgoPlayer.getDuration();
            int currentPosition = mPlayerLayer.mImgoPlayer.getCurrentPosition();
            // The end flag is 1 only after a normal completion of a non-trial video. Otherwise a
            // position strictly between 0 and the duration is used, and in every other case the
            // duration. Example: position 0 with duration 2400000 sends 2400.
            if (mPlayerLayer.mImgoPlayer.mVideoView.isCompletion() && !mPlayerData.isErrorCompletion && mPlayerData.mVideoInfo != null && mPlayerData.mVideoInfo.istry == 0) {
                mPlayerData.mHistoryReportWatchTime = duration / 1000;
                mPlayerData.isPlayHistoryEnd = 1;
            } else if (currentPosition > 0 && currentPosition < duration) {
                mPlayerData.mHistoryReportWatchTime = currentPosition / 1000;
            } else {
                mPlayerData.mHistoryReportWatchTime = duration / 1000;
            }
            HttpParams httpParams = new ImgoHttpParams();
            httpParams.put("vid", mPlayerData.mVideoId);
            httpParams.put("pid", mPlayerData.mPlId);
            httpParams.put("cid", mPlayerData.mClipId);
            if (mPlayerData.mGetSourceData != null) {
                httpParams.put("sid", mPlayerData.mGetSourceData.seriesId);
                httpParams.put("fstlvlType", mPlayerData.mGetSourceData.fstlvlId);
            }
            httpParams.put("watchTime", mPlayerData.mHistoryReportWatchTime);
            httpParams.put("from", "2");
            httpParams.put("isEnd", mPlayerData.isPlayHistoryEnd);
            // The request uses a new starter with a callback that ignores the result, so nothing
            // waits for or retries it.
            new TaskStarter(null)
                    .startTask("http://playhistory.person.example/playHistory/v2/heartbeat", httpParams, new ImgoHttpCallBackNoResult());
        }
    }

    /***
     * 获取GetSource传入的当前清晰度的视频资源
     */
    @WithTryCatchRuntime
    private PlayerSourceRouterEntity getCurrentDefinitionData(int definition, List<PlayerSourceRouterEntity> dataList) {
        return (PlayerSourceRouterEntity) PlayerSourceTask.ajc$weave(new PlayerSourceTask$AjcClosure35(new Object[]{this, Conversions.intObject(definition), dataList, Factory.makeJP(PlayerSourceTask.ajc$sjp("getCurrentDefinitionData"), this, this, new Object[]{Conversions.intObject(definition), dataList})}));
    }

    static final PlayerSourceRouterEntity getCurrentDefinitionData_aroundBody34(PlayerSourceTask ajc$this, int definition, List<PlayerSourceRouterEntity> dataList, JoinPoint joinPoint) {
        return ajc$this.getCurrentDefinitionData$body(definition, dataList);
    }

    /**
     * Sorts the given list in place by descending definition and records every definition and name
     * for the definition menu. It picks the highest entry when the wanted value is above all, the
     * lowest when below all, an exact match when present, and otherwise the next lower entry.
     * Example: list [3, 2, 0] with 1 picks 0, and with 5 picks 3.
     */
    private PlayerSourceRouterEntity getCurrentDefinitionData$body(int definition, List<PlayerSourceRouterEntity> dataList) {
        PlayerSourceRouterEntity tempData = null;
        if (!CollectionUtil.isEmpty(dataList)) {
            Collections.sort(dataList, new Comparator<PlayerSourceRouterEntity>() {

                @Override
                public int compare(PlayerSourceRouterEntity lhs, PlayerSourceRouterEntity rhs) {
                    // Subtracting left from right gives descending order, so index 0 holds the
                    // highest definition.
                    return rhs.definition - lhs.definition;
                }
            });

            for (PlayerSourceRouterEntity data : dataList) {
                mPlayerData.mDefinitionList.add(data.definition);
                // 清晰度列表赋值。
                mPlayerData.mDefinitionNameList.put(data.definition, data.name);
            }

            if (definition > dataList.get(0).definition) {
                tempData = dataList.get(0);
            }

            if (definition < dataList.get(dataList.size() - 1).definition) {
                tempData = dataList.get(dataList.size() - 1);
            }

            // An exact match overrides the boundary picks; the between-check needs strict
            // inequalities, so it cannot replace an exact match.
            for (int i = 0; i < dataList.size(); i++) {
                if (definition == dataList.get(i).definition) {
                    tempData = dataList.get(i);
                    break;
                }
            }

            for (int j = 0; j < dataList.size() - 1; j++) {
                if (definition < dataList.get(j).definition && definition > dataList.get(j + 1).definition) {
                    tempData = dataList.get(j + 1);
                    break;
                }
            }

            // The current definition changes and is dispatched only when an entry was chosen; an
            // empty or null list returns null and leaves it unchanged.
            if (tempData != null) {
                mPlayerData.mCurrentDefinition = tempData.definition;
                mPlayerLayer.mMsgDispatcher.msgCurrentDefinition(tempData);
            }
        }
        return tempData;
    }

    /***
     * 获取wifi或者移动网络默认使用清晰度等级
     */
    public int getDefinition() {
        if (NetworkUtil.isWifiActive()) {
            return getDefinitionInWifiState();
        } else {
            return getDefinitionInMobileNetwork();
        }
    }

    /***
     * wifi获取默认的清晰度
     */
    @WithTryCatchRuntime
    private int getDefinitionInWifiState() {
        return Conversions.intValue(PlayerSourceTask.ajc$weave(new PlayerSourceTask$AjcClosure37(new Object[]{this, Factory.makeJP(PlayerSourceTask.ajc$sjp("getDefinitionInWifiState"), this, this, new Object[]{})})));
    }

    static final int getDefinitionInWifiState_aroundBody36(PlayerSourceTask ajc$this, JoinPoint joinPoint) {
        return ajc$this.getDefinitionInWifiState$body();
    }

    /**
     * On Wi-Fi a non-negative server force value wins. Otherwise the user's saved definition is
     * used, then a non-negative server default, then the device default. Example: force -1, no
     * saved value and default 2 give 2.
     */
    private int getDefinitionInWifiState$body() {
        int result;
        if (mPlayerData.mGetSourceData != null && mPlayerData.mGetSourceData.default_quality_force >= 0) {
            result = mPlayerData.mGetSourceData.default_quality_force;
        } else {
            result = PreferencesUtil.getInt("video_definition", -1);//用户是否有设置清晰度
            if (result < 0) {
                if (mPlayerData.mGetSourceData != null && mPlayerData.mGetSourceData.default_quality >= 0) {
                    result = mPlayerData.mGetSourceData.default_quality;
                } else {
                    result = getDefaultVideoDefinition();
                }
            }
        }

        return result;
    }

    /***
     * 移动网络获取默认的清晰度
     */
    @WithTryCatchRuntime
    private int getDefinitionInMobileNetwork() {
        return Conversions.intValue(PlayerSourceTask.ajc$weave(new PlayerSourceTask$AjcClosure39(new Object[]{this, Factory.makeJP(PlayerSourceTask.ajc$sjp("getDefinitionInMobileNetwork"), this, this, new Object[]{})})));
    }

    static final int getDefinitionInMobileNetwork_aroundBody38(PlayerSourceTask ajc$this, JoinPoint joinPoint) {
        return ajc$this.getDefinitionInMobileNetwork$body();
    }

    /**
     * On mobile, a force value with no user setting is used directly; with both, the smaller wins,
     * so force 3 and setting 1 give 1. Without a force value the user setting is used. With
     * neither, the server default is capped by the device default: default 2 with device default 0
     * gives 0, and a negative default gives the device default.
     */
    private int getDefinitionInMobileNetwork$body() {
        int result;
        int definitionForce = mPlayerData.mGetSourceData != null ? mPlayerData.mGetSourceData.default_quality_force : -1;
        int localsetting = PreferencesUtil.getInt("video_definition", -1);//读取用户是否有设置清晰度
        if (definitionForce >= 0 && localsetting < 0) {
            result = definitionForce;
        } else {
            if (definitionForce >= 0) {
                // 取后台上限与用户设置中较小的值
                result = definitionForce > localsetting ? localsetting : definitionForce;
            } else {
                if (localsetting >= 0) {
                    result = localsetting;
                } else {//后台要求不设置force，也没有用户设置，则是普通流程
                    int definition = mPlayerData.mGetSourceData != null ? mPlayerData.mGetSourceData.default_quality : -1;
                    int videoDefinition = getDefaultVideoDefinition();
                    //后台要求的质量最小值 大于或等于0时 需要和默认值进行对比 取最小的值。
                    if (definition < 0 || definition > videoDefinition) {
                        result = videoDefinition;
                    } else {
                        result = definition;
                    }
                }
            }
        }
        return result;
    }

    /***
     * 获取设备默认清晰度
     */
    @WithTryCatchRuntime
    private int getDefaultVideoDefinition() {
        return Conversions.intValue(PlayerSourceTask.ajc$weave(new PlayerSourceTask$AjcClosure41(new Object[]{this, Factory.makeJP(PlayerSourceTask.ajc$sjp("getDefaultVideoDefinition"), this, this, new Object[]{})})));
    }

    static final int getDefaultVideoDefinition_aroundBody40(PlayerSourceTask ajc$this, JoinPoint joinPoint) {
        return ajc$this.getDefaultVideoDefinition$body();
    }

    /**
     * Returns 0 while mobile data is active and 1 otherwise; the mobile definition rules use it as
     * an upper bound.
     */
    private int getDefaultVideoDefinition$body() {
        if (NetworkUtil.isMobileNetworkActive()) {
            return 0;
        } else {
            return 1;
        }
    }

    /***
     * 跳转沉浸式播放页
     *
     * @param databean 视频详情
     * @param module   视频列表
     */
    @WithTryCatchRuntime
    private boolean jumpToImmersivePlay(PlayerVideoBean databean, CategoryBean module) {
        return Conversions.booleanValue(PlayerSourceTask.ajc$weave(new PlayerSourceTask$AjcClosure43(new Object[]{this, databean, module, Factory.makeJP(PlayerSourceTask.ajc$sjp("jumpToImmersivePlay"), this, this, new Object[]{databean, module})})));
    }

    static final boolean jumpToImmersivePlay_aroundBody42(PlayerSourceTask ajc$this, PlayerVideoBean databean, CategoryBean module, JoinPoint joinPoint) {
        return ajc$this.jumpToImmersivePlay$body(databean, module);
    }

    /**
     * Returns true after opening the immersive page. A playlist jump needs play type 6 and jump
     * kind "23", with objectType 1 reading plId and objectType 2 reading plid; a clip jump needs
     * short-video play type "1" and dataType 2. When both apply the playlist route wins. The
     * report data is set and casting stopped before routing, and unlike the interactive routes
     * this one does not exit the player.
     */
    private boolean jumpToImmersivePlay$body(PlayerVideoBean databean, CategoryBean module) {
        boolean isJump = false;

        if (databean == null || module == null) {
            return isJump;
        }

        String plId = "";
        String cId = "";
        boolean jumpByPl = false;
        boolean jumpByClip = false;
        if (PlayerConstants.getPlPlayType() == 6 && "23".equals(databean.jumpKind)) {
            if (module.objectType == 1 && !TextUtils.isEmpty(databean.plId) && !"0".equals(databean.plId)) {
                plId = databean.plId;
                jumpByPl = true;
            }

            if (module.objectType == 2 && !TextUtils.isEmpty(databean.plid) && !"0".equals(databean.plid)) {
                plId = databean.plid;
                jumpByPl = true;
            }

        }

        if ("1".equals(MobileConfig.svPlayType) &&
                module.dataType == 2) {
            cId = databean.clipId;
            jumpByClip = true;
        }


        if (jumpByPl || jumpByClip) {
            //只有当在需要跳转时才重新设置来源
            ImmersiveSeriesReportData.getInstance().setSpsid(VodSeriesPlayData.sSpsid);
            ImmersiveSeriesReportData.getInstance().setFcpa(VodSeriesPlayData.sDataType);
            ImmersiveSeriesReportData.getInstance().setCpa(String.valueOf(module.dataType));
            ImmersiveSeriesReportData.getInstance().setIdx(VodSeriesPlayData.sIdx);

            mPlayerLayer.stopDLNA(false);
            if (jumpByPl) {
                new MGRouter.Builder().create("/mgtv/ImmersivePlayActivity").withString("EXTRA_VID", databean.videoId)
                        .withString("EXTRA_PLID", plId).build().open(mPlayerData.mActivity.get());
            } else {
                //通过clipId跳转
                new MGRouter.Builder().create("/mgtv/ImmersivePlayActivity").withString("EXTRA_VID", databean.videoId)
                        .withString("EXTRA_CLIPID", cId).build().open(mPlayerData.mActivity.get());
            }
        }

        // Both jump flags mean a page was opened, so the caller treats true as "handled, do not
        // play here".
        if (jumpByPl || jumpByClip) {
            isJump = true;
        }

        return isJump;
    }

    /***
     * 跳转网页/互动点播页
     *
     * @param dataBean
     * @param module
     */
    @WithTryCatchRuntime
    private boolean jumpToVipInteract(PlayerVideoBean dataBean, CategoryBean module) {
        return Conversions.booleanValue(PlayerSourceTask.ajc$weave(new PlayerSourceTask$AjcClosure45(new Object[]{this, dataBean, module, Factory.makeJP(PlayerSourceTask.ajc$sjp("jumpToVipInteract"), this, this, new Object[]{dataBean, module})})));
    }

    static final boolean jumpToVipInteract_aroundBody44(PlayerSourceTask ajc$this, PlayerVideoBean dataBean, CategoryBean module, JoinPoint joinPoint) {
        return ajc$this.jumpToVipInteract$body(dataBean, module);
    }

    /**
     * Jump kind "9" with a URL opens the web page but keeps the player; kinds "28" and "29" open
     * the interactive page, with "28" passing only the clip id and "29" adding the video id, and
     * both exit the player. Other kinds return false.
     */
    private boolean jumpToVipInteract$body(PlayerVideoBean dataBean, CategoryBean module) {
        boolean isJump = false;
        if (dataBean == null) {
            return isJump;
        }
        if ("9".equals(dataBean.jumpKind) && !TextUtils.isEmpty(dataBean.jumpUrl)) {
            new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", dataBean.jumpUrl).build()
                    .open(mPlayerData.mActivity.get());
            mPlayerLayer.stopDLNA(false);
            isJump = true;
        } else if ("28".equals(dataBean.jumpKind)) {
            new MGRouter.Builder().create("/mgtv/InteractVodActivity").withString("clipid", dataBean.clipId).withLong("comment_id", -1L)
                    .build().open(mPlayerData.mActivity.get());
            mPlayerLayer.stopDLNA(false);
            mPlayerLayer.mPlayerCenter.exit();
            isJump = true;
        } else if ("29".equals(dataBean.jumpKind)) {
            new MGRouter.Builder().create("/mgtv/InteractVodActivity").withString("videoid", dataBean.videoId)
                    .withString("clipid", dataBean.clipId).withLong("comment_id", -1L)
                    .build().open(mPlayerData.mActivity.get());
            mPlayerLayer.stopDLNA(false);
            mPlayerLayer.mPlayerCenter.exit();
            isJump = true;
        }
        return isJump;
    }

    /***
     * 检查是否在试看分集中
     */
    @WithTryCatchRuntime
    private boolean checkJustLook() {
        return Conversions.booleanValue(PlayerSourceTask.ajc$weave(new PlayerSourceTask$AjcClosure47(new Object[]{this, Factory.makeJP(PlayerSourceTask.ajc$sjp("checkJustLook"), this, this, new Object[]{})})));
    }

    static final boolean checkJustLook_aroundBody46(PlayerSourceTask ajc$this, JoinPoint joinPoint) {
        return ajc$this.checkJustLook$body();
    }

    /**
     * Ends a running preview that came from a source error, hiding it and showing the VIP purchase
     * view. It returns the auto-play flag, so an automatic next stops here while a manual next
     * goes on to pick the next item.
     */
    private boolean checkJustLook$body() {
        boolean result = false;
        if (mPlayerData.isInJustLook && mPlayerData.mSourceErrorEntity != null) {
            mPlayerData.isInJustLook = false;
            mPlayerLayer.mMsgDispatcher.msgHideJustLook();
            lookForOrderVip();
            result = mPlayerData.isAutoPlay;
        }
        return result;
    }

    /***
     * 播放下一集
     *
     * @param isAutoPlay 是否自动播放
     */
    @WithTryCatchRuntime
    public boolean playNext(boolean isAutoPlay) {
        return Conversions.booleanValue(PlayerSourceTask.ajc$weave(new PlayerSourceTask$AjcClosure49(new Object[]{this, Conversions.booleanObject(isAutoPlay), Factory.makeJP(PlayerSourceTask.ajc$sjp("playNext"), this, this, new Object[]{Conversions.booleanObject(isAutoPlay)})})));
    }

    static final boolean playNext_aroundBody48(PlayerSourceTask ajc$this, boolean isAutoPlay, JoinPoint joinPoint) {
        return ajc$this.playNext$body(isAutoPlay);
    }

    /**
     * Returns true when something was started or handed to the feed callback, and false when a
     * page jump happened or nothing could play. With isPlayLast unset it advances in the main
     * playlist; with it set it uses the end-of-list recommendations.
     */
    private boolean playNext$body(boolean isAutoPlay) {
        log("playNext isAutoPlay:" + isAutoPlay);

        boolean isSuccess = false;

        mPlayerData.mVideoReportParams.setAp(isAutoPlay ? "1" : "0");
        mPlayerData.isAutoPlay = isAutoPlay;
        mPlayerLayer.mMsgDispatcher.msgAutoPlay(isAutoPlay);
        if (checkJustLook()) {
            isSuccess = true;
        } else if (!mPlayerData.isPlayLast) {
            PlayerData.SelectionData data = mPlayerData.mPlayListData;
            if (data == null || CollectionUtil.isEmpty(data.getList())) {
                return isSuccess;
            }
            String filterId = mPlayerData.mVideoId;
            PlayerVideoBean databean = data.getNextByVid(filterId);
            CategoryBean module = data.getCategory();

            // 全屏和自动播放时不跳转沉浸式页
            if (!isAutoPlay && !mPlayerData.isFullScreen && jumpToImmersivePlay(databean, module)) {
                return isSuccess;
            }

            if (jumpToVipInteract(databean, module)) {
                return isSuccess;
            }

            // When the current video is last or not found, playback wraps to the first item,
            // except when playing offline without a network.
            if (databean == null) {
                if (mPlayerData.isFromOffline && !NetworkUtil.isNetworkAvailable()) {
                    return isSuccess;
                }
                databean = data.getList().get(0);
            }

            // isSuccess is still false at this point, so the assignment yields true and the block
            // runs.
            if ((isSuccess = !isSuccess)) {
                if (mPlayerData.mVodReportProxy != null) {
                    mPlayerData.mVodReportProxy.setIsAutoPlay(isAutoPlay ? 1 : 0);
                    mPlayerData.mVodReportProxy.setCategory(module);
                    mPlayerData.mVodReportProxy.playNext(databean, data.findIndex(databean.videoId));
                    mPlayerData.mVodReportProxy.setNeedPostVV(true);
                    mPlayerData.mVodReportProxy.setFlowPlay(true);
                    mPlayerData.mVodReportProxy.setPlayPvid(NumericUtil.parseInt(getPlid(databean)));
                }
                // changeClip compares with the current clip id before innerPlay and startPlay
                // overwrite it.
                boolean clipChange = changeClip(databean.clipId);
                mPlayerLayer.mMsgDispatcher.msgIsClipChangeFinish(clipChange);
                innerPlay(module, databean, isAutoPlay, clipChange);
            }
        } else {
            PlayerData.SelectionData data = mPlayerData.mNextListData;
            if (data == null || CollectionUtil.isEmpty(data.getList())) {
                return isSuccess;
            }
            // 优先使用结束推荐的第一个视频
            PlayerVideoBean databean = data.getList().get(0);
            CategoryBean module = data.getCategory();
            // A feed item is not played here: unless the screen is locked, controls are hidden,
            // the replay view is shown when the VIP view is not, and the item goes to the feed
            // callback.
            if (databean.isVodFeed) {
                if (mPlayerData.isScreenLocked) {
                    return isSuccess;
                }
                mPlayerLayer.mMsgDispatcher.msgHideControlFloat();
                if (!mPlayerLayer.mPlayerData.isVipShow) {
                    mPlayerLayer.showReplayView();
                }
                mPlayerData.isNextVideoNotifyShow = false;
                mPlayerData.mPlayerCallback.playFeed(databean);
                isSuccess = true;
            } else {
                // When a related id is set and its data type matches the list, the item after the
                // related one is chosen as long as the related item is not last; otherwise the
                // first recommendation stays.
                if (!TextUtils.isEmpty(mPlayerData.mRelativeId) && !"0".equals(mPlayerData.mRelativeId) &&
                        mPlayerData.mRelativeDt == module.dataType) {
                    if (data.findIndex(mPlayerData.mRelativeId) < data.getList().size() - 1 &&
                            data.getList().get(data.findIndex(mPlayerData.mRelativeId) + 1) != null) {
                        databean = data.getList().get(data.findIndex(mPlayerData.mRelativeId) + 1);
                    }
                }

                if (!isAutoPlay && !mPlayerData.isFullScreen && jumpToImmersivePlay(databean, module)) {
                    mPlayerLayer.mMsgDispatcher.msgHideControlFloat();
                    mPlayerData.isNextVideoNotifyShow = false;
                    return isSuccess;
                }

                // After an interactive or web jump, the replay view is shown only for automatic
                // playback.
                if (jumpToVipInteract(databean, module)) {
                    mPlayerLayer.mMsgDispatcher.msgHideControlFloat();
                    if (isAutoPlay) {
                        mPlayerLayer.showReplayView();
                    }
                    mPlayerData.isNextVideoNotifyShow = false;
                    return isSuccess;
                }

                if ((isSuccess = !isSuccess)) {
                    if (mPlayerData.mVodReportProxy != null) {
                        mPlayerData.mVodReportProxy.setIsAutoPlay(isAutoPlay ? 1 : 0);
                        mPlayerData.mVodReportProxy.setCategory(module);
                        // This branch finds the report index with indexOf on the list, while the
                        // playlist branch uses findIndex by video id.
                        mPlayerData.mVodReportProxy.playNext(databean, data.getList().indexOf(databean));
                        mPlayerData.mVodReportProxy.setNeedPostVV(true);
                        mPlayerData.mVodReportProxy.setFlowPlay(true);
                        mPlayerData.mVodReportProxy.setPlayPvid(NumericUtil.parseInt(getPlid(databean)));

                    }
                    boolean clipChange = changeClip(databean.clipId);
                    mPlayerLayer.mMsgDispatcher.msgIsClipChangeFinish(clipChange);
                    innerPlay(module, databean, isAutoPlay, clipChange);
                }
            }
        }

        return isSuccess;
    }

    /***
     * 播发上一集
     */
    @WithTryCatchRuntime
    public void playPre() {
        PlayerSourceTask.ajc$weave(new PlayerSourceTask$AjcClosure51(new Object[]{this, Factory.makeJP(PlayerSourceTask.ajc$sjp("playPre"), this, this, new Object[]{})}));
    }

    static final void playPre_aroundBody50(PlayerSourceTask ajc$this, JoinPoint joinPoint) {
        ajc$this.playPre$body();
    }

    /**
     * Previous playback is always manual. The main playlist must be non-empty even when the first
     * item is playing; in that case the last entry of the preceding list is used, and jump or feed
     * entries are not played.
     */
    private void playPre$body() {
        log("playPre");
        mPlayerData.mVideoReportParams.setAp("0");

        // 设置 非自动播放
        mPlayerData.isAutoPlay = false;
        mPlayerLayer.mMsgDispatcher.msgAutoPlay(false);

        PlayerData.SelectionData data = mPlayerData.mPlayListData;
        if (data == null || CollectionUtil.isEmpty(data.getList())) {
            return;
        }
        PlayerVideoBean databean;
        if (mPlayerData.isPlayFirst) {
            PlayerData.SelectionData preData = mPlayerData.mPreListData;
            if (preData == null) {
                return;
            }
            List<PlayerVideoBean> list = preData.getList();
            if (CollectionUtil.isEmpty(list)) {
                return;
            }
            databean = list.get(list.size() - 1);
            // The two jump checks run inside the condition and may already open a page, in which
            // case nothing is played here.
            if (databean != null && !jumpToImmersivePlay(databean, preData.getCategory()) && !jumpToVipInteract(databean, preData.getCategory()) && !databean.isVodFeed) {
                mPlayerData.mCategory = preData.getCategory();
                mPlayerData.mVideoDetail = databean;
                if (mPlayerData.mVodReportProxy != null) {
                    mPlayerData.mVodReportProxy.setIsAutoPlay(0);
                    mPlayerData.mVodReportProxy.setCategory(mPlayerData.mCategory);
                    mPlayerData.mVodReportProxy.setNeedPostVV(true);
                    mPlayerData.mVodReportProxy.setFlowPlay(true);
                    mPlayerData.mVodReportProxy.setPlayPvid(NumericUtil.parseInt(getPlid(mPlayerData.mVideoDetail)));
                }
                boolean clipChange = changeClip(mPlayerData.mVideoDetail.clipId);
                mPlayerLayer.mMsgDispatcher.msgIsClipChangeFinish(clipChange);
                innerPlay(mPlayerData.mCategory, mPlayerData.mVideoDetail, false, clipChange);
            }
        } else {
            String filterId = mPlayerData.mVideoId;
            // A missing previous item falls back to the first entry of the list, except when
            // playing offline without a network.
            databean = data.getPreByVid(filterId);

            if (jumpToImmersivePlay(databean, data.getCategory())) {
                return;
            }

            if (jumpToVipInteract(databean, data.getCategory())) {
                return;
            }
            mPlayerData.mCategory = data.getCategory();
            if (databean != null) {
                mPlayerData.mVideoDetail = databean;
            } else {
                if (mPlayerData.isFromOffline && !NetworkUtil.isNetworkAvailable()) {
                    return;
                }
                mPlayerData.mVideoDetail = data.getList().get(0);
            }
            if (mPlayerData.mVodReportProxy != null) {
                mPlayerData.mVodReportProxy.setIsAutoPlay(0);
                mPlayerData.mVodReportProxy.setCategory(mPlayerData.mCategory);
                mPlayerData.mVodReportProxy.setNeedPostVV(true);
                mPlayerData.mVodReportProxy.setFlowPlay(true);
                mPlayerData.mVodReportProxy.setPlayPvid(NumericUtil.parseInt(getPlid(mPlayerData.mVideoDetail)));
            }
            boolean clipChange = changeClip(mPlayerData.mVideoDetail.clipId);
            mPlayerLayer.mMsgDispatcher.msgIsClipChangeFinish(clipChange);
            innerPlay(mPlayerData.mCategory, mPlayerData.mVideoDetail, false, clipChange);
        }
    }

    @WithTryCatchRuntime
    public void doListItemClick(PlayerVideoBean selected, int dataType) {
        PlayerSourceTask.ajc$weave(new PlayerSourceTask$AjcClosure53(new Object[]{this, selected, Conversions.intObject(dataType), Factory.makeJP(PlayerSourceTask.ajc$sjp("doListItemClick"), this, this, new Object[]{selected, Conversions.intObject(dataType)})}));
    }

    static final void doListItemClick_aroundBody52(PlayerSourceTask ajc$this, PlayerVideoBean selected, int dataType, JoinPoint joinPoint) {
        ajc$this.doListItemClick$body(selected, dataType);
    }

    /**
     * dataType selects the list: 1 film, 2 sidelight, 12 package, anything else the main playlist.
     * A null list falls back to the main playlist while the chosen category is kept for the jump
     * checks. Selecting the video already playing does nothing, and a null video id counts as a
     * different video.
     */
    private void doListItemClick$body(PlayerVideoBean selected, int dataType) {
        if (selected == null) {
            return;
        }
        CategoryBean category;
        PlayerData.SelectionData data;
        switch (dataType) {
            case 1:
                category = mPlayerData.mFilmCategory;
                data = mPlayerData.mFilmListData;
                break;
            case 2:
                category = mPlayerData.mSidelightCategory;
                data = mPlayerData.mSidelightListData;
                break;
            case 12:
                category = mPlayerData.mPackageCategory;
                data = mPlayerData.mPackageListData;
                break;
            default:
                category = mPlayerData.mCategory;
                data = mPlayerData.mPlayListData;
                break;
        }
        if (data == null) {
            data = mPlayerData.mPlayListData;
        }
        // 只有半屏时跳转沉浸式页
        if (!mPlayerData.isFullScreen && jumpToImmersivePlay(selected, category)) {
            return;
        }

        if (jumpToVipInteract(selected, category)) {
            return;
        }

        if (selected != null && (selected.videoId == null || !selected.videoId.equals(mPlayerData.mVideoId))) {
            boolean clipChange = changeClip(selected.clipId);
            mPlayerLayer.mMsgDispatcher.msgIsClipChangeFinish(clipChange);
            if (data != null) {
                // The chosen list becomes the main playlist through updateList with type 0, so
                // later next and previous move within it. The detail is looked up by video id, and
                // if it is not found innerPlay returns without playing.
                currentList(data.getCategory(), data.getList(), false);
                mPlayerData.mCategory = data.getCategory();
                mPlayerData.mVideoDetail = data.findByVid(selected.videoId + "");

                if (mPlayerData.mVodReportProxy != null) {
                    mPlayerData.mVodReportProxy.setFlowPlay(false);
                    mPlayerData.mVodReportProxy.playNext(selected, data.findIndex(selected.videoId));
                }
            }
            innerPlay(mPlayerData.mCategory, mPlayerData.mVideoDetail, false, clipChange);
        }
    }

    @WithTryCatchRuntime
    public void updateList(CategoryBean category, List<PlayerVideoBean> list, int dataType) {
        PlayerSourceTask.ajc$weave(new PlayerSourceTask$AjcClosure55(new Object[]{this, category, list, Conversions.intObject(dataType), Factory.makeJP(PlayerSourceTask.ajc$sjp("updateList"), this, this, new Object[]{category, list, Conversions.intObject(dataType)})}));
    }

    static final void updateList_aroundBody54(PlayerSourceTask ajc$this, CategoryBean category, List<PlayerVideoBean> list, int dataType, JoinPoint joinPoint) {
        ajc$this.updateList$body(category, list, dataType);
    }

    /**
     * Each type wraps the list with the category's data type, or 0 when the category is null.
     * Types 1, 2 and 12 also store their category field, while the default case keeps the category
     * only inside the selection data. The list is dispatched in every case.
     */
    private void updateList$body(CategoryBean category, List<PlayerVideoBean> list, int dataType) {
        switch (dataType) {
            case 1:
                mPlayerData.mFilmCategory = category;
                mPlayerData.mFilmListData = PlayerData.SelectionData.newInstance().setDataType(category == null ? 0 : category.dataType).setList(list).setCategory(category);
                break;
            case 2:
                mPlayerData.mSidelightCategory = category;
                mPlayerData.mSidelightListData = PlayerData.SelectionData.newInstance().setDataType(category == null ? 0 : category.dataType).setList(list).setCategory(category);
                break;
            case 12:
                mPlayerData.mPackageCategory = category;
                mPlayerData.mPackageListData = PlayerData.SelectionData.newInstance().setDataType(category == null ? 0 : category.dataType).setList(list).setCategory(category);
                break;
            default:
                mPlayerData.mPlayListData = PlayerData.SelectionData.newInstance().setDataType(category == null ? 0 : category.dataType).setList(list).setCategory(category);
                break;
        }
        mPlayerLayer.mMsgDispatcher.msgPlayList(dataType, category, list);
    }

    @WithTryCatchRuntime
    public void currentList(CategoryBean category, List<PlayerVideoBean> list, boolean isOffline) {
        PlayerSourceTask.ajc$weave(new PlayerSourceTask$AjcClosure57(new Object[]{this, category, list, Conversions.booleanObject(isOffline), Factory.makeJP(PlayerSourceTask.ajc$sjp("currentList"), this, this, new Object[]{category, list, Conversions.booleanObject(isOffline)})}));
    }

    static final void currentList_aroundBody56(PlayerSourceTask ajc$this, CategoryBean category, List<PlayerVideoBean> list, boolean isOffline, JoinPoint joinPoint) {
        ajc$this.currentList$body(category, list, isOffline);
    }

    /**
     * Report values come from the first item's playlist id when the list is non-empty. The list
     * then replaces the main playlist, and on the first start only the first-play callback fires
     * once, with the playing-data update added for offline lists.
     */
    private void currentList$body(CategoryBean category, List<PlayerVideoBean> list, boolean isOffline) {
        if (!CollectionUtil.isEmpty(list) && mPlayerData.mVodReportProxy != null) {
            String plId = getPlid(list.get(0));
            if (!StringUtils.isEmpty(plId)) {
                mPlayerData.mVodReportProxy.setPlayPvid(NumericUtil.parseInt(plId));
            }
            mPlayerData.mVodReportProxy.setCategory(category);
            mPlayerData.mVodReportProxy.setReportFpa(category == null ? "" : Integer.toString(category.dataType));
        }
        updateList(category, list, 0);

        // 设置屏幕输出
        mPlayerLayer.mMsgDispatcher.msgSetPortraitVideoIndexAndSize(0);

        // Clearing the flag here makes the first-play callback fire only once per session of
        // starts.
        if (mPlayerData.isFirstStartPlay) {
            mPlayerData.isFirstStartPlay = false;
            PlayerVideoBean playerVideoBean = mPlayerData.mPlayListData.findByVid(mPlayerData.mVideoId);
            mPlayerData.mPlayerCallback.playFirst(category, playerVideoBean);
            if (isOffline) {
                mPlayerData.mPlayerCallback.updatePlayingData(category, playerVideoBean);
            }
            if (playerVideoBean != null && mPlayerData.mVodReportProxy != null) {
                mPlayerData.mVodReportProxy.setType(playerVideoBean.type);
            }
        }
    }

    @WithTryCatchRuntime
    public void updateNextPlayListData(CategoryBean category, List<PlayerVideoBean> list) {
        PlayerSourceTask.ajc$weave(new PlayerSourceTask$AjcClosure59(new Object[]{this, category, list, Factory.makeJP(PlayerSourceTask.ajc$sjp("updateNextPlayListData"), this, this, new Object[]{category, list})}));
    }

    static final void updateNextPlayListData_aroundBody58(PlayerSourceTask ajc$this, CategoryBean category, List<PlayerVideoBean> list, JoinPoint joinPoint) {
        ajc$this.updateNextPlayListData$body(category, list);
    }

    /**
     * Replaces the recommendation list; portrait index value 1 is dispatched only when the last
     * item is playing and the list is non-empty.
     */
    private void updateNextPlayListData$body(CategoryBean category, List<PlayerVideoBean> list) {
        mPlayerData.mNextListData = PlayerData.SelectionData.newInstance().setDataType(category == null ? 0 : category.dataType).setList(list).setCategory(category);

        if (mPlayerData.isPlayLast && mPlayerData.mNextListData != null && !CollectionUtil.isEmpty(mPlayerData.mNextListData.getList())) {
            mPlayerLayer.mMsgDispatcher.msgSetPortraitVideoIndexAndSize(1);
        }
    }

    @WithTryCatchRuntime
    public void updatePrePlayListData(CategoryBean category, List<PlayerVideoBean> list) {
        PlayerSourceTask.ajc$weave(new PlayerSourceTask$AjcClosure61(new Object[]{this, category, list, Factory.makeJP(PlayerSourceTask.ajc$sjp("updatePrePlayListData"), this, this, new Object[]{category, list})}));
    }

    static final void updatePrePlayListData_aroundBody60(PlayerSourceTask ajc$this, CategoryBean category, List<PlayerVideoBean> list, JoinPoint joinPoint) {
        ajc$this.updatePrePlayListData$body(category, list);
    }

    /**
     * Replaces the preceding list; value 2 is dispatched only when the first item is playing and
     * the list is non-empty.
     */
    private void updatePrePlayListData$body(CategoryBean category, List<PlayerVideoBean> list) {
        mPlayerData.mPreListData = PlayerData.SelectionData.newInstance().setDataType(category == null ? 0 : category.dataType).setList(list).setCategory(category);

        if (mPlayerData.isPlayFirst && mPlayerData.mPreListData != null && !CollectionUtil.isEmpty(mPlayerData.mPreListData.getList())) {
            mPlayerLayer.mMsgDispatcher.msgSetPortraitVideoIndexAndSize(2);
        }
    }

    @WithTryCatchRuntime
    public void bothList() {
        PlayerSourceTask.ajc$weave(new PlayerSourceTask$AjcClosure63(new Object[]{this, Factory.makeJP(PlayerSourceTask.ajc$sjp("bothList"), this, this, new Object[]{})}));
    }

    static final void bothList_aroundBody62(PlayerSourceTask ajc$this, JoinPoint joinPoint) {
        ajc$this.bothList$body();
    }

    /**
     * Value 3 is dispatched only when the first item is playing and both the preceding and the
     * next lists are non-empty.
     */
    private void bothList$body() {
        if (mPlayerData.isPlayFirst && mPlayerData.mPreListData != null && !CollectionUtil.isEmpty(mPlayerData.mPreListData.getList()) && mPlayerData.mNextListData != null&& !CollectionUtil.isEmpty(mPlayerData.mNextListData.getList())) {
            mPlayerLayer.mMsgDispatcher.msgSetPortraitVideoIndexAndSize(3);
        }
    }

    @WithTryCatchRuntime
    public boolean changeClip(String selectClipId) {
        return Conversions.booleanValue(PlayerSourceTask.ajc$weave(new PlayerSourceTask$AjcClosure65(new Object[]{this, selectClipId, Factory.makeJP(PlayerSourceTask.ajc$sjp("changeClip"), this, this, new Object[]{selectClipId})})));
    }

    static final boolean changeClip_aroundBody64(PlayerSourceTask ajc$this, String selectClipId, JoinPoint joinPoint) {
        return ajc$this.changeClip$body(selectClipId);
    }

    /**
     * On the first start this returns true. Two valid ids compare by equality, two missing ids
     * give false, and one missing id gives true. Example: "12" to "12" gives false, "12" to "0"
     * gives true.
     */
    private boolean changeClip$body(String selectClipId) {
        boolean isChange = true;
        if (!mPlayerData.isFirstStartPlay) {
            String originClipId = mPlayerData.mClipId;
            if (!TextUtils.isEmpty(originClipId) && !"0".equals(originClipId) && !TextUtils.isEmpty(selectClipId) && !"0".equals(selectClipId)) {
                isChange = !originClipId.equals(selectClipId);
            } else if ((TextUtils.isEmpty(originClipId) || "0".equals(originClipId)) && (TextUtils.isEmpty(selectClipId) || "0".equals(selectClipId))) {
                isChange = false;
                log("changeClip: 合集id均不存在");
            }
        }
        return isChange;
    }

    /***
     * 获取视频的pl id
     */
    private String getPlid(PlayerVideoBean bean) {

        if (bean == null) {
            return "";
        }

        CategoryBean category = mPlayerData.mCategory;
        if (category == null) {
            return bean.plId;
        }

        if (category.objectType == 2) {
            return bean.plid;
        }

        return bean.plId;
    }

    /**
     * True only while no local path is set, nothing has rendered and the status is 1, so the
     * reporters below count only network starts before the first frame.
     */
    private boolean isRunning() {
        return mPlayerData.mLocalPath == null && !mPlayerData.isVideoRendered && mPlayerData.mProcessStatus == 1;
    }

    private void reportError() {
        if (isRunning()) {
            // The normal screen modes are reported as "VOD", and the portrait modes as
            // "VOD-Portrait".
            if (PlayerCenter.sScreenMode <= PlayerCenter.State.NORMAL_FULLSCREEN) {
                UmengAnalytics.PlayableRatio.reportEvent("VOD", "source-error");
            } else {
                UmengAnalytics.PlayableRatio.reportEvent("VOD-Portrait", "source-error");
            }
        }
    }

    /**
     * Auth failures during a preview are not counted, since the preview itself plays.
     */
    final void reportErrorAuth() {
        if (isRunning() && !mPlayerData.isInJustLook) {
            if (PlayerCenter.sScreenMode <= PlayerCenter.State.NORMAL_FULLSCREEN) {
                UmengAnalytics.PlayableRatio.reportEvent("VOD", "auth");
            } else {
                UmengAnalytics.PlayableRatio.reportEvent("VOD-Portrait", "auth");
            }
        }
    }

    /**
     * The portrait path also reports its start here, because reportPre reports a start only under
     * "VOD".
     */
    final void reportSuccess(int consume) {
        if (isRunning()) {
            if (PlayerCenter.sScreenMode <= PlayerCenter.State.NORMAL_FULLSCREEN) {
                UmengAnalytics.PlayableRatio.reportEvent("VOD", "complete");
                UmengAnalytics.CoreApiConsume.reportEventValue("Api-vodSource-consume", consume);
            } else {
                UmengAnalytics.PlayableRatio.reportEvent("VOD-Portrait", "start");
                UmengAnalytics.PlayableRatio.reportEvent("VOD-Portrait", "complete");
                UmengAnalytics.CoreApiConsume.reportEventValue("Api-VOD-Portrait-Source-Consume", consume);
            }
        }
    }

    /**
     * Picks the event by the response's screen mode 1, not by the current screen state used in
     * reportSuccess.
     */
    final void reportFailed(PlayerSourceEntity data, int consume) {
        if (isRunning()) {
            if ((data != null && data.screenMode == 1)) {
                UmengAnalytics.CoreApiConsume.reportEventValue("Api-VOD-Portrait-Source-Consume", consume);
                UmengAnalytics.PlayableRatio.reportEvent("VOD-Portrait", "start");
            } else {
                UmengAnalytics.CoreApiConsume.reportEventValue("Api-vodSource-consume", consume);
            }
        }
    }

    /**
     * Reports the API start and the landscape start, no matter the screen mode.
     */
    final void reportPre() {
        if (isRunning()) {
            UmengAnalytics.CoreApi.reportEvent("Api-vodSource", "start");
            UmengAnalytics.PlayableRatio.reportEvent("VOD", "start");
        }
    }

    /**
     * The screen choice follows the response's screen mode, and the API failure event is sent in
     * both cases.
     */
    final void reportFail(PlayerSourceEntity data) {
        if (isRunning()) {
            if ((data != null && data.screenMode == 1)) {
                UmengAnalytics.PlayableRatio.reportEvent("VOD-Portrait", "error");
            } else {
                UmengAnalytics.PlayableRatio.reportEvent("VOD", "error");
            }
            UmengAnalytics.CoreApi.reportEvent("Api-vodSource", "fail");
        }
    }

    /**
     * Called from justLook, so a preview start is counted under the current screen mode.
     */
    private void reportPreview() {
        if (isRunning()) {
            if (PlayerCenter.sScreenMode <= PlayerCenter.State.NORMAL_FULLSCREEN) {
                UmengAnalytics.PlayableRatio.reportEvent("VOD", "preview");
            } else {
                UmengAnalytics.PlayableRatio.reportEvent("VOD-Portrait", "preview");
            }
        }
    }

    /**
     * Every message goes to MLog at info level under the "00" group and this class's tag.
     */
    final void log(String log) {
        MLog.i("00", TAG, log);
    }
}
