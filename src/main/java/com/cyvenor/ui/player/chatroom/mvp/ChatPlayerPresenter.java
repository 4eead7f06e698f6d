package com.cyvenor.ui.player.chatroom.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.ImgoApp;
import com.rallerel.imgo.abroad.AbroadManager;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.aop.NetworkStateLogAnnotation;
import com.rallerel.imgo.aop.VodFlowBeforeExcuteAnnotation;
import com.rallerel.imgo.database.dao3.OfflineVideoInfo;
import com.rallerel.imgo.database.dao3.PlayRecord;
import com.rallerel.imgo.entity.PlayTypeConfig;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.AppGlobal;
import com.rallerel.imgo.global.GlobalConfig;
import com.rallerel.imgo.global.GlobalConfig2;
import com.rallerel.imgo.global.UserManager;
import com.rallerel.imgo.log.ImgoLog;
import com.rallerel.imgo.log.NetDiagnostics;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.log.workflow.WorkFlowLogger;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.NetworkMonitor;
import com.rallerel.imgo.util.DeviceUtil;
import com.rallerel.imgo.util.DisplayUtils;
import com.rallerel.imgo.util.ListUtil;
import com.rallerel.imgo.util.LogMessageUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ObjectUtil;
import com.rallerel.imgo.util.PointConfigUtil;
import com.rallerel.imgo.util.PreferenceUtil;
import com.rallerel.imgo.util.StringUtil;
import com.rallerel.imgo.util.TimeUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UrlParamUtil;
import com.rallerel.imgo.vod.PlayerAuthDataEntity;
import com.rallerel.imgo.vod.PlayerAuthRouterEntity;
import com.rallerel.imgo.vod.VodAuthError;
import com.rallerel.imgo.vod.VodCallback;
import com.rallerel.imgo.vod.VodRequest;
import com.rallerel.imgo.widget.ConfirmDialog;
import com.rallerel.media.player.helper.MediaCodecHelp;
import com.rallerel.media.report.ReportParams;
import com.rallerel.mpdt.data.ScreenShotClickData;
import com.rallerel.mpdt.data.StatsData;
import com.rallerel.mpdt.statistics.bigdata.ClickEventReporter;
import com.rallerel.mpdt.statistics.bigdata.UrlParamsBuilder;
import com.rallerel.mpdt.statistics.error.PlayErrorReporter;
import com.rallerel.mpdt.statistics.vip.VipPageStatistics;
import com.rallerel.mpdt.statistics.vip.VipStatistics;
import com.rallerel.player.base.mvp.BasePlayerPresenter;
import com.rallerel.player.base.mvp.BasePlayerView;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.talvibex.reconfiguration.activity.details.video.PlayerRealUrlEntity;
import com.rallerel.player.bean.PlayerRecommendCategoryEntity;
import com.rallerel.player.bean.PlayerRecommendDataBean;
import com.rallerel.player.bean.PlayerVideoCategoryEntity;
import com.rallerel.player.bean.RefreshEntity;
import com.rallerel.player.bean.ShareParams;
import com.rallerel.player.callback.RecommendListener;
import com.rallerel.player.callback.SourceCallbacks;
import com.rallerel.player.chatroom.api.RoomApi;
import com.rallerel.player.dlna.DLNAManager;
import com.rallerel.player.dlna.mvp.DLNAView;
import com.rallerel.player.dlna.util.DlnaUtils;
import com.rallerel.player.net.NetStatusListener;
import com.rallerel.player.newplayer.barrage.BarrageManager;
import com.rallerel.player.newplayer.playerlayer.task.PlayTaskSwitch;
import com.rallerel.player.vod.p2p.P2pManager;
import com.rallerel.player.p2p.P2pPlayerManager;
import com.rallerel.player.params.PlayParams;
import com.rallerel.player.playrecord.manager.PlayRecordManager;
import com.rallerel.player.report.base.ChatRoomListener;
import com.rallerel.player.report.base.PlayerReporterImpl;
import com.rallerel.player.report.base.Reporter;
import com.rallerel.player.report.util.PriorityUtil;
import com.rallerel.player.service.LocalVideoManager;
import com.rallerel.player.service.LocalVideoUtil;
import com.rallerel.player.service.LoginInfo;
import com.rallerel.player.utils.PlayerUtils;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.widget.ImgoPlayer;
import com.rallerel.player.widget.TicketDialog;
import com.rallerel.router.core.UrlRouter;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.HideAdReason;
import com.teltenix.ads.api.NoticeControlEvent;
import com.teltenix.ads.api.request.AdsController;
import com.teltenix.ads.api.request.AdsRequest;
import com.teltenix.model.AdParams;
import com.teltenix.platform.core.AdPlatform;
import com.teltenix.platform.core.IAdPlayer;
import com.cyvenor.downloader.DownloaderHelper;
import com.cyvenor.downloader.free.bean.response.FreeInfoEntity;
import com.cyvenor.downloader.p2p.ImgoP2pMgr;
import com.cyvenor.downloader.p2p.ImgoP2pTask;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.callback.BitmapCallback;
import com.cyvenor.task.HttpTaskManager;
import com.cyvenor.task.http.HttpFormatException;
import com.cyvenor.task.http.HttpParams;
import com.tencent.tauth.Tencent;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the chat-room player; every model access casts r() to ChatPlayerModel and every
 * view access goes through getChatView(), so the base presenter must be built with those two
 * concrete types. Most handlers guard getChatView() against null, but the mode-dependent F()/H()
 * versus G()/I() view calls after failures do not, so those paths expect the view to exist.
 */
public class ChatPlayerPresenter extends BasePlayerPresenter {
    /**
     * Request code passed when opening the login screen; a(int, int, Intent) compares against it
     * to set loginReturned and to decide whether to refetch user info.
     */
    public static final int REQUEST_LOGIN = 200;
    /**
     * Request code used for the purchase web page and the play-error page; its result also
     * triggers the user-info refetch in a(int, int, Intent).
     */
    public static final int REQUEST_PAY = 201;
    /**
     * Upper bound on route retries; the effective limit is min(this, routes - 1), so with four
     * routes from I() the limit is min(2, 3) = 2, with one route it is 0.
     */
    private static final int MAX_ROUTE_RETRY = 2;
    /**
     * Sentinel for pendingRetryFlag meaning no source definition is known yet; asyncStartPlayVideo
     * replaces it with the current definition from O() before using it, and h() restores it.
     */
    private static final int DEFINITION_UNSET = -1000;
    public static final String TAG = ChatPlayerPresenter.class.getSimpleName();
    /**
     * Recommendation info per category, consulted in the progress callback to report a shown
     * next-title tip; set through setCategoryRecommendInfos, which also forwards it to the
     * reporter.
     */
    public Map<CategoryBean, PlayerVideoCategoryEntity.VideoRecommendInfo> categoryRecommendInfos;
    public Map<CategoryBean, PlayerRecommendCategoryEntity> categoryRecommends;
    /**
     * Room identifier sent with every reportAction and refreshRoom call; it is public and assigned
     * from outside this class.
     */
    public String roomId;
    /**
     * Playback position in ms captured before a synchronous definition change; onVideoPrepared
     * seeks to it once and then zeroes it, and h() also zeroes it.
     */
    int resumePosition;
    /**
     * Set after a ticket is redeemed; while true, a route-auth failure calls bF() on the view
     * instead of showing the request-failed error.
     */
    private boolean ticketConsumed;
    /**
     * Set by startVideoPlayback and consumed once, by the first auth success or by an auth error
     * that still carries auth data, to call the model's ac().
     */
    private boolean startPending;
    /**
     * Trial-viewing flag: set by handleJustLook, cleared by D() and by checkJustLookEnd; it
     * suppresses P2P, the end-of-video tips and enables trial UI on render start.
     */
    private boolean justLookMode;
    /**
     * Trial tip buttons taken from auth data; its tag decides the singlepay extra when opening the
     * purchase page.
     */
    private PlayerAuthDataEntity.AuthButtons authButtons;
    /**
     * Chooses which playlist drives autoplay and tips: false uses the model's S() list, true uses
     * the T() list and the pendingVideoId rules.
     */
    private boolean secondaryListMode;
    /**
     * Entry of the secondary list after which autoplay continues; b(boolean) uses it once when its
     * data type matches and then resets it to null.
     */
    private String pendingVideoId;
    private int pendingDataType;
    /**
     * Video whose local file failed to play; H() will not pick the local file again while the
     * model's n() equals this value.
     */
    private String failedVideoId;
    /**
     * Optional listener told about ad controller creation, ad start/stop, ad player errors and
     * control visibility changes; every use checks for null.
     */
    private ChatRoomListener chatRoomListener;
    private boolean loginReturned;
    private RecommendListener recommendListener;
    /**
     * Set when a downloaded file exists for the video; while true, canAsyncChangeDefinition
     * returns false. checkLocalFile only sets it, h() clears it.
     */
    private boolean localFileReady;
    /**
     * True between starting an asynchronous definition change and its adoption or cancellation;
     * startPlayVideo cancels the change when it is still true.
     */
    private boolean changingDefinition;
    /**
     * Records that the new definition was adopted on the prepared event, so
     * onAsyncChangeDefinitionSuccess does not adopt it a second time.
     */
    private boolean asyncDefinitionPrepared;
    private String refMdid;
    private String dataNo;
    private String abTest;
    /**
     * Last progress position in ms seen by the progress callback; the pause handler divides it by
     * 1000 to report seconds to the room.
     */
    private int playPosition;
    /**
     * Selects chat-room behaviour: it decides which view elements are toggled and whether this
     * player reports actions to the room or follows it through refreshRoom.
     */
    private boolean chatRoomMode;
    private String currentVideoId;
    /**
     * Display title preferred by aj(); volatile so a title set on one thread is seen by the thread
     * that reads it.
     */
    private volatile String customVideoName;
    /**
     * Host callbacks; startVideoPlayback calls canPlay() and L() calls onScreenSwitched() without
     * a null check, so setRoomCallback has to run before either.
     */
    private RoomCallback chatRoomCallback;
    /**
     * P2P相关
     */
    private boolean p2pEnabled = GlobalConfig.F;
    /**
     * Marks that the login screen was opened from the auth-error bottom button; it makes
     * onUserInfoLoaded reload and is cleared by dispatchPayAction and reloadAfterLogin.
     */
    private boolean loginPending = false;
    /**
     * True until the first startVideoPlayback finishes; it is reported as the first-play flag,
     * makes isDifferentClip return true and lets refreshListSelection notify the recommend
     * listener.
     */
    private boolean firstPlay = true;
    /**
     * Keeps the near-end pause in the progress callback to a single pause; h() resets it for the
     * next video.
     */
    private boolean outerPaused = false;
    private P2pPlayerManager p2pManager = null;
    /**
     * Source definition handed to the player for an asynchronous switch; asyncStartPlayVideo sets
     * it to the target afterwards, and cancellation or failure resets it to the model's t().
     */
    private int pendingRetryFlag = DEFINITION_UNSET;
    /**
     * Records whether casting was active when auth succeeded; stopDlnaPlay uses it to choose
     * between restarting playback and rerunning the ad flow.
     */
    private boolean wasDlnaPlaying = false;
    /**
     * Set by b(boolean) to its hasEnd argument and cleared after the next start, so the start that
     * follows a completion is reported as an automatic continuation.
     */
    private boolean autoPlayNext = false;
    /**
     * "0" means no cached value; both getters reload from RoomCallback.loadRoomId() while the
     * cache is empty or "0".
     */
    private String cachedRoomId = "0";
    /**
     * Bridges the raw VodCallback events to this presenter: a-methods carry authorization results,
     * b-methods carry real-URL results, and each casts the untyped data to the entity type it
     * expects.
     */
    private VodCallback<PlayerAuthDataEntity, PlayerRealUrlEntity> vodCallback = new VodCallback() {
        @Override
        public void a(int requestStep, int errorCode, String errMsg, Object data, VodRequest request) {
            onAuthError(requestStep, errorCode, errMsg, (PlayerAuthDataEntity) data, request);
        }

        @Override
        public void a(Object data, VodRequest request) {
            onAuthSuccess((PlayerAuthDataEntity) data, request);
        }

        @Override
        public void b(int requestStep, int errorCode, String errMsg, Object data, VodRequest request) {
            onRealUrlError(requestStep, errorCode, errMsg, (PlayerRealUrlEntity) data, request);
        }

        @Override
        public void b(Object data, VodRequest request) {
            onRealUrlSuccess((PlayerRealUrlEntity) data, request);
        }

        @Override
        public void a() {
            // Parameterless error event: it shows an error on the view with type 1 and a fixed
            // message instead of going through the auth error handlers.
            ChatPlayerPresenter.this.getChatView().a(1, "param error!", "717171");
        }

        // The reporter sees the auth data before the presenter's a(VodRequest) runs, then the
        // barrage state is reset and the DLNA source list is replaced with the new shadow sources
        // or with null.
        public void onAuthSuccess(PlayerAuthDataEntity a1, VodRequest request) {
            if (null != reporter && null != a1) {
                reporter.a(a1);
                reporter.g(a1.videoId);
            }

            ChatPlayerPresenter.this.a(request);
            if (a1 != null) {
                BarrageManager.a().a((Integer) null);
                BarrageManager.a().b(a1.start_time);
                BarrageManager.a().a(a1.barrage);

                final List<PlayerAuthRouterEntity> shadowSources = a1.shadowSources;
                // The same ListUtil.b test is used in onAuthError, so both paths give DLNAManager
                // either the shadow list or null.
                if (ListUtil.b(shadowSources)) {
                    DLNAManager.a().a((List) null);
                } else {
                    DLNAManager.a().a(shadowSources);
                }
            }
        }

        @Override
        public void a(int requestStep, int errorCode, String errMsg, Throwable t, VodRequest request) {
            ChatPlayerPresenter.this.a(requestStep, errorCode, errMsg, t, request);
        }

        // The DLNA list is refreshed even on an auth failure, because the error response can still
        // carry shadow sources.
        public void onAuthError(int requestStep, int errorCode, String errMsg, PlayerAuthDataEntity playerAuthData, VodRequest request) {
            if (null != reporter) {
                reporter.a(playerAuthData);
            }
            ChatPlayerPresenter.this.a(errorCode, errMsg, request);
            if (playerAuthData != null && !ListUtil.b(playerAuthData.shadowSources)) {
                DLNAManager.a().a(playerAuthData.shadowSources);
            } else {
                DLNAManager.a().a((List) null);
            }
        }

        public void onRealUrlSuccess(PlayerRealUrlEntity a1, VodRequest request) {
            if (null != reporter) {
                reporter.a(a1);
            }
            ChatPlayerPresenter.this.b(request);
        }

        @Override
        public void b(int requestStep, int errorCode, String errMsg, Throwable t, VodRequest request) {
            ChatPlayerPresenter.this.b(requestStep, errorCode, errMsg, t, request);
        }

        public void onRealUrlError(int requestStep, int errorCode, String errMsg, PlayerRealUrlEntity playerRealUrl, VodRequest request) {
            ChatPlayerPresenter.this.b(errorCode, errMsg, request);
        }
    };
    /**
     * Receives the three outcomes of the asynchronous real-URL request made for a target
     * definition by doRequestTargetRealUrl: a usable response, a transport failure with an HTTP
     * status, or a response rejected by the model.
     */
    private ChatPlayerModel.RequestRealUrlCallback requestRealUrlCallback = new ChatPlayerModel.RequestRealUrlCallback() {
        @Override
        public void a(String requestUrl, PlayerAuthRouterEntity authRouter, PlayerRealUrlEntity realUrl, VodRequest vodRequest) {
            onAsyncRequestRealUrlSuccess(requestUrl, authRouter, realUrl, vodRequest);
        }

        @Override
        public void a(String domain, PlayerAuthRouterEntity authRouter, int httpStatus, int errorCode, String errMsg,
                Throwable t, VodRequest vodRequest) {
            onAsyncRequestRealUrlFailure(domain, authRouter, httpStatus, t, vodRequest);
        }

        @Override
        public void a(String requestUrl, PlayerAuthRouterEntity authRouter, int httpStatus, String category,
                PlayerRealUrlEntity realUrl, VodRequest vodRequest) {
            onAsyncRequestRealUrlError(requestUrl, authRouter, httpStatus, category, realUrl, vodRequest);
        }
    };
    /**
     * Retry counter for the player-side asynchronous definition switch; compared with
     * maxRouteIndex in onAsyncChangeDefinitionFailed and copied to routeIndex when the switch is
     * prepared.
     */
    private int retryCount = 0;
    /**
     * When true, onVideoStart skips one room report in chat-room mode; it is cleared on every
     * start.
     */
    private boolean skipFirstSync = false;
    /**
     * 请求类
     */
    private HttpTaskManager httpTaskManager;
    /**
     * 数据处理与上报
     */
    private Reporter reporter;
    /**
     * 网络状态
     */
    private NetworkMonitor networkMonitor;

    /**
     * Returns the chat view so base-class code that calls s() gets the ChatPlayerView; getChatView
     * calls super.s() rather than this method, which keeps the two from calling each other.
     */
    @Override
    public BasePlayerView s() {
        return getChatView();
    }

    /**
     * The reporter is built from the base class's videoPlayer, so the super constructor must have
     * created it; the same reporter object also becomes playerListener, so player events reach it
     * directly.
     */
    public ChatPlayerPresenter(Activity activity, ChatPlayerView view, ChatPlayerModel model) {
        super(activity, model, view);
        httpTaskManager = new HttpTaskManager(activity);
        reporter = new PlayerReporterImpl(videoPlayer);
        playerListener = reporter;
        reporter.u(true);
        playerListener.u(true);

        if (null != view) {
            view.setOnViewListener(adListenerRef);
        }
        a(true);

        // The net-status listener and the NetworkMonitor are created only when a view is given;
        // onDestroy checks the monitor for null for that reason.
        if (null != view) {
            view.getVideoPlayer().setOnNetStatusChangedListener(new NetStatusListener() {
                @Override
                public void a(boolean available, boolean changed) {
                    ChatPlayerPresenter.this.a(available, changed);
                }
            });
            // 初始化网络监听
            networkMonitor = new NetworkMonitor(o());
            networkMonitor.addListener(new NetworkMonitor.NetworkListener() {
                @Override
                public void onNetChange(int status) {
                    doChangeNetStatus(status);
                }
            });
            networkMonitor.start();
        }
        p2pEnabled = false;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public void setChatRoomListener(ChatRoomListener listener) {
        this.chatRoomListener = listener;
    }

    /**
     * Read by b(boolean) only in secondary-list mode, and only together with the data type set
     * through setPendingDataType.
     */
    public void setPendingVideoId(String videoId) {
        this.pendingVideoId = videoId;
    }

    public void setPendingDataType(int type) {
        this.pendingDataType = type;
    }

    @Override
    protected void a(Message msg) {
        super.a(msg);
        // Message 4096 is posted three seconds after auth error 10024; the view's aL() runs only
        // when the list for the current mode (T() in secondary mode, S() otherwise) has at least
        // one entry.
        switch (msg.what) {
            case 4096:
                if (secondaryListMode) {
                    if (getChatView() != null && r() != null && ((ChatPlayerModel) r()).T() != null
                            && ((ChatPlayerModel) r()).T().d() != null && ((ChatPlayerModel) r()).T().d().size() > 0) {
                        getChatView().aL();
                    }
                    break;
                }
                if (getChatView() != null && r() != null && ((ChatPlayerModel) r()).S() != null
                        && ((ChatPlayerModel) r()).S().d() != null && ((ChatPlayerModel) r()).S().d().size() > 0) {
                    getChatView().aL();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void m() {
        super.m();
        if (videoPlayer != null) {
            if (getChatView().getVideoLayout() != null) {
                videoPlayer.setOnDLNAListener(getChatView().getVideoLayout().b());
            }
            videoPlayer.setOnChangeSourceListener(new SourceCallbacks.OnChangeSourceListener() {
                @Override
                public void a(String url, int event, int time) {
                    onAsyncChangeDefinitionInfo(url, event, time);
                }

                @Override
                public void b(String url, int type, int time) {
                    onAsyncChangeDefinitionComplete(url, type, time);
                }

                @Override
                public void c(String url, int type, int time) {
                    onAsyncChangeDefinitionFailed(url, type, time);
                }
            });
        }
    }

    /**
     * Passes the new ads controller to the chat-room listener as well; F() calls this right after
     * the platform creates the controller, with null when none was created.
     */
    @Override
    public void a(@Nullable AdsController adsController) {
        super.a(adsController);
        if (chatRoomListener != null) {
            chatRoomListener.a(adsController);
        }
    }

    /**
     * 网络状态发生改变
     *
     * @param status
     */
    private void doChangeNetStatus(int status) {
        // Status 1 enables P2P upload and download and any other status disables both; the ad
        // handling below runs only when W() holds and an ad player exists with w() true.
        boolean isWifi = status == 1;
        P2pManager.enableUpOrDownload(isWifi, isWifi);

        if (W()) {
            if (adPlayer != null && w()) {
                // Status 0: when the non-Wi-Fi warning preference is on and DownloaderHelper.e()
                // is false, the ad player gets g() and the free-traffic layout is filled
                // asynchronously from DownloaderHelper; if DownloaderHelper.g() is already true
                // only a toast is shown, unless DownloaderHelper.j() holds.
                if (status == 0) {
                    if (adControl != null) {
                        adControl.a(1);
                    }
                    if (PreferenceUtil.c("me_setting_play_warn_non_wifi", true) && !DownloaderHelper.e()) {
                        if (!DownloaderHelper.g()) {
                            adPlayer.g();
                            getChatView().aE();
                            DownloaderHelper.a("4", new DownloaderHelper.FreeInfoCallback() {
                                @Override
                                public void a(FreeInfoEntity freeInfoEntity) {
                                    getChatView().aF();
                                    getChatView().getFreeLayout().a(ChatPlayerPresenter.this.o(), freeInfoEntity, 0);
                                }
                            });
                        } else if (!DownloaderHelper.j()) {
                            ToastUtil.a(R.string.ad_nofree_vod_free);
                        }
                    }
                } else if (status == 1) {
                    if (adControl != null) {
                        adControl.a(0);
                    }
                    if (getChatView().at()) {
                        getChatView().aC();
                    }
                    if (!adPlayer.k()) {
                        adPlayer.e();
                    }
                } else if (status == 2 && adPlayer.k()) {
                    adPlayer.g();
                }
            } else if (getChatView().getVideoPlayer() != null && getChatView().getVideoPlayer().s() && status == 1
                    && getChatView().at()) {
                D();
            }
        }
    }

    @Override
    public String j() {
        return "00";
    }

    /**
     * Starts a new video: the room gate, room notification and cached ids come first, then
     * reporter and report parameters are filled from the model's previous state, the model's C()
     * gets the callback and start parameters, and start() sends the request.
     */
    public void startVideoPlayback(String videoId, String clipId, String pageId, int dataType, int startPlayTime,
            int startPlayType) {
        // When the room does not allow playback the player is stopped, the controls are reset for
        // the current mode and the method returns before any state changes, so currentVideoId
        // stays on the previous video.
        if (!chatRoomCallback.canPlay()) {
            stopPlayer();
            getChatView().d(false);
            getChatView().bg();
            if (chatRoomMode) {
                getChatView().F();
                getChatView().H();
            } else {
                getChatView().G();
                getChatView().I();
            }
            getChatView().C();
            getChatView().B();
            ToastUtil.a(R.string.chatroom_have_to_invite_more_than_one_friends);
            return;
        }
        // In chat-room mode a change of video is announced to the room with aj() as title;
        // onRecommendItemSelected sets the custom name before calling here, so the room receives
        // the new title.
        if (!TextUtils.isEmpty(roomId) && chatRoomMode && !TextUtils.isEmpty(videoId)
                && !TextUtils.isEmpty(currentVideoId) && !videoId.equals(currentVideoId)) {
            changeVideo(roomId, "" + videoId, aj(), null);
        }
        currentVideoId = videoId;
        // The video id is what gets stored here; it is saved through RoomCallback unless it is
        // empty or "0".
        setCachedRoomId(videoId);
        StatsData.playCount++;
        // a(0) and a new session string built from DeviceUtil.s() and the formatted current time
        // open a new playback session; restartPlay and ticket redemption do the same before D().
        a(0);
        a("VOD_" + DeviceUtil.s() + "_" + TimeUtil.c(System.currentTimeMillis()));
        // Step 1 marks the authorization stage; retries set 2 and definition changes set 4 before
        // their own requests.
        requestStep = 1;
        if (null != reporter) {
            reporter.v(firstPlay);
            reporter.Z();
            reporter.Y();
            reporter.s(0);
            reporter.g(videoId);
            reporter.q(pageId);
            reporter.o(AppGlobal.a().i);
            reporter.p(AppGlobal.a().m);
            // Reported as 1 for an automatic continuation or outside chat-room mode, 0 for a
            // manual pick inside a room; the same rule fills the acp report parameter below.
            reporter.j(autoPlayNext || !isChatRoomMode() ? 1 : 0);
        }
        reporter.a("2001");

        // These report parameters are read from what the model still holds before A() and the new
        // start parameters are applied below.
        if (reportParams != null) {
            PlayerAuthDataEntity playerAuthDataEntity = ((ChatPlayerModel) r()).N();
            if (playerAuthDataEntity != null) {
                reportParams.setCid(playerAuthDataEntity.fstlvlId);
                reportParams.setBsid(playerAuthDataEntity.seriesId);
                reportParams.setIstry(isJustLook() ? "1" : "0");
            }

            if (((ChatPlayerModel) r()).O() != null) {
                PlayerRealUrlEntity playerRealUrlEntity = ((ChatPlayerModel) r()).M();
                if (playerRealUrlEntity != null && !TextUtils.isEmpty(playerRealUrlEntity.info)) {
                    reportParams.setCdnip(LogMessageUtil.j(playerRealUrlEntity.info));
                }
            }

            if (((ChatPlayerModel) r()).u() != null) {
                reportParams.setPay(String.valueOf(((ChatPlayerModel) r()).u().pay));
            }
            reportParams.setAcp(autoPlayNext || !isChatRoomMode() ? "1" : "0");
            reportParams.setRefmdid(refMdid);
            reportParams.setDatano(dataNo);
            reportParams.setAbt(abTest);
            reportParams.setDef(String.valueOf(((ChatPlayerModel) r()).t()));
            reportParams.setBdid(((ChatPlayerModel) r()).X());
            // Falls back to "15" when the model's u() is null.
            reportParams.setCpn(((ChatPlayerModel) r()).u() != null
                    ? PriorityUtil.a(((ChatPlayerModel) r()).u().playPriority) : "15");

            if (((ChatPlayerModel) r()).O() != null) {
                // The URL gets the Q() suffix that the route retry handler builds from failed
                // hosts.
                reportParams.setUrl(((ChatPlayerModel) r()).O().url + ((ChatPlayerModel) r()).Q());
            }
        }

        ((ChatPlayerModel) r()).A();
        ((ChatPlayerModel) r()).C().a(vodCallback);
        String barrage = BarrageManager.a().f();
        Integer barrageTime = BarrageManager.a().h();

        PlayRecord playRecord;
        int playRecordType;
        int playRecordTime;
        // A play record is looked up only for a non-empty clipId; without one, both record type
        // and time are 0 in the start parameters.
        if (!TextUtils.isEmpty(clipId) && (playRecord = PlayRecordManager.a(clipId)) != null) {
            playRecordType = playRecord.b();
            playRecordTime = playRecord.e();
        } else {
            playRecordTime = 0;
            playRecordType = 0;
        }

        PlayParams.StartParams startParams = new PlayParams.StartParams();
        startParams.a = videoId;
        startParams.b = clipId;
        startParams.c = pageId;
        startParams.d = dataType;
        startParams.e = startPlayType;
        startParams.f = barrage;
        startParams.g = barrageTime;
        startParams.h = playRecordType;
        startParams.i = playRecordTime;
        // The hardware-decoding capability is filled only when a player exists; otherwise field j
        // keeps its default.
        if (videoPlayer != null) {
            startParams.j = MediaCodecHelp.getSupportHDST(ImgoApp.a());
        }
        ((ChatPlayerModel) r()).C().a(startParams);

        // startPending is set before start() so the auth callback can consume it, and firstPlay
        // and autoPlayNext are cleared only after start() and the reporter calls above have read
        // them.
        this.startPlayTime = startPlayTime;
        startPending = true;
        selectCurrentItem(true);
        DownloaderHelper.d(false);

        start();
        firstPlay = false;
        autoPlayNext = false;

        HashMap<String, String> map = new HashMap<>();
        map.put("vid", videoId);
        map.put("cid", clipId);
        map.put("pid", pageId);
        WorkFlowLogger.b(map);
        // 启动播放器
        new WorkFlowLogger.WorkFlowLogBuilder().a(true).a(getClass().getSimpleName()).b("startPlay").c("01").d("01")
                .e(AppGlobal.a().f).a("vid", videoId).a("cid", clipId).a("pid", pageId).e().d();
        // Logs network diagnostics for this session after the request is sent.
        logNetworkInfo();
    }

    public String getCachedRoomId() {
        // A null from loadRoomId() leaves the cache null, so the next call asks RoomCallback
        // again.
        if ((TextUtils.isEmpty(cachedRoomId) || TextUtils.equals(cachedRoomId, "0")) && null != chatRoomCallback) {
            cachedRoomId = chatRoomCallback.loadRoomId();
        }
        return cachedRoomId;
    }

    public int getCachedRoomIdValue() {
        // Any parse failure, including a null or non-numeric cache such as "abc", yields 0 instead
        // of an exception.
        if ((TextUtils.isEmpty(cachedRoomId) || TextUtils.equals(cachedRoomId, "0")) && null != chatRoomCallback) {
            cachedRoomId = chatRoomCallback.loadRoomId();
        }
        int roomIdValue;
        try {
            roomIdValue = Integer.parseInt(cachedRoomId);
        } catch (Exception e) {
            e.printStackTrace();
            roomIdValue = 0;
        }
        return roomIdValue;
    }

    public void setCachedRoomId(String roomId) {
        // The field is always updated, but empty or "0" values are not persisted, so the getters
        // will then reload from RoomCallback.
        cachedRoomId = roomId;
        if (null != chatRoomCallback && !TextUtils.isEmpty(roomId) && !TextUtils.equals(roomId, "0")) {
            chatRoomCallback.saveRoomId(roomId);
        }
    }

    public void setCachedRoomId(int roomId) {
        // An int 0 is stored as "0", which the getters treat as unset, and it is not persisted.
        cachedRoomId = String.valueOf(roomId);
        if (null != chatRoomCallback && roomId != 0) {
            chatRoomCallback.saveRoomId(String.valueOf(roomId));
        }
    }

    public void onRecommendItemSelected(CategoryBean category, PlayerRecommendDataBean recommend, boolean resetClick,
            boolean autoClick) {
        if (null == r() || null == recommend) {
            return;
        }
        ((ChatPlayerModel) r()).b(resetClick);
        if (null != reporter) {
            reporter.l(recommend.type);
            reporter.j(resetClick ? 1 : 0);
        }
        if (category != null) {
            setCustomVideoName(recommend.name);
            if (category.objectType == 2) {
                startVideoPlayback(recommend.videoId, recommend.clipId, recommend.plid, category.dataType, 0,
                        autoClick ? 1 : 0);
            } else {
                startVideoPlayback(recommend.videoId, recommend.clipId, recommend.plId, category.dataType, 0,
                        autoClick ? 1 : 0);
            }
        }
        if (null != recommendListener) {
            recommendListener.a(category, recommend, resetClick);
        }
    }

    /**
     * 在剧集列表中点击
     *
     * @param recommend
     */
    @VodFlowBeforeExcuteAnnotation(bid = "01", isCompleteLog = false, isPublic = true, step = "40")
    public void doCurrentListItemClick(PlayerRecommendDataBean recommend) {
        // Logs the tapped entry and plays it from the model's S() list; playDramaItem does the
        // same with U().
        HashMap<String, String> map = new HashMap<>();
        map.put("vid", recommend.videoId);
        map.put("videoName", recommend.name);
        WorkFlowLogger.b(map);
        playRecommendFromList(recommend, ((ChatPlayerModel) r()).S());
    }

    public void playDramaItem(PlayerRecommendDataBean recommend) {
        playRecommendFromList(recommend, ((ChatPlayerModel) r()).U());
    }

    /**
     * 从current和related列表里开始播放
     *
     * @param recommend
     * @param currentList
     */
    private void playRecommendFromList(PlayerRecommendDataBean recommend,
            ChatPlayerModel.RecommendPlaylist currentList) {
        // Does nothing when the entry's videoId equals the model's n(); a null videoId always goes
        // ahead. isDifferentClip must run before the model's selection is replaced below, because
        // it compares against ab().
        if (currentList == null || recommend == null) {
            return;
        }
        if (null == recommend.videoId || !recommend.videoId.equals(((ChatPlayerModel) r()).n())) {
            boolean differentClip = isDifferentClip(recommend);
            // The chosen list becomes the current list before the entry is selected, so S() and
            // the view reflect the list the tap came from.
            refreshListSelection(false, currentList.e(), currentList.d());
            if (null != r()) {
                ((ChatPlayerModel) r()).a(currentList.e());
                ((ChatPlayerModel) r()).a(currentList.a("" + recommend.videoId));
            }

            if (null != reporter) {
                reporter.i(false);
                reporter.a(recommend, currentList.d(recommend.videoId));
            }

            if (null != r()) {
                onRecommendItemSelected(((ChatPlayerModel) r()).aa(), ((ChatPlayerModel) r()).ab(), false,
                        differentClip);
            }
        }
    }

    /**
     * Reports a clip change against the model's ab() selection, treating empty and "0" as no clip:
     * old "12" and new "0" gives true, old "" and new "0" gives false, old "5" and new "5" gives
     * false, and firstPlay gives true once ab() is set.
     */
    private boolean isDifferentClip(PlayerRecommendDataBean recommend) {
        if (null == r() || null == ((ChatPlayerModel) r()).ab() || null == recommend) {
            return false;
        }

        if (firstPlay) {
            return true;
        }

        String oldClipId = ((ChatPlayerModel) r()).ab().clipId;
        String clipId = recommend.clipId;
        if (TextUtils.isEmpty(oldClipId) || "0".equals(oldClipId) || TextUtils.isEmpty(clipId) || "0".equals(clipId)) {
            if (!TextUtils.isEmpty(oldClipId) && !"0".equals(oldClipId)) {
                return true;
            }
            if (!TextUtils.isEmpty(clipId) && !"0".equals(clipId)) {
                return true;
            }
        } else {
            if (!oldClipId.equals(clipId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * After the base start, the reporter's o(0) is reset so every start counts from zero.
     */
    @Override
    @NetworkStateLogAnnotation(bid = "01", isPublic = true, step = "02")
    public void start() {
        super.start();
        if (null != reporter) {
            reporter.o(0);
        }
    }

    /**
     * The ad controller is told about the pause after the base handling.
     */
    @Override
    public void f() {
        super.f();
        if (null != adControl) {
            adControl.a(NoticeControlEvent.PAUSE, "");
        }
    }

    @Override
    protected void u() {
        super.u();
        if (null != p2pManager) {
            p2pManager.d();
            p2pManager.a();
        }
    }

    @Override
    protected void v() {
        if (null != p2pManager && null == ((ChatPlayerModel) r()).k()) {
            p2pManager.e();
        }
        super.v();
    }

    /**
     * Takes milliseconds; the room refresh handler multiplies the room's seconds by 1000 before
     * calling it.
     */
    public void seekTo(int time) {
        videoPlayer.a(time);
    }

    @Override
    public void i() {
        if (null != p2pManager) {
            p2pManager.c();
            p2pManager = null;
        }
        recommendListener = null;
        if (null != l()) {
            l().removeMessages(4096);
        }
        super.i();
    }

    @Override
    public void h() {
        super.h();
        resumePosition = 0;
        wasDlnaPlaying = false;
        if (adPlayer != null) {
            adPlayer.a(false);
        }
        if (null != reporter) {
            reporter.T();
        }
        authButtons = null;
        loginReturned = false;
        outerPaused = false;
        pendingRetryFlag = DEFINITION_UNSET;
        changingDefinition = false;
        localFileReady = false;
        if (null != l()) {
            l().removeMessages(4096);
        }
        if (null != r()) {
            ((ChatPlayerModel) r()).a(0);
            ((ChatPlayerModel) r()).g("");
            ((ChatPlayerModel) r()).a((PlayerInfoEntity.VideoInfo) null);
        }
        retryCount = 0;

        // 释放投屏列表
        if (null != getChatView() && DLNAManager.a().b()) {
            getChatView().aa();
        }
    }

    @Override
    @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "37")
    public void replay() {
        super.replay();
    }

    /**
     * Overridden with an empty body, so the calls to J() and I() after the ad step do nothing
     * here.
     */
    @Override
    protected void J() {
    }

    @Override
    protected void I() {
    }

    /**
     * Authorization succeeded: the view shows the preparing text, then either the ad flow F() or,
     * when the DLNA controller's f() is true, G() directly; wasDlnaPlaying records which path ran
     * for stopDlnaPlay.
     */
    @Override
    protected void a(VodRequest vodRequest) {
        LogWorkFlow.e(j(), getClass().getName(), LogMessageUtil.a(new String[]{"onRequestAuthSuccess"}));
        if (null != getChatView()) {
            if (r() != null && ((ChatPlayerModel) r()).e() != null) {
                getChatView().d_(o().getString(R.string.player_prepareing_to_play) + ((ChatPlayerModel) r()).e());
            }
            getChatView().aH();
            getChatView().az();
        }
        // 判断是否正在投屏
        if (videoPlayer != null && videoPlayer.getDLNAController().f()) {
            wasDlnaPlaying = true;
            G();
        } else {
            wasDlnaPlaying = false;
            F();
        }
        J();
        I();

        // The pending-start step runs once for the first result of a start.
        if (startPending) {
            ((ChatPlayerModel) r()).ac();
            startPending = false;
        }

        logVideoInfo();

        if (null != reporter) {
            reporter.i(((ChatPlayerModel) r()).t());
        }

        // Without video sources the session ends with error 1.105.200 and the reporter gets the
        // failed router URL; with sources only the reporter is told.
        List<PlayerAuthRouterEntity> videoSources = null == ((ChatPlayerModel) r()).N() ? null
                : ((ChatPlayerModel) r()).N().videoSources;

        if (videoSources != null && videoSources.size() > 0) {
            if (null != reporter) {
                // The router URL gets "?" plus C().m() only when both exist; a null router stays
                // null in the report.
                String remoteRouter = ((ChatPlayerModel) r()).b();
                if (remoteRouter != null && ((ChatPlayerModel) r()).C().m() != null) {
                    remoteRouter = remoteRouter + "?" + ((ChatPlayerModel) r()).C().m().toString();
                }
                reporter.a("", remoteRouter, vodRequest);
            }
        } else {
            LogWorkFlow.d(j(), getClass().getName(), LogMessageUtil.b("onRequestAuthSuccess", "videoSources empty"));
            if (null != getChatView()) {
                ToastUtil.a(R.string.player_fail_to_get_video_url);
                getChatView().a(1, R.string.player_request_formatexception, "1.105.200");
            }
            if (null != reporter) {
                String remoteRouter = ((ChatPlayerModel) r()).b();
                if (remoteRouter != null && ((ChatPlayerModel) r()).C().m() != null) {
                    remoteRouter = remoteRouter + "?" + ((ChatPlayerModel) r()).C().m().toString();
                }
                reporter.c(remoteRouter, vodRequest);
            }
            if (chatRoomMode) {
                getChatView().F();
                getChatView().H();
            } else {
                getChatView().G();
                getChatView().I();
            }
        }
    }

    /**
     * Route authorization failed; after reporting, the error shown depends on the HTTP status and
     * cause when the model's H() holds.
     */
    @Override
    protected void a(int httpStatus, int errorCode, String errorMsg, Throwable t, VodRequest request) {
        super.a(httpStatus, errorCode, errorMsg, t, request);

        if (((ChatPlayerModel) r()).C().m() != null) {
            String apiUrl = UrlParamUtil.a(((ChatPlayerModel) r()).b(), ((ChatPlayerModel) r()).C().m().getParams());
            if (null != reporter) {
                reporter.a(httpStatus, errorCode, apiUrl, true, t, request);
            }
        }

        // 路由鉴权错误
        if (((ChatPlayerModel) r()).H()) {
            // Codes: status 500 with a SocketTimeoutException gives "1.103.500", any other non-200
            // gives "1.104.500", status 200 with an HttpFormatException gives "1.105.200",
            // otherwise "1.104.200".
            if (!ticketConsumed) {
                String errCode = "1.104." + httpStatus;
                int stringID = -1;
                if (getChatView() != null) {
                    // 恢复弹层显示状态
                    getChatView().aH();
                    stringID = R.string.player_request_failed;
                }
                if (httpStatus != 200) {
                    if (t != null && t instanceof SocketTimeoutException) {
                        errCode = "1.103." + httpStatus;
                        if (getChatView() != null) {
                            stringID = R.string.player_request_timeout;
                        }
                    }
                } else if (t != null && t instanceof HttpFormatException) {
                    errCode = "1.105.200";
                    if (getChatView() != null) {
                        stringID = R.string.player_request_formatexception;
                    }
                }
                if (getChatView() != null) {
                    getChatView().a(1, stringID, errCode);
                    ToastUtil.a(R.string.player_load_failure_unknown_reason);
                }
            } else if (getChatView() != null) {
                getChatView().bF();
            }
        }
        // Every failure path ends by resetting the same view elements for the current mode: F()
        // and H() in chat-room mode, G() and I() otherwise.
        if (chatRoomMode) {
            getChatView().F();
            getChatView().H();
        } else {
            getChatView().G();
            getChatView().I();
        }
    }

    /**
     * Business errors from authorization: every code is sent to PlayErrorReporter first, then
     * 10023 and 10024 get their own screens and the rest depend on whether auth data came back.
     */
    @Override
    protected void a(int errCode, String errMsg, VodRequest request) {
        super.a(errCode, errMsg, request);

        new PlayErrorReporter(o()).a(String.valueOf(errCode), StringUtil.a(((ChatPlayerModel) r()).n()),
                StringUtil.a(((ChatPlayerModel) r()).o()), StringUtil.a(((ChatPlayerModel) r()).X()), 0);

        if (errCode == 10023) {
            if (getChatView() != null) {
                getChatView().a(8, errMsg, Integer.toString(10023));
            }
        } else if (errCode == 10024) {
            if (null != getChatView()) {
                getChatView().a(7, errMsg, Integer.toString(10024));
            }
            // Removing before sending keeps a single delayed 4096 message, which fires three
            // seconds later in a(Message).
            if (l() != null) {
                l().removeMessages(4096);
                l().sendEmptyMessageDelayed(4096, 3000L);
            }
            if (null != reporter) {
                String remoteRouter = ((ChatPlayerModel) r()).b();
                if (remoteRouter != null && ((ChatPlayerModel) r()).C().m() != null) {
                    remoteRouter = remoteRouter + "?" + ((ChatPlayerModel) r()).C().m().toString();
                }
                reporter.b(remoteRouter, request);
            }
        } else if (null == ((ChatPlayerModel) r()).N()) {
            if (null != getChatView()) {
                getChatView().a(1, errMsg, "1." + errCode);
            }
            if (null != reporter) {
                String remoteRouter = ((ChatPlayerModel) r()).b();
                if (remoteRouter != null && ((ChatPlayerModel) r()).C().m() != null) {
                    remoteRouter = remoteRouter + "?" + ((ChatPlayerModel) r()).C().m().toString();
                }
                reporter.b(remoteRouter, request);
            }
        } else {
            if (startPending) {
                ((ChatPlayerModel) r()).ac();
                startPending = false;
            }

            if (null != reporter) {
                String remoteRouter = ((ChatPlayerModel) r()).b();
                if (remoteRouter != null && ((ChatPlayerModel) r()).C().m() != null) {
                    remoteRouter = remoteRouter + "?" + ((ChatPlayerModel) r()).C().m().toString();
                }
                reporter.b(remoteRouter, request);
            }
            if (AbroadManager.a().f()) {
                if (null != getChatView()) {
                    getChatView().a(9, o().getResources().getString(R.string.error_abroad_vip),
                            Integer.toString(10025));
                }
            } else {
                parseAuthError(((ChatPlayerModel) r()).C().e());
                if (chatRoomMode) {
                    getChatView().F();
                    getChatView().H();
                } else {
                    getChatView().G();
                    getChatView().I();
                }
            }
        }
    }

    /**
     * Error data with video sources means trial viewing is allowed; otherwise the purchase end
     * screen is shown. The error from C().e() must carry auth data in field d.
     */
    private void parseAuthError(VodAuthError authError) {
        final PlayerAuthDataEntity entity = authError.d;
        if (entity.videoSources != null && entity.videoSources.size() > 0) {
            LogWorkFlow.e(j(), getClass().getName(), LogMessageUtil.a("authErrorParse", "justlook"));
            handleJustLook(entity);
        } else {
            LogWorkFlow.e(j(), getClass().getName(), LogMessageUtil.a("authErrorParse", "not justlook"));
            showAuthBuyEnd(authError);
            LogWorkFlow.d(j(), getClass().getName(),
                    LogMessageUtil.a(new String[]{"------------end player session------------"}));
            if (getChatView() != null) {
                getChatView().g(true);
            }
        }
    }

    /**
     * 免费试看处理
     *
     * @param entity
     */
    private void handleJustLook(PlayerAuthDataEntity entity) {
        // Enters trial mode: the trial length from the router's ftime is in seconds and is
        // converted, so 360 becomes 360000 ms; a non-positive ftime leaves the player's duration
        // unchanged.
        LogWorkFlow.d(j(), getClass().getName(), LogMessageUtil.a("authErrorForJustLook", "IN"));
        logVideoInfo();
        justLookMode = true;
        authButtons = entity.freeTryTips;
        PlayerAuthRouterEntity playerAuthRouterEntity = ((ChatPlayerModel) r()).C().x();
        if (playerAuthRouterEntity != null && playerAuthRouterEntity.ftime > 0 && null != videoPlayer) {
            videoPlayer.setJustLookDuration(playerAuthRouterEntity.ftime * 1000);
        }
        LogWorkFlow.d(j(), getClass().getName(), LogMessageUtil.a("authErrorForJustLook", "Tips:" + authButtons));
        e(false);
        // The page-statistics id is the model's o() when non-empty, otherwise X() and n() joined
        // with "_".
        VipPageStatistics.b(o(),
                !TextUtils.isEmpty(((ChatPlayerModel) r()).o()) ? ((ChatPlayerModel) r()).o()
                        : ((ChatPlayerModel) r()).X() + "_" + ((ChatPlayerModel) r()).n(), 3, "I");
        if (reporter != null) {
            reporter.k(true);
            reporter.a(authButtons);
        }
        if (getChatView() != null) {
            // Tip text is shown, with g(false), only when title, info and title_tip are all
            // non-null; otherwise g(true) is called.
            if (authButtons != null && authButtons.title != null && authButtons.info != null
                    && authButtons.title_tip != null) {
                getChatView().a(authButtons.title, authButtons.info, authButtons.title_tip);
                getChatView().g(false);
            } else {
                getChatView().g(true);
            }
        }
        // F() then runs the ad flow, which leads to playback of the trial.
        F();
        J();
        I();
    }

    /**
     * 广告处理
     */
    @Override
    public void F() {
        // The ad request is built only when the activity, the ad container and the inner ad player
        // exist; the area code is 0 when no abroad info is set. The outer adPlayer is bridged as
        // non-inner and adInnerPlayer as inner.
        LogUtil.c("vod", "------doAds()------");

        if (reporter != null) {
            reporter.W();
        }

        if (activityRef != null && activityRef.get() != null && adContainer != null && adInnerPlayer != null) {
            AdPlatform.a().a(AbroadManager.a().e() == null ? 0 : AbroadManager.a().e().areaCode);
            AdsRequest adsRequest = new AdsRequest();
            adsRequest.b("ADS_ONLINE_VIDEO");
            AdParams rdParams = new AdParams(((ChatPlayerModel) r()).K(), ((ChatPlayerModel) r()).L() ? 1 : 0,
                    "passportid");
            rdParams.c("sc_room");
            rdParams.d(PreferenceUtil.c("pref_key_rdc", ""));
            rdParams.e(PreferenceUtil.c("pref_key_rch", ""));
            adsRequest.a(rdParams);
            adsRequest.a(adContainer);
            adsRequest.a(new AdPlayerBridge(adPlayer, false));
            adsRequest.b(new AdPlayerBridge(adInnerPlayer, true));
            adsRequest.a(new AdsListener() {
                @Override
                public void onAdListener(AdsEventType type, AdWidgetInfoImp adWidgetInfoImp) {
                    super.onAdListener(type, adWidgetInfoImp);
                    // The platform asks for the main content: the presenter's q() runs, the
                    // listener learns the ad ended, and G() starts content playback; the VIP
                    // variant below also sets vipStartRequested.
                    if (AdsEventType.START_POSITIVE_REQUESTED.equals(type)) {
                        ChatPlayerPresenter.this.q();
                        if (reporter != null) {
                            reporter.X();
                        }
                        if (chatRoomListener != null) {
                            chatRoomListener.a(true);
                        }
                        // 播放正片
                        ChatPlayerPresenter.this.G();
                    } else if (AdsEventType.PLAYER_PROGRESS_UPDATE.equals(type)) {
                        // 不处理
                    } else if (AdsEventType.PAUSE_POSITIVE_REQUESTED.equals(type)) {
                        if (videoPlayer != null) {
                            videoPlayer.g();
                        }
                    } else if (AdsEventType.RESUME_POSITIVE_REQUESTED.equals(type)) {
                        if (videoPlayer != null) {
                            videoPlayer.e();
                        }
                        if (chatRoomListener != null) {
                            chatRoomListener.a(true);
                        }
                    } else if (AdsEventType.FULLSCREEN_REQUESTED.equals(type)) {
                        if (getChatView() != null) {
                            getChatView().bn();
                        }
                    } else if (AdsEventType.AD_REQUEST_FAIL.equals(type)) {
                        // 不处理
                    } else if (AdsEventType.JUMP_VIP.equals(type)) {
                        // A VIP jump goes through skipAd, which opens the VIPOnly purchase page
                        // with videoId "0" and therefore isFree "1".
                        if (activityRef.get() != null) {
                            skipAd();
                        }
                    } else if (AdsEventType.JUMP_SCHEMA.equals(type)) {
                        String clickUrl = adWidgetInfoImp == null ? null : adWidgetInfoImp.getClickUrl();
                        String uuid = adWidgetInfoImp == null ? null : adWidgetInfoImp.getUuid();
                        // A non-empty click URL goes to ImgoOpenActivity as a schema URL when
                        // LogMessageUtil.n accepts it, otherwise to WebActivity with the ad UUID;
                        // the listener's b() runs in both cases.
                        if (!LogMessageUtil.a((CharSequence) clickUrl)) {
                            if (activityRef.get() != null) {
                                if (LogMessageUtil.n(clickUrl)) {
                                    new UrlRouter().a("/mgtv/ImgoOpenActivity").a("schema_url", clickUrl)
                                            .a("isad", true).a().a((Context) activityRef.get());
                                } else {
                                    new UrlRouter().a("/mgtv/WebActivity").a("url", clickUrl).a("adUUID", uuid)
                                            .a("isad", true).a().a((Context) activityRef.get());
                                }
                            }
                            if (chatRoomListener != null) {
                                chatRoomListener.b();
                            }
                        }
                    } else if (AdsEventType.AD_COUNTDOWN_NOTIFY.equals(type)) {
                        if (getChatView() != null) {
                            getChatView().am_();
                        }
                    } else if (AdsEventType.RENDER_FLOAT_WEBVIEW_NOTIFY.equals(type)) {
                        if (getChatView() != null) {
                            getChatView().am_();
                        }
                    } else if (AdsEventType.VIP_START_POSITIVE_REQUESTED.equals(type)) {
                        ChatPlayerPresenter.this.q();
                        vipStartRequested = true;
                        if (reporter != null) {
                            reporter.X();
                        }
                        if (chatRoomListener != null) {
                            chatRoomListener.a(true);
                        }
                        // 播放正片
                        ChatPlayerPresenter.this.G();
                    } else if (AdsEventType.JUMP_HARFSCREEN_SCHEMA.equals(type)) {
                        String jumpHalfScreenUrl = adWidgetInfoImp == null ? null : adWidgetInfoImp.getClickUrl();
                        if (!LogMessageUtil.a((CharSequence) jumpHalfScreenUrl) && activityRef.get() != null) {
                            new UrlRouter().a("/mgtv/PlayerChatRoomActivity")
                                    .a("url", jumpHalfScreenUrl)
                                    .a().a((Context) activityRef.get());
                        }
                    } else if (AdsEventType.LOAD_HARFSCREEN_SCHEMA.equals(type)) {
                        String clickUrl = adWidgetInfoImp == null ? null : adWidgetInfoImp.getClickUrl();
                        String uuid = adWidgetInfoImp == null ? null : adWidgetInfoImp.getUuid();
                        // The half-screen page is loaded into the ad fragment root of the view
                        // instead of opening a new screen.
                        if (!LogMessageUtil.a((CharSequence) clickUrl) && getChatView() != null) {
                            getChatView().a(R.id.fl_ad_fragment_root, clickUrl, true, uuid);
                        }
                    } else if (AdsEventType.START_PLAY_AD.equals(type)) {
                        ChatPlayerPresenter.this.p();
                        // Shows the no-free-traffic toast when NetworkUtil.b() and
                        // DownloaderHelper.g() hold and DownloaderHelper.j() does not.
                        if (NetworkUtil.b() && !DownloaderHelper.j() && DownloaderHelper.g()) {
                            ToastUtil.a(R.string.ad_nofree_vod_free);
                        }
                    }
                }

                @Override
                public int getContentCurrentPosition() {
                    // Reports 0 while the DLNA controller's f() is true or when no player exists,
                    // so the ad timing does not use a casting position.
                    return videoPlayer != null && videoPlayer.getDLNAController() != null
                            && !videoPlayer.getDLNAController().f() ? videoPlayer.getCurrentPosition() : 0;
                }

                @Override
                public int getVideoHeight() {
                    return videoPlayer != null ? videoPlayer.getHeight() : 0;
                }

                @Override
                public int getVideoWidth() {
                    return videoPlayer != null ? videoPlayer.getWidth() : 0;
                }

                @Override
                public int getContentDuration() {
                    return videoPlayer != null ? videoPlayer.getDuration() : 0;
                }

                @Override
                public boolean isContentPlaying() {
                    return videoPlayer != null ? videoPlayer.k() : false;
                }

                @Override
                public boolean isFullScreen() {
                    return getChatView() != null ? getChatView().bk() : false;
                }

                @Override
                public boolean isContentResourceAvailable() {
                    // Content counts as available unless the presenter's ae() holds.
                    return !ChatPlayerPresenter.this.ae();
                }
            });
            // The controller is passed to a(AdsController) before the request is sent, so the
            // chat-room listener has it by the time ad events arrive; a null controller sends no
            // request.
            AdsController adsController = AdPlatform.a().a(activityRef.get(), adsRequest);
            a(adsController);
            if (null != adsController) {
                adsController.a(adsRequest);
            }
        }
    }

    /**
     * 终点购买提示
     *
     * @param error
     */
    private void showAuthBuyEnd(@NonNull VodAuthError error) {
        // Logs the error, records the page view under the same id rule as handleJustLook, then
        // gives the error to the view after aO().
        LogWorkFlow.d(j(), getClass().getName(), LogMessageUtil.a("authErrorForOthers", "IN"));
        if (error != null) {
            LogWorkFlow.d(j(), getClass().getName(),
                    LogMessageUtil.a("authErrorForOthers", "errorMsg:" + error.b + ",errorCode:" + error.a));
        }

        String fromUUID;
        if (TextUtils.isEmpty(((ChatPlayerModel) r()).o())) {
            fromUUID = ((ChatPlayerModel) r()).X() + "_" + ((ChatPlayerModel) r()).n();
        } else {
            fromUUID = ((ChatPlayerModel) r()).o();
        }

        VipPageStatistics.a(o(), fromUUID, 3, "app_dialogpv_play_buyend");
        if (null != getChatView()) {
            getChatView().aO();
            getChatView().a(error);
        }
    }

    public void onBottomButtonClick(@NonNull View v, @NonNull VodAuthError error) {
        // Debounced through the view tag, which holds the last tap time: taps at t and t+600 ms
        // run once, a tap at t+1200 ms runs again. Tag 10010 opens the login screen; other tags go
        // to dispatchPayAction.
        long current = System.currentTimeMillis();
        if (v.getTag() != null && v.getTag() instanceof Long && current - (Long) v.getTag() < 1000L) {
            return;
        }
        v.setTag(Long.valueOf(current));
        final PlayerAuthDataEntity authDataEntity = error.d;
        if (ObjectUtil.a(authDataEntity)) {
            return;
        }

        String errorMsg = error.c;
        if (authDataEntity.bottom.tag == 10010) {
            loginPending = true;
            new UrlRouter().a("/mgtv/ImgoLoginActivity").a().a(o(), REQUEST_LOGIN);
            LogWorkFlow.d(j(), getClass().getName(), LogMessageUtil.b("authErrorForOthers", "onClick", "btnLogin"));
        } else {
            int tag = authDataEntity.bottom.tag;
            int errorCode = error.a;
            VipStatistics.e("20303");
            // error.c is passed as the fourth argument, which dispatchPayAction forwards as the
            // videoId of the purchase or ticket request.
            dispatchPayAction(tag, errorCode, "", errorMsg);
            if (reporter != null) {
                VipStatistics.e("20302");
                reporter.a(tag, "I", true);
            }
        }
    }

    public void onMiddleButtonClick(@NonNull View v, @NonNull VodAuthError error) {
        // Same debounce as the bottom button; uses the first middle button, so auth data must hold
        // at least one middle entry, and passes its desc to the ticket dialog.
        long current = System.currentTimeMillis();
        if (v.getTag() != null && v.getTag() instanceof Long && current - (Long) v.getTag() < 1000L) {
            return;
        }
        v.setTag(Long.valueOf(current));
        final PlayerAuthDataEntity authDataEntity = error.d;
        if (ObjectUtil.a(authDataEntity)) {
            return;
        }

        String errorMsg = error.c;
        int errorCode = error.a;
        VipStatistics.e("20302");
        int tag = authDataEntity.middle.get(0).tag;
        dispatchPayAction(tag, errorCode, authDataEntity.middle.get(0).desc, errorMsg);
        if (reporter != null) {
            reporter.a(tag, "I", true);
        }
    }

    public void onMiddleSecondButtonClick(@NonNull View v, @NonNull VodAuthError error) {
        // Uses the second middle button, so the middle list must hold at least two entries.
        long current = System.currentTimeMillis();
        if (v.getTag() != null && v.getTag() instanceof Long && current - (Long) v.getTag() < 1000L) {
            return;
        }
        v.setTag(Long.valueOf(current));
        final PlayerAuthDataEntity authDataEntity = error.d;
        if (ObjectUtil.a(authDataEntity)) {
            return;
        }

        String errorMsg = error.c;
        int errorCode = error.a;
        int tag = authDataEntity.middle.get(1).tag;
        VipStatistics.e("20301");
        dispatchPayAction(tag, errorCode, "", errorMsg);
        if (reporter != null) {
            VipStatistics.e("20302");
            reporter.a(tag, "I", true);
        }
    }

    public void restartPlay() {
        // Opens a new session and reruns authorization through D().
        a(0);
        a("VOD_" + DeviceUtil.s() + "_" + TimeUtil.c(System.currentTimeMillis()));
        D();
    }

    /**
     * tag处理
     */
    private void dispatchPayAction(int tag, int errorCode, String desc, String vid) {
        // loginPending is cleared first so a later activity result is not treated as a login. Tags
        // 10001, 10002 and 10003 open the purchase page as VIPFirst, SingleFirst and VIPOnly,
        // 10004 opens the ticket dialog, and any other tag opens the play-error page.
        loginPending = false;
        switch (tag) {
            case 10001:
                a(vid, "VIPFirst", ((ChatPlayerModel) r()).P());
                break;
            case 10002:
                a(vid, "SingleFirst", ((ChatPlayerModel) r()).P());
                break;
            case 10003:
                a(vid, "VIPOnly", ((ChatPlayerModel) r()).P());
                break;
            case 10004:
                showTicketDialog(vid, desc, ((ChatPlayerModel) r()).P());
                break;
            default:
                openPlayErrorPage(errorCode, vid);
                break;
        }
    }

    /**
     * 处理升级会员 购买影片
     *
     * @param videoId
     * @param vipType
     * @param redirectUrl
     */
    @Override
    protected void a(String videoId, String vipType, String redirectUrl) {
        // Builds the purchase URL from the model's redirect URL and opens it with REQUEST_PAY.
        // Example: vipType "SingleFirst" with videoId "123" gives actionCode "buy" and isFree "0";
        // videoId "0" forces actionCode "vip" and isFree "1".
        if (this.o() != null) {
            UrlParamsBuilder paramsBuilder = new UrlParamsBuilder();
            if (videoId != null) {
                paramsBuilder.a("videoId", videoId);
            }
            paramsBuilder.a("iapType", vipType);
            paramsBuilder.a("sourceFrom", "player");
            paramsBuilder.a("sourceType", "VOD");
            String url = redirectUrl + "?" + paramsBuilder.c().toString();

            final VipStatistics vipStatistics = VipStatistics.a(ImgoApp.a());
            String actionCode = "vip";
            if (TextUtils.equals(vipType, "VIPFirst")) {
                actionCode = "vip";
            } else if (TextUtils.equals(vipType, "SingleFirst") || TextUtils.equals(vipType, "SingleOnly")) {
                actionCode = "buy";
            } else if (TextUtils.equals(vipType, "VIPOnly")) {
                actionCode = "exchange";
            }
            String isFree = "0";
            if (TextUtils.equals(videoId, String.valueOf(0))) {
                isFree = "1";
                actionCode = "vip";
            }

            vipStatistics.f("0");
            String dataSource = "";
            if (t() != null) {
                dataSource = t().getPlayerVersion();
            }

            String cltId = "";
            String cid = "";
            if (r() != null && ((ChatPlayerModel) r()).N() != null) {
                cltId = ((ChatPlayerModel) r()).N().clipId;
                cid = ((ChatPlayerModel) r()).N().fstlvlId;
            }

            // Statistics parameters are appended only when the model exists; otherwise the plain
            // URL is used.
            final String urlWithParams = r() != null
                    ? vipStatistics.a(url, GlobalConfig.F, DeviceUtil.l(), DeviceUtil.x(), "I", videoId, "", cltId,
                    ((ChatPlayerModel) r()).X(), "", cid, "", actionCode, isFree,
                    String.valueOf(((ChatPlayerModel) r()).t()), dataSource) : url;
            // The singlepay extra is true only when trial tips exist with tag 10002.
            new UrlRouter().a("/mgtv/WebActivity").a("url", urlWithParams)
                    .a("singlepay", authButtons == null ? false : authButtons.tag == 10002).a().a(o(), REQUEST_PAY);
        }
    }

    /**
     * 处理观影券兑换提示
     */
    private void showTicketDialog(final String videoId, String tip, final String redirectUrl) {
        // Confirming dismisses the dialog before redeeming the ticket, so a second tap cannot
        // redeem twice from the same dialog.
        final TicketDialog dialog = new TicketDialog(o(), R.style.VodTicketDialog, R.layout.dialog_vod_ticket);
        dialog.a(tip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                consumeTicket(videoId, redirectUrl);
                if (reporter != null) {
                    reporter.c("I");
                }
            }
        });
    }

    /**
     * 兑换观影券
     *
     * @param videoId
     * @param redirectUrl
     */
    private void consumeTicket(final String videoId, final String redirectUrl) {
        // Redeems a ticket for the video; on success it stores the video in the model, sets
        // ticketConsumed, opens a new session and reruns authorization, so the next auth result
        // reflects the redemption.
        LogWorkFlow.i(j(), getClass().getName(),
                LogMessageUtil.a("consumeTicket", "videoId:" + videoId, "redirectUrl:" + redirectUrl));
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("videoId", videoId);

        ((ChatPlayerModel) r()).a().a("http://mobile.api.example/coupon/consume", params, new ImgoHttpCallBack() {
            @Override
            public void failed(Object data, int httpStatus, int errorCode, @Nullable String errorMsg,
                    @Nullable Throwable throwable) {
                handleFailed((String) data, httpStatus, errorCode, errorMsg, throwable);
            }

            @Override
            public void previewCache(Object data) {
                handlePreviewCache((String) data);
            }

            @Override
            public void success(Object data) {
                handleSuccess((String) data);
            }

            public void handlePreviewCache(String response) {
            }

            public void handleSuccess(String response) {
                LogWorkFlow.i(ChatPlayerPresenter.this.j(), getClass().getName(),
                        LogMessageUtil.b("consumeTicket", "onSuccess"));
                ToastUtil.b(response);
                if (reporter != null) {
                    reporter.l(true);
                }
                ((ChatPlayerModel) ChatPlayerPresenter.this.r()).i(videoId);
                ticketConsumed = true;

                ChatPlayerPresenter.this.a(0);
                ChatPlayerPresenter.this.a("VOD_" + DeviceUtil.s() + "_" + TimeUtil.c(System.currentTimeMillis()));
                ChatPlayerPresenter.this.D();
                if (null != getChatView()) {
                    getChatView().aH();
                }
            }

            public void handleFailed(String response, int httpStatus, int errorCode, @Nullable String errorMsg,
                    @Nullable Throwable throwable) {
                // Only business errors get dialogs: 10008 offers a VIPOnly purchase reported as
                // tag 10001, other codes show the server message with a single dismiss button;
                // transport failures only show a toast.
                if (a() == ImgoHttpCallBack.ErrorType.BUSINESS_ERROR) {
                    LogWorkFlow.e(ChatPlayerPresenter.this.j(), getClass().getName(),
                            LogMessageUtil.b("consumeTicket", "onError", "errorCode:" + errorCode,
                                    "errorMsg:" + errorMsg));
                    switch (errorCode) {
                        case 10008: {
                            final ConfirmDialog confirm = new ConfirmDialog(ChatPlayerPresenter.this.o());
                            confirm.a(ChatPlayerPresenter.this.o().getResources()
                                    .getString(R.string.player_ticket_not_enough));
                            confirm.a(R.string.cancel_str, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirm.dismiss();
                                }
                            });
                            confirm.b(R.string.player_get_vip, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirm.dismiss();
                                    ChatPlayerPresenter.this.a(videoId, "VIPOnly", redirectUrl);
                                    if (reporter != null) {
                                        reporter.a(10001, "I", true);
                                    }
                                }
                            });
                            break;
                        }
                        default: {
                            final ConfirmDialog confirmDialog = new ConfirmDialog(ChatPlayerPresenter.this.o());
                            confirmDialog.a(errorMsg);
                            confirmDialog.a(R.string.player_iknow, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                }
                            });
                            confirmDialog.b(false);
                            break;
                        }
                    }
                } else {
                    LogWorkFlow.e(ChatPlayerPresenter.this.j(), getClass().getName(),
                            LogMessageUtil.b("consumeTicket", "onFailure", "errorCode:" + httpStatus,
                                    "errorMsg:" + errorMsg));
                    ToastUtil.a(R.string.player_operation_failed);
                }
            }
        });
    }

    private void openPlayErrorPage(int code, String videoId) {
        // Opens the error page with code, video type "vod" and the optional video id, using
        // REQUEST_PAY so its result follows the purchase path in a(int, int, Intent).
        UrlParamsBuilder paramsBuilder = new UrlParamsBuilder();
        paramsBuilder.a("code", code);
        paramsBuilder.a("videoType", "vod");
        if (videoId != null) {
            paramsBuilder.a("videoId", videoId);
        }
        final String error = "http://mobile.api.example/mobile/playerror?" + paramsBuilder.c().toString();
        new UrlRouter().a("/mgtv/WebActivity").a("url", error).a().a(o(), REQUEST_PAY);
    }

    @Override
    protected void b(VodRequest vodRequest) {
        // Real-URL success: a null M() means an unusable response (error 2.105.200), status "ok"
        // continues, anything else retries with code "02.100003".
        if (((ChatPlayerModel) r()).M() == null) {
            ((ChatPlayerModel) r()).W();
            if (getChatView() != null) {
                getChatView().a(2, R.string.player_request_formatexception, "2.105.200");
            }
        } else if (((ChatPlayerModel) r()).M().status != null && ((ChatPlayerModel) r()).M().status.equals("ok")) {
            try {
                ((ChatPlayerModel) r()).G();
                if (null != reporter) {
                    reporter.h(((ChatPlayerModel) r()).F());
                    reporter.e(true);
                    reporter.a(requestStep, vodRequest);
                    reporter.a(((ChatPlayerModel) r()).M());
                }
                ((ChatPlayerModel) r()).h(((ChatPlayerModel) r()).J());
                ((ChatPlayerModel) r()).a(0);
                // The URL is only applied while routeIndex has not passed maxRouteIndex; the last
                // route and PlayTypeConfig.j of 2 always use the direct URL from f().
                if (routeIndex <= maxRouteIndex) {
                    if (null != reporter) {
                        reporter.Q();
                    }
                    boolean p2pFirst = PlayTypeConfig.j == 1;
                    boolean noP2p = PlayTypeConfig.j == 2;
                    if (!noP2p && routeIndex != maxRouteIndex) {
                        // Without P2P priority (j not 1) the direct URL is used when any of these
                        // holds: no manager, trial, non-empty k(), p() of 1, NetworkUtil.c()
                        // without GlobalConfig2.c, or NetworkUtil.b() without GlobalConfig2.d.
                        if (!p2pFirst && (p2pManager == null || isJustLook()
                                || !TextUtils.isEmpty(((ChatPlayerModel) r()).k()) || ((ChatPlayerModel) r()).p() == 1
                                || NetworkUtil.c() && !GlobalConfig2.c || NetworkUtil.b() && !GlobalConfig2.d)) {
                            ((ChatPlayerModel) r()).b(((ChatPlayerModel) r()).f());
                        } else {
                            try {
                                ImgoP2pTask task = p2pManager.a(((ChatPlayerModel) r()).f(),
                                        ((ChatPlayerModel) r()).M().isothercdn, ((ChatPlayerModel) r()).n(),
                                        ((ChatPlayerModel) r()).t());
                                // The proxy URL replaces the direct one only when a P2P task was
                                // created; any exception falls back to the direct URL.
                                String proxyUrl = ((ChatPlayerModel) r()).f();
                                if (task != null) {
                                    proxyUrl = p2pManager.b(((ChatPlayerModel) r()).n(), ((ChatPlayerModel) r()).t());
                                }
                                WorkFlowLogger.WorkFlowLogBuilder logBuilder = new WorkFlowLogger.WorkFlowLogBuilder();
                                logBuilder.a(ChatPlayerPresenter.class.getSimpleName()).c("01").d("19")
                                        .b("onRequestRealUrlSuccess").e(AppGlobal.a().f).a(true)
                                        .a("vid", ((ChatPlayerModel) r()).n()).a("proxurl", proxyUrl);
                                logBuilder.e().d();
                                ((ChatPlayerModel) r()).b(proxyUrl);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ((ChatPlayerModel) r()).b(((ChatPlayerModel) r()).f());
                            }
                        }
                    } else {
                        ((ChatPlayerModel) r()).b(((ChatPlayerModel) r()).f());
                    }
                    super.b(vodRequest);
                }
            } catch (Exception e) {
                e.printStackTrace();
                retryRealUrl("02.100001", "errmsg=" + e.getMessage(), 200, null, vodRequest);
            }
        } else {
            retryRealUrl("02.100003", "", 200, null, vodRequest);
        }
    }

    /**
     * 开始播放视频
     */
    @Override
    @VodFlowBeforeExcuteAnnotation(bid = "01", isCompleteLog = false, isPublic = true, step = "20")
    protected void startPlayVideo() {
        // An asynchronous definition switch still in progress is cancelled before a new start, and
        // the player's stream key is set to the model's t() so it matches the URL being opened.
        LogUtil.c("vod", "------startPlayVideo()------");
        HashMap<String, String> map = new HashMap<>();
        map.put("vid", ((ChatPlayerModel) r()).n());
        map.put("url", ((ChatPlayerModel) r()).g());
        WorkFlowLogger.b(map);
        if (null != reporter) {
            reporter.l(((ChatPlayerModel) r()).f());
            reporter.m(((ChatPlayerModel) r()).k());
        }
        if (changingDefinition) {
            cancelAsyncDefinitionChange();
        }
        if (null != videoPlayer) {
            videoPlayer.setStreamKey(((ChatPlayerModel) r()).t());
        }
        super.startPlayVideo();
    }

    @Override
    protected void b(int httpStatus, int errorCode, String errMsg, Throwable throwable, VodRequest vodRequest) {
        ((ChatPlayerModel) r()).W();
        String errCode = "201" + String.valueOf(httpStatus);
        if (throwable != null) {
            if (throwable instanceof SocketTimeoutException) {
                errCode = "203000";
            } else if (throwable instanceof HttpFormatException) {
                errCode = "202000";
            }
        }
        retryRealUrl(errCode, "", httpStatus, throwable, vodRequest);
        super.b(httpStatus, errorCode, errMsg, throwable, vodRequest);
        if (chatRoomMode) {
            getChatView().F();
            getChatView().H();
        } else {
            getChatView().G();
            getChatView().I();
        }
    }

    @Override
    protected void b(int errorCode, String errMsg, VodRequest vodRequest) {
        super.b(errorCode, errMsg, vodRequest);
        if (chatRoomMode) {
            getChatView().F();
            getChatView().H();
        } else {
            getChatView().G();
            getChatView().I();
        }
    }

    @Override
    protected void d(boolean returned) {
        this.loginReturned = returned;
    }

    @Override
    public void a(int requestCode, int resultCode, final Intent data) {
        super.a(requestCode, resultCode, data);

        // 回传onActivityResult到QQ回调函数
        if (10104 == requestCode || 10103 == requestCode) {
            LoginInfo info = LocalVideoUtil.c();
            if (ObjectUtil.b(info)) {
                Tencent.onActivityResultData(requestCode, resultCode, data, info.a());
            }
        }

        loginReturned = REQUEST_LOGIN == requestCode && UserManager.b();

        try {
            o();
            // -1 is Activity.RESULT_OK; for login and pay results with a non-empty DeviceUtil.j(),
            // user info is fetched and onUserInfoLoaded gets the original Intent.
            if (resultCode == -1 || loginReturned) {
                if (REQUEST_LOGIN == requestCode) {
                    LogWorkFlow.d(j(), getClass().getName(), LogMessageUtil.b("onActivityResult", "login callback"));
                }
                if ((REQUEST_LOGIN == requestCode || REQUEST_PAY == requestCode) && null != httpTaskManager
                        && !TextUtils.isEmpty(DeviceUtil.j())) {
                    // 判断支付后是否VIP用户
                    HttpParams httpParams = new ImgoHttpParams();
                    httpParams.put("invoker", "examplephone");
                    httpTaskManager.a("https://nuc.api.example/GetUserInfo", httpParams, new ImgoHttpCallBack() {
                        @Override
                        public void previewCache(Object userInfo) {
                            handlePreviewCache((UserInfo) userInfo);
                        }

                        @Override
                        public void success(Object userInfo) {
                            handleSuccess((UserInfo) userInfo);
                        }

                        public void handlePreviewCache(UserInfo userInfo) {
                        }

                        public void handleSuccess(UserInfo userInfo) {
                            if (userInfo != null) {
                                onUserInfoLoaded(userInfo.isVIP(), data);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While w() holds, a non-VIP result stops here and a VIP result notifies the listener and the
     * ad controller and sets vipStartRequested. A reload follows when any listed condition holds,
     * e.g. a "pay_success" extra of true.
     */
    private void onUserInfoLoaded(boolean isVip, Intent data) {
        if (w()) {
            if (!isVip) {
                return;
            }
            if (null != chatRoomListener) {
                chatRoomListener.a();
            }
            vipStartRequested = true;
            if (adControl != null) {
                adControl.a();
            }
        }

        if (getChatView() != null && getChatView().av() && !isVip) {
            return;
        }

        boolean bPaySuccess = false;
        boolean bLoginSuccess = false;
        if (data != null) {
            bPaySuccess = data.getBooleanExtra("pay_success", false);
            bLoginSuccess = data.getBooleanExtra("login", false);
            LogWorkFlow.d(j(), getClass().getName(),
                    LogMessageUtil.b("onActivityResult", "paySuccess:" + bPaySuccess + ",login:" + bLoginSuccess));
        }

        if (isJustLook() || UserManager.c() || bLoginSuccess || bPaySuccess || loginPending || loginReturned || w()) {
            reloadAfterLogin();
        }
    }

    /**
     * Resets reporter counters, restores the view layers with bK(), reruns authorization and then
     * sets playbackRequested.
     */
    private void reloadAfterLogin() {
        if (loginPending) {
            loginPending = false;
        }
        if (null != reporter) {
            reporter.r(0);
            reporter.l(true);
            reporter.X();
        }
        // 恢复弹层显示状态
        if (null != getChatView()) {
            getChatView().bK();
        }

        D();
        playbackRequested = true;
    }

    /**
     * Takes trial tips from the last auth error and dispatches their tag with the model's n() as
     * videoId; nothing happens without an error or without tips.
     */
    public void buyVip() {
        LogUtil.c("vip", "====:buyVip");
        final VodAuthError error = ((ChatPlayerModel) r()).C().e();
        if (error != null) {
            authButtons = error.d.freeTryTips;
            if (reporter != null) {
                reporter.a(authButtons);
            }
            int errorCode = error.a;
            if (authButtons != null) {
                int tag = authButtons.tag;
                VipStatistics.e("20301");
                dispatchPayAction(tag, errorCode, authButtons.desc, ((ChatPlayerModel) r()).n());
                if (reporter != null) {
                    reporter.a(tag, "I", true);
                }
            }
        }
    }

    /**
     * Controls shown: in full screen extra view elements are set and RoomCallback.onControlsShown
     * runs; when w() is false the mode-dependent elements are set, and the casting panel appears
     * only for showMode other than 1.
     */
    @Override
    public void e(int showMode) {
        super.e(showMode);
        if (getChatView() != null) {
            getChatView().bI();
            if (getChatView().bk()) {
                getChatView().P();
                getChatView().ac();
                getChatView().L();
                if (null != chatRoomCallback) {
                    chatRoomCallback.onControlsShown();
                }
            }
            if (!w()) {
                if (chatRoomMode) {
                    if (!getChatView().bk()) {
                        getChatView().F();
                    }
                    getChatView().H();
                } else {
                    getChatView().G();
                    getChatView().I();
                }
                if (getChatView().bk()) {
                    getChatView().R();
                    getChatView().T();
                }
                if (DLNAManager.a().b() && showMode != 1) {
                    getChatView().Z();
                }
            }
            if (adControl != null) {
                adControl.a(HideAdReason.HIDE_AD_REASON_VIDEO_BAR);
            }
        }
    }

    @Override
    public void f(int showMode) {
        super.f(showMode);
        if (getChatView() != null) {
            if (isJustLook() && (getChatView().aR() || getChatView().aw())) {
                getChatView().bH();
            }
            if (getChatView().bk()) {
                if (getChatView().at() || w() || getChatView().av()) {
                    getChatView().P();
                } else {
                    getChatView().Q();
                }
                getChatView().S();
                getChatView().U();
                getChatView().ab();
                getChatView().af();
                getChatView().ad();
                getChatView().M();
                if (null != chatRoomCallback) {
                    chatRoomCallback.onControlsHidden();
                }
            }
            if (!getChatView().av()) {
                getChatView().G();
                getChatView().I();
            }
            if (DLNAManager.a().b()) {
                getChatView().aa();
            }
            getChatView().ab();
            if (adControl != null) {
                adControl.b(HideAdReason.HIDE_AD_REASON_VIDEO_BAR);
            }
            // In chat-room mode the room elements are reapplied when t().q() holds, after the
            // general hiding above.
            if (t().q() && chatRoomMode) {
                getChatView().F();
                getChatView().H();
            }
        }
    }

    public boolean isJustLook() {
        return justLookMode;
    }

    public void setSecondaryListMode(boolean secondaryListMode) {
        // Leaving secondary mode clears the model's secondary list so b(boolean) cannot pick from
        // a stale one.
        this.secondaryListMode = secondaryListMode;
        if (!secondaryListMode) {
            ((ChatPlayerModel) r()).b((ChatPlayerModel.RecommendPlaylist) null);
        }
    }

    /**
     * Replaces the current list and keeps the playing entry highlighted. With results null, the
     * exception inside the try leaves index 0 and first-selected true; with the playing entry at
     * index 3 the view gets position 3 and selectCurrentItem(false); at index 0 the view gets -1.
     */
    public void refreshListSelection(boolean isReserved, CategoryBean category,
            List<PlayerRecommendDataBean> results) {
        if (results != null && results.size() > 0) {
            LogUtil.a(TAG, "updateCurrentPlayListData listName:" + results.get(0).name);
            String listName = getPlaylistId(results.get(0));
            if (null != reporter) {
                // The reporter receives the playlist id parsed as an int when it is non-empty.
                if (!LogMessageUtil.a((CharSequence) listName)) {
                    reporter.k(Integer.parseInt(listName));
                }
                reporter.a(category);
                reporter.A(null == category ? "" : Integer.toString(category.dataType));
            }
        }
        int dataType = category == null ? 0 : category.dataType;
        PlayerRecommendDataBean newRecommend = null;
        boolean isExistedCurrent = false;
        int currentIndex = 0;
        boolean isSelectedFirst = true;

        if (((ChatPlayerModel) r()).S() != null) {
            try {
                final PlayerRecommendDataBean current = ((ChatPlayerModel) r()).S().f();
                isExistedCurrent = results.contains(current);
                currentIndex = results.indexOf(current);
                isSelectedFirst = currentIndex == 0;
            } catch (Exception e) {
                currentIndex = 0;
                isSelectedFirst = true;
            }
        }

        if (null != results && results.size() > 0) {
            newRecommend = results.get(0);
        }

        ((ChatPlayerModel) r()).a(ChatPlayerModel.RecommendPlaylist.a().a(isReserved)
                .a(dataType).a(results).a(category).a(newRecommend));

        if (getChatView() != null) {
            if (!isExistedCurrent) {
                getChatView().a(results);
                selectCurrentItem(true);
            } else {
                if (isSelectedFirst) {
                    getChatView().a(results, -1);
                } else {
                    getChatView().a(results, currentIndex);
                }
                selectCurrentItem(false);
            }
        }

        // Only during the first play does the recommend listener learn which entry is playing;
        // exceptions here are printed and ignored.
        if (firstPlay && null != recommendListener) {
            try {
                PlayerRecommendDataBean recommend = ((ChatPlayerModel) r()).S().a(((ChatPlayerModel) r()).n());
                recommendListener.a(category, recommend, true);
                if (null != reporter && null != recommend) {
                    reporter.l(recommend.type);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void selectCurrentItem(boolean isSelectFirst) {
        // Position comes from the current list's d() for the model's n(); with no current list
        // nothing is selected.
        if (null != getChatView() && ((ChatPlayerModel) r()).S() != null) {
            int position = ((ChatPlayerModel) r()).S().d(((ChatPlayerModel) r()).n());
            getChatView().a(position, isSelectFirst);
        }
    }

    public void updateNextPlayList(boolean isReserved, CategoryBean category, List<PlayerRecommendDataBean> results) {
        // Stores the list in the model without touching the view, unlike updateRelatedList.
        if (null == r()) {
            return;
        }
        int dataType = category == null ? 0 : category.dataType;
        ((ChatPlayerModel) r()).b(ChatPlayerModel.RecommendPlaylist.a().a(isReserved)
                .a(dataType).a(results).a(category));
    }

    public void updateRelatedList(CategoryBean category, List<PlayerRecommendDataBean> results) {
        ((ChatPlayerModel) r()).c(ChatPlayerModel.RecommendPlaylist.a().a(false)
                .a(0).a(results).a(category));

        if (null != getChatView()) {
            getChatView().b(results);
        }
    }

    private String buildAbTest() {
        // Joins the two AB-test values with a comma when either is non-empty: "x" and "y" give
        // "x,y", "x" and "" give "x,"; both empty give "".
        String abTest = "";
        if (!TextUtils.isEmpty(AppGlobal.a().v) || !TextUtils.isEmpty(AppGlobal.a().w)) {
            abTest = AppGlobal.a().v + "," + AppGlobal.a().w;
        }
        return abTest;
    }

    public void setReporterVideoInfo(PlayerInfoEntity.VideoInfo videoInfo) {
        if (null != reporter) {
            reporter.a(videoInfo);
            reporter.g(null == videoInfo ? "" : videoInfo.videoId);
        }
    }

    public void setPlayInfo(PlayerInfoEntity.VideoInfo videoInfo, int play, String cate, String refMdid,
            String dataNo) {
        // refMdid and dataNo are kept even when the model is missing, because onVideoStart reports
        // them later.
        this.refMdid = refMdid;
        this.dataNo = dataNo;
        if (null == r()) {
            return;
        }
        if (null != reporter && null != videoInfo) {
            reporter.p(true);
            abTest = buildAbTest();
            reporter.t(abTest);

            reporter.a(videoInfo);
            reporter.g(TextUtils.isEmpty(videoInfo.videoId) ? "0" : videoInfo.videoId);
            reporter.q(TextUtils.isEmpty(videoInfo.plId) ? "0" : videoInfo.plId);
            reporter.V();
            AppGlobal.a().d = Integer.toString(videoInfo.showMode);

            // A play value of -1 with a category reports that category; otherwise the reporter's
            // source is set to "2001" unless AppGlobal already holds it.
            if (-1 == play && !TextUtils.isEmpty(cate)) {
                reporter.d(cate, this.dataNo);
            } else if (!TextUtils.equals(AppGlobal.a().i, "2001")) {
                reporter.a("2001");
            }
        }
        ((ChatPlayerModel) r()).a(videoInfo);

        if (videoInfo != null && videoInfo.shareInfo != null) {
            try {
                final ShareParams shareParams = ShareParams.instance();
                shareParams.setName(videoInfo.videoName)
                        .setDesc(videoInfo.shareInfo.title)
                        .setUrl(videoInfo.shareInfo.url)
                        .setImageUrl(videoInfo.shareInfo.image);

                // The share bitmap arrives later through the image callback, so the model holds
                // share parameters whose bitmap may still be empty.
                ImageLoader.a(ImgoApp.a(), (Object) videoInfo.shareInfo.image, (BitmapCallback) new BitmapCallback() {
                    @Override
                    public void a(Bitmap b) {
                        shareParams.setBitmap(b);
                    }

                    @Override
                    public void a() {
                    }
                });
                ((ChatPlayerModel) r()).a(shareParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ((ChatPlayerModel) r()).a((ShareParams) null);
        }
    }

    /**
     * 加载清晰度切换
     */
    public void loadDefinitions() {
        // Rebuilds the definition list on the view from the auth data's video sources, marking the
        // entry equal to O()'s definition; a tap picks the asynchronous switch when
        // canAsyncChangeDefinition allows it and tells the player which mode through b().
        if (null != getChatView()) {
            getChatView().by();
            getChatView().bN();
            if (((ChatPlayerModel) r()).N() == null || ((ChatPlayerModel) r()).N().videoSources == null
                    || ((ChatPlayerModel) r()).N().videoSources.size() <= 0) {
                return;
            }
            for (final PlayerAuthRouterEntity source : ((ChatPlayerModel) r()).N().videoSources) {
                boolean current = ((ChatPlayerModel) r()).O() != null
                        && source.definition == ((ChatPlayerModel) r()).O().definition;
                getChatView().a(source, current, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ObjectUtil.a(videoPlayer)) {
                            // 设置是否使用异步模式切换清晰度标志位
                            if (canAsyncChangeDefinition()) {
                                videoPlayer.b(true);
                                asyncChangeDefinition(v, source);
                            } else {
                                videoPlayer.b(false);
                                changeDefinition(v, source);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Synchronous switch: returns on a null entry or the current definition, and shows the pay
     * tips instead when the entry has no URL and needPay is 1. Otherwise the position is saved for
     * onVideoPrepared and the URL flow runs again through H().
     */
    @VodFlowBeforeExcuteAnnotation(bid = "01", isCompleteLog = false, isPublic = true, step = "29")
    private void changeDefinition(View v, final PlayerAuthRouterEntity a) {
        WorkFlowLogger.b("def", "false");
        PlayerAuthRouterEntity currentDefinition = ((ChatPlayerModel) r()).O();
        if (a == null || currentDefinition != null && currentDefinition.definition == a.definition) {
            return;
        }
        if ((a.url == null || a.url.trim().equals("")) && (a.needPay == 1)) {
            if (null != videoPlayer) {
                videoPlayer.g();
            }
            if (null != getChatView()) {
                getChatView().a(a.tips, false);
            }
            return;
        }

        resumePosition = videoPlayer.getCurrentPosition();

        LogWorkFlow.d(j(), getClass().getName(),
                LogMessageUtil.b("changeDefinition", "onClick", "videoDefinition:" + a.name));
        requestStep = 4;
        a(1);

        if (null != p2pManager) {
            p2pManager.a(((ChatPlayerModel) r()).n(), ((ChatPlayerModel) r()).t());
        }

        ((ChatPlayerModel) r()).C().a(a);
        ((ChatPlayerModel) r()).C().b(a.definition);
        if (null != reporter) {
            reporter.i(a.definition);
            reporter.a(a);
            reporter.l(true);
        }
        if (videoPlayer != null) {
            videoPlayer.c();
        }
        if (null != getChatView()) {
            getChatView().d(true);
            getChatView().h(v);
            if (((ChatPlayerModel) r()).O() != null) {
                ToastUtil.a(o().getString(R.string.player_toast_definition_change_success,
                        ((ChatPlayerModel) r()).O().name));
            }
        }
        ((ChatPlayerModel) r()).G();
        if (null != reporter) {
            reporter.n();
            reporter.h(((ChatPlayerModel) r()).F());
        }
        DownloaderHelper.d(false);
        H();
    }

    @Override
    public void g(int definition) {
        // Switches by definition number: the last matching video source wins, and without a match
        // null router and name are passed on. There is no pay check, unlike changeDefinition.
        PlayerAuthRouterEntity currentDefinition = null;
        String videoDefinition = null;
        for (final PlayerAuthRouterEntity a : ((ChatPlayerModel) r()).N().videoSources) {
            if (a != null && a.definition == definition) {
                currentDefinition = a;
                videoDefinition = a.name;
            }
        }

        resumePosition = videoPlayer.getCurrentPosition();

        requestStep = 4;
        a(1);

        if (null != p2pManager) {
            p2pManager.a(((ChatPlayerModel) r()).n(), ((ChatPlayerModel) r()).t());
        }

        ((ChatPlayerModel) r()).C().a(currentDefinition);
        ((ChatPlayerModel) r()).C().b(definition);
        if (null != reporter) {
            reporter.i(definition);
            reporter.a(currentDefinition);
            reporter.l(true);
        }
        if (videoPlayer != null) {
            videoPlayer.c();
        }
        if (null != getChatView()) {
            getChatView().d(true);
            getChatView().c(videoDefinition);
            if (((ChatPlayerModel) r()).O() != null) {
                ToastUtil.a(o().getString(R.string.player_toast_definition_change_success,
                        ((ChatPlayerModel) r()).O().name));
            }
        }
        ((ChatPlayerModel) r()).G();
        if (null != reporter) {
            reporter.n();
            reporter.h(((ChatPlayerModel) r()).F());
        }
        DownloaderHelper.d(false);
        H();
    }

    @Override
    public void D() {
        // p2p初始化
        if (p2pEnabled && P2pManager.getInstance().isSoLoaded() && ImgoP2pMgr.getInstance().hasInit() && null == p2pManager) {
            p2pManager = new P2pPlayerManager(o());
            p2pManager.a(GlobalConfig.F);
            p2pManager.f();
            LogWorkFlow.d(j(), getClass().getName(), LogMessageUtil.b("doAuth", "initP2p"));
        }

        if (null != p2pManager) {
            p2pManager.g();
        }
        justLookMode = false;
        if (null != getChatView()) {
            getChatView().bA();
        }
        if (null != reporter) {
            reporter.a((PlayerAuthDataEntity.AuthButtons) null);
        }
        reportParams.setVideoType(ReportParams.VideoType.FILM);
        super.D();
    }

    @Override
    public void G() {
        loadDefinitions();
        PlayerAuthRouterEntity currentDefinition = ((ChatPlayerModel) r()).O();

        if (currentDefinition != null && currentDefinition.url != null && !currentDefinition.url.trim().equals("")) {
            if (null != reporter) {
                reporter.a(((ChatPlayerModel) r()).O());
            }
            super.G();
        } else if (currentDefinition != null && currentDefinition.needPay == 1) {
            LogWorkFlow.d(j(), getClass().getName(), LogMessageUtil.b("doRouter", "definition need to pay"));
            retryLowerDefinition(true);
        } else if (null != getChatView()) {
            getChatView().ay();
            ToastUtil.a(R.string.player_fail_to_get_video_url);
        }
    }

    /**
     * With reload, returns false with a toast when the model's R() reports no lower definition;
     * otherwise G() runs again, so the G() → retryLowerDefinition → G() cycle ends only when R()
     * returns false or O() has a URL. Without reload the player's e() is called.
     */
    public boolean retryLowerDefinition(boolean reload) {
        if (reload) {
            if (!((ChatPlayerModel) r()).R()) {
                if (null != getChatView()) {
                    ToastUtil.b(R.string.dont_exsit_lower_definition);
                }
                return false;
            }
            if (null != reporter) {
                reporter.i(((ChatPlayerModel) r()).t());
                reporter.a(((ChatPlayerModel) r()).O());
            }
            G();
        } else if (null != videoPlayer) {
            videoPlayer.e();
        }
        if (null != getChatView()) {
            getChatView().bK();
        }
        return true;
    }

    public void buyVipOnly() {
        // Reports tag 10001 and opens the VIPOnly purchase page for the model's n().
        if (null != reporter) {
            VipStatistics.e("1");
            reporter.a(10001, "I", true);
        }
        VipStatistics.e("21082");
        a(((ChatPlayerModel) r()).n(), "VIPOnly", ((ChatPlayerModel) r()).P());
    }

    public void reportVipOnlyClick() {
        if (null != reporter) {
            VipStatistics.e("1080");
            reporter.a(30001, "I", true);
        }
    }

    @Override
    public void H() {
        if (null != reporter) {
            reporter.n(false);
        }
        checkLocalFile();
        if (((ChatPlayerModel) r()).n() != null && !((ChatPlayerModel) r()).n().equals(failedVideoId)
                && localPath != null) {
            // 如果是本地，直接播放本地数据
            LogWorkFlow.i(j(), getClass().getName(),
                    LogMessageUtil.a("[视频用户已下载]getPlayUrl", "Play Local file. Path:" + localPath));

            ((ChatPlayerModel) r()).a(localPath);
            ((ChatPlayerModel) r()).b(localPath);
            ((ChatPlayerModel) r()).c((String) null);
            ((ChatPlayerModel) r()).d(null);

            if (null != reporter) {
                reporter.m(3);
            }

            if (null != videoPlayer) {
                videoPlayer.setStreamKey(((ChatPlayerModel) r()).t());
            }
            startPlayVideo();
        } else if (((ChatPlayerModel) r()).O() != null && ((ChatPlayerModel) r()).O().url != null
                && !((ChatPlayerModel) r()).O().url.equals("")) {
            if (((ChatPlayerModel) r()).N() != null && ((ChatPlayerModel) r()).N().videoDomains != null
                    && !((ChatPlayerModel) r()).N().videoDomains.isEmpty()) {
                if (!NetworkUtil.f()) {
                    ToastUtil.a(o().getString(R.string.network_unavailable));
                    LogUtil.a("PLRRT", "getPlayerUrl, network is unavailable!");
                } else {
                    requestPlayUrl();
                }
            } else {
                // 没有能用的CDN域名的处理
                LogUtil.a("PLRRT", "getPlayerUrl, no domain data, won't get playing url and return!");
            }
        } else if (null != getChatView()) {
            getChatView().ay();
            ToastUtil.a(R.string.player_fail_to_get_video_url);
        }
    }

    /**
     * 是否是已经下载且下载完成的视频，如已下载则使用本地文件作为播放源
     */
    private void checkLocalFile() {
        // localFileReady is set when the offline record has a non-blank path, but localPath is
        // used only when the record's w() equals the model's t() and B equals K; any exception
        // clears localPath.
        try {
            LocalVideoManager localVideoManager = LocalVideoUtil.d();
            if (!ObjectUtil.a(localVideoManager)) {
                OfflineVideoInfo offlineVideoInfo = localVideoManager.a(StringUtil.a(((ChatPlayerModel) r()).n()));
                if (offlineVideoInfo != null && offlineVideoInfo.f() != null
                        && !offlineVideoInfo.f().trim().equals("")) {
                    localFileReady = true;
                }
                if (offlineVideoInfo != null
                        && offlineVideoInfo.w() != null
                        && offlineVideoInfo.B != null
                        && offlineVideoInfo.w().intValue() == ((ChatPlayerModel) r()).t()
                        && offlineVideoInfo.B.equals(offlineVideoInfo.K)) {
                    localPath = offlineVideoInfo.f();
                } else {
                    localPath = null;
                }
                if (null != reporter) {
                    reporter.j(localPath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            localPath = null;
        }
    }

    private void requestPlayUrl() {
        // Marks the source as network (0, against 3 for a local file), asks the base class for the
        // URL, then reports the model's J() and F().
        if (null != reporter) {
            reporter.m(0);
        }
        super.H();
        if (null != reporter) {
            reporter.f(((ChatPlayerModel) r()).J());
            reporter.h(((ChatPlayerModel) r()).F());
        }
    }

    @Override
    @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "22")
    public void onVideoPrepared(ImgoPlayer mp) {
        // The saved position from a synchronous definition change is applied once, and the P2P
        // task gets the duration in seconds.
        if (null != getChatView() && ((ChatPlayerModel) r()).O() != null) {
            getChatView().d(((ChatPlayerModel) r()).O().name);
        }

        if (null != p2pManager) {
            ImgoP2pTask task = p2pManager.e(((ChatPlayerModel) r()).n(), ((ChatPlayerModel) r()).t());
            p2pManager.a(task, mp.getDuration() / 1000);
        }

        if (resumePosition > 0) {
            mp.a(resumePosition);
            resumePosition = 0;
        }

        super.onVideoPrepared(mp);
    }

    @Override
    @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "32")
    public void onVideoStart() {
        super.onVideoStart();

        if (adContainer != null && adControl != null) {
            adControl.a(NoticeControlEvent.RESUMEPLAYER, "");
        }

        if (null != reporter) {
            reporter.r(refMdid);
            reporter.s(dataNo);
            reporter.k();
        }

        getChatView().getOutSideLayout().a(((ChatPlayerModel) r()).e());
        if (chatRoomMode) {
            if (!skipFirstSync) {
                reportAction(roomId, 1, videoPlayer.getCurrentPosition() / 1000, aj(), null);
            }
            skipFirstSync = false;
        } else {
            refreshRoom(roomId, new RoomApi.RefreshCallback() {
                @Override
                public void a(RefreshEntity.Data data) {
                    if (data.room_info.progress * 1000 != videoPlayer.getCurrentPosition()) {
                        seekTo(data.room_info.progress * 1000);
                    }

                    if (data.room_info.status == 0) {
                        getChatView().getVideoPlayer().g();
                    } else if (data.room_info.status == 1) {
                        getChatView().getVideoPlayer().e();
                    }
                }

                @Override
                public void a(int errorCode, String errorMsg) {
                }
            });
            if (getChatView().getVideoLayout().l() != null) {
                getChatView().getVideoLayout().l()
                        .setText(PlayerUtil.stringForTime(getChatView().getVideoPlayer().getDuration()));
            }
            getChatView().D();
            getChatView().y();
        }
    }

    @Override
    @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "31")
    public void onVideoPause() {
        // Only a pause by hand is reported to the room, as status 2 in seconds, so 65432 ms
        // becomes 65; the ad pause notice needs pauseNotify.
        super.onVideoPause();

        if (pauseNotify && adContainer != null && adControl != null) {
            adControl.a(NoticeControlEvent.PAUSEPLAYER, "");
        }

        if (null != reporter) {
            reporter.j_();
        }
        boolean handPause = videoPlayer.getHandPause();
        if (chatRoomMode && handPause) {
            reportAction(roomId, 2, playPosition / 1000, null, null);
        }
    }

    @Override
    public void a(ImgoPlayer mp, int position, int extra1, int extra2) {
        if (mp != null && mp.getTag().equals("adsdk")) {
            if (null != chatRoomListener) {
                chatRoomListener.A(mp.getTag());
            }
            return;
        }
        super.a(mp, position, extra1, extra2);

        if (reporter != null) {
            reporter.b(position, extra1);
        }

        if (null != p2pManager && !w()) {
            ImgoP2pTask task = p2pManager.e(((ChatPlayerModel) r()).n(), ((ChatPlayerModel) r()).t());
            p2pManager.a(task, position, false);
        }
        // 同步提示
        if (isSyncTipEnabled()) {
            // The tip is reported only when the view showed it and the entry type is 0 or 8.
            if (a(mp)) {
                final ChatPlayerModel.RecommendPlaylist recommendPlaylist = ((ChatPlayerModel) r()).S();
                if (null != recommendPlaylist) {
                    final PlayerRecommendDataBean recommendData = recommendPlaylist.b(((ChatPlayerModel) r()).n());
                    if (null != recommendData && getChatView() != null) {
                        final boolean successToast = getChatView().e(recommendData.title);
                        final CategoryBean currentCategory = recommendPlaylist.e();
                        if (null != categoryRecommendInfos && null != currentCategory) {
                            final PlayerVideoCategoryEntity.VideoRecommendInfo op =
                                    categoryRecommendInfos.get(currentCategory);
                            if (successToast && null != op && (recommendData.type == 0 || recommendData.type == 8)
                                    && null != reporter) {
                                reporter.a(op, recommendData);
                            }
                        }
                    }
                }
            } else if (getChatView() != null) {
                getChatView().bz();
                getChatView().bB();
            }
        } else if (shouldPauseAtEnd(mp)) {
            PlayerAuthDataEntity.PointEntity pointEntity = ((ChatPlayerModel) r()).Y();
            int ln;
            // Pause point: 2 s before the point-of-interest start (in seconds) when it is over 2 s,
            // otherwise 2 s before the end. With a 600000 ms duration and no point this gives
            // 598000.
            if (pointEntity != null && pointEntity.pointStart > 2) {
                ln = pointEntity.pointStart * 1000 - 2000;
            } else {
                ln = mp.getDuration() - 2000;
            }
            LogUtil.b(TAG, "last second:" + (mp.getCurrentPosition() >= ln) + ",isOuterNotifyViewScrolled:"
                    + getChatView().bC() + ",mIsOuterNotifyPaused:" + outerPaused);

            // The pause fires once per video: outerPaused stays true until h().
            if (mp.getCurrentPosition() >= ln && getChatView() != null && getChatView().bC() && !outerPaused) {
                if (null != videoPlayer) {
                    videoPlayer.g();
                }
                outerPaused = true;
            }
        } else if (null != getChatView()) {
            getChatView().bB();
            getChatView().bz();
        }
        playPosition = position;
        if (null != getChatView().getVideoLayout().k()) {
            getChatView().getVideoLayout().k().setText(PlayerUtil.stringForTime(playPosition));
        }
    }

    @Override
    public void a(String url, int startType, int startPos) {
        // The base class gets the original URL; only the reporter sees the URL mapped through the
        // P2P manager.
        super.a(url, startType, startPos);
        if (null != p2pManager) {
            url = p2pManager.a(url, StringUtil.a(((ChatPlayerModel) r()).n(), -1), ((ChatPlayerModel) r()).t());
        }

        if (null != reporter) {
            reporter.a(url, startType, startPos);
        }
    }

    @Override
    @VodFlowBeforeExcuteAnnotation(bid = "01", isCompleteLog = false, isPublic = true, step = "36")
    public void onVideoCompletion(ImgoPlayer mp) {
        HashMap<String, String> map = new HashMap<>();
        map.put("vid", ((ChatPlayerModel) r()).n());
        map.put("videoName", ((ChatPlayerModel) r()).e());
        WorkFlowLogger.b(map);
        if (null != reporter) {
            reporter.i_();
        }
        if (adControl != null) {
            adControl.a(NoticeControlEvent.CONTENT_ONEND, "");
        }
        if (!b(true) && getChatView() != null) {
            getChatView().u();
            getChatView().w();
            getChatView().P();
            if (chatRoomMode) {
                getChatView().C();
                getChatView().B();
                getChatView().H();
                getChatView().F();
                getChatView().y();
            } else {
                getChatView().C();
                getChatView().x();
                getChatView().G();
                getChatView().I();
                getChatView().E();
            }
            getChatView().bA();
        }
    }

    @Override
    @VodFlowBeforeExcuteAnnotation(bid = "01", isCompleteLog = false, isPublic = true, step = "27")
    public void onVideoStartBuffer(int type) {
        // Logs the buffering start with video, URL and duration before reporting its type.
        super.onVideoStartBuffer(type);
        HashMap<String, String> map = new HashMap<>();
        map.put("vid", ((ChatPlayerModel) r()).n());
        map.put("url", ((ChatPlayerModel) r()).g());
        if (videoPlayer != null) {
            map.put("duration", String.valueOf(videoPlayer.getDuration()));
        }
        WorkFlowLogger.b(map);
        if (null != reporter) {
            reporter.c(type);
        }
    }

    @Override
    @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "28")
    public void onVideoEndBuffer(int type) {
        super.onVideoEndBuffer(type);
        if (null != reporter) {
            reporter.d(type);
        }
    }

    /**
     * 是否是同步提示
     */
    private boolean isSyncTipEnabled() {
        // Tips are used only with the primary list; secondary mode uses the near-end pause
        // instead.
        return !secondaryListMode;
    }

    @Override
    protected boolean a(ImgoPlayer mp) {
        PlayerAuthDataEntity.PointEntity pointEntity = ((ChatPlayerModel) r()).Y();
        if (mp != null && mp.getDuration() >= 30 * 1000 && !isJustLook()) {
            int pageOpeningPos = mp.getDuration() - 5000;
            int pageEndingPos = mp.getDuration();
            int pageTrailerPos = pageOpeningPos;
            if (PointConfigUtil.b()
                    && pointEntity != null
                    && pointEntity.pointStart > 5) {
                pageTrailerPos = pointEntity.pointStart * 1000 - 5000;
            }

            if (a(mp.getCurrentPosition(), pageTrailerPos, pageEndingPos)) {
                return true;
            }
        }
        return false;
    }

    private boolean shouldPauseAtEnd(ImgoPlayer mp) {
        // Same bounds as a(ImgoPlayer), but also requires full screen through bk(); exceptions
        // give false.
        int resumeWaitPos = mp == null ? 0 : mp.getDuration() - 5000;
        int startingEndWaitPos = mp == null ? 0 : mp.getDuration();
        boolean showChatDirectView = false;

        PlayerAuthDataEntity.PointEntity pointEntity = ((ChatPlayerModel) r()).Y();
        int changeResumeWaitPos = resumeWaitPos;
        if (PointConfigUtil.b()
                && pointEntity != null
                && pointEntity.pointStart > 5) {
            changeResumeWaitPos = pointEntity.pointStart * 1000 - 5000;
        }
        try {
            if (null != getChatView() && getChatView().bk() && mp != null && mp.getDuration() >= 30 * 1000
                    && !isJustLook()
                    && a(mp.getCurrentPosition(), changeResumeWaitPos, startingEndWaitPos)) {
                showChatDirectView = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return showChatDirectView;
    }

    // 用以提示剧集列表
    protected void showDramaList() {
        // Shows the drama list when the current list has entries, otherwise a toast; am_() runs in
        // both cases.
        if (null != getChatView()) {
            if (((ChatPlayerModel) r()).S() != null && ((ChatPlayerModel) r()).S().d() != null
                    && ((ChatPlayerModel) r()).S().d().size() > 0) {
                getChatView().bD();
            } else {
                ToastUtil.a(o().getString(R.string.chat_room_no_drama_list_data));
            }
            getChatView().am_();
        }
    }

    private boolean checkJustLookEnd() {
        // Ends trial playback at completion: with an auth error stored in C(), trial mode is
        // cleared, the purchase end screen shown and true returned so no next entry starts.
        boolean disableAutoPlay = false;
        if (isJustLook() && ((ChatPlayerModel) r()).C().e() != null) {
            if (null != getChatView()) {
                getChatView().bI();
            }
            justLookMode = false;
            showAuthBuyEnd(((ChatPlayerModel) r()).C().e());
            disableAutoPlay = true;
        }
        return disableAutoPlay;
    }

    @Override
    protected boolean b(boolean hasEnd) {
        super.b(hasEnd);
        autoPlayNext = hasEnd;
        if (hasEnd) {
            WorkFlowLogger.WorkFlowLogBuilder logBuilder = new WorkFlowLogger.WorkFlowLogBuilder();
            logBuilder.a(true).c("01").e(AppGlobal.a().f).a(getClass().getSimpleName()).b("playNext").d("39")
                    .a("vid", ((ChatPlayerModel) r()).n()).a("videoName", ((ChatPlayerModel) r()).e());
            logBuilder.e().d();
        }

        // 试看结束，停止播放下一个
        if (checkJustLookEnd()) {
            return true;
        }

        PlayerRecommendDataBean recommendData;
        if (!secondaryListMode) {
            ChatPlayerModel.RecommendPlaylist recommendPlayList = ((ChatPlayerModel) r()).S();
            if (null == recommendPlayList || null == recommendPlayList.d() || recommendPlayList.d().size() == 0) {
                return false;
            }

            ((ChatPlayerModel) r()).a(recommendPlayList.e());
            // The next entry comes from the list's b() for the model's n(); when none is found,
            // the first entry is used.
            final PlayerRecommendDataBean recommendDataBean = recommendPlayList.b(((ChatPlayerModel) r()).n());

            if (null != recommendDataBean) {
                ((ChatPlayerModel) r()).a(recommendDataBean);
            } else {
                ((ChatPlayerModel) r()).a((PlayerRecommendDataBean) recommendPlayList.d().get(0));
            }
            recommendData = ((ChatPlayerModel) r()).ab();

            if (null != reporter) {
                reporter.j(hasEnd ? 1 : 0);
                reporter.a(((ChatPlayerModel) r()).aa());
                reporter.a(recommendData, recommendPlayList.d(recommendData.videoId));
                reporter.p(true);
                reporter.i(true);
                reporter.k(StringUtil.a(getPlaylistId(recommendData)));
            }

            onRecommendItemSelected(((ChatPlayerModel) r()).aa(), recommendData, hasEnd,
                    isDifferentClip(recommendData));
            return true;
        } else {
            ChatPlayerModel.RecommendPlaylist recommendPlayList = ((ChatPlayerModel) r()).T();
            if (null == recommendPlayList || null == recommendPlayList.d() || recommendPlayList.d().size() == 0) {
                return false;
            }

            ((ChatPlayerModel) r()).a(recommendPlayList.e());
            // With the pending entry at index 2 of 5 the next is index 3.
            PlayerRecommendDataBean nextData = (PlayerRecommendDataBean) recommendPlayList.d().get(0);
            // A pending video id in the secondary list means playback continues after that entry.
            // It is consumed once. Being the last entry wraps to the first entry.
            if (!TextUtils.isEmpty(pendingVideoId) && !"0".equals(pendingVideoId)
                    && pendingDataType == recommendPlayList.e().dataType
                    && recommendPlayList.a(pendingVideoId) != null) {
                nextData = (PlayerRecommendDataBean) recommendPlayList.d()
                        .get((recommendPlayList.d(pendingVideoId) + 1) % recommendPlayList.d().size());
                pendingVideoId = null;
                pendingDataType = -1;
            }
            ((ChatPlayerModel) r()).a(nextData);
            recommendData = ((ChatPlayerModel) r()).ab();

            if (null != reporter) {
                reporter.j(hasEnd ? 1 : 0);
                reporter.a(((ChatPlayerModel) r()).aa());
                reporter.a(recommendData, recommendPlayList.d().indexOf(nextData));
                reporter.p(true);
                reporter.i(true);
                reporter.k(StringUtil.a(getPlaylistId(recommendData)));
            }

            onRecommendItemSelected(((ChatPlayerModel) r()).aa(), recommendData, hasEnd,
                    isDifferentClip(recommendData));
            return true;
        }
    }

    @Override
    public void a(ImgoPlayer mp, int what, int extra) {
        WorkFlowLogger.WorkFlowLogBuilder logBuilder = new WorkFlowLogger.WorkFlowLogBuilder();
        logBuilder.a(true).c("01").e(AppGlobal.a().f).a(what).a(getClass().getSimpleName()).b("onVideoError")
                .a("vid", ((ChatPlayerModel) r()).n()).a("url", ((ChatPlayerModel) r()).g());
        if (what != 300001 && what != 300002 && what != 300003 && what != 300004) {
            if (null != videoPlayer && videoPlayer.s()) {
                logBuilder.d("23");
            } else {
                logBuilder.d("25");
            }
        } else {
            logBuilder.d("26");
        }
        logBuilder.e().d();

        if (mp != null && mp.getTag().equals("adsdk")) {
            if (null != chatRoomListener) {
                chatRoomListener.B(mp.getTag());
            }
            return;
        }

        if (null != reporter) {
            reporter.a(what, extra, "vod");
        }

        // Code 500005 adopts a pending asynchronous target as the current definition before
        // further handling.
        if (what == 500005) {
            setTargetInfoToCurrent();
        }

        if (null != p2pManager) {
            p2pManager.a(((ChatPlayerModel) r()).n(), ((ChatPlayerModel) r()).t());
        }

        // A failing local file is abandoned: its path is cleared, the video remembered in
        // failedVideoId and G() rerun, so H() takes the network path next time.
        if (localPath != null) {
            LogWorkFlow.i(j(), getClass().getName(), LogMessageUtil.b("onVideoError",
                    "onError", "mLocalPath:" + localPath, "what:" + what,
                    "extra:" + extra, "network:" + NetworkUtil.g()));
            localPath = null;
            if (null != reporter) {
                reporter.j(null);
            }
            failedVideoId = ((ChatPlayerModel) r()).n();
            if (null != reporter) {
                reporter.h(failedVideoId);
            }
            G();
        } else {
            super.a(mp, what, extra);
        }
    }

    @Override
    public void a(ImgoPlayer mp, boolean isVideo) {
        super.a(mp, isVideo);
        if (null != reporter && null != mp) {
            reporter.e(mp.getCurrentPosition());
        }
    }

    @Override
    public void b(ImgoPlayer mp, boolean isVideo) {
        super.b(mp, isVideo);
        if (null != reporter && null != mp) {
            reporter.f(mp.getCurrentPosition());
        }
    }

    @Override
    @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "24")
    public void onVideoRenderStart(ImgoPlayer mp, int decoderType, int renderType) {
        super.onVideoRenderStart(mp, decoderType, renderType);
        if (null != reporter) {
            reporter.a(((ChatPlayerModel) r()).M());
            reporter.c(decoderType, renderType);
        }
        if (isJustLook() && getChatView() != null) {
            getChatView().bH();
            getChatView().bJ();
            getChatView().bG();
            getChatView().a(10L);
        }
        // 设置EXSeekBar
        if (getChatView() != null) {
            if (getChatView().getExSeekBarPortrait() != null) {
                getChatView().a(getChatView().getExSeekBarPortrait(), ((ChatPlayerModel) r()).Z(),
                        ((ChatPlayerModel) r()).Y());
            }
            if (getChatView().getExSeekBarLandScape() != null) {
                getChatView().a(getChatView().getExSeekBarLandScape(), ((ChatPlayerModel) r()).Z(),
                        ((ChatPlayerModel) r()).Y());
            }
        }
    }

    @Override
    public void a(final int errCode, final int retryTimes, final boolean tryEnd) {
        if (!tryEnd) {
            String url = ((ChatPlayerModel) r()).f();
            if (url != null) {
                // 取出域名部分
                int headerPos = url.indexOf("//");
                if (headerPos >= 0 && headerPos + 2 < url.length()) {
                    url = url.substring(headerPos + 2);
                    headerPos = url.indexOf("/");
                    if (headerPos >= 0) {
                        url = url.substring(0, headerPos);
                    }
                }
                if (routeIndex == 1) {
                    ((ChatPlayerModel) r()).g("&svrip=" + url);
                } else {
                    ((ChatPlayerModel) r()).g(((ChatPlayerModel) r()).Q() + "," + url);
                }
            }
            // a(3) is set only when the player does not report s(); G() then replays with the next
            // route.
            if (null != videoPlayer && !videoPlayer.s()) {
                a(3);
            }
            G();

            if (null != reporter) {
                reporter.i(((ChatPlayerModel) r()).Q());
                reporter.a(errCode, retryTimes);
            }
        } else {
            // 重试结束
            ((ChatPlayerModel) r()).g("");

            if (null != reporter) {
                reporter.i("");
                reporter.b(errCode, retryTimes, "vod");
            }
        }
        super.a(errCode, retryTimes, tryEnd);
    }

    @Override
    public void K() {
        super.K();
        if (null != reporter) {
            reporter.n(0);
        }
        if (w()) {
            getChatView().P();
        }
        getChatView().bB();
        getChatView().M();
    }

    @Override
    public void L() {
        super.L();
        if (null != reporter) {
            reporter.n(1);
        }
        if (w()) {
            getChatView().P();
        }
        chatRoomCallback.onScreenSwitched();
    }

    /**
     * maxRetryTimes = min(2, routes - 1): one route gives 0, no routes give -1 and go straight to
     * the error. While F() is below the limit, E() moves on and H() requests again; at the limit
     * the error shows "2.104.", "2.103." or "2.105." plus the status, as in the route-auth
     * handler.
     */
    private void retryRealUrl(String errorCode, String errorMsg, int httpStatus, Throwable t, VodRequest vodRequest) {
        ((ChatPlayerModel) r()).W();
        int maxRetryTimes = Math.min(MAX_ROUTE_RETRY, ((ChatPlayerModel) r()).I().size() - 1);
        requestStep = 2;

        if (null != reporter) {
            reporter.h(((ChatPlayerModel) r()).F());
            reporter.a(errorCode, errorMsg, maxRetryTimes, httpStatus, vodRequest);
        }
        if (((ChatPlayerModel) r()).F() < maxRetryTimes) {
            // 进行备份地址重试
            if (null != reporter) {
                reporter.a(httpStatus, t, vodRequest.a, false);
            }
            ((ChatPlayerModel) r()).E();
            H();
        } else if (((ChatPlayerModel) r()).F() == maxRetryTimes || maxRetryTimes == -1) {
            // 播放错误
            if (null != reporter) {
                reporter.a(httpStatus, t, vodRequest.a, true);
            }
            String errCode = "2.104." + httpStatus;
            int stringID = null != getChatView() ? R.string.player_request_failed : -1;
            if (httpStatus != 200) {
                if (t != null && t instanceof SocketTimeoutException) {
                    errCode = "2.103." + httpStatus;
                    if (null != getChatView()) {
                        stringID = R.string.player_request_timeout;
                    }
                }
            } else if (t != null && t instanceof HttpFormatException) {
                errCode = "2.105.200";
                if (null != getChatView()) {
                    stringID = R.string.player_request_formatexception;
                }
            }
            if (null != getChatView()) {
                getChatView().a(2, stringID, errCode);
                ToastUtil.a(R.string.player_fail_to_get_video_url);
            }
        }
    }

    public void requestRecommendNeighbor(boolean next) {
        // Asks the listener for more entries around the current list: the last entry when moving
        // forward, the first when moving back.
        final ChatPlayerModel.RecommendPlaylist recommendDataBeanList = ((ChatPlayerModel) r()).S();
        if (null != recommendListener && null != recommendDataBeanList && null != recommendDataBeanList.d()
                && recommendDataBeanList.d().size() > 0) {
            if (next) {
                recommendListener.b(recommendDataBeanList.e(), (PlayerRecommendDataBean) recommendDataBeanList.d()
                        .get(recommendDataBeanList.d().size() - 1), next);
            } else {
                recommendListener.b(recommendDataBeanList.e(),
                        (PlayerRecommendDataBean) recommendDataBeanList.d().get(0), next);
            }
        }
    }

    public void setRecommendListener(RecommendListener recommendListener) {
        this.recommendListener = recommendListener;
    }

    public void skipAd() {
        // Opens the VIPOnly page with videoId "0", which the purchase builder marks as isFree "1".
        LogWorkFlow.i(j(), getClass().getName(), LogMessageUtil.b("skipAd", "onClick:", "skipAd"));
        a(String.valueOf(0), "VIPOnly", ((ChatPlayerModel) r()).P());
        if (null != reporter) {
            reporter.M();
        }
    }

    @Override
    public void R() {
        if (null != p2pManager && null != r() && null == ((ChatPlayerModel) r()).k()) {
            p2pManager.c(((ChatPlayerModel) r()).n(), ((ChatPlayerModel) r()).t());
        }
    }

    @Override
    public void S() {
        if (null != p2pManager) {
            p2pManager.d(((ChatPlayerModel) r()).n(), ((ChatPlayerModel) r()).t());
        }
    }

    @Override
    public void d(int position) {
        if (((ChatPlayerModel) r()).s() != null && null != reporter) {
            reporter.a("" + position, ((ChatPlayerModel) r()).n(), ((ChatPlayerModel) r()).s().getUrl());
        }
        super.d(position);
    }

    public void resetRecommendClick() {
        if (null != reporter) {
            reporter.i(false);
        }
    }

    @Override
    protected void T() {
        super.T();
        // 直接跳到下一个
        b(true);
    }

    public void setCategoryRecommendInfos(Map<CategoryBean, PlayerVideoCategoryEntity.VideoRecommendInfo> categoriesRecomend) {
        this.categoryRecommendInfos = categoriesRecomend;
        if (null != reporter) {
            reporter.a(categoriesRecomend);
        }
    }

    public void setCategoryRecommends(Map<CategoryBean, PlayerRecommendCategoryEntity> categoryRecommends) {
        this.categoryRecommends = categoryRecommends;
        if (null != reporter) {
            reporter.b(categoryRecommends);
        }
    }

    @Override
    public void P() {
        super.P();

        if (null != p2pManager) {
            p2pManager.a(2.0F);
        }

        if (null != reporter) {
            reporter.R();
        }
    }

    @Override
    public void Q() {
        super.Q();
        if (null != p2pManager) {
            p2pManager.a(1.0F);
        }

        if (null != reporter) {
            reporter.S();
        }
    }

    /**
     * 信息流日志
     */
    private void logVideoInfo() {
        // Writes the model's n() and video name to the local ImgoLog.
        final String vid = ((ChatPlayerModel) r()).n();
        final String videoName = ((ChatPlayerModel) r()).e();
        ImgoLog.a(ImgoApp.a(), System.currentTimeMillis(), vid + " videoName:" + videoName);
    }

    /**
     * Uses plid for category objectType 2 and plId otherwise, the same choice
     * onRecommendItemSelected makes; without a category plId is returned.
     */
    private String getPlaylistId(PlayerRecommendDataBean info) {
        CategoryBean category = ((ChatPlayerModel) r()).aa();
        if (null == category) {
            return info.plId;
        }
        if (category.objectType == 2) {
            return info.plid;
        } else {
            return info.plId;
        }
    }

    @Override
    public void b() {
        if (null != reporter) {
            reporter.P();
        }
        super.b();
    }

    @Override
    public void c() {
        if (null != reporter) {
            reporter.b();
        }
        super.c();
        boolean isWifi = NetworkUtil.c();
        P2pManager.enableUpOrDownload(isWifi, isWifi);
    }

    @Override
    public void d() {
        if (null != reporter) {
            reporter.c();
        }
        super.d();
        P2pManager.enableUpOrDownload(false, false);
    }

    @Override
    public void e() {
        // The reporter's d() is skipped while W() holds.
        if (null != reporter && !W()) {
            reporter.d();
        }
        super.e();
    }

    @Override
    @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "41")
    public void onDestroy() {
        // The network monitor is stopped and the reporter closed before the base teardown.
        if (null != networkMonitor) {
            networkMonitor.stop();
        }
        if (null != reporter) {
            reporter.g();
            reporter.e();
        }
        super.onDestroy();
    }

    @Override
    protected void X() {
        super.X();
        if (r() != null) {
            ((ChatPlayerModel) r()).G();
            ((ChatPlayerModel) r()).C().z();
        }
    }

    private void onAsyncRequestRealUrlSuccess(String requestUrl, PlayerAuthRouterEntity authRouter,
            PlayerRealUrlEntity realUrl, VodRequest vodRequest) {
        LogUtil.a(TAG, "onAsyncRequestRealUrlSuccess in");
        if (realUrl != null && realUrl.info != null && !realUrl.info.trim().equals("") && realUrl.status != null
                && realUrl.status.equals("ok")) {
            LogUtil.a(TAG, "onAsyncRequestRealUrlSuccess url:" + realUrl.info);
            try {
                if (null != reporter) {
                    reporter.a(requestUrl, authRouter, 4, vodRequest);
                    reporter.Q();
                }
                if (((ChatPlayerModel) r()).k() == null && null != p2pManager && !isJustLook()) {
                    try {
                        String vid = ((ChatPlayerModel) r()).n();
                        int definition = ((ChatPlayerModel) r()).ad().definition;
                        ImgoP2pTask task = p2pManager.a(((ChatPlayerModel) r()).af(),
                                ((ChatPlayerModel) r()).ae().isothercdn, vid, definition);
                        String proxyUrl = ((ChatPlayerModel) r()).af();
                        if (task != null) {
                            proxyUrl = p2pManager.b(vid, definition);
                        }
                        WorkFlowLogger.WorkFlowLogBuilder logBuilder = new WorkFlowLogger.WorkFlowLogBuilder();
                        logBuilder.a(ChatPlayerPresenter.class.getSimpleName()).c("01").d("19")
                                .b("onAsyncRequestRealUrlSuccess").e(AppGlobal.a().f).a(true)
                                .a("vid", ((ChatPlayerModel) r()).n()).a("proxurl", proxyUrl);
                        logBuilder.e().d();
                        ((ChatPlayerModel) r()).n(proxyUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ((ChatPlayerModel) r()).n(((ChatPlayerModel) r()).af());
                }
                asyncStartPlayVideo(((ChatPlayerModel) r()).h());
            } catch (Exception e) {
                e.printStackTrace();
                // An exception is retried as "02.100001", a rejected response as "02.100003", the
                // same codes the synchronous path uses.
                onAsyncRealUrlRetry(requestUrl, authRouter, "02.100001", "errmsg=" + e.getMessage(), 200, vodRequest);
            }
        } else {
            onAsyncRealUrlRetry(requestUrl, authRouter, "02.100003", "", 200, vodRequest);
        }
    }

    private void onAsyncRequestRealUrlFailure(String domain, PlayerAuthRouterEntity authRouter, int httpStatus,
            Throwable t, VodRequest vodRequest) {
        // Same code mapping as the synchronous real-URL failure; the retry and report run only
        // when a reporter exists.
        String errorCode = "201" + String.valueOf(httpStatus);
        if (t != null) {
            if (t instanceof SocketTimeoutException) {
                errorCode = "203000";
            } else if (t instanceof HttpFormatException) {
                errorCode = "202000";
            }
        }
        if (null != reporter) {
            onAsyncRealUrlRetry(domain, authRouter, errorCode, "", httpStatus, vodRequest);
            reporter.a(httpStatus, t, vodRequest.a, true);
        }
    }

    private void onAsyncRequestRealUrlError(String requestUrl, PlayerAuthRouterEntity authRouter, int httpStatus,
            String category, PlayerRealUrlEntity realUrl, VodRequest vodRequest) {
        LogUtil.a(TAG, "onAsyncRequestRealUrlError");
        // A rejected target response ends the switch at once, with no retry.
        cancelAsyncDefinitionChange();
    }

    private void cancelAsyncDefinitionChange() {
        // Ends a switch: the source definition falls back to t(), the view shows target and
        // current names, and the model's target is cleared only when a view and a current
        // definition exist; the model's ak() runs in every case.
        changingDefinition = false;
        pendingRetryFlag = ((ChatPlayerModel) r()).t();
        if (null != p2pManager && ((ChatPlayerModel) r()).ad() != null) {
            p2pManager.a(((ChatPlayerModel) r()).n(), ((ChatPlayerModel) r()).ad().definition);
        }
        if (null != getChatView() && ((ChatPlayerModel) r()).O() != null) {
            if (((ChatPlayerModel) r()).ad() != null) {
                getChatView().a(((ChatPlayerModel) r()).ad().name, ((ChatPlayerModel) r()).O().name);
            } else {
                getChatView().a("", ((ChatPlayerModel) r()).O().name);
            }
            ((ChatPlayerModel) r()).a((PlayerAuthRouterEntity) null);
            getChatView().c(((ChatPlayerModel) r()).O().name);
            getChatView().d(((ChatPlayerModel) r()).O().name);
        }
        ((ChatPlayerModel) r()).ak();
    }

    @VodFlowBeforeExcuteAnnotation(bid = "01", isCompleteLog = false, isPublic = true, step = "29")
    private void asyncChangeDefinition(View v, PlayerAuthRouterEntity entity) {
        WorkFlowLogger.b("def", "true");
        if (null != videoPlayer) {
            videoPlayer.e();
        }
        PlayerAuthRouterEntity targetDefinition = ((ChatPlayerModel) r()).ad();
        if (entity != null && (targetDefinition != null || ((ChatPlayerModel) r()).O() == null
                || ((ChatPlayerModel) r()).O().definition != entity.definition)
                && (targetDefinition == null || targetDefinition.definition != entity.definition)) {
            if (entity.url != null && !entity.url.trim().equals("") || entity.needPay != 1) {
                // On a non-Wi-Fi network with the warning on, the switch waits for the
                // free-traffic layout unless DownloaderHelper.e() or the model's f() for that
                // definition allows it.
                if (NetworkUtil.b() && PreferenceUtil.c("me_setting_play_warn_non_wifi", true)
                        && !DownloaderHelper.e()
                        && !((ChatPlayerModel) r()).f(String.valueOf(entity.definition))) {
                    ((ChatPlayerModel) r()).z();
                    if (null != videoPlayer) {
                        videoPlayer.g();
                    }
                    if (null != getChatView() && getChatView().getFreeLayout() != null) {
                        getChatView().getFreeLayout().a(true, entity.definition, ((ChatPlayerModel) r()).w());
                    }
                } else {
                    if (null != p2pManager && ((ChatPlayerModel) r()).ad() != null) {
                        p2pManager.a(((ChatPlayerModel) r()).n(), ((ChatPlayerModel) r()).ad().definition);
                    }
                    LogWorkFlow.d(j(), getClass().getName(),
                            LogMessageUtil.b("asyncChangeDefinition",
                                    "change to definitionName:" + entity.name + ",definition:" + entity.definition));
                    ((ChatPlayerModel) r()).aj();
                    ((ChatPlayerModel) r()).a(entity);
                    ((ChatPlayerModel) r()).b(0);
                    ((ChatPlayerModel) r()).m("");
                    retryCount = 0;
                    asyncDefinitionPrepared = false;
                    if (null != getChatView()) {
                        getChatView().bL();
                        if (((ChatPlayerModel) r()).ad() != null) {
                            getChatView().f(((ChatPlayerModel) r()).ad().name);
                        } else {
                            getChatView().f("");
                        }
                    }
                    changingDefinition = true;
                    requestTargetRealUrl(entity);
                }
            } else {
                if (null != videoPlayer) {
                    videoPlayer.g();
                }
                if (null != getChatView()) {
                    getChatView().a(entity.tips, false);
                }
            }
        } else if (null != getChatView()) {
            getChatView().bM();
        }
    }

    public void requestTargetRealUrl(PlayerAuthRouterEntity entity) {
        // A target without URL or without CDN domains cannot be requested, so the switch is
        // cancelled instead.
        if (entity != null && entity.url != null && !entity.url.equals("")) {
            if (((ChatPlayerModel) r()).N() != null && ((ChatPlayerModel) r()).N().videoDomains != null
                    && !((ChatPlayerModel) r()).N().videoDomains.isEmpty()) {
                doRequestTargetRealUrl(entity);
            } else {
                LogUtil.a(TAG, "getPlayerUrl, no domain data, won't get playing url and return!!");
                cancelAsyncDefinitionChange();
            }
        } else {
            cancelAsyncDefinitionChange();
        }
    }

    private void doRequestTargetRealUrl(PlayerAuthRouterEntity entity) {
        ((ChatPlayerModel) r()).a(entity, requestRealUrlCallback);
    }

    protected void onAsyncChangeDefinitionInfo(String url, int event, int time) {
        LogUtil.c("async", "onAsyncChangeDefinitionInfo event:" + event + ",time:" + time + ",url:" + url);
        LogWorkFlow.i(j(), getClass().getName(),
                LogMessageUtil.a("onAsyncChangeDefinitionInfo", "event:" + event + ",time:" + time + ",url:" + url));
        // Event 2 from the player means the target stream is ready and is adopted.
        if (event == 2) {
            onAsyncChangeDefinitionPrepared();
        }
    }

    private void onAsyncChangeDefinitionPrepared() {
        // Adopts the target with requestStep 4 and routeIndex equal to the asynchronous retry
        // count; without a target nothing changes.
        LogUtil.c("async", "onAsyncChangeDefinitionPrepared IN");
        LogWorkFlow.i(j(), getClass().getName(), "onAsyncChangeDefinitionPrepared IN");
        if (((ChatPlayerModel) r()).ad() != null) {
            requestStep = 4;
            routeIndex = retryCount;
            a(4);
            setTargetInfoToCurrent();
            asyncDefinitionPrepared = true;
        }
    }

    private void setTargetInfoToCurrent() {
        // Copies each target slot (router, URLs, extra) into the current slots, points C() at the
        // target definition and refreshes the view names; changingDefinition is cleared first.
        if (((ChatPlayerModel) r()).ad() != null) {
            changingDefinition = false;
            if (null != p2pManager && ((ChatPlayerModel) r()).O() != null
                    && ((ChatPlayerModel) r()).ad().definition != ((ChatPlayerModel) r()).O().definition) {
                p2pManager.a(((ChatPlayerModel) r()).n(), ((ChatPlayerModel) r()).O().definition);
            }
            LogWorkFlow.i(j(), getClass().getName(),
                    "setTargetInfoToCurrent target:" + ((ChatPlayerModel) r()).ad().definition + " to current");
            ((ChatPlayerModel) r()).a(((ChatPlayerModel) r()).ae());
            ((ChatPlayerModel) r()).a(((ChatPlayerModel) r()).af());
            ((ChatPlayerModel) r()).b(((ChatPlayerModel) r()).h());
            ((ChatPlayerModel) r()).c(((ChatPlayerModel) r()).i());
            ((ChatPlayerModel) r()).d(((ChatPlayerModel) r()).ag());
            ((ChatPlayerModel) r()).C().a(((ChatPlayerModel) r()).ad());
            ((ChatPlayerModel) r()).C().b(((ChatPlayerModel) r()).ad().definition);
            ((ChatPlayerModel) r()).G();
            if (null != getChatView() && ((ChatPlayerModel) r()).O() != null) {
                getChatView().d(((ChatPlayerModel) r()).O().name);
                getChatView().c(((ChatPlayerModel) r()).O().name);
            }
            ((ChatPlayerModel) r()).ak();
        }
    }

    private void onAsyncChangeDefinitionSuccess() {
        LogUtil.c("async", "onAsyncChangeDefinitionSuccess IN");
        LogWorkFlow.i(j(), getClass().getName(), "onAsyncChangeDefinitionSuccess IN");
        // When the prepared event never came, the target is adopted here; the flag is then left
        // false for the next switch.
        if (!asyncDefinitionPrepared) {
            onAsyncChangeDefinitionPrepared();
            asyncDefinitionPrepared = false;
        }
        if (null != reporter) {
            reporter.e(true);
            reporter.i(((ChatPlayerModel) r()).O().definition);
            reporter.a(((ChatPlayerModel) r()).O());
            reporter.l(true);
            reporter.a(((ChatPlayerModel) r()).M());
            reporter.n();
            // Reports the switch as render event 900, then shows whether the model's j() is set,
            // i.e. non-empty and not "0".
            reporter.c(900, 0);
        }
        if (null != getChatView() && r() != null) {
            getChatView().c(!TextUtils.isEmpty(((ChatPlayerModel) r()).j())
                    && !TextUtils.equals(((ChatPlayerModel) r()).j(), "0"));
            getChatView().b(((ChatPlayerModel) r()).j());
            getChatView().g(((ChatPlayerModel) r()).O().name);
        }
    }

    protected void onAsyncChangeDefinitionComplete(String url, int type, int time) {
        LogUtil.c("async", "onAsyncChangeDefinitionComplete type:" + type + ",time:" + time + ",url:" + url);
        LogWorkFlow.i(j(), getClass().getName(),
                LogMessageUtil.a("onAsyncChangeDefinitionComplete", "type:" + type + ",time:" + time + ",url:" + url));
        // Type 0 is success; any other type cancels the switch.
        if (type == 0) {
            onAsyncChangeDefinitionSuccess();
        } else {
            cancelAsyncDefinitionChange();
        }
    }

    protected void onAsyncChangeDefinitionFailed(String url, int errorCode, int extra) {
        // Offline: cancel. Otherwise with maxRouteIndex 2 the first two failures retry and the
        // third reports the end and cancels; the source definition is reset to t() every time.
        if (!NetworkUtil.f()) {
            cancelAsyncDefinitionChange();
        } else {
            LogWorkFlow.i(j(), getClass().getName(), "onAsyncChangeDefinitionFailed IN");
            if (null != p2pManager && ((ChatPlayerModel) r()).O() != null) {
                p2pManager.a(((ChatPlayerModel) r()).n(), ((ChatPlayerModel) r()).O().definition);
            }
            pendingRetryFlag = ((ChatPlayerModel) r()).t();
            if (retryCount < maxRouteIndex) {
                retryCount++;
                requestStep = 2;
                onAsyncRetry(errorCode, extra, false);
            } else if (retryCount == maxRouteIndex) {
                onAsyncRetry(errorCode, extra, true);
                cancelAsyncDefinitionChange();
            }
        }
    }

    protected void asyncStartPlayVideo(String url) {
        // Source definition comes from pendingRetryFlag, target from the model's ad() or 0.
        // Switching from 2 to 3 passes 2 and 3 and leaves pendingRetryFlag at 3 for the next
        // switch.
        LogUtil.a("async", "StartPlayVideoAsync In");
        if (this.pendingRetryFlag == DEFINITION_UNSET) {
            this.pendingRetryFlag = ((ChatPlayerModel) r()).O().definition;
        }
        int srcDefinition = this.pendingRetryFlag;
        int definition;
        if (((ChatPlayerModel) r()).ad() != null) {
            definition = ((ChatPlayerModel) r()).ad().definition;
        } else {
            definition = 0;
        }
        LogUtil.a("async", "StartPlayVideoAsync url:" + url);
        LogUtil.a("async", "StartPlayVideoAsync src:" + srcDefinition + ",dst:" + definition);
        LogWorkFlow.d("00", getClass().getName(),
                LogMessageUtil.b("asyncStartPlayVideo", "url:" + url + ",src:" + srcDefinition + ",dst:" + definition));
        // When the model's p() is 1, the AsyncPlayTask runs only when both PlayTaskSwitch flags
        // hold; otherwise the player opens the model's i() URL when non-empty, or the given URL.
        if (((ChatPlayerModel) r()).p() == 1) {
            S();
            if (PlayTaskSwitch.c && PlayTaskSwitch.b) {
                PlayTaskSwitch.AsyncPlayTask task = new PlayTaskSwitch.AsyncPlayTask(getChatView(),
                        ((ChatPlayerModel) r()).q(), ((ChatPlayerModel) r()).r(), url, ((ChatPlayerModel) r()).k(),
                        ((ChatPlayerModel) r()).h(), ((ChatPlayerModel) r()).i(), reportParams, videoPlayer,
                        ((ChatPlayerModel) r()).n(), ((ChatPlayerModel) r()).e(), ((ChatPlayerModel) r()).t(),
                        ((ChatPlayerModel) r()).u() == null ? "0" : ((ChatPlayerModel) r()).u().fstlvlId,
                        ((ChatPlayerModel) r()).o());
                task.a(true);
                task.a(srcDefinition);
                task.b(definition);
                task.execute(new Void[0]);
            }
        } else if (null != videoPlayer) {
            videoPlayer.a(!TextUtils.isEmpty(((ChatPlayerModel) r()).i()) ? ((ChatPlayerModel) r()).i() : url, 0,
                    srcDefinition, definition);
        }
        this.pendingRetryFlag = definition;
    }

    private boolean canAsyncChangeDefinition() {
        // Requires a player reporting v(), no downloaded file and a null k() in the model.
        return videoPlayer != null && videoPlayer.v() && !localFileReady && ((ChatPlayerModel) r()).k() == null;
    }

    private void onAsyncRealUrlRetry(String requestUrl, PlayerAuthRouterEntity authRouter, String errorCode,
            String errorMsg, int httpStatus, VodRequest vodRequest) {
        int maxRetryTimes = Math.min(MAX_ROUTE_RETRY, ((ChatPlayerModel) r()).I().size() - 1);
        requestStep = 2;
        if (((ChatPlayerModel) r()).ai() < maxRetryTimes) {
            ((ChatPlayerModel) r()).b(((ChatPlayerModel) r()).ai() + 1);
            if (null != reporter) {
                reporter.a(requestUrl, authRouter, errorCode, "", maxRouteIndex, false, httpStatus, vodRequest);
            }
            requestTargetRealUrl(((ChatPlayerModel) r()).ad());
        } else if (((ChatPlayerModel) r()).ai() == maxRetryTimes || maxRetryTimes == -1) {
            if (null != reporter) {
                reporter.a(requestUrl, authRouter, errorCode, "", maxRouteIndex, true, httpStatus, vodRequest);
            }
            cancelAsyncDefinitionChange();
        }
    }

    private void onAsyncRetry(int errorCode, int extra, boolean tryEnd) {
        // Records the failed target host like the synchronous retry, starting "&svrip=" on the
        // first retry and appending to Q() after that, then requests the target again; at the end
        // only the suffix is cleared and the end reported.
        if (!tryEnd) {
            String url = ((ChatPlayerModel) r()).af();
            if (url != null) {
                int headerPos = url.indexOf("//");
                if (headerPos >= 0 && headerPos + 2 < url.length()) {
                    url = url.substring(headerPos + 2);
                    headerPos = url.indexOf("/");
                    if (headerPos >= 0) {
                        url = url.substring(0, headerPos);
                    }
                }
                if (retryCount == 1) {
                    ((ChatPlayerModel) r()).m("&svrip=" + url);
                } else {
                    ((ChatPlayerModel) r()).m(((ChatPlayerModel) r()).Q() + "," + url);
                }
            }
            if (null != reporter) {
                reporter.a(((ChatPlayerModel) r()).ad(), ((ChatPlayerModel) r()).ae(), ((ChatPlayerModel) r()).i(),
                        errorCode, extra, "vod", tryEnd);
            }
            requestTargetRealUrl(((ChatPlayerModel) r()).ad());
        } else {
            ((ChatPlayerModel) r()).m("");
            if (null != reporter) {
                reporter.a(((ChatPlayerModel) r()).ad(), ((ChatPlayerModel) r()).ae(), ((ChatPlayerModel) r()).i(),
                        errorCode, extra, "vod", tryEnd);
            }
        }
    }

    @Override
    public boolean Y() {
        return adPlayer != null && adPlayer.k();
    }

    @Override
    public void B() {
        if (null != getChatView() && !getChatView().bk() && !getChatView().bs()) {
            if (null != reporter) {
                reporter.f();
            }
            if (null != chatRoomListener) {
                chatRoomListener.c();
            }
        }
        super.B();
    }

    /**
     * Overridden with an empty body.
     */
    @Override
    public void ak() {
    }

    @Override
    public void a(int code, String url, String msg) {
        super.a(code, url, msg);
        if (null != reporter) {
            reporter.a(code, url, msg);
        }
    }

    @Override
    public int aa() {
        return ((ChatPlayerModel) r()).t();
    }

    /**
     * Logs five network diagnostics entries under the workflow id, with the two DNS values joined
     * by a comma.
     */
    private void logNetworkInfo() {
        LogWorkFlow.d(j(), getClass().getName(),
                LogMessageUtil.b("\u7f51\u7edc\u7c7b\u578b : ", NetDiagnostics.b(ImgoApp.a())));
        LogWorkFlow.d(j(), getClass().getName(),
                LogMessageUtil.b("WiFi\u4fe1\u53f7\u5f3a\u5ea6 : ", NetDiagnostics.f(ImgoApp.a())));
        LogWorkFlow.d(j(), getClass().getName(),
                LogMessageUtil.b("DNS : ", NetDiagnostics.a("dns1") + "," + NetDiagnostics.a("dns2")));
        LogWorkFlow.d(j(), getClass().getName(),
                LogMessageUtil.b("\u672c\u673a\u8fdc\u7a0bIP : ", NetDiagnostics.c(ImgoApp.a())));
        LogWorkFlow.d(j(), getClass().getName(),
                LogMessageUtil.b("Wifi\u7f51\u5173 : ", NetDiagnostics.e(ImgoApp.a())));
    }

    @Override
    public void U() {
        super.U();
        if (adControl != null) {
            adControl.b(HideAdReason.HIDE_AD_REASON_VIDEO_BAR);
        }
    }

    @Override
    @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "30")
    public void onVideoSeekComplete(ImgoPlayer mp) {
        super.onVideoSeekComplete(mp);
        if (null != p2pManager && !w() && mp != null) {
            p2pManager.a(p2pManager.e(((ChatPlayerModel) r()).n(), ((ChatPlayerModel) r()).t()),
                    mp.getCurrentPosition(), true);
        }
        if (chatRoomMode) {
            reportAction(roomId, 3, mp.getCurrentPosition() / 1000, null, null);
        }
    }

    @Override
    @VodFlowBeforeExcuteAnnotation(bid = "01", isCompleteLog = false, isPublic = true, step = "38")
    protected void retryByClick() {
        HashMap<String, String> map = new HashMap<>();
        map.put("vid", ((ChatPlayerModel) r()).n());
        map.put("videoName", ((ChatPlayerModel) r()).e());
        WorkFlowLogger.b(map);
    }

    @Override
    public void ac() {
        super.ac();
        if (r() != null && ((ChatPlayerModel) r()).N() != null) {
            ScreenShotClickData screenShotClickData = new ScreenShotClickData();
            screenShotClickData.cid = ((ChatPlayerModel) r()).N().fstlvlId;
            screenShotClickData.vid = ((ChatPlayerModel) r()).N().videoId;
            screenShotClickData.bdid = ((ChatPlayerModel) r()).N().plId;
            screenShotClickData.plid = ((ChatPlayerModel) r()).N().clipId;
            screenShotClickData.bsid = ((ChatPlayerModel) r()).N().seriesId;
            ClickEventReporter.a(ImgoApp.a())
                    .a("6-00-017", "全屏截屏按钮", "40", "", "sc", screenShotClickData.toString());
        }
    }

    /**
     * Hands the player to the DLNA presenter and restarts playback, when both the DLNA view and
     * the player exist.
     */
    public void startDlnaPlay() {
        if (!ObjectUtil.a(getChatView())) {
            DLNAView dlnaView = getChatView().getDLNAView();
            if (!DlnaUtils.a(dlnaView) && !ObjectUtil.a(videoPlayer)) {
                videoPlayer.a(true, dlnaView.getDLNAPresenter());
                getChatView().ba();
                getChatView().bc();
                startPlayVideo();
            }
        }
    }

    /**
     * Leaves casting: when casting was not active at auth time playback restarts, otherwise the ad
     * flow F() runs again.
     */
    public void stopDlnaPlay() {
        if (!ObjectUtil.a(getChatView())) {
            DLNAView dlnaView = getChatView().getDLNAView();
            if (!DlnaUtils.a(dlnaView) && !ObjectUtil.a(videoPlayer)) {
                videoPlayer.a(false, dlnaView.getDLNAPresenter());
                if (!wasDlnaPlaying) {
                    startPlayVideo();
                } else {
                    F();
                }
                getChatView().bb();
            }
        }
    }

    /**
     * Casts the base view; returns null when the base view is null.
     */
    public ChatPlayerView getChatView() {
        return (ChatPlayerView) super.s();
    }

    public void stopPlayer() {
        if (!ObjectUtil.a(videoPlayer)) {
            videoPlayer.c();
        }
    }

    public void reportAction(String roomId, int playStatus, int positionTime, String title,
            RoomApi.ReportActionCallback callback) {
        ((ChatPlayerModel) r()).a(roomId, playStatus, positionTime, title, callback);
    }

    public void refreshRoom(String roomId, RoomApi.RefreshCallback callback) {
        ((ChatPlayerModel) r()).a(roomId, callback);
    }

    public void syncProgress(String roomId, int status, int position, int duration, RoomApi.ProgressCallback callback) {
        ((ChatPlayerModel) r()).a(roomId, status, position, duration, callback);
    }

    public void changeVideo(String roomId, String videoId, String title, RoomApi.ChangeVideoCallback callback) {
        ((ChatPlayerModel) r()).a(roomId, videoId, title, callback);
    }

    public void syncPlayState(String roomId, int status, int position, String title, String videoType, int dataType,
            int index, RoomApi.PlayStateCallback callback) {
        ((ChatPlayerModel) r()).a(roomId, status, "" + position, title, videoType, dataType, index, callback);
    }

    public void requestCategoryList(CategoryBean category, String videoId, String clipId, String pageId, int page,
            RoomApi.CategoryListCallback callback) {
        ((ChatPlayerModel) r()).a(category, videoId, clipId, pageId, page, callback);
    }

    public void requestCategory(CategoryBean category, String videoId, String clipId, String pageId,
            RoomApi.CategoryCallback callback) {
        ((ChatPlayerModel) r()).a(category, videoId, clipId, pageId, callback);
    }

    public void requestRoomCategoryList(String roomId, CategoryBean category, String videoId, String clipId, int page,
            int pageSize, RoomApi.CategoryListCallback callback) {
        ((ChatPlayerModel) r()).a(roomId, category, videoId, clipId, page, pageSize, callback);
    }

    /**
     * Requires a view with a video layout; the layout and the two mode-specific view setups follow
     * the flag.
     */
    public void setChatRoomMode(boolean isChatRoom) {
        this.chatRoomMode = isChatRoom;
        getChatView().getVideoLayout().a(this.chatRoomMode);
        if (this.chatRoomMode) {
            getChatView().bu();
        } else {
            getChatView().bv();
        }
    }

    public boolean isChatRoomMode() {
        return chatRoomMode;
    }

    public void setCustomVideoName(String title) {
        this.customVideoName = title;
    }

    @Override
    public String aj() {
        return TextUtils.isEmpty(customVideoName) ? ((ChatPlayerModel) r()).e() : customVideoName;
    }

    public void updateRoomProgress(int seconds) {
        if (null != chatRoomCallback) {
            chatRoomCallback.updateProgress(seconds);
        }
    }

    /**
     * The player accessors below use videoPlayer without a null check, so they need a player.
     */
    public int getPlayerPosition() {
        return videoPlayer.getCurrentPosition();
    }

    public void resumeVideo() {
        videoPlayer.e();
    }

    public void pauseVideo() {
        videoPlayer.g();
    }

    public boolean isFullScreenMode() {
        return getChatView().bk();
    }

    public boolean isVideoPlaying() {
        return videoPlayer.k();
    }

    /**
     * 是否拿播放失败的url作为请求url给回服务端
     *
     * @return
     */
    @Override
    protected boolean E() {
        // Always true here.
        return true;
    }

    public void setRoomCallback(RoomCallback roomCallback) {
        this.chatRoomCallback = roomCallback;
    }

    /**
     * Host hooks: room id storage, the playback gate checked at every start, progress updates and
     * notifications when controls are shown, hidden in full screen or the screen is switched.
     */
    public interface RoomCallback {
        String loadRoomId();

        void updateProgress(int seconds);

        void saveRoomId(String roomId);

        boolean canPlay();

        void onControlsShown();

        void onControlsHidden();

        void onScreenSwitched();
    }

    /**
     * Adapts an ImgoPlayer to the ad platform's IAdPlayer; isInnerPlayer only changes stopAd,
     * which calls Q() in full screen for the outer player alone.
     */
    class AdPlayerBridge implements IAdPlayer {
        private ImgoPlayer player;
        private boolean isInnerPlayer;

        public AdPlayerBridge(ImgoPlayer player, boolean isInnerPlayer) {
            this.player = player;
            this.isInnerPlayer = isInnerPlayer;
        }

        /**
         * Calls e() on the bridged player, then P() on the view.
         */
        @Override
        public void playAd() {
            player.e();
            if (getChatView() != null) {
                getChatView().P();
            }
        }

        /**
         * loadAd plays through this bridge's player, the same one that gets the report params.
         */
        @Override
        public void loadAd(String url) {
            // The ad type is mid when AdPlatform.a().e() holds, else pre, and the listener learns
            // that an ad, not content, is playing.
            player.setReportParams(new ReportParams()
                    .setVideoSession(ReportParams.createSessionID(ChatPlayerPresenter.this.o()))
                    .setVideoType(AdPlatform.a().e() ? ReportParams.VideoType.AD_MID
                            : ReportParams.VideoType.AD_PRE));
            player.a(PlayerUtils.f(), PlayerUtils.g());
            ChatPlayerPresenter.this.a(player, url);
            if (chatRoomListener != null) {
                chatRoomListener.a(false);
            }
        }

        @Override
        public void stopAd() {
            // After g() and a(false), the outer player in full screen also calls Q() on the view.
            player.g();
            player.a(false);
            if (getChatView() != null && getChatView().bk() && !isInnerPlayer) {
                getChatView().Q();
            }
        }

        @Override
        public void pauseAd() {
            player.g();
        }

        @Override
        public void resumeAd() {
            player.e();
            DisplayUtils.b(player, ImgoApp.a());
        }

        @Override
        public int getCurrentPosition() {
            return videoPlayer != null && videoPlayer.getDLNAController() != null
                    && !videoPlayer.getDLNAController().f() ? player.getCurrentPosition() : 0;
        }

        @Override
        public void setZOrderMediaOverlay(boolean isMediaOverlay) {
            player.setZOrderMediaOverlay(isMediaOverlay);
        }

        @Override
        public int getDuration() {
            return player.getDuration();
        }

        @Override
        public boolean isPlaying() {
            return player.k();
        }

        @Override
        public void setVideoPath(String url, String adType) {
            ReportParams.VideoType preType = ReportParams.VideoType.AD_PRE;
            ReportParams.VideoType videoType = "MID_VIDEO".equals(adType) ? ReportParams.VideoType.AD_MID : preType;
            player.setReportParams(new ReportParams()
                    .setVideoSession(ReportParams.createSessionID(ChatPlayerPresenter.this.o()))
                    .setVideoType(videoType));
            player.a(PlayerUtils.f(), PlayerUtils.g());
            ChatPlayerPresenter.this.a(player, url);
            if (chatRoomListener != null) {
                chatRoomListener.a(false);
            }
        }

        @Override
        public View getAdPlayerView() {
            return player;
        }

        @Override
        public void setSurfacerender(boolean visible) {
            if (visible) {
                player.setRenderViewVisible(0);
            } else {
                player.setRenderViewVisible(8);
            }
        }

        @Override
        public View loadUrlByImgoWeb(int type, String url) {
            return getChatView().a(type, url);
        }

        @Override
        public void setLastFrameRecovery(boolean recovery) {
            player.setLastFrameRecovery(recovery);
        }

        @Override
        public void destoryImgoWebView() {
            if (getChatView() != null) {
                getChatView().am();
            }
        }
    }
}
