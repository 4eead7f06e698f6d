/*
 * Hosts an ImgoPlayer that fills this RelativeLayout. It turns raw touches into single-tap,
 * double-tap, long-press and horizontal-swipe callbacks on a PlayerClickListener, and lays
 * full-size no-Wi-Fi and failure covers over the video. The constructor's initVideoView,
 * dispatchTouchEvent and addController each build an AspectJ JoinPoint and hand a closure to
 * LibTryCatchRuntimeAspect. The closure then reaches MainAppAspect's around method, which runs
 * initPlayer, handleTouch or setupPlayerControls. Gesture state lives in plain fields that
 * handleTouch, PlayerMessageHandler and the package's handler classes all read and write. mHandler
 * and player are only set by initPlayer, so every touch and cover path depends on that having run.
 */
package com.cyvenor.ui.fantuan.player;

import org.aspectj.runtime.internal.AroundClosure;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ReferenceHandler;
import com.rallerel.media.report.ReportParams;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.fantuan.detailplay.util.LikeAnimatorFactory;
import com.cyvenor.ui.player.layout.SimplePlayerControlPanel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.Random;

/**
 * 详情页面帧控视频播放器
 */
public class FantuanDetailPlayerView extends RelativeLayout {

    /**
     * Static join point descriptions for initVideoView, dispatchTouchEvent and addController
     * (tjp_0 to tjp_2). They are filled once by ajc$preClinit and copied into a fresh JoinPoint on
     * each call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    private static JoinPoint.StaticPart ajc$tjp_2 = null;

    static {
        // This must run before any constructor, because initVideoView reads ajc$tjp_0 when it
        // builds its JoinPoint.
        ajc$preClinit();
    }

    private static final String TAG = FantuanDetailPlayerView.class.getSimpleName();

    /**
     * 播放器单次片源缓存大小
     */
    private static final int CACHE_SIZE_KB = 1024 * 20;

    /**
     * Created by initPlayer and null before that. The volume methods check for null, but
     * setEnableController does not.
     */
    protected ImgoPlayer player;

    /**
     * Tells whether a control panel is attached. setEnableController uses it to act only on real
     * changes, and initPlayer attaches a panel only if it is already true.
     */
    private boolean controllerEnabled;

    /**
     * Only stored and returned here, for outside code to track which list item is playing.
     */
    private boolean itemPlaying;

    public PlayerClickListener clickListener;

    public PlayerVisibilityListener visibilityListener;

    private PlayerCoverView noWifiCover, failedCover;

    /**
     * Message codes for mHandler. A long press is posted on ACTION_DOWN, and a single tap is
     * posted on ACTION_UP.
     */
    public static final int MSG_LONG_PRESS = 291;

    public static final int MSG_SINGLE_TAP = 292;

    private Handler mHandler;

    /**
     * Time in milliseconds of the last ACTION_UP that could start a double tap; 0 means none. It
     * is cleared after a long press, a swipe, or a single tap that has fired.
     */
    public long lastTapTime;

    /**
     * Set on ACTION_MOVE once the finger leaves the touch slop. PlayerMessageHandler then drops a
     * queued long press or single tap.
     */
    public boolean moved;

    private float downX;

    private float downY;

    /**
     * This and the other gesture flags below are cleared on every ACTION_DOWN, so each holds only
     * for the current gesture.
     */
    public boolean doubleTapFired;

    public boolean longPressFired;

    public boolean swipeRightFired, swipeLeftFired;

    /**
     * showLikeAnimation picks one of these at random as the heart's rotation angle.
     */
    private float[] likeRotations = new float[]{-30, -20, 0, 20, 30};

    /**
     * True from ProgressChangeHandler.onChangeStart until onChangeEnd. While it is set,
     * PlayPauseHandler reports no play/pause clicks.
     */
    boolean seeking;

    /**
     * Records each intercepted method's signature and modifiers; "2" is private and "1" is public,
     * as in java.lang.reflect.Modifier. JoinPoints are built from these records at call time.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("FantuanDetailPlayerView.java", FantuanDetailPlayerView.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initVideoView", "com.cyvenor.ui.fantuan.player.FantuanDetailPlayerView",
                        "android.content.Context", "context", "", "void"), 105);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "dispatchTouchEvent", "com.cyvenor.ui.fantuan.player.FantuanDetailPlayerView",
                        "android.view.MotionEvent", "ev", "", "boolean"), 226);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addController", "com.cyvenor.ui.fantuan.player.FantuanDetailPlayerView",
                        "android.content.Context:com.rallerel.player.widget.ImgoPlayer", "context:player", "", "void"), 361);
    }

    /**
     * Both shorter constructors chain to the three-argument one, so initVideoView runs once per
     * instance.
     */
    public FantuanDetailPlayerView(Context context) throws Throwable {
        this(context, null);
    }

    public FantuanDetailPlayerView(Context context, AttributeSet attrs) throws Throwable {
        this(context, attrs, 0);
    }

    public FantuanDetailPlayerView(Context context, AttributeSet attrs, int defStyleAttr) throws Throwable {
        super(context, attrs, defStyleAttr);
        // Builds the player during construction. This runs after field initializers, so
        // controllerEnabled is still false here.
        initVideoView(context);
    }

    public ImgoPlayer getVideoPlayer() {
        return player;
    }

    @WithTryCatchRuntime
    private void initVideoView(Context context) throws Throwable {
        // The args order {this, context, joinPoint} must match the state[0..2] casts in
        // InitVideoViewClosure.run.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, context);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, context, joinPoint};
        aspect.excuteWithTryCatch(new InitVideoViewClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Acts only on a change. For example, false to true adds a panel, true to true does nothing,
     * and true to false removes it. This way a panel is never attached twice.
     */
    public void setEnableController(boolean control) {
        if (control && !controllerEnabled) {
            addController(getContext(), player);
        }
        if (!control && controllerEnabled) {
            // Uses player without a null check, unlike the volume methods.
            player.removeControlPanel();
        }
        controllerEnabled = control;
    }

    public boolean isItemPlaying() {
        return itemPlaying;
    }

    public void setItemPlaying(boolean itemPlaying) {
        this.itemPlaying = itemPlaying;
    }

    /**
     * A volume of 0 mutes the player, and turnOnVolume restores it with 1.
     */
    public void turnOffVolume() {
        if (player != null) {
            player.setVolume(0);
        }
    }

    public void turnOnVolume() {
        if (player != null) {
            player.setVolume(1);
        }
    }

    public void setPlayerControllerVisListener(PlayerVisibilityListener listener) {
        visibilityListener = listener;
    }

    public void setPlayerClickEvent(PlayerClickListener ev) {
        clickListener = ev;
    }

    /**
     * Turns delayed messages into PlayerClickListener calls. It reaches the view through
     * ReferenceHandler, which hands it in as a non-null obj.
     */
    private static final class PlayerMessageHandler extends ReferenceHandler<FantuanDetailPlayerView> {

        public PlayerMessageHandler(FantuanDetailPlayerView referObj) {
            super(referObj);
        }

        @Override
        protected void handleMessageSticky(@NonNull FantuanDetailPlayerView obj, @NonNull Message msg) {
            switch (msg.what) {
                case MSG_LONG_PRESS:
                    // Skipped if the finger moved after touching down. Clearing lastTapTime stops
                    // the next touch from counting as a double tap. longPressFired makes ACTION_UP
                    // skip queuing a single tap.
                    if (obj.clickListener != null && !obj.moved) {
                        obj.clickListener.onLongPress();
                        obj.lastTapTime = 0;
                        obj.longPressFired = true;
                    }
                    break;
                case MSG_SINGLE_TAP:
                    // Arrives 200 ms after ACTION_UP unless another ACTION_DOWN removed it first,
                    // which is what turns the second touch into a double tap.
                    if (obj.clickListener != null && !obj.moved) {
                        obj.clickListener.onSingleTap();
                        obj.lastTapTime = 0;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // The args order {this, ev, joinPoint} must match what DispatchTouchEventClosure.run
            // reads.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, ev);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, ev, joinPoint};
            // The aspect returns an Object, which Conversions.booleanValue unboxes back to
            // dispatchTouchEvent's boolean.
            return Conversions.booleanValue(aspect.excuteWithTryCatch(new DispatchTouchEventClosure(args)
                    .linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            // sneakyThrow throws the original Throwable itself. The throw keyword here only
            // satisfies Java's rule that the method must return or throw.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Adds a temporary 300x300 heart so its horizontal center and bottom edge sit at the touch
     * point. For a touch at (400, 800), the left margin is 250 and the top margin is 500.
     */
    public void showLikeAnimation(MotionEvent ev) {
        final ImageView imageview = new ImageView(getContext());
        LayoutParams buttonParams = new LayoutParams(300, 300);
        buttonParams.leftMargin = (int) ev.getX() - 150;
        buttonParams.topMargin = (int) ev.getY() - 300;
        imageview.setImageDrawable(getResources().getDrawable(R.drawable.icon_fantuan_liked));
        imageview.setLayoutParams(buttonParams);
        addView(imageview);

        AnimatorSet animSet = new AnimatorSet();
        // All the animators are joined with with(), so they start together. Their staging into
        // grow, settle, float and fade comes from the numeric arguments each LikeAnimatorFactory
        // call receives.
        animSet.play(LikeAnimatorFactory.propertyAnimator(imageview, "scaleX", 2f, 0.9f, 100, 0))
                .with(LikeAnimatorFactory.propertyAnimator(imageview, "scaleY", 2f, 0.9f, 100, 0))
                .with(LikeAnimatorFactory.rotationAnimator(imageview, 0, 0, likeRotations[(new Random()).nextInt(likeRotations.length)]))
                .with(LikeAnimatorFactory.alphaAnimator(imageview, 0f, 1f, 100, 0))
                .with(LikeAnimatorFactory.propertyAnimator(imageview, "scaleX", 0.9f, 1.0f, 50, 150))
                .with(LikeAnimatorFactory.propertyAnimator(imageview, "scaleY", 0.9f, 1.0f, 50, 150))
                .with(LikeAnimatorFactory.translationYAnimator(imageview, 0, -600, 800, 400))
                .with(LikeAnimatorFactory.alphaAnimator(imageview, 1f, 0f, 300, 400))
                .with(LikeAnimatorFactory.propertyAnimator(imageview, "scaleX", 1.0f, 3f, 700, 400))
                .with(LikeAnimatorFactory.propertyAnimator(imageview, "scaleY", 1.0f, 3f, 700, 400));
        animSet.start();
        // Removing the heart when the animation ends keeps repeated likes from piling up child
        // views.
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                FantuanDetailPlayerView.this.removeView(imageview);
            }
        });
    }


    /**
     * Lets outside code drop a pending long press, for example when it takes over the gesture. It
     * needs mHandler, which initPlayer sets.
     */
    public void cancelLongPressCheck() {
        mHandler.removeMessages(MSG_LONG_PRESS);
    }

    /**
     * Created on first use and then reused. The click listeners are set again on every call, which
     * replaces the earlier ones.
     */
    public void showNoWifiCover() {
        if (noWifiCover == null) {
            noWifiCover = new PlayerCoverView(getContext());
        }
        if (noWifiCover != null) {
            noWifiCover.showCover(2);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER);
            // addView throws if the child already has a parent, so the cover is detached from
            // wherever it sits first.
            ViewGroup parent = (ViewGroup) noWifiCover.getParent();
            if (parent != null) {
                parent.removeView(noWifiCover);
            }
            noWifiCover.getCoverNoWifiHolder().txtContinuePlay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideNoWifiCover();
                    if (clickListener != null) {
                        clickListener.onNoWifiContinueClick();
                    }
                }
            });

            noWifiCover.getCoverNoWifiHolder().txtCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideNoWifiCover();
                    if (clickListener != null) {
                        clickListener.onNoWifiCancelClick();
                    }
                }
            });
            // Clears both covers so only the no-Wi-Fi cover shows once it is added below.
            hideAllCovers();
            addView(noWifiCover, params);
        }
    }

    public void hideNoWifiCover() {
        if (noWifiCover != null) {
            removeView(noWifiCover);
        }
    }

    /**
     * Follows the same reuse and detach steps as showNoWifiCover, but with the failure cover and a
     * retry action.
     */
    public void showFailedCover() {
        if (failedCover == null) {
            failedCover = new PlayerCoverView(getContext());
        }
        if (failedCover != null) {
            failedCover.showCover(1);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER);

            ViewGroup parent = (ViewGroup) failedCover.getParent();
            if (parent != null) {
                parent.removeView(failedCover);
            }
            hideAllCovers();
            addView(failedCover, params);
            failedCover.getCoverFailedHolder().llPlayRetry.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a retry click does nothing and the cover stays up.
                    if (clickListener != null) {
                        hideFailedCover();
                        clickListener.onRetryClick();
                    }
                }
            });
        }
    }

    public void hideFailedCover() {
        if (failedCover != null) {
            removeView(failedCover);
        }
    }

    public void hideAllCovers() {
        hideNoWifiCover();
        hideFailedCover();
    }

    /**
     * Receives calls from handleTouch, from PlayerMessageHandler's delayed messages, and from the
     * buttons on both covers.
     */
    public interface PlayerClickListener {

        public void onSingleTap();

        public void onLongPress();

        public void onSwipeLeft();

        public void onSwipeRight();

        public void onNoWifiContinueClick();

        public void onNoWifiCancelClick();

        public void onRetryClick();

        public void onDoubleClick();
    }


    /**
     * Called through VisibilityHandler. The auto argument is the panel's isAutoHidden() value.
     */
    public interface PlayerVisibilityListener {

        public void onControllerShown();

        public void onControllerHidden(boolean auto);
    }

    /**
     * Casts the JoinPoint to ProceedingJoinPoint and adds the MainAppAspect instance. Only
     * proceedingPoint is then forwarded into setupPlayerControls.
     */
    static final void dispatchSetupPlayerControls(FantuanDetailPlayerView obj, Context ctx, ImgoPlayer player, org.aspectj.lang.JoinPoint ajc$this) {
        aroundSetupPlayerControls(obj, ctx, player, ajc$this, MainAppAspect.aspectOf(), ((org.aspectj.lang.ProceedingJoinPoint) ajc$this));
    }

    static final void dispatchInitPlayer(FantuanDetailPlayerView obj, Context ctx, org.aspectj.lang.JoinPoint ajc$this) throws java.lang.Throwable {
        aroundInitPlayer(obj, ctx, ajc$this, MainAppAspect.aspectOf(), ((org.aspectj.lang.ProceedingJoinPoint) ajc$this));
    }

    static final boolean dispatchHandleTouch(FantuanDetailPlayerView obj, MotionEvent ev, org.aspectj.lang.JoinPoint ajc$this) {
        return Conversions.booleanValue(aroundHandleTouch(obj, ev, ajc$this, MainAppAspect.aspectOf(), ((org.aspectj.lang.ProceedingJoinPoint) ajc$this)));
    }

    /**
     * When isOverSea is true or the channel is "debug", setupPlayerControls runs without a guard
     * and its exceptions propagate. Otherwise any Throwable is printed and passed to CrashReporter
     * with the activity stack, and no panel is attached.
     */
    private static final java.lang.Object aroundSetupPlayerControls(FantuanDetailPlayerView obj, Context context, ImgoPlayer hijackPlayer, org.aspectj.lang.JoinPoint point, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            setupPlayerControls(obj, context, hijackPlayer, proceedingPoint);
            return null;
        }
        if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setupPlayerControls(obj, context, hijackPlayer, proceedingPoint);
        } else {
            try {
                setupPlayerControls(obj, context, hijackPlayer, proceedingPoint);
            } catch (java.lang.Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Has the same three paths as aroundSetupPlayerControls. On the guarded path, a failure in
     * initPlayer leaves the constructor to finish normally, possibly without player or mHandler
     * set.
     */
    private static final java.lang.Object aroundInitPlayer(FantuanDetailPlayerView obj, Context context, org.aspectj.lang.JoinPoint point, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingPoint) throws java.lang.Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            initPlayer(obj, context, proceedingPoint);
            return null;
        }
        if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            initPlayer(obj, context, proceedingPoint);
        } else {
            try {
                initPlayer(obj, context, proceedingPoint);
            } catch (java.lang.Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * On the guarded path a caught Throwable yields null instead of a Boolean. dispatchHandleTouch
     * then unboxes it with Conversions.booleanValue.
     */
    private static final java.lang.Object aroundHandleTouch(FantuanDetailPlayerView obj, MotionEvent ev, org.aspectj.lang.JoinPoint point, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            return Conversions.booleanObject(handleTouch(obj, ev, proceedingPoint));
        }
        if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return Conversions.booleanObject(handleTouch(obj, ev, proceedingPoint));
        } else {
            try {
                return Conversions.booleanObject(handleTouch(obj, ev, proceedingPoint));
            } catch (java.lang.Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                return null;
            }
        }
    }

    /**
     * Inflates the controller layout with no root, connects the seek bar, duration, position and
     * play/pause views by id, and attaches the three listener classes. The progress listener goes
     * on obj.player, but the panel goes on hijackPlayer; both are the same player when called from
     * setEnableController.
     */
    private static final void setupPlayerControls(FantuanDetailPlayerView obj, final Context context, final ImgoPlayer hijackPlayer, org.aspectj.lang.JoinPoint ajc$this) {
        //构造播放器控制条
        View playerController = LayoutInflater.from(context).inflate(R.layout.layout_fantuan_detaill_player_controller, null);
        SimplePlayerControlPanel mControlPanel = new SimplePlayerControlPanel(context, playerController);
        mControlPanel.setBaseFunctionView(null, R.id.fantuan_controller_seek_bar // 进度条控件
                , R.id.fantuan_controller_tv_duration // 总时长显示控件
                , R.id.fantuan_controller_tv_curr_pos // 已播放时长显示控件
                , R.id.fantuan_controller_iv_play_pause);// 播放或暂停控件
        //播放和暂停按钮
        final ImageView playPauseView = mControlPanel.getPlayPauseView();
        //播放或者暂停
        mControlPanel.setPlayPauseIconClickingListener(new PlayPauseHandler(obj, playPauseView, mControlPanel));
        //监听控制栏的显示
        mControlPanel.setOnVisibilityChangedListener(new VisibilityHandler(obj, mControlPanel));
        // Keeps setup from failing on the progress listener if player was never created.
        if (obj.player != null) {
            obj.player.setOnProgressChangeListener(new ProgressChangeHandler(obj));
        }
        hijackPlayer.setControlPanel(mControlPanel);
    }

    /**
     * 添加控制栏
     */
    @WithTryCatchRuntime
    private void addController(Context context, ImgoPlayer player) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, context, player);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, context, player, joinPoint};
            aspect.excuteWithTryCatch(new AddControllerClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static RuntimeException rethrow(Throwable throwable) {
        if (throwable instanceof RuntimeException) {
            return (RuntimeException) throwable;
        }
        if (throwable instanceof Error) {
            throw (Error) throwable;
        }
        return new RuntimeException(throwable);
    }

    private static void initPlayer(FantuanDetailPlayerView obj, Context context, org.aspectj.lang.JoinPoint ajc$this) throws java.lang.Throwable {
        // Created before the player, because handleTouch posts to mHandler as soon as touches
        // arrive.
        obj.mHandler = new PlayerMessageHandler(obj); //初始化handler用来处理长按和单击消息
        //初始化播放器参数配置
        int defaultRenderType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 1 : 0;
        // A stored value of -1 means nothing is saved, so the default depends on the API level: 1
        // on Lollipop and later, otherwise 0.
        int renderTypeFromPrefer = PreferencesUtil.getInt("video_clips_render_type", -1);
        if (renderTypeFromPrefer == -1) {
            //设置指令缺省
            renderTypeFromPrefer = defaultRenderType;
        }
        final ImgoPlayer.Configuration configuration = new ImgoPlayer.Configuration();
        // A stored 0 maps to renderType 1, and any other value maps to 2. Hardware mode is on only
        // for 1. For example, API 21 with nothing stored gives 1, so renderType is 2 with hardware
        // on. A stored 5 gives renderType 2 with hardware off.
        configuration.renderType = renderTypeFromPrefer == 0 ? 1 : 2;
        configuration.forceRenderType = true; //采用强制模式
        obj.player = new ImgoPlayer(obj.getContext(), configuration);
        obj.player.setPlayerHardwareMode(renderTypeFromPrefer == 1);
        obj.player.setAccurateSeekEnable(true); //定位到精准点
        // Passes 1024 * 20 = 20480 KB as the data cache size.
        obj.player.configDataCacheSizeKb(CACHE_SIZE_KB); //配置播放器缓存大小
        obj.player.setReportParams(new ReportParams().setVideoType(ReportParams.VideoType.FANTUAN));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        obj.removeView(obj.player);
        obj.player.setBackgroundColor(obj.getResources().getColor(R.color.color_181A20));
        // Centers the full-size player inside this RelativeLayout. It is the first child added, so
        // any covers or hearts added later draw above it.
        layoutParams.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE);
        obj.addView(obj.player, layoutParams);
        if (obj.controllerEnabled) {
            obj.addController(context, obj.player);
        }
    }

    /**
     * A static helper, so it reaches the view only through obj and calls the parent class dispatch
     * through super$dispatchTouchEvent. Any action other than down, up or move changes no gesture
     * state.
     */
    private static final boolean handleTouch(FantuanDetailPlayerView obj, MotionEvent ev, org.aspectj.lang.JoinPoint ajc$this) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                obj.doubleTapFired = obj.longPressFired = obj.moved = obj.swipeRightFired = obj.swipeLeftFired = false;
                obj.downX = ev.getX();
                obj.downY = ev.getY();
                long curTime = System.currentTimeMillis();
                // 双击
                if (obj.lastTapTime != 0 && curTime - obj.lastTapTime < 200 && obj.clickListener != null && !obj.getVideoPlayer().isControllerShowing()) {
                    obj.clickListener.onDoubleClick();
                    obj.doubleTapFired = true;
                }
                obj.mHandler.removeMessages(MSG_SINGLE_TAP);
                // The long press fires 1000 ms after touch-down unless ACTION_UP, a swipe, or
                // cancelLongPressCheck removes it first.
                obj.mHandler.sendEmptyMessageDelayed(MSG_LONG_PRESS, 1000);
                break;
            case MotionEvent.ACTION_UP:
                // doubleTapFired is not in this check, so lastTapTime is set again after a double
                // tap, and a third quick tap can fire another double click.
                obj.lastTapTime = (obj.longPressFired || obj.swipeRightFired || obj.swipeLeftFired) ? 0 : System.currentTimeMillis();
                obj.mHandler.removeMessages(MSG_LONG_PRESS);
                // A press already used as long press, double tap, swipe or drag must not also count
                // as a single tap.
                if (!obj.moved && !obj.longPressFired && !obj.doubleTapFired && !obj.swipeRightFired && !obj.swipeLeftFired) {
                    obj.mHandler.sendEmptyMessageDelayed(MSG_SINGLE_TAP, 200);
                }
                obj.moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - obj.downX);
                float dy = Math.abs(ev.getY() - obj.downY);
                // The slop test uses ViewConfiguration's static value and checks each axis
                // separately.
                if (dx > ViewConfiguration.getTouchSlop() || dy > ViewConfiguration.getTouchSlop()) {
                    obj.moved = true;
                }
                // 右滑
                if (!obj.swipeRightFired && Math.abs(ev.getY() - obj.downY) < 30 && (ev.getX() - obj.downX) > 100 && dx > dy) {
                    if (obj.clickListener != null) {
                        obj.clickListener.onSwipeRight();
                        obj.mHandler.removeMessages(MSG_LONG_PRESS);
                        obj.mHandler.removeMessages(MSG_SINGLE_TAP);
                        obj.swipeRightFired = true;
                    }
                }
                // 左滑
                if (!obj.swipeLeftFired && Math.abs(ev.getY() - obj.downY) < 30 && (ev.getX() - obj.downX) < -100 && dx > dy) {
                    if (obj.clickListener != null) {
                        obj.clickListener.onSwipeLeft();
                        obj.mHandler.removeMessages(MSG_LONG_PRESS);
                        obj.mHandler.removeMessages(MSG_SINGLE_TAP);
                        obj.swipeLeftFired = true;
                    }
                }
                break;
        }
        // Every event still goes to the parent class dispatch, so the player, panel and covers get
        // their touches whatever gesture was found.
        return obj.super$dispatchTouchEvent(ev);
    }

    // 以非受检方式重新抛出任意异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static handleTouch a way to call RelativeLayout's own dispatchTouchEvent, which it
     * cannot reach with super.
     */
    private boolean super$dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Runs dispatchInitPlayer for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class InitVideoViewClosure extends AroundClosure {
        InitVideoViewClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            // Reads only the state stored at construction; the run argument is ignored.
            Object[] state = this.state;
            dispatchInitPlayer((FantuanDetailPlayerView) state[0], (Context) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    /**
     * Runs dispatchSetupPlayerControls for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class AddControllerClosure extends AroundClosure {
        AddControllerClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // The state holds four entries in the order addController built them: view, context,
            // player, join point.
            dispatchSetupPlayerControls((FantuanDetailPlayerView) state[0], (Context) state[1], (ImgoPlayer) state[2], (JoinPoint) state[3]);
            return null;
        }
    }

    /**
     * Runs dispatchHandleTouch for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class DispatchTouchEventClosure extends AroundClosure {
        DispatchTouchEventClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Boxes the boolean result so LibTryCatchRuntimeAspect can return it as an Object.
            return Conversions.booleanObject(dispatchHandleTouch((FantuanDetailPlayerView) state[0], (MotionEvent) state[1], (JoinPoint) state[2]));
        }
    }
}
