package com.cyvenor.ui.player.chatroom.video.model;

import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.mvp.BaseModel;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.media.report.ReportParams;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.widget.DropToast;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.player.chatroom.ChatRoomCallback;
import com.cyvenor.ui.player.chatroom.data.ChatRoomEntity;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMessageBus;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMsgPlayEvent;
import com.cyvenor.ui.player.chatroom.video.msg.PlayerErrorMessage;
import com.cyvenor.ui.player.chatroom.video.presenter.ChatPlayerPresenter;
import java.text.DecimalFormat;
import java.util.List;

public class ChatPlayerModel extends BaseModel {

    int mCurrentDefinition = 0;
    int mRouterRetryType = 1;
    //player presener
    ChatPlayerPresenter mPresenter;

    //get source params
    ImgoHttpParams extraParams;

    //data
    PlayerSourceEntity mGetSourceData;
    PlayerSourceRouterEntity mCurrentRouterInfo;

    //http manager
    private TaskStarter mHttpManager;
    //common callBack
    ChatRoomCallback chatRoomCallback;
    ReportParams mVideoReportParams = new ReportParams();

    private boolean mIsRequesting = false;
    private boolean mIsErrorCompletion = false;
    // set when the VIP process runs while playback is stopped
    private boolean mIsPaused = false;

    int mRetryCount = 0;

    @WithTryCatchRuntime
    private boolean roundDown(final int definition, final List<PlayerSourceRouterEntity> availableRouters) throws Throwable {
        // Takes the first router, in list order, whose definition is strictly below the given one.
        // Returns false for an empty list or when none is lower, and leaves the current router
        // unchanged.
        for (int i = 0; i < availableRouters.size(); ++i) {
            if (availableRouters.get(i).definition < definition) {
                mCurrentRouterInfo = availableRouters.get(i);
                mCurrentDefinition = availableRouters.get(i).definition;
                PreferencesUtil.putIntAsync("video_definition", availableRouters.get(i).definition);
                return true;
            }
        }
        return false;
    }

    @WithTryCatchRuntime
    public void changeDefinition(final PlayerSourceRouterEntity routerEntity) throws Throwable {
        //新切换的清晰度和原来一样
        if (routerEntity == null || (mCurrentRouterInfo != null && mCurrentRouterInfo.definition == routerEntity.definition)) {
            return;
        }
        int needPay = 0;
        PlayerSourceEntity.AuthInfo authInfo = (this.mGetSourceData != null) ? this.mGetSourceData.auth_info : null;
        final DropToast dropToast = new DropToast(this.mPresenter.getContext());
        dropToast.show(authInfo, 2, new DropToast.UserDef(routerEntity.definition, routerEntity.name, true, routerEntity.needPay == 1));
        if (this.chatRoomCallback != null) {
            this.chatRoomCallback.sendPVsource("2001");
        }
        // a paid definition without a url needs the pay dialog
        if ((routerEntity.url == null || "".equals(routerEntity.url.trim())) && (routerEntity.needPay == 1)) {
            needPay = 1;
        } else {
            needPay = 0;
        }
        if (needPay == 1) {
            this.mPresenter.pauseVideo();
            this.mPresenter.showPayDefinitionDialog(routerEntity);
        } else {
            MLog.d("00", getClass().getName(), StringUtils.combineCallbackMsg("changeDefinition", "onClick", "videoDefinition:" + routerEntity.name));
            this.mRouterRetryType = 4;
            this.setCdnA(1);
            //清理P2p缓存
            if (mPresenter.getP2pPlayerMgr() != null) {
                // Must run before mCurrentDefinition is overwritten below, so the old definition's
                // task is cancelled.
                mPresenter.getP2pPlayerMgr().cancelP2pTask(getVideoId(), mCurrentDefinition);
            }
            this.mCurrentRouterInfo = routerEntity;
            this.mCurrentDefinition = routerEntity.definition;
            PreferencesUtil.putIntAsync("video_definition", routerEntity.definition);
            if (chatRoomCallback != null) {
                this.chatRoomCallback.setCurrentVideoDefinition(routerEntity.definition);
                this.chatRoomCallback.setCurrentVideoUrlInfo(routerEntity);
                this.chatRoomCallback.setNeedContinueCount(true);
            }

            this.mPresenter.getImgoPlayer().reset(false);
            this.mIsErrorCompletion = false;
            ChatMessageBus.getInstance().post(new ChatMsgPlayEvent(0, getVideoName()));
            // The domain index is reset before it is reported, so the new definition starts from
            // the first domain.
            this.domainIndex = 0;
            if (this.chatRoomCallback != null) {
                this.chatRoomCallback.changeDefinitionClick();
                this.chatRoomCallback.setCurDomainIndx(this.domainIndex);
            }
            DownloadHelper.db(false);
            handlerUrl(true, false, false, true);
        }
    }

    int domainIndex;

    @WithTryCatchRuntime
    public void changeDefinition(int definition, boolean isManual) {
        PlayerSourceRouterEntity target = null;
        if (mGetSourceData != null && !ListUtils.isEmpty(mGetSourceData.videoSources)) {
            // No break, so with duplicate definitions the last match wins. With no match, target
            // stays null, the current router becomes null and no success toast is shown.
            for (PlayerSourceRouterEntity entity : mGetSourceData.videoSources) {
                if (entity != null && entity.definition == definition) {
                    target = entity;
                }
            }
        }
        this.mRouterRetryType = 4;
        this.setCdnA(1);
        //清理P2p缓存
        if (mPresenter.getP2pPlayerMgr() != null) {
            mPresenter.getP2pPlayerMgr().cancelP2pTask(mGetSourceData.videoId, mCurrentDefinition);
        }
        this.mCurrentRouterInfo = target;
        this.mCurrentDefinition = definition;
        PreferencesUtil.putIntAsync("video_definition", definition);
        if (chatRoomCallback != null) {
            this.chatRoomCallback.setCurrentVideoDefinition(definition);
            this.chatRoomCallback.setCurrentVideoUrlInfo(target);
            this.chatRoomCallback.setNeedContinueCount(true);
        }
        this.mPresenter.getImgoPlayer().reset(true);
        this.mIsErrorCompletion = false;
        updateDefinition(target);
        if (mCurrentRouterInfo != null) {
            ToastUtil.showToastShort(BaseApplication.getContext().getString(R.string.player_toast_definition_change_success, mCurrentRouterInfo.name));
        }
        domainIndex = 0;
        if (chatRoomCallback != null) {
            this.chatRoomCallback.changeDefinitionClick();
            this.chatRoomCallback.setCurDomainIndx(this.domainIndex);
        }
        DownloadHelper.db(false);
        handlerUrl(isManual, false, false, true);
    }

    public void setCdnA(int cdnA) {
        if (this.chatRoomCallback != null) {
            this.chatRoomCallback.setCdnA(cdnA);
        }
    }

    @WithTryCatchRuntime
    public String caculateSize() throws Throwable {
        String result = "0";
        // Returns "0" unless a router with a file size is selected and a player exists.
        if (mCurrentRouterInfo != null && !TextUtils.isEmpty(mCurrentRouterInfo.fileSize) && mPresenter.getImgoPlayer() != null) {
            float size = NumericUtil.parseFloat(mCurrentRouterInfo.fileSize);
            int currentTime = mPresenter.getImgoPlayer().getCurrentPosition();
            int totalTime = mPresenter.getImgoPlayer().getDuration();
            DecimalFormat textDf = new DecimalFormat("0.0");
            if (size > 0) {
                //原始单位是B,这里转换为MB
                size = size / (1024 * 1024);
                if (size >= 1) {
                    //大于等于1时不显示小数
                    result = String.valueOf((int) size);
                } else if (size >= 0.1) {
                    result = textDf.format(size);
                }
                // Scales by the unplayed share. 50 MB at position 30000 of 120000 leaves 37.5,
                // shown as "37". If the remainder drops below 0.1, the full-size string set above
                // is returned.
                if (currentTime > 0 && totalTime > 0 && currentTime < totalTime) {
                    //剩余多少流量
                    size = size - currentTime * size / totalTime;
                    if (size >= 1) {
                        result = String.valueOf((int) size);
                    } else if (size >= 0.1) {
                        result = textDf.format(size);
                    }
                }
            }
        }
        return result;
    }

    @WithTryCatchRuntime
    public void doVipProcess() {
        // While stopped, only mIsPaused is set and the replay is skipped.
        if (this.mPresenter.isStopped()) {
            this.mIsPaused = true;
            return;
        }
        this.mIsPaused = false;
        if (chatRoomCallback != null) {
            chatRoomCallback.setCdnA(0);
            chatRoomCallback.setNeedContinueCount(true);
            chatRoomCallback.sendKpiAe();
        }
        mPresenter.hidePayDefinitionDialog();
        mPresenter.refreshWindow();
        //replay
        String videoId = getVideoId();
        String fidStr = "" + getRoomFid();
        // When extraParams is set, its videoId and fid replace the current ones.
        if (extraParams != null) {
            videoId = extraParams.get("videoId");
            fidStr = extraParams.get("fid");
        }
        try {
            this.requestPlay(videoId, fidStr, mPlayMillis);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
        // Marked as playing only after requestPlay returns without throwing.
        this.mPresenter.setWasPlaying(true);
    }

    public void resetRetryCount() {
        // The retry count, the last error extra and both host indexes are reset together, so a new
        // cycle starts from the first domain and host.
        mRetryCount = 0;
        mVideoReportParams.setLastErrorCodeExtra(0);
        this.domainIndex = 0;
        this.mMobileHostIndex = 0;
    }

    public void setRouterRetryType(int type) {
        this.mRouterRetryType = type;
    }

    public void setNeedRequestRetry(boolean isRequestRetry) {
        this.mIsRequesting = isRequestRetry;
    }

    @WithTryCatchRuntime
    public void onVideoError(int what, int extra) {
        log("onVideoError,what=" + what + ",extra=" + extra);
        if (chatRoomCallback != null) {
            this.chatRoomCallback.onPlayError(what, extra, "vod");
        }
        if (what == 500005) {
            mPresenter.getAsyncTask().changeTargetInfo();
        }
        //清理P2p缓存
        if (mPresenter.getP2pPlayerMgr() != null) {
            mPresenter.getP2pPlayerMgr().cancelP2pTask(getVideoId(), mCurrentDefinition);
        }
        try {
            // mRetryCount is incremented before errorRetry runs, so errorRetry sees 1 on the first
            // retry. With mMaxRetryCount at 2, the first two errors retry. Every later error calls
            // errorFailed until resetRetryCount sets the count back to 0.
            if (mRetryCount < mMaxRetryCount) {
                ++mRetryCount;
                errorRetry(what, extra);
            } else if (mRetryCount == mMaxRetryCount) {
                errorFailed(what, extra);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @WithTryCatchRuntime
    public void onVideoCompletion(int what, int extra) {
        // Any non-zero what counts as an error completion, even when it goes on to play the next
        // video.
        mIsErrorCompletion = (what != 0);
        // These codes go through the error and retry path instead of playing the next video.
        if (what == 30011 || what == 30020 || what == 30030 || what == 30031 || what == 30032) {
            onVideoError(what, extra);
        } else {
            if (chatRoomCallback != null) {
                this.chatRoomCallback.onPlayCompletion();
            }
            mPresenter.requestPlayNext();
        }
        // Runs on both paths.
        mPresenter.getView().hideController();
    }

    @WithTryCatchRuntime
    public void requestRoomInfo(final int videoId, ImgoHttpCallBack<ChatRoomEntity> callBack) {
        final HttpParams params = new ImgoHttpParams();
        // The given id is sent as the "fid" parameter.
        params.put("fid", videoId);
        mHttpManager.setFlag(true).startTask("https://fyt.api.player.example/fyt/getone", params, callBack);
    }

    private boolean mIsAdPlaying = false;
    private String mUrlIpStr = "";
    String mVideoUrl = "";
    /**
     * Number of retries before errorFailed runs.
     */
    int mMaxRetryCount = 2;
    int mMobileHostIndex;
    private int mPlayMillis;

    @WithTryCatchRuntime
    private void errorRetry(int what, int extra) throws Throwable {
        log("errorRetry,retryCount=" + mRetryCount);
        mRouterRetryType = 2;
        //请求失败的域名,保存该域名并组织成&svrip=host1,host2,...
        if (this.mVideoUrl != null) {
            int firstIdx = mVideoUrl.indexOf("//");
            String serip = mVideoUrl;
            if (firstIdx >= 0 && firstIdx + 2 < this.mVideoUrl.length()) {
                serip = this.mVideoUrl.substring(firstIdx + 2);
                int end = serip.indexOf("/");
                if (end >= 0) {
                    serip = serip.substring(0, end);
                }
            }
            // The first retry of a cycle starts a new "&svrip=" list, and later retries append
            // ",host".
            if (mRetryCount == 1) {
                mUrlIpStr = "&svrip=" + serip;
            } else {
                mUrlIpStr = mUrlIpStr + "," + serip;
            }
        }
        // CDN state 3 is reported only once the first frame has rendered.
        if (!this.mPresenter.getImgoPlayer().isBeforeFirstFrame()) {
            setCdnA(3);
        }
        mVideoReportParams.setLastErrorCodeExtra(extra);
        // Codes 30030 to 30032 restart from requestPlayStepOne with the ad flag set. Other codes
        // request the default url.
        if (what != 30030 && what != 30031 && what != 30032) {
            requestDefaultUrl();
        } else {
            mIsAdPlaying = true;
            requestPlayStepOne();
        }
        if (this.chatRoomCallback != null) {
            this.chatRoomCallback.setGetUrlIpStr(this.mUrlIpStr);
            this.chatRoomCallback.onErrorRetryNotLastOne(what, extra);
        }
    }

    @WithTryCatchRuntime
    private void errorFailed(int what, int extra) throws Throwable {
        // Clears the failed-host list so the next retry cycle starts empty.
        mUrlIpStr = "";
        if (this.chatRoomCallback != null) {
            this.chatRoomCallback.setGetUrlIpStr("");
            this.chatRoomCallback.onErrorRetryLastOne(what, extra, "vod");
        }
        errorView(what, extra);
    }

    private void errorView(int what, int extra) {
        // Errors before the first frame use types 3 and 5 and codes "3.10x.what.extra". Later
        // errors use types 4 and 6 and "4.10x.what.extra". Extra 100701 selects its own message in
        // every branch.
        if (mPresenter.getImgoPlayer().isBeforeFirstFrame()) {
            if (what == 300001 || what == 300002 || what == 300004) {
                ChatMessageBus.getInstance().post(new PlayerErrorMessage(3, ((extra == 100701)
                        ? BaseApplication.getContext().getResources().getString(R.string.player_error_100701)
                        : BaseApplication.getContext().getResources().getString(R.string.player_request_timeout)),
                        "3.103." + what + "." + extra));
            } else {
                ChatMessageBus.getInstance().post(new PlayerErrorMessage(5, ((extra == 100701)
                        ? BaseApplication.getContext().getResources().getString(R.string.player_error_100701)
                        : BaseApplication.getContext().getResources().getString(R.string.player_parse_data_error)),
                        "3.105." + what + "." + extra));
            }
        } else {
            if (what == 300002 || what == 300003 || what == 300004) {
                ChatMessageBus.getInstance().post(new PlayerErrorMessage(4, ((extra == 100701)
                        ? BaseApplication.getContext().getResources().getString(R.string.player_error_100701)
                        : BaseApplication.getContext().getResources().getString(R.string.player_request_timeout)),
                        "4.103." + what + "." + extra));
            } else {
                ChatMessageBus.getInstance().post(new PlayerErrorMessage(6, ((extra == 100701)
                        ? BaseApplication.getContext().getResources().getString(R.string.player_error_100701)
                        : BaseApplication.getContext().getResources().getString(R.string.player_get_play_url_failed)),
                        "4.106." + what + "." + extra));
            }
        }
    }
}
