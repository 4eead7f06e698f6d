/*
 * Builds and drives an inline video player inside a FrameLayout that the host supplies. The
 * constructor calls initView, which stacks a back image, the player view, the control panel and a
 * cover view, and registers a volume-change receiver. Every @WithTryCatchRuntime method builds an
 * AspectJ join point from a static part made once in the static initializer. It then packs this,
 * its arguments and that join point into an array and passes a closure over the array to
 * LibTryCatchRuntimeAspect, and the closure calls the matching static ...Body method, which does
 * the real work. The state these methods share is the view fields, isFullScreen, mRegister for the
 * receiver, and mWipePause, which links notifyWipeUp to notifyWipeDown. Each add method attaches
 * the same child views again, so removeAllViewFromNormal has to detach them first, because Android
 * refuses to add a view that already has a parent.
 */
package com.ixvonor.gamecenter.ui.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.player.ImgoPlayer;
import com.ixvonor.gamecenter.player.PlayerListener;
import com.ixvonor.gamecenter.ui.detail.dialog.NoWifiTipsDialog;
import com.ixvonor.gamecenter.ui.personal.AutoPlayController;
import com.ixvonor.gamecenter.upload.ReportStore;
import com.rallerel.imgo.util.LogUtil;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class VideoViewsController implements IVideoController {

    private static final String tag = "VideoViewsController";
    /**
     * The normal, non-full-screen container taken from ControllerInterface.getRootView. initView,
     * addToNormalVideView, removeAllViewFromNormal, startPlayInternalBody and showCoverViewBody
     * all attach or detach children of this container.
     */
    private FrameLayout mView;

    private VideoControlPanelView mControlView;
    private VideoPlayerView mVideoPlayerView;
    private RelativeLayout mFullscreenView;

    private BackImageView mBackImageView;
    /**
     * 是否处于横屏
     */
    private boolean isFullScreen;
    private boolean isSetMute;
    private boolean orientationChanged;
    /**
     * Held weakly so the controller does not keep the activity alive. get() can return null, and
     * getUiLooperBody, setVideoUrlBody, showNoWifiTipsBody, switchFullScreenPlayBody and
     * toggleFullScreenModeBody each check for that case.
     */
    private WeakReference<Activity> mActivity;
    /**
     * True only while playback is paused because of notifyWipeUp. notifyWipeDown resumes only when
     * this is set, so a pause the user made is never undone by a wipe down.
     */
    private boolean mWipePause = false;


    /**
     * Stored by setVideoUrl and read by startPlayInternalBody only when playback starts from the
     * beginning, not when it resumes.
     */
    private String mVideoUrl;
    /**
     * Set by injectVideoAndApp and sent to ReportStore.uploadVideoPlay each time playback starts
     * from the beginning.
     */
    private String mVideoId;
    private String mAppId;

    /**
     * Tracks whether mVolumeBroadCastReceiver is currently registered. Unregistering a receiver
     * that is not registered throws IllegalArgumentException, so onPause and
     * unregisterVolumeBroadCastReceiver check this flag first.
     */
    private boolean mRegister = false;
    /**
     * The last music-stream volume above zero seen by MyVolumeReceiver. For example, going from 5
     * to 0 keeps 5 here, so the last audible level is remembered.
     */
    private int mVolumeNum;
    private MyVolumeReceiver mVolumeBroadCastReceiver;
    private AudioManager mAudioManager;

    /**
     * Tapping the cover calls startPlayInternal, which resumes a paused video or otherwise starts
     * mVideoUrl from the beginning.
     */
    private VideoCoverView.CoverViewListener mCoverListener = new VideoCoverView.CoverViewListener() {
        @Override
        public void onClick() {
            LogUtil.d(tag, "Cover onClick.");
            startPlayInternal();
        }
    };

    /**
     * Dispatches on the clicked view's id. Play/pause toggles according to isPlaying, both the
     * full-screen button and the full-screen back button call switchFullScreenPlay, and the volume
     * button calls setMute.
     */
    private VideoControlPanelView.ControlPanelEventListener mControlPanelListener = new VideoControlPanelView.ControlPanelEventListener() {

        @Override
        public void onEvent(View v) {
            final int id = v.getId();
            if (id == R.id.iv_play_or_pause) {
                LogUtil.e(tag, "VideoControlPanelView onEvent ID : " + id);
                LogUtil.d(tag, "play pause click");
                if (mVideoPlayerView.isPlaying()) {
                    pausePlayInternal();
                } else {
                    startPlayInternal();
                }
            } else if (id == R.id.iv_player_fullscreen) {
                LogUtil.d(tag, "fullscreen click");
                switchFullScreenPlay();
            } else if (id == R.id.iv_player_volume) {
                LogUtil.d(tag, "volume click");
                setMute();
            } else if (id == R.id.ivFullscreenBack) {
                LogUtil.d(tag, "Fullscreen back");
                switchFullScreenPlay();
            }
        }
    };
    /**
     * Cleared to null by onDestroyBody. After that, the bodies that check it for null skip their
     * work.
     */
    private VideoCoverView mVideoCoverView;
    /**
     * A snapshot of the cover's hidden state, taken once in initViewBody. Later code asks
     * mVideoCoverView.isHide() directly rather than reading this field.
     */
    private boolean mCoverViewHide;
    /**
     * Join-point static parts, one for each wrapped method, assigned once by initJoinPoints. The
     * suffix follows the order in which they are created there, not the order of these
     * declarations.
     */
    private static JoinPoint.StaticPart staticPart0;
    private static JoinPoint.StaticPart staticPart1;
    private static JoinPoint.StaticPart staticPart10;
    private static JoinPoint.StaticPart staticPart11;
    private static JoinPoint.StaticPart staticPart12;
    private static JoinPoint.StaticPart staticPart13;
    private static JoinPoint.StaticPart staticPart14;
    private static JoinPoint.StaticPart staticPart15;
    private static JoinPoint.StaticPart staticPart16;
    private static JoinPoint.StaticPart staticPart17;
    private static JoinPoint.StaticPart staticPart18;
    private static JoinPoint.StaticPart staticPart19;
    private static JoinPoint.StaticPart staticPart2;
    private static JoinPoint.StaticPart staticPart20;
    private static JoinPoint.StaticPart staticPart3;
    private static JoinPoint.StaticPart staticPart4;
    private static JoinPoint.StaticPart staticPart5;
    private static JoinPoint.StaticPart staticPart6;
    private static JoinPoint.StaticPart staticPart7;
    private static JoinPoint.StaticPart staticPart8;
    private static JoinPoint.StaticPart staticPart9;

    /**
     * Exposes the inner ImageView of the back-image layer. That layer sits lowest in mView and is
     * made visible again by notifyVideoErrorBody.
     */
    public ImageView getBackImageView() {
        return mBackImageView.getBackImageView();
    }

    //==========以下为Aspect相关源码==========//
    static {
        // Runs when the class loads, before any constructor, so the initView call in the
        // constructor already finds staticPart0 set.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Each makeSJP pairs the "method-execution" kind with a signature made of the modifiers,
        // method name, declaring type, parameter types and names, and return type. These objects
        // are only metadata that Factory.makeJP later combines with the runtime this and
        // arguments.
        Factory factory = new Factory("VideoViewsController.java", VideoViewsController.class);
        staticPart0 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "initView", "com.ixvonor.gamecenter.ui.video.VideoViewsController", "com.ixvonor.gamecenter.ui.video.VideoViewsController$ControllerInterface", "ci", "", "void"), 83);
        staticPart1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "addToNormalVideView", "com.ixvonor.gamecenter.ui.video.VideoViewsController", "android.widget.FrameLayout", "rootView", "", "void"), 120);
        staticPart2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "removeAllViewFromNormal", "com.ixvonor.gamecenter.ui.video.VideoViewsController", "android.widget.FrameLayout", "rooView", "", "void"), 136);
        staticPart3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "addToFullScreenView", "com.ixvonor.gamecenter.ui.video.VideoViewsController", "android.widget.FrameLayout", "rootView", "", "void"), 157);
        staticPart4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getUiLooper", "com.ixvonor.gamecenter.ui.video.VideoViewsController", "", "", "", "android.os.Looper"), 178);
        staticPart5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPause", "com.ixvonor.gamecenter.ui.video.VideoViewsController", "", "", "", "void"), 186);
        staticPart6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.ixvonor.gamecenter.ui.video.VideoViewsController", "", "", "", "void"), 202);
        staticPart7 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDestroy", "com.ixvonor.gamecenter.ui.video.VideoViewsController", "", "", "", "void"), 255);
        staticPart8 = factory.makeSJP("method-execution", factory.makeMethodSig("21", "pausePlay", "com.ixvonor.gamecenter.ui.video.VideoViewsController", "", "", "", "void"), 284);
        staticPart9 = factory.makeSJP("method-execution", factory.makeMethodSig("21", "startPlay", "com.ixvonor.gamecenter.ui.video.VideoViewsController", "", "", "", "void"), 295);
        staticPart10 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "pausePlayInternal", "com.ixvonor.gamecenter.ui.video.VideoViewsController", "", "", "", "void"), 303);
        staticPart11 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "startPlayInternal", "com.ixvonor.gamecenter.ui.video.VideoViewsController", "", "", "", "void"), 313);
        staticPart12 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "notifyWipeUp", "com.ixvonor.gamecenter.ui.video.VideoViewsController", "", "", "", "void"), 335);
        staticPart13 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "notifyWipeDown", "com.ixvonor.gamecenter.ui.video.VideoViewsController", "", "", "", "void"), 343);
        staticPart14 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setVideoUrl", "com.ixvonor.gamecenter.ui.video.VideoViewsController", "java.lang.String:boolean", "url:autoPlay", "", "void"), 376);
        staticPart15 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showNoWifiTips", "com.ixvonor.gamecenter.ui.video.VideoViewsController", "", "", "", "void"), 400);
        staticPart16 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "switchFullScreenPlay", "com.ixvonor.gamecenter.ui.video.VideoViewsController", "", "", "", "void"), 442);
        staticPart17 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "toggleFullScreenMode", "com.ixvonor.gamecenter.ui.video.VideoViewsController", "android.app.Activity:boolean", "activity:fullscreen", "", "void"), 458);
        staticPart18 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "showCoverView", "com.ixvonor.gamecenter.ui.video.VideoViewsController", "", "", "", "void"), 500);
        staticPart19 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "notifyVideoError", "com.ixvonor.gamecenter.ui.video.VideoViewsController", "int:int", "error:ext", "", "void"), 516);
        staticPart20 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "showOrHideLoading", "com.ixvonor.gamecenter.ui.video.VideoViewsController", "boolean", "show", "", "void"), 531);
    }

    /**
     * A non-static inner class, so onReceive can reach the enclosing controller's mAudioManager,
     * mVolumeNum and mVideoPlayerView.
     */
    public class MyVolumeReceiver extends BroadcastReceiver {
        public static final String ACTION_VOLUME_CHANGE = "android.media.VOLUME_CHANGED_ACTION";

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is logged and ignored instead of being dereferenced.
            if (intent == null) {
                Log.e("MediaPlayer", "MyVolumeReceiver onReceive intent is null");
                return;
            }
            if (ACTION_VOLUME_CHANGE.equals(intent.getAction())) {
                // Reads the current STREAM_MUSIC level from AudioManager rather than taking a
                // value from the intent extras.
                int currVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (currVolume > 0) {
                    mVolumeNum = currVolume;
                }
                if (currVolume > 0) {
                    mVideoPlayerView.checkVolumeStatus();
                } else {
                    mVideoPlayerView.checkVolumeStatus();
                }
            }
        }
    }

    /**
     * mContext and mType are assigned before initView because initView reads both to build the
     * views and register the receiver.
     */
    public VideoViewsController(Context context, int screenType, ControllerInterface ci) {
        this.mContext = context;
        this.mType = screenType;
        // Obtained before initView registers the receiver, because MyVolumeReceiver.onReceive uses
        // mAudioManager as soon as a broadcast arrives.
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        initView(ci);
    }

    @WithTryCatchRuntime
    private void initView(ControllerInterface ci) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart0, this, this, ci);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // The order {this, ci, joinPoint} must match the casts of obj[0] to obj[2] in
            // InitViewClosure.run.
            Object[] args = {this, ci, joinPoint};
            aspect.excuteWithTryCatch(new VideoViewsController$InitViewClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void initViewBody(VideoViewsController controller, ControllerInterface ci, JoinPoint joinPoint)
            throws Throwable {
        // Assigned first because every addView below targets this container.
        controller.mView = ci.getRootView();
        IntentFilter filter = new IntentFilter();
        filter.addAction(MyVolumeReceiver.ACTION_VOLUME_CHANGE);
        controller.mVolumeBroadCastReceiver = controller.new MyVolumeReceiver();
        // mRegister is set right after registration so that onPause and
        // unregisterVolumeBroadCastReceiver know there is a receiver to remove.
        controller.mContext.registerReceiver(controller.mVolumeBroadCastReceiver, filter);
        controller.mRegister = true;
        controller.mControlView = new VideoControlPanelView(controller.mContext);
        ci.getControlPanelView(controller.mControlView.getHolder());
        // Only a weak reference to the host activity is kept. See mActivity.
        controller.mActivity = new WeakReference<>(ci.getActivity());
        controller.mBackImageView = new BackImageView(controller.mContext);
        controller.mBackImageView.setVisibility(View.VISIBLE);
        controller.mVideoPlayerView = new VideoPlayerView(controller.mContext, controller);
        controller.mVideoPlayerView.setControlPanelView(controller.mControlView.getHolder());
        controller.mVideoPlayerView.setControlPanelListener(controller.mControlPanelListener);
        // The player stays GONE at first, and the cover view added above it is what the user sees
        // until playback starts.
        controller.mVideoPlayerView.setVisibility(View.GONE);
        controller.mVideoCoverView = new VideoCoverView(controller.mContext, controller.mType);
        controller.mCoverViewHide = controller.mVideoCoverView.isHide();
        controller.mVideoCoverView.setListener(controller.mCoverListener);
        // FrameLayout draws later children on top, so this order stacks the back image lowest,
        // then the player and the control panel, with the cover on top.
        controller.mView.addView(controller.mBackImageView);
        controller.mView.addView(controller.mVideoPlayerView);
        controller.mView.addView(controller.mControlView.getHolder().mControlPanelView);
        controller.mView.addView(controller.mVideoCoverView);
        // The cover attaches its loading view to the same container. removeAllViewFromNormalBody
        // detaches it again by passing false.
        controller.mVideoCoverView.addOrRemoveLoadingView(controller.mView, true);
        controller.isFullScreen = false;
    }

    @WithTryCatchRuntime
    public void addToNormalVideView(FrameLayout rootView) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart1, this, this, rootView);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, rootView, joinPoint};
            aspect.excuteWithTryCatch(new VideoViewsController$AddToNormalVideViewClosure(args).linkClosureAndJoinPoint(69648));
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    static final void addToNormalVideViewBody(VideoViewsController controller, FrameLayout rootView,
            JoinPoint joinPoint) throws Throwable {
        // Reattaches the same child views to mView in the stacking order initViewBody used. They
        // must already have been removed, for example by removeAllViewFromNormal, or addView
        // throws.
        controller.mView.addView(controller.mBackImageView);
        controller.mView.addView(controller.mVideoPlayerView);
        controller.mView.addView(controller.mControlView.getHolder().mControlPanelView);
        // Hides the full-screen back button and restores the normal full-screen icon, reversing
        // what addToFullScreenViewBody set.
        controller.mControlView.getHolder().mFullScreenBack.setVisibility(View.GONE);
        controller.mControlView.getHolder().mFullScreen.setImageResource(R.drawable.game_center_video_full_screen);
        controller.mView.addView(controller.mVideoCoverView);
        controller.mVideoCoverView.addOrRemoveLoadingView(controller.mView, true);
        // Leaves immersive mode. mActivity.get() can be null here, and toggleFullScreenModeBody
        // then does nothing.
        controller.toggleFullScreenMode(controller.mActivity.get(), false);
        // Only a video that is running is told to play again after the move. A paused one stays
        // paused.
        if (controller.mVideoPlayerView.isPlaying()) {
            controller.mVideoPlayerView.play();
        }
        // isFullScreen changes only here and in addToFullScreenViewBody. switchFullScreenPlayBody
        // reads it to choose the next orientation.
        controller.isFullScreen = false;
    }

    @WithTryCatchRuntime
    public void removeAllViewFromNormal(FrameLayout rooView) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart2, this, this, rooView);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, rooView, joinPoint};
            aspect.excuteWithTryCatch(new VideoViewsController$RemoveAllViewFromNormalClosure(args).linkClosureAndJoinPoint(69648));
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    static final void removeAllViewFromNormalBody(VideoViewsController controller, FrameLayout rooView,
            JoinPoint joinPoint) throws Throwable {
        // Each child is removed only when it exists. ViewGroup.removeView does nothing for a view
        // that is not a child, so calling this twice does no harm.
        if (controller.mView != null) {
            if (controller.mBackImageView != null) {
                controller.mView.removeView(controller.mBackImageView);
            }
            if (controller.mVideoPlayerView != null) {
                controller.mView.removeView(controller.mVideoPlayerView);
            }
            if (controller.mControlView.getHolder().mControlPanelView != null) {
                controller.mView.removeView(controller.mControlView.getHolder().mControlPanelView);
            }
            if (controller.mVideoCoverView != null) {
                controller.mView.removeView(controller.mVideoCoverView);
                // The loading view that the cover attached to mView is detached as well, so mView
                // is left without any player layers.
                controller.mVideoCoverView.addOrRemoveLoadingView(controller.mView, false);
            }
        }
    }

    @WithTryCatchRuntime
    public void addToFullScreenView(FrameLayout rootView) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart3, this, this, rootView);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, rootView, joinPoint};
            aspect.excuteWithTryCatch(new VideoViewsController$AddToFullScreenViewClosure(args).linkClosureAndJoinPoint(69648));
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    static final void addToFullScreenViewBody(VideoViewsController controller, FrameLayout rootView,
            JoinPoint joinPoint) throws Throwable {
        // Attaches the player, panel and cover to the rootView argument rather than mView. No
        // back-image layer is added in full screen.
        rootView.addView(controller.mVideoPlayerView);
        rootView.addView(controller.mControlView.getHolder().mControlPanelView);
        // Shows the full-screen back button and swaps in the full-screen icon.
        // addToNormalVideViewBody undoes both.
        controller.mControlView.getHolder().mFullScreenBack.setVisibility(View.VISIBLE);
        controller.mControlView.getHolder().mFullScreen.setImageResource(R.drawable.game_center_videoclips_full_icon);
        rootView.addView(controller.mVideoCoverView);
        controller.mVideoCoverView.addOrRemoveLoadingView(rootView, true);
        // Enters immersive mode on the activity if it is still reachable. A null activity is
        // skipped inside toggleFullScreenModeBody.
        controller.toggleFullScreenMode(controller.mActivity.get(), true);
        // The full-screen container is made visible only after its children are in place.
        rootView.setVisibility(View.VISIBLE);
        if (controller.mVideoPlayerView.isPlaying()) {
            controller.mVideoPlayerView.play();
        }
        controller.isFullScreen = true;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    @Override
    @WithTryCatchRuntime
    public Looper getUiLooper() {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart4, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            return (Looper) aspect.excuteWithTryCatch(new VideoViewsController$GetUiLooperClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final Looper getUiLooperBody(VideoViewsController controller, JoinPoint joinPoint) {
        // Returns the main looper of the host activity, or null once the weak reference has been
        // cleared.
        return controller.mActivity.get() != null ? controller.mActivity.get().getMainLooper() : null;
    }

    @WithTryCatchRuntime
    public void onPause() {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart5, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new VideoViewsController$OnPauseClosure(args).linkClosureAndJoinPoint(69648));
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    static final void onPauseBody(VideoViewsController controller, JoinPoint joinPoint) {
        // Pauses only a video that is playing, and does not set mWipePause, so notifyWipeDown will
        // not resume it.
        if (controller.mVideoPlayerView != null && controller.mVideoPlayerView.isPlaying()) {
            controller.pausePlayInternal();
        }
        try {
            if (controller.mRegister) {
                controller.mContext.unregisterReceiver(controller.mVolumeBroadCastReceiver);
            }
        } finally {
            // The finally clears the flag even when unregisterReceiver throws, so a second onPause
            // does not try to unregister again.
            controller.mRegister = false;
        }
    }

    @WithTryCatchRuntime
    public void onResume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart6, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new VideoViewsController$OnResumeClosure(args).linkClosureAndJoinPoint(69648));
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    static final void onResumeBody(VideoViewsController controller, JoinPoint joinPoint) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(MyVolumeReceiver.ACTION_VOLUME_CHANGE);
        try {
            // Each resume registers the receiver again, and the finally marks it as registered so
            // the next onPause unregisters it.
            controller.mContext.registerReceiver(controller.mVolumeBroadCastReceiver, filter);
        } finally {
            controller.mRegister = true;
        }
    }

    public boolean isPaused() {
        // Both queries report false after onDestroy has set mVideoPlayerView to null.
        return mVideoPlayerView != null && mVideoPlayerView.isPaused();
    }

    public boolean isPlaying() {
        return mVideoPlayerView != null && mVideoPlayerView.isPlaying();
    }

    public void setOnPauseListener(PlayerListener.OnPauseListener l) {
        // Listeners set while the player view is null, such as after onDestroy, are dropped
        // without notice.
        if (mVideoPlayerView != null) {
            mVideoPlayerView.setOnPauseListener(l);
        }
    }

    public void setOnCompletionListener(PlayerListener.OnCompletionListener l) {
        if (mVideoPlayerView != null) {
            mVideoPlayerView.setOnCompletionListener(l);
        }
    }

    public void setOnStartListener(PlayerListener.OnStartListener l) {
        if (mVideoPlayerView != null) {
            mVideoPlayerView.setOnStartListener(l);
        }
    }

    public void setOnPreparedListener(PlayerListener.OnPreparedListener l) {
        if (mVideoPlayerView != null) {
            mVideoPlayerView.setOnPreparedListener(l);
        }
    }

    public void unregisterVolumeBroadCastReceiver() {
        // Uses the same mRegister guard as onPauseBody and is called directly, without going
        // through the aspect.
        if (mContext != null && mVolumeBroadCastReceiver != null && mRegister == true) {
            mContext.unregisterReceiver(mVolumeBroadCastReceiver);
            mRegister = false;
        }
    }

    @WithTryCatchRuntime
    public void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart7, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new VideoViewsController$OnDestroyClosure(args).linkClosureAndJoinPoint(69648));
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    static final void onDestroyBody(VideoViewsController controller, JoinPoint joinPoint) throws Throwable {
        // Releases the cover's children and the player and nulls both fields. The volume receiver
        // is not unregistered here; that happens only in onPause or
        // unregisterVolumeBroadCastReceiver.
        if (controller.mVideoCoverView != null) {
            controller.mVideoCoverView.removeAllViews();
            controller.mVideoCoverView = null;
        }
        if (controller.mVideoPlayerView != null) {
            controller.mVideoPlayerView.onDestroy();
            controller.mVideoPlayerView = null;
        }
    }

    public void reset() {
        try {
            // Stops and hides the player and resets the underlying ImgoPlayer with false, while
            // keeping the view itself for another startPlayInternal.
            if (mVideoPlayerView != null) {
                mVideoPlayerView.stopPlay();
                mVideoPlayerView.hide();
                mVideoPlayerView.setVisibility(View.GONE);
                ImgoPlayer videoPlay = mVideoPlayerView.getVideoPlay();
                if (videoPlay != null) {
                    videoPlay.reset(false);
                }
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    /**
     * Synchronized on this controller and declares Throwable, so callers must handle whatever
     * comes back from the aspect. There is no try/catch here.
     */
    @WithTryCatchRuntime
    public synchronized void pausePlay() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(staticPart8, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.excuteWithTryCatch(new VideoViewsController$PausePlayClosure(args).linkClosureAndJoinPoint(69648));
    }

    static final void pausePlayBody(VideoViewsController controller, JoinPoint joinPoint) {
        // Unlike pausePlayInternalBody, this checks for a destroyed player view before pausing.
        if (controller.mVideoPlayerView != null) {
            controller.pausePlayInternal();
        }
    }

    @WithTryCatchRuntime
    public synchronized void startPlay() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(staticPart9, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.excuteWithTryCatch(new VideoViewsController$StartPlayClosure(args).linkClosureAndJoinPoint(69648));
    }

    static final void startPlayBody(VideoViewsController controller, JoinPoint joinPoint) {
        // Checks for a destroyed player view before startPlayInternal, which dereferences it
        // without a check.
        if (controller.mVideoPlayerView != null) {
            controller.startPlayInternal();
        }
    }

    @WithTryCatchRuntime
    private void pausePlayInternal() {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart10, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new VideoViewsController$PausePlayInternalClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void pausePlayInternalBody(VideoViewsController controller, JoinPoint joinPoint) throws Throwable {
        if (controller.mVideoPlayerView.isPaused()) {}
        // Pauses unconditionally. Callers decide when a pause is wanted: the panel toggle, onPause
        // and pausePlay.
        controller.mVideoPlayerView.pause();
    }

    /**
     * Package-private and final so that NoWifiTipsListener can start playback after the user
     * confirms.
     */
    @WithTryCatchRuntime
    final void startPlayInternal() {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart11, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new VideoViewsController$StartPlayInternalClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void startPlayInternalBody(VideoViewsController controller, JoinPoint joinPoint) throws Throwable {
        // The cover is hidden first on both paths below.
        if (!controller.mVideoCoverView.isHide()) {
            controller.mVideoCoverView.show(false);
        }
        // For example, after the user pauses from the panel, isPaused is true, so play() resumes.
        // On the first tap on the cover it is false, so the video starts from mVideoUrl.
        if (controller.mVideoPlayerView.isPaused()) {
            controller.mVideoPlayerView.play();
        } else {
            controller.isSetMute = false;
            // Only a start from the beginning removes the cover from mView and reports the play.
            // showCoverViewBody adds the cover back.
            controller.mView.removeView(controller.mVideoCoverView);
            ReportStore.get().uploadVideoPlay(controller.mVideoId);
            controller.mVideoPlayerView.startPlay(controller.mVideoUrl);
        }
    }

    @WithTryCatchRuntime
    public void notifyWipeUp() {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart12, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new VideoViewsController$NotifyWipeUpClosure(args).linkClosureAndJoinPoint(69648));
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    static final void notifyWipeUpBody(VideoViewsController controller, JoinPoint joinPoint) throws Throwable {
        // Pauses and sets mWipePause only when the video is playing. An already paused video
        // leaves the flag false.
        if (controller.mVideoCoverView != null && controller.mVideoPlayerView.isPlaying()) {
            controller.mVideoPlayerView.pause();
            controller.mWipePause = true;
        }
    }

    @WithTryCatchRuntime
    public void notifyWipeDown() {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart13, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new VideoViewsController$NotifyWipeDownClosure(args).linkClosureAndJoinPoint(69648));
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    static final void notifyWipeDownBody(VideoViewsController controller, JoinPoint joinPoint) {
        // For example, if the user pauses and then wipes up, mWipePause stays false, so this wipe
        // down leaves the video paused.
        if (controller.mWipePause && controller.mVideoCoverView != null && controller.mVideoPlayerView.isPaused()) {
            controller.mVideoPlayerView.play();
            controller.mWipePause = false;
        }
    }

    @Deprecated
    public void setVideoUrl(String url) {
        // Only stores the URL, without any auto-play decision. setVideoUrlBody calls this before
        // deciding.
        this.mVideoUrl = url;
    }

    @WithTryCatchRuntime
    public void setVideoUrl(String url, boolean autoPlay) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart14, this, this, url, Conversions.booleanObject(autoPlay));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, url, Conversions.booleanObject(autoPlay), joinPoint};
            aspect.excuteWithTryCatch(new VideoViewsController$SetVideoUrlClosure(args).linkClosureAndJoinPoint(69648));
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    static final void setVideoUrlBody(VideoViewsController controller, String url, boolean autoPlay,
            JoinPoint joinPoint) throws Throwable {
        // The URL is always stored. Auto-play is considered only when autoPlay is true and the
        // activity is still reachable.
        controller.setVideoUrl(url);
        if (autoPlay && controller.mActivity != null && controller.mActivity.get() != null) {
            AutoPlayController.AutoPlayStrategy strategy = AutoPlayController.autoPlayStrategy();
            switch (strategy) {
                case AUTO_PLAY:
                    // AUTO_PLAY starts at once, and SHOW_TIPS defers to the dialog, whose positive
                    // button calls startPlayInternal. Any other strategy leaves the video waiting
                    // for a tap on the cover.
                    controller.startPlayInternal();
                    break;
                case SHOW_TIPS:
                    controller.showNoWifiTips();
                    break;
                default:
                    break;
            }
        }
    }

    @WithTryCatchRuntime
    private void showNoWifiTips() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(staticPart15, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.excuteWithTryCatch(new VideoViewsController$ShowNoWifiTipsClosure(args).linkClosureAndJoinPoint(69648));
    }

    static final void showNoWifiTipsBody(VideoViewsController controller, JoinPoint joinPoint) {
        // A new dialog and listener are created on each call, and both keep a reference to this
        // controller.
        NoWifiTipsDialog dialog = new NoWifiTipsDialog();
        dialog.setOnDialogButtonClickListener(new NoWifiTipsListener(controller));
        try {
            // Not cancelable, so only the dialog's two buttons close it.
            dialog.setCancelable(false);
            Activity activity = controller.mActivity.get();
            // Shows the dialog only for a live, non-finishing FragmentActivity, since it needs the
            // support FragmentManager.
            if (activity != null && !activity.isFinishing() && activity instanceof FragmentActivity) {
                FragmentManager supportFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                if (supportFragmentManager != null && !dialog.isAdded()) {
                    dialog.show(supportFragmentManager, "NoWifiTipsDialog");
                }
            }
        } catch (Exception e) {
            // 弹窗失败时忽略
        }
    }

    /**
     * 全屏模式的切换
     */
    @WithTryCatchRuntime
    @SuppressLint("SourceLockedOrientationActivity")
    public void switchFullScreenPlay() {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart16, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new VideoViewsController$SwitchFullScreenPlayClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void switchFullScreenPlayBody(VideoViewsController controller, JoinPoint joinPoint) {
        if (controller.mActivity != null && controller.mActivity.get() != null) {
            // Only requests an orientation. Moving views and changing isFullScreen are left to
            // addToFullScreenViewBody and addToNormalVideViewBody. For example, when isFullScreen
            // is false, sensor landscape is requested.
            if (!controller.isFullScreen()) {
                controller.mActivity.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                controller.mActivity.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    private void setMute() {
    }

    @WithTryCatchRuntime
    private void toggleFullScreenMode(Activity activity, boolean fullscreen) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(staticPart17, this, this, activity, Conversions.booleanObject(fullscreen));
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, activity, Conversions.booleanObject(fullscreen), joinPoint};
        aspect.excuteWithTryCatch(new VideoViewsController$ToggleFullScreenModeClosure(args).linkClosureAndJoinPoint(69648));
    }

    static final void toggleFullScreenModeBody(VideoViewsController controller, Activity activity,
            boolean fullscreen, JoinPoint joinPoint) {
        // A null activity, for example one whose weak reference was cleared, leaves the window
        // unchanged.
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                View decorView = activity.getWindow().getDecorView();
                int systemUiVisibility = decorView.getSystemUiVisibility();
                int flags;
                if (fullscreen) {
                    // ORs the immersive and layout flags onto the current visibility bits, so
                    // flags set by others stay set.
                    flags = systemUiVisibility
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                } else {
                    // Clears five of the flags set above but leaves SYSTEM_UI_FLAG_LAYOUT_STABLE
                    // set.
                    flags = systemUiVisibility & ~View.SYSTEM_UI_FLAG_FULLSCREEN
                            & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            & ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            & ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                }
                decorView.setSystemUiVisibility(flags);
            } else if (fullscreen) {
                // Below Jelly Bean, which has no system UI flags, only the window's
                // FLAG_FULLSCREEN is added or cleared.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    public void injectVideoAndApp(String videoId, String appId) {
        // mVideoId feeds the play report in startPlayInternalBody.
        this.mVideoId = videoId;
        this.mAppId = appId;
    }

    @Override
    @WithTryCatchRuntime
    public void showCoverView() {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart18, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new VideoViewsController$ShowCoverViewClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void showCoverViewBody(VideoViewsController controller, JoinPoint joinPoint) throws Throwable {
        // Acts only when the cover exists and is hidden.
        if (controller.mVideoCoverView != null && controller.mVideoCoverView.isHide()) {
            if (!controller.isFullScreen()) {
                // In normal mode the cover is removed and added again so it becomes the topmost
                // child of mView. Removing it first also avoids adding a view that still has a
                // parent.
                controller.mView.removeView(controller.mVideoCoverView);
                controller.mView.addView(controller.mVideoCoverView);
            }
            controller.mVideoCoverView.show(true);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void notifyVideoError(int error, int ext) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart19, this, this, Conversions.intObject(error), Conversions.intObject(ext));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(error), Conversions.intObject(ext), joinPoint};
            aspect.excuteWithTryCatch(new VideoViewsController$NotifyVideoErrorClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void notifyVideoErrorBody(VideoViewsController controller, int error, int ext, JoinPoint joinPoint)
            throws Throwable {
        // Needs all three views. It hides the loading indicator, cover and panel and leaves the
        // back image showing, and the error and ext codes are not examined.
        if (controller.mVideoCoverView != null && controller.mControlView != null && controller.mBackImageView != null) {
            controller.mVideoCoverView.showLoading(false);
            controller.mVideoCoverView.show(false);
            controller.mControlView.setVisibility(View.GONE);
            controller.mBackImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void showOrHideLoading(boolean isShow) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart20, this, this, Conversions.booleanObject(isShow));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(isShow), joinPoint};
            aspect.excuteWithTryCatch(new VideoViewsController$ShowOrHideLoadingClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void showOrHideLoadingBody(VideoViewsController controller, boolean isShow, JoinPoint joinPoint)
            throws Throwable {
        if (isShow) {
            // Forwards the flag to the cover's loading indicator, in full screen as well as in
            // normal mode.
            controller.mVideoCoverView.showLoading(true);
        } else {
            controller.mVideoCoverView.showLoading(false);
        }
    }

    // 不声明受检异常而直接抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Same sneaky rethrow as in NoWifiTipsListener: T is inferred as RuntimeException at the
        // call site, and the method never returns normally.
        throw (T) thrown;
    }


    /**
     * The screen type passed to the constructor, used only to build the VideoCoverView.
     */
    private int mType;
    /**
     * The context passed to the constructor, used to build every view and to register and
     * unregister the volume receiver.
     */
    private Context mContext;

    /**
     * 声明VideoViewController类所依赖的接口
     */

    public static interface ControllerInterface {
        /**
         * Called once, in initViewBody, and its result becomes mView.
         */
        FrameLayout getRootView();

        /**
         * The result is kept only through a WeakReference.
         */
        Activity getActivity();

        /**
         * Receives the control panel's holder during initViewBody, before the player view is given
         * the holder as well.
         */
        void getControlPanelView(VideoControlPanelView.ControlViewHolder holder);
    }

}
