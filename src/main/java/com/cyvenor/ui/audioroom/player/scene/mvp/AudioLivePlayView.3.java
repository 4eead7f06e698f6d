package com.cyvenor.ui.audioroom.player.scene.mvp;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.bean.ShareParams;
import com.rallerel.player.center.MsgResponseCallback;
import com.rallerel.player.interfaces.ILayer;
import com.rallerel.player.interfaces.IPlayCenter;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.msg.MsgEntity;
import com.rallerel.player.widget.ScreenOrientationContainer;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.audioroom.main.mvp.scene.AudioSceneLiveRoomView;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveErrorLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveFreeLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLivePlayLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveTryLookLayout;
import com.cyvenor.ui.liveroom.bean.LiveCameraListEntity;
import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.bean.LiveGiftEntity;
import com.cyvenor.ui.liveroom.bean.LiveInfoEntity;
import com.cyvenor.ui.liveroom.bean.LiveItemSourceEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.cyvenor.ui.liveroom.player.layout.LiveDefinitionLayout;
import com.cyvenor.ui.player.layout.PlayerLayoutListener;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;

/**
 * A single instance receives the player callbacks, layout callbacks and operation callbacks it
 * implements, so state changes from all of them meet in one place.
 */
public class AudioLivePlayView extends ScreenOrientationContainer implements
        View.OnClickListener, IPlayCenter, PlayerListener.OnBufferListener, PlayerListener.OnCompletionListener
		, PlayerListener.OnErrorListener, PlayerListener.OnInfoListener, PlayerListener.OnPauseListener
        , PlayerListener.OnPreparedListener, PlayerListener.OnStartListener, AudioSceneLiveRoomView, AudioLiveErrorLayout.OnReloadListener
		, AudioLiveFreeLayout.FreeStateListener, AudioLivePlayLayout.PlayControlListener, AudioLiveTryLookLayout.LookCompleteListener
        , AudioLiveOperationView.AudioLiveOperationListener, AudioLivePlayCallback, LiveDefinitionLayout.DefinitionListener, PlayerLayoutListener {


    /**
     * 延迟5秒后回调视图
     */
    static class ViewHandler extends Handler {
        /**
         * This is the only message type; handleMessage ignores any other value of what.
         */
        private static final int MSG_REFRESH = 1;
        /**
         * 弱引用，避免内存泄漏
         */
        private final WeakReference<AudioLivePlayView> mReference;

        /**
         * Handler's no-argument constructor binds to the Looper of the calling thread, so
         * checkNetworkAndStop later runs on that thread. Construction must happen on a thread that
         * has a Looper.
         */
        ViewHandler(AudioLivePlayView view) {
            // Only a weak reference is kept, so a pending delayed message does not keep the view
            // alive after it is discarded.
            this.mReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The view may already have been collected when the delay ends. In that case the
            // message is dropped and nothing is stopped.
            AudioLivePlayView rootView = mReference.get();
            if (rootView != null) {
                if (msg.what == MSG_REFRESH) {
                    rootView.checkNetworkAndStop();
                }
            }
        }

        /**
         * Calling this again within 5 seconds restarts the countdown instead of adding a second
         * check. Calls at 0 ms and 3000 ms lead to one check at 8000 ms.
         */
        final void scheduleRefresh() {
            // Clears any pending check first, so at most one MSG_REFRESH is ever queued.
            removeMessages(MSG_REFRESH);
            // The delay is in milliseconds; 5000 ms is the 5 seconds named in the class comment.
            sendEmptyMessageDelayed(MSG_REFRESH, 5000);
        }
    }

    /* 切面织入的静态转发方法 */
	static final void resetLayout(AudioLivePlayView r, JoinPoint p) throws Throwable { runSafeRelease(r, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	/**
	 * Each forwarder passes its arguments through unchanged, adds the MainAppAspect.aspectOf()
	 * singleton and casts p to ProceedingJoinPoint. A join point of any other kind fails with
	 * ClassCastException before the guarded body runs.
	 */
	static final void updateIndexRange(AudioLivePlayView r, int first, int second, JoinPoint p) throws Throwable { runSafeIndexRange(r, first, second, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void sendShareParams(AudioLivePlayView r, int index, ShareParams params, JoinPoint p) { runSafeShare(r, index, params, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void showTipText(AudioLivePlayView r, int index, String text, JoinPoint p) { runSafeTip(r, index, text, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void setStateCode(AudioLivePlayView r, int index, JoinPoint p) { safeApplyIndex(r, index, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void seekToTime(AudioLivePlayView r, long t, JoinPoint p) throws Throwable { safeApplyTime(r, t, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void applyConfiguration2(AudioLivePlayView r, Configuration config, JoinPoint p) throws Throwable { safeApplyConfiguration(r, config, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void attachViewAt(AudioLivePlayView r, View child, int index, JoinPoint p) { safeBindViewIndex(r, child, index, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void attachView(AudioLivePlayView r, View child, JoinPoint p) { safeBindView(r, child, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void dispatchLayerMessage(AudioLivePlayView r, ILayer layer, MsgEntity entity, String action, MsgResponseCallback callback, JoinPoint p) { safeHandleLayerMessage(r, layer, entity, action, callback, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void sendMessageWithCallback(AudioLivePlayView r, MsgEntity entity, MsgResponseCallback callback, JoinPoint p) throws Throwable { safeSendMessage(r, entity, callback, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void bindAudioPlayer(AudioLivePlayView r, LiveAudioPlayer player, JoinPoint p) throws Throwable { safeSetPlayer(r, player, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void updateCameraList(AudioLivePlayView r, LiveCameraListEntity list, JoinPoint p) throws Throwable { safeShowCameras(r, list, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void showGiftAnimation(AudioLivePlayView r, LiveChatDataEntity chat, StarListEntity.StarEntity star, LiveGiftEntity gift, boolean show, JoinPoint p) throws Throwable { safeShowGift(r, chat, star, gift, show, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void addChatMessage(AudioLivePlayView r, LiveChatDataEntity chat, JoinPoint p) throws Throwable { safeShowChat(r, chat, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void applyLiveConfig2(AudioLivePlayView r, LiveConfigEntity config, JoinPoint p) throws Throwable { safeApplyConfig(r, config, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void updateLiveInfo(AudioLivePlayView r, LiveInfoEntity info, JoinPoint p) throws Throwable { safeApplyInfo(r, info, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void updateItemSource(AudioLivePlayView r, LiveItemSourceEntity source, JoinPoint p) throws Throwable { safeApplyItemSource(r, source, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void updateLiveSource(AudioLivePlayView r, LiveSourceEntity source, JoinPoint p) throws Throwable { safeApplySource(r, source, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void updateStarList(AudioLivePlayView r, StarListEntity list, JoinPoint p) throws Throwable { safeShowStars(r, list, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void showTextWithDuration(AudioLivePlayView r, String title, String msg, int duration, JoinPoint p) throws Throwable { safeApplyStringIndex(r, title, msg, duration, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void reportEvent(AudioLivePlayView r, String event, String status, String path, JoinPoint p) { safeApplyStrings(r, event, status, path, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void showNotice(AudioLivePlayView r, String tips, String path, JoinPoint p) throws Throwable { safeApplyPair(r, tips, path, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void showText2(AudioLivePlayView r, String text, JoinPoint p) throws Throwable { safeApplyString(r, text, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void refreshView(AudioLivePlayView r, JoinPoint p) throws Throwable { safeUpdate(r, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void setFlagState(AudioLivePlayView r, boolean enabled, JoinPoint p) throws Throwable { safeSetFlag(r, enabled, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void hideLayer(AudioLivePlayView r, int index, JoinPoint p) { safeRunIndex(r, index, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void detachView(AudioLivePlayView r, View child, JoinPoint p) throws Throwable { safeRunView(r, child, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void removeChatMessage(AudioLivePlayView r, LiveChatDataEntity chat, JoinPoint p) throws Throwable { safeRunChat(r, chat, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void clearLiveConfig(AudioLivePlayView r, LiveConfigEntity config, JoinPoint p) { safeRunConfig(r, config, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void clearLiveSource(AudioLivePlayView r, LiveSourceEntity source, JoinPoint p) throws Throwable { safeRunSource(r, source, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void hideNotice(AudioLivePlayView r, String tips, String path, JoinPoint p) { safeRunPair(r, tips, path, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void hideText(AudioLivePlayView r, String text, JoinPoint p) throws Throwable { runGuardedWithText(r, text, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void hideAll(AudioLivePlayView r, JoinPoint p) throws Throwable { runGuarded(r, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void setHidden(AudioLivePlayView r, boolean enabled, JoinPoint p) throws Throwable { runGuardedWithFlag(r, enabled, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	/**
	 * Guarded calls return an Object, which is unboxed to boolean here. When the underlying call
	 * throws and the exception is swallowed, the Object it receives may be null.
	 */
	static final boolean isIndexValid(AudioLivePlayView r, int first, int second, JoinPoint p) { return Conversions.booleanValue(safeFetchValue(r, first, second, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p)); }
	static final void dismissAt(AudioLivePlayView r, int index, JoinPoint p) { runGuardedWithIndex(r, index, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void dismissChat(AudioLivePlayView r, LiveChatDataEntity chat, JoinPoint p) throws Throwable { runGuardedWithChatEntity(r, chat, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void dismissText(AudioLivePlayView r, String text, JoinPoint p) { runGuardedWithTextAlt(r, text, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void dismissAll(AudioLivePlayView r, JoinPoint p) throws Throwable { runGuardedAlt(r, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void setDismissed(AudioLivePlayView r, boolean enabled, JoinPoint p) throws Throwable { runGuardedWithFlagAlt(r, enabled, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final boolean isWithinLimit(AudioLivePlayView r, int first, int second, JoinPoint p) throws Throwable { return Conversions.booleanValue(runGuardedWithIndexPair(r, first, second, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p)); }
	static final void closeAt(AudioLivePlayView r, int index, JoinPoint p) { runGuardedWithIndexAlt(r, index, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void setClosed(AudioLivePlayView r, boolean enabled, JoinPoint p) { runGuardedWithFlagAltTwo(r, enabled, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final boolean isClosed(AudioLivePlayView r, JoinPoint p) throws Throwable { return Conversions.booleanValue(runGuardedAltTwo(r, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p)); }
	static final void openAt(AudioLivePlayView r, int index, JoinPoint p) throws Throwable { runGuardedWithIndexAltThree(r, index, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void openAll(AudioLivePlayView r, JoinPoint p) throws Throwable { runGuardedAltThree(r, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void setOpened(AudioLivePlayView r, boolean enabled, JoinPoint p) throws Throwable { runGuardedWithFlagAltThree(r, enabled, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void resumeAll(AudioLivePlayView r, JoinPoint p) { runGuardedStepF(r, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void setResumed(AudioLivePlayView r, boolean enabled, JoinPoint p) { runGuardedWithFlagStepF(r, enabled, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void pausePlayback3(AudioLivePlayView r, JoinPoint p) throws Throwable { runGuardedStepG(r, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void releasePlayer2(AudioLivePlayView r, JoinPoint p) throws Throwable { runGuardedStepH(r, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void startPlayback3(AudioLivePlayView r, JoinPoint p) throws Throwable { runGuardedStepI(r, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void bindSurface(AudioLivePlayView r, JoinPoint p) throws Throwable { runGuardedStepJ(r, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void prepareContent(AudioLivePlayView r, JoinPoint p) throws Throwable { runGuardedStepK(r, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void enterFullScreen2(AudioLivePlayView r, JoinPoint p) { runGuardedStepL(r, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void exitFullScreen(AudioLivePlayView r, JoinPoint p) { runGuardedStepM(r, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }

    /**
     * 海外版和debug渠道直接抛出异常，其余情况捕获并上报
     */
    private static final Object runSafeReset(AudioLivePlayView r, JoinPoint p, MainAppAspect aspect, ProceedingJoinPoint pj) throws Throwable {
        // Overseas builds are checked first, so the channel is never read for them. There the
        // exception reaches the caller unchanged.
        if (AppBaseInfoUtil.isOverSea()) {
            showLoadingState(r, pj);
        } else {
            // The literal is the receiver, so a null channel just counts as not debug and takes
            // the catching branch.
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                showLoadingState(r, pj);
            } else {
                try {
                    showLoadingState(r, pj);
                } catch (Throwable e) {
                    // The exception stops here: after printing and reporting, the method returns
                    // normally and the caller cannot tell that the call failed.
                    e.printStackTrace();
                    // Each report uses the code "1" and the current activity stack, so failures
                    // from every guarded call share one report code.
                    CrashReporter.reportCrash("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        // The wrapped call returns nothing, so the result is always null, both on success and
        // after a caught failure.
        return null;
    }

    /**
     * Same three-way rule as runSafeReset, applied to hideFreeIconView.
     */
    private static final Object runSafeHide(AudioLivePlayView r, JoinPoint p, MainAppAspect aspect, ProceedingJoinPoint pj) {
        // v is never assigned, so this always returns null.
        Object v = null;
        if (AppBaseInfoUtil.isOverSea()) {
            hideFreeIconView(r, pj);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                hideFreeIconView(r, pj);
            } else {
                try {
                    hideFreeIconView(r, pj);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.reportCrash("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return v;
    }

    /**
     * This is the only wrapper here that returns a value: the boxed result of isActivityInvalid.
     */
    private static final Object runSafeQuery(AudioLivePlayView r, JoinPoint p, MainAppAspect aspect, ProceedingJoinPoint pj) {
        Object v = null;
        if (AppBaseInfoUtil.isOverSea()) {
            // Boxing is needed because the aspect contract returns Object.
            v = Conversions.booleanObject(isActivityInvalid(r, pj));
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                v = Conversions.booleanObject(isActivityInvalid(r, pj));
            } else {
                try {
                    // If isActivityInvalid throws, the assignment never happens and v stays null
                    // rather than TRUE or FALSE.
                    v = Conversions.booleanObject(isActivityInvalid(r, pj));
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.reportCrash("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        // The result is null only after a caught failure in the non-debug, non-overseas path.
        // Otherwise it is the boxed boolean.
        return v;
    }

    /**
     * Same rule as runSafeReset, applied to showCameraLayout. A failure while showing the camera
     * layout is only reported in release channels.
     */
    private static final Object runSafeRefresh(AudioLivePlayView r, JoinPoint p, MainAppAspect aspect, ProceedingJoinPoint pj) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            showCameraLayout(r, pj);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                showCameraLayout(r, pj);
            } else {
                try {
                    showCameraLayout(r, pj);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.reportCrash("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * Same rule, applied to startPlayback2. In release channels, a failed start leaves the caller
     * unaware that playback did not begin.
     */
    private static final Object runSafeOpen(AudioLivePlayView r, JoinPoint p, MainAppAspect aspect, ProceedingJoinPoint pj) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            startPlayback2(r, pj);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                startPlayback2(r, pj);
            } else {
                try {
                    startPlayback2(r, pj);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.reportCrash("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * Same rule, applied to pausePlayback2.
     */
    private static final Object runSafeRelease(AudioLivePlayView r, JoinPoint p, MainAppAspect aspect, ProceedingJoinPoint pj) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            pausePlayback2(r, pj);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                pausePlayback2(r, pj);
            } else {
                try {
                    pausePlayback2(r, pj);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.reportCrash("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * Both codes are forwarded in the same order to handlePlayFailure. Swapping them at a call
     * site would change how the failure is handled.
     */
    private static final Object runSafeIndexRange(AudioLivePlayView r, int errorCode, int errorType, JoinPoint p, MainAppAspect aspect, ProceedingJoinPoint pj) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handlePlayFailure(r, errorCode, errorType, pj);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                handlePlayFailure(r, errorCode, errorType, pj);
            } else {
                try {
                    // If handling the failure itself throws, release channels only report it, so
                    // the error UI may stay unchanged.
                    handlePlayFailure(r, errorCode, errorType, pj);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.reportCrash("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * shareMedium and params go to shareWithPlayer unchanged. No null check is made here on
     * params.
     */
    private static final Object runSafeShare(AudioLivePlayView r, int shareMedium, ShareParams params, JoinPoint p, MainAppAspect aspect, ProceedingJoinPoint pj) {
        // v is never assigned, so this always returns null.
        Object v = null;
        if (AppBaseInfoUtil.isOverSea()) {
            shareWithPlayer(r, shareMedium, params, pj);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                shareWithPlayer(r, shareMedium, params, pj);
            } else {
                try {
                    shareWithPlayer(r, shareMedium, params, pj);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.reportCrash("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return v;
    }

    /**
     * errorCode and code are forwarded in order to applyFreeIcon. No check is made here on either
     * value.
     */
    private static final Object runSafeTip(AudioLivePlayView r, int errorCode, String code, JoinPoint p, MainAppAspect aspect, ProceedingJoinPoint pj) {
        // v is never assigned, so this always returns null.
        Object v = null;
        if (AppBaseInfoUtil.isOverSea()) {
            applyFreeIcon(r, errorCode, code, pj);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                applyFreeIcon(r, errorCode, code, pj);
            } else {
                try {
                    applyFreeIcon(r, errorCode, code, pj);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.reportCrash("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return v;
    }
}
