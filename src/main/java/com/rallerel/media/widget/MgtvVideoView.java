/*
 * Wraps an MgtvMediaPlayer in a view whose render-view child supplies the surface. Playback opens
 * only once both a URI and a surface holder exist; otherwise the open is deferred until the
 * surface arrives. Public calls such as setVideoPath, start, pause and seekTo record the wanted
 * state in mTargetState. Player and surface callbacks move mCurrentState and start playback
 * automatically when the target is 3. Most setters only store values, which configImgoPlayer
 * pushes into each new or re-prepared player; player events are logged and forwarded to the outer
 * IVideoView listeners.
 */
package com.rallerel.media.widget;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.rallerel.media.global.Constants;
import com.rallerel.media.p2p.IP2pTask;
import com.rallerel.media.player.IMgtvRenderView;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.player.MgtvPlayerListener;
import com.rallerel.media.player.MgtvRenderView;
import com.rallerel.media.player.filter.NewsFeedVideoClickClosure;
import com.rallerel.media.player.log.Logger2;
import com.rallerel.media.player.dns.AsyncDns;
import com.rallerel.media.player.helper.MediaCodecHelp;
import com.rallerel.media.player.loader.ImgoLibLoader;
import com.rallerel.media.player.loader.LibLoaderError;
import com.rallerel.media.player.statistic.FlowDataStatistic;
import com.rallerel.media.player.utils.StringUtil;
import com.rallerel.media.recoder.GifRecorder;
import com.rallerel.media.report.ReportParams;
import com.rallerel.media.utils.AudioFocusUtil;
import com.rallerel.media.utils.ZFeedVideoClosure;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.text.NumberFormat;

/**
 * Fields read here but declared in MgtvAbstractVideoView, such as mMediaPlayer, mCurrentUri,
 * mProxyUri, mRenderView and mReportParams, hold the player state that nearly every method below
 * reads or replaces.
 */
public class MgtvVideoView extends MgtvAbstractVideoView {

    private static final String LOGMSG_PLAYER_CALLBACK = "VideoViewCallBack";

    /**
     * The cached playlist path and segment paths are handed to each player by configImgoPlayer and
     * setM3u8Caches, and an outside release (reason OUT) clears both.
     */
    private String mCacheM3u8Path;
    private String[] mCacheTsPaths;
    private boolean mCacheEnable;
    /**
     * The enhance-quality and render types come from filter callback codes 3 and 1, are mirrored
     * into report params, and drop back to 0 whenever setRenderView builds a new render view.
     */
    private int mEnhanceQualityType;
    private int mRenderType;
    // mSurfaceWidth and mSurfaceHeight are the actual dimensions of the render
    private int mSurfaceWidth;
    /**
     * autoStartByStateAndSize stores these; onPrepared compares them with the video size when the
     * render view waits for a resize.
     */
    private int mSurfaceHeight;
    /**
     * These are the outer listeners set through the setOn... methods; each internal player
     * listener below forwards to its matching field only when that field is non-null.
     */
    private IVideoView.OnPreparedListener mOnPreparedListener;
    private IVideoView.OnCompletionListener mOnCompletionListener;
    private IVideoView.OnInfoListener mOnInfoListener;
    private IVideoView.OnErrorListener mOnErrorListener;
    /**
     * When this task or mProxyUri is non-null, the player is fed through setP2pDataSource instead
     * of setDataSource.
     */
    private IP2pTask mMainP2pTask;
    private IVideoView.OnSeekCompleteListener mOnSeekCompleteListener;
    private IVideoView.OnBufferingUpdateListener mOnBufferringUpdateListener;
    private IVideoView.OnChangeSourceListener mOnChangeSourceListener;
    private IVideoView.OnRecordListener mOnRecordListener;
    private IVideoView.OnUpdateStatusListener mOnUpdateStatusListener;
    private IVideoView.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private IVideoView.OnLoadDataListener mOnLoadDataListener;
    private IVideoView.SurfaceHolderListener mSurfaceHolderListener;
    /**
     * autoStartByStateAndSize consumes this: it seeks there before starting and then clears it, so
     * zero means no pending seek.
     */
    private int mSeekWhenPrepared;  // recording the seek position while preparing
    /**
     * This path is kept so the record-start event (what 20) can report which file is being
     * written.
     */
    private String mRecordFilePath;
    private IVideoView.OnStartListener mOnStartListener;
    private IVideoView.OnPauseListener mOnPauseListener;
    /**
     * This is set when an open is requested but no surface exists yet. configImgoPlayer passes the
     * elapsed milliseconds to setNetdSVCTimeMs; for example, a request at T and a player
     * configured at T+350 gives 350.
     */
    private long mNonSurfaceHolderPVTimestamp;

    private MgtvPlayerListener.OnWarningListener mOnWarningListener;
    /**
     * This is set when openVideo is deferred for lack of a surface, which makes bindHolder reopen
     * on surface creation. configImgoPlayer and resetDataBefore clear it.
     */
    private boolean mOpenVideoWhenSurfaceCreate;

    /**
     * NONE means there was no player to reset; RESET_OK and RESET_ERR mirror the player's reset
     * result. resetVideoPath uses them to choose between a fresh open, a re-prepare or doing
     * nothing.
     */
    private enum ResetResult {
        NONE,
        RESET_OK,
        RESET_ERR
    }

    /**
     * This is non-null only between the current render view's surface-created and
     * surface-destroyed callbacks, and openVideo refuses to build a player without it.
     */
    private IMgtvRenderView.ISurfaceHolder mSurfaceHolder = null;
    /**
     * This is true only on API 22 or lower. Combined with mHasSurfaceHolderDestroy, it makes
     * bindHolder rebuild the player from its current position instead of just reattaching the
     * surface.
     */
    private boolean mRebindTexture;

    // 状态: -1 错误, 0 空闲, 1 准备中, 2 已准备, 3 播放, 4 暂停, 5 完成
    private int mCurrentState = 0;
    /**
     * This is the state the caller asked for. When it is 3, the prepared and surface callbacks
     * call start() on their own, and error and completion overwrite it.
     */
    private int mTargetState = 0;

    /**
     * openVideo uses this to choose player kind 2 over kind 1. Info events 6 and 200001 rewrite it
     * at runtime.
     */
    private boolean mMgtvMediaPlayerHardwareMode = false;
    /**
     * configForceHW receives this on every configImgoPlayer, so it only affects players configured
     * after the change.
     */
    private boolean mForceDecodeMode = false;
    /**
     * These two are set when a prepared VOD player loses its surface and lacks AMC key-frame
     * backup. bindHolder then seeks back to the saved position in hardware mode, and seekTo keeps
     * the saved position current.
     */
    private boolean mFromSurfaceDestroyToPlay = false;
    private int mFromSurfaceDestroyPlayPosition = 0;
    private boolean mMgtvMediaPlayerAudioMode = false;

    /**
     * This is the video size last reported by the player; zero means unknown. setStretchScreen
     * overwrites it with the screen size while stretched.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoRotationDegree;
    /**
     * openVideo resets this to an empty string on each call; failures store an exception message
     * or a fixed description, and getErrorMsg returns it.
     */
    private String mErrorMsg = "";

    /**
     * This marks that a texture-backed surface was lost. A rebind then reopens the player, or
     * resetVideoPath rebuilds the render view; a new data source clears it.
     */
    private boolean mHasSurfaceHolderDestroy = false;
    /**
     * Type 1 is a SurfaceView and the other accepted values name texture renders; setRender maps
     * any value other than 0, 1 or 2 back to 1.
     */
    private int mRenderViewType = 1;

    private boolean mLogCallBackOpen = true;
    /**
     * This is passed with every data source; it stays -1 until setStreamKey is called.
     */
    private int mStreamKey = -1;

    // 标记是否为直播
    private boolean mIsLive = false;

    /**
     * When true, openVideo creates player kind 0 and ignores the hardware-mode flag.
     */
    private boolean mUseSystemPlayer = false;

    // 本地DNS解析模式
    private MgtvMediaPlayer.AddrinfoType mAddrInfoType = MgtvMediaPlayer.AddrinfoType.TYPE_ADDRINFO_DEFAULT;
    /**
     * This is the raw DNS mode number after ad videos are clamped to at most 3. It is reported
     * through setAddrInfoInt and getAddrInfoTypeInt.
     */
    private int mAddrInfoTypeInt = 0;
    // 本地DNS解析超时时间
    private int mAddrInfoTimeoutMs;
    // 开启默认配置
    private boolean mOpenAddrDefaultConfig = true;
    // 启用java dns
    private boolean mJavaDnsEnable = false;
    // java dns类型
    private AsyncDns.DnsType mJavaDnsType = AsyncDns.DnsType.NORMAL;
    // native异步dns
    private boolean mNativeDnsAsyncEnable = true;
    // java dns回退
    private boolean mBackJavaDns = false;
    // httpdns是否启用重试
    private boolean mEnableHttpDnsRetry = false;
    // 无网dns策略
    private boolean mEnableDnsNoNetStrategy = false;
    // 启用p2p的httpdns
    private boolean mEnableP2pHttpDns = false;
    // hls md5校验
    private int mHlsMD5CheckValue = 0;
    // 启用硬解码
    private boolean mEnableMgtvMediaCodec = true;
    // 启用缓存IP
    private boolean mEnableJavaIPCache = false;

    // 最后一帧保留策略
    private boolean mLastFrameRecovery = true;
    // 弱网速度配置
    private int mWeakNetSpeed = 0;
    // 弱网缓冲超时配置
    private int mWeakBufferTimeoutMs = 0;
    // 不跳ts
    private boolean mTsNotSkip = false;
    // 重试时间配置
    private int mLoadMaxRetryTime = 0;

    // 左声道音量
    private float mLeftVolume = -1.0f;
    // 右声道音量
    private float mRightVolume = -1.0f;
    // 内核调用pause/start用户是否支援接收
    private boolean mUserEnableCoreStartPauseListen = false;
    /**
     * configImgoPlayer derives this: it is true only when the player is the core player and the
     * user enabled listening. When true, states 3 and 4 come from core callbacks instead of from
     * start() and pauseInner().
     */
    private boolean mEnableCoreStartPauseListen = false;
    // 是否保持屏幕常亮
    private boolean mIsScreenOnWhilePlaying = true;
    // 起播位置（毫秒）
    private int mStartPosMs = 0;

    /**
     * This is stamped when the surface is destroyed during active playback. The next surface
     * creation measures the absence; for example, 600 seconds exceeds 540, which raises warning
     * 800010 and reports the leave time.
     */
    private long mStartLeaveTimestamp;

    // 倍速
    private float mPlaySpeed = 1.0f;

    // 直播起始索引
    private int mLiveStartIndex = 0;

    // 是否开启安全模式禁止录屏
    private boolean mIsSecure = false;

    // 宽高比
    private int mAspectRatio = -1;

    // 渲染滤镜
    private IVideoView.RenderFilter mRenderFilter = IVideoView.RenderFilter.NORMAL;

    // 直播配置
    private boolean mIsLiveConfig = false;
    // 启用直播模式
    private boolean mEnableLiveMode = false;

    // 读取类型配置
    private int mReadDataSourceTypeConfig = 0;

    // 流量统计
    private FlowDataStatistic mFlowDataStatistic = new FlowDataStatistic();

    /**
     * This is true only after a release with reason PAUSE_DATA_BEFORE_PREPEAD, and it tells
     * resumeLoadData to reopen the player instead of resuming native loading.
     */
    private boolean mReleasedByPauseLoadData;
    // 跳loopfilter处理
    private MgtvMediaPlayer.SkipLoopFilterType mSkipLoopFilterType = MgtvMediaPlayer.SkipLoopFilterType.TYPE_SKIPLOOPFILTER_ALL;

    /**
     * These are stored by their setters and applied to each player in configImgoPlayer. The cache
     * size is applied only when it is positive.
     */
    private boolean mAccurateSeekEnable;
    private int mBufferTimeoutMs;
    private int mDataCacheSizeKB;
    private boolean mEnableTsSkipError;

    // 原始设置的宽高
    private int originalVideoWidth;
    /**
     * This holds the last player-reported size, restored when setStretchScreen leaves stretch
     * mode.
     */
    private int originalVideoHeight;
    // 视频位置
    private int fromLeft, fromTop, fromRight, fromBottom;
    /**
     * The display metrics are read once in initVideoView and used as the full-screen bounds.
     */
    private DisplayMetrics metrics;
    private boolean isStretchScreen;

    /**
     * Both flags are raised by setVideoPath and resetVideoPath and lowered on the first rendered
     * frame. mIsFirstPlay limits the 900 info event to once per path.
     */
    private boolean mIsFirstPlay;
    private boolean mBeforeFirstFrame;

    /**
     * These are the surface callbacks from the render view. Each handler ignores callbacks whose
     * render view is not the current one, which can happen after setRenderView swaps views.
     */
    IMgtvRenderView.IRenderCallback mSHCallback = new IMgtvRenderView.IRenderCallback() {
        @Override
        public void onSurfaceChanged(IMgtvRenderView.ISurfaceHolder holder, int format, int w, int h) {
            Logger2.error(getLogTag(), "-----------surface changed");

            if (mRenderView != null && holder.getRenderView() != mRenderView.getRenderView()) {
                Logger2.error(getLogTag(), "onSurfaceChanged: unmatched render callback\n");
                return;
            }

            // Recording the new surface size can satisfy the size check that blocked an earlier
            // start, so playback may begin here.
            autoStartByStateAndSize(w, h);

            if (null != mSurfaceHolderListener) {
                mSurfaceHolderListener.surfaceChanged();
            }
        }

        @Override
        public void onSurfaceCreated(IMgtvRenderView.ISurfaceHolder holder, int width, int height) {
            // Zero means no surface loss was recorded. Seconds are computed by dividing the
            // elapsed milliseconds by 1000, so 539999 ms counts as 539 and does not trigger the
            // warning.
            if (mStartLeaveTimestamp > 0) {
                long leaveTimeS = (System.currentTimeMillis() - mStartLeaveTimestamp) / 1000;
                if (leaveTimeS > 9 * 60) {
                    if (mOnWarningListener != null) {
                        mOnWarningListener.onWarning(800010, mCurrentState + "", "", null);
                    }
                    if (mReportParams != null) {
                        mReportParams.setLeaveTimeS(leaveTimeS);
                    }
                }
            }
            Logger2.error(getLogTag(), "-----------surface create");

            if (mRenderView != null && holder.getRenderView() != mRenderView.getRenderView()) {
                Logger2.error(getLogTag(), "onSurfaceCreated: unmatched render callback\n");
                return;
            }
            Logger2.debug(getLogTag(), "onSurfaceCreated " + holder);

            // The holder must be stored before binding, because openVideo and setRender read
            // mSurfaceHolder rather than the parameter.
            mSurfaceHolder = holder;
            // A SurfaceView (type 1) must already hold a valid Surface; if not, error 7000009 with
            // extra 1 is raised and nothing is bound. Other render types bind without this check.
            if (mRenderView != null && mRenderView.getRenderViewType() == 1) {
                SurfaceHolder sh = mSurfaceHolder.getSurfaceHolder();
                if (sh != null && sh.getSurface() != null && sh.getSurface().isValid()) {
                    bindHolder(holder, width, height);
                } else {
                    mErrorListener.onError(7000009, 1);
                    mErrorMsg = "surfaceCreated surface is invalid";
                }
            } else {
                bindHolder(holder, width, height);
            }
            if (null != mSurfaceHolderListener) {
                mSurfaceHolderListener.surfaceCreated();
            }
        }

        // This is true when an earlier open was deferred for lack of a surface and a URI is still
        // set.
        private boolean needOpenVideo() {
            return mOpenVideoWhenSurfaceCreate && mCurrentUri != null;
        }

        // This chooses among three paths: rebuild the player when a texture surface was lost on an
        // old API level, open a deferred video, or hand the new surface to the existing player.
        // When no player exists, it opens one.
        private void bindHolder(final IMgtvRenderView.ISurfaceHolder holder, int width, int height) {
            if (null != mMediaPlayer) {
                if (mHasSurfaceHolderDestroy && mRebindTexture && mCurrentUri != null) {
                    // The start position is taken from the old player before openVideo releases
                    // it, so the rebuilt player resumes where playback stopped.
                    setStartPosMs(mMediaPlayer.getCurrentPosition());
                    openVideo();
                } else if (needOpenVideo()) {
                    openVideo();
                } else {
                    // The existing player keeps its decoding state and only receives the new
                    // surface.
                    mMediaPlayer.setSurfaceHolder(holder);

                    if (mCurrentUri != null) {
                        // This applies only when onSurfaceDestroyed saved a position. The saved
                        // position is consumed once and then cleared.
                        if (mFromSurfaceDestroyToPlay && mMgtvMediaPlayerHardwareMode) {
                            mFromSurfaceDestroyToPlay = false;
                            mMediaPlayer.seekTo(mFromSurfaceDestroyPlayPosition, false, true);
                            mFromSurfaceDestroyPlayPosition = 0;
                        }
                        // configImgoPlayer switches this recovery off in live mode.
                        if (mLastFrameRecovery) {
                            mMediaPlayer.setPlaybackStep();
                        }
                    }

                    // The player's size is pushed through the size listener again so the new
                    // render view learns the video dimensions before the start check runs.
                    mSizeChangedListener.onVideoSizeChanged(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
                    autoStartByStateAndSize(width, height);
                }
            } else {
                openVideo();
            }
        }

        // Prepared players are paused, or only their data loading is paused, so they can continue
        // on the next surface. Unprepared players are released, and the leave time is stamped for
        // the warning check in onSurfaceCreated.
        @Override
        public void onSurfaceDestroyed(IMgtvRenderView.ISurfaceHolder holder, boolean releaseSurface) {
            Logger2.error(getLogTag(), "-----------surface destroy");

            if (mRenderView != null && holder.getRenderView() != mRenderView.getRenderView()) {
                Logger2.error(getLogTag(), "onSurfaceDestroyed: unmatched render callback\n");
                return;
            }

            Logger2.debug(getLogTag(), "onSurfaceDestroyed " + holder);
            if (null != mSurfaceHolderListener) {
                mSurfaceHolderListener.surfaceDestroyed();
            }

            // The surface is released only when the render view asks for it and a holder is still
            // held.
            if (releaseSurface && mSurfaceHolder != null) {
                mSurfaceHolder.releaseSurface();
            }

            // The holder is cleared before the player is touched, so any openVideo call until the
            // next onSurfaceCreated defers instead of opening.
            mSurfaceHolder = null;
            if (null != mMediaPlayer) {
                mMediaPlayer.setSurfaceHolder(null);

                // isPrepared is true in states 2 to 5, so a completed player also takes this
                // branch.
                if (isPrepared()) {
                    pauseLoadData();

                    // Live streams are just paused. With textures, mHasSurfaceHolderDestroy makes
                    // bindHolder or resetVideoPath rebuild the player later.
                    if (mIsLive) {
                        Logger2.error(getLogTag(), "-----------surface destroy to pause");
                        pauseInner();
                        if (mEnableTexture) {
                            mHasSurfaceHolderDestroy = true;
                        }
                    } else {
                        Logger2.error(getLogTag(), "-----------surface destroy to pause");
                        // For VOD, a SurfaceView player without key-frame backup saves its
                        // position for bindHolder to seek back to. A texture view with textures
                        // enabled is flagged for a rebuild instead.
                        if (mRenderView != null && mRenderView.getRenderViewType() == 1) {
                            if (!mMediaPlayer.isSupportAMCKeyFrameBackup()) {
                                mFromSurfaceDestroyToPlay = true;
                                mFromSurfaceDestroyPlayPosition = mMediaPlayer.getCurrentPosition();
                            }
                        } else if (mRenderView != null && mRenderView.getRenderViewType() == 2) {
                            if (mEnableTexture) {
                                mHasSurfaceHolderDestroy = true;
                            } else if (!mMediaPlayer.isSupportAMCKeyFrameBackup()) {
                                mFromSurfaceDestroyToPlay = true;
                                mFromSurfaceDestroyPlayPosition = mMediaPlayer.getCurrentPosition();
                            }
                        }
                        // pauseInner leaves mTargetState unchanged, so a target of 3 restarts
                        // playback when the surface returns.
                        pauseInner();
                    }
                } else {
                    // Before preparation, the whole player is dropped with the inner-retry mark
                    // set, and any exception from the release is swallowed.
                    try {
                        if (mReportParams != null) {
                            mReportParams.getEnd().setInnerRetry(true);
                        }

                        release(true, true);
                    } catch (Exception e) {
                    }
                }
                // Error (-1) and completed (5) states skip the leave timestamp, so their next
                // surface creation raises no leave warning.
                if (mCurrentUri != null && mCurrentState != -1 && mCurrentState != 5) {
                    mStartLeaveTimestamp = System.currentTimeMillis();
                }
            }
        }
    };

    /**
     * The render view reports filter results here: code 1 carries the render type and code 3 the
     * enhance-quality type in progress. Other codes are ignored.
     */
    private NewsFeedVideoClickClosure.FilterCallback mFilterCallback = new NewsFeedVideoClickClosure.FilterCallback() {
        @Override
        public void onInfo(int code, int progress, String path) {
            switch (code) {
                case 1:
                    mRenderType = progress;
                    if (mReportParams != null) {
                        mReportParams.setRenderType(mRenderType);
                    }
                    break;
                case 3:
                    mEnhanceQualityType = progress;
                    if (mReportParams != null) {
                        mReportParams.setEnhanceQualityType(mEnhanceQualityType);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Render-view warnings are forwarded to the outer warning listener, while TS-skip events from
     * the render view are dropped.
     */
    private MgtvPlayerListener.OnWarningListener mRenderWarning = new MgtvPlayerListener.OnWarningListener() {
        @Override
        public void onWarning(int what, String statusCode, String nowUrl, Object nowM3u8) {
            Logger2.debug(getLogTag(), "opengl render warning:" + what + ",extra:" + statusCode + ",msg:" + nowUrl);
            if (mOnWarningListener != null) {
                mOnWarningListener.onWarning(what, statusCode, nowUrl, nowM3u8);
            }
        }

        @Override
        public void onTsSkip(String errorTsUrl, int sn, int duration) {

        }
    };

    /**
     * The width and height are re-read from the player instead of taken from the arguments, but
     * the outer listener gets the arguments. A zero dimension skips the render-view update and
     * layout.
     */
    MgtvPlayerListener.OnVideoSizeChangedListener mSizeChangedListener =
            new MgtvPlayerListener.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(int width, int height) {
                    originalVideoWidth = mVideoWidth = mMediaPlayer.getVideoWidth();
                    originalVideoHeight = mVideoHeight = mMediaPlayer.getVideoHeight();

                    if (mVideoWidth != 0 && mVideoHeight != 0) {
                        if (mRenderView != null) {
                            mRenderView.setVideoSize(mVideoWidth, mVideoHeight);
                        }
                        requestLayout();
                    }

                    if (mOnVideoSizeChangedListener != null) {
                        mOnVideoSizeChangedListener.onVideoSizeChanged(width, height);
                    }
                }
            };

    /**
     * onPrepared moves the state to 2 and reads the video size, then starts only if the target is
     * 3. A zero-size video, for example audio only, starts without any size check.
     */
    MgtvPlayerListener.OnPreparedListener mPreparedListener = new MgtvPlayerListener.OnPreparedListener() {
        @Override
        public void onPrepared() {
            changeCurrentState(2);
            originalVideoWidth = mVideoWidth = mMediaPlayer.getVideoWidth();
            originalVideoHeight = mVideoHeight = mMediaPlayer.getVideoHeight();
            if (mVideoWidth != 0 && mVideoHeight != 0) {
                Logger2.debug("@@@@", "video size: " + mVideoWidth + "/" + mVideoHeight);
                if (mRenderView != null) {
                    mRenderView.setVideoSize(mVideoWidth, mVideoHeight);
                }
                // Start when the render view does not wait for a resize, or when the surface
                // already matches the video. For example, a 1280x720 video on a 1280x720 surface
                // starts even if the view would wait.
                if ((mRenderView != null && !mRenderView.shouldWaitForResize()
                        || mSurfaceWidth == mVideoWidth && mSurfaceHeight == mVideoHeight)
                        && mTargetState == 3) {
                    start();
                }
            } else {
                if (mTargetState == 3) {
                    start();
                }
            }

            if (null != mOnPreparedListener) {
                mOnPreparedListener.onPrepared();
            }
        }
    };

    /**
     * A non-zero what stops the player before the state becomes 5. Clearing both URIs keeps later
     * surface callbacks from reopening the finished video.
     */
    private MgtvPlayerListener.OnCompletionListener mCompletionListener = new MgtvPlayerListener.OnCompletionListener() {
        @Override
        public void onCompletion(int what, int extra) {
            if (what != 0) {
                stopInner();
            }
            changeCurrentState(5);
            mTargetState = 5;

            mCurrentUri = null;
            mProxyUri = null;
            Logger2.debug(getLogTag(), "-------------on onCompletion what:" + what + ",extra:" + extra);

            if (null != mOnCompletionListener) {
                mOnCompletionListener.onCompletion(what, extra);
            }
        }
    };
    /**
     * This logs or acts on each player info code and then forwards it to the outer listener. The
     * first-frame code is the only one not forwarded, and code 7 is renumbered before forwarding.
     */
    private MgtvPlayerListener.OnInfoListener mInfoListener = new MgtvPlayerListener.OnInfoListener() {
        @Override
        public boolean onInfo(int what, int extra) {
            switch (what) {
                case MgtvMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    Logger2.info(getLogTag(), "buffer start speed:" + getDLSpeedFormat());
                    break;
                case MgtvMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    Logger2.info(getLogTag(), "buffer end speed:" + getDLSpeedFormat());
                    break;
                case 1:
                    Logger2.info(getLogTag(), "Unknown info, extra is " + extra);
                    break;
                case 700:
                    Logger2.info(getLogTag(), "It's too complex for the decoder, extra is " + extra);
                    break;
                // Only extras 0 and 1 change the hardware flag; any other extra leaves it as it
                // was.
                case 6:
                    if (extra == 0) {
                        mMgtvMediaPlayerHardwareMode = false;
                    } else if (extra == 1) {
                        mMgtvMediaPlayerHardwareMode = true;
                    }
                    Logger2.info(getLogTag(), "video decoder open,extra is " + extra);
                    break;
                case MgtvMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    Logger2.info(getLogTag(), "video decode succeeded, start rendering");
                    // onVideoRenderStart runs on every rendering-start event, while the 900 notice
                    // below is limited by mIsFirstPlay.
                    onVideoRenderStart();
                    if (mBeforeFirstFrame) {
                        mBeforeFirstFrame = false;
                    }
                    if (mIsFirstPlay) {
                        if (mOnInfoListener != null) {
                            // 首帧渲染
                            mOnInfoListener.onInfo(900, extra);
                        }
                        mIsFirstPlay = false;
                    }
                    // Returning here skips the forwarding at the end, so the outer info listener
                    // never receives MEDIA_INFO_VIDEO_RENDERING_START. Instead it gets 900 once, on
                    // the first rendered frame after each setVideoPath or resetVideoPath.
                    return true;
                case 4:
                    Logger2.info(getLogTag(), "audio decode succeeded, start rendering");
                    break;
                case 5:
                    break;
                case 7:
                    // Code 7 is forwarded to the outer listener as 700001.
                    what = 700001;
                    break;
                case 2810:
                    Logger2.info(getLogTag(), "video fps is " + extra);
                    break;
                case 800:
                    Logger2.error(getLogTag(), "Bad interleaving of media file, audio/video are not well-formed, extra is " + extra);
                    break;
                case 801:
                    Logger2.info(getLogTag(), "The stream not seekable status, extra is " + extra);

                    // onSurfaceDestroyed reads mIsLive to choose between pausing a live stream and
                    // saving a VOD position; resetDataBefore clears it.
                    if (1 == extra) {
                        mIsLive = true;
                        Logger2.info(getLogTag(), "The stream is live stream,can not seekable ");
                    } else {
                        mIsLive = false;
                        Logger2.info(getLogTag(), "The stream is not live stream,can seekable ");
                    }
                    break;
                case 802:
                    Logger2.info(getLogTag(), "A new set of metadata is available, extra is " + extra);
                    break;
                case 2820:
                    switch (extra) {
                        case 82001:
                            Logger2.info(getLogTag(), "prepare av data: open input steam");
                            break;
                        case 82002:
                            Logger2.info(getLogTag(), "prepare av data: find steam info");
                            break;
                        case 82003:
                            Logger2.info(getLogTag(), "prepare av data: av stream component open");
                            break;
                        case 82004:
                            Logger2.info(getLogTag(), "prepare av data: video decoded start");
                            break;
                        case 82005:
                            Logger2.info(getLogTag(), "prepare av data: audio decoded start");
                            break;
                        default:
                            Logger2.info(getLogTag(), "prepare av data: " + extra);
                            break;
                    }
                    break;
                case 2804:
                    Logger2.info(getLogTag(), "accurate seek complete,time is " + extra);
                    break;
                case 2805:
                    Logger2.info(getLogTag(), "acodec reconfigure ret is " + extra);
                    break;
                case 10001:
                    Logger2.info(getLogTag(), "video rotation changed,extra(degree) is " + extra);
                    // The rotation is also stored so that setRenderView applies it to any render
                    // view built later.
                    mVideoRotationDegree = extra;
                    if (mRenderView != null) {
                        mRenderView.setVideoRotation(mVideoRotationDegree);
                    }
                    break;
                case 2803:
                    Logger2.info(getLogTag(), "data source type is " + extra);
                    // The extra is only logged; the stored type is read back from the player
                    // itself.
                    if (mMediaPlayer != null) {
                        mDataSourceType = mMediaPlayer.getDataSourceType();
                    }
                    break;
                case 2806:
                    Logger2.verbose(getLogTag(), "stream format type is " + extra);
                    break;
                case 2830:
                    Logger2.debug(getLogTag(), "MEDIA_INFO_PLAYBACK_STATE_CHANGED:" + extra);
                    if (null != mOnUpdateStatusListener) {
                        mOnUpdateStatusListener.onUpdateStatus();
                    }
                    break;
                // Extra 1 selects software and any other extra selects hardware. convertRender
                // then releases the player and rebuilds the render view, and the next openVideo
                // builds the player kind that matches the new flag.
                case 200001:
                    if (extra == 1) {
                        mMgtvMediaPlayerHardwareMode = false;
                    } else {
                        mMgtvMediaPlayerHardwareMode = true;
                    }
                    convertRender(mRenderViewType);
                    break;
                default:
                    Logger2.verbose(getLogTag(), "Unknown info code: " + what + ", extra is " + extra);
                    break;
            }

            if (null != mOnInfoListener) {
                mOnInfoListener.onInfo(what, extra);
            }

            return true;
        }
    };

    /**
     * String info events are only logged, and false is returned for every type.
     */
    private MgtvPlayerListener.OnInfoStringListener mInfoStringListener = new MgtvPlayerListener.OnInfoStringListener() {
        @Override
        public boolean onInfo(int type, String info) {
            switch (type) {
                case 2860:
                    Logger2.debug(getLogTag(), "MEDIA_INFO_SEI_SYS_TIMESTAMP: " + info);
                    return false;
            }
            Logger2.debug(getLogTag(), "OnInfoStringListener what: " + type + ", extra is " + info);
            return false;
        }
    };

    /** The URL the player reported at the last error; the player is stopped right after it. */
    private String mErrorUrl;

    /**
     * Code 7000006 releases the player fully and returns to idle (0) instead of error. Other codes
     * stop the player unless it is already in error and set both states to -1. The return value is
     * the outer listener's answer, or false without one.
     */
    private MgtvPlayerListener.OnErrorListener mErrorListener = new MgtvPlayerListener.OnErrorListener() {
        @Override
        public boolean onError(int framework_err, int impl_err) {
            Logger2.info(getLogTag(), "onError what:" + framework_err + ",extra:" + impl_err);
            // The URL is captured before stop or release, and getErrorUrl serves it afterwards.
            mErrorUrl = mMediaPlayer != null ? mMediaPlayer.getErrorUrl() : null;

            if (mMediaPlayer != null) {
                if (framework_err == 7000006) {
                    releaseNoStatus();
                    changeCurrentState(0);
                    mTargetState = 0;
                } else {
                    if (mCurrentState != -1) {
                        mMediaPlayer.stop();
                    }
                    changeCurrentState(-1);
                    mTargetState = -1;
                }

            } else {
                changeCurrentState(-1);
                mTargetState = -1;
            }

            // Both URIs are cleared, so neither a surface callback nor resumeLoadData reopens the
            // failed video.
            mCurrentUri = null;
            mProxyUri = null;
            /* If an error handler has been supplied, use it and finish. */
            if (mOnErrorListener != null) {
                if (mOnErrorListener.onError(framework_err, impl_err)) {
                    return true;
                }
            }

            return false;
        }
    };

    /**
     * The outer listener is told only that a seek finished; the target time and error code stay in
     * the log.
     */
    private MgtvPlayerListener.OnSeekCompleteListener mSeekCompleteListener
            = new MgtvPlayerListener.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(int seekTargetTime, int errorCode) {
            if (mOnSeekCompleteListener != null) {
                Logger2.debug(getLogTag(), "onSeekComplete seekTargetTime:" + seekTargetTime + ",errorCode:" + errorCode);
                mOnSeekCompleteListener.onSeekComplete();
            }
        }
    };

    private MgtvPlayerListener.OnBufferingUpdateListener mBufferingUpdateListener
            = new MgtvPlayerListener.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int percent) {
            if (mOnBufferringUpdateListener != null) {
                mOnBufferringUpdateListener.onBufferingUpdate(percent);
            }
        }
    };

    /**
     * A buffering timeout ends playback like a fatal error, stopping the player and setting state
     * and target to -1. True is returned whatever the outer listener answers.
     */
    private MgtvPlayerListener.OnBufferingTimeoutListener mBufferingTimeoutListener
            = new MgtvPlayerListener.OnBufferingTimeoutListener() {
        @Override
        public boolean onBufferingTimeout(int framework_err, int impl_err) {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
            }
            changeCurrentState(-1);
            mTargetState = -1;

            mCurrentUri = null;
            mProxyUri = null;
            if (null != mOnErrorListener) {
                if (mOnErrorListener.onError(framework_err, impl_err)) {
                    //video view listener ignore the error event
                }
            }

            return true;
        }
    };

    /**
     * Source-switch progress, success and failure are logged and passed through unchanged to the
     * outer change-source listener.
     */
    private MgtvPlayerListener.OnSwitchSourceListener mSwitchSourceListener
            = new MgtvPlayerListener.OnSwitchSourceListener() {
        @Override
        public void onSwitchSourceInfo(String url, int type, int status) {
            Logger2.error(getLogTag(), "onSwitchSourceInfo url:" + url + ",event:" + type + ",time:" + status);
            if (mOnChangeSourceListener != null) {
                mOnChangeSourceListener.onChangeSourceInfo(url, type, status);
            }
        }

        @Override
        public void onSwitchSourceComplete(String url, int type, int status) {
            Logger2.error(getLogTag(), "onSwitchSourceComplete url:" + url + ",type:" + type + ",time:" + status);
            if (mOnChangeSourceListener != null) {
                mOnChangeSourceListener.onChangeSourceSuccess(url, type, status);
            }
        }

        @Override
        public void onSwitchSourceFailed(String url, int what, int extra) {
            Logger2.error(getLogTag(), "onSwitchSourceFailed url:" + url + ",what:" + what + ",extra:" + extra);
            if (mOnChangeSourceListener != null) {
                mOnChangeSourceListener.onChangeSourceFailed(url, what, extra);
            }
        }
    };

    /**
     * Player warnings and TS-skip events go to the outer warning listener; checkMemoryStatus also
     * calls onWarning directly.
     */
    private MgtvPlayerListener.OnWarningListener mPlayerWarning = new MgtvPlayerListener.OnWarningListener() {

        @Override
        public void onWarning(int what, String extra, String msg, Object obj) {
            Logger2.debug(getLogTag(), "player render warning:" + what + ",extra:" + extra + ",msg:" + msg);
            if (mOnWarningListener != null) {
                mOnWarningListener.onWarning(what, extra, msg, obj);
            }
        }

        @Override
        public void onTsSkip(String tsUrl, int extra, int extra2) {
            Logger2.debug(getLogTag(), "onTsSkip tsUrl:" + tsUrl);
            if (mOnWarningListener != null) {
                mOnWarningListener.onTsSkip(tsUrl, extra, extra2);
            }
        }
    };

    /**
     * configImgoPlayer binds this recorder to each new player, so the same instance outlives
     * player rebuilds.
     */
    private GifRecorder mGifRecorder = new GifRecorder();

    /**
     * 内核回调video开始
     */
    private MgtvPlayerListener.OnStartListener mStartListener = new MgtvPlayerListener.OnStartListener() {

        // When core listening is off, start() has already set state 3 and called the outer
        // listener, so the core event is only logged.
        @Override
        public void onStart() {
            Logger2.verbose(getLogTag(), "mgtvcore onStart");
            if (mEnableCoreStartPauseListen) {
                callbackOnStart();
            }
        }
    };

    /**
     * 内核回调video暂停
     */
    private MgtvPlayerListener.OnPauseListener mPauseListener = new MgtvPlayerListener.OnPauseListener() {

        // This mirrors onStart: the core's pause only moves the state to 4 when core start/pause
        // listening is enabled.
        @Override
        public void onPause() {
            Logger2.verbose(getLogTag(), "mgtvcore onPause");
            if (mEnableCoreStartPauseListen) {
                callbackOnPause();
            }
        }
    };

    /**
     * Event 20 reports a started recording with the stored path and event 30 a stopped one; every
     * event also reaches onRecordInfo. Nothing is delivered without a listener.
     */
    private MgtvPlayerListener.OnRecordVideoListener mRecordVideoListener
            = new MgtvPlayerListener.OnRecordVideoListener() {
        @Override
        public void onRecordVideoInfo(int what, int extra) {
            Logger2.debug(getLogTag(), "onRecordVideoInfo what:" + what + ",extra:" + extra);

            if (mOnRecordListener != null) {
                switch (what) {
                    case 20:
                        mOnRecordListener.onRecordStart(mRecordFilePath);
                        break;
                    case 30:
                        mOnRecordListener.onRecordStop();
                        break;
                    default:
                        break;
                }
                mOnRecordListener.onRecordInfo(what, extra);
            }
        }

        @Override
        public void onRecordVideoErr(int what, int extra) {
            Logger2.error(getLogTag(), "onRecordVideoErr what:" + what + ",extra:" + extra);

            if (mOnRecordListener != null) {
                mOnRecordListener.onRecordError(what, extra);
            }
        }
    };

    /**
     * Load-data pause and resume notices from the player are passed straight to the outer
     * listener.
     */
    private MgtvPlayerListener.OnLoadDataListener mLoadDataListener = new MgtvPlayerListener.OnLoadDataListener() {
        @Override
        public void onBeforeLoadDataResume() {
            if (mOnLoadDataListener != null) {
                mOnLoadDataListener.onBeforeLoadDataResume();
            }
        }

        @Override
        public void onAfterLoadDataPaused() {
            if (mOnLoadDataListener != null) {
                mOnLoadDataListener.onAfterLoadDataPaused();
            }
        }
    };

    /**
     * This is set only by constructors and passed to each MgtvRenderView that setRenderView
     * builds.
     */
    private boolean mEnableOpengl;

    /**
     * The constructors without a render type use type 1, a SurfaceView.
     */
    public MgtvVideoView(Context context) {
        super(context);
        initVideoView(context);
    }

    public MgtvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context);
    }

    public MgtvVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initVideoView(context);
    }

    public MgtvVideoView(Context context, int renderType) {
        super(context);
        initVideoView(context, renderType);
    }

    /**
     * The texture flag is set before initVideoView, which turns it back off when the render type
     * is 1.
     */
    public MgtvVideoView(Context context, int renderType, boolean enableTexture) {
        super(context);
        this.mEnableTexture = enableTexture;
        initVideoView(context, renderType);
    }

    public MgtvVideoView(Context context, int renderType, boolean enableTexture, boolean enableOpengl) {
        super(context);
        this.mEnableTexture = enableTexture;
        this.mEnableOpengl = enableOpengl;
        initVideoView(context, renderType);
    }

    /**
     * A live-mode config sets both live flags before the first render view is built; a null config
     * falls back to the defaults.
     */
    public MgtvVideoView(Context context, IVideoView.Configuration config) {
        super(context, config);
        if (config != null) {
            this.mEnableTexture = config.enableTexture;
            this.mEnableOpengl = config.opengl;
            this.mIsLiveConfig = config.isLiveMode;
            this.mEnableLiveMode = config.isLiveMode;
            initVideoView(context, config.renderViewType);
        } else {
            initVideoView(context);
        }
    }

    /**
     * This records the surface size and starts when the target is 3, a player exists and the size
     * gate passes. For example, with a waiting render view, a 1920x1080 video and a 1080x608
     * surface, nothing starts until a 1920x1080 change arrives.
     */
    private void autoStartByStateAndSize(int surfaceWidth, int surfaceHeight) {
        mSurfaceWidth = surfaceWidth;
        mSurfaceHeight = surfaceHeight;
        boolean isValidState = (mTargetState == 3);
        boolean mediaPlayerValid = !((mRenderView == null || mRenderView.shouldWaitForResize())
                && (mVideoWidth != surfaceWidth || mVideoHeight != surfaceHeight));
        if (mMediaPlayer != null && isValidState && mediaPlayerValid) {
            // A seek requested before preparation is applied just before start and then cleared.
            if (mSeekWhenPrepared != 0) {
                seekTo(mSeekWhenPrepared, false);
                mSeekWhenPrepared = 0;
            }
            start();
        }
    }

    /**
     * This stores the type first, because setRender may replace it with 1 for an unknown value.
     */
    public void toggleRenders(int render) {
        mRenderViewType = render;
        MgtvVideoView.this.setRender(mRenderViewType);
    }

    @Override
    public int getRenderViewType() {
        return mRenderViewType;
    }

    /**
     * For type 2 with an active URI, the player is handed the current holder and the view the
     * player's video size before the view is rebuilt. Any value outside 0 to 2 is logged and
     * replaced by type 1.
     */
    private void setRender(int render) {
        Logger2.debug(getLogTag(), "setRender render:" + render);

        switch (render) {
            case 0:
            case 1:
            case 2:
                if (render == 2) {
                    if (mMediaPlayer != null) {
                        if (mCurrentUri != null) {
                            mMediaPlayer.setSurfaceHolder(mSurfaceHolder);
                            if (mRenderView != null) {
                                mRenderView.setVideoSize(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
                            }
                        }
                    }
                }

                setRenderView(render);
                break;
            default:
                Logger2.error(getLogTag(), "invalid render:" + render + ", change to surfaceview");
                mRenderViewType = 1;
                setRenderView(1);
                break;
        }
    }

    /**
     * The old render view is swapped for a new one at the same child index, so its order among
     * siblings is kept. Stored rotation, anti-shake, aspect ratio, filter, video size and secure
     * flag are applied to the new view.
     */
    private void setRenderView(int renderType) {
        int insertAt = -1;
        if (mRenderView != null) {
            // The player loses its surface before the old view is released.
            if (mMediaPlayer != null)
                mMediaPlayer.setSurfaceHolder(null);

            View renderUIView = mRenderView.getView();
            if (renderUIView != null) {
                Logger2.debug(getLogTag(), "setRenderView removeRenderView");
                insertAt = indexOfChild(renderUIView);
                removeView(renderUIView);
            }
            mRenderView.removeRenderCallback(mSHCallback);
            mRenderView.release();
            mRenderView = null;
        }

        // The new view reports its render and enhance types again through mFilterCallback, so the
        // reported values restart at 0.
        mRenderType = 0;
        mEnhanceQualityType = 0;
        if (mReportParams != null) {
            mReportParams.setRenderType(0);
            mReportParams.setEnhanceQualityType(0);
        }
        mRenderView = new MgtvRenderView(getContext(), renderType, mEnableOpengl, mRenderWarning, mFilterCallback);

        // The player is bound to the new render view before any of that view's surface callbacks
        // can arrive.
        if (mMediaPlayer != null) {
            mMediaPlayer.bindRenderView(mRenderView != null ? mRenderView.getRenderView() : null);
        }

        if (mRenderView != null) {
            mRenderView.setDisplayFloatRect(mDisplayFloatRect);
            setRenderFilter(mRenderFilter);
            mRenderView.addRenderCallback(mSHCallback);

            mRenderView.setVideoRotation(mVideoRotationDegree);
            mRenderView.setAntiShake(mAntiViewShake);

            // The default of -1 leaves the render view's own aspect ratio in place.
            if (mAspectRatio > 0) {
                mRenderView.setAspectRatio(mAspectRatio);
            }

            if (mVideoWidth > 0 && mVideoHeight > 0) {
                mRenderView.setVideoSize(mVideoWidth, mVideoHeight);
            }

            View rendView = mRenderView.getView();

            if (rendView != null) {
                rendView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

                setSecureImpl(mIsSecure);

                Logger2.debug(getLogTag(), "setRenderView addRenderView");
                if (insertAt >= 0) {
                    addView(rendView, insertAt);
                } else {
                    addView(rendView);
                }
            }
        }
    }

    private void initVideoView(Context context) {
        initVideoView(context, 1);
    }

    /**
     * Setup order: the display metrics are read, a SurfaceView type forces textures off, and the
     * render view is built. Audio focus support and key focus are set, the volume keys are tied to
     * music audio on an Activity, memory is checked, and the state starts idle.
     */
    private void initVideoView(Context context, int renderType) {
        this.mContext = context;

        this.metrics = this.mContext.getResources().getDisplayMetrics();

        this.mRenderViewType = renderType;
        if (this.mRenderViewType == 1) {
            this.mEnableTexture = false;
        }

        toggleRenders(this.mRenderViewType);

        mVideoWidth = 0;
        mVideoHeight = 0;

        AudioFocusUtil.init(this.mContext);

        // Focus is requested only when the global no-focus mode is off.
        if (!Constants.NO_FOCUS_MODE) {
            setFocusable(true);
            setFocusableInTouchMode(true);
            requestFocus();
        }

        if (context instanceof Activity) {
            ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }

        checkMemoryStatus(mContext);

        changeCurrentState(0);
        mTargetState = 0;
    }

    /**
     * 切换渲染方式
     *
     * @param renderType
     */
    @Override
    public void convertRender(int renderType) {
        Logger2.debug(getLogTag(), "convertRender to " + renderType);

        // The player is released with a stop, which also resets the target state, and exceptions
        // are swallowed. The new render view's surface callback then decides whether to reopen.
        try {
            release(true, true);
        } catch (Exception e) {
        }

        toggleRenders(renderType);
    }

    @Override
    public void setVideoPath(String path) {
        setVideoPath(path, null, null);
    }

    @Override
    public void resetVideoPath(String videoPath) {
        resetVideoPath(videoPath, null, null);
    }

    /**
     * This prepares a fresh play of a path. An empty proxyUrl means no proxy, and a null path
     * raises error 7000011 with extra 11 instead of opening.
     */
    @Override
    public void setVideoPath(String path, final IP2pTask p2pTask, String proxyUrl) {
        Logger2.debug(getLogTag(), "setVideoPath:" + path);

        mBeforeFirstFrame = true;
        mIsFirstPlay = true;

        // The rebind flag is set only for texture rendering on API 22 or lower.
        if (mEnableTexture) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                Logger2.debug(getLogTag(), "setVideoPath need rebindTexture");
                mRebindTexture = true;
            } else {
                mRebindTexture = false;
            }
        } else {
            mRebindTexture = false;
        }
        this.mMainP2pTask = p2pTask;

        if (StringUtil.isEmpty(proxyUrl)) {
            mProxyUri = null;
        } else {
            mProxyUri = Uri.parse(proxyUrl.trim());
        }

        if (path == null) {
            mErrorListener.onError(7000011, 11);
        } else {
            setVideoURI(Uri.parse(path.trim()));
        }
    }

    /**
     * Clearing the deferred-open timestamp and pending seek makes each path start clean, and
     * openVideo may defer until a surface exists.
     */
    private void setVideoURI(Uri uri) {
        mNonSurfaceHolderPVTimestamp = 0;
        mCurrentUri = uri;
        mSeekWhenPrepared = 0;
        openVideo();

        requestLayout();
        invalidate();
    }

    /**
     * This tries to reuse the current player. Without a player it behaves like setVideoPath; after
     * a lost texture surface it rebuilds the render view. Otherwise it resets the player and
     * re-prepares it on the existing surface, or defers when no surface exists.
     */
    @Override
    public void resetVideoPath(String videoPath, IP2pTask p2pTask, String proxyUrl) {
        mNonSurfaceHolderPVTimestamp = 0;
        mBeforeFirstFrame = true;
        mIsFirstPlay = true;

        // A null path raises error 7000011 with extra 12; that error listener also clears
        // mCurrentUri.
        if (videoPath == null) {
            mErrorListener.onError(7000011, 12);
        } else {
            mCurrentUri = Uri.parse(videoPath.trim());
        }

        this.mMainP2pTask = p2pTask;

        if (StringUtil.isEmpty(proxyUrl)) {
            mProxyUri = null;
        } else {
            mProxyUri = Uri.parse(proxyUrl.trim());
        }

        if (null != mMediaPlayer) {
            // Unlike setVideoPath, the rebind flag here depends only on the API level, not on the
            // texture setting.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                Logger2.debug(getLogTag(), "resetVideoPath need rebindTexture");
                mRebindTexture = true;
            } else {
                mRebindTexture = false;
            }
            if (mHasSurfaceHolderDestroy) {
                convertRender(mRenderViewType);
            } else {
                // The surface is detached before the reset and reattached only after the new data
                // source is set.
                mMediaPlayer.setSurfaceHolder(null);
                // Passing true makes the reset use the inner release reason, so per-session data
                // such as the start position survives.
                ResetResult resetResult = resetImpl(true);
                // After a failed reset (RESET_ERR) nothing further is done and the player keeps
                // its reset-attempted state.
                if (resetResult == ResetResult.NONE) {
                    setVideoPath(videoPath, p2pTask, proxyUrl);
                } else if (resetResult != ResetResult.RESET_ERR) {
                    if (mSurfaceHolder != null) {
                        try {
                            Logger2.error(getLogTag(), "------jdoe----reprepare MgtvMediaPlayer mMgtvMediaPlayerHardwareMode:" + mMgtvMediaPlayerHardwareMode + " url:" + mCurrentUri.toString());
                            // Report params are set and configImgoPlayer is applied again because
                            // the reset player must be reconfigured before the new source.
                            mMediaPlayer.setReportParams(mReportParams);
                            configImgoPlayer();

                            mFromSurfaceDestroyToPlay = false;
                            mHasSurfaceHolderDestroy = false;
                            Logger2.debug(getLogTag(), "resetVideoPath streamKey:" + mStreamKey);

                            // The data source is chosen the same way as in openVideo.
                            if (mMainP2pTask == null && mProxyUri == null) {
                                mMediaPlayer.setReadDataSourceType(0);
                                mMediaPlayer.setDataSource(mCurrentUri.toString(), mStreamKey);
                            } else {
                                mMediaPlayer.setP2pDataSource(mCurrentUri.toString(), mMainP2pTask,
                                        (mProxyUri != null) ? mProxyUri.toString() : null, mStreamKey);
                            }

                            mMediaPlayer.setSurfaceHolder(mSurfaceHolder);

                            mMediaPlayer.prepareAsync();
                            changeCurrentState(1);
                        } catch (InvalidParameterException e) {
                            // An InvalidParameterException maps to error 7000009 with extra 2, and
                            // any other failure maps to 7000012.
                            mErrorMsg = e.getMessage();
                            mErrorListener.onError(7000009, 2);
                            e.printStackTrace();
                        } catch (Exception e) {
                            mErrorMsg = e.getMessage();
                            mErrorListener.onError(7000012, 0);
                            e.printStackTrace();
                        }
                    } else {
                        // Without a surface, onSurfaceCreated finishes the open later and measures
                        // the wait from this timestamp.
                        mNonSurfaceHolderPVTimestamp = System.currentTimeMillis();
                        mOpenVideoWhenSurfaceCreate = true;
                    }
                }
            }
        } else {
            setVideoPath(videoPath, p2pTask, proxyUrl);
        }
    }

    @Override
    public void reset() {
        resetImpl(false);
    }

    /**
     * releaseMgtv selects the inner or outside release reason for the data hooks around the reset.
     * The state becomes idle only when the player reports success.
     */
    private ResetResult resetImpl(boolean releaseMgtv) {
        ResetResult ret = ResetResult.NONE;
        if (null != mMediaPlayer) {
            resetDataBefore(releaseMgtv ? ReleaseReason.DEFAULT_INNER : ReleaseReason.OUT);
            boolean result;
            result = mMediaPlayer.reset();
            if (result) {
                changeCurrentState(0);
                mTargetState = 0;
            }
            resetDataAfter(releaseMgtv ? ReleaseReason.DEFAULT_INNER : ReleaseReason.OUT);
            ret = result ? ResetResult.RESET_OK : ResetResult.RESET_ERR;
        }
        return ret;
    }


    /**
     * This only has an effect in global no-focus mode with textures; the mark makes the next
     * surface bind rebuild the player.
     */
    @Override
    public void resetRender() {
        if (Constants.NO_FOCUS_MODE) {
            if (mEnableTexture) {
                mHasSurfaceHolderDestroy = true;
            }
        }
    }

    /**
     * An outside release stops the player, resets the target to idle, drops per-session data in
     * resetDataBefore and abandons audio focus.
     */
    @Override
    public void release() {
        super.release();
        release(true, false);
    }

    private void release(boolean needStop, boolean isInnerClosed) {
        release(needStop, isInnerClosed ? ReleaseReason.DEFAULT_INNER : ReleaseReason.OUT);
    }

    /**
     * needStop also controls whether the target state is cleared. openVideo passes false, so a
     * start() called before opening still takes effect after preparation.
     */
    private void release(boolean needStop, ReleaseReason reason) {
        Logger2.debug(getLogTag(), "release player.clear.cleartargetstate:" + needStop);
        if (null != mMediaPlayer) {
            if (needStop) {
                mMediaPlayer.stop();
            }
            // The data hooks wrap the native release so the reason-specific resets run around it.
            resetDataBefore(reason);
            releaseNoStatus();
            changeCurrentState(0);
            if (needStop) {
                mTargetState = 0;
            }
            resetDataAfter(reason);
        }
        // Only an outside release gives up audio focus; inner releases keep it for the player that
        // follows.
        if (reason == ReleaseReason.OUT) {
            abandonAudioFocus();
        }
    }

    /**
     * The timeouts are stored only; configImgoPlayer passes them with the buffer timeout to each
     * new player.
     */
    @Override
    public void setTimeout(int connectTimeOutMs, int reciveDataTimeOutMs) {
        this.mConnectTimeOut = connectTimeOutMs;
        this.mReciveDataTimeOut = reciveDataTimeOutMs;
    }

    @Override
    public void setBufferTimeout(int bufferTimeoutMs) {
        this.mBufferTimeoutMs = bufferTimeoutMs;
    }

    @Override
    public void setReadDataSourceType(int type) {
        mReadDataSourceTypeConfig = type;
    }

    /**
     * A live player's own value takes precedence over the configured one.
     */
    @Override
    public int getReadDataSourceType() {
        return (mMediaPlayer != null) ? mMediaPlayer.getReadDataSourceType() : mReadDataSourceTypeConfig;
    }


    private void openVideo() {
        openVideo(mMgtvMediaPlayerHardwareMode);
    }

    /**
     * opened selects the hardware player kind. The steps are: validate URI, holder and surface;
     * take audio focus; release the old player; build, configure and wire a new one; set the
     * source and surface; then prepare asynchronously.
     */
    private void openVideo(boolean opened) {
        // The error message restarts empty for every attempt, so getErrorMsg describes only the
        // latest one.
        mErrorMsg = "";
        // not ready for playback just yet, will try again later
        if (mCurrentUri == null || mSurfaceHolder == null) {
            Logger2.error(getLogTag(), "imgo openVideo: not ready for playback just yet, will try again later, mCurrentUri:"
                    + mCurrentUri + ", mSurfaceHolder:" + mSurfaceHolder);
            // Only a missing surface defers the open; a missing URI just returns.
            if (mCurrentUri != null && mSurfaceHolder == null) {
                mNonSurfaceHolderPVTimestamp = System.currentTimeMillis();
                mOpenVideoWhenSurfaceCreate = true;
            }
            return;
        }
        // A missing render view raises error 7000005 and an invalid SurfaceView surface raises
        // 7000009; neither creates a player.
        if (null == mRenderView) {
            if (null != mErrorListener) {
                mErrorListener.onError(7000005, 0);
            }
            mErrorMsg = "openVideo renderView is null";
            Logger2.error(getLogTag(), mErrorMsg);
        } else if (mRenderView.getRenderViewType() == 1 && (mSurfaceHolder.getSurfaceHolder() == null
                || mSurfaceHolder.getSurfaceHolder().getSurface() == null
                || !mSurfaceHolder.getSurfaceHolder().getSurface().isValid())) {
            if (null != mErrorListener) {
                mErrorListener.onError(7000009, 0);
            }
            mErrorMsg = "openVideo surface is invalid";
            if (mSurfaceHolder.getSurfaceHolder() != null) {
                Logger2.error(getLogTag(), "openVideo surface is invalid " + mSurfaceHolder.getSurfaceHolder().getSurface());
            }
        } else {
            // Audio focus is taken before the old player is released.
            requestAudioFocus();

            // we shouldn't clear the target state, because somebody might have
            // called start() previously
            release(false, true);

            try {
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_LOG_TAG_KEY", getLogTagKey());

                // The live flag passed to the player comes from the configuration, not from the
                // runtime mIsLive.
                int isLive = (mIsLiveConfig) ? 1 : 0;
                // Kind 0 is the system player, kind 2 hardware with the texture flag, and kind 1
                // software with textures forced off.
                if (mUseSystemPlayer) {
                    mMediaPlayer = new MgtvMediaPlayer(0, mContext, false, bundle);
                } else if (opened) {
                    mMediaPlayer = new MgtvMediaPlayer(2, mContext, mEnableTexture, isLive, bundle);
                } else {
                    mEnableTexture = false;
                    mMediaPlayer = new MgtvMediaPlayer(1, mContext, mEnableTexture, isLive, bundle);
                }

                // The shared statistics object moves to each new player and takes this view's log
                // tag.
                mMediaPlayer.setFlowDataStatistic(mFlowDataStatistic);
                if (mFlowDataStatistic != null) {
                    mFlowDataStatistic.setLogTag(getLogTag());
                }

                mMediaPlayer.setReportParams(mReportParams);

                // configImgoPlayer runs before the listeners and data source are set, so every
                // stored setting is in place before prepare.
                configImgoPlayer();
                // The superclass wires its own listeners first; the setters that follow install
                // this class's handlers.
                super.initListener(mMediaPlayer);


                mMediaPlayer.setOnPreparedListener(mPreparedListener);
                mMediaPlayer.setOnStartListener(mStartListener);
                mMediaPlayer.setOnPauseListener(mPauseListener);
                mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
                mMediaPlayer.setOnCompletionListener(mCompletionListener);
                mMediaPlayer.setOnInfoListener(mInfoListener);
                mMediaPlayer.setOnInfoStringListener(mInfoStringListener);
                mMediaPlayer.setOnErrorListener(mErrorListener);
                mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
                mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
                mMediaPlayer.setOnBufferingTimeoutListener(mBufferingTimeoutListener);
                mMediaPlayer.setOnSwitchSourceListener(mSwitchSourceListener);
                mMediaPlayer.setOnWarningListener(mPlayerWarning);
                mMediaPlayer.setOnRecordVideoListener(mRecordVideoListener);
                mMediaPlayer.setOnLoadDataListener(mLoadDataListener);

                // A fresh player has no lost-surface state to restore.
                mFromSurfaceDestroyToPlay = false;
                mHasSurfaceHolderDestroy = false;

                if (mMainP2pTask == null && mProxyUri == null) {
                    mMediaPlayer.setReadDataSourceType(0);
                    mMediaPlayer.setDataSource(mCurrentUri.toString(), mStreamKey);
                } else {
                    mMediaPlayer.setP2pDataSource(mCurrentUri.toString(), mMainP2pTask,
                            (mProxyUri != null) ? mProxyUri.toString() : null, mStreamKey);
                }
                mMediaPlayer.setSurfaceHolder(mSurfaceHolder);

                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.setScreenOnWhilePlaying(mIsScreenOnWhilePlaying);

                // Preparation finishes in mPreparedListener, which starts playback if the target
                // is 3.
                mMediaPlayer.prepareAsync();

                changeCurrentState(1);

                Logger2.debug(getLogTag(), "openVideo is over");
            } catch (InvalidParameterException e) {
                // Each failure keeps its message, sets state and target to -1, and reports a
                // distinct code through mErrorListener, which also stops or releases the player
                // and clears the URIs.
                Logger2.info(getLogTag(), "Unable to open content: " + mCurrentUri);
                mErrorMsg = e.getMessage();
                changeCurrentState(-1);
                mTargetState = -1;
                mErrorListener.onError(7000009, 3);
            } catch (IOException e) {
                Logger2.info(getLogTag(), "Unable to open content: " + mCurrentUri);
                mErrorMsg = e.getMessage();
                changeCurrentState(-1);
                mTargetState = -1;
                mErrorListener.onError(7001004, 0);
            } catch (IllegalArgumentException e) {
                if (null != e)
                    Logger2.info(getLogTag(), "Unable to open content: " + mCurrentUri + ",details:" + e.getMessage());
                mErrorMsg = e.getMessage();
                changeCurrentState(-1);
                mTargetState = -1;
                mErrorListener.onError(7000001, 0);
            } catch (IllegalStateException e) {
                Logger2.info(getLogTag(), "Unable to open content: " + mCurrentUri);
                mErrorMsg = e.getMessage();
                changeCurrentState(-1);
                mTargetState = -1;
                mErrorListener.onError(7000002, 0);
            } catch (SecurityException e) {
                if (null != e)
                    Logger2.debug(getLogTag(), "SecurityException: " + mCurrentUri + ",details:" + e.getMessage());
                mErrorMsg = e.getMessage();
                changeCurrentState(-1);
                mTargetState = -1;
                mErrorListener.onError(7000004, 0);
            } catch (NullPointerException e) {
                if (null != e)
                    Logger2.debug(getLogTag(), "NullPointerException: " + mCurrentUri + ",details:" + e.getMessage());
                mErrorMsg = e.getMessage();
                changeCurrentState(-1);
                mTargetState = -1;
                mErrorListener.onError(7000005, 0);
            } catch (Exception e) {
                if (null != e)
                    Logger2.info(getLogTag(), "Unable to open content: " + mCurrentUri + ",details:" + e.getMessage());
                mErrorMsg = e.getMessage();
                changeCurrentState(-1);
                mTargetState = -1;
                mErrorListener.onError(7000003, 0);
            } catch (LibLoaderError e) {
                Logger2.error(getLogTag(), "LibLoaderError: " + mCurrentUri + "details:" + e.getMessage() + ",extra:" + e.getExtra());
                mErrorMsg = e.getMessage();
                changeCurrentState(-1);
                mTargetState = -1;
                mErrorListener.onError(7000010, e.getExtra());
            } catch (UnsatisfiedLinkError e) {
                if (null != e)
                    Logger2.debug(getLogTag(), "UnsatisfiedLinkError: " + mCurrentUri + ",details:" + e.getMessage());
                mErrorMsg = e.getMessage();
                changeCurrentState(-1);
                mTargetState = -1;
                mErrorListener.onError(7000010, 0);
            } catch (OutOfMemoryError e) {
                if (null != e)
                    Logger2.debug(getLogTag(), "OutOfMemoryError: " + mCurrentUri + ",details:" + e.getMessage());
                mErrorMsg = e.getMessage();
                changeCurrentState(-1);
                mTargetState = -1;
                // Code 7000006 makes mErrorListener release the player and reset both states to
                // idle, so an out-of-memory failure ends in state 0 rather than -1.
                mErrorListener.onError(7000006, 0);
            } catch (Throwable e) {
                if (null != e)
                    Logger2.debug(getLogTag(), "Throwable: " + mCurrentUri + ",details:" + e.getMessage());
                mErrorMsg = e.getMessage();
                changeCurrentState(-1);
                mTargetState = -1;
                mErrorListener.onError(7000003, 1);
            }
        }
    }

    private void checkMemoryStatus(Context context) {
        // 所有播放器库加载进来之前才进行处理
        if (!ImgoLibLoader.getInstance().isAllPlayerLibLoaded()) {
            // The memory check runs only while some player libraries are still unloaded. On low
            // memory it sends warning 800600 with the available memory in MiB; for example,
            // 314572800 bytes shifted right by 20 gives 300.
            ActivityManager.MemoryInfo info = ZFeedVideoClosure.getMemoryInfo(context);
            if (info != null && info.lowMemory) {
                mPlayerWarning.onWarning(800600,
                        (info.availMem >> 20) + "", "[" + info.availMem + "-" + info.lowMemory + "-" + info.threshold + "]", null);
            }
        }
    }

    @Override
    public boolean isRendered() {
        return mMediaPlayer != null ? mMediaPlayer.isRendered() : false;
    }

    @Override
    public boolean isCompletion() {
        return mCurrentState == 5;
    }

    public boolean isStretchScreen() {
        return isStretchScreen;
    }

    /**
     * This toggles stretch mode. Entering computes the letterboxed rectangle for later restoring,
     * lays the view out over the whole screen and sets the video size to the screen size. Leaving
     * restores the original size and that rectangle.
     */
    public void setStretchScreen() {
        if (!isStretchScreen) {
            // With an unknown video size, no rectangle is computed, and leaving later uses
            // whatever bounds are stored.
            if (mVideoWidth > 0 && mVideoHeight > 0) {
                Logger2.debug("@@@", "getFullScreenVideoParams");
                getFullScreenVideoParams();
            }
            this.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
            mVideoWidth = metrics.widthPixels;
            mVideoHeight = metrics.heightPixels;
            isStretchScreen = true;
        } else {
            mVideoWidth = originalVideoWidth;
            mVideoHeight = originalVideoHeight;
            this.layout(fromLeft, fromTop, fromRight, fromBottom);
            isStretchScreen = false;
        }
        if (mRenderView != null) {
            mRenderView.setVideoSize(mVideoWidth, mVideoHeight);
        }
    }

    /**
     * This fits the video inside the screen and centres it. For example, a 1920x1080 video on a
     * 1080x2340 screen gives height 1080*1080/1920 = 607 and top offset (2340-607)/2 = 866, so the
     * rectangle is 0,866,1080,1473.
     */
    private void getFullScreenVideoParams() {
        float videoAspectRatio = (float) mVideoWidth / mVideoHeight;
        float screenAspectRatio = (float) metrics.widthPixels / metrics.heightPixels;

        if (screenAspectRatio < videoAspectRatio) {
            int actualHeight = metrics.widthPixels * mVideoHeight / mVideoWidth;
            int topBias = (metrics.heightPixels - actualHeight) / 2;
            fromLeft = 0;
            fromTop = topBias;
            fromRight = metrics.widthPixels;
            fromBottom = actualHeight + topBias;
        } else {
            // A screen at least as wide as the video, proportionally, gives full height and
            // horizontal bars: the width is scaled from the height and centred.
            int actualWidth = metrics.heightPixels * mVideoWidth / mVideoHeight;
            int leftBias = (metrics.widthPixels - actualWidth) / 2;
            fromLeft = leftBias;
            fromTop = 0;
            fromRight = actualWidth + leftBias;
            fromBottom = metrics.heightPixels;
        }
        Logger2.debug(getLogTag(), "fromLeft:" + fromLeft + "/fromTop:" + fromTop + "/fromRight:" + fromRight +
                "/fromBottom:" + fromBottom);
    }

    /**
     * 下载速度
     */
    @Override
    public String getDLSpeedFormat() {
        // The player's speed value is divided by 1000 and formatted with at most one decimal in
        // the default locale, so 123456 becomes 123.5KB/S. Without a player the result is 0KB/S.
        float speedKB = 0f;
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(1);

        if (mMediaPlayer != null) {
            // 以1000计
            speedKB = ((float) mMediaPlayer.getCurDLSpeed()) / (1000f);
        }

        return nf.format(speedKB) + "KB/S";
    }

    @Override
    public int getDLSpeedB() {
        return (mMediaPlayer != null) ? mMediaPlayer.getCurDLSpeed() : 0;
    }

    @Override
    public void setOnBufferingUpdateListener(IVideoView.OnBufferingUpdateListener l) {
        mOnBufferringUpdateListener = l;
    }

    @Override
    public void setOnWarningListener(MgtvPlayerListener.OnWarningListener l) {
        mOnWarningListener = l;
    }

    @Override
    public void setOnChangeSourceListener(final IVideoView.OnChangeSourceListener l) {
        mOnChangeSourceListener = l;
    }

    @Override
    public void setOnRecordListener(IVideoView.OnRecordListener l) {
        mOnRecordListener = l;
    }

    @Override
    public void setOnUpdateStatusListener(final IVideoView.OnUpdateStatusListener l) {
        mOnUpdateStatusListener = l;
    }

    @Override
    public void setOnVideoSizeChangedListener(final IVideoView.OnVideoSizeChangedListener onVideoSizeChangedListener) {
        mOnVideoSizeChangedListener = onVideoSizeChangedListener;
    }

    @Override
    public void setOnLoadDataListener(IVideoView.OnLoadDataListener l) {
        mOnLoadDataListener = l;
    }

    @Override
    public void setOnPreparedListener(IVideoView.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    @Override
    public void setOnCompletionListener(IVideoView.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    @Override
    public void setOnInfoListener(IVideoView.OnInfoListener l) {
        mOnInfoListener = l;
    }

    @Override
    public void setOnErrorListener(IVideoView.OnErrorListener l) {
        mOnErrorListener = l;
    }

    @Override
    public void setOnSeekCompleteListener(IVideoView.OnSeekCompleteListener l) {
        mOnSeekCompleteListener = l;
    }

    @Override
    public void setOnStartListener(IVideoView.OnStartListener l) {
        mOnStartListener = l;
    }

    @Override
    public void setOnPauseListener(IVideoView.OnPauseListener l) {
        mOnPauseListener = l;
    }

    /**
     * This is true in the prepared, playing, paused and completed states (2 to 5), and false while
     * idle, preparing or in error.
     */
    private boolean isInPlaybackState() {
        return (mMediaPlayer != null &&
                mCurrentState != -1 &&
                mCurrentState != 0 &&
                mCurrentState != 1);
    }

    /**
     * Data loading is resumed before the player starts; resumeLoadData may reopen a player
     * released before preparation. The target is set to 3 even when nothing can start yet, so
     * later preparation or surface events start playback.
     */
    @Override
    public void start() {
        if (isInPlaybackState()) {
            requestAudioFocus();

            if (mCurrentState != 3) {
                if (mCurrentState == 5) {
                    Logger2.error(getLogTag(), "play video direct after complete");
                }

                resumeLoadData();
                mMediaPlayer.start();
                Logger2.debug(getLogTag(), "start play");

                // With core listening on, the state changes and the outer callback wait for the
                // core's onStart.
                if (!mEnableCoreStartPauseListen) {
                    callbackOnStart();
                }
            }
        }
        mTargetState = 3;
    }

    private void callbackOnStart() {
        changeCurrentState(3);
        if (mOnStartListener != null) {
            mOnStartListener.onStart();
        }
    }

    private void callbackOnPause() {
        changeCurrentState(4);
        if (mOnPauseListener != null) {
            mOnPauseListener.onPause();
        }
    }

    /**
     * The target becomes 4 even if nothing was playing, so the automatic starts in the prepared
     * and surface callbacks stay off.
     */
    @Override
    public void pause() {
        pauseInner();
        mTargetState = 4;
    }

    /**
     * The player is paused only if it reports playing. The target state is left alone, so
     * onSurfaceDestroyed can pause and still allow an automatic restart.
     */
    private void pauseInner() {
        if (isInPlaybackState()) {
            if (mMediaPlayer.isPlaying()) {
                Logger2.debug(getLogTag(), "pause play");
                mMediaPlayer.pause();

                if (!mEnableCoreStartPauseListen) {
                    callbackOnPause();
                }
            }
        }
    }

    /**
     * This rebuilds the player through openVideo from the current URI, using the default start
     * position unless one was stored.
     */
    @Override
    public void resume() {
        openVideo();
    }

    /**
     * This returns -1 until the player is prepared, including while in error.
     */
    @Override
    public int getDuration() {
        if (isInPlaybackState()) {
            return mMediaPlayer.getDuration();
        }
        return -1;
    }

    @Override
    public int getCurrentPosition() {
        // Only idle and preparing return 0; the error and completed states still ask the player.
        if (mMediaPlayer != null && mCurrentState != 0 && mCurrentState != 1) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getCurrentPositionUnsafe() {
        if (mMediaPlayer != null && mCurrentState != 0 && mCurrentState != 1) {
            return mMediaPlayer.getCurrentPositionUnSafe();
        }
        return 0;
    }

    @Override
    public void seekTo(int msec, boolean auto) {
        seekTo(msec, auto, false);
    }

    /**
     * When playable, a negative position is ignored but any pending seek is dropped. If a position
     * is saved for surface restoration, it is updated so bindHolder seeks to the new target.
     * Otherwise the position is kept for autoStartByStateAndSize.
     */
    public void seekTo(int msec, boolean auto, boolean dsFirst) {
        if (isInPlaybackState()) {
            if (msec >= 0) {
                if (mFromSurfaceDestroyToPlay) {
                    mFromSurfaceDestroyPlayPosition = msec;
                }
                Logger2.debug(getLogTag(), "seekTo msec:" + msec);
                mMediaPlayer.seekTo(msec, auto, dsFirst);
            }
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    /**
     * This is the same flow as the three-argument seekTo, except that the player's single-argument
     * seek is used and nothing is logged.
     */
    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            if (msec >= 0) {
                if (mFromSurfaceDestroyToPlay) {
                    mFromSurfaceDestroyPlayPosition = msec;
                }
                mMediaPlayer.seekTo(msec);
            }
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    /**
     * 缓冲百分比
     */
    @Override
    public int getBufferingPercentage() {
        // This reports 0 until the player is prepared.
        return isInPlaybackState() ? mMediaPlayer.getBufferingPercent() : 0;
    }

    /**
     * 获取总的缓冲百分比
     */
    @Override
    public int getTotalBuffering() {
        // Unlike getBufferingPercentage, this asks the player in any state as long as one exists.
        return (mMediaPlayer != null) ? mMediaPlayer.getBufferedPercentage() : 0;
    }

    /**
     * A completed video still counts as prepared, since this is the same test as
     * isInPlaybackState.
     */
    @Override
    public boolean isPrepared() {
        return isInPlaybackState();
    }

    /**
     * mgtv 增加 是否使用硬件解码
     *
     * @param open
     */
    @Override
    public void setPlayerHardwareMode(boolean open) {
        // This decides the player kind at the next openVideo, but info events 6 and 200001 can
        // rewrite it.
        mMgtvMediaPlayerHardwareMode = open;
    }

    /**
     * mgtv 设置强制解码模式
     * 该方法需要在openVideo方法之前调用
     *
     * @param force
     */
    @Override
    public void setForceDecodeMode(boolean force) {
        // This is applied through configForceHW when configImgoPlayer runs.
        mForceDecodeMode = force;
    }

    @Override
    public boolean isHardware() {
        return mMediaPlayer != null ? mMediaPlayer.isHardware() : false;
    }

    /**
     * mgtv 增加 是否只播放音频
     *
     * @param open
     */
    @Override
    public void setPlayerAudioMode(boolean open) {
        mMgtvMediaPlayerAudioMode = open;
    }

    /**
     * 获取video内核的版本
     */
    @Override
    public String getPlayerVersion() {
        return getVersion();
    }

    public static String getVersion() {
        return "MGTV_1.9.6";
    }

    @Override
    public int getVideoWidth() {
        return mMediaPlayer != null ? mMediaPlayer.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return mMediaPlayer != null ? mMediaPlayer.getVideoHeight() : 0;
    }

    /**
     * The player's bit rate is narrowed to int.
     */
    @Override
    public int getBitRate() {
        return mMediaPlayer != null ? (int) mMediaPlayer.getVideoBitRate() : 0;
    }

    @Override
    public int getFPS() {
        return mMediaPlayer != null ? mMediaPlayer.getVideoFPS() : 0;
    }

    @Override
    public String getErrorMsg() {
        return mErrorMsg;
    }

    /**
     * An empty string is returned when no error URL was recorded.
     */
    @Override
    public String getErrorUrl() {
        return mErrorUrl != null ? mErrorUrl : "";
    }

    /**
     * Only a SurfaceView render view supports media-overlay ordering; other views are left
     * unchanged.
     */
    @Override
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        if (mRenderView != null && mRenderView.getView() != null
                && mRenderView.getView() instanceof SurfaceView) {
            ((SurfaceView) mRenderView.getView()).setZOrderMediaOverlay(isMediaOverlay);
        }
    }

    /**
     * The speed is also kept so that configImgoPlayer applies it to later players.
     */
    @Override
    public void setPlaybackSpeed(float speed) {
        mPlaySpeed = speed;
        if (mMediaPlayer != null) {
            mMediaPlayer.setPlaybackSpeed(speed);
        }
    }

    @Override
    public float getPlaybackSpeed() {
        return mPlaySpeed;
    }

    /**
     * A plain URL switch uses read type 0, the direct path.
     */
    @Override
    public void changeSourceAsync(String url, int result, int mode, int position) {
        changeSourceAsync(new IVideoView.MediaSource().setReadType(0).setUrl(url),
                result, mode, position);
    }

    /**
     * A null source fails with 7000001. Read type 0, or a source with neither a p2p task nor a
     * proxy URL, takes the direct switch and is forced to type 0; otherwise the p2p switch is
     * used. Without a player, nothing happens and no callback is made.
     */
    @Override
    public void changeSourceAsync(IVideoView.MediaSource source, int result, int mode, int position) {
        if (source == null) {
            if (null != mOnChangeSourceListener) {
                mOnChangeSourceListener.onChangeSourceFailed(null, 7000001, 0);
            }
            return;
        } else {
            int type = source.readType;
            String url = source.url;
            IP2pTask task = source.p2pTask;
            String p2pUrl = source.proxyUrl;
            if (mMediaPlayer != null) {
                try {
                    if (type == 0
                            || (task == null && StringUtil.isEmpty(p2pUrl))) {
                        source.readType = 0;
                        // The direct path needs a non-empty URL and reports 7000001 when it has
                        // none.
                        if (StringUtil.isEmpty(url)) {
                            if (null != mOnChangeSourceListener) {
                                mOnChangeSourceListener.onChangeSourceFailed(url, 7000001, 0);
                            }
                            return;
                        }

                        mMediaPlayer.switchVideoSource(url, result, mode, position);
                    } else {
                        mMediaPlayer.switchP2pVideoSource(type, url, task, p2pUrl, result, mode, position);
                    }
                    Logger2.debug(getLogTag(), "changeSourceAsync url:" + url);
                    Logger2.debug(getLogTag(), "changeSourceAsync p2pTask:" + task);
                    Logger2.debug(getLogTag(), "changeSourceAsync proxyUrl:" + p2pUrl);
                    Logger2.debug(getLogTag(), "changeSourceAsync type:" + result + "src:" + mode + ",dst:" + position);
                } catch (IOException e) {
                    // An IOException reports 7000001 and any other exception reports 7000003 to
                    // the change-source listener.
                    e.printStackTrace();
                    if (null != mOnChangeSourceListener) {
                        mOnChangeSourceListener.onChangeSourceFailed(url, 7000001,
                                0);
                    }
                } catch (Exception e) {
                    if (null != mOnChangeSourceListener) {
                        mOnChangeSourceListener.onChangeSourceFailed(url, 7000003,
                                0);
                    }
                }
            }
        }
    }

    /**
     * This only chooses the data-source type, which the next configImgoPlayer applies.
     */
    @Override
    public void openImgoDSModule(boolean use) {
        if (mDataSourceInfo != null) {
            Logger2.debug(getLogTag(), "openImgoDSModule fileFormat:" + mDataSourceInfo.getFileFormat());
        }
        if (use) {
            this.mDataSourceType = MgtvMediaPlayer.DataSourceType.TYPE_DATASOUCE_IMGO;
        } else {
            this.mDataSourceType = MgtvMediaPlayer.DataSourceType.TYPE_DATASOUCE_DEFAULT;
        }
    }

    /**
     * This also requires the data-source library to be loaded, so the stored choice alone is not
     * enough.
     */
    @Override
    public boolean isImgoSourceModuleOpen() {
        return ImgoLibLoader.getInstance().isDsLibLoaded() &&
                mDataSourceType == MgtvMediaPlayer.DataSourceType.TYPE_DATASOUCE_IMGO;
    }

    /**
     * This pushes every stored setting into mMediaPlayer, so it must run after a player is
     * assigned, as in openVideo and resetVideoPath. It also clears the deferred-open flag and
     * settles the DNS mode before applying it.
     */
    @Override
    protected void configImgoPlayer() {
        super.configImgoPlayer();
        mOpenVideoWhenSurfaceCreate = false;

        if (mReportParams != null) {
            mReportParams.setAddrInfoInt(mAddrInfoTypeInt);
        }
        // For family type 1 the VOD default is recomputed. Otherwise setNetAddrinfo(0, -1) resets
        // the DNS flags to their defaults; the -1 timeout leaves mAddrInfoTimeoutMs unchanged.
        if (mDnsFamilyType == 1) {
            updateVodDefaultDnsType();
        } else {
            setNetAddrinfo(0, -1);
        }

        if (mMediaPlayer != null) {
            mMediaPlayer.bindRenderView(mRenderView != null ? mRenderView.getRenderView() : null);
            mMediaPlayer.setTimeout(mConnectTimeOut, mReciveDataTimeOut, mBufferTimeoutMs);
            mMediaPlayer.setDataSourceType(mDataSourceType);
            mMediaPlayer.setAccurateSeekEnable(mAccurateSeekEnable);
            mMediaPlayer.setNetAddrinfo(mAddrInfoType, mAddrInfoTimeoutMs,
                    mJavaDnsEnable, mJavaDnsType, mNativeDnsAsyncEnable, mBackJavaDns);
            // 不跳ts
            mMediaPlayer.configTsNotSkip(mTsNotSkip);
            // 重试时间配置
            if (mLoadMaxRetryTime > 0) {
                // The retry, weak-speed and weak-buffer settings are sent only when positive, so 0
                // keeps the player's defaults.
                mMediaPlayer.configLoadMaxRetryTime(mLoadMaxRetryTime);
            }
            // 弱网检测
            if (mWeakNetSpeed > 0) {
                mMediaPlayer.configWeakBufferSpeed(mWeakNetSpeed);
            }
            // 弱网缓冲区配置
            if (mWeakBufferTimeoutMs > 0) {
                mMediaPlayer.configWeakBufferTimeout(mWeakBufferTimeoutMs);
            }
            mMediaPlayer.enableM3u8Cache(mCacheEnable);
            mMediaPlayer.setM3u8Caches(mCacheM3u8Path, mCacheTsPaths);
            // Volumes start at -1, so the player's default volume stays until setVolume gives both
            // channels a value of 0 or more.
            if (mLeftVolume >= 0 && mRightVolume >= 0) {
                mMediaPlayer.setVolume(mLeftVolume, mRightVolume);
            }
            // Core start/pause callbacks are used only when the player is the core player and the
            // user asked for them.
            if (mMediaPlayer.isMgtvCore() && mUserEnableCoreStartPauseListen) {
                mEnableCoreStartPauseListen = true;
            } else {
                mEnableCoreStartPauseListen = false;
            }
            mMediaPlayer.configForceHW(mForceDecodeMode);

            mMediaPlayer.bindGifRecorder(mGifRecorder);

            mMediaPlayer.setPlaybackSpeed(mPlaySpeed);
            mMediaPlayer.setLiveStartIndex(mLiveStartIndex);

            if (mEnableLiveMode) {
                // Live mode switches last-frame recovery off until setLastFrameRecovery turns it
                // back on.
                mLastFrameRecovery = false;
                mMediaPlayer.setEnablePlayerMode(MgtvMediaPlayer.PlayerModeType.TYPE_PLAYER_MODE_LIVE);
            } else {
                mMediaPlayer.setEnablePlayerMode(MgtvMediaPlayer.PlayerModeType.TYPE_PLAYER_MODE_NORMAL);
            }

            // A start position is sent only when positive; an outside release resets it to 0.
            if (mStartPosMs > 0) {
                mMediaPlayer.setPlayerSeekAtStartPosMs(mStartPosMs);
                Logger2.debug(getLogTag(), "configImgoPlayer mStartPosMs:" + mStartPosMs);
            }

            mMediaPlayer.setReadDataSourceType(mReadDataSourceTypeConfig);
            updateDataCacheSizeKB();
            updateSkipLoopFilter();
            mMediaPlayer.enableJAVAIPCacheMap(mEnableJavaIPCache);
            mMediaPlayer.enableTsSkipError(mEnableTsSkipError);
            mMediaPlayer.setHlsCheckMD5(mHlsMD5CheckValue);
            mMediaPlayer.enableMgtvMediaCodec(mEnableMgtvMediaCodec);
            mMediaPlayer.setHttpDnsNeedRetry(mEnableHttpDnsRetry);
            mMediaPlayer.setP2pHttpDns(mEnableP2pHttpDns, false);
            mMediaPlayer.setEnableDnsNoNetStrategy(mEnableDnsNoNetStrategy);

            Logger2.debug(getLogTag(), "configImgoPlayer 1"
                    + " mConnectTimeOut:" + mConnectTimeOut + ",mReciveDataTimeOut:" + mReciveDataTimeOut
                    + ",mBufferTimeoutMs:" + mBufferTimeoutMs
                    + ",mDataSourceType:" + mDataSourceType
                    + ",mAccurateSeekEnable:" + mAccurateSeekEnable
                    + ",mAddrInfoType:" + mAddrInfoType
                    + ",mAddrInfoTimeoutMs:" + mAddrInfoTimeoutMs
                    + ",mJavaDnsEnable:" + mJavaDnsEnable
                    + ",mJavaDnsType:" + mJavaDnsType
                    + ",mPlaySpeed:" + mPlaySpeed
                    + ",mLiveStartIndex:" + mLiveStartIndex
                    + ",mEnableLiveMode:" + mEnableLiveMode
                    );

            Logger2.debug(getLogTag(), "configImgoPlayer"
                    + " mReadDataSourceTypeConfig:" + mReadDataSourceTypeConfig
                    + ",mNativeDnsAsyncEnable:" + mNativeDnsAsyncEnable
                    + ",mEnableTsSkipError:" + mEnableTsSkipError
                    + ",mHlsMD5CheckValue:" + mHlsMD5CheckValue
                    + ",mEnableMgtvMediaCodec:" + mEnableMgtvMediaCodec
                    + ",mEnableHttpDnsRetry:" + mEnableHttpDnsRetry
                    + ",mEnableP2pHttpDns:" + mEnableP2pHttpDns
                    + ",mEnableDnsNoNetStrategy:" + mEnableDnsNoNetStrategy);

            // The deferred-open timestamp becomes the wait in milliseconds, or 0 when the open was
            // not deferred.
            if (mNonSurfaceHolderPVTimestamp > 0) {
                mMediaPlayer.setNetdSVCTimeMs(System.currentTimeMillis() - mNonSurfaceHolderPVTimestamp);
            } else {
                mMediaPlayer.setNetdSVCTimeMs(0);
            }
        }
    }

    /**
     * 开启关闭Player Debug模式
     *
     * @param isOpen
     */
    @Override
    public void setPlayerDebug(boolean isOpen) {
        MgtvMediaPlayer.setPlayerDebug(isOpen);
    }

    /**
     * 设置streamKey
     *
     * @param streamKey
     */
    @Override
    public void setStreamKey(int streamKey) {
        mStreamKey = streamKey;
    }

    /**
     * This always clears the live flag and deferred open and resets the render view. An outside
     * release also drops session data: leave timestamp, caches, start position, deferred
     * timestamp, and statistics when they are bound to the player lifecycle.
     */
    @Override
    void resetDataBefore(ReleaseReason reason) {
        super.resetDataBefore(reason);

        mIsLive = false;

        if (mRenderView != null) {
            mRenderView.reset();
        }

        if (reason == ReleaseReason.OUT) {
            mStartLeaveTimestamp = 0;

            mCacheM3u8Path = null;
            mCacheTsPaths = null;

            mStartPosMs = 0;

            if (mFlowDataStatistic != null && mFlowDataStatistic.isBindPlayerLifecycle()) {
                mFlowDataStatistic.reset();
            }

            mNonSurfaceHolderPVTimestamp = 0;
        }

        // resumeLoadData reopens the player only after a release with this reason.
        if (reason == ReleaseReason.PAUSE_DATA_BEFORE_PREPEAD) {
            mReleasedByPauseLoadData = true;
        } else {
            mReleasedByPauseLoadData = false;
        }

        mOpenVideoWhenSurfaceCreate = false;
    }

    /**
     * 暂停视频数据加载
     */
    @Override
    public void pauseLoadData() {
        // A prepared player pauses native loading. Before preparation the player is released with
        // the pause-data reason, so resumeLoadData knows to reopen it.
        Logger2.debug(getLogTag(), "call pauseLoadData. waiting call native pauseLoadData");
        if (isPrepared()) {
            if (null != mMediaPlayer) {
                mMediaPlayer.pauseLoadData();
            }
        } else {
            Logger2.debug(getLogTag(), "called pauseLoadData before preapred. release player");
            try {
                if (mReportParams != null) {
                    mReportParams.getEnd().setInnerRetry(true);
                }
                release(true, ReleaseReason.PAUSE_DATA_BEFORE_PREPEAD);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 继续视频数据接收
     */
    @Override
    public void resumeLoadData() {
        // After a pause-data release this reopens through resume() if a URI remains; otherwise it
        // resumes native loading on the existing player.
        Logger2.debug(getLogTag(), "call resumeLoadData. waiting call native resumeLoadData");
        if (mReleasedByPauseLoadData) {
            mReleasedByPauseLoadData = false;
            if (mCurrentUri != null) {
                Logger2.debug(getLogTag(), "call resumeLoadData. player release by call pauseLoadData.reopen it");
                resume();
            } else {
                Logger2.debug(getLogTag(), "call resumeLoadData. mCurrentUri == null waiting setVideoPath");
            }
        } else {
            if (null != mMediaPlayer) {
                mMediaPlayer.resumeLoadData();
            }
        }
    }

    /**
     * 清理uri
     */
    @Override
    public void cleanUri() {
        // Without URIs, deferred opens, surface rebuilds and pause-data reopens all stop short of
        // opening.
        Logger2.debug(getLogTag(), "cleanUri");
        mCurrentUri = null;
        mProxyUri = null;
    }

    /**
     * 设置渲染view的可见性
     */
    @Override
    public void setRenderViewVisible(int visibility) {
        // This affects only the render view's visibility and leaves the player untouched.
        if (mRenderView != null && mRenderView.getView() != null) {
            mRenderView.getView().setVisibility(visibility);
        }
    }

    /**
     * 是否使用系统播放器
     *
     * @param yes
     */
    @Override
    public void useSystemPlayer(boolean yes) {
        // This takes effect at the next openVideo, where it overrides the hardware choice.
        mUseSystemPlayer = yes;
    }


    @Override
    public void reBindTexture() {
    }

    @Override
    public boolean isSupportedSnapshot() {
        return mMediaPlayer != null ? mMediaPlayer.isSupportedSnapshot() : false;
    }

    @Override
    public Bitmap getSnapshot(int w, int h) {
        return mMediaPlayer != null ? mMediaPlayer.getSnapshot(w, h) : null;
    }

    @Override
    public void setAccurateSeekEnable(boolean accurate) {
        mAccurateSeekEnable = accurate;
    }

    @Override
    public boolean isAccurateSeekEnable() {
        return mAccurateSeekEnable;
    }

    @Override
    public void setNetAddrinfo(int type, int timeoutInS) {
        this.setNetAddrinfo(type, timeoutInS, false);
    }

    /**
     * This restores default DNS flags and then applies the requested mode. Pre-roll, mid-roll and
     * boot ads are clamped to at most 3. With a family type other than 1, every mode uses the
     * default. A positive timeout in seconds becomes milliseconds, so 5 becomes 5000.
     */
    @Override
    public void setNetAddrinfo(int type, int timeoutInS, boolean preDns) {
        mNativeDnsAsyncEnable = true;
        mBackJavaDns = false;
        // For example, a pre-roll ad asking for mode 5 is treated as mode 3.
        if (mReportParams != null
                && (mReportParams.getVideoType() == ReportParams.VideoType.AD_PRE
                || mReportParams.getVideoType() == ReportParams.VideoType.AD_MID
                || mReportParams.getVideoType() == ReportParams.VideoType.AD_BOOT)) {
            if (type > 3) {
                type = 3;
            }
        }

        Logger2.debug(getLogTag(), "setNetAddrinfo " + type + ",timeout:" + timeoutInS + ",enablePreDns:false");

        mAddrInfoTypeInt = type;
        // mEnableJavaIPCache is not among the fields reset here, so once mode 11 or 12 sets it, it
        // stays set for later calls.
        mHlsMD5CheckValue = 0;
        mEnableMgtvMediaCodec = true;
        mEnableHttpDnsRetry = false;
        mEnableP2pHttpDns = false;
        mEnableDnsNoNetStrategy = false;
        MediaCodecHelp.sH265Enable = true;
        mOpenAddrDefaultConfig = false;

        if (mDnsFamilyType == 1) {
            switch (type) {
                case 1:
                    mAddrInfoType = MgtvMediaPlayer.AddrinfoType.TYPE_ADDRINFO_THREAD;
                    break;
                case 2:
                    mAddrInfoType = MgtvMediaPlayer.AddrinfoType.TYPE_ADDRINFO_ONE_BY_ONE;
                    break;
                case 3:
                case 23:
                    mEnableDnsNoNetStrategy = true;
                    defaultNetAddr();
                    break;
                // Mode 4 falls through to mode 5, so it enables p2p HTTP DNS in addition to the
                // retry and default settings of mode 5.
                case 4:
                    mEnableP2pHttpDns = true;
                    // fall through
                case 5:
                    mEnableHttpDnsRetry = true;
                    defaultNetAddr();
                    break;
                case 9:
                    mNativeDnsAsyncEnable = false;
                    break;
                case 11:
                    mEnableJavaIPCache = true;
                    mHlsMD5CheckValue = 1;
                    break;
                case 12:
                    mEnableJavaIPCache = true;
                    mHlsMD5CheckValue = 2;
                    break;
                case 29:
                    mEnableMgtvMediaCodec = false;
                    defaultNetAddr();
                    break;
                case 30:
                    setMgtvFastMode(0);
                    mEnableDefaultFileStartTime = false;
                    break;
                case 39:
                    mKeyInfoSetEnable = false;
                    break;
                case 40:
                    setMgtvFastMode(0);
                    mEnableDefaultFileStartTime = false;
                    mKeyInfoSetEnable = false;
                    break;
                case 31:
                case 32:
                case 33:
                    // Modes 31, 32 and 33 give fast modes 1, 2 and 3 through the remainder after
                    // dividing by 30.
                    setMgtvFastMode(type % 30);
                    break;
                // Mode 999 clears a static flag in MediaCodecHelp, which affects every view in the
                // process until a later call sets it again.
                case 999:
                    MediaCodecHelp.sH265Enable = false;
                    break;
                default:
                    defaultNetAddr();
                    break;
            }
        } else {
            defaultNetAddr();
        }

        if (timeoutInS > 0) {
            mAddrInfoTimeoutMs = timeoutInS * 1000;
        }

        mJavaDnsEnable = false;
    }

    /**
     * With family type 1 this also reopens the default config and may switch a VOD video to the
     * DNS cache mode.
     */
    private void defaultNetAddr() {
        if (mDnsFamilyType == 1) {
            mAddrInfoType = MgtvMediaPlayer.AddrinfoType.TYPE_ADDRINFO_DEFAULT;
            mOpenAddrDefaultConfig = true;

            updateVodDefaultDnsType();
        } else {
            mAddrInfoType = MgtvMediaPlayer.AddrinfoType.TYPE_ADDRINFO_DEFAULT;
        }
    }

    /**
     * Only VOD videos with the default config open get DNS caching, a fallback to Java DNS and the
     * load-data prepared-start mode.
     */
    private void updateVodDefaultDnsType() {
        if (mOpenAddrDefaultConfig && mReportParams != null && mReportParams.getVideoType() == ReportParams.VideoType.VOD) {
            mAddrInfoType = MgtvMediaPlayer.AddrinfoType.TYPE_DNS_CACHE;
            mBackJavaDns = true;
            mPrepared4StartMode = MgtvMediaPlayer.Prepared4StartMode.MODE_PREPARED4START_LOADDATA;
        }
    }

    /**
     * 获取当前的本地DNS解析模式
     */
    @Override
    public int getAddrInfoTypeInt() {
        // This returns the mode after the ad clamp, which can differ from the value the caller
        // passed.
        return mAddrInfoTypeInt;
    }

    /**
     * 设置起播位置
     *
     * @param posMs 毫秒时间
     */
    @Override
    public void setStartPosMs(int posMs) {
        // configImgoPlayer applies this to the next configured player; bindHolder also sets it
        // before rebuilding.
        mStartPosMs = posMs;
    }

    /**
     * 获取最后错误码
     */
    @Override
    public String getLastErrorTypeCode() {
        // This returns null when no player exists.
        return mMediaPlayer != null ? mMediaPlayer.getLastErrorTypeCode() : null;
    }

    /**
     * 获取flowdatastatistic对象
     */
    @Override
    public FlowDataStatistic getFlowDataStatistic() {
        // The object is shared with every player created by openVideo.
        return mFlowDataStatistic;
    }

    /**
     * 设置flowdatastatistic对象
     */
    @Override
    public void setFlowDataStatistic(FlowDataStatistic statistic) {
        mFlowDataStatistic = statistic;
    }

    /**
     * A positive size is applied at once to a live player and again to every player that
     * configImgoPlayer sets up.
     */
    @Override
    public void configDataCacheSizeKB(int maxSizeKB) {
        mDataCacheSizeKB = maxSizeKB;
        updateDataCacheSizeKB();
    }

    private void updateDataCacheSizeKB() {
        if (mDataCacheSizeKB > 0 && mMediaPlayer != null) {
            mMediaPlayer.configDSMemoryKeepSize(mDataCacheSizeKB, mDataCacheSizeKB);
        }
    }

    /**
     * This is applied at once when a player exists and is kept for later players.
     */
    @Override
    public void setSkipLoopFilter(MgtvMediaPlayer.SkipLoopFilterType type) {
        mSkipLoopFilterType = type;
        updateSkipLoopFilter();
    }

    @Override
    public void enableTsSkipError(boolean enable) {
        mEnableTsSkipError = enable;
    }

    @Override
    public boolean isTsSkipErrorEnable() {
        return mEnableTsSkipError;
    }

    private void updateSkipLoopFilter() {
        if (mMediaPlayer != null) {
            Logger2.debug(getLogTag(), "updateSkipLoopFilter:" + mSkipLoopFilterType);
            mMediaPlayer.setSkipLoopFilter(mSkipLoopFilterType);
        }
    }

    @Override
    public void setLastFrameRecovery(boolean enable) {
        mLastFrameRecovery = enable;
    }

    /**
     * The current render and enhance types are written into the new report params, because the
     * filter callback only updates params that already exist.
     */
    @Override
    public void setReportParams(ReportParams report) {
        mReportParams = report;
        if (mReportParams != null) {
            mReportParams.setRenderType(mRenderType);
            mReportParams.setEnhanceQualityType(mEnhanceQualityType);
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.setReportParams(mReportParams);
        }
    }

    @Override
    public void configTsNotSkip(boolean yes) {
        mTsNotSkip = yes;
    }

    @Override
    public void configLoadMaxRetryTime(int maxRetryTime) {
        mLoadMaxRetryTime = maxRetryTime;
    }

    @Override
    public void configWeakNetSpeed(int speedBps) {
        mWeakNetSpeed = speedBps;
    }

    @Override
    public void configWeakBufferTimeout(int timeoutMs) {
        mWeakBufferTimeoutMs = timeoutMs;
    }

    /**
     * UNSHARP_EDGE maps to 1, UNSHARP_EDGE_COMPARE to 2 and every other filter to 0. The choice is
     * stored so setRenderView reapplies it to rebuilt views.
     */
    @Override
    public void setRenderFilter(IVideoView.RenderFilter filter) {
        mRenderFilter = filter;
        int filterInfo = 0;
        switch (filter) {
            case UNSHARP_EDGE:
                filterInfo = 1;
                break;
            case UNSHARP_EDGE_COMPARE:
                filterInfo = 2;
                break;
            default:
                filterInfo = 0;
                break;
        }
        if (mRenderView != null) {
            mRenderView.setRenderFilter(filterInfo);
        }
    }

    @Override
    public IVideoView.RenderFilter getRenderFilter() {
        return mRenderFilter;
    }

    /**
     * Both flags are set here; they take effect when the next player is created and configured.
     */
    @Override
    public void setLiveMode(boolean isLive) {
        mIsLiveConfig = isLive;
        mEnableLiveMode = mIsLiveConfig;
    }

    @Override
    public void setLiveStartIndex(int value) {
        mLiveStartIndex = value;
    }

    /**
     * This only reaches the player in live mode.
     */
    @Override
    public void setLiveReopen() {
        if (mEnableLiveMode && mMediaPlayer != null) {
            mMediaPlayer.setLiveReopen();
        }
    }

    /**
     * Types 1 to 3 pick a specific native library; any other value uses the default one.
     */
    @Override
    public void nativeCrashTest(int type) {
        MgtvMediaPlayer.NativeSoType soType = MgtvMediaPlayer.NativeSoType.TYPE_NATIVESO_IMGOFFMPEG;
        switch (type) {
            case 1:
                soType = MgtvMediaPlayer.NativeSoType.TYPE_NATIVESO_IMGOHELP;
                break;
            case 2:
                soType = MgtvMediaPlayer.NativeSoType.TYPE_NATIVESO_IMGOMEDIAPLAYER;
                break;
            case 3:
                soType = MgtvMediaPlayer.NativeSoType.TYPE_NATIVESO_IMGODS;
                break;
        }

        if (mMediaPlayer != null) {
            mMediaPlayer.nativeCrashTest(soType);
        }
    }

    @Override
    public void setSurfaceHolderListener(IVideoView.SurfaceHolderListener l) {
        mSurfaceHolderListener = l;
    }

    /**
     * The paths are stored for players configured later and applied at once when a player exists.
     */
    @Override
    public void setM3u8Caches(String m3u8, String[] caches) {
        mCacheM3u8Path = m3u8;
        mCacheTsPaths = caches;
        if (mMediaPlayer != null) {
            mMediaPlayer.setM3u8Caches(mCacheM3u8Path, mCacheTsPaths);
        }
    }

    @Override
    public void enableM3u8Cache(boolean enable) {
        mCacheEnable = enable;
    }

    /**
     * The values are kept so configImgoPlayer can reapply them to later players.
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mLeftVolume = leftVolume;
        mRightVolume = rightVolume;
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public boolean isDataLoadPaused() {
        return mMediaPlayer != null ? mMediaPlayer.isLoadDataPaused() : false;
    }

    @Override
    public int getCurrentStatus() {
        return mCurrentState;
    }

    /**
     * The key combines an optional STACK- prefix, the report video type name, the view's hash code
     * and the render name, as in <type>-<hash>-surface. openVideo hands it to the player.
     */
    @Override
    public String getLogTagKey() {
        String typeName = ReportParams.getVideoTypeName(ReportParams.VideoType.NONE);
        if (mReportParams != null) {
            typeName = ReportParams.getVideoTypeName(mReportParams.getVideoType());
        }

        return (sAutoNativeStack ? "STACK-" : "") + typeName + "-" + hashCode() + "-" + getRenderViewName();
    }

    /**
     * Only type 1 is called surface; types 0 and 2 are both called texture.
     */
    public String getRenderViewName() {
        return mRenderViewType == 1 ? "surface" : "texture";
    }

    /**
     * The path is stored even without a player, so the record-start event can report it.
     */
    @Override
    public void startRecord(String file) {
        mRecordFilePath = file;
        if (null != mMediaPlayer) {
            mMediaPlayer.startRecVideo(file);
        }
    }

    @Override
    public void stopRecord() {
        if (null != mMediaPlayer) {
            mMediaPlayer.stopRecVideo();
        }
    }

    @Override
    public boolean isRecording() {
        return (mMediaPlayer != null)
                ? mMediaPlayer.isRecording() : false;
    }

    @Override
    public GifRecorder getGifRecorder() {
        return mGifRecorder;
    }

    /**
     * This wraps the key and class name, and it is recomputed on every call, so it follows changes
     * to the report params and render type.
     */
    @Override
    public String getLogTag() {
        return "[" + getLogTagKey() + "][" + getClass().getSimpleName() + "]";
    }

    /**
     * This takes effect at the next configImgoPlayer, and only for the core player.
     */
    @Override
    public void enableCoreStartPauseListen(boolean listen) {
        mUserEnableCoreStartPauseListen = listen;
    }

    /**
     * This is applied to the player only when openVideo creates it.
     */
    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mIsScreenOnWhilePlaying = screenOn;
    }

    // 开启FLAG_SECURE，禁止录屏
    @Override
    public void setSecure(boolean isSecure) {
        // The flag is stored so that setRenderView reapplies it to new render views.
        mIsSecure = isSecure;
        setSecureImpl(mIsSecure);
    }

    /**
     * Secure mode is applied only to SurfaceView render views on API 17 and higher; other views
     * ignore it.
     */
    private void setSecureImpl(boolean isSecure) {

        if (mRenderView != null
                && mRenderView.getView() instanceof SurfaceView
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Logger2.debug(getLogTag(), "setSecure " + isSecure);
            ((SurfaceView) mRenderView.getView()).setSecure(isSecure);
        }
    }

    @Override
    public View getRenderView() {
        return mRenderView != null ? mRenderView.getView() : null;
    }

    @Override
    public MgtvMediaPlayer.PlayerExtraInfo getPlayerExtraInfo() {
        return mMediaPlayer != null ? mMediaPlayer.getPlayerExtraInfo() : null;
    }

    /**
     * This is stored for rebuilt views and applied at once to the current one.
     */
    @Override
    public void setAspectRatio(int aspectRatio) {
        mAspectRatio = aspectRatio;
        if (mRenderView != null) {
            Logger2.debug(getLogTag(), "setAspectRatio:" + aspectRatio);
            mRenderView.setAspectRatio(aspectRatio);
        }
    }

    @Override
    public void setDisplayFloatRect(IMgtvRenderView.FloatRect rect) {
    }

    /**
     * Every state change notifies the update-status listener, which info event 2830 also calls, so
     * listeners may see several calls without any state change.
     */
    private void changeCurrentState(int state) {
        mCurrentState = state;
        Logger2.debug(getLogTag(), "changeCurrentState:" + state);

        if (null != mOnUpdateStatusListener) {
            mOnUpdateStatusListener.onUpdateStatus();
        }
    }
}
