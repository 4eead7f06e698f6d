package com.cyvenor.ui.audioroom.player.scene.mvp;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;

import com.rallerel.imgo.util.AppBaseInfoUtil;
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

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import java.lang.ref.WeakReference;

/**
 * Player container that acts as its own listener for player events, layout callbacks and the audio
 * live-room view contract, so one instance receives all of them. Each static wrapper below runs
 * one call under the same error policy.
 */
public class AudioLivePlayView extends ScreenOrientationContainer
        implements View.OnClickListener, IPlayCenter, PlayerListener.OnBufferListener, PlayerListener.OnCompletionListener
        , PlayerListener.OnErrorListener, PlayerListener.OnInfoListener, PlayerListener.OnPauseListener
        , PlayerListener.OnPreparedListener, PlayerListener.OnStartListener, AudioSceneLiveRoomView
        , AudioLiveErrorLayout.OnReloadListener, AudioLiveFreeLayout.FreeStateListener, AudioLivePlayLayout.PlayControlListener
        , AudioLiveTryLookLayout.LookCompleteListener, AudioLiveOperationView.AudioLiveOperationListener, AudioLivePlayCallback
        , LiveDefinitionLayout.DefinitionListener, PlayerLayoutListener {

    /**
     * Static, so it holds no implicit reference to the outer view. The view is reached only
     * through mReference, so a delayed message cannot keep a detached view alive.
     */
    static class ViewHandler extends Handler {
        private final WeakReference<AudioLivePlayView> mReference;
        /**
         * scheduleRefresh posts and removes the literal 1, so this must stay equal to 1 or refresh
         * messages will be ignored by handleMessage.
         */
        private static final int MSG_REFRESH = 1;

        /**
         * The implicit Handler constructor binds to the current thread's Looper, so this must be
         * created on a thread that has one, such as the main thread.
         */
        ViewHandler(AudioLivePlayView view) {
            mReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            AudioLivePlayView view = mReference.get();

            // The view may have been collected while the message waited in the queue; in that case
            // the message is dropped.
            if (view == null) {
                return;
            }

            // Any other message code is ignored.
            if (msg.what == MSG_REFRESH) {
                view.checkNetworkAndStop();
            }
        }

        /**
         * Debounce: each call cancels the pending refresh and restarts the 5000 ms wait. Calling
         * it every second keeps pushing the check back, so it runs once, 5 s after the last call.
         */
        final void scheduleRefresh() {
            // Removing first keeps at most one refresh queued at any time.
            removeMessages(1);
            sendEmptyMessageDelayed(1, 5000L);
        }
    }

    // Around-advice bodies: overseas and debug builds let errors propagate,
    // other builds report them to the crash handler and carry on.
    private static final Object handleIntSafely(AudioLivePlayView view, int i, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // The overseas check comes first, so an overseas build lets errors through whatever its
        // channel is.
        if (AppBaseInfoUtil.isOverSea()) {
            handleInt(view, i, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleInt(view, i, proceedingJoinPoint);
        } else {
            // Only a non-overseas build whose channel is not "debug" contains the failure here.
            try {
                handleInt(view, i, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                // Reported with the same "1" tag every wrapper uses, plus the current activity
                // stack. Nothing is rethrown.
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // Always null, whether the call finished or failed.
        return null;
    }

    /**
     * Declares throws Throwable, so on overseas and debug builds a checked failure from the call
     * also reaches the caller.
     */
    private static final Object handleLongSafely(AudioLivePlayView view, long l, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleLong(view, l, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleLong(view, l, proceedingJoinPoint);
        } else {
            try {
                handleLong(view, l, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same policy for a Configuration argument. The throws clause lets checked failures out of the
     * unguarded branches.
     */
    private static final Object handleConfigurationSafely(AudioLivePlayView view, Configuration configuration, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleConfiguration(view, configuration, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleConfiguration(view, configuration, proceedingJoinPoint);
        } else {
            try {
                handleConfiguration(view, configuration, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * No throws clause, so only unchecked exceptions and errors can escape from the overseas and
     * debug branches.
     */
    private static final Object handleViewWithIntSafely(AudioLivePlayView view, View targetView, int i, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            handleViewWithInt(view, targetView, i, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleViewWithInt(view, targetView, i, proceedingJoinPoint);
        } else {
            try {
                handleViewWithInt(view, targetView, i, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * No throws clause, so only unchecked exceptions and errors can leave the unguarded branches.
     */
    private static final Object handleViewSafely(AudioLivePlayView view, View targetView, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            handleView(view, targetView, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleView(view, targetView, proceedingJoinPoint);
        } else {
            try {
                handleView(view, targetView, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same policy for a layer message with its callback. No throws clause, so only unchecked
     * failures can escape the unguarded branches.
     */
    private static final Object handleLayerMessageSafely(AudioLivePlayView view, ILayer layer, MsgEntity entity, String s,
            MsgResponseCallback callback, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            handleLayerMessage(view, layer, entity, s, callback, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleLayerMessage(view, layer, entity, s, callback, proceedingJoinPoint);
        } else {
            try {
                handleLayerMessage(view, layer, entity, s, callback, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same policy for a message entity and callback. Checked failures can escape on overseas and
     * debug builds.
     */
    private static final Object handleMsgEntitySafely(AudioLivePlayView view, MsgEntity entity, MsgResponseCallback callback,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleMsgEntity(view, entity, callback, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleMsgEntity(view, entity, callback, proceedingJoinPoint);
        } else {
            try {
                handleMsgEntity(view, entity, callback, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same policy for a LiveAudioPlayer argument. Checked failures can escape on overseas and
     * debug builds.
     */
    private static final Object handlePlayerSafely(AudioLivePlayView view, LiveAudioPlayer player, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handlePlayer(view, player, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handlePlayer(view, player, proceedingJoinPoint);
        } else {
            try {
                handlePlayer(view, player, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same policy for a camera list entity. Checked failures can escape on overseas and debug
     * builds.
     */
    private static final Object handleCameraListSafely(AudioLivePlayView view, LiveCameraListEntity entity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleCameraList(view, entity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleCameraList(view, entity, proceedingJoinPoint);
        } else {
            try {
                handleCameraList(view, entity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same policy for a gift chat call with its flag. Checked failures can escape on overseas and
     * debug builds.
     */
    private static final Object handleGiftChatSafely(AudioLivePlayView view, LiveChatDataEntity entity, StarListEntity.StarEntity starEntity,
            LiveGiftEntity giftEntity, boolean z, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
            throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleGiftChat(view, entity, starEntity, giftEntity, z, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleGiftChat(view, entity, starEntity, giftEntity, z, proceedingJoinPoint);
        } else {
            try {
                handleGiftChat(view, entity, starEntity, giftEntity, z, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same policy for a chat data entity. Checked failures can escape on overseas and debug
     * builds.
     */
    private static final Object handleChatDataSafely(AudioLivePlayView view, LiveChatDataEntity entity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleChatData(view, entity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleChatData(view, entity, proceedingJoinPoint);
        } else {
            try {
                handleChatData(view, entity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same policy for a config entity. Checked failures can escape on overseas and debug builds.
     */
    private static final Object handleConfigSafely(AudioLivePlayView view, LiveConfigEntity entity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleConfig(view, entity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleConfig(view, entity, proceedingJoinPoint);
        } else {
            try {
                handleConfig(view, entity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same policy for a live info entity. Checked failures can escape on overseas and debug
     * builds.
     */
    private static final Object handleLiveInfoSafely(AudioLivePlayView view, LiveInfoEntity entity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleLiveInfo(view, entity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleLiveInfo(view, entity, proceedingJoinPoint);
        } else {
            try {
                handleLiveInfo(view, entity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same policy for an item source entity. Checked failures can escape on overseas and debug
     * builds.
     */
    private static final Object handleItemSourceSafely(AudioLivePlayView view, LiveItemSourceEntity entity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleItemSource(view, entity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleItemSource(view, entity, proceedingJoinPoint);
        } else {
            try {
                handleItemSource(view, entity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same policy for a live source entity. Checked failures can escape on overseas and debug
     * builds.
     */
    private static final Object handleLiveSourceSafely(AudioLivePlayView view, LiveSourceEntity entity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleLiveSource(view, entity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleLiveSource(view, entity, proceedingJoinPoint);
        } else {
            try {
                handleLiveSource(view, entity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same policy for a star list entity. Checked failures can escape on overseas and debug
     * builds.
     */
    private static final Object handleStarListSafely(AudioLivePlayView view, StarListEntity entity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleStarList(view, entity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleStarList(view, entity, proceedingJoinPoint);
        } else {
            try {
                handleStarList(view, entity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same policy for two strings and an int. Checked failures can escape on overseas and debug
     * builds.
     */
    private static final Object handleStringsWithIntSafely(AudioLivePlayView view, String first, String second, int i, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleStringsWithInt(view, first, second, i, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleStringsWithInt(view, first, second, i, proceedingJoinPoint);
        } else {
            try {
                handleStringsWithInt(view, first, second, i, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same policy for three strings. No throws clause, so only unchecked failures can leave the
     * unguarded branches.
     */
    private static final Object handleThreeStringsSafely(AudioLivePlayView view, String first, String second, String third, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            handleThreeStrings(view, first, second, third, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleThreeStrings(view, first, second, third, proceedingJoinPoint);
        } else {
            try {
                handleThreeStrings(view, first, second, third, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same policy for two strings. Checked failures can escape on overseas and debug builds.
     */
    private static final Object handleStringPairSafely(AudioLivePlayView view, String first, String second, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleStringPair(view, first, second, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleStringPair(view, first, second, proceedingJoinPoint);
        } else {
            try {
                handleStringPair(view, first, second, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same policy for a single string. Checked failures can escape on overseas and debug builds.
     */
    private static final Object handleStringSafely(AudioLivePlayView view, String s, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleString(view, s, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleString(view, s, proceedingJoinPoint);
        } else {
            try {
                handleString(view, s, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same policy for a call with no arguments. Checked failures can escape on overseas and debug
     * builds.
     */
    private static final Object handleNoArgsSafely(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleNoArgs(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleNoArgs(view, proceedingJoinPoint);
        } else {
            try {
                handleNoArgs(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same policy for a boolean flag. Checked failures can escape on overseas and debug builds.
     */
    private static final Object handleFlagSafely(AudioLivePlayView view, boolean z, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleFlag(view, z, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleFlag(view, z, proceedingJoinPoint);
        } else {
            try {
                handleFlag(view, z, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The only wrapper that passes a value back: the processIntPair result goes through mE before
     * it is returned. After a caught failure the result is null instead, so code that receives it
     * must accept null.
     */
    private static final Object processIntPairSafely(AudioLivePlayView view, int first, int second, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(processIntPair(view, first, second, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(processIntPair(view, first, second, proceedingJoinPoint));
        } else {
            try {
                result = org.aspectj.runtime.internal.Conversions.booleanObject(processIntPair(view, first, second, proceedingJoinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                // Needed so result is definitely assigned before the return, since the failure may
                // occur before the try block assigns it.
                result = null;
            }
        }
        return result;
    }

    /**
     * Unlike processIntPairSafely, this one discards any result and always returns null. No throws
     * clause, so only unchecked failures can escape the unguarded branches.
     */
    private static final Object processIntSafely(AudioLivePlayView view, int i, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            processInt(view, i, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            processInt(view, i, proceedingJoinPoint);
        } else {
            try {
                processInt(view, i, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same policy for a View argument. Checked failures can escape on overseas and debug builds.
     */
    private static final Object processViewSafely(AudioLivePlayView view, View targetView, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            processView(view, targetView, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            processView(view, targetView, proceedingJoinPoint);
        } else {
            try {
                processView(view, targetView, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same policy for a chat data entity. Checked failures can escape on overseas and debug
     * builds.
     */
    private static final Object processChatDataSafely(AudioLivePlayView view, LiveChatDataEntity entity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            processChatData(view, entity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            processChatData(view, entity, proceedingJoinPoint);
        } else {
            try {
                processChatData(view, entity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same policy for a config entity. No throws clause, so only unchecked failures can leave the
     * unguarded branches.
     */
    private static final Object processConfigSafely(AudioLivePlayView view, LiveConfigEntity entity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            processConfig(view, entity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            processConfig(view, entity, proceedingJoinPoint);
        } else {
            try {
                processConfig(view, entity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same policy for a live source entity. Checked failures can escape on overseas and debug
     * builds.
     */
    private static final Object processLiveSourceSafely(AudioLivePlayView view, LiveSourceEntity entity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            processLiveSource(view, entity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            processLiveSource(view, entity, proceedingJoinPoint);
        } else {
            try {
                processLiveSource(view, entity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same policy for two strings. No throws clause, so only unchecked failures can leave the
     * unguarded branches.
     */
    private static final Object processStringPairSafely(AudioLivePlayView view, String first, String second, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            processStringPair(view, first, second, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            processStringPair(view, first, second, proceedingJoinPoint);
        } else {
            try {
                processStringPair(view, first, second, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

}
