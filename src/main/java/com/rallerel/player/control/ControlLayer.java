/*
 * Drives the player's control overlay. attach inflates the control view into the layer container,
 * finds its widgets and wires the seek, click, touch and key listeners. After that the player
 * reaches the layer through handleMsg, which switches on msgEntity.id, and through the state
 * callbacks playState, tick, dlnaState and volumeDLNA. Shared playback and UI state sits in
 * mControlData, and commands go back to the player through mMsgDispatch. The panel methods each
 * clear the view held in mShowingView, put their own view in that single slot, add it full size
 * over the controls and animate it in, while the toasts keep fields of their own. attach has to
 * run before any other method, because it creates the view, data, dispatcher and handler that
 * every other method reads.
 */
package com.rallerel.player.control;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.rallerel.imgo.guide.core.Controller;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.center.BasePageLifecycleListener;
import com.rallerel.player.control.view.AutoStopNotifyView;
import com.rallerel.player.control.view.ChatRoomToastView;
import com.rallerel.player.control.view.FreeToastView;
import com.rallerel.player.control.view.NewSelectionView;
import com.rallerel.player.control.view.PackageView;
import com.rallerel.player.control.view.PlayerToastView;
import com.rallerel.player.control.view.ScreenRecordView;
import com.rallerel.player.control.view.SeekPreviewWindow;
import com.rallerel.player.control.view.SelectionView;
import com.rallerel.player.control.view.SettingsPanelView;
import com.rallerel.player.control.view.SpeedPlayNotifyView;
import com.rallerel.player.control.view.SpeedPlayView;
import com.rallerel.player.control.view.portrait.PortraitSettingsPanelView;
import com.rallerel.player.interfaces.ILayer;
import com.rallerel.player.interfaces.IPlayCenter;
import com.rallerel.player.msg.PlayerStateSubPub;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.widget.PlayerSeekBar;
import com.rallerel.player.widget.PowerClockView;
import com.cyvenor.share.bean.Screenshot;
import java.util.ArrayList;
import java.util.List;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.multiwindow.MultiWindowManager;
import com.rallerel.player.widget.ScreenLockShortcut;
import com.rallerel.player.widget.ScreenOrientationContainer;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.guide.MGUserGuide;
import com.rallerel.imgo.guide.listener.OnGuideChangedListener;
import com.rallerel.imgo.guide.model.GuidePage;
import com.rallerel.imgo.guide.model.HighLight;
import com.rallerel.imgo.guide.model.HighlightOptions;
import com.rallerel.imgo.guide.model.HighlightView;
import com.rallerel.imgo.guide.model.RelativeGuide;
import com.rallerel.imgo.notch.DisplayHelper;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.control.view.DefinitionView;
import com.rallerel.player.control.view.StarPointView;
import com.rallerel.player.control.view.portrait.PortraitDefinitionView;
import com.rallerel.player.control.view.portrait.PortraitSelectionView;
import com.rallerel.player.utils.ViewUtils;
import com.cyvenor.sreditor.ScreenshotEditor;
import com.umeng.socialize.bean.SHARE_MEDIA;
import android.view.animation.Animation;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.player.control.view.AsyncDefinitionNotifyView;
import com.rallerel.player.control.view.NextVideoNotifyView;
import com.rallerel.player.control.view.ScreenRecordShareView;
import com.rallerel.player.control.view.ShareView;
import com.rallerel.player.control.view.SkipAdNotifyView;
import com.rallerel.player.control.view.portrait.PortraitPackageView;
import com.rallerel.player.widget.DropToast;
import com.cyvenor.reporter.ReportManager;
import static com.rallerel.imgo.util.AnimationUtil.getAlphaAnimation;
import static com.rallerel.imgo.util.AnimationUtil.getTranslateAnimation;
import static com.rallerel.player.utils.ViewUtils.addFullView;
import static com.rallerel.player.utils.ViewUtils.isViewAttach;
import static com.rallerel.player.utils.ViewUtils.removeView;
import android.support.v7.app.AppCompatActivity;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.rallerel.player.barrage.ui.BarrageSettingsDialog;
import com.rallerel.player.barrage.ui.BarrageKeywordsDialog;
import android.media.AudioManager;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.player.player.view.FreeView;
import com.rallerel.player.utils.ScreenBrightnessUtil;
import com.rallerel.player.widget.GestureTipsBar;
import android.text.TextUtils;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.player.barrage.manager.BarrageHelper;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.CreditsBubbleEntity;
import com.rallerel.player.bean.StarPointEntity;
import com.rallerel.player.center.MsgResponseCallback;
import com.rallerel.player.msg.MsgEntity;
import com.rallerel.player.utils.PlayerConstants;
import com.teltenix.ads.api.adview.BaseAdView;
import com.cyvenor.downloader.free.bean.response.FreeInfoEntity;
import java.util.Map;
import org.aspectj.lang.JoinPoint;
import com.rallerel.imgo.notch.MgtvNotchHelper;
import com.rallerel.player.touping.entity.DLNAState;
import com.rallerel.player.touping.util.DLNAConfig;
import com.rallerel.player.widget.VodScreenOrientationContainer;
import org.aspectj.runtime.reflect.Factory;
import com.rallerel.imgo.log.MLog;
import com.rallerel.player.barrage.manager.ConfigManager;
import com.rallerel.player.control.view.ChatRoomGuideView;
import java.lang.ref.WeakReference;
// Imported so that javac enters these listener files before it names this class's anonymous
// classes Outer$1, Outer$2, ...; otherwise an anonymous class can take one of their names.
import com.rallerel.player.control.ControlLayer$3;
import com.rallerel.player.control.ControlLayer$4;
import com.rallerel.player.control.ControlLayer$5;
import com.rallerel.player.control.ControlLayer$7;
import com.rallerel.player.control.ControlLayer$8;
import com.rallerel.player.control.ControlLayer$9;
import com.rallerel.player.control.ControlLayer$29;
import com.rallerel.player.control.ControlLayer$34;
import com.rallerel.player.control.ControlLayer$35;
import com.rallerel.player.control.ControlLayer$36;
import com.rallerel.player.control.ControlLayer$37;
import com.rallerel.player.control.ControlLayer$38;
import com.rallerel.player.control.ControlLayer$40;
import com.rallerel.player.control.ControlLayer$41;
import com.rallerel.player.control.ControlLayer$42;
import com.rallerel.player.control.ControlLayer$44;
import com.rallerel.player.control.ControlLayer$45;
import com.rallerel.player.control.ControlLayer$46;
import com.rallerel.player.control.ControlLayer$47;
import com.rallerel.player.control.ControlLayer$48;
import com.rallerel.player.control.ControlLayer$49;
import com.rallerel.player.control.ControlLayer$50;
import com.rallerel.player.control.ControlLayer$58;
import com.rallerel.player.control.ControlLayer$59;
import com.rallerel.player.control.ControlLayer$60;

/**
 * Acts as an ILayer, so the play center calls attach, handleMsg, onOrientationChange and detach on
 * it. It is also a state subscriber, so PlayerStateSubPub delivers playState, tick, dlnaState and
 * volumeDLNA once attach has registered it.
 */
public class ControlLayer implements ILayer, PlayerStateSubPub.Subscriber{

    // ---- weaving: the woven methods run their bodies through their closures and the try-catch aspect
    private static final Factory AJC$FACTORY = new Factory("ControlLayer.java", ControlLayer.class);
    /**
     * Caches one join-point static part per method name; ajc$sjp fills it on first use. The key is
     * the name alone, so overloads such as the two showScreenshot methods or the two updateSeekBar
     * methods share a single entry.
     */
    private static final java.util.Map<String, JoinPoint.StaticPart> AJC$STATIC_PARTS = new java.util.HashMap<>();

    /**
     * Returns the cached static part for a method name, making and storing it on the first
     * request. It is synchronized so two first calls for the same name cannot both write into the
     * plain HashMap at once.
     */
    static synchronized JoinPoint.StaticPart ajc$sjp(String method) {
        JoinPoint.StaticPart part = AJC$STATIC_PARTS.get(method);
        if (part == null) {
            part = AJC$FACTORY.makeSJP("method-execution", AJC$FACTORY.makeMethodSig("1", method,
                    "com.rallerel.player.control.ControlLayer", "", "", "", "void"), 0);
            AJC$STATIC_PARTS.put(method, part);
        }
        return part;
    }

    /**
     * Runs a woven body: the closure is linked to its join point and handed to the try-catch
     * aspect, and the aspect's return value comes back boxed. Callers with int, boolean or float
     * results unwrap it through Conversions or a cast. Unchecked throwables pass through unchanged
     * and a checked one is wrapped in a RuntimeException, so this method needs no throws clause.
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

    private static final String TAG = "ControlLayer";
    /**
     * Empty frame that stands for "no panel". Hide paths assign it to mShowingView after removing
     * a panel, so later removeView and isViewAttach calls find a detached view instead of the
     * panel that was just closed. attach creates it, and this class does not add it to the control
     * view.
     */
    FrameLayout mNoneView;
    /**
     * The single slot shared by the side and bottom panels. It is null until the first panel is
     * shown and holds mNoneView after some hides. The panel show methods remove whatever it holds
     * before replacing it, so at most one of these panels is attached at a time.
     */
    FrameLayout mShowingView;
    /**
     * Read by showSkipAdNotice. When no source auth data has arrived, a VIP user on an offline
     * start gets the skip-ad notice view instead of the drop toast.
     */
    public boolean isFromOffline;

    public TextView mTvTitle;
    TextView mTvFreeExtend;
    public TextView mTvSpeedPortrait;
    public TextView mTvSpeedLandscape;

    private TextView mTvDurationPortrait, mTvDurationLandscape, mTvCurrentPositionPortrait,
            mTvCurrentPositionLandscape, mTvChangeSelection, mTvDefinition;
    TextView mTvSpellLongFigure;
    TextView mTvJustLookRemind;
    private PlayerSeekBar mSeekBarStarPointPortrait, mSeekBarLandscape, mSeekBarStarPointLandscape;

    FrameLayout mFlPoint;
    private FrameLayout mFlVideoWidget;
    private static final int MAX_SEEK_DIFF_TIME = 4 * 1000; // 当前与上次seek对比时间差最大值
    PlayerToastView mStarPointJumpToastView;
    PlayerToastView mOfflineToastView;
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔
    long mLastClickTime = 0;

    /**
     * Message ids for the layer's handler. InternalHandler switches on a second set of constants
     * with the same values: 1 toggles the controls, 2 and 3 hide them, 4 refreshes progress, 5 and
     * 6 hide the brightness and volume tips, 7 starts a long press, 8 hides the just-look reminder
     * and 9 hides the lock button. 16 to 19 close the skip-ad notice and the toasts, and 20 and 21
     * show and hide the chat room toast.
     */
    private static final int MSG_TOGGLE_VISIBLE = 1;
    private static final int MSG_HIDE = 2;
    public static final int MSG_AUTO_HIDE_SKIP_AD_NOTIFY = 16;
    private static final int MSG_AUTO_HIDE = 3;
    private static final int MSG_PROGRESS = 4;
    private static final int MSG_BRIGHT_HIDE = 5;
    private static final int MSG_VOLUME_HIDE = 6;
    private static final int MSG_LONGPRESS_NOTIFY = 7;
    private static final int MSG_HIDE_JUSTLOOKREMIND = 8;	// 下方换源推荐隐藏消息
    private static final int MSG_AUTO_HIDE_LOCK = 9;
    private static final int MSG_AUTO_HIDE_FREE_TOAST = 17;
    private static final int MSG_AUTO_HIDE_OFFLINE_TOAST = 18;
    private static final int MSG_AUTO_HIDE_STAR_POINT_JUMP_TOAST = 19;
    private static final int MSG_CHAT_ROOM_TOAST_SHOW = 20;
    private static final int MSG_CHAT_ROOM_TOAST_HIDE = 21;

    /**
     * Static, so it outlives any one layer. Once setSPScreenshhotUserGuide has stored the final
     * value in this process, later calls skip the preference writes entirely.
     */
    private static boolean sIsUsedScreenShotUG = false;

    // 弹幕相关
    private SwitchCompat mBarrageSwitch;
    ImageView mIvAddBarrage;
    FrameLayout mFlBarrageBubble;
    TextView mTvBarrageBubble;
    /**
     * Screenshots collected during the current program, passed to the share callback together with
     * each new shot. Every "play_list" message clears it. It must stay an ArrayList because
     * showScreenshot casts it to one.
     */
    List<Screenshot> mShotList = new ArrayList<>();
    /**
     * Pending screenshot for handleScreenshot, which shares it with mShotList and then sets it
     * back to null. A second call made without a new shot only hides the share strip.
     */
    Screenshot mScreenshot;
    ImageView mIvShareThumb;
    ChatRoomToastView mChatRoomToastView;
    ImageView mIvPlayPausePortrait, mIvPlayPauseLandscape, mIvChatRoomEntry;
    ScreenRecordView mScreenRecordView;
    /**
     * True from showScreenRecordView until hideScreenRecordView. It is set before the panel is
     * built and cleared before the slide-out starts, so it follows the request rather than the
     * animation.
     */
    boolean isScreenRecordViewShowing;
    /**
     * Set only inside the post callback of showBarrageBubble and required by hideBarrageBubble. A
     * bubble frame made visible but not yet laid out is therefore left alone by an early hide.
     */
    boolean isBarrageBubbleShowed;
    /**
     * Set by the "show_skip_ad_notice_in_focus_head" message after it shows the skip-ad notice, so
     * the next "render_start" skips its own call to showSkipAdNotice. "render_start" then clears
     * it for later renders.
     */
    private boolean mSkipAdNoticeShowedInFocusHead;

    int mLastOrientation = Configuration.ORIENTATION_PORTRAIT; //记录屏幕旋转的上一个方向

    /**
     * Video info from the "video_info" message, passed as the first argument of
     * NewSelectionView.bindData. It stays null until that message arrives.
     */
    private PlayerInfoEntity.VideoInfo mVideoInfo;

    private LinearLayout mLlJustLookBut;
    private LinearLayout mLlJustLookFrame;
    private TextView mTvJustLookBut;
    public PortraitSettingsPanelView mPortraitSettingsPanelView;

    /**
     * Host that carries out screenshot, recording and film sharing. Every share entry point checks
     * it for null, so without a host those entries only hide the controls.
     */
    private IShareInterface mShareFilmInterface;

    /**
     * Shared state for the whole layer. attach creates it before initViews because the orientation
     * listener and the message handling read it. It is public so the panel views and listener
     * classes built with this layer can reach it.
     */
    public ControlData mControlData;
    public IPlayCenter mPlayerCenter;
    public ControlMsgDispatcher mMsgDispatch;
    /**
     * InternalHandler, created in attach on the calling thread, so its delayed messages run on
     * that thread's looper. It must exist before any show, hide or toast method runs.
     */
    public Handler handler;

    FreeToastView mFreeToastView;

    public Context mContext;

    /**
     * Share callbacks to the host. showScreenshot, showScreenRecorder, showFilmShareView and
     * hideShareView forward to onScreenshotShare, onScreenRecorderShare, onFilmShare and
     * onHideShareView in turn.
     */
    public interface IShareInterface {


        void onScreenshotShare(Screenshot screenshot, ArrayList<Screenshot> screenshotArrayList,
                               boolean isShareLive, boolean longPicture);

        void onScreenRecorderShare(String path);

        void onFilmShare();

        void onHideShareView();

    }

    // 横屏分享 相关view
    private LinearLayout mLlShare;
    private ImageView mIvShare;



    private PowerClockView mPowerClockView;
    RelativeLayout mRlFreeExtend;
    private ImageView mIvFreeIcon;
    private ImageView mIvDLNA;
    private LinearLayout mLandscapeControlFrame, mPortraitControlFrame;
    private RelativeLayout mControlFrame;

    private RelativeLayout mRlPlayPauseLandscape, mRlPlayNext, mControlExcBack;
    public RelativeLayout mControlView;
    private ImageView mIvSetting;
    private ImageView mIvBack;
    private ImageView mIvScreenShot;

    private ImageView mIvScreenRecorder;


    PlayerSeekBar mSeekBarPortrait;
    private ImageView mIvToFullScreen;
    ImageView mIvLockScreen;

    /**
     * Container handed to the ad layer in initViews. dynamicShowAdSeekBarContainer moves it next
     * to the landscape seek bar thumb and shows it only in full screen.
     */
    private FrameLayout mFlAdSeekBar;
    /**
     * Every showSeekPreviewWindow call builds a new window. Hiding removes the window from the
     * layout without clearing this field, so the null checks in the update methods only skip calls
     * made before the first preview was ever shown.
     */
    SeekPreviewWindow mSeekPreviewWindow;

    /**
     * Built once in initSettingsPanel and reused by every showSpeedPlayView call; setData
     * refreshes its content each time it is shown.
     */
    public SpeedPlayView mSpeedPlayView;
    public ImageView mIvVipSpeed;
    private ImageView mIvVipDefinition;








    LinearLayout mRightControlFrame;
    private SelectionView mSelectionView;
    private NewSelectionView mNewSelectionView;


    // ======= 横屏选集
    private PackageView mPackageView;
    /**
     * Built once in initViews with its callback. showSpeedPlayNotifyView reuses it and adds it
     * only while it has no parent.
     */
    SpeedPlayNotifyView mSpeedPlayNotifyView;
    /**
     * Controller of the screenshot guide while it is on screen. hideScreenshotUserGuide removes
     * the guide 100 ms later and nulls this field.
     */
    private Controller mScreenShotUserGuide;

    RelativeLayout mRlTopCtrl;
    /**
     * Inflated lazily by initSettingsUserGuide into the top-right corner of the control frame,
     * then positioned and revealed by showSettingsUserGuide.
     */
    private RelativeLayout mRlSettingsUserGuide;

    /**
     * Landscape settings panel, built in initSettingsPanel. detach sets it to null, and the
     * portrait panel too.
     */
    public SettingsPanelView mSettingPanelView;

    /**
     * Created on the first showAutoStopNotifyView call and reused after that. It is added outside
     * the mShowingView slot, so removing the current panel does not take it down;
     * hideAutoStopNotifyView removes it while isShowed is set.
     */
    AutoStopNotifyView mAutoStopNotifyView;

    /**
     * Created in initOrientationListener. No method in this class enables it, so sensor events
     * begin only once it is enabled from outside.
     */
    OrientationEventListener mOrientationEventListener;
    // The page lifecycle (orientation listener, timed-stop restore/save, release) is the first
    // commit's ControlLayerLifecycleListener.
    private BasePageLifecycleListener mLifecycleListener = new ControlLayerLifecycleListener(this);

    /**
     * One listener shared by all four seek bars, so whichever bar is visible drives the same flow.
     * Touch start stops the progress refresh and opens the preview, moves update the labels and
     * preview, and release seeks and restores the 5 s auto-hide.
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags are handled; the setProgress calls in updateSeekBar also land here,
            // but with fromUser false. The target is computed in long: with duration 3,600,000 ms
            // and max 1000, progress 1000 gives 3,600,000,000 before the division, which is beyond
            // int range.
            if (fromUser) {
                // 按进度比例换算出拖动到的播放位置
                long position = (long) mControlData.duration * progress / seekBar.getMax();
                mTvCurrentPositionPortrait.setText(PlayerUtil.stringForTime((int) position));
                mTvCurrentPositionLandscape.setText(PlayerUtil.stringForTime((int) position));
                mTvDurationPortrait.setText(PlayerUtil.stringForTime(mControlData.duration));
                mTvDurationLandscape.setText(PlayerUtil.stringForTime(mControlData.duration));
                updateSeekPreviewWindowForNormalSeek((int) position);
                // Moves the ad container along with the thumb while it is dragged.
                dynamicShowAdSeekBarContainer();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Arms the auto-hide an hour away so the controls stay up during the drag. The
            // MSG_PROGRESS this queues is removed a few lines below, and showSeekPreviewWindow
            // then removes the auto-hide too, so neither runs while dragging.
            sendShowMessage(3600000);
            mControlData.isDragging = true;
            // mDragSeekBar is 1 while a drag is in progress and 2 once it ends. "reset_data" and a
            // point click in the preview later set it to 0.
            mControlData.mDragSeekBar = 1;
            long position = (long) mControlData.duration * seekBar.getProgress() / seekBar.getMax();
            // Reports the position the drag starts from, computed from the bar's current progress
            // the same way as in onProgressChanged.
            mMsgDispatch.msgSeekFrom((int) position);
            handler.removeMessages(MSG_PROGRESS);
            showSeekPreviewWindow();
            mSeekPreviewWindow.setDuration(mControlData.duration);
            // Asks the player to play as the drag begins.
            mMsgDispatch.msgPlay();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mControlData.isDragging = false;
            mControlData.mDragSeekBar = 2;
            long position = (long) mControlData.duration * seekBar.getProgress() / seekBar.getMax();
            // Seeks to the released position and stores it in position at once, so updateSeekBar
            // and the time labels show the target before the next tick arrives.
            mMsgDispatch.msgSeekTo((int) position);
            mControlData.position = (int) position;
            // Restarts the progress refresh with a 5 s auto-hide. hideSeekPreviewWindow then
            // clears and re-arms the same MSG_AUTO_HIDE at 5000 ms, so one hide stays pending.
            sendShowMessage(5000);
            hideSeekPreviewWindow();
        }
    };


    /**
     * 播放器空白区域的触摸事件处理
     */
    private View.OnTouchListener mOnTouchListener = new ControlLayer$3(this);

    /**
     * 返回键处理
     */
    private View.OnKeyListener mOnKeyListener = new ControlLayer$4(this);



    /**
     * 绑定所有控件
     */
    @WithTryCatchRuntime
    private void initViews() {
        // Each @WithTryCatchRuntime method in this class has this shape. It packs this, its
        // arguments and a join point from ajc$sjp into a numbered AjcClosure and passes it to
        // ajc$weave. The matching static _aroundBody method forwards to the $body method that
        // holds the real logic, so behaviour changes belong in the $body methods.
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure1(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("initViews"), this, this, new Object[]{})}));
    }

    static final void initViews_aroundBody0(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.initViews$body();
    }

    /**
     * Finds every widget in the inflated control view, so attach must have inflated mControlView
     * first. The portrait and landscape frames and the ad and barrage views are looked up under
     * controlFrame. The settings panels, the speed notice and the orientation listener come last
     * because they take this layer or read mControlData, both set up by attach before this runs.
     */
    private void initViews$body() {
        mControlExcBack = (RelativeLayout) mControlView.findViewById(R.id.rlControlExcBack);
        mControlFrame = (RelativeLayout) mControlView.findViewById(R.id.controlFrame);
        mPortraitControlFrame = (LinearLayout) mControlFrame.findViewById(R.id.controlPortrait);
        mLandscapeControlFrame = (LinearLayout) mControlFrame.findViewById(R.id.controlLandscape);

        mIvLockScreen = (ImageView) mControlView.findViewById(R.id.ivLockScreen);

        mIvFreeIcon = (ImageView) mControlView.findViewById(R.id.ivFreeIcon);
        mIvPlayPausePortrait = (ImageView) mControlView.findViewById(R.id.ivPlayPausePortrait);
        mRlPlayPauseLandscape = (RelativeLayout) mControlView.findViewById(R.id.rlPlayPauseLandscape);
        mIvPlayPauseLandscape = (ImageView) mControlView.findViewById(R.id.ivPlayPauseLandscape);
        mRlPlayNext = (RelativeLayout) mControlView.findViewById(R.id.rlPlayNext);
        mSeekBarPortrait = (PlayerSeekBar) mControlView.findViewById(R.id.seekbarPortrait);
        mSeekBarStarPointPortrait = (PlayerSeekBar) mControlView.findViewById(R.id.seekbarStarPointPortrait);
        mSeekBarLandscape = (PlayerSeekBar) mControlView.findViewById(R.id.seekbarLandscape);
        mSeekBarStarPointLandscape = (PlayerSeekBar) mControlView.findViewById(R.id.seekbarStarPointLandscape);

        mTvDurationPortrait = (TextView) mControlView.findViewById(R.id.tvDurationPortrait);
        mTvDurationLandscape = (TextView) mControlView.findViewById(R.id.tvDurationLandscape);
        mTvCurrentPositionPortrait = (TextView) mControlView.findViewById(R.id.tvCurrentPositionPortrait);
        mTvCurrentPositionLandscape = (TextView) mControlView.findViewById(R.id.tvCurrentPositionLandscape);

        mRlFreeExtend = (RelativeLayout) mControlView.findViewById(R.id.rlFreeExtend);
        mTvFreeExtend = (TextView) mControlView.findViewById(R.id.tvFreeExtend);
        mTvDefinition = (TextView) mControlView.findViewById(R.id.tvDefinition);
        mIvVipDefinition = (ImageView) mControlView.findViewById(R.id.ivVipDefinition);
        mTvSpeedLandscape = (TextView) mControlView.findViewById(R.id.tvSpeed);
        mIvVipSpeed = (ImageView) mControlView.findViewById(R.id.ivVipSpeed);
        mTvChangeSelection = (TextView) mControlView.findViewById(R.id.tvChangeSelection);

        mIvToFullScreen = (ImageView) mControlView.findViewById(R.id.ivToFullScreen);
        mIvBack = (ImageView) mControlView.findViewById(R.id.ivBack);
        mTvTitle = (TextView) mControlView.findViewById(R.id.tvTitle);
        mIvChatRoomEntry = (ImageView) mControlView.findViewById(R.id.ivChatRoomEntry);
        mBarrageSwitch = (SwitchCompat) mControlView.findViewById(R.id.barrageSwitch);
        mIvDLNA = (ImageView) mControlView.findViewById(R.id.ivDLNA);
        mIvShare = (ImageView) mControlView.findViewById(R.id.ivShare);
        mIvSetting = (ImageView) mControlView.findViewById(R.id.ivSetting);
        mTvSpeedPortrait = (TextView) mControlView.findViewById(R.id.tv_cur_speed);

        mPowerClockView = (PowerClockView) mControlView.findViewById(R.id.powerClock);
        mRightControlFrame = (LinearLayout) mControlView.findViewById(R.id.rightControlFrame);

        mIvAddBarrage = (ImageView) mControlView.findViewById(R.id.ivAddBarrage);
        mIvScreenShot = (ImageView) mControlView.findViewById(R.id.ivScreenShot);
        mIvScreenRecorder = (ImageView) mControlView.findViewById(R.id.ivScreenRecorder);
        mLlJustLookFrame = (LinearLayout) mControlView.findViewById(R.id.llJustLook);
        mTvJustLookRemind = (TextView) mControlView.findViewById(R.id.tvJustLookRemind);
        mLlJustLookBut = (LinearLayout) mControlView.findViewById(R.id.llJustLookBut);
        mTvJustLookBut = (TextView) mControlView.findViewById(R.id.tvJustLookBut);

        mFlAdSeekBar = (FrameLayout) mControlFrame.findViewById(R.id.ad_seek_container);
        mFlBarrageBubble = (FrameLayout) mControlFrame.findViewById(R.id.fl_barrage_bubble);
        mTvBarrageBubble = (TextView) mControlFrame.findViewById(R.id.tv_barrage_bubble);
        mRlTopCtrl = (RelativeLayout) mControlView.findViewById(R.id.topControlFrame);
        mFlPoint = (FrameLayout) mControlView.findViewById(R.id.flPoint);
        mLlShare = (LinearLayout) mControlView.findViewById(R.id.llShare);
        mIvShareThumb = (ImageView) mControlView.findViewById(R.id.ivShareThumb);
        mTvSpellLongFigure = (TextView) mControlView.findViewById(R.id.tvSpellLongFigure);
        mFlVideoWidget = (FrameLayout) mControlView.findViewById(R.id.fl_video_widget);

        // Builds the speed, landscape and portrait settings panels once; the show methods reuse
        // these instances.
        initSettingsPanel();

        // Hands the ad seek container to the ad layer through the dispatcher, so the container
        // must already have been found above.
        mMsgDispatch.notifyAdLayerSeekBarAdContainer(mFlAdSeekBar);
        mSpeedPlayNotifyView = new SpeedPlayNotifyView(mContext, ControlLayer.this);
        mSpeedPlayNotifyView.setCallback(new ControlLayer$5(this));
        // Runs last, because it reads mControlData and captures this layer in the listener.
        initOrientationListener();
    }


    @WithTryCatchRuntime
    private void initOrientationListener() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure3(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("initOrientationListener"), this, this, new Object[]{})}));
    }

    static final void initOrientationListener_aroundBody2(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.initOrientationListener$body();
    }

    /**
     * Reads the system rotation lock into isSystemLocked; no other method in this class reads that
     * setting again.
     */
    private void initOrientationListener$body() {
        mControlData.isSystemLocked = ScreenUtil.isSystemRotationLocked(mContext);
        mOrientationEventListener = new OrientationEventListener(mContext) {
            @Override
            public void onOrientationChanged(int orientation) {
                // 将传感器角度换算为 1（竖屏）、2（横屏）或 -1（未知）
                int screenOrientation;
                // Maps sensor degrees to 1 for portrait, 2 for landscape and -1 for unknown.
                // Upright and upside down both count as portrait: 30 and 180 degrees give 1, while
                // 90 and 270 give 2. At the boundaries, 45 and 225 fall into landscape and 135 and
                // 315 into portrait.
                if (orientation == ORIENTATION_UNKNOWN) {
                    screenOrientation = -1;
                } else if (orientation < 45 || orientation >= 315 || (orientation >= 135 && orientation < 225)) {
                    screenOrientation = 1;
                } else {
                    screenOrientation = 2;
                }
                // Both handlers run for every sensor event, but each first tests
                // mControlData.isAppLocked the opposite way, so only one of them acts.
                handleScreenLockShortCutLocked(screenOrientation);
                handleScreenLockShortcutUnlocked(screenOrientation);
            }
        };
    }



    /**
     * Returns true when no shortcut should be shown or changed. Teenager mode, an unknown angle, a
     * portrait video, multi-window, the system rotation lock and an ignored screen change all skip
     * without side effects. A no-network offline start also removes any shortcut already on screen
     * before skipping.
     */
    private boolean checkIgnoreScreenLockShortCut(int screenOrientation) throws Throwable {
        if (AgeDataModel.getInstance().isTeenagerMode()
                // 不存在旋转的事件
                || screenOrientation == -1
                // 竖屏视频始终禁用
                || PlayerCenter.isPortraitVideo()
                // 分屏模式下不执行锁定和图标展示
                || MultiWindowManager.getInstance().isInMultiWindowMode()
                // 系统旋转锁屏打开
                || mControlData.isSystemLocked
                || ScreenOrientationContainer.isIgnoreScreenChange) {
            return true;
        }
        // 无网离线启动时移除已有的快捷标
        if (mControlData.isNoNetOfflineStart) {
            ScreenLockShortcut existed = ScreenLockShortcut.find(mContext);
            if (existed != null) {
                existed.postRemove();
            }
            return true;
        }
        return false;
    }



    /**
     * 播放锁定状态下的快捷标展示
     */
    @WithTryCatchRuntime
    final void handleScreenLockShortCutLocked(int screenOrientation) {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure5(new Object[]{this, Conversions.intObject(screenOrientation), Factory.makeJP(ControlLayer.ajc$sjp("handleScreenLockShortCutLocked"), this, this, new Object[]{Conversions.intObject(screenOrientation)})}));
    }

    static final void handleScreenLockShortCutLocked_aroundBody4(ControlLayer ajc$this, int screenOrientation, JoinPoint joinPoint) throws Throwable {
        ajc$this.handleScreenLockShortCutLocked$body(screenOrientation);
    }

    private void handleScreenLockShortCutLocked$body(int screenOrientation) throws Throwable {
        // 当前为播放锁定状态
        if (mControlData.isAppLocked) {
            // 判断是否需要发起快捷解锁
            if (checkIgnoreScreenLockShortCut(screenOrientation)) {
                return;
            }

            // Finds the shortcut currently on screen, if any, so it can be replaced or removed.
            ScreenLockShortcut existed = ScreenLockShortcut.find(mContext);

            // While locked, turning to portrait replaces any shortcut with a fresh one shown as
            // TO_UNLOCK. Turning to landscape only removes a shortcut that is waiting to unlock,
            // and other kinds stay on screen.
            if (screenOrientation == 1) {
                if (existed != null) {
                    // 先移除已打开的快捷标
                    existed.postRemove();
                }
                existed = new ScreenLockShortcut(mContext);
                existed.postShow(ScreenLockShortcut.Scene.TO_UNLOCK);
            } else {
                // 仅移除待解锁的快捷标
                if (existed != null) {
                    if (existed.isToUnlock()) {
                        existed.postRemove();
                    }
                }
            }
            // The callback goes on whatever existed refers to now: the new TO_UNLOCK shortcut
            // after a portrait turn, or the shortcut found on screen after a landscape turn,
            // whether or not it was just removed.
            if (existed != null) {
                setShortCutCallback(existed, screenOrientation);
            }
        }
        return;
    }



    /**
     * 播放解锁状态下的快捷标展示
     */
    @WithTryCatchRuntime
    private void handleScreenLockShortcutUnlocked(int screenOrientation) {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure7(new Object[]{this, Conversions.intObject(screenOrientation), Factory.makeJP(ControlLayer.ajc$sjp("handleScreenLockShortcutUnlocked"), this, this, new Object[]{Conversions.intObject(screenOrientation)})}));
    }

    static final void handleScreenLockShortcutUnlocked_aroundBody6(ControlLayer ajc$this, int screenOrientation, JoinPoint joinPoint) throws Throwable {
        ajc$this.handleScreenLockShortcutUnlocked$body(screenOrientation);
    }

    private void handleScreenLockShortcutUnlocked$body(int screenOrientation) throws Throwable {
        // 当前为播放解锁状态
        if (!mControlData.isAppLocked) {
            // 判断是否需要发起快捷锁定
            if (checkIgnoreScreenLockShortCut(screenOrientation)) {
                return;
            }
            ScreenLockShortcut existed = ScreenLockShortcut.find(mContext);

            // Mirror of the locked case: while unlocked, turning to landscape replaces any
            // shortcut with a fresh one shown as TO_LOCK. Portrait removes only a shortcut
            // that is waiting to lock.
            if (screenOrientation == 2) {
                if (existed != null) {
                    // 先移除已打开的快捷标
                    existed.postRemove();
                }
                existed = new ScreenLockShortcut(mContext);
                existed.postShow(ScreenLockShortcut.Scene.TO_LOCK);
            } else {
                // 仅移除待锁定的快捷标
                if (existed != null) {
                    if (existed.isToLock()) {
                        existed.postRemove();
                    }
                }
            }

            // 注册锁定回调
            if (existed != null) {
                setShortCutCallback(existed, screenOrientation);
            }
        }
        return;
    }



    /**
     * 设置快捷锁定callback
     */
    @WithTryCatchRuntime
    private void setShortCutCallback(@NonNull final ScreenLockShortcut sc, final int screenOrientation) {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure9(new Object[]{this, sc, Conversions.intObject(screenOrientation), Factory.makeJP(ControlLayer.ajc$sjp("setShortCutCallback"), this, this, new Object[]{sc, Conversions.intObject(screenOrientation)})}));
    }

    static final void setShortCutCallback_aroundBody8(ControlLayer ajc$this, final ScreenLockShortcut sc, final int screenOrientation, JoinPoint joinPoint) {
        ajc$this.setShortCutCallback$body(sc, screenOrientation);
    }

    private void setShortCutCallback$body(@NonNull final ScreenLockShortcut sc, final int screenOrientation) {
        // The callback receives the orientation that produced this shortcut; how it uses that
        // value is in ControlLayer$7.
        sc.setCallback(new ControlLayer$7(this, screenOrientation));
    }



    /**
     * 初始化所有设置面板
     */
    private void initSettingsPanel() {
        // The panels are built with this layer and call back into it. Construction needs mContext,
        // so this runs only after attach has set it.
        mSpeedPlayView = new SpeedPlayView(mContext, ControlLayer.this);
        mSettingPanelView = new SettingsPanelView(mContext, ControlLayer.this);
        mPortraitSettingsPanelView = new PortraitSettingsPanelView(mContext, ControlLayer.this);
        // Applies the notch adjustment to the portrait panel once, when it is built.
        mPortraitSettingsPanelView.adaptNotch();
    }



    /**
     * ILayer
     */
    @Override
    @WithTryCatchRuntime
    public void attach(IPlayCenter playerCenter, FrameLayout layerContainer) {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure11(new Object[]{this, playerCenter, layerContainer, Factory.makeJP(ControlLayer.ajc$sjp("attach"), this, this, new Object[]{playerCenter, layerContainer})}));
    }

    static final void attach_aroundBody10(ControlLayer ajc$this, IPlayCenter playerCenter, FrameLayout layerContainer, JoinPoint joinPoint) {
        ajc$this.attach$body(playerCenter, layerContainer);
    }

    /**
     * Order matters. mContext comes from the play center and is needed for inflation. The
     * dispatcher, control data and handler must exist before initViews, which passes the ad
     * container to the dispatcher and builds the orientation listener. The seek bars are bound
     * after their views are found, and the lifecycle, state and multi-window registrations come
     * last so no callback arrives before the views exist.
     */
    private void attach$body(IPlayCenter playerCenter, FrameLayout layerContainer) {
        mPlayerCenter = playerCenter;
        mContext = mPlayerCenter.provideContext();
        // The view is inflated without attaching it to the container, then added with
        // MATCH_PARENT in both directions, so it fills the layer container.
        mControlView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_player_control, layerContainer, false);
        layerContainer.addView(mControlView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mMsgDispatch = new ControlMsgDispatcher(mPlayerCenter, this);
        mControlData = new ControlData(mContext, this);
        handler = new InternalHandler(this);
        initViews();
        mNoneView = new FrameLayout(mContext);
        // seekBar绑定拖动事件
        bindSeekBar();
        initClickListener();
        // Lifecycle events go to ControlLayerLifecycleListener. The multi-window callback
        // registered below holds this layer only through a weak reference.
        playerCenter.registerLifecycleListener(mLifecycleListener);
        PlayerStateSubPub.getInstance().registerSubscriber(this);

        MultiWindowManager.getInstance().addMultiWindowModeCallback(new MultiWindowModeCallback(this));
    }



    @WithTryCatchRuntime
    private void bindSeekBar() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure13(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("bindSeekBar"), this, this, new Object[]{})}));
    }

    static final void bindSeekBar_aroundBody12(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.bindSeekBar$body();
    }

    /**
     * All four bars, plain and star-point in both orientations, share mSeekBarChangeListener;
     * drawSeekBarPoint decides which pair is visible.
     */
    private void bindSeekBar$body() {
        mSeekBarPortrait.setOnSeekBarChangeListener(mSeekBarChangeListener);
        mSeekBarStarPointPortrait.setOnSeekBarChangeListener(mSeekBarChangeListener);
        mSeekBarLandscape.setOnSeekBarChangeListener(mSeekBarChangeListener);
        mSeekBarStarPointLandscape.setOnSeekBarChangeListener(mSeekBarChangeListener);
    }



    @WithTryCatchRuntime
    private void initClickListener() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure15(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("initClickListener"), this, this, new Object[]{})}));
    }

    static final void initClickListener_aroundBody14(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.initClickListener$body();
    }

    /**
     * Each button gets its own listener instance built with this layer, even where two buttons use
     * the same listener class.
     */
    private void initClickListener$body() {
        // 点击解锁按钮
        mIvLockScreen.setOnClickListener(new ControlLayer$8(this));
        // 点击暂停/开始播放按钮
        mIvPlayPausePortrait.setOnClickListener(new ControlLayer$9(this));
        // The landscape play area gets a second instance of the listener class used by the
        // portrait play button.
        mRlPlayPauseLandscape.setOnClickListener(new ControlLayer$9(this));

        // 切换横竖屏
        mIvToFullScreen.setOnClickListener(new FullScreenClickListener(this));
        // 自由热区开关
        mIvFreeIcon.setOnClickListener(new FreeServiceClickListener(this));

        // 点击下一集按钮
        mRlPlayNext.setOnClickListener(new PlayNextClickListener(this));
        // 切换选集按钮
        mTvChangeSelection.setOnClickListener(new SelectionClickListener(this));
        // 切换清晰度
        mTvDefinition.setOnClickListener(new DefinitionClickListener(this));
        // 切换倍率
        mTvSpeedLandscape.setOnClickListener(new SpeedPlayClickListener(this));
        // 返回点击
        mIvBack.setOnClickListener(new BackClickListener(this));
        // 点击弹出聊天室
        mIvChatRoomEntry.setOnClickListener(new ChatRoomClickListener(this));
        // 点击投屏
        mIvDLNA.setOnClickListener(new DlnaClickListener(this));
        // 点击分享
        mIvShare.setOnClickListener(new ShareClickListener(this));
        // 点击设置
        mIvSetting.setOnClickListener(new SettingClickListener(this));

        // 添加弹幕
        mIvAddBarrage.setOnClickListener(new BarrageAddClickListener(this));
        // 截屏
        mIvScreenShot.setOnClickListener(new ScreenShotClickListener(this));
        // 录屏
        mIvScreenRecorder.setOnClickListener(new ScreenRecordClickListener(this));
        // 只看TA
        mLlJustLookBut.setOnClickListener(new JustLookClickListener(this));
        // 弹幕开关
        mBarrageSwitch.setOnCheckedChangeListener(new BarrageSwitchListener(this));

        // 热区点击
        mFlPoint.setOnClickListener(new PointsClickListener(this));

        // Touches on the player's empty area reach this layer only through the play center, which
        // is asked here to forward them to mOnTouchListener.
        mPlayerCenter.requestHandleIdleTouchEvent(mOnTouchListener);
        // Back-key handling is attached to the control view itself.
        mControlView.setOnKeyListener(mOnKeyListener);

        // The thumbnail and the long-figure entry open the shot list's share/edit dialog
        // (handleScreenshot), where the shots are joined into a long figure.
        mIvShareThumb.setOnClickListener(new HandleScreenshotClickListener(this));
        mTvSpellLongFigure.setOnClickListener(new HandleScreenshotClickListener(this));
    }






    /**
     * 追加截屏
     */
    final void handleScreenshot(boolean isRecursion) {
        // Only a pending shot is shared, and the share strip is hidden either way. isPlaying() is
        // read before the pause below, so both the share callback and isPlayingBeforeShot see the
        // state from before the screenshot. isRecursion is passed on as showScreenshot's third
        // argument.
        if (mScreenshot != null) {

            showScreenshot(mScreenshot, mShotList, isRecursion, isPlaying());

            mControlData.isPlayingBeforeShot = mControlData.isPlaying;
            log("[截屏] handleMsg >>> msgPause");
            if (isPlaying()) {
                mMsgDispatch.msgPause(false);
            }

            // Clearing the shot here makes a repeated call do nothing but hide the strip.
            mScreenshot = null;
        }

        mLlShare.setVisibility(View.GONE);
    }




    //显示分享选项
    @WithTryCatchRuntime
    private void showShareLayout(final Screenshot shot) {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure17(new Object[]{this, shot, Factory.makeJP(ControlLayer.ajc$sjp("showShareLayout"), this, this, new Object[]{shot})}));
    }

    static final void showShareLayout_aroundBody16(ControlLayer ajc$this, final Screenshot shot, JoinPoint joinPoint) {
        ajc$this.showShareLayout$body(shot);
    }

    /**
     * Ignores shots without a url. Otherwise it pauses a playing video, shows the share strip with
     * a fading thumbnail and starts the screenshot editor on that thumbnail. mContext must be an
     * Activity for the casts below.
     */
    private void showShareLayout$body(final Screenshot shot) {
        if (shot.url != null) {
            // Taken before the pause and passed to ControlLayer$30, so the code run when the fade
            // ends knows whether playback was running.
            boolean isPlaying = isPlaying();
            if (isPlaying) {
                mMsgDispatch.msgPause(false);
            }
            mLlShare.setVisibility(View.VISIBLE);
            // The thumbnail fades in; at its end the shot joins this play's shots (ControlLayer$30).
            mIvShareThumb.setAlpha(0f);
            mIvShareThumb.animate().alpha(1f).setListener(new ControlLayer$30(this, shot, isPlaying));
            new ScreenshotEditor((Activity) mContext, shot.url, mIvShareThumb)
                    .setListener(new ScreenshotEditor.OnEditListener() {
                        @Override
                        public void onShare(SHARE_MEDIA share_medias) {
                            // Removes the screenshot guide by the same label that
                            // showScreenshotUserGuide gives it.
                            MGUserGuide.with((Activity) mContext)
                                    .removeByLabel("screenshot_user_guide");
                        }

                        @Override
                        public void onResume() {
                            // Returning from the editor hides the guide if it is still up.
                            if (mScreenShotUserGuide != null) {
                                hideScreenshotUserGuide();
                            }
                        }

                        @Override
                        public void onShareShow() {
                        }

                        @Override
                        public Screenshot onSaveScreenShot(final boolean isRecursion) {
                            // handleScreenshot sets mScreenshot to null whenever a shot was
                            // pending, so in that case the value returned here is null.
                            handleScreenshot(isRecursion);
                            return mScreenshot;
                        }
                    }).start();
        }
    }



    /**
     * Guide placement that moves the guide layout 20 dp further down than the base RelativeGuide
     * puts it, on top of the offset passed to the constructor.
     */
    static class SSRelativeGuide extends RelativeGuide {
    SSRelativeGuide(int layoutId, int gravity, int offset) {
        super(layoutId, gravity, offset);
    }

    @Override
    protected void offsetMargin(MarginInfo info, ViewGroup parent, View highlightView) {
        super.offsetMargin(info, parent, highlightView);
        info.topMargin += DisplayHelper.dp2px(parent.getContext(), 20);
    }

}


    /**
     * 显示截屏分享引导
     */
    @SuppressLint("RtlHardcoded")
    void showScreenshotUserGuide() {
        // The guide shows only when canShowScreenshotUserGuide allows it, which also enforces the
        // 24-hour spacing stored by setSPScreenshhotUserGuide. The setup runs inside a post on the
        // content view, so the screenshot button has been laid out before its position is
        // measured.
        if (canShowScreenshotUserGuide()) {

            long currentTimeMillis = System.currentTimeMillis();
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideScreenshotUserGuide();
                }
            };
            // The guide layout sits to the left of the highlight with a 10 dp offset, and a click
            // on it hides the guide.
            final HighlightOptions options = new HighlightOptions.Builder()
                    .setOnClickListener(onClickListener)
                    .setRelativeGuide(new SSRelativeGuide(R.layout.layout_player_screenshot_user_guide,
                                                Gravity.LEFT,
                                                DisplayHelper.dp2px(mContext, 10)))
                    .build();
            final View target = ((Activity) mContext).findViewById(android.R.id.content);
            target.post(new Runnable() {
                @Override
                public void run() {
                    HighlightView highlightView = new HighlightView(mIvScreenShot, HighLight.Shape.RECTANGLE, 0, 0);
                    RectF rectF = highlightView.getRectF(target);
                    // Highlights a 1 × 1 px rect at the button's top-left corner rather than the
                    // whole button, so the guide anchors to that corner.
                    RectF outRect = new RectF(rectF.left, rectF.top, rectF.left + 1, rectF.top + 1);
                    // Tagged with the label the editor's onShare removes it by. Whenever the guide
                    // is removed, onRemoved records the time through
                    // setSPScreenshhotUserGuide(false).
                    mScreenShotUserGuide = MGUserGuide.with((Activity) mContext)
                            .setLabel("screenshot_user_guide")
                            .addGuidePage(GuidePage.newInstance()
                                    .addHighLightWithOptions(outRect, options)
                                    .setEverywhereCancelable(true)
                                    .setBackgroundColor(mContext.getResources().getColor(R.color.color_000000_0)))
                            .alwaysShow(true)
                            .setOnGuideChangedListener(new OnGuideChangedListener() {
                                @Override
                                public void onShowed(Controller controller) {
                                }

                                @Override
                                public void onRemoved(Controller controller) {
                                    setSPScreenshhotUserGuide(false);
                                }
                            }).show();
                }
            });
        }
    }



    /**
     * 是否显示截屏分享引导
     */
    private boolean canShowScreenshotUserGuide() {
        // Needs a visible screenshot button, a landscape video, a landscape configuration and more
        // than 86,400,000 ms (24 hours) since the stored time. With nothing stored the stored time
        // reads as 0, so the first check passes. Once Long.MAX_VALUE is stored the difference is
        // negative and the check fails from then on.
        boolean canShow = false;
        if (mIvScreenShot.getVisibility() == View.VISIBLE && PlayerCenter.isLandscapeVideo() && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            long lastTimeStamp = PreferencesUtil.getLong("sp_key_screen_shot_user_guide", 0);
            if (System.currentTimeMillis() - lastTimeStamp > 86400000) {
                canShow = true;
            }
        }
        return canShow;
    }



    /**
     * 记录截屏引导时间；isShow 为 true 或已记录过时，标记为不再显示
     */
    final void setSPScreenshhotUserGuide(boolean isShow) {
        // Advances the guide's stored state. On the first removal the stored value is 0, so the
        // current time is written and the guide may return after 24 hours. On a later removal a
        // nonzero value is found and Long.MAX_VALUE is written, which ends it. isShow true writes
        // Long.MAX_VALUE straight away, and the static flag stops further writes in this process.
        if (!sIsUsedScreenShotUG) {
            if (isShow || PreferencesUtil.getLong("sp_key_screen_shot_user_guide", 0) != 0) {
                PreferencesUtil.putLongAsyn("sp_key_screen_shot_user_guide", Long.MAX_VALUE);
                sIsUsedScreenShotUG = true;
            } else {
                PreferencesUtil.putLongAsyn("sp_key_screen_shot_user_guide", System.currentTimeMillis());
            }
        }
    }



    /**
     * 隐藏截屏引导
     */
    void hideScreenshotUserGuide() {
        // Removal is delayed 100 ms through a new Handler on the calling thread, which therefore
        // needs a looper. The field is checked again inside because another call may have removed
        // the guide in the meantime.
        if (mScreenShotUserGuide != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mScreenShotUserGuide != null) {
                        mScreenShotUserGuide.remove();
                        mScreenShotUserGuide = null;
                    }
                }
            }, 100);
        }
    }




    /**
     * 网络异常提示
     */
    public boolean noNetToast() {
        // Returns true and shows the no-network toast when the network is down. The toast is
        // rebuilt only if it is not attached or shows other text, so repeated calls while it is up
        // do not restart its 3 s timer.
        if (!NetworkUtil.isNetworkAvailable()) {
            String offlineTxt = BaseApplication.getContext().getResources().getString(R.string.player_no_network);
            if (!ViewUtils.isViewAttach(mControlView, mOfflineToastView) || !offlineTxt.equals(mOfflineToastView.getTxt())) {
                showOfflineToastView(offlineTxt);
            }
            return true;
        }
        return false;
    }




    @WithTryCatchRuntime
    public void hideViewAnimationRight() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure19(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("hideViewAnimationRight"), this, this, new Object[]{})}));
    }

    static final void hideViewAnimationRight_aroundBody18(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.hideViewAnimationRight$body();
    }

    /**
     * The three hide methods here move the panel in mShowingView out, to the right, downward or by
     * fading, and only while it is attached. Their end listeners ControlLayer$41, $42 and $47 run
     * once the animation finishes.
     */
    private void hideViewAnimationRight$body() {
        if (ViewUtils.isViewAttach(mControlView, mShowingView)) {
            mShowingView.startAnimation(AnimationUtil.getTranslateAnimation(0, ScreenUtil.getScreenWidth(mContext), 0, 0, new ControlLayer$41(this)));
        }
    }



    @WithTryCatchRuntime
    public void hideViewAnimationBottom() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure21(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("hideViewAnimationBottom"), this, this, new Object[]{})}));
    }

    static final void hideViewAnimationBottom_aroundBody20(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.hideViewAnimationBottom$body();
    }

    private void hideViewAnimationBottom$body() {
        if (ViewUtils.isViewAttach(mControlView, mShowingView)) {
            mShowingView.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, 0, ScreenUtil.getScreenHeight(mContext), new ControlLayer$42(this)));
        }
    }



    @WithTryCatchRuntime
    public void hideViewAnimationAlpha() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure23(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("hideViewAnimationAlpha"), this, this, new Object[]{})}));
    }

    static final void hideViewAnimationAlpha_aroundBody22(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.hideViewAnimationAlpha$body();
    }

    private void hideViewAnimationAlpha$body() {
        if (ViewUtils.isViewAttach(mControlView, mShowingView)) {

            mShowingView.startAnimation(AnimationUtil.getAlphaAnimation(1.0f, 0.0f, new ControlLayer$47(this)));
        }
    }



    @WithTryCatchRuntime
    final void showDefinitionView() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure25(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("showDefinitionView"), this, this, new Object[]{})}));
    }

    static final void showDefinitionView_aroundBody24(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.showDefinitionView$body();
    }

    private void showDefinitionView$body() {
        // Clears the previous panel first, so the new one is the only view in the slot.
        // sScreenMode values up to NORMAL_FULLSCREEN are the normal modes and larger ones are the
        // portrait modes.
        ViewUtils.removeView(mControlView, mShowingView);
        // The two normal modes get the sliding panel with a float ad request. The portrait modes
        // get the portrait panel with a fade-in.
        if (PlayerCenter.sScreenMode <= PlayerCenter.State.NORMAL_FULLSCREEN) {
            mShowingView = new DefinitionView(mContext, this,false);
            ViewUtils.addFullView(mControlView, mShowingView);
            mShowingView.startAnimation(AnimationUtil.getTranslateAnimation(ScreenUtil.getScreenWidth(mContext), 0, 0, 0, 400, null));

			((DefinitionView) mShowingView).requestFloatAd();
        } else {
			mShowingView = new PortraitDefinitionView(mContext, this);
			ViewUtils.addFullView(mControlView, mShowingView);
			mShowingView.startAnimation(AnimationUtil.getAlphaAnimation(0.0f, 1.0f, null));
			}
        // hide() removes the control frame so only the panel stays in view, and also runs hide's
        // other cleanup, such as closing the guides and the share strip.
        hide();
    }


    @WithTryCatchRuntime
    public void hideDefinitionView(final PlayerSourceRouterEntity entity, final boolean isLiveStatus) {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure27(new Object[]{this, entity, Conversions.booleanObject(isLiveStatus), Factory.makeJP(ControlLayer.ajc$sjp("hideDefinitionView"), this, this, new Object[]{entity, Conversions.booleanObject(isLiveStatus)})}));
    }

    static final void hideDefinitionView_aroundBody26(ControlLayer ajc$this, final PlayerSourceRouterEntity entity, final boolean isLiveStatus, JoinPoint joinPoint) {
        ajc$this.hideDefinitionView$body(entity, isLiveStatus);
    }

    private void hideDefinitionView$body(final PlayerSourceRouterEntity entity, final boolean isLiveStatus) {
        if (isLiveStatus) {
            // Live streams fade out, others slide out to the right over 400 ms. The definition
            // change is sent only after the animation ends.
            mShowingView.startAnimation(AnimationUtil.getAlphaAnimation(1.0f, 0.0f, new ControlLayer$37(this, entity)));
        } else {
            mShowingView.startAnimation(AnimationUtil.getTranslateAnimation(0, ScreenUtil.getScreenWidth(mContext), 0, 0, 400, new ControlLayer$38(this, entity)));
        }
    }



    /**
     * Opens the star-point panel from the right edge with the default animation length, not the
     * 400 ms used by the definition and speed panels.
     */
    final void showStarPoint() {
        ViewUtils.removeView(mControlView, mShowingView);
        mShowingView = new StarPointView(mContext, this);
        ViewUtils.addFullView(mControlView, mShowingView);
        mShowingView.startAnimation(AnimationUtil.getTranslateAnimation(ScreenUtil.getScreenWidth(mContext), 0, 0, 0, null));
        hide();
    }



    /**
     * Seeks to a highlight as if the user had dragged there. It marks a drag start (1), reports
     * the current position as the seek origin, stops the progress refresh and requests play. Then
     * it marks the drag end (2) and seeks. pointStart is in seconds, so a point at 95 lands at
     * 95,000 ms.
     */
    public void pointSeekTo(PlayerSourceEntity.PointEntity pointEntity) {
        mControlData.mDragSeekBar = 1;
        mMsgDispatch.msgSeekFrom(mControlData.position);
        handler.removeMessages(MSG_PROGRESS);
        mMsgDispatch.msgPlay();
        mControlData.mDragSeekBar = 2;
        mMsgDispatch.msgSeekTo(pointEntity.pointStart * 1000);
        mControlData.position = pointEntity.pointStart * 1000;
        sendShowMessage(5000);// 显示控制条5秒
        // 1500 ms later the drag flag is set to 2 again; seekByClickPointInWindow sets 0 after the
        // same delay instead.
        mControlView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mControlData.mDragSeekBar = 2;
            }
        }, 1500);
        // Reports the click with the point id and three ids from mAuthDataEntity, which must be
        // non-null by this point.
        EventClickData data = new EventClickData("pfc", 81 + "", "seeid=" + pointEntity.pointId + "&vid=" + mControlData.mAuthDataEntity.videoId + "&plid=" + mControlData.mAuthDataEntity.clipId + "&bdid=" + mControlData.mAuthDataEntity.plId);
        ClickEvent.createEvent(mContext).reportData(data);
    }


    @WithTryCatchRuntime
    final void showSpeedPlayView() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure29(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("showSpeedPlayView"), this, this, new Object[]{})}));
    }

    static final void showSpeedPlayView_aroundBody28(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.showSpeedPlayView$body();
    }

    /**
     * Reuses the single SpeedPlayView: setData refreshes it and it asks for a float ad before
     * sliding in from the right over 400 ms.
     */
    private void showSpeedPlayView$body() {
        ViewUtils.removeView(mControlView, mShowingView);
        mShowingView = mSpeedPlayView;
        ViewUtils.addFullView(mControlView, mShowingView);
        mSpeedPlayView.setData();
        mSpeedPlayView.requestFloatAd();
        mShowingView.startAnimation(AnimationUtil.getTranslateAnimation(ScreenUtil.getScreenWidth(mContext), 0, 0, 0, 400, null));
        hide();
    }


    @WithTryCatchRuntime
    public void hideSpeedViewShowVip(final String speed) {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure31(new Object[]{this, speed, Factory.makeJP(ControlLayer.ajc$sjp("hideSpeedViewShowVip"), this, this, new Object[]{speed})}));
    }

    static final void hideSpeedViewShowVip_aroundBody30(ControlLayer ajc$this, final String speed, JoinPoint joinPoint) {
        ajc$this.hideSpeedViewShowVip$body(speed);
    }

    /**
     * Acts only while the speed panel is attached. ControlLayer$40 receives the speed to use when
     * the slide-out ends. The portrait version below removes its panel at once and sends
     * msgChangeSpeedForVip directly.
     */
    private void hideSpeedViewShowVip$body(final String speed) {
        if (mShowingView instanceof SpeedPlayView) {
            if (ViewUtils.isViewAttach(mControlView, mShowingView)) {
                mShowingView.startAnimation(AnimationUtil.getTranslateAnimation(0, ScreenUtil.getScreenWidth(mContext), 0, 0, new ControlLayer$40(this, speed)));
            }
        }
    }


    @WithTryCatchRuntime
    public void hideSpeedViewShowVipForPortrait(final String speed) {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure33(new Object[]{this, speed, Factory.makeJP(ControlLayer.ajc$sjp("hideSpeedViewShowVipForPortrait"), this, this, new Object[]{speed})}));
    }

    static final void hideSpeedViewShowVipForPortrait_aroundBody32(ControlLayer ajc$this, final String speed, JoinPoint joinPoint) {
        ajc$this.hideSpeedViewShowVipForPortrait$body(speed);
    }

    private void hideSpeedViewShowVipForPortrait$body(final String speed) {
        if (mShowingView instanceof PortraitSettingsPanelView) {
            if (ViewUtils.isViewAttach(mControlView, mShowingView)) {
                ViewUtils.removeView(mControlView, mShowingView);
                mShowingView = mNoneView;
                // The speed change is sent right after the removal, with no exit animation.
                mMsgDispatch.msgChangeSpeedForVip(speed);
            }
        }
    }



    /**
     * Builds the new-style selection panel only when the film list or the current list has
     * entries. The previous panel is removed either way, so with both lists empty the call only
     * closes it.
     */
    final void showNewSelectionView() {
        ViewUtils.removeView(mControlView, mShowingView);
        // Refreshes the local video id list before the panel is built.
        PlayerUtil.findLocalVideoIdList();
        if (!CollectionUtil.isEmpty(mControlData.mFilmList) || !CollectionUtil.isEmpty(mControlData.mCurrentList))
        {
            mNewSelectionView = new NewSelectionView(mContext);
            mNewSelectionView.bindLayer(this);
            try {
                mNewSelectionView.bindData(mVideoInfo, mControlData.mFilmModule, mControlData.mFilmList,
                        mControlData.mModule, mControlData.mCurrentList,
                        mControlData.mPackageModule, mControlData.mPackageList,
                        mControlData.mSidelightModule, mControlData.mSidelightList);
                TranslateAnimation animation = AnimationUtil.getTranslateAnimation(ScreenUtil.getScreenWidth(mContext), 0, 0, 0, null);
                mShowingView = mNewSelectionView;
                ViewUtils.addFullView(mControlView, mShowingView);
                mShowingView.startAnimation(animation);
                hide();
            } catch (NullPointerException ne) {
                // A null pointer while binding leaves the panel unadded, and mShowingView keeps
                // its old view, which has already been removed.
                Log.e("ControlLayer", "showNewSelectionView: ", ne);
            }
        }
    }



    @WithTryCatchRuntime
    final void showSelectionView() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure35(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("showSelectionView"), this, this, new Object[]{})}));
    }

    static final void showSelectionView_aroundBody34(ControlLayer ajc$this, JoinPoint joinPoint) throws Throwable {
        ajc$this.showSelectionView$body();
    }

    /**
     * Picks the panel by screen mode. Portrait modes get PortraitSelectionView rising from the
     * bottom, and normal modes get SelectionView sliding from the right with a float ad request.
     * Because PortraitSelectionView is stored in the SelectionView field, the "play_list" and
     * "selection_next_list" handlers update whichever kind is showing.
     */
    private void showSelectionView$body() throws Throwable {
        ViewUtils.removeView(mControlView, mShowingView);
        PlayerUtil.findLocalVideoIdList();
        TranslateAnimation animation;
        if (PlayerCenter.sScreenMode > PlayerCenter.State.NORMAL_FULLSCREEN) {
            mSelectionView = new PortraitSelectionView(mContext, this);
            animation = AnimationUtil.getTranslateAnimation(0, 0, ScreenUtil.getScreenHeight(mContext), 0, null);
        } else {
            mSelectionView = new SelectionView(mContext, this);
            animation = AnimationUtil.getTranslateAnimation(ScreenUtil.getScreenWidth(mContext), 0, 0, 0, null);

            mSelectionView.requestFloatAd();
        }

        mShowingView = mSelectionView;
        ViewUtils.addFullView(mControlView, mShowingView);
        mShowingView.startAnimation(animation);
        hide();
    }



    @WithTryCatchRuntime
    final void showPackageView() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure37(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("showPackageView"), this, this, new Object[]{})}));
    }

    static final void showPackageView_aroundBody36(ControlLayer ajc$this, JoinPoint joinPoint) throws Throwable {
        ajc$this.showPackageView$body();
    }

    /**
     * As with selection, PortraitPackageView is stored in the PackageView field, so the
     * "play_list" and "selection_next_list" handlers reach whichever variant is showing.
     */
    private void showPackageView$body() throws Throwable {
        removeView(mControlView, mShowingView);
        TranslateAnimation anim;
        // The normal modes build the side panel sliding in from the right edge (X from screen
        // width to 0). The portrait modes build the portrait variant, which rises from the bottom
        // edge.
        if (PlayerCenter.sScreenMode <= PlayerCenter.State.NORMAL_FULLSCREEN) {
            mPackageView = new PackageView(mContext, this);
            anim = getTranslateAnimation(ScreenUtil.getScreenWidth(mContext), 0, 0, 0, null);
        } else {
            mPackageView = new PortraitPackageView(mContext, this);
            anim = getTranslateAnimation(0, 0, ScreenUtil.getScreenHeight(mContext), 0);
        }
        mShowingView = mPackageView;
        addFullView(mControlView, mShowingView);
        mShowingView.startAnimation(anim);
        hide();
    }



    @WithTryCatchRuntime
    public void showSettingsPanelView() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure39(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("showSettingsPanelView"), this, this, new Object[]{})}));
    }

    static final void showSettingsPanelView_aroundBody38(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.showSettingsPanelView$body();
    }

    /**
     * Normal modes slide in the shared landscape panel over 400 ms, and portrait modes fade in the
     * portrait panel. Both branches report the float and the page view, hide the controls and
     * refresh the barrage entry. The portrait branch checks for null because detach clears that
     * field.
     */
    private void showSettingsPanelView$body() {
        removeView(mControlView, mShowingView);
        if (PlayerCenter.sScreenMode <= PlayerCenter.State.NORMAL_FULLSCREEN) {
            mShowingView = mSettingPanelView;
            addFullView(mControlView, mShowingView);
            mMsgDispatch.msgFloatReport(true, "97");
            ReportManager.getInstance().reportCv("c_shezhifuceng", "v_play", null);
            Animation animation = getTranslateAnimation(ScreenUtil.getScreenWidth(mContext),
                    0, 0, 0, 400L, null);
            mShowingView.startAnimation(animation);
            hide();
            // The barrage entry and float ad are refreshed after the panel is added, so the panel
            // is in the layout when they run.
            mSettingPanelView.handleBarrageEntry();
            mSettingPanelView.requestFloatAd();
        } else {
            if (null != mPortraitSettingsPanelView) {
                mShowingView = mPortraitSettingsPanelView;
                // Speed data is set before the panel is added, and scrollCurSpeedToScreen runs
                // after, once the panel is in the hierarchy.
                mPortraitSettingsPanelView.setSpeedData();
                addFullView(mControlView, mShowingView);
                mMsgDispatch.msgFloatReport(true, "97");
                ReportManager.getInstance().reportCv("c_shezhifuceng", "v_play", null);
                Animation animation = getAlphaAnimation(0, 1, null);
                mShowingView.startAnimation(animation);
                hide();
                mPortraitSettingsPanelView.handleBarrageEntry();
                mPortraitSettingsPanelView.scrollCurSpeedToScreen();
            }
        }
    }



    /**
     * True only when the panel kind that matches the current screen mode is attached; a landscape
     * panel left attached in a portrait mode does not count.
     */
    public boolean isSettingPanelShow() {
        if (PlayerCenter.sScreenMode <= PlayerCenter.State.NORMAL_FULLSCREEN) {
            return isViewAttach(mControlView, mShowingView) && mShowingView instanceof SettingsPanelView;
        } else {
            return isViewAttach(mControlView, mShowingView) && mShowingView instanceof PortraitSettingsPanelView;
        }
    }




    @WithTryCatchRuntime
    private void showAsyncDefinitionNotifyView() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure41(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("showAsyncDefinitionNotifyView"), this, this, new Object[]{})}));
    }

    static final void showAsyncDefinitionNotifyView_aroundBody40(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.showAsyncDefinitionNotifyView$body();
    }

    /**
     * Always clears the current panel but shows the notice only in full screen, so outside full
     * screen the call only closes the open panel. The "async_definition_notify" message stores the
     * tips and the auto-hide flag before calling this.
     */
    private void showAsyncDefinitionNotifyView$body() {
        removeView(mControlView, mShowingView);
        if (!mControlData.isFullScreen) {
            return;
        }
        AsyncDefinitionNotifyView asyncDefinitionNotifyView = new AsyncDefinitionNotifyView(mContext, this);
        // autoHide is set before the view is attached.
        asyncDefinitionNotifyView.autoHide();
        mShowingView = asyncDefinitionNotifyView;
        addFullView(mControlView, mShowingView);
        mShowingView.startAnimation(getTranslateAnimation(0, 0,
                ScreenUtil.getScreenHeight(mContext), 0, null));
        hide();
    }




    @WithTryCatchRuntime
    public void hideAsyncDefinitionNotifyView() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure43(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("hideAsyncDefinitionNotifyView"), this, this, new Object[]{})}));
    }

    static final void hideAsyncDefinitionNotifyView_aroundBody42(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.hideAsyncDefinitionNotifyView$body();
    }

    private void hideAsyncDefinitionNotifyView$body() {
        // Hides only when the async-definition notice is the attached panel; ControlLayer$34 runs
        // after the slide down.
        if (mShowingView instanceof AsyncDefinitionNotifyView && isViewAttach(mControlView, mShowingView)) {
            mShowingView.startAnimation(getTranslateAnimation(0, 0, 0, ScreenUtil.getScreenHeight(mContext), new ControlLayer$34(this)));
        }
    }



    @WithTryCatchRuntime
    private void showSkipAdNotice() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure45(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("showSkipAdNotice"), this, this, new Object[]{})}));
    }

    static final void showSkipAdNotice_aroundBody44(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.showSkipAdNotice$body();
    }

    /**
     * With source auth data, a video with no pre-roll ad outside just-look hides the controls and
     * shows a drop toast built from auth_info. Without auth data, only an offline start for a VIP
     * user shows the skip-ad notice view.
     */
    private void showSkipAdNotice$body() {
        if (null != mControlData.mAuthDataEntity) {
            if (mControlData.noPreAd && !mControlData.isInJustLook) {
                hide();
                new DropToast(mContext).show(
                        mControlData.mAuthDataEntity != null ? mControlData.mAuthDataEntity.auth_info : null,
                        1, null);
            }
        } else {
            if (isFromOffline && SessionManager.isUserVIP()) {
                showSkipAdNotifyView();
            }
        }
    }




    @WithTryCatchRuntime
    private void showSkipAdNotifyView() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure47(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("showSkipAdNotifyView"), this, this, new Object[]{})}));
    }

    static final void showSkipAdNotifyView_aroundBody46(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.showSkipAdNotifyView$body();
    }

    /**
     * Slides the skip-ad notice up from the bottom and schedules MSG_AUTO_HIDE_SKIP_AD_NOTIFY,
     * which InternalHandler turns into hideSkipAdNotifyView 5000 ms later. That hide does nothing
     * if another panel has replaced the notice by then.
     */
    private void showSkipAdNotifyView$body() {
        removeView(mControlView, mShowingView);
        SkipAdNotifyView skipAdNotifyView = new SkipAdNotifyView(mContext, this);
        mShowingView = skipAdNotifyView;
        addFullView(mControlView, mShowingView);
        mShowingView.startAnimation(getTranslateAnimation(0, 0,
                ScreenUtil.getScreenHeight(mContext), 0, null));
        handler.sendEmptyMessageDelayed(MSG_AUTO_HIDE_SKIP_AD_NOTIFY, 5000);
        hide();
    }



    @WithTryCatchRuntime
    public void hideSkipAdNotifyView() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure49(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("hideSkipAdNotifyView"), this, this, new Object[]{})}));
    }

    static final void hideSkipAdNotifyView_aroundBody48(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.hideSkipAdNotifyView$body();
    }

    /**
     * Removes the notice at once, without animation, and marks the slot empty.
     */
    private void hideSkipAdNotifyView$body() {
        if (mShowingView instanceof SkipAdNotifyView && isViewAttach(mControlView, mShowingView)) {
            removeView(mControlView, mShowingView);
            mShowingView = mNoneView;
        }
    }




    /**
     * 显示下一集
     */
    @WithTryCatchRuntime
    private void showNextVideoNotifyView() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure51(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("showNextVideoNotifyView"), this, this, new Object[]{})}));
    }

    static final void showNextVideoNotifyView_aroundBody50(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.showNextVideoNotifyView$body();
    }

    /**
     * Shows the next-video notice unless it is already up, the user has closed it
     * (isNextVideoUserHide), or a screen-record or record-share panel is attached; those panels
     * keep the slot. The title comes from mNextInnerNotifyTitle, which the "next_video_notify"
     * message sets just before calling this.
     */
    private void showNextVideoNotifyView$body() {
        if (isViewAttach(mControlView, mShowingView) && mShowingView instanceof NextVideoNotifyView) {
            return;
        }
        //用户已经手动点击关闭
        if (mControlData.isNextVideoUserHide) {
            return;
        }
        //录屏弹层显示休眠
        if (isViewAttach(mControlView, mShowingView)
                && (mShowingView instanceof ScreenRecordView || mShowingView instanceof ScreenRecordShareView)) {
            return;
        }
        removeView(mControlView, mShowingView);
        NextVideoNotifyView nextVideoNotifyView = new NextVideoNotifyView(mContext, this);
        // init runs before the view is attached and animated.
        nextVideoNotifyView.init();
        mShowingView = nextVideoNotifyView;
        addFullView(mControlView, mShowingView);
        mShowingView.startAnimation(getTranslateAnimation(0, 0,
                ScreenUtil.getScreenHeight(mContext), 0, null));
        hide();
    }



    @WithTryCatchRuntime
    public void hideNextVideoNotifyView() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure53(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("hideNextVideoNotifyView"), this, this, new Object[]{})}));
    }

    static final void hideNextVideoNotifyView_aroundBody52(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.hideNextVideoNotifyView$body();
    }

    /**
     * Slides the notice down only when it is the attached panel; ControlLayer$35 runs at the end.
     */
    private void hideNextVideoNotifyView$body() {
        if (mShowingView instanceof NextVideoNotifyView && isViewAttach(mControlView, mShowingView)) {
            mShowingView.startAnimation(getTranslateAnimation(0, 0, 0,
                    ScreenUtil.getScreenHeight(mContext), new ControlLayer$35(this)));
        }
    }



    @WithTryCatchRuntime
    final void showFilmShareView() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure55(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("showFilmShareView"), this, this, new Object[]{})}));
    }

    static final void showFilmShareView_aroundBody54(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.showFilmShareView$body();
    }

    /**
     * Hands film sharing to the host, and hides the controls even when no host is set.
     */
    private void showFilmShareView$body() {
        if (mShareFilmInterface != null) {
            mShareFilmInterface.onFilmShare();
        }
        hide();
    }



    /**
     * 截屏分享
     */
    @WithTryCatchRuntime
    private void showScreenshot(Screenshot selected, List<Screenshot> data) {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure57(new Object[]{this, selected, data, Factory.makeJP(ControlLayer.ajc$sjp("showScreenshot"), this, this, new Object[]{selected, data})}));
    }

    static final void showScreenshot_aroundBody56(ControlLayer ajc$this, Screenshot selected, List<Screenshot> data, JoinPoint joinPoint) {
        ajc$this.showScreenshot$body(selected, data);
    }

    /**
     * Short form that passes false as the third argument and the current playing state as the
     * fourth.
     */
    private void showScreenshot$body(Screenshot selected, List<Screenshot> data) {
        showScreenshot(selected, data, false, isPlaying());
    }



    @WithTryCatchRuntime
    private void showScreenshot(Screenshot selected, List<Screenshot> data, boolean isFullScreen, boolean isPlaying) {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure59(new Object[]{this, selected, data, Conversions.booleanObject(isFullScreen), Conversions.booleanObject(isPlaying), Factory.makeJP(ControlLayer.ajc$sjp("showScreenshot"), this, this, new Object[]{selected, data, Conversions.booleanObject(isFullScreen), Conversions.booleanObject(isPlaying)})}));
    }

    static final void showScreenshot_aroundBody58(ControlLayer ajc$this, Screenshot selected, List<Screenshot> data, boolean isFullScreen, boolean isPlaying, JoinPoint joinPoint) {
        ajc$this.showScreenshot$body(selected, data, isFullScreen, isPlaying);
    }

    /**
     * Forwards to the host, with the third and fourth parameters filling onScreenshotShare's third
     * and fourth. The cast needs data to be an ArrayList, which mShotList is.
     */
    private void showScreenshot$body(Screenshot selected, List<Screenshot> data, boolean isFullScreen, boolean isPlaying) {
        if (mShareFilmInterface != null) {
            mShareFilmInterface.onScreenshotShare(selected, (ArrayList<Screenshot>) data, isFullScreen, isPlaying);
        }
        hide();
    }



    /**
     * 截取视频
     */
    @WithTryCatchRuntime
    final void showScreenRecorder(String videoPath) {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure61(new Object[]{this, videoPath, Factory.makeJP(ControlLayer.ajc$sjp("showScreenRecorder"), this, this, new Object[]{videoPath})}));
    }

    static final void showScreenRecorder_aroundBody60(ControlLayer ajc$this, String videoPath, JoinPoint joinPoint) {
        ajc$this.showScreenRecorder$body(videoPath);
    }

    private void showScreenRecorder$body(String videoPath) {
        if (mShareFilmInterface != null) {
            mShareFilmInterface.onScreenRecorderShare(videoPath);
        }
        hide();
    }



    /**
     * Set by the host; until it is set, every share path only hides the controls.
     */
    public void setShareFilmInterface(IShareInterface shareFilmInterface) {
        mShareFilmInterface = shareFilmInterface;
    }



    @WithTryCatchRuntime
    public void hideShareView() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure63(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("hideShareView"), this, this, new Object[]{})}));
    }

    static final void hideShareView_aroundBody62(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.hideShareView$body();
    }

    /**
     * Resumes playback and slides the share panel down only when a ShareView is current. The host
     * is told to hide its share view in every case.
     */
    private void hideShareView$body() {
        if (mShowingView instanceof ShareView) {
            mMsgDispatch.msgPlay();
            mShowingView.startAnimation(getTranslateAnimation(0, 0, 0,
                    ScreenUtil.getScreenHeight(mContext), new ControlLayer$36(this)));
        }
        if (mShareFilmInterface != null) {
            mShareFilmInterface.onHideShareView();
        }
    }



    /**
     * 录屏入口按钮
     */
    @WithTryCatchRuntime
    public void showScreenRecordView() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure65(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("showScreenRecordView"), this, this, new Object[]{})}));
    }

    static final void showScreenRecordView_aroundBody64(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.showScreenRecordView$body();
    }

    /**
     * The flag is raised before the panel is built; ControlLayer$44 runs when the slide up ends.
     */
    private void showScreenRecordView$body() {
        isScreenRecordViewShowing = true;
        removeView(mControlView, mShowingView);
        mScreenRecordView = new ScreenRecordView(mContext, this);
        mShowingView = mScreenRecordView;
        addFullView(mControlView, mShowingView);
        mShowingView.startAnimation(getTranslateAnimation(0, 0,
                ScreenUtil.getScreenHeight(mContext), 0, new ControlLayer$44(this)));
        hide();
    }



    @WithTryCatchRuntime
    public void hideScreenRecordView(boolean needHideScreenRecordView) {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure67(new Object[]{this, Conversions.booleanObject(needHideScreenRecordView), Factory.makeJP(ControlLayer.ajc$sjp("hideScreenRecordView"), this, this, new Object[]{Conversions.booleanObject(needHideScreenRecordView)})}));
    }

    static final void hideScreenRecordView_aroundBody66(ControlLayer ajc$this, boolean needHideScreenRecordView, JoinPoint joinPoint) {
        ajc$this.hideScreenRecordView$body(needHideScreenRecordView);
    }

    /**
     * With needHideScreenRecordView false, playback resumes at once. The flag is cleared in any
     * case, and the slide down runs only when the record panel is current, with the argument
     * passed on to ControlLayer$45.
     */
    private void hideScreenRecordView$body(boolean needHideScreenRecordView) {
        isScreenRecordViewShowing = false;
        if (!needHideScreenRecordView) {
            mMsgDispatch.msgPlay();
        }

        if (mShowingView instanceof ScreenRecordView) {
            mShowingView.startAnimation(getTranslateAnimation(0, 0, 0,
                    ScreenUtil.getScreenHeight(mContext), new ControlLayer$45(this, needHideScreenRecordView)));
        }
    }




    @WithTryCatchRuntime
    public void hideScreenRecordShareView(boolean showScreenRecordAgain) {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure69(new Object[]{this, Conversions.booleanObject(showScreenRecordAgain), Factory.makeJP(ControlLayer.ajc$sjp("hideScreenRecordShareView"), this, this, new Object[]{Conversions.booleanObject(showScreenRecordAgain)})}));
    }

    static final void hideScreenRecordShareView_aroundBody68(ControlLayer ajc$this, boolean showScreenRecordAgain, JoinPoint joinPoint) {
        ajc$this.hideScreenRecordShareView$body(showScreenRecordAgain);
    }

    /**
     * Slides out a current record-share panel. With showScreenRecordAgain true it opens a new
     * record panel straight away, not after the slide-out.
     */
    private void hideScreenRecordShareView$body(boolean showScreenRecordAgain) {
        if (mShowingView instanceof ScreenRecordShareView) {
            mShowingView.startAnimation(getTranslateAnimation(0, 0, 0,
                    ScreenUtil.getScreenHeight(mContext), new ControlLayer$46(this, showScreenRecordAgain)));
        }
        if (showScreenRecordAgain) {
            showScreenRecordView();
        }
    }



    @WithTryCatchRuntime
    public void showSpeedPlayNotifyView() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure71(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("showSpeedPlayNotifyView"), this, this, new Object[]{})}));
    }

    static final void showSpeedPlayNotifyView_aroundBody70(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.showSpeedPlayNotifyView$body();
    }

    private void showSpeedPlayNotifyView$body() {
        // The half-screen modes never show this view; the current overlay is left in place in
        // that case.
        if (PlayerCenter.sScreenMode == PlayerCenter.State.NORMAL_HALFSCREEN || PlayerCenter.sScreenMode == PlayerCenter.State.PORTRAIT_HALFSCREEN)
            return;
        ViewUtils.removeView(mControlView, mShowingView);
        mShowingView = mSpeedPlayNotifyView;
        // The notice view is reused, so it is relaid and added only while it has no parent. If it
        // is already attached it stays as it is, and hide() still runs.
        if (mShowingView.getParent() == null) {
            mSpeedPlayNotifyView.relayout();
            ViewUtils.addFullView(mControlView, mShowingView);
            mShowingView.startAnimation(AnimationUtil.getTranslateAnimation(
                    0, 0, ScreenUtil.getScreenHeight(mContext), 0, null));
        }
        hide();
    }



    @WithTryCatchRuntime
    void hideSpeedPlayNotifyView() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure73(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("hideSpeedPlayNotifyView"), this, this, new Object[]{})}));
    }

    static final void hideSpeedPlayNotifyView_aroundBody72(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.hideSpeedPlayNotifyView$body();
    }

    private void hideSpeedPlayNotifyView$body() {
        if (mShowingView instanceof SpeedPlayNotifyView && ViewUtils.isViewAttach(mControlView, mShowingView)) {
            mShowingView.startAnimation(AnimationUtil.getTranslateAnimation(
                    0, 0, 0, ScreenUtil.getScreenHeight(mContext), new ControlLayer$47(this)));
        }
    }



    @WithTryCatchRuntime
    final void showSeekPreviewWindow() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure75(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("showSeekPreviewWindow"), this, this, new Object[]{})}));
    }

    static final void showSeekPreviewWindow_aroundBody74(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.showSeekPreviewWindow$body();
    }

    /**
     * Each drag gets a new preview window attached to this layer. setAutoDisappear(false) removes
     * any pending MSG_AUTO_HIDE, so the controls stay up while the preview is open.
     */
    private void showSeekPreviewWindow$body() {
        ViewUtils.removeView(mControlView, mShowingView);
        mSeekPreviewWindow = new SeekPreviewWindow(mContext);
        mSeekPreviewWindow.attachToLayer(this);
        mShowingView = mSeekPreviewWindow;
        ViewUtils.addFullView(mControlView, mShowingView);
        setAutoDisappear(false);
    }



    @WithTryCatchRuntime
    final void hideSeekPreviewWindow() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure77(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("hideSeekPreviewWindow"), this, this, new Object[]{})}));
    }

    static final void hideSeekPreviewWindow_aroundBody76(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.hideSeekPreviewWindow$body();
    }

    /**
     * Acts only when the preview is the current panel: it removes the preview, marks the slot
     * empty and re-arms the 5 s auto-hide.
     */
    private void hideSeekPreviewWindow$body() {
        if (mShowingView instanceof SeekPreviewWindow) {
            ViewUtils.removeView(mControlView, mShowingView);
            mShowingView = mNoneView;
            setAutoDisappear(true);
        }
    }



    @WithTryCatchRuntime
    void showAutoStopNotifyView() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure79(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("showAutoStopNotifyView"), this, this, new Object[]{})}));
    }

    static final void showAutoStopNotifyView_aroundBody78(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.showAutoStopNotifyView$body();
    }

    /**
     * Clears the current panel, then adds the shared auto-stop notice outside the panel slot after
     * placing it with setTopMargin. isShowed tells hideAutoStopNotifyView that the notice was
     * added.
     */
    private void showAutoStopNotifyView$body() {
        ViewUtils.removeView(mControlView, mShowingView);
        if (mShowingView != null && mShowingView == mAutoStopNotifyView)
            return;
        if (mAutoStopNotifyView == null) {
            mAutoStopNotifyView = new AutoStopNotifyView(mContext, this);
        }
        mAutoStopNotifyView.setTopMargin();
        ViewUtils.addFullView(mControlView, mAutoStopNotifyView);
        mAutoStopNotifyView.isShowed = true;
    }



    @WithTryCatchRuntime
    void hideAutoStopNotifyView() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure81(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("hideAutoStopNotifyView"), this, this, new Object[]{})}));
    }

    static final void hideAutoStopNotifyView_aroundBody80(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.hideAutoStopNotifyView$body();
    }

    /**
     * Removes the notice only when it exists and is marked shown; isShowed is not reset here.
     */
    private void hideAutoStopNotifyView$body() {
        if (mAutoStopNotifyView != null && mAutoStopNotifyView.isShowed) {
            ViewUtils.removeView(mControlView, mAutoStopNotifyView);
        }
    }



    @WithTryCatchRuntime
    private void showFreeToastView(boolean fromPause, Object data) {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure83(new Object[]{this, Conversions.booleanObject(fromPause), data, Factory.makeJP(ControlLayer.ajc$sjp("showFreeToastView"), this, this, new Object[]{Conversions.booleanObject(fromPause), data})}));
    }

    static final void showFreeToastView_aroundBody82(ControlLayer ajc$this, boolean fromPause, Object data, JoinPoint joinPoint) throws Throwable {
        ajc$this.showFreeToastView$body(fromPause, data);
    }

    private void showFreeToastView$body(boolean fromPause, Object data) throws Throwable {
        // The old toast is removed and rebuilt, so new arguments always replace the previous
        // content. MSG_AUTO_HIDE_FREE_TOAST hides it after 3000 ms.
        handler.removeMessages(MSG_AUTO_HIDE_FREE_TOAST);
        ViewUtils.removeView(mControlView, mFreeToastView);
        // fromPause and data go straight to the view; the "show_free_toast" message supplies them
        // from its boolValue and data.
        mFreeToastView = new FreeToastView(mContext, this, fromPause, data);
        ViewUtils.addFullView(mControlView, mFreeToastView);
        mFreeToastView.startAnimation(AnimationUtil.getTranslateAnimation(
                0, 0, ScreenUtil.getScreenHeight(mContext), 0, null));
        handler.sendEmptyMessageDelayed(MSG_AUTO_HIDE_FREE_TOAST, 3000);
    }



    @WithTryCatchRuntime
    private void hideFreeToastView() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure85(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("hideFreeToastView"), this, this, new Object[]{})}));
    }

    static final void hideFreeToastView_aroundBody84(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.hideFreeToastView$body();
    }

    private void hideFreeToastView$body() {
        if (ViewUtils.isViewAttach(mControlView, mFreeToastView)) {
            mFreeToastView.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, 0, ScreenUtil.getScreenHeight(mContext), new ControlLayer$48(this)));
        }
    }



    @WithTryCatchRuntime
    private void showOfflineToastView(String tips) {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure87(new Object[]{this, tips, Factory.makeJP(ControlLayer.ajc$sjp("showOfflineToastView"), this, this, new Object[]{tips})}));
    }

    static final void showOfflineToastView_aroundBody86(ControlLayer ajc$this, String tips, JoinPoint joinPoint) {
        ajc$this.showOfflineToastView$body(tips);
    }

    private void showOfflineToastView$body(String tips) {
        // Removing MSG_AUTO_HIDE_OFFLINE_TOAST first restarts the 3000 ms auto-hide when the toast
        // is shown again.
        handler.removeMessages(MSG_AUTO_HIDE_OFFLINE_TOAST);
        ViewUtils.removeView(mControlView, mOfflineToastView);
        mOfflineToastView = new PlayerToastView(mContext, tips);
        ViewUtils.addFullView(mControlView, mOfflineToastView);
        mOfflineToastView.startAnimation(AnimationUtil.getTranslateAnimation(
                0, 0, ScreenUtil.getScreenHeight(mContext), 0, null));
        handler.sendEmptyMessageDelayed(MSG_AUTO_HIDE_OFFLINE_TOAST, 3000);
    }



    @WithTryCatchRuntime
    private void hideOfflineToastView() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure89(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("hideOfflineToastView"), this, this, new Object[]{})}));
    }

    static final void hideOfflineToastView_aroundBody88(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.hideOfflineToastView$body();
    }

    private void hideOfflineToastView$body() {
        if (ViewUtils.isViewAttach(mControlView, mOfflineToastView)) {
            mOfflineToastView.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, 0, ScreenUtil.getScreenHeight(mContext), new ControlLayer$49(this)));
        }
    }



    @WithTryCatchRuntime
    void showStarPointJumpToastView(String tips) {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure91(new Object[]{this, tips, Factory.makeJP(ControlLayer.ajc$sjp("showStarPointJumpToastView"), this, this, new Object[]{tips})}));
    }

    static final void showStarPointJumpToastView_aroundBody90(ControlLayer ajc$this, String tips, JoinPoint joinPoint) {
        ajc$this.showStarPointJumpToastView$body(tips);
    }

    /**
     * Skipped while the offline or free toast is attached, so those toasts stay uncovered.
     * Otherwise it replaces any previous star-point toast and restarts the 3000 ms auto-hide.
     */
    private void showStarPointJumpToastView$body(String tips) {
        if (ViewUtils.isViewAttach(mControlView, mOfflineToastView)
                || ViewUtils.isViewAttach(mControlView, mFreeToastView))
            return;
        handler.removeMessages(MSG_AUTO_HIDE_STAR_POINT_JUMP_TOAST);
        ViewUtils.removeView(mControlView, mStarPointJumpToastView);
        mStarPointJumpToastView = new PlayerToastView(mContext, tips);
        ViewUtils.addFullView(mControlView, mStarPointJumpToastView);
        mStarPointJumpToastView.startAnimation(AnimationUtil.getTranslateAnimation(
                0, 0, ScreenUtil.getScreenHeight(mContext), 0, null));
        handler.sendEmptyMessageDelayed(MSG_AUTO_HIDE_STAR_POINT_JUMP_TOAST, 3000);
    }



    @WithTryCatchRuntime
    private void hideStarPointJumpToastView() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure93(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("hideStarPointJumpToastView"), this, this, new Object[]{})}));
    }

    static final void hideStarPointJumpToastView_aroundBody92(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.hideStarPointJumpToastView$body();
    }

    private void hideStarPointJumpToastView$body() {
        if (ViewUtils.isViewAttach(mControlView, mStarPointJumpToastView)) {
            mStarPointJumpToastView.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, 0, ScreenUtil.getScreenHeight(mContext), new ControlLayer$50(this)));
        }
    }



    @WithTryCatchRuntime
    final void updateSeekPreviewWindowForNormalSeek(int posMs) {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure95(new Object[]{this, Conversions.intObject(posMs), Factory.makeJP(ControlLayer.ajc$sjp("updateSeekPreviewWindowForNormalSeek"), this, this, new Object[]{Conversions.intObject(posMs)})}));
    }

    static final void updateSeekPreviewWindowForNormalSeek_aroundBody94(ControlLayer ajc$this, int posMs, JoinPoint joinPoint) {
        ajc$this.updateSeekPreviewWindowForNormalSeek$body(posMs);
    }

    /**
     * Switches the preview to normal mode and updates it for the dragged position; does nothing
     * before any preview has been created.
     */
    private void updateSeekPreviewWindowForNormalSeek$body(int posMs) {
        if (mSeekPreviewWindow != null) {
            mSeekPreviewWindow.setNormal(true);
            updateSeekPreviewWindow(posMs);
        }
    }



    @WithTryCatchRuntime
    public void updateSeekPreviewWindowForPoint(@NonNull PlayerSourceEntity.PointEntity entity) {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure97(new Object[]{this, entity, Factory.makeJP(ControlLayer.ajc$sjp("updateSeekPreviewWindowForPoint"), this, this, new Object[]{entity})}));
    }

    static final void updateSeekPreviewWindowForPoint_aroundBody96(ControlLayer ajc$this, PlayerSourceEntity.PointEntity entity, JoinPoint joinPoint) {
        ajc$this.updateSeekPreviewWindowForPoint$body(entity);
    }

    /**
     * Opens a new preview in point mode and shows the frame for the point's start, in seconds ×
     * 1000. The MSG_AUTO_HIDE sent below calls hide(), which closes this preview through
     * hideSeekPreviewWindow 5 s later. The page-view and click reports need mAuthDataEntity to be
     * set.
     */
    private void updateSeekPreviewWindowForPoint$body(@NonNull PlayerSourceEntity.PointEntity entity) {
        showSeekPreviewWindow();
        if (mSeekPreviewWindow != null) {
            mSeekPreviewWindow.setNormal(false);
            mSeekPreviewWindow.setPoint(entity);
            updateSeekPreviewWindow(entity.pointStart * 1000);
            // MSG_AUTO_HIDE is sent 5000 ms after the point preview opens.
            handler.sendEmptyMessageDelayed(MSG_AUTO_HIDE, 5000);

            PVSourceEvent.createEvent(mContext).sendPVData("8129", mControlData.mAuthDataEntity.videoId, mControlData.mAuthDataEntity.fstlvlId);

            ReportManager.getInstance().reportCv("c_lookspotcontrolpop", "v_play", null);
            String ext1 = "seeid=" + entity.pointId;
            String ext2 = "vid=" + mControlData.mAuthDataEntity.videoId;
            String ext3 = "plid=" + mControlData.mAuthDataEntity.clipId;
            String ext4 = "bdid=" + mControlData.mAuthDataEntity.plId;
            EventClickData clickData = new EventClickData("pfc", String.valueOf(82),
                    ext1 + "&" + ext2 + "&" + ext3 + "&" + ext4);
            ClickEvent.createEvent(mContext).reportData(clickData);
        }
    }



    @WithTryCatchRuntime
    public void seekByClickPointInWindow(PlayerSourceEntity.PointEntity entity) {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure99(new Object[]{this, entity, Factory.makeJP(ControlLayer.ajc$sjp("seekByClickPointInWindow"), this, this, new Object[]{entity})}));
    }

    static final void seekByClickPointInWindow_aroundBody98(ControlLayer ajc$this, PlayerSourceEntity.PointEntity entity, JoinPoint joinPoint) {
        ajc$this.seekByClickPointInWindow$body(entity);
    }

    private void seekByClickPointInWindow$body(PlayerSourceEntity.PointEntity entity) {
        // Closing the preview also re-arms the 5 s auto-hide; sendShowMessage below resets that
        // timer.
        hideSeekPreviewWindow();
        mMsgDispatch.msgPlay();

        // Marks the seek as a drag (1), seeks to the point's start in ms and stores it as the
        // position; 1500 ms later the flag goes back to 0.
        mControlData.mDragSeekBar = 1;
        mMsgDispatch.msgSeekTo(entity.pointStart * 1000);
        mControlData.position = entity.pointStart * 1000;
        sendShowMessage(5000);
        mControlView.postDelayed(() -> mControlData.mDragSeekBar = 0, 1500);

        String ext1 = "seeid=" + entity.pointId;
        String ext2 = "vid=" + mControlData.mAuthDataEntity.videoId;
        String ext3 = "plid=" + mControlData.mAuthDataEntity.clipId;
        String ext4 = "bdid=" + mControlData.mAuthDataEntity.plId;
        EventClickData clickData = new EventClickData("pfc", String.valueOf(83),
                ext1 + "&" + ext2 + "&" + ext3 + "&" + ext4);
        ClickEvent.createEvent(mContext).reportData(clickData);
    }



    @WithTryCatchRuntime
    private void updateSeekPreviewWindow(int posMs) {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure101(new Object[]{this, Conversions.intObject(posMs), Factory.makeJP(ControlLayer.ajc$sjp("updateSeekPreviewWindow"), this, this, new Object[]{Conversions.intObject(posMs)})}));
    }

    static final void updateSeekPreviewWindow_aroundBody100(ControlLayer ajc$this, int posMs, JoinPoint joinPoint) {
        ajc$this.updateSeekPreviewWindow$body(posMs);
    }

    /**
     * Turns a position into a preview frame. Seconds (posMs / 1000, so 125,400 ms is 125 s) pick a
     * frame file through findSeekImage, and the file's load status chooses the window state. A
     * loaded file gives the frame index through findSeekPoint. No matching file, or any exception,
     * shows the error state.
     */
    private void updateSeekPreviewWindow$body(int posMs) {
        try {
            int index = findSeekImage(posMs / 1000);
            if (index == -1) {
                mSeekPreviewWindow.loadError(posMs);
                return;
            }
            // Loading shows the loading view, success loads frame k from the file, and error shows
            // the error state. Any other value leaves the window as it is.
            switch (mControlData.mSeekImageStatus[index]) {
                case ControlData.SEEK_IMAGE_STATUS_LOADING:
                    mSeekPreviewWindow.loading(posMs);
                    break;
                case ControlData.SEEK_IMAGE_STATUS_SUCCESS:
                    // k is the index of the last timestamp in that file not later than the
                    // position, or -1 when the position comes before the file's first timestamp.
                    int k = findSeekPoint(posMs / 1000, index);
                    mSeekPreviewWindow.loadSuccess(mControlData.mSeekFiles[index].getAbsolutePath(), k, posMs);
                    break;
                case ControlData.SEEK_IMAGE_STATUS_ERROR:
                    mSeekPreviewWindow.loadError(posMs);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mSeekPreviewWindow.loadError(posMs);
        }
    }



    /**
     * Needs an AppCompatActivity. It does nothing if none is found or a dialog with this
     * class-name tag is already in the fragment manager, which keeps two copies from stacking. A
     * button click also reports click event 53.
     */
    public void showBarrageSettingsDialog(boolean isClickBtn) {
        AppCompatActivity activity = AppBaseInfoUtil.getAppCompatActivity(mContext);
        if (activity == null) {
            return;
        }
        BarrageSettingsDialog barrageSettingsDialog = (BarrageSettingsDialog) activity.getSupportFragmentManager().findFragmentByTag(BarrageSettingsDialog.class.getName());
        if (barrageSettingsDialog != null) {
            return;
        }
        barrageSettingsDialog = new BarrageSettingsDialog();
        barrageSettingsDialog.attachToLayer(this);
        if (!barrageSettingsDialog.isAdded()) {
            barrageSettingsDialog.show(activity.getSupportFragmentManager(), BarrageSettingsDialog.class.getName());
        }
        if (isClickBtn) {
            mControlData.reportClickEvent(53);
        }
    }



    /**
     * Same guard as the settings dialog: a keywords dialog is shown only when the activity exists
     * and none with that tag is already attached.
     */
    public void showBarrageKeywordsDialog() {
        AppCompatActivity appCompatActivity = AppBaseInfoUtil.getAppCompatActivity(mContext);
        if (appCompatActivity != null) {
            BarrageKeywordsDialog dialog = (BarrageKeywordsDialog) appCompatActivity.getSupportFragmentManager()
                    .findFragmentByTag("com.rallerel.player.barrage.ui.BarrageKeywordsDialog");
            if (dialog == null) {
                dialog = new BarrageKeywordsDialog();
                dialog.attachToLayer(this);
                if (!dialog.isAdded()) {
                    dialog.show(appCompatActivity.getSupportFragmentManager(), "com.rallerel.player.barrage.ui.BarrageKeywordsDialog");
                }
            }
        }
    }



    /**
     * Dismisses the settings dialog if one is present; new sources, rotations and widget refreshes
     * call this.
     */
    private void hideBarrageSettingsDialog() {
        AppCompatActivity appCompatActivity = AppBaseInfoUtil.getAppCompatActivity(mContext);
        if (appCompatActivity != null) {
            BarrageSettingsDialog dialog = (BarrageSettingsDialog) appCompatActivity.getSupportFragmentManager()
                    .findFragmentByTag("com.rallerel.player.barrage.ui.BarrageSettingsDialog");
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }



    private void hideBarrageKeywordsDialog() {
        AppCompatActivity appCompatActivity = AppBaseInfoUtil.getAppCompatActivity(mContext);
        if (appCompatActivity != null) {
            BarrageKeywordsDialog dialog = (BarrageKeywordsDialog) appCompatActivity.getSupportFragmentManager()
                    .findFragmentByTag("com.rallerel.player.barrage.ui.BarrageKeywordsDialog");
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }



    @WithTryCatchRuntime
    private int findSeekImage(final int progress) {
        return Conversions.intValue(ControlLayer.ajc$weave(new ControlLayer$AjcClosure103(new Object[]{this, Conversions.intObject(progress), Factory.makeJP(ControlLayer.ajc$sjp("findSeekImage"), this, this, new Object[]{Conversions.intObject(progress)})})));
    }

    /**
     * Woven methods with a result add this wrapper: unchecked throwables pass through, and a
     * checked one from the $body method is wrapped in a RuntimeException.
     */
    static final int findSeekImage_aroundBody102(ControlLayer ajc$this, final int progress, JoinPoint joinPoint) {
        try {
            return ajc$this.findSeekImage$body(progress);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    /**
     * Finds which seek-frame file covers a time in seconds. Each row of mSeekTimestamps holds one
     * file's frame times in ascending order, and mSeekFileCount is the number of rows in use.
     * Example with rows [0, 10, 20] and [30, 40, 50]: -5 gives 0, 15 gives 0, 25 falls in the gap
     * and gives 0, 45 gives 1, and 70, past the end, gives 1.
     */
    private int findSeekImage$body(final int progress) throws Throwable {
        // With no timestamps there is no file, so -1 comes back and the preview shows its error
        // state.
        if (mControlData.mSeekTimestamps == null) {
            return -1;
        } else {
            if (progress < mControlData.mSeekTimestamps[0][0]) {
                return 0;
            } else {
                // The last file index must lie inside the table; otherwise the result is -1.
                int i = mControlData.mSeekFileCount - 1;
                if (i >= 0 && i <= mControlData.mSeekTimestamps.length - 1) {
                    final int timeUnitCount = mControlData.mSeekTimestamps[i].length;
                    if (progress <= mControlData.mSeekTimestamps[i][timeUnitCount - 1]) {
                        for (int index = 0; index < mControlData.mSeekFileCount; index++) {
                            final int len = mControlData.mSeekTimestamps[index].length;
                            if (mControlData.mSeekTimestamps[index][0] <= progress && mControlData.mSeekTimestamps[index][len - 1] >= progress) {
                                return index;
                            }
                        }
                        // A time that falls between two files' ranges maps to the earlier file.
                        for (int index = 0; index < mControlData.mSeekFileCount - 1; index++) {
                            final int len = mControlData.mSeekTimestamps[index].length;
                            if (mControlData.mSeekTimestamps[index][len - 1] < progress && mControlData.mSeekTimestamps[index + 1][0] > progress) {
                                return index;
                            }
                        }
                        // Reached when neither a file's range nor a gap between files contains the
                        // time.
                        return -1;
                    } else {
                        return mControlData.mSeekFileCount - 1;
                    }
                } else {
                    return -1;
                }
            }
        }
    }



    @WithTryCatchRuntime
    private int findSeekPoint(final int progress, final int fileIndex) {
        return Conversions.intValue(ControlLayer.ajc$weave(new ControlLayer$AjcClosure105(new Object[]{this, Conversions.intObject(progress), Conversions.intObject(fileIndex), Factory.makeJP(ControlLayer.ajc$sjp("findSeekPoint"), this, this, new Object[]{Conversions.intObject(progress), Conversions.intObject(fileIndex)})})));
    }

    static final int findSeekPoint_aroundBody104(ControlLayer ajc$this, final int progress, final int fileIndex, JoinPoint joinPoint) {
        try {
            return ajc$this.findSeekPoint$body(progress, fileIndex);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    /**
     * Binary search over one file's ascending timestamps. An exact match returns its index;
     * otherwise high ends on the last timestamp below the time. Example with [0, 10, 20, 30] and
     * 25: middle 1 moves low to 2, middle 2 moves low to 3, middle 3 moves high to 2, and 2 is
     * returned. A time before the first timestamp returns -1.
     */
    private int findSeekPoint$body(final int progress, final int fileIndex) throws Throwable {
        final int[] positionIndex = mControlData.mSeekTimestamps[fileIndex];
        int low = 0;
        int high = positionIndex.length - 1;
        while (low <= high) {
            // Taking half of high - low and adding low keeps the midpoint within int range.
            final int middle = (high - low) / 2 + low;
            if (progress < positionIndex[middle]) {
                high = middle - 1;
            } else if (progress > positionIndex[middle]) {
                low = middle + 1;
            } else {
                return middle;
            }
        }
        return high;
    }



    /**
     * While casting, the play state comes from the DLNA flags instead of the local player.
     */
    public boolean isPlaying() {
        if (mControlData.isDLNAing) {
            return mControlData.isDLNAPlaying;
        } else {
            return mControlData.isPlaying;
        }
    }



    @WithTryCatchRuntime
    public void show() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure107(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("show"), this, this, new Object[]{})}));
    }

    static final void show_aroundBody106(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.show$body();
    }

    /**
     * Locked: the control frame stays hidden and only the lock button (full screen or portrait
     * full screen) or the back button shows, with a new 5 s timer. Unlocked: acts only when the
     * controls are hidden, then shows the frame, sets icons, refreshes the bars and times and
     * starts the 5 s auto-hide. In both cases the current panel is removed and the drop toast,
     * chat toast and ad container are updated.
     */
    private void show$body() {
        try {
            // The just-look frame is hidden while the controls show; hide() brings it back when
            // just-look is on and no panel is attached.
            setJustLookVisibility(View.GONE);

            if (mControlData.isAppLocked) { //应用锁开启，只显示锁屏、返回按钮
                mControlFrame.setVisibility(View.GONE);
                mControlData.isShow = false;
                // PORTRAIT_FULLSCREEN is handled the same as full screen for the lock and back
                // buttons.
                if (mControlData.isFullScreen || PlayerCenter.sScreenMode == PlayerCenter.State.PORTRAIT_FULLSCREEN) {
                    mIvLockScreen.setVisibility(View.VISIBLE);
                    mIvBack.setVisibility(View.GONE);
                } else {
                    mIvLockScreen.setVisibility(View.GONE);
                    mIvBack.setVisibility(View.VISIBLE);

                }
                sendShowMessage(5000);
            } else { //应用锁未开启，正常操作
                // A second show while the controls are up does nothing here, so repeated calls do
                // not restart the timer or repeat the reports.
                if (!mControlData.isShow) {
                    mControlFrame.setVisibility(View.VISIBLE);
                    mControlData.isShow = true;
                    mMsgDispatch.msgIsControlShow(true);
                    if (mControlData.isFullScreen || PlayerCenter.sScreenMode == PlayerCenter.State.PORTRAIT_FULLSCREEN) {
                        mIvLockScreen.setVisibility(View.VISIBLE);
                        mPowerClockView.refreshData();
                    } else {
                        mIvLockScreen.setVisibility(View.GONE);
                    }
                    mIvBack.setVisibility(View.VISIBLE);
                    // The full-screen button icon follows the screen mode: the portrait icon in
                    // portrait modes and the normal icon otherwise.
                    if (PlayerCenter.sScreenMode > PlayerCenter.State.NORMAL_FULLSCREEN) {
                        mIvToFullScreen.setImageResource(R.drawable.icon_player_to_fullscreen_portrait);
                    } else {
                        mIvToFullScreen.setImageResource(R.drawable.icon_player_to_fullscreen_normal);
                    }
                    // The bars and time labels are brought up to date before the timer starts, so
                    // the frame appears with current values.
                    updateSeekBar();
                    setPositionAndDuration();
                    sendShowMessage(5000);

                    if (mControlData.isFullScreen) { // 全屏时需要展示导航栏
                        ScreenUtil.showNavigationBar(mControlView, mContext);
                        if (mRlFreeExtend.getVisibility() == View.VISIBLE) {
                            mMsgDispatch.msgReportFreeExtendPV();
                        }
                    }
                    mMsgDispatch.msgHideAdCustomer();

                    // Guides appear only in full screen, after the first frame has rendered and in
                    // the default age mode.
                    if (PlayerCenter.isFullscreen() && mControlData.isRenderStart) {
                        if (AgeDataModel.getInstance().isDefaultMode()) {
                            showSettingsUserGuide();
                            showScreenshotUserGuide();
                        }
                    }
                    checkReportChatRoomCv();
                }
            }
            ViewUtils.removeView(mControlView, mShowingView);
            mControlData.pointsExtend();

            // Positioned inside a post, so the seek bar is laid out with the frame now visible
            // before its width is read.
            mFlAdSeekBar.post(new Runnable() {
                @Override
                public void run() {
                    dynamicShowAdSeekBarContainer();
                }
            });

            // The drop toast is hidden while the controls are shown; hide() passes VISIBLE to
            // bring it back.
            handleDropToast(DropToast.ToastStatus.GONE);
            // In multi-window mode the fixed multi-window layout replaces the visibilities set
            // above.
            if (MultiWindowManager.getInstance().isInMultiWindowMode()) {
                refreshControlWidgetsVisibilityInMultiWindowMode();
            }
            hideChatRoomToast();
        } catch (Throwable thrown) {
            // Rethrows checked throwables from the helpers as they are, without wrapping.
            throw sneakyThrow(thrown);
        }
    }



    @WithTryCatchRuntime
    public void hide() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure109(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("hide"), this, this, new Object[]{})}));
    }

    static final void hide_aroundBody108(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.hide$body();
    }

    /**
     * Stops the progress refresh, since hidden controls need no updates. Locked: the lock button
     * shows in full screen, with MSG_AUTO_HIDE_LOCK reaching HIDE_LOCKSCREEN_BUTTON, and the back
     * button shows otherwise. Unlocked: acts only if the controls were showing, tells the
     * dispatcher and restores the ad customer view.
     */
    private void hide$body() {
        try {
            mControlFrame.setVisibility(View.GONE);
            handler.removeMessages(MSG_PROGRESS);

            if (mControlData.isAppLocked) { //应用锁开启，只显示锁屏、返回按钮
                mControlData.isShow = false;
                if (mControlData.isFullScreen || PlayerCenter.sScreenMode == PlayerCenter.State.PORTRAIT_FULLSCREEN) { //全屏显示锁屏、隐藏返回
                    mIvBack.setVisibility(View.GONE);
                    mIvLockScreen.setVisibility(View.VISIBLE);
                    // In locked full screen, MSG_AUTO_HIDE_LOCK is re-armed for 5 s after each
                    // hide.
                    handler.removeMessages(MSG_AUTO_HIDE_LOCK);
                    handler.sendEmptyMessageDelayed(MSG_AUTO_HIDE_LOCK, 5000L);
                } else { //非全屏隐藏锁屏、显示返回
                    mIvLockScreen.setVisibility(View.GONE);
                    mIvBack.setVisibility(View.VISIBLE);
                }
            } else { //应用锁未开启，正常操作
                if (mControlData.isShow) {
                    mControlData.isShow = false;
                    mMsgDispatch.msgIsControlShow(false);

                    mIvLockScreen.setVisibility(View.GONE);

                    // The just-look frame returns only when no panel is attached, so it is not
                    // drawn over a panel.
                    if (mControlData.isInJustLook && !ViewUtils.isViewAttach(mControlView, mShowingView)) {
                        setJustLookVisibility(View.VISIBLE);
                    }

                    mMsgDispatch.msgRestoreAdCustomer();
                }
            }
            // In full screen the back button stays only while an ad, the VIP view or the free view
            // is up; outside full screen it always shows.
            if (mControlData.isFullScreen || PlayerCenter.sScreenMode == PlayerCenter.State.PORTRAIT_FULLSCREEN) {
                if (mControlData.isAdRunning || mControlData.isVipShow || mControlData.isFreeShow) {
                    mIvBack.setVisibility(View.VISIBLE);
                } else {
                    mIvBack.setVisibility(View.GONE);
                }
            } else {
                mIvBack.setVisibility(View.VISIBLE);
            }
            // Hiding the controls also closes the settings guide, barrage bubble, seek preview,
            // share strip and screenshot guide. A preview that was open re-arms the 5 s auto-hide
            // as it closes.
            hideSettingsUserGuide();
            hideBarrageBubble();
            hideSeekPreviewWindow();
            handleDropToast(DropToast.ToastStatus.VISIBLE);
            mLlShare.setVisibility(View.GONE);
            hideScreenshotUserGuide();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }



    private void seekBarShowAnimation() {
        if (PlayerCenter.isFullscreen()) {
            mLandscapeControlFrame.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, mLandscapeControlFrame.getMeasuredHeight(), 0, null));
        } else {
            mPortraitControlFrame.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, mPortraitControlFrame.getMeasuredHeight(), 0, null));
        }
    }



    /**
     * 控制掉帧弹框
     *
     * @param type 1.显示层，2.隐藏层，3.重新布局;
     */
    private void handleDropToast(int type) throws Throwable {
        // Does nothing when no drop toast is on screen. Visibility is changed only when it
        // differs, and LAYOUT asks the toast to lay itself out again.
        DropToast dropToast = DropToast.findToast(mContext);
        if (dropToast != null) {
            switch (type) {
                case DropToast.ToastStatus.GONE:
                    if (dropToast.getVisibility() != View.GONE) {
                        dropToast.setVisibility(View.GONE);
                    }
                    break;
                case DropToast.ToastStatus.VISIBLE:
                    if (dropToast.getVisibility() != View.VISIBLE) {
                        dropToast.setVisibility(View.VISIBLE);
                    }
                    break;
                case DropToast.ToastStatus.LAYOUT:
                    dropToast.postRelayout();
                    break;
            }
        }
    }



    /**
     * Shows the outer control container again; it is checked for null before use.
     */
    private void showLayer() {
        if (mControlExcBack != null) {
            mControlExcBack.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Hides the outer control container and sets the back button from leftBtnState. The
     * layer-hiding messages pass true outside full screen and portrait full screen or while an ad
     * runs, so in landscape with no ad the back button goes. With just-look on and no panel
     * attached, the just-look frame hides while the free view is up and shows otherwise.
     */
    private void hideLayer(boolean leftBtnState) throws Throwable {
        mControlExcBack.setVisibility(View.GONE);
        mIvBack.setVisibility(leftBtnState ? View.VISIBLE : View.GONE);
        if (mControlData.isInJustLook && !ViewUtils.isViewAttach(mControlView, mShowingView)) {
            if (mControlData.isFreeShow) {
                setJustLookVisibility(View.GONE);
            } else {
                setJustLookVisibility(View.VISIBLE);
            }
        }
    }



    /**
     * Called with 5000 after taps, seeks and point jumps, and with 3600000 at the start of a seek
     * bar drag.
     */
    final void sendShowMessage(int time) {
        // Removing before sending keeps at most one MSG_PROGRESS queued. MSG_AUTO_HIDE is
        // rescheduled, so its delay restarts from each call.
        handler.removeMessages(MSG_PROGRESS);
        handler.sendEmptyMessage(MSG_PROGRESS);
        handler.removeMessages(MSG_AUTO_HIDE);
        handler.sendEmptyMessageDelayed(MSG_AUTO_HIDE, time);
    }



    @WithTryCatchRuntime
    final void setPositionAndDuration() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure111(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("setPositionAndDuration"), this, this, new Object[]{})}));
    }

    static final void setPositionAndDuration_aroundBody110(ControlLayer ajc$this, JoinPoint joinPoint) {
        try {
            ajc$this.setPositionAndDuration$body();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    /**
     * Skipped during a drag, so the labels the drag writes are not overwritten by the playback
     * position. The position passes through getCurrentPositionBySeek, which may show a recent seek
     * target instead.
     */
    private void setPositionAndDuration$body() throws Throwable {
        if (!mControlData.isDragging) {
            final int pos = getCurrentPositionBySeek(mControlData.position);
            mTvCurrentPositionPortrait.setText(PlayerUtil.stringForTime(pos));//当前时间同步
            mTvCurrentPositionLandscape.setText(PlayerUtil.stringForTime(pos));//当前时间同步
            mTvDurationPortrait.setText(PlayerUtil.stringForTime(mControlData.duration));//总时间同步
            mTvDurationLandscape.setText(PlayerUtil.stringForTime(mControlData.duration));//总时间同步
        }
    }



    @WithTryCatchRuntime
    final void updateSeekBar() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure113(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("updateSeekBar"), this, this, new Object[]{})}));
    }

    static final void updateSeekBar_aroundBody112(ControlLayer ajc$this, JoinPoint joinPoint) {
        try {
            ajc$this.updateSeekBar$body();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    /**
     * Maps the position to each bar's own scale and the buffer percent to its secondary progress.
     * Example: 90,000 ms of 360,000 ms on a 1000-step bar gives 250, and 40 % buffered gives 400.
     * A duration of zero or less puts every bar at 0.
     */
    private void updateSeekBar$body() throws Throwable {
        long pos;
        long lpos;
        long pos3;
        long lpos3;
        final int position = getCurrentPositionBySeek(mControlData.position);
        final int duration = mControlData.duration;
        if (duration > 0) {
            // use long to avoid overflow
            pos = (long) position * mSeekBarPortrait.getMax() / duration;
            lpos = (long) position * mSeekBarLandscape.getMax() / duration;

            pos3 = (long) position * mSeekBarStarPointPortrait.getMax() / duration;
            lpos3 = (long) position * mSeekBarStarPointLandscape.getMax() / duration;
        } else {
            pos = 0;
            lpos = 0;

            pos3 = 0;
            lpos3 = 0;
        }
        mSeekBarPortrait.setProgress((int) pos);
        mSeekBarPortrait.setSecondaryProgress((int) (((long) mControlData.mTotalBufferPercent) * mSeekBarPortrait.getMax() / 100L));//设置缓冲进度

        mSeekBarLandscape.setProgress((int) lpos);
        mSeekBarLandscape.setSecondaryProgress((int) (((long) mControlData.mTotalBufferPercent) * mSeekBarLandscape.getMax() / 100L));

        mSeekBarStarPointPortrait.setProgress((int) pos3);
        mSeekBarStarPointPortrait.setSecondaryProgress((int) (((long) mControlData.mTotalBufferPercent) * mSeekBarStarPointPortrait.getMax() / 100L));

        mSeekBarStarPointLandscape.setProgress((int) lpos3);
        mSeekBarStarPointLandscape.setSecondaryProgress((int) (((long) mControlData.mTotalBufferPercent) * mSeekBarStarPointLandscape.getMax() / 100L));
        // The ad container follows the new thumb position.
        dynamicShowAdSeekBarContainer();
    }



    @WithTryCatchRuntime
    final void updateSeekBar(float seekLength) {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure115(new Object[]{this, Conversions.floatObject(seekLength), Factory.makeJP(ControlLayer.ajc$sjp("updateSeekBar"), this, this, new Object[]{Conversions.floatObject(seekLength)})}));
    }

    static final void updateSeekBar_aroundBody114(ControlLayer ajc$this, float seekLength, JoinPoint joinPoint) {
        try {
            ajc$this.updateSeekBar$body(seekLength);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    /**
     * Gesture seek: seekLength is a fraction of the bar, added to mProgress on the scale of the
     * bar for the current orientation. Example: max 1000, mProgress 300 and seekLength 0.05 give
     * 350; with duration 600,000 ms the seek position is 600,000 × 350 / 1000 = 210,000 ms, capped
     * at the duration.
     */
    private void updateSeekBar$body(float seekLength) throws Throwable {
        if (mControlData.isFullScreen) {
            mControlData.mProgress += (int) (seekLength * mSeekBarLandscape.getMax());
        } else {
            mControlData.mProgress += (int) (seekLength * mSeekBarPortrait.getMax());
        }
        // A negative result is clamped to 1, not 0.
        if (mControlData.mProgress < 0) mControlData.mProgress = 1;
        mSeekBarPortrait.setProgress(mControlData.mProgress);
        mSeekBarPortrait.setSecondaryProgress((int) (((long) mControlData.mTotalBufferPercent) * mSeekBarPortrait.getMax() / 100L));
        mSeekBarLandscape.setProgress(mControlData.mProgress);
        mSeekBarLandscape.setSecondaryProgress((int) (((long) mControlData.mTotalBufferPercent) * mSeekBarLandscape.getMax() / 100L));

        mSeekBarStarPointPortrait.setProgress(mControlData.mProgress);
        mSeekBarStarPointPortrait.setSecondaryProgress((int) (((long) mControlData.mTotalBufferPercent) * mSeekBarStarPointPortrait.getMax() / 100L));
        mSeekBarStarPointLandscape.setProgress(mControlData.mProgress);
        mSeekBarStarPointLandscape.setSecondaryProgress((int) (((long) mControlData.mTotalBufferPercent) * mSeekBarLandscape.getMax() / 100L));

        // The seek position uses the landscape star-point bar's max and is capped at the duration;
        // doActionUp later commits it.
        long pos = 1L * mControlData.duration * mControlData.mProgress / mSeekBarStarPointLandscape.getMax();
        mControlData.mSeekPosition =
                (int) pos > mControlData.duration ? mControlData.duration : (int) pos;
        mTvCurrentPositionPortrait.setText(PlayerUtil.stringForTime(mControlData.mSeekPosition));//手势滑动持续更新时更新当前时间
        mTvCurrentPositionLandscape.setText(PlayerUtil.stringForTime(mControlData.mSeekPosition));//手势滑动持续更新时更新当前时间
        dynamicShowAdSeekBarContainer();
    }



    /**
     * Toggles playback from the current state, which covers casting through isPlaying().
     */
    final void doPausePlay() {
        if (isPlaying()) {
            mMsgDispatch.msgPause(true);
        } else {
            mMsgDispatch.msgPlay();
        }
    }



    /**
     * 手势滑动的快进快退灵敏度：10分钟以下的视频对应3分钟，20分钟以下对应5分钟，其余对应9分钟，
     * 不超过视频总时长；时长未知时为0.1
     */
    @WithTryCatchRuntime
    final float getSlideSensitivity() {
        return (float) ControlLayer.ajc$weave(new ControlLayer$AjcClosure117(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("getSlideSensitivity"), this, this, new Object[]{})}));
    }

    static final float getSlideSensitivity_aroundBody116(ControlLayer ajc$this, JoinPoint joinPoint) {
        try {
            return ajc$this.getSlideSensitivity$body();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    /**
     * Turns the jump window into a fraction of the whole video. Example: a 15-minute video
     * (900,000 ms) is under 20 minutes, so it gets 4 + 1 = 5 minutes = 300,000 ms, and 300,000 /
     * 900,000 ≈ 0.33. A 2-minute video gets 3 minutes, capped at its 120,000 ms duration, which
     * gives 1.0.
     */
    private float getSlideSensitivity$body() throws Throwable {
        float slideSensitivity;
        long slideSensitiveSeek = mControlData.duration;
        if (slideSensitiveSeek <= 0) {
            slideSensitivity = 0.1f;
        } else {
            if (slideSensitiveSeek < 10 * 60 * 1000L) {
                slideSensitiveSeek = 2 * 60 * 1000L;
            } else if (slideSensitiveSeek < 20 * 60 * 1000L) {
                slideSensitiveSeek = 4 * 60 * 1000L;
            } else {
                slideSensitiveSeek = 8 * 60 * 1000L;
            }
            slideSensitiveSeek += 60 * 1000L;
            slideSensitiveSeek = Math.min(mControlData.duration, slideSensitiveSeek);
            slideSensitivity = 1.0f * slideSensitiveSeek / mControlData.duration;
        }
        return slideSensitivity;
    }

//当前显示的popup

    @WithTryCatchRuntime
    final void onVolumeSlide(float percent, boolean fromUser) {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure119(new Object[]{this, Conversions.floatObject(percent), Conversions.booleanObject(fromUser), Factory.makeJP(ControlLayer.ajc$sjp("onVolumeSlide"), this, this, new Object[]{Conversions.floatObject(percent), Conversions.booleanObject(fromUser)})}));
    }

    static final void onVolumeSlide_aroundBody118(ControlLayer ajc$this, float percent, boolean fromUser, JoinPoint joinPoint) throws Throwable {
        ajc$this.onVolumeSlide$body(percent, fromUser);
    }

    /**
     * Volume gesture. percent is added to a base read once per gesture, not to the previous call's
     * result. mVolumePercent is -1 until the first call, which reads the current volume, clamps it
     * to 0..1 and shows the volume tips bar. Example: max 15, base 0.4 and percent 0.2 give
     * (int)(15 × 0.6 + 0.5) = 9, clamped to 0..max before use.
     */
    private void onVolumeSlide$body(float percent, boolean fromUser) throws Throwable {
        // Cancels a pending hide of the tips bar, so a slide that resumes within the 1000 ms left
        // by endGesture keeps the bar up.
        handler.removeMessages(MSG_VOLUME_HIDE);
        if (mControlData.mMaxVolume == 0) {
            mControlData.mMaxVolume = getMaxVolume();
        }

        GestureTipsBar gestureBar = GestureTipsBar.find(mContext);
        if (mControlData.mVolumePercent == -1f) {
            if (mControlData.mMaxVolume != 0) {
                mControlData.mVolumePercent = (float) getVolume() * 1f / (float) mControlData.mMaxVolume;
            }

            if (mControlData.mVolumePercent < 0) {
                mControlData.mVolumePercent = 0;
            }

            if (mControlData.mVolumePercent > 1f) {
                mControlData.mVolumePercent = 1f;
            }

            // A brightness bar on screen is removed and replaced by a new bar for volume.
            if (gestureBar == null || gestureBar.isBrightnessBar()) {
                if (gestureBar != null) gestureBar.remove();
                gestureBar = new GestureTipsBar(mContext);
            }
            gestureBar.postShow(GestureTipsBar.Scene.VOLUME);
        }
        float slidePercent = mControlData.mVolumePercent + percent;
        int value = (int) (mControlData.mMaxVolume * slidePercent + 0.5);
        if (value > mControlData.mMaxVolume) {
            value = mControlData.mMaxVolume;
        } else if (value < 0) {
            value = 0;
        }
        changeVolume(value, fromUser);
        // The tips bar follows the unclamped sum, scaled to its own maximum.
        if (gestureBar != null) {
            gestureBar.setProgress((int) (gestureBar.getMaxProgress() * slidePercent + 0.5));
        }
    }



    /**
     * 改变音量
     **/
    @WithTryCatchRuntime
    private void changeVolume(int value, boolean fromUser) {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure121(new Object[]{this, Conversions.intObject(value), Conversions.booleanObject(fromUser), Factory.makeJP(ControlLayer.ajc$sjp("changeVolume"), this, this, new Object[]{Conversions.intObject(value), Conversions.booleanObject(fromUser)})}));
    }

    static final void changeVolume_aroundBody120(ControlLayer ajc$this, int value, boolean fromUser, JoinPoint joinPoint) {
        ajc$this.changeVolume$body(value, fromUser);
    }

    /**
     * While casting, the level goes to the cast device through the dispatcher. Locally it sets
     * STREAM_MUSIC with no flags, so the system volume UI is not shown.
     */
    private void changeVolume$body(int value, boolean fromUser) {
        if (mControlData.isDLNAing) {
            mMsgDispatch.msgChangeDLNAVolume(fromUser, value);
        } else {
            mControlData.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,value,0);
        }
    }



    /**
     * 滑动来控制亮度
     */
    @WithTryCatchRuntime
    final void onBrightnessSlide(float percent) {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure123(new Object[]{this, Conversions.floatObject(percent), Factory.makeJP(ControlLayer.ajc$sjp("onBrightnessSlide"), this, this, new Object[]{Conversions.floatObject(percent)})}));
    }

    static final void onBrightnessSlide_aroundBody122(ControlLayer ajc$this, float percent, JoinPoint joinPoint) throws Throwable {
        ajc$this.onBrightnessSlide$body(percent);
    }

    /**
     * Brightness gesture on the activity window. On the first call of a gesture the base comes
     * from the window's screenBrightness; a value outside 0..1, such as the -1 that means no
     * override, falls back to the system brightness and then to 0.5, with a floor of 0.01. Each
     * call applies base + percent clamped to 0.01..1. Example: base 0.3 and percent 0.25 give 0.55
     * and a tips-bar progress of 55.
     */
    private void onBrightnessSlide$body(float percent) throws Throwable {
        handler.removeMessages(MSG_BRIGHT_HIDE);
        if (mPlayerCenter.provideContext() == null) {
            return;
        }

        Window window = mPlayerCenter.provideContext().getWindow();
        WindowManager.LayoutParams lpa = window.getAttributes();

        GestureTipsBar gestureBar = GestureTipsBar.find(mContext);
        if (mControlData.mBrightness < 0) {
            mControlData.mBrightness = lpa.screenBrightness;

            if (mControlData.mBrightness < 0 || mControlData.mBrightness > 1) {
                mControlData.mBrightness = ScreenBrightnessUtil.getScreenBrightness((Activity) mContext);
            }

            if (mControlData.mBrightness < 0) {
                mControlData.mBrightness = 0.5f;
            }

            if (mControlData.mBrightness < 0.01f) {
                mControlData.mBrightness = 0.01f;
            }

            if (gestureBar == null || gestureBar.isVolumeBar()) {
                if (gestureBar != null) gestureBar.remove();
                gestureBar = new GestureTipsBar(mContext);
            }
            gestureBar.postShow(GestureTipsBar.Scene.BRIGHTNESS);
        }

        lpa.screenBrightness = mControlData.mBrightness + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }

        window.setAttributes(lpa);
        if (gestureBar != null) {
            gestureBar.setProgress((int) (lpa.screenBrightness * 100 + 0.5));
        }
        // The applied level is kept in mScreenBright, and changeBrightness syncs both settings
        // panels.
        mControlData.mScreenBright = lpa.screenBrightness;
        changeBrightness();
    }



    /**
     * sync brightness in SettingsPanelView and PortraitSettingsPanelView
     */
    public void changeBrightness() {
        // Call only while attached: detach sets both panels to null.
        mSettingPanelView.updateBrightness();
        mPortraitSettingsPanelView.updateBrightness();
    }



    /**
     * Queues MSG_LONGPRESS_NOTIFY 400 ms out, with arg1 1 for a touch on the left and 2 on the
     * right. endLongPress removes it if the finger lifts first. Skipped while locked or casting.
     */
    final void sendLongPressMsg() {
        if (!mControlData.isAppLocked && !mControlData.isDLNAing) {
            Message msg = handler.obtainMessage(MSG_LONGPRESS_NOTIFY, mControlData.isTouchLeft ? 1 : 2, 0);
            handler.sendMessageDelayed(msg, 400);
        }
    }



    /**
     * 结束长按
     */
    @WithTryCatchRuntime
    final boolean endLongPress() {
        return Conversions.booleanValue(ControlLayer.ajc$weave(new ControlLayer$AjcClosure125(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("endLongPress"), this, this, new Object[]{})})));
    }

    static final boolean endLongPress_aroundBody124(ControlLayer ajc$this, JoinPoint joinPoint) {
        return ajc$this.endLongPress$body();
    }

    /**
     * Cancels a pending long press and ends an active one. It returns true only when an active
     * long press was ended, which tells doActionUp to skip tap and slide handling for this
     * release.
     */
    private boolean endLongPress$body() {
        handler.removeMessages(MSG_LONGPRESS_NOTIFY);
        if (!mControlData.isAppLocked && mControlData.isLongPressing) {
            mMsgDispatch.msgEndLongPress();
            mControlData.isLongPressing = false;
            return true;
        }
        return false;
    }



    @WithTryCatchRuntime
    final void doActionUp(int action, float x, float y) {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure127(new Object[]{this, Conversions.intObject(action), Conversions.floatObject(x), Conversions.floatObject(y), Factory.makeJP(ControlLayer.ajc$sjp("doActionUp"), this, this, new Object[]{Conversions.intObject(action), Conversions.floatObject(x), Conversions.floatObject(y)})}));
    }

    static final void doActionUp_aroundBody126(ControlLayer ajc$this, int action, float x, float y, JoinPoint joinPoint) {
        ajc$this.doActionUp$body(action, x, y);
    }

    /**
     * Finishes a touch. A release that ended a long press stops here. A slide commits its result:
     * a progress slide seeks while playing, and a volume slide applies its final delta. A plain
     * tap toggles the controls after 300 ms, or at once when locked. x and y of -1 come from
     * simulateActionUp and skip the final seek and volume steps.
     */
    private void doActionUp$body(int action, float x, float y) {

        mControlData.isDragging = false;
        mControlData.isTouchDown = false;
        // Volume deltas are measured against the control view's height.
        final int screenHeight = mControlView.getHeight();
        if (!endLongPress()) {
            if (mControlData.isSlide) {
                if (!mControlData.isAppLocked && mControlData.isPrepared && !mControlData.isCompleted) {
                    if (mControlData.mSlideType == ControlData.SLIDE_TYPE_PROGRESS && x != -1) {
                        if (isPlaying()) {
                            mControlData.isDragging = false;

                            // Keeps a seek at least 1000 ms before the end. Example: duration
                            // 600,000 ms and target 599,500 ms becomes 599,000 ms.
                            mControlData.mSeekPosition = mControlData.duration - mControlData.mSeekPosition < 1000 ?
                                    (mControlData.duration - 1000) : mControlData.mSeekPosition;  //拖动到边界问题

                            mMsgDispatch.msgSeekTo(mControlData.mSeekPosition);
                            mControlData.position = mControlData.mSeekPosition;
                            mControlData.mFirstValidX = 0;
                            mControlData.mDragSeekBar = 2;
                        }
                    }
                    if (mControlData.mSlideType == ControlData.SLIDE_TYPE_VOLUME && y != -1) {
                        // Upward movement gives a positive delta: oldY 800, y 600 and height 1000
                        // give +0.2.
                        float delta = (mControlData.mOldY - y) / screenHeight;
                        onVolumeSlide(delta, false);
                    }
                }
            } else if (action == MotionEvent.ACTION_UP) {
                if (!mControlData.isAppLocked) {
                    // The tap is deferred 300 ms, and any earlier pending one is dropped first, so
                    // only one MSG_TOGGLE_VISIBLE is ever queued.
                    handler.removeMessages(MSG_TOGGLE_VISIBLE);
                    if (!mControlData.isConsumeEvent) {
                        handler.sendEmptyMessageDelayed(MSG_TOGGLE_VISIBLE, 300);
                    }
                } else {
                    toggleControlVisible();//切换显示控制面板
                }
            }
            // 滑动结束，SeekPreviewWindow消失
            if (ViewUtils.isViewAttach(mControlView, mShowingView)
                    && mShowingView instanceof SeekPreviewWindow) {
                // A preview still open after the touch is closed.
                hideSeekPreviewWindow();
            }
        }
    }



    /**
     * 滑动结束，还原滑动变量
     * 松手后一定要调用此方法
     */
    @WithTryCatchRuntime
    final void endGesture() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure129(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("endGesture"), this, this, new Object[]{})}));
    }

    static final void endGesture_aroundBody128(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.endGesture$body();
    }

    /**
     * Resets the gesture bases to -1 so the next volume or brightness slide reads fresh values,
     * and hides the matching tips bar after 1000 ms. A progress slide closes the preview once the
     * video is prepared and marks the drag end.
     */
    private void endGesture$body() {
        if (!mControlData.isAppLocked) {
            mControlData.mVolumePercent = -1f;
            mControlData.mBrightness = -1f;
            if (mControlData.mSlideType == ControlData.SLIDE_TYPE_BRIGHTNESS) {
                // onBrightnessSlide cancels this MSG_BRIGHT_HIDE if a new slide starts within
                // 1000 ms.
                handler.removeMessages(MSG_BRIGHT_HIDE);
                handler.sendEmptyMessageDelayed(MSG_BRIGHT_HIDE, 1000);
            } else if (mControlData.mSlideType == ControlData.SLIDE_TYPE_PROGRESS) {
                if (mControlData.isPrepared) {
                    hideSeekPreviewWindow();
                }
                mControlData.mDragSeekBar = 2;
            } else if (mControlData.mSlideType == ControlData.SLIDE_TYPE_VOLUME) {
                // onVolumeSlide cancels this MSG_VOLUME_HIDE if a new slide starts within 1000 ms.
                handler.removeMessages(MSG_VOLUME_HIDE);
                handler.sendEmptyMessageDelayed(MSG_VOLUME_HIDE, 1000);
            }
            mControlData.mSlideType = ControlData.SLIDE_TYPE_INIT;
        }
    }




    @WithTryCatchRuntime
    private int getMaxVolume() {
        return Conversions.intValue(ControlLayer.ajc$weave(new ControlLayer$AjcClosure131(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("getMaxVolume"), this, this, new Object[]{})})));
    }

    static final int getMaxVolume_aroundBody130(ControlLayer ajc$this, JoinPoint joinPoint) {
        return ajc$this.getMaxVolume$body();
    }

    /**
     * While casting, the limit comes from the "dlna_max_volume" message; otherwise it is the
     * STREAM_MUSIC maximum.
     */
    private int getMaxVolume$body() {
        return mControlData.isDLNAing ? mControlData.mMaxVolumeDLNA :
                mControlData.mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }



    @WithTryCatchRuntime
    public int getVolume() {
        return Conversions.intValue(ControlLayer.ajc$weave(new ControlLayer$AjcClosure133(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("getVolume"), this, this, new Object[]{})})));
    }

    static final int getVolume_aroundBody132(ControlLayer ajc$this, JoinPoint joinPoint) {
        return ajc$this.getVolume$body();
    }

    /**
     * While casting, the level is mVolumeDLNA from volumeDLNA; otherwise it is the local
     * STREAM_MUSIC level.
     */
    private int getVolume$body() {
        return mControlData.isDLNAing ? mControlData.mVolumeDLNA :
                mControlData.mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }



    /**
     * 切换控制面板显示与消失
     */
    @WithTryCatchRuntime
    private void toggleControlVisible() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure135(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("toggleControlVisible"), this, this, new Object[]{})}));
    }

    static final void toggleControlVisible_aroundBody134(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.toggleControlVisible$body();
    }

    /**
     * Ignored before the video is prepared and after it has completed.
     */
    private void toggleControlVisible$body() {
        if (!mControlData.isPrepared || mControlData.isCompleted) {
            return;
        }

        if (mControlData.isShow) {
            hide();
        } else {
            show();
        }
    }



    /**
     * 仍处于按下状态时手动执行actionUp
     */
    private void simulateActionUp() {
        // Used on rotation: a finger still down is treated as released, with -1 coordinates so no
        // seek or volume change is committed.
        if (mControlData.isTouchDown) {
            doActionUp(MotionEvent.ACTION_UP, -1f, -1f);
            endGesture();
        }
    }



    /**
     * 设置自动消失
     *
     * @param isAutoDisappear 是否自动消失
     */
    private void setAutoDisappear(boolean isAutoDisappear) {
        // Clearing first keeps a single pending MSG_AUTO_HIDE and restarts the 5000 ms countdown.
        handler.removeMessages(MSG_AUTO_HIDE);
        if (isAutoDisappear) {
            handler.sendEmptyMessageDelayed(MSG_AUTO_HIDE, 5000);
        }
    }



    /**
     * Shows or hides the free icon. The string is mapped to a drawable, and an unknown one (-1)
     * keeps the previous image.
     */
    private void loadFreeIcon(boolean isShow, String serial) {
        mIvFreeIcon.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            int ivResId = FreeView.getFreeIconResId(serial);
            if (ivResId != -1) {
                mIvFreeIcon.setImageResource(ivResId);
            }
        }
    }



    /**
     * 更新进度条startPoint，endPoint，points
     */
    @WithTryCatchRuntime
    public void drawSeekBarPoint() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure137(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("drawSeekBarPoint"), this, this, new Object[]{})}));
    }

    static final void drawSeekBarPoint_aroundBody136(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.drawSeekBarPoint$body();
    }

    /**
     * Clears all markers, then picks the plain or the star-point bars; the star-point bars show
     * when the selected star point is not whole and has segments. Start and end markers are set
     * only when they lie within the duration. Highlight points go only on the landscape bars, and
     * only for landscape videos. All four bars are invalidated so they redraw.
     */
    private void drawSeekBarPoint$body() {
        mSeekBarPortrait.resetPoints();
        mSeekBarStarPointPortrait.resetPoints();
        mSeekBarLandscape.resetPoints();
        mSeekBarStarPointLandscape.resetPoints();
        /*区分明星点进度条和非明星点进度条*/
        if (mControlData.mStarPointSelected != null && !mControlData.mStarPointSelected.whole && !ListUtils.isEmpty(mControlData.mStarPointSelected.segments)) {
            mSeekBarPortrait.setVisibility(View.GONE);
            mSeekBarStarPointPortrait.setVisibility(View.VISIBLE);
            mSeekBarLandscape.setVisibility(View.GONE);
            mSeekBarStarPointLandscape.setVisibility(View.VISIBLE);
            mSeekBarStarPointPortrait.setStarPoints(mControlData.mStarPointSelected.segments);
            mSeekBarStarPointLandscape.setStarPoints(mControlData.mStarPointSelected.segments);
        } else {
            mSeekBarPortrait.setVisibility(View.VISIBLE);
            mSeekBarStarPointPortrait.setVisibility(View.GONE);
            mSeekBarLandscape.setVisibility(View.VISIBLE);
            mSeekBarStarPointLandscape.setVisibility(View.GONE);
        }
        mSeekBarPortrait.setDuration(mControlData.duration);
        mSeekBarStarPointPortrait.setDuration(mControlData.duration);
        mSeekBarLandscape.setDuration(mControlData.duration);
        mSeekBarStarPointLandscape.setDuration(mControlData.duration);
        // The start marker needs 0 ≤ startPoint < duration, and the end marker below needs 0 <
        // endPoint ≤ duration.
        if (mControlData.startPoint >= 0 && mControlData.startPoint < mControlData.duration) {
            mSeekBarPortrait.setStartPoint(mControlData.startPoint);
            mSeekBarStarPointPortrait.setStartPoint(mControlData.startPoint);
            mSeekBarLandscape.setStartPoint(mControlData.startPoint);
            mSeekBarStarPointLandscape.setStartPoint(mControlData.startPoint);
        }
        if (mControlData.endPoint > 0 && mControlData.endPoint <= mControlData.duration) {
            mSeekBarPortrait.setEndPoint(mControlData.endPoint);
            mSeekBarStarPointPortrait.setEndPoint(mControlData.endPoint);
            mSeekBarLandscape.setEndPoint(mControlData.endPoint);
            mSeekBarStarPointLandscape.setEndPoint(mControlData.endPoint);
        }
        /*横屏视频才显示精彩看点*/
        if (PlayerCenter.isLandscapeVideo()) {
            mSeekBarLandscape.setPoints(mControlData.points);
            // The landscape bars also receive this layer, so they can call back into it.
            mSeekBarLandscape.setLayer(this);
            mSeekBarStarPointLandscape.setPoints(mControlData.points);
            mSeekBarStarPointLandscape.setLayer(this);
        }
        mSeekBarPortrait.invalidate();
        mSeekBarStarPointPortrait.invalidate();
        mSeekBarLandscape.invalidate();
        mSeekBarStarPointLandscape.invalidate();
    }



    /**
     * "只看TA"frame
     */
    @WithTryCatchRuntime
    private void setJustLookVisibility(int visibility) {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure139(new Object[]{this, Conversions.intObject(visibility), Factory.makeJP(ControlLayer.ajc$sjp("setJustLookVisibility"), this, this, new Object[]{Conversions.intObject(visibility)})}));
    }

    static final void setJustLookVisibility_aroundBody138(ControlLayer ajc$this, int visibility, JoinPoint joinPoint) {
        ajc$this.setJustLookVisibility$body(visibility);
    }

    /**
     * Reports the page view only when the frame turns visible from another state.
     */
    private void setJustLookVisibility$body(int visibility) {
        if (visibility == View.VISIBLE && mLlJustLookFrame.getVisibility() != View.VISIBLE) {
            ReportManager.getInstance().reportCv("c_trylookopenvippop", "v_play", null);
        }
        mLlJustLookFrame.setVisibility(visibility);
    }



    // Routes a player message to the layer's views and control data.
    static final void handleMsg_aroundBody140(final ControlLayer controlLayer, String msg, MsgEntity msgEntity,
                 MsgResponseCallback callback, JoinPoint joinPoint) throws Throwable {

        // Routes one player message. The switch keys on msgEntity.id, not on the msg argument.
        // isAdRunning stays true and is the value "ad_start_play" stores.
        boolean isAdRunning = true;
        switch (msgEntity.id) {
            case "video_source":
                // Accepts only the exact shape [List, PlayerSourceRouterEntity]; anything else
                // leaves the route info unchanged.
                if (msgEntity.dataArr != null &&
                        msgEntity.dataArr.length == 2 &&
                        (msgEntity.dataArr[0] instanceof List
                        ) &&
                        (msgEntity.dataArr[1] instanceof PlayerSourceRouterEntity
                        )) {
                    controlLayer.mControlData.mRouterInfoList = ((List<PlayerSourceRouterEntity>) msgEntity.dataArr[0]);
                    controlLayer.mControlData.mCurrentRouterInfo = ((PlayerSourceRouterEntity) msgEntity.dataArr[1]);
                }
                break;
            // Both a new source and a failed just-look source close the barrage dialogs. When data
            // is a PlayerSourceEntity, the title, markers and just-look texts are loaded from it.
            case "source_success":
            case "source_failed_justlook":
                controlLayer.hideBarrageSettingsDialog();
                controlLayer.hideBarrageKeywordsDialog();
                if (msgEntity.data instanceof PlayerSourceEntity) {
                    controlLayer.mControlData.mAuthDataEntity = ((PlayerSourceEntity) msgEntity.data);
                    // Seek-frame data is taken from the source only in the normal screen modes.
                    if (PlayerCenter.sScreenMode <= PlayerCenter.State.NORMAL_FULLSCREEN) {
                        controlLayer.mControlData.getSeekFrameFromSource(controlLayer.mControlData.mAuthDataEntity.frame);
                    }
                    if (!TextUtils.isEmpty(controlLayer.mControlData.mAuthDataEntity.videoName)) {
                        controlLayer.mTvTitle.setText(controlLayer.mControlData.mAuthDataEntity.videoName);
                    }

                    // Type 1 sets the start marker, type 2 the end marker, and every other type is
                    // a highlight. Old highlights are cleared only when the new list has entries,
                    // so an empty list keeps the previous ones.
                    if (controlLayer.mControlData.mAuthDataEntity.point != null && controlLayer.mControlData.mAuthDataEntity.point.size() > 0) {
                        controlLayer.mControlData.points.clear();
                        for (PlayerSourceEntity.PointEntity point : controlLayer.mControlData.mAuthDataEntity.point) {
                            if (point.pointType == 1) {
                                controlLayer.mControlData.startPoint = point.pointStart;
                            } else if (point.pointType == 2) {
                                controlLayer.mControlData.endPoint = point.pointStart;
                            } else {
                                controlLayer.mControlData.points.add(point);
                            }
                        }
                    }

                    // Key 0 is the reminder text and key 1 the button text; an empty value keeps
                    // the current text.
                    Map<Integer, String> sMap = controlLayer.mControlData.preJustLookText();
                    if (sMap != null) {
                        if (!TextUtils.isEmpty(sMap.get(0))) {
                            controlLayer.mTvJustLookRemind.setText(sMap.get(0));
                        }
                        if (!TextUtils.isEmpty(sMap.get(1))) {
                            controlLayer.mTvJustLookBut.setText(sMap.get(1));
                        }
                    }
                }
                // The portrait speed label is hidden for every new source, before handleSpeed
                // runs.
                controlLayer.mTvSpeedPortrait.setVisibility(View.GONE);
                controlLayer.mControlData.handleSpeed();
                break;
            case "vip_pay_info":
                if (msgEntity.data instanceof PlayerSourceEntity.AuthInfo.PayInfo) {
                    controlLayer.mControlData.mPayInfo = ((PlayerSourceEntity.AuthInfo.PayInfo) msgEntity.data);
                }
                break;
            case "async_definition_notify":
                controlLayer.mControlData.mAsyncDefinitionNotifyTips = msgEntity.str;
                controlLayer.mControlData.isAsyncDefinitionNotifyAutoHide = msgEntity.boolValue;
                controlLayer.showAsyncDefinitionNotifyView();
                break;
            // intValue 1 shows the VIP badge next to the definition; any other value hides it.
            case "async_definition_success":
                if (!TextUtils.isEmpty(msgEntity.str)) {
                    controlLayer.mTvDefinition.setText(msgEntity.str);
                }
                if (msgEntity.intValue == 1) {
                    controlLayer.mIvVipDefinition.setVisibility(View.VISIBLE);
                } else {
                    controlLayer.mIvVipDefinition.setVisibility(View.GONE);
                }
                break;
            // dataArr is [kind, module, list]. Kind 0 fills the current list and refreshes open
            // selection and package views, 1 the film list, 2 the sidelight list and 12 the
            // package list. A slot of the wrong type sets that field to null. The shot list is
            // cleared for every "play_list" message, even a malformed one.
            case "play_list":
                if (msgEntity.dataArr != null && msgEntity.dataArr.length == 3) {
                    if ((int) msgEntity.dataArr[0] == 0) {
                        if (msgEntity.dataArr[1] instanceof CategoryBean) {
                            controlLayer.mControlData.mModule = ((CategoryBean) msgEntity.dataArr[1]);
                        } else {
                            controlLayer.mControlData.mModule = null;
                        }
                        if (msgEntity.dataArr[2] instanceof List
                                ) {
                            controlLayer.mControlData.mCurrentList = ((List) msgEntity.dataArr[2]);
                        } else {
                            controlLayer.mControlData.mCurrentList = null;
                        }
                        if (controlLayer.mSelectionView != null)
                            controlLayer.mSelectionView.updateData();
                        if (controlLayer.mPackageView != null)
                            controlLayer.mPackageView.updatePackageData();
                    } else if ((int) msgEntity.dataArr[0] == 1) {
                        if (msgEntity.dataArr[1] instanceof CategoryBean) {
                            controlLayer.mControlData.mFilmModule = ((CategoryBean) msgEntity.dataArr[1]);
                        } else {
                            controlLayer.mControlData.mFilmModule = null;
                        }
                        if (msgEntity.dataArr[2] instanceof List
                                ) {
                            controlLayer.mControlData.mFilmList = ((List) msgEntity.dataArr[2]);
                        } else {
                            controlLayer.mControlData.mFilmList = null;
                        }
                        if (controlLayer.mPackageView != null)
                            controlLayer.mPackageView.updateFilmData();
                    } else if ((int) msgEntity.dataArr[0] == 2) {
                        if (msgEntity.dataArr[1] instanceof CategoryBean) {
                            controlLayer.mControlData.mSidelightModule = ((CategoryBean) msgEntity.dataArr[1]);
                        } else {
                            controlLayer.mControlData.mSidelightModule = null;
                        }
                        if (msgEntity.dataArr[2] instanceof List
                                ) {
                            controlLayer.mControlData.mSidelightList = ((List) msgEntity.dataArr[2]);
                        } else {
                            controlLayer.mControlData.mSidelightList = null;
                        }
                    } else if ((int) msgEntity.dataArr[0] == 12) {
                        if (msgEntity.dataArr[1] instanceof CategoryBean) {
                            controlLayer.mControlData.mPackageModule = ((CategoryBean) msgEntity.dataArr[1]);
                        } else {
                            controlLayer.mControlData.mPackageModule = null;
                        }
                        if (msgEntity.dataArr[2] instanceof List
                                ) {
                            controlLayer.mControlData.mPackageList = ((List) msgEntity.dataArr[2]);
                        } else {
                            controlLayer.mControlData.mPackageList = null;
                        }
                    }
                }
                controlLayer.mShotList.clear();
                break;
            // Clears all lists unless playback started offline without network, in which case the
            // existing lists are kept.
            case "video_info_failed":
                if(!controlLayer.mControlData.isNoNetOfflineStart) {
                    controlLayer.mControlData.mModule = null;
                    controlLayer.mControlData.mCurrentList = null;
                    controlLayer.mControlData.mFilmModule = null;
                    controlLayer.mControlData.mFilmList = null;
                    controlLayer.mControlData.mPackageModule = null;
                    controlLayer.mControlData.mPackageList = null;
                    controlLayer.mControlData.mSidelightModule = null;
                    controlLayer.mControlData.mSidelightList = null;
                }
                break;
            // data is the next page. intArr[1] equal to 0 feeds the old views: an attached
            // selection view gets it, or an attached package view through filmLoadMore when
            // intArr[0] is 1 and packageLoadMore otherwise. A nonzero intArr[1] goes to the new
            // selection view, only with the new style on and a landscape video, and is passed to
            // its loadMore.
            case "selection_next_list":
                if (msgEntity.data instanceof List
                        && msgEntity.intArr != null
                        && msgEntity.intArr.length == 2) {
                    if (msgEntity.intArr[1] == 0) {
                        if (controlLayer.mSelectionView != null &&
                                controlLayer.mShowingView == controlLayer.mSelectionView &&
                                ViewUtils.isViewAttach(controlLayer.mControlView, controlLayer.mShowingView)) {
                            controlLayer.mSelectionView.updateMore(((List) msgEntity.data), msgEntity.boolValue);
                        } else if (controlLayer.mPackageView != null &&
                                controlLayer.mShowingView == controlLayer.mPackageView &&
                                ViewUtils.isViewAttach(controlLayer.mControlView, controlLayer.mShowingView)) {
                            if (msgEntity.intArr[0] == 1) {
                                controlLayer.mPackageView.filmLoadMore(((List) msgEntity.data), msgEntity.boolValue);
                            } else {
                                controlLayer.mPackageView.packageLoadMore(((List) msgEntity.data), msgEntity.boolValue);
                            }
                        }
                    } else {
                        if (controlLayer.mNewSelectionView != null &&
                                PlayerConstants.applyNewSelectionStyle() &&
                                PlayerCenter.isLandscapeVideo()) {
                            controlLayer.mNewSelectionView.loadMore(msgEntity.boolValue,
                                    (List) msgEntity.data, msgEntity.intArr[1]);
                        }
                    }
                }
                break;
            case "next_video_notify":
                controlLayer.mControlData.mNextInnerNotifyTitle = msgEntity.str;
                controlLayer.showNextVideoNotifyView();
                break;
            // Sets the pause icons and re-enables the 5 s auto-hide, then lets the control data
            // react to the start.
            case "video_start":
                if (controlLayer.mIvPlayPausePortrait != null) {
                    controlLayer.mIvPlayPausePortrait.setImageResource(R.drawable.icon_pause_but);
                }
                if (controlLayer.mIvPlayPauseLandscape != null) {
                    controlLayer.mIvPlayPauseLandscape.setImageResource(R.drawable.icon_pause_but);
                }
                controlLayer.setAutoDisappear(true);
                controlLayer.mControlData.onVideoStart();
                break;
            // Sets the play icons and turns auto-hide off, so the controls stay up while paused.
            case "video_pause":
                controlLayer.mIvPlayPausePortrait.setImageResource(R.drawable.icon_play_but);
                controlLayer.mIvPlayPauseLandscape.setImageResource(R.drawable.icon_play_but);
                controlLayer.setAutoDisappear(false);
                controlLayer.mControlData.isFromPause = true;
                break;
            // intArr is [duration, definition, VIP flag], and str, when present, is the definition
            // label. For landscape videos boolArr is [record supported, screenshot supported], and
            // each button shows only if supported and in the default age mode.
            case "video_prepare":
                if (msgEntity.intArr != null &&
                        msgEntity.intArr.length == 3) {
                    controlLayer.mControlData.duration = msgEntity.intArr[0];
                    controlLayer.mControlData.mDefinition = msgEntity.intArr[1];
                    if (msgEntity.intArr[2] == 1) {
                        controlLayer.mIvVipDefinition.setVisibility(View.VISIBLE);
                    } else {
                        controlLayer.mIvVipDefinition.setVisibility(View.GONE);
                    }
                }

                if (!TextUtils.isEmpty(msgEntity.str)) {
                    controlLayer.mTvDefinition.setText(msgEntity.str);
                }

                if (PlayerCenter.isLandscapeVideo()
                        && msgEntity.boolArr != null && msgEntity.boolArr.length == 2) {
                    controlLayer.mControlData.isSupportRecord = msgEntity.boolArr[0];
                    controlLayer.mIvScreenRecorder.setVisibility(controlLayer.mControlData.isSupportRecord
                            && AgeDataModel.getInstance().isDefaultMode() ? View.VISIBLE
                            : View.GONE);
                    controlLayer.mControlData.isSupportScreenShot = msgEntity.boolArr[1];
                    controlLayer.mIvScreenShot.setVisibility(controlLayer.mControlData.isSupportScreenShot
                            && AgeDataModel.getInstance().isDefaultMode() ? View.VISIBLE
                            : View.GONE);
                }

                break;
            // First frame: marks rendering as started, which lets show() display the guides, and
            // redraws the markers. boolArr is [no pre-roll ad, in just-look].
            case "render_start":
                controlLayer.mControlData.isRenderStart = true;
                controlLayer.drawSeekBarPoint();

                if (msgEntity.boolArr != null && msgEntity.boolArr.length == 2) {
                    controlLayer.mControlData.noPreAd = msgEntity.boolArr[0];
                    controlLayer.mControlData.isInJustLook = msgEntity.boolArr[1];
                }

                // In just-look the frame and reminder show, and MSG_HIDE_JUSTLOOKREMIND hides the
                // reminder after 10,000 ms and swaps in the just-look button text.
                if (controlLayer.mControlData.isInJustLook) {
                    controlLayer.setJustLookVisibility(View.VISIBLE);
                    controlLayer.mTvJustLookRemind.setVisibility(View.VISIBLE);
                    controlLayer.handler.sendEmptyMessageDelayed(MSG_HIDE_JUSTLOOKREMIND, 10000L);
                } else {
                    controlLayer.setJustLookVisibility(View.GONE);
                }

                controlLayer.mIvDLNA.setVisibility(controlLayer.checkSupportDlna() ?
                        View.VISIBLE : View.GONE);
                controlLayer.showLayer();
                // Skips the skip-ad notice once if the focus-head message has already shown it.
                if (!controlLayer.mSkipAdNoticeShowedInFocusHead) {
                    controlLayer.showSkipAdNotice();
                }
                controlLayer.mSkipAdNoticeShowedInFocusHead = false;

                // After a definition change, a drop toast of type 2 describes the current route:
                // its definition, its name and whether it needs payment.
                if (DropToast.sFromChangedDefinition &&
                        controlLayer.mControlData.mCurrentRouterInfo != null) {
                    PlayerSourceEntity.AuthInfo authInfo;
                    if (controlLayer.mControlData.mAuthDataEntity != null) {
                        authInfo = controlLayer.mControlData.mAuthDataEntity.auth_info;
                    } else {
                        authInfo = null;
                    }
                    new DropToast(controlLayer.mContext)
                            .show(authInfo, 2,
                                    new DropToast.UserDef(controlLayer.mControlData.mCurrentRouterInfo.definition,
                                            controlLayer.mControlData.mCurrentRouterInfo.name,
                                            false,
                                            controlLayer.mControlData.mCurrentRouterInfo.needPay == 1));
                }
                // isInJustLook goes in as fromGuide, so no chat room toast is scheduled while
                // just-look is on.
                controlLayer.checkChatRoomView(controlLayer.mControlData.isInJustLook);

                // The chat room guide is checked again 6000 ms later on the activity, unless the
                // activity is finishing by then.
                final Activity renderActivity = AppBaseInfoUtil.getActivity(controlLayer.mContext);
                if (renderActivity instanceof RootActivity &&
                        !renderActivity.isFinishing()) {
                    ((RootActivity) renderActivity).post(new Runnable() {
                        @Override
                        public void run() {
                            if (renderActivity.isFinishing()) {
                                return;
                            }
                            controlLayer.checkShowChatRoomGuide();
                        }
                    }, 6000L);
                }
                break;
            case "video_start_buffer":
                controlLayer.mControlData.onVideoStartBuffer(msgEntity.intValue);
                break;
            case "video_end_buffer":
                controlLayer.mControlData.onVideoEndBuffer(msgEntity.intValue);
                break;
            case "video_seek_completion":
                controlLayer.mControlData.onSeekComplete();
                break;
            case "speed_render_warning":
                controlLayer.mControlData.speedRenderWarning();
                break;
            case "video_completion":
                controlLayer.hide();
                break;
            // Marks that a screenshot was taken, then opens the share strip for it.
            case "screenshot_bitmap":
                controlLayer.log("[截屏] handleMsg >>> msg: MSG_SCREENSHOT_BITMAP");
                controlLayer.mControlData.isScreenShot = true;

                if (msgEntity.data instanceof Screenshot) {
                    controlLayer.showShareLayout((Screenshot) msgEntity.data);
                }
                break;
            case "dlna_max_volume":
                controlLayer.mControlData.mMaxVolumeDLNA = msgEntity.intValue;
                break;
            // Casting play and pause set the icons and auto-hide the same way "video_start" and
            // "video_pause" do.
            case "dlna_play":
                controlLayer.setAutoDisappear(true);
                controlLayer.mIvPlayPausePortrait.setImageResource(R.drawable.icon_pause_but);
                controlLayer.mIvPlayPauseLandscape.setImageResource(R.drawable.icon_pause_but);
                break;
            case "dlna_pause":
                controlLayer.setAutoDisappear(false);
                controlLayer.mIvPlayPausePortrait.setImageResource(R.drawable.icon_play_but);
                controlLayer.mIvPlayPauseLandscape.setImageResource(R.drawable.icon_play_but);
                break;
            // While a share or record-share panel is attached, the request is dropped by returning
            // from the whole handler.
            case "show_control":

                if (((controlLayer.mShowingView instanceof ShareView) ||
                        (controlLayer.mShowingView instanceof ScreenRecordShareView)) &&
                        ViewUtils.isViewAttach(controlLayer.mControlView, controlLayer.mShowingView))
                    return;
                controlLayer.show();
                break;
            case "hide_control":
                controlLayer.hide();
                break;
            case "show_control_layer":
                controlLayer.showLayer();
                break;
            // These three cases apply the same rule: the back button stays outside full screen and
            // portrait full screen, or while an ad runs.
            case "hide_control_layer":
                boolean isFull = !controlLayer.mControlData.isFullScreen
                        && PlayerCenter.sScreenMode != PlayerCenter.State.PORTRAIT_FULLSCREEN;
                controlLayer.hideLayer(
                        isFull || controlLayer.mControlData.isAdRunning);
                break;
            case "show_dlna_vertical_panel":
                isFull = !controlLayer.mControlData.isFullScreen
                        && PlayerCenter.sScreenMode != PlayerCenter.State.PORTRAIT_FULLSCREEN;
                controlLayer.hideLayer(
                        isFull || controlLayer.mControlData.isAdRunning);
                break;
            case "show_dlna_horizontal_panel":
                isFull = !controlLayer.mControlData.isFullScreen
                        && PlayerCenter.sScreenMode != PlayerCenter.State.PORTRAIT_FULLSCREEN;
                controlLayer.hideLayer(
                        isFull || controlLayer.mControlData.isAdRunning);
                break;
            case "load_freeicon":
                boolean isInit = msgEntity.boolValue;
                String freeIconUrl = msgEntity.str;
                // boolValue decides the icon's visibility, and str is handed to loadFreeIcon to
                // pick the image.
                controlLayer.loadFreeIcon(isInit, freeIconUrl);
                break;
            case "long_press_end":
                controlLayer.endLongPress();
                break;
            // Progress reaches the record panel only while it is the attached panel.
            case "update_screen_record_progress":
                if (ViewUtils.isViewAttach(controlLayer.mControlView, controlLayer.mShowingView) &&
                        (controlLayer.mShowingView instanceof ScreenRecordView)) {
                    controlLayer.mScreenRecordView.updateProgress(msgEntity.intValue);
                }
                break;
            // Clears the restart flag, opens the record panel, then marks recording as enabled.
            case "show_screen_record":
                controlLayer.mControlData.isRestartScreenRecord = false;
                controlLayer.showScreenRecordView();
                controlLayer.mControlData.isScreenRecordEnable = true;
                break;
            // boolValue goes to hideScreenRecordView, and the path is stored after the hide has
            // started.
            case "hide_screen_record":
                controlLayer.hideScreenRecordView(msgEntity.boolValue);
                controlLayer.mControlData.mScreenRecordGifPath = msgEntity.str;
                break;
            case "hide_screen_record_share":
                controlLayer.hideScreenRecordShareView(false);
                // Playback resumes after the share panel has been asked to close.
                controlLayer.mMsgDispatch.msgPlay();
                break;
            case "hide_definition_float":
                controlLayer.hideViewAnimationRight();
                break;
            case "hide_next_video_notify":
                controlLayer.hideNextVideoNotifyView();
                // Clearing isNextVideoUserHide lets the notice show again later.
                controlLayer.mControlData.isNextVideoUserHide = false;
                break;
            case "current_definition":
                if (msgEntity.data instanceof PlayerSourceRouterEntity) {
                    controlLayer.mControlData.mCurrentRouterInfo =
                            ((PlayerSourceRouterEntity) msgEntity.data);
                    controlLayer.mControlData.mDefinition =
                            controlLayer.mControlData.mCurrentRouterInfo.definition;
                }
                break;
            case "control_hide_justlook":
                controlLayer.setJustLookVisibility(View.GONE);
                controlLayer.mControlData.isInJustLook = false;
                break;
            case "is_accelerating":
                controlLayer.mControlData.isAccelerating = msgEntity.boolValue;
                break;
            case "is_clip_change_finish":
                controlLayer.mControlData.isClipChangeFinish = msgEntity.boolValue;
                break;
            case "cancel_auto_stop":
                controlLayer.mControlData.cancelAutoStop();
                break;
            // Removes any panel at once, without animation; closing the next-video notice this way
            // does not count as a user close.
            case "hide_control_float":
                if (controlLayer.mShowingView instanceof NextVideoNotifyView) {
                    controlLayer.mControlData.isNextVideoUserHide = false;
                }
                ViewUtils.removeView(controlLayer.mControlView, controlLayer.mShowingView);
                break;
            case "hide_screen_shot_share":
                controlLayer.hideShareView();
                break;
            // data is a Bundle with "support" and "rendering". A failed cast hides the switch, and
            // the null data then takes the unsupported path below and hides it again. The switch
            // shows only when supported in the default age mode, checked to the rendering state,
            // after which the add-barrage entry is recomputed.
            case "barrage_switch_state":
                Bundle data = null;
                try {
                    data = (Bundle) msgEntity.data;
                } catch (Exception e) {
                    BarrageHelper.saveLog("ControlLayer,handleMsg(MSG_SWITCH_STATE)" +
                            " Exception = " + e.toString() + ", setVisibility = GONE");
                    controlLayer.mControlData.isBarrageSwitchOpen = false;
                    controlLayer.mBarrageSwitch.setVisibility(View.GONE);
                }
                boolean isSupport = data != null ? data.getBoolean("support") : false;
                BarrageHelper.saveLog("ControlLayer,handleMsg(MSG_SWITCH_STATE)" +
                        " isSupport = " + isSupport);
                if (isSupport && AgeDataModel.getInstance().isDefaultMode()) {
                    controlLayer.mControlData.isBarrageSwitchOpen = data.getBoolean("rendering");
                    BarrageHelper.saveLog("ControlLayer,handleMsg(MSG_SWITCH_STATE)" +
                            " isBarrageSwitchOpen = " + controlLayer.mControlData.isBarrageSwitchOpen + ", setVisibility = VISIBLE");
                    controlLayer.mBarrageSwitch.setVisibility(View.VISIBLE);
                    controlLayer.mBarrageSwitch.setChecked(
                            controlLayer.mControlData.isBarrageSwitchOpen);
                    controlLayer.showBarrageEntrance();
                } else {
                    controlLayer.mControlData.isBarrageSwitchOpen = false;
                    BarrageHelper.saveLog("ControlLayer,handleMsg(MSG_SWITCH_STATE)" +
                            " isBarrageSwitchOpen = " + controlLayer.mControlData.isBarrageSwitchOpen + ", setVisibility = GONE");
                    controlLayer.mBarrageSwitch.setVisibility(View.GONE);
                }
                break;
            case "barrage_switch_checked":
                BarrageHelper.saveLog("ControlLayer,handleMsg(MSG_CHECK_BARRAGE_SWITCH)," +
                        " setChecked = " + msgEntity.boolValue);
                controlLayer.mBarrageSwitch.setChecked(msgEntity.boolValue);
                break;
            // While an ad plays, the ad flag is set and the back button kept visible.
            case "ad_start_play":
            case "ad_first_frame_render":
                controlLayer.mControlData.isAdRunning = isAdRunning;
                controlLayer.mIvBack.setVisibility(View.VISIBLE);
                break;
            case "is_from_vip_recommend":
                controlLayer.mControlData.isFromVipRecommend = msgEntity.boolValue;
                controlLayer.setJustLookVisibility(View.GONE);
                controlLayer.mIvBack.setVisibility(View.VISIBLE);
                break;
            // The VIP view closes the current panel and hides the control container under the same
            // back-button rule as "hide_control_layer".
            case "show_vip":
                controlLayer.mControlData.isVipShow = true;
                ViewUtils.removeView(controlLayer.mControlView, controlLayer.mShowingView);
                isFull = !controlLayer.mControlData.isFullScreen
                        && PlayerCenter.sScreenMode != PlayerCenter.State.PORTRAIT_FULLSCREEN;
                controlLayer.hideLayer(
                        isFull || controlLayer.mControlData.isAdRunning);
                break;
            case "request_credits_barrage_bubble":
                if (msgEntity.data instanceof CreditsBubbleEntity.DataBean.BarrageBubbleBean) {
                    controlLayer.mControlData.mBarrageBubbleBean =
                            ((CreditsBubbleEntity.DataBean.BarrageBubbleBean) msgEntity.data);
                }
                break;
            // Clears per-video state for the next video: the panel and free toast go, the control
            // view shows again, and the just-look, VIP, ad and star-point flags reset. Markers are
            // cleared, and mLastSeekToPosition is set to 0 so the seek-target override stops.
            case "reset_data":
                // In PORTRAIT_FULLSCREEN, "reset_data" leaves the back button as it is.
                if (PlayerCenter.sScreenMode != PlayerCenter.State.PORTRAIT_FULLSCREEN) {
                    controlLayer.mIvBack.setVisibility(View.VISIBLE);
                }
                if (controlLayer.mShowingView instanceof NextVideoNotifyView) {
                    controlLayer.mControlData.isNextVideoUserHide = false;
                }
                ViewUtils.removeView(controlLayer.mControlView, controlLayer.mShowingView);
                ViewUtils.removeView(controlLayer.mControlView, controlLayer.mFreeToastView);
                controlLayer.mControlView.setVisibility(View.VISIBLE);
                controlLayer.setJustLookVisibility(View.GONE);
                controlLayer.mIvChatRoomEntry.setVisibility(View.GONE);
                controlLayer.mControlData.isInJustLook = false;
                controlLayer.mControlData.isNextVideoUserHide = false;
                controlLayer.mControlData.isVipShow = false;
                controlLayer.mControlData.isFromVipRecommend = false;
                controlLayer.mControlData.isDisableDefinition = false;
                controlLayer.mControlData.isAdRunning = false;
                controlLayer.mControlData.mStarPointSelected = null;
                controlLayer.mControlData.hasStarPoint = false;
                controlLayer.mControlData.isStarPointToastShow = true;
                controlLayer.mControlData.mDragSeekBar = 0;
                controlLayer.mControlData.mStarPointList = null;
                controlLayer.mControlData.points.clear();
                controlLayer.mControlData.mPointType = -1;
                controlLayer.mControlData.pointsExtend();
                controlLayer.mControlData.mLastSeekToPosition = 0;
                break;
            // Only package and sidelight data are dropped; the current and film lists stay.
            case "change_video":
                controlLayer.mControlData.mPackageModule = null;
                controlLayer.mControlData.mPackageList = null;
                controlLayer.mControlData.mSidelightModule = null;
                controlLayer.mControlData.mSidelightList = null;
                break;
            case "ad_done_start_video":
                controlLayer.mControlData.isAdRunning = false;
                // The back button shows only when isFullScreen is false.
                controlLayer.hideLayer(!controlLayer.mControlData.isFullScreen);
                break;
            case "ad_resume_video":
                controlLayer.mControlData.isAdRunning = false;
                // The back button is hidden in full screen or PORTRAIT_FULLSCREEN, and shown
                // otherwise. "vip_skip_ad" and "hide_vip_recommend" use the same rule.
                controlLayer.mIvBack.setVisibility(controlLayer.mControlData.isFullScreen ||
                        PlayerCenter.sScreenMode == PlayerCenter.State.PORTRAIT_FULLSCREEN
                        ? View.GONE : View.VISIBLE);
                controlLayer.showLayer();
                break;
            case "vip_skip_ad":
                controlLayer.mControlData.isAdRunning = false;
                controlLayer.mIvBack.setVisibility(controlLayer.mControlData.isFullScreen ||
                        PlayerCenter.sScreenMode == PlayerCenter.State.PORTRAIT_FULLSCREEN
                        ? View.GONE : View.VISIBLE);
                break;
            case "hide_vip_recommend":
                controlLayer.mIvBack.setVisibility(controlLayer.mControlData.isFullScreen ||
                        PlayerCenter.sScreenMode == PlayerCenter.State.PORTRAIT_FULLSCREEN
                        ? View.GONE : View.VISIBLE);
                break;
            case "show_free_toast":
                boolean isNoMinaccess = msgEntity.boolValue;
                Object freeToastData = msgEntity.data;
                controlLayer.showFreeToastView(isNoMinaccess, freeToastData);
                break;
            case "show_offline_toast":
                String msgStr = msgEntity.str;
                controlLayer.showOfflineToastView(msgStr);
                break;
            case "hide_offline_toast":
                controlLayer.hideOfflineToastView();
                break;
            case "no_net_offline_start":
                controlLayer.mControlData.isNoNetOfflineStart = true;
                break;
            // Teenager mode discards the free info, even one received in this same message.
            case "free_entity":
                if (msgEntity.data instanceof FreeInfoEntity) {
                    controlLayer.mControlData.mFreeInfoEntity = (FreeInfoEntity) msgEntity.data;
                }
                if (AgeDataModel.getInstance().isTeenagerMode()) {
                    controlLayer.mControlData.mFreeInfoEntity = null;
                }
                break;
            // When the free view appears, the container hides with the back button kept and the
            // just-look frame hidden.
            case "is_free_view_show":
                if (controlLayer.mControlData != null) {
                    controlLayer.mControlData.isFreeShow = msgEntity.boolValue;
                }
                if (msgEntity.boolValue) {
                    controlLayer.hideLayer(true);
                }
                break;
            // Timed-stop type 3 is saved as 2, as detach also does, and the countdown is
            // cancelled.
            case "release_layer":
                if (controlLayer.mControlData.mAutoStopType == 3) {
                    controlLayer.mControlData.mAutoStopType = 2;
                    PreferencesUtil.putIntAsync("sp_key_auto_stop_close_type", 2);
                }
                if (controlLayer.mControlData.mCountDownTimer != null) {
                    controlLayer.mControlData.mCountDownTimer.cancel();
                    controlLayer.mControlData.mCountDownTimer = null;
                }

                // Unsubscribing stops further state events reaching a released layer. Removing
                // the three toast auto-hide messages keeps delayed ones from firing afterwards.
                PlayerStateSubPub.getInstance().unregisterSubscriber(controlLayer);
                controlLayer.mControlData.releaseCountDownTimer();

                controlLayer.handler.removeMessages(MSG_AUTO_HIDE_FREE_TOAST);
                controlLayer.handler.removeMessages(MSG_AUTO_HIDE_OFFLINE_TOAST);
                controlLayer.handler.removeMessages(MSG_AUTO_HIDE_STAR_POINT_JUMP_TOAST);
                break;
            case "local_video_name":
                if (!TextUtils.isEmpty(msgEntity.str)) {
                    controlLayer.mTvTitle.setText(msgEntity.str);
                }
                break;
            case "disable_definition":
                controlLayer.mControlData.isDisableDefinition = true;
                break;
            // Takes the full-screen flag from the message, then refreshes visibility before
            // location; both read the same flag.
            case "refresh_widgets":
                controlLayer.mControlData.isFullScreen = msgEntity.boolValue;
                controlLayer.refreshControlWidgetsVisibility();
                controlLayer.refreshControlWidgetsLocation();
                break;
            // The controls are hidden first in both cases. true restores the portrait speed label
            // when the speed is not 1.0; false closes the current panel and hides the label.
            case "vertical_video_change_state":
                controlLayer.hide();
                if (msgEntity.boolValue) {
                    controlLayer.mSpeedPlayView.updateSpeedUI(controlLayer.mControlData.mCurSpeed);
                    if (controlLayer.mControlData.mCurSpeed != 1.0f) {
                        controlLayer.mTvSpeedPortrait.setVisibility(View.VISIBLE);
                    }
                } else {
                    ViewUtils.removeView(controlLayer.mControlView, controlLayer.mShowingView);
                    controlLayer.mTvSpeedPortrait.setVisibility(View.GONE);
                }
                break;
            // Unlocks and switches the lock icon to its unlocked image.
            case "screen_icon_unlock":
                controlLayer.mControlData.isAppLocked = false;
                controlLayer.mIvLockScreen.setImageResource(R.drawable.icon_player_unlock_normal);
                break;
            case "star_point_list":
                if (msgEntity.data instanceof List) {
                    controlLayer.mControlData.mStarPointList =
                            ((List<StarPointEntity.Data>) msgEntity.data);
                } else {
                    controlLayer.mControlData.mStarPointList = null;
                }
                break;
            case "select_star_point":
                if (msgEntity.data instanceof StarPointEntity.Data) {
                    controlLayer.mControlData.mStarPointSelected =
                            (StarPointEntity.Data) msgEntity.data;
                }
                break;
            // Outside full screen, a selected star point shows a toast with its tag, and one
            // second later the play icons are laid out again. The flags and the marker redraw run
            // even when nothing is selected.
            case "has_star_point":
                if (controlLayer.mControlData.mStarPointSelected != null) {
                    if (!controlLayer.mControlData.isFullScreen) {
                        controlLayer.showStarPointJumpToastView(BaseApplication.getContext()
                                .getResources().getString(R.string.player_star_point_portrait_toast,
                                        controlLayer.mControlData.mStarPointSelected.tag));
                    }

                    controlLayer.mControlView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            controlLayer.mIvPlayPausePortrait.requestLayout();
                            controlLayer.mIvPlayPauseLandscape.requestLayout();
                        }
                    }, 1000);
                }

                controlLayer.mControlData.isStarPointToastShow = false;
                controlLayer.mControlData.hasStarPoint = true;
                controlLayer.drawSeekBarPoint();
                break;
            // Setting noPreAd makes showSkipAdNotice show the drop toast when auth data exists,
            // and the flag keeps "render_start" from showing it a second time.
            case "show_skip_ad_notice_in_focus_head":
                controlLayer.mSkipAdNoticeShowedInFocusHead = true;
                controlLayer.mControlData.noPreAd = true;
                controlLayer.showSkipAdNotice();
                break;

            case "update_chatroom_entry":
                controlLayer.mControlData.videoHallEntry();
                controlLayer.checkShowChatRoomGuide();
                break;
            // Clears the widget container and attaches the ad view to it.
            case "video_widget_view":
                if (msgEntity.data instanceof BaseAdView) {
                    BaseAdView baseAdView = (BaseAdView) msgEntity.data;
                    controlLayer.mFlVideoWidget.removeAllViews();
                    controlLayer.mFlVideoWidget.setVisibility(View.VISIBLE);
                    baseAdView.attachView(controlLayer.mFlVideoWidget);
                }
                break;
            // boolValue picks the compact 15 dp or the normal 30 dp margins for the screenshot
            // button.
            case "video_widget_visibility":
                controlLayer.relayout(msgEntity.boolValue);
                break;
            case "msg_control_manual_speed_play_state_changed":
                controlLayer.mControlData.isPlaySpeeding = msgEntity.intValue;
                break;
            case "video_info":
                if(msgEntity.data instanceof PlayerInfoEntity.VideoInfo){
                    controlLayer.mVideoInfo=(PlayerInfoEntity.VideoInfo) msgEntity.data;
                }
                break;
        }
    }



    private static final JoinPoint.StaticPart ajc$tjp_70 = null;


    /**
     * The add-barrage button shows only in the default age mode, with the switch visible and open,
     * in full screen.
     */
    final void showBarrageEntrance() {
        mIvAddBarrage.setVisibility(AgeDataModel.getInstance().isDefaultMode() && mBarrageSwitch.getVisibility() == View.VISIBLE
                && mControlData.isBarrageSwitchOpen && PlayerCenter.isFullscreen() ? View.VISIBLE : View.GONE);
    }



    // The handling body itself is woven in and runs through the crash-guard aspect.
    @Override
    @WithTryCatchRuntime
    public void handleMsg(String msgId, MsgEntity msgEntity, MsgResponseCallback callback) {
        // Arguments are packed in the order handleMsg_aroundBody140 takes them: layer, id, entity,
        // callback and join point.
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_70, this, this, new Object[]{msgId, msgEntity, callback});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, msgId, msgEntity, callback, joinPoint};
            aspect.excuteWithTryCatch(new ControlLayer$AjcClosure141(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Rethrows whatever escaped, unchanged.
            throw rethrow$(undeclared$);
        }
    }



    @Override
    @WithTryCatchRuntime
    public void playState(boolean isPlaying, boolean isPrepared, boolean isCompleted) {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure143(new Object[]{this, Conversions.booleanObject(isPlaying), Conversions.booleanObject(isPrepared), Conversions.booleanObject(isCompleted), Factory.makeJP(ControlLayer.ajc$sjp("playState"), this, this, new Object[]{Conversions.booleanObject(isPlaying), Conversions.booleanObject(isPrepared), Conversions.booleanObject(isCompleted)})}));
    }

    static final void playState_aroundBody142(ControlLayer ajc$this, boolean isPlaying, boolean isPrepared, boolean isCompleted, JoinPoint joinPoint) {
        ajc$this.playState$body(isPlaying, isPrepared, isCompleted);
    }

    /**
     * Stores the three flags that gate taps, slides and the progress refresh, and sets both
     * play/pause icons.
     */
    private void playState$body(boolean isPlaying, boolean isPrepared, boolean isCompleted) {
        mControlData.isPlaying = isPlaying;
        mControlData.isPrepared = isPrepared;
        mControlData.isCompleted = isCompleted;
        if (isPlaying) {
            mIvPlayPausePortrait.setImageResource(R.drawable.icon_pause_but);
            mIvPlayPauseLandscape.setImageResource(R.drawable.icon_pause_but);
        } else {
            mIvPlayPausePortrait.setImageResource(R.drawable.icon_play_but);
            mIvPlayPauseLandscape.setImageResource(R.drawable.icon_play_but);
        }
    }



    @Override
    @WithTryCatchRuntime
    public void tick(int position, int duration, int bufferPercent) {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure145(new Object[]{this, Conversions.intObject(position), Conversions.intObject(duration), Conversions.intObject(bufferPercent), Factory.makeJP(ControlLayer.ajc$sjp("tick"), this, this, new Object[]{Conversions.intObject(position), Conversions.intObject(duration), Conversions.intObject(bufferPercent)})}));
    }

    static final void tick_aroundBody144(ControlLayer ajc$this, int position, int duration, int bufferPercent, JoinPoint joinPoint) {
        ajc$this.tick$body(position, duration, bufferPercent);
    }

    /**
     * Each tick stores the position and buffer percent and hands the duration to the control data.
     */
    private void tick$body(int position, int duration, int bufferPercent) {
        try {
            mControlData.position = position;
            mControlData.mTotalBufferPercent = bufferPercent;
            mControlData.onVideoTick(duration);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }


    @Override
    public void dlnaState(int dlnaState) {
        // EXIT means not casting and any other value means casting. Only PLAY also marks playing.
        // So EXIT gives false/false, PLAY gives true/true, and any other value gives true/false.
        if(dlnaState == DLNAState.EXIT){
            mControlData.isDLNAing = false;
        } else {
            mControlData.isDLNAing =true;
        }
        if(dlnaState == DLNAState.PLAY){
            mControlData.isDLNAPlaying = true;
        }else {
            mControlData.isDLNAPlaying = false;
        }
    }


    @Override
    public void volumeDLNA(int volumeDLNA) {
        // Stored for getVolume to use while casting.
        mControlData.mVolumeDLNA = volumeDLNA;
    }




    @Override
    @WithTryCatchRuntime
    public void detach() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure147(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("detach"), this, this, new Object[]{})}));
    }

    static final void detach_aroundBody146(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.detach$body();
    }

    /**
     * Drops both settings panels and saves timed-stop type 3 as 2.
     */
    private void detach$body() {
        mSettingPanelView = null;
        mPortraitSettingsPanelView = null;
        if (mControlData.mAutoStopType == 3) {
            PreferencesUtil.putIntAsync("sp_key_auto_stop_close_type", 2);
        }
    }



    @Override
    @WithTryCatchRuntime
    public void onOrientationChange(int orientation) {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure149(new Object[]{this, Conversions.intObject(orientation), Factory.makeJP(ControlLayer.ajc$sjp("onOrientationChange"), this, this, new Object[]{Conversions.intObject(orientation)})}));
    }

    static final void onOrientationChange_aroundBody148(ControlLayer ajc$this, int orientation, JoinPoint joinPoint) {
        ajc$this.onOrientationChange$body(orientation);
    }

    /**
     * Rotation: closes the current panel, lays out the drop toast again and decides full screen.
     * An unfolded device uses its fold state; otherwise 90 or 270 degrees count as full screen.
     * Widgets are refreshed, an unfinished touch is ended, the controls hidden and the barrage
     * dialogs closed.
     */
    private void onOrientationChange$body(int orientation) {
        try {
            ViewUtils.removeView(mControlView, mShowingView);
            handleDropToast(DropToast.ToastStatus.LAYOUT);
            mControlData.isFullScreen = VodScreenOrientationContainer.isUnFold(mContext)
                    ? VodScreenOrientationContainer.isFoldScreenFull()
                    : (orientation == 90 || orientation == 270);
            refreshControlWidgetsVisibility();
            refreshControlWidgetsLocation();
            simulateActionUp();
            hide();
            hideBarrageSettingsDialog();
            hideBarrageKeywordsDialog();
            // Only the unlocked handler runs here, with 2 for full screen and 1 otherwise, so a
            // locked layer gets no shortcut change from a rotation.
            handleScreenLockShortcutUnlocked(mControlData.isFullScreen ? 2 : 1);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }



    @WithTryCatchRuntime
    private void refreshControlWidgetsVisibility() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure151(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("refreshControlWidgetsVisibility"), this, this, new Object[]{})}));
    }

    static final void refreshControlWidgetsVisibility_aroundBody150(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.refreshControlWidgetsVisibility$body();
    }

    /**
     * Sets widget visibility for portrait full screen, landscape full screen or half screen,
     * checked in that order.
     */
    private void refreshControlWidgetsVisibility$body() {
        try {
            // PORTRAIT_FULLSCREEN has its own layout. DLNA, screenshot, recorder, speed and
            // free-extend widgets are all hidden, and the power clock is not shown. The barrage
            // dialogs are closed.
            if (PlayerCenter.sScreenMode == PlayerCenter.State.PORTRAIT_FULLSCREEN) {
                // In this branch the lock button is only ever made visible, never hidden.
                if (mControlData.isShow) {
                    mIvLockScreen.setVisibility(View.VISIBLE);
                }
                if (mControlData.isShow) {
                    mIvBack.setVisibility(View.VISIBLE);
                } else {
                    mIvBack.setVisibility(View.GONE);
                }
                mTvTitle.setVisibility(View.VISIBLE);
                mIvDLNA.setVisibility(View.GONE);
                if (AgeDataModel.getInstance().isDefaultMode()) {
                    mIvShare.setVisibility(View.VISIBLE);
                }
                mIvSetting.setVisibility(View.VISIBLE);
                mPowerClockView.setVisibility(View.GONE);
                mRightControlFrame.setVisibility(AgeDataModel.getInstance().isDefaultMode() ? View.VISIBLE : View.GONE);
                showBarrageEntrance();
                mIvScreenShot.setVisibility(View.GONE);
                mIvScreenRecorder.setVisibility(View.GONE);
                mLandscapeControlFrame.setVisibility(View.VISIBLE);
                mPortraitControlFrame.setVisibility(View.GONE);
                mTvChangeSelection.setVisibility(View.VISIBLE);
                mTvSpeedLandscape.setVisibility(View.GONE);
                mRlFreeExtend.setVisibility(View.GONE);
                hideBarrageSettingsDialog();
                hideBarrageKeywordsDialog();
            } else if (mControlData.isFullScreen) {  // 横屏
                // Landscape: the back button follows isShow, the clock is refreshed and shown, the
                // speed label appears and freeExtend decides the free-extend strip.
                if (mControlData.isShow) {
                    mIvBack.setVisibility(View.VISIBLE);
                } else {
                    mIvBack.setVisibility(View.GONE);
                }
                mTvTitle.setVisibility(View.VISIBLE);
                mIvShare.setVisibility(AgeDataModel.getInstance().isDefaultMode() ? View.VISIBLE : View.GONE);
                mIvSetting.setVisibility(View.VISIBLE);
                mPowerClockView.refreshData();
                mPowerClockView.setVisibility(View.VISIBLE);
                mRightControlFrame.setVisibility(AgeDataModel.getInstance().isDefaultMode() ? View.VISIBLE : View.GONE);
                showBarrageEntrance();
                mLandscapeControlFrame.setVisibility(View.VISIBLE);
                mPortraitControlFrame.setVisibility(View.GONE);
                mTvChangeSelection.setVisibility(View.VISIBLE);
                mTvSpeedLandscape.setVisibility(View.VISIBLE);
                mControlData.freeExtend();
            } else {
                // Half screen: only the back button, DLNA when supported and the portrait frame
                // remain; the title, share, settings, clock and side controls are hidden.
                mIvLockScreen.setVisibility(View.GONE);
                mIvBack.setVisibility(View.VISIBLE);
                mTvTitle.setVisibility(View.GONE);
                mIvDLNA.setVisibility(checkSupportDlna() ? View.VISIBLE : View.GONE);
                mIvShare.setVisibility(View.GONE);
                mIvSetting.setVisibility(View.GONE);
                mPowerClockView.setVisibility(View.GONE);
                mRightControlFrame.setVisibility(View.GONE);
                mLandscapeControlFrame.setVisibility(View.GONE);
                mPortraitControlFrame.setVisibility(View.VISIBLE);
                hideBarrageSettingsDialog();
                hideBarrageKeywordsDialog();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }



    /**
     * The DLNA entry needs the config switch, the default age mode and a landscape video.
     */
    private boolean checkSupportDlna() {
        return DLNAConfig.getInstance().isShowDLNAEnter()
                && AgeDataModel.getInstance().isDefaultMode()
                && PlayerCenter.isLandscapeVideo();
    }



    private void relayout(boolean compact) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvScreenShot.getLayoutParams();
        if (compact) {
            layoutParams.topMargin = layoutParams.bottomMargin = ScreenUtil.dip2px(mContext, 15.0F);
        } else {
            layoutParams.topMargin = layoutParams.bottomMargin = ScreenUtil.dip2px(mContext, 30.0F);
        }
        mIvScreenShot.setLayoutParams(layoutParams);
    }



    @WithTryCatchRuntime
    private void refreshControlWidgetsLocation() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure153(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("refreshControlWidgetsLocation"), this, this, new Object[]{})}));
    }

    static final void refreshControlWidgetsLocation_aroundBody152(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.refreshControlWidgetsLocation$body();
    }

    /**
     * Adjusts margins per mode, with padding starting as the larger notch inset, top or bottom.
     * Portrait full screen puts the back button and title below the notch. Landscape uses the
     * notch inset, or 15 dp without a notch, as the side margin for the back button, top row,
     * right frame, clock and just-look frame. Example: insets 80 and 0 px give padding 80, and the
     * lock button sits 80 px plus 10 dp from the edge.
     */
    private void refreshControlWidgetsLocation$body() {
        int padding = Math.max(MgtvNotchHelper.Notch.sTop, MgtvNotchHelper.Notch.sBottom);
        if (PlayerCenter.sScreenMode == PlayerCenter.State.PORTRAIT_FULLSCREEN) {
            ((RelativeLayout.LayoutParams)mIvBack.getLayoutParams()).topMargin = MgtvNotchHelper.Notch.sHasNotch ? padding : ScreenUtil.dip2px(mContext, 18.0F);
            ((RelativeLayout.LayoutParams)mIvBack.getLayoutParams()).leftMargin = ScreenUtil.dip2px(mContext, 15.0F);
            ((RelativeLayout.LayoutParams)mTvTitle.getLayoutParams()).topMargin = MgtvNotchHelper.Notch.sHasNotch ? padding + ScreenUtil.dip2px(mContext, 10.0F) : 0;
            ((RelativeLayout.LayoutParams)mRlTopCtrl.getLayoutParams()).leftMargin = 0;
            ((RelativeLayout.LayoutParams)mLlJustLookFrame.getLayoutParams()).topMargin = MgtvNotchHelper.Notch.sHasNotch ? padding + ScreenUtil.dip2px(mContext, 5.0F) : ScreenUtil.dip2px(mContext, 14.0F);
            ((RelativeLayout.LayoutParams)mIvLockScreen.getLayoutParams()).leftMargin = ScreenUtil.dip2px(mContext, 15.0F);
            ((RelativeLayout.LayoutParams)mLandscapeControlFrame.getLayoutParams()).bottomMargin = 0;
            mLandscapeControlFrame.setPadding(0 , 0, 0, 0);
        } else if (mControlData.isFullScreen) {
            padding = MgtvNotchHelper.Notch.sHasNotch ? padding : ScreenUtil.dip2px(mContext, 15.0F);
            ((RelativeLayout.LayoutParams)mIvBack.getLayoutParams()).topMargin = ScreenUtil.dip2px(mContext, 18.0F);
            ((RelativeLayout.LayoutParams)mIvBack.getLayoutParams()).leftMargin = padding;
            ((RelativeLayout.LayoutParams)mTvTitle.getLayoutParams()).topMargin = 0;
            ((RelativeLayout.LayoutParams)mRlTopCtrl.getLayoutParams()).leftMargin = padding;
            ((RelativeLayout.LayoutParams)mLlJustLookFrame.getLayoutParams()).topMargin = ScreenUtil.dip2px(mContext, 14.0F);
            ((RelativeLayout.LayoutParams)mIvLockScreen.getLayoutParams()).leftMargin = padding + ScreenUtil.dip2px(mContext, 10.0F);
            ((RelativeLayout.LayoutParams)mRightControlFrame.getLayoutParams()).rightMargin = padding;
            ((LinearLayout.LayoutParams)mPowerClockView.getLayoutParams()).rightMargin = padding;
            ((RelativeLayout.LayoutParams)mLlJustLookFrame.getLayoutParams()).topMargin = ScreenUtil.dip2px(mContext, 14.0F);
            ((RelativeLayout.LayoutParams)mLlJustLookFrame.getLayoutParams()).rightMargin = padding;
            mLandscapeControlFrame.setPadding(padding , 0, padding, 0);
            ((RelativeLayout.LayoutParams)mLandscapeControlFrame.getLayoutParams()).bottomMargin = 0;

            // The settings panels are padded only on notched screens.
            if (MgtvNotchHelper.Notch.sHasNotch) {
                if (mSettingPanelView != null) {
                    mSettingPanelView.setPadding(padding);
                }
                if (mPortraitSettingsPanelView != null) {
                    mPortraitSettingsPanelView.setPadding(padding);
                }
            }
        } else {
            ((RelativeLayout.LayoutParams)mIvBack.getLayoutParams()).topMargin = ScreenUtil.dip2px(mContext, 18.0F);
            ((RelativeLayout.LayoutParams)mIvBack.getLayoutParams()).leftMargin = ScreenUtil.dip2px(mContext, 15.0F);
            ((RelativeLayout.LayoutParams)mTvTitle.getLayoutParams()).topMargin = 0;
            ((RelativeLayout.LayoutParams)mRlTopCtrl.getLayoutParams()).leftMargin = 0;
            ((RelativeLayout.LayoutParams)mLlJustLookFrame.getLayoutParams()).topMargin = ScreenUtil.dip2px(mContext, 14.0F);
            ((RelativeLayout.LayoutParams)mLlJustLookFrame.getLayoutParams()).rightMargin = ScreenUtil.dip2px(mContext, 10.0F);
            ((RelativeLayout.LayoutParams)mLandscapeControlFrame.getLayoutParams()).bottomMargin = 0;
        }
    }



    /**
     * update control layout for multiWindowMode
     *
     */
    @WithTryCatchRuntime
    private void refreshControlWidgetsVisibilityInMultiWindowMode() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure155(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("refreshControlWidgetsVisibilityInMultiWindowMode"), this, this, new Object[]{})}));
    }

    static final void refreshControlWidgetsVisibilityInMultiWindowMode_aroundBody154(ControlLayer ajc$this, JoinPoint joinPoint) {
        try {
            ajc$this.refreshControlWidgetsVisibilityInMultiWindowMode$body();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    /**
     * Multi-window layout: the portrait frame with back, title and DLNA, while lock, share,
     * settings, clock, barrage switch and side controls are hidden and the barrage dialogs closed.
     */
    private void refreshControlWidgetsVisibilityInMultiWindowMode$body() throws Throwable {
        mIvLockScreen.setVisibility(View.GONE);
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.VISIBLE);
        mIvDLNA.setVisibility(View.VISIBLE);
        mIvShare.setVisibility(View.GONE);
        mIvSetting.setVisibility(View.GONE);
        mPowerClockView.setVisibility(View.GONE);
        BarrageHelper.saveLog("ControlLayer,refreshControlWidgetsVisibilityInMultiWindowMode, setVisibility = GONE");
        mBarrageSwitch.setVisibility(View.GONE);
        mRightControlFrame.setVisibility(View.GONE);
        mLandscapeControlFrame.setVisibility(View.GONE);
        mPortraitControlFrame.setVisibility(View.VISIBLE);
        boolean showToFullScreen;
        // The two full video states hide the to-full-screen button, and every other state shows it.
        switch (MultiWindowManager.getInstance().getVideoState()) {
            case MultiWindowManager.VideoState.LANDSCAPE_FULL:
            case MultiWindowManager.VideoState.PORTRAIT_FULL:
                showToFullScreen = false;
                break;
            default:
                showToFullScreen = true;
                break;
        }
        mIvToFullScreen.setVisibility(showToFullScreen ? View.VISIBLE : View.GONE);
        hideBarrageSettingsDialog();
        hideBarrageKeywordsDialog();
    }



    /**
     * Inflates a new guide unless one is visible, adds it at the top right of the control frame
     * and leaves it INVISIBLE until showSettingsUserGuide positions it.
     */
    private void initSettingsUserGuide() {
        if (mRlSettingsUserGuide == null || mRlSettingsUserGuide.getVisibility() != View.VISIBLE) {
            mRlSettingsUserGuide = (RelativeLayout) LayoutInflater.from(mContext)
                    .inflate(R.layout.layout_player_settings_user_guide, null, false);
            ((ImageView) mRlSettingsUserGuide.findViewById(R.id.layout_player_settings_user_guide_iv_close))
                    .setOnClickListener(v -> hideSettingsUserGuide());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mControlFrame.addView(mRlSettingsUserGuide, params);
            mRlSettingsUserGuide.setVisibility(View.INVISIBLE);
        }
    }



    /**
     * Names that InternalHandler uses for the same ints as the MSG_ constants above. The two sets
     * must stay equal, or posted messages reach the wrong case.
     */
    private static final int SHOW_CONTROLLER = 1;


    private static final int HIDE_CONTROLLER = 2;


    private static final int UPDATE_PROGRESS = 4;


    private static final int HIDE_GLIGHT = 5;


    private static final int HIDE_GVOICE = 6;


    private static final int LONG_PRESS_EVENT = 7;


    private static final int HIDE_JUSTLOOK_REMIND = 8;


    private static final int HIDE_LOCKSCREEN_BUTTON = 9;



    private static final int HIDE_SKIP_AD_NOTIFY_VIEW = 16;


    private static final int HIDE_FREE_REMIND_VIEW = 17;


    private static final int HIDE_OFFLINE_REMIND_VIEW = 18;


    private static final int HIDE_STARPOINT_JUMP_REMIND_VIEW = 19;


    private static final int SHOW_CHATROOM_TOAST_VIEW = 20;


    private static final int HIDE_CHATROOM_TOAST_VIEW = 21;



    /**
     * 按 msg.what 处理控制层的延时任务
     */
    public static class InternalHandler extends Handler {
        /**
         * Weak reference, so a pending delayed message does not keep a released layer alive;
         * handleMessage returns once the layer has been collected.
         */
        public WeakReference<ControlLayer> ref;

        public InternalHandler(ControlLayer ctlLayer) {
            ref = new WeakReference<ControlLayer>(ctlLayer);
        }

        @WithTryCatchRuntime
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ref == null || ref.get() == null) return;
            ControlLayer ctrLayer = ref.get();
            try {
                switch (msg.what) {
                    // 1 toggles the controls; it arrives 300 ms after a tap, sent from doActionUp.
                    case SHOW_CONTROLLER: // 1
                        ctrLayer.toggleControlVisible();
                        break;
                    case HIDE_CONTROLLER: // 2
                    // MSG_AUTO_HIDE is handled the same as HIDE_CONTROLLER.
                    case MSG_AUTO_HIDE:
                        ctrLayer.hide();
                        break;
                    // Refresh loop started by sendShowMessage and stopped by hide. While dragging,
                    // hidden, paused or at position 0 it only checks again after 1 s. Otherwise it
                    // updates and reschedules at the next whole second: position 12,340 ms waits
                    // 1000 − 340 = 660 ms.
                    case UPDATE_PROGRESS: // 4
                        if (ctrLayer.mControlData.isDragging || !ctrLayer.mControlData.isShow || !ctrLayer.isPlaying() || ctrLayer.mControlData.position <= 0) {
                            sendMessageDelayed(obtainMessage(UPDATE_PROGRESS), 1000);
                            break;
                        }
                        ctrLayer.updateSeekBar();
                        ctrLayer.setPositionAndDuration();

                        int posTime = ctrLayer.mControlData.position;
                        sendMessageDelayed(obtainMessage(UPDATE_PROGRESS), 1000 - (posTime % 1000));

                        break;
                    case HIDE_GLIGHT: // 5
                        GestureTipsBar gbar = GestureTipsBar.find(ctrLayer.mContext);
                        if (gbar != null && gbar.isBrightnessBar()) {
                            gbar.postHide();
                        }
                        break;
                    case HIDE_GVOICE: // 6
                        GestureTipsBar svbar = GestureTipsBar.find(ctrLayer.mContext);
                        if (svbar != null && svbar.isVolumeBar()) {
                            svbar.postHide();
                        }
                        break;
                    // Ignored while locked, sliding or already long-pressing; arg1 carries the
                    // side of the touch.
                    case LONG_PRESS_EVENT: // 7
                        if (ctrLayer.mControlData.isAppLocked || ctrLayer.mControlData.isSlide || ctrLayer.mControlData.isLongPressing) {
                            break;
                        }
                        ctrLayer.mControlData.isLongPressing = true;
                        ctrLayer.mMsgDispatch.msgLongPress(msg.arg1);
                        break;
                    // Hides the reminder and, when the control data supplies text, sets it on the
                    // button.
                    case HIDE_JUSTLOOK_REMIND: // 8
                        ctrLayer.mTvJustLookRemind.setVisibility(View.GONE);

                        String tryLookText = ctrLayer.mControlData.inJustLookText();
                        if (!TextUtils.isEmpty(tryLookText))
                            ctrLayer.mTvJustLookBut.setText(tryLookText);

                        break;
                    case HIDE_LOCKSCREEN_BUTTON: // 9
                        ctrLayer.mIvLockScreen.setVisibility(View.GONE);
                        break;
                    case SHOW_CHATROOM_TOAST_VIEW: // 20
                        ctrLayer.showChatRoomToast();
                        break;
                    case HIDE_CHATROOM_TOAST_VIEW: // 21
                        ctrLayer.hideChatRoomToast();
                        break;
                    case HIDE_SKIP_AD_NOTIFY_VIEW: // 16
                        ctrLayer.hideSkipAdNotifyView();
                        break;
                    case HIDE_FREE_REMIND_VIEW: // 17
                        ctrLayer.hideFreeToastView();
                        break;
                    case HIDE_OFFLINE_REMIND_VIEW: // 18
                        ctrLayer.hideOfflineToastView();
                        break;
                    case HIDE_STARPOINT_JUMP_REMIND_VIEW: // 19
                        ctrLayer.hideStarPointJumpToastView();
                        break;
                    default:
                        break;
                }
            } catch (Throwable t) {
                // Any failure from a case is rethrown as a RuntimeException.
                throw new RuntimeException(t);
            }
        }
    }



    /**
     * Multi-window callbacks that hold the layer weakly. The barrage switch visibility is saved on
     * entering, because the multi-window layout hides the switch, and it is restored when the
     * video state changes.
     */
    private static class MultiWindowModeCallback extends MultiWindowManager.AbstractMultiWindowModeCallback {
        int barrageSwitchVisibility;
        WeakReference<ControlLayer> mWr;

        MultiWindowModeCallback(ControlLayer layer) {
            mWr = new WeakReference<>(layer);
        }

        ControlLayer getOuterInstance() {
            return mWr != null ? mWr.get() : null;
        }

        @Override
        public void onEnterMultiWindowMode() {
            ControlLayer outerInstance = getOuterInstance();
            if (outerInstance != null) {
                // Saved before the multi-window layout hides the switch.
                barrageSwitchVisibility = outerInstance.mBarrageSwitch.getVisibility();
                // 刘海屏进入分屏后去掉为刘海预留的边距
                if (MgtvNotchHelper.Notch.sHasNotch) {
                    ((RelativeLayout.LayoutParams) outerInstance.mIvBack.getLayoutParams()).leftMargin = ScreenUtil.dip2px(outerInstance.mContext, 15F);
                    ((RelativeLayout.LayoutParams) outerInstance.mTvTitle.getLayoutParams()).topMargin = 0;
                    ((RelativeLayout.LayoutParams) outerInstance.mRlTopCtrl.getLayoutParams()).leftMargin = 0;
                }
            }
        }

        @Override
        public void onQuitMultiWindowMode() {
            ControlLayer outerInstance = getOuterInstance();
            if (outerInstance != null) {
                // Leaving multi-window only hides the controls.
                outerInstance.hide();
            }
        }

        @Override
        public void onVideoStateChanged(int state) {
            ControlLayer outerInstance = getOuterInstance();
            if (outerInstance != null) {
                BarrageHelper.saveLog("onVideoStateChanged(), setVisibility : " + barrageSwitchVisibility);
                // Restores the saved switch visibility, shows the full-screen button, refreshes
                // the widgets and margins and hides the controls.
                outerInstance.mBarrageSwitch.setVisibility(barrageSwitchVisibility);
                outerInstance.mIvToFullScreen.setVisibility(View.VISIBLE);
                outerInstance.refreshControlWidgetsVisibility();
                outerInstance.refreshControlWidgetsLocation();
                outerInstance.hide();
            }
        }
    }



    /**
     * 显示设置界面用户指南浮层，已显示过则显示弹幕气泡
     */
    private void showSettingsUserGuide() throws Throwable {
        // Only with barrage support: the first time shows the settings guide, and later times show
        // the barrage bubble.
        if (ConfigManager.getInstance().isSupportBarrage()) {
            if (PreferencesUtil.getBoolean("sp_key_settings_user_guide", false)) {
                showBarrageBubble();
            } else {
                initSettingsUserGuide();
                mRlSettingsUserGuide.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after layout. The guide's right edge lines up with the settings
                        // button: parent width 1000 px and button right 900 px give a right margin
                        // of 100 px. Its top is the button's window y plus the button's height.
                        // The seen flag is saved once the guide is shown.
                        int[] location = new int[2];
                        mIvSetting.getLocationInWindow(location);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRlSettingsUserGuide.getLayoutParams();
                        // 浮层与设置按钮右对齐，并放在其下方
                        params.rightMargin = ((ViewGroup) mIvSetting.getParent()).getWidth() - mIvSetting.getRight();
                        params.topMargin = location[1] + mIvSetting.getHeight();
                        mRlSettingsUserGuide.setLayoutParams(params);
                        mRlSettingsUserGuide.setVisibility(View.VISIBLE);
                        mRlSettingsUserGuide.startAnimation(AnimationUtil.getAlphaAnimation(0F, 1F, null));
                        PreferencesUtil.putBooleanAsync("sp_key_settings_user_guide", true);
                    }
                });
            }
        }
    }



    /**
     * 隐藏设置界面用户指南浮层
     */
    final void hideSettingsUserGuide() {
        if (mRlSettingsUserGuide != null) {
            if (mRlSettingsUserGuide.getVisibility() == View.VISIBLE) {
                mRlSettingsUserGuide.setVisibility(View.GONE);
            }
        }
    }



    /**
     * 检查是否需要显示弹幕气泡
     */
    private boolean checkShowBarrageBubble() {
        // A bubble needs the add-barrage button visible, full screen and a non-empty bubble text.
        return mIvAddBarrage.getVisibility() == View.VISIBLE
                && PlayerCenter.isFullscreen()
                && mControlData.mBarrageBubbleBean != null
                && !TextUtils.isEmpty(mControlData.mBarrageBubbleBean.bubble);
    }



    /**
     * 显示弹幕气泡
     */
    @WithTryCatchRuntime
    private void showBarrageBubble() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure157(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("showBarrageBubble"), this, this, new Object[]{})}));
    }

    static final void showBarrageBubble_aroundBody156(ControlLayer ajc$this, JoinPoint joinPoint) {
        try {
            ajc$this.showBarrageBubble$body();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    /**
     * Shows the frame at once, then in a post marks the bubble as shown and fills and fades in the
     * text if the conditions still hold. Clicks on the text go to ControlLayer$58.
     */
    private void showBarrageBubble$body() throws Throwable {
        if (checkShowBarrageBubble()) {
            mFlBarrageBubble.setVisibility(View.VISIBLE);
            mFlBarrageBubble.post(new Runnable() {
                @Override
                public void run() {
                    isBarrageBubbleShowed = true;
                    if (checkShowBarrageBubble()) {
                        mTvBarrageBubble.setText(mControlData.mBarrageBubbleBean.bubble);
                        mTvBarrageBubble.startAnimation(AnimationUtil.getAlphaAnimation(0F, 1F, null));
                    }
                }
            });

            mTvBarrageBubble.setOnClickListener(new ControlLayer$58(this));
        }
    }



    @WithTryCatchRuntime
    final void hideBarrageBubble() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure159(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("hideBarrageBubble"), this, this, new Object[]{})}));
    }

    static final void hideBarrageBubble_aroundBody158(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.hideBarrageBubble$body();
    }

    private void hideBarrageBubble$body() {
        // Clears only a bubble that was shown and drops its data, so each bubble bean is shown at
        // most once.
        if (mFlBarrageBubble.getVisibility() == View.VISIBLE && isBarrageBubbleShowed) {
            mTvBarrageBubble.setText("");
            mFlBarrageBubble.setVisibility(View.GONE);
            mControlData.mBarrageBubbleBean = null;
        }
    }



    /**
     * isShown also requires every ancestor to be visible.
     */
    private boolean checkSeekBarVisible(PlayerSeekBar seekBar) {
        return seekBar != null && seekBar.getVisibility() == View.VISIBLE && seekBar.isShown();
    }




    /**
     * 广告锚点show/hide控制
     */
    @WithTryCatchRuntime
    final void dynamicShowAdSeekBarContainer() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure161(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("dynamicShowAdSeekBarContainer"), this, this, new Object[]{})}));
    }

    static final void dynamicShowAdSeekBarContainer_aroundBody160(ControlLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.dynamicShowAdSeekBarContainer$body();
    }

    /**
     * Full screen only: the ad container sits just left of the landscape seek thumb. startMg is
     * the thumb's left offset on the track, and below 200 × frameWidth / 848 px the container
     * hides. Example: progress 500 of 1000, a 1000 px track and a 40 px thumb give 480, and a 1696
     * px frame gives a 400 px threshold, so the container shows. An invisible bar leaves the
     * container as it was.
     */
    private void dynamicShowAdSeekBarContainer$body() {
        if (!mControlData.isFullScreen) {
            mFlAdSeekBar.setVisibility(View.GONE);
        } else {
            PlayerSeekBar seekBar = mSeekBarLandscape;
            // Falls back to the star-point bar when the plain landscape bar is hidden.
            if (seekBar.getVisibility() != View.VISIBLE) {
                seekBar = mSeekBarStarPointLandscape;
            }

            if (checkSeekBarVisible(seekBar)) {
                // 公式：进度条宽度 * 当前进度比例 - thumb宽度/2
                float startMg = ((float) seekBar.getProgress() / seekBar.getMax())
                        * (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight())
                        - (seekBar.getThumb().getBounds().right - seekBar.getThumb().getBounds().left) / 2F;

                if (startMg < (200 * mControlFrame.getWidth() / 848F)) {
                    mFlAdSeekBar.setVisibility(View.GONE);
                } else {
                    // The container's right edge ends 5 dp before the thumb, and its vertical
                    // centre matches the bar's centre.
                    float dwidth = seekBar.getLeft() + startMg + seekBar.getPaddingLeft() - mFlAdSeekBar.getLayoutParams().width - ScreenUtil.dip2px(mContext, 5F);
                    float dheight = ((View)seekBar.getParent()).getTop() + seekBar.getTop() + seekBar.getHeight() / 2F - mFlAdSeekBar.getLayoutParams().height / 2F;
                    mFlAdSeekBar.setX(dwidth);
                    mFlAdSeekBar.setY(dheight);

                    mFlAdSeekBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }



    private void log(String msg) {
        MLog.i("00", "ControlLayer", msg);
    }



    @Override
    public void sendMsg(MsgEntity entity, String msg) {

    }



    @Override
    public PlayerStateSubPub.Subscriber getPublisher() {
        return null;
    }



    /**
     * 检查聊天室引导，非引导回调时延迟显示聊天室提示
     */
    private void checkChatRoomView(boolean fromGuide) throws Throwable {
        // Checks the guide, then, unless fromGuide is true, queues the chat room toast 7000 ms
        // later.
        checkShowChatRoomGuide();
        if (!fromGuide) {
            handler.sendEmptyMessageDelayed(SHOW_CHATROOM_TOAST_VIEW, 7000);
        }
    }



    @WithTryCatchRuntime
    private void showChatRoomToast() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure163(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("showChatRoomToast"), this, this, new Object[]{})}));
    }

    static final void showChatRoomToast_aroundBody162(ControlLayer ajc$this, JoinPoint joinPoint) {
        try {
            ajc$this.showChatRoomToast$body();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    private void showChatRoomToast$body() throws Throwable {
        // Needs a chat room id and hidden controls, so the toast is not shown over them. It
        // replaces any earlier toast and hides after 5000 ms, and show() also hides it.
        if (!TextUtils.isEmpty(mControlData.mChatRoomId) && mControlFrame.getVisibility() != View.VISIBLE) {
            handler.removeMessages(SHOW_CHATROOM_TOAST_VIEW);
            ViewUtils.removeView(mControlView, mChatRoomToastView);
            mChatRoomToastView = new ChatRoomToastView(mContext, mControlData.mChatRoomId, mControlData.isFullScreen);
            ViewUtils.addFullView(mControlView, mChatRoomToastView);
            mChatRoomToastView.startAnimation(AnimationUtil.getAlphaAnimation(0F, 1F, null));
            handler.sendEmptyMessageDelayed(HIDE_CHATROOM_TOAST_VIEW, 5000);
        }
    }



    @WithTryCatchRuntime
    private void hideChatRoomToast() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure165(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("hideChatRoomToast"), this, this, new Object[]{})}));
    }

    static final void hideChatRoomToast_aroundBody164(ControlLayer ajc$this, JoinPoint joinPoint) {
        try {
            ajc$this.hideChatRoomToast$body();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    private void hideChatRoomToast$body() throws Throwable {
        // Fades out an attached toast; ControlLayer$59 runs at the end.
        if (mChatRoomToastView != null && ViewUtils.isViewAttach(mControlView, mChatRoomToastView)) {
            mChatRoomToastView.startAnimation(AnimationUtil.getAlphaAnimation(1F, 0F, new ControlLayer$59(this)));
        }
    }



    @WithTryCatchRuntime
    private void checkShowChatRoomGuide() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure167(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("checkShowChatRoomGuide"), this, this, new Object[]{})}));
    }

    static final void checkShowChatRoomGuide_aroundBody166(ControlLayer ajc$this, JoinPoint joinPoint) {
        try {
            ajc$this.checkShowChatRoomGuide$body();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    private void checkShowChatRoomGuide$body() throws Throwable {
        // Needs a chat room id, half screen, a rendered first frame and the preference not yet
        // set. The preference is set as soon as the guide is added, so it appears once.
        if (!TextUtils.isEmpty(mControlData.mChatRoomId) && !mControlData.isFullScreen && mControlData.isRenderStart
                && !PreferencesUtil.getBoolean("sp_key_chat_room_guide", false)) {
            ChatRoomGuideView chatRoomGuideView = new ChatRoomGuideView(mContext);
            chatRoomGuideView.setOnChatRoomGuideListener(new ControlLayer$60(this));
            ViewUtils.addFullView(mControlView, chatRoomGuideView);
            PreferencesUtil.putBooleanAsync("sp_key_chat_room_guide", true);
        }
    }



    @WithTryCatchRuntime
    private void checkReportChatRoomCv() {
        ControlLayer.ajc$weave(new ControlLayer$AjcClosure169(new Object[]{this, Factory.makeJP(ControlLayer.ajc$sjp("checkReportChatRoomCv"), this, this, new Object[]{})}));
    }

    static final void checkReportChatRoomCv_aroundBody168(ControlLayer ajc$this, JoinPoint joinPoint) {
        try {
            ajc$this.checkReportChatRoomCv$body();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    private void checkReportChatRoomCv$body() throws Throwable {
        // Reports only when a chat room exists and its entry button is visible, with a flag that
        // tells full screen from half screen.
        if (!TextUtils.isEmpty(mControlData.mChatRoomId) && mIvChatRoomEntry.getVisibility() == View.VISIBLE) {
            boolean isFullScreen = mControlData.isFullScreen;
            EventClickData data = new EventClickData("pjr", "2", isFullScreen ? "1" : "2");
            ClickEvent.createEvent(BaseApplication.getContext()).reportData(data);
        }
    }



    /**
     * 最近一次 seek 的目标位置领先当前位置不超过4秒时，以该目标位置为准
     */
    @WithTryCatchRuntime
    private int getCurrentPositionBySeek(int defPos) {
        return Conversions.intValue(ControlLayer.ajc$weave(new ControlLayer$AjcClosure171(new Object[]{this, Conversions.intObject(defPos), Factory.makeJP(ControlLayer.ajc$sjp("getCurrentPositionBySeek"), this, this, new Object[]{Conversions.intObject(defPos)})})));
    }

    static final int getCurrentPositionBySeek_aroundBody170(ControlLayer ajc$this, int defPos, JoinPoint joinPoint) {
        try {
            return ajc$this.getCurrentPositionBySeek$body(defPos);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    /**
     * Example: a last seek target of 120,000 ms and a tick position of 118,500 ms differ by 1,500,
     * so 120,000 is shown. A tick at 125,000 ms is past the target, so the target is cleared and
     * 125,000 is shown. A cleared target stays 0 until it is set again.
     */
    private int getCurrentPositionBySeek$body(int defPos) throws Throwable {
        if (mControlData.mLastSeekToPosition != 0) {
            int sbPosition = mControlData.mLastSeekToPosition - defPos;
            if (sbPosition < 0 || sbPosition > 4000) {
                mControlData.mLastSeekToPosition = 0;
            } else {
                defPos = mControlData.mLastSeekToPosition;
            }
        }

        return defPos;
    }

    // Rethrows a throwable from a woven body unchanged; callers write "throw rethrow$(t)".
    private static RuntimeException rethrow$(Throwable thrown) {
        return ControlLayer.<RuntimeException>sneakyThrow(thrown);
    }

    /**
     * The cast is unchecked and erased at runtime, so the original throwable is thrown as it is
     * while the compiler sees an unchecked type.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
