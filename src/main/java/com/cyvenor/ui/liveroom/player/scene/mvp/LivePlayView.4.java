package com.cyvenor.ui.liveroom.player.scene.mvp;

import android.content.res.Configuration;
import android.view.View;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.center.MsgResponseCallback;
import com.rallerel.player.interfaces.ILayer;
import com.rallerel.player.interfaces.IPlayCenter;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.msg.MsgEntity;
import com.rallerel.player.widget.ImgoPlayer;
import com.rallerel.player.widget.ScreenOrientationContainer;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.liveroom.bean.LiveCameraListEntity;
import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.bean.LiveGiftEntity;
import com.cyvenor.ui.liveroom.bean.LiveInfoEntity;
import com.cyvenor.ui.liveroom.bean.LiveItemSourceEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.cyvenor.ui.liveroom.main.mvp.scene.LiveSceneCallback;
import com.cyvenor.ui.liveroom.player.layout.LiveDefinitionLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveErrorLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveFreeLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveTryLookLayout;
import com.cyvenor.ui.player.layout.PlayerLayoutListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

/**
 * One instance implements the player listener set and the listeners of the definition, error,
 * free, try-look and operation layouts, so it can be handed to each of them as their callback.
 * Every guarded entry point below follows the same three-branch pattern.
 */
public class LivePlayView extends ScreenOrientationContainer implements View.OnClickListener,
        IPlayCenter, PlayerListener.OnBufferListener, PlayerListener.OnCompletionListener, PlayerListener.OnErrorListener,
        PlayerListener.OnInfoListener, PlayerListener.OnPauseListener, PlayerListener.OnPreparedListener,
        PlayerListener.OnStartListener, PlayerListener.OnTickListener,
        LiveSceneCallback, LiveDefinitionLayout.DefinitionListener,
        LiveErrorLayout.ErrorListener, LiveFreeLayout.FreeListener,
        LiveTryLookLayout.TryLookListener, LiveOperationView.OperationListener,
        LivePlayCallback, PlayerLayoutListener {

    // Around-advice bodies: overseas and debug builds run the target directly,
    // other builds catch any failure and hand it to the crash handler.
    private static final Object handleConfigurationChanged(LivePlayView livePlayView, Configuration configuration, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // Both the overseas test and the debug test lead to the same unguarded call, so their
        // order changes nothing. On those builds any Throwable reaches the caller, which the
        // throws clause allows.
        if (AppBaseInfoUtil.isOverSea()) {
            applyConfigurationChange(livePlayView, configuration, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyConfigurationChange(livePlayView, configuration, proceedingJoinPoint);
        } else {
            try {
                applyConfigurationChange(livePlayView, configuration, proceedingJoinPoint);
            } catch (Throwable throwable) {
                // The trace is printed before the report is built, so it reaches the log even if
                // gathering the activity stack or reporting throws. Such a second exception would
                // escape this catch.
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        // The target returns nothing, so this advice has no value to pass on and yields null on
        // every branch.
        return null;
    }

    /**
     * On release builds a failing click handler is reported, and the click is otherwise dropped.
     * The caller sees a normal return either way.
     */
    private static final Object handleViewClick(LivePlayView livePlayView, View view, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyViewClick(livePlayView, view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyViewClick(livePlayView, view, proceedingJoinPoint);
        } else {
            try {
                applyViewClick(livePlayView, view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * There is no throws clause here. The helper called on the unguarded branches therefore
     * declares no checked exception, and only unchecked failures can reach the caller on overseas
     * or debug builds.
     */
    private static final Object sendLayerMessage(LivePlayView livePlayView, ILayer iLayer, MsgEntity msgEntity, String msg, MsgResponseCallback callback, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            doDispatchMsg(livePlayView, iLayer, msgEntity, msg, callback, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doDispatchMsg(livePlayView, iLayer, msgEntity, msg, callback, proceedingJoinPoint);
        } else {
            try {
                doDispatchMsg(livePlayView, iLayer, msgEntity, msg, callback, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * This advice never calls the callback itself. Whether it fires after a swallowed failure
     * depends only on how far the target got before throwing.
     */
    private static final Object sendMessage2(LivePlayView livePlayView, MsgEntity msgEntity, MsgResponseCallback callback, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            doHandleMsg(livePlayView, msgEntity, callback, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doHandleMsg(livePlayView, msgEntity, callback, proceedingJoinPoint);
        } else {
            try {
                doHandleMsg(livePlayView, msgEntity, callback, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Also has no throws clause. On release builds a failure while applying the player returns
     * normally with null, so the return value cannot tell a caller whether the player was applied.
     */
    private static final Object attachPlayer(LivePlayView livePlayView, ImgoPlayer imgoPlayer, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            applyPlayer(livePlayView, imgoPlayer, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyPlayer(livePlayView, imgoPlayer, proceedingJoinPoint);
        } else {
            try {
                applyPlayer(livePlayView, imgoPlayer, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * The camera list entity is forwarded unchanged. No null or emptiness check is made at this
     * level, so any such rule lives in the target.
     */
    private static final Object showCameraList(LivePlayView livePlayView, LiveCameraListEntity liveCameraListEntity, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyCameraList(livePlayView, liveCameraListEntity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyCameraList(livePlayView, liveCameraListEntity, proceedingJoinPoint);
        } else {
            try {
                applyCameraList(livePlayView, liveCameraListEntity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * All five arguments are forwarded in their original order. shouldSave is not read here, only
     * passed on.
     */
    private static final Object showGiftChat(LivePlayView livePlayView, LiveChatDataEntity liveChatDataEntity, StarListEntity.StarEntity starEntity, LiveGiftEntity liveGiftEntity, boolean shouldSave, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            addBigGiftEntity(livePlayView, liveChatDataEntity, starEntity, liveGiftEntity, shouldSave, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            addBigGiftEntity(livePlayView, liveChatDataEntity, starEntity, liveGiftEntity, shouldSave, proceedingJoinPoint);
        } else {
            try {
                addBigGiftEntity(livePlayView, liveChatDataEntity, starEntity, liveGiftEntity, shouldSave, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Each chat entry is guarded on its own call. One failing entry on a release build is reported
     * and does not stop later entries from being handled.
     */
    private static final Object showChatData(LivePlayView livePlayView, LiveChatDataEntity liveChatDataEntity, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            addBarrageEntity(livePlayView, liveChatDataEntity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            addBarrageEntity(livePlayView, liveChatDataEntity, proceedingJoinPoint);
        } else {
            try {
                addBarrageEntity(livePlayView, liveChatDataEntity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * This takes the same entity type as the share-config advice further down, but it runs a
     * different helper. Each is guarded separately, so a failure in one does not skip the other.
     */
    private static final Object handleLiveConfig(LivePlayView livePlayView, LiveConfigEntity liveConfigEntity, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyLiveConfig(livePlayView, liveConfigEntity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyLiveConfig(livePlayView, liveConfigEntity, proceedingJoinPoint);
        } else {
            try {
                applyLiveConfig(livePlayView, liveConfigEntity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Has no throws clause, so only unchecked failures can escape on overseas or debug builds. On
     * release builds a failure returns null like a success.
     */
    private static final Object showLiveInfo(LivePlayView livePlayView, LiveInfoEntity liveInfoEntity, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            applyLiveInfo(livePlayView, liveInfoEntity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyLiveInfo(livePlayView, liveInfoEntity, proceedingJoinPoint);
        } else {
            try {
                applyLiveInfo(livePlayView, liveInfoEntity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * The item source goes straight to the definition helper. Nothing is checked or altered at
     * this level.
     */
    private static final Object showItemSource(LivePlayView livePlayView, LiveItemSourceEntity liveItemSourceEntity, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            doClickDefinition(livePlayView, liveItemSourceEntity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doClickDefinition(livePlayView, liveItemSourceEntity, proceedingJoinPoint);
        } else {
            try {
                doClickDefinition(livePlayView, liveItemSourceEntity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * This shares its entity type with the play-source advice further down. The two run different
     * helpers and fail independently.
     */
    private static final Object showLiveSource(LivePlayView livePlayView, LiveSourceEntity liveSourceEntity, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyLiveSource(livePlayView, liveSourceEntity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyLiveSource(livePlayView, liveSourceEntity, proceedingJoinPoint);
        } else {
            try {
                applyLiveSource(livePlayView, liveSourceEntity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    private static final Object showStarList(LivePlayView livePlayView, StarListEntity starListEntity, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyStarList(livePlayView, starListEntity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyStarList(livePlayView, starListEntity, proceedingJoinPoint);
        } else {
            try {
                applyStarList(livePlayView, starListEntity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * A failure inside event reporting is itself sent to the crash reporter on release builds. The
     * call then returns normally, so the event is simply not recorded.
     */
    private static final Object reportEventWithCode(LivePlayView livePlayView, String event, String value, int id, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            dispatchEventWithCode(livePlayView, event, value, id, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            dispatchEventWithCode(livePlayView, event, value, id, proceedingJoinPoint);
        } else {
            try {
                dispatchEventWithCode(livePlayView, event, value, id, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Has no throws clause. The same reporting rule applies: a caught failure is reported and the
     * call returns null.
     */
    private static final Object reportEventWithExtra(LivePlayView livePlayView, String event, String action, String extra, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            fillReportParams(livePlayView, event, action, extra, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            fillReportParams(livePlayView, event, action, extra, proceedingJoinPoint);
        } else {
            try {
                fillReportParams(livePlayView, event, action, extra, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * collectionCode and event are forwarded in that order. Swapping them at a call site would not
     * be caught here.
     */
    private static final Object reportEvent(LivePlayView livePlayView, String collectionCode, String event, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyFreeIcon(livePlayView, collectionCode, event, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyFreeIcon(livePlayView, collectionCode, event, proceedingJoinPoint);
        } else {
            try {
                applyFreeIcon(livePlayView, collectionCode, event, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * The url is forwarded as given. Nothing at this level checks it for null or empty.
     */
    private static final Object reportSingleEvent(LivePlayView livePlayView, String url, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyFreeUrl(livePlayView, url, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyFreeUrl(livePlayView, url, proceedingJoinPoint);
        } else {
            try {
                applyFreeUrl(livePlayView, url, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * This takes no argument but the view. A swallowed failure on a release build can leave the
     * reset only partly applied.
     */
    private static final Object resetPlayState(LivePlayView livePlayView, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            initViews(livePlayView, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            initViews(livePlayView, proceedingJoinPoint);
        } else {
            try {
                initViews(livePlayView, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * shouldShow is only forwarded. A failure leaves visibility as the target left it when it
     * threw.
     */
    private static final Object setPlayFlag(LivePlayView livePlayView, boolean shouldShow, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyBarrageVisibility(livePlayView, shouldShow, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyBarrageVisibility(livePlayView, shouldShow, proceedingJoinPoint);
        } else {
            try {
                applyBarrageVisibility(livePlayView, shouldShow, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Unlike the void advice above, this one hands back the target's value. After a caught failure
     * the caller gets null instead, so every caller must accept null.
     */
    private static final Object getLiveDataRange(LivePlayView livePlayView, int start, int end, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(readLiveDataRange(livePlayView, start, end, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(readLiveDataRange(livePlayView, start, end, proceedingJoinPoint));
        } else {
            try {
                result = org.aspectj.runtime.internal.Conversions.booleanObject(readLiveDataRange(livePlayView, start, end, proceedingJoinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                // Here null stands for a failure that was caught and reported, since it replaces
                // the target's value.
                result = null;
            }
        }

        return result;
    }

    /**
     * The index is forwarded as given. No range check on it happens here, and it has no throws
     * clause.
     */
    private static final Object updateLiveIndex(LivePlayView livePlayView, int index, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            setLiveIndex(livePlayView, index, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setLiveIndex(livePlayView, index, proceedingJoinPoint);
        } else {
            try {
                setLiveIndex(livePlayView, index, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * New-word entries get their own guard, so a failure here does not affect the barrage or gift
     * paths.
     */
    private static final Object handleNewWordEntity(LivePlayView livePlayView, LiveChatDataEntity liveChatDataEntity, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            addNewWordEntity(livePlayView, liveChatDataEntity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            addNewWordEntity(livePlayView, liveChatDataEntity, proceedingJoinPoint);
        } else {
            try {
                addNewWordEntity(livePlayView, liveChatDataEntity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Has no throws clause. It fails independently of the live-config advice even though both take
     * the same entity.
     */
    private static final Object handleShareConfig(LivePlayView livePlayView, LiveConfigEntity liveConfigEntity, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            applyShareConfig(livePlayView, liveConfigEntity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyShareConfig(livePlayView, liveConfigEntity, proceedingJoinPoint);
        } else {
            try {
                applyShareConfig(livePlayView, liveConfigEntity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Playback of a source is guarded like every other entry. On a release build a start failure
     * is reported, and the call returns null without any retry here.
     */
    private static final Object handlePlayLiveSource(LivePlayView livePlayView, LiveSourceEntity liveSourceEntity, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            playLiveSource(livePlayView, liveSourceEntity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            playLiveSource(livePlayView, liveSourceEntity, proceedingJoinPoint);
        } else {
            try {
                playLiveSource(livePlayView, liveSourceEntity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * label and value are forwarded in that order. Has no throws clause.
     */
    private static final Object handleTextPair(LivePlayView livePlayView, String label, String value, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            setTextPair(livePlayView, label, value, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setTextPair(livePlayView, label, value, proceedingJoinPoint);
        } else {
            try {
                setTextPair(livePlayView, label, value, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * The text is passed on unchanged. A failure on a release build leaves the previous text in
     * place only if the target had not yet changed it.
     */
    private static final Object handleText(LivePlayView livePlayView, String text, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            setText(livePlayView, text, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setText(livePlayView, text, proceedingJoinPoint);
        } else {
            try {
                setText(livePlayView, text, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * This takes no argument but the view. Failures are handled under the same three-branch rule
     * as the rest.
     */
    private static final Object handleCameraShow(LivePlayView livePlayView, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyCameraShow(livePlayView, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyCameraShow(livePlayView, proceedingJoinPoint);
        } else {
            try {
                applyCameraShow(livePlayView, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * shouldShow is only forwarded. This is guarded separately from the barrage visibility advice,
     * so one can fail while the other still applies.
     */
    private static final Object handleBigGiftVisibility(LivePlayView livePlayView, boolean shouldShow, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyBigGiftVisibility(livePlayView, shouldShow, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyBigGiftVisibility(livePlayView, shouldShow, proceedingJoinPoint);
        } else {
            try {
                applyBigGiftVisibility(livePlayView, shouldShow, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * This returns a value like the range advice above. On a caught failure it yields null, and
     * callers must treat null as a failed request.
     */
    private static final Object getLiveData(LivePlayView livePlayView, int start, int end, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(requestLiveData(livePlayView, start, end, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(requestLiveData(livePlayView, start, end, proceedingJoinPoint));
        } else {
            try {
                result = org.aspectj.runtime.internal.Conversions.booleanObject(requestLiveData(livePlayView, start, end, proceedingJoinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }

        return result;
    }

    /**
     * The index is forwarded without a range check. Has no throws clause, so only unchecked
     * failures escape on overseas or debug builds.
     */
    private static final Object dispatchLiveIndex(LivePlayView livePlayView, int index, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            handleLiveIndex(livePlayView, index, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleLiveIndex(livePlayView, index, proceedingJoinPoint);
        } else {
            try {
                handleLiveIndex(livePlayView, index, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * Replayed chat messages are guarded one call at a time. A bad message on a release build is
     * reported and skipped at this level.
     */
    private static final Object handleReplayChatMessage(LivePlayView livePlayView, LiveChatDataEntity liveChatDataEntity, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            replayChatMessage(livePlayView, liveChatDataEntity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            replayChatMessage(livePlayView, liveChatDataEntity, proceedingJoinPoint);
        } else {
            try {
                replayChatMessage(livePlayView, liveChatDataEntity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    /**
     * The text is forwarded unchanged. Has no throws clause; on release builds a failure returns
     * null like a success.
     */
    private static final Object handleShowText(LivePlayView livePlayView, String text, JoinPoint joinPoint, MainAppAspect MainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            showText(livePlayView, text, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showText(livePlayView, text, proceedingJoinPoint);
        } else {
            try {
                showText(livePlayView, text, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }
}
