package com.rallerel.player.control;

import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.MeSettingConfig;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.imgo.widget.GlideCircleImageView;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.player.R;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.CreditsBubbleEntity;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.bean.StarPointEntity;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.control.view.AutoStopNotifyView;
import com.rallerel.player.interfaces.IDownloader;
import com.rallerel.player.utils.CountDownTimer;
import com.rallerel.player.utils.ViewUtils;
import com.rallerel.router.MGRouter;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AwayAppType;
import com.teltenix.ads.api.loader.AdLoader;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.config.AdConfig;
import com.teltenix.platform.core.AdPlatform;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.downloader.free.bean.response.FreeInfoEntity;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.callback.FileCallback;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
// Imported so that javac enters these listener files before it names this class's anonymous
// classes Outer$1, Outer$2, ...; otherwise an anonymous class can take one of their names.
import com.rallerel.player.control.ControlData$1;
import com.rallerel.player.control.ControlData$2;
import com.rallerel.player.control.ControlData$3;
import com.rallerel.player.control.ControlData$4;
import com.rallerel.player.control.ControlData$5;
import com.rallerel.player.control.ControlData$6;
import com.rallerel.player.control.ControlData$7;
import com.rallerel.player.control.ControlData$8;
import com.rallerel.player.control.ControlData$9;
import com.rallerel.player.control.ControlData$10;
import com.rallerel.player.control.ControlData$11;

public class ControlData {

    // ---- weaving: the woven methods run their bodies through their closures and the try-catch aspect
    private static final Factory AJC$FACTORY = new Factory("ControlData.java", ControlData.class);
    private static final java.util.Map<String, JoinPoint.StaticPart> AJC$STATIC_PARTS = new java.util.HashMap<>();

    static synchronized JoinPoint.StaticPart ajc$sjp(String method) {
        JoinPoint.StaticPart part = AJC$STATIC_PARTS.get(method);
        if (part == null) {
            part = AJC$FACTORY.makeSJP("method-execution", AJC$FACTORY.makeMethodSig("1", method,
                    "com.rallerel.player.control.ControlData", "", "", "", "void"), 0);
            AJC$STATIC_PARTS.put(method, part);
        }
        return part;
    }

    static Object ajc$weave(AroundClosure closure) {
        try {
            return LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(closure.linkClosureAndJoinPoint(69648));
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }

    static final int SLIDE_TYPE_INIT       = -1;
    static final int SLIDE_TYPE_VOLUME     = 17;
    static final int SLIDE_TYPE_BRIGHTNESS = 27;
    static final int SLIDE_TYPE_PROGRESS   = 37;
    static final int SLIDE_TYPE_STATUS_BAR = 47;

    static final int SEEK_IMAGE_STATUS_LOADING = 1;
    static final int SEEK_IMAGE_STATUS_SUCCESS = 2;
    static final int SEEK_IMAGE_STATUS_ERROR   = 3;

    public static final int TYPE_SELECTION_DEFAULT = 0;
    public static final int TYPE_SELECTION_TOP     = 1;
    public static final int TYPE_SELECTION_BOTTOM  = 2;

    static final String SP_KEY_SETTINGS_USER_GUIDE   = "sp_key_settings_user_guide";
    public static final String SP_KEY_AUTO_STOP_CLOSE_TYPE = "sp_key_auto_stop_close_type";
    static final String SP_KEY_AUTO_STOP_PAUSE_TIME = "sp_key_auto_stop_pause_time";
    static final String SP_KEY_AUTO_STOP_TICK_TIME  = "sp_key_auto_stop_tick_time";

    static final float  SLIDE_SENSITIVITY = 0.1f;

    private static final String TAG = "ControlData";

    public Context mContext;

    private TaskStarter         mTaskStarter;
    public  float               mScreenBright = -1;
    public  float               mCurSpeed     = 1.0f;
    public  List<StarPointEntity.Data> mStarPointList;
    public  List<PlayerSourceEntity.PointEntity> points              = new ArrayList<>();
    public  int                 mPointType                           = -1;    // -1：无，0：星看点和看点都有，1：仅星看点，2：仅看点
    public  StarPointEntity.Data      mStarPointSelected;
    public  FreeInfoEntity     mFreeInfoEntity;
    boolean                     hasStarPoint;
    public  boolean             isStarPointToastShow                 = true;
    public  PlayerSourceEntity  mAuthDataEntity;
    PlayerSourceEntity.AuthInfo.PayInfo mPayInfo;
    public  int                 mAutoStopType                        = 2;     // 2:默认,3:当前,4:30分钟,5:一小时
    boolean                     isVipShow                            = false;
    CreditsBubbleEntity.DataBean.BarrageBubbleBean mBarrageBubbleBean;
    List<PlayerSourceRouterEntity> mRouterInfoList;

    public  PlayerSourceRouterEntity mCurrentRouterInfo;
    public  List<PlayerVideoBean>    mCurrentList;
    public  List<PlayerVideoBean>    mFilmList, mPackageList, mSidelightList;
    public  CategoryBean mFilmModule, mPackageModule, mSidelightModule;
    public  CategoryBean mModule;

    public  String      mChatRoomId;
    public  int         isPlaySpeeding;

    public  boolean     isNextVideoUserHide;
    public  int         position, duration, mDragSeekBar;                       // 视频当前进度, 持续时间, 是否拖拽进度条
    public  boolean     isPrepared;
    boolean             isCompleted, isDragging, isTouchDown, isLongPressing, isAccelerating;
    int                 mLastSeekToPosition;
    // 视频全屏
    public  boolean     isFullScreen;
    boolean             isFreeShow, isSystemLocked, isAppLocked;
    public  boolean     isPlaying;                                              // 视频是否正在播放
    boolean             isFromPause, isConsumeEvent;                            // 用于记录视频播放暂停, 手势是否不消费事件
    private float       mLastSpeed = 1.0f;
    public  boolean     isShowBottomSheetViewNext;
    boolean             mTimeDeltaFlag;
    int                 mCurDef, mLowerDef, mLowestDef;
    int                 mLastDef;
    boolean             isSlide, isTouchLeft;
    private float       mLowerSpeed;
    private String      mLowerDefName;
    boolean             isDisableDefinition, isSupportScreenShot, isSupportRecord;

    private boolean     isAutoStopFinished;
    int                 startPoint = -1, endPoint = -1;
    public  boolean     isDLNAing;
    public  ControlLayer mControlLayer;
    AudioManager        mAudioManager;
    float               mOldX, mOldY, mFirstValidX, mLastX;
    RotationObserver    rotationObserver;
    int                 mMaxVolume;
    int                 mMaxVolumeDLNA, mVolumeDLNA;
    public  boolean     isDLNAPlaying;
    public int[][]      mSeekTimestamps;

    public Bitmap       mShotBitmap;
    public boolean      isScreenShot, isPlayingBeforeShot;
    boolean             isScreenRecordEnable = true;
    public int          mDefinition;

    public int mSeekFileCount;
    public File[] mSeekFiles;
    public int[] mSeekImageStatus;
    public int[][] mSeekPreviewSizes;
    private PlayerSourceEntity.FrameEntity mFrameEntity;
    String mScreenRecordGifPath;
    public boolean isRestartScreenRecord;

    public String mNextInnerNotifyTitle;

    public boolean isInJustLook;
    public boolean isAsyncDefinitionNotifyAutoHide;
    public String mAsyncDefinitionNotifyTips;
    private AdLoader mFloatAdLoader;
    public boolean isShow;

    boolean isAdRunning;
    public boolean isBarrageSwitchOpen;
    boolean isClipChangeFinish;
    boolean isFromVipRecommend;
    boolean isNoNetOfflineStart;
    boolean isRenderStart;
    boolean noPreAd;
    long mCurTime;
    long mLastTimeMillis;
    long mPauseTime;
    long mTickTime;
    int mProgress;
    int mSeekPosition;
    int mTotalBufferPercent;
    int mSlideType = SLIDE_TYPE_INIT;
    float mVolumePercent = -1.0f;
    float mBrightness = -1.0f;


    ControlData(Context movieActivity, ControlLayer controlLayer) {
        mContext = movieActivity;
        mControlLayer = controlLayer;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mTaskStarter = new TaskStarter(mContext);
        rotationObserver = new RotationObserver(controlLayer.handler);
    }

    @WithTryCatchRuntime
    void videoHallEntry() {
        if (!TextUtils.isEmpty(mChatRoomId)) {
            mControlLayer.mIvChatRoomEntry.setVisibility(View.VISIBLE);
        } else {
            mControlLayer.mIvChatRoomEntry.setVisibility(View.GONE);
        }
    }

    @WithTryCatchRuntime
    void freeExtend() {
        if (isFullScreen && DownloadHelper.isFreeFlowEnabled() && !AppBaseInfoUtil.isOverSea() && AgeDataModel.getInstance().isDefaultMode()) {
            mControlLayer.mRlFreeExtend.setVisibility(View.VISIBLE);
            mControlLayer.mTvFreeExtend.setText(DownloadHelper.getFreeExtendText());
            mControlLayer.mRlFreeExtend.setOnClickListener(new ControlData$1(this));
        } else {
            mControlLayer.mRlFreeExtend.setVisibility(View.GONE);
        }
    }

    @WithTryCatchRuntime
    void pointsExtend() {
        ControlData.ajc$weave(new ControlData$AjcClosure5(new Object[]{this, Factory.makeJP(ControlData.ajc$sjp("pointsExtend"), this, this, new Object[]{})}));
    }

    static final void pointsExtend_aroundBody4(ControlData ajc$this, JoinPoint joinPoint) {
        ajc$this.pointsExtend$body();
    }

    private void pointsExtend$body() {
        setPointType();
        if (isFullScreen) {
            TextView tvPoint = (TextView) mControlLayer.mFlPoint.findViewById(R.id.tvPoint);
            RelativeLayout rlPointHead = (RelativeLayout) mControlLayer.mFlPoint.findViewById(R.id.rlPointHead);
            GlideCircleImageView ivSinPointHead = (GlideCircleImageView) rlPointHead.findViewById(R.id.ivSinPointHead);
            RelativeLayout rlDouPointHead = (RelativeLayout) rlPointHead.findViewById(R.id.rlDouPointHead);
            GlideCircleImageView ivLefPointHead = (GlideCircleImageView) rlDouPointHead.findViewById(R.id.ivLefPointHead);
            GlideCircleImageView ivRigPointHead = (GlideCircleImageView) rlDouPointHead.findViewById(R.id.ivRigPointHead);
            if (mPointType == 0 || mPointType == 1) {
                mControlLayer.mFlPoint.setVisibility(View.VISIBLE);
                if (mStarPointSelected == null || mStarPointSelected.whole) {
                    tvPoint.setVisibility(View.VISIBLE);
                    rlPointHead.setVisibility(View.GONE);
                    tvPoint.setText(mContext.getResources().getString(R.string.player_starpoint_tab_text));
                } else {
                    tvPoint.setVisibility(View.GONE);
                    rlPointHead.setVisibility(View.VISIBLE);
                    if (!CollectionUtil.isEmpty(mStarPointSelected.cp_list) && mStarPointSelected.cp_list.size() >= 2) {
                        ivSinPointHead.setVisibility(View.GONE);
                        rlDouPointHead.setVisibility(View.VISIBLE);
                        loadCircleHeadFromTop(ivLefPointHead, mStarPointSelected.cp_list.get(0).avatar);
                        loadCircleHeadFromTop(ivRigPointHead, mStarPointSelected.cp_list.get(1).avatar);
                    } else {
                        ivSinPointHead.setVisibility(View.VISIBLE);
                        rlDouPointHead.setVisibility(View.GONE);
                        loadCircleHeadFromTop(ivSinPointHead, mStarPointSelected.avatar);
                    }
                }
            } else if (mPointType == 2) {
                mControlLayer.mFlPoint.setVisibility(View.VISIBLE);
                tvPoint.setVisibility(View.VISIBLE);
                rlPointHead.setVisibility(View.GONE);
                tvPoint.setText(mContext.getResources().getString(R.string.player_point));
            } else {
                mControlLayer.mFlPoint.setVisibility(View.GONE);
            }
        }
    }

    @WithTryCatchRuntime
    private void setPointType() {
        ControlData.ajc$weave(new ControlData$AjcClosure7(new Object[]{this, Factory.makeJP(ControlData.ajc$sjp("setPointType"), this, this, new Object[]{})}));
    }

    static final void setPointType_aroundBody6(ControlData ajc$this, JoinPoint joinPoint) {
        ajc$this.setPointType$body();
    }

    private void setPointType$body() {
        if (!CollectionUtil.isEmpty(mControlLayer.mControlData.mStarPointList) &&
                !CollectionUtil.isEmpty(mControlLayer.mControlData.points)) {
            mPointType = 0;
        } else if (!CollectionUtil.isEmpty(mControlLayer.mControlData.mStarPointList)) {
            mPointType = 1;
        } else if (!CollectionUtil.isEmpty(mControlLayer.mControlData.points)) {
            mPointType = 2;
        } else {
            mPointType = -1;
        }
    }

    @WithTryCatchRuntime
    private void loadCircleHeadFromTop(ImageView imageView, String url) {
        ControlData.ajc$weave(new ControlData$AjcClosure9(new Object[]{this, imageView, url, Factory.makeJP(ControlData.ajc$sjp("loadCircleHeadFromTop"), this, this, new Object[]{imageView, url})}));
    }

    static final void loadCircleHeadFromTop_aroundBody8(ControlData ajc$this, ImageView imageView, String url, JoinPoint joinPoint) {
        ajc$this.loadCircleHeadFromTop$body(imageView, url);
    }

    private void loadCircleHeadFromTop$body(ImageView imageView, String url) {
        ImageLoader.loadWithPostprocessor(imageView, url, R.drawable.icon_default_avatar_70, new ControlData$2(this));
    }

    @WithTryCatchRuntime
    void getSeekFrameFromSource(PlayerSourceEntity.FrameEntity frame) {
        mFrameEntity = frame;
        downloadSeekImages();
        parseImageSize();
        parseTimestamp();
    }


    @WithTryCatchRuntime
    private void downloadSeekImages() {
        if (mFrameEntity != null && mFrameEntity.images != null && mFrameEntity.images.size() > 0) {
            mSeekFiles = new File[mFrameEntity.images.size()];
            mSeekImageStatus = new int[mFrameEntity.images.size()];
            for (int i = 0; i < mFrameEntity.images.size(); i++) {
                mSeekImageStatus[i] = SEEK_IMAGE_STATUS_LOADING;
                ThreadManager.getUnimportantService().execute(new LoadImageFileRunnable(this, i));
            }
        }
    }

    @WithTryCatchRuntime
    private void parseImageSize() {
        if (mFrameEntity != null && mFrameEntity.imgSize != null && mFrameEntity.imgSize.size() > 0) {
            int size = mFrameEntity.imgSize.size();
            mSeekPreviewSizes = new int[size][];
            for (int i = 0; i < size; i++) {
                mSeekPreviewSizes[i] = parseString(mFrameEntity.imgSize.get(i), "\\*");
            }
        }
    }

    @WithTryCatchRuntime
    private void parseTimestamp() {
        if (mFrameEntity != null && mFrameEntity.second != null && mFrameEntity.second.size() > 0) {
            int size = mFrameEntity.second.size();
            mSeekTimestamps = new int[size][];
            for (int i = 0; i < size; i++) {
                mSeekTimestamps[i] = parseString(mFrameEntity.second.get(i), "\\|");
            }
        }
    }

    @WithTryCatchRuntime
    private int[] parseString(String str, String regex) {
        String[] split = str.split(regex);
        int[] result = new int[split.length];
        for (int i = 0; i < split.length; i++) {
            result[i] = Integer.parseInt(split[i]);
        }
        return result;
    }

    @WithTryCatchRuntime
    void speedRenderWarning() {
        if (isAccelerating) {
            ToastUtil.showToastShort(R.string.layout_player_bottom_sheet_view_video_delay_by_hand);
        } else {
            changeToLowerSpeedForTimeDelta();
        }
    }

    @WithTryCatchRuntime
    private void changeToLowerSpeedForTimeDelta() {
        if (mCurSpeed <= 1.0) {
            return;
        }

        mTimeDeltaFlag = true;

        findLowerSpeed();

        mControlLayer.mSpeedPlayNotifyView.onHoldingAccelerateBreakingUp(mLowerSpeed);
        mControlLayer.mSpeedPlayNotifyView.showChangeButton();

        isShowBottomSheetViewNext = true;
    }

    @WithTryCatchRuntime
    private void findLowerSpeed() {
        List<PlayerSourceEntity.SpeedConfigEntity.SpeedEntity> speedList   = getSpeedList();
        List<Float>                                            speedValues = new ArrayList<>();

        for (PlayerSourceEntity.SpeedConfigEntity.SpeedEntity entity : speedList) {
            if (entity != null) {
                float value = NumericUtil.parseFloat(entity.value, -1.0f);
                if (value != -1.0f) {
                    speedValues.add(value);
                }
            }
        }
        if (CollectionUtil.isEmpty(speedValues)) {
            return;
        }
        // 反转顺序
        Collections.reverse(speedValues);
        for (float speed : speedValues) {
            if (mCurSpeed > speed) {
                mLowerSpeed = speed;
                break;
            }
        }
        mControlLayer.showSpeedPlayNotifyView();
    }

    public List<PlayerSourceEntity.SpeedConfigEntity.SpeedEntity> getSpeedList() {
        List<PlayerSourceEntity.SpeedConfigEntity.SpeedEntity> speedList;

        if (mControlLayer.mControlData.mAuthDataEntity == null || mControlLayer.mControlData.mAuthDataEntity.config == null || CollectionUtil.isEmpty(mControlLayer.mControlData.mAuthDataEntity.config.speed)) {
            speedList = new ArrayList<>();
            PlayerSourceEntity.SpeedConfigEntity.SpeedEntity entity = new PlayerSourceEntity.SpeedConfigEntity.SpeedEntity();
            entity.name = "0.5X";
            entity.value = "0.5";
            entity.needPay = 0;
            speedList.add(entity);

            PlayerSourceEntity.SpeedConfigEntity.SpeedEntity normal = new PlayerSourceEntity.SpeedConfigEntity.SpeedEntity();
            normal.name = "正常";
            normal.value = "1";
            normal.needPay = 0;
            speedList.add(normal);

            PlayerSourceEntity.SpeedConfigEntity.SpeedEntity custom1 = new PlayerSourceEntity.SpeedConfigEntity.SpeedEntity();
            custom1.name = "1.25X";
            custom1.value = "1.25";
            custom1.needPay = 0;
            speedList.add(custom1);

            PlayerSourceEntity.SpeedConfigEntity.SpeedEntity custom2 = new PlayerSourceEntity.SpeedConfigEntity.SpeedEntity();
            custom2.name = "1.5X";
            custom2.value = "1.5";
            custom2.needPay = 0;
            speedList.add(custom2);

            PlayerSourceEntity.SpeedConfigEntity.SpeedEntity custom4 = new PlayerSourceEntity.SpeedConfigEntity.SpeedEntity();
            custom4.name = "2X";
            custom4.value = "2";
            custom4.needPay = 0;
            speedList.add(custom4);
        } else {
            speedList = mControlLayer.mControlData.mAuthDataEntity.config.speed;
        }

        return speedList;
    }

    void handleSpeed() {
        List<PlayerSourceEntity.SpeedConfigEntity.SpeedEntity> speedList = getSpeedList();

        if (mCurSpeed == 1.0f) {
            mControlLayer.mTvSpeedPortrait.setVisibility(View.GONE);
            mControlLayer.mTvSpeedLandscape.setText(mContext.getResources().getString(R.string.player_speed_play));
            mControlLayer.mIvVipSpeed.setVisibility(View.GONE);
        } else {
            int                                         index             = -1;
            PlayerSourceEntity.SpeedConfigEntity.SpeedEntity speedEntityLast = null;

            for (int i = 0; i < speedList.size(); i++) {
                PlayerSourceEntity.SpeedConfigEntity.SpeedEntity entity = speedList.get(i);
                if (entity != null) {
                    float speed = NumericUtil.parseFloat(entity.value);
                    if (speed == mCurSpeed) {
                        index = i;
                        speedEntityLast = entity;
                    }
                }
            }

            if (index == -1) {
                mCurSpeed = 1;
            }
            if (mCurSpeed == 1.0f) {
                mControlLayer.mTvSpeedPortrait.setVisibility(View.GONE);
                mControlLayer.mTvSpeedLandscape.setText(mControlLayer.mContext.getResources().getString(R.string.player_speed_play));
            } else {
                mControlLayer.mTvSpeedLandscape.setText(speedEntityLast.name);
                mControlLayer.mTvSpeedPortrait.setText(speedEntityLast.name);
            }

            mControlLayer.mIvVipSpeed.setVisibility(speedEntityLast != null && speedEntityLast.needPay == 1 ? View.VISIBLE : View.GONE);
        }

        onPlaySpeedChanged(mCurSpeed, true);
    }

    @WithTryCatchRuntime
    void changeToLowerSpeed() {
        if (mCurSpeed != 1.0) {
            mControlLayer.mMsgDispatch.msgSpeedEndReport(mCurSpeed);
        }

        mLastSpeed = mCurSpeed;

        mControlLayer.mMsgDispatch.msgChangePlayerSpeed(mLowerSpeed);
        mCurSpeed = mLowerSpeed;
        mControlLayer.mMsgDispatch.msgCurrentSpeed(mCurSpeed);
        mControlLayer.mMsgDispatch.msgChangeP2PSpeed(mLowerSpeed);
        mControlLayer.mMsgDispatch.msgChangeBarrageSpeed(mLowerSpeed);

        mControlLayer.mSpeedPlayNotifyView.onChangeSpeedSuccess(mLowerSpeed);

        mControlLayer.showSpeedPlayNotifyView();
        mControlLayer.mSpeedPlayNotifyView.postDelayed(new ControlData$3(this), 3000);

        mControlLayer.mSpeedPlayView.autoChangeSpeed(mLowerSpeed);
        mControlLayer.mMsgDispatch.msgSpeedStartReport();
    }

    @WithTryCatchRuntime
    public void onPlaySpeedChanged(float speed, boolean needPopView) {
        log("onPlaySpeedChanged: speed = " + speed + ", needPopView = " + needPopView);
        if (mCurSpeed != 1.0) {
            mControlLayer.mMsgDispatch.msgSpeedEndReport(mCurSpeed);
        }

        mLastSpeed = mCurSpeed;
        mCurSpeed = speed;
        mControlLayer.mMsgDispatch.msgCurrentSpeed(mCurSpeed);

        mControlLayer.mMsgDispatch.msgChangePlayerSpeed(speed);
        mControlLayer.mMsgDispatch.msgChangeP2PSpeed(speed);
        mControlLayer.mMsgDispatch.msgChangeBarrageSpeed(speed);

        if (needPopView && Math.abs(mCurSpeed - mLastSpeed) > SLIDE_SENSITIVITY) {
            mControlLayer.mSpeedPlayNotifyView.onChangeSpeedSuccess(speed);
            mControlLayer.mSpeedPlayNotifyView.hideChangeButton();

            if (!mControlLayer.isScreenRecordViewShowing) {
                mControlLayer.showSpeedPlayNotifyView();
                mControlLayer.mSpeedPlayNotifyView.postDelayed(new ControlData$4(this), 3000);
            }
        }

        mControlLayer.mMsgDispatch.msgSpeedStartReport();
    }

    @WithTryCatchRuntime
    void onVideoStartBuffer(int type) {
        if (PlayerCenter.sScreenMode == PlayerCenter.State.NORMAL_HALFSCREEN ||
                PlayerCenter.sScreenMode == PlayerCenter.State.PORTRAIT_HALFSCREEN ||
                type != 1) {
            return;
        }
        pauseTimer();
        mCurDef = mDefinition;
        mLowerDef = mCurDef;
        mLowestDef = mCurDef;
        if (mRouterInfoList != null && mRouterInfoList.size() > 0) {
            mLowestDef = mRouterInfoList.get(mRouterInfoList.size() - 1).definition;
        }
        if (mCurDef > mLowestDef) {
            for (PlayerSourceRouterEntity entity : mRouterInfoList) {
                if (mCurDef > entity.definition) {
                    mLowerDef = entity.definition;
                    mLowerDefName = entity.name;
                    break;
                }
            }
            mControlLayer.showSpeedPlayNotifyView();
            mControlLayer.mSpeedPlayNotifyView.postDelayed(new ControlData$5(this), 5000);
            mControlLayer.mSpeedPlayNotifyView.onPlayingBreakingUp(mLowerDefName);
        } else {
            if (mCurSpeed <= 1.0) {
                return;
            }

            findLowerSpeed();
            mControlLayer.mSpeedPlayNotifyView.onPlayingBreakingUp(mLowerSpeed);
            mControlLayer.mSpeedPlayNotifyView.postDelayed(new ControlData$6(this), 5000);
        }

        mControlLayer.mSpeedPlayNotifyView.showChangeButton();
    }

    @WithTryCatchRuntime
    void onVideoEndBuffer(int type) {
        if (type == 1) {
            resumeTimer();
        }
    }

    @WithTryCatchRuntime
    public void onVideoStart() {
        log("onVideoStart: isFromPause = " + isFromPause);
        if (isFromPause) {
            isFromPause = false;
        } else {
            log("onVideoStart: isClipChangeFinish = " + isClipChangeFinish + ", mCurSpeed = " + mCurSpeed);
            if (isClipChangeFinish) {
                mControlLayer.mSpeedPlayView.autoChangeSpeed(1f);
                isClipChangeFinish = false;
            } else {
                mControlLayer.mSpeedPlayView.autoChangeSpeed(mCurSpeed);
            }
        }
    }

    @WithTryCatchRuntime
    public void onSeekComplete() {
        if (position < 0 || duration <= 0 || position > duration) {
            return;
        }

        if (computeVideoEndTimeSec() - position / 1000 > 10) {
            if (mAutoStopType == 3 && mControlLayer.mShowingView instanceof AutoStopNotifyView &&
                    ViewUtils.isViewAttach(mControlLayer.mControlView, mControlLayer.mShowingView)) {
                releaseCountDownTimer();
                mControlLayer.hideAutoStopNotifyView();
            } else {
                if (mAutoStopType != 2) {
                    mControlLayer.mMsgDispatch.msgPlay();
                }
            }
        } else {
            if (mAutoStopType == 3) {
                onFinish();
            }
        }
    }


    @WithTryCatchRuntime
    void onVideoTick(int tickcount) {
        autoStopNotify(getEndTime());
        starPointJump(tickcount);
    }

    private int getEndTime() {
        int endTime = computeVideoEndTimeSec();

        if (hasStarPoint && mDragSeekBar != 1 && mStarPointSelected != null && !mStarPointSelected.whole && !CollectionUtil.isEmpty(mStarPointSelected.segments)) {
            StarPointEntity.Data.Segment segment = mStarPointSelected.segments.get(mStarPointSelected.segments.size() - 1);
            if (segment != null && segment.startTime >= 0 && segment.startTime < segment.endTime && position >= segment.startTime * 1000 && position <= segment.endTime * 1000 && segment.endTime < endTime) {
                endTime = segment.endTime;
            }
        }
        return endTime;
    }

    private boolean isInLastStarPointByLastTick;

    @WithTryCatchRuntime
    private void starPointJump(int tickcount) {
        if (tickcount < 2 ||
                mDragSeekBar == 1 || !hasStarPoint || isPlaySpeeding == 1 ||
                mStarPointSelected == null || mStarPointSelected.whole ||
                CollectionUtil.isEmpty(mStarPointSelected.segments)) {
            return;
        }
        int     currentTime     = position / 1000;
        int     gotoTime        = -1;
        boolean isInStarPoint   = false;
        boolean loadMoreForLast = false;
        for (int i = 0; i < mStarPointSelected.segments.size(); i++) {
            StarPointEntity.Data.Segment segment = mStarPointSelected.segments.get(i);
            if (segment == null || segment.startTime >= segment.endTime || segment.endTime == 0) {
                continue;
            }
            if (currentTime >= segment.startTime - 10 && currentTime <= segment.endTime) {
                isInStarPoint = true;
                boolean isEnd = false;
                if (mCurSpeed > 1) {
                    isEnd = currentTime == segment.endTime || currentTime == segment.endTime - 1;
                } else {
                    isEnd = currentTime == segment.endTime;
                }

                isInLastStarPointByLastTick = (i == mStarPointSelected.segments.size() - 1) && isEnd;
                break;
            }
            if (gotoTime == -1) {
                if (currentTime < segment.startTime) {
                    gotoTime = segment.startTime;
                }
            }

            boolean isEnd = false;
            if (mCurSpeed > 1) {
                isEnd = currentTime == segment.endTime + 1 || currentTime == segment.endTime + 2;
            } else {
                isEnd = currentTime == segment.endTime + 1;
            }
            if ((i == mStarPointSelected.segments.size() - 1 && isEnd)) {
                loadMoreForLast = (mDragSeekBar == 0 && isInLastStarPointByLastTick);
                isInLastStarPointByLastTick = false;
            }

        }

        if (!isStarPointToastShow && isInStarPoint) {
            isStarPointToastShow = true;
        }

        if (mDragSeekBar == 2) {
            if (!isInStarPoint) {
                return;
            }
            mDragSeekBar = 0;
        }

        // 快退
        if (isPlaySpeeding == -1) {
            if (!isInStarPoint) {
                return;
            }
            mControlLayer.mMsgDispatch.msgManualSpeedPlayReverseContinueInStarPoint();
        }

        if (!isInStarPoint && gotoTime != -1) {
            mControlLayer.mMsgDispatch.msgSeekTo(gotoTime * 1000);
            mControlLayer.show();

            if (isStarPointToastShow) {
                mControlLayer.showStarPointJumpToastView(BaseApplication.getContext().getResources().getString(R.string.player_star_point_play_toast, mStarPointSelected.tag));
            } else {
                isStarPointToastShow = true;
            }
            return;
        }

        if (loadMoreForLast) {
            mControlLayer.mMsgDispatch.msgSeekTo(position + 9000);
            mControlLayer.mMsgDispatch.msgClickPlayNext(true);
        }
    }

    @WithTryCatchRuntime
    private void autoStopNotify(int endTimeSec) {
        if (mAutoStopType == 3 && position >= 0 && duration > 0 &&
                position <= duration) {
            if (endTimeSec - position / 1000 <= (int) (10 * mCurSpeed)) {
                if (mCountDownTimer == null) {
                    mControlLayer.showAutoStopNotifyView();

                    mCountDownTimer = newCountDownTimer(6000);
                    mCountDownTimer.start();
                    mControlLayer.mMsgDispatch.msgAutoStopReport("4", "1");
                }
            }
        }
    }

    @WithTryCatchRuntime
    private int computeVideoEndTimeSec() {
        int endTime = 0;
        if (duration <= 0) {
            endTime = 0;
        } else if (MeSettingConfig.isPlayJumpTT()) {
            endTime = endPoint <= 0 ? duration / 1000 : endPoint;
            if (endTime >= duration / 1000) {
                endTime = duration / 1000;
            }
        } else {
            endTime = duration / 1000;
        }
        return endTime;
    }

    @WithTryCatchRuntime
    private void pauseTimer() {
        ControlData.ajc$weave(new ControlData$AjcClosure47(new Object[]{this, Factory.makeJP(ControlData.ajc$sjp("pauseTimer"), this, this, new Object[]{})}));
    }

    static final void pauseTimer_aroundBody46(ControlData ajc$this, JoinPoint joinPoint) {
        ajc$this.pauseTimer$body();
    }

    private void pauseTimer$body() {
        boolean enable = (mAutoStopType == 4 || mAutoStopType == 5) && mCountDownTimer != null;
        if (enable) {
            mCountDownTimer.pause();
        }
    }

    @WithTryCatchRuntime
    private void resumeTimer() {
        ControlData.ajc$weave(new ControlData$AjcClosure49(new Object[]{this, Factory.makeJP(ControlData.ajc$sjp("resumeTimer"), this, this, new Object[]{})}));
    }

    static final void resumeTimer_aroundBody48(ControlData ajc$this, JoinPoint joinPoint) {
        ajc$this.resumeTimer$body();
    }

    private void resumeTimer$body() {
        boolean enable = (mAutoStopType == 4 || mAutoStopType == 5) && mCountDownTimer != null;
        if (enable) {
            mCountDownTimer.resume();
        }
    }

    @WithTryCatchRuntime
    public void cancelAutoStop() {
        ControlData.ajc$weave(new ControlData$AjcClosure51(new Object[]{this, Factory.makeJP(ControlData.ajc$sjp("cancelAutoStop"), this, this, new Object[]{})}));
    }

    static final void cancelAutoStop_aroundBody50(ControlData ajc$this, JoinPoint joinPoint) {
        ajc$this.cancelAutoStop$body();
    }

    private void cancelAutoStop$body() {
        log("cancelAutoStop");

        mAutoStopType = 2;
        mControlLayer.mMsgDispatch.msgAutoStopType(mAutoStopType);

        releaseCountDownTimer();
        mControlLayer.mSettingPanelView.normalAutoStop();
        mControlLayer.mPortraitSettingsPanelView.normalAutoStop();
        mControlLayer.hideAutoStopNotifyView();

        if (isAutoStopFinished) {
            ScreenUtil.quitKeepScreenOn((Activity) mContext);
        } else {
            ScreenUtil.keepScreenOn((Activity) mContext);
        }
    }

    @WithTryCatchRuntime
    void releaseCountDownTimer() {
        ControlData.ajc$weave(new ControlData$AjcClosure53(new Object[]{this, Factory.makeJP(ControlData.ajc$sjp("releaseCountDownTimer"), this, this, new Object[]{})}));
    }

    static final void releaseCountDownTimer_aroundBody52(ControlData ajc$this, JoinPoint joinPoint) {
        ajc$this.releaseCountDownTimer$body();
    }

    private void releaseCountDownTimer$body() {
        log("AutoStop: releaseCountDownTimer");
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    CountDownTimer mCountDownTimer;

    @NonNull
    CountDownTimer newCountDownTimer(long millisInFuture) {
        // ControlData$7 keeps the milliseconds left in mTickTime and passes whole seconds to onTick.
        mCountDownTimer = new ControlData$7(this, millisInFuture, 1000);
        return mCountDownTimer;
    }

    @WithTryCatchRuntime
    public void onTick(long millisUntilFinished) {
        ControlData.ajc$weave(new ControlData$AjcClosure55(new Object[]{this, Conversions.longObject(millisUntilFinished), Factory.makeJP(ControlData.ajc$sjp("onTick"), this, this, new Object[]{Conversions.longObject(millisUntilFinished)})}));
    }

    static final void onTick_aroundBody54(ControlData ajc$this, long millisUntilFinished, JoinPoint joinPoint) {
        ajc$this.onTick$body(millisUntilFinished);
    }

    private void onTick$body(long millisUntilFinished) {
        // The timer passes whole seconds left (see newCountDownTimer).
        long second = millisUntilFinished;
        switch (mAutoStopType) {
            case 3:
                if (mControlLayer.mAutoStopNotifyView != null) {
                    mControlLayer.mAutoStopNotifyView.setTips(mContext.getString(R.string.layout_player_cancel_dialog_will) + second + mContext.getString(R.string.layout_player_cancel_dialog_pause_player));
                }
                break;

            case 4:
                mControlLayer.mSettingPanelView.updateRadioButton30Text(formatTime(second));
                mControlLayer.mPortraitSettingsPanelView.updateRadioButton30Text(formatTime(second));
                if (second == 5) {
                    mControlLayer.showAutoStopNotifyView();
                    mControlLayer.mMsgDispatch.msgAutoStopReport("4", "2");
                }
                if (second <= 5 && mControlLayer.mAutoStopNotifyView != null) {
                    mControlLayer.mAutoStopNotifyView.setTips(mContext.getString(R.string.layout_player_cancel_dialog_will) + second + mContext.getString(R.string.layout_player_cancel_dialog_pause_player));
                }
                break;

            case 5:
                mControlLayer.mSettingPanelView.updateRadioButton60Text(formatTime(second));
                mControlLayer.mPortraitSettingsPanelView.updateRadioButton60Text(formatTime(second));
                if (second == 5) {
                    mControlLayer.showAutoStopNotifyView();
                    mControlLayer.mMsgDispatch.msgAutoStopReport("4", "3");
                }
                if (second <= 5 && mControlLayer.mAutoStopNotifyView != null) {
                    mControlLayer.mAutoStopNotifyView.setTips(mContext.getString(R.string.layout_player_cancel_dialog_will) + second + mContext.getString(R.string.layout_player_cancel_dialog_pause_player));
                }
                break;

            default:
                break;
        }
    }

    @WithTryCatchRuntime
    public void onFinish() {
        ControlData.ajc$weave(new ControlData$AjcClosure57(new Object[]{this, Factory.makeJP(ControlData.ajc$sjp("onFinish"), this, this, new Object[]{})}));
    }

    static final void onFinish_aroundBody56(ControlData ajc$this, JoinPoint joinPoint) {
        ajc$this.onFinish$body();
    }

    private void onFinish$body() {
        log("onFinish: AutoStopType = " + mAutoStopType);

        isAutoStopFinished = true;
        switch (mAutoStopType) {
            case 3:
                mControlLayer.mMsgDispatch.msgAutoStopReport("6", "1");
                break;
            case 4:
                mControlLayer.mMsgDispatch.msgAutoStopReport("6", "2");
                break;
            case 5:
                mControlLayer.mMsgDispatch.msgAutoStopReport("6", "3");
                break;
            default:
                break;
        }

        mControlLayer.hideAutoStopNotifyView();
        mAutoStopType = 2;
        mControlLayer.mMsgDispatch.msgAutoStopType(mAutoStopType);
        mControlLayer.mSettingPanelView.updateRadioButton30Text(mContext.getString(R.string.player_fullscreen_settings_close_half_hour));
        mControlLayer.mSettingPanelView.updateRadioButton60Text(mContext.getString(R.string.player_fullscreen_settings_close_one_hour));
        mControlLayer.mSettingPanelView.normalAutoStop();
        mControlLayer.mPortraitSettingsPanelView.updateRadioButton30Text(mContext.getString(R.string.player_fullscreen_settings_close_half_hour));
        mControlLayer.mPortraitSettingsPanelView.updateRadioButton60Text(mContext.getString(R.string.player_fullscreen_settings_close_one_hour));
        mControlLayer.mPortraitSettingsPanelView.normalAutoStop();
        mControlLayer.mMsgDispatch.msgPause(false);

        ScreenUtil.quitKeepScreenOn((Activity) mContext);
    }

    private String formatTime(long second) {
        StringBuilder stringBuilder = new StringBuilder();
        long minute = second / 60;
        if (minute < 10) {
            stringBuilder.append("0").append(String.valueOf(minute));
        } else {
            stringBuilder.append(String.valueOf(minute));
        }
        stringBuilder.append(":");

        second = second % 60;
        if (second < 10) {
            stringBuilder.append("0").append(String.valueOf(second));
        } else {
            stringBuilder.append(String.valueOf(second));
        }
        return stringBuilder.toString();
    }

    @WithTryCatchRuntime
    public void onAutoStopChanged(int newType) {
        ControlData.ajc$weave(new ControlData$AjcClosure59(new Object[]{this, Conversions.intObject(newType), Factory.makeJP(ControlData.ajc$sjp("onAutoStopChanged"), this, this, new Object[]{Conversions.intObject(newType)})}));
    }

    static final void onAutoStopChanged_aroundBody58(ControlData ajc$this, int newType, JoinPoint joinPoint) {
        ajc$this.onAutoStopChanged$body(newType);
    }

    private void onAutoStopChanged$body(int newType) {
        mControlLayer.mSettingPanelView.checkAutoStopType(newType);
        mControlLayer.mPortraitSettingsPanelView.checkAutoStopType(newType);
        if (newType == mAutoStopType) {
            // 设置和当前一样无效
            return;
        }

        mControlLayer.hideViewAnimationRight();
        mControlLayer.mMsgDispatch.msgFloatReport(false, "97");

        int oldType = mAutoStopType;
        mAutoStopType = newType;
        releaseCountDownTimer();
        mControlLayer.mMsgDispatch.msgAutoStopType(mAutoStopType);
        switch (newType) {
            case 2:
                cancelAutoStop();
                mControlLayer.mSettingPanelView.updateRadioButton30Text(mContext.getString(R.string.player_fullscreen_settings_close_half_hour));
                mControlLayer.mSettingPanelView.updateRadioButton60Text(mContext.getString(R.string.player_fullscreen_settings_close_one_hour));
                mControlLayer.mPortraitSettingsPanelView.updateRadioButton30Text(mContext.getString(R.string.player_fullscreen_settings_close_half_hour));
                mControlLayer.mPortraitSettingsPanelView.updateRadioButton60Text(mContext.getString(R.string.player_fullscreen_settings_close_one_hour));
                if (!isAutoStopFinished) {
                    String type;
                    switch (oldType) {
                        case 3:
                            type = "1";
                            break;
                        case 4:
                            type = "2";
                            break;
                        case 5:
                            type = "3";
                            break;
                        default:
                            type = "0";
                            break;
                    }
                    mControlLayer.mMsgDispatch.msgAutoStopReport("3", type);
                }
                isAutoStopFinished = false;
                break;

            case 3:
                isAutoStopFinished = false;
                mControlLayer.mSettingPanelView.updateRadioButton30Text(mContext.getString(R.string.player_fullscreen_settings_close_half_hour));
                mControlLayer.mSettingPanelView.updateRadioButton60Text(mContext.getString(R.string.player_fullscreen_settings_close_one_hour));
                mControlLayer.mPortraitSettingsPanelView.updateRadioButton30Text(mContext.getString(R.string.player_fullscreen_settings_close_half_hour));
                mControlLayer.mPortraitSettingsPanelView.updateRadioButton60Text(mContext.getString(R.string.player_fullscreen_settings_close_one_hour));
                if (oldType == 2) {
                    mControlLayer.mMsgDispatch.msgAutoStopReport("1", "1");
                } else {
                    mControlLayer.mMsgDispatch.msgAutoStopReport("2", "1");
                }
                break;

            case 4: {
                isAutoStopFinished = false;
                mCountDownTimer = newCountDownTimer(30 * 60 * 1000);
                mCountDownTimer.start();

                mControlLayer.mSettingPanelView.updateRadioButton60Text(mContext.getString(R.string.player_fullscreen_settings_close_one_hour));
                mControlLayer.mPortraitSettingsPanelView.updateRadioButton60Text(mContext.getString(R.string.player_fullscreen_settings_close_one_hour));
                if (oldType == 2) {
                    mControlLayer.mMsgDispatch.msgAutoStopReport("1", "2");
                } else {
                    mControlLayer.mMsgDispatch.msgAutoStopReport("2", "2");
                }
            }
            break;

            case 5: {
                isAutoStopFinished = false;
                mCountDownTimer = newCountDownTimer(60 * 60 * 1000);
                mCountDownTimer.start();

                mControlLayer.mSettingPanelView.updateRadioButton30Text(mContext.getString(R.string.player_fullscreen_settings_close_half_hour));
                mControlLayer.mPortraitSettingsPanelView.updateRadioButton30Text(mContext.getString(R.string.player_fullscreen_settings_close_half_hour));
                if (oldType == 2) {
                    mControlLayer.mMsgDispatch.msgAutoStopReport("1", "3");
                } else {
                    mControlLayer.mMsgDispatch.msgAutoStopReport("2", "3");
                }
            }
            break;
        }
    }

    @WithTryCatchRuntime
    void reportCreditsBubble(int type) {
        if (mAuthDataEntity != null) {
            HttpParams request = new ImgoHttpParams();
            request.put("vid", mAuthDataEntity.videoId);
            request.put("cid", mAuthDataEntity.clipId);
            request.put("pid", mAuthDataEntity.plId);
            request.put("bubble_id", type);
            request.put("bubble_type", "barrage_bubble");
            mTaskStarter.start("https://credits.player-service.example/bubble/up", request, new ControlData$8(this));
        }
    }

    @WithTryCatchRuntime
    Map<Integer, String> preJustLookText() {
        return (Map<Integer, String>) ControlData.ajc$weave(new ControlData$AjcClosure63(new Object[]{this, Factory.makeJP(ControlData.ajc$sjp("preJustLookText"), this, this, new Object[]{})}));
    }

    static final Map<Integer, String> preJustLookText_aroundBody62(ControlData ajc$this, JoinPoint joinPoint) {
        return ajc$this.preJustLookText$body();
    }

    private Map<Integer, String> preJustLookText$body() {
        HashMap<Integer, String> strings = new HashMap<>();
        if (mPayInfo != null && mPayInfo.preview_starting != null) {
            List<PlayerSourceEntity.AuthInfo.PayInfo.Info.Component> components = mPayInfo.preview_starting.components;
            if (ListUtils.isEmpty(components)) {
                return strings;
            }
            PlayerSourceEntity.AuthInfo.PayInfo.Info.Component component = components.get(0);

            if (component != null && "title".equals(component.code) && !TextUtils.isEmpty(component.text)) {
                strings.put(0, component.text);
            }
            if (components.size() > 1) {
                PlayerSourceEntity.AuthInfo.PayInfo.Info.Component component2 = components.get(1);
                if (component2 != null && "button".equals(component2.code) && !TextUtils.isEmpty(component2.text)) {
                    strings.put(1, component2.text);
                }
            }
        }
        return strings;
    }

    @WithTryCatchRuntime
    String inJustLookText() {
        return (String) ControlData.ajc$weave(new ControlData$AjcClosure65(new Object[]{this, Factory.makeJP(ControlData.ajc$sjp("inJustLookText"), this, this, new Object[]{})}));
    }

    static final String inJustLookText_aroundBody64(ControlData ajc$this, JoinPoint joinPoint) {
        return ajc$this.inJustLookText$body();
    }

    private String inJustLookText$body() {
        if (mPayInfo != null && mPayInfo.preview_playing != null) {
            List<PlayerSourceEntity.AuthInfo.PayInfo.Info.Component> components = mPayInfo.preview_playing.components;
            if (ListUtils.isEmpty(components)) {
                return "";
            }
            PlayerSourceEntity.AuthInfo.PayInfo.Info.Component component = components.get(0);

            if (component != null && "button".equals(component.code) && !TextUtils.isEmpty(component.text)) {
                return component.text;
            }
        }
        return "";
    }

    @WithTryCatchRuntime
    PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action justLookAction() {
        return (PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action) ControlData.ajc$weave(new ControlData$AjcClosure67(new Object[]{this, Factory.makeJP(ControlData.ajc$sjp("justLookAction"), this, this, new Object[]{})}));
    }

    static final PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action justLookAction_aroundBody66(ControlData ajc$this, JoinPoint joinPoint) {
        return ajc$this.justLookAction$body();
    }

    private PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action justLookAction$body() {
        if (mPayInfo != null) {
            if (mControlLayer.mTvJustLookRemind.getVisibility() == View.VISIBLE) {
                if (mPayInfo.preview_starting != null) {
                    List<PlayerSourceEntity.AuthInfo.PayInfo.Info.Component> components = mPayInfo.preview_starting.components;
                    if (components != null && components.size() >= 2) {
                        PlayerSourceEntity.AuthInfo.PayInfo.Info.Component component = components.get(1);
                        if (component != null && "button".equals(component.code)) {
                            return component.action;
                        }
                    }
                }
            } else {
                if (mPayInfo.preview_playing != null) {
                    List<PlayerSourceEntity.AuthInfo.PayInfo.Info.Component> components = mPayInfo.preview_playing.components;
                    if (ListUtils.isEmpty(components)) {
                        return null;
                    }
                    PlayerSourceEntity.AuthInfo.PayInfo.Info.Component component = components.get(0);

                    if (component != null && "button".equals(component.code) && !TextUtils.isEmpty(component.text)) {
                        return component.action;
                    }
                }
            }
        }
        return null;
    }

    public void reportClickEvent(int eventType) {
        String id = String.valueOf(eventType);
        reportClickEvent(id, "");
    }

    public void reportClickEvent(int eventType, String eventParam) {
        String id = String.valueOf(eventType);
        reportClickEvent(id, eventParam);
    }

    private void reportClickEvent(String eventId, String eventParam) {
        EventClickData data = new EventClickData("pfc", eventId, eventParam);
        data.setCpid(mAuthDataEntity != null ? mAuthDataEntity.videoId : "");
        ClickEvent.createEvent(BaseApplication.getContext()).reportData(data);
    }

    private void log(String msg) {
        MLog.i("00", TAG, msg);
    }

    @WithTryCatchRuntime
    public void requestFloatAd(long aid, @NonNull ViewGroup adContainer) {
        ControlData.ajc$weave(new ControlData$AjcClosure69(new Object[]{this, Conversions.longObject(aid), adContainer, Factory.makeJP(ControlData.ajc$sjp("requestFloatAd"), this, this, new Object[]{Conversions.longObject(aid), adContainer})}));
    }

    static final void requestFloatAd_aroundBody68(ControlData ajc$this, long aid, ViewGroup adContainer, JoinPoint joinPoint) {
        ajc$this.requestFloatAd$body(aid, adContainer);
    }

    private void requestFloatAd$body(long aid, @NonNull ViewGroup adContainer) {
        if (mAuthDataEntity != null && !checkActivityFinishing()) {
            AdPlatform.getInstance().setAreaCode((AreaManager.getInstance().getCurrentArea() == null ? 0 : AreaManager.getInstance().getCurrentArea().areaCode));
            AdConfig config = new AdConfig();
            config.setRdc(ReportParamsManager.getInstance().getRdc());
            config.setRch(ReportParamsManager.getInstance().getRch());
            AdRequest request = new AdRequest()
                    .setConfig(config.setAid(aid)
                            .setVid(NumericUtil.parseInt(mAuthDataEntity.videoId))
                            .setClipId(NumericUtil.parseInt(mAuthDataEntity.clipId)))
                    .setRequestType("ADS_BANNER")
                    .setAdsListener(new ControlData$9(this, adContainer));
            request.setOrientation(2);
            finishAdLoader();
            mFloatAdLoader = AdPlatform.getInstance().loadAd(mContext, request);
            if (mFloatAdLoader != null) {
                mFloatAdLoader.requestAd(request);
            }
        }
    }

    public void finishAdLoader() {
        if (mFloatAdLoader != null) {
            mFloatAdLoader.finish();
            mFloatAdLoader = null;
        }
    }

    final void onFloatAdRequestSuccess(@NonNull ViewGroup adContainer) {
        if (mFloatAdLoader != null) {
            if (!adContainer.isShown()) {
                adContainer.setVisibility(View.VISIBLE);
            }
            mFloatAdLoader.show(adContainer);
        }
    }

    final void onFloatAdRequestFailed(@NonNull ViewGroup adContainer) {
        adContainer.setVisibility(View.GONE);
        finishAdLoader();
    }

    final void onFloatAdClosed(@NonNull ViewGroup adContainer) {
        adContainer.setVisibility(View.GONE);
        finishAdLoader();
    }

    final void onFloatAdJumpSchema(AdWidgetInfoImp imp) {
        String url = imp == null ? null : imp.getClickUrl();
        String uuid = imp == null ? null : imp.getUuid();
        int appType = (imp != null && imp.getAwayAppType() == AwayAppType.AWAY_APP_TYPE_NO) ? 1 : 0;
        jumpByAdsUrl(url, uuid, appType);
    }

    final void onFloatAdOpenWebView(AdWidgetInfoImp imp) {
        if (checkActivityFinishing()) {
            return;
        }
        String url = imp == null ? null : imp.getClickUrl();
        if (!TextUtils.isEmpty(url)) {
            new MGRouter.Builder()
                    .create("/mgtv/VodPlayerPageActivity")
                    .withString("url", url)
                    .build()
                    .open(mContext);
        }
    }

    @WithTryCatchRuntime
    private void jumpByAdsUrl(String url, String adUUID, int away_app_type) {
        if (checkActivityFinishing() || TextUtils.isEmpty(url)) {
            return;
        }
        Activity activity = AppBaseInfoUtil.getActivity(mContext);
        if (StringUtils.isMGSchemaType(url)) {
            MGRouter router = new MGRouter.Builder()
                    .create("/mgtv/ImgoOpenActivity")
                    .withString("schema_url", url)
                    .build();
            router.open(activity);
        } else if (StringUtils.isCustomSchema(url)) {
            if (CommonUtil.getSchemaResolveInfo(url) == null) {
                return;
            }
            if (away_app_type == 1) {
                CommonUtil.jumThirdApp(activity, url);
            } else {
                try {
                    CommonExceptionDialog dialog = new CommonExceptionDialog(activity);
                    dialog.setExceptionTitle(activity.getString(R.string.confim_leave_mgtv))
                            .setLeftButton(R.string.reboot_app_dlg_btn_cancel)
                            .setRightButton(R.string.reboot_app_dlg_btn_ok)
                            .setDialogCanceledOnTouchOutside(true)
                            .setOnButtonClickedListener(new ControlData$10(this, dialog, activity, url, dialog));
                    dialog.build();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (StringUtils.isApkSuffixUrl(url)) {
            showDownloadDialog(url, adUUID);
        } else {
            new MGRouter.Builder()
                    .create("/mgtv/WebActivity")
                    .withString("url", url)
                    .withString("adUUID", adUUID)
                    .withInt("away_app_type", away_app_type)
                    .withBoolean("isad", true)
                    .build()
                    .open(activity);
        }
    }

    CommonExceptionDialog mDownloadDialog;

    @WithTryCatchRuntime
    private void showDownloadDialog(String url, String adUUID) {
        ControlData.ajc$weave(new ControlData$AjcClosure73(new Object[]{this, url, adUUID, Factory.makeJP(ControlData.ajc$sjp("showDownloadDialog"), this, this, new Object[]{url, adUUID})}));
    }

    static final void showDownloadDialog_aroundBody72(ControlData ajc$this, String url, String adUUID, JoinPoint joinPoint) {
        ajc$this.showDownloadDialog$body(url, adUUID);
    }

    private void showDownloadDialog$body(String url, String adUUID) {
        if (checkActivityFinishing()) {
            return;
        }
        IDownloader downloader = mContext instanceof IDownloader ? (IDownloader) mContext : null;
        if (downloader == null) {
            return;
        }
        Activity activity = AppBaseInfoUtil.getActivity(mContext);
        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
            mDownloadDialog.dismiss();
        }
        mDownloadDialog = new CommonExceptionDialog(activity);
        mDownloadDialog.setExceptionTitle(activity.getResources().getString(R.string.confirm_download))
                .setLeftButton(R.string.reboot_app_dlg_btn_cancel)
                .setRightButton(R.string.reboot_app_dlg_btn_ok)
                .setDialogCanceledOnTouchOutside(true)
                .setOnButtonClickedListener(new ControlData$11(this, mDownloadDialog, downloader, activity, adUUID, url));
        mDownloadDialog.build();
    }

    final boolean checkActivityFinishing() {
        Activity activity = AppBaseInfoUtil.getActivity(mContext);
        return activity == null || activity.isFinishing();
    }

    void release() {
        if (mTaskStarter != null) {
            mTaskStarter.cancel(null);
        }
    }

    private static class LoadImageFileRunnable implements Runnable {

        private WeakReference<ControlData> mWr;
        private int mIndex;
        private final File[] mFiles;
        private final int[] mStatus;

        LoadImageFileRunnable(ControlData controlData, int index) {
            mWr = new WeakReference<>(controlData);
            this.mIndex = index;
            mFiles = controlData.mSeekFiles;
            mStatus = controlData.mSeekImageStatus;
        }

        @Override
        public void run() {
            if (mWr != null) {
                final ControlData controlData = mWr.get();
                if (controlData != null) {
                    if (controlData.mSeekFiles == null || controlData.mFrameEntity == null || controlData.mFrameEntity.images == null || mIndex >= controlData.mSeekFiles.length || mIndex >= controlData.mFrameEntity.images.size()) {
                        return;
                    }
                    ImageLoader.downloadFile(BaseApplication.getContext(), controlData.mFrameEntity.images.get(mIndex), new FileCallback() {
                        @Override
                        public void onSuccess(File resource) {
                            if (mIndex < mFiles.length && mIndex < mStatus.length) {
                                mFiles[mIndex] = resource;
                                mStatus[mIndex] = SEEK_IMAGE_STATUS_SUCCESS;
                            }
                        }

                        @Override
                        public void onError() {
                            if (mIndex < mStatus.length) {
                                mStatus[mIndex] = SEEK_IMAGE_STATUS_ERROR;
                            }
                        }
                    });
                }
            }
        }
    }

    class RotationObserver extends ContentObserver {

        ContentResolver mResolver;

        RotationObserver(Handler handler) {
            super(handler);
            mResolver = mContext.getContentResolver();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            isSystemLocked = !isSystemLocked;
        }

        void startObserver() {
            mResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
        }

        void stopObserver() {
            mResolver.unregisterContentObserver(this);
        }
    }
}
