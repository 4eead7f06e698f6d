package com.cyvenor.ui.player.chatroom.video.model;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.ImgoLog;
import com.rallerel.imgo.mvp.BaseModel;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.MeSettingConfig;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UrlUtil;
import com.rallerel.imgo.widget.CommonAlertDialog;
import com.rallerel.media.player.helper.MediaCodecHelp;
import com.rallerel.mpdt.statistics.vip.VipEventHelper;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceInfo;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.SourceErrorEntity;
import com.rallerel.player.interfaces.IPlayerLogin;
import com.rallerel.player.utils.PlayerGetInstance;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.task.HttpRequest;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpFormatException;
import com.cyvenor.ui.player.chatroom.ChatRoomCallback;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMessageBus;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMessages;
import com.cyvenor.ui.player.chatroom.video.presenter.ChatPlayerPresenter;

import java.net.SocketTimeoutException;
import java.util.List;

/**
 * 播放器model层
 */
public class ChatPlayerModel extends BaseModel {
    String[] mMobileHosts = {
            "http://mobile.api.example/v8/video/getSource",
            "https://mobile1.api.example/v8/video/getSource"
    };

    private TaskStarter mHttpTaskManager;
    private HttpRequest mAuthTaskTag;
    private boolean mIsAdPlaying;
    //请求参数
    ImgoHttpParams extraParams;
    boolean isTry;
    boolean mHasResolvedUrl;

    //错误信息
    SourceErrorEntity mSourceErrorEntity = new SourceErrorEntity();

    ChatPlayerPresenter mPresenter;
    PlayerSourceEntity mGetSourceData;
    List<PlayerSourceRouterEntity> mRouterInfoList;
    PlayerSourceRouterEntity mCurrentRouterInfo;
    //点播支付信息
    PlayerSourceEntity.AuthInfo.PayInfo mPayInfo;
    //路由索引
    int mMobileHostIndex;
    //路由重试类型,默认为1
    int mRouterRetryType = 1;

    private boolean mIsRequesting;
    private int mPlayMillis;
    ChatRoomCallback chatRoomCallback;


    /**
     *  播放视频，根据vid获取详细信息
     *
     */
    @WithTryCatchRuntime
    public void requestPlay(String videoId, String vod_vip_flag, int playMillis) throws Throwable {
        log("点播播放总入口 vid=" + videoId);
        // Remove any pending message 17 before posting a new one, so repeated calls leave exactly
        // one pending message, 1000 ms after the latest call.
        mHandler.removeMessages(17);
        resetPlayData();
        mHandler.sendEmptyMessageDelayed(17, 1000L);
        if (!NetworkUtil.isNetworkAvailable()) {
            mPresenter.showNetworkUnavailable();
            mIsAdPlaying = false;
        } else {
            ImgoHttpParams params = new ImgoHttpParams();
            // videoId is sent only when non-empty and not "0". vod_vip_flag follows the same rule
            // below and is sent as "roomid".
            if (!TextUtils.isEmpty(videoId) && !TextUtils.equals("0", videoId)) {
                params.put("videoId", videoId);
            }
            params.put("playType", Integer.valueOf(3));
            if (!TextUtils.isEmpty(vod_vip_flag) && !TextUtils.equals("0", vod_vip_flag)) {
                params.put("roomid", vod_vip_flag);
            }
            params.put("source", ReportParamsManager.getInstance().pvFpn);
            params.put("did",  AppBaseInfoUtil.getDeviceId());
            params.put("suuid", ReportParamsManager.getInstance().suuid);
            params.put("hdts", MediaCodecHelp.getSupportHDST(BaseApplication.getContext()));
            //需要认证的DRM
            params.put("auth_mode", Integer.valueOf(1));
            // When mIsRequesting is set, drmStatus=1 goes into this request only. The flag is
            // cleared here and in handleFree, so the next request omits it.
            if (mIsRequesting) {
                params.put("drmStatus", Integer.valueOf(1));
                ReportParamsManager.getInstance().drmStatusReport = 1;
                mIsRequesting = false;
            }
            // Stop the previous auth request so an earlier response cannot arrive after a new play
            // has started.
            if (mAuthTaskTag != null) {
                mHttpTaskManager.stopTask(mAuthTaskTag);
            }
            // This must be read before requestPlayStepOne runs, because that method clears
            // mIsAdPlaying. If the ad flag is set or play mode is 1, the request forces h264.
            if (mIsAdPlaying || MeSettingConfig.getPlayMode() == 1) {
                params.put("vf", "h264");
            }
            log("点播一层params=" + params.getParams());
            // The route retry type starts at 1 for every new play.
            mRouterRetryType = 1;
            mPlayMillis = playMillis;

            // requestPlayStepOne reads these params. Before the first requestPlay it returns
            // without doing anything.
            extraParams = params;

            requestPlayStepOne();
        }
    }

    /**
     * 点播一层
     */
    @WithTryCatchRuntime
    public void requestPlayStepOne() {
        if (extraParams == null) {
            return;
        }
        // This is computed when the request starts and captured by the callback. It reaches
        // oneStepSystemError as isloadpageexception.
        boolean showAuthWarning = NetworkUtil.isMobileNetworkActive() && !DownloadHelper.isFreeTrafficEnabled() && MeSettingConfig.isPlayWarnNonWifi();  //是否要弹出警告
        mIsAdPlaying = false;

        // The 3000 ms timeout applies to this request. The returned tag lets the next requestPlay
        // stop it.
        mAuthTaskTag = mHttpTaskManager
                .setTimeout(3000)
                .startTask(this.getAuthRequestUrl(), extraParams, new ImgoHttpCallBack<PlayerSourceEntity>() {
                    @Override
                    public void success(PlayerSourceEntity entity) {
                        // A response that arrives without a presenter is dropped, and
                        // mHasResolvedUrl stays unchanged.
                        if (mPresenter == null) {
                            return;
                        }

                        // This is set before updateAuthData runs. oneStepSystemError only shows
                        // error UI when it is true. Otherwise a failure is only passed to
                        // chatRoomCallback.
                        mHasResolvedUrl = true;
                        try {
                            updateAuthData(entity);
                        } catch (Throwable e) {
                            throw new RuntimeException(e);
                        }
                    }

                    @Override
                    public void failed(PlayerSourceEntity entity, int httpCode, int code, String info, Throwable err) {
                        try {
                            oneStepSystemError(httpCode, code, info, err, null, showAuthWarning);
                        } catch (Throwable e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
    }

    /**
     * This clears mIsRequesting so the following request does not send drmStatus.
     */
    final void handleFree() {
        mIsRequesting = false;
        //显示免费提示
        ChatMessageBus.getInstance().post(new ChatMessages.PlayerShowFreeViewEvent(1, null, 1));
    }

    @WithTryCatchRuntime
    final void checkSessionAvailable(PlayerSourceEntity entity) throws Throwable {
        // Skip the dialog once the presenter is destroyed, so no dialog is built on a dead
        // context.
        if (mPresenter.isDestroyed()) {
            return;
        }
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();

        // 已登录但会话状态失效时注销并提示重新登录
        if (userInfo == null || !userInfo.isLogined() || entity == null || entity.user == null || entity.user.tstatus != 0) {
            return;
        }
        // Logout happens before the dialog is shown. Both buttons only dismiss it.
        IPlayerLogin iPlayerLogin = PlayerGetInstance.getIPlayerLogin();
        if (iPlayerLogin != null) {
            iPlayerLogin.logout();
        }
        CommonAlertDialog dialog = new CommonAlertDialog(mPresenter.getContext());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContent(R.string.login_session_invalid_new);
        dialog.setLeftButton(com.rallerel.base.R.string.cancel, new CommonAlertDialog.OnClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        dialog.setRightButton(R.string.sure, new CommonAlertDialog.OnClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @WithTryCatchRuntime
    final void oneStepSystemError(int httpcode, int code, String info, Throwable err, PlayerSourceInfo psi, boolean isloadpageexception) throws Throwable {
        log("sourceFail: httpCode = " + httpcode + ", code = " + code + ", info = " + info);

        //事件上报
        if (extraParams != null) {
            String url = UrlUtil.addParams(this.getAuthRequestUrl(), extraParams.getParams());

            if(chatRoomCallback!=null){
                chatRoomCallback.authFailed(httpcode,code,url,mHasResolvedUrl,err,psi);
            }

        }

        if (mHasResolvedUrl) {
            if (!mPresenter.isViewReady()) {
                // The error code is "1.104." plus the HTTP code, for example "1.104.500". A
                // non-200 timeout becomes "1.103.500". A format error with HTTP 200 becomes
                // "1.105.200".
                String errorCode = "1.104." + httpcode;
                int errorString = R.string.player_request_failed;
                ChatMessageBus.getInstance().post(new ChatMessages.RequestFailedEvent(1));

                if (httpcode != 200) {
                    //超時
                    if (err instanceof SocketTimeoutException) {
                        errorCode = "1.103." + httpcode;
                        errorString = R.string.player_request_timeout;
                    }
                } else if (err instanceof HttpFormatException) {
                    //非法数据类型
                    errorCode = "1.105." + httpcode;
                    errorString = R.string.player_request_formatexception;
                }

                ChatMessageBus.getInstance().post(new ChatMessages.PlayerErrorMessage(1,
                        BaseApplication.getContext().getResources().getString(errorString), errorCode));
                ToastUtil.showToastShort(R.string.player_load_failure_unknown_reason);
            } else {
                ChatMessageBus.getInstance().post(new ChatMessages.PlayerShowVipViewEvent(1));
            }
        }
    }

    @WithTryCatchRuntime
    final void oneStepBusinessError(int errorCode, String info, PlayerSourceInfo psi, boolean isPlayAvailable, boolean isActivity) throws Throwable {
        log("sourceError : errorCode:" + errorCode + ",errorMsg:" + info);
        // Each known code maps to its own message type: 10023 to 8, 10008 to 9, 10025 to 10 with a
        // local string, and 10024 to 7.
        if (errorCode == 10023) {
            ChatMessageBus.getInstance().post(new ChatMessages.PlayerErrorMessage(8, info,
                    Integer.toString(errorCode)));
        } else if (errorCode == 10008) {
            ChatMessageBus.getInstance().post(new ChatMessages.PlayerErrorMessage(9, info,
                    Integer.toString(errorCode)));
        } else  if(errorCode == 10025){
            ChatMessageBus.getInstance().post(new ChatMessages.PlayerErrorMessage(10, BaseApplication.getContext().getResources().getString(R.string.error_abroad_vip),
                    Integer.toString(errorCode)));
        } else if (errorCode == 10024) {// 异常
            ChatMessageBus.getInstance().post(new ChatMessages.PlayerErrorMessage(7, info,
                    Integer.toString(errorCode)));
            if (mHandler != null) {
                // Any pending message 68 is replaced, so only one fires, 500 ms after the latest
                // 10024 error.
                mHandler.removeMessages(68);
                mHandler.sendEmptyMessageDelayed(68, 500L);
            }
            String url = this.getAuthRequestUrl();
            if(url!=null && extraParams!=null){
                url += "?"+extraParams.toString();
            }
            if(chatRoomCallback!=null){
                chatRoomCallback.authError(url,psi);
            }
        } else {
            // 老错误处理
            if (mGetSourceData == null) {
                ChatMessageBus.getInstance().post(new ChatMessages.PlayerErrorMessage(1, info,
                        "1." + errorCode));
                String url = this.getAuthRequestUrl();
                if(url!=null && extraParams!=null){
                    url += "?"+extraParams.toString();
                }
                if(chatRoomCallback!=null){
                    chatRoomCallback.authError(url,psi);
                }
            } else {
                String url = this.getAuthRequestUrl();
                if(url!=null && extraParams!=null){
                    url += "?"+extraParams.toString();
                }
                if(chatRoomCallback!=null){
                    chatRoomCallback.authError(url,psi);
                }
                // 10022 is handled only when source data already exists. Pay info is copied from
                // the error entity when present.
                if (errorCode == 10022) {
                    if (mSourceErrorEntity != null && mSourceErrorEntity.entity != null && mSourceErrorEntity.entity.auth_info != null) {
                        mPayInfo = mSourceErrorEntity.entity.auth_info.pay_info;
                    }
                    if (NetworkUtil.isNetworkAvailable()) {
                        handleVip(isPlayAvailable);
                    } else {
                        // When offline, this posts type 0 with code "1.101" instead of the VIP
                        // flow.
                        ChatMessageBus.getInstance().post(new ChatMessages.PlayerErrorMessage(0, BaseApplication.getContext().getResources().getString(R.string.player_network_not_connected),
                                "1.101"));
                    }
                }
            }
        }
    }

    @WithTryCatchRuntime
    void handleVip(boolean isPlayAvailable) throws Throwable {
        // This expects mSourceErrorEntity.entity to be non-null, since videoSources is read
        // without a check.
        final PlayerSourceEntity entity = mSourceErrorEntity.entity;
        // With no sources or no route URL, the order-VIP view is shown. Otherwise playback is free
        // or a trial, depending on isPlayAvailable.
        if (ListUtils.isEmpty(entity.videoSources) || mCurrentRouterInfo == null || TextUtils.isEmpty(mCurrentRouterInfo.url)) {
            lookForOrderVip();
            mPresenter.refreshWindow();
            mPresenter.handleVideoInfo();
        } else {
            if (isPlayAvailable) {
                handleFree();
            } else {
                justLook(entity);
                ChatMessageBus.getInstance().post(new ChatMessages.OptionPlayStepOneFailedJustLookEvent(entity));
            }
        }
    }

    @WithTryCatchRuntime
    private void justLook(PlayerSourceEntity entity) throws Throwable {
        log("[试看]");
        writePlayHistoryForFeedback();
        isTry = true;
        PlayerSourceRouterEntity entity2 = mCurrentRouterInfo;
        // ftime is multiplied by 1000 and applied only when positive and a player exists. For
        // example, 360 becomes 360000.
        if (entity2 != null && entity2.ftime > 0 && mPresenter.getImgoPlayer() != null) {
            mPresenter.getImgoPlayer().setJustLookDuration(entity2.ftime * 1000);
        }
        if (mGetSourceData != null) {
            // The report id is clipId when non-empty, otherwise plId and videoId joined by "_".
            // For example, plId 12 and videoId 34 give "12_34".
            VipEventHelper.reportBehaviorPageReach(BaseApplication.getContext(), !TextUtils.isEmpty(mGetSourceData.clipId) ? mGetSourceData.clipId : (mGetSourceData.plId + "_" + mGetSourceData.videoId), 3, "I");
        }
        if(chatRoomCallback!=null){
            chatRoomCallback.setJustLookVIP(true);
            chatRoomCallback.setFreeTips(entity.freeTryTips);
        }
        doUrl(false);
    }

    @WithTryCatchRuntime
    public void lookForOrderVip() throws Throwable {
        ChatMessageBus.getInstance().post(new ChatMessages.PlayerShowVipViewEvent());
        if (mGetSourceData != null) {
            // 播放器页面到达上报 blockid为I
            VipEventHelper.reportBehaviorPageReach(BaseApplication.getContext(), !TextUtils.isEmpty(mGetSourceData.clipId) ? mGetSourceData.clipId : (mGetSourceData.plId + "_" + mGetSourceData.videoId), 3, "I");
        }
    }

    private void writePlayHistoryForFeedback() {
        // Empty strings are used when there is no source data, so a history line is still written.
        String vid = mGetSourceData != null ? mGetSourceData.videoId : "";
        String videoName = mGetSourceData != null ? mGetSourceData.videoName : "";
        ImgoLog.addPlayHistory(BaseApplication.getContext(), System.currentTimeMillis(), vid + " videoName:" + videoName);
    }

    final String getAuthRequestUrl() {
        // An index past the end falls back to the last host, so with two hosts any index of 1 or
        // more uses the second entry. Only indices within the array's range work.
        if (mMobileHostIndex > mMobileHosts.length - 1) {
            return mMobileHosts[mMobileHosts.length - 1];
        }
        return mMobileHosts[mMobileHostIndex];
    }

    @WithTryCatchRuntime
    final void updateAuthData(PlayerSourceEntity entity) throws Throwable {
        // This is stored even when null. The route list and current route then come from a null
        // list.
        mGetSourceData = entity;
        if (entity != null) {
            //通过一层getsource更新videoid
            if (!TextUtils.isEmpty(entity.videoId) && !TextUtils.equals("0", entity.videoId)) {
                log("点播getSource更新id");
                ReportParamsManager.getInstance().videoid = entity.videoId;
                chatRoomCallback.setCurrentVideoId(entity.videoId);
                chatRoomCallback.setCurrentPlId(entity.videoId);
            }

            ChatMessageBus.getInstance().post(new ChatMessages.ChatMsgPlayEvent(1,entity.videoName));
        }
        mRouterInfoList = entity == null ? null : entity.videoSources;
        // The current route is the entry chosen for the current definition from the new list.
        mCurrentRouterInfo = getCurrentDefinitionData(getDefinition(), mRouterInfoList);

    }
}
