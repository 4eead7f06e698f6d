/*
 * Drives on-demand video playback for one player screen: it sends an authorization request for a
 * video, turns the result into a play URL (a downloaded file, a P2P proxy URL or the CDN URL) and
 * starts the player. Content start normally goes through the ad SDK, whose start events call
 * playWithRouter; with a DLNA device connected it goes straight to playWithRouter. Model callbacks
 * (authCallback, mRouterCallback) feed the onRequest* and onAsync* handlers, which update
 * VodPlayerStatistics, the view and the model's play queues. Definition changes run either
 * synchronously (reset and refetch) or asynchronously (fetch the target URL, switch streams, then
 * promote the target state to current). Progress ticks drive barrage sync, P2P progress, skip
 * points, next-episode tips and play-record saving, and completion advances the queue through
 * playNext.
 */
package com.rallerel.player.vod.mvp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.abroad.AbroadManager;
import com.rallerel.imgo.aop.NetworkStateLogAnnotation;
import com.rallerel.imgo.aop.VodFlowBeforeExcuteAnnotation;
import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.rallerel.imgo.database.dao3.PlayRecord;
import com.rallerel.imgo.entity.CdnConfig;
import com.rallerel.imgo.global.GlobalConfig;
import com.rallerel.imgo.global.PlayFlowContext;
import com.rallerel.imgo.global.UserState;
import com.rallerel.imgo.log.NetworkInfoLog;
import com.rallerel.imgo.log.PlayLog;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.log.workflow.WorkFlowLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.entity.UserLoginEntity;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.DeviceUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ObjectUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.SkipPointUtil;
import com.rallerel.imgo.util.StringUtil;
import com.rallerel.imgo.util.TimeUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UrlParamUtil;
import com.rallerel.imgo.vod.ApiCallback;
import com.rallerel.imgo.vod.AuthErrorInfo;
import com.rallerel.imgo.vod.PlayerAuthDataEntity;
import com.rallerel.imgo.vod.PlayerAuthRouterEntity;
import com.rallerel.imgo.vod.TraceStats;
import com.rallerel.imgo.widget.CommonDialog;
import com.rallerel.mpdt.data.ScreenShotClickData;
import com.rallerel.mpdt.statistics.bigdata.BigDataImpl;
import com.rallerel.mpdt.statistics.bigdata.StatisticsParams;
import com.rallerel.mpdt.statistics.error.VodErrorReporter;
import com.rallerel.mpdt.statistics.vip.VipSource;
import com.rallerel.mpdt.statistics.vip.VipStatistics;
import com.rallerel.player.R;
import com.rallerel.player.async.DefinitionSwitcher;
import com.rallerel.player.barrage.BarrageManager;
import com.rallerel.player.barrage.mvp.BarrageModel;
import com.rallerel.player.barrage.mvp.BarragePresenter;
import com.rallerel.player.barrage.mvp.list.BarrageListPresenter;
import com.rallerel.player.barrage.mvp.player.BarragePlayerModel;
import com.rallerel.player.barrage.mvp.player.BarragePlayerPresenter;
import com.rallerel.player.barrage.param.BarrageParamUtil;
import com.rallerel.player.barrage.parser.MgtvStarDanmakuItemList;
import com.rallerel.player.base.ControlPanel;
import com.rallerel.player.base.mvp.BasePlayerPresenter;
import com.rallerel.player.bean.CategoryListBean;
import com.talvibex.reconfiguration.activity.details.video.PlayerRealUrlEntity;
import com.rallerel.player.bean.ShareInfo;
import com.rallerel.player.bean.VideoInfoEntity;
import com.rallerel.player.bean.VodRecommendCategoryEntity;
import com.rallerel.player.bean.VodVideoCategoryEntity;
import com.rallerel.player.bean.VodVideoRecommendDataBean;
import com.rallerel.player.dlna.DLNAManager;
import com.rallerel.player.dlna.mvp.DLNAView;
import com.rallerel.player.dlna.util.Utils;
import com.rallerel.player.layout.PlayTimeLayout;
import com.rallerel.player.listener.RecommendListener;
import com.rallerel.player.manager.LocalVideoManager;
import com.rallerel.player.manager.PlayerManager;
import com.rallerel.player.manager.ShareSession;
import com.rallerel.player.network.DLNAPlayerHelper;
import com.rallerel.player.network.NetStatusListener;
import com.rallerel.player.playrecord.db.PlayRecordUtil;
import com.rallerel.player.sdk.MGTV_MediaPlayer;
import com.rallerel.player.sdk.MGTV_PlayerListener.OnBufferListener;
import com.rallerel.player.sdk.MGTV_PlayerListener.OnBufferingUpdateListener;
import com.rallerel.player.sdk.MGTV_PlayerListener.OnChangeSourceListener;
import com.rallerel.player.sdk.MGTV_PlayerListener.OnCompletionListener;
import com.rallerel.player.sdk.MGTV_PlayerListener.OnErrorListener;
import com.rallerel.player.sdk.MGTV_PlayerListener.OnInfoListener;
import com.rallerel.player.sdk.MGTV_PlayerListener.OnLongPressListener;
import com.rallerel.player.sdk.MGTV_PlayerListener.OnPauseListener;
import com.rallerel.player.sdk.MGTV_PlayerListener.OnPreparedListener;
import com.rallerel.player.sdk.MGTV_PlayerListener.OnSeekCompleteListener;
import com.rallerel.player.sdk.listener.OnSizeChangedListener;
import com.rallerel.player.sdk.MGTV_PlayerListener.OnStartListener;
import com.rallerel.player.sdk.MGTV_PlayerListener.OnTickListener;
import com.rallerel.player.sdk.listener.VodPlayerListener;
import com.rallerel.player.statistics.util.StatisticsUtil;
import com.rallerel.player.statistics.vod.VodPlayerCallback;
import com.rallerel.player.statistics.vod.VodPlayerStatistics;
import com.rallerel.player.utils.ScreenUtil;
import com.rallerel.player.vod.mvp.VodPlayerModel.PlayQueue;
import com.rallerel.player.vod.p2p.P2pConfig;
import com.rallerel.player.vod.p2p.P2pPlayerManager;
import com.rallerel.player.widget.ImgoPlayer;
import com.rallerel.router.core.RouterBuilder;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.HideAdReason;
import com.teltenix.ads.api.NoticeControlEvent;
import com.teltenix.ads.api.builder.AdParamBuilder;
import com.teltenix.model.AdRequestParams;
import com.teltenix.platform.ad.AdManager;
import com.teltenix.platform.ad.AdPlayer;
import com.cyvenor.downloader.FreeManager;
import com.cyvenor.downloader.free.bean.response.FreeInfoEntity;
import com.cyvenor.downloader.p2p.ImgoP2pMgr;
import com.cyvenor.downloader.p2p.ImgoP2pTask;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.callback.BitmapCallback;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpFormatException;
import com.tencent.tauth.Tencent;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点播播放业务
 */
public class VodPlayerPresenter extends BasePlayerPresenter<VodPlayerModel, VodPlayerView> implements BarrageListPresenter
        .BarrageListCallback, BarragePlayerPresenter.PlayerCallback {
    /**
     * Request codes passed to navigate() when opening the login and pay pages; onActivityResult
     * treats a result for REQUEST_LOGIN or REQUEST_PAY as a reason to reload user info before
     * deciding whether to re-authorize.
     */
    public static final int REQUEST_LOGIN = 0xC8;
    public static final int REQUEST_PAY = 0xC9;
    public static final int REQUEST_USER_INFO = 0xCB;
    /**
     * Upper bound on domain retries for one real-URL fetch. onGetPlayUrlFailed and
     * onAsyncGetPlayUrlFailed use min(MAX_RETRY_COUNT, domains - 1), so with 3 domains the retry
     * indexes 0 and 1 move on to the next domain and index 2 is final.
     */
    private static final int MAX_RETRY_COUNT = 2;
    private static final int RETRY_INTERVAL_MS = 5 * 60 * 1000;
    /**
     * Sentinel for last_fail_definition meaning no source definition is known yet;
     * asyncStartPlayVideo replaces it with the current router's definition before a stream switch,
     * and resetState restores it.
     */
    private static final int NO_DEFINITION = -1000;
    public static final String TAG = VodPlayerPresenter.class.getSimpleName();
    /**
     * Per-category recommendation data, looked up in onVideoProgress with the queue's
     * CategoryListBean as key when the next-episode tip is shown; the lookup therefore depends on
     * that bean's equals and hashCode.
     */
    public Map<CategoryListBean, VodVideoCategoryEntity.VideoRecommendInfo> categoryRecommendInfoMap;
    public Map<CategoryListBean, VodRecommendCategoryEntity> recommendCategoryMap;
    /**
     * Set when a coupon has been consumed successfully; from then on an auth failure shows the
     * ticket replay view instead of the error view and error listener.
     */
    private boolean isTicketUsed;                   // 看点券
    /**
     * Makes getModel().reportPlay() run once per startPlayWithTime: set there, cleared by the
     * first auth success, or by an auth error that still carries auth data.
     */
    private boolean isNeedReport;
    private VodPlayerListener playerListener;//播放器相应监听器
    /**
     * True while the trial portion plays after an auth error that still lists sources. requestAuth
     * and checkJustLookEnd clear it. While set, skip points, recommend tips and P2P are off, and
     * render start locks the seek bar.
     */
    private boolean mIsJustLook;
    /**
     * Trial button data from the last auth error; goToPayPage sets the single-pay flag when its
     * tag is 10002, and buyVip() refreshes it from the stored error info.
     */
    private PlayerAuthDataEntity.AuthButtons mFreeTryTips;
    /**
     * Selects the point play queue instead of the normal one in playNext, handleMessage and
     * onVideoProgress; setPointMode(false) also drops the point queue.
     */
    private boolean mIsPointMode;//是否是打点播放模式
    /**
     * Video id that playNext plays instead of the queue's next item; consumed and set to null
     * there. In normal mode it only applies after setNeedRecommend(false).
     */
    private String mPendingVideoId;
    /**
     * Id of the video whose local file failed to play; refreshPlayUrl skips the local file for
     * this id so later attempts use the network.
     */
    private String mErrorVideoId;
    private VodPlayerCallback playerCallback;
    /**
     * True when the latest activity result was for the login request and the user is now logged
     * in; it is one of the triggers that make onUserInfoResult re-authorize.
     */
    private boolean mIsLoginResult;
    private RecommendListener recommendListener;
    /**
     * Set whenever a downloaded file exists for the video, even at another definition; it disables
     * asynchronous definition switching until resetState clears it.
     */
    private boolean mIsLocalPlay;                   // 本地缓存播放
    /**
     * True from asyncChangeDefinition until the target becomes current or is rolled back;
     * startPlayVideo rolls back a switch that is still marked in progress.
     */
    private boolean mIsAsyncChanging;
    /**
     * Marks that the asynchronous switch already ran its prepared step, so
     * onAsyncChangeDefinitionSuccess runs that step itself only when the complete event arrives
     * before the prepared event.
     */
    private boolean mIsDefinitionReady;
    private BarragePresenter barragePresenter;///弹幕
    /**
     * Timing overlay used only in debug mode; every auth and URL callback records its request time
     * on it when it exists, and it is detached when rendering starts.
     */
    private PlayTimeLayout mPendingTimer;
    /**
     * refMdid and dataNo are given by setVideoInfo and copied into mPlayReporter in startPlayVideo
     * and into statistics in onVideoStart.
     */
    private String refMdid;//打点专用字段
    private String dataNo;//打点专用字段
    /**
     * Read from GlobalConfig once, when the presenter is built; requestAuth also needs P2pConfig
     * enabled and ImgoP2pMgr initialized before it creates the P2P manager.
     */
    private boolean P2P_ENABLE = GlobalConfig.isP2pEnabled;
    /**
     * Set when the bottom button opens the login page; buyVip and refreshAfterPay clear it. While
     * set, the next user-info result re-authorizes even if nothing else changed.
     */
    boolean mIsPaying = false;
    /**
     * True until the first recommendation switch or playlist update. isClipChanged reports every
     * candidate as a clip change while it holds, and updateCurrentPlayListData uses it to notify
     * the recommend listener exactly once.
     */
    private boolean mIsFirstPlay = true;
    /**
     * When false, playNext in normal mode plays mPendingVideoId instead of the next queue item and
     * then sets this back to true.
     */
    private boolean mIsRecommendFirst = true;
    /**
     * Makes the point-mode pause near the end happen once per playback; resetState clears it so
     * the next video can pause again.
     */
    private boolean mIsOuterNotifyPaused = false;
    /**
     * Created lazily by requestAuth and released and nulled by releaseBarrage; every P2P call in
     * this class checks it for null first.
     */
    private P2pPlayerManager p2pManager = null; // P2P实例
    /**
     * Definition that the next asynchronous stream switch reports as its source.
     * asyncStartPlayVideo sets it to the target after each switch, and failures set it to the
     * model's definition.
     */
    private int last_fail_definition = NO_DEFINITION;
    /**
     * True when the last auth success went straight to playWithRouter because DLNA was connected;
     * stopDlnaCast then runs playWithAuth so ads are requested, instead of replaying with
     * startPlayVideo.
     */
    private boolean mIsDlnaSwitching = false;
    /**
     * Attached to the auth manager in startPlayWithTime. Each method records its request time on
     * the debug overlay when present, copies the result into statistics, then delegates to the
     * matching onRequest* handler of this presenter.
     */
    private ApiCallback<PlayerAuthDataEntity, PlayerRealUrlEntity> authCallback =
            new ApiCallback<PlayerAuthDataEntity, PlayerRealUrlEntity>() {
                @Override
                public void onAuthSuccess(PlayerAuthDataEntity entity, TraceStats traceStats) {
                    if (mPendingTimer != null) {
                        mPendingTimer.setAuthTime(traceStats.requestTime);
                    }
                    if (playerStatistics != null && entity != null) {
                        playerStatistics.setAuthData(entity);
                        playerStatistics.setVideoId(entity.videoId);
                    }
                    VodPlayerPresenter.this.onRequestAuthSuccess(traceStats);
                    if (entity != null) {
                        // The previous barrage id is cleared before this video's barrage start
                        // time and settings are applied from the auth result.
                        BarrageManager.getInstance().setBarrageId((Integer) null);
                        BarrageManager.getInstance().setStartTime(entity.start_time);
                        BarrageManager.getInstance().setBarrage(entity.barrage);
                        // Shadow sources go to the DLNA manager for casting; an empty or missing
                        // list is stored as null, so the previous video's list is replaced either
                        // way.
                        List<PlayerAuthRouterEntity> shadowSources = entity.shadowSources;
                        if (CollectionUtil.isEmpty(shadowSources)) {
                            DLNAManager.getInstance().setShadowSources((List) null);
                        } else {
                            DLNAManager.getInstance().setShadowSources(shadowSources);
                        }
                    }
                }

                @Override
                public void onAuthFailed(int what, int extra, String msg, Throwable e, TraceStats traceStats) {
                    if (mPendingTimer != null) {
                        mPendingTimer.setAuthTime(traceStats.requestTime);
                    }
                    VodPlayerPresenter.this.onRequestAuthFailed(what, extra, msg, e, traceStats);
                }

                @Override
                public void onAuthError(int what, int extra, String msg, PlayerAuthDataEntity entity,
                                        TraceStats traceStats) {
                    if (mPendingTimer != null) {
                        mPendingTimer.setAuthTime(traceStats.requestTime);
                    }
                    // Statistics receive the entity before the null check below, so a null entity
                    // is passed through as well.
                    if (playerStatistics != null) {
                        playerStatistics.setAuthData(entity);
                    }
                    VodPlayerPresenter.this.onRequestAuthError(extra, msg, traceStats);
                    if (entity != null && !CollectionUtil.isEmpty(entity.shadowSources)) {
                        DLNAManager.getInstance().setShadowSources(entity.shadowSources);
                    } else {
                        DLNAManager.getInstance().setShadowSources((List) null);
                    }
                }

                @Override
                public void onRealUrlSuccess(PlayerRealUrlEntity entity, TraceStats traceStats) {
                    if (mPendingTimer != null) {
                        mPendingTimer.setUrlTime(traceStats.requestTime);
                    }
                    if (playerStatistics != null) {
                        playerStatistics.setRealUrlEntity(entity);
                    }
                    VodPlayerPresenter.this.onRequestRealUrlSuccess(traceStats);
                }

                @Override
                public void onRealUrlFailed(int what, int extra, String msg, Throwable e, TraceStats traceStats) {
                    if (mPendingTimer != null) {
                        mPendingTimer.setUrlTime(traceStats.requestTime);
                    }
                    VodPlayerPresenter.this.onRequestRealUrlFailed(what, extra, msg, e, traceStats);
                }

                @Override
                public void onRealUrlError(int what, int extra, String msg, PlayerRealUrlEntity entity,
                                           TraceStats traceStats) {
                    if (mPendingTimer != null) {
                        mPendingTimer.setUrlTime(traceStats.requestTime);
                    }
                    VodPlayerPresenter.this.onRequestRealUrlError(extra, msg, traceStats);
                }
            };
    /**
     * Callback for asynchronous definition switches: the model reports the target router's
     * real-URL result here and each method forwards it to the matching onAsyncRequestRealUrl*
     * handler.
     */
    private VodPlayerModel.AsyncUrlCallback mRouterCallback = new VodPlayerModel.AsyncUrlCallback() {
        @Override
        public void onSuccess(String path, PlayerAuthRouterEntity routerEntity, PlayerRealUrlEntity urlEntity,
                              TraceStats traceStats) {
            VodPlayerPresenter.this.onAsyncRequestRealUrlSuccess(path, routerEntity, urlEntity, traceStats);
        }

        @Override
        public void onFailed(String path, PlayerAuthRouterEntity routerEntity, int what, int extra, String msg,
                             Throwable e, TraceStats traceStats) {
            VodPlayerPresenter.this.onAsyncRequestRealUrlFailed(path, routerEntity, what, msg, e, traceStats);
        }

        @Override
        public void onError(String path, PlayerAuthRouterEntity routerEntity, int what, String msg,
                            PlayerRealUrlEntity urlEntity, TraceStats traceStats) {
            VodPlayerPresenter.this.onAsyncRequestRealUrlError(path, routerEntity, what, msg, urlEntity, traceStats);
        }
    };
    /**
     * Retry counter for the asynchronous stream switch only; asyncChangeDefinition zeroes it and
     * onAsyncChangeDefinitionFailed raises it up to mMaxPlayRetryCount. onGetPlayUrlFailed
     * declares a local of the same name that shadows it.
     */
    private int retryCount = 0;
    /**
     * Runs the user-info request after a login or pay result in onActivityResult.
     */
    private TaskStarter saveRecordHelper;
    private VodPlayerStatistics playerStatistics;
    private DLNAPlayerHelper dlnaHelper;

    /**
     * The statistics object is built on mVideoPlayer from the base class and also stored in
     * mStatistics, so base-class reporting and this class write to the same instance.
     * initPlayer(true) runs before the listeners below are attached.
     */
    public VodPlayerPresenter(Activity activity, VodPlayerView view, VodPlayerModel model, MGTV_MediaPlayer sdk) {
        super(activity, model, view, sdk);
        saveRecordHelper = new TaskStarter(activity);
        playerStatistics = new VodPlayerStatistics(mVideoPlayer);
        mStatistics = playerStatistics;
        playerStatistics.setVodMode(true);
        mStatistics.setVodMode(true);
        if (model.isLandscape()) {
            setLandscape(true);
        }
        if (view != null) {
            view.setOnViewListener(mViewListener);
        }
        initPlayer(true);

        // Network and DLNA listeners need a view; with a null view neither is installed and
        // dlnaHelper stays null, which onDestroy tolerates.
        if (view != null) {
            view.getVideoPlayer().setOnNetStatusChangedListener(new NetStatusListener() {
                @Override
                public void onStatusChanged(boolean flag, boolean flag2) {
                    VodPlayerPresenter.this.onNetStatusChanged(flag, flag2);
                }
            });
            dlnaHelper = new DLNAPlayerHelper(getActivity());
            dlnaHelper.setListener(new DLNAPlayerHelper.DLNAStateListener() {
                @Override
                public void onStateChanged(int state) {
                    VodPlayerPresenter.this.onNetworkChanged(state);
                }
            });
            // The helper registered here is unregistered in onDestroy; its state changes reach
            // onNetworkChanged.
            dlnaHelper.register();
        }

    }

    public VodPlayerStatistics getPlayerStatistics() {
        return playerStatistics;
    }

    public void setPlayerCallback(VodPlayerCallback value) {
        playerCallback = value;
    }

    /**
     * 是否需要推荐
     *
     * @param flag
     */
    public void setNeedRecommend(boolean flag) {
        // Passing false makes the next normal-mode playNext play mPendingVideoId when one is set.
        mIsRecommendFirst = flag;
    }

    public void setPendingVideoId(String videoId) {
        this.mPendingVideoId = videoId;
    }

    /**
     * Message 4096 is posted 3 seconds after auth error 10024. It shows the recommend tip only
     * when the active queue, point or normal by mIsPointMode, has at least one item; resetState
     * and releaseBarrage drop pending copies.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 4096:
                if (getView() != null) {
                    if (mIsPointMode) {
                        if (getView() != null && getModel() != null && getModel().getPointPlayQueue() != null
                                && getModel().getPointPlayQueue().getList() != null
                                && getModel().getPointPlayQueue().getList().size() > 0) {
                            getView().showRecommendTip();
                        }
                    } else {
                        if (getView() != null && getModel() != null && getModel().getPlayQueue() != null
                                && getModel().getPlayQueue().getList() != null
                                && getModel().getPlayQueue().getList().size() > 0) {
                            getView().showRecommendTip();
                        }

                    }

                }
                break;
            default:
        }

    }

    /**
     * Installs the content-player listeners: start and pause go to the view, info 900 may reveal
     * the screenshot button, and the other slots are set to null. Long-press, DLNA and
     * change-source listeners go directly on mVideoPlayer; change-source events drive the
     * asynchronous definition switch.
     */
    @Override
    public void bindPlayerListeners() {
        if (mListenerManager != null) {
            mListenerManager.setListener((OnPreparedListener) null);
            mListenerManager.setListener(new OnStartListener() {
                @Override
                public void onStart() {
                    if (getView() != null) {
                        getView().onPlayerStart();
                    }
                }
            });
            mListenerManager.setListener(new OnPauseListener() {
                @Override
                public void onPause() {
                    if (getView() != null) {
                        getView().onPlayerPause();
                    }
                }
            });
            mListenerManager.setListener((OnCompletionListener) null);
            mListenerManager.setListener((OnErrorListener) null);
            mListenerManager.setListener((OnBufferingUpdateListener) null);
            mListenerManager.setListener((OnSeekCompleteListener) null);
            mListenerManager.setListener((OnBufferListener) null);
            mListenerManager.setListener(new OnInfoListener() {
                @Override
                public boolean onInfo(int what, int extra) {
                    switch (what) {
                        // On info 900 the screenshot button is shown only when the view and button
                        // exist, the screenshot preference (default off) is on and the player
                        // reports screenshot support.
                        case 900:
                            //需要根据截屏开关判断是否显示截屏按钮
                            if (getView() != null && getView().getOutSideLayout() != null
                                    && getView().getOutSideLayout().screenShotButton != null
                                    && PreferencesUtil.get("pref_key_screen_shot_switch", false)
                                    && mVideoPlayer.isScreenShotEnabled()) {
                                getView().getOutSideLayout().screenShotButton.setVisibility(View.VISIBLE);
                            }
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
            mListenerManager.setListener((OnSizeChangedListener) null);
            mListenerManager.setListener((OnTickListener) null);

        }
        if (mVideoPlayer != null) {
            mVideoPlayer.setOnLongPressListener(new OnLongPressListener() {
                @Override
                public void onLongPressStart() {
                    VodPlayerPresenter.this.onLongPressStart();
                }

                @Override
                public void onLongPressEnd() {
                    VodPlayerPresenter.this.onLongPressEnd();
                }
            });
            if (getView() != null && getView().getVideoLayout() != null) {
                mVideoPlayer.setOnDLNAListener(getView().getVideoLayout().getDLNAListener());
            }
            // Change-source events report an asynchronous definition switch: info event 2 runs the
            // prepared step, completion with type 0 succeeds, other completions and failures retry
            // or roll back.
            mVideoPlayer.setOnChangeSourceListener(new OnChangeSourceListener() {
                @Override
                public void onChangeSourceInfo(String s, int i, int i1) {
                    onAsyncChangeDefinitionInfo(s, i, i1);
                }

                @Override
                public void onChangeSourceComplete(String s, int i, int i1) {
                    onAsyncChangeDefinitionComplete(s, i, i1);
                }

                @Override
                public void onChangeSourceFailed(String s, int i, int i1) {
                    onAsyncChangeDefinitionFailed(s, i, i1);
                }
            });
        }
    }

    /**
     * Sets the ad player's listener slots: ad start pauses mAdPlayer when the view reports
     * isForeground, ad info 900 hides the loading view, and the prepared, pause, error and
     * buffering slots are cleared.
     */
    @Override
    public void unbindPlayerListeners() {
        if (mListenerManager != null) {
            mListenerManager.setAdListener((OnPreparedListener) null);
            mListenerManager.setAdListener(new OnStartListener() {
                @Override
                public void onStart() {
                    if (getView() != null) {
                        if (getView().isForeground()) {
                            mAdPlayer.pause();
                        }
                    }
                }
            });
            mListenerManager.setAdListener((OnPauseListener) null);
            mListenerManager.setAdListener((OnErrorListener) null);
            mListenerManager.setAdListener((OnBufferingUpdateListener) null);
            mListenerManager.setAdListener(new OnInfoListener() {
                @Override
                public boolean onInfo(int what, int extra) {
                    switch (what) {
                        case 900:
                            if (getView() != null) {
                                getView().hideLoading();
                            }
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Handles DLNA helper states, where 1 counts as Wi-Fi connected: P2P networking is enabled
     * only for state 1. The rest runs only while an ad plays; with the ad showing, state 0 may
     * pause it behind a data-usage prompt and state 1 resumes it, otherwise a player in error
     * state re-authorizes on Wi-Fi in the foreground.
     */
    private void onNetworkChanged(int state) {
        boolean wifi_connected = state == 1;
        P2pConfig.setNetworkEnabled(wifi_connected, wifi_connected);
        if (isAdPlaying()) {
            if (mAdPlayer != null && AdManager.getInstance().isAdShowing()) {
                // State 0: the ad is paused and the free-data view loaded unless the user has free
                // data, has turned off the non-Wi-Fi warning (default on) or is in a free trial.
                if (state == 0) {
                    AdManager.getInstance().setNetworkType(1);
                    boolean isFreePlayer = FreeManager.isFree();
                    boolean isWarnNonWifi = PreferencesUtil.get("me_setting_play_warn_non_wifi", true);
                    boolean isNeedTrySee = FreeManager.isTrying();
                    if (!isFreePlayer && isWarnNonWifi && !isNeedTrySee) {
                        mAdPlayer.pause();
                        getView().showLoading();
                        FreeManager.requestFreeInfo("4", new FreeManager.FreeInfoCallback() {
                            @Override
                            public void onFreeInfo(FreeInfoEntity mFreeInfoEntity) {
                                getView().hideLoading();
                                getView().getFreeLayout().loadSyncFailedFreeView(getActivity(), mFreeInfoEntity, true);
                            }
                        });
                    }

                } else if (state == 1) {
                    // State 1: the ad SDK gets network type 0, the view hears about Wi-Fi when
                    // isForeground holds, and a stopped ad resumes.
                    AdManager.getInstance().setNetworkType(0);
                    if (getView().isForeground()) {
                        getView().onWifiConnected();
                    }
                    if (!mAdPlayer.isPlaying()) {
                        mAdPlayer.start();
                    }
                }
            } else {
                // Reached while an ad is playing but not showing: a player stuck in error state
                // re-authorizes once Wi-Fi returns and the view reports isForeground.
                if (getView().getVideoPlayer() != null && getView().getVideoPlayer().isErrorState() && state == 1
                        && getView().isForeground()) {
                    requestAuth();
                }
            }
        }
    }

    public void setPlayerListener(VodPlayerListener l) {
        this.playerListener = l;
    }

    /**
     * Wires the barrage objects: presenter on the view's barrage container, a model holding a
     * player sub-model, and a player presenter that calls back into this class through
     * PlayerCallback. Until this runs, barragePresenter is null and every barrage hook in this
     * class is skipped.
     */
    protected void initBarrage() {
        BarrageModel model = new BarrageModel();
        barragePresenter = new BarragePresenter(((VodPlayerView) getView()).barrageContainer, this);
        barragePresenter.setModel(model);
        BarragePlayerModel playerModel = new BarragePlayerModel();
        model.setPlayerModel(playerModel);
        BarragePlayerPresenter playerPresenter = new BarragePlayerPresenter(barragePresenter, this);
        barragePresenter.setPlayerPresenter(playerPresenter);
    }

    /**
     * Flow id tagged on every LogWorkFlow entry written by this presenter.
     */
    @Override
    public String getFlowId() {
        return "00";
    }


    /**
     * 根据视频Id播放视频
     *
     * @param videoId
     * @param clipId
     * @param plId
     * @param display
     */
    public void startPlayById(String videoId, String clipId, String plId, int display, int videoType) {
        // Starts the video from position 0.
        startPlayWithTime(videoId, clipId, plId, display, 0, videoType);
    }

    /**
     * 指定播放时间播放视频
     *
     * @param videoId
     * @param clipId
     * @param plId
     * @param display
     * @param timeMS
     */
    public void startPlayWithTime(String videoId, String clipId, String plId, int display, int timeMS, int
            videoType) {
        // Begins a new play session: bumps a persisted counter (stored default -1, so the first
        // call saves 0), makes a session id, resets statistics, saves the outgoing video's local
        // record and sends the auth request with the clip's saved index and position. The callback
        // is attached before request(), and start() runs after it.
        PreferencesUtil.put("pref_vodseriesplay_idx", PreferencesUtil.get
                ("pref_vodseriesplay_idx", -1) + 1);
        // Reset mode 0 marks a fresh video; elsewhere this class uses 1 for a synchronous
        // definition change, 3 for a playback retry and 4 for an asynchronous switch.
        setResetMode(0);
        // Session id is the device id, an underscore and the formatted current time.
        StringBuilder textBuilder = new StringBuilder();
        textBuilder.append(DeviceUtil.getDeviceId());
        textBuilder.append("_");
        textBuilder.append(TimeUtil.format(System.currentTimeMillis()));
        setSessionId(textBuilder.toString());
        mFlowType = 1;

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("", videoId);
        param.put("", clipId);
        param.put("pid", plId);
        WorkFlowLog.addParams(param);

        if (playerStatistics != null) {
            playerStatistics.setFirstPlay(this.mIsFirstPlay);
            playerStatistics.resetSession();
            playerStatistics.resetStats();
            playerStatistics.setVideoType(0);
            playerStatistics.setVideoId(videoId);
            playerStatistics.setPlId(plId);
            playerStatistics.setPlaylistId(PlayFlowContext.getInstance().sourceId);
            playerStatistics.setRecommendType(PlayFlowContext.getInstance().sourceType);
        }

        // Progress of the outgoing video is saved before the model is reset for the new one.
        if (mVideoPlayer != null && mVideoPlayer.isPlaying()) {
            saveLocalPlayRecord();
        }
        //调播放器请求接口，拿实源地址
        getModel().resetAuth();
        // The auth state is reset first, then authCallback is attached so this request's result
        // reaches this presenter.
        getModel().getAuthManager().setCallback(authCallback);
        String barrageKey = BarrageManager.getInstance().getBarrageKey();
        Integer state = BarrageManager.getInstance().getBarrageState();
        int idx = 0;
        int time = 0;
        // With a clip id, the saved play record supplies the episode index and position sent with
        // the auth request; without one, or with no record, both stay 0.
        if (!TextUtils.isEmpty(clipId)) {
            PlayRecord record = PlayRecordUtil.query(clipId);
            if (record != null) {
                idx = record.getIndex();
                time = record.getPosition();
            }
        }
        getModel().getAuthManager().request(videoId, clipId, plId, display, videoType, barrageKey, state, idx, time);
        // Requested start position in ms, kept in the inherited field for the base class.
        mStartPlayTime = timeMS;
        isNeedReport = true;

        // Marks the new video in the recommend list; the model's queue must already hold it for
        // the mark to land.
        updatePlayingPosition(true);//更新推荐列表里的播放状态
        FreeManager.setChecked(false);
        new WorkFlowLog.Builder().setPublic(true).setClassName(getClass().getSimpleName())
                .setMethod("startPlay").setBid("01").setStep("01").setSessionId(PlayFlowContext.getInstance().sessionId)
                .addParam("", videoId).addParam("", clipId).addParam("pid", plId).build()
                .send();
        // start() runs after the auth request is sent; in debug mode it attaches the timing
        // overlay and then reports the start to statistics.
        start();
        logNetworkInfo();
    }

    /**
     * 切换推荐项
     *
     * @param categoryListBean
     * @param videoRecommendDataBean
     */
    public void switchRecommendItem(CategoryListBean categoryListBean, VodVideoRecommendDataBean
            videoRecommendDataBean, boolean isPrev, boolean isLoop) {
        // Plays a queue item and notifies the recommend listener. For data types 7, 8, 9, 11 and
        // 103 the item's plid field is sent as playlist id, for others its plId field. isLoop
        // becomes the videoType of the auth request (1 or 0); callers in this class pass the
        // isClipChanged result there.
        mIsFirstPlay = false;
        // mIsFirstPlay is cleared before the null check, so even an ignored call ends first-play
        // handling.
        if (getModel() == null || videoRecommendDataBean == null) {
            return;
        }
        getModel().setPrev(isPrev);
        if (playerStatistics != null) {
            playerStatistics.setRecommendType(videoRecommendDataBean.type);
            playerStatistics.setPrevFlag(isPrev ? 1 : 0);
        }


        // With a null category no playback starts, but the recommend listener is still notified.
        if (categoryListBean != null) {
            if (categoryListBean.dataType == 7 || categoryListBean.dataType == 8 || categoryListBean.dataType == 11
                    || categoryListBean.dataType == 103 || categoryListBean.dataType == 9) {
                //有plid的时候,使用plid播放
                startPlayById(videoRecommendDataBean.videoId, videoRecommendDataBean.clipId, videoRecommendDataBean
                        .plid, categoryListBean.dataType, isLoop ? 1 : 0);
            } else {
                startPlayById(videoRecommendDataBean.videoId, videoRecommendDataBean.clipId, videoRecommendDataBean
                        .plId, categoryListBean.dataType, isLoop ? 1 : 0);
            }

        }
        if (recommendListener != null) {
            recommendListener.onRecommendSelected(categoryListBean, videoRecommendDataBean, isPrev);
        }

    }

    /**
     * 设置明星弹幕数据
     * @param starsListBean
     */
    public void setStarDanmakuData(MgtvStarDanmakuItemList.Data starsListBean) {
        // Star barrage data is forwarded to the recommend listener when one is set; nothing is
        // kept here.
        if (ObjectUtil.notNull(recommendListener)){
            recommendListener.onStarDanmaku(starsListBean);
        }
    }

    /**
     * Plays an item chosen from the current list using the main play queue; its id and name are
     * added to the workflow log first.
     */
    @VodFlowBeforeExcuteAnnotation(bid = "01", isCompleteLog = false, isPublic = true, step = "40")
    public void doCurrentListItemClick(VodVideoRecommendDataBean videoRecommendDataBean) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("", videoRecommendDataBean.videoId);
        param.put("videoName", videoRecommendDataBean.name);
        WorkFlowLog.addParams(param);
        playRecommend(videoRecommendDataBean, getModel().getPlayQueue());
    }

    /**
     * 播放推荐列表数据
     *
     * @param recommendDataBean
     */
    public void playRecommendItem(VodVideoRecommendDataBean recommendDataBean) {
        // Same as a list click but through the secondary queue set by updateOtherPlayList, which
        // then becomes the main queue.
        playRecommend(recommendDataBean, getModel().getOtherPlayQueue());
    }

    /**
     * 播放列表
     *
     * @param recommendDataBean
     * @param playQueue
     */
    private void playRecommend(VodVideoRecommendDataBean recommendDataBean, PlayQueue playQueue) {
        // Ignores a null queue or item and the video already playing. isClipChanged is computed
        // before the model's recommend is replaced, the chosen queue becomes the main queue, and
        // the copy found in that queue by video id is played.
        if (playQueue == null || recommendDataBean == null || (recommendDataBean.videoId != null && recommendDataBean
                .videoId.equals(getModel().getVideoId()))) {
            return;
        }
        // Must run before setRecommend below, since it compares against the current recommend.
        boolean isClipChanged = isClipChanged(recommendDataBean);
        updateCurrentPlayListData(false, playQueue.getCategory(), playQueue.getList());
        if (getModel() != null) {
            getModel().setCategory(playQueue.getCategory());
            // The item is looked up again by id so the model holds the queue's own entry; when the
            // lookup yields null, switchRecommendItem returns without playing.
            getModel().setRecommend(playQueue.findByVideoId("" + recommendDataBean.videoId));
        }
        if (playerStatistics != null) {
            playerStatistics.setRecommendShowing(false);
            playerStatistics.setRecommend(recommendDataBean, playQueue.indexOf(recommendDataBean.videoId));
        }
        if (getModel() != null) {
            switchRecommendItem(getModel().getCategory(), getModel().getRecommend(), false, isClipChanged);
        }

    }

    /**
     * Compares the current recommend's clip id with the candidate's, treating empty and "0" both
     * as no clip. Null inputs give false and first play gives true. Examples: "12" and "12" give
     * false, "12" and "0" true, "" and "0" false, "0" and "7" true.
     */
    private boolean isClipChanged(VodVideoRecommendDataBean recommendDataBean) {
        if (getModel() == null || getModel().getRecommend() == null || recommendDataBean == null) {
            return false;
        }
        if (mIsFirstPlay) {
            return true;
        }
        String clipId1 = getModel().getRecommend().clipId;
        String clipId2 = recommendDataBean.clipId;
        if (TextUtils.isEmpty(clipId1) || "0".equals(clipId1) ||
                TextUtils.isEmpty(clipId2) ||
                "0".equals(clipId2)) {
            // Reached when at least one side has no clip: a change is reported unless both sides
            // lack one.
            if (TextUtils.isEmpty(clipId1) || "0".equals(clipId1)) {
                if (!TextUtils.isEmpty(clipId2) && !"0".equals(clipId2)) {
                    return true;
                }
            } else {
                return true;
            }
        } else {
            if (!clipId1.equals(clipId2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * In debug mode the overlay is detached from the view (or created) and attached again before
     * super.start(), so each start has one fresh attachment.
     */
    @Override
    @NetworkStateLogAnnotation(bid = "01", isPublic = true, step = "02")
    public void start() {
        if (PlayerManager.getInstance().isDebugMode()) {
            if (mPendingTimer != null) {
                mPendingTimer.detach(getView());
            } else {
                mPendingTimer = new PlayTimeLayout(getActivity());
            }
            mPendingTimer.attach(getView());
        }
        super.start();
        if (playerStatistics != null) {
            playerStatistics.reportStart(0);
        }
    }

    /**
     * The ad SDK is told to pause after the base class handles the activity pause.
     */
    @Override
    public void onActivityPause() {
        super.onActivityPause();
        AdManager.getInstance().notifyEvent(NoticeControlEvent.PAUSE);
    }

    /**
     * On resume: saves the local record unless playback completed, saves the remote one (each
     * saver decides by login state), then resumes and reconnects P2P.
     */
    @Override
    protected void onResumeCheck() {
        super.onResumeCheck();
        if (mVideoPlayer != null && !mVideoPlayer.isCompletion()) {
            saveLocalPlayRecord();
        }
        saveRemotePlayRecord();
        if (p2pManager != null) {
            p2pManager.resumeAll();
            p2pManager.reconnect();
        }
    }

    @Override
    protected void onPauseCheck() {
        //只在播放cdn地址时停止P2P上传
        if (p2pManager != null && getModel().getLocalUrl() == null) {
            p2pManager.stopUpload();
        }
        super.onPauseCheck();
    }

    /**
     * Besides the barrage, this tears down P2P and the recommend listener and drops pending
     * message 4096; the next requestAuth creates a new P2P manager.
     */
    @Override
    public void releaseBarrage() {
        if (p2pManager != null) {
            p2pManager.release();
            p2pManager = null;
        }
        recommendListener = null;
        if (getHandler() != null) {
            getHandler().removeMessages(4096);
        }
        if (ObjectUtil.notNull(barragePresenter)) {
            BarragePlayerPresenter barragePlayerPresenter = barragePresenter.getPlayerPresenter();
            if (ObjectUtil.notNull(barragePlayerPresenter)) {
                barragePlayerPresenter.release();
            }
        }
        super.releaseBarrage();
    }

    /**
     * Clears per-video state after the base reset: ad player, statistics, trial tips, login
     * result, outer pause flag, async-switch flags, URL index, backup hosts, video info and async
     * retry counter; it re-shows the DLNA button when a device is connected and resets the barrage
     * player.
     */
    @Override
    public void resetState() {
        super.resetState();
        mIsDlnaSwitching = false;
        if (mAdPlayer != null) {
            mAdPlayer.reset(false);
        }
        if (playerStatistics != null) {
            playerStatistics.reset();
        }
        mFreeTryTips = null;
        mIsLoginResult = false;
        mIsOuterNotifyPaused = false;
        // Back to the sentinel, so the next asynchronous switch takes its source from the current
        // router.
        last_fail_definition = NO_DEFINITION;
        mIsAsyncChanging = false;
        mIsLocalPlay = false;
        if (getHandler() != null) {
            getHandler().removeMessages(4096);
        }
        if (getModel() != null) {
            getModel().setUrlIndex(0);
            getModel().setBackupHosts("");
            getModel().setVideoInfo((VideoInfoEntity.VideoInfo) null);
        }
        retryCount = 0;
        if (getView() != null && DLNAManager.getInstance().isConnected()) {
            getView().showDlnaButton();
        }
        if (ObjectUtil.notNull(barragePresenter)) {
            BarragePlayerPresenter barragePlayerPresenter = barragePresenter.getPlayerPresenter();
            if (ObjectUtil.notNull(barragePlayerPresenter)) {
                barragePlayerPresenter.reset();
            }
        }

    }

    @Override
    @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "37")
    public void replay() {
        super.replay();
    }

    /**
     * Pushes the model's video, playlist and clip ids, converted by BarrageParamUtil, to the
     * barrage player presenter; no-op when the model, barrage presenter or its player presenter is
     * missing.
     */
    @Override
    protected void updateBarragePlayerParams() {
        super.updateBarragePlayerParams();
        VodPlayerModel model = getModel();
        if (ObjectUtil.isNull(model) || ObjectUtil.isNull(barragePresenter)) {
            return;
        }
        BarragePlayerPresenter barragePlayerPresenter = barragePresenter.getPlayerPresenter();
        if (ObjectUtil.isNull(barragePlayerPresenter)) {
            return;
        }
        barragePlayerPresenter.setVideoParams(BarrageParamUtil.toVideoId(model.getVideoId()),
                BarrageParamUtil.toPlId(model.getPlId()), BarrageParamUtil.toClipId(model.getClipId()));
    }

    /**
     * Same ids pushed to the barrage list presenter, with the same null guards.
     */
    @Override
    protected void updateBarrageListParams() {
        super.updateBarrageListParams();
        VodPlayerModel model = getModel();
        if (ObjectUtil.isNull(model) || ObjectUtil.isNull(barragePresenter)) {
            return;
        }
        BarrageListPresenter listPresenter = barragePresenter.getListPresenter();
        if (ObjectUtil.isNull(listPresenter)) {
            return;
        }
        listPresenter.setVideoParams(BarrageParamUtil.toVideoId(model.getVideoId()),
                BarrageParamUtil.toPlId(model.getPlId()), BarrageParamUtil.toClipId(model.getClipId()));
    }

    /**
     * 鉴权成功
     */
    @Override
    protected void onRequestAuthSuccess(TraceStats traceStats) {
        // After auth: shows loading with the video name, then starts playback either directly
        // through playWithRouter when DLNA is connected or through playWithAuth, which requests
        // ads first. It then updates barrage ids, reports the play once and sends statistics
        // either a success or an empty-source error.
        LogWorkFlow.e(getFlowId(), getClass().getName(), StringUtil
                .buildLog(new String[]{"onRequestAuthSuccess"}));
        if (getView() != null) {
            if (getModel() != null && getModel().getVideoName() != null) {
                getView().setLoadingText(getActivity().getString(R.string.player_prepareing_to_play) + getModel().getVideoName());
            }
            getView().hideErrorView();
            getView().showLoadingView();
        }
        // The DLNA choice is remembered in mIsDlnaSwitching for stopDlnaCast.
        if (mVideoPlayer != null && mVideoPlayer.getDLNAController().isConnected()) {
            mIsDlnaSwitching = true;
            playWithRouter();
        } else {
            mIsDlnaSwitching = false;
            playWithAuth();
        }
        updateBarragePlayerParams();
        updateBarrageListParams();
        if (isNeedReport) {
            getModel().reportPlay();
            isNeedReport = false;
        }
        logVideoInfo();
        if (playerStatistics != null) {
            playerStatistics.setDefinition(getModel().getDefinition());
        }

        // Playback was already triggered above; an empty or missing source list is still reported
        // as a failure, showing an error view and notifying mPlayErrorListener.
        List<PlayerAuthRouterEntity> videoSources = getModel().getAuthData() == null ? null : getModel().getAuthData().videoSources;
        if (videoSources != null && videoSources.size() > 0) {
            if (playerStatistics != null) {
                // The statistics URL is the auth URL, then ?, then the request params' toString,
                // when both exist.
                String mRequestUrl = getModel().getAuthUrl();
                if (mRequestUrl != null && getModel().getAuthManager().getRequestParams() != null) {
                    mRequestUrl = mRequestUrl + "?" + getModel().getAuthManager().getRequestParams().toString();
                }
                playerStatistics.onAuthSuccess("", mRequestUrl, traceStats);
            }

        } else {
            LogWorkFlow.d(getFlowId(), getClass().getName(), StringUtil
                    .buildLogDetail(new String[]{"onRequestAuthSuccess", "videoSources empty"}));
            if (getView() != null) {
                ToastUtil.show(R.string.player_fail_to_get_video_url);
                getView().showError(1, R.string.player_request_formatexception, "");
            }
            if (mPlayErrorListener != null) {
                mPlayErrorListener.onError("");
            }

            if (playerStatistics != null) {
                String mRequestUrl = getModel().getAuthUrl();
                if (mRequestUrl != null && getModel().getAuthManager().getRequestParams() != null) {
                    mRequestUrl = mRequestUrl + "?" + getModel().getAuthManager().getRequestParams().toString();
                }
                playerStatistics.onAuthEmptySource(mRequestUrl, traceStats);
            }
        }
    }

    /**
     * Reports the failure with the auth URL plus params, then, when the model says auth errors are
     * shown, displays an error with a text chosen from the failure, or the ticket replay view
     * after a coupon was used.
     */
    @Override
    protected void onRequestAuthFailed(int what, int extra, String msg, Throwable e, TraceStats traceStats) {
        super.onRequestAuthFailed(what, extra, msg, e, traceStats);
        if (getModel().getAuthManager().getRequestParams() != null) {
            String mRequestUrl = UrlParamUtil.appendParams(getModel().getAuthUrl(),
                    getModel().getAuthManager().getRequestParams().getParams());
            if (playerStatistics != null) {
                playerStatistics.onAuthFailed(what, extra, mRequestUrl, true, e, traceStats);
            }
        }
        if (getModel().needShowAuthError()) {
            if (!isTicketUsed) {
                String code = what + "";
                // Text choice: request-failed by default; timeout when what is not 200 and the
                // cause is a SocketTimeoutException; format error when what is 200 and the cause
                // is an HttpFormatException. Example: what 404 with a timeout gives code "404" and
                // the timeout text. Without a view the id stays -1 but nothing is displayed.
                int errorTextId = -1;
                if (getView() != null) {
                    getView().hideErrorView();
                    errorTextId = R.string.player_request_failed;
                }
                if (what != 200) {
                    if (null != e && e instanceof SocketTimeoutException) {
                        code = what + "";
                        if (getView() != null) {
                            errorTextId = R.string.player_request_timeout;
                        }
                    }
                } else if (null != e && e instanceof HttpFormatException) {
                    code = "";
                    if (getView() != null) {
                        errorTextId = R.string.player_request_formatexception;
                        code = "";
                    }
                }
                if (getView() != null) {
                    getView().showError(1, errorTextId, code);
                    ToastUtil.show(R.string.player_load_failure_unknown_reason);
                }
                if (mPlayErrorListener != null) {
                    mPlayErrorListener.onError(code);
                }
            } else {
                if (getView() != null) {
                    getView().showTicketReplay();
                }
            }
        }
    }

    /**
     * Every auth error code goes to VodErrorReporter with numeric ids. Then 10023 shows error type
     * 8; 10024 shows type 7, notifies the error listener and posts message 4096; other codes show
     * type 1 without auth data, or else report the play and either show the abroad message or
     * parse the error for trial or purchase.
     */
    @Override
    protected void onRequestAuthError(int extra, String msg, TraceStats traceStats) {
        super.onRequestAuthError(extra, msg, traceStats);
        new VodErrorReporter(getActivity())
                .report(String.valueOf(extra), NumericUtil.parseInt(getModel().getVideoId()),
                        NumericUtil.parseInt(getModel().getClipId()), NumericUtil.parseInt(getModel().getPlId()), 0);
        if (extra == 10023) {
            if (getView() != null) {
                getView().showError(8, msg, Integer.toString(10023));
            }
        } else if (extra == 10024) {
            if (getView() != null) {
                getView().showError(7, msg, Integer.toString(10024));
            }
            if (mPlayErrorListener != null) {
                mPlayErrorListener.onError(String.valueOf(10024));
            }
            if (getHandler() != null) {
                // A pending copy is removed first so only one delayed recommend tip is queued.
                getHandler().removeMessages(4096);
                getHandler().sendEmptyMessageDelayed(4096,
                        3000L);
            }

            if (playerStatistics != null) {
                String mRequestUrl = getModel().getAuthUrl();
                if (mRequestUrl != null && getModel().getAuthManager().getRequestParams() != null) {
                    mRequestUrl = mRequestUrl + "?" + getModel().getAuthManager().getRequestParams().toString();
                }
                playerStatistics.onAuthError(mRequestUrl, traceStats);
            }
        } else {
            // Without auth data there is nothing to try; example: extra 10030 gives the code
            // "1.10030".
            if (getModel().getAuthData() == null) {
                if (getView() != null) {
                    getView().showError(1, msg, "1." + extra);
                }
                if (mPlayErrorListener != null) {
                    mPlayErrorListener.onError("1." + extra);
                }

                if (playerStatistics != null) {
                    String mRequestUrl = getModel().getAuthUrl();
                    if (mRequestUrl != null && getModel().getAuthManager().getRequestParams() != null) {
                        mRequestUrl = mRequestUrl + "?" + getModel().getAuthManager().getRequestParams().toString();
                    }
                    playerStatistics.onAuthError(mRequestUrl, traceStats);
                }
            } else {
                if (isNeedReport) {
                    getModel().reportPlay();
                    isNeedReport = false;
                }
                if (playerStatistics != null) {
                    String mRequestUrl = getModel().getAuthUrl();
                    if (mRequestUrl != null && getModel().getAuthManager().getRequestParams() != null) {
                        mRequestUrl = mRequestUrl + "?" + getModel().getAuthManager().getRequestParams().toString();
                    }
                    playerStatistics.onAuthError(mRequestUrl, traceStats);
                }
                // Users marked abroad get error type 9 with code 10025 and skip the trial or
                // purchase parsing.
                if (AbroadManager.getInstance().isAbroad()) {
                    if (getView() != null) {
                        getView().showError(9, getActivity().getResources().getString(R.string.error_abroad_vip), Integer
                                .toString(10025));
                    }
                } else {
                    authErrorParse(getModel().getAuthManager().getErrorInfo());
                }

            }
        }

    }

    /**
     * Splits auth errors by whether the error data still lists video sources: with sources the
     * trial path plays a limited portion, without them the purchase or login view is shown and the
     * default trial tip marked.
     */
    private void authErrorParse(AuthErrorInfo errorInfo) {
        PlayerAuthDataEntity data = errorInfo.data;
        if (data.videoSources != null && data.videoSources.size() > 0) {
            //有videosources，走试看逻辑
            LogWorkFlow.e(getFlowId(), getClass().getName(), StringUtil
                    .buildLog(new String[]{"authErrorParse", "justlook"}));
            authErrorForJustLook(data);
        } else {
            LogWorkFlow.e(getFlowId(), getClass().getName(), StringUtil
                    .buildLog(new String[]{"authErrorParse", "not justlook"}));
            //没有sources，显示错误
            authErrorForOthers(errorInfo);
            LogWorkFlow.d(getFlowId(), getClass().getName(), StringUtil
                    .buildLog(new String[]{"------------end player session------------"}));
            if (getView() != null) {
                getView().showDefaultJustLookTip(true);
            }
        }
    }

    /**
     * 试看处理
     *
     * @param data
     */
    private void authErrorForJustLook(PlayerAuthDataEntity data) {
        // Enters trial mode: limits playback to the current router's ftime, disables seeking,
        // reports the trial, shows custom tips only when title, info and title_tip all exist, then
        // plays through playWithAuth and refreshes barrage ids.
        LogWorkFlow.d(getFlowId(), getClass().getName(), StringUtil.buildLog
                (new String[]{"authErrorForJustLook", ""}));
        logVideoInfo();
        mIsJustLook = true;
        mFreeTryTips = data.freeTryTips;
        PlayerAuthRouterEntity mCurrentDefinition = getModel().getAuthManager().getCurrentRouter();
        // ftime is seconds: 360 sets a 360000 ms limit, while 0 or less leaves the player's limit
        // unchanged.
        if (null != mCurrentDefinition && mCurrentDefinition.ftime > 0 && mVideoPlayer != null) {
            mVideoPlayer.setJustLookDuration(mCurrentDefinition.ftime * 1000);
        }
        LogWorkFlow.d(getFlowId(), getClass().getName(), StringUtil
                .buildLog(new String[]{"authErrorForJustLook", "Tips:" + mFreeTryTips}));
        setSeekEnabled(false);

        // The reported id is the clip id, or plId_videoId when the clip id is empty.
        String vodId = TextUtils.isEmpty(getModel().getClipId()) ? getModel().getPlId() + "_" + getModel().getVideoId() : getModel()
                .getClipId();
        VipStatistics.reportTry(getActivity(), vodId, 3,
                "");
        if (null != playerStatistics) {
            playerStatistics.setJustLook(true);
            playerStatistics.setFreeTryTips(mFreeTryTips);
        }
        if (getView() != null) {
            if (null != mFreeTryTips && null != mFreeTryTips.title && null != mFreeTryTips.info && null != mFreeTryTips.title_tip) {
                getView().showJustLookTips(mFreeTryTips.title, mFreeTryTips.info, mFreeTryTips.title_tip);
                getView().showDefaultJustLookTip(false);
            } else {
                getView().showDefaultJustLookTip(true);
            }
        }
        playWithAuth();
        updateBarragePlayerParams();
        updateBarrageListParams();
    }

    /**
     * Requests ads and hands content start to the ad SDK: START_POSITIVE_REQUESTED and
     * VIP_START_POSITIVE_REQUESTED call playWithRouter. Nothing happens unless the activity is
     * alive and both the ad container and the second ad player exist; then neither ads nor content
     * are started here.
     */
    @Override
    public void playWithAuth() {
        LogUtil.d("", "");
        if (playerStatistics != null) {
            playerStatistics.onPlayWithAuth();
        }
        if (null != mActivityRef && mActivityRef.get() != null && null != mAdContainer && null != mSecondAdPlayer) {
            //区域信息
            AdManager.getInstance().setAreaCode(AbroadManager.getInstance().getAreaInfo() == null ? 0 :
                    AbroadManager.getInstance().getAreaInfo().areaCode);


            //广告
            AdParamBuilder builder = new AdParamBuilder();
            //请求广告类型
            builder.setType("ADS_ONLINE_VIDEO");
            // The paid flag is 1 or 0 from the model; the channel field takes one of two literals
            // depending on MGTV_MediaPlayer.channel_type, and rdc and rch come from preferences.
            AdRequestParams requestParams = new AdRequestParams(getModel().getAdVideoId(),
                    getModel().isPaid() ? 1 : 0, "passportid");
            requestParams.setChannel(MGTV_MediaPlayer.channel_type == MGTV_MediaPlayer.MGTV_TYPE ? "" : "360");
            requestParams.setRdc(PreferencesUtil.get("pref_key_rdc", ""));
            requestParams.setRch(PreferencesUtil.get("pref_key_rch", ""));
            builder.setRequestParams(requestParams);
            builder.setContainer(mAdContainer);
            // Two adapters: the primary wraps mAdPlayer and the secondary mSecondAdPlayer; the
            // secondary flag only changes top-bar handling in stop().
            builder.setPlayer(new AdPlayerCallback(mAdPlayer, false));
            builder.setSecondPlayer(new AdPlayerCallback(mSecondAdPlayer, true));
            builder.setListener(new AdsListener() {

                /**
                 * 用于处理广告相关的逻辑
                 */
                @Override
                public void onAdsEvent(AdsEventType adsEventType, AdWidgetInfoImp adinfo) {
                    // Maps each ad SDK event onto the content player, listeners or navigation;
                    // request success and failure are ignored.
                    super.onAdsEvent(adsEventType, adinfo);
                    // Ad start: statistics, playerCallback and playerListener learn that an ad is
                    // playing, then content setup begins through playWithRouter.
                    if (AdsEventType.START_POSITIVE_REQUESTED.equals(adsEventType)) {
                        if (playerStatistics != null) {
                            playerStatistics.onAdStart();
                        }
                        if (playerCallback != null) {
                            playerCallback.onAdPlaying(true);
                        }
                        if (playerListener != null) {
                            playerListener.onAdStart();
                        }
                        VodPlayerPresenter.this.playWithRouter();
                    } else if (AdsEventType.PLAYER_PROGRESS_UPDATE.equals(adsEventType)) {
                        if (playerListener != null && adinfo != null) {
                            playerListener.onAdProgress(adinfo.getProgress());
                        }
                    } else if (AdsEventType.PAUSE_POSITIVE_REQUESTED.equals(adsEventType)) {
                        /**
                         * 用于通知播放器暂停
                         */
                        if (mVideoPlayer != null) {
                            mVideoPlayer.pause();
                        }
                    } else if (AdsEventType.RESUME_POSITIVE_REQUESTED.equals(adsEventType)) {
                        /**
                         * 用于通知播放器继续播放
                         */
                        if (mVideoPlayer != null) {
                            mVideoPlayer.start();
                        }
                        if (playerCallback != null) {
                            playerCallback.onAdPlaying(true);
                        }
                    } else if (AdsEventType.FULLSCREEN_REQUESTED.equals(adsEventType)) {
                        if (VodPlayerPresenter.this.getView() != null) {
                            VodPlayerPresenter.this.getView().enterFullScreen();
                        }
                    } else if (AdsEventType.AD_REQUEST_SUCCESS.equals(adsEventType)
                            || AdsEventType.AD_REQUEST_FAIL.equals(adsEventType)) {
                        // 请求结果无需处理
                    } else if (AdsEventType.JUMP_VIP.equals(adsEventType)) {
                        // A VIP jump opens the pay page through skipAd while the activity is
                        // alive.
                        if (mActivityRef.get() != null) {
                            VodPlayerPresenter.this.skipAd();
                        }
                    } else if (AdsEventType.JUMP_SCHEMA.equals(adsEventType)) {
                        // Click-through: app schemas open the router's open page and other URLs
                        // the web page with the ad info attached. Navigation needs the MGTV_TYPE
                        // channel and a live activity, while playerListener and playerCallback
                        // hear about any non-empty URL.
                        String schema = null;
                        if (adinfo != null) {
                            schema = adinfo.getClickUrl();
                        }
                        if (!StringUtil.isEmpty((CharSequence) schema)) {
                            if (playerListener != null) {
                                playerListener.onAdSchema(schema);
                            }
                            if (mActivityRef.get() != null) {
                                if (MGTV_MediaPlayer.channel_type == MGTV_MediaPlayer.MGTV_TYPE) {
                                    if (StringUtil.isAppSchema(schema)) {
                                        new RouterBuilder().path("/mgtv/ImgoOpenActivity")
                                                .withParam("schema_url", schema).withParam("isad", true).build().navigate();
                                    } else {
                                        new RouterBuilder().path("/mgtv/WebActivity")
                                                .withParam("url", schema).withParam("isad", true)
                                                .withParam("admonitor", adinfo).build().navigate();
                                    }
                                }
                            }

                            if (playerCallback != null) {
                                playerCallback.onAdJump();
                            }
                        }
                    } else if (AdsEventType.AD_COUNTDOWN_NOTIFY.equals(adsEventType)) {
                        if (VodPlayerPresenter.this.getView() != null) {
                            VodPlayerPresenter.this.getView().updateAdLayout();
                        }
                    } else if (AdsEventType.RENDER_FLOAT_WEBVIEW_NOTIFY.equals(adsEventType)) {
                        if (VodPlayerPresenter.this.getView() != null) {
                            VodPlayerPresenter.this.getView().updateAdLayout();
                        }
                    } else if (AdsEventType.VIP_START_POSITIVE_REQUESTED.equals(adsEventType)) {
                        // VIP ad start marks mIsVipAd and, like a normal start, triggers
                        // playWithRouter, but does not notify playerListener.
                        mIsVipAd = true;
                        if (playerStatistics != null) {
                            playerStatistics.onAdStart();
                        }
                        if (playerCallback != null) {
                            playerCallback.onAdPlaying(true);
                        }
                        VodPlayerPresenter.this.playWithRouter();
                    } else if (AdsEventType.JUMP_HARFSCREEN_SCHEMA.equals(adsEventType)) {
                        // Half-screen schemas open either the player page or a half web page, and
                        // only on the MGTV_TYPE channel.
                        String schema = null;
                        if (adinfo != null) {
                            schema = adinfo.getClickUrl();
                        }
                        if (!StringUtil.isEmpty((CharSequence) schema)) {
                            if (MGTV_MediaPlayer.channel_type == MGTV_MediaPlayer.MGTV_TYPE) {
                                new RouterBuilder().path("/mgtv/VodPlayerPageActivity").withParam("url", schema)
                                        .build().navigate();
                            }
                        }
                    } else if (AdsEventType.LOAD_HARFSCREEN_SCHEMA.equals(adsEventType)) {
                        String schema = null;
                        if (adinfo != null) {
                            schema = adinfo.getClickUrl();
                        }
                        if (!StringUtil.isEmpty((CharSequence) schema)) {
                            if (MGTV_MediaPlayer.channel_type == MGTV_MediaPlayer.MGTV_TYPE) {
                                new RouterBuilder().path("/mgtv/HalfWebActivity").withParam("url", schema)
                                        .withParam("isad", true).withParam("screenOritention", 2)
                                        .withParam("isAnableAutoScreen", true)
                                        .build().navigate(VodPlayerPresenter.this.getActivity());
                            }
                        }
                    }
                }

                // Reports 0 when there is no player or DLNA controller, or while a DLNA device is
                // connected, so the ad SDK never reads a local position during casting.
                @Override
                public int getCurrentPosition() {
                    if (mVideoPlayer != null && mVideoPlayer.getDLNAController() != null && !mVideoPlayer.getDLNAController().isConnected()) {
                        return mVideoPlayer.getCurrentPosition();
                    }
                    return 0;
                }

                @Override
                public int getHeight() {
                    if (mVideoPlayer != null) {
                        return mVideoPlayer.getHeight();
                    }
                    return 0;
                }

                @Override
                public int getWidth() {
                    if (mVideoPlayer != null) {
                        return mVideoPlayer.getWidth();
                    }
                    return 0;
                }

                @Override
                public int getDuration() {
                    if (mVideoPlayer != null) {
                        return mVideoPlayer.getDuration();
                    }
                    return 0;
                }

                @Override
                public boolean isPlaying() {
                    if (mVideoPlayer != null) {
                        return mVideoPlayer.isPlaying();
                    }
                    return false;
                }

                @Override
                public boolean isFullScreen() {
                    if (VodPlayerPresenter.this.getView() != null) {
                        return VodPlayerPresenter.this.getView().isFullScreen();
                    }
                    return false;
                }

                // Ads may show unless the base class reports them blocked.
                @Override
                public boolean canShowAd() {
                    return !VodPlayerPresenter.this.isAdBlocked();
                }
            });
            AdManager.getInstance().requestAd(mActivityRef.get(), builder);
        }
    }

    /**
     * 鉴权其它错误
     *
     * @param errorInfo
     */
    private void authErrorForOthers(@NonNull AuthErrorInfo errorInfo) {
        // Shows the purchase or login view for an auth error with no playable sources: hides trial
        // tips, passes the error info to the view and reports a purchase-dialog view with the clip
        // or plId_videoId id.
        LogWorkFlow.d(getFlowId(), getClass().getName(), StringUtil.buildLog(new String[]{"authErrorForOthers", ""}));
        if (errorInfo != null) {
            LogWorkFlow.d(getFlowId(), getClass().getName(), StringUtil.buildLog(new String[]{"authErrorForOthers", "errorMsg" +
                    ":" + errorInfo.errorMsg + ",errorCode:" + errorInfo.errorCode}));
        }

        String vodId = TextUtils.isEmpty(getModel().getClipId()) ? getModel().getPlId() + "_" + getModel().getVideoId() : getModel()
                .getClipId();
        VipStatistics.reportPv(getActivity(), vodId, 3,
                "app_dialogpv_play_buyend");
        if (getView() != null) {
            getView().hideJustLookTips();
            getView().showAuthError(errorInfo);
        }
    }

    /**
     * Debounces through the view tag, which holds the last accepted click time: clicks at t, t+600
     * and t+1200 ms handle the first and third. Tag 10010 opens login (MGTV_TYPE channel only) and
     * sets mIsPaying so the result re-authorizes; other tags go to buyVip with an empty title.
     */
    public void onBottomButtonClick(@NonNull View path, @NonNull AuthErrorInfo errorInfo) {
        long now = System.currentTimeMillis();
        if (path.getTag() != null && path.getTag() instanceof Long && now - (Long) path.getTag() < 1000) {
            return;
        }
        path.setTag(Long.valueOf(now));
        PlayerAuthDataEntity data = errorInfo.data;
        if (ObjectUtil.isNull(data)) {
            return;
        }
        String videoId = errorInfo.videoId;
        if (data.bottom.tag == 10010) {
            //未登陆
            mIsPaying = true;
            if (MGTV_MediaPlayer.channel_type == MGTV_MediaPlayer.MGTV_TYPE) {
                new RouterBuilder().path("/mgtv/ImgoLoginActivity").build().navigate(getActivity(), REQUEST_LOGIN);
            }
            LogWorkFlow.d(getFlowId(), getClass().getName(), StringUtil.buildLogDetail("authErrorForOthers", "onClick", "btnLogin"));
        } else {
            int btnFlag = data.bottom.tag;
            buyVip(btnFlag, errorInfo.errorCode, "", videoId);
            if (playerStatistics != null) {
                VipSource.set("20302");
                playerStatistics.onPayClick(btnFlag, "", true);
            }
        }
    }

    /**
     * Same debounce; uses the first middle button's tag and desc, so data.middle needs at least
     * one entry.
     */
    public void onMiddleButtonClick(@NonNull View path, @NonNull AuthErrorInfo errorInfo) {
        long now = System.currentTimeMillis();
        if (path.getTag() != null && path.getTag() instanceof Long && now - (Long) path.getTag() < 1000) {
            return;
        }
        path.setTag(Long.valueOf(now));
        PlayerAuthDataEntity data = errorInfo.data;
        if (ObjectUtil.isNull(data)) {
            return;
        }
        String videoId = errorInfo.videoId;
        int errorCode = errorInfo.errorCode;
        int btnFlag = data.middle.get(0).tag;
        buyVip(btnFlag, errorCode, data.middle.get(0).desc, videoId);
        if (playerStatistics != null) {
            VipSource.set("20302");
            playerStatistics.onPayClick(btnFlag, "", true);
        }
    }

    /**
     * Same debounce; uses the second middle button's tag, so data.middle needs at least two
     * entries.
     */
    public void onRightButtonClick(@NonNull View path, @NonNull AuthErrorInfo errorInfo) {
        long now = System.currentTimeMillis();
        if (path.getTag() != null && path.getTag() instanceof Long && now - (Long) path.getTag() < 1000) {
            return;
        }
        path.setTag(Long.valueOf(now));
        PlayerAuthDataEntity data = errorInfo.data;
        if (ObjectUtil.isNull(data)) {
            return;
        }
        String videoId = errorInfo.videoId;
        int errorCode = errorInfo.errorCode;
        int btnFlag = data.middle.get(1).tag;
        buyVip(btnFlag, errorCode, "", videoId);
        if (playerStatistics != null) {
            VipSource.set("20302");
            playerStatistics.onPayClick(btnFlag, "", true);
        }
    }

    /**
     * Starts a fresh session (reset mode 0, new session id) and re-authorizes the same video
     * without the statistics and model resets that startPlayWithTime performs.
     */
    public void replayWithStatistics() {
        setResetMode(0);
        StringBuilder textBuilder = new StringBuilder();
        textBuilder.append(DeviceUtil.getDeviceId());
        textBuilder.append("_");
        textBuilder.append(TimeUtil.format(System.currentTimeMillis()));
        setSessionId(textBuilder.toString());
        requestAuth();
    }

    /**
     * 购买
     *
     * @param tag
     * @param errorCode
     * @param mTipsTitle
     * @param videoId
     */
    private void buyVip(int tag, int errorCode, String mTipsTitle, String videoId) {
        // Routes a button tag: 10001, 10002 and 10003 open the pay page with the hints VIPFirst,
        // SingleFirst or none, 10004 prepares the coupon dialog, and any other tag opens the pay
        // wall with the error code. mIsPaying is cleared first, so only the login path leaves it
        // set.
        mIsPaying = false;
        switch (tag) {
            case 10001:
                //VIP
                goToPayPage(videoId, "VIPFirst", getModel().getPayUrl());
                break;
            case 10002:
                goToPayPage(videoId, "SingleFirst", getModel().getPayUrl());

                break;
            case 10003:
                goToPayPage(videoId, "", getModel().getPayUrl());

                break;
            case 10004:
                //看点券
                showTicketDialog(videoId, mTipsTitle, getModel().getPayUrl());
                break;
            default:
                //付费
                goToPayWall(errorCode, videoId);
                break;
        }

    }

    /**
     * 跳转到支付页面
     *
     * @param videoId
     * @param mTipsTitle
     * @param errorMsg
     */
    @Override
    protected void goToPayPage(String videoId, String mTipsTitle, String errorMsg) {
        // Opens the web pay page at the URL given as errorMsg (the model's pay URL here) with
        // videoId, title and source parameters after ?, expecting a REQUEST_PAY result. singlepay
        // is true only when the stored trial tips carry tag 10002.
        if (getActivity() == null)
            return;

        StatisticsParams params = new StatisticsParams();
        if (videoId != null) {
            params.put("videoId", videoId);
        }
        params.put("", mTipsTitle);
        params.put("sourceFrom", "player");
        params.put("sourceType", "");
        //errorMsg是接口返回的地址
        String auditUrl = errorMsg + "?" + params.build().toString();
        boolean isSinglePay = mFreeTryTips != null && mFreeTryTips.tag == 10002;

        new RouterBuilder().path("/mgtv/WebActivity")
                .withParam("url", auditUrl).withParam("singlepay", isSinglePay).build().navigate(getActivity(),
                REQUEST_PAY);
    }

    /**
     * 看点券
     *
     * @param vid
     * @param tips
     * @param redirectUrl
     */
    private void showTicketDialog(final String vid, String tips, final String redirectUrl) {
        // Builds the coupon dialog: cancel dismisses; the use button dismisses, consumes the
        // coupon for vid and reports the click. The navigation bar is hidden and, from API 21,
        // made transparent.
        final CommonDialog cDialog = new CommonDialog(getActivity());
        if (tips != null) {
            cDialog.setContent(tips);
        }
        cDialog.setLeftButton(R.string.cancel_str, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cDialog.dismiss();
            }
        });
        cDialog.setRightButton(R.string
                .player_use_ticket, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cDialog.dismiss();
                consumeTicket(vid, redirectUrl);
                if (playerStatistics != null) {
                    playerStatistics.onTicketClick("");
                }
            }
        });
        ScreenUtil.hideNavigation(cDialog.getWindow().getDecorView());
        if (Build.VERSION.SDK_INT >= 21) {
            cDialog.getWindow().setNavigationBarColor(getActivity().getResources().getColor(R.color.transparent));
        }
    }

    /**
     * Sends the coupon consumption for videoId. Success stores the coupon video in the model, sets
     * isTicketUsed, starts a new session and re-authorizes. Business error 10008 builds a
     * not-enough-coupons dialog whose right button opens the pay page at redirectUrl; other
     * business codes build a message dialog, and transport failures only toast.
     */
    private void consumeTicket(final String videoId, final String redirectUrl) {
        LogWorkFlow.i(getFlowId(), getClass().getName(), StringUtil.buildLog(
                new String[]{"consumeTicket", "videoId:" + videoId, "redirectUrl:" + redirectUrl}));
        ImgoHttpParams mImgoHttpParams = new ImgoHttpParams();
        mImgoHttpParams.put("videoId", videoId);
        getModel().getHttpTask().startTask("http://mobile.api.example/coupon/consume", mImgoHttpParams,
                new ImgoHttpCallBack<String>() {

            @Override
            public void previewCache(String previewData) {
            }

            @Override
            public void success(String successMsg) {
                LogWorkFlow.i(VodPlayerPresenter.this.getFlowId(), getClass().getName(),
                        StringUtil.buildLogDetail(new String[]{"consumeTicket", "onSuccess"}));
                ToastUtil.showToastLong(successMsg);
                if (playerStatistics != null) {
                    playerStatistics.setSwitching(true);
                }
                VodPlayerPresenter.this.getModel().setTicketVideoId(videoId);
                isTicketUsed = true;
                VodPlayerPresenter.this.setResetMode(0);
                StringBuilder textBuilder = new StringBuilder();
                textBuilder.append(DeviceUtil.getDeviceId());
                textBuilder.append("_");
                textBuilder.append(TimeUtil.format(System.currentTimeMillis()));
                VodPlayerPresenter.this.setSessionId(textBuilder.toString());
                VodPlayerPresenter.this.requestAuth();
                if (VodPlayerPresenter.this.getView() != null) {
                    VodPlayerPresenter.this.getView().hideErrorView();
                }
            }

            @Override
            public void failed(String data, int networkCode, int errorCode, @Nullable String msg, @Nullable Throwable throwable) {
                // The error type separates server-side business errors, which carry an errorCode,
                // from network failures, which only carry networkCode.
                if (getErrorType() == ImgoHttpCallBack.ErrorType.BUSINESS_ERROR) {
                    LogWorkFlow.e(VodPlayerPresenter.this.getFlowId(), getClass().getName(),
                            StringUtil.buildLogDetail("consumeTicket", "onError", "errorCode:" + errorCode, "errorMsg:" + msg));
                    switch (errorCode) {
                        case 10008:
                            final CommonDialog noEnoughDialog = new CommonDialog(VodPlayerPresenter.this.getActivity());
                            noEnoughDialog.setContent(VodPlayerPresenter.this.getActivity().getResources()
                                    .getString(R.string.player_ticket_not_enough));
                            noEnoughDialog.setLeftButton(R.string.cancel_str, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    noEnoughDialog.dismiss();
                                }
                            });
                            noEnoughDialog.setRightButton(R.string.player_get_vip, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    noEnoughDialog.dismiss();
                                    //看点券不够，跳到VIP页面
                                    VodPlayerPresenter.this.goToPayPage(videoId, "", redirectUrl);
                                    if (playerStatistics != null) {
                                        playerStatistics.onPayClick(10001, "", true);
                                    }
                                }
                            });
                            break;
                        default:
                            final CommonDialog errorDialog = new CommonDialog(VodPlayerPresenter.this.getActivity());
                            errorDialog.setContent(msg);
                            errorDialog.setLeftButton(R.string.player_iknow, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    errorDialog.dismiss();
                                }
                            });
                            errorDialog.setRightButtonVisible(false);
                            break;
                    }

                } else {
                    LogWorkFlow.e(VodPlayerPresenter.this.getFlowId(), getClass().getName(),
                            StringUtil.buildLogDetail("consumeTicket", "onFailure", "errorCode:" + networkCode, "errorMsg:" + msg));
                    ToastUtil.show(R.string.player_operation_failed);
                }
            }
        });
    }

    /**
     * Opens the web pay page with the error code, video type and video id as query parameters and
     * expects a REQUEST_PAY result.
     */
    private void goToPayWall(int errorCode, String videoId) {
        StatisticsParams params = new StatisticsParams();
        params.put("code", errorCode);
        params.put("videoType", "");
        if (videoId != null) {
            params.put("videoId", videoId);
        }
        String payUrl = "" + params.build().toString();

        new RouterBuilder()
                .path("/mgtv/WebActivity")
                .withParam("url",
                        payUrl).build().navigate
                (getActivity(), REQUEST_PAY);
    }

    @Override
    protected void onRequestRealUrlSuccess(TraceStats traceStats) {
        // Chooses the play URL once the real URL arrives. A missing entity shows a format error,
        // and a status other than the expected value goes to onGetPlayUrlFailed with what 200.
        // Otherwise retry state resets and, while retries remain, the URL is chosen before super
        // starts playback; any exception goes to onGetPlayUrlFailed with its message.
        if (getModel().getRealUrlEntity() == null) {
            getModel().cancelRealUrlRequest();
            if (getView() != null) {
                getView().showError(2, R.string.player_request_formatexception, "");
            }
            if (mPlayErrorListener != null) {
                mPlayErrorListener.onError("");
            }
        } else if (getModel().getRealUrlEntity().status != null && getModel().getRealUrlEntity().status.equals("")) {
            try {
                getModel().resetRetry();
                if (playerStatistics != null) {
                    playerStatistics.setDomainIndex(getModel().getRetryIndex());
                    playerStatistics.setRealUrlSuccess(true);
                    playerStatistics.onRealUrlSuccess(mFlowType, traceStats);
                    playerStatistics.setRealUrlEntity(getModel().getRealUrlEntity());
                }
                getModel().setDomain(getModel().getDomain());
                getModel().setUrlIndex(0);
                //还有重试次数
                if (mPlayRetryCount <= mMaxPlayRetryCount) {
                    if (playerStatistics != null) {
                        playerStatistics.onStartPlay();
                    }

                    // CdnConfig.type 2, or the last allowed retry, uses the real URL as is. When
                    // type is not 1, P2P is also skipped without a P2P manager, in trial mode,
                    // with a local URL, for player type 1, or when the network's P2P preference is
                    // off (Wi-Fi default on, mobile default off). Otherwise a P2P task is created.
                    boolean p2p_mode = CdnConfig.type == 1;
                    boolean isOtherCdn = CdnConfig.type == 2;
                    if (isOtherCdn || mPlayRetryCount == mMaxPlayRetryCount) {
                        getModel().setPlayUrl(getModel().getRealUrl());
                    } else if (!p2p_mode && (p2pManager == null || isJustLookMode() || !TextUtils
                            .isEmpty(getModel().getLocalUrl()) || getModel().getPlayerType() == 1 || ((NetworkUtil.isWifi() && !PreferencesUtil
                            .get("pref_key_vod_wifi_p2p",
                                    true)) || (NetworkUtil.isMobile() && !PreferencesUtil
                            .get("pref_key_vod_mobile_p2p",
                                    false))))) {
                        getModel().setPlayUrl(getModel().getRealUrl());
                    } else {
                        // A null task keeps the real URL; an exception here is only printed,
                        // leaving the play URL as it was before.
                        try {
                            ImgoP2pTask imgoP2pTask = p2pManager.createTask(getModel()
                                    .getRealUrl(), getModel().getRealUrlEntity()
                                    .isothercdn, getModel().getVideoId(), getModel().getDefinition());
                            String startUrl = getModel().getRealUrl();
                            if (imgoP2pTask != null) {
                                startUrl = p2pManager.getProxyUrl(getModel().getVideoId(), getModel().getDefinition());
                            }

                            WorkFlowLog.Builder builder = new WorkFlowLog.Builder();
                            builder.setClassName(VodPlayerPresenter
                                    .class.getSimpleName())
                                    .setBid("01")
                                    .setStep("19")
                                    .setMethod("onRequestRealUrlSuccess")
                                    .setSessionId(PlayFlowContext.getInstance()
                                            .sessionId).setPublic(true)
                                    .addParam("", getModel().getVideoId()).addParam("proxurl", startUrl);
                            builder.build().send();
                            getModel().setPlayUrl(startUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Playback starts only while mPlayRetryCount is within mMaxPlayRetryCount;
                    // beyond that nothing starts from this method.
                    super.onRequestRealUrlSuccess(traceStats);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onGetPlayUrlFailed("", "errmsg=" + e.getMessage(), 200, null, traceStats);
            }
        } else {
            onGetPlayUrlFailed("", "", 200, null, traceStats);
        }
    }

    /**
     * Last step before the base class plays the URL: updates statistics, rolls back any unfinished
     * async switch, sets the stream key to the current definition and fills mPlayReporter with
     * category, series, trial flag, pay flag, CDN host, point data, definition, playlist id and
     * router URL.
     */
    @Override
    @VodFlowBeforeExcuteAnnotation(bid = "01", isCompleteLog = false, isPublic = true, step = "20")
    protected void startPlayVideo() {
        LogUtil.d("", "------startPlayVideo()------");
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("", getModel().getVideoId());
        param.put("url", getModel().getPlayUrl());
        WorkFlowLog.addParams(param);
        if (playerStatistics != null) {
            playerStatistics.setRealUrl(getModel().getRealUrl());
            playerStatistics.setLocalUrl(getModel().getLocalUrl());
        }
        // An asynchronous switch still marked in progress when a normal start happens is rolled
        // back so the view and model agree on the definition.
        if (mIsAsyncChanging) {
            restoreDefinition();
        }
        if (mVideoPlayer != null) {
            mVideoPlayer.setStreamKey(getModel().getDefinition());
        }
        if (mPlayReporter != null) {
            PlayerAuthDataEntity mCurrentVideoInfo = getModel().getAuthData();

            if (mCurrentVideoInfo != null) {
                mPlayReporter.setCid(mCurrentVideoInfo.fstlvlId);
                mPlayReporter.setBsid(mCurrentVideoInfo.seriesId);
                mPlayReporter.setIstry(isJustLookMode() ? "1" : "0");
            }

            if (getModel().getCurrentRouter() != null) {
                mPlayReporter.setPay(String.valueOf(getModel().getCurrentRouter().needPay));

                PlayerRealUrlEntity playerRealUrlEntity = getModel().getRealUrlEntity();
                if (playerRealUrlEntity != null && !TextUtils.isEmpty(playerRealUrlEntity.info)) {
                    mPlayReporter.setCdnip(StringUtil.getHost(playerRealUrlEntity.info));
                }
            }

            mPlayReporter.setRefmdid(refMdid);
            mPlayReporter.setDatano(dataNo);
            mPlayReporter.setDef(String.valueOf(getModel().getDefinition()));
            mPlayReporter.setBdid(getModel().getPlId());
            mPlayReporter.setCpn(getModel().getVideoInfo() != null ? StatisticsUtil.getCpn(getModel().getVideoInfo().playPriority) : "");
            if (getModel().getCurrentRouter() != null) {
                // The reported URL is the router URL followed by the backup host list that
                // onVideoRetry builds.
                mPlayReporter.setUrl(getModel().getCurrentRouter().url + getModel().getBackupHosts());
            }
        }

        if (mPendingTimer != null) {
            mPendingTimer.setStartTime(System.currentTimeMillis());
        }

        super.startPlayVideo();
    }

    /**
     * Cancels the request, derives a code from what (replaced for timeout and format causes), lets
     * onGetPlayUrlFailed retry the next domain or show the error, then reports to statistics and
     * the base class.
     */
    @Override
    protected void onRequestRealUrlFailed(int what, int extra, String msg, Throwable e, TraceStats traceStats) {

        getModel().cancelRealUrlRequest();
        String code = "" + String.valueOf(what);
        if (null != e) {
            if (e instanceof SocketTimeoutException) {
                code = "";
            } else if (e instanceof HttpFormatException) {
                code = "";
            }
        }
        onGetPlayUrlFailed(code, "", what, e, traceStats);
        if (playerStatistics != null) {
            playerStatistics.onRealUrlFailed(what, msg, e, true, traceStats);
        }

        super.onRequestRealUrlFailed(what, extra, msg, e, traceStats);
    }

    @Override
    protected void onRequestRealUrlError(int extra, String msg, TraceStats traceStats) {
        super.onRequestRealUrlError(extra, msg, traceStats);
    }

    /**
     * Stores the login flag given by the base class; onActivityResult overwrites it on every
     * result.
     */
    @Override
    protected void setLoginResult(boolean isLoginResult) {
        mIsLoginResult = isLoginResult;
    }

    /**
     * Results for request codes 10103 and 10104 go to Tencent.onActivityResultData when a share
     * session exists. For login or pay results that are OK, or a login that left the user logged
     * in, user info is fetched and its VIP flag (isVip == 1) passed with the result intent to
     * onUserInfoResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //qq空间分享的回调
        if (10104 == requestCode
                || 10103 == requestCode) {
            ShareSession qqSession = PlayerManager.getInstance().getShareSession();
            if (ObjectUtil.notNull(qqSession)) {
                Tencent.onActivityResultData(requestCode, resultCode, data, qqSession.getUiListener());
            }
        }
        // True only for a login request after which the user is logged in, whatever the result
        // code.
        mIsLoginResult = REQUEST_LOGIN == requestCode && UserState.isLogin();
        try {
            getActivity();
            if (resultCode == Activity.RESULT_OK || mIsLoginResult) {
                if (REQUEST_LOGIN == requestCode) {
                    LogWorkFlow.d(getFlowId(), getClass().getName(), StringUtil.buildLogDetail(new String[]{"onActivityResult", "login callback"}));
                }
                if (REQUEST_LOGIN == requestCode || REQUEST_PAY == requestCode) {
                    if (saveRecordHelper != null) {
                        saveRecordHelper.startTask("http://mobile.api.example/user/getUserInfo", new ImgoHttpParams(),
                                new ImgoHttpCallBack<UserLoginEntity.DataEntity>() {
                            @Override
                            public void previewCache(UserLoginEntity.DataEntity previewData) {
                            }

                            @Override
                            public void success(UserLoginEntity.DataEntity entity) {
                                if (entity != null) {
                                    boolean isVipAfterPay = entity.isVip == 1;
                                    VodPlayerPresenter.this.onUserInfoResult(isVipAfterPay, data);
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param isVipAfterPay 是否是VIP
     * @param data
     */
    private void onUserInfoResult(boolean isVipAfterPay, Intent data) {
        // While an ad shows, only a VIP result continues: it notifies playerCallback, marks a VIP
        // ad and closes the ad. A visible auth error with a non-VIP result stops here. Otherwise
        // it re-authorizes when any trigger holds: trial mode, VIP, login or pay_success extras,
        // mIsPaying, mIsLoginResult, or an ad still showing.
        if (AdManager.getInstance().isAdShowing()) {
            if (!isVipAfterPay) {
                return;
            }
            if (playerCallback != null) {
                playerCallback.onVipPaid();
            }
            mIsVipAd = true;
            AdManager.getInstance().closeAd();
        }
        if (getView() != null && (getView().isAuthErrorShowing() && !isVipAfterPay)) {
            return;
        }

        boolean isPaySucess = false;
        boolean isLogin = false;
        if (data != null) {
            isPaySucess = data.getBooleanExtra("pay_success", false);
            isLogin = data.getBooleanExtra("login", false);
            LogWorkFlow.d(getFlowId(), getClass().getName(), StringUtil.buildLogDetail(new String[]{"onActivityResult", "paySuccess:" + isPaySucess + ",login:"
                    + isLogin}));
        }

        //登录或支付成功后重新播放
        if (isJustLookMode() || UserState.isVip() || isLogin || isPaySucess || mIsPaying || mIsLoginResult
                || AdManager.getInstance().isAdShowing()) {
            refreshAfterPay();
        }
    }

    /**
     * Clears mIsPaying, resets the statistics retry count and marks a switch, hides the auth
     * error, re-authorizes and sets mNeedReauth for the base class.
     */
    private void refreshAfterPay() {
        if (mIsPaying) {
            mIsPaying = false;
        }
        if (playerStatistics != null) {
            playerStatistics.setResetCount(0);
            playerStatistics.setSwitching(true);
            playerStatistics.onAdStart();

        }
        if (getView() != null) {
            getView().hideAuthError();
        }
        requestAuth();
        mNeedReauth = true;
    }

    /**
     * Buy action from the trial view: refreshes mFreeTryTips from the stored auth error and routes
     * its tag through buyVip with the tips' desc as title. Nothing happens without error info or
     * tips, and errorInfo.data must not be null.
     */
    public void buyVip() {
        LogUtil.d("vip", "====:buyVip");
        AuthErrorInfo errorInfo = getModel().getAuthManager().getErrorInfo();
        if (errorInfo != null) {
            mFreeTryTips = errorInfo.data.freeTryTips;
            if (null != playerStatistics) {
                playerStatistics.setFreeTryTips(mFreeTryTips);
            }
            int errorCode = errorInfo.errorCode;
            if (mFreeTryTips != null) {
                int btnFlag = mFreeTryTips.tag;
                buyVip(btnFlag, errorCode, mFreeTryTips.desc, getModel().getVideoId());
                if (null != playerStatistics) {
                    VipSource.set("20301");
                    playerStatistics.onPayClick(btnFlag, "", true);
                }
            }
        }
    }


    /**
     * When the video bar shows, full-screen chrome is hidden. With no ad showing, title and menu
     * are hidden in full screen, and unless netState is 1 the barrage switch (cast enabled and not
     * casting) and DLNA button too. Ads are then hidden for the video-bar reason.
     */
    @Override
    public void onVideoBarShow(int netState) {
        super.onVideoBarShow(netState);
        if (getView() == null) {
            return;
        }
        getView().onVideoBarShow();
        if (getView().isFullScreen()) {
            getView().hideTopBar();
            getView().hideBottomBar();
            getView().hideSideBar();
            if (BarrageManager.getInstance().isOpen()) {
                getView().hideBarrageInput();
            }
        }

        if (!AdManager.getInstance().isAdShowing()) {
            if (getView().isFullScreen()) {
                getView().hideTitle();
                getView().hideMenu();
            }
            if (getBarragePresenter() != null && getBarragePresenter().getPlayerPresenter() != null
                    && BarrageManager.getInstance().isCastEnabled() && !BarrageManager.getInstance().isCasting()
                    && netState != 1) {
                getView().hideBarrageSwitch();
                if (BarrageManager.getInstance().isOpen() && getView().isFullScreen()) {
                    getView().hideBarrageSetting();
                }
            }
            if (DLNAManager.getInstance().isConnected() && netState != 1) {
                getView().hideDlnaButton();
            }
        }
        AdManager.getInstance().hideAd(HideAdReason.HIDE_AD_REASON_VIDEO_BAR);
    }

    @Override
    public void onVideoBarHide(int netState) {
        super.onVideoBarHide(netState);
        if (getView() == null) {
            return;
        }
        if (isJustLookMode()) {
            if (getView().isPortraitTipShowing() || getView().isLandscapeTipShowing()) {
                getView().hideJustLookBar();
                getView().showJustLookBuy();
            }
        }
        if (getView().isFullScreen()) {
            // In full screen the top bar shows only when the view is not isForeground, no ad shows
            // and no auth error shows.
            if (!getView().isForeground() && !AdManager.getInstance().isAdShowing() && !getView().isAuthErrorShowing()) {
                getView().showTopBar();
            } else {
                getView().hideTopBar();
            }
            getView().showTitle();
            getView().showMenu();
            getView().showBottomBar();
            getView().showBarrageInput();
            getView().showSideBar();
        }
        if (DLNAManager.getInstance().isConnected()) {
            getView().showDlnaButton();
        }
        if (getBarragePresenter() != null && getBarragePresenter().getPlayerPresenter() != null) {
            getView().showBarrageSwitch();
            if (getView().isFullScreen()) {
                getView().showBarrageSetting();
            }
        }
        getView().showBottomBar();
        AdManager.getInstance().showAd(HideAdReason.HIDE_AD_REASON_VIDEO_BAR);
    }

    /**
     * 是否是免费试看
     *
     * @return
     */
    public boolean isJustLookMode() {
        return mIsJustLook;
    }


    /**
     * @param value 是否是打点播放的视频
     */
    public void setPointMode(boolean value) {
        // Leaving point mode also drops the point queue, so a later return to point mode needs
        // updatePointPlayListData again.
        mIsPointMode = value;

        if (!mIsPointMode) {
            getModel().setPointPlayQueue((PlayQueue) null);
        }
    }


    /**
     * @param isLoop
     * @param categoryListBean
     * @param currentList
     */
    public void updateCurrentPlayListData(boolean isLoop, CategoryListBean categoryListBean, List<VodVideoRecommendDataBean>
            currentList) {
        // Makes currentList the main queue, headed by its first item, and updates the view by
        // where the old current item sits in the new list: absent reloads and initializes the
        // playing mark, index 0 reloads with -1, any other index reloads at that index (e.g. 3).
        // On first play the recommend listener also learns which item matches the current video.
        if (null != currentList && currentList.size() > 0) {
            LogUtil.i(TAG, "updateCurrentPlayListData listName:" + currentList.get(0).name);
            String plId = getPlId(currentList.get(0));
            if (null != playerStatistics) {
                // The playlist id comes from the first item through getPlId and must parse as an
                // int, because Integer.parseInt is used.
                if (!StringUtil.isEmpty((CharSequence) plId)) {
                    playerStatistics.setPlaylistId(Integer.parseInt(plId));
                }

                playerStatistics.setCategory(categoryListBean);
                playerStatistics.setDataType(categoryListBean == null ? "" : Integer.toString
                        (categoryListBean.dataType));
            }
        }
        int type = categoryListBean == null ? 0 : categoryListBean.dataType;
        boolean isContain = false;//Model中的当前项是否在新列表中
        boolean isHead = true;//当前项是否在新列表的头部
        PlayQueue mQueue = null;
        int playIndex = 0;
        if (getModel().getPlayQueue() != null) {
            // A null currentList throws here; the catch falls back to index 0 at the head and
            // isContain stays false.
            try {
                VodVideoRecommendDataBean mDataBean = getModel().getPlayQueue().getCurrent();
                isContain = currentList.contains(mDataBean);
                playIndex = currentList.indexOf(mDataBean);
                isHead = playIndex == 0;
            } catch (Exception e) {
                playIndex = 0;
                isHead = true;
            }
        }

        VodVideoRecommendDataBean recommendDataBean = null;
        if (null != currentList && currentList.size() > 0) {
            recommendDataBean = currentList.get(0);
        }
        mQueue = PlayQueue.create().setLooping(isLoop).setPosition(type).setRecommendList
                (currentList).setCategory(categoryListBean).setRecommend
                (recommendDataBean);

        getModel().setPlayQueue(mQueue);

        if (getView() != null) {
            //更新VodPlayerView 推荐列表
            if (!isContain) {
                ((VodPlayerView) getView()).setRecommendList(currentList);
                updatePlayingPosition(true);
            } else if (isHead) {
                ((VodPlayerView) getView()).setRecommendList(currentList, -1);
                updatePlayingPosition(false);
            } else {
                ((VodPlayerView) getView()).setRecommendList(currentList, playIndex);
                updatePlayingPosition(false);
            }
        }

        // First play is handled once: the flag is cleared before the listener call, so an
        // exception from the listener does not repeat it.
        if (mIsFirstPlay) {
            mIsFirstPlay = false;
            if (null != recommendListener) {
                try {
                    VodVideoRecommendDataBean mDataBean = getModel().getPlayQueue().findByVideoId(getModel()
                            .getVideoId());
                    recommendListener.onRecommendSelected(categoryListBean, mDataBean, true);
                    if (playerStatistics != null && mDataBean != null) {
                        playerStatistics.setRecommendType(mDataBean.type);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Marks the playing item by the model video id's index in the main queue; isInit is passed to
     * the view unchanged.
     */
    private void updatePlayingPosition(boolean isInit) {
        if (getView() != null && getModel().getPlayQueue() != null) {
            int position = getModel().getPlayQueue().indexOf(getModel().getVideoId());
            getView().setPlayingPosition(position, isInit);
        }
    }

    /**
     * Builds the point-mode queue without a current item; playNext in point mode starts from its
     * first entry unless a pending id is set.
     */
    public void updatePointPlayListData(boolean isLoop, CategoryListBean categoryListBean, List<VodVideoRecommendDataBean>
            currentList) {
        if (getModel() != null) {
            int type = categoryListBean == null ? 0 : categoryListBean.dataType;
            PlayQueue mQueue = PlayQueue.create().setLooping(isLoop).setPosition(type)
                    .setRecommendList(currentList).setCategory(categoryListBean);
            getModel().setPointPlayQueue(mQueue);
        }
    }

    /**
     * Stores the non-looping secondary list used by playRecommendItem and shows it in the view.
     */
    public void updateOtherPlayList(CategoryListBean categoryListBean, List<VodVideoRecommendDataBean> listBeen) {
        getModel().setOtherPlayQueue(PlayQueue.create().setLooping(false).setPosition(0).setRecommendList
                (listBeen).setCategory(categoryListBean));
        if (getView() != null) {
            ((VodPlayerView) getView()).setOtherRecommendList(listBeen);
        }
    }

    /**
     * Stores point fields, forwards video info to statistics with ids defaulting to "0", and
     * records point info when type is -1 and mdid is set, else step 40. Share data is copied into
     * ShareInfo and the model; without share info the model's share info is cleared.
     */
    public void setVideoInfo(VideoInfoEntity.VideoInfo videoInfo, int type, String mdid, String refId, String dataNo) {
        this.refMdid = refId;
        this.dataNo = dataNo;
        if (getModel() == null) {
            return;
        }
        if (playerStatistics != null && videoInfo != null) {
            playerStatistics.setFromRecommend(true);
            playerStatistics.setVideoInfo(videoInfo);
            playerStatistics.setVideoId(TextUtils.isEmpty(videoInfo.videoId) ? "0" : videoInfo.videoId);
            playerStatistics.setPlId(TextUtils.isEmpty(videoInfo.plId) ? "0" : videoInfo.plId);
            playerStatistics.onVideoInfoReady();
            PlayFlowContext.getInstance().showMode = Integer.toString(videoInfo.showMode);
            if (-1 == type && !TextUtils.isEmpty(mdid)) {
                playerStatistics.setPointInfo(mdid, this.dataNo);
            } else {
                playerStatistics.setStep("40");
            }
        }
        getModel().setVideoInfo(videoInfo);
        if (videoInfo != null && videoInfo.shareInfo != null) {
            try {
                final ShareInfo shareInfo = ShareInfo.getInstance();
                shareInfo
                        .setVideoName(videoInfo.videoName)
                        .setTitle(videoInfo.shareInfo.title)
                        .setUrl(videoInfo.shareInfo.url)
                        .setImage(videoInfo.shareInfo.image);
                // The cover is loaded asynchronously; its bitmap is attached to the same ShareInfo
                // object when it arrives, and a failed load leaves it without one.
                ImageLoader.loadBitmap(BaseApplication.getContext(), (Object) videoInfo.shareInfo.image,
                        (BitmapCallback) new BitmapCallback() {

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        shareInfo.setBitmap(bitmap);
                    }

                    @Override
                    public void onFailed() {
                    }
                });
                getModel().setShareInfo(shareInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            getModel().setShareInfo((ShareInfo) null);
        }

    }

    /**
     * Rebuilds the definition menu from the auth sources, checking the item whose definition
     * equals the current router's. A click takes the asynchronous path when
     * isAsyncDefinitionEnabled allows it, otherwise the synchronous reset path.
     */
    public void refreshDefinitionList() {
        if (getView() != null) {
            getView().clearDefinitionList();
            getView().resetDefinitionPanel();
            if (getModel().getAuthData() == null
                    || getModel().getAuthData().videoSources == null
                    || getModel().getAuthData().videoSources.size() <= 0) {
                return;
            }
            for (final PlayerAuthRouterEntity routerEntity : getModel().getAuthData().videoSources) {
                boolean isChecked = false;
                if ((getModel().getCurrentRouter() != null)
                        && (routerEntity.definition == getModel()
                        .getCurrentRouter().definition)) {
                    isChecked = true;
                }
                getView().addDefinitionItem(routerEntity,
                        isChecked, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!ObjectUtil.isNull(mVideoPlayer)) {
                                    if (isAsyncDefinitionEnabled()) {
                                        mVideoPlayer.setAsyncSwitching(true);
                                        asyncChangeDefinition(v, routerEntity);
                                    } else {
                                        mVideoPlayer.setAsyncSwitching(false);
                                        changeDefinition(v, routerEntity);
                                    }

                                }
                            }
                        });
            }
        }
    }

    /**
     * Synchronous switch; returns for a null or unchanged definition. A definition with a URL or
     * not requiring payment is applied by stopping the old P2P task, setting router and
     * definition, resetting the player, resetting retries and calling refreshPlayUrl; a pay-only
     * one pauses and shows its pay tips.
     */
    @VodFlowBeforeExcuteAnnotation(bid = "01", isCompleteLog = false, isPublic = true, step = "29")
    private void changeDefinition(View view, PlayerAuthRouterEntity routerEntity) {
        WorkFlowLog.addParam("", "false");
        PlayerAuthRouterEntity curDefinition = getModel().getCurrentRouter();
        if (routerEntity == null) {
            return;
        }

        if (curDefinition != null
                && curDefinition.definition == routerEntity.definition) {
            return;
        }
        if ((routerEntity.url != null && !routerEntity.url.trim().equals(""))
                || routerEntity.needPay != 1) {
            LogWorkFlow.d(getFlowId(), getClass().getName(), StringUtil.buildLogDetail("changeDefinition", "onClick"
                    , "videoDefinition:" + routerEntity.name));

            mFlowType = 4;
            setResetMode(1);
            if (p2pManager != null) {
                p2pManager.stopTask(getModel().getVideoId(), getModel().getDefinition());
            }
            getModel().getAuthManager().setRouter(routerEntity);
            getModel().getAuthManager().setDefinition(routerEntity.definition);
            if (playerStatistics != null) {
                playerStatistics.setDefinition(routerEntity.definition);
                playerStatistics.setRouter(routerEntity);
                playerStatistics.setSwitching(true);
            }

            if (mVideoPlayer != null) {
                mVideoPlayer.reset(true);
            }

            if (getView() != null) {
                getView().onDefinitionSelected(view);
                if (getModel().getCurrentRouter() != null) {
                    ToastUtil.show(getActivity().getString(R
                            .string.player_toast_definition_change_success, getModel().getCurrentRouter().name));
                }
            }
            getModel().resetRetry();
            if (playerStatistics != null) {
                playerStatistics.onDefinitionChanged();
                playerStatistics.setDomainIndex(getModel().getRetryIndex());
            }
            FreeManager.setChecked(false);
            refreshPlayUrl();
        } else {
            if (mVideoPlayer != null) {
                mVideoPlayer.pause();
            }

            if (getView() != null) {
                getView().showPayTips(routerEntity.tips, false);
            }
        }
    }

    /**
     * Synchronous switch by definition number with the steps of changeDefinition but without its
     * same-definition and payment checks. With no matching source the router and name stay null;
     * with several matches the last wins.
     */
    @Override
    public void changeQuality(int quality) {
        PlayerAuthRouterEntity routerEntity = null;
        String definitionName = null;
        for (PlayerAuthRouterEntity element : getModel().getAuthData().videoSources) {
            if (element != null && element.definition == quality) {
                definitionName = element.name;
                routerEntity = element;
            }
        }

        mFlowType = 4;
        setResetMode(1);
        if (p2pManager != null) {
            p2pManager.stopTask(getModel().getVideoId(), getModel().getDefinition());
        }
        getModel().getAuthManager().setRouter(routerEntity);
        getModel().getAuthManager().setDefinition(quality);
        if (playerStatistics != null) {
            playerStatistics.setDefinition(quality);
            playerStatistics.setRouter(routerEntity);
            playerStatistics.setSwitching(true);
        }
        if (mVideoPlayer != null) {
            mVideoPlayer.reset(true);
        }

        if (getView() != null) {
            getView().setDefinitionName(definitionName);
            if (getModel().getCurrentRouter() != null) {
                ToastUtil.show(getActivity().getString(R.string.player_toast_definition_change_success, getModel().getCurrentRouter().name));
            }
        }
        getModel().resetRetry();
        if (playerStatistics != null) {
            playerStatistics.onDefinitionChanged();
            playerStatistics.setDomainIndex(getModel().getRetryIndex());
        }
        FreeManager.setChecked(false);
        refreshPlayUrl();
    }


    /**
     * Creates and initializes the P2P manager once, when the build flag, P2pConfig and ImgoP2pMgr
     * all allow it, and starts it on every call. Trial mode and trial tips are cleared and the
     * recommend tip hidden before the base class sends the request.
     */
    @Override
    public void requestAuth() {
        if (P2P_ENABLE && P2pConfig.getInstance().isEnabled() && ImgoP2pMgr.getInstance().hasInit()) {
            if (p2pManager == null) {
                p2pManager = new P2pPlayerManager(getActivity());
                p2pManager.setEnabled(GlobalConfig.isP2pEnabled);
                p2pManager.init();
                LogWorkFlow.d(getFlowId(), getClass().getName(), StringUtil
                        .buildLogDetail(new String[]{"doAuth", ""}));
            }
        }
        if (p2pManager != null) {
            p2pManager.start();
        }
        mIsJustLook = false;
        if (getView() != null)
            getView().hideRecommendTip();
        if (playerStatistics != null) {
            playerStatistics.setFreeTryTips((PlayerAuthDataEntity.AuthButtons) null);
        }

        super.requestAuth();
    }

    /**
     * Refreshes the definition menu, then plays the current router when it has a non-blank URL,
     * after syncing the barrage position.
     */
    @Override
    public void playWithRouter() {
        refreshDefinitionList();
        if (getModel().getCurrentRouter() != null && getModel().getCurrentRouter().url != null
                && !getModel().getCurrentRouter().url.trim().equals("")) {

            if (playerStatistics != null) {
                playerStatistics.setRouter(getModel().getCurrentRouter());
            }
            if (ObjectUtil.notNull(barragePresenter)) {
                BarragePlayerPresenter playerPresenter = barragePresenter.getPlayerPresenter();
                if (ObjectUtil.notNull(playerPresenter)) {
                    playerPresenter.syncPosition();
                }
            }
            super.playWithRouter();
        } else {
            // A pay-only router without a URL drops to a lower definition, which calls
            // playWithRouter again; the loop ends at the first playable definition or when no
            // lower one exists. Any other empty router shows a URL error.
            if (getModel().getCurrentRouter() != null && getModel().getCurrentRouter().needPay == 1) {
                LogWorkFlow.d(getFlowId(), getClass().getName(), StringUtil
                        .buildLogDetail(new String[]{"doRouter", "definition need to pay"}));
                switchToLowerDefinition(true);
            } else {
                if (getView() != null) {
                    getView().showUrlError();
                    ToastUtil.show(R.string.player_fail_to_get_video_url);
                }
            }
        }
    }


    /**
     * With is_higher true, asks the model for a lower definition and plays it, or returns false
     * with a toast when none exists. With false it only resumes the player. Both success paths
     * hide the auth error and return true.
     */
    public boolean switchToLowerDefinition(boolean is_higher) {
        boolean findDefinition = true;
        if (is_higher) {
            if (getModel().selectLowerDefinition()) {
                if (playerStatistics != null) {
                    playerStatistics.setDefinition(getModel().getDefinition());
                    playerStatistics.setRouter(getModel().getCurrentRouter());
                }
                playWithRouter();
            } else {
                //如果没有合适的清晰度了
                if (getView() != null) {
                    ToastUtil.showToastLong(R.string.dont_exsit_lower_definition);
                }
                findDefinition = false;
                return findDefinition;
            }

        } else {
            if (mVideoPlayer != null) {
                mVideoPlayer.start();
            }
        }
        if (getView() != null) {
            getView().hideAuthError();
        }
        return findDefinition;
    }


    /**
     * Reports a pay click with source 1080 and tag 10001, then opens the pay page for the current
     * video.
     */
    public void showVipDialog() {
        if (playerStatistics != null) {
            VipSource.set("1080");
            playerStatistics.onPayClick(10001, "", true);
        }
        goToPayPage(getModel().getVideoId(), "", getModel().getPayUrl());
    }

    /**
     * Reports the same source with tag 30001 but opens nothing.
     */
    public void showVipDialogSimple() {
        if (playerStatistics != null) {
            VipSource.set("1080");
            playerStatistics.onPayClick(30001, "", true);
        }
    }

    /**
     * Prefers a downloaded file at the current definition unless this video's local playback
     * already failed, and plays it directly. Otherwise it fetches the remote URL when the current
     * router has a URL and the auth data lists domains; with a URL but no domains it only logs,
     * and with no URL it shows a URL error.
     */
    @Override
    public void refreshPlayUrl() {
        if (null != playerStatistics) {
            playerStatistics.setLocalPreferred(false);
        }
        loadLocalPathIfExists();
        //本地有缓存文件则直接播放
        if (getModel().getVideoId() != null && !getModel().getVideoId().equals(mErrorVideoId) && mLocalPath != null) {
            LogWorkFlow.i(getFlowId(), getClass().getName(), StringUtil.buildLog(new String[]{
                    "[\u89c6\u9891\u7528\u6237\u5df2\u4e0b\u8f7d]getPlayUrl", "Play Local file. Path:"
                    + mLocalPath}));
            // Local play clears the backup URL and extra info so no remote fallback data from an
            // earlier URL remains.
            getModel().setRealUrl(mLocalPath);
            getModel().setPlayUrl(mLocalPath);
            getModel().setBackupUrl((String) null);
            getModel().setExtraInfo(null);

            if (playerStatistics != null) {
                playerStatistics.setPlaySource(3);
            }
            if (mVideoPlayer != null) {
                mVideoPlayer.setStreamKey(getModel().getDefinition());
            }
            startPlayVideo();
            return;
        }
        if (getModel().getCurrentRouter() != null && getModel().getCurrentRouter().url != null
                && !getModel().getCurrentRouter().url.equals("")) {
            if (getModel().getAuthData() == null || getModel().getAuthData().videoDomains == null
                    || getModel().getAuthData().videoDomains.isEmpty()) {
                LogUtil.i("", "getPlayerUrl, no domain data, won't get playing url and return!!");
            } else {
                getPlayerUrlFromRemote();
            }

        } else {
            if (getView() != null) {
                getView().showUrlError();
                ToastUtil.show(R.string.player_fail_to_get_video_url);
            }
        }
    }

    /**
     * mIsLocalPlay is set when any download exists, but mLocalPath only when its definition
     * matches the model's. Example: a file at definition 2 while playing 3 sets mIsLocalPlay and
     * leaves mLocalPath null, so playback goes remote and async switching is off. Exceptions clear
     * mLocalPath.
     */
    private void loadLocalPathIfExists() {
        try {
            LocalVideoManager localVideoManager = PlayerManager.getInstance()
                    .getLocalVideoManager();
            if (!ObjectUtil.isNull(localVideoManager)) {
                DownloadInfo fileInfo = localVideoManager
                        .getDownloadInfo(NumericUtil.parseInt(getModel().getVideoId()));
                if ((fileInfo != null) && (fileInfo.getFilePath() != null)
                        && (!fileInfo.getFilePath().trim().equals(""))) {
                    mIsLocalPlay = true;
                }
                if ((fileInfo != null)
                        && (fileInfo.getDefinition() != null)
                        && (fileInfo.getDefinition().intValue() == getModel().getDefinition())) {
                    mLocalPath = fileInfo.getFilePath();
                } else {
                    mLocalPath = null;
                }
                if (null != playerStatistics) {
                    playerStatistics.setLocalPath(mLocalPath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mLocalPath = null;
        }
    }


    /**
     * Marks play source 0, lets the base class fetch the URL, then records the domain and retry
     * index the base class chose.
     */
    private void getPlayerUrlFromRemote() {
        if (playerStatistics != null) {
            playerStatistics.setPlaySource(0);
        }
        super.refreshPlayUrl();
        if (playerStatistics != null) {
            playerStatistics.setDomain(getModel().getDomain());
            playerStatistics.setDomainIndex(getModel().getRetryIndex());
        }
    }

    /**
     * Shows the definition name and gives the P2P task the duration in seconds; 2,700,000 ms
     * becomes 2700.
     */
    @Override
    @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "22")
    public void onVideoPrepared(ImgoPlayer mp) {
        if (mPendingTimer != null) {
            mPendingTimer.onPrepared();
        }
        if (getView() != null && getModel().getCurrentRouter() != null) {
            getView().setCurrentDefinitionName(getModel().getCurrentRouter().name);
        }

        if (p2pManager != null) {
            ImgoP2pTask imgoP2pTask = p2pManager.getTask(getModel().getVideoId(), getModel()
                    .getDefinition());
            p2pManager.setDuration(imgoP2pTask, mp.getDuration() / 1000);
        }
        super.onVideoPrepared(mp);

    }

    /**
     * On content start the ad SDK resumes its player events, statistics get the point fields and
     * the barrage player resumes.
     */
    @Override
    @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "32")
    public void onVideoStart() {
        super.onVideoStart();
        //广告恢复播放
        if (mAdContainer != null) {
            AdManager.getInstance()
                    .notifyEvent(NoticeControlEvent.RESUMEPLAYER);
        }
        if (playerStatistics != null) {
            playerStatistics.setRefMdid(refMdid);
            playerStatistics.setDataNo(dataNo);
            playerStatistics.onStart();
        }
        if (ObjectUtil.notNull(barragePresenter)) {
            BarragePlayerPresenter playerPresenter = barragePresenter.getPlayerPresenter();
            if (ObjectUtil.notNull(playerPresenter)) {
                playerPresenter.resume();
            }
        }
    }

    /**
     * Ads get a pause event only when the user paused; statistics and barrage pause on every
     * pause.
     */
    @Override
    @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "31")
    public void onVideoPause() {
        super.onVideoPause();
        if (mIsPausedByUser && mAdContainer != null) {
            //广告暂停
            AdManager.getInstance()
                    .notifyEvent(NoticeControlEvent.PAUSEPLAYER);
        }
        if (playerStatistics != null) {
            playerStatistics.onPause();
        }
        if (ObjectUtil.notNull(barragePresenter)) {
            BarragePlayerPresenter playerPresenter = barragePresenter.getPlayerPresenter();
            if (ObjectUtil.notNull(playerPresenter)) {
                playerPresenter.pause();
            }
        }
    }

    /**
     * Per-tick work for the content player: barrage sync, statistics, P2P progress (not during
     * ads), the remote play record, the skip-to-end check, then the next-episode tip in normal
     * mode or the end notice in point mode.
     */
    @Override
    public void onVideoProgress(ImgoPlayer mp, int current, int duration, int percent) {
        //投屏预加载的播放器只回调给外部
        if (mp != null && mp.getTag().equals("")) {
            if (playerCallback != null) {
                playerCallback.onCastProgress(mp.getTag());
            }
            return;
        }


        super.onVideoProgress(mp, current, duration, percent);

        // When the barrage needs syncing and has ended at this position, the flag is cleared and
        // the rest of this tick is skipped, statistics and P2P progress included.
        if (BarrageManager.getInstance().isOpen()
                && getView().getBarragePlayerView() != null
                && getView().getBarragePlayerView().needSync
                && barragePresenter != null) {
            BarragePlayerPresenter playerPresenter = barragePresenter
                    .getPlayerPresenter();
            if (ObjectUtil.notNull(playerPresenter)) {
                boolean isEnded = playerPresenter
                        .isEnded(current);
                if (isEnded) {
                    getView().getBarragePlayerView().needSync = false;
                    return;
                }
            }
        }

        if (duration % 1 == 0) {
            if (barragePresenter != null) {
                BarragePlayerPresenter playerPresenter = barragePresenter
                        .getPlayerPresenter();
                if (ObjectUtil.notNull(playerPresenter)) {
                    playerPresenter.onProgress(current);
                }
            }
        }
        if (playerStatistics != null) {
            playerStatistics.onProgress(current, duration);
        }


        if (p2pManager != null && !AdManager.getInstance().isAdShowing()) {
            ImgoP2pTask imgoP2pTask = p2pManager.getTask(getModel().getVideoId(), getModel()
                    .getDefinition());
            p2pManager.updateProgress(imgoP2pTask, current, false);
        }

        if ((duration * percent) % 60000 == 0) {
            saveRemotePlayRecord();
        }

        // Runs every tick, so the skip-to-end check fires during the whole second that equals the
        // head point.
        checkHeadPoint(mp);


        if (isNormalMode()) {
            // In the recommend window the next queue item's title is offered as a tip; statistics
            // count it only when the view showed it, category info exists and the item type is 0
            // or 8.
            if (isRecommendTime(mp)) {
                PlayQueue mQueue = getModel().getPlayQueue();
                if (mQueue != null) {
                    VodVideoRecommendDataBean recommendDataBean = mQueue.getNext(getModel()
                            .getVideoId());

                    if (null != recommendDataBean && null != getView()) {
                        //判断当前状态能不能显示下一集提示
                        boolean isNeedShow = getView().showNextTip(recommendDataBean.title);
                        CategoryListBean categoryListBean = mQueue.getCategory();
                        if (categoryRecommendInfoMap != null && categoryListBean != null) {
                            VodVideoCategoryEntity.VideoRecommendInfo recommendInfo = categoryRecommendInfoMap.get(categoryListBean);
                            if (isNeedShow && recommendInfo != null &&
                                    (recommendDataBean.type == 0
                                            || recommendDataBean.type == 8) && null !=
                                    playerStatistics) {
                                playerStatistics.onRecommendShow(recommendInfo, recommendDataBean);
                            }
                        }
                    }
                }
            } else {
                if (getView() != null) {
                    getView().hideNextTip();
                    getView().hideOuterNotify();
                }
            }
        } else {
            // Point mode: inside the full-screen window the player is paused once, when the
            // position reaches startPause and the view reports the notice scrolled.
            if (isOuterNotifyTime(mp)) {
                PlayerAuthDataEntity.PointEntity pointEntity = getModel().getHeadPoint();
                // startPause is the head point minus 2000 when the point exceeds 2000, otherwise
                // the duration minus 2000.
                int time = 2000;
                int startPause;
                if (pointEntity != null && pointEntity.pointStart > time) {
                    startPause = pointEntity.pointStart - time;
                } else {
                    startPause = mp.getDuration() - time;
                }
                LogUtil.e(TAG, "last second:" + (mp.getCurrentPosition() >= startPause) + ",isOuterNotifyViewScrolled:" +
                        getView().isOuterNotifyScrolled() + ",mIsOuterNotifyPaused:" + mIsOuterNotifyPaused);
                if (mp.getCurrentPosition() >= startPause && null != getView() && getView()
                        .isOuterNotifyScrolled()) {
                    if (!mIsOuterNotifyPaused) {
                        if (mVideoPlayer != null) {
                            mVideoPlayer.pause();
                        }
                        mIsOuterNotifyPaused = true;
                    }
                }
            } else {
                if (getView() != null) {
                    getView().hideOuterNotify();
                    getView().hideNextTip();
                }
            }
        }
    }

    /**
     * Maps a P2P proxy path back to the original URL before statistics record it.
     */
    @Override
    public void onVideoUrlInfo(String path, int what, int extra) {
        super.onVideoUrlInfo(path, what, extra);
        if (p2pManager != null) {
            path = p2pManager.getOriginalUrl
                    (path, NumericUtil.parseInt(getModel().getVideoId(), -1),
                            getModel().getDefinition());
        }

        if (playerStatistics != null) {
            playerStatistics.onUrlInfo(path, what, extra);
        }

    }

    /**
     * Applied at render start; points are seconds, positions ms. Without list loop, a tail point
     * inside the duration is sought to. With list loop, in the last 3 seconds it seeks to the tail
     * point when skipping is on, else to 0; elsewhere, at the head point second with skipping on,
     * it seeks to the tail point or 0. Example: tail point 90 seeks to 90000 ms.
     */
    private void checkSkipPoints(ImgoPlayer mp) {
        if (mp == null) {
            return;
        }

        if (isJustLookMode()) {
            return;
        }

        int sec = mp.getCurrentPosition();
        int duration = mp.getDuration();
        // Invalid positions, a zero duration or a position past the end skip all checks.
        if (sec < 0 || duration <= 0 || sec > duration) {
            return;
        }

        PlayerAuthDataEntity.PointEntity mTailPoint = getModel().getTailPoint();
        PlayerAuthDataEntity.PointEntity mHeadPoint = getModel().getHeadPoint();
        if (!mp.isListLoop()) {
            if (SkipPointUtil.isSkipEnabled() && mTailPoint != null) {
                int tailStart = mTailPoint.pointStart;
                if (tailStart > 0 && (tailStart < (duration / 1000))) {
                    mp.seekTo(tailStart * 1000);
                }
            }
        } else if ((sec / 1000) >= (duration / 1000 - 3)) {
            if (SkipPointUtil.isSkipEnabled()) {
                if (mTailPoint != null) {
                    int tailStart = mTailPoint.pointStart;
                    if (tailStart > 0 && (tailStart < (duration / 1000))) {
                        mp.seekTo(tailStart * 1000);
                    }
                }
            } else {
                mp.seekTo(0);
            }
        } else {
            if (mHeadPoint != null) {
                int headEnd = mHeadPoint.pointStart;
                if (((sec / 1000) == headEnd) && SkipPointUtil.isSkipEnabled()) {
                    if (mTailPoint != null && mTailPoint.pointStart > 0 && (mTailPoint
                            .pointStart < (duration / 1000))) {
                        mp.seekTo(mTailPoint.pointStart * 1000);
                    } else {
                        mp.seekTo(0);
                    }
                }
            }

        }
    }

    /**
     * When skipping is on, not in trial, and the current second equals the head point (below the
     * duration in seconds), the player skips to the end, the view is told not to save progress on
     * reset, and the next item plays. Example: head point 2580 in a 2700 s video fires at
     * 2,580,000 to 2,580,999 ms.
     */
    private void checkHeadPoint(ImgoPlayer mp) {
        if (mp == null) {
            return;
        }

        if (isJustLookMode()) {
            return;
        }

        if (!SkipPointUtil.isSkipEnabled()) {
            return;
        }

        int sec = mp.getCurrentPosition();
        int duration = mp.getDuration();
        if (sec < 0 || duration <= 0 || sec > duration) {
            return;
        }

        PlayerAuthDataEntity.PointEntity mHeadPoint = getModel().getHeadPoint();
        if (mHeadPoint != null) {
            int headEnd = mHeadPoint.pointStart;
            if ((headEnd < (duration / 1000)) && ((sec / 1000) == headEnd)) {
                mp.skipToEnd();
                if (getView() != null) {
                    //不记录播放进度
                    getView().setNeedSaveWhenReset(false);
                }
                playNext(false);
            }
        }
    }

    /**
     * Logs, reports completion and the content end to ads, saves both play records, then advances;
     * only when playNext finds nothing does the completion and replay view appear.
     */
    @Override
    @VodFlowBeforeExcuteAnnotation(bid = "01", isCompleteLog = false, isPublic = true, step = "36")
    public void onVideoCompletion(ImgoPlayer mp) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("", getModel().getVideoId());
        param.put("videoName", getModel().getVideoName());
        WorkFlowLog.addParams(param);
        if (playerStatistics != null) {
            playerStatistics.onCompletion();
        }
        AdManager.getInstance().notifyEvent(NoticeControlEvent.CONTENT_ONEND);
        saveLocalPlayRecord();
        saveRemotePlayRecord();
        if (!playNext(true)) {
            if (getView() != null) {
                getView().showCompletionView();
                getView().hideControls();
                getView().hideTopBar();
                getView().showReplayButton();
                getView().hideRecommendTip();

            }
        }
    }

    /**
     * Buffering start is logged with the URL and duration and passed to statistics and the barrage
     * player.
     */
    @Override
    @VodFlowBeforeExcuteAnnotation(bid = "01", isCompleteLog = false, isPublic = true, step = "27")
    public void onVideoStartBuffer(int isonlyaudio) {
        super.onVideoStartBuffer(isonlyaudio);
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("", getModel().getVideoId());
        param.put("url", getModel().getPlayUrl());
        if (mVideoPlayer != null) {
            param.put("duration", String.valueOf(mVideoPlayer.getDuration()));
        }
        WorkFlowLog.addParams(param);
        if (playerStatistics != null) {
            playerStatistics.onBufferStart(isonlyaudio);
        }
        if (ObjectUtil.notNull(barragePresenter)) {
            BarragePlayerPresenter playerPresenter = barragePresenter.getPlayerPresenter();
            if (ObjectUtil.notNull(playerPresenter)) {
                playerPresenter.onBufferStart();
            }
        }
    }

    /**
     * Buffering end goes to statistics and the barrage player.
     */
    @Override
    @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "28")
    public void onVideoEndBuffer(int isonlyaudio) {
        super.onVideoEndBuffer(isonlyaudio);
        if (playerStatistics != null) {
            playerStatistics.onBufferEnd(isonlyaudio);
        }
        if (ObjectUtil.notNull(barragePresenter)) {
            BarragePlayerPresenter playerPresenter = barragePresenter.getPlayerPresenter();
            if (ObjectUtil.notNull(playerPresenter)) {
                playerPresenter.onBufferEnd();
            }
        }

    }

    private boolean isNormalMode() {
        return !mIsPointMode;
    }

    /**
     * True in the last 5 s of a video of at least 30 s, outside trial mode. With skipping on and a
     * head point above 5, the window starts 5 s before that point instead; head point 2580 gives
     * 2,575,000 ms to the end.
     */
    @Override
    protected boolean isRecommendTime(ImgoPlayer mp) {
        PlayerAuthDataEntity.PointEntity mHeadPoint = getModel().getHeadPoint();
        if (mp == null || mp.getDuration() < 30 * 1000) {
            return false;
        }
        if (isJustLookMode()) {
            return false;
        }

        //默认推荐状态时间为距离结尾5秒钟
        int startTime = mp.getDuration() - 1000 * 5;
        int endTime = mp.getDuration();
        if (SkipPointUtil.isSkipEnabled() && mHeadPoint != null && mHeadPoint.pointStart > 5) {
            startTime = mHeadPoint.pointStart * 1000 - 1000 * 5;
        }

        if (isInRange(mp.getCurrentPosition(), startTime, endTime)) {
            return true;
        }
        return false;
    }

    /**
     * 全屏时是否到了结尾提示时间
     *
     * @param mp
     * @return
     */
    private boolean isOuterNotifyTime(ImgoPlayer mp) {

        // Same window as isRecommendTime, but only in full screen; an exception counts as false.
        boolean result = false;
        //默认推荐状态时间为距离结尾5秒钟
        int startTime = 0;
        startTime = mp == null ? 0 : mp.getDuration() - 1000 * 5;

        int endTime = 0;
        endTime = (mp == null ? 0 : mp.getDuration());
        PlayerAuthDataEntity.PointEntity mHeadPoint = getModel().getHeadPoint();
        if (SkipPointUtil.isSkipEnabled() && mHeadPoint != null && mHeadPoint.pointStart > 5) {
            startTime = mHeadPoint.pointStart * 1000 - 1000 * 5;
        }

        try {
            if (getView() == null || !getView().isFullScreen())
                return false;

            if (mp == null || mp.getDuration() < 30 * 1000 || isJustLookMode())
                return false;

            if (isInRange(mp.getCurrentPosition(), startTime, endTime)) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * At the end of playback the end recommendation appears when the main queue has items, and the
     * ad layout is refreshed.
     */
    protected void onPlayEnd() {
        if (getView() != null) {
            if (getModel().getPlayQueue() != null && getModel().getPlayQueue().getList() != null && getModel().getPlayQueue()
                    .getList().size() > 0) {
                getView().showEndRecommend();
            }
            getView().updateAdLayout();
        }
    }

    /**
     * At a trial end with stored error info, leaves trial mode and shows the purchase view; true
     * tells playNext the end was handled and nothing else should play.
     */
    private boolean checkJustLookEnd() {
        //如果是免费试看,显示购买提示
        if (isJustLookMode()) {
            if (getModel().getAuthManager().getErrorInfo() != null) {
                if (getView() != null)
                    getView().hideJustLookView();
                mIsJustLook = false;
                authErrorForOthers(getModel().getAuthManager().getErrorInfo());
                return true;
            }
        }
        return false;
    }

    /**
     * Picks and plays the following item. Normal mode takes the queue item after the current
     * video, or the pending id after setNeedRecommend(false), falling back to the first item; an
     * empty queue toasts and returns false. Point mode starts from the point queue's first item
     * unless a pending id is set. Returns true once a switch or trial end happened.
     */
    @Override
    protected boolean playNext(boolean isAutoPlay) {
        super.playNext(isAutoPlay);
        if (isAutoPlay) {
            WorkFlowLog.Builder builder = new WorkFlowLog.Builder();
            builder.setPublic(true).setBid("01").setSessionId(PlayFlowContext.getInstance().sessionId).setClassName(getClass()
                    .getSimpleName()).setMethod("playNext").setStep("39").addParam
                    ("", getModel().getVideoId()).addParam("videoName", getModel().getVideoName());

            builder.build().send();
        }

        //如果是免费试看,显示购买提示,不播放下一集
        if (checkJustLookEnd()) {
            return true;
        }

        if (!mIsPointMode) {
            PlayQueue mPlayQueue = getModel().getPlayQueue();
            if (mPlayQueue == null) {
                return false;
            }
            VodVideoRecommendDataBean playVidel = mPlayQueue.getNext(getModel()
                    .getVideoId());
            // The pending id overrides the next item only in this case, and both override fields
            // are reset so it applies once.
            if (!mIsRecommendFirst && !TextUtils.isEmpty(mPendingVideoId)&& !"0".equals(mPendingVideoId)) {
                playVidel = mPlayQueue.findByVideoId(mPendingVideoId);
                mIsRecommendFirst = true;
                mPendingVideoId = null;
            }
            // Computed before setRecommend, so it compares the outgoing recommend with the chosen
            // item.
            boolean isClipChanged = isClipChanged(playVidel);

            if (playVidel != null) {
                getModel().setCategory(mPlayQueue.getCategory());
                getModel().setRecommend(playVidel);
            } else if (mPlayQueue.getList() != null && mPlayQueue.getList()
                    .size() > 0) {
                getModel().setCategory(mPlayQueue.getCategory());
                getModel().setRecommend(mPlayQueue.getList().get(0));
            } else {
                if (getView() != null)
                    ToastUtil.show(R.string.play_to_the_end);
                return false;
            }

            VodVideoRecommendDataBean recommendDataBean = getModel().getRecommend();

            if (playerStatistics != null) {
                playerStatistics.setPrevFlag(isAutoPlay ? 1 : 0);
                playerStatistics.setCategory(getModel().getCategory());
                playerStatistics.setRecommend(recommendDataBean, mPlayQueue.indexOf(recommendDataBean.videoId));
                playerStatistics.setFromRecommend(true);
                playerStatistics.setRecommendShowing(true);
                playerStatistics.setPlaylistId(NumericUtil.parseInt(getPlId(recommendDataBean)));
            }

            switchRecommendItem(getModel().getCategory(), recommendDataBean, isAutoPlay, isClipChanged);
        } else {
            //打点播放使用打点播放的列表
            PlayQueue mPlayQueue = getModel().getPointPlayQueue();
            if (mPlayQueue == null || mPlayQueue.getList() == null || mPlayQueue.getList()
                    .size() <= 0) {
                if (getView() != null)
                    ToastUtil.show(R.string.play_to_the_end);
                return false;
            }

            // The point queue's category becomes the model's category before the item is chosen.
            getModel().setCategory(mPlayQueue.getCategory());
            VodVideoRecommendDataBean playVidel = mPlayQueue.getList().get(0);
            if (!TextUtils.isEmpty(mPendingVideoId)&& !"0".equals(mPendingVideoId)) {
                playVidel = mPlayQueue.findByVideoId(mPendingVideoId);
                mPendingVideoId = null;
            }
            getModel().setRecommend(playVidel);

            VodVideoRecommendDataBean recommendDataBean = getModel().getRecommend();

            if (playerStatistics != null) {
                playerStatistics.setPrevFlag(isAutoPlay ? 1 : 0);
                playerStatistics.setCategory(getModel().getCategory());
                playerStatistics.setRecommend(recommendDataBean, 0);
                playerStatistics.setFromRecommend(true);
                playerStatistics.setRecommendShowing(true);
                playerStatistics.setPlaylistId(NumericUtil.parseInt(getPlId(recommendDataBean)));
            }
            boolean isClipChanged = isClipChanged(mPlayQueue.getList().get(0));

            switchRecommendItem(getModel().getCategory(), recommendDataBean, isAutoPlay, isClipChanged);
        }
        return true;
    }

    /**
     * Logs the error with step 26 for codes 300001 to 300004, else 23 or 25 by the player's error
     * state, and resets the barrage player. Code 500005 promotes a pending async target. A failing
     * local file is abandoned for this video and playback restarts through playWithRouter; other
     * errors go to the base class.
     */
    @Override
    public void onVideoError(ImgoPlayer mp, int what, int extra) {

        //视频播放错误打点
        WorkFlowLog.Builder builder = new WorkFlowLog.Builder();
        builder.setPublic(true).setBid("01").setSessionId(PlayFlowContext.getInstance().sessionId).setErrorCode(what)
                .setClassName(getClass().getSimpleName())
                .setMethod("onVideoError").addParam("", getModel().getVideoId())
                .addParam("url", getModel().getPlayUrl());
        if (what != 300001 && what != 300002 && what != 300003
                && what != 300004) {
            if (mVideoPlayer != null && mVideoPlayer.isErrorState()) {
                builder.setStep("23");
            } else {
                builder.setStep("25");
            }
        } else {
            builder.setStep("26");
        }
        builder.build().send();

        if (ObjectUtil.notNull(barragePresenter)) {
            BarragePlayerPresenter playerPresenter = barragePresenter.getPlayerPresenter();
            if (ObjectUtil.notNull(playerPresenter)) {
                playerPresenter.reset();
            }
        }

        //投屏预加载的播放器只回调给外部
        if (mp != null && mp.getTag().equals("")) {
            if (playerCallback != null) {
                playerCallback.onCastError(mp.getTag());
            }
            return;
        }
        if (playerStatistics != null) {
            playerStatistics.onError(what, extra, "");
        }
        if (what == 500005) {
            setTargetInfoToCurrent();
        }
        if (p2pManager != null) {
            p2pManager.stopTask(getModel().getVideoId(), getModel().getDefinition());
        }
        // Recording mErrorVideoId makes refreshPlayUrl skip the local file, so the restart below
        // fetches the remote URL.
        if (mLocalPath != null) {
            LogWorkFlow.i(getFlowId(), getClass().getName(), StringUtil.buildLogDetail(
                    "onVideoError", "onError", "mLocalPath:" + mLocalPath, "what:" +
                            what, "extra:" + extra, "network:" + NetworkUtil.getNetworkName()));

            mLocalPath = null;
            if (playerStatistics != null) {
                playerStatistics.setLocalPath(null);
            }
            mErrorVideoId = getModel().getVideoId();
            if (playerStatistics != null) {
                playerStatistics.setErrorVideoId(mErrorVideoId);
            }
            playWithRouter();
        } else {
            super.onVideoError(mp, what, extra);
        }

    }

    /**
     * Statistics learn about each player instance after the base class handles it; released
     * players are reported the same way.
     */
    @Override
    public void onPlayerCreated(ImgoPlayer mp, boolean isLocal) {
        super.onPlayerCreated(mp, isLocal);
        if (playerStatistics != null) {
            playerStatistics.onPlayerCreated();
        }
    }

    @Override
    public void onPlayerReleased(ImgoPlayer imgoPlayer, boolean isLocal) {
        super.onPlayerReleased(imgoPlayer, isLocal);
        if (playerStatistics != null) {
            playerStatistics.onPlayerReleased();
        }
    }

    /**
     * First frame: detaches the timing overlay, updates statistics, locks the seek bar to 10 s in
     * trial mode, resyncs the barrage, draws skip points on both seek bars and applies
     * checkSkipPoints.
     */
    @Override
    @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "24")
    public void onVideoRenderStart(final ImgoPlayer mp, int videoheight, int videowidth) {
        if (mPendingTimer != null) {
            mPendingTimer.detach(getView());
        }
        super.onVideoRenderStart(mp, videoheight, videowidth);
        if (playerStatistics != null) {
            playerStatistics.setRealUrlEntity(getModel().getRealUrlEntity());
            playerStatistics.onRenderStart(videoheight, videowidth);
        }

        if (isJustLookMode() && getView() != null) {
            getView().hideJustLookBar();
            getView().showJustLookBar();
            getView().lockSeekBar();
            getView().setMaxSeekSeconds(10L);
        }
        if (barragePresenter != null) {
            BarragePlayerPresenter playerPresenter = barragePresenter.getPlayerPresenter();
            if (ObjectUtil.notNull(playerPresenter)) {
                playerPresenter.syncPosition();
            }
        }
        if (barragePresenter != null && getView() != null && getView().getBarragePlayerView() !=
                null) {
            getView().getBarragePlayerView().needSync = true;
            updateBarrageProgress();
        }
        if (getView() != null) {
            if (getView().getExSeekBarPortrait() != null) {
                getView().setSkipPoints(getView().getExSeekBarPortrait(), getModel().getTailPoint(), getModel().getHeadPoint());
            }
            if (getView().getExSeekBarLandScape() != null) {
                getView().setSkipPoints(getView().getExSeekBarLandScape(), getModel().getTailPoint(), getModel().getHeadPoint());
            }
        }
        checkSkipPoints(mp);
    }

    @Override
    public void onVideoRetry(int what, int extra, boolean isStart) {
        if (!isStart) {
            //播放失败后，用上次的host补位
            String dest = getModel().getRealUrl();
            if (dest != null) {
                int begIdx = dest.indexOf("//");
                if (begIdx >= 0) {
                    if (begIdx + 2 < dest.length()) {
                        dest = dest.substring(begIdx + 2);
                        int endIdx = dest.indexOf("/");
                        if (endIdx >= 0) {
                            dest = dest.substring(0, endIdx);
                        }
                    }
                }
                if (mPlayRetryCount == 1) {
                    getModel().setBackupHosts("" +
                            dest);
                } else {
                    getModel().setBackupHosts
                            (getModel().getBackupHosts() + "," + dest);
                }
            }
            // Reset mode 3 is set only when the player is not in error state.
            if (mVideoPlayer != null && !mVideoPlayer.isErrorState()) {
                setResetMode(3);
            }
            playWithRouter();
            if (playerStatistics != null) {
                playerStatistics.setBackupHosts(getModel().getBackupHosts());
                playerStatistics.onRetry(what, extra);
            }
        } else {
            getModel().setBackupHosts("");
            if (playerStatistics != null) {
                playerStatistics.setBackupHosts("");
                playerStatistics.onRetryFailed(what, extra, "");
            }
        }
        super.onVideoRetry(what, extra, isStart);
    }

    /**
     * Statistics record orientation 0; the top bar stays hidden during ads and the end notice is
     * hidden in portrait.
     */
    @Override
    public void onScreenPortrait() {
        super.onScreenPortrait();
        if (null != playerStatistics) {
            playerStatistics.setOrientation(0);
        }
        if (null != getView()) {
            if (AdManager.getInstance().isAdShowing()) {
                getView().hideTopBar();
            }

            getView().hideOuterNotify();
        }
    }

    @Override
    public void onScreenLandscape() {
        super.onScreenLandscape();
        if (null != playerStatistics) {
            playerStatistics.setOrientation(1);
        }
        if (null != getView() && AdManager.getInstance().isAdShowing()) {
            getView().hideTopBar();
        }
    }

    /**
     * Moves the barrage player to the view's current video position; used at render start.
     */
    protected void updateBarrageProgress() {
        if (ObjectUtil.isNull(barragePresenter)) {
            return;
        }
        BarragePlayerPresenter playerPresenter = barragePresenter.getPlayerPresenter();
        if (ObjectUtil.isNull(playerPresenter) || ObjectUtil.isNull(getView())) {
            return;
        }
        playerPresenter.seekTo(getView().getVideoCurrentPos());
    }

    /**
     * Retries the next domain until the retry index reaches min(MAX_RETRY_COUNT, domains - 1),
     * then shows error type 2. With 3 domains indexes 0 and 1 retry and 2 fails; one domain fails
     * at once; no domains gives -1 and fails too. Codes are 2.104.<what>, or 2.103.<what> for a
     * timeout when what is not 200.
     */
    private void onGetPlayUrlFailed(String path, String code, int what, Throwable e,
                   TraceStats traceStats) {
        getModel().cancelRealUrlRequest();
        // Local limit for this fetch; it shadows the field retryCount used by the asynchronous
        // switch.
        int retryCount = Math.min(MAX_RETRY_COUNT, ((VodPlayerModel) getModel()).getDomains().size() - 1);
        mFlowType = 2;
        if (playerStatistics != null) {
            playerStatistics.setDomainIndex(getModel().getRetryIndex());
            playerStatistics.onRealUrlRetry(path, code, retryCount, what, traceStats);
        }
        if (getModel().getRetryIndex() < retryCount) {
            LogUtil.i("", "getPlayerUrl, onFailure, retry");
            getModel().nextDomain();
            refreshPlayUrl();
        } else if (getModel().getRetryIndex() == retryCount || retryCount == -1) {
            LogUtil.i("", "getPlayerUrl, totally failed,  won't retry since already reached max retry limit");

            String errorCode = "2.104." + what;
            int errorTextId = getView() != null ? R.string.player_request_failed : -1;
            if (what != 200) {
                if (null != e && e instanceof SocketTimeoutException) {
                    errorCode = "2.103." + what;
                    if (getView() != null) {
                        errorTextId = R.string.player_request_timeout;
                    }
                }
            } else if (null != e && e instanceof HttpFormatException) {
                errorCode = "";
                if (getView() != null) {
                    errorTextId = R.string.player_request_formatexception;
                    errorCode = "";
                }
            }
            if (getView() != null) {
                getView().showError(2, errorTextId, errorCode);
                ToastUtil.show(R.string.player_fail_to_get_video_url);
            }
            if (mPlayErrorListener != null) {
                mPlayErrorListener.onError(errorCode);
            }
        }
    }

    /**
     * Tells the listener the last item (isNext) or the first item of a non-empty main queue.
     */
    public void notifyPlayListEdge(boolean isNext) {
        PlayQueue mPlayQueue = getModel().getPlayQueue();
        if (null != recommendListener && mPlayQueue != null && mPlayQueue.getList() != null && mPlayQueue.getList()
                .size() > 0) {
            if (isNext) {
                recommendListener.onPlayListEdge(mPlayQueue.getCategory(), mPlayQueue.getList().get(mPlayQueue.getList().size() - 1), isNext);
            } else {
                recommendListener.onPlayListEdge(mPlayQueue.getCategory(), mPlayQueue.getList().get(0), isNext);
            }
        }
    }

    public void setRecommendListener(RecommendListener recommendListener) {
        this.recommendListener = recommendListener;
    }


    /**
     * Opens the pay page with video id "0" and reports the ad skip.
     */
    public void skipAd() {
        LogWorkFlow.i(getFlowId(), getClass()
                .getName(), StringUtil.buildLogDetail("skipAd", "onClick:",
                "skipAd"));
        goToPayPage(String.valueOf(0), "", getModel().getPayUrl
                ());
        if (playerStatistics != null) {
            playerStatistics.onSkipAd();
        }
    }


    /**
     * Local records are kept only for logged-out users with records enabled. They need a positive
     * duration and position, store seconds, cap watch time at the duration (full when completed)
     * and are not saved while an ad shows. Example: duration 1,500,000 ms and position 1,600,000
     * ms store 1500 for both.
     */
    public void saveLocalPlayRecord() {
        LogUtil.i(TAG, "SaveLocalPlayRecord IN ");
        try {
            if (UserState.isLogin()
                    || !isPlayRecordEnabled()) {
                return;
            }
            PlayRecord playRecord = new PlayRecord();

            if (getModel().getVideoInfo() != null) {
                playRecord.setImage(getModel().getVideoInfo().videoImage);
                playRecord.setType(getModel().getVideoInfo().type);
                playRecord.setReleaseTime(getModel().getVideoInfo().releaseTime);
                playRecord.setSerialNo(getModel().getVideoInfo().serialNo);
            }

            if (getModel().getAuthData() != null) {
                playRecord.setVideoId(NumericUtil.parseInt(getModel()
                        .getAuthData().videoId));
                playRecord.setVideoName(getModel().getAuthData().videoName);
                playRecord.setPlId(NumericUtil.parseInt(getModel().getAuthData().plId));
                playRecord.setClipId(NumericUtil.parseInt(getModel().getAuthData().clipId));
                playRecord.setSeriesId(NumericUtil.parseInt(getModel().getAuthData().seriesId));
            }

            if (mVideoPlayer != null) {
                int total = mVideoPlayer.getDuration();
                int play = mVideoPlayer.getCurrentPosition();
                if (total > 0 && play > 0) {
                    playRecord.setDuration(total / 1000);
                    if (mVideoPlayer.isCompletion()) {
                        playRecord.setWatchTime(total / 1000);
                    } else {
                        if (play < total) {
                            playRecord.setWatchTime(play / 1000);
                        } else {
                            playRecord.setWatchTime(total / 1000);
                        }
                    }
                    playRecord.setUpdateTime(System.currentTimeMillis());
                    if (!AdManager.getInstance().isAdShowing()) {
                        try {
                            PlayRecordUtil.save(playRecord);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, e.getMessage());
        }

    }


    /**
     * 记录远端播放记录
     */
    private void saveRemotePlayRecord() {
        // Remote counterpart for logged-in users, skipped during ads: completion reports the full
        // seconds with isOver 1, otherwise the position capped at the duration; 90,500 ms of a
        // 1,500,000 ms video reports 90.
        LogUtil.i(TAG, "SaveRemotePlayRecord IN");
        if (AdManager.getInstance().isAdShowing()) {
            return;
        }
        if (!UserState.isLogin()
                || !isPlayRecordEnabled()) {
            return;
        }
        int playedTime = 0;
        int isOver = 0;
        if (mVideoPlayer != null) {
            int duration = mVideoPlayer.getDuration();
            int currentPos = mVideoPlayer.getCurrentPosition();
            if (mVideoPlayer.isCompletion()) {
                if (duration > 0) {
                    isOver = 1;
                    playedTime = duration / 1000;
                }
            } else {
                if (currentPos > 0) {
                    if (currentPos < duration) {
                        playedTime = currentPos / 1000;
                    } else {
                        playedTime = duration / 1000;
                    }
                }
            }
        }
        getModel().savePlayRecord(playedTime, isOver);
    }

    /**
     * Callback from the barrage player presenter; P2P upload for the current video and definition
     * begins here.
     */
    @Override
    public void onBarrageStart() {
        if (p2pManager != null && getModel() != null && getModel().getLocalUrl() == null) {
            //只有没有在播放本地地址才去P2P上传
            p2pManager.startUpload(getModel().getVideoId(), getModel().getDefinition());
        }
    }

    /**
     * Pauses P2P upload; asyncStartPlayVideo calls it before a player-type-1 switch.
     */
    @Override
    public void pauseBarrageTask() {
        if (p2pManager != null) {
            p2pManager.pauseUpload(getModel().getVideoId(), getModel().getDefinition());
        }
    }

    /**
     * Statistics get the new and the model's network type before the base class reacts.
     */
    @Override
    public void onNetworkTypeChanged(int netType) {
        if (getModel().getNetInfo() != null && playerStatistics != null) {
            playerStatistics.onNetworkChange("" + netType, getModel().getVideoId(), getModel().getNetInfo().getType());
        }
        super.onNetworkTypeChanged(netType);
    }

    public void hideRecommend() {
        if (playerStatistics != null) {
            playerStatistics.setRecommendShowing(false);
        }
    }

    /**
     * Advancing from the base class is always treated as automatic.
     */
    @Override
    protected void onPlayNext() {
        super.onPlayNext();
        playNext(true);
    }


    /**
     * Also handed to statistics, which use it for recommendation reports.
     */
    public void setCategoryRecommendInfo(Map<CategoryListBean, VodVideoCategoryEntity.VideoRecommendInfo> categoryRecommendInfoMap) {
        this.categoryRecommendInfoMap = categoryRecommendInfoMap;
        if (playerStatistics != null)
            playerStatistics.setCategoryRecommendInfo(categoryRecommendInfoMap);
    }

    public void setRecommendCategory(Map<CategoryListBean, VodRecommendCategoryEntity> recommendCategoryMap) {
        this.recommendCategoryMap = recommendCategoryMap;
        if (playerStatistics != null)
            playerStatistics.setRecommendCategory(recommendCategoryMap);
    }

    /**
     * P2P download speed follows playback speed: 2.0 when sped up, 1.0 at normal speed, where the
     * barrage is also marked for resync.
     */
    @Override
    public void onSpeedUp() {
        super.onSpeedUp();
        if (p2pManager != null)
            p2pManager.setSpeed(2.0F);
        if (playerStatistics != null)
            playerStatistics.onSpeedUp();
    }

    @Override
    public void onSpeedNormal() {
        super.onSpeedNormal();
        if (p2pManager != null)
            p2pManager.setSpeed(1.0F);
        if (playerStatistics != null)
            playerStatistics.onSpeedNormal();
        if (barragePresenter != null && getView().getBarragePlayerView() != null) {
            getView().getBarragePlayerView().needSync = true;
        }
    }

    /**
     * Writes the video id and name to the play log.
     */
    private void logVideoInfo() {
        String mdid = getModel().getVideoId();
        String mediaName = getModel().getVideoName();
        PlayLog.write(BaseApplication.getContext(), System.currentTimeMillis(), mdid + " videoName:" + mediaName);
    }

    /**
     * Data types 7 and 8 use the item's plid field, all others plId; switchRecommendItem uses a
     * wider set of types for the same choice.
     */
    private String getPlId(VodVideoRecommendDataBean currentDataBean) {
        CategoryListBean nowQueue = getModel().getCategory();
        String plId = "";
        if (nowQueue != null && (nowQueue.dataType == 7 || nowQueue
                .dataType == 8)) {
            plId = currentDataBean.plid;
        } else {
            plId = currentDataBean.plId;
        }
        return plId;
    }

    /**
     * 恢复播放
     */
    @Override
    public void onResumeMedia() {
        // Statistics record the resume before the base class resumes media.
        if (null != playerStatistics) {
            playerStatistics.onResume();
        }
        super.onResumeMedia();
    }

    /**
     * wifi重连
     */
    @Override
    public void onWifiReconnect() {
        // P2P networking is re-enabled only if the device is now on Wi-Fi; a mobile reconnect
        // turns it off.
        if (null != playerStatistics) {
            playerStatistics.onWifiReconnect();
        }
        super.onWifiReconnect();
        boolean active = NetworkUtil.isWifi();
        P2pConfig.setNetworkEnabled(active, active);
    }

    /**
     * mobile重连
     */
    @Override
    public void onMobileReconnect() {
        if (null != playerStatistics) {
            playerStatistics.onMobileReconnect();
        }
        super.onMobileReconnect();

        P2pConfig.setNetworkEnabled(false, false);
    }

    /**
     * 重播
     */
    @Override
    public void onReplayNotify() {
        // A replay is counted only when no ad is playing.
        if (null != playerStatistics && !isAdPlaying()) {
            playerStatistics.onReplay();
        }
        super.onReplayNotify();
    }


    /**
     * The DLNA helper is unregistered and statistics reported and released before the base class
     * tears down.
     */
    @Override
    @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "41")
    public void onDestroy() {
        if (null != dlnaHelper) {
            dlnaHelper.unregister();
        }

        if (null != playerStatistics) {
            playerStatistics.onDestroy();
            playerStatistics.release();
        }
        super.onDestroy();
    }

    /**
     * On resume, the URL retry index is reset and any in-flight auth request cancelled.
     */
    @Override
    protected void onVideoResume() {
        super.onVideoResume();
        if (getModel() != null) {
            getModel().resetRetry();
            getModel().getAuthManager().cancel();
        }
    }

    /**
     * Validates the target's real URL (non-blank info and the expected status), chooses a P2P
     * proxy or the plain real URL as the target play URL, and starts the stream switch. Invalid
     * data or an exception counts as a failed fetch and may retry another domain.
     */
    private void onAsyncRequestRealUrlSuccess(String path, PlayerAuthRouterEntity routerEntity,
                   PlayerRealUrlEntity urlEntity, TraceStats traceStats) {
        LogUtil.i(TAG, "onAsyncRequestRealUrlSuccess in");
        if (urlEntity == null || urlEntity.info == null
                || urlEntity.info.trim().equals("")
                || urlEntity.status == null
                || !urlEntity.status.equals("")) {
            onAsyncGetPlayUrlFailed(path, routerEntity, "",
                    "", 200, traceStats);
            return;
        }
        LogUtil.i(TAG, "onAsyncRequestRealUrlSuccess url:" + urlEntity.info);

        try {
            if (playerStatistics != null) {
                playerStatistics.onAsyncRealUrlSuccess(path, routerEntity, 4, traceStats);
                playerStatistics.onStartPlay();
            }
            // P2P applies only with no local URL, a P2P manager and no trial; a failure inside
            // leaves the target play URL unchanged.
            if (getModel().getLocalUrl() == null && p2pManager != null && !isJustLookMode()) {
                try {
                    String videoId = getModel().getVideoId();
                    int bit = getModel().getTargetRouter().definition;
                    ImgoP2pTask imgoP2pTask = p2pManager.createTask(getModel().getTargetRealUrl(), getModel().getTargetRealUrlEntity().isothercdn, videoId, bit);
                    String startUrl = getModel().getTargetRealUrl();
                    if (imgoP2pTask != null) {
                        startUrl = p2pManager.getProxyUrl(videoId, bit);
                    }

                    WorkFlowLog.Builder builder = new WorkFlowLog.Builder();
                    builder.setClassName(VodPlayerPresenter.class.getSimpleName()).setBid("01").setStep("19")
                            .setMethod("onAsyncRequestRealUrlSuccess").setSessionId(PlayFlowContext.getInstance().sessionId)
                            .setPublic(true).addParam("", getModel().getVideoId())
                            .addParam("proxurl", startUrl);
                    builder.build().send();
                    getModel().setTargetPlayUrl(startUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                getModel().setTargetPlayUrl(getModel().getTargetRealUrl());
            }
            asyncStartPlayVideo(getModel().getTargetPlayUrl());
        } catch (Exception e) {
            e.printStackTrace();
            onAsyncGetPlayUrlFailed(path, routerEntity, "", "errmsg="
                    + e.getMessage(), 200, traceStats);
        }
    }

    /**
     * Builds a code from what with a "201" prefix (replaced for timeout and format causes) and
     * hands it to onAsyncGetPlayUrlFailed and statistics; both calls sit inside the statistics
     * null check.
     */
    private void onAsyncRequestRealUrlFailed(String path, PlayerAuthRouterEntity routerEntity, int what,
                   String msg, Throwable e, TraceStats traceStats) {
        LogUtil.i(TAG, "onAsyncRequestRealUrlFailed");
        String code = "201" + String.valueOf(what);
        if (null != e) {
            if (e instanceof SocketTimeoutException) {
                code = "";

            } else if (e instanceof HttpFormatException) {
                code = "";

            }
        }

        if (playerStatistics != null) {
            onAsyncGetPlayUrlFailed(path, routerEntity, code, "", what, traceStats);
            playerStatistics.onRealUrlFailed(what, msg, e, true, traceStats);
        }
    }

    /**
     * Any error response for the target URL rolls the switch back at once, without retries.
     */
    private void onAsyncRequestRealUrlError(String path, PlayerAuthRouterEntity routerEntity, int what,
                   String msg, PlayerRealUrlEntity urlEntity, TraceStats traceStats) {
        LogUtil.i(TAG, "onAsyncRequestRealUrlError");
        restoreDefinition();
    }

    /**
     * Rolls back an asynchronous switch: clears the flag, keeps the model's definition as the next
     * source, stops the target's P2P task, tells the view the switch failed, drops the target
     * router and relabels with the current router. The view update and target clearing need both a
     * view and a current router.
     */
    private void restoreDefinition() {
        mIsAsyncChanging = false;
        last_fail_definition = getModel().getDefinition();
        if (p2pManager != null && getModel().getTargetRouter() != null)
            p2pManager.stopTask(getModel().getVideoId(), getModel().getTargetRouter().definition);
        if (getView() != null && getModel().getCurrentRouter() != null) {
            // 异步切换失败，回到最后确定的那个清晰度上
            if (getModel().getTargetRouter() != null)
                getView().onAsyncDefinitionFailed(getModel().getTargetRouter().name, getModel().getCurrentRouter().name);
            else
                getView().onAsyncDefinitionFailed("", getModel().getCurrentRouter().name);
            getModel().setTargetRouter((PlayerAuthRouterEntity) null);
            getView().setDefinitionName(getModel().getCurrentRouter().name);
            getView().setCurrentDefinitionName(getModel().getCurrentRouter().name);
        }

        getModel().finishAsyncChange();
    }

    /**
     * Starts a seamless switch: resumes the player, ignores a null or already-selected definition
     * (compared with the in-flight target when there is one, else the current router), pauses for
     * pay tips on pay-only targets and asks for confirmation on mobile. Otherwise it stops the old
     * target's P2P task, resets async counters, shows switching UI and requests the target URL.
     */
    @VodFlowBeforeExcuteAnnotation(bid = "01", isCompleteLog = false, isPublic = true, step = "29")
    private void asyncChangeDefinition(View view, PlayerAuthRouterEntity routerEntity) {
        WorkFlowLog.addParam("", "true");
        if (mVideoPlayer != null) {
            mVideoPlayer.start();
        }

        PlayerAuthRouterEntity asyncRouterEntity = getModel().getTargetRouter();
        PlayerAuthRouterEntity syncRouterEntity = getModel().getCurrentRouter();
        if (routerEntity == null
                || (asyncRouterEntity == null && syncRouterEntity != null && syncRouterEntity.definition == routerEntity.definition)
                || (asyncRouterEntity != null && asyncRouterEntity.definition == routerEntity.definition)) {
            if (getView() != null) {
                getView().onSameDefinition();
            }
            return;
        }


        if ((routerEntity.url == null || routerEntity.url.trim().equals("")) && routerEntity.needPay == 1) {
            if (mVideoPlayer != null) {
                mVideoPlayer.pause();
            }

            if (getView() != null) {
                getView().showPayTips(routerEntity.tips, false);

            }
            return;
        }

        // Not asked during a free trial or when the model already confirmed this definition;
        // pauseAutoPlay and pause hold playback until the user answers.
        if (NetworkUtil.isMobile()
                && PreferencesUtil.get("me_setting_play_warn_non_wifi",
                true)
                && !FreeManager.isTrying()
                && !getModel().isDefinitionConfirmed(String.valueOf(routerEntity.definition))) {
            //移动网络下切换清晰度需要二次确认
            getModel().pauseAutoPlay();
            if (mVideoPlayer != null) {
                mVideoPlayer.pause();
            }
            if (null != getView() && null != getView().getFreeLayout()) {
                getView().getFreeLayout().showDefinitionConfirm(true, routerEntity.definition,
                        getModel().getVideoSize());
            }
            return;
        }
        // A switch that replaces an unfinished one first stops the previous target's P2P task.
        if (p2pManager != null && getModel().getTargetRouter() != null)
            p2pManager.stopTask(getModel().getVideoId(), getModel().getTargetRouter().definition);
        LogWorkFlow.d(getFlowId(), getClass().getName(), StringUtil.buildLogDetail(new String[]{
                "asyncChangeDefinition", "change to definitionName:"
                + routerEntity.name + ",definition:" + routerEntity.definition}));


        getModel().resetAsyncState();
        getModel().setTargetRouter(routerEntity);
        getModel().setAsyncRetryCount(0);
        getModel().setAsyncBackupHosts("");
        retryCount = 0;
        mIsDefinitionReady = false;

        if (getView() != null) {
            getView().showAsyncLoading();
            if (getModel().getTargetRouter() != null)
                getView().showAsyncSwitching(getModel().getTargetRouter().name);
            else
                getView().showAsyncSwitching("");
        }
        mIsAsyncChanging = true;
        requestAsyncRealUrl(routerEntity);
    }

    /**
     * Rolls back when the router has no URL or the auth data lists no domains; otherwise the model
     * fetches the URL and answers through mRouterCallback.
     */
    public void requestAsyncRealUrl(PlayerAuthRouterEntity routerEntity) {
        if (routerEntity == null || (routerEntity.url == null || routerEntity.url.equals(""))) {
            restoreDefinition();
            return;
        }
        if (getModel().getAuthData() == null || getModel().getAuthData().videoDomains == null
                || getModel().getAuthData().videoDomains.isEmpty()) {
            LogUtil.i(TAG,
                    "getPlayerUrl, no domain data, won't get playing url and return!!");
            restoreDefinition();
            return;
        }
        doRequestAsyncRealUrl(routerEntity);
    }

    private void doRequestAsyncRealUrl(PlayerAuthRouterEntity routerEntity) {
        getModel().requestAsyncRealUrl(routerEntity, mRouterCallback);
    }

    /**
     * Only event 2 is acted on: it runs the prepared step.
     */
    protected void onAsyncChangeDefinitionInfo(String url, int event, int tm) {
        LogUtil.d("async", "onAsyncChangeDefinitionInfo event:" + event + ",time:" + tm + ",url:" + url);
        LogWorkFlow.i(getFlowId(), getClass().getName(), StringUtil.buildLog(new String[]{
                "onAsyncChangeDefinitionInfo", "event:" + event
                + ",time:" + tm + ",url:" + url}));
        if (event == 2) {
            onAsyncChangeDefinitionPrepared();
        }

    }

    /**
     * Promotes the target to current once the player reports the new stream prepared, with flow
     * type 4 and reset mode 4; the async retry count is carried into mPlayRetryCount.
     */
    private void onAsyncChangeDefinitionPrepared() {
        LogUtil.d("async", "onAsyncChangeDefinitionPrepared IN");
        LogWorkFlow.i(getFlowId(), getClass().getName(), "onAsyncChangeDefinitionPrepared IN");
        if (getModel().getTargetRouter() != null) {
            mFlowType = 4;
            mPlayRetryCount = retryCount;
            setResetMode(4);
            setTargetInfoToCurrent();

            mIsDefinitionReady = true;
        }
    }

    /**
     * Copies the target's real URL entity, real URL, play URL, backup URL, extra info, router and
     * definition into the current slots, stops P2P for the old definition if it differs, resets
     * retries, relabels the view and ends async mode. Does nothing without a target.
     */
    private void setTargetInfoToCurrent() {
        if (getModel().getTargetRouter() != null) {
            mIsAsyncChanging = false;
            if (p2pManager != null && getModel().getCurrentRouter() != null &&
                    getModel().getTargetRouter().definition != getModel().getCurrentRouter().definition)
                p2pManager.stopTask(getModel().getVideoId(), getModel().getCurrentRouter().definition);
            LogWorkFlow.i(getFlowId(), getClass().getName(), "setTargetInfoToCurrent target:" + getModel().getTargetRouter().definition + " to current");
            getModel().setRealUrlEntity(getModel().getTargetRealUrlEntity());
            getModel().setRealUrl(getModel().getTargetRealUrl());
            getModel().setPlayUrl(getModel().getTargetPlayUrl());
            getModel().setBackupUrl(getModel().getTargetBackupUrl());
            getModel().setExtraInfo(getModel().getTargetExtraInfo());
            getModel().getAuthManager().setRouter(getModel().getTargetRouter());
            getModel().getAuthManager().setDefinition(getModel().getTargetRouter().definition);
            getModel().resetRetry();
            if (getView() != null && getModel().getCurrentRouter() != null) {
                getView().setCurrentDefinitionName(getModel().getCurrentRouter().name);
                getView().setDefinitionName(getModel().getCurrentRouter().name);
            }

            getModel().finishAsyncChange();
        }
    }

    /**
     * Handles success in either callback order: if the prepared step has not run it runs now, then
     * the ready flag is cleared. Statistics get the new router and a render start of (900, 0); the
     * view shows the target tip unless it is empty or "0".
     */
    private void onAsyncChangeDefinitionSuccess() {
        LogUtil.d("async", "onAsyncChangeDefinitionSuccess IN");
        LogWorkFlow.i(getFlowId(), getClass().getName(), "onAsyncChangeDefinitionSuccess IN");
        if (!mIsDefinitionReady) {
            onAsyncChangeDefinitionPrepared();//回调顺序可能不一样
            mIsDefinitionReady = false;
        }
        if (playerStatistics != null) {
            playerStatistics.setRealUrlSuccess(true);
            playerStatistics.setDefinition(getModel().getCurrentRouter().definition);
            playerStatistics.setRouter(getModel().getCurrentRouter());
            playerStatistics.setSwitching(true);
            playerStatistics.setRealUrlEntity(getModel().getRealUrlEntity());
            playerStatistics.onDefinitionChanged();
            playerStatistics.onRenderStart(900, 0);
        }
        if (getView() != null && getModel() != null) {
            String artist = getModel().getTargetTip();
            if (TextUtils.isEmpty(artist) || TextUtils.equals(artist, "0")) {
                getView().setTipVisible(false);
            } else {
                getView().setTipVisible(true);
            }
            getView().setTipText(getModel().getTargetTip());
            getView().onAsyncDefinitionSuccess(getModel().getCurrentRouter().name);
        }

    }

    /**
     * Type 0 completes the switch; any other type rolls it back.
     */
    protected void onAsyncChangeDefinitionComplete(String url, int type, int tm) {
        LogUtil.d("async", "onAsyncChangeDefinitionComplete type:" + type + ",time:" + tm + ",url:" + url);
        LogWorkFlow.i(getFlowId(), getClass().getName(), StringUtil.buildLog(new String[]{
                "onAsyncChangeDefinitionComplete", "type:" + type
                + ",time:" + tm + ",url:" + url}));
        if (type == 0) {
            onAsyncChangeDefinitionSuccess();
        } else {
            restoreDefinition();
        }
    }

    /**
     * Offline failures roll back at once. Otherwise the current definition's P2P task stops and
     * the switch retries while retryCount is below mMaxPlayRetryCount; at the limit a final retry
     * is reported and the switch rolled back. With a limit of 2, two failures retry and the third
     * rolls back.
     */
    protected void onAsyncChangeDefinitionFailed(String url, int what, int extra) {

        if (!NetworkUtil.isConnected()) {
            restoreDefinition();
        } else {
            LogWorkFlow.i(getFlowId(), getClass().getName(), "onAsyncChangeDefinitionFailed IN");
            if (p2pManager != null && getModel().getCurrentRouter() != null) {
                p2pManager.stopTask(getModel().getVideoId(), getModel().getCurrentRouter().definition);
            }
            last_fail_definition = getModel().getDefinition();
            if (retryCount < mMaxPlayRetryCount) {
                retryCount++;
                mFlowType = 2;
                onAsyncRetry(what, extra, false);
            } else if (retryCount == mMaxPlayRetryCount) {
                onAsyncRetry(what, extra, true);
                restoreDefinition();
            }
        }
    }

    /**
     * Switches from last_fail_definition to the target definition; the first switch, e.g. from 2
     * to 4, replaces the sentinel with the current router's 2, and afterwards 4 becomes the next
     * source.
     */
    protected void asyncStartPlayVideo(String url) {
        LogUtil.i("", "StartPlayVideoAsync In");
        if (last_fail_definition == NO_DEFINITION) {
            last_fail_definition = getModel().getCurrentRouter().definition;
        }
        int src = last_fail_definition;
        int dst = getModel().getTargetRouter() != null ? getModel().getTargetRouter().definition
                : 0;

        LogUtil.i("", "StartPlayVideoAsync url:" + url);
        LogUtil.i("", "StartPlayVideoAsync src:" + src + ",dst:" + dst);
        LogWorkFlow.d("00", getClass().getName(), StringUtil.buildLogDetail
                (new String[]{"asyncStartPlayVideo",
                        "url:" + url + ",src:" + src + ",dst:" + dst}));
        // Player type 1 pauses P2P upload and runs a DefinitionSwitcher task; other players
        // switchStream to the target backup URL when set, else url.
        if (getModel().getPlayerType() == 1) {
            pauseBarrageTask();
            DefinitionSwitcher.SwitchTask task = new DefinitionSwitcher.SwitchTask(this);
            task.setAsync(true);
            task.setSource(src);
            task.setTarget(dst);
            task.execute(new Void[0]);
        } else {
            if (mVideoPlayer != null) {
                mVideoPlayer.switchStream(!TextUtils.isEmpty(getModel().getTargetBackupUrl()) ? getModel().getTargetBackupUrl
                        () : url, 0, src, dst);
            }
        }
        last_fail_definition = dst;
    }

    /**
     * Needs a player that supports asynchronous switching, and neither a downloaded file for the
     * video nor a local URL.
     */
    private boolean isAsyncDefinitionEnabled() {
        boolean enable = true;
        if (mVideoPlayer == null || !mVideoPlayer.isAsyncDefinitionSupported()) {
            enable = false;
        }
        //本地播放不支持异步清晰度切换
        if (mIsLocalPlay) {
            enable = false;
        }
        if (getModel().getLocalUrl() != null) {
            enable = false;
        }
        return enable;
    }

    /**
     * Asynchronous counterpart of onGetPlayUrlFailed using the model's async retry count: below
     * min(MAX_RETRY_COUNT, domains - 1) it counts up and refetches the target; at the limit, or
     * with no domains (-1), it reports final failure and rolls back.
     */
    private void onAsyncGetPlayUrlFailed(String path, PlayerAuthRouterEntity routerEntity,
                   String errorCode, String msg, int what, TraceStats traceStats) {
        int retryCount = Math.min(MAX_RETRY_COUNT, ((VodPlayerModel) getModel()).getDomains().size() - 1);
        mFlowType = 2;
        if (getModel().getAsyncRetryCount() < retryCount) {
            getModel().setAsyncRetryCount(getModel().getAsyncRetryCount() + 1);
            if (playerStatistics != null) {
                playerStatistics.onAsyncRealUrlFailed(path, routerEntity, errorCode, "", mMaxPlayRetryCount, false, what, traceStats);
            }
            requestAsyncRealUrl(getModel().getTargetRouter());
        } else if (getModel().getAsyncRetryCount() == retryCount
                || retryCount == -1) {
            if (playerStatistics != null) {
                playerStatistics.onAsyncRealUrlFailed(path, routerEntity, errorCode, "", mMaxPlayRetryCount, true, what, traceStats);
            }
            restoreDefinition();
        }
    }

    /**
     * @param event
     * @param time
     * @param isFinalTry 是否是最后一次重试
     */
    private void onAsyncRetry(int event, int time, boolean isFinalTry) {
        // Non-final retries record the failed target host in the async backup hosts the same way
        // onVideoRetry does, report and refetch the target URL; the final retry clears the list
        // and only reports.
        if (!isFinalTry) {
            //播放失败后，用上次的host补位
            String dest = getModel().getTargetRealUrl();
            if (dest != null) {
                int begIdx = dest.indexOf("//");
                if (begIdx >= 0) {
                    if (begIdx + 2 < dest.length()) {
                        dest = dest.substring(begIdx + 2);
                        int endIdx = dest.indexOf("/");
                        if (endIdx >= 0) {
                            dest = dest.substring(0, endIdx);
                        }
                    }
                }
                if (retryCount == 1) {
                    getModel().setAsyncBackupHosts("" +
                            dest);
                } else {
                    getModel().setAsyncBackupHosts
                            (getModel().getBackupHosts() + "," + dest);
                }
            }
            if (playerStatistics != null) {
                playerStatistics.onAsyncRetry(getModel().getTargetRouter(), getModel().getTargetRealUrlEntity(), getModel().getTargetBackupUrl(), event, time, "", isFinalTry);
            }
            requestAsyncRealUrl(getModel().getTargetRouter());
        } else {
            getModel().setAsyncBackupHosts("");
            if (null != playerStatistics) {
                playerStatistics.onAsyncRetry(getModel().getTargetRouter(), getModel().getTargetRealUrlEntity(), getModel().getTargetBackupUrl(), event, time, "", isFinalTry);
            }
        }
    }

    /**
     * 广告播放器是否在播放
     *
     * @return 广告播放器是否在播放
     */
    @Override
    public boolean isAdPlayerPlaying() {
        // True only when the primary ad player exists and is playing.
        return mAdPlayer != null && mAdPlayer.isPlaying();
    }


    /**
     * Exit is reported only from the embedded player, not full screen and not in
     * picture-in-picture.
     */
    @Override
    public void onExit() {
        if (getView() != null && !getView().isFullScreen() && !getView().isPipMode()) {
            if (playerStatistics != null) {
                playerStatistics.onExit();
            }
            if (playerCallback != null) {
                playerCallback.onExit();
            }
        }
        super.onExit();
    }


    /**
     * Info events reach statistics after the base class.
     */
    @Override
    public void onVideoInfo(int what, int extra, String msg) {
        super.onVideoInfo(what, extra, msg);
        if (playerStatistics != null) {
            playerStatistics.onInfo(what, extra, msg);
        }
    }

    /**
     * Current definition as the model reports it.
     */
    @Override
    public int getCurrentDefinition() {
        return getModel().getDefinition();
    }

    /**
     * Logs network type, IP, DNS, operator and signal once per startPlayWithTime.
     */
    private void logNetworkInfo() {
        LogWorkFlow.d(getFlowId(), getClass().getName(), StringUtil.buildLogDetail(new String[]{"",
                NetworkInfoLog.getNetworkType(BaseApplication.getContext())}));
        LogWorkFlow.d(getFlowId(), getClass().getName(), StringUtil.buildLogDetail(new String[]{"",
                NetworkInfoLog.getIp(BaseApplication.getContext())}));
        LogWorkFlow.d(getFlowId(), getClass().getName(), StringUtil.buildLogDetail(new String[]{"DNS : ",
                NetworkInfoLog.getProperty("dns1") + "," + NetworkInfoLog.getProperty("dns2")}));
        LogWorkFlow.d(getFlowId(), getClass().getName(), StringUtil.buildLogDetail(new String[]{"",
                NetworkInfoLog.getOperator(BaseApplication.getContext())}));
        LogWorkFlow.d(getFlowId(), getClass().getName(), StringUtil.buildLogDetail(new String[]{"",
                NetworkInfoLog.getSignal(BaseApplication.getContext())}));
    }

    /**
     * Ads hidden for the video-bar reason are shown again when the barrage stops.
     */
    @Override
    public void onBarrageStop() {
        super.onBarrageStop();
        AdManager.getInstance().showAd(HideAdReason.HIDE_AD_REASON_VIDEO_BAR);
    }

    /**
     * After a seek, P2P gets the new position flagged as a seek (not during ads) and the barrage
     * is marked for resync.
     */
    @Override
    @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "30")
    public void onVideoSeekComplete(ImgoPlayer mp) {
        super.onVideoSeekComplete(mp);
        if (p2pManager != null && !AdManager.getInstance().isAdShowing() && mp != null)
            p2pManager.updateProgress(p2pManager.getTask(getModel().getVideoId(), getModel().getDefinition()), mp
                    .getCurrentPosition(), true);
        if (getView() != null && getView().getBarragePlayerView() != null) {
            getView().getBarragePlayerView().needSync = true;
        }
    }

    /**
     * Only adds the video id and name to the workflow log; it does not call super.
     */
    @VodFlowBeforeExcuteAnnotation(bid = "01", isCompleteLog = false, isPublic = true, step = "38")
    @Override
    protected void retryByClick() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("", getModel().getVideoId());
        param.put("videoName", getModel().getVideoName());
        WorkFlowLog.addParams(param);
    }


    /**
     * Reports a screenshot click with category, video, playlist, clip and series ids from the auth
     * data.
     */
    @Override
    public void onScreenShot() {
        super.onScreenShot();
        //截屏点击时上报
        if(null != getModel() && null != getModel().getAuthData()){
            ScreenShotClickData data = new ScreenShotClickData();
            data.cid = getModel().getAuthData().fstlvlId;//一级分类id
            data.vid = getModel().getAuthData().videoId;//视频ID
            data.bdid = getModel().getAuthData().plId;
            data.plid = getModel().getAuthData().clipId;
            data.bsid = getModel().getAuthData().seriesId;//系列ID
            BigDataImpl.getInstance(BaseApplication.getContext()).report("", "", "40", "", "", data.toString());
        }
    }

    /**
     * Switches the player into DLNA mode with the DLNA view's presenter, hides barrage, shows the
     * panel, disables the barrage player and replays the current URL through startPlayVideo.
     * Returns unchanged when the view, DLNA view or player is missing.
     */
    public void startDlnaCast() {
        if (ObjectUtil.isNull(getView())) {
            return;
        }
        DLNAView dlnaView = getView().getDLNAView();
        if (Utils.isNull(dlnaView)) {
            return;
        }
        if (ObjectUtil.isNull(mVideoPlayer)) {
            return;
        }
        mVideoPlayer.setDLNAMode(true, dlnaView.getDLNAPresenter());
        getView().hideBarrageForDlna();
        getView().showDlnaPanel();

        if (ObjectUtil.notNull(barragePresenter)) {
            BarragePlayerPresenter playerPresenter = barragePresenter.getPlayerPresenter();
            if (ObjectUtil.notNull(playerPresenter)) {
                playerPresenter.disable();
            }
        }
        startPlayVideo();
    }

    /**
     * Leaves DLNA mode with the same guards, hides the panel and re-enables the barrage player.
     */
    public void stopDlnaCast() {
        if (ObjectUtil.isNull(getView())) {
            return;
        }
        DLNAView dlnaView = getView().getDLNAView();

        if (Utils.isNull(dlnaView)) {
            return;
        }
        if (ObjectUtil.isNull(mVideoPlayer)) {
            return;
        }
        mVideoPlayer.setDLNAMode(false, dlnaView.getDLNAPresenter());

        // If the last auth skipped ads because DLNA was connected, playback restarts through
        // playWithAuth so ads are requested; otherwise the current URL replays.
        if (!mIsDlnaSwitching) {
            startPlayVideo();
        } else {
            playWithAuth();
        }
        getView().hideDlnaPanel();
        if (Utils.isNotNull(barragePresenter)) {
            BarragePlayerPresenter playerPresenter = barragePresenter.getPlayerPresenter();
            if (ObjectUtil.notNull(playerPresenter)) {
                playerPresenter.enable();
            }
        }
    }

    public BarragePresenter getBarragePresenter() {
        return barragePresenter;
    }

    /**
     * Barrage PlayerCallback methods: each acts on the player or view and returns false or 0 when
     * either is missing.
     */
    @Override
    public void resumePlay() {
        if (ObjectUtil.isNull(mVideoPlayer)) {
            return;
        }
        mVideoPlayer.start();
    }

    @Override
    public void pausePlay() {
        if (ObjectUtil.isNull(mVideoPlayer)) {
            return;
        }
        mVideoPlayer.pause();
    }

    @Override
    public boolean isPlaying() {
        return ObjectUtil.isNull(mVideoPlayer) ? false : mVideoPlayer.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return ObjectUtil.isNull(mVideoPlayer) ? 0 : mVideoPlayer.getCurrentPosition();
    }

    @Override
    public boolean isFullScreen() {
        return ObjectUtil.notNull(getView()) && getView().isFullScreen();
    }

    @Override
    public void hideBarrageSetting() {
        if (!ObjectUtil.isNull(getView())) {
            getView().hideBarrageSetting();
        }
    }

    @Override
    public void showBarrageSetting() {
        if (!ObjectUtil.isNull(getView())) {
            getView().showBarrageSetting();
        }
    }

    @Override
    public void refreshBarrage() {
        if (!ObjectUtil.isNull(getView())) {
            getView().refreshBarrage();
        }
    }

    @Override
    public boolean isCompletion() {
        return ObjectUtil.notNull(mVideoPlayer) && mVideoPlayer.isCompletion();
    }

    @Override
    public int getDuration() {
        return ObjectUtil.isNull(mVideoPlayer) ? 0 : mVideoPlayer.getDuration();
    }

    /**
     * The control panel is set from the player's reported position after the seek, not from the
     * requested value.
     */
    @Override
    public void seekTo(int progress) {
        if (!ObjectUtil.isNull(mVideoPlayer)) {
            mVideoPlayer.seekTo(progress);
            ControlPanel controlPanel = mVideoPlayer.getControlPanel();
            if (ObjectUtil.notNull(controlPanel)) {
                controlPanel.setProgress(mVideoPlayer.getCurrentPosition());
            }
        }
    }

    /**
     * Adapter that lets the ad SDK drive one ImgoPlayer; isSecondary only changes whether stop()
     * restores the full-screen top bar.
     */
    class AdPlayerCallback implements AdPlayer {
        private ImgoPlayer player;
        private boolean isSecondary;

        public AdPlayerCallback(ImgoPlayer player, boolean isSecondary) {
            this.player = player;
            this.isSecondary = isSecondary;
        }

        @Override
        public void play() {
            player.start();
            if (null != VodPlayerPresenter.this.getView()) {
                VodPlayerPresenter.this.getView().hideTopBar();
            }
        }

        @Override
        public void playMainUrl(String url) {
            VodPlayerPresenter.this.playAd(VodPlayerPresenter.this.mAdPlayer, url);
        }

        /**
         * Pauses and resets this player; the primary adapter then shows the top bar again in full
         * screen.
         */
        @Override
        public void stop() {
            player.pause();
            player.reset(false);
            if (null != VodPlayerPresenter.this.getView() && VodPlayerPresenter.this.getView().isFullScreen() &&
                    !isSecondary) {
                VodPlayerPresenter.this.getView().showTopBar();
            }
        }

        @Override
        public void pause() {
            player.pause();
        }

        @Override
        public void resume() {
            player.start();
        }

        /**
         * Reports 0 without a DLNA controller or while a DLNA device is connected, like the
         * listener's getCurrentPosition.
         */
        @Override
        public int getCurrentPosition() {
            if (mVideoPlayer != null && mVideoPlayer.getDLNAController() != null && !mVideoPlayer.getDLNAController().isConnected()) {
                return player.getCurrentPosition();
            }
            return 0;
        }

        @Override
        public void setZOrderOnTop(boolean isTop) {
            player.setZOrderMediaOverlay(isTop);
        }

        @Override
        public int getDuration() {
            return player.getDuration();
        }

        @Override
        public boolean isPlaying() {
            return player.isPlaying();
        }

        /**
         * Plays on this adapter's player and passes false to playerCallback.onAdPlaying.
         */
        @Override
        public void playUrl(String url) {
            VodPlayerPresenter.this.playAd(player,
                    url);
            if (playerCallback != null) {
                playerCallback.onAdPlaying(false);
            }
        }

        @Override
        public View getView() {
            return player;
        }

        /**
         * Visible maps to View.VISIBLE, hidden to View.GONE on the render view.
         */
        @Override
        public void setRenderVisible(boolean visible) {
            if (visible) {
                player.setRenderViewVisible(View.VISIBLE);
            } else {
                player.setRenderViewVisible(View.GONE);
            }
        }

        /**
         * 获取扩展视频播放器
         *
         * @param tag 对应缓存的tag
         * @return 播放器视图
         */
        @Override
        public View getExtPlayerView(String tag) {
            // Extra players come from the base class's cache by tag; releaseExtPlayer releases the
            // whole cache.
            return VodPlayerPresenter.this.mExtPlayerCache.get(tag);
        }

        @Override
        public void setLastFrameRecovery(boolean enable) {
            player.setLastFrameRecovery(enable);
        }

        @Override
        public void releaseExtPlayer() {
            VodPlayerPresenter.this.mExtPlayerCache.release();
        }
    }
}
