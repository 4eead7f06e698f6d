/*
 * Shared presenter base for a video player screen. It holds the model, the view and the SDK player
 * objects, and wires the callbacks of the main, ad and inner-ad players to protected hooks that
 * subclasses can override. Playback starts in doAuth, which resets per-play state, checks the
 * network and the mobile-data free-traffic gate, then asks the model to authorize.
 * onRequestAuthSuccess ends in doAds, and onRequestRealUrlSuccess ends in startPlayVideo, which
 * fills the report parameters and hands the URLs to the player. Errors feed a bounded retry
 * counter, pause/resume remember whether to restart, and screenshots are composed into share
 * bitmaps and saved on a worker thread.
 */
package com.rallerel.player.base.mvp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.rallerel.imgo.database.dao3.MGDBManager;
import com.rallerel.imgo.database.dao3.PlayRecordEntityDB;
import com.cyvenor.downloader.free.bean.response.FreeInfoEntity;
import com.cyvenor.downloader.FreeManager;
import com.rallerel.imgo.free.P2PSwitchManager;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.sr.DefaultSaver;
import com.rallerel.imgo.sr.Savable;
import com.rallerel.imgo.sr.Saver;
import com.rallerel.imgo.util.BitmapUtils;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.FeedBack;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.PermissionUtils;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.QRCodeUtils;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StorageUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.util.Utility;
import com.rallerel.imgo.vod.PlayerAuthRequestInfo;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.media.report.ReportParams;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.data.FreeGuideData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.rallerel.mpdt.util.MiscUtil;
import com.rallerel.player.R;
import com.rallerel.player.barrage.Config;
import com.rallerel.player.base.IActivityLifecycle;
import com.rallerel.player.base.IBaseFlow;
import com.rallerel.player.bean.ShareParams;
import com.rallerel.player.callback.BasePlayerFragmentCallBack;
import com.rallerel.player.communication.IPlayerShare;
import com.rallerel.player.communication.PlayerGetInstance;
import com.rallerel.player.dlna.util.Utils;
import com.rallerel.player.dlna.widget.DLNAPanel;
import com.rallerel.player.drm.DrmManager;
import com.rallerel.player.layout.ErrorLayout;
import com.rallerel.player.layout.FreeLayout;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.player.playrecord.db.PlayRecordDBHelper;
import com.rallerel.player.report.proxy.BaseProxy;
import com.rallerel.player.report.proxy.FreeReportProxy;
import com.rallerel.player.sdk.MGTV_MediaPlayer;
import com.rallerel.player.sdk.MGTV_PlayerListener;
import com.rallerel.player.sdk.MGTV_VideoView;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.utils.ViewUtil;
import com.rallerel.player.vod.mvp.VodPlayerPresenter;
import com.rallerel.player.widget.ImgoPlayer;
import com.rallerel.router.MGRouter;
import com.teltenix.ads.api.NoticeControlEvent;
import com.teltenix.platform.b.a_2;
import com.teltenix.platform.notice.NoticeController;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * Generic over the model and view so subclasses get typed results from getModel and getView.
 * Savable is met through getSaver, the activity lifecycle hooks are mirrored into
 * mCurrentActivityState, and the flow methods start, pause, resume, reset and destroy come from
 * IBaseFlow.
 */
public abstract class BasePlayerPresenter<M extends BasePlayerModel, V extends BasePlayerView>
        implements Savable, IActivityLifecycle, IBaseFlow {
    private static final String TAG = "BasePlayerPresenter";
    /**
     * Request code handed to the write-storage permission request in saveScreenShot; the
     * permission result is delivered through the activity, so whatever handles that result has to
     * look for this value.
     */
    public static final int REQUEST_PERMISSION_CODE_SCREEN_SHOT = 1;

    /**
     * Starting ceiling for automatic retries in onVideoError. With 2, the first two player errors
     * in a row trigger silent retries and the third shows the error view.
     */
    public static final int DEFAULT_RETRY_COUNT = 2;

    /**
     * Set only through setBaseFragmentCallBack and may stay null; exit and the orientation notices
     * are then skipped without effect.
     */
    private BasePlayerFragmentCallBack mBaseFragmentCallBack;

    /**
     * Report proxy that this class never assigns; every use here is null-guarded, so while it is
     * null the CDN type, trace id, VV flag and the proxy-derived report fields are simply left
     * unset.
     */
    protected BaseProxy mBaseProxy;
    /**
     * Held weakly so the presenter does not keep a finished activity alive; getActivity can
     * therefore return null, which isAppOnForeground, saveScreenShot and showToastOnUIThread
     * check.
     */
    protected WeakReference<Activity> mWeakActivity;
    M mModel;
    V mView;
    /**
     * Snapshot taken in pausePlay of whether playback should continue later; resumePlay calls play
     * only when it is true and no ex-resume is requested.
     */
    protected boolean mPlayingState;
    /**
     * One-shot start offset in milliseconds. onVideoRenderStart seeks to it only when the barrage
     * config has no start time, then zeroes it and clears mOutSeekValid so later first frames do
     * not seek again.
     */
    protected int mOutSeekMillis;
    protected boolean mOutSeekValid = true;
    /**
     * True between pause and resume driven by the activity; pressBackKey skips its UI work and
     * netWorkChangeForVideo can ignore resume-time network events while it is set.
     */
    protected boolean mIsSystemPause;
    /**
     * Set by a double tap or a play/pause touch and cleared the next time the main player starts.
     */
    protected boolean mIsUserPause;
    /**
     * True when a pause arrived before the main player was prepared; onVideoPrepared then skips
     * auto-play. It is cleared by reset, by an ex-resume or resumed play, and when the
     * isMgmiAdRunning(true) check passes during resume.
     */
    protected boolean mPauseAfterPrepared;
    /**
     * Request to show the skip-ad notice at the next first rendered frame; onVideoRenderStart
     * shows it once and clears it.
     */
    protected boolean mNeedShowSkipAdNotifyer;

    /**
     * Created lazily on first registration and reused, so destroy removes the same instance that
     * was added.
     */
    private InnerSessionChangedListener mSessionChangedListener;

    /**
     * Handler whose messages reach the overridable handleMessage; created in the constructor on
     * the constructing thread's looper.
     */
    private InnerHandler mHandler;

    /**
     * SDK objects taken from the media player in the constructor; any of them may stay null if the
     * media player or its video view lacks it, and each listener setup method checks its player
     * before registering.
     */
    protected MGTV_MediaPlayer mMGTV_mediaPlayer;
    protected MGTV_VideoView mMGTV_videoView;
    protected ImgoPlayer mVideoPlayer;
    protected ImgoPlayer mAdPlayer;
    protected ImgoPlayer mAdInnerPlayer;
    /**
     * Receives the error code strings built in doErrorRetry, requestRealUrl and the auth/URL error
     * handlers; null means those strings are only shown in the view.
     */
    protected MGTV_PlayerListener.ErrorCodeStrListener mErrCodeListener;

    // 重试机制
    protected int mRetryCount = 0;
    /**
     * Compared with mRetryCount in onVideoError; changed through setMaxRetryCount.
     */
    protected int mMaxRetryCount = DEFAULT_RETRY_COUNT;
    protected FrameLayout mAdLayout;
    protected PVSourceEvent mPVSourceEvent;
    /**
     * Records what triggered the latest URL request: 1 at start, 2 for an automatic error retry, 3
     * for an error-view tap and 5 for replay. This class only writes it.
     */
    protected int mRouterRetryType = 1;
    /**
     * Set at the first rendered frame and cleared by reset, doRouter and requestRealUrl;
     * resumePlay shows the controller and isVideoValid reports true only while it is set.
     */
    protected boolean mIsVideoRendered = false;
    /**
     * Path of a local file; while it is non-null startPlayVideo skips the mobile-data free-traffic
     * checks. This class never assigns it.
     */
    protected String mLocalPath;
    /**
     * True between playSpeedStart and playSpeedEnd; it drives the buffering toast and the hiding
     * of the accelerate view on long-press release and rotation.
     */
    private boolean mIsPlaySpeeding = false;
    /**
     * Feature switch read by longPressDown; the accelerate view can be offered only when it is on.
     */
    private boolean mIsPlaySpeedEnable = false;

    /**
     * A single instance reused across plays; doAuth sets its video type and startPlayVideo
     * overwrites the other fields before each start, so values from a previous play are replaced
     * rather than cleared.
     */
    protected ReportParams mVideoReportParams = new ReportParams();

    private FreeReportProxy mFreeReportProxy;
    private ClickEvent mClickEvent;
    private EventClickData mEventClickData;

    /**
     * Lifecycle code written by the IActivityLifecycle methods: 1 create, 2 start, 3 resume, 4
     * pause, 5 stop, 6 destroy; isDestroyed compares it with 6.
     */
    private int mCurrentActivityState;//当前Activity的状态
    /**
     * Kept so a rotation can dismiss the save-permission dialog through hideSaveScreenShotDialog.
     */
    private CommonExceptionDialog mSaveScreenDialog;
    /**
     * Set just before the save thread starts and cleared at the end of its run; while true,
     * tapping a save item shows a wait toast instead of sharing.
     */
    private boolean isSavingScreenShot = false;
    /**
     * Tracks the control panel through onCtrlPanelShow and onCtrlPanelHide for isCtrlPanelShow.
     */
    private boolean isCtrlPanelShow = false;

    /**
     * Handles taps on the error layout. Every tap first resets the retry count, runs the
     * retryByClick hook and sets CDN type 2; only then does the integer error type choose the
     * recovery step.
     */
    protected ErrorLayout.OnViewListener mViewListener = new ErrorLayout.OnViewListener() {
        @Override
        public void onErrorViewClick(Object errorType) {
            LogWorkFlow.d(getLogFlowType(), getClass().getName(),
                    StringUtils.combineCallbackMsg("initPlayer", "onClick", "retry"));
            resetRetryCount();

            retryByClick();

            setCdnA(2);

            // A null or non-Integer error type stops after the common steps, so the error view and
            // counter are not hidden on this path.
            if (errorType == null || !(errorType instanceof Integer)) {
                return;
            }
            final int errType = ((Integer) errorType).intValue();

            // Marks this request as user-triggered and clears the error UI before the recovery
            // call, which shows its own loading or error state.
            mRouterRetryType = 3;
            if (null != getView()) {
                getView().hideErrorView();
                getView().hideErrorCounter();
            }
            // Types 0, 1, 7, 8 and 9 restart from authorization, 2 through 6 only request the play
            // URL again, and 10 flags a DRM retry on the model before re-authorizing. For example,
            // a tap on a view loaded with type 3 by doErrorRetry goes to requestRealUrl; unknown
            // types only hide the views.
            switch (errType) {
                case 0:
                case 1:
                case 7:
                case 8:
                case 9:
                    doAuth();
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    requestRealUrl();
                    break;
                case 10:
                    getModel().setDrmErrorRetry(true);
                    doAuth();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFeedBackViewClick(@NonNull Object errorType) {
            // Opens a web page through the router with a feedback URL made from the error type's
            // text; its result uses request code 203, which onActivityResult does not act on.
            new MGRouter.Builder().create("/mgtv/WebActivity")
                    .withString("url", FeedBack.getURL(errorType.toString()))
                    .build().openResult(getActivity(), 203);
        }
    };

    /**
     * Lets the free-traffic layout drive the presenter: it sends page and click reports, resumes
     * the ad, reruns auth or routing, toggles the loading and free views, starts playback and
     * switches definition.
     */
    private FreeLayout.FreeCallBack mFreeCallBack = new FreeLayout.FreeCallBack() {

        @Override
        public void freePVReport(String pageName) {
            if (mFreeReportProxy != null) {
                // The report key combines the model's video and clip ids through the report proxy;
                // the proxy is created in the constructor, so the null check only matters before
                // that.
                mFreeReportProxy.dialogPVReport(mFreeReportProxy.getVideoUnid(getModel().getVideoId(), getModel().getClipId()), mFreeReportProxy.getPtype(), FreeGuideData.getMName(), pageName);
            }
        }

        @Override
        public void freeClickReport(String button) {
            if (mFreeReportProxy != null) {
                mFreeReportProxy.touchPVReport(mFreeReportProxy.getVideoUnid(getModel().getVideoId(), getModel().getClipId()), mFreeReportProxy.getPtype(), FreeGuideData.getMName(), button);
            }
        }

        @Override
        public void resumeAdPlay() {
            // Resumes the ad that the ad start listener pauses while the free-traffic view is
            // showing.
            if (mAdPlayer != null) {
                mAdPlayer.play();
            }
        }

        @Override
        public void retryAuth() {
            doAuth();
        }

        @Override
        public void retryRouter() {
            doRouter();
        }

        @Override
        public void onShowFreeView() {
            if (getView() != null) {
                getView().showFreeView();
            }

        }

        @Override
        public void onHideFreeView() {
            if (getView() != null) {
                getView().hideFreeView();
            }
        }

        @Override
        public void onShowLoadingView() {
            if (getView() != null) {
                getView().showLoadingView();
            }
        }

        @Override
        public void onStartPlayVideo() {
            startPlayVideo();
        }

        @Override
        public boolean isChangeDenifition() {
            // Asks the model whether the free-traffic flow needs a definition change;
            // startPlayVideo reads the same flag.
            return getModel().isFreeChangeDenifition();
        }

        @Override
        public boolean isTargetDefinitionAvailable() {
            // A target of -1 means the model has no usable definition, so any other value counts
            // as available.
            return getModel().getFreeTargetDefinition() != -1;
        }

        @Override
        public boolean isTargetAsynDefinitionAvailable() {
            // Same -1 rule for the asynchronously obtained target definition.
            return getModel().getAsynFreeTargetDefinition() != -1;
        }

        @Override
        public void changeToTargetDefinition(int definition) {
            // Delegates to changeDefinition, which is an empty hook in this class.
            changeDefinition(definition);
        }

    };

    /**
     * Subclass code used as the workflow log type and mapped by convertLog2VideoType to a report
     * video type.
     */
    public abstract String getLogFlowType();

    /**
     * The order matters: the players are pulled from the media player before the listener setup
     * methods run, because each one registers only on a non-null player. A null media player or
     * video view leaves every player null and no player callback wired.
     */
    public BasePlayerPresenter(Activity activity, M model, V view, MGTV_MediaPlayer videoPlayer) {
        mWeakActivity = new WeakReference<Activity>(activity);
        mModel = model;
        mView = view;
        mHandler = new InnerHandler(this);

        mMGTV_mediaPlayer = videoPlayer;
        if (mMGTV_mediaPlayer != null) {
            // The video view is read once here; later changes to the media player's view are not
            // picked up.
            mMGTV_videoView = mMGTV_mediaPlayer.getVideoView();
        }
        if (mMGTV_videoView != null) {
            if (mMGTV_videoView.getVideoPlayer() != null)
                mVideoPlayer = mMGTV_mediaPlayer.getVideoView().getVideoPlayer();
            if (mMGTV_videoView.getAdPlayer() != null)
                mAdPlayer = mMGTV_mediaPlayer.getVideoView().getAdPlayer();
            if (mMGTV_videoView.getAdInnerPlayer() != null)
                mAdInnerPlayer = mMGTV_mediaPlayer.getVideoView().getAdInnerPlayer();
            if (mMGTV_videoView.getAdLayout() != null)
                mAdLayout = mMGTV_mediaPlayer.getVideoView().getAdLayout();
        }

        if (mView != null) {
            // The view gets the presenter before any callback can reach it.
            mView.attachPresenter(this);
        }

        initVideoListener();
        initAdPlayerListener();
        initAdInnerPlayerListener();
        // Paired with the unregistration in destroy; the listener holds the presenter weakly.
        registSessionChangedListener();
        mPVSourceEvent = PVSourceEvent.createEvent(BaseApplication.getContext());
        mFreeReportProxy = new FreeReportProxy();
        // The free layout calls back into mFreeCallBack only if it exists when the presenter is
        // built.
        if (mView != null && mView.getFreeLayout() != null) {
            mView.getFreeLayout().setFreeCallBack(mFreeCallBack);
        }

        // Report objects created up front; reportCommonShareClick recreates them if they are null.
        mClickEvent = ClickEvent.createEvent(BaseApplication.getContext());
        mEventClickData = new EventClickData("share", "");
    }

    /**
     * Forwards the CDN type to the report proxy; the error-view tap sets 2 and startPlayVideo
     * copies the proxy's value into the report parameters.
     */
    protected void setCdnA(int cdnA) {
        if (mBaseProxy != null) {
            mBaseProxy.setCdnA(cdnA);
        }
    }

    /**
     * Forwarded only when a report proxy exists; otherwise the trace id is dropped.
     */
    protected void setTraceId(String traceId) {
        if (mBaseProxy != null) {
            mBaseProxy.setTraceId(traceId);
        }
    }

    @NonNull
    @Override
    public Saver getSaver() {
        // Returns a fresh DefaultSaver on every call, so no saver state is shared between calls.
        return new DefaultSaver();
    }

    public void setErrCodeListener(MGTV_PlayerListener.ErrorCodeStrListener l) {
        mErrCodeListener = l;
    }

    /**
     * Empty hook run first on every error-view tap, before the retry count is used again.
     */
    protected void retryByClick() {
    }

    /**
     * Empty hook for messages from InnerHandler; subclasses post through getHandler and handle
     * them here.
     */
    protected void handleMessage(Message msg) {

    }

    protected InnerHandler getHandler() {
        return mHandler;
    }

    /**
     * Maps each SDK callback of the main player to a protected hook, so subclasses change
     * behaviour by overriding hooks rather than re-registering. Nothing is registered when the
     * main player is null.
     */
    protected void initVideoListener() {

        if (mVideoPlayer != null) {
            mVideoPlayer.setOnPreparedListener(new MGTV_PlayerListener.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    onVideoPrepared(mVideoPlayer);
                }
            });
            mVideoPlayer.setOnStartListener(new MGTV_PlayerListener.OnStartListener() {
                @Override
                public void onStart() {
                    // The presenter hook runs before the view's, so preload starts and the
                    // user-pause flag clears before the view reacts.
                    onVideoStart();
                    if (getView() != null) {
                        getView().onVideoStart();
                    }
                }
            });

            mVideoPlayer.setOnPauseListener(new MGTV_PlayerListener.OnPauseListener() {
                @Override
                public void onPause() {
                    // Same order as start: the presenter's hook first, which also hides the
                    // accelerate view, then the view's.
                    onVideoPause();
                    if (getView() != null) {
                        getView().onVideoPause();
                    }
                }
            });

            mVideoPlayer.setOnSeekCompleteListener(new MGTV_PlayerListener.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete() {
                    onVideoSeekComplete(mVideoPlayer);
                }
            });

            mVideoPlayer.setOnErrorListener(new MGTV_PlayerListener.OnErrorListener() {
                @Override
                public boolean onError(int errwhat, int extra) {
                    // Every error goes through onVideoError, which applies the retry count; false
                    // is returned in all cases.
                    onVideoError(mVideoPlayer, errwhat, extra);
                    return false;
                }
            });

            mVideoPlayer.setOnCompletionListener(new MGTV_PlayerListener.OnCompletionListener() {

                @Override
                public void onCompletion() {
                    onVideoCompletion(mVideoPlayer);
                }
            });

            mVideoPlayer.setOnProgressChangeListener(new MGTV_PlayerListener.OnProgressChangeListener() {

                @Override
                public void onChangeStart(boolean isUserChange) {
                    onVideoProgressChangeStart(mVideoPlayer, isUserChange);
                }

                @Override
                public void onChanging(boolean isUserChange, int progress) {
                    onVideoProgressChanging(mVideoPlayer, isUserChange, progress);
                }

                @Override
                public void onChangeEnd(boolean isUserChange) {
                    onVideoProgressChangeEnd(mVideoPlayer, isUserChange);
                }
            });

            mVideoPlayer.setOnBufferListener(new MGTV_PlayerListener.OnBufferListener() {

                @Override
                public void onStartBuffer(int requestCode) {
                    onVideoStartBuffer(requestCode);
                }

                @Override
                public void onEndBuffer(int requestCode) {
                    onVideoEndBuffer(requestCode);
                }

                @Override
                public void onBufferUpdate(String update) {
                    onVideoBufferUpdate(update);
                }
            });

            mVideoPlayer.setOnInfoListener(new MGTV_PlayerListener.OnInfoListener() {
                public boolean onInfo(int what, int extra) {

                    // Info code 5 is re-raised as warning 80000001 with the same extra, and 900 is
                    // handled as the first rendered frame; other codes are ignored.
                    switch (what) {
                        case 5:
                            onVideoWarning(80000001, extra);
                            break;
                        case 900:
                            onVideoRenderStart(mVideoPlayer, what, extra);
                            break;
                        default:
                            break;
                    }

                    return false;
                }
            });

            // The interval argument is 1000, and each tick passes position, duration and the
            // remaining value straight to onVideoTick.
            mVideoPlayer.setOnTickListener(new MGTV_PlayerListener.OnTickListener() {
                @Override
                public void onTick(int position, int duration, int remain) {
                    onVideoTick(mVideoPlayer, position, duration, remain);
                }
            }, 1000);

            mVideoPlayer.setOnWarningListener(new MGTV_PlayerListener.OnWarningListener() {
                @Override
                public void onTsSkip(String url, int mainIndex, int backupIndex) {
                    onVideoTsSkip(url, mainIndex, backupIndex);
                }

                @Override
                public void onUnSupportHWRender() {

                }
            });

            mVideoPlayer.setOnLongPressListener(new MGTV_PlayerListener.OnLongPressListener() {

                @Override
                public void onLongPressDown() {
                    // longPressDown clears any earlier accelerate view itself before deciding
                    // whether to show it again.
                    longPressDown();
                }

                @Override
                public void onLongPressUp() {
                    longPressUp();
                }
            });
        }
    }

    //将mAdPlayer的事件放到BasePlayerPresenter里面协助处理
    protected void initAdPlayerListener() {
        // Forwards each ad player event to the notice controller as the matching control event;
        // the main player's hooks are not involved.
        if (mAdPlayer != null) {
            mAdPlayer.setOnPreparedListener(new MGTV_PlayerListener.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    NoticeController.getInstance().sendEvent(NoticeControlEvent.AD_PREPARED);
                }

            });

            mAdPlayer.setOnPauseListener(new MGTV_PlayerListener.OnPauseListener() {
                @Override
                public void onPause() {
                    NoticeController.getInstance().sendEvent(NoticeControlEvent.AD_ONPAUSE);
                }
            });

            mAdPlayer.setOnStartListener(new MGTV_PlayerListener.OnStartListener() {
                @Override
                public void onStart() {
                    // If the free-traffic view is up when the ad starts, the ad is paused at once,
                    // yet the resume event is still sent and the main control panel hidden.
                    if (null != getView() && getView().isFreeViewVisible()) {
                        mAdPlayer.pause();
                    }
                    NoticeController.getInstance().sendEvent(NoticeControlEvent.AD_ONRESUME);
                    if (mVideoPlayer.getControlPanel() != null) {
                        mVideoPlayer.getControlPanel().hide();
                    }
                }
            });

            mAdPlayer.setOnErrorListener(new MGTV_PlayerListener.OnErrorListener() {
                @Override
                public boolean onError(int what, int extra) {
                    // The message carries both SDK codes so the receiver can tell errors apart.
                    NoticeController.getInstance().sendEvent(NoticeControlEvent.AD_PLAY_ERROR, "errmsg what=" + what + "extra=" + extra);
                    return false;
                }
            });

            mAdPlayer.setOnCompletionListener(new MGTV_PlayerListener.OnCompletionListener() {
                @Override
                public void onCompletion() {
                    NoticeController.getInstance().sendEvent(NoticeControlEvent.AD_PLAY_END);
                }
            });

            mAdPlayer.setOnInfoListener(new MGTV_PlayerListener.OnInfoListener() {
                public boolean onInfo(int what, int extra) {

                    switch (what) {
                        case 900:

                            // The ad's first frame also ends the shared loading view.
                            if (null != getView()) {
                                getView().hideLoadingView();
                            }
                            NoticeController.getInstance().sendEvent(NoticeControlEvent.AD_PLAY_FIRST_FRAME);
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
        }
    }


    //将mAdPlayer的事件放到BasePlayerPresenter里面协助处理(兼容内置贴片)
    private void initAdInnerPlayerListener() {
        // Same wiring as initAdPlayerListener for the inner ad player, so both ad players send
        // identical events.
        if (mAdInnerPlayer != null) {
            mAdInnerPlayer.setOnPreparedListener(new MGTV_PlayerListener.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    NoticeController.getInstance().sendEvent(NoticeControlEvent.AD_PREPARED);
                }

            });

            mAdInnerPlayer.setOnPauseListener(new MGTV_PlayerListener.OnPauseListener() {
                @Override
                public void onPause() {
                    NoticeController.getInstance().sendEvent(NoticeControlEvent.AD_ONPAUSE);
                }
            });

            mAdInnerPlayer.setOnStartListener(new MGTV_PlayerListener.OnStartListener() {
                @Override
                public void onStart() {
                    // Same free-view rule as the ad player: an inner ad that starts behind the
                    // free-traffic view is paused straight away.
                    if (null != getView() && getView().isFreeViewVisible()) {
                        mAdInnerPlayer.pause();
                    }
                    NoticeController.getInstance().sendEvent(NoticeControlEvent.AD_ONRESUME);
                    if (mVideoPlayer.getControlPanel() != null) {
                        mVideoPlayer.getControlPanel().hide();
                    }
                }
            });

            mAdInnerPlayer.setOnErrorListener(new MGTV_PlayerListener.OnErrorListener() {
                @Override
                public boolean onError(int what, int extra) {
                    NoticeController.getInstance().sendEvent(NoticeControlEvent.AD_PLAY_ERROR, "errmsg what=" + what + "extra=" + extra);
                    return false;
                }
            });

            mAdInnerPlayer.setOnCompletionListener(new MGTV_PlayerListener.OnCompletionListener() {
                @Override
                public void onCompletion() {
                    NoticeController.getInstance().sendEvent(NoticeControlEvent.AD_PLAY_END);
                }
            });

            mAdInnerPlayer.setOnInfoListener(new MGTV_PlayerListener.OnInfoListener() {
                public boolean onInfo(int what, int extra) {

                    switch (what) {
                        case 900:

                            if (null != getView()) {
                                getView().hideLoadingView();
                            }
                            NoticeController.getInstance().sendEvent(NoticeControlEvent.AD_PLAY_FIRST_FRAME);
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
     * Changes a global switch in PlayerUtil, so it affects every player that reads it, not only
     * this presenter.
     */
    public void enablePlayRecord(boolean isEnable) {
        PlayerUtil.setSaveBreakPoint(isEnable);
    }

    /**
     * May return null once the activity has been collected; callers have to check it.
     */
    public Activity getActivity() {
        return mWeakActivity.get();
    }

    public M getModel() {
        return mModel;
    }

    public V getView() {
        return mView;
    }

    public ImgoPlayer getVideoPlayer() {
        return mVideoPlayer;
    }

    /**
     * Swaps the model reference only; listeners and callbacks already built keep calling getModel
     * and see the new one.
     */
    public void setModel(M model) {
        mModel = model;
    }

    /**
     * Replaces the view reference only; unlike the constructor it does not call attachPresenter or
     * set the free callback.
     */
    public void setView(V view) {
        mView = view;
    }

    /**
     * Read on each error; with a ceiling of 0 the first error goes straight to the error view.
     */
    public void setMaxRetryCount(int maxRetryCount) {
        mMaxRetryCount = maxRetryCount;
    }

    public void setBaseFragmentCallBack(BasePlayerFragmentCallBack baseFragmentCallBack) {
        this.mBaseFragmentCallBack = baseFragmentCallBack;
    }

    /**
     * Starting means running the whole auth flow from the beginning.
     */
    @Override
    public void start() {
        doAuth();
    }

    /**
     * The flag is set before pausePlay so that code reached from it sees the system pause.
     */
    @Override
    public void pause() {
        //系统暂停
        mIsSystemPause = true;
        pausePlay(true);
    }

    /**
     * Pauses the view, tells the notice controller, records whether the pause came before
     * preparation and whether to resume later, stops preload, then pauses the player with an
     * ex-pause when requested.
     */
    protected void pausePlay(boolean isSystemPause, boolean isExPause) {
        if (mView != null) {
            mView.pause();
        }
        NoticeController.getInstance().sendEvent(NoticeControlEvent.PAUSE);

        // Example: if the player is not prepared yet, this becomes true and onVideoPrepared will
        // not auto-play.
        mPauseAfterPrepared = (mVideoPlayer == null || !mVideoPlayer.isPrepared());
        LogUtil.d(TAG, "onPause mPauseAfterPrepared:" + mPauseAfterPrepared);


        // True when the player is playing, or when the pause came before preparation and
        // isMgmiAdRunning(false) holds; resumePlay calls play only when this is true.
        mPlayingState = (mVideoPlayer != null && mVideoPlayer.isPlaying())
                || (mPauseAfterPrepared && isMgmiAdRunning(false));
        pauseVideoPreLoad();

        if (mVideoPlayer != null) {
            // The ex-pause variant is later undone by exPlay through resumePlay(boolean), which
            // checks isDataLoaderPaused.
            if (isExPause) {
                mVideoPlayer.exPause();
            } else {
                mVideoPlayer.pause();
            }

        }
    }

    protected void pausePlay(boolean isSystemPause) {
        pausePlay(isSystemPause, false);
    }

    @Override
    public void resume() {
        // The flag is cleared before resumePlay so network events during resume are handled as
        // foreground.
        mIsSystemPause = false;
        resumePlay(true);
    }

    /**
     * Both branches send RESUME, but while the free-traffic view is visible nothing else happens,
     * so playback stays held behind that view.
     */
    protected void resumePlay(boolean isSystemResume, boolean isExResume) {
        if (getView() != null && getView().isFreeViewVisible()) {
            NoticeController.getInstance().sendEvent(NoticeControlEvent.RESUME);
        } else {
            NoticeController.getInstance().sendEvent(NoticeControlEvent.RESUME);
            if (mView != null) {
                mView.resume();
            }
            // A pause taken before preparation is dropped when isMgmiAdRunning(true) holds, so
            // onVideoPrepared will auto-play again.
            if (mPauseAfterPrepared) {
                if (isMgmiAdRunning(true)) {
                    //如果广告暂停状态恢复了。这里也需要恢复。意味着消除掉暂停状态
                    mPauseAfterPrepared = false;
                }
            }
            // Preload restarts only on Wi-Fi; on mobile data it stays paused after pausePlay.
            if (NetworkUtil.isWifiActive()) {
                startVideoPreLoad();
            }

            // An ex-resume wins over mPlayingState, and both clear mPauseAfterPrepared. If neither
            // applies and the video has not completed, the controller (type 1) is shown, but only
            // once a frame has been rendered.
            if (mVideoPlayer != null) {
                if (isExResume) {
                    mPauseAfterPrepared = false;
                    mVideoPlayer.exPlay();
                } else if (mPlayingState) {
                    mPauseAfterPrepared = false;
                    mVideoPlayer.play();
                } else if (getView() != null && !mVideoPlayer.isCompletion()) {
                    if (mIsVideoRendered) {
                        getView().showVideoController(1);
                    }
                }
            }
        }

    }

    /**
     * Picks the ex-resume path only on Wi-Fi when the player reports its data loader as paused;
     * otherwise a plain resume.
     */
    protected void resumePlay(boolean isSystemResume) {
        //优化逻辑当当前网络为wifi且exPause状态恢复ExPlay
        if (NetworkUtil.isWifiActive() && null != mVideoPlayer && mVideoPlayer.isDataLoaderPaused()) {
            resumePlay(isSystemResume, true);
        } else {
            resumePlay(isSystemResume, false);
        }
    }

    /**
     * Returns the result of a_2.a().f() when internal is true and its negation when false, so
     * callers passing opposite flags test opposite conditions.
     */
    private boolean isMgmiAdRunning(boolean internal) {
        if (internal) {
            return a_2.a().f();
        } else {
            return !a_2.a().f();
        }
    }

    /**
     * Clears the per-play flags and the retry count, pauses the player, resets the view to loading
     * and zeroes the global DRM status report. mPlayingState and the out-seek offset are not
     * touched.
     */
    @Override
    public void reset() {
        mIsPlaySpeeding = false;
        mIsVideoRendered = false;
        mPauseAfterPrepared = false;
        mNeedShowSkipAdNotifyer = false;
        mRetryCount = 0;
        if (mVideoPlayer != null) {
            mVideoPlayer.pause();
        }
        if (mView != null) {
            mView.reset();
            mView.showLoadingView();
        }
        ReportParamsManager.getInstance().drmStatusReport = 0;
    }

    /**
     * Unregisters the session listener first, then destroys the view and model; the players are
     * not touched here.
     */
    @Override
    public void destroy() {
        unRregistSessionChangedListener();

        if (mView != null) {
            mView.destroy();
        }

        if (mModel != null) {
            mModel.destroy();
        }

    }

    /**
     * Plays as soon as the player is ready unless a pause arrived before preparation; in that case
     * playback waits for resumePlay.
     */
    protected void onVideoPrepared(ImgoPlayer videoPlayer) {
        if (!mPauseAfterPrepared) {
            videoPlayer.play();
        }
    }

    /**
     * Starting playback restarts preload and clears the user-pause mark set by a tap.
     */
    protected void onVideoStart() {
        LogWorkFlow.e(getLogFlowType(), getClass().getName(),
                StringUtils.combineMsg("onVideoStart"));

        startVideoPreLoad();

        if (mIsUserPause) {
            mIsUserPause = false;
        }
    }

    /**
     * A pause ends any long-press speed-up display.
     */
    protected void onVideoPause() {
        longPressUp();
    }

    protected void onVideoSeekComplete(ImgoPlayer videoPlayer) {

    }

    /**
     * With the default ceiling of 2: the first error sets the count to 1 and retries, the second
     * sets 2 and retries, and the third and later ones show the error, because the count stays
     * equal to the ceiling. A count above the ceiling takes neither branch.
     */
    protected void onVideoError(ImgoPlayer videoPlayer, int errwhat, int extra) {
        if (mRetryCount < mMaxRetryCount) {
            ++mRetryCount;
            mRouterRetryType = 2;
            doErrorRetry(errwhat, extra, false);
        } else if (mRetryCount == mMaxRetryCount) {
            if (getView() != null) {
                // The toast is guarded by the view check only; the error view itself comes from
                // doErrorRetry.
                ToastUtil.showToastShort(R.string.player_fail_to_play);
            }
            doErrorRetry(errwhat, extra, true);
        }
    }

    /**
     * In this class a false isShowError does nothing. When true, the code string is
     * stage.category.errwhat.extra: stage 3 before the first frame and 4 after it, category 103
     * for the listed codes and 105 or 106 otherwise. The view error type (3, 5, 4 or 6) is what an
     * error-view tap later receives.
     */
    protected void doErrorRetry(int errwhat, int extra, boolean isShowError) {
        if (isShowError) {
            if (mVideoPlayer != null) {
                if (mVideoPlayer.isBeforeFirstFrame()) {
                    // Example: errwhat 300001 before the first frame gives type 3 and
                    // "3.103.300001.<extra>"; a tap then requests the URL again.
                    if (errwhat == 300001 || errwhat == 300002 || errwhat == 300004) {
                        if (getView() != null) {
                            getView().loadErrorView(3, R.string.player_request_timeout, "3.103." + errwhat + "." + extra);
                        }

                        if (mErrCodeListener != null) {
                            mErrCodeListener.playError("3.103." + errwhat + "." + extra);
                        }
                    } else {
                        if (getView() != null) {
                            getView().loadErrorView(5, R.string.player_parse_data_error, "3.105." + errwhat + "." + extra);
                        }

                        if (mErrCodeListener != null) {
                            mErrCodeListener.playError("3.105." + errwhat + "." + extra);
                        }

                    }
                } else {
                    // After the first frame the listed set is 300002, 300003 and 300004; for
                    // example 300003 gives type 4 and "4.103.300003.<extra>", while 300003 before
                    // the first frame would fall to type 5.
                    if (errwhat == 300002 || errwhat == 300003 || errwhat == 300004) {
                        if (getView() != null) {
                            getView().loadErrorView(4, R.string.player_request_timeout, "4.103." + errwhat + "." + extra);
                        }

                        if (mErrCodeListener != null) {
                            mErrCodeListener.playError("4.103." + errwhat + "." + extra);
                        }
                    } else {
                        if (getView() != null) {
                            getView().loadErrorView(6, R.string.player_get_play_url_failed, "4.106." + errwhat + "." + extra);
                        }

                        if (mErrCodeListener != null) {
                            mErrCodeListener.playError("4.106." + errwhat + "." + extra);
                        }
                    }
                }
            }
        }

    }

    /**
     * The replay view appears only if playNext declines; in this class playNext always returns
     * false, so completion always shows replay.
     */
    protected void onVideoCompletion(ImgoPlayer videoPlayer) {
        if (!playNext(true)) {
            if (getView() != null) {
                getView().showReplayView();
            }
        }
    }

    /**
     * In this class the only work is a toast when the network is down; a subclass returns true
     * when it starts the next item.
     */
    protected boolean playNext(boolean isFromCompletion) {
        if (!NetworkUtil.isNetworkAvailable()) {
            if (getView() != null) {
                ToastUtil.showToastShort(R.string.network_unavaiLable);
            }
        }

        return false;
    }

    /**
     * A user drag shows the progress shower and hides the player controller; programmatic progress
     * changes are ignored.
     */
    protected void onVideoProgressChangeStart(ImgoPlayer videoPlayer, boolean isUserChange) {
        if (isUserChange) {
            if (getView() != null) {
                getView().showProgressShower();
            }
            if (videoPlayer.isControllerShowing()) {
                videoPlayer.hideController();
            }

        }

    }

    public void onVideoProgressChanging(ImgoPlayer videoPlayer, boolean isUserChange, int progress) {
        if (isUserChange) {
            // The preview position comes from the control panel's percent times the duration; for
            // example 0.25 of 600000 ms gives 150000 ms, while the logged value is the player's
            // actual position.
            int position = (int) (videoPlayer.getCurrentControlPanel().getProgressPercent() * videoPlayer
                    .getDuration());

            if (getView() != null) {
                getView().refreshProgressShower(position);
            }
            LogUtil.d(TAG, "refreshProgressShower:" + videoPlayer.getCurrentPosition());
        }

    }

    protected void onVideoProgressChangeEnd(ImgoPlayer videoPlayer, boolean isUserChange) {
        if (isUserChange) {
            if (getView() != null) {
                getView().hideProgressShower();
            }
        }
    }

    /**
     * The toast appears only while the 2x speed-up is active.
     */
    protected void onVideoStartBuffer(int requestCode) {
        if (mIsPlaySpeeding && getView() != null) {
            ToastUtil.showToastLong(R.string.player_play_speed_buffering);
        }
    }

    protected void onVideoEndBuffer(int requestCode) {
        LogWorkFlow.e(getLogFlowType(), getClass().getName(),
                StringUtils.combineMsg("onVideoEndBuffer", "type:" + requestCode));
    }

    public void onVideoBufferUpdate(String update) {

    }

    /**
     * Runs at the first rendered frame: it hides loading, applies a start seek, marks the video
     * rendered, shows a pending skip-ad notice once and initializes the DLNA panel.
     */
    protected void onVideoRenderStart(ImgoPlayer videoPlayer, int what, int extra) {
        LogWorkFlow.e(getLogFlowType(), getClass().getName(),
                StringUtils.combineMsg("onVideoRenderStart"));

        if (getView() != null) {
            getView().hideLoadingView();
        }

        Integer startTimeMillis = Config.getInstance().getStartTime();
        LogUtil.e(TAG, "onVideoRenderStart->startTime: " + startTimeMillis);
        // A start time from the barrage config takes priority and is applied on every first frame;
        // the out-seek offset is used only when that start time is missing, and only once.
        if (Utility.isNotNull(startTimeMillis)) {
            videoPlayer.seekTo(startTimeMillis);
        } else {
            if (mOutSeekMillis > 0 && mOutSeekValid) {
                videoPlayer.seekTo(mOutSeekMillis);
                mOutSeekMillis = 0;
                mOutSeekValid = false;
            }

        }
        // Set after the seek so resumePlay and isVideoValid treat the video as shown from now on.
        mIsVideoRendered = true;

        if (mNeedShowSkipAdNotifyer) {
            if (getView() != null) {
                getView().showSkipAdNotifyer();
            }
            mNeedShowSkipAdNotifyer = false;
        }

        if (getView() != null) {
            DLNAPanel dlnaPanel = getView().getDLNAPanel();
            if (Utils.isNotNull(dlnaPanel)) {
                dlnaPanel.init();
            }
        }
    }

    /**
     * Empty hook called on each tick set up in initVideoListener; the last argument receives the
     * listener's remaining value.
     */
    @SuppressFBWarnings(value = "INT_BAD_REM_BY_1", justification = "\u5e38\u91cf RENDERER_FILTER_SCOPE \u53ef\u914d\u7f6e")
    protected void onVideoTick(ImgoPlayer videoPlayer, int curTimeMills, int totalTimeMills, int bufferPercent) {

    }

    /**
     * Empty hook for TS segment skip warnings with the main and backup indexes.
     */
    protected void onVideoTsSkip(String url, int mainIndex, int backupIndex) {

    }


    /**
     * Both touch paths mark the next pause as user-caused; the mark is cleared when playback
     * starts again.
     */
    public void doVideoDoubleClick() {
        mIsUserPause = true;
    }

    public void doPlayPauseTouch() {
        mIsUserPause = true;
    }

    /**
     * Only with a network: it resets the retry count, asks the proxy to post a new VV, requests
     * the URL again and hides the replay view; otherwise it only toasts.
     */
    protected void replay() {
        if (NetworkUtil.isNetworkAvailable()) {
            LogWorkFlow.d(getLogFlowType(), getClass().getName(),
                    StringUtils.combineCallbackMsg("onClick", "replay"));
            mRetryCount = 0;
            if (mBaseProxy != null) {
                mBaseProxy.setNeedPostVV(true);
            }
            doRouter();
            mRouterRetryType = 5;
            if (getView() != null) {
                getView().hideReplayView();
            }
        } else {
            if (getView() != null) {
                ToastUtil.showToastShort(R.string.network_unavaiLable);
            }
        }
    }

    /**
     * Empty hook.
     */
    protected void retry() {

    }

    /**
     * Reports a click at the share-button position; the share itself is started elsewhere.
     */
    public void pressCommonShareButton() {
        reportCommonShareClick(EventClickData.SHAREPOS.POS_SHARE_BUTTON);
    }

    /**
     * Sets the share content id from the current video, picks screenshot or common sharing by the
     * view's mode, hides the common share container only in the common branch, and rebinds the
     * video texture after a successful share.
     */
    public void pressShare(int item) {
        if (getView() != null) {
            ShareParams shareParams = getModel().getShareParams();
            if (shareParams != null) {
                shareParams.setCpid(getModel().getVideoId());
            }
            boolean success = false;
            if (getView().isScreenShotSharing()) {
                success = pressScreenShotShareItem(item, shareParams);
            } else {
                success = pressCommonShareItem(item, shareParams);
                getView().hideShareContainer();
            }

            if (success && mVideoPlayer != null) {
                // 分享成功后重新绑定视频纹理
                mVideoPlayer.reBindTexture();
            }
        }
    }

    /**
     * Each click gets a new random UUID as its session, so repeated clicks never share one; the
     * report objects are rebuilt if they are null.
     */
    public void reportCommonShareClick(String pos) {
        String videoId = getModel() == null ? "" : getModel().getVideoId();
        String session = UUID.randomUUID().toString();
        if (mEventClickData == null) {
            mEventClickData = new EventClickData("share", "");
        }
        if (mClickEvent == null) {
            mClickEvent = ClickEvent.createEvent(BaseApplication.getContext());
        }
        mClickEvent.reportShareClick(mEventClickData, pos, "40", videoId, session);
    }

    /**
     * Returns false when no share implementation is registered with PlayerGetInstance.
     */
    protected boolean pressCommonShareItem(int item, ShareParams params) {
        IPlayerShare iPlayerShare = PlayerGetInstance.getInstance().getIPlayerShare();
        if (Utility.isNull(iPlayerShare)) {
            return false;
        }
        return iPlayerShare.doCommonShare(getActivity(), item, params);
    }

    /**
     * Items 1, 2, 3 and 8 share at once. Items 4 to 7 first need the saved consent and return
     * before the container is hidden when it is missing. Item 17 counts as success with no share
     * call, and any other item does nothing but hide the container.
     */
    private boolean pressScreenShotShareItem(int item, ShareParams params) {
        if (params == null) {
            ToastUtil.showToastShort(R.string.initailizing_please_wait);
            return false;
        }

        final Bitmap shareBitmap = params.getScreenShotBitmap();
        boolean success = false;
        IPlayerShare iPlayerShare = PlayerGetInstance.getInstance().getIPlayerShare();
        if (Utility.isNull(iPlayerShare)) {
            return false;
        }

        switch (item) {
            case 1:
            case 2:
            case 3:
            case 8: {
                success = iPlayerShare.doScreenShotShare(getActivity(), item, params);
            }
            break;
            case 4:
            case 5:
            case 6:
            case 7: {
                // Without consent, the dialog is shown for the screenshot bitmap and the tap
                // reports failure; approving in the dialog saves the image.
                if (!PreferencesUtil.getBoolean("pref_key_is_allowed_save_screen_shot", false)) {
                    showSaveScreenShotDialog(shareBitmap);
                    return false;
                }
                // While a save is running, the tap only toasts and returns false.
                if (isSavingScreenShot) {
                    ToastUtil.showToastShort(R.string.initailizing_please_wait);
                } else {
                    success = iPlayerShare.doScreenShotShare(getActivity(), item, params);
                }
            }
            break;
            case 17: {
                success = true;
            }
            break;
        }

        if (getView() != null) {
            getView().hideShareScreenShotContainer();
        }

        return success;
    }

    /**
     * In full screen with orientation unlocked the icon leaves full screen; otherwise it asks the
     * fragment callback to exit.
     */
    public void pressBackIcon() {
        if (getView() != null && getView().isFullScreen() && !getView().isOritationLocked()) {
            getView().clickFullScreenView();
        } else {
            exit();
        }
    }

    private void exit() {
        if (mBaseFragmentCallBack != null) {
            mBaseFragmentCallBack.exit();
        }
    }

    /**
     * In this class it only logs the pay request.
     */
    protected void gotoPay(String videoId, String iapType, String redirectUrl) {
        LogWorkFlow.e(getLogFlowType(), getClass().getName(),
                StringUtils.combineMsg("gotoPay", "videoId:" + videoId + ",iapType:" + iapType
                        + ",redirectUrl:" + redirectUrl));
    }

    /**
     * Runs resetVideo, then a_2.a().b(), then reset, and hides the free view before choosing a
     * branch. With no network it loads error type 0 with code "1.101"; on mobile data it may show
     * the free-traffic layout; otherwise the model is asked to authorize.
     */
    public void doAuth() {
        LogWorkFlow
                .e(getLogFlowType(), getClass().getName(), StringUtils.combineMsg("doAuth", "in"));
        if (getView() != null) {
            getView().resetVideo();
        }
        a_2.a().b();
        reset();
        if (getView() != null && getView().isFreeViewVisible()) {
            getView().hideFreeView();
        }

        // A tap on this type 0 error view leads back to doAuth through mViewListener.
        if (!NetworkUtil.isNetworkAvailable()) {
            if (mView != null) {
                mView.loadErrorView(0,
                        R.string.player_network_not_connected, "1.101");
                ToastUtil.showToastShort(R.string.network_unavaiLable);
            }
            // Unlike requestRealUrl, this path does not pass its code to mErrCodeListener.
            LogWorkFlow
                    .e(getLogFlowType(), getClass().getName(), StringUtils
                            .combineCallbackMsg("doAuth", "network not connected"));
        } else if ((getView() != null && NetworkUtil.isMobileNetworkActive()) && !FreeManager
                .isOrdered() && PreferencesUtil.getBoolean("me_setting_play_warn_non_wifi", true) && !FreeManager.isClickContinuePlay()) {
            // The mobile-data branch requires the view, an unordered package, the warn-on-mobile
            // setting (default true) and no earlier continue click. The loading view stays up
            // until the free-info callback swaps it for the free layout.
            getModel().setDrmErrorRetry(false);
            getView().showLoadingView();
            FreeManager.getFreeInfo("1", new FreeManager.FreeInfoCallBack() {
                @Override
                public void finish(FreeInfoEntity entity) {
                    getView().hideLoadingView();
                    getView().getFreeLayout().loadSyncFailedFreeView(getActivity(), entity, false);
                }
            });
        } else {
            // The video type is set just before the auth request so the report matches this
            // presenter's log type.
            mVideoReportParams.setVideoType(convertLog2VideoType(getLogFlowType()));

            getModel().requestAuth();
        }
    }

    /**
     * Maps the log type to a report type: "00" VOD, "20" local, "30" or "50" live; any other value
     * stays VOD.
     */
    protected ReportParams.VideoType convertLog2VideoType(String logType) {
        ReportParams.VideoType videoType = ReportParams.VideoType.VOD;
        switch (logType) {
            case "00":
                videoType = ReportParams.VideoType.VOD;
                break;
            case "20":
                videoType = ReportParams.VideoType.LOCAL;
                break;
            case "30":
            case "50":
                videoType = ReportParams.VideoType.LIVE;
                break;
        }
        return videoType;
    }


    /**
     * Empty hook; onRequestAuthSuccess calls it after hiding the VIP and error views.
     */
    public void doAds() {

    }

    /**
     * Clears the rendered flag and requests the play URL again, skipping authorization.
     */
    public void doRouter() {
        mIsVideoRendered = false;
        requestRealUrl();
    }

    /**
     * Shows loading first. With no network it loads error type 0 and sends "2.101" to the error
     * listener; otherwise the model asks for the real URL, and a null model means nothing happens.
     */
    public void requestRealUrl() {
        if (mView != null) {
            mView.showLoadingView();
        }
        mIsVideoRendered = false;

        if (!NetworkUtil.isNetworkAvailable()) {
            if (mView != null) {
                mView.loadErrorView(0,
                        R.string.player_network_not_connected, "2.101");
                ToastUtil.showToastShort(R.string.network_unavaiLable);
            }
            if (mErrCodeListener != null) {
                mErrCodeListener.playError("2.101");
            }
            LogWorkFlow.e(getLogFlowType(), getClass().getName(), StringUtils
                    .combineCallbackMsg("requestRealUrl", "network not connected"));
        } else if (null != getModel()) {
            getModel().requestRealUrl();
        }

    }

    /**
     * Shows "preparing" plus the video name when the name exists, clears the VIP and error views,
     * then runs doAds.
     */
    protected void onRequestAuthSuccess(PlayerAuthRequestInfo requestInfo) {
        LogWorkFlow
                .e(getLogFlowType(), getClass().getName(),
                        StringUtils.combineMsg("onRequestAuthSuccess"));
        if (getView() != null) {
            if (getModel().getVideoName() != null) {
                getView().updateLoadingText(
                        getActivity().getString(R.string.player_prepareing_to_play) + getModel()
                                .getVideoName());
            }

            getView().hideVipView();
            getView().hideErrorView();
        }
        doAds();
    }

    protected void getStarBarrageList() {

    }

    protected void configBarrage() {

    }

    /**
     * In this class it only logs the failure; no error view is shown.
     */
    protected void onRequestAuthFailed(int statusCode, int errorCode, String errorMsg, Throwable t,
                                       PlayerAuthRequestInfo requestInfo) {
        LogWorkFlow
                .e(getLogFlowType(), getClass().getName(),
                        StringUtils.combineMsg("onRequestAuthFailed", "httpStatus" + ":"
                                + statusCode + "," + "code" + ":" + errorCode + "," + "errorMsg"
                                + ":" + errorMsg));
    }

    /**
     * Only code 10023 loads an error view, with type 8, which a tap turns into a new doAuth; every
     * code is passed to the error listener.
     */
    protected void onRequestAuthError(int errorCode, String errorMsg, PlayerAuthRequestInfo
            requestInfo) {
        LogWorkFlow.e(getLogFlowType(), getClass().getName(),
                StringUtils.combineMsg("onRequestAuthError",
                        "errorCode" + ":" + errorCode + "," + "errorMsg" + ":" + errorMsg));

        if (errorCode == 10023 && getView() != null) {
            getView()
                    .loadErrorView(8, errorMsg,
                            Integer.toString(10023));
        }

        if (mErrCodeListener != null) {
            mErrCodeListener.playError(String.valueOf(errorCode));
        }
    }

    /**
     * Clears the error view before playback so a retried request does not leave the old error
     * showing.
     */
    protected void onRequestRealUrlSuccess(PlayerAuthRequestInfo requestInfo) {
        LogWorkFlow.e(getLogFlowType(), getClass().getName(),
                StringUtils.combineMsg("onRequestRealUrlSuccess"));
        if (getView() != null) {
            getView().hideErrorView();
        }
        startPlayVideo();
    }

    /**
     * Logs the failure, including the throwable's text when present; the view is not changed.
     */
    protected void onRequestRealUrlFailed(int statusCode, int errorCode, String errorMsg,
                                          Throwable t, PlayerAuthRequestInfo requestInfo) {
        LogWorkFlow.e(getLogFlowType(), getClass().getName(),
                StringUtils.combineMsg("onRequestRealUrlFailed",
                        "statusCode" + ":" + statusCode + "," + "errorCode" + ":" + errorCode + ","
                                + "errorMsg" + ":" + errorMsg + "," + "throwable" + ":" + (
                                t != null ? t.toString() : "")));
    }

    /**
     * Loads error type 2 with code "2.<errorCode>", so a tap on it requests the URL again.
     */
    protected void onRequestRealUrlError(int errorCode, String errorMsg, PlayerAuthRequestInfo
            requestInfo) {
        LogWorkFlow.e(getLogFlowType(), getClass().getName(),
                StringUtils.combineMsg("onRequestRealUrlError",
                        "errorCode" + ":" + errorCode + "," + "errorMsg" + ":" + errorMsg));
        if (getView() != null) {
            getView().loadErrorView(2, errorMsg,
                    "2." + errorCode);
        }
        if (mErrCodeListener != null) {
            mErrCodeListener.playError(String.valueOf(errorCode));
        }
    }

    /**
     * Runs the free-traffic gate, then fills the report parameters and starts the player by one of
     * three paths: DRM, normal with optional P2P proxy, or the free URL. Each gate branch returns
     * early with the player paused.
     */
    protected void startPlayVideo() {
        if (getView() != null && getView().isFreeViewVisible()) {
            getView().hideFreeView();
        }

        // On Wi-Fi the model resets its free URL before the URLs are read below.
        if (NetworkUtil.isWifiActive()) {
            getModel().resetVideoFreeUrl();
        }

        // A local path skips the gate. Otherwise the gate applies only to the VOD subclass with a
        // player and free layout, on mobile data, with the warning setting on and no earlier
        // continue click.
        if (mLocalPath == null) {
            if ((getView() != null && this instanceof VodPlayerPresenter) && mVideoPlayer != null && NetworkUtil.isMobileNetworkActive() &&
                    (PreferencesUtil.getBoolean("me_setting_play_warn_non_wifi", true)) && !FreeManager.isClickContinuePlay()
                    && getView().getFreeLayout() != null) {

                // An unordered package fetches free info and shows that layout; an ordered one
                // that needs a definition change shows the definition view; one with an empty free
                // URL shows the get-URL failure view.
                if (!FreeManager.isOrdered()) {
                    mVideoPlayer.pause();
                    getView().showLoadingView();
                    FreeManager.getFreeInfo("1", new FreeManager.FreeInfoCallBack() {
                        @Override
                        public void finish(FreeInfoEntity entity) {
                            getView().hideLoadingView();
                            getView().getFreeLayout().loadSyncFailedFreeView(getActivity(), entity, false);
                        }
                    });
                    return;
                } else if (this instanceof VodPlayerPresenter && getModel().isFreeChangeDenifition()) {
                    mVideoPlayer.pause();
                    getView().getFreeLayout().loadDefinitionFreeView(false, -1, getModel().getFreeTargetDefinition());
                    return;
                } else if (TextUtils.isEmpty(getModel().getVideoFreeUrl())) {
                    mVideoPlayer.pause();
                    getView().getFreeLayout().loadGetFreeUrlFailedFreeView();
                    return;
                }
            }
        }
        // Any exception from the model or player in the steps below is printed and swallowed, so
        // playback does not start and the view is left as it was.
        try {
            String videoUrl = getModel().getVideoUrl();
            String videoProxyUrl = getModel().getVideoProxyUrl();
            String videoFreeUrl = getModel().getVideoFreeUrl();

            String videoFreeIcon = getModel().getFreeIcon();

            if (getView() != null) {
                // The free icon view shows for any icon value except empty or "0".
                boolean show = (!TextUtils.isEmpty(videoFreeIcon) && !TextUtils
                        .equals(videoFreeIcon, "0")) ? true : false;
                getView().showFlowUnicomViewOrNot(show);
                getView().loadFlowUnicomViewIcon(videoFreeIcon);
            }

            // Proxy-based report fields are filled only when a proxy exists; cf falls back to 1
            // when the proxy has no big-data reporter.
            if (mBaseProxy != null) {
                mVideoReportParams.setIsad(String.valueOf(mBaseProxy.isAd()));
                mVideoReportParams.setFpa(StringUtils.nullStrToEmpty(mBaseProxy.getChannelFpa()));
                mVideoReportParams.setFpn(mBaseProxy.getFpn());
                mVideoReportParams.setCf(String.valueOf((mBaseProxy.getBigDataReporter() != null) ?
                        mBaseProxy.getBigDataReporter().getCf() : 1));
                mVideoReportParams.setFpid(mBaseProxy.getFpid());
                mVideoReportParams.setCaseType(mBaseProxy.getCdnA());
            }
            //plid
            mVideoReportParams.setPlid(ReportParamsManager.getInstance().clipid);
            //retryIndex
            mVideoReportParams.setRetryIndex(mRetryCount);
            //Vid
            mVideoReportParams.setVid(getModel().getVideoId());
            //switcher
            boolean enable = Config.getInstance().hasBarrage();
            boolean render = Config.getInstance().isRenderingBarrage();
            // Barrage availability and rendering state are reported as "1" or "0" strings.
            mVideoReportParams.setSwitcher(enable ? "1" : "0");
            mVideoReportParams.setSubmit(render ? "1" : "0");

            mVideoReportParams.setVideoSession(ReportParamsManager.getInstance().suuid);
            mVideoReportParams.setAp("1");


            // A DRM flag of 1 pauses preload and runs a DRMTask synchronously; the player start
            // and the logs below are skipped on this path.
            if (getModel().getDrmFlag() == 1) {//drm
                pauseVideoPreLoad();
                final DrmManager.DRMTask drmTask = new DrmManager.DRMTask(this);
                drmTask.setAsync(false);
                drmTask.execute();

            } else {//非drm

                // Only an empty free URL takes the normal path. Preload is paused when P2P is off
                // for the active network (Wi-Fi setting defaults to on, mobile to off) and started
                // otherwise.
                if (TextUtils.isEmpty(videoFreeUrl)) {//非chinaunicom
                    if ((NetworkUtil.isWifiActive() && !PreferencesUtil.getBoolean(
                            "pref_key_vod_wifi_p2p", true)) || (NetworkUtil.isMobileNetworkActive() && !PreferencesUtil.getBoolean(
                            "pref_key_vod_mobile_p2p", false))) {
                        pauseVideoPreLoad();
                    } else {
                        startVideoPreLoad();
                    }


                    // Equal direct and proxy URLs mean no proxy; any difference is reported as P2P
                    // only.
                    if (videoUrl.equals(videoProxyUrl)) {
                        mVideoReportParams.setProxyType(ReportParams.ProxyType.NO_PROXY);
                    } else {
                        mVideoReportParams.setProxyType(ReportParams.ProxyType.ONLY_P2P);
                    }

                    if (mVideoPlayer != null) {
                        mVideoPlayer.setReportParams(mVideoReportParams);
                        mVideoPlayer.startPlayer(getModel().getVideoName(),
                                videoUrl, videoProxyUrl,
                                getModel().getVideoId());
                    }
                } else {
                    // The free URL is passed as both the direct and the proxy URL, with an extra
                    // true argument, and preload is paused.
                    pauseVideoPreLoad();
                    mVideoReportParams.setProxyType(ReportParams.ProxyType.ONLY_UNICOM);
                    if (mVideoPlayer != null) {
                        mVideoPlayer.setReportParams(mVideoReportParams);
                        mVideoPlayer.startPlayer(getModel().getVideoName(),
                                videoFreeUrl, videoFreeUrl,
                                getModel().getVideoId(), true);
                    }
                }

                LogWorkFlow
                        .e(getLogFlowType(), getClass().getName(),
                                StringUtils.combineMsg("startPlayVideo",
                                        "name:" + getModel().getVideoName() + "," + "url:"
                                                + getModel().getVideoUrl() + "," + "proxyUrl:"
                                                + getModel().getVideoProxyUrl() + "," + "freeUrl"
                                                + ":" + getModel().getVideoFreeUrl() + "," + "videoId"
                                                + ":" + getModel().getVideoId()));

                LogUtil.d(TAG, "startPlayVideo" + " name:" + getModel().getVideoName()
                        + "," + "url:" + getModel().getVideoUrl() + "," + "proxyUrl:"
                        + getModel().getVideoProxyUrl() + "," + "freeUrl" + ":"
                        + getModel().getVideoFreeUrl() + "," + "videoId"
                        + ":" + getModel().getVideoId());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only request code 777 is acted on: if the free package is now ordered, playback is
     * re-authorized, and a pending "goto_pay_free" mark sends the order-success broadcast once
     * before the mark is cleared.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogWorkFlow.d(getLogFlowType(), getClass().getName(),
                StringUtils.combineCallbackMsg("onActivityResult", "requestCode:" + requestCode
                        + "," + "resultCode:" + resultCode + "data:" + data));

        if (requestCode == 777) {
            if (FreeManager.isOrdered()) {
                doAuth();
                if (PreferencesUtil.getBoolean("goto_pay_free", false)) {
                    LocalBroadcastManager
                            .getInstance(getActivity())
                            .sendBroadcast(
                                    new Intent("com.cyvenor.broadcast.ORDER_FREE_SUCCESS"));
                    PreferencesUtil.putBoolean("goto_pay_free", false);
                }

            }
        }
    }

    /**
     * Hides the notify layout and shows the outside layout; the title appears only in full screen
     * and only when a_2.a().f() returns false.
     */
    public void onCtrlPanelShow(int notifyFlag) {
        isCtrlPanelShow = true;
        if (getView() != null) {
            getView().hideNotifyLayout();
            getView().showOutSideLayout();
            if (!a_2.a().f() && getView().isFullScreen()) {
                getView().showTitleView();
            }
        }
    }

    /**
     * The notify layout returns whenever the panel hides.
     */
    public void onCtrlPanelHide(int notifyFlag) {
        isCtrlPanelShow = false;
        if (getView() != null) {
            getView().showNotifyLayout();
        }
    }

    /**
     * Ends any speed-up display, tells the fragment the screen is portrait and dismisses the save
     * dialog; onLandScape does the same with true.
     */
    protected void onPortrait() {
        if (mIsPlaySpeeding) {
            longPressUp();
        }
        if (mBaseFragmentCallBack != null) {
            mBaseFragmentCallBack.screenOrientationChanged(false);
        }
        hideSaveScreenShotDialog();
    }

    protected void onLandScape() {
        if (mIsPlaySpeeding) {
            longPressUp();
        }
        if (mBaseFragmentCallBack != null) {
            mBaseFragmentCallBack.screenOrientationChanged(true);
        }
        hideSaveScreenShotDialog();
    }

    // 处理返回键事件(返回true表示处理了返回键事件)
    public boolean pressBackKey() {
        // Returns true whenever the view is full screen with orientation unlocked, even during a
        // system pause when nothing is posted; the UI change itself runs on the UI thread.
        boolean bRet = false;

        if (getView() != null && getView().isFullScreen() && !getView().isOritationLocked()) {
            if (!mIsSystemPause) {
                // The main looper is prepared before posting so the UI-thread runnable can be
                // scheduled.
                UserInterfaceHelper.prepareMainLooper();
                MiscUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 如果是分享截图状态，则退出分享状态
                        if (getView().isScreenShotSharing()) {
                            getView().hideShareScreenShotContainer();
                        }
                        // 否则退出全屏
                        else {
                            getView().clickFullScreenView();
                        }
                    }
                });
            }
            bRet = true;
        } else {
            bRet = false;
        }

        return bRet;
    }

    /**
     * Read by longPressDown; set by subclasses or callers through setPlaySpeedEnable.
     */
    public boolean isPlaySpeedEnable() {
        return mIsPlaySpeedEnable;
    }

    public void setPlaySpeedEnable(boolean isPlaySpeedEnable) {
        mIsPlaySpeedEnable = isPlaySpeedEnable;
    }

    /**
     * Clears any earlier accelerate view first, then offers it only if the speed option is
     * selected and enabled, no speed-up is running, the video is playing and the screen is not
     * locked.
     */
    public void longPressDown() {
        longPressUp();

        if (getView() != null && getView().isPlaySpeedSelected() && mIsPlaySpeedEnable && !mIsPlaySpeeding && getView().isVideoPlaying() && !getView().isScreenLocked()) {
            getView().showAccelerateView();
        }
    }

    /**
     * Only hides the view while a speed-up is active; it never changes the speed itself.
     */
    public void longPressUp() {
        if (mIsPlaySpeeding && getView() != null) {
            getView().hideAccelerateView();
        }
    }

    /**
     * The flag is set before the 2x speed so buffering during the switch already shows the speed
     * toast.
     */
    public void playSpeedStart() {
        mIsPlaySpeeding = true;
        LogWorkFlow.e(getLogFlowType(), getClass().getName(),
                StringUtils.combineMsg("playSpeedStart"));
        if (getView() != null) {
            getView().setVideoPlayBackSpeed(2f);
        }
    }

    /**
     * The speed returns to 1x before the flag clears; hiding the accelerate view is left to
     * longPressUp.
     */
    public void playSpeedEnd() {
        LogWorkFlow.e(getLogFlowType(), getClass().getName(),
                StringUtils.combineMsg("playSpeedEnd"));
        if (getView() != null) {
            getView().setVideoPlayBackSpeed(1f);
        }
        mIsPlaySpeeding = false;
    }

    /**
     * Resume-time events pass only when isSystemPause is true and no system pause is active; for
     * example resume=true, isSystemPause=true with mIsSystemPause false passes, and resume=false
     * always passes. Past the first frame, type 0 refreshes the P2P switch then routes again, and
     * type 1 routes at once.
     */
    protected boolean netWorkChangeForVideo(boolean isSystemPause, boolean resume) {
        // 播放视频实时判断是否处于后台，屏蔽后台网络变化时的请求
        if (resume && (!isSystemPause || mIsSystemPause)) {
            return false;
        }

        int networkType = NetWorkObserver.getCurrentNetworkType();
        LogWorkFlow.e(getLogFlowType(), getClass().getName(),
                StringUtils.combineMsg("onNetWorkChange() ", "networkType:" + networkType));

        if (getView().getVideoPlayer() != null && !getView().getVideoPlayer()
                .isBeforeFirstFrame()) {
            if (networkType == 0) {
                // 刷新P2P开关后重新获取播放地址
                P2PSwitchManager.getInstance()
                        .updateP2PSwitcher(getActivity(), "http://api.example/mobile/config",
                                new P2PSwitchManager.P2PCallBack() {
                                    @Override
                                    public void finish() {
                                        //重置P2P免流提示标识
                                        FreeManager.setPopToast(false);
                                        doRouter();
                                    }
                                });
            } else if (networkType == 1) {
                // 网络切换后，重新获取地址
                doRouter();
            }
            return true;
        }

        return true;
    }

    /**
     * Empty hook; the free callback's definition change ends here.
     */
    public void changeDefinition(int flag) {

    }

    /**
     * Empty preload hooks called from play, pause and resume paths.
     */
    public void startVideoPreLoad() {
    }

    public void pauseVideoPreLoad() {

    }

    /**
     * Skipped when isMgmiAdRunning(true) holds. The record gets the parsed video id, name,
     * duration in whole seconds (125400 ms becomes 125) and the current time; any exception is
     * swallowed silently.
     */
    public void saveLocalPlayRecord(PlayRecordEntityDB record) {
        if (record != null && !isMgmiAdRunning(true)) {
            try {
                record.setVid(NumericUtil.parseInt(getModel().getVideoId()));
                record.setVname(getModel().getVideoName());
                final int duration = mVideoPlayer != null ? mVideoPlayer.getDuration() : 0;
                record.setDuration(duration / 1000);
                record.setUpdateTime(System.currentTimeMillis());
                PlayRecordDBHelper.update(record);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Stores the given progress as is and the duration in whole seconds, then updates the download
     * row; failures are only printed.
     */
    public void saveLocalPlayRecord(DownloadInfo info, int progress) {
        if (info != null) {
            try {
                info.setWatchTime(progress);
                final int duration = mVideoPlayer != null ? mVideoPlayer.getDuration() : 0;
                info.setDuration(duration / 1000);
                MGDBManager.getInstance(BaseApplication.getContext()).getDownloadInfoDao()
                        .update(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reuses one listener instance, so destroy removes the same object that was added.
     */
    private void registSessionChangedListener() {
        if (mSessionChangedListener == null) {
            mSessionChangedListener = new InnerSessionChangedListener(this);
        }
        SessionManager.getInstance().addOnSessionChangedListener(mSessionChangedListener);
    }

    /**
     * Removes the listener only if it was ever created.
     */
    private void unRregistSessionChangedListener() {
        if (mSessionChangedListener != null) {
            SessionManager.getInstance().removeOnSessionChangedListener(mSessionChangedListener);
        }
    }

    /**
     * Called by InnerSessionChangedListener; null user info arrives as false.
     */
    protected void onUserLoginEvent(boolean isLogined) {
        LogWorkFlow.e(getLogFlowType(), getClass().getName(),
                StringUtils.combineMsg("onUserLoginEvent", "Logined:" + isLogined));
    }

    /**
     * Empty hook.
     */
    protected void onErrorCounterFinish() {

    }

    /**
     * The notice is shown at the next first rendered frame, not immediately.
     */
    public void enableShowSkipAdNotifyer(boolean enable) {
        mNeedShowSkipAdNotifyer = enable;
    }

    /**
     * Empty lock and unlock hooks.
     */
    public void onLockScreen() {

    }

    public void onUnLockScreen() {
    }

    /**
     * 获取 当前apk是否处于前台的标识。（true . 前台。false. 后台）
     */
    public boolean isAppOnForeground() {
        //获取当前Activity 存在。
        Activity activity = getActivity();
        // A cleared activity reference counts as background without asking PlayerUtil.
        if (null == activity) {
            return false;
        }
        return PlayerUtil.isAppOnForeground();
    }

    /*** Activity播放 生命周期同步处理*/
    @Override
    public void onCreate() {
        // Lifecycle hooks only record the state code, except onResume, onPause and onDestroy,
        // which also drive playback.
        mCurrentActivityState = 1;
    }

    @Override
    public void onStart() {
        mCurrentActivityState = 2;
    }

    @Override
    public void onResume() {
        // In full screen the navigation bar is hidden before resume, so returning to the app
        // restores immersive mode.
        mCurrentActivityState = 3;
        //如果当前是在横屏，则需要自动隐藏导航栏
        if (null != getView() && getView().isFullScreen()) {
            ViewUtil.hideNavigation(getView());
        }
        resume();
    }

    /**
     * Maps activity pause to a system pause of playback.
     */
    @Override
    public void onPause() {
        mCurrentActivityState = 4;
        pause();
    }

    @Override
    public void onStop() {
        mCurrentActivityState = 5;
    }

    /**
     * After this, isDestroyed reports true and the view and model are destroyed.
     */
    @Override
    public void onDestroy() {
        mCurrentActivityState = 6;
        destroy();
    }


    /**
     * Called from the error-view tap before any retry, so a manual retry gets the full automatic
     * retry budget again.
     */
    protected void resetRetryCount() {
        mRetryCount = 0;
    }

    /**
     * True only in the last 5 seconds of videos at least 30 seconds long. Example: duration 60000
     * gives a window of 55000 to 60000 exclusive, so position 57000 is true; a 20000 ms video is
     * always false.
     */
    protected boolean needShowInnerNotifyView(ImgoPlayer videoPlayer) {
        boolean show = false;
        if (videoPlayer != null) {
            int start = videoPlayer.getDuration() - 5 * 1000;
            int end = videoPlayer.getDuration();
            if (videoPlayer.getDuration() >= 30 * 1000) {
                if (inTimeRegion(videoPlayer.getCurrentPosition(), start, end)) {
                    show = true;
                }
            }
        }

        return show;
    }

    /**
     * Both ends are exclusive, so the exact start or end position gives false.
     */
    protected boolean inTimeRegion(int current, int start, int end) {
        return current > start && current < end;
    }


    /**
     * Checks the ad player only; the inner ad player is not considered.
     */
    public boolean isAdMgmiPlaying() {
        return mAdPlayer != null && mAdPlayer.isPlaying();
    }

    /**
     * Empty hook; info code 5 of the main player arrives here as 80000001.
     */
    public void onVideoWarning(int errWhat, int extra) {

    }


    /**
     * Valid means a player exists, reports a positive duration and has rendered a frame.
     */
    protected boolean isVideoValid() {
        return mVideoPlayer != null && mVideoPlayer.getDuration() > 0 && mIsVideoRendered;
    }

    /**
     * In this class it always returns 0.
     */
    public int getDefinition() {
        return 0;
    }


    /**
     * Ignores an empty URL or null player. Each ad gets fresh report parameters with a new session
     * id and a type chosen by a_2.a().g() between mid-roll and pre-roll, and the URL is passed as
     * both direct and proxy.
     */
    protected void startPlayAd(ImgoPlayer player, String url) {
        if (TextUtils.isEmpty(url) || player == null) {
            return;
        }
        player.setReportParams(new ReportParams()
                .setVideoSession(ReportParams.createSessionID(getActivity())).setVideoType((a_2.a().g()) ? ReportParams.VideoType.AD_MID : ReportParams.VideoType.AD_PRE));
        player.startPlayer("", url, url, null);
    }

    public ReportParams getVideoReportParams() {
        return mVideoReportParams;
    }

    // ----------------------分享截图----------------------
    public void pressScreenShotButton() {
        // The raw screenshot is stored in the share params before the null check, so a failed
        // capture also clears any earlier bitmap there.
        if (getActivity() == null || getView() == null) {
            return;
        }

        Bitmap originBitmap = generateScreenShotBitmap();
        if (getModel().getShareParams() != null) {
            getModel().getShareParams().setScreenShotBitmap(originBitmap);
        }
        if (originBitmap == null) {
            return;
        }

        // The preview is 60% of the capture; for example 2340 x 1080 gives 1404 x 648.
        float previewImageWidth = originBitmap.getWidth() * 0.6F;
        float previewImageHeight = originBitmap.getHeight() * 0.6F;
        getView().setShareScreenShotImage(BitmapUtils.resize(originBitmap, previewImageWidth, previewImageHeight));

        if (getModel().getShareParams() != null) {
            // The action URL appends the barrage start time, the forced-barrage flag as "1" or "0"
            // and t=cut to the share URL; the composed bitmap then replaces the raw one in the
            // share params.
            String startTime = Config.getInstance().getStartTime() + "";
            String barrage = Config.getInstance().isForceOpenBarrage() ? "1" : "0";
            String screenShotActionUrl = String.format("%s?start_time=%s&barrage=%s&t=cut", getModel()
                    .getShareParams().getUrl(), startTime, barrage);
            getModel().getShareParams().setScreenShotActionUrl(screenShotActionUrl);

            Bitmap shareBitmap = generateBitmapWithShareInfo(originBitmap, screenShotActionUrl,
                    getModel().getVideoName());
            getModel().getShareParams().setScreenShotBitmap(shareBitmap);

            if (!PreferencesUtil.getBoolean("pref_key_is_allowed_save_screen_shot", false)) {
                showSaveScreenShotDialog(shareBitmap);
            } else {
                saveScreenShot(shareBitmap);
            }
        }
    }

    /**
     * Without write permission it only requests it and saves nothing now. With permission a new
     * thread writes the file, registers it with the media store, asks the scanner to index it and
     * records the path in the share params.
     */
    public void saveScreenShot(final Bitmap bitmap) {
        if (bitmap == null || getActivity() == null) {
            return;
        }

        if (PermissionUtils.isGrantedWriteExternalStoragePermission(getActivity())) {
            isSavingScreenShot = true;
            Thread saveTask = new Thread(new Runnable() {
                @Override
                public void run() {
                    long startTime = System.currentTimeMillis();
                    if (getActivity() != null) {
                        if (StorageUtil.isWritable()) {
                            // The file name fills the resource's format with the current time; the
                            // folder is "files/screenshots" beside the cache directory.
                            String fileName = String.format(getActivity().getString(R.string
                                    .screenshot_save_file_name), DateUtil.getCurrentTime(DateUtil
                                    .DATE_FORMAT_SSSFM_NONE));
                            String path = StorageUtil.getCacheDirectory(getActivity()).getParent()
                                    + "/files/screenshots";
                            File file = BitmapUtils.saveBitmap2File(bitmap, path, fileName);
                            if (file != null) {
                                // The success toast is sent before the media-store insert, so a
                                // failed insert still leaves the file and the success message.
                                showToastOnUIThread(getActivity().getString(R.string.screenshot_save_success));
                                try {
                                    MediaStore.Images.Media.insertImage(getActivity()
                                                    .getContentResolver(), file.getAbsolutePath(),
                                            fileName, null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Uri uri = Uri.fromFile(file);
                                Intent intent = new Intent("android.intent.action" +
                                        ".MEDIA_SCANNER_SCAN_FILE", uri);
                                getActivity().sendBroadcast(intent);
                                if (getModel() != null) {
                                    ShareParams shareParams = getModel().getShareParams();
                                    if (shareParams != null) {
                                        shareParams.setScreenShotImageUrl(file.getPath());
                                    }
                                }
                            } else {
                                showToastOnUIThread(getActivity().getString(R.string.screenshot_save_fail));
                            }
                        } else {
                            showToastOnUIThread(getActivity().getString(R.string.can_not_find_sd_card));
                        }
                    }
                    // Cleared on every path through the thread, including a missing activity or
                    // unwritable storage.
                    isSavingScreenShot = false;
                    LogUtil.e(TAG, "saveScreenShot:" + "TotalTime:" + (System.currentTimeMillis() - startTime));
                }
            });
            saveTask.start();
        } else {
            PermissionUtils.requestWriteExternalStoragePermission(getActivity(), REQUEST_PERMISSION_CODE_SCREEN_SHOT);
        }
    }

    /**
     * The dialog cannot be cancelled by back or outside taps. The right button stores consent and
     * saves; both buttons hide the navigation bar again.
     */
    private void showSaveScreenShotDialog(final Bitmap bitmap) {
        mSaveScreenDialog = new CommonExceptionDialog(getActivity());
        mSaveScreenDialog.setExceptionTitle(getActivity().getString(R.string.screenshot_permission_dialog_title))
                .setLeftButton(R.string.screenshot_permission_dialog_left)
                .setRightButton(R.string.screenshot_permission_dialog_right)
                .setRightButtonTextBold(true)
                .setDialogOritention(true)
                .setDialogCanceledOnTouchOutside(false)
                .setDialogCancelable(false)
                .setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener(mSaveScreenDialog) {
                    @Override
                    public void onRightButtonClicked() {
                        super.onRightButtonClicked();
                        PreferencesUtil.putBoolean("pref_key_is_allowed_save_screen_shot", true);
                        saveScreenShot(bitmap);
                        ViewUtil.hideNavigation(getActivity().getWindow().getDecorView());
                    }

                    @Override
                    public void onLeftButtonClicked() {
                        super.onLeftButtonClicked();
                        ViewUtil.hideNavigation(getActivity().getWindow().getDecorView());
                    }

                });
        mSaveScreenDialog.build();
    }

    /**
     * Only dismisses a dialog that is currently showing.
     */
    private void hideSaveScreenShotDialog() {
        if (mSaveScreenDialog != null && mSaveScreenDialog.isShowing()) {
            mSaveScreenDialog.dismiss();
        }
    }

    /**
     * Lets the save thread show toasts; nothing is shown if the activity is gone.
     */
    private void showToastOnUIThread(final String msg) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToastShort(msg);
                }
            });
        }
    }

    /**
     * Scales the snapshot to the screen height, keeping the aspect ratio, and centres it on a
     * black canvas. Example: 1280 x 720 on a 2340 x 1080 screen gives width 1920 drawn at x=210; a
     * wider result widens the canvas and lands at x=0. Barrage frames are merged on top.
     */
    public Bitmap generateScreenShotBitmap() {
        long startTime = System.currentTimeMillis();
        if (getView() == null || mVideoPlayer == null) {
            return null;
        }
        Bitmap originBitmap = null;
        Bitmap videoBitmap = mVideoPlayer.getSnapshot(-1, -1);
        if (videoBitmap != null) {
            float screenWidth = ScreenUtil.getScreenWidth(BaseApplication.getContext());
            float screenHeight = ScreenUtil.getScreenHeight(BaseApplication.getContext());
            // A non-positive screen size or snapshot height returns null rather than dividing by
            // zero below.
            if (screenWidth <= 0 || screenHeight <= 0 || videoBitmap.getHeight() <= 0) {
                return null;
            }
            float realWidth = videoBitmap.getWidth() * screenHeight / videoBitmap.getHeight();
            screenWidth = realWidth > screenWidth ? realWidth : screenWidth;
            Bitmap resizeVideoBitmap = BitmapUtils.resize(videoBitmap, realWidth, screenHeight);
            // 创建一个带黑色背景的Bitmap，用于视频截图与弹幕合成
            Bitmap blackBgBitmap = Bitmap.createBitmap((int) (screenWidth), (int) screenHeight,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(blackBgBitmap);
            canvas.drawColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.color_000000));

            originBitmap = BitmapUtils.merge(blackBgBitmap, resizeVideoBitmap, (int) (screenWidth), (int) screenHeight,
                    (screenWidth - realWidth) / 2, 0);

            // Releasing the intermediates and logging the time happen only when the barrage view
            // exists.
            if (getView().mBarragePlayerView != null) {
                Bitmap danmakuBitmap = getView().mBarragePlayerView.getDanmakuViewShoot();
                Bitmap resizeDanmakuBitmap = BitmapUtils.resize(danmakuBitmap, screenWidth, screenHeight);
                if (resizeDanmakuBitmap != null) {
                    originBitmap = BitmapUtils.merge(originBitmap, resizeDanmakuBitmap,
                            (int) (screenWidth), (int) screenHeight, 0, 0);
                }
                BitmapUtils.recycle(resizeVideoBitmap);
                BitmapUtils.recycle(blackBgBitmap);
                BitmapUtils.recycle(resizeDanmakuBitmap);
                long endTime = System.currentTimeMillis();
                LogUtil.e(TAG, "generateScreenShotBitmap " + "TotalTime:" + (endTime - startTime));
            }
        }
        return originBitmap;
    }

    /**
     * Builds a canvas 4/3 of the original height with a footer of one quarter of it holding a QR
     * code, title, description and logo. Invalid input returns the original unchanged; if drawing
     * throws, the new bitmap is returned as drawn so far.
     */
    public Bitmap generateBitmapWithShareInfo(Bitmap originBitmap, String shareActionUrl, String
            videoName) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(shareActionUrl) || originBitmap == null
                || originBitmap.getHeight() == 0 || originBitmap.getWidth() == 0) {
            return originBitmap;
        }
        Bitmap resultBitmap = originBitmap;
        try {
            final int PADDING = 20;
            // 分享二维码下方留白区域大小
            final int REAL_QR_CODE_AREA_HEIGHT = 140;
            final int REAL_DESC_OFFSET = 48;
            final int REAL_TEXT_SIZE = 30;
            final int REAL_TEXT_TITLE_SIZE = 26;
            final int REAL_LEADING = 32;
            final int REAL_LOGO_WIDTH = 112;
            final int REAL_LOGO_HEIGHT = 30;

            final int width = originBitmap.getWidth();
            final int originBitmapHeight = originBitmap.getHeight();
            // Example: 2340 x 1080 gives height 1440, footer 360 and scale 360/140, about 2.571,
            // which multiplies every design size below.
            final int height = originBitmapHeight * 4 / 3;
            final int qrCodeAreaHeight = height / 4;
            float scale = qrCodeAreaHeight / (float) REAL_QR_CODE_AREA_HEIGHT;

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            resultBitmap = bitmap;
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.white));
            // 二维码
            Bitmap bottomBackgroundBmp = Bitmap.createBitmap(width, qrCodeAreaHeight, Bitmap.Config.ARGB_8888);
            Canvas bottomBackgroundCanvas = new Canvas(bottomBackgroundBmp);
            // With scale 2.571 the QR code is 257 px; text width is 2340 - 257 - 102 = 1981 px.
            int qrSize = (int) (100 * scale);
            Bitmap qrBitmap = QRCodeUtils.createQRCode2Bitmap(shareActionUrl, qrSize, qrSize, null);
            bottomBackgroundCanvas.drawBitmap(qrBitmap, PADDING * scale, PADDING * scale, null);

            // Title
            int textMaxWidth = width - qrSize - (int) (2 * PADDING * scale);
            String title = BaseApplication.getContext().getString(R.string.screenshot_bottom_title);
            TextPaint paint = new TextPaint();
            paint.setColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.color_434343));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setTextSize(REAL_TEXT_SIZE * scale);
            float titleWidth = StaticLayout.getDesiredWidth(title, paint);
            // An overlong title keeps (available width) / (average char width + 0.5) minus 2
            // characters and gets "..."; the description below uses the same rule.
            if (titleWidth >= textMaxWidth - PADDING * scale) {
                title = title.substring(0, (int) ((textMaxWidth - PADDING * scale) / ((titleWidth /
                        title.length() + 0.5f))) - 2) + "...";
            }
            StaticLayout layout = new StaticLayout(title, paint, textMaxWidth, Layout.Alignment
                    .ALIGN_NORMAL, 1.5f, 0, false);
            // The translations for the title and description are undone by restore, so the logo is
            // placed in untranslated footer coordinates.
            bottomBackgroundCanvas.save();
            bottomBackgroundCanvas.translate(width - textMaxWidth, REAL_LEADING * scale);
            layout.draw(bottomBackgroundCanvas);


            // Desc
            String desc = String.format(BaseApplication.getContext().getString(R.string
                    .screenshot_bottom_desc), videoName);
            paint.setTypeface(Typeface.DEFAULT);
            paint.setTextSize(REAL_TEXT_TITLE_SIZE * scale);
            float descWidth = StaticLayout.getDesiredWidth(desc, paint);
            if (descWidth >= textMaxWidth - PADDING * scale) {
                desc = desc.substring(0, (int) ((textMaxWidth - PADDING * scale) / ((descWidth / desc
                        .length() + 0.5f))) - 2) + "...";
            }
            StaticLayout layoutTips = new StaticLayout(desc, paint, textMaxWidth, Layout
                    .Alignment.ALIGN_NORMAL, 1.5f, 0, false);
            bottomBackgroundCanvas.translate(0, REAL_DESC_OFFSET * scale);
            layoutTips.draw(bottomBackgroundCanvas);
            bottomBackgroundCanvas.restore();

            // Logo
            Bitmap logoBitmap = BitmapFactory.decodeResource(BaseApplication.getContext()
                    .getResources(), R.drawable.icon_mgtv_logo);
            float logoWidth = REAL_LOGO_WIDTH * scale;
            logoBitmap = BitmapUtils.resize(logoBitmap, logoWidth, REAL_LOGO_HEIGHT * scale);
            // The logo sits at the footer's top-right, one padding in from the right and top
            // edges.
            bottomBackgroundCanvas.drawBitmap(logoBitmap, width - logoWidth - PADDING * scale, PADDING * scale, null);

            // The original and footer are stacked vertically and drawn at the origin, filling the
            // 4/3 canvas.
            canvas.drawBitmap(BitmapUtils.mergeVertical(originBitmap, bottomBackgroundBmp, true), 0, 0, null);

            BitmapUtils.recycle(bottomBackgroundBmp);
            BitmapUtils.recycle(qrBitmap);
            BitmapUtils.recycle(logoBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        LogUtil.e(TAG, "generateBitmapWithShareInfo " + "TotalTime:" + (endTime - startTime));
        return resultBitmap;
    }

    /**
     * True only after onDestroy has set state 6.
     */
    public boolean isDestroyed() {
        return mCurrentActivityState == 6;

    }

    public int getCurrentActivityState() {
        return mCurrentActivityState;
    }

    public boolean isCtrlPanelShow() {
        return isCtrlPanelShow;
    }

    /**
     * Holds the presenter weakly so a registered listener does not keep it alive; events after
     * collection are dropped.
     */
    private static class InnerSessionChangedListener implements
            SessionManager.OnSessionChangedListener {
        private WeakReference<BasePlayerPresenter> presenterRef;

        public InnerSessionChangedListener(BasePlayerPresenter presenter) {
            presenterRef = new WeakReference<BasePlayerPresenter>(presenter);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            if (null != presenterRef) {
                BasePlayerPresenter innerPlayPresenterRef = presenterRef.get();
                if (null != innerPlayPresenterRef) {
                    // Null user info is reported as logged out.
                    if (userInfo != null) {
                        innerPlayPresenterRef.onUserLoginEvent(userInfo.isLogined());
                    } else {
                        innerPlayPresenterRef.onUserLoginEvent(false);
                    }
                }
            }
        }
    }

    /**
     * Holds the presenter weakly and forwards messages only while it is alive.
     */
    public static class InnerHandler extends Handler {


        private WeakReference<BasePlayerPresenter> mWeakObj;

        public InnerHandler(BasePlayerPresenter obj) {
            mWeakObj = new WeakReference<>(obj);
        }

        @Override
        public void handleMessage(Message msg) {
            BasePlayerPresenter obj = mWeakObj.get();
            if (obj != null) {
                obj.handleMessage(msg);
            }
        }
    }
}
