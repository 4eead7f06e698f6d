/*
 * Hosts a timed trial of a streamed game inside a full-screen FrameLayout and drives it from first
 * data load to exit. The constructor builds the whole view tree in code (getLayoutView, initView).
 * The host then calls loadData, whose response feeds initData → initPlayData → initPlayInfo →
 * doPlay, and setData starts SWPlayEngine with a play bean. Engine callbacks (onFirstFrameDrew,
 * onPlayError, reconnect events) start the once-per-second countdown on mHandler, which sends
 * heartbeats, shows the download touch view and ends the trial when mLastTime reaches zero. Shared
 * state such as mBean, mLastTime, isPlay and the fullscreen flag (kept as the fullscreen button's
 * selected state) ties these paths together. Teardown always goes through destory, which runs once
 * and ends in realFinish calling OnPlayListener.onExit after the slide-out animation.
 */
package com.elbera.support.play.view;

import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ConfigurationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.target.ViewTarget;
import com.caldalor.player.coreview.PlayStatisticV2;
import com.caldalor.player.coreview.PlayerContainer;
import com.caldalor.player.coreview.SWPlayEngine;
import com.caldalor.player.coreview.SWPlayProperty;
import com.elbera.CopyR;
import com.elbera.advertises.AnimationUtil;
import com.elbera.frame.bean.ADAppBean;
import com.elbera.frame.bean.ADPlayGameBean;
import com.elbera.frame.log.ADAppLogUtil;
import com.elbera.frame.model.ADListModelImp;
import com.elbera.frame.parser.ADDataParser;
import com.elbera.frame.parser.ADEntityParser;
import com.elbera.frame.widgets.ADAttachView;
import com.elbera.frame.widgets.ADPlayDownloadView;
import com.elbera.frame.widgets.ADPlayFullDownloadView;
import com.elbera.support.log.bean.ADEventInfo;
import com.elbera.support.log.bean.ADPlayEventData;
import com.elbera.support.log.bean.ADPlayEventInfo;
import com.elbera.support.log.statistics.ADLog;
import com.elbera.support.log.util.ADLogHelper;
import com.elbera.support.log.util.ADPlayEventManager;
import com.elbera.support.log.util.ADPlayUploadLogAgent;
import com.elbera.support.net.ADNetworkStatus;
import com.elbera.support.net.ADParams;
import com.elbera.support.net.response.ADResponseHelper;
import com.elbera.support.net.response.OnADDataResponseListener;
import com.elbera.support.play.OnADPlayListener;
import com.elbera.support.play.OnADPlayPropertyChangedListener;
import com.elbera.support.play.OnADPlayRealTimeListener;
import com.elbera.support.play.SoftKeyBoardForViewListener;
import com.elbera.support.play.bean.ADPlayBean;
import com.elbera.support.play.bean.ADPlayConfigBean;
import com.elbera.support.play.bean.ADPlayOptBean;
import com.elbera.support.play.contract.ADPlayContract;
import com.elbera.support.play.imps.ADPlayPresenterImp;
import com.elbera.support.play.widgets.ADPlayErrorView;
import com.elbera.support.play.widgets.ADPlayTouchView;
import com.elbera.support.play.widgets.barrage.ADBarrageView;
import com.elbera.support.ui.abs.bean.ADAbsBean;
import com.elbera.support.ui.abs.ui.ADBaseDialogView;
import com.elbera.support.ui.abs.ui.IADBaseDialog;
import com.elbera.support.ui.helper.ADMessageHelper;
import com.elbera.support.ui.widgets.ADLoadingPlayView;
import com.elbera.support.ui.widgets.ADPlayGuideImageView;
import com.elbera.support.ui.widgets.FrameLayoutWithHole;
import com.elbera.support.util.ADImageLoadUtil;
import com.elbera.support.util.ADPackageUtil;
import com.elbera.support.util.ADSPUtil;
import com.elbera.support.util.ADSystemUtil;
import com.elbera.support.util.ADUiUtil;
import com.elbera.support.util.ADUtil;
import com.elbera.support.util.AssetsTool;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Semaphore;

import org.json.JSONException;
import org.json.JSONObject;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

/**
 * Implements the engine's play, property and real-time listeners, the presenter's view contract
 * and the download callbacks of the error and touch widgets. The engine, the presenter and the
 * child widgets all report back into this one object, which owns all UI state.
 */
public class LivePlayView extends FrameLayout implements View.OnTouchListener,
        OnADPlayListener, OnADPlayPropertyChangedListener, OnADPlayRealTimeListener,
        ADPlayContract.PlayView, ADPlayErrorView.OnDownloadClickListener, ADPlayTouchView.OnDownloadClickListener {

    /**
     * Action names passed as the action argument of OnPlayListener.onRuntimeLog, one per lifecycle
     * point: for example ACTION_SHOW_VIEW from initData, ACTION_CP_SUCCUSS from setData,
     * ACTION_ENTER_TRY_PLAY_SUCCESS after the first frame, ACTION_CP_CLOSE when the user leaves.
     */
    public static final String ACTION_SHOW_VIEW = "show_view";
    public static final String ACTION_PLAY_TIME = "try_play_time";
    public static final String ACTION_PLAY_TIME_REMAIN = "try_play_time_remain";
    public static final String ACTION_USER_DOWNLOAD = "try_play_end_download_click";
    public static final String ACTION_AUTO_DOWNLOAD = "auto_download";
    public static final String ACTION_CP_FAILED = "cp_failed";
    public static final String ACTION_CP_SUCCUSS = "cp_success";
    public static final String ACTION_CP_CLOSE = "cp_close";
    public static final String ACTION_ENTER_TRY_PLAY_SUCCESS = "enter_try_play_success";
    public static final String ACTION_ENTER_TRY_PLAY_FAILED = "enter_try_play_failed";
    public static final String ACTION_LOAD_RES_FAILED = "load_resource_failed";

    /**
     * Each view is created in getLayoutView, and its paired LayoutParams field holds the very
     * object the view owns. refresetViewTree and the fullscreen methods change these fields in
     * place, and the next layout pass or requestLayout applies the change.
     */
    private RelativeLayout mFrameView;
    private RelativeLayout mBodyView;
    private ImageView mLeftImage;
    private RelativeLayout.LayoutParams mLeftLayoutParams;
    private ImageView mRightImage;
    private RelativeLayout.LayoutParams mRightLayoutParams;
    private RelativeLayout mContainerView;
    private RelativeLayout.LayoutParams mContainerViewLayoutParams;
    private ImageView mHeaderLogo;
    private RelativeLayout.LayoutParams mHeaderLogoLayoutParams;
    private RelativeLayout mPlayView;
    private RelativeLayout.LayoutParams mPlayViewLayoutParams;
    private RelativeLayout.LayoutParams mContentViewLayoutParams;
    private ADLoadingPlayView mLoadingView;
    private RelativeLayout.LayoutParams mLoadingViewLayoutParams;
    private ADPlayErrorView mPlayErrorView;
    private RelativeLayout.LayoutParams mPlayErrorViewLayoutParams;
    private RelativeLayout mTouchMenu;
    private RelativeLayout.LayoutParams mTouchMenuLayoutParams;
    private ADPlayTouchView mTouchView;

    private RelativeLayout mGuideView;
    private RelativeLayout.LayoutParams mGuideViewLayoutParams;
    private ADPlayGuideImageView mGuideImage;
    private RelativeLayout.LayoutParams mGuideImageLayoutParams;

    private ADPlayGuideImageView mCustomeGuideImage;
    private RelativeLayout.LayoutParams mCustomeGuideImageLayoutParams;
    private FrameLayoutWithHole hole;
    private TextView mGuideTitle;
    private RelativeLayout.LayoutParams mGuideTitleLayoutParams;
    private RelativeLayout mConverView;
    private RelativeLayout.LayoutParams mConverViewLayoutParams;
    private RelativeLayout mConverContentView;
    private RelativeLayout.LayoutParams mConverContentViewLayoutParams;
    private ADPlayDownloadView mDownload;
    private RelativeLayout.LayoutParams mDownloadLayoutParams;
    private RelativeLayout mOperationView;
    private RelativeLayout.LayoutParams mOperationViewLayoutParams;
    private RelativeLayout mOperFullScreenMenuView;
    private RelativeLayout.LayoutParams mOperFullScreenMenuViewLayoutParams;
    private ADAttachView mOperFullScreenView;
    private RelativeLayout.LayoutParams mOperFullScreenViewLayoutParams;
    private ImageView mTipsImageView;
    private RelativeLayout.LayoutParams mTipsImageViewLayoutParams;
    private TextView mTipsTextView;
    private RelativeLayout.LayoutParams mTipsTextViewLayoutParams;
    /**
     * Out-animators are created by the exit helpers called from finishAndShowOutAnimation and are
     * cancelled and cleared in realFinish.
     */
    private ObjectAnimator mDownloadOutAnimatorY;
    private ObjectAnimator mDownloadOutAnimatorX;
    private ObjectAnimator mOperationViewOutAnimator;
    private ADPlayFullDownloadView mDownLoadBtnView;
    private RelativeLayout.LayoutParams mDownLoadButtonLayoutParams;
    private RelativeLayout mBarrageOptView;
    private RelativeLayout.LayoutParams mBarrageOptViewLayoutParams;
    private EditText mBarrageEditView;
    private RelativeLayout.LayoutParams mBarrageEditViewLayoutParams;
    private TextView mBarrageButtonView;
    private RelativeLayout.LayoutParams mBarrageButtonViewLayoutParams;
    private PlayerContainer mPlayerContainer;
    private RelativeLayout.LayoutParams mCloseLayoutParams;
    private ImageView mClose;

    private ImageView mFullscreenView;
    private TextView mFullScreenTitle;
    private RelativeLayout.LayoutParams mFullscreenLayoutParams;
    private RelativeLayout.LayoutParams mFullscreenTitleLayoutParams;

    private ImageView mLikeView;
    private TextView mLikeTitle;
    private RelativeLayout.LayoutParams mLikeViewLayoutParams;
    private RelativeLayout.LayoutParams mLikeTitleLayoutParams;

    private ImageView mCommentView;
    private TextView mCommentTitle;
    private RelativeLayout.LayoutParams mCommentViewLayoutParams;
    private RelativeLayout.LayoutParams mCommentTitleLayoutParams;

    private ImageView mWriteCommentView;
    private TextView mWriteCommentTitle;
    private RelativeLayout.LayoutParams mWriteCommentViewLayoutParams;
    private RelativeLayout.LayoutParams mWriteCommentTitleLayoutParams;

    private ObjectAnimator mOperationViewAnimator;

    /**
     * Static, so it is shared by every instance: the constructor sets it and realFinish clears it,
     * and a newer instance overwrites what an older one set.
     */
    public static Context sResourceContext;
    /**
     * Length of one countdown tick. mTimeRun subtracts it from mLastTime and checkTime adds it to
     * currentTime, matching the 1000 ms delay posted in startTimeCounter.
     */
    private static final long TIME_COUNTER_DURATION = 1000;
    /**
     * Fallbacks returned by getFps, getGop and getBitrate when no default play config exists. A
     * null config makes getBitrate return 1, which is above zero, so setData takes the setBitrate
     * path rather than the quality-level path.
     */
    public static final int DEFAULT_FPS = 20;
    public static final int DEFAULT_GOP = -1;
    public static final int DEFAULT_BRIRATE = 1;
    private int contentViewWidth;
    private int contentViewHeight;
    /**
     * Sleep time of the barrage thread between two items: 1000 ms in landscape and 1500 ms
     * otherwise, recomputed in onConfigurationChanged.
     */
    private int mBarragePeroidTime = 1000;
    /**
     * Remaining trial time in milliseconds, lowered by 1000 per tick. mOrignLastTime keeps the
     * starting value, so a trial of 120 s starts both at 120000, and the elapsed time is their
     * difference.
     */
    private long mLastTime;
    private long mOrignLastTime;
    private int mType;
    private CountDownTimer timer;
    private ADAppBean mBean;
    private String mId;
    private ObjectAnimator mOutAnimator;
    private CPlayInfo mCPlayInfo;
    private WifiReceiver mWifiReceiver;
    private boolean isAutoChangeNet;
    private String mPackageName;
    private String mCuid;
    /**
     * Created with the no-argument Handler constructor, so it posts to the looper of the thread
     * that builds this view.
     */
    private DownloadHandler mDownloadHandler = new DownloadHandler();
    /**
     * Set by the global layout listener from setNavigationListener when the root view spans the
     * full real screen size; resetViewTree then subtracts the bottom navigation bar height from
     * that dimension.
     */
    private boolean isNavigationHiden;
    private int mScreenHeight;
    private int mScreenWidth;
    private boolean isDisConnected;
    private String mPadCode;
    private String mControlIp;
    private String mControlCode;
    /**
     * Retry count from the latest onPlayReconnectStart, reset to 0 by onPlayReconnectSuccess and
     * initPlayData, and attached to every play event log.
     */
    private int mReconnectRetryCount;
    private boolean mPlayVideoReceived;
    /**
     * Exit code reported with event 1019 in doFinish. The code here sets 1 on back press, 3 when
     * trial time is missing or spent, 5 on a play error, 6 on the close button, and 0 in
     * initPlayData.
     */
    private int mExitState;
    private String mSessionId;
    private int mControlPort;
    private String mPlayId;
    /**
     * Replaced in setData by the bean's info list; getDefaultConfig scans it for the entry flagged
     * as default.
     */
    private List<ADAbsBean> playConfigs = new ArrayList<>();
    /**
     * Seconds of play counted by startTimeCounter. It is matched against mPlayReportTime for
     * interim statistics and sent once more by stopPlayNew.
     */
    private int mPlayDuration;
    /**
     * Stays -1 until the first onConfigurationChanged. -1 never equals a Configuration
     * orientation, so the first call always runs resetViewTree, and sendLogEvent reports -1 as
     * landscape.
     */
    private int mOrientation = -1;
    SWPlayEngine mPlayEngine;
    private OrientationChangeListener mOrientationChangeListener;
    /**
     * Wall-clock milliseconds when doPlay asked the presenter for play data; onFirstFrameDrew logs
     * the load time from it when it is above zero.
     */
    private long startLoadTime;
    /**
     * Start of the stay, in seconds, set in initView; destory logs the stop time minus this value.
     */
    private long playStayTime;
    /**
     * Creation time in milliseconds; every onRuntimeLog call reports its duration relative to this
     * value.
     */
    private long mCreateTime;

    /**
     * Returns the last orientation seen by onConfigurationChanged, or -1 before the first one.
     */
    public int getOrientation() {
        return mOrientation;
    }

    /**
     * Lets the host change the Activity's requested orientation when onResolutionLevelChanged
     * decides between portrait and landscape.
     */
    public interface OrientationChangeListener {
        void onRequestedOrientation(int orientation);
    }

    /**
     * The caller must pass the play info and a resource context. The asset path and the failure
     * listener are set before the views are built, because the layout pass set off by
     * setNavigationListener runs refresetViewTree, which loads images through AssetsTool.
     */
    public LivePlayView(@NonNull Context context, CPlayInfo cPlayInfo, Context resourceContext, String resourcePath) {
        super(context);
        try {
            // Makes Glide keep its request tag under this id instead of the plain view tag. The
            // empty catch swallows the exception Glide throws when the id was already set or a tag
            // already used, as happens for a second instance.
            ViewTarget.setTagId(CopyR.id.id_adsdk_glide_tag);
        } catch (Exception e) {
        }
        sResourceContext = resourceContext;
        AssetsTool.setResourcePath(resourcePath);
        // Reports each asset that AssetsTool fails to load as ACTION_LOAD_RES_FAILED. The null
        // check covers a callback that fires before mCPlayInfo is assigned below.
        AssetsTool.setLoadResourceFailedListener(new AssetsTool.LoadResourceFailedListener() {
            @Override
            public void onLoadResourceFailed(String resourceName) {
                if (mOnPlayListener != null) {
                    mOnPlayListener.onRuntimeLog(mCPlayInfo == null ? "" : mCPlayInfo.getInfo(), ACTION_LOAD_RES_FAILED, false, 0, null, resourceName, null);
                }
            }
        });

        this.mCPlayInfo = cPlayInfo;
        // mOrientation still holds -1 here, so this always yields 1500 until
        // onConfigurationChanged sets a real orientation.
        this.mBarragePeroidTime = mOrientation == Configuration.ORIENTATION_LANDSCAPE ? 1000 : 1500;

        mCreateTime = System.currentTimeMillis();

        // The tree must exist before initView, which attaches listeners to the views created by
        // getLayoutView.
        addView(getLayoutView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        initView();
    }

    /**
     * Only an ADPlayBean is handled; any other type is ignored. With no positive trial time it
     * shows error type 3 and starts no engine. Otherwise it arms the countdown values, builds
     * SWPlayProperty from the default config and starts SWPlayEngine.
     */
    public void setData(ADAbsBean info) {
        if (info instanceof ADPlayBean) {
            ADPlayBean adPlayBean = (ADPlayBean) info;
            mPadCode = adPlayBean.getPadCode();
            mPackageName = adPlayBean.getPackageName();
            // The report marks change only when the bean supplies its own array; otherwise the
            // default 15/30/60 seconds stay.
            if (adPlayBean != null && adPlayBean.getPlayReportTime() != null)
                mPlayReportTime = adPlayBean.getPlayReportTime();
            // 如果没有试玩时长，则不启动试玩
            if (adPlayBean.getTryPlayTime() <= 0) {
                // Exit code 3 here so that a later doFinish reports the same code as a trial whose
                // time ran out.
                mExitState = 3;
                // Passing this makes the error view's download button and tip call back into
                // onErrorDownloadButtonClick and onErrorDownloadTipClick.
                mPlayErrorView.setErrorType(3, isFullscreen(), this);
                if (isFullscreen())
                    mOperationView.setVisibility(View.GONE);
                if (mOnPlayListener != null) {
                    mOnPlayListener.onRuntimeLog(mCPlayInfo.getInfo(), ACTION_CP_SUCCUSS,
                            false, System.currentTimeMillis() - mCreateTime, mSessionId, "没有试玩时长", "");
                }
            } else {
                // A new session restarts the second counter used for the statistic report marks.
                mPlayDuration = 0;
                handlePlayTime(adPlayBean);
                playConfigs = adPlayBean.getInfos();
                // May be null when no config is flagged as default; each getter below then falls
                // back to its own default.
                ADPlayConfigBean playConfigBean = getDefaultConfig();

                mPlayEngine = new SWPlayEngine();
                mPlayEngine.setPlayerContainer(mPlayerContainer);
                mPlayEngine.setPlayListener(this);
                mPlayEngine.setPlayPropertyChangedListener(this);
                mPlayEngine.setPlayRealTimeListener(this);
                SWPlayProperty sWPlayProperty = new SWPlayProperty();
                // Chooses between a fixed bitrate and a quality level. A null config gives 1, so
                // setBitrate(1) runs; a config whose bitrate is 0 makes the engine use
                // getCurrentQuality instead.
                int bitrate = getBitrate(playConfigBean);
                if (bitrate > 0) {
                    sWPlayProperty.setBitrate(bitrate);
                } else {
                    sWPlayProperty.setQualityLevel(getCurrentQuality());
                }
                sWPlayProperty.setEnableAudio(isAudio(playConfigBean));
                sWPlayProperty.setEncodeType(getEncodeType(playConfigBean));
                sWPlayProperty.setResolutionLevel(getResolution(playConfigBean));
                sWPlayProperty.setFps(getFps(playConfigBean));
                sWPlayProperty.setMaxIdr(getGop(playConfigBean));
                sWPlayProperty.setEnableShowDelay(true);
                sWPlayProperty.setEnableAVDetail(true);

                // Play starts before the play JSON is parsed, so a malformed string still starts
                // the engine but leaves mControlCode, mControlIp, mControlPort and mSessionId as
                // they were, and skips the event manager init.
                mPlayEngine.startPlay(getPkg(), adPlayBean.getPlay(), sWPlayProperty);

                try {
                    JSONObject playJson = new JSONObject(adPlayBean.getPlay());

                    // Only the first controlList entry and its first controlInfoList entry are
                    // used. getString and getJSONArray throw JSONException when a key is missing,
                    // and getJSONObject(0) throws on an empty array, so any of these skips to the
                    // catch.
                    JSONObject controlListJson = playJson.getJSONArray("controlList").getJSONObject(0);
                    mControlCode = controlListJson.getString("controlCode");

                    JSONObject controlInfoListJson = controlListJson.getJSONArray("controlInfoList").getJSONObject(0);
                    mControlIp = controlInfoListJson.getString("controlIp");
                    // optInt and optString return 0 and an empty string when the key is absent, so
                    // a missing port or session id does not abort parsing.
                    mControlPort = controlInfoListJson.optInt("controlPort");
                    mSessionId = playJson.optString("sessionId");

                    ADPlayEventManager.get(getContext()).init(mControlCode, mControlIp, mControlPort, mSessionId, mPlayId, mPadCode, mPackageName);
                } catch (JSONException e) {

                    e.printStackTrace();
                }

                // Event 1013 and the success report are sent whether or not the JSON parse
                // succeeded.
                ADPlayEventManager.get(getContext()).addPlayEventLog(1013);
                if (mOnPlayListener != null) {
                    mOnPlayListener.onRuntimeLog(mCPlayInfo.getInfo(), ACTION_CP_SUCCUSS, true,
                            System.currentTimeMillis() - mCreateTime, mSessionId, "", "");
                }
            }
        }
    }

    /**
     * Play seconds at which an interim statistic upload is sent; setData replaces the array when
     * the bean carries its own.
     */
    private int[] mPlayReportTime = new int[]{15, 30, 60};

    /**
     * Uploads once when duration exactly equals a mark, so a duration of 30 with marks 15/30/60
     * sends one event. The return stops the scan, so a mark listed twice still sends only once per
     * call.
     */
    private void checkPlayStatisticReport(int duration) {
        if (mPlayReportTime != null) {
            for (int report : mPlayReportTime) {
                if (report == duration) {
                    sendLogEvent(getContext(), duration, mOrientation);
                    return;
                }
            }
        }
    }

    /**
     * Returns the first ADPlayConfigBean flagged as default, or null when the list is null, empty
     * or has no flagged entry; other bean types in the list are skipped.
     */
    private ADPlayConfigBean getDefaultConfig() {
        if (playConfigs != null && playConfigs.size() > 0) {
            for (int i = 0; i < playConfigs.size(); i++) {
                ADAbsBean adAbsBean = playConfigs.get(i);
                if (adAbsBean instanceof ADPlayConfigBean) {
                    ADPlayConfigBean adPlayConfigBean = (ADPlayConfigBean) adAbsBean;
                    if (adPlayConfigBean.getPlayConfDefault())
                        return adPlayConfigBean;
                }
            }
        }
        return null;
    }

    /**
     * 分辨率
     */
    @Override
    public int getResolution(ADPlayConfigBean playConfigBean) {
        // Falls back to 0 when there is no default config.
        return playConfigBean != null ? playConfigBean.getPlayConfResolution() : 0;
    }

    /**
     * 码率
     */
    @Override
    public int getBitrate(ADPlayConfigBean playConfigBean) {
        // A null config gives DEFAULT_BRIRATE, which is 1.
        return playConfigBean != null ? playConfigBean.getPlayConfBitrate() : DEFAULT_BRIRATE;
    }

    /**
     * 音频
     */
    @Override
    public boolean isAudio(ADPlayConfigBean playConfigBean) {
        // Audio stays on when there is no default config.
        return playConfigBean != null ? playConfigBean.getPlayConfAudio() : true;
    }

    /**
     * 片段大小
     */
    @Override
    public int getGop(ADPlayConfigBean playConfigBean) {
        // A gop of 0 in the config counts as unset, so both a null config and a config gop of 0
        // give DEFAULT_GOP, which is -1.
        int gop = DEFAULT_GOP;
        if (playConfigBean != null && playConfigBean.getPlayConfGop() != 0)
            gop = playConfigBean.getPlayConfGop();
        return gop;
    }

    /**
     * 帧数
     */
    @Override
    public int getFps(ADPlayConfigBean playConfigBean) {
        // A null config gives DEFAULT_FPS, which is 20.
        return playConfigBean != null ? playConfigBean.getPlayConfMaxFps() : DEFAULT_FPS;
    }

    /**
     * 编码类型
     */
    @Override
    public int getEncodeType(ADPlayConfigBean playConfigBean) {
        // Falls back to encode type 0 when there is no default config.
        return playConfigBean != null ? playConfigBean.getPlayConfEncodeType() : 0;
    }

    /**
     * Called by WifiReceiver on connectivity changes; it only shows a toast, and only when the
     * mobile network is connected.
     */
    public void checkNet() {
        if (ADNetworkStatus.getInstance(getContext()).isMobileConnected()) {
            showMsg("已切换到移动网络");
        }
    }

    /**
     * Runs after loadData's response, whether or not parsing succeeded. There are three exits: no
     * bean shows error type 7, an unsupported device shows type 6, and otherwise the play flow
     * starts. Each exit logs its event and reports ACTION_SHOW_VIEW with the matching success
     * flag.
     */
    public void initData() {
        if (mBean == null) {
            mPlayErrorView.setErrorType(7, isFullscreen(), null);
            ADPlayEventManager.get(getContext()).addPlayEventLog(1002, -2, -2, 1110, "数据为空", 0, mReconnectRetryCount,
                    mPlayVideoReceived, mAdType, getMId());
            if (mOnPlayListener != null) {
                mOnPlayListener.onRuntimeLog(mCPlayInfo.getInfo(), ACTION_SHOW_VIEW, false, System.currentTimeMillis() - mCreateTime, mSessionId, "data is null", "");
            }
        } else if (!isSupport()) {
            // In fullscreen the operations panel is hidden as well, so it does not sit over the
            // error screen.
            mPlayErrorView.setErrorType(6, isFullscreen(), this);
            if (isFullscreen())
                mOperationView.setVisibility(View.GONE);
            ADPlayEventManager.get(getContext()).addPlayEventLog(1002, -2, -2, 1111, "不支持试玩", 0, mReconnectRetryCount,
                    mPlayVideoReceived, mAdType, getMId());
            if (mOnPlayListener != null) {
                mOnPlayListener.onRuntimeLog(mCPlayInfo.getInfo(), ACTION_SHOW_VIEW, false, System.currentTimeMillis() - mCreateTime, mSessionId, "not support play", "");
            }
        } else {
            // mId must be set before the event manager init, since getMId supplies its id
            // argument.
            mId = mBean.getAppId();
            ADPlayEventManager.get(getContext()).init(getType(), getFrom(), getMId(), getPkg(), mBean.getTitle());
            ADPlayEventManager.get(getContext()).addPlayEventLog(1001);
            if (mOnPlayListener != null) {
                mOnPlayListener.onRuntimeLog(mCPlayInfo.getInfo(), ACTION_SHOW_VIEW, true, System.currentTimeMillis() - mCreateTime, mSessionId, "", "");
            }
            ADAppLogUtil.addViewLog(getContext(), -3001, getFrom(), "", mBean.getSubjectId(), mBean.getAppId(), mBean.getDetailId(), mBean.getSourceType(), mAdType);
            ADImageLoadUtil.getInstance(getContext()).loadImage(mBean.getPlayLogo(), mHeaderLogo);
            mLoadingView.setInfo(mBean);
            // A 20 s loading timeout. stopLoading, showConnectErrorDialog, onPlayReconnectStart,
            // onPlayReconnectSuccess, onPlayError and destory all remove it; otherwise it replaces
            // the loading view with error type 4.
            if (mHandler != null)
                mHandler.postDelayed(mLoadingTimeOutRunnable, 20 * 1000);
            // initPlayData may finish the view right away when the app is already installed;
            // initLike still runs after it.
            initPlayData();
            initLike();
        }
    }

    /**
     * Fires only if nothing has cancelled it within 20 s. It hides loading, shows error type 4 and
     * writes a crash log entry.
     */
    private Runnable mLoadingTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            mLoadingView.setVisibility(View.GONE);
            mPlayErrorView.setErrorType(4, isFullscreen(), LivePlayView.this);
            ADLogHelper.addCrashLog(getContext(), 211, mType, mFrom, "", 5, "连接Loading超时");
        }
    };

    /**
     * The presenter is created lazily, so it exists before loadLike asks it for the like state.
     */
    public void initLike() {
        initPresenter();
        mPlay.loadLike();
    }

    /**
     * Converts trial seconds to milliseconds; the 1000L keeps the product a long, so 300 s gives
     * 300000 without int overflow.
     */
    private void handlePlayTime(ADPlayBean adPlayBean) {
        mLastTime = adPlayBean.getTryPlayTime() * 1000L;
        mOrignLastTime = mLastTime;
    }

    private ADPlayPresenterImp mPlay;

    /**
     * Lazy and idempotent. Every path that uses mPlay calls it first, so the order of initLike,
     * doPlay, checkTime and stopPlay does not matter.
     */
    private void initPresenter() {
        if (mPlay == null) {
            mPlay = new ADPlayPresenterImp().onCreate(this);
        }
    }

    private OnPlayListener mOnPlayListener;

    public void setOnPlayListener(OnPlayListener listener) {
        mOnPlayListener = listener;
    }

    /**
     * Guards destory so teardown runs only once even when several exit paths fire.
     */
    private boolean isDestroy;
    /**
     * Milliseconds since the last heartbeat, advanced by checkTime.
     */
    private int currentTime;

    /**
     * Runs once per tick after mLastTime was lowered. Every 60 ticks (60000 ms) it resets and
     * sends a heartbeat through the presenter. The touch view appears on the tick where the
     * elapsed time equals mShowDownloadTime. For example, with a 120000 ms trial and a 30000 ms
     * show time it fires when mLastTime reaches 90000, after 30 ticks. A show time of 0, or one
     * that is not a whole number of seconds, never matches.
     */
    private void checkTime() {
        currentTime += TIME_COUNTER_DURATION;
        if (currentTime >= 60 * 1000) {
            currentTime = 0;
            initPresenter();
            mPlay.connectHert();
        }
        if ((mOrignLastTime - mShowDownloadTime) == mLastTime) {
            checkShowTouchView();
        }
    }

    /**
     * Acts only after the first frame has been drawn. Download states 1 and 4 remove and hide the
     * touch menu; any other state shows it.
     */
    private void checkShowTouchView() {
        if (isPlay) {
            // 显示触摸View
            switch (mBean.getDownState()) {
                case 1:
                case 4:
                    mTouchMenu.removeAllViews();
                    mTouchMenu.setVisibility(View.GONE);
                    break;
                default:
                    mTouchMenu.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * One countdown tick on the main handler. It lowers the remaining time, runs the heartbeat and
     * touch-view checks, then lets startTimeCounter either schedule the next tick or end the
     * trial.
     */
    private Runnable mTimeRun = new Runnable() {
        @Override
        public void run() {
            mLastTime -= TIME_COUNTER_DURATION;
            checkTime();
            startTimeCounter();
        }
    };
    private static final String TAG = LivePlayView.class.getSimpleName();

    /**
     * 初始化播放数据
     */
    private void initPlayData() {
        // Depends on the native library loaded in the static block. On success it resets the
        // per-session flags, starts the barrage thread and continues to initPlayInfo. On failure
        // it fills the error view with the game info and shows error type 5.
        if (sIsLoadSo) {
            isAutoChangeNet = false;
            isAutoChangeNet = false;
            mPlayVideoReceived = false;
            mReconnectRetryCount = 0;
            mExitState = 0;
            initBarrage();
            initPlayInfo();
        } else {
            initGameInfo();
            ADPlayEventManager.get(getContext()).addPlayEventLog(1002, -2, -2, 1112, "PlaySdk初始化失败", 0, mReconnectRetryCount,
                    mPlayVideoReceived, mAdType, getMId());
            mPlayErrorView.setErrorType(5, isFullscreen(), this);
            if (mOnPlayListener != null) {
                mOnPlayListener.onRuntimeLog(mCPlayInfo.getInfo(), ACTION_CP_FAILED, true, System.currentTimeMillis() - mCreateTime, mSessionId, "init playSdk failed", "");
            }

            if (isFullscreen())
                mOperationView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows loading, logs event 1003, makes the barrage visible, records startLoadTime and asks
     * the presenter to load play data from the bean's play info JSON.
     */
    @Override
    public void doPlay() {
        startLoading();
        initPresenter();
        ADPlayEventManager.get(getContext()).addPlayEventLog(1003, -100, -100, -100, "", 0, mReconnectRetryCount,
                mPlayVideoReceived, mAdType, getMId());
        startBarrage();
        startLoadTime = System.currentTimeMillis();
        mPlay.loadNativeData(mBean.getPlayInfoJson());
    }

    @Override
    public void doDownload() {
    }

    private long mShowDownloadTime;

    @Override
    public String getCuid() {
        return mCuid;
    }

    /**
     * If the target app is already installed, play is skipped: the host gets onActiveApp, a toast
     * is shown, event 1113 is logged and the view finishes. Otherwise the game info is applied and
     * play starts.
     */
    @Override
    public void initPlayInfo() {
        if (ADPackageUtil.isInstalledApk(getContext(), mBean.getPackageName())) {
            if (mOnPlayListener != null) {
                mOnPlayListener.onActiveApp(mCPlayInfo.getInfo());
            }
            Toast.makeText(getContext(), "已安装该软件，直接打开", Toast.LENGTH_SHORT).show();
            ADPlayEventManager.get(getContext()).addPlayEventLog(1002, -2, -2, 1113, "游戏已安装", 0, mReconnectRetryCount,
                    mPlayVideoReceived, mAdType, getMId());
            doFinish();
        } else {
            initGameInfo();
            doPlay();
        }
    }

    /**
     * Feeds the bean into the error view and the touch view and takes the barrage list from it; a
     * null or empty list turns barrage display off. mShowDownloadTime is set only when the play
     * info is an ADPlayGameBean; otherwise it stays 0 and checkTime never shows the touch view.
     */
    public void initGameInfo() {
        ADAppBean appBean = mBean;
        mPlayErrorView.setData(appBean);
        mTouchView.setIcon(appBean.getFloatLogo());
        android.util.Log.d("appbean", "floatUrl:" + appBean.getFloatLogo() + "  playlogo:" + appBean.getPlayLogo());
        BARRAGES = appBean.getBarrages();
        if (BARRAGES == null || BARRAGES.size() <= 0) {
            isShowBarrage = false;
        }

        ADAbsBean obj = appBean.getPlayInfo();
        if (obj instanceof ADPlayGameBean) {
            ADPlayGameBean playGameBean = (ADPlayGameBean) obj;
            // 毫秒
            mShowDownloadTime = playGameBean.getPlayShowDownloadTime() * 1000L;
        }
    }

    /**
     * Creates every widget, gives the ids used as anchors by RelativeLayout rules, sets default
     * params, caches the params and builds the hierarchy. The frame holds the body, the barrage
     * input bar and the dialog. The body holds the side images, the play area, the container with
     * cover, logo and download button, the barrage, the close button and both operation panels.
     * The play area stacks the player, loading, error, touch menu and guide.
     */
    public View getLayoutView() {
        mFrameView = new RelativeLayout(getContext());
        mBodyView = new RelativeLayout(getContext());
        mLeftImage = new ImageView(getContext());
        mRightImage = new ImageView(getContext());
        mContainerView = new RelativeLayout(getContext());
        mHeaderLogo = new ImageView(getContext());
        mPlayView = new RelativeLayout(getContext());
        mPlayerContainer = new PlayerContainer(getContext());
        mLoadingView = new ADLoadingPlayView(getContext());
        mPlayErrorView = new ADPlayErrorView(getContext());
        mTouchMenu = new RelativeLayout(getContext());
        mTouchView = new ADPlayTouchView(getContext());
        mGuideView = new RelativeLayout(getContext());
        mGuideImage = new ADPlayGuideImageView(getContext());
        mCustomeGuideImage = new ADPlayGuideImageView(getContext());
        mGuideTitle = new TextView(getContext());
        mConverView = new RelativeLayout(getContext());
        mConverContentView = new RelativeLayout(getContext());
        mOperationView = new RelativeLayout(getContext());
        mOperFullScreenView = new ADAttachView(getContext());
        mOperFullScreenMenuView = new RelativeLayout(getContext());
        mDownload = new ADPlayDownloadView(getContext());
        mBarrageView = new ADBarrageView(getContext());
        mClose = new ImageView(getContext());
        mFullscreenView = new ImageView(getContext());
        mFullScreenTitle = new TextView(getContext());
        mLikeView = new ImageView(getContext());
        mLikeTitle = new TextView(getContext());
        mCommentView = new ImageView(getContext());
        mCommentTitle = new TextView(getContext());
        mWriteCommentView = new ImageView(getContext());
        mWriteCommentTitle = new TextView(getContext());
        mBarrageOptView = new RelativeLayout(getContext());
        mBarrageEditView = new EditText(getContext());
        mBarrageButtonView = new TextView(getContext());
        mDownLoadBtnView = new ADPlayFullDownloadView(getContext());
        mTipsImageView = new ImageView(getContext());
        mTipsTextView = new TextView(getContext());
        mOperationView.setId(CopyR.id.rl_adsdk_opertion_view);
        mContainerView.setId(CopyR.id.layout_container);
        mPlayView.setId(CopyR.id.layout_content);
        mHeaderLogo.setId(CopyR.id.iv_ad_play_header_logo);
        mPlayerContainer.setId(CopyR.id.content);
        mGuideImage.setId(CopyR.id.iv_ad_play_guideimage);
        mCustomeGuideImage.setId(CopyR.id.iv_ad_play_cusguideimage);
        mFullscreenView.setId(CopyR.id.iv_adsdk_play_fullscreen);
        mFullScreenTitle.setId(CopyR.id.tv_adsdk_play_fullscreen);
        mLikeView.setId(CopyR.id.iv_adsdk_play_like);
        mLikeTitle.setId(CopyR.id.tv_adsdk_play_like);
        mCommentView.setId(CopyR.id.iv_adsdk_play_comment);
        mCommentTitle.setId(CopyR.id.tv_adsdk_play_comment);
        mConverView.setId(CopyR.id.layout_conver);
        mWriteCommentView.setId(CopyR.id.iv_adsdk_play_writecomment);
        mWriteCommentTitle.setId(CopyR.id.tv_adsdk_play_writecomment);
        mBarrageButtonView.setId(CopyR.id.et_adsdk_play_sendbarrage);
        mBarrageEditView.setId(CopyR.id.et_adsdk_play_editbarrage);
        mDownLoadBtnView.setId(CopyR.id.bt_adsdk_download);
        mTipsImageView.setId(CopyR.id.iv_adsdk_tips);
        mTipsTextView.setId(CopyR.id.tv_adsdk_tips);
        mOperFullScreenMenuView.setId(CopyR.id.rl_adsdk_opertion_menu_view);

        mFrameView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mBodyView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mLeftImage.setLayoutParams(new RelativeLayout.LayoutParams(ADUiUtil.dip2px(getContext(), 28), RelativeLayout.LayoutParams.WRAP_CONTENT));
        mRightImage.setLayoutParams(new RelativeLayout.LayoutParams(ADUiUtil.dip2px(getContext(), 28), RelativeLayout.LayoutParams.WRAP_CONTENT));
        mContainerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mRightImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mHeaderLogo.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mPlayView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mPlayerContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mLoadingView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mPlayErrorView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mTouchMenu.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mTouchView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mGuideView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mGuideImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mCustomeGuideImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mGuideTitle.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mConverView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mConverContentView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mDownload.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mBarrageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mClose.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mOperationView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mOperFullScreenView.setLayoutParams(new RelativeLayout.LayoutParams(ADUiUtil.dip2px(getContext(), 47), RelativeLayout.LayoutParams.WRAP_CONTENT));
        mOperFullScreenMenuView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mFullscreenView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mFullScreenTitle.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mLikeView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mLikeTitle.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mCommentView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mCommentTitle.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mWriteCommentView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mWriteCommentTitle.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mBarrageOptView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mBarrageEditView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mBarrageButtonView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mDownLoadBtnView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mTipsImageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mTipsTextView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        // The cached params must be read after setLayoutParams above. Later code edits these
        // objects, so giving a view a new params object would cut it off from its field.
        mLeftLayoutParams = (RelativeLayout.LayoutParams) mLeftImage.getLayoutParams();
        mRightLayoutParams = (RelativeLayout.LayoutParams) mRightImage.getLayoutParams();
        mContainerViewLayoutParams = (RelativeLayout.LayoutParams) mContainerView.getLayoutParams();
        mHeaderLogoLayoutParams = (RelativeLayout.LayoutParams) mHeaderLogo.getLayoutParams();
        mPlayViewLayoutParams = (RelativeLayout.LayoutParams) mPlayView.getLayoutParams();
        mContentViewLayoutParams = (RelativeLayout.LayoutParams) mPlayerContainer.getLayoutParams();
        mLoadingViewLayoutParams = (RelativeLayout.LayoutParams) mLoadingView.getLayoutParams();
        mPlayErrorViewLayoutParams = (RelativeLayout.LayoutParams) mPlayErrorView.getLayoutParams();
        mTouchMenuLayoutParams = (RelativeLayout.LayoutParams) mTouchMenu.getLayoutParams();
        mGuideViewLayoutParams = (RelativeLayout.LayoutParams) mGuideView.getLayoutParams();
        mGuideImageLayoutParams = (RelativeLayout.LayoutParams) mGuideImage.getLayoutParams();
        mCustomeGuideImageLayoutParams = (RelativeLayout.LayoutParams) mCustomeGuideImage.getLayoutParams();
        mGuideTitleLayoutParams = (RelativeLayout.LayoutParams) mGuideTitle.getLayoutParams();
        mConverViewLayoutParams = (RelativeLayout.LayoutParams) mConverView.getLayoutParams();
        mConverContentViewLayoutParams = (RelativeLayout.LayoutParams) mConverContentView.getLayoutParams();
        mDownloadLayoutParams = (RelativeLayout.LayoutParams) mDownload.getLayoutParams();
        mCloseLayoutParams = (RelativeLayout.LayoutParams) mClose.getLayoutParams();
        mOperationViewLayoutParams = (RelativeLayout.LayoutParams) mOperationView.getLayoutParams();
        mOperFullScreenViewLayoutParams = (RelativeLayout.LayoutParams) mOperFullScreenView.getLayoutParams();
        mOperFullScreenMenuViewLayoutParams = (RelativeLayout.LayoutParams) mOperFullScreenMenuView.getLayoutParams();
        mLikeViewLayoutParams = (RelativeLayout.LayoutParams) mLikeView.getLayoutParams();
        mLikeTitleLayoutParams = (RelativeLayout.LayoutParams) mLikeTitle.getLayoutParams();
        mFullscreenLayoutParams = (RelativeLayout.LayoutParams) mFullscreenView.getLayoutParams();
        mFullscreenTitleLayoutParams = (RelativeLayout.LayoutParams) mFullScreenTitle.getLayoutParams();
        mCommentViewLayoutParams = (RelativeLayout.LayoutParams) mCommentView.getLayoutParams();
        mCommentTitleLayoutParams = (RelativeLayout.LayoutParams) mCommentTitle.getLayoutParams();
        mWriteCommentViewLayoutParams = (RelativeLayout.LayoutParams) mWriteCommentView.getLayoutParams();
        mWriteCommentTitleLayoutParams = (RelativeLayout.LayoutParams) mWriteCommentTitle.getLayoutParams();
        mBarrageOptViewLayoutParams = (RelativeLayout.LayoutParams) mBarrageOptView.getLayoutParams();
        mBarrageEditViewLayoutParams = (RelativeLayout.LayoutParams) mBarrageEditView.getLayoutParams();
        mBarrageButtonViewLayoutParams = (RelativeLayout.LayoutParams) mBarrageButtonView.getLayoutParams();
        mDownLoadButtonLayoutParams = (RelativeLayout.LayoutParams) mDownLoadBtnView.getLayoutParams();
        mTipsImageViewLayoutParams = (RelativeLayout.LayoutParams) mTipsImageView.getLayoutParams();
        mTipsTextViewLayoutParams = (RelativeLayout.LayoutParams) mTipsTextView.getLayoutParams();

        mFrameView.addView(mBodyView);
        mBodyView.addView(mLeftImage);
        mBodyView.addView(mRightImage);
        mBodyView.addView(mPlayView);
        mBodyView.addView(mContainerView);
        mBodyView.addView(mBarrageView);
        mBodyView.addView(mClose);
        mConverView.addView(mConverContentView);
        mContainerView.addView(mConverView);
        mContainerView.addView(mHeaderLogo);
        mContainerView.addView(mDownload);
        mPlayView.addView(mPlayerContainer);
        mPlayView.addView(mLoadingView);
        mPlayView.addView(mPlayErrorView);
        mPlayView.addView(mTouchMenu);
        mPlayView.addView(mGuideView);
        mTouchMenu.addView(mTouchView);
        mGuideView.addView(mGuideImage);
        mGuideView.addView(mGuideTitle);
        mOperationView.addView(mFullscreenView);
        mOperationView.addView(mFullScreenTitle);
        mOperationView.addView(mLikeView);
        mOperationView.addView(mLikeTitle);
        mOperationView.addView(mCommentView);
        mOperationView.addView(mCommentTitle);
        mOperationView.addView(mWriteCommentView);
        mOperationView.addView(mWriteCommentTitle);
        mBodyView.addView(mOperFullScreenView);
        mBodyView.addView(mOperationView);
        mOperFullScreenView.addView(mDownLoadBtnView);
        mOperFullScreenView.addView(mOperFullScreenMenuView);
        mOperFullScreenMenuView.addView(mTipsTextView);
        mOperFullScreenMenuView.addView(mTipsImageView);
        mFrameView.addView(mBarrageOptView);
        mBarrageOptView.addView(mBarrageEditView);
        mBarrageOptView.addView(mBarrageButtonView);

        // These layers start hidden; the error view, touch menu, guide and operation panels are
        // shown only by the flows that need them.
        mPlayErrorView.setVisibility(View.GONE);
        mTouchMenu.setVisibility(View.GONE);
        mGuideView.setVisibility(View.GONE);
        mOperationView.setVisibility(View.GONE);
        mOperFullScreenView.setVisibility(View.GONE);

        mBarrageEditView.setLines(1);
        // The barrage input is limited to a single line of at most 8 characters.
        mBarrageEditView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        dp3 = ADUiUtil.dip2px(getContext(), 3);

        mFrameView.setBackgroundColor(Color.BLACK);

        // Added last so the built-in dialog draws above every other child of the frame and covers
        // it fully when shown.
        mDialogView = new ADBaseDialogView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mFrameView.addView(mDialogView, params);

        mDialogView.setVisibility(View.GONE);

        return mFrameView;
    }

    /**
     * Wires the click and touch handlers, registers the network receiver that destory unregisters,
     * and installs the layout and keyboard listeners. The layout listener runs the first
     * resetViewTree once the view is laid out.
     */
    public void initView() {
        mBarrageView.setBackgroundResource(0);
        mDownload.setOnClickListener(mClickListener);
        mClose.setOnClickListener(mClickListener);
        mGuideImage.setOnClickListener(mClickListener);
        mGuideView.setOnTouchListener(this);
        mTouchView.setOnDownloadListener(this);
        mFullscreenView.setOnClickListener(mClickListener);
        mLikeView.setOnClickListener(mClickListener);
        mCommentView.setOnClickListener(mClickListener);
        mWriteCommentView.setOnClickListener(mClickListener);
        mBarrageButtonView.setOnClickListener(mClickListener);
        mDownLoadBtnView.setOnClickListener(mClickListener);
        mOperFullScreenMenuView.setOnClickListener(mClickListener);
        regsiterWifiReceiver();
        setNavigationListener(mFrameView);
        initListener();
        playStayTime = System.currentTimeMillis() / 1000;
    }

    /**
     * Bound to the main looper, so tick, timeout and barrage runnables all run on the UI thread.
     * getHandler returns it even before this view is attached.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One permit, taken only in onConfigurationChanged, so one orientation relayout runs at a
     * time.
     */
    private Semaphore mLock = new Semaphore(1);

    // 判断是横屏还是坚屏
    private void resetViewTree() {
        // Works out the usable screen size, subtracting the navigation bar when isNavigationHiden
        // applies to the current orientation. Fullscreen uses the whole screen and skips
        // refresetViewTree, since enterFullscreen sizes the player itself. Windowed landscape uses
        // 70% of the height at 16:9: a 1080 px tall screen gives 756 high and 1344 wide. Portrait
        // uses 66.7% of the width at 16:9.5: a 1080 px wide screen gives 720 wide and 1212 high.
        android.util.Log.d(TAG, "resetViewTree");
        int width = ADUiUtil.getRealScreenWidth(getContext());
        int height = ADUiUtil.getRealScreenHeight(getContext());
        int navHeight = ADUiUtil.getBottomNavBarHeight(getContext());

        mScreenHeight = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && isNavigationHiden) ? height - navHeight : height;
        mScreenWidth = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && isNavigationHiden) ? width - navHeight : width;
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isFullscreen()) {
            contentViewWidth = mScreenWidth;
            contentViewHeight = mScreenHeight;
        } else {
            if (isLandscape) {
                contentViewHeight = (int) (mScreenHeight * 0.700f);
                contentViewWidth = (int) (contentViewHeight * 16f / 9f);
            } else {
                contentViewWidth = (int) (mScreenWidth * 0.667f);
                contentViewHeight = (int) (contentViewWidth * 16f / 9.5f);
            }

            refresetViewTree(contentViewWidth, contentViewHeight, isLandscape);
        }
    }

    /**
     * 3 dp in pixels, set in getLayoutView and used as the small gap between icons and their
     * titles.
     */
    int dp3;

    /**
     * Re-applies every windowed layout rule for the given content size and orientation. addRule
     * overwrites any earlier value for the same verb, so running it on every rotation or
     * fullscreen exit does not pile up rules.
     */
    private void refresetViewTree(int width, int height, boolean isLandscape) {
        // The download button lives in the container in landscape and in the body in portrait. It
        // is removed from both first, because addView throws while the view still has a parent,
        // and removeView does nothing when the view is not a child.
        mContainerView.removeView(mDownload);
        mBodyView.removeView(mDownload);
        if (isLandscape) {
            mContainerView.addView(mDownload);
        } else {
            mBodyView.addView(mDownload);
        }
        // The decorative side images are 29% and 38% of the usable screen height and sit left and
        // right of the centered container.
        mLeftLayoutParams.height = (int) (mScreenHeight * 0.290f);
        mRightLayoutParams.height = (int) (mScreenHeight * 0.38f);
        mLeftLayoutParams.addRule(RelativeLayout.LEFT_OF, CopyR.id.layout_container);
        mRightLayoutParams.addRule(RelativeLayout.RIGHT_OF, CopyR.id.layout_container);
        mContainerViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mHeaderLogoLayoutParams.width = isLandscape ? ADUiUtil.dip2px(getContext(), 120) : ADUiUtil.dip2px(getContext(), 200);
        mHeaderLogoLayoutParams.height = isLandscape ? ADUiUtil.dip2px(getContext(), 45) : ADUiUtil.dip2px(getContext(), 80);
        mHeaderLogoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mContentViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The player and the cover content get the same computed size, so the cover frames the
        // stream exactly.
        mContentViewLayoutParams.width = width;
        mContentViewLayoutParams.height = height;

        mConverContentViewLayoutParams.width = width;
        mConverContentViewLayoutParams.height = height;
        mPlayerContainer.setKeepScreenOn(true);
        // Loading, error, touch menu and guide layers all align to the player's four edges, so
        // they cover exactly the stream area at any size.
        mLoadingViewLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, CopyR.id.content);
        mLoadingViewLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, CopyR.id.content);
        mLoadingViewLayoutParams.addRule(RelativeLayout.ALIGN_TOP, CopyR.id.content);
        mLoadingViewLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, CopyR.id.content);
        mPlayErrorViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mPlayErrorViewLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, CopyR.id.content);
        mPlayErrorViewLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, CopyR.id.content);
        mPlayErrorViewLayoutParams.addRule(RelativeLayout.ALIGN_TOP, CopyR.id.content);
        mPlayErrorViewLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, CopyR.id.content);
        mTouchMenuLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mTouchMenuLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, CopyR.id.content);
        mTouchMenuLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, CopyR.id.content);
        mTouchMenuLayoutParams.addRule(RelativeLayout.ALIGN_TOP, CopyR.id.content);
        mTouchMenuLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, CopyR.id.content);
        mGuideViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mGuideViewLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, CopyR.id.content);
        mGuideViewLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, CopyR.id.content);
        mGuideViewLayoutParams.addRule(RelativeLayout.ALIGN_TOP, CopyR.id.content);
        mGuideViewLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, CopyR.id.content);
        mGuideImageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mGuideTitleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mGuideTitleLayoutParams.addRule(RelativeLayout.BELOW, CopyR.id.iv_ad_play_guideimage);
        mGuideTitleLayoutParams.topMargin = ADUiUtil.dip2px(getContext(), 20);

        mDownloadLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        mCloseLayoutParams.width = ADUiUtil.dip2px(getContext(), 34);
        mCloseLayoutParams.height = ADUiUtil.dip2px(getContext(), 34);
        mCloseLayoutParams.addRule(RelativeLayout.ALIGN_TOP, CopyR.id.layout_container);
        mCloseLayoutParams.addRule(RelativeLayout.RIGHT_OF, CopyR.id.layout_container);
        mCloseLayoutParams.leftMargin = ADUiUtil.dip2px(getContext(), 8);
        mCloseLayoutParams.topMargin = isLandscape ? ADUiUtil.dip2px(getContext(), 16) : ADUiUtil.dip2px(getContext(), 6);

        mOperFullScreenViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mOperFullScreenViewLayoutParams.rightMargin = isLandscape ? ADUiUtil.dip2px(getContext(), 27) : ADUiUtil.dip2px(getContext(), 4);

        // Both rules are set again because enterFullscreen clears ALIGN_PARENT_RIGHT and sets
        // BELOW; an anchor of 0 removes the BELOW rule.
        mOperationViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mOperationViewLayoutParams.addRule(RelativeLayout.BELOW, 0);
        mOperationViewLayoutParams.rightMargin = isLandscape ? ADUiUtil.dip2px(getContext(), 25) : ADUiUtil.dip2px(getContext(), 10);
        mOperationViewLayoutParams.bottomMargin = ADUiUtil.dip2px(getContext(), 40);
        mOperationViewLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, CopyR.id.layout_container);

        mFullscreenLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mFullscreenLayoutParams.width = ADUiUtil.dip2px(getContext(), 32);
        mFullscreenLayoutParams.height = ADUiUtil.dip2px(getContext(), 32);


        mFullscreenTitleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mFullscreenTitleLayoutParams.addRule(RelativeLayout.BELOW, CopyR.id.iv_adsdk_play_fullscreen);
        mFullscreenTitleLayoutParams.topMargin = dp3;

        mLikeViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mLikeViewLayoutParams.width = ADUiUtil.dip2px(getContext(), 32);
        mLikeViewLayoutParams.height = ADUiUtil.dip2px(getContext(), 32);
        // The operation column stacks fullscreen, write barrage, barrage toggle and like from top
        // to bottom through BELOW chains, 29 dp apart; each title sits 3 dp under its icon.
        mLikeViewLayoutParams.addRule(RelativeLayout.BELOW, CopyR.id.iv_adsdk_play_comment);
        mLikeViewLayoutParams.topMargin = ADUiUtil.dip2px(getContext(), 29);

        mLikeTitleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mLikeTitleLayoutParams.addRule(RelativeLayout.BELOW, CopyR.id.iv_adsdk_play_like);
        mLikeTitleLayoutParams.topMargin = dp3;

        mCommentViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mCommentViewLayoutParams.width = ADUiUtil.dip2px(getContext(), 32);
        mCommentViewLayoutParams.height = ADUiUtil.dip2px(getContext(), 32);
        mCommentViewLayoutParams.addRule(RelativeLayout.BELOW, CopyR.id.iv_adsdk_play_writecomment);
        mCommentViewLayoutParams.topMargin = ADUiUtil.dip2px(getContext(), 29);

        mCommentTitleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mCommentTitleLayoutParams.addRule(RelativeLayout.BELOW, CopyR.id.iv_adsdk_play_comment);
        mCommentTitleLayoutParams.topMargin = dp3;

        mWriteCommentViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mWriteCommentViewLayoutParams.width = ADUiUtil.dip2px(getContext(), 32);
        mWriteCommentViewLayoutParams.height = ADUiUtil.dip2px(getContext(), 32);
        mWriteCommentViewLayoutParams.addRule(RelativeLayout.BELOW, CopyR.id.iv_adsdk_play_fullscreen);
        mWriteCommentViewLayoutParams.topMargin = ADUiUtil.dip2px(getContext(), 29);

        mWriteCommentTitleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mWriteCommentTitleLayoutParams.addRule(RelativeLayout.BELOW, CopyR.id.iv_adsdk_play_writecomment);
        mWriteCommentTitleLayoutParams.topMargin = dp3;

        mBarrageOptViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        mBarrageButtonViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The input field takes the width left of the send button, and the button copies the
        // field's top and bottom so both share one height.
        mBarrageEditViewLayoutParams.addRule(RelativeLayout.LEFT_OF, CopyR.id.et_adsdk_play_sendbarrage);
        mBarrageEditViewLayoutParams.rightMargin = ADUiUtil.dip2px(getContext(), 17);
        mBarrageButtonViewLayoutParams.rightMargin = ADUiUtil.dip2px(getContext(), 7);
        mBarrageEditViewLayoutParams.leftMargin = ADUiUtil.dip2px(getContext(), 7);
        mBarrageButtonViewLayoutParams.addRule(RelativeLayout.ALIGN_TOP, CopyR.id.et_adsdk_play_editbarrage);
        mBarrageButtonViewLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, CopyR.id.et_adsdk_play_editbarrage);


        mDownLoadButtonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mDownLoadButtonLayoutParams.width = ADUiUtil.dip2px(getContext(), 40);
        mDownLoadButtonLayoutParams.height = ADUiUtil.dip2px(getContext(), 40);
        mDownLoadButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        mOperFullScreenMenuViewLayoutParams.width = ADUiUtil.dip2px(getContext(), 32);
        mOperFullScreenMenuViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        mTipsImageViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mTipsImageViewLayoutParams.topMargin = ADUiUtil.dip2px(getContext(), 6);
        mTipsTextViewLayoutParams.topMargin = dp3;
        mTipsTextViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mTipsTextViewLayoutParams.addRule(RelativeLayout.BELOW, CopyR.id.iv_adsdk_tips);

        // In portrait the download button goes below the container at 187x43 dp. ALIGN_BOTTOM is
        // cleared because the landscape branch sets it.
        if (!isLandscape) {
            mPlayViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mPlayViewLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, CopyR.id.layout_container);
            mPlayViewLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, CopyR.id.layout_container);

            mPlayViewLayoutParams.leftMargin = ADUiUtil.dip2px(getContext(), 8);
            mPlayViewLayoutParams.bottomMargin = ADUiUtil.dip2px(getContext(), 8);

            mDownloadLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
            mDownloadLayoutParams.addRule(RelativeLayout.BELOW, CopyR.id.layout_container);
            mDownloadLayoutParams.topMargin = ADUiUtil.dip2px(getContext(), 13);

            mDownloadLayoutParams.width = ADUiUtil.dip2px(getContext(), 187);
            mDownloadLayoutParams.height = ADUiUtil.dip2px(getContext(), 43);

            mConverViewLayoutParams.bottomMargin = 0;
            mConverViewLayoutParams.topMargin = ADUiUtil.dip2px(getContext(), 25);
            mOperFullScreenViewLayoutParams.topMargin = ADUiUtil.dip2px(getContext(), 140);

        } else {
            mPlayViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mPlayViewLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, CopyR.id.layout_container);
            mPlayViewLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, CopyR.id.layout_container);

            mPlayViewLayoutParams.leftMargin = ADUiUtil.dip2px(getContext(), 8);
            mPlayViewLayoutParams.bottomMargin = ADUiUtil.dip2px(getContext(), 44.5f);

            mConverViewLayoutParams.topMargin = ADUiUtil.dip2px(getContext(), 14);
            mConverViewLayoutParams.bottomMargin = ADUiUtil.dip2px(getContext(), 20);

            // In landscape BELOW is cleared, and the button aligns to the cover's bottom with a
            // -20 dp margin, so it overlaps the cover's lower edge at 160x37 dp.
            mDownloadLayoutParams.addRule(RelativeLayout.BELOW, 0);
            mDownloadLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, CopyR.id.layout_conver);

            mDownloadLayoutParams.bottomMargin = ADUiUtil.dip2px(getContext(), -20);
            mDownloadLayoutParams.topMargin = 0;

            mDownloadLayoutParams.width = ADUiUtil.dip2px(getContext(), 160);
            mDownloadLayoutParams.height = ADUiUtil.dip2px(getContext(), 37);

            mOperFullScreenViewLayoutParams.topMargin = ADUiUtil.dip2px(getContext(), 14);

        }
        // Replaces the opaque black set in getLayoutView with a translucent black once the
        // windowed layout applies.
        mFrameView.setBackgroundColor(Color.parseColor("#cc000000"));
        mLeftImage.setBackground(AssetsTool.getDrawableFromAssets(getContext(), "ic_elbera_ad_play_bg_left.9.png"));
        mRightImage.setBackground(AssetsTool.getDrawableFromAssets(getContext(), "ic_elbera_ad_play_bg_right.9.png"));
        mLoadingView.setBackgroundColor(Color.parseColor("#ffffff"));
        mTouchMenu.setBackgroundColor(Color.parseColor("#00000000"));
        mGuideView.setGravity(Gravity.CENTER);
        mGuideTitle.setTextColor(Color.parseColor("#ffffff"));
        mGuideTitle.setGravity(Gravity.CENTER);
        mGuideTitle.setTextSize(COMPLEX_UNIT_SP, 14);
        Bitmap imageFromAssets = AssetsTool.getImageFromAssets(getContext(), "ic_elbera_ad_play_close.png");
        mClose.setImageBitmap(imageFromAssets);

        mConverView.setBackground(!isLandscape ? AssetsTool.getDrawableFromAssets(getContext(), "ic_elbera_ad4_gamebg.9.png") : AssetsTool.getDrawableFromAssets(getContext(), "ic_elbera_ad4_land_gamebg.9.png"));
        mBarrageOptView.setVisibility(View.GONE);
        mBarrageEditView.setTextColor(Color.parseColor("#000000"));
        mBarrageEditView.setTextSize(COMPLEX_UNIT_SP, 14);
        mBarrageEditView.setPadding(ADUiUtil.dip2px(getContext(), 10), ADUiUtil.dip2px(getContext(), 8), ADUiUtil.dip2px(getContext(), 10), ADUiUtil.dip2px(getContext(), 8));
        // Backgrounds here are parsed from XML drawables in the assets; on failure the view keeps
        // its default background and setup goes on.
        try {
            mBarrageEditView.setBackground(ShapeDrawable.createFromXml(getResources(), AssetsTool.getDrawableXmlPullParser(getContext(), "bg_elbera_play_barrage_edit")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mBarrageEditView.setHint("发个友善的弹幕见证当下");
        mBarrageEditView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        mBarrageOptView.setBackgroundColor(Color.parseColor("#E7E8EB"));
        mBarrageOptView.setPadding(ADUiUtil.dip2px(getContext(), 10), ADUiUtil.dip2px(getContext(), 11), ADUiUtil.dip2px(getContext(), 10), ADUiUtil.dip2px(getContext(), 10));
        mBarrageButtonView.setPadding(ADUiUtil.dip2px(getContext(), 10), 0, ADUiUtil.dip2px(getContext(), 10), 0);
        try {
            mBarrageButtonView.setBackground(ShapeDrawable.createFromXml(getResources(), AssetsTool.getDrawableXmlPullParser(getContext(), "bg_elbera_ad_play_barrage_send")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mBarrageButtonView.setTextColor(Color.parseColor("#ffffff"));
        mBarrageButtonView.setTextSize(COMPLEX_UNIT_SP, 14);
        mBarrageButtonView.setGravity(Gravity.CENTER);
        mBarrageButtonView.setText("发送");

        mLikeTitle.setTextColor(Color.parseColor("#ffffff"));
        mLikeTitle.setTextSize(COMPLEX_UNIT_SP, 11);
        mLikeTitle.setGravity(Gravity.CENTER);
        // The selected state is added first because a StateListDrawable uses the first entry that
        // matches, and the empty state set matches every state.
        StateListDrawable drawable = new StateListDrawable();
        Drawable commentNormal = AssetsTool.getDrawableFromAssets(getContext(), "ic_elbera_ad_play_comment_normal.png");
        Drawable commentSelect = AssetsTool.getDrawableFromAssets(getContext(), "ic_elbera_ad_play_comment_select.png");
        drawable.addState(new int[]{android.R.attr.state_selected}, commentSelect);
        drawable.addState(new int[]{}, commentNormal);
        mCommentView.setImageDrawable(drawable);
        mCommentTitle.setTextColor(Color.parseColor("#ffffff"));
        mCommentTitle.setTextSize(COMPLEX_UNIT_SP, 9);
        mCommentTitle.setGravity(Gravity.CENTER);
        mCommentTitle.setText("弹幕开");
        mWriteCommentView.setBackground(AssetsTool.getDrawableFromAssets(getContext(), "ic_elbera_ad_play_comment_write.png"));
        mWriteCommentTitle.setTextColor(Color.parseColor("#ffffff"));
        mWriteCommentTitle.setTextSize(COMPLEX_UNIT_SP, 9);
        mWriteCommentTitle.setGravity(Gravity.CENTER);
        mWriteCommentTitle.setText("写弹幕");
        StateListDrawable drawableFull = new StateListDrawable();
        Drawable fullscreenNormal = AssetsTool.getDrawableFromAssets(getContext(), "ic_elbera_ad_play_fullscreen_normal.png");
        Drawable fullscreenSelect = AssetsTool.getDrawableFromAssets(getContext(), "ic_elbera_ad_play_fullscreen_select.png");
        drawableFull.addState(new int[]{android.R.attr.state_selected}, fullscreenSelect);
        drawableFull.addState(new int[]{}, fullscreenNormal);
        mFullscreenView.setImageDrawable(drawableFull);
        // Fullscreen is off at start. isFullscreen reads exactly this selected flag.
        mFullscreenView.setSelected(false);
        mFullScreenTitle.setTextColor(Color.parseColor("#ffffff"));
        mFullScreenTitle.setTextSize(COMPLEX_UNIT_SP, 9);
        mFullScreenTitle.setGravity(Gravity.CENTER);
        mFullScreenTitle.setText("全屏");
        // The fullscreen button is hidden below API 17.
        mFullscreenView.setVisibility(ADSystemUtil.getSdk() < 17 ? View.GONE : View.VISIBLE);
        mTipsImageView.setImageDrawable(AssetsTool.getDrawableFromAssets(getContext(), "ic_elbera_ad_play_pull_down.png"));
        mTipsTextView.setTextColor(Color.parseColor("#ffffff"));
        mTipsTextView.setTextSize(COMPLEX_UNIT_SP, 9);
        mTipsTextView.setGravity(Gravity.CENTER);
        mTipsTextView.setText("菜单");
        try {
            mDownLoadBtnView.setBackground(ShapeDrawable.createFromXml(getResources(), AssetsTool.getDrawableXmlPullParser(getContext(), "bg_elbera_btn_download_full_screen")));
            mOperFullScreenView.setBackground(ShapeDrawable.createFromXml(getResources(), AssetsTool.getDrawableXmlPullParser(getContext(), "bg_elbera_operator_full_screen")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mOperFullScreenView.setPadding(dp3, dp3, dp3, ADUiUtil.dip2px(getContext(), 17));
        mBarrageView.reset(getContext());
    }

    @Override
    public int getFrom() {
        return mFrom;
    }

    @Override
    public int getAction() {
        return 0;
    }

    @Override
    public String getPkg() {
        return mPackageName;
    }

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public void startProgressView() {
    }

    @Override
    public void stopProgressView() {

    }

    /**
     * Waits 1 s on the main handler before finishing; with no handler it finishes at once.
     */
    @Override
    public void finishView() {
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    doFinish();
                }
            }, 1000);
        } else {
            doFinish();
        }
    }

    /**
     * Stops the barrage loop, cancels the entry animations, disconnects play, then runs the three
     * exit animations. The slide-out calls realFinish when it ends, and any exception calls
     * realFinish directly so the host still gets onExit.
     */
    private void finishAndShowOutAnimation() {
        try {
            isBarrageThreadOn = false;
            if (mAnimator != null) {
                mAnimator.cancel();
                mAnimator = null;
            }
            if (mDownloadAnimatorX != null) {
                mDownloadAnimatorX.cancel();
                mDownloadAnimatorX = null;
            }
            if (mOperationViewAnimator != null) {
                mOperationViewAnimator.cancel();
                mOperationViewAnimator = null;
            }
            if (mDownloadAnimatorY != null) {
                mDownloadAnimatorY.cancel();
                mDownloadAnimatorY = null;
            }
            stopPlay();
            stopTrafficMonitor();
            showDownloadOutAnimation();
            showOptionViewOutAnimation();
            showOutAnimation();

        } catch (Exception e) {
            e.printStackTrace();
            realFinish();
        }
    }

    /**
     * Logs event 1019 with the current exit code and retry count, then tears down.
     */
    @Override
    public void doFinish() {
        ADPlayEventManager.get(getContext()).addPlayEventLog(1019, -100, -100, -100, "", mExitState,
                mReconnectRetryCount, mPlayVideoReceived, mAdType, getMId());
        destory();
    }

    /**
     * Back press first closes the built-in dialog, then leaves fullscreen, and only then exits
     * with code 1, hiding the barrage input first.
     */
    public void onBackPressed() {
        if (mDialogView != null && mDialogView.isShowing()) {
            mDialogView.dismiss();
        } else {
            if (isFullscreen()) {
                clickFullScreen(false);
            } else {
                if (mBarrageOptView != null)
                    mBarrageOptView.setVisibility(View.GONE);
                mExitState = 1;
                if (mOnPlayListener != null) {
                    mOnPlayListener.onRuntimeLog(mCPlayInfo.getInfo(), ACTION_CP_CLOSE, true,
                            System.currentTimeMillis() - mCreateTime, mSessionId, "用户退出", "");
                }
                doFinish();
            }
        }
    }

    /**
     * Tears down from the error view's back action without the 1019 event that doFinish sends.
     */
    @Override
    public void onErrorBackClick() {
        destory();
    }

    /**
     * The first touch on the guide hides it and stores a flag keyed by class name and app id, so
     * showGuide skips it for that app later. Returning false lets the touch continue to the views
     * below.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mGuideView.setVisibility(View.GONE);
        mGuideView.removeAllViews();
        ADSPUtil.getInstance(getContext()).save(getViewName() + "_" + mBean.getId(), true);
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * Download origins, sent as strings in the tag of onDownloadApp and the info of onRuntimeLog,
     * so the host can tell which control started a download.
     */
    public static final int DOWNLOAD_TYPE_AUTO = 1;
    public static final int DOWNLOAD_TYPE_USER_CLICK = 2;
    public static final int DOWNLOAD_TYPE_USER_CLICK_HIT_DIALOG = 3;
    public static final int DOWNLOAD_TYPE_USER_CLICK_FLOAT = 4;
    public static final int DOWNLOAD_TYPE_USER_CLICK_FULL_SCREEN_DOWNLOAD = 5;
    public static final int DOWNLOAD_TYPE_USER_CLICK_ERROR_HINT = 6;

    /**
     * Logs click id 327 for error type 2 and 314 otherwise, then always asks the host to download
     * with the error-hint origin.
     */
    @Override
    public void onErrorDownloadButtonClick(int errorType) {
        ADAppLogUtil.addClickLog(getContext(), errorType == 2 ? 327 : 314, -3001, getFrom(), "", mBean.getSubjectId(), mBean.getAppId(), mBean.getDetailId(), mBean.getSourceType(), mAdType, ADNetworkStatus.getInstance(getContext()).isWiFiConnected() ? 1 : 0);
        if (mOnPlayListener != null) {
            mOnPlayListener.onDownloadApp(mCPlayInfo.getInfo(), String.valueOf(DOWNLOAD_TYPE_USER_CLICK_ERROR_HINT));
            mOnPlayListener.onRuntimeLog(mCPlayInfo.getInfo(), ACTION_USER_DOWNLOAD, true, System.currentTimeMillis() - mCreateTime, mSessionId, String.valueOf(DOWNLOAD_TYPE_USER_CLICK_ERROR_HINT), "");
        }
    }

    /**
     * Logs click id 327 for error type 2 and 309 otherwise. The download request is skipped while
     * the bean's download state is 1 or 4.
     */
    @Override
    public void onErrorDownloadTipClick(int errorType) {
        ADAppLogUtil.addClickLog(getContext(), errorType == 2 ? 327 : 309, -3001, getFrom(), "", mBean.getSubjectId(), mBean.getAppId(), mBean.getDetailId(), mBean.getSourceType(), mAdType, ADNetworkStatus.getInstance(getContext()).isWiFiConnected() ? 1 : 0);
        switch (mBean.getDownState()) {
            case 1:
            case 4:
                break;
            default:
                if (mOnPlayListener != null) {
                    mOnPlayListener.onDownloadApp(mCPlayInfo.getInfo(), String.valueOf(DOWNLOAD_TYPE_USER_CLICK_ERROR_HINT));
                    mOnPlayListener.onRuntimeLog(mCPlayInfo.getInfo(), ACTION_USER_DOWNLOAD, true, System.currentTimeMillis() - mCreateTime, mSessionId, String.valueOf(DOWNLOAD_TYPE_USER_CLICK_ERROR_HINT), "");
                }
                break;
        }
    }

    /**
     * Keeps a state that arrives before mBean exists; loadData copies it into the bean once
     * parsed.
     */
    private int mCurrentDownloadState = 0;

    /**
     * Progress updates are sent as state 1.
     */
    public void setDownloadProgress(String pkg, int progress) {
        mDownloadHandler.refreshDownloadState(pkg, progress + "", 1);
    }

    public void setDownloadState(String pkg, int state, int progress) {
        mDownloadHandler.refreshDownloadState(pkg, progress + "", state);
    }

    /**
     * Moves download updates onto its looper and applies them to mBean and the three download
     * widgets. Only the latest pending update per package object is kept.
     */
    class DownloadHandler extends Handler {

        final int HANDLE_REFRESH_DOWNLOAD_STATE = 0X1;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLE_REFRESH_DOWNLOAD_STATE:
                    String targetPkg = msg.getData().getString("targetPkg", "");
                    String progressStr = msg.getData().getString("progress", "0");
                    int state = msg.getData().getInt("state", 0);
                    // An empty package is ignored. Without a bean the state is stashed; a package
                    // other than the bean's is ignored.
                    if (!TextUtils.isEmpty(targetPkg)) {
                        if (mBean == null) {
                            mCurrentDownloadState = state;
                        } else {
                            if (targetPkg.equals(mBean.getPackageName())) {
                                // State 5 opens the "installed" dialog before storing the state.
                                // State 102 breaks out of the switch, so neither state nor
                                // progress changes and no view refreshes.
                                if (state == 5) {
                                    showOpenAppDialog(mBean);
                                    mBean.setDownState(5);
                                } else {
                                    if (state == 102) {
                                        break;
                                    }
                                    mBean.setDownState(state);
                                }

                                // Progress is stored for every state that got this far, then each
                                // download widget redraws from the bean.
                                mBean.setDownProgress(progressStr);
                                mDownload.setState(getContext(), mBean);
                                mDownload.invalidate();

                                mDownLoadBtnView.setState(getContext(), mBean);
                                mDownLoadBtnView.invalidate();

                                if (mPlayErrorView != null) {
                                    mPlayErrorView.refreshDownloadState(mBean);
                                }
                            }
                        }
                    }
                    break;
            }
        }

        /**
         * removeMessages drops a still-pending update whose obj is this same targetPkg object. The
         * data goes in a Bundle because handleMessage reads the package, progress and state from
         * there.
         */
        public void refreshDownloadState(String targetPkg, String progress, int state) {
            removeMessages(HANDLE_REFRESH_DOWNLOAD_STATE, targetPkg);
            Message updateMsg = obtainMessage(HANDLE_REFRESH_DOWNLOAD_STATE);
            updateMsg.obj = targetPkg;
            updateMsg.getData().putString("targetPkg", targetPkg);
            updateMsg.getData().putString("progress", progress);
            updateMsg.getData().putInt("state", state);
            sendMessage(updateMsg);
        }
    }

    /**
     * Host callbacks. onShowDialog returns whether the host showed the dialog; false makes this
     * view fall back to its own dialog. onExit is the last call of a session.
     */
    public interface OnPlayListener extends Serializable {
        void onRuntimeLog(String adModel, String action, boolean result, long duration, String union, String info, String error);

        boolean onShowDialog(String title, String message, String cancel, Runnable cancelRun, String ok, Runnable okRun);

        void onDownloadApp(String adModel, String tag);

        void onActiveApp(String adModel);

        void onExit(String adModel);
    }

    @Override
    public void showMsg(int rid) {
        showMsg(getResources().getString(rid));
    }

    @Override
    public void showMsg(String msg) {
        ADMessageHelper.showToast(getContext(), msg);
    }

    @Override
    public void startLoading() {
        mLoadingView.setState(1);
    }

    /**
     * The loading view gets errorType as passed, and the 20 s loading timeout is cancelled.
     */
    @Override
    public void stopLoading(int errorType) {
        mLoadingView.setState(errorType == 0 ? 0 : errorType);
        if (mHandler != null)
            mHandler.removeCallbacks(mLoadingTimeOutRunnable);
    }

    /**
     * Returns the main-looper handler instead of View's own, so it is non-null before attach and
     * the same object that holds the tick and timeout runnables.
     */
    @Override
    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public void setPresenter(ADPlayContract.PlayPresenter presenter) {
        mPresenter = presenter;
    }

    protected ADPlayContract.PlayPresenter mPresenter;

    public String getViewName() {
        return this.getClass().getSimpleName();
    }

    public ADAppBean getInfo() {
        return mBean;
    }

    /**
     * Slides the body in, then requests the app data. The response parses mBean only when state is
     * 1, the status check passes and the info is an ADDataParser. Otherwise, or on any exception,
     * mBean stays null and initData shows error type 7. initData runs in every case.
     */
    public void loadData() {
        showInAnimation();
        new ADListModelImp().loadDataByPage(getContext(), 400, new OnADDataResponseListener<ADAbsBean>() {
            @Override
            public ADParams getParam() {
                ADParams params = new ADParams().getDefaultHeaders(getContext());
                // The request is keyed by the play package id from CPlayInfo. RTMP support is
                // added only when SWPlayEngine reports it, and a Throwable from that check is
                // swallowed.
                params.addParam("detailId", mCPlayInfo.getPlayPkgId());
                params.addParam(ADParams.PARAMS_UUID, "");
                params.addParam("deviceHardware", Build.HARDWARE);
                params.addParam(ADParams.PARAMS_PADCODE, "");
                params.addParam(ADParams.PARAMS_PADTYPE, "0");
                params.addParam(ADParams.PARAMS_ONLINETIME, "" + (ADUtil.getCurrentTime() + getTime()));
                params.addParam(ADParams.PARAMS_PACKAGESTATE, "0");
                params.addParam(ADParams.PARAMS_USERTYPE, 0);
                params.addParam(ADParams.PARAMS_REQUEST_PLAY_TIME, 1);
                try {
                    if (SWPlayEngine.hasRTMPSupport()) {
                        params.addParam("rtmpSupport", "1");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return params;
            }

            @Override
            public void onResponse(int state, int action, String msg, ADAbsBean bean) {
                try {
                    if (state == 1 && bean instanceof ADEntityParser) {
                        ADEntityParser parser = (ADEntityParser) bean;
                        if (ADResponseHelper.checkStatus(getContext(), parser.getStatus(), parser.getMsg())
                                && parser.getInfo() instanceof ADDataParser) {
                            mBean = (ADAppBean) new ADAppBean().parse(parser.getData());
                            // The package name comes from CPlayInfo, not the response, so download
                            // updates for that package match this bean. Any download state stashed
                            // before the response is copied in and sent back through
                            // DownloadHandler.
                            mBean.setPackageName(mCPlayInfo.getAppPkg());
                            mBean.setDownState(mCurrentDownloadState);
                            setDownloadState(mCPlayInfo.getAppPkg(), mCurrentDownloadState, 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                initData();
            }
        });
    }

    /**
     * Re-enables the engine and recomputes the layout, since size or navigation bar state may have
     * changed while paused.
     */
    public void onResume() {
        if (mPlayEngine != null)
            mPlayEngine.setEnablePlay(true);
        resetViewTree();
    }

    /**
     * Pauses streaming without disconnecting; onResume resumes it.
     */
    public void onPause() {
        if (mPlayEngine != null)
            mPlayEngine.setEnablePlay(false);
    }

    public void onDestroy() {
        destory();

    }

    @Override
    public long getTime() {
        return mOrignLastTime * 60 * 1000;
    }

    public void setOrientationChangeListener(OrientationChangeListener orientationChangeListener) {
        mOrientationChangeListener = orientationChangeListener;
    }

    /**
     * Presenter-side connect failure: hides loading, shows the given error type, cancels the
     * loading timeout and logs event 1004. The failure report uses a fixed text for error type 2
     * and the given message otherwise.
     */
    @Override
    public void showConnectErrorDialog(int errorType, int errorId, String msg) {
        mLoadingView.setVisibility(View.GONE);
        mPlayErrorView.setErrorType(errorType, isFullscreen(), this);
        if (mHandler != null)
            mHandler.removeCallbacks(mLoadingTimeOutRunnable);
        if (isFullscreen())
            mOperationView.setVisibility(View.GONE);
        ADPlayEventManager.get(getContext()).addPlayEventLog(1004, -1, -1, errorId, msg, 0,
                mReconnectRetryCount, mPlayVideoReceived, mAdType, getMId());
        if (mOnPlayListener != null) {
            mOnPlayListener.onRuntimeLog(mCPlayInfo.getInfo(), ACTION_CP_FAILED, true,
                    System.currentTimeMillis() - mCreateTime, mSessionId, errorType == 2 ? "没有试玩时长" : msg, "");
        }
    }

    @Override
    public void onPlayReady(boolean isReady) {
        ADLog.info(getClass(), "onPlayReady b:" + isReady);
    }

    @Override
    public void onPlayUICreated() {
    }

    @Override
    public void onUpdateAVDetail(int audioBitrate, int videoBitrate, int audioFrames, int videoFrames) {

    }

    @Override
    public void onBitrateChanged(int bitrate) {

    }

    @Override
    public void onEncodeTypeChanged(int encodeType) {

    }

    @Override
    public void onUpdatePlayDetail(int fromDecoderFps, int fromDecoderKbps, int mediaCodecType) {
    }

    @Override
    public void onFpsChanged(int fps) {
    }

    @Override
    public void onMaxIdrChanged(int maxIdr) {
    }

    /**
     * Portrait when resolution is below isAuto, so arguments 1 and 2 request portrait and 2 and 1
     * request landscape. Nothing happens without an orientation listener.
     */
    @Override
    public void onResolutionLevelChanged(int resolution, int isAuto) {
        boolean isPortrait = resolution < isAuto;
        //跟随视频方向进行横屏切换
        if (mOrientationChangeListener != null) {
            mOrientationChangeListener.onRequestedOrientation(isPortrait ?
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onQualityLevelChanged(int qualityLevel) {
    }

    @Override
    public void onUpdateFrameDelay(int decodeDelayMs) {
    }

    @Override
    public void onUpdateNetworkDelay(int networkDelayMs) {
        ADLog.debug(getClass(), "play delay:" + networkDelayMs);

    }

    @Override
    public void onRemoteMessage(String message) {

    }

    /**
     * Runs its body once per instance, guarded by isPlay. It starts the auto-download timer and
     * slides the operations panel in. The posted block logs event 1014, stops loading, starts the
     * countdown, records the trial start, shows the guide and reports success.
     */
    @Override
    public void onFirstFrameDrew() {
        if (!isPlay) {
            startAutoDownLoad();
            isPlay = true;
            showOptViewInAnimation();
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ADPlayEventManager.get(getContext()).addPlayEventLog(1014, -100, -100, -100, "", 0, mReconnectRetryCount,
                                mPlayVideoReceived, mAdType, getMId());
                        stopLoading(0);
                        startTimeCounter();
                        startPlay();
                        showGuide();
                        startTrafficMonitor();
                        if (mOnPlayListener != null) {
                            mOnPlayListener.onRuntimeLog(mCPlayInfo.getInfo(), ACTION_ENTER_TRY_PLAY_SUCCESS, true,
                                    System.currentTimeMillis() - mCreateTime, mSessionId, "", "");
                        }
                    }
                });
            }
            // The instanceof test doubles as a null check, so the load time is logged only with a
            // bean and a recorded start.
            if (startLoadTime > 0 && mBean instanceof ADAppBean) {
                ADLogHelper.addLoadTime(getContext(), 503, -3001, getFrom(),
                        "", mBean.getSubjectId(), mBean.getAppId(), mBean.getDetailId(), mBean.getSourceType(), 0,
                        System.currentTimeMillis() - startLoadTime);
            }

        }
    }

    /**
     * Shows the tap guide unless the flag stored by onTouch is set for this app; the bean's guide
     * type picks the animation. With no bean the guide is hidden and emptied.
     */
    private void showGuide() {
        try {
            if (mBean instanceof ADAppBean) {
                ADAppBean appBean = (ADAppBean) mBean;
                int guideType = appBean.getGuideType();
                boolean show = ADSPUtil.getInstance(getContext()).getBoolean(getViewName() + "_" + appBean.getId(), false);
                if (!show) {
                    mGuideView.setVisibility(View.VISIBLE);
                    mGuideView.setBackgroundColor(Color.parseColor("#cc000000"));
                    mGuideTitle.setText("点击屏幕");
                    mGuideImageLayoutParams.width = ADUiUtil.dip2px(getContext(), 100);
                    mGuideImageLayoutParams.height = ADUiUtil.dip2px(getContext(), 80);
                    mGuideImage.start(guideType);
                }
            } else {
                mGuideView.setVisibility(GONE);
                mGuideView.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayReconnectStart(int retryCount, int actionId, int stage, int errCode, String errMsg) {
        if (retryCount == 1) {
            try {
                JSONObject recJson = new JSONObject();
                recJson.put("retryCount", retryCount);
                recJson.put("padCode", getPadCode());
                recJson.put("controlCode", mControlCode);
                recJson.put("controlIp", mControlIp);
                recJson.put("controlPort", mControlPort);
                recJson.put("playId", mPlayId);
                recJson.put("playPackageName", getPkg());
                recJson.put("status", actionId);
                recJson.put("errorFrom", stage);
                recJson.put("errorCode", errCode);
                recJson.put("errorMessage", errMsg);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Keeps the retry count for later event logs, logs event 1017 with the error details, and
        // cancels the loading timeout so a reconnect is not shown as a loading failure.
        mReconnectRetryCount = retryCount;
        ADPlayEventManager.get(getContext()).addPlayEventLog(1017, actionId,
                stage, errCode, errMsg, 0, mReconnectRetryCount, mPlayVideoReceived, mAdType, getMId());

        if (mHandler != null)
            mHandler.removeCallbacks(mLoadingTimeOutRunnable);
    }

    /**
     * Ignored once mLastTime is zero or below, so the end-of-trial screen is never replaced; that
     * also covers errors before any trial time was set. Event 1016 is logged after the first frame
     * and 1015 before it.
     */
    @Override
    public void onPlayError(int actionId, int stage, int errCode, String errMsg) {
        if (!isPlayTimeEnd()) {
            if (mHandler != null)
                mHandler.removeCallbacks(mLoadingTimeOutRunnable);
            mExitState = 5;
            if (isPlay) {
                ADPlayEventManager.get(getContext()).addPlayEventLog(1016, actionId,
                        stage, errCode, errMsg, 0, mReconnectRetryCount, mPlayVideoReceived, mAdType, getMId());
            } else {
                ADPlayEventManager.get(getContext()).addPlayEventLog(1015, actionId,
                        stage, errCode, errMsg, 0, mReconnectRetryCount, mPlayVideoReceived, mAdType, getMId());
            }

            // The idle code gets error type 3, the same screen as a trial with no time; any other
            // code gets type 1 and a report of the form "code:message".
            if (errCode == PLAY_ERROR_CODE_IDLE) {
                //相当于试玩结束
                mPlayErrorView.setErrorType(3, isFullscreen(), this);
                if (isFullscreen())
                    mOperationView.setVisibility(View.GONE);

                if (mOnPlayListener != null) {
                    mOnPlayListener.onRuntimeLog(mCPlayInfo.getInfo(), ACTION_ENTER_TRY_PLAY_FAILED, true,
                            System.currentTimeMillis() - mCreateTime, mSessionId, "空闲时间长", "");
                }
            } else {
                mPlayErrorView.setErrorType(1, isFullscreen(), this);
                if (isFullscreen())
                    mOperationView.setVisibility(View.GONE);

                if (mOnPlayListener != null) {
                    mOnPlayListener.onRuntimeLog(mCPlayInfo.getInfo(), ACTION_ENTER_TRY_PLAY_FAILED, true,
                            System.currentTimeMillis() - mCreateTime, mSessionId, (errCode + ":") + errMsg, "");
                }
            }
        }
    }

    @Override
    public void onPlayReconnectSuccess() {
        // The event logs the retry count before it is reset to 0.
        ADPlayEventManager.get(getContext()).addPlayEventLog(1018, -100, -100, -100, "", 0, mReconnectRetryCount,
                mPlayVideoReceived, mAdType, getMId());
        mReconnectRetryCount = 0;

        if (mHandler != null)
            mHandler.removeCallbacks(mLoadingTimeOutRunnable);
    }

    /**
     * Relayouts only when the orientation really changed. The check is repeated after the
     * semaphore is taken, so a caller that waited finds the work done. locked makes sure the
     * permit is released only when it was taken, even if acquire was interrupted. super is called
     * in every case.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (null != newConfig) {
            Log.d(LivePlayView.class.getSimpleName(), "reset view tree, onConfigurationChanged orientation:" + newConfig.orientation);

            boolean locked = false;
            try {
                if (mOrientation != newConfig.orientation) {
                    mLock.acquire();
                    locked = true;
                    if (mOrientation != newConfig.orientation) {
                        long divTime = System.currentTimeMillis();

                        mOrientation = newConfig.orientation;
                        // The barrage period follows the new orientation: 1000 ms in landscape and
                        // 1500 ms otherwise.
                        mBarragePeroidTime = mOrientation == Configuration.ORIENTATION_LANDSCAPE ? 1000 : 1500;
                        resetViewTree();
                        Log.d(LivePlayView.class.getSimpleName(), "reset view tree, use time :" + (System.currentTimeMillis() - divTime));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (locked)
                    mLock.release();
            }
            super.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void startTrafficMonitor() {

    }

    @Override
    public void stopTrafficMonitor() {

    }

    @Override
    public boolean isPlayTimeEnd() {
        // True while mLastTime is 0 or below, which includes the time before setData assigns it.
        return mLastTime <= 0;
    }

    @Override
    public boolean isDestory() {
        return isDestroy;
    }

    @Override
    public String getMId() {
        return mId;
    }

    @Override
    public String getPadCode() {
        return mPadCode;
    }

    /**
     * Uploads one statistic record only when the engine exists and has statistics. An orientation
     * of 1 is reported as portrait and any other value, including -1, as landscape. The package
     * name is the host context's.
     */
    public void sendLogEvent(Context mContext, int duration, int orientation) {
        if (mPlayEngine != null) {
            PlayStatisticV2 sWPlayStatistic = mPlayEngine.getStatisticV2();
            if (sWPlayStatistic != null) {
                ADLog.info(getClass(), "sendLogEvent playDuration: " + duration);
                List<ADEventInfo> mVideoEventList = new ArrayList<>();
                ADPlayEventData mVideoEventInfo = new ADPlayEventData();
                mVideoEventInfo.setPlayStatisticV2(sWPlayStatistic);
                mVideoEventInfo.setPlayDuration(duration);
                mVideoEventInfo.setPackageName(mContext.getPackageName());
                mVideoEventInfo.setPhoneScreenOrientation(orientation == 1 ? "portrait" : "landscape");
                mVideoEventInfo.setPhoneOsVersionCode(ADSystemUtil.getSdkVersion());
                mVideoEventInfo.setPhoneOsVersionName(ADSystemUtil.getSdkVersionRelease());
                mVideoEventInfo.setPhoneModel(ADSystemUtil.getDeviceName(mContext));
                mVideoEventInfo.setPhoneResolution(ADSystemUtil.getResolution(mContext));
                mVideoEventInfo.setPhoneNetType(ADSystemUtil.getNetWorkType(mContext));
                ADPlayEventInfo playInfo = new ADPlayEventInfo();
                playInfo.setData(mVideoEventInfo);
                mVideoEventList.add(playInfo);
                ADPlayUploadLogAgent.uploadVideoLog(mContext, mVideoEventList);
            }
        }
    }

    // StartPlay app
    @Override
    public void startPlay() {
        // Records the trial start that stopPlay uses to report played and remaining seconds.
        ADLog.debug(getClass(), "startPlay");
        mStartTryPlayTime = System.currentTimeMillis();
    }

    /**
     * Moves the barrage input bar above the soft keyboard. The first show on a non-API-26 device
     * adds 26 dp to the keyboard height, later shows add 1 dp. Hiding the keyboard hides the bar.
     */
    private void initListener() {
        SoftKeyBoardForViewListener.setListener(getRootView(), new SoftKeyBoardForViewListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (isFirstShowKeyBoard && Build.VERSION.SDK_INT != 26) {
                    mBarrageEditViewLayoutParams.bottomMargin = ADUiUtil.dip2px(getContext(), 26) + height;
                    isFirstShowKeyBoard = false;
                } else {
                    mBarrageEditViewLayoutParams.bottomMargin = ADUiUtil.dip2px(getContext(), 1) + height;
                }
                mBarrageOptView.requestLayout();
            }

            @Override
            public void keyBoardHide(int height) {
                mBarrageOptView.setVisibility(View.GONE);
            }
        });
    }

    private boolean isFirstShowKeyBoard = true;

    /**
     * Runs once per instance, guarded by isDisConnected. It disconnects through the presenter and,
     * if the trial had started, reports seconds played and seconds left. For example, a 120000 ms
     * trial stopped after 45 s reports 45 and 75. mStartTryPlayTime is then zeroed so nothing is
     * reported twice.
     */
    @Override
    public void stopPlay() {
        initPresenter();
        if (!isDisConnected) {
            isDisConnected = true;

            mPlay.disConnect();
            if (mStartTryPlayTime > 0) {
                long currentPlayedDuration = (System.currentTimeMillis() - mStartTryPlayTime) / 1000;
                mStartTryPlayTime = 0;
                if (mOnPlayListener != null) {
                    mOnPlayListener.onRuntimeLog(mCPlayInfo.getInfo(), ACTION_PLAY_TIME, true, (long) currentPlayedDuration,
                            mSessionId, "", "");

                    mOnPlayListener.onRuntimeLog(mCPlayInfo.getInfo(), ACTION_PLAY_TIME_REMAIN, true, (long) (mOrignLastTime / 1000 - currentPlayedDuration),
                            mSessionId, "", "");
                }
            }
        }
    }

    /**
     * Listens for connectivity and Wi-Fi state changes at the highest priority; destory
     * unregisters it.
     */
    private void regsiterWifiReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.setPriority(Integer.MAX_VALUE);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mWifiReceiver = new WifiReceiver();
        getContext().registerReceiver(mWifiReceiver, filter);
    }

    /**
     * Unregistering twice would throw; destory's isDestroy guard keeps this to one call.
     */
    private void unregsiterWifiReceiver() {
        if (mWifiReceiver != null)
            getContext().unregisterReceiver(mWifiReceiver);
    }

    /**
     * Handles every button in one listener. With a bean, the download and close buttons act only
     * in windowed mode, the like button goes through the presenter, and the toggles update the
     * barrage and operation panels. Without a bean, only close (which destroys at once) and
     * download act.
     */
    private NoDoubleClickListener mClickListener = new NoDoubleClickListener() {
        @Override
        public void onClicked(View v) {
            if (mBean != null) {
                if (v == mDownload) {
                    if (!isFullscreen()) {
                        ADAppLogUtil.addClickLog(getContext(), 300, -3001, getFrom(), "", mBean.getSubjectId(), mBean.getAppId(), mBean.getDetailId(), mBean.getSourceType(), mAdType, ADNetworkStatus.getInstance(getContext()).isWiFiConnected() ? 1 : 0);
                        if (mOnPlayListener != null) {
                            mOnPlayListener.onDownloadApp(mCPlayInfo.getInfo(), String.valueOf(DOWNLOAD_TYPE_USER_CLICK));
                            mOnPlayListener.onRuntimeLog(mCPlayInfo.getInfo(), ACTION_USER_DOWNLOAD, true, System.currentTimeMillis() - mCreateTime, mSessionId, String.valueOf(DOWNLOAD_TYPE_USER_CLICK), "");
                        }
                    }
                } else if (v == mDownLoadBtnView) {
                    ADAppLogUtil.addClickLog(getContext(), 321, -3001, getFrom(), "", mBean.getSubjectId(), mBean.getAppId(), mBean.getDetailId(), mBean.getSourceType(), mAdType, ADNetworkStatus.getInstance(getContext()).isWiFiConnected() ? 1 : 0);
                    if (mOnPlayListener != null) {
                        mOnPlayListener.onDownloadApp(mCPlayInfo.getInfo(), String.valueOf(DOWNLOAD_TYPE_USER_CLICK_FULL_SCREEN_DOWNLOAD));
                        mOnPlayListener.onRuntimeLog(mCPlayInfo.getInfo(), ACTION_USER_DOWNLOAD, true, System.currentTimeMillis() - mCreateTime, mSessionId, String.valueOf(DOWNLOAD_TYPE_USER_CLICK_FULL_SCREEN_DOWNLOAD), "");
                    }
                } else if (v == mClose) {
                    if (!isFullscreen()) {
                        ADAppLogUtil.addClickLog(getContext(), 313, -3001, getFrom(), "", mBean.getSubjectId(), mBean.getAppId(), mBean.getDetailId(), mBean.getSourceType(), mAdType, ADNetworkStatus.getInstance(getContext()).isWiFiConnected() ? 1 : 0);
                        // Exit code 6 is reported by the following doFinish.
                        mExitState = 6;
                        if (mOnPlayListener != null) {
                            mOnPlayListener.onRuntimeLog(mCPlayInfo.getInfo(), ACTION_CP_CLOSE, true,
                                    System.currentTimeMillis() - mCreateTime, mSessionId, "用户点击关闭", "");
                        }
                        doFinish();
                    }
                } else if (v == mFullscreenView) {
                    clickFullScreen(true);
                } else if (v == mLikeView) {
                    initPresenter();
                    mPlay.like();
                    ADAppLogUtil.addClickLog(getContext(), 317, -3001, getFrom(), "", mBean.getSubjectId(), mBean.getAppId(), mBean.getDetailId(), mBean.getSourceType(), mAdType, ADNetworkStatus.getInstance(getContext()).isWiFiConnected() ? 1 : 0);
                } else if (v == mCommentView) {
                    // The selection is flipped first and then read: selected means barrage off,
                    // which also hides the write button and the input bar.
                    mCommentView.setSelected(!mCommentView.isSelected());
                    if (mCommentView.isSelected()) {
                        stopBarrage();
                        mCommentView.setSelected(true);
                        mCommentTitle.setText("弹幕关");
                        mWriteCommentTitle.setVisibility(GONE);
                        mWriteCommentView.setVisibility(GONE);
                        mBarrageOptView.setVisibility(GONE);
                        ADAppLogUtil.addClickLog(getContext(), 318, -3001, getFrom(), "", mBean.getSubjectId(), mBean.getAppId(), mBean.getDetailId(), mBean.getSourceType(), mBean.getItemViewType(), ADNetworkStatus.getInstance(getContext()).isWiFiConnected() ? 1 : 0);
                    } else {
                        startBarrage();
                        mCommentTitle.setText("弹幕开");
                        mCommentView.setSelected(false);
                        mWriteCommentView.setVisibility(VISIBLE);
                        mWriteCommentTitle.setVisibility(VISIBLE);
                        ADAppLogUtil.addClickLog(getContext(), 319, -3001, getFrom(), "", mBean.getSubjectId(), mBean.getAppId(), mBean.getDetailId(), mBean.getSourceType(), mBean.getItemViewType(), ADNetworkStatus.getInstance(getContext()).isWiFiConnected() ? 1 : 0);
                    }
                } else if (v == mWriteCommentView) {
                    ADAppLogUtil.addClickLog(getContext(), 320, -3001, getFrom(), "", mBean.getSubjectId(), mBean.getAppId(), mBean.getDetailId(), mBean.getSourceType(), mBean.getItemViewType(), ADNetworkStatus.getInstance(getContext()).isWiFiConnected() ? 1 : 0);
                    // Toggles the input bar together with focus and the soft keyboard; closing it
                    // also clears any typed text.
                    if (mBarrageOptView.getVisibility() == GONE) {
                        mBarrageOptView.setVisibility(VISIBLE);
                        mBarrageEditView.requestFocus();
                        ADUtil.showSoftInput(mBarrageEditView);
                    } else {
                        mBarrageOptView.setVisibility(GONE);
                        mBarrageEditView.setText("");
                        mBarrageEditView.clearFocus();
                        ADUtil.hideSoftInput(mBarrageEditView);
                    }
                } else if (v == mBarrageButtonView) {
                    // Sending needs non-empty text and a network connection. The text is added to
                    // the list the barrage thread samples from, turns display on and shows at once
                    // as the user's own item.
                    Editable editable = mBarrageEditView.getText();
                    if (editable != null) {
                        String barrage = editable.toString();
                        if (!TextUtils.isEmpty(barrage)) {
                            if (!ADNetworkStatus.getInstance(getContext()).isConnected()) {
                                showMsg("网络未连接");
                                return;
                            }
                            if (BARRAGES != null) {
                                isShowBarrage = true;
                                BARRAGES.add(barrage);
                            }
                            mBarrageView.addBarrageItemView(barrage, true);
                            mBarrageOptView.setVisibility(GONE);
                            mBarrageEditView.setText("");
                            mBarrageEditView.clearFocus();
                            ADUtil.hideSoftInput(mBarrageEditView);
                        }
                    }
                } else if (v == mOperFullScreenMenuView) {
                    // Toggles the operations panel inside the fullscreen side panel. The menu
                    // button moves below the download button when the panel is closed and below
                    // the panel when it is open, and swaps its icon and label.
                    mOperationView.setVisibility(mOperationView.getVisibility() == VISIBLE ? GONE : VISIBLE);
                    if (mOperationView.getVisibility() == GONE) {
                        mTipsImageView.setImageDrawable(AssetsTool.getDrawableFromAssets(getContext(), "ic_elbera_ad_play_pull_down.png"));
                        mOperFullScreenMenuViewLayoutParams.addRule(RelativeLayout.BELOW, CopyR.id.bt_adsdk_download);
                        mTipsTextView.setText("菜单");
                    } else {
                        mTipsImageView.setImageDrawable(AssetsTool.getDrawableFromAssets(getContext(), "ic_elbera_ad_play_pack_up.png"));
                        mOperFullScreenMenuViewLayoutParams.addRule(RelativeLayout.BELOW, CopyR.id.rl_adsdk_opertion_view);
                        mTipsTextView.setText("收起");
                    }
                }
            } else {
                if (v == mClose) {
                    destory();
                } else if (v == mDownload) {
                    if (mOnPlayListener != null) {
                        mOnPlayListener.onDownloadApp(mCPlayInfo.getInfo(), String.valueOf(DOWNLOAD_TYPE_USER_CLICK));
                        mOnPlayListener.onRuntimeLog(mCPlayInfo.getInfo(), ACTION_USER_DOWNLOAD, true, System.currentTimeMillis() - mCreateTime, mSessionId, String.valueOf(DOWNLOAD_TYPE_USER_CLICK), "");
                    }

                }
            }

        }
    };

    /**
     * The fullscreen state is the selected state of the fullscreen button, which clickFullScreen
     * flips.
     */
    private boolean isFullscreen() {
        return mFullscreenView.isSelected();
    }

    private int mAdType;

    /**
     * Starts the background barrage loop once, while isBarrageThreadOn is false. Each round it
     * picks a random index from 0 to size-1 when display is on, posts the item to the main thread,
     * then sleeps one period. Clearing isBarrageThreadOn in finishAndShowOutAnimation ends the
     * loop after the current sleep.
     */
    private void initBarrage() {
        if (!isBarrageThreadOn) {
            isBarrageThreadOn = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (isBarrageThreadOn) {
                        if (isShowBarrage) {
                            if (BARRAGES != null && BARRAGES.size() > 0) {
                                mBarrageIndex = new Random().nextInt(BARRAGES.size());
                                if (mBarrageIndex > BARRAGES.size()) {
                                    mBarrageIndex = BARRAGES.size() - 1;
                                }
                                if (mBarrageIndex < 0) {
                                    mBarrageIndex = 0;
                                }
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mBarrageView.addBarrageItemView(BARRAGES.get(mBarrageIndex), false);
                                    }
                                });
                            }
                        }
                        // 每轮都等待一个周期，避免不显示弹幕时空转
                        try {
                            Thread.sleep(mBarragePeroidTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, "sc_initBarrage").start();
        }
    }

    /**
     * Hides and clears the barrage and stops new items, but the loop keeps running and sleeping.
     */
    private void stopBarrage() {
        mBarrageView.setVisibility(INVISIBLE);
        mBarrageView.reset(getContext());
        isShowBarrage = false;
    }

    /**
     * Has an effect only while the loop runs; doPlay reaches it after initBarrage has set the
     * flag.
     */
    private void startBarrage() {
        if (isBarrageThreadOn) {
            mBarrageView.setVisibility(VISIBLE);
            mBarrageView.reset(getContext());
            isShowBarrage = true;
        }
    }

    private ADBaseDialogView mDialogView;

    /**
     * Acts only when the bean's flag is 1. It asks the host to show the dialog first and uses the
     * built-in dialog only when the host returns false or no listener exists, and only if that
     * dialog is not already showing. The view log is written either way.
     */
    private void showOpenAppDialog(final ADAppBean bean) {
        try {
            if (bean.getIsShowOpenAppDialog() == 1) {
                boolean isShow = mOnPlayListener != null && mOnPlayListener.onShowDialog(
                        String.format("试玩的游戏『%s』已安装", bean.getTitle())
                        , "小主打开游戏尽情畅玩吧~", "忽略", new Runnable() {
                            @Override
                            public void run() {
                                ADAppLogUtil.addClickLog(getContext(), 407, -3001, getFrom(), "", bean.getSubjectId(), bean.getAppId(),
                                        bean.getDetailId(), bean.getSourceType(), mAdType, ADNetworkStatus.getInstance(getContext()).isWiFiConnected() ? 1 : 0);
                            }
                        }, "打开", new Runnable() {
                            @Override
                            public void run() {
                                if (mOnPlayListener != null) {
                                    mOnPlayListener.onActiveApp(mCPlayInfo.getInfo());
                                }
                                ADAppLogUtil.addClickLog(getContext(), 406, -3001, getFrom(), "", bean.getSubjectId(), bean.getAppId(),
                                        bean.getDetailId(), bean.getSourceType(), mAdType, ADNetworkStatus.getInstance(getContext()).isWiFiConnected() ? 1 : 0);
                            }
                        });
                if (!isShow) {
                    if (mDialogView != null && !mDialogView.isShowing()) {
                        mDialogView.setTitle(String.format("试玩的游戏『%s』已安装", bean.getTitle()));
                        mDialogView.setMessage("小主打开游戏尽情畅玩吧~");
                        mDialogView.setOnNegativeButtonClickListener("忽略", new IADBaseDialog.OnNegativeButtonClickListener() {
                            @Override
                            public void onClick(IADBaseDialog dialog) {
                                ADAppLogUtil.addClickLog(getContext(), 407, -3001, getFrom(), "", bean.getSubjectId(), bean.getAppId(),
                                        bean.getDetailId(), bean.getSourceType(), mAdType, ADNetworkStatus.getInstance(getContext()).isWiFiConnected() ? 1 : 0);
                            }
                        });
                        mDialogView.setOnPositiveButtonClickListener("打开", new IADBaseDialog.OnPositiveButtonClickListener() {
                            @Override
                            public void onClick(IADBaseDialog dialog, int witch) {
                                if (mOnPlayListener != null) {
                                    mOnPlayListener.onActiveApp(mCPlayInfo.getInfo());
                                }
                                ADAppLogUtil.addClickLog(getContext(), 406, -3001, getFrom(), "", bean.getSubjectId(), bean.getAppId(),
                                        bean.getDetailId(), bean.getSourceType(), mAdType, ADNetworkStatus.getInstance(getContext()).isWiFiConnected() ? 1 : 0);
                            }
                        });
                        mDialogView.show();
                    }

                }
                ADAppLogUtil.addViewLog(getContext(), -6004, -3001, bean.getPosition(), bean.getSubjectId(), bean.getAppId(), bean.getDetailId(), bean.getSourceType(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置导航栏的监听
     */
    public void setNavigationListener(final View rootView) {
        // Re-runs resetViewTree only when the root view's height (portrait) or width (landscape)
        // changes, after checking whether it equals the real screen size. One field stores the
        // last height or width, so a rotation compares the new width with the old height and
        // usually triggers a reset.
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                int rootViewHeight;

                @Override
                public void onGlobalLayout() {
                    boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                    if (isPortrait) {
                        int height = rootView.getHeight();
                        if (rootViewHeight != height) {
                            rootViewHeight = height;
                            isNavigationHiden = rootViewHeight == ADUiUtil.getRealScreenHeight(getContext());
                            resetViewTree();
                        }
                    } else {
                        int width = rootView.getWidth();
                        if (rootViewHeight != width) {
                            rootViewHeight = width;
                            isNavigationHiden = rootViewHeight == ADUiUtil.getRealScreenWidth(getContext());
                            resetViewTree();
                        }
                    }
                }
            });
        }
    }

    /**
     * Called first from onFirstFrameDrew and then from each tick. While time remains it toasts at
     * exactly 60000 ms left, posts the next tick in 1 s and adds one second to mPlayDuration, so
     * the 15 s mark fires on the 15th call. When time is spent it shows error type 2, sets exit
     * code 3 and disconnects. In windowed mode it also hides the fullscreen button.
     */
    private void startTimeCounter() {
        if (mHandler != null) {
            if (mLastTime > 0) {
                if (mLastTime == 1 * 60 * 1000) {
                    showMsg("试玩剩余1分钟");
                }
                // Removing before posting keeps a single pending tick even if this runs twice.
                mHandler.removeCallbacks(mTimeRun);
                //毫秒
                mHandler.postDelayed(mTimeRun, 1000);
                mPlayDuration++;
                checkPlayStatisticReport(mPlayDuration);
            } else {
                mHandler.removeCallbacks(mTimeRun);
                if (isPlayTimeEnd()) {
                    mExitState = 3;
                    mPlayErrorView.setErrorType(2, isFullscreen(), this);
                    if (isFullscreen())
                        mOperationView.setVisibility(View.GONE);
                    if (mHandler != null)
                        mHandler.removeCallbacks(mLoadingTimeOutRunnable);
                    stopPlay();
                    if (!isFullscreen()) {
                        mFullscreenView.setVisibility(View.INVISIBLE);
                        mFullScreenTitle.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

    }

    /**
     * Starts the auto-download countdown from the bean's seconds; zero or a negative value starts
     * none. A bean with 5 gives a 5000 ms timer.
     */
    private void startAutoDownLoad() {
        if (mBean != null) {
            countDown = mBean.getAutoDownloadTime();
            if (countDown > 0) {
                timer = new MyCountDownTimer(countDown * 1000, 1000);
                timer.start();
            }
        }
    }

    private int countDown = -1;

    /**
     * Play needs API 16 or higher and OpenGL ES 2.0 or higher.
     */
    private boolean isSupport() {
        return (android.os.Build.VERSION.SDK_INT >= 16 && isSupportGLES2());
    }

    private boolean isSupportGLES2() {
        try {
            ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
            if (null != activityManager) {
                ConfigurationInfo info = activityManager.getDeviceConfigurationInfo();
                // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 is ES
                // 2.0.
                return info.reqGlEsVersion >= 0x20000;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shrinks the download button to zero over 200 ms; if the animators cannot be created, the
     * session finishes at once.
     */
    private void showDownloadOutAnimation() {
        try {
            mDownloadOutAnimatorX = AnimationUtil.getInstance().createAnimation(mDownload, "scaleX", 200, null, 1.0f, 0.0f);
            mDownloadOutAnimatorY = AnimationUtil.getInstance().createAnimation(mDownload, "scaleY", 200, null, 1.0f, 0.0f);
            mDownloadOutAnimatorX.start();
            mDownloadOutAnimatorY.start();
        } catch (Exception e) {
            realFinish();
            e.printStackTrace();
        }
    }

    /**
     * Slides the operations panel out to the right by one screen width over 200 ms.
     */
    private void showOptionViewOutAnimation() {
        try {
            mOperationViewOutAnimator = AnimationUtil.getInstance().createAnimation(mOperationView, "translationX", 200, null, 0.0f, mScreenWidth);
            mOperationViewOutAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Slides the operations panel in from screen width minus its left edge back to its place over
     * 1000 ms.
     */
    private void showOptViewInAnimation() {
        try {
            mOperationView.setVisibility(VISIBLE);
            mOperationViewAnimator = AnimationUtil.getInstance().createAnimation(mOperationView, "translationX", 1000, null, mScreenWidth - mOperationView.getLeft(), 0.0f);
            mOperationViewAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the countdown ends. If the app is still not installed, it either offers the
     * install dialog or starts an automatic download, depending on the bean's flag.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            try {
                if (!ADPackageUtil.isInstalledApk(getContext(), mCPlayInfo.getAppPkg())) {
                    boolean isShow = false;
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    // Formatting today as yyyy-MM-dd and parsing it back drops the time of day, so
                    // 15:30 becomes 00:00 of the same day; the result is then turned into seconds.
                    String startTime = year + "-" + String.format(Locale.getDefault(), "%02d", month) + "-" + String.format(Locale.getDefault(), "%02d", day);
                    long showTime = ADSPUtil.getInstance(getContext()).getShowDownloadDialog(mBean.getAppId());
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    long date = sdf.parse(startTime).getTime() / 1000;
                    // With flag 1, the dialog is offered only when the stored show time is earlier
                    // than the start of today. The host dialog is tried first and the built-in
                    // dialog is the fallback.
                    if (mBean.getIsShowDownLoadDialog() == 1 && showTime < date) {
                        isShow = mOnPlayListener != null && mOnPlayListener.onShowDialog(
                                "更多你不知道的玩法", "小主可点击安装，等你来体验哦~", "取消", new Runnable() {
                                    @Override
                                    public void run() {
                                        ADAppLogUtil.addClickLog(getContext(), 405, -3001,
                                                getFrom(), "", mBean.getSubjectId(), mBean.getAppId(), mBean.getDetailId(), mBean.getSourceType(), mAdType,
                                                ADNetworkStatus.getInstance(getContext()).isWiFiConnected() ? 1 : 0);
                                    }
                                }, "安装", new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mOnPlayListener != null) {
                                            mOnPlayListener.onDownloadApp(mCPlayInfo.getInfo(), String.valueOf(DOWNLOAD_TYPE_USER_CLICK_HIT_DIALOG));
                                            mOnPlayListener.onRuntimeLog(mCPlayInfo.getInfo(), ACTION_USER_DOWNLOAD, true, System.currentTimeMillis() - mCreateTime, mSessionId, String.valueOf(DOWNLOAD_TYPE_USER_CLICK_HIT_DIALOG), "");
                                        }
                                        ADAppLogUtil.addClickLog(getContext(), 404, -3001,
                                                getFrom(), "", mBean.getSubjectId(), mBean.getAppId(), mBean.getDetailId(), mBean.getSourceType(), mAdType,
                                                ADNetworkStatus.getInstance(getContext()).isWiFiConnected() ? 1 : 0);
                                    }
                                });
                        if (!isShow) {
                            if (mDialogView != null && !mDialogView.isShowing()) {
                                mDialogView.setTitle("更多你不知道的玩法");
                                mDialogView.setMessage("小主可点击安装，等你来体验哦~");
                                mDialogView.setOnNegativeButtonClickListener("取消", new IADBaseDialog.OnNegativeButtonClickListener() {
                                    @Override
                                    public void onClick(IADBaseDialog dialog) {
                                        ADAppLogUtil.addClickLog(getContext(), 405, -3001,
                                                getFrom(), "", mBean.getSubjectId(), mBean.getAppId(), mBean.getDetailId(), mBean.getSourceType(), mAdType,
                                                ADNetworkStatus.getInstance(getContext()).isWiFiConnected() ? 1 : 0);
                                    }
                                });
                                mDialogView.setOnPositiveButtonClickListener("安装", new IADBaseDialog.OnPositiveButtonClickListener() {
                                    @Override
                                    public void onClick(IADBaseDialog dialog, int witch) {
                                        if (mOnPlayListener != null) {
                                            mOnPlayListener.onDownloadApp(mCPlayInfo.getInfo(), String.valueOf(DOWNLOAD_TYPE_USER_CLICK_HIT_DIALOG));
                                            mOnPlayListener.onRuntimeLog(mCPlayInfo.getInfo(), ACTION_USER_DOWNLOAD, true, System.currentTimeMillis() - mCreateTime, mSessionId, String.valueOf(DOWNLOAD_TYPE_USER_CLICK_HIT_DIALOG), "");
                                        }
                                        ADAppLogUtil.addClickLog(getContext(), 404, -3001,
                                                getFrom(), "", mBean.getSubjectId(), mBean.getAppId(), mBean.getDetailId(), mBean.getSourceType(), mAdType,
                                                ADNetworkStatus.getInstance(getContext()).isWiFiConnected() ? 1 : 0);
                                    }
                                });
                                mDialogView.show();
                            }
                        }
                    } else if (mBean.getIsShowDownLoadDialog() == 0) {
                        if (mOnPlayListener != null && mBean != null) {
                            if (mBean.getDownState() == 0) {
                                //没有安装
                                mOnPlayListener.onDownloadApp(mCPlayInfo.getInfo(), String.valueOf(DOWNLOAD_TYPE_AUTO));
                                mOnPlayListener.onRuntimeLog(mCPlayInfo.getInfo(), ACTION_AUTO_DOWNLOAD, true, System.currentTimeMillis() - mCreateTime, mSessionId, "", "");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Read by the barrage thread and appended on the main thread when the user sends a barrage;
     * initGameInfo replaces it with the bean's list.
     */
    private List<String> BARRAGES = new ArrayList<String>();
    private ObjectAnimator mAnimator;
    private int mFrom;
    private ObjectAnimator mDownloadAnimatorX;
    private ObjectAnimator mDownloadAnimatorY;
    private int mBarrageIndex;
    private ADBarrageView mBarrageView;


    /**
     * CONNECTIVITY_ACTION is a sticky broadcast and arrives right after registration. The first
     * one only arms isAutoChangeNet, so checkNet runs from the next change onward; initPlayData
     * clears the flag again.
     */
    private class WifiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                if (isAutoChangeNet) {
                    checkNet();
                }
                isAutoChangeNet = true;
            }
        }
    }

    private boolean isBarrageThreadOn;
    private boolean isShowBarrage;

    /**
     * Shows the liked or normal icon by the bean's flag and writes the like count as the title.
     */
    public void changeLikeState(ADAbsBean event) {
        if (event instanceof ADPlayOptBean) {
            ADPlayOptBean bean = (ADPlayOptBean) event;
            if (bean.getPlayIsLike() == 1) {
                mLikeView.setImageDrawable(null);
                mLikeView.setImageDrawable(AssetsTool.getDrawableFromAssets(getContext(), "ic_elbera_ad_play_like_select.png"));
            } else {
                mLikeView.setImageDrawable(AssetsTool.getDrawableFromAssets(getContext(), "ic_elbera_ad_play_like_normal.png"));
            }
            mLikeTitle.setText(bean.getLikeCount() + "");
        }

    }

    public void showLikeAdError(String message) {
        showMsg(message);
    }

    /**
     * Runs once. It logs the stay time, destroys the presenter, removes all main-handler callbacks
     * (tick, loading timeout, delayed finish), unregisters the receiver, stops the engine, cancels
     * auto-download and then starts the exit animations. DownloadHandler's messages are not
     * touched.
     */
    public void destory() {
        if (!isDestroy) {
            isDestroy = true;
            if (mBean != null) {
                long playStopTime = System.currentTimeMillis() / 1000;
                ADLogHelper.addPlayStayTime(getContext(), 504, getType(), getFrom(), "", mBean.getSubjectId(), mBean.getAppId(), mBean.getDetailId(), mBean.getSourceType(), 0, playStopTime - playStayTime);
            }
            if (mPlay != null) {
                mPlay.onDestory();
            }

            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            unregsiterWifiReceiver();
            stopPlayNew();

            //取消定时器
            if (timer != null) {
                timer.cancel();
            }

            finishAndShowOutAnimation();

            AssetsTool.destory();
        }
    }

    /**
     * Set by the first onFirstFrameDrew and never cleared, so first-frame work runs once and the
     * touch view checks know play has begun.
     */
    private boolean isPlay;

    /**
     * Runs when the slide-in ends; it pops the download button from scale 0 to 1 over 200 ms.
     */
    private void showDownloadInAnimation() {
        try {
            mDownload.setVisibility(VISIBLE);
            mDownloadAnimatorX = AnimationUtil.getInstance().createAnimation(mDownload, "scaleX", 200, null, 0f, 1f);
            mDownloadAnimatorY = AnimationUtil.getInstance().createAnimation(mDownload, "scaleY", 200, null, 0f, 1f);
            mDownloadAnimatorX.start();
            mDownloadAnimatorY.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Engine error code treated in onPlayError as the end of trial play rather than a failure.
     */
    private static final int PLAY_ERROR_CODE_IDLE = 196614;

    /**
     * Download from the floating touch icon: logs click 308, asks the host to download with the
     * float origin, then removes the touch menu so it cannot be tapped again.
     */
    @Override
    public void onDownloadClick() {
        if (mBean instanceof ADAppBean) {
            ADAppBean appBean = mBean;
            ADAppLogUtil.addClickLog(getContext(), 308, -3001, getFrom(), "", appBean.getSubjectId(), appBean.getAppId(), appBean.getDetailId(), appBean.getSourceType(), mAdType, ADNetworkStatus.getInstance(getContext()).isWiFiConnected() ? 1 : 0);
            if (mOnPlayListener != null) {
                mOnPlayListener.onDownloadApp(mCPlayInfo.getInfo(), String.valueOf(DOWNLOAD_TYPE_USER_CLICK_FLOAT));
                mOnPlayListener.onRuntimeLog(mCPlayInfo.getInfo(), ACTION_USER_DOWNLOAD, true, System.currentTimeMillis() - mCreateTime, mSessionId, String.valueOf(DOWNLOAD_TYPE_USER_CLICK_FLOAT), "");
            }

            mTouchMenu.removeAllViews();
            mTouchMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Flips fullscreen and syncs the error view and the side panel. Entering hides the windowed
     * operations panel, and leaving shows it. User clicks log 315 on entry and 316 on exit.
     * Leaving while an error is shown hides the fullscreen button.
     */
    private void clickFullScreen(boolean isUserClick) {
        mFullscreenView.setSelected(!isFullscreen());
        mPlayErrorView.setFullscreen(isFullscreen());
        mOperFullScreenView.setFullScreen(isFullscreen(), getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        if (isFullscreen()) {
            mOperationView.setVisibility(View.GONE);
        } else {
            mOperationView.setVisibility(View.VISIBLE);
        }

        if (isFullscreen()) {
            enterFullscreen();
            if (isUserClick)
                ADAppLogUtil.addClickLog(getContext(), 315, -3001, getFrom(), "", mBean.getSubjectId(), mBean.getAppId(), mBean.getDetailId(), mBean.getSourceType(), mAdType, ADNetworkStatus.getInstance(getContext()).isWiFiConnected() ? 1 : 0);
        } else {
            exitFullscreen();
            if (mPlayErrorView.getVisibility() == View.VISIBLE) {
                mFullscreenView.setVisibility(View.INVISIBLE);
                mFullScreenTitle.setVisibility(View.INVISIBLE);
            }
            if (isUserClick)
                ADAppLogUtil.addClickLog(getContext(), 316, -3001, getFrom(), "", mBean.getSubjectId(), mBean.getAppId(), mBean.getDetailId(), mBean.getSourceType(), mAdType, ADNetworkStatus.getInstance(getContext()).isWiFiConnected() ? 1 : 0);
        }
    }

    /**
     * Hides the download button, centers the play area with margins and anchors cleared (anchor 0
     * removes a rule), sizes the player to the screen and fades the frame out. resetViewTree then
     * sees fullscreen and sets content size to the screen.
     */
    private void enterFullscreen() {
        try {
            mDownload.setVisibility(View.GONE);
            mPlayViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mPlayViewLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
            mPlayViewLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, 0);

            mContentViewLayoutParams.width = mScreenWidth;
            mContentViewLayoutParams.height = mScreenHeight;
            mPlayViewLayoutParams.leftMargin = 0;
            mPlayViewLayoutParams.topMargin = 0;
            mPlayViewLayoutParams.bottomMargin = 0;
            mPlayViewLayoutParams.rightMargin = 0;
            mPlayView.requestLayout();

            changeBgAnimation(1.0f, 0.0f);
            resetViewTree();
            // Only without an error screen is the operations panel moved into the floating side
            // panel and its rules rewritten to sit below the download button. performClick goes
            // through mClickListener, whose menu branch flips the panel's visibility.
            if (isFullscreen() && mPlayErrorView.getVisibility() == View.GONE) {
                mBodyView.removeView(mOperationView);
                mOperFullScreenView.addView(mOperationView);
                mOperFullScreenMenuViewLayoutParams.addRule(RelativeLayout.BELOW, CopyR.id.rl_adsdk_opertion_view);
                mOperationViewLayoutParams.addRule(RelativeLayout.BELOW, CopyR.id.bt_adsdk_download);
                mOperationViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                mOperationViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                mOperationViewLayoutParams.rightMargin = 0;
                mOperationViewLayoutParams.bottomMargin = 0;
                mOperationViewLayoutParams.topMargin = ADUiUtil.dip2px(getContext(), 17);

                mOperFullScreenView.setVisibility(View.VISIBLE);
                mOperFullScreenMenuView.performClick();
            }

            if (mBean.getGuideType() == 4 && hole != null) {
                hole.setLocation(mBean.getGestureGuidanceX() * contentViewWidth, mBean.getGestureGuidanceY() * contentViewHeight);
                hole.requestLayout();
                mCustomeGuideImageLayoutParams.topMargin = (int) (mBean.getGestureGuidanceY() * contentViewHeight) - ADUiUtil.dip2px(getContext(), 90);
                mCustomeGuideImageLayoutParams.leftMargin = (int) (mBean.getGestureGuidanceX() * contentViewWidth) - ADUiUtil.dip2px(getContext(), 20);
                mCustomeGuideImage.setLayoutParams(mCustomeGuideImageLayoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void exitFullscreen() {
        try {
            mDownload.setVisibility(View.VISIBLE);
            mOperFullScreenView.setVisibility(View.GONE);
            // The panel must leave whichever parent holds it before it is added back to the body,
            // because addView throws while it still has a parent.
            mOperFullScreenView.removeView(mOperationView);
            mBodyView.removeView(mOperationView);
            mBodyView.addView(mOperationView);
            // isFullscreen is already false here, so resetViewTree re-runs refresetViewTree and
            // restores the windowed layout.
            resetViewTree();
            if (mHandler != null) {
                // The fade-in starts 50 ms later, after the relayout above has been posted.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        changeBgAnimation(0.0f, 1.0f);
                    }
                }, 50);
            } else {
                changeBgAnimation(0.0f, 1.0f);
            }

            if (mBean.getGuideType() == 4 && hole != null) {
                hole.setLocation(mBean.getGestureGuidanceX() * contentViewWidth, mBean.getGestureGuidanceY() * contentViewHeight);
                hole.requestLayout();
                mCustomeGuideImageLayoutParams.topMargin = (int) (mBean.getGestureGuidanceY() * contentViewHeight) - ADUiUtil.dip2px(getContext(), 90);
                mCustomeGuideImageLayoutParams.leftMargin = (int) (mBean.getGestureGuidanceX() * contentViewWidth) - ADUiUtil.dip2px(getContext(), 20);
                mCustomeGuideImage.setLayoutParams(mCustomeGuideImageLayoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs a 100 ms alpha animation over the side images, container, close button and download
     * button. 1→0 hides the frame for fullscreen and 0→1 brings it back.
     */
    private void changeBgAnimation(float startValue, float endValue) {
        AnimationUtil.getInstance().createAnimation(mLeftImage, "alpha", 100, null, startValue, endValue).start();
        AnimationUtil.getInstance().createAnimation(mRightImage, "alpha", 100, null, startValue, endValue).start();
        AnimationUtil.getInstance().createAnimation(mContainerView, "alpha", 100, null, startValue, endValue).start();
        AnimationUtil.getInstance().createAnimation(mClose, "alpha", 100, null, startValue, endValue).start();
        AnimationUtil.getInstance().createAnimation(mDownload, "alpha", 100, null, startValue, endValue).start();
    }

    /**
     * Without a bean the quality is 3. With one, the play info's quality is used as is on Wi-Fi
     * and one higher on mobile, capped at 4: quality 2 gives 3 on mobile and 4 stays 4.
     */
    @Override
    public int getCurrentQuality() {
        int quality = 3;
        if (mBean instanceof ADAppBean) {
            ADAppBean appBean = mBean;
            ADPlayGameBean playGameBean = (ADPlayGameBean) appBean.getPlayInfo();
            boolean isMobileNetwork = ADNetworkStatus.getInstance(getContext()).isMobileConnected();
            if (isMobileNetwork) {
                quality = playGameBean.getPlayVideoQuality() + 1;
                if (quality > 4) {
                    quality = 4;
                }
            } else {
                quality = playGameBean.getPlayVideoQuality();
            }
        }
        return quality;
    }

    /**
     * Zero means the trial has not started or its time has already been reported by stopPlay.
     */
    private long mStartTryPlayTime;

    /**
     * Hides the download button and slides the body down from one screen height above over 300 ms;
     * the download button pops in when that ends.
     */
    private void showInAnimation() {
        try {
            mDownload.setVisibility(View.INVISIBLE);
            mAnimator = AnimationUtil.getInstance().createAnimation(mBodyView, "translationY", 300, new AnimationUtil.CAnimationListener() {
                @Override
                public void onAnimationEnd() {
                    showDownloadInAnimation();
                }
            }, -ADUiUtil.getHeight(getContext()), 0);
            mAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Listeners are detached before stopping, so no engine callback reaches a view being torn
     * down; the final statistic then carries the full play duration.
     */
    private void stopPlayNew() {
        if (mPlayEngine != null) {
            mPlayEngine.setPlayListener(null);
            mPlayEngine.setPlayPropertyChangedListener(null);
            mPlayEngine.setPlayRealTimeListener(null);
            mPlayEngine.stopPlay();
            sendLogEvent(getContext(), mPlayDuration, mOrientation);
        }
    }

    /**
     * End of the session: cancels any out-animations still running, clears the static resource
     * context and tells the host through onExit.
     */
    private void realFinish() {
        if (mOutAnimator != null) {
            mOutAnimator.cancel();
            mOutAnimator = null;
        }
        if (mDownloadOutAnimatorX != null) {
            mDownloadOutAnimatorX.cancel();
            mDownloadOutAnimatorX = null;
        }

        if (mDownloadOutAnimatorY != null) {
            mDownloadOutAnimatorY.cancel();
            mDownloadOutAnimatorY = null;
        }

        if (mOperationViewOutAnimator != null) {
            mOperationViewOutAnimator.cancel();
            mOperationViewOutAnimator = null;
        }

        sResourceContext = null;

        if (mOnPlayListener != null) {
            mOnPlayListener.onExit(mCPlayInfo.getInfo());
        }
    }

    /**
     * Slides the body up off screen over 500 ms and finishes when the slide ends; if the animator
     * cannot be created, it finishes at once.
     */
    private void showOutAnimation() {
        try {
            mOutAnimator = AnimationUtil.getInstance().createAnimation(mBodyView, "translationY", 500, new AnimationUtil.CAnimationListener() {
                @Override
                public void onAnimationEnd() {
                    realFinish();
                }
            }, 0.0f, -ADUiUtil.getHeight(getContext()));
            mOutAnimator.start();
        } catch (Exception e) {
            realFinish();
            e.printStackTrace();
        }
    }

    @Override
    public void requestError(String msg) {

    }

    /**
     * True only when the native library loaded; initPlayData checks it before starting play.
     */
    public static boolean sIsLoadSo;

    static {
        // Runs once when the class loads. Catching Throwable also covers UnsatisfiedLinkError, so
        // a missing library leaves the flag false instead of failing class loading.
        try {
            System.loadLibrary("playview-engine");
            sIsLoadSo = true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            sIsLoadSo = false;
        }
    }

}
