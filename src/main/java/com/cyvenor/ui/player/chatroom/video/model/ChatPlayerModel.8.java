package com.cyvenor.ui.player.chatroom.video.model;
import android.text.TextUtils;
import android.util.SparseArray;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.mvp.BaseModel;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.media.report.ReportParams;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.PlayerUrlEntity;
import com.rallerel.player.bean.SourceErrorEntity;
import com.rallerel.player.player.task.DrmTask;
import com.rallerel.player.utils.PlayerConstants;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.task.HttpRequest;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.player.chatroom.ChatRoomCallback;
import com.cyvenor.ui.player.chatroom.data.ChatRoomEntity;
import com.cyvenor.ui.player.chatroom.data.ChatRoomVideoInfo;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMessageBus;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMsgFlagEvent;
import com.cyvenor.ui.player.chatroom.video.msg.PlayerChangeDefinitionEvent;
import com.cyvenor.ui.player.chatroom.video.presenter.ChatPlayerPresenter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatPlayerModel extends BaseModel {
    ChatPlayerPresenter mPresenter;

    //获取信息的请求池
    private TaskStarter mHttpTaskManager;
    private TaskStarter mHttpManager;
    SourceErrorEntity mSourceErrorEntity = new SourceErrorEntity();

    //清晰度集合
    List<Integer> mDefinitionList = new ArrayList<>();
    /**
     * key值对应为清晰度
     * value值对应为清晰度名称
     */
    private SparseArray<String> mDefinitionNameList = new SparseArray<>();
    /**
     * Used as the key into mDefinitionNameList.
     */
    int mCurrentDefinition = 0;//当前清晰度
    boolean mHasResolvedUrl;

    int mMobileHostIndex;

    private ChatRoomEntity.ChatRoomInfo.RoomInfo mRoomInfo;

    ImgoHttpParams extraParams;

    private boolean mIsBuyingTicket;
    boolean isTry;

    PlayerSourceEntity mGetSourceData;

    private String mUrlIpStr = "";
    String mVideoUrl = "";

    private HttpRequest mUrlTaskTag;
    PlayerInfoEntity.VideoInfo mVideoInfo;

    int domainIndex;

    /**
     * -1000 marks "no source definition yet". resetPlayData restores this value.
     */
    int mSrcDefinition = -1000;
    ReportParams mVideoReportParams = new ReportParams();
    private boolean mIsVideoRendered;//视频是否正在播放

    int mRetryCount;
    String mVideoFreeIconUrl;
    String mVideoFreeUrl;
    String mVideoProxyUrl;
    PlayerUrlEntity mUrlEntity;
    PlayerSourceEntity.AuthInfo.PayInfo mPayInfo;

    ChatRoomCallback chatRoomCallback;

    // ----------异步请求信息------------
    int mFreeTargetDefinition;
    boolean mIsFreeUrlReady;
    String mAsyncFreeUrl;
    String mAsyncUrl;
    int mFreeAsyncTargetDefinition;
    String mAsyncProxyUrl;
    boolean mIsAsyncChangeFailed;
    PlayerSourceRouterEntity mAsyncRouterInfo;
    int mAsyncRouterIndex;
    int mAsyncRetryCount;
    PlayerSourceRouterEntity mCurrentRouterInfo;
    List<PlayerSourceRouterEntity> mRouterInfoList;
    private boolean mIsAsyncFinished;
    // ----------------------------------

    @WithTryCatchRuntime
    public void onVideoRenderStart() {
        try {
            log("onVideoRenderStart");
            // The offline toast text is chosen only on the first render after a reset. The mobile
            // check comes first, so an active mobile network wins over "no network".
            if (!mIsVideoRendered) {
                mOfflineToastTxt = null;
                if (NetworkUtil.isMobileNetworkActive()) {
                    mOfflineToastTxt = BaseApplication.getContext().getResources().getString(
                            R.string.player_local_play_mobile);
                } else if (!NetworkUtil.isNetworkAvailable()) {
                    mOfflineToastTxt = BaseApplication.getContext().getResources().getString(
                            R.string.player_local_play_no_network);
                }
            }
            // Set after the check above, so later render starts keep the text chosen the first
            // time.
            mIsVideoRendered = true;
            // The screen size is applied on render only in full screen.
            if (mPresenter.isFullScreen()) {
                log("onVideoRenderStart: call onVideoScreenSize");
                onVideoScreenSize(PlayerConstants.getFullScreenVideoSize());
            }
            // The callback is optional here and receives the URL entity in use at render time.
            if (chatRoomCallback != null) {
                chatRoomCallback.setCurrentCDNUrl(mUrlEntity);
            }
            playerToast();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @WithTryCatchRuntime
    private void playerToast() throws Throwable {
        // The non-Wi-Fi warning preference defaults to true, so the warning shows unless it was
        // turned off. Message 51 is delayed by 700 ms.
        if (NetworkUtil.isMobileNetworkActive() && PreferencesUtil.getBoolean("me_setting_play_warn_non_wifi", true)) {
            mHandler.sendEmptyMessageDelayed(51, 700L);
        }
    }

    private int mPlayMillis;

    @WithTryCatchRuntime
    void onVideoScreenSize(int size) throws Throwable {
        log("onVideoScreenSize: size=" + size);
        // Only sizes 0 and 1 reach the player. Any other size is ignored.
        switch (size) {
            case 0:
                if (mPresenter.getImgoPlayer() != null) {
                    mPresenter.getImgoPlayer().setDisplayType(0, false);
                }
                break;
            case 1:
                if (mPresenter.getImgoPlayer() != null) {
                    mPresenter.getImgoPlayer().setDisplayType(1, false);
                }
                break;
            default:
                break;
        }
    }

    public void updateDefinition(PlayerSourceRouterEntity routerEntity) {
        // routerEntity must not be null, since its definition is read right away. Listeners
        // receive the new name through the message bus.
        mCurrentRouterInfo = routerEntity;
        mCurrentDefinition = mCurrentRouterInfo.definition;

        ChatMessageBus.getInstance().post(new PlayerChangeDefinitionEvent(getCurrentDefinitionName()));
    }

    @WithTryCatchRuntime
    public void buyTicket(final PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action action, final boolean ticket) {
        log("buyTicket");

        HttpParams params = new ImgoHttpParams();
        // The video id is sent only when it is non-empty and not "0".
        if (!TextUtils.isEmpty(getVideoId()) && !"0".equals(getVideoId())) {
            params.put("videoId", getVideoId());
        }

        mHttpManager.startTask("http://api.player.example/coupon/consume", params, new ImgoHttpCallBack<Object>() {

                    @Override
                    public void onSuccess(Object successBody, int statusCode) {
                        if (successBody != null) {
                            if (action != null) {
                                log(action.clientExtend.url);
                            }
                            mPresenter.exePayCallback(action);
                            // The URL is requested again right away only for a ticket purchase
                            // while not paused. Otherwise mIsBuyingTicket records that the request
                            // is still owed.
                            if (ticket && !mIsPaused) {
                                mPresenter.requestVideoInfoUrl();
                            } else {
                                mIsBuyingTicket = true;
                            }
                        }
                    }

                    // A failed purchase leaves every field unchanged.
                    @Override
                    public void onError(Object errorBody, int statusCode) {
                    }
                });
    }


    public void setTraceId(String traceid) {
        if (chatRoomCallback != null) {
            chatRoomCallback.setTraceId(traceid);
        }
    }

    @WithTryCatchRuntime
    public Map<Integer, String> preJustLookText() throws Throwable {
        Map<Integer, String> map = new HashMap<>();
        if (mPayInfo != null) {
            if (mPayInfo.preview_starting != null) {
                // Positions are fixed, not searched. Key 0 holds the text of the first component
                // only if its code is "title", and key 1 holds the second only if its code is
                // "button". With nothing matching, the map is empty.
                List<PlayerSourceEntity.AuthInfo.PayInfo.Info.Component> components = mPayInfo.preview_starting.components;
                if (!ListUtils.isEmpty(components)) {
                    PlayerSourceEntity.AuthInfo.PayInfo.Info.Component component = components.get(0);
                    if (component != null && "title".equals(component.code)) {
                        if (!TextUtils.isEmpty(component.text)) {
                            map.put(0, component.text);
                        }
                    }
                    if (components.size() > 1) {
                        component = components.get(1);
                        if (component != null && "button".equals(component.code)) {
                            if (!TextUtils.isEmpty(component.text)) {
                                map.put(1, component.text);
                            }
                        }
                    }
                }
            }
        }
        return map;
    }

    @WithTryCatchRuntime
    public String getInJustLookText() throws Throwable {
        if (mPayInfo != null) {
            if (mPayInfo.preview_playing != null) {
                List<PlayerSourceEntity.AuthInfo.PayInfo.Info.Component> components = mPayInfo.preview_playing.components;
                if (!ListUtils.isEmpty(components)) {
                    // Only the first component is read. "" comes back when it is missing, is not a
                    // "button", or has empty text.
                    PlayerSourceEntity.AuthInfo.PayInfo.Info.Component component = components.get(0);
                    if (component != null && "button".equals(component.code)) {
                        if (!TextUtils.isEmpty(component.text)) {
                            return component.text;
                        }
                    }
                }
            }
        }
        return "";
    }

    private String mOfflineToastTxt;



    @WithTryCatchRuntime
    public void netWorkChangeForVideo(boolean isPrepared) {
        try {
            int currentNetworkType = NetWorkObserver.getCurrentNetworkType();
            log("onNetWorkChange networkType:" + currentNetworkType);
            // Once prepared, this reacts only when playback is not paused and the network type is
            // 1. So the type-2 branch below is reached only when isPrepared is false.
            if (isPrepared && (mPresenter.isPaused() || currentNetworkType != 1)) {
                return;
            }

            // Nothing happens until the first frame has rendered. Before that, a network change is
            // left to the normal start-up path.
            if (mIsVideoRendered) {
                ChatMessageBus.getInstance().post(new ChatMsgFlagEvent(2));
                switch (currentNetworkType) {
                    case 1:
                        // With both the source data and the video info present, playback pauses
                        // and the default URL is fetched again. Otherwise only the missing pieces
                        // are requested.
                        if (mGetSourceData != null && mVideoInfo != null) {
                            mPresenter.pauseVideo();
                            requestDefaultUrl();
                        } else {
                            if (mGetSourceData == null) {
                                mIsBuyingTicket = true;
                                requestPlayStepOne();
                            }
                            if (mVideoInfo == null) {
                                mPresenter.handleVideoInfo();
                            }
                        }
                        break;
                    case 2:
                        // On network type 2, preloading stops and handler message 34 follows 1.5 s
                        // later.
                        pauseVideoPreLoad();
                        mHandler.sendEmptyMessageDelayed(34, 1500L);
                        break;
                    case 0:
                        break;
                    default:
                        break;
                }
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private boolean mIsRequesting;

    private boolean mIsAdStarted;

    private boolean mIsPaused;

    private boolean mIsErrorCompletion;

    @WithTryCatchRuntime
    public void requestVideoInfo() throws Throwable {
        HttpParams params = new ImgoHttpParams();
        String videoId = getVideoId();
        String clipId = getClipId();
        String pliid = getPlId();

        // An empty video id sends no request at all. A video id of "0" passes this check but is
        // left out of the parameters below.
        if (TextUtils.isEmpty(videoId)) {
            return;
        }

        if (!TextUtils.isEmpty(videoId) && !"0".equals(videoId)) {
            params.put("videoId", videoId);
        }
        if (!TextUtils.isEmpty(clipId) && !"0".equals(clipId)) {
            params.put("clipId", clipId);
        }
        if (!TextUtils.isEmpty(pliid) && !"0".equals(pliid)) {
            params.put("plId", pliid);
        }
        params.put("ua", AppBaseInfoUtil.getUA());
        params.put("source", ReportParamsManager.getInstance().pvFpn);
        params.put("playType", 3);

        // The pending request held in mUrlTaskTag is cancelled before a new info request starts.
        if (mUrlTaskTag != null) {
            mHttpManager.cancel(mUrlTaskTag);
        }
        mHttpManager.startTask("http://api.player.example/v10/video/info", params, new ImgoHttpCallBack<Object>() {

                    @Override
                    public void onSuccess(Object successBody, int statusCode) {
                        // Any body that is not a PlayerInfoEntity is handled like an error, by
                        // setting mIsBuyingTicket.
                        if (successBody instanceof PlayerInfoEntity) {
                            PlayerInfoEntity baseEntity = (PlayerInfoEntity) successBody;
                            mVideoInfo = baseEntity.data;
                            mPresenter.retryPlayVideo();
                        } else {
                            mIsBuyingTicket = true;
                        }
                    }

                    @Override
                    public void onError(Object errorBody, int statusCode) {
                        mIsBuyingTicket = true;
                    }
                });

    }

    @WithTryCatchRuntime
    public void resetPlayData() throws Throwable {
        mCurrentRouterInfo = null;
        mGetSourceData = null;
        mIsRequesting = false;
        // The current definition goes back to the value from getDefinition(), not to 0.
        mCurrentDefinition = getDefinition();
        mMobileHostIndex = 0;
        mHasResolvedUrl = false;
        extraParams = null;
        isTry = false;
        mDefinitionList.clear();
        mDefinitionNameList.clear();
        mRouterInfoList = null;
        mPlayMillis = 0;
        mIsErrorCompletion = false;
        mVideoReportParams.setLastErrorCodeExtra(0);
        if (!mIsAdStarted) {
            mRetryCount = 0;
            log("resetData,retryCount=" + mRetryCount);
        }
        mHandler.removeMessages(68);

        mVideoInfo = null;
        mIsVideoRendered = false;

        domainIndex = 0;
        mUrlIpStr = "";
        mVideoUrl = "";
        mVideoProxyUrl = "";
        // A value of -1 means no free-play target definition is set.
        mFreeTargetDefinition = -1;
        mUrlEntity = null;
        mRetryCount = 0;
        mIsFreeUrlReady = false;
        mAsyncFreeUrl = "";
        mAsyncUrl = "";
        mFreeAsyncTargetDefinition = -1;
        mAsyncProxyUrl = "";
        mIsAsyncChangeFailed = false;
        mAsyncRouterInfo = null;
        mAsyncRouterIndex = 0;
        mAsyncRetryCount = 0;
        // This restores the same sentinel the field is declared with.
        mSrcDefinition = -1000;
        mIsAsyncFinished = false;

        // The presenter is reset only after the model fields have been cleared.
        mPresenter.resetData();

        //重置DRM播放
        DownloadHelper.setDrmMode(false);
        DrmTask.isDone = true;

    }



    @WithTryCatchRuntime
    public String getVideoName() {
        try {
            String name = "";
            // The name comes from the source data first, then the room's current video, then the
            // video info. When the room exists but has no current video, the result is "" and the
            // video info is not consulted.
            if (mGetSourceData != null) {
                name = mGetSourceData.videoName;
            } else if (mRoomInfo != null) {
                ChatRoomVideoInfo video = mRoomInfo.getCurrentVideo();
                if (video != null) {
                    name = "" + video.title;
                }
            } else if (mVideoInfo != null) {
                name = mVideoInfo.videoName;
            }
            return name;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @WithTryCatchRuntime
    public String getVideoId() {
        try {
            String vid = "";
            // Same lookup order as getVideoName. A room without a current video yields "" even
            // when mVideoInfo is set.
            if (mGetSourceData != null) {
                vid = mGetSourceData.videoId;
            } else if (mRoomInfo != null) {
                ChatRoomVideoInfo video = mRoomInfo.getCurrentVideo();
                if (video != null) {
                    vid = "" + video.vid;
                }
            } else if (mVideoInfo != null) {
                vid = mVideoInfo.videoId;
            }
            return vid;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Unlike the video id, this never reads the room info. It is "" only when neither source is
     * set.
     */
    public String getClipId() {
        String clid = "";
        if (mGetSourceData != null) {
            clid = mGetSourceData.clipId;
        } else if (mVideoInfo != null) {
            clid = mVideoInfo.clipId;
        }
        return clid;
    }

    public String getPlId() {
        String plId = "";
        if (mGetSourceData != null) {
            plId = mGetSourceData.plId;
        } else if (mVideoInfo != null) {
            plId = mVideoInfo.plId;
        }
        return plId;
    }

    public int getRoomFid() {
        return mRoomInfo == null ? 0 : mRoomInfo.fid;
    }

    public SparseArray<String> getDefinitionNameList() {
        return mDefinitionNameList;
    }


    public String getCurrentDefinitionName() {
        try {
            // SparseArray.get returns null for a missing key rather than throwing. So an unknown
            // definition yields null here, not "".
            return mDefinitionNameList.get(mCurrentDefinition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public int getCurrentDefinition() {
        return mCurrentDefinition;
    }


    public PlayerInfoEntity.VideoInfo getVideoInfo() {
        return mVideoInfo;
    }

    public PlayerSourceEntity.AuthButtons getFreeTryTips() {
        return mGetSourceData == null ? null : mGetSourceData.freeTryTips;
    }

    public SourceErrorEntity getSourceErrorEntity() {
        return mSourceErrorEntity;
    }

    public TaskStarter getHttpTask() {
        return mHttpManager;
    }


    public String getVideoFreeIconUrl() {
        return mVideoFreeIconUrl;
    }

    public String getVideoFreeUrl() {
        return mVideoFreeUrl;
    }

    public boolean isFreeTry() {
        return isTry;
    }

    public void setFreeTry(boolean freeTry) {
        isTry = freeTry;
    }

    public PlayerSourceEntity.AuthInfo.PayInfo getPayInfo() {
        return mPayInfo;
    }

    public boolean isAsyncFinished() {
        return mIsAsyncFinished;
    }

    public PlayerSourceRouterEntity getCurrentRouterInfo() {
        return mCurrentRouterInfo;
    }

    public PlayerSourceEntity getSourceData() {
        return mGetSourceData;
    }

    public boolean isPreviewPlaying() {
        return mIsPaused;
    }

    public boolean isVideoRendered() {
        return mIsVideoRendered;
    }

    public ChatRoomEntity.ChatRoomInfo.RoomInfo getRoomInfo() {
        return mRoomInfo;
    }

    public void setRoomInfo(ChatRoomEntity.ChatRoomInfo.RoomInfo mRoomInfo) {
        this.mRoomInfo = mRoomInfo;
        // chatRoomCallback must already be set, since it is used without a null check. A null room
        // reports fid 0.
        chatRoomCallback.getBigDataReporter().setFyId(getRoomFid());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    public void release() {
        // Both request pools are cancelled before the room is dropped. After that, getVideoId and
        // getVideoName fall back to the source data or the video info.
        mHttpTaskManager.cancel(null);
        mHttpManager.cancel(null);
        mRoomInfo = null;
    }

    final void log(String msg) {
        MLog.i("00", "ChatPlayerModel", msg);
    }

    // Rethrows any throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter lets a checked Throwable leave without a throws clause,
        // because callers infer T as an unchecked type. The method never returns normally. Callers
        // write "throw rethrow(e)" so the compiler sees that the calling method ends there.
        throw (T) thrown;
    }
}
